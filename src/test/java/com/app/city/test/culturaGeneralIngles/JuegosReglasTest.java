package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import com.base.testOpos.persistence.BotonTyping;
import com.base.testOpos.persistence.BotonesTyping;
import com.base.testOpos.persistence.OperacionMatematica;
import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.util.Utilidades;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Las fichas de los juegos de completar la palabra y de operaciones, y cómo se lee una operación.
 */
@RunWith(RobolectricTestRunner.class)
public class JuegosReglasTest {

	/**
	 * Turns each button into "key:image", so the order of keys and images is checked as one list.
	 */
	private static List<String> imagenes(List<BotonTyping> botones) {
		List<String> imagenes = new ArrayList<String>();
		for (BotonTyping boton : botones) {
			imagenes.add(boton.getClave() + ":" + boton.getNombreImagen());
		}
		return imagenes;
	}

	@org.junit.Test
	public void unaPalabraSeRepartenEnFichasYlasDeRellenoVanDetras() {
		// Accents and case are dropped ("Ç" to c, "à" to a). The comma gets its own image and the
		// space stays as " ". The filler letters follow with keys 6 and 7.
		BotonesTyping botones = new BotonesTyping("Çà va,", "zQ");
		botones.crearBotonesTyping();
		assertEquals(Arrays.asList("0:c", "1:a", "2: ", "3:v", "4:a", "5:coma_estrecha"), imagenes(botones.getBotonesTyping()));
		assertEquals(Arrays.asList("0:c", "1:a", "2: ", "3:v", "4:a", "5:coma_estrecha", "6:z", "7:q"), imagenes(botones.getBotonesTotales()));
		// 6 word buttons plus 2 filler letters.
		assertEquals(8, botones.numeroBotonesTotales());
		// El espacio no es una letra que colocar
		assertEquals(5, botones.getNumeroLetras());
	}

	@org.junit.Test
	public void unaOperacionSeLeeYdaSuResultado() {
		OperacionMatematica suma = new OperacionMatematica("12 + 7 + 5", 0, 800, 1200);
		assertEquals("mas", suma.getTextoOperacion());
		assertEquals(Arrays.asList("12", "7", "5"), suma.getTerminosImprimibles());
		// 12 + 7 + 5 = 24.
		assertEquals("24", suma.getResultado());
		assertEquals(1, suma.getNumeroLineasDeCasillasResultados());
		// Resultado corto: seis cifras de relleno
		assertEquals(6, suma.getNumeroCaracteresRelleno());

		// "-" reads as subtraction, ":" as division and "x" as multiplication.
		OperacionMatematica resta = new OperacionMatematica("35-8", 0, 800, 1200);
		assertEquals("menos", resta.getTextoOperacion());
		assertEquals("27", resta.getResultado());
		OperacionMatematica division = new OperacionMatematica("36:4", 0, 800, 1200);
		assertEquals("dividir", division.getTextoOperacion());
		assertEquals("9", division.getResultado());
		// Con un solo dígito abajo, la multiplicación no tiene filas de productos parciales
		OperacionMatematica multiplicacion = new OperacionMatematica("35x4", 0, 800, 1200);
		assertEquals("multiplicar", multiplicacion.getTextoOperacion());
		assertEquals("140", multiplicacion.getResultado());
		assertEquals(1, multiplicacion.getNumeroLineasDeCasillasResultados());
	}

