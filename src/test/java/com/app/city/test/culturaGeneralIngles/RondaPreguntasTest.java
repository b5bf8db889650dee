/*
 * Checks that RondaPreguntas returns the right question ids for each section: a test, a topic
 * test, a mock exam over chosen topics and the failed-questions exam. Before each test method,
 * cargarBases builds the database. Each method then sets configuration values or app parameters,
 * builds a round through ronda, and compares the returned ids with ranges made by desde. Failure
 * statistics saved from fallos feed the failed-questions section.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.app.city.test.culturaGeneralIngles.util.UtilProcesarDatosBD;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.RondaPreguntas;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.CargarBD;
import com.base.testOpos.util.ParametrosApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Las preguntas de cada sección: tests, tests de un tema, examen simulado de varios temas y
 * examen de fallos, ordenadas o desordenadas según el ajuste.
 */
@RunWith(RobolectricTestRunner.class)
public class RondaPreguntasTest {

	/**
	 * Reset by cargarBases before each test method.
	 */
	private Context context;
	private ParametrosApp parametrosApp;
	private ConfiguracionDAO configuracionDAO;

	@Before
	public void cargarBases() {
		context = RuntimeEnvironment.getApplication();
		parametrosApp = UtilParametrosApp.getMiInstancia();
		// Builds the database that every DAO here reads, so it must run before ConfiguracionDAO is
		// created and before any round is built.
		new CargarBD(context, new UtilProcesarDatosBD(context), parametrosApp).createDataBase();
		configuracionDAO = new ConfiguracionDAO(context);
	}

	/**
	 * The fourth constructor argument is always null here. As the tests use it, seccion 1 is a
	 * test, 2 a topic test, 4 the mock exam and 5 the failed-questions exam; temas is a
	 * comma-separated list of topic ids, passed only for section 4.
	 */
	private List<Integer> ronda(Test test, int seccion, String temas) {
		return ids(new RondaPreguntas(context, parametrosApp, test, null, seccion, temas).getPreguntas());
	}

