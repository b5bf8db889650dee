/*
 * Runs the word-completion game, the arithmetic game and a real exam from start to finish,
 * reaching each one by pressing through the screens from the main menu. The helpers find game
 * pieces as visible Buttons inside capaContenido by the drawable resource their background came
 * from. They drag those pieces with MotionEvents sent to the activity, and move the main looper
 * forward by hand with idle() or esperarHasta(). Extra questions, topics and exams are inserted
 * with raw SQL through AccesoBD into the two database files. Results are checked by reading the
 * state and statistics rows back with valor().
 */
package com.app.city.test.culturaGeneralIngles;

import static com.app.city.test.culturaGeneralIngles.UtilTest.abrir;
import static com.app.city.test.culturaGeneralIngles.UtilTest.arrancarApp;
import static com.app.city.test.culturaGeneralIngles.UtilTest.esperarSiguiente;
import static com.app.city.test.culturaGeneralIngles.UtilTest.pulsarYAbrir;
import static com.app.city.test.culturaGeneralIngles.UtilTest.textosVisibles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.city.test.culturaGeneralIngles.activity.EligeModoActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeModoEstadisticaActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeTipoTestActivity;
import com.app.city.test.culturaGeneralIngles.activity.OperacionMatematicaActivity;
import com.app.city.test.culturaGeneralIngles.activity.PreguntaActivity;
import com.app.city.test.culturaGeneralIngles.activity.SimularExamenListadoActivity;
import com.app.city.test.culturaGeneralIngles.activity.TypingActivity;
import com.base.testOpos.R;
import com.base.testOpos.bd.AccesoBD;
import com.base.testOpos.persistence.Boton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

/**
 * Los juegos (completar la palabra, operaciones) y los exámenes reales, desde el menú principal.
 */
@RunWith(RobolectricTestRunner.class)
public class JuegosTest {

	/**
	 * Database file names passed to AccesoBD. As the queries show, BD_PREGUNTAS holds the
	 * Preguntas table, and BD_PRINCIPAL holds Temas, TemaTest, ExamenesReales and their
	 * statistics.
	 */
	private static final String BD_PREGUNTAS = "temp_kakjdfiu_2lkjsdaf.mp3";
	private static final String BD_PRINCIPAL = "temp_kakjdfiu_1lkjsdaf.mp3";

	@Test
	public void completaLasPalabrasDelTemaHastaElNivelSuperado() {
		// Topic 4 has one word per question, 20 in all. Each completed word fills one star.
		TypingActivity juego = abrirCompletarLaPalabra();
		for (int i = 0; i < 20; i++) {
			completarPalabra(juego);
		}

		assertEquals(20, botonesConImagen(juego.capaContenido, "estrella_correcta_rellenada").size());
		assertTrue(muestraImagen(juego.capaContenido, R.drawable.imagen_texto_nivel_superado));
		assertTrue(muestraImagen(juego.capaContenido, R.drawable.imagen_aspas_verde));
		// Completing every word sets the topic test's state to 2 and stores 20 right answers.
		assertEquals("2", valor(juego, BD_PRINCIPAL, "SELECT estado FROM TemaTest WHERE idTema = ?", "4"));
		assertEquals("20", valor(juego, BD_PRINCIPAL, "SELECT aciertos FROM TemaTest_Estadisticas WHERE idTemaTest = ?", "4"));
	}

	@Test
	public void laLetraDeLaPistaSeColocaAntesDeQueAcabeSuAnimacion() {
		// Finds which letter of the word the hint is moving. It walks the letters in order and
		// takes the first matching tile that has an animation attached. The index i is then used
		// for both the letter and its blank.
		TypingActivity juego = abrirCompletarLaPalabra();
		String palabra = palabraDeLaPista(juego);
		List<View> casillas = botonesConImagen(juego.capaContenido, "letra_en_blanco");
		casillas.sort(Comparator.comparingInt(View::getLeft));
		View pista = botonesConImagen(juego.capaContenido, "boton_pedir_pista").get(0);
		pista.performClick();
		// La pista lleva una letra hacia su casilla durante un segundo
		int i = -1;
		Optional<View> letra = Optional.empty();
		while (!letra.isPresent()) {
			i++;
			letra = botonesConImagen(juego.capaContenido, "letra_" + palabra.charAt(i)).stream().filter(v -> v.getAnimation() != null).findFirst();
		}
		// Lets the hint animation begin before the tile is touched.
		idle();

		// Se arrastra esa letra a su casilla, se vuelve a pedir la pista y se suelta antes de que acabe
		int[] casilla = centro(casillas.get(i));
		// The same down time is used for down, move and up, so the three events form a single
		// gesture.
		long inicio = SystemClock.uptimeMillis();
		tocar(juego, inicio, MotionEvent.ACTION_DOWN, centro(letra.get()));
		tocar(juego, inicio, MotionEvent.ACTION_MOVE, casilla);
		idle();
		// The hint is asked for again while the tile is still held, and the tile is released
		// before that animation ends.
		pista.performClick();
		tocar(juego, inicio, MotionEvent.ACTION_UP, casilla);
		idle();

		// The dragged tile must end up aligned with its blank and not be moved back by the hint.
		assertEquals(casillas.get(i).getLeft(), letra.get().getLeft());
	}

