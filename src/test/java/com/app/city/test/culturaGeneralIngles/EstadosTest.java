/*
 * Tests how state values are written, filtered and cleared for topics, topic tests and tests,
 * using TemaDAO, TemaTestDAO, TestDAO and TemaBD against the database that CargarBD sets up before
 * each case. Some rows are added or changed with raw SQL through sql(), which opens the same
 * database file by its path, so the DAOs see those changes on their next query. The assertions
 * rely on the seed data holding topics 1 to 4 and tests 1 to 4 and on lists coming back in id
 * order. Each case ends with a reset and checks that nothing is left started or completed.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.app.city.test.culturaGeneralIngles.util.UtilProcesarDatosBD;
import com.base.testOpos.bd.TemaBD;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.CargarBD;
import com.base.testOpos.util.ParametrosApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Los estados (0 sin empezar, 1 empezado, 2 completado) de los temas, sus tests y los tests.
 */
@RunWith(RobolectricTestRunner.class)
public class EstadosTest {

	private Context context;
	private ParametrosApp parametrosApp;
	private TemaDAO temaDAO;

	/**
	 * Runs before every test, so each case starts from whatever createDataBase leaves in place.
	 * temaDAO is built only after that call, so it works on the database that call prepared.
	 */
	@Before
	public void cargarBases() {
		context = RuntimeEnvironment.getApplication();
		parametrosApp = UtilParametrosApp.getMiInstancia();
		new CargarBD(context, new UtilProcesarDatosBD(context), parametrosApp).createDataBase();
		temaDAO = new TemaDAO(context, parametrosApp);
	}

