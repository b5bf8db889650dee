/*
 * Drives the app's test-choosing screens under Robolectric the way a user would. Each test starts
 * the app, seeds stored results through the DAOs, then opens list screens by clicking rows and
 * checks the visible texts and the Intents each click launches. Rows are read by asking each
 * list's adapter for a row view, and every click is followed by running the main looper until idle
 * and taking the next started Intent from UtilTest. Screens reached through
 * CargarInterstitialActivity are opened in two steps: the loading screen first, then the screen it
 * starts. Seeding always happens before the list screens open, so the lists show those results.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.app.city.test.culturaGeneralIngles.activity.CargarInterstitialActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeModoEstadisticaActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeTemaActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeTemaSimularExamenActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeTestActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeTestPorTemaActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeTipoTestActivity;
import com.app.city.test.culturaGeneralIngles.activity.PreguntaActivity;
import com.app.city.test.culturaGeneralIngles.activity.SimularExamenListadoActivity;
import com.app.city.test.culturaGeneralIngles.activity.TypingActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Elegir el tipo de test, los tests, los temas, el modo con sus resultados y el examen de fallos,
 * desde el menú principal como lo hace el usuario.
 */
@RunWith(RobolectricTestRunner.class)
public class EligeTestsTest {

	/**
	 * One ParametrosApp instance passed to every DAO, so seeding and assertions use the same app
	 * parameters.
	 */
	private final ParametrosApp parametrosApp = UtilParametrosApp.getMiInstancia();

	@org.junit.Test
	public void eligeTipoDeTest() {
		Activity principal = UtilTest.arrancarApp();
		EligeTipoTestActivity tipos = UtilTest.pulsarYAbrir(principal, R.id.buttonTests);

		// With no failed questions stored, the type list has three rows;
		// examenDeFallosDesdeElTipoDeTest shows a fourth row once failures exist.
		assertEquals("Tests\nTests by topic\nSimulate an exam\n", textosFilas(tipos, R.id.buttonTestA));

		// Row 2 is the exam simulation, which opens the topic chooser with seccion 4 and modoTest
		// 2.
		Intent simular = pulsarFila(tipos, 2, R.id.buttonTestA);
		assertEquals(EligeTemaSimularExamenActivity.class.getName(), simular.getComponent().getClassName());
		assertEquals(4, simular.getSerializableExtra("seccion"));
		assertEquals(2, simular.getSerializableExtra("modoTest"));
	}

	@org.junit.Test
	public void eligeTestFiltraYReiniciaEstados() {
		Activity principal = UtilTest.arrancarApp();
		// Marks test 1 completed with questions 3 and 7 failed; the remaining questions count as
		// correct, which gives the 18/2 result checked below.
		guardarResultadoTest(principal, 1, 3, 7);
		EligeTipoTestActivity tipos = UtilTest.pulsarYAbrir(principal, R.id.buttonTests);
		EligeTestActivity tests = UtilTest.abrir(pulsarFila(tipos, 0, R.id.buttonTestA));

		assertEquals("- Test 1 -\n- Test 2 -\n- Test 3 -\n- Test 4 -\n", textosFilas(tests, R.id.textTestViewRow1a));
		assertTrue(textosFilas(tests, R.id.textTestViewRow2a).startsWith("Last result: Correct answers: 18, Wrong answers: 2"));
		// Each filter button toggles, so the second click on the not-started filter clears it
		// before the completed filter is applied alone.
		tests.findViewById(R.id.eligeSoloTestNoIniciado).performClick();
		assertEquals("- Test 1 -\n", textosFilas(tests, R.id.textTestViewRow1a));
		tests.findViewById(R.id.eligeSoloTestNoIniciado).performClick();
		tests.findViewById(R.id.eligeSoloTestCompletado).performClick();
		assertEquals("- Test 2 -\n- Test 3 -\n- Test 4 -\n", textosFilas(tests, R.id.textTestViewRow1a));

		// Reset asks for confirmation twice, so two positive clicks are needed before the list and
		// the statistics table change.
		tests.findViewById(R.id.buttonReiniciarEstados).performClick();
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertEquals("- Test 1 -\n- Test 2 -\n- Test 3 -\n- Test 4 -\n", textosFilas(tests, R.id.textTestViewRow1a));
		assertEquals(0, new EstadisticasTestDAO(tests).getEstadisticas().size());

		// Row 1 maps to the test with idRelacion 2, and plain tests travel with seccion 1.
		Intent modo = pulsarFila(tests, 1, R.id.LinearLayout01a);
		assertEquals(EligeModoEstadisticaActivity.class.getName(), modo.getComponent().getClassName());
		assertEquals(2, ((Test) modo.getSerializableExtra("testSeleccionado")).getIdRelacion());
		assertEquals(1, modo.getSerializableExtra("seccion"));
		EligeModoEstadisticaActivity modoTest = UtilTest.abrir(modo);
		// Without failed results for this test, only the question-and-answer and exam buttons are
		// visible in the header.
		assertEquals("Question and answer mode\nExam mode\nLatest results:\n", UtilTest.textosVisibles(cabecera(modoTest)));
	}