	/**
	 * Abre, desde el menú principal, el juego de completar la palabra del tema 4 y lo empieza.
	 */
	private TypingActivity abrirCompletarLaPalabra() {
		Activity tipoTest = pulsarYAbrir(arrancarApp(), R.id.buttonTests);
		Activity temas = pulsarFila(tipoTest, "Tests by topic", R.id.buttonTestA);
		Activity testsDelTema = pulsarFila(temas, "Complete the word", R.id.LinearLayout01);
		Activity modo = pulsarFila(testsDelTema, "Test 1", R.id.LinearLayout01a);
		// The topic test opens the mode selector that has statistics, whose first list row holds
		// the mode buttons.
		assertTrue(modo instanceof EligeModoEstadisticaActivity);

		View cabecera = cabecera(modo);
		Button completarPalabra = (Button) cabecera.findViewById(R.id.buttonModoCompletarPalabra);
		assertEquals(View.VISIBLE, completarPalabra.getVisibility());
		completarPalabra.performClick();
		// The mode button first starts a loading screen, and the loading screen then starts the
		// game. That takes two esperarSiguiente calls.
		Activity cargando = abrir(esperarSiguiente(modo));
		Intent intentJuego = esperarSiguiente(cargando);
		assertEquals(TypingActivity.class.getName(), intentJuego.getComponent().getClassName());
		// modoTest 3 is the mode passed for the word-completion game.
		assertEquals(3, intentJuego.getSerializableExtra("modoTest"));

		TypingActivity juego = abrir(intentJuego);
		// Android da el foco a la ventana al mostrarla: entonces se colocan el personaje y las estrellas
		juego.onWindowFocusChanged(true);
		// isPersonajesCreados must be set after the focus call, before the game starts.
		assertTrue(juego.isPersonajesCreados);
		// The action button starts the first question, and idle() runs what that click posts.
		juego.findViewById(R.id.botonAccion).performClick();
		idle();
		return juego;
	}

