package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.city.test.culturaGeneralIngles.activity.PreguntaActivity;
import com.app.city.test.culturaGeneralIngles.activity.RespuestasActivity;
import com.app.city.test.culturaGeneralIngles.activity.SimularExamenListadoActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Contestar un test: modo pregunta, modo examen, simular examen por temas y revisar respuestas.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestarTest {

	/**
	 * The position in this array is the index into getRespuestasPosibles that indiceOpcion
	 * returns.
	 */
	private static final int[] BOTONES = {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD};

	@Test
	public void contestaUnTestEnModoPreguntaYGuardaElResultado() {
		PreguntaActivity pregunta = UtilTest.abrir(UtilTest.esperarSiguiente(pulsarFila(abrirModos(), 0, R.id.buttonModoPreguntaRespuesta)));
		com.base.testOpos.persistence.Test test = pregunta.testSeleccionado;
		assertTrue(textoPantalla(pregunta).contains("Number of questions: 20"));
		pulsarPanel(pregunta);

		// Acierta la 1; falla la 2 y la vuelve a intentar; salta la 3
		esperarPregunta(pregunta, 1);
		pulsarRespuesta(pregunta, true);
		esperarPregunta(pregunta, 2);
		int idFallada = pregunta.pregunta.getIdPregunta();
		// A wrong answer is counted at once, but the question stays on screen so it can be tried
		// again.
		pulsarRespuesta(pregunta, false);
		assertEquals("1", ((TextView) pregunta.findViewById(R.id.textViewPreguntasFalladas)).getText().toString());
		pulsarRespuesta(pregunta, true);
		esperarPregunta(pregunta, 3);
		String textoPregunta3 = pregunta.pregunta.getPregunta();
		pregunta.findViewById(R.id.buttonShare).performClick();
		Intent compartir = shadowOf(pregunta).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
		assertTrue(((Intent) compartir.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(textoPregunta3));
		// A skipped question counts as unanswered. With the 17 skipped later, that gives the 18 in
		// the final panel.
		pulsar(pregunta, R.id.buttonNoContestar);
		esperarPregunta(pregunta, 4);

		// Vuelve a la 3 (contestada: sólo se puede mirar) y sigue a la 4
		pulsar(pregunta, R.id.buttonAnteriorPregunta);
		esperarPregunta(pregunta, 3);
		assertEquals(textoPregunta3, pregunta.pregunta.getPregunta());
		assertFalse(pregunta.findViewById(R.id.buttonA).isEnabled());
		pulsar(pregunta, R.id.buttonSiguientePregunta);
		esperarPregunta(pregunta, 4);

		// Salta el resto hasta el panel final con la nota: (1 - 1/4) * 100 / 20
		for (int numero = 4; numero <= 20; numero++) {
			esperarPregunta(pregunta, numero);
			pulsar(pregunta, R.id.buttonNoContestar);
		}
		// The final panel appears after the last skip without a fixed delay, so wait until the
		// exam is marked finished.
		esperarHasta(() -> pregunta.examen.isTerminado());
		String panelFinal = textoPantalla(pregunta);
		assertTrue(panelFinal, panelFinal.contains("Correct answers: 1\nWrong answers: 1\nUnanswered questions: 18\nMark: 3.75"));

		// Se guardan el estado del test (completado) y el resultado con la pregunta fallada
		assertEquals(2, (int) new TestDAO(pregunta, UtilParametrosApp.getMiInstancia()).getTest(test.getIdTest()).getEstado());
		List<Estadistica> resultados = new EstadisticasTestDAO(pregunta).getEstadisticas(test.getIdRelacion());
		assertEquals(1, resultados.size());
		assertEquals(1, resultados.get(0).getAciertos());
		assertEquals(1, resultados.get(0).getFallos());
		assertEquals("" + idFallada, resultados.get(0).getPreguntasFalladas());

		// Al cerrar el panel (el anuncio no carga) se abre la revisión de respuestas
		pulsarPanel(pregunta);
		Intent respuestas = UtilTest.esperarSiguiente(pregunta);
		assertEquals(RespuestasActivity.class.getName(), respuestas.getComponent().getClassName());
		// All 20 questions go to the review, answered or not.
		assertEquals(20, ((Examen) respuestas.getSerializableExtra("examen")).getListaSolucionesRespuesta().size());
		assertTrue(pregunta.isFinishing());
	}

	@Test
	public void alGirarLaPantallaConElTestTerminadoNoSeGuardaOtroResultado() {
		Intent intent = UtilTest.esperarSiguiente(pulsarFila(abrirModos(), 0, R.id.buttonModoPreguntaRespuesta));
		// The activity is built through a controller so the same one can be recreated, as a screen
		// rotation does.
		ActivityController<PreguntaActivity> controlador = Robolectric.buildActivity(PreguntaActivity.class, intent).setup();
		PreguntaActivity pregunta = controlador.get();
		pulsarPanel(pregunta);
		esperarPregunta(pregunta, 1);
		pulsarRespuesta(pregunta, true);
		for (int numero = 2; numero <= 20; numero++) {
			esperarPregunta(pregunta, numero);
			pulsar(pregunta, R.id.buttonNoContestar);
		}
		esperarHasta(() -> pregunta.examen.isTerminado());
		PreguntaActivity restaurada = controlador.recreate().get();
		// Gives the recreated activity simulated time to rebuild its panel before its text is
		// read.
		esperar(1000);
		assertTrue(textoPantalla(restaurada).contains("Correct answers: 1\nWrong answers: 0"));
		// Still one saved result: recreation must not store the finished test a second time.
		assertEquals(1, new EstadisticasTestDAO(restaurada).getEstadisticas(pregunta.testSeleccionado.getIdRelacion()).size());
	}

	@Test
	public void contestaUnTestEnModoExamenMarcandoYDesmarcando() {
		ListActivity modo = abrirModos();
		SimularExamenListadoActivity examen = UtilTest.abrir(UtilTest.esperarSiguiente(pulsarFila(modo, 0, R.id.buttonModoExamen)));
		com.base.testOpos.persistence.Test test = (com.base.testOpos.persistence.Test) examen.getIntent().getSerializableExtra("testSeleccionado");
		mostrarCronometro(examen);
		pulsarPanel(examen);

		// El tiempo corre, se para en la pausa y sigue al continuar
		esperar(3000);
		// At least 2 of the 3 simulated seconds, allowing for the first tick.
		int segundos = examen.getExamen().getSegundosTranscurridos();
		assertTrue(segundos >= 2);
		pulsar(examen, R.id.buttonPausaContinuar);
		esperar(3000);
		// While paused, no seconds are added during the 3 s wait.
		assertEquals(segundos, examen.getExamen().getSegundosTranscurridos());
		pulsar(examen, R.id.buttonPausaContinuar);
		esperar(2000);
		assertTrue(examen.getExamen().getSegundosTranscurridos() > segundos);

		// Marca la A de la primera pregunta y la desmarca pulsándola otra vez
		View fila1 = examen.getListAdapter().getView(0, null, examen.getListView());
		Pregunta pregunta1 = (Pregunta) examen.getListAdapter().getItem(0);
		Button a = fila1.findViewById(R.id.buttonA);
		a.performClick();
		// The chosen option is shown between dashes.
		assertEquals("-A-", a.getText().toString().trim());
		assertEquals(pregunta1.getRespuestaA(), examen.getExamen().getRespuesta(pregunta1.getIdPregunta()));
		assertTrue(textoPantalla(examen).contains("Unanswered questions: 19"));
		a.performClick();
		assertEquals("A", a.getText().toString().trim());
		// An unmarked answer is stored as the text "null", not as a null value.
		assertEquals("null", examen.getExamen().getRespuesta(pregunta1.getIdPregunta()));
		assertTrue(textoPantalla(examen).contains("Unanswered questions: 20"));

		// Acierta la primera, falla la segunda y termina
		marcar(examen, 0, true);
		marcar(examen, 1, false);
		pulsar(examen, R.id.buttonTerminar);
		String panelFinal = textoPantalla(examen);
		assertTrue(panelFinal, panelFinal.contains("Correct answers: 1\nWrong answers: 1\nUnanswered questions: 18\nMark: 3.75"));
		assertEquals(2, (int) new TestDAO(examen, UtilParametrosApp.getMiInstancia()).getTest(test.getIdTest()).getEstado());
		List<Estadistica> resultados = new EstadisticasTestDAO(examen).getEstadisticas(test.getIdRelacion());
		assertEquals(1, resultados.size());
		assertEquals("" + ((Pregunta) examen.getListAdapter().getItem(1)).getIdPregunta(), resultados.get(0).getPreguntasFalladas());

		pulsarPanel(examen);
		Intent respuestas = UtilTest.esperarSiguiente(examen);
		assertEquals(RespuestasActivity.class.getName(), respuestas.getComponent().getClassName());
		assertTrue(examen.isFinishing());
	}

	@Test
	public void simulaUnExamenDeLosTemasElegidosEnElModoDeLosAjustes() {
		Activity principal = UtilTest.arrancarApp();
		ListActivity temas = abrirSimularExamen(principal);
		assertEquals("1) Geography", ((TextView) temas.getListAdapter().getView(0, null, temas.getListView()).findViewById(R.id.textTestViewRow1a)).getText().toString());

		// Sólo el tema History: por defecto se contesta en el listado del modo examen
		temas.findViewById(R.id.checkboxMarcarTodos).performClick();
		// Pressing the select-all box first leaves only row 1 ticked. All its questions have tema
		// 2.
		temas.getListAdapter().getView(1, null, temas.getListView()).findViewById(R.id.checkbox).performClick();
		temas.findViewById(R.id.buttonSimularExamen).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The exam goes through a loading screen before the listing opens.
		Activity cargar = UtilTest.abrir(UtilTest.esperarSiguiente(temas));
		SimularExamenListadoActivity listado = UtilTest.abrir(UtilTest.esperarSiguiente(cargar));
		assertTrue(textoPantalla(listado).contains("Number of questions: 20"));
		for (int i = 0; i < listado.getListAdapter().getCount(); i++) {
			assertEquals(2, ((Pregunta) listado.getListAdapter().getItem(i)).getTema());
		}
		assertTrue(temas.isFinishing());

		// En los ajustes se pasa a modo pregunta, y el examen de todos los temas se contesta así
		volver(principal);
		PreferenceActivity ajustes = UtilTest.pulsarYAbrir(principal, R.id.buttonConfiguracion);
		Preference modo = ajustes.findPreference("buttonModoContestarSimularExamen");
		ListView lista = ajustes.getListView();
		// Preference rows have no view id, so the row is found by matching the adapter item to the
		// Preference itself.
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			if (lista.getAdapter().getItem(i) == modo) {
				lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
			}
		}
		assertEquals("Simulate an exam: Question and answer mode", modo.getTitle().toString());
		volver(principal);
		temas = abrirSimularExamen(principal);
		temas.findViewById(R.id.buttonSimularExamen).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		cargar = UtilTest.abrir(UtilTest.esperarSiguiente(temas));
		PreguntaActivity pregunta = UtilTest.abrir(UtilTest.esperarSiguiente(cargar));
		assertEquals(4, (int) pregunta.seccion);
		Set<Integer> temasPreguntas = new HashSet<>();
		for (Pregunta p : pregunta.listaPreguntas) {
			temasPreguntas.add(p.getTema());
		}
		// More than one topic shows that all topics were used this time, not only History.
		assertTrue(temasPreguntas.toString(), temasPreguntas.size() > 1);
	}

	@Test
	public void revisaCadaPreguntaConLaRespuestaCorrectaYLaDelUsuario() {
		SimularExamenListadoActivity examen = UtilTest.abrir(UtilTest.esperarSiguiente(pulsarFila(abrirModos(), 0, R.id.buttonModoExamen)));
		pulsarPanel(examen);
		Pregunta acertada = (Pregunta) examen.getListAdapter().getItem(0);
		Pregunta fallada = (Pregunta) examen.getListAdapter().getItem(1);
		Pregunta enBlanco = (Pregunta) examen.getListAdapter().getItem(2);
		marcar(examen, 0, true);
		marcar(examen, 1, false);
		pulsar(examen, R.id.buttonTerminar);
		pulsarPanel(examen);
		RespuestasActivity respuestas = UtilTest.abrir(UtilTest.esperarSiguiente(examen));

		assertEquals(20, respuestas.getListAdapter().getCount());
		String fila1 = filaRespuesta(respuestas, 0);
		assertTrue(fila1, fila1.startsWith("QUESTION 1 (CORRECT)\n" + acertada.getPregunta()));
		assertTrue(fila1, fila1.contains("- Correct answer: " + acertada.getRespuesta()));
		String fila2 = filaRespuesta(respuestas, 1);
		assertTrue(fila2, fila2.startsWith("QUESTION 2 (WRONG)\n" + fallada.getPregunta()));
		// The reported answer is the option marcar picked as wrong, found again the same way.
		assertTrue(fila2, fila2.contains("- You answered: " + fallada.getRespuestasPosibles()[indiceOpcion(fallada, false)]));
		assertTrue(fila2, fila2.contains("- And the answer is: " + fallada.getRespuesta()));
		String fila3 = filaRespuesta(respuestas, 2);
		assertTrue(fila3, fila3.startsWith("QUESTION 3 (BLANK)\n" + enBlanco.getPregunta()));
		assertTrue(fila3, fila3.contains("- The answer is: " + enBlanco.getRespuesta()));
	}

	private static String filaRespuesta(ListActivity respuestas, int fila) {
		return UtilTest.textosVisibles(respuestas.getListAdapter().getView(fila, null, respuestas.getListView()));
	}

	/** Del menú principal (Tests) a la elección de temas del examen simulado. */
	private static ListActivity abrirSimularExamen(Activity principal) {
		ListActivity tipoTest = UtilTest.pulsarYAbrir(principal, R.id.buttonTests);
		for (int i = 0; i < tipoTest.getListAdapter().getCount(); i++) {
			View fila = tipoTest.getListAdapter().getView(i, null, tipoTest.getListView());
			if (((Button) fila.findViewById(R.id.buttonTestA)).getText().toString().contains("Simulate an exam")) {
				fila.findViewById(R.id.buttonTestA).performClick();
				// Running the looper delivers the click so the next started intent is queued.
				shadowOf(Looper.getMainLooper()).idle();
				return UtilTest.abrir(UtilTest.esperarSiguiente(tipoTest));
			}
		}
		throw new AssertionError("Sin botón de simular examen");
	}

	/** El usuario vuelve a la pantalla: Android la reanuda (onResume). */
	private static void volver(Activity actividad) {
		// Robolectric does not resume an earlier activity when a later one finishes, so onResume
		// is called directly.
		new Instrumentation().callActivityOnResume(actividad);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Robolectric no da por visible la ventana de la app (en Android la hace visible el gestor de
	 * ventanas), y el Chronometer sólo corre en una ventana visible: se le avisa como lo haría ella.
	 */
	private static void mostrarCronometro(Activity actividad) {
		// Without this the chronometer never ticks, and getSegundosTranscurridos would stay at 0.
		actividad.findViewById(R.id.cronometro).dispatchWindowVisibilityChanged(View.VISIBLE);
	}

	/** Del menú principal a la elección de modo del primer test. */
	private static ListActivity abrirModos() {
		Activity principal = UtilTest.arrancarApp();
		ListActivity tipoTest = UtilTest.pulsarYAbrir(principal, R.id.buttonTests);
		ListActivity eligeTest = pulsarFila(tipoTest, 0, R.id.buttonTestA);
		return pulsarFila(eligeTest, 0, R.id.LinearLayout01a);
	}

	/** Marca en el listado la respuesta correcta de la fila, o una que no lo es. */
	private static void marcar(ListActivity examen, int fila, boolean correcta) {
		View vista = examen.getListAdapter().getView(fila, null, examen.getListView());
		vista.findViewById(BOTONES[indiceOpcion((Pregunta) examen.getListAdapter().getItem(fila), correcta)]).performClick();
	}

	/** La opción correcta de la pregunta, o la primera que no lo es. */
	private static int indiceOpcion(Pregunta pregunta, boolean correcta) {
		List<String> opciones = Arrays.asList(pregunta.getRespuestasPosibles());
		if (correcta) {
			// Returns -1 if the correct answer is not among the options. BOTONES[-1] would then
			// throw.
			return opciones.indexOf(pregunta.getRespuesta());
		}
		// If the first option is correct the second is used instead. This assumes at least two
		// options.
		return opciones.get(0).equals(pregunta.getRespuesta()) ? 1 : 0;
	}

	private static String textoPantalla(Activity actividad) {
		return UtilTest.textosVisibles(actividad.getWindow().getDecorView());
	}

	/** Pulsa la opción correcta de la pregunta mostrada, o una que no lo es. */
	private static void pulsarRespuesta(PreguntaActivity actividad, boolean correcta) {
		pulsar(actividad, BOTONES[indiceOpcion(actividad.pregunta, correcta)]);
	}

	/** Espera a que se muestre la pregunta con ese número. */
	private static void esperarPregunta(PreguntaActivity actividad, int numero) {
		TextView numeroPregunta = actividad.findViewById(R.id.textViewNumeroPregunta);
		esperarHasta(() -> numeroPregunta.getText().toString().startsWith("Question " + numero + "/"));
	}

	/** Pulsa el botón del panel de información que se ve (bienvenida o fin). */
	private static void pulsarPanel(Activity actividad) {
		List<View> botones = new ArrayList<>();
		botonesVisibles(actividad.getWindow().getDecorView(), botones);
		// Exactly one visible action button is expected. A second visible panel fails the test
		// here.
		assertEquals(1, botones.size());
		botones.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void botonesVisibles(View vista, List<View> botones) {
		// Hidden subtrees are skipped, so buttons inside an invisible panel are not counted.
		if (vista.getVisibility() != View.VISIBLE) {
			return;
		}
		if (vista.getId() == R.id.botonAccion) {
			botones.add(vista);
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				botonesVisibles(((ViewGroup) vista).getChildAt(i), botones);
			}
		}
	}

	/** Pulsa la vista y deja correr el hilo principal. */
	private static void pulsar(Activity actividad, int idVista) {
		actividad.findViewById(idVista).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Espera (hasta 10 s) a que se cumpla la condición, dejando correr el hilo principal. */
	private static void esperarHasta(BooleanSupplier condicion) {
		// The limit is real time, while esperar advances the looper's simulated clock by 100 ms
		// each round.
		long limite = System.currentTimeMillis() + 10000;
		while (!condicion.getAsBoolean()) {
			if (System.currentTimeMillis() > limite) {
				throw new AssertionError("La condición no se cumple");
			}
			esperar(100);
			try {
				// The short real sleep lets background threads progress. Advancing the simulated
				// clock alone does not run them.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the caller can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Pulsa la vista de una fila de la lista y abre la pantalla que lanza. */
	private static <T extends Activity> T pulsarFila(ListActivity lista, int fila, int idVista) {
		// With no recycled view, the adapter builds a fresh row. The click acts on that row and
		// its listeners, not on the one on screen.
		View vista = lista.getListAdapter().getView(fila, null, lista.getListView());
		vista.findViewById(idVista).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return UtilTest.abrir(UtilTest.esperarSiguiente(lista));
	}

	/** Deja correr el reloj del hilo principal los milisegundos dados. */
	private static void esperar(long milisegundos) {
		// Advances the simulated clock and runs every task due in that time. No real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
	}
}