	@org.junit.Test
	public void eligeTemaFiltraReiniciaYContestaSusFallos() {
		Activity principal = UtilTest.arrancarApp();
		// Topic 1 has a single test, so completing it also marks topic 1 completed in
		// guardarResultadoTema.
		guardarResultadoTema(principal, 1, 3, 7);
		EligeTipoTestActivity tipos = UtilTest.pulsarYAbrir(principal, R.id.buttonTests);
		EligeTemaActivity temas = UtilTest.abrir(pulsarFila(tipos, 1, R.id.buttonTestA));

		assertEquals("1. Geography\n2. History\n3. Science and nature\n4. Complete the word\n", textosFilas(temas, R.id.botonTema));
		// The completed filter hides Geography and numbers the remaining topics from 1; the second
		// click turns it off again, so row 0 is Geography.
		temas.findViewById(R.id.eligeSoloTemaCompletado).performClick();
		assertEquals("1. History\n2. Science and nature\n3. Complete the word\n", textosFilas(temas, R.id.botonTema));
		temas.findViewById(R.id.eligeSoloTemaCompletado).performClick();

		// Tests chosen by topic travel with seccion 2.
		Intent porTema = pulsarFila(temas, 0, R.id.LinearLayout01);
		assertEquals(2, porTema.getSerializableExtra("seccion"));
		EligeTestPorTemaActivity testsTema = UtilTest.abrir(porTema);
		assertEquals("- Test 1 -\n", textosFilas(testsTema, R.id.textTestViewRow1a));
		// The failed questions go through the loading screen with the stored statistic, whose
		// failed ids "3,7" become exactly the questions passed on.
		testsTema.findViewById(R.id.buttonContestarTodasLasPreguntasFalladas).performClick();
		Intent intersticial = UtilTest.esperarSiguiente(testsTema);
		assertEquals(PreguntaActivity.class, intersticial.getSerializableExtra("classDestino"));
		assertEquals("3,7", ((Estadistica) intersticial.getSerializableExtra("estadistica")).getPreguntasFalladas());
		assertEquals("[3, 7]", idsPreguntas(abrirPasandoPorIntersticial(intersticial)));
		testsTema.findViewById(R.id.eligeSoloTestCompletado).performClick();
		assertEquals("", textosFilas(testsTema, R.id.textTestViewRow1a));

		// Resetting from the topics screen sets topic 1 and its test back to state 0 and empties
		// the topic statistics table.
		temas.findViewById(R.id.buttonReiniciarEstados).performClick();
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		Tema geografia = new TemaDAO(temas, parametrosApp).getTema(1);
		assertEquals(0, geografia.getEstado());
		assertEquals(0, (int) new TemaTestDAO(temas, parametrosApp).getTemaTest(geografia).get(0).getEstado());
		assertEquals(0, new EstadisticasTemaTestDAO(temas, parametrosApp).getEstadisticas().size());
		temas.findViewById(R.id.eligeSoloTemaNoIniciado).performClick();
		assertEquals("", textosFilas(temas, R.id.botonTema));
	}