	@Test
	public void resuelveLasOperacionesAbiertasComoLasAbreElSelectorDeModo() {
		Activity principal = arrancarApp();
		// Adds questions 81 and 82 to topic 5 and topic test 5. The expected answer is in the
		// respuesta column.
		ejecutar(principal, BD_PREGUNTAS, "INSERT INTO Preguntas (idPregunta, pregunta, respuestaA, respuestaB, respuestaC, respuestaD,"
				+ " respuesta, test, tema, temaTest, examenReal, imagen, pregunta2, explicacion, imagen2)"
				+ " VALUES (?, ?, '', '', '', '', ?, 0, 5, 5, 0, '', '', '', '')", 81, "12+7", "19");
		ejecutar(principal, BD_PREGUNTAS, "INSERT INTO Preguntas (idPregunta, pregunta, respuestaA, respuestaB, respuestaC, respuestaD,"
				+ " respuesta, test, tema, temaTest, examenReal, imagen, pregunta2, explicacion, imagen2)"
				+ " VALUES (?, ?, '', '', '', '', ?, 0, 5, 5, 0, '', '', '', '')", 82, "35x4", "140");
		// Topic 5 gets numeroTest 1, because topics with no tests are left out of the topic list.
		ejecutar(principal, BD_PRINCIPAL, "INSERT INTO Temas (idTema, idSeccion, idBloque, tema, descripcion, numeroTest, estado, activo,"
				+ " carpeta, iconoTema, tipoJuego) VALUES (?, 1, 0, ?, '', 1, 0, 1, '', '', 0)", 5, "Arithmetic");
		// Links both new questions to topic test 5, which is what the game will ask.
		ejecutar(principal, BD_PRINCIPAL, "INSERT INTO TemaTest (idTemaTest, idTema, idTest, estado, idsPregunta, numeroPreguntas, activo)"
				+ " VALUES (?, ?, 1, 0, ?, 2, 1)", 5, 5, "81, 82");

		Activity tipoTest = pulsarYAbrir(principal, R.id.buttonTests);
		Activity temas = pulsarFila(tipoTest, "Tests by topic", R.id.buttonTestA);
		Activity testsDelTema = pulsarFila(temas, "Arithmetic", R.id.LinearLayout01);
		EligeModoEstadisticaActivity modo = pulsarFila(testsDelTema, "Test 1", R.id.LinearLayout01a);
		// El botón sólo se ve en las apps psicotécnicas; se pulsa su manejador, como lo haría el botón
		View botonOperacion = cabecera(modo).findViewById(R.id.buttonModoOperacionMatematica);
		assertEquals(View.GONE, botonOperacion.getVisibility());
		// Calls the handler directly, as pressing the hidden button would.
		modo.onClickModoOperacionMatematica(botonOperacion);
		idle();
		Activity cargando = abrir(esperarSiguiente(modo));
		Intent intentJuego = esperarSiguiente(cargando);
		assertEquals(OperacionMatematicaActivity.class.getName(), intentJuego.getComponent().getClassName());
		// modoTest 4 is the mode passed for the arithmetic game.
		assertEquals(4, intentJuego.getSerializableExtra("modoTest"));

		OperacionMatematicaActivity juego = abrir(intentJuego);
		juego.onWindowFocusChanged(true);
		juego.findViewById(R.id.botonAccion).performClick();
		idle();
		// The question order is not fixed, so each answer is chosen from the board. If there is no
		// plus-sign tile, the board shows the multiplication (140); otherwise it shows the sum
		// (19).
		for (int i = 1; i <= 2; i++) {
			assertEquals("Question " + i + "/2", juego.textViewNumeroPregunta.getText().toString());
			String resultado = botonesConImagen(juego.capaContenido, "signo_mas").isEmpty() ? "140" : "19";
			colocarCifras(juego, resultado);
			String siguiente = "Question " + (i + 1);
			// The game moves to the next question only after a delay on another thread and an
			// animation. The loop therefore waits until the label changes or the exam ends.
			esperarHasta(() -> juego.examen.isTerminado() || juego.textViewNumeroPregunta.getText().toString().startsWith(siguiente));
		}

		assertTrue(juego.examen.isTerminado());
		assertEquals("2", juego.textViewPreguntasAcertadas.getText().toString());
		assertEquals("0", juego.textViewPreguntasFalladas.getText().toString());
		assertTrue(muestraImagen(juego.capaContenido, R.drawable.imagen_texto_nivel_superado));
		// Both right answers set topic test 5 to state 2 and store 2 right answers.
		assertEquals("2", valor(juego, BD_PRINCIPAL, "SELECT estado FROM TemaTest WHERE idTemaTest = ?", "5"));
		assertEquals("2", valor(juego, BD_PRINCIPAL, "SELECT aciertos FROM TemaTest_Estadisticas WHERE idTemaTest = ?", "5"));
	}

