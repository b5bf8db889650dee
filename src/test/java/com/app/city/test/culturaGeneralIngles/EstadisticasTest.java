/*
 * Exercises the statistics DAOs directly against the database that CargarBD builds before each
 * test. Results are saved as Examen objects and read back as the last and the best Estadistica, as
 * the set of failed question ids, and again after deletions. The tests cover the plain test table,
 * the topic-test table, tables recreated by the app, and a topic-test statistics table under
 * another name.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.app.city.test.culturaGeneralIngles.util.UtilProcesarDatosBD;
import com.base.testOpos.bd.EstadisticasExamenRealBD;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestBD;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestBD;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.CargarBD;
import com.base.testOpos.util.ParametrosApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Los resultados guardados de los tests y de los tests de un tema: el último y el mejor.
 */
@RunWith(RobolectricTestRunner.class)
public class EstadisticasTest {

	private Context context;
	private ParametrosApp parametrosApp;

	@Before
	public void cargarBases() {
		context = RuntimeEnvironment.getApplication();
		parametrosApp = UtilParametrosApp.getMiInstancia();
		// Runs before every test, so each one starts with the loaded data.
		new CargarBD(context, new UtilProcesarDatosBD(context), parametrosApp).createDataBase();
	}

	/**
	 * Builds a result from a count of correct answers and one failure per id; the number of
	 * questions is left unset and both labels are empty.
	 */
	private Examen resultado(int aciertos, Integer... idsFalladas) {
		Examen examen = new Examen("", "", parametrosApp);
		examen.setPreguntasAcertadas(aciertos);
		for (Integer idPregunta : idsFalladas) {
			examen.addPreguntaFallada();
			examen.addIdPreguntaFallada(idPregunta);
		}
		return examen;
	}

	@org.junit.Test
	public void elUltimoYelMejorResultadoDeUnTest() {
		EstadisticasTestDAO dao = new EstadisticasTestDAO(context);
		List<Test> tests = new TestDAO(context, parametrosApp).getListTest();
		int idTest = tests.get(0).getIdRelacion();
		// Before anything is saved for the plain tests, no failures exist.
		assertFalse(dao.existenPreguntasFalladas());

		dao.nuevaEstadistica(tests.get(0), resultado(12, 3, 5));
		dao.nuevaEstadistica(tests.get(0), resultado(15, 4, 6));
		dao.nuevaEstadistica(tests.get(0), resultado(15, 4));
		// Una partida cerrada con todo en blanco no se guarda
		dao.nuevaEstadistica(tests.get(0), resultado(0));
		dao.nuevaEstadistica(tests.get(0), resultado(10, 1, 2));
		dao.nuevaEstadistica(tests.get(1), resultado(20));

		// Five results were saved for the first test, but the all-zero one was dropped, which
		// leaves four.
		assertEquals(4, dao.getEstadisticas(idTest).size());
		Estadistica ultimo = dao.getUltimoTest(idTest);
		assertEquals(10, ultimo.getAciertos());
		assertEquals("1,2", ultimo.getPreguntasFalladas());
		// El mejor: más aciertos y, a igualdad, menos fallos
		Estadistica mejor = dao.getMejorTest(idTest);
		// Of 12/2, 15/2, 15/1 and 10/2, the two 15s tie and the one with 1 wrong wins.
		assertEquals(15, mejor.getAciertos());
		assertEquals(1, mejor.getFallos());
		// Un test sin hacer no tiene resultado
		assertEquals(0, dao.getUltimoTest(tests.get(2).getIdRelacion()).getId());

		assertTrue(dao.existenPreguntasFalladas());
		// The failed ids of every saved result are merged as strings: 3, 5, 4, 6, 4, 1 and 2 give
		// six distinct values.
		assertEquals(new HashSet<String>(Arrays.asList("1", "2", "3", "4", "5", "6")), dao.getPreguntasFalladas());
		dao.eliminarEstadistica(ultimo);
		// After the 10-correct result is deleted, the previous one (15 correct) becomes the last.
		assertEquals(15, dao.getUltimoTest(idTest).getAciertos());
	}

