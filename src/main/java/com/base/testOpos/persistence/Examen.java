package com.base.testOpos.persistence;

import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Estado de una partida: la pregunta en la que se está (empieza en 0 y la primera es la 1), los
 * aciertos, fallos y respuestas dadas, el tiempo y la nota. Viaja entre pantallas en el Intent.
 */
public class Examen implements Serializable {

	/**
	 * Fixed so an Examen passed in an Intent keeps deserializing while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String textoAprobado;
	private String textoSuspendido;
	private ParametrosApp parametrosApp;

	private int numeroPreguntaActual;
	private int numeroPreguntas;
	private int numeroPreguntasAacertarParaAprobar;
	private int preguntasAcertadas;
	private int preguntasFalladas;
	private int segundosTranscurridos;
	private boolean terminado;
	private Double nota;		// null mientras no se ha corregido el examen
	// Respuesta dada a cada pregunta, por idPregunta; "" si se dejó en blanco
	private Map<Integer, String> respuestas = new LinkedHashMap<Integer, String>();
	private List<Integer> idsPreguntasFalladas = new ArrayList<Integer>();
	private List<Respuesta> listaSolucionesRespuesta = new ArrayList<Respuesta>();

	/**
	 * Hasta que se llame a setNumeroPreguntas el examen tiene las preguntas de un test de la
	 * aplicación.
	 */
	public Examen(String textoAprobado, String textoSuspendido, ParametrosApp parametrosApp) {
		this.textoAprobado = textoAprobado;
		this.textoSuspendido = textoSuspendido;
		this.parametrosApp = parametrosApp;
		// Also resets the pass mark, so a custom pass mark must be set after this call.
		setNumeroPreguntas(parametrosApp.getNumeroPreguntasPorTest());
	}

	public int getNumeroPreguntaActual() {
		return numeroPreguntaActual;
	}

	public void aumentarNumeroPregunta() {
		numeroPreguntaActual++;
	}

	public void disminuirNumeroPregunta() {
		numeroPreguntaActual--;
	}

	/**
	 * Cierto mientras la pregunta actual esté dentro del examen.
	 */
	public boolean haySiguientePregunta() {
		// The counter starts at 0 and the first question is 1, so with 10 questions this stays
		// true through question 10.
		return numeroPreguntaActual <= numeroPreguntas;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	/**
	 * Fija también el mínimo de aciertos para aprobar en la mitad de las preguntas (redondeando
	 * hacia arriba).
	 */
	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
		// Integer division rounds up for odd counts: 10 gives 5, 11 gives 6. This overwrites any
		// value set with setNumeroPreguntasAacertarParaAprobar.
		this.numeroPreguntasAacertarParaAprobar = (numeroPreguntas + 1) / 2;
	}

	public int getNumeroPreguntasAacertarParaAprobar() {
		return numeroPreguntasAacertarParaAprobar;
	}

	/**
	 * Call this after setNumeroPreguntas, which otherwise resets it.
	 */
	public void setNumeroPreguntasAacertarParaAprobar(int numeroPreguntasAacertarParaAprobar) {
		this.numeroPreguntasAacertarParaAprobar = numeroPreguntasAacertarParaAprobar;
	}

	/**
	 * Fallos con los que ya no se puede llegar a los aciertos para aprobar.
	 */
	public int getNumeroPreguntasAfallarParaSuspender() {
		// For example, 10 questions with 5 needed to pass gives 10 - 5 + 1 = 6 failures.
		return numeroPreguntas - numeroPreguntasAacertarParaAprobar + 1;
	}

	public int getPreguntasAcertadas() {
		return preguntasAcertadas;
	}

	public void setPreguntasAcertadas(int preguntasAcertadas) {
		this.preguntasAcertadas = preguntasAcertadas;
	}

	public void addPreguntaAcertada() {
		preguntasAcertadas++;
	}

	public int getPreguntasFalladas() {
		return preguntasFalladas;
	}

	public void setPreguntasFalladas(int preguntasFalladas) {
		this.preguntasFalladas = preguntasFalladas;
	}

	public void addPreguntaFallada() {
		preguntasFalladas++;
	}