	@Test
	public void haceUnExamenRealEnModoPreguntaYLoAbreEnModoExamen() {
		Activity principal = arrancarApp();
		// Exam 1 is stored with two questions and state 0. The questions point to it through
		// examenReal = 1.
		ejecutar(principal, BD_PRINCIPAL, "INSERT INTO ExamenesReales (idExamen, examenReal, numeroPreguntas, estado, activo)"
				+ " VALUES (?, ?, 2, 0, 1)", 1, "Exam 2023");
		String[][] preguntas = {
				{"Which is the longest river in Africa?", "Nile", "Congo", "Niger", "Zambezi"},
				{"How many sides has a hexagon?", "6", "5", "7", "8"}};
		for (int i = 0; i < preguntas.length; i++) {
			String[] p = preguntas[i];
			// The right answer is stored second, in respuestaB, and also in respuesta.
			// pulsarRespuesta picks options by text, so their positions do not matter.
			ejecutar(principal, BD_PREGUNTAS, "INSERT INTO Preguntas (idPregunta, pregunta, respuestaA, respuestaB, respuestaC, respuestaD,"
					+ " respuesta, test, tema, temaTest, examenReal, imagen, pregunta2, explicacion, imagen2)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, 0, 0, 0, 1, '', '', '', '')", 91 + i, p[0], p[2], p[1], p[3], p[4], p[1]);
		}

		EligeTipoTestActivity tipoTest = pulsarYAbrir(principal, R.id.buttonTests);
		// The real-exams row is not shown in the test-type list.
		assertFalse(textosDeLaLista(tipoTest).contains("Real exams"));
		// contieneExamenes=false oculta el botón; se abre la pantalla como lo haría el botón
		tipoTest.onBotonClick(new Boton(tipoTest.getString(R.string.examenes_reales), "imagen_boton_examenes_oficiales", "icono_test"));
		idle();
		// The exams screen is opened from the intent the handler started.
		Activity examenes = abrir(esperarSiguiente(tipoTest));
		Intent intentModo = pulsarFilaIntent(examenes, "Exam 2023", R.id.LinearLayout01a);
		// seccion 3 is the section value passed for real exams.
		assertEquals(3, intentModo.getSerializableExtra("seccion"));
		// The mode selector is built from that intent by hand, so its controller can be taken
		// through the lifecycle later.
		ActivityController<EligeModoActivity> modo = Robolectric.buildActivity(EligeModoActivity.class, intentModo).setup();

		PreguntaActivity pregunta = pulsarYAbrir(modo.get(), R.id.buttonModoPreguntaRespuesta);
		pregunta.findViewById(R.id.botonAccion).performClick();
		idle();
		for (int i = 1; i <= 2; i++) {
			String enunciado = ((Button) pregunta.findViewById(R.id.buttonPregunta)).getText().toString();
			// The right answer is chosen from the question text, since the order of the two
			// questions is not fixed.
			String correcta = enunciado.contains("river") ? "Nile" : "6";
			pulsarRespuesta(pregunta, correcta);
			String siguiente = (i + 1) + "/2";
			esperarHasta(() -> pregunta.examen.isTerminado() || pregunta.textViewNumeroPregunta.getText().toString().contains(siguiente));
		}
		assertTrue(pregunta.examen.isTerminado());
		// Both right answers set exam 1 to state 2 and store 2 right answers.
		assertEquals("2", valor(pregunta, BD_PRINCIPAL, "SELECT estado FROM ExamenesReales WHERE idExamen = ?", "1"));
		assertEquals("2", valor(pregunta, BD_PRINCIPAL, "SELECT aciertos FROM ExamenesReales_Estadisticas WHERE idExamen = ?", "1"));

		// De vuelta en el selector de modo, el modo examen
		modo.pause().stop().restart().start().resume();
		Activity listado = pulsarYAbrir(modo.get(), R.id.buttonModoExamen);
		assertTrue(listado instanceof SimularExamenListadoActivity);
		String lista = textosDeLaLista(listado);
		// The list text is also the failure message, so a failed check shows what the list held.
		assertTrue(lista, lista.contains(preguntas[0][0]) && lista.contains(preguntas[1][0]));
	}

	/**
	 * Pulsa el botón de la opción cuyo texto es la respuesta dada.
	 */
	private void pulsarRespuesta(Activity activity, String respuesta) {
		// Each option pairs its clickable button with the TextView that shows its text.
		int[][] opciones = {{R.id.buttonA, R.id.textButtonA}, {R.id.buttonB, R.id.textButtonB},
				{R.id.buttonC, R.id.textButtonC}, {R.id.buttonD, R.id.textButtonD}};
		for (int[] opcion : opciones) {
			// Non-breaking spaces become plain spaces and the text is trimmed before it is
			// compared with the expected answer.
			if (((TextView) activity.findViewById(opcion[1])).getText().toString().replace('\u00a0', ' ').trim().equals(respuesta)) {
				activity.findViewById(opcion[0]).performClick();
				idle();
				return;
			}
		}
		// When no option matches, the error lists every visible text on the screen.
		throw new AssertionError("Ninguna opción dice " + respuesta + ":\n" + textosVisibles(activity.getWindow().getDecorView()));
	}