	@org.junit.Test
	public void eligeModoConResultadosReintentaFallosYBorra() {
		Activity principal = UtilTest.arrancarApp();
		// Topic 4's test gets two results, first 18/2 with 61 and 65 failed, then 20/0 with no
		// failures.
		guardarResultadoTema(principal, 4, 61, 65);
		guardarResultadoTema(principal, 4);
		EligeTipoTestActivity tipos = UtilTest.pulsarYAbrir(principal, R.id.buttonTests);
		EligeTemaActivity temas = UtilTest.abrir(pulsarFila(tipos, 1, R.id.buttonTestA));
		EligeTestPorTemaActivity testsTema = UtilTest.abrir(pulsarFila(temas, 3, R.id.LinearLayout01));
		// Opened through a controller rather than UtilTest.abrir, so pulsarYVolver can pause and
		// resume this screen after each launch.
		ActivityController<EligeModoEstadisticaActivity> control = abrirControlado(pulsarFila(testsTema, 0, R.id.LinearLayout01a));
		EligeModoEstadisticaActivity modo = control.get();

		View cabecera = cabecera(modo);
		// With failures stored for this topic, the header adds the complete-the-word and
		// answer-all-failed buttons.
		assertEquals("Question and answer mode\nExam mode\nComplete the word\nAnswer all failed questions\nLatest results:\n", UtilTest.textosVisibles(cabecera));
		String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// Row 0 is the header and the results follow newest first: the 20/0 result seeded last
		// comes before 18/2. Both dates are today because both were saved during this test.
		assertEquals(hoy + ".\nTest passed.\nCorrect answers: 20, Wrong answers: 0\n" + hoy + ".\nTest passed.\nCorrect answers: 18, Wrong answers: 2\n",
				textosFilas(modo, R.id.textEstadisticasViewRowA));
		View sinFallos = fila(modo, 1);
		View conFallos = fila(modo, 2);
		// A result with no failures keeps its failed-questions button in the row but hides it.
		assertEquals(View.INVISIBLE, sinFallos.findViewById(R.id.buttonPreguntasFalladasA).getVisibility());

		// Each mode button is pressed in turn on the same header view, with the screen paused and
		// resumed in between.
		Intent pregunta = pulsarYVolver(control, cabecera.findViewById(R.id.buttonModoPreguntaRespuesta));
		assertEquals(PreguntaActivity.class, pregunta.getSerializableExtra("classDestino"));
		assertEquals(1, pregunta.getSerializableExtra("modoTest"));
		assertEquals(2, pregunta.getSerializableExtra("seccion"));
		// Question-and-answer mode passes all 20 questions of the test.
		assertEquals(20, ((List<?>) abrirPasandoPorIntersticial(pregunta).getIntent().getSerializableExtra("listaPreguntas")).size());
		Intent examen = pulsarYVolver(control, cabecera.findViewById(R.id.buttonModoExamen));
		assertEquals(SimularExamenListadoActivity.class, examen.getSerializableExtra("classDestino"));
		assertEquals(2, examen.getSerializableExtra("modoTest"));
		abrirPasandoPorIntersticial(examen);
		Intent completar = pulsarYVolver(control, cabecera.findViewById(R.id.buttonModoCompletarPalabra));
		assertEquals(TypingActivity.class, completar.getSerializableExtra("classDestino"));
		assertEquals(3, completar.getSerializableExtra("modoTest"));
		abrirPasandoPorIntersticial(completar);

		// The failed button of the 18/2 row retries exactly questions 61 and 65.
		Intent fallos = pulsarYVolver(control, conFallos.findViewById(R.id.buttonPreguntasFalladasA));
		assertEquals(PreguntaActivity.class, fallos.getSerializableExtra("classDestino"));
		assertEquals("[61, 65]", idsPreguntas(abrirPasandoPorIntersticial(fallos)));

		// Deleting the 20/0 result removes its row and its stored statistic, leaving the 18/2 one.
		sinFallos.findViewById(R.id.buttonEliminarA).performClick();
		assertEquals(hoy + ".\nTest passed.\nCorrect answers: 18, Wrong answers: 2\n", textosFilas(modo, R.id.textEstadisticasViewRowA));
		assertEquals(1, new EstadisticasTemaTestDAO(modo, parametrosApp).getEstadisticas().size());
	}