	/**
	 * Las preguntas que no se acertaron ni se fallaron.
	 */
	public int getPreguntasEnBlanco() {
		// Derived from the counters, not from the answers map, so it is only right if the counters
		// match the questions answered.
		return numeroPreguntas - preguntasAcertadas - preguntasFalladas;
	}

	/**
	 * Cada pregunta fallada se apunta una sola vez, aunque se corrija el examen de nuevo.
	 */
	public void addIdPreguntaFallada(int idPregunta) {
		// Integer ids are compared by value; the list keeps the order in which failures were first
		// recorded.
		if (!idsPreguntasFalladas.contains(idPregunta)) {
			idsPreguntasFalladas.add(idPregunta);
		}
	}

	public boolean isFallo(int idPregunta) {
		return idsPreguntasFalladas.contains(idPregunta);
	}

	/**
	 * Los ids de las preguntas falladas separados por comas, p. ej. "3,7,12"; "" si no hay.
	 */
	public String getIdsPreguntasFalladas() {
		StringBuilder ids = new StringBuilder();
		for (Integer idPregunta : idsPreguntasFalladas) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(idPregunta);
		}
		return ids.toString();
	}

	/**
	 * Guarda la respuesta dada a una pregunta. En modo pregunta (sobrescribir false) cuenta la
	 * primera respuesta, aunque luego se vuelva a intentar; en el listado (sobrescribir true) se
	 * puede cambiar, y una respuesta null deja la pregunta sin contestar.
	 */
	public void setRespuesta(int idPregunta, String respuesta, boolean sobrescribir) {
		if (sobrescribir) {
			if (respuesta == null) {
				respuestas.remove(idPregunta);
			} else {
				respuestas.put(idPregunta, respuesta);
			}
		} else if (!respuestas.containsKey(idPregunta)) {
			// Stores the first answer even when it is null.
			respuestas.put(idPregunta, respuesta);
		}
	}

	/**
	 * La respuesta dada a la pregunta: "" si se dejó en blanco y "null" si no se contestó.
	 */
	public String getRespuesta(int idPregunta) {
		// String.valueOf of a missing entry gives the text "null", not a null reference.
		return String.valueOf(respuestas.get(idPregunta));
	}

	public List<String> getRespuestas() {
		return new ArrayList<String>(respuestas.values());
	}

	public boolean isPreguntaContestada(int idPregunta) {
		return respuestas.containsKey(idPregunta);
	}

	public boolean isRespuestaMarcada(int idPregunta, String respuesta) {
		// The argument must not be null, because equals is called on it.
		return respuesta.equals(respuestas.get(idPregunta));
	}

	public List<Respuesta> getListaSolucionesRespuesta() {
		return listaSolucionesRespuesta;
	}

	public void setListaSolucionesRespuesta(List<Respuesta> listaSolucionesRespuesta) {
		this.listaSolucionesRespuesta = listaSolucionesRespuesta;
	}

	/**
	 * La nota en puntos: un punto por acierto, menos lo que resten los fallos.
	 */
	public void setNota(double nota) {
		this.nota = nota;
	}

	/**
	 * La nota sobre 100 con dos decimales como mucho. Si no se ha corregido (los juegos), cuenta
	 * sólo los aciertos.
	 */
	public String getNotaFormateada() {
		// Unboxes only when nota has been set; otherwise the correct-answer count is used as the
		// points.
		double puntos = nota != null ? nota : preguntasAcertadas;
		// For example, 2 points out of 3 questions gives "66.67". The decimal separator follows
		// the default locale, and 0 questions gives a non-numeric result rather than an exception.
		return new DecimalFormat("0.##").format(puntos * 100 / numeroPreguntas);
	}

	public boolean isAprobado() {
		// Uses the correct-answer count, not nota, so the penalty for wrong answers does not
		// affect passing.
		return preguntasAcertadas >= numeroPreguntasAacertarParaAprobar;
	}

	public boolean isTerminado() {
		return terminado;
	}

	public void setTerminado(boolean terminado) {
		this.terminado = terminado;
	}

	public int getSegundosTranscurridos() {
		return segundosTranscurridos;
	}

	public void setSegundosTranscurridos(int segundosTranscurridos) {
		this.segundosTranscurridos = segundosTranscurridos;
	}
}