	/**
	 * Opens the database file directly in read-write mode, runs one statement and closes it again.
	 * This lets a test insert or change rows that no DAO method writes.
	 */
	private void sql(String sentencia) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("temp_kakjdfiu_1lkjsdaf.mp3").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sentencia);
		db.close();
	}

	/**
	 * Keeps the order of the list it is given, so assertions that compare with Arrays.asList also
	 * check the order the DAO returns.
	 */
	private static List<Integer> idsTemas(List<Tema> temas) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Tema tema : temas) {
			ids.add(tema.getIdTema());
		}
		return ids;
	}

	private static List<Integer> idsTests(List<Test> tests) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Test test : tests) {
			ids.add(test.getIdTest());
		}
		return ids;
	}

	@org.junit.Test
	public void unTemaEstaCompletadoSoloConTodosSusTestsHechos() {
		// Adds a second TemaTest row for topic 1 with state 0, giving that topic the two tests
		// asserted just below.
		sql("INSERT INTO TemaTest (idTema, idTest, estado, idsPregunta, numeroPreguntas, activo) VALUES (1, 2, 0, '1, 2', 2, 1)");
		TemaTestDAO temaTestDAO = new TemaTestDAO(context, parametrosApp);
		Tema geografia = temaDAO.getTema(1);
		List<Test> tests = temaTestDAO.getTemaTest(geografia);
		assertEquals(2, tests.size());
		assertFalse(temaTestDAO.isHayAlgunTestIniciadoOCompletado(geografia));

		// Completing only the first test makes the topic count as begun but not as fully
		// completed.
		temaTestDAO.actualizarEstado(tests.get(0), 2);
		assertTrue(temaTestDAO.isHayAlgunTestIniciadoOCompletado(geografia));
		assertFalse(temaTestDAO.isTodosLosTestCompletados(geografia));
		// State 1 (started) is not enough for isTodosLosTestCompletados; only state 2 on both rows
		// makes it true.
		temaTestDAO.actualizarEstado(tests.get(1), 1);
		assertFalse(temaTestDAO.isTodosLosTestCompletados(geografia));
		temaTestDAO.actualizarEstado(tests.get(1), 2);
		assertTrue(temaTestDAO.isTodosLosTestCompletados(geografia));
		// Each state filter is a parenthesised list of numbers. "(2)" now matches both rows of
		// topic 1.
		assertEquals(2, temaTestDAO.getTemaTestPorEstados(geografia, "(2)").size());
		// Los otros temas siguen sin empezar
		assertFalse(temaTestDAO.isHayAlgunTestIniciadoOCompletado(temaDAO.getTema(2)));
		// Gives two entries here and none after the reset below, so it returns only rows whose
		// state is not 0.
		assertEquals(2, temaTestDAO.getListTemaTestValores().size());

		temaTestDAO.reiniciarEstados(geografia.getIdTema());
		assertEquals(0, temaTestDAO.getListTemaTestValores().size());
	}

	@org.junit.Test
	public void losTemasSeFiltranPorEstadoYsoloSalenLosQueTienenTests() {
		// Topics 1 and 3 are moved out of state 0. This is why "(1,2)" yields [1, 3] and "(0)"
		// yields [2, 4].
		temaDAO.actualizarEstado(temaDAO.getTema(1), 1);
		temaDAO.actualizarEstado(temaDAO.getTema(3), 2);
		assertEquals(Arrays.asList(1, 3), idsTemas(temaDAO.getTemasYestados("(1,2)")));
		assertEquals(Arrays.asList(2, 4), idsTemas(temaDAO.getTemasYestados("(0)")));
		assertEquals(Arrays.asList(1, 3), idsTemas(temaDAO.getListTemaEstados()));
		assertTrue(temaDAO.hayAlgunTemaIniciadoOCompletado());

		// Un tema sin tests no se lista, pero se encuentra por su id
		sql("UPDATE Temas SET numeroTest=0 WHERE idTema=4");
		// After numeroTest is set to 0, topic 4 drops out of the general list. Fetching by ids
		// still returns it, in id order (3, 4) and not in the "4,3" order of the argument.
		assertEquals(Arrays.asList(1, 2, 3), idsTemas(temaDAO.getTemas()));
		assertEquals(Arrays.asList(3, 4), idsTemas(temaDAO.getTemas("4,3")));
		// The map has 3 entries, the same as the three topics getTemas lists.
		assertEquals(3, temaDAO.getMapaTemas().size());

		temaDAO.reiniciarEstados();
		assertFalse(temaDAO.hayAlgunTemaIniciadoOCompletado());
	}

	@org.junit.Test
	public void losTestsSeFiltranPorEstadoYporSuNumeroDePreguntas() {
		TestDAO testDAO = new TestDAO(context, parametrosApp);
		List<Test> tests = testDAO.getListTest();
		testDAO.actualizarEstado(tests.get(0), 1);
		testDAO.actualizarEstado(tests.get(2), 2);
		assertEquals(Arrays.asList(1, 3), idsTests(testDAO.getListTestPorEstados("(1,2)")));
		// Spaces and an empty entry in the state list still give the same result as "(1,2)". Text
		// that is not a number raises NumberFormatException before any query runs.
		assertEquals(Arrays.asList(1, 3), idsTests(testDAO.getListTestPorEstados(" 1, ,2 ")));
		assertEquals(2, testDAO.getListTestValores().size());
		// Los estados no numéricos no llegan a la consulta
		assertThrows(NumberFormatException.class, () -> testDAO.getListTestPorEstados("(1) OR 1=1"));

		// Un test con menos preguntas que un test de la app no se lista, pero se encuentra por su id
		Test corto = tests.get(1);
		// With 19 questions, test 2 falls below the 20-question test size that ExamenTest shows
		// for these parameters. It is then left out of getListTest but can still be fetched by id,
		// and its new question ids are kept.
		corto.setNumeroPreguntas(19);
		corto.setIdsPregunta("21, 22");
		testDAO.actualizaNumeroPreguntas(corto);
		assertEquals(Arrays.asList(1, 3, 4), idsTests(testDAO.getListTest()));
		assertEquals(Arrays.asList(2), idsTests(testDAO.getListTest("2")));
		assertEquals("21, 22", testDAO.getTest(2).getIdsPregunta());

		testDAO.reiniciarEstados();
		assertEquals(0, testDAO.getListTestValores().size());
	}

	@org.junit.Test
	public void unaTablaDeTemasCreadaPorLaAppGuardaSusTestsYsuEstado() {
		// The table is recreated through TemaBD and topic 7 is added. Its test count is then set
		// to 2 and it is activated, because topics without tests are not listed (see the previous
		// case).
		TemaBD temaBD = new TemaBD(context, parametrosApp);
		temaBD.reiniciarTabla();
		Tema tema = new Tema();
		tema.setIdTema(7);
		tema.setTema("Music");
		temaBD.addTema(Arrays.asList(tema));
		tema.setNumeroTest(2);
		temaBD.updateTema(temaBD.getConexionBD(), tema);
		temaBD.activarTema(tema);
		assertEquals(Arrays.asList(7), idsTemas(temaDAO.getTemasYestados("(0)")));
		temaDAO.actualizarEstado(tema, 1);
		assertEquals(Arrays.asList(7), idsTemas(temaDAO.getTemasYestados("(1)")));
		// The state was set through TemaDAO and is cleared through TemaBD, so both classes work on
		// the same table.
		temaBD.reiniciarEstados();
		assertFalse(temaDAO.hayAlgunTemaIniciadoOCompletado());
	}
}