	@org.junit.Test
	public void examenDeFallosDesdeElTipoDeTest() {
		Activity principal = UtilTest.arrancarApp();
		guardarResultadoTest(principal, 1, 3, 7);
		// Failures come from both tables: 3 and 7 from the plain test, 25 from topic 2's test.
		guardarResultadoTema(principal, 2, 25);
		EligeTipoTestActivity tipos = UtilTest.pulsarYAbrir(principal, R.id.buttonTests);

		assertEquals("Tests\nTests by topic\nSimulate an exam\nFailed questions exam\n", textosFilas(tipos, R.id.buttonTestA));
		Intent intersticial = pulsarFila(tipos, 3, R.id.buttonTestA);
		// The failed-questions exam uses seccion 5 and merges the failures of both tables into one
		// three-question exam.
		assertEquals(5, intersticial.getSerializableExtra("seccion"));
		assertEquals(SimularExamenListadoActivity.class, intersticial.getSerializableExtra("classDestino"));
		Activity examen = abrirPasandoPorIntersticial(intersticial);
		assertEquals(SimularExamenListadoActivity.class, examen.getClass());
		assertEquals("[3, 7, 25]", idsPreguntas(examen));
		assertTrue(UtilTest.textosVisibles(examen.getWindow().getDecorView()).contains("Unanswered questions: 3"));
	}

	/** Pulsa la vista, devuelve el Intent que lanza la pantalla y la deja como al volver a ella. */
	private static Intent pulsarYVolver(ActivityController<?> control, View vista) {
		vista.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = UtilTest.esperarSiguiente(control.get());
		// Pausing and resuming makes the screen go through onResume, as when the user returns,
		// before the next view is clicked.
		control.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		return intent;
	}

	/** Abre la pantalla de carga del Intent y la de preguntas que ella abre. */
	private static Activity abrirPasandoPorIntersticial(Intent intersticial) {
		assertEquals(CargarInterstitialActivity.class.getName(), intersticial.getComponent().getClassName());
		// Opens the loading screen, takes the Intent it starts, and opens that screen.
		return UtilTest.abrir(UtilTest.esperarSiguiente(UtilTest.abrir(intersticial)));
	}