	@org.junit.Test
	public void elUltimoYelMejorResultadoDeUnTestDeTema() {
		EstadisticasTemaTestDAO dao = new EstadisticasTemaTestDAO(context, parametrosApp);
		TemaDAO temaDAO = new TemaDAO(context, parametrosApp);
		TemaTestDAO temaTestDAO = new TemaTestDAO(context, parametrosApp);
		Tema historia = temaDAO.getTema(2);
		Test testHistoria = temaTestDAO.getTemaTest(historia).get(0);
		Test testCiencia = temaTestDAO.getTemaTest(temaDAO.getTema(3)).get(0);

		dao.nuevaEstadistica(testHistoria, resultado(18, 22));
		dao.nuevaEstadistica(testHistoria, resultado(18));
		// Dropped like the empty result of the plain test, so History keeps three results.
		dao.nuevaEstadistica(testHistoria, resultado(0));
		dao.nuevaEstadistica(testHistoria, resultado(9, 30, 31));
		dao.nuevaEstadistica(testCiencia, resultado(20));

		// El listado del test de tema va del más nuevo al más viejo
		List<Estadistica> resultados = dao.getEstadisticas(testHistoria.getIdRelacion());
		assertEquals(3, resultados.size());
		assertEquals(9, resultados.get(0).getAciertos());
		assertEquals(9, dao.getUltimoTest(testHistoria.getIdRelacion()).getAciertos());
		Estadistica mejor = dao.getMejorTest(testHistoria.getIdRelacion());
		// Two results have 18 correct; the one with 0 failures beats the one with question 22
		// failed.
		assertEquals(18, mejor.getAciertos());
		assertEquals(0, mejor.getFallos());

		assertTrue(dao.existeAlgunaPreguntaFallada(historia));
		// Science's only result has no failures, so its topic reports none.
		assertFalse(dao.existeAlgunaPreguntaFallada(temaDAO.getTema(3)));
		assertEquals(new HashSet<String>(Arrays.asList("22", "30", "31")), dao.getPreguntasFalladas());

		// Borrar los resultados de un tema deja los de los otros
		dao.eliminarEstadisticaDelTema(historia.getIdTema());
		assertEquals(0, dao.getEstadisticas(testHistoria.getIdRelacion()).size());
		assertEquals(20, dao.getUltimoTest(testCiencia.getIdRelacion()).getAciertos());
	}

	@org.junit.Test
	public void enLasTablasDeResultadosCreadasPorLaAppElUltimoEsElMasNuevoYseBorra() {
		// Resets the plain test statistics table before the two saves, so only these results are
		// read back.
		new EstadisticasTestBD(context).reiniciarTabla();
		EstadisticasTestDAO daoTest = new EstadisticasTestDAO(context);
		Test test = new TestDAO(context, parametrosApp).getListTest().get(0);
		daoTest.nuevaEstadistica(test, resultado(5));
		daoTest.nuevaEstadistica(test, resultado(9));
		Estadistica ultimo = daoTest.getUltimoTest(test.getIdRelacion());
		// The last result is the most recently inserted one, 9 correct, not the best.
		assertEquals(9, ultimo.getAciertos());
		daoTest.eliminarEstadistica(ultimo);
		assertEquals(5, daoTest.getUltimoTest(test.getIdRelacion()).getAciertos());

		// Una tabla que no venía en la base se crea al iniciarla
		EstadisticasExamenRealBD tablaExamen = new EstadisticasExamenRealBD(context);
		tablaExamen.borrarTabla(tablaExamen.getConexionBD());
		// The static iniciadaConexion flag is cleared before iniciarTabla, so the table just
		// dropped is set up again on this call.
		EstadisticasExamenRealBD.iniciadaConexion = false;
		tablaExamen.iniciarTabla();
		EstadisticasExamenRealDAO daoExamen = new EstadisticasExamenRealDAO(context);
		ExamenReal examenReal = new ExamenReal();
		examenReal.setIdExamen(1);
		daoExamen.nuevaEstadistica(examenReal, resultado(5));
		daoExamen.nuevaEstadistica(examenReal, resultado(9));
		ultimo = daoExamen.getUltimoTest(1);
		assertEquals(9, ultimo.getAciertos());
		daoExamen.eliminarEstadistica(ultimo);
		assertEquals(5, daoExamen.getUltimoTest(1).getAciertos());
	}

	@org.junit.Test
	public void losResultadosDeTemaEnUnaTablaConOtroNombre() {
		// Both the default topic statistics table and the one named TemaTest_EstadisticasTraducir
		// are set up before the DAO uses the second.
		new EstadisticasTemaTestBD(context).iniciarTabla();
		new EstadisticasTemaTestBD(context, "TemaTest_EstadisticasTraducir").iniciarTabla();
		// The DAO is given table names directly, and its statistics go to the named table.
		EstadisticasTemaTestDAO dao = new EstadisticasTemaTestDAO(context, "Temas", "TemaTest", "TemaTest_EstadisticasTraducir", parametrosApp);
		Tema historia = new TemaDAO(context, parametrosApp).getTema(2);
		Test testHistoria = new TemaTestDAO(context, parametrosApp).getTemaTest(historia).get(0);
		dao.nuevaEstadistica(testHistoria, resultado(5, 22));
		dao.nuevaEstadistica(testHistoria, resultado(9));

		// Only the first result has a failure, so the set holds just "22".
		assertEquals(Collections.singleton("22"), dao.getPreguntasFalladas());
		assertTrue(dao.existeAlgunaPreguntaFallada(historia));
		assertTrue(dao.existenPreguntasFalladas());
		Estadistica ultimo = dao.getUltimoTest(testHistoria.getIdRelacion());
		assertEquals(9, ultimo.getAciertos());
		dao.eliminarEstadistica(ultimo);
		assertEquals(5, dao.getUltimoTest(testHistoria.getIdRelacion()).getAciertos());
	}
}
