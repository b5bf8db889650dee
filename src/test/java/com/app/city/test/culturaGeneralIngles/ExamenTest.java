/*
 * Checks Examen's answer bookkeeping, its counts of right, wrong and blank answers, its score and
 * its pass thresholds, using the parameters from UtilParametrosApp. With those parameters an exam
 * has 20 questions, and the blank count, the last question number and the pass mark all follow
 * from that. It also checks that TestActivityAcciones and Estadistica reach the same pass verdict
 * as Examen.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.base.testOpos.R;
import com.base.testOpos.activity.TestActivityAcciones;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.util.ParametrosApp;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormatSymbols;

/**
 * Las cuentas y la nota de una partida, y cuándo se aprueba.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamenTest {

	@org.junit.Test
	public void cuentaAciertosFallosYblancosYdaLaNota() {
		Context context = RuntimeEnvironment.getApplication();
		Examen examen = new Examen("", "", UtilParametrosApp.getMiInstancia());
		// En modo pregunta cuenta la primera respuesta; en el listado se cambia o se borra
		examen.setRespuesta(1, "Paris", false);
		// With the flag false, a later answer for the same question is ignored, so question 1
		// keeps "Paris".
		examen.setRespuesta(1, "Lyon", false);
		examen.setRespuesta(2, "Asia", true);
		// With the flag true, the answer is replaced, so question 2 ends as "Africa".
		examen.setRespuesta(2, "Africa", true);
		examen.setRespuesta(3, "Tokyo", true);
		// A null answer with the flag true clears the question. getRespuesta then returns the text
		// "null" and the question counts as unanswered.
		examen.setRespuesta(3, null, true);
		examen.setRespuesta(4, "", false);
		assertEquals("Paris", examen.getRespuesta(1));
		assertEquals("Africa", examen.getRespuesta(2));
		assertEquals("null", examen.getRespuesta(3));
		assertFalse(examen.isPreguntaContestada(3));
		assertEquals("", examen.getRespuesta(4));

		// 12 aciertos y 4 fallos de 20; la pregunta 7 se corrige dos veces
		for (int i = 0; i < 12; i++) {
			examen.addPreguntaAcertada();
		}
		// Each failure is counted and its question id is recorded.
		for (int idPregunta : new int[] {7, 3, 9, 11}) {
			examen.addPreguntaFallada();
			examen.addIdPreguntaFallada(idPregunta);
		}
		// Recording id 7 again does not add it twice, so the list stays "7,3,9,11".
		examen.addIdPreguntaFallada(7);
		// Blank answers are the rest of the 20 questions: 20 − 12 − 4 = 4.
		assertEquals(4, examen.getPreguntasEnBlanco());
		assertEquals("7,3,9,11", examen.getIdsPreguntasFalladas());
		assertTrue(examen.isFallo(9));
		assertFalse(examen.isFallo(1));

		// Sin corregir (los juegos) cuentan los aciertos; corregida, cada fallo resta 1/4
		assertEquals("60", examen.getNotaFormateada());
		// The score becomes 12 − 4 × 0.25 = 11 out of 20 questions, which scales to 55 out of 100.
		// Before this call, the score came from the 12 right answers alone: 12 / 20 × 100 = 60.
		examen.setNota(12 - 4 * 0.25);
		assertEquals(context.getString(R.string.PreguntasAcertadas) + ": <b>12</b><br>"
				+ context.getString(R.string.PreguntasFalladas) + ": <b>4</b><br>"
				+ context.getString(R.string.PreguntasEnBlanco) + ": <b>4</b><br>"
				+ context.getString(R.string.Nota) + ": <b>55</b> sobre 100.",
				new TestActivityAcciones(context).getMensajeFinPartida(examen.getPreguntasAcertadas(),
						examen.getPreguntasFalladas(), examen.getPreguntasEnBlanco(), examen.getNotaFormateada(), true));
		// 11.25 out of 20 gives 56.25, shown with the default locale's decimal separator.
		examen.setNota(11.25);
		assertEquals("56" + DecimalFormatSymbols.getInstance().getDecimalSeparator() + "25", examen.getNotaFormateada());

		// La partida sigue hasta la última pregunta, la 20
		while (examen.haySiguientePregunta()) {
			examen.aumentarNumeroPregunta();
		}
		// The loop stops after question 20, leaving the counter one past the last question.
		assertEquals(21, examen.getNumeroPreguntaActual());
	}

	@org.junit.Test
	public void apruebaQuienAciertaLaMitadRedondeandoArriba() {
		ParametrosApp parametrosApp = UtilParametrosApp.getMiInstancia();
		TestActivityAcciones acciones = new TestActivityAcciones(RuntimeEnvironment.getApplication());
		Examen examen = new Examen("", "", parametrosApp);
		// For 20 questions, 10 right answers pass and 11 wrong answers fail: 20 − 10 + 1 = 11.
		assertEquals(10, examen.getNumeroPreguntasAacertarParaAprobar());
		assertEquals(11, examen.getNumeroPreguntasAfallarParaSuspender());
		examen.setPreguntasAcertadas(9);
		assertEquals(R.drawable.ic_resp_incorrecta, acciones.getIconoResultado(examen, parametrosApp));
		examen.setPreguntasAcertadas(10);
		assertEquals(R.drawable.ic_resp_correcta, acciones.getIconoResultado(examen, parametrosApp));

		// Con 21 preguntas hacen falta 11 aciertos, y 11 fallos ya suspenden
		examen.setNumeroPreguntas(21);
		// With 21 questions the pass mark rounds up to 11, so 10 right answers now fail.
		assertEquals(R.drawable.ic_resp_incorrecta, acciones.getIconoResultado(examen, parametrosApp));
		// The failure threshold stays 11, because 21 − 11 + 1 = 11.
		assertEquals(11, examen.getNumeroPreguntasAfallarParaSuspender());

		// El listado de resultados dice lo mismo que el panel final
		Estadistica estadistica = new Estadistica();
		estadistica.setAciertos(10);
		// Estadistica gets the question count as an argument and applies the same rule: 10 passes
		// out of 20 but not out of 21.
		assertTrue(estadistica.isAprobado(20, parametrosApp));
		assertFalse(estadistica.isAprobado(21, parametrosApp));
	}
}