	@org.junit.Test
	public void laMultiplicacionDaUnaFilaPorCifraYlosDecimalesSeRellenan() {
		OperacionMatematica operacion = new OperacionMatematica("12x34", 0, 800, 1200);
		// 12x4, 12x3 desplazado una casilla, y el producto
		assertEquals("48_36x_408", operacion.getResultado());
		assertEquals(3, operacion.getNumeroLineasDeCasillasResultados());
		// The single empty box is the "x" of the shifted row.
		assertEquals(1, operacion.getNumeroCaracteresVacios());
		assertEquals(0, operacion.getNumeroComasDecimales());
		// Las fichas que hay que colocar son las cifras: las 7 de las tres filas
		BotonesTyping botones = new BotonesTyping(operacion.getResultado(), "");
		botones.crearBotonesTyping();
		// The result text has 10 characters. Taking away the 2 row separators and the 1 empty box
		// leaves 10 - 3 + 1 - 1 - 0 = 7 digits.
		assertEquals(7, botones.getNumeroLetras() - operacion.getNumeroLineasDeCasillasResultados() + 1
				- operacion.getNumeroCaracteresVacios() - operacion.getNumeroComasDecimales());

		// Los decimales se escriben con coma, como en el juego en español
		Locale local = Locale.getDefault();
		// Restored in finally, so other tests keep the default locale.
		Locale.setDefault(new Locale("es", "ES"));
		try {
			OperacionMatematica suma = new OperacionMatematica("1.5+2.25", 0, 800, 1200);
			assertEquals("3,75", suma.getResultado());
			// 1.5 gets an empty box, marked "x", to line up with the two decimals of 2.25.
			assertEquals(Arrays.asList("1.5x", "2.25"), suma.getTerminosImprimibles());
			OperacionMatematica producto = new OperacionMatematica("2.5x1.2", 0, 800, 1200);
			// Without the points, 25 × 2 = 50 and 25 × 1 = 25 shifted. The product 3,00 keeps one
			// decimal from each term, and only it carries a comma.
			assertEquals("50_25x_3,00", producto.getResultado());
			assertEquals(1, producto.getNumeroComasDecimales());
		} finally {
			Locale.setDefault(local);
		}
	}

	@org.junit.Test
	public void conElIdiomaDeLaAppLosDecimalesSeEscribenConComaYseRellenan() {
		// La app pone por defecto su idioma, el inglés
		Locale local = Locale.getDefault();
		Locale.setDefault(new Locale("en"));
		try {
			// 3,5 ocupa las dos casillas decimales de los términos
			assertEquals("3,50", new OperacionMatematica("1.25+2.25", 0, 800, 1200).getResultado());
			// El término entero sólo lleva la casilla vacía del decimal
			OperacionMatematica suma = new OperacionMatematica("12+1.5", 0, 800, 1200);
			assertEquals(Arrays.asList("12x", "1.5"), suma.getTerminosImprimibles());
			assertEquals("13,5", suma.getResultado());
			assertEquals("2500", new OperacionMatematica("5000:2", 0, 800, 1200).getResultado());
		} finally {
			Locale.setDefault(local);
		}
	}

	@org.junit.Test
	public void contarUnaCadenaVaciaTermina() throws Exception {
		// The count runs on a daemon thread with a time limit, so a count that never ends fails
		// the test instead of stopping the run.
		FutureTask<Integer> cuenta = new FutureTask<Integer>(() -> Utilidades.contarNumeroOcurrenciasDeUnaCadenaEnOtra("1,5", ""));
		Thread hilo = new Thread(cuenta);
		hilo.setDaemon(true);
		hilo.start();
		// Una coincidencia antes de cada carácter y otra al final
		assertEquals(Integer.valueOf(4), cuenta.get(10, TimeUnit.SECONDS));
	}

	@org.junit.Test
	public void elPersonajeDeLaDerechaSeDesplazaHaciaElCentro() {
		PersonajeJuego personaje = new PersonajeJuego();
		personaje.setOrientacion(PersonajeJuego.ORIENTACION_DERECHA);
		// Pantalla de 800: el personaje mide 160 y está en x 640
		personaje.generarPersonajeJuegoGrande(RuntimeEnvironment.getApplication(), 800, 1200);
		personaje.publicarPersonajeMuyTriste();
		// El desplazamiento de la animación: 240 a la izquierda, hasta la mitad de la pantalla
		Animation traslacion = ((AnimationSet) personaje.getImageView().getAnimation()).getAnimations().get(1);
		// Arguments: the view is 160 × 800 and its parent is 800 × 1200.
		traslacion.initialize(160, 800, 800, 1200);
		traslacion.setStartTime(0);
		Transformation fin = new Transformation();
		// At 1000 ms after the start, this is taken as the end of the move.
		traslacion.getTransformation(1000, fin);
		float[] valores = new float[9];
		fin.getMatrix().getValues(valores);
		// 640 - 400 = 240, where 400 is half of 800.
		assertEquals(-240f, valores[Matrix.MTRANS_X], 0.5f);
	}
}