	/**
	 * Coloca cada letra de la palabra de la pista en su casilla, arrastrándola con el dedo.
	 */
	private void completarPalabra(TypingActivity juego) {
		String palabra = palabraDeLaPista(juego);
		idle();
		List<View> casillas = botonesConImagen(juego.capaContenido, "letra_en_blanco");
		// Blanks are sorted from left to right so that index i matches letter i. Their number must
		// equal the word length.
		casillas.sort(Comparator.comparingInt(View::getLeft));
		assertEquals(palabra.length(), casillas.size());
		for (int i = 0; i < palabra.length(); i++) {
			idle();
			// Only tiles that are not on the row of the blanks are taken, so tiles already placed
			// are skipped. get() fails if no tile with that letter is left.
			View letra = botonesConImagen(juego.capaContenido, "letra_" + palabra.charAt(i)).stream()
					.filter(v -> v.getTop() != casillas.get(0).getTop()).findFirst().get();
			arrastrar(juego, letra, casillas.get(i));
		}
	}

	/**
	 * La palabra que hay que completar, la de la pista que muestra el juego.
	 */
	private String palabraDeLaPista(TypingActivity juego) {
		String pista = ((Button) juego.findViewById(R.id.buttonPalabraOriginal)).getText().toString();
		// The button text is compared with the upper-cased question in topic 4. The row is found
		// only when the button shows the question in capitals.
		String palabra = valor(juego, BD_PREGUNTAS, "SELECT respuesta FROM Preguntas WHERE tema = ? AND UPPER(pregunta) = ?", "4", pista);
		assertNotNull("Sin palabra para la pista " + pista, palabra);
		return palabra;
	}

	/**
	 * Arrastra a cada casilla del resultado, de izquierda a derecha, la ficha de su cifra.
	 */
	private void colocarCifras(Activity juego, String resultado) {
		ViewGroup capa = (ViewGroup) juego.findViewById(R.id.capaContenido);
		idle();
		List<View> casillas = botonesConImagen(capa, "casilla_en_blanco");
		// Blanks are sorted from left to right so that index i matches digit i of the expected
		// result.
		casillas.sort(Comparator.comparingInt(View::getLeft));
		assertEquals(resultado.length(), casillas.size());
		for (int i = 0; i < resultado.length(); i++) {
			idle();
			// Las fichas están en la fila de debajo de las casillas; las cifras de la operación, encima
			View ficha = botonesConImagen(capa, "numero_" + resultado.charAt(i)).stream()
					.filter(v -> v.getTop() > casillas.get(0).getTop()).findFirst().get();
			arrastrar(juego, ficha, casillas.get(i));
		}
	}

	/**
	 * Pulsa en el centro de la vista origen, la lleva al centro de la destino y la suelta. Tras
	 * soltar no se deja correr el hilo principal, para ver la pantalla tal como queda al soltar
	 * (el fin de nivel, antes de que el juego se cierre solo).
	 */
	private void arrastrar(Activity activity, View origen, View destino) {
		int[] desde = centro(origen);
		int[] hasta = centro(destino);
		// One down time covers the whole gesture.
		long inicio = SystemClock.uptimeMillis();
		tocar(activity, inicio, MotionEvent.ACTION_DOWN, desde);
		tocar(activity, inicio, MotionEvent.ACTION_MOVE, hasta);
		// La ficha se coloca donde la deja el dedo antes de soltarla
		idle();
		tocar(activity, inicio, MotionEvent.ACTION_UP, hasta);
	}