	/**
	 * Keeps the round's order, so assertEquals can check ordering as well as content.
	 */
	private static List<Integer> ids(List<Pregunta> preguntas) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Pregunta pregunta : preguntas) {
			ids.add(pregunta.getIdPregunta());
		}
		return ids;
	}

	/**
	 * Both bounds are inclusive: desde(21, 40) gives the 20 ids 21 to 40.
	 */
	private static List<Integer> desde(int primera, int ultima) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int id = primera; id <= ultima; id++) {
			ids.add(id);
		}
		return ids;
	}

	@org.junit.Test
	public void unTestDaSusPreguntasEnOrdenOdesordenadas() {
		// The second test in the list; with ordering on, its round is ids 21 to 40 in sequence.
		Test test = new TestDAO(context, parametrosApp).getListTest().get(1);
		configuracionDAO.setConfiguracion("ordenarPreguntas", "yes");
		assertEquals(desde(21, 40), ronda(test, 1, null));
		// De un test con más preguntas que las de un test de la app se toman las primeras
		parametrosApp.setNumeroPreguntasPorTest(10);
		assertEquals(desde(21, 30), ronda(test, 1, null));
		// Restores 20 before the shuffled check, which expects all of 21 to 40.
		parametrosApp.setNumeroPreguntasPorTest(20);

		configuracionDAO.setConfiguracion("ordenarPreguntas", "no");
		List<Integer> desordenadas = ronda(test, 1, null);
		// Only the order must change; the set comparison on the next line proves the questions are
		// the same.
		assertNotEquals(desde(21, 40), desordenadas);
		assertEquals(new HashSet<Integer>(desde(21, 40)), new HashSet<Integer>(desordenadas));
	}

	@org.junit.Test
	public void unTestDeTemaDaLasPreguntasDeSuLista() {
		Test temaTest = new TemaTestDAO(context, parametrosApp).getTemaTest(new TemaDAO(context, parametrosApp).getTema(3)).get(0);
		configuracionDAO.setConfiguracion("ordenarPreguntas", "yes");
		// The first test of topic 3 holds ids 41 to 60.
		assertEquals(desde(41, 60), ronda(temaTest, 2, null));

		configuracionDAO.setConfiguracion("ordenarPreguntas", "no");
		List<Integer> desordenadas = ronda(temaTest, 2, null);
		assertNotEquals(desde(41, 60), desordenadas);
		assertEquals(new HashSet<Integer>(desde(41, 60)), new HashSet<Integer>(desordenadas));
	}

	@org.junit.Test
	public void elExamenSimuladoMezclaPreguntasDeLosTemasElegidos() {
		// Aun con las preguntas ordenadas, el examen simulado va siempre desordenado
		configuracionDAO.setConfiguracion("ordenarPreguntas", "yes");
		configuracionDAO.setConfiguracion("numeroPreguntas", "25");
		// Topics 1 and 3 give the 40 candidates 1 to 20 and 41 to 60. A set of size 25 shows that
		// 25 were drawn with no repeats.
		List<Integer> examen = ronda(null, 4, "1,3");
		assertEquals(25, new HashSet<Integer>(examen).size());
		assertTrue(examen.stream().allMatch(id -> id <= 20 || (id >= 41 && id <= 60)));
		assertTrue(examen.stream().anyMatch(id -> id <= 20) && examen.stream().anyMatch(id -> id >= 41));
		List<Integer> ordenado = new ArrayList<Integer>(examen);
		Collections.sort(ordenado);
		// Comparing with a sorted copy shows the mock exam is shuffled even though ordering is set
		// to yes.
		assertNotEquals(ordenado, examen);

		// Si se piden más de las que tienen los temas, salen todas las de los temas
		configuracionDAO.setConfiguracion("numeroPreguntas", "50");
		// Topic 1 has only 20 questions, so asking for 50 yields exactly ids 1 to 20.
		assertEquals(new HashSet<Integer>(desde(1, 20)), new HashSet<Integer>(ronda(null, 4, "1")));
	}

	@org.junit.Test
	public void elExamenDeFallosJuntaLasFalladasDeTestsYtemas() {
		Test test = new TestDAO(context, parametrosApp).getListTest().get(0);
		Test temaTest = new TemaTestDAO(context, parametrosApp).getTemaTest(new TemaDAO(context, parametrosApp).getTema(3)).get(0);
		new EstadisticasTestDAO(context).nuevaEstadistica(test, fallos(3, 7));
		// Question 7 fails in two saved results but is expected only once in the set below.
		new EstadisticasTestDAO(context).nuevaEstadistica(test, fallos(7));
		new EstadisticasTemaTestDAO(context, parametrosApp).nuevaEstadistica(temaTest, fallos(45));
		// Compared as sets, since the order of the failed-questions exam is not checked.
		assertEquals(new HashSet<Integer>(Arrays.asList(3, 7, 45)), new HashSet<Integer>(ronda(null, 5, null)));

		// Como mucho el número de preguntas del ajuste
		configuracionDAO.setConfiguracion("numeroPreguntas", "2");
		List<Integer> dos = ronda(null, 5, null);
		// Two distinct ids, both taken from the three failed ones.
		assertEquals(2, new HashSet<Integer>(dos).size());
		assertTrue(Arrays.asList(3, 7, 45).containsAll(dos));

		// Repetir los fallos de un resultado da solo esas preguntas
		assertEquals(Arrays.asList(3, 7), ids(new RondaPreguntas(context, parametrosApp, "3,7").getPreguntas()));
	}

	@org.junit.Test
	public void sinPreguntasFalladasElExamenDeFallosQuedaVacio() {
		// A freshly built database holds no statistics, so there is nothing to ask.
		assertEquals(new ArrayList<Integer>(), ronda(null, 5, null));
	}

	@org.junit.Test
	public void laRondaDeUnTestRecortadoSePuedeGuardar() throws Exception {
		// Un test con más preguntas que las de un test de la app: la ronda es Serializable
		parametrosApp.setNumeroPreguntasPorTest(10);
		// With 10 questions per test, the 20-question second test is cut to its first 10.
		RondaPreguntas ronda = new RondaPreguntas(context, parametrosApp, new TestDAO(context, parametrosApp).getListTest().get(1), null, 1, null);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(ronda);
		RondaPreguntas copia = (RondaPreguntas) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The deserialized copy keeps the same ids in the same order.
		assertEquals(ids(ronda.getPreguntas()), ids(copia.getPreguntas()));
	}

	/**
	 * Returns an Examen whose failed count and failed id list each grow once per id given, for
	 * saving as a statistic.
	 */
	private Examen fallos(Integer... idsPreguntas) {
		Examen examen = new Examen("", "", parametrosApp);
		for (Integer idPregunta : idsPreguntas) {
			examen.addPreguntaFallada();
			examen.addIdPreguntaFallada(idPregunta);
		}
		return examen;
	}
}