	/** Los ids, ordenados, de las preguntas que recibe la pantalla. */
	@SuppressWarnings("unchecked")
	private static String idsPreguntas(Activity pantalla) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Pregunta pregunta : (List<Pregunta>) pantalla.getIntent().getSerializableExtra("listaPreguntas")) {
			ids.add(pregunta.getIdPregunta());
		}
		// Sorting removes any dependence on question order, so failures passed as 7 then 3 still
		// read "[3, 7]".
		Collections.sort(ids);
		return ids.toString();
	}

	/**
	 * Builds the Activity class named by the Intent's component, runs setup (create, start,
	 * resume), then idles the looper; an unknown class name fails the test with an AssertionError.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> abrirControlado(Intent intent) {
		try {
			ActivityController<T> control = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
			shadowOf(Looper.getMainLooper()).idle();
			return control;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Guarda el resultado del único test del tema como lo hace la pantalla de preguntas en la sección 2. */
	private void guardarResultadoTema(Activity activity, int idTema, int... idsFalladas) {
		TemaDAO temaDAO = new TemaDAO(activity, parametrosApp);
		TemaTestDAO temaTestDAO = new TemaTestDAO(activity, parametrosApp);
		Tema tema = temaDAO.getTema(idTema);
		Test test = temaTestDAO.getTemaTest(tema).get(0);
		// State 2 is what the screens treat as completed.
		temaTestDAO.actualizarEstado(test, 2);
		// The topic-test statistics table, not the plain test one, receives this result.
		new EstadisticasTemaTestDAO(activity, parametrosApp).nuevaEstadistica(test, examen(activity, test, idsFalladas));
		// The topic becomes 2 only when every one of its tests is completed, otherwise 1.
		temaDAO.actualizarEstado(tema, temaTestDAO.isTodosLosTestCompletados(tema) ? 2 : 1);
	}

	/** Guarda el resultado del test idRelacion como lo hace la pantalla de preguntas: completado, con estos fallos. */
	private void guardarResultadoTest(Activity activity, int idRelacion, int... idsFalladas) {
		Test test = new TestDAO(activity, parametrosApp).getTest(idRelacion);
		// The plain test is marked completed and its result saved in EstadisticasTestDAO's table.
		new TestDAO(activity, parametrosApp).actualizarEstado(test, 2);
		new EstadisticasTestDAO(activity).nuevaEstadistica(test, examen(activity, test, idsFalladas));
	}

	/** Un examen terminado del test con las preguntas idsFalladas falladas y el resto acertadas. */
	private Examen examen(Activity activity, Test test, int... idsFalladas) {
		Examen examen = new Examen(activity.getString(R.string.APROBADO), activity.getString(R.string.SUSPENDIDO), parametrosApp);
		examen.setNumeroPreguntas(test.getNumeroPreguntas());
		for (int id : idsFalladas) {
			examen.addPreguntaFallada();
			examen.addIdPreguntaFallada(id);
		}
		// Questions left after the failed ids count as correct: 20 questions with ids 3 and 7 give
		// 2 wrong and 18 right. If there are more ids than questions, no correct answers are
		// added.
		for (int i = idsFalladas.length; i < test.getNumeroPreguntas(); i++) {
			examen.addPreguntaAcertada();
		}
		return examen;
	}

	/** Pulsa el botón del último diálogo mostrado. */
	private static void pulsarDialogo(int boton) {
		// Only the most recent dialog is clicked, so a second call reaches the confirmation shown
		// after the first.
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		dialogo.getButton(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** La fila de la lista de la pantalla, como la pinta su adaptador. */
	private static View fila(ListActivity pantalla, int posicion) {
		// Passing null as convertView makes the adapter build a row from its current data instead
		// of reusing a view.
		return pantalla.getListView().getAdapter().getView(posicion, null, pantalla.getListView());
	}

	/** La primera línea del elegir modo: los botones de los modos y de los fallos. */
	private static View cabecera(ListActivity modo) {
		return fila(modo, 0);
	}

	/** Los textos del botón idVista en cada fila de la lista de la pantalla. */
	private static String textosFilas(ListActivity pantalla, int idVista) {
		StringBuilder textos = new StringBuilder();
		ListAdapter adaptador = pantalla.getListView().getAdapter();
		for (int i = 0; i < adaptador.getCount(); i++) {
			View vista = fila(pantalla, i).findViewById(idVista);
			// Rows without that view, such as the header of the mode screen, add nothing, so the
			// text covers only rows that have it.
			if (vista != null) {
				textos.append(UtilTest.textosVisibles(vista));
			}
		}
		return textos.toString();
	}

	/** Pulsa la vista idVista de la fila y devuelve el Intent de la pantalla que se abre. */
	private static Intent pulsarFila(ListActivity pantalla, int posicion, int idVista) {
		// Clicks a freshly built row view rather than one shown on screen, then lets the main
		// looper run the started work.
		fila(pantalla, posicion).findViewById(idVista).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return UtilTest.esperarSiguiente(pantalla);
	}
}