	private void tocar(Activity activity, long inicio, int accion, int[] punto) {
		// The event time is the current uptime. The coordinates are in window space, matching what
		// centro returns for dispatch to the activity.
		MotionEvent evento = MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), accion, punto[0], punto[1], 0);
		activity.dispatchTouchEvent(evento);
		// The event is returned to the pool after dispatch and must not be used again.
		evento.recycle();
	}

	private int[] centro(View vista) {
		int[] posicion = new int[2];
		vista.getLocationInWindow(posicion);
		// Window position plus half the size. For example, a view at (100, 200) that is 60 × 40
		// has its centre at (130, 220).
		return new int[] {posicion[0] + vista.getWidth() / 2, posicion[1] + vista.getHeight() / 2};
	}

	private List<View> botonesConImagen(ViewGroup capa, String imagen) {
		// Turns the drawable name into its resource id at run time, so tiles can be looked up by
		// names built from letters or digits.
		int id = capa.getResources().getIdentifier(imagen, "drawable", capa.getContext().getPackageName());
		List<View> botones = new ArrayList<View>();
		for (int i = 0; i < capa.getChildCount(); i++) {
			View hijo = capa.getChildAt(i);
			// Only direct children of the layer are checked, and only visible Buttons.
			if (hijo instanceof Button && hijo.getVisibility() == View.VISIBLE && esImagen(hijo.getBackground(), id)) {
				botones.add(hijo);
			}
		}
		return botones;
	}

	private boolean muestraImagen(ViewGroup capa, int id) {
		for (int i = 0; i < capa.getChildCount(); i++) {
			if (capa.getChildAt(i) instanceof ImageView && esImagen(((ImageView) capa.getChildAt(i)).getDrawable(), id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Robolectric's shadow records which resource id the drawable was inflated from. A null
	 * drawable never matches.
	 */
	private boolean esImagen(Drawable imagen, int id) {
		return imagen != null && shadowOf(imagen).getCreatedFromResId() == id;
	}

	/**
	 * Pulsa, en la fila de la lista que muestra el texto, la vista indicada y abre la pantalla que lanza.
	 */
	private <T extends Activity> T pulsarFila(Activity activity, String texto, int idVista) {
		return abrir(pulsarFilaIntent(activity, texto, idVista));
	}

	private Intent pulsarFilaIntent(Activity activity, String texto, int idVista) {
		ListView lista = (ListView) activity.findViewById(android.R.id.list);
		ListAdapter adaptador = lista.getAdapter();
		for (int i = 0; i < adaptador.getCount(); i++) {
			// Each row is built fresh with getView(i, null, lista), and the click goes to the view
			// in that new row.
			View fila = adaptador.getView(i, null, lista);
			if (textosVisibles(fila).contains(texto)) {
				fila.findViewById(idVista).performClick();
				idle();
				// Returns the next intent the screen started, without opening it.
				return esperarSiguiente(activity);
			}
		}
		throw new AssertionError("Ninguna fila muestra " + texto + ":\n" + textosDeLaLista(activity));
	}

	/**
	 * Los textos de todas las filas de la lista de la pantalla.
	 */
	private String textosDeLaLista(Activity activity) {
		ListView lista = (ListView) activity.findViewById(android.R.id.list);
		StringBuilder textos = new StringBuilder();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter and their texts are joined with no separator,
			// which is enough for contains checks.
			textos.append(textosVisibles(lista.getAdapter().getView(i, null, lista)));
		}
		return textos.toString();
	}

	/**
	 * Deja correr el hilo principal y el reloj (los juegos pasan de pregunta tras una espera en
	 * otro hilo y una animación) hasta que se cumple la condición; como mucho 30 s.
	 */
	private void esperarHasta(BooleanSupplier condicion) {
		// The limit uses real time. The looper clock moves forward 50 ms on each pass, and the
		// short sleep gives the game's background thread time to run.
		long limite = System.currentTimeMillis() + 30000;
		while (!condicion.getAsBoolean()) {
			assertTrue("No se cumple la condición a tiempo", System.currentTimeMillis() < limite);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Sets the interrupt flag again so the interruption is not lost.
				Thread.currentThread().interrupt();
			}
		}
	}

	private void ejecutar(Activity activity, String fichero, String sql, Object... argumentos) {
		// The try block closes AccesoBD after the statement. Arguments are bound, not pasted into
		// the SQL.
		try (AccesoBD accesoBD = new AccesoBD(activity, "", fichero)) {
			accesoBD.getWritableDatabase().execSQL(sql, argumentos);
		}
	}

	private View cabecera(Activity modo) {
		ListView lista = (ListView) modo.findViewById(android.R.id.list);
		// Row 0 of the list is the header that holds the mode buttons.
		return lista.getAdapter().getView(0, null, lista);
	}

	/**
	 * El primer valor que da la consulta en la base de datos de la app, o null.
	 */
	private String valor(Activity activity, String fichero, String sql, String... argumentos) {
		try (AccesoBD accesoBD = new AccesoBD(activity, "", fichero);
				Cursor cursor = accesoBD.getReadableDatabase().rawQuery(sql, argumentos)) {
			// Reads the first column of the first row as text, or returns null when the query
			// finds nothing.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	private void idle() {
		// Runs only the tasks already due on the main looper, without moving its clock forward as
		// esperarHasta does.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
