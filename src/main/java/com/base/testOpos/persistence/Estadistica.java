package com.base.testOpos.persistence;

import android.content.Context;

import com.base.testOpos.R;
import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;

/**
 * Resultado de una vez que se hizo un test, un test de un tema o un examen real.
 */
public class Estadistica implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int idRelacion;
	private int aciertos;
	private int fallos;
	private String fecha = "";
	/**
	 * Same comma-separated format that Examen.getIdsPreguntasFalladas produces, e.g. "3,7,12".
	 */
	private String preguntasFalladas = "";		// ids separados por comas
	private String nombreTest = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdRelacion() {
		return idRelacion;
	}

	public void setIdRelacion(int idRelacion) {
		this.idRelacion = idRelacion;
	}

	public int getAciertos() {
		return aciertos;
	}

	public void setAciertos(int aciertos) {
		this.aciertos = aciertos;
	}

	public int getFallos() {
		return fallos;
	}

	public void setFallos(int fallos) {
		this.fallos = fallos;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getPreguntasFalladas() {
		return preguntasFalladas;
	}

	public void setPreguntasFalladas(String preguntasFalladas) {
		this.preguntasFalladas = preguntasFalladas;
	}

	public String getNombreTest() {
		return nombreTest;
	}

	public void setNombreTest(String nombreTest) {
		this.nombreTest = nombreTest;
	}

	/**
	 * Aciertos y fallos en HTML, por ejemplo "Correct answers: <b>15</b>, Wrong answers: <b>5</b>".
	 */
	public String getResultado(Context context) {
		// Returns HTML markup, not plain text, so it needs an HTML-aware display to show the bold
		// numbers.
		return context.getString(R.string.PreguntasAcertadas) + ": <b>" + aciertos + "</b>, "
				+ context.getString(R.string.PreguntasFalladas) + ": <b>" + fallos + "</b>";
	}

	/**
	 * El resultado seguido de la fecha entre paréntesis.
	 */
	public String getResultadoConFecha(Context context) {
		return getResultado(context) + " (" + fecha + ")";
	}

	/**
	 * Usa el mismo mínimo de aciertos que el Examen de un test con ese número de preguntas, para
	 * que el listado diga lo mismo que el panel final de la partida.
	 */
	public boolean isAprobado(int numeroPreguntas, ParametrosApp parametrosApp) {
		// The texts are not used for the check. The constructor first applies the app's default
		// question count, and the next line replaces it.
		Examen examen = new Examen("", "", parametrosApp);
		examen.setNumeroPreguntas(numeroPreguntas);
		// For example, 20 questions need (20+1)/2 = 10 correct answers, so 10 passes and 9 fails.
		return aciertos >= examen.getNumeroPreguntasAacertarParaAprobar();
	}
}
