/*
 * Carries an answered question for the answer review: its two texts, two images, the options, the
 * correct and the user's answers, an explanation and an outcome code. The two helper methods read
 * respuestasPosibles directly. One finds image options by their "imagen_" marker, and the other
 * blanks the correct and chosen options in place. setRespuestasPosibles must therefore be called
 * before either helper, or both throw NullPointerException.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Pregunta ya contestada, tal como se muestra en la revisión de respuestas.
 */
public class Respuesta implements Serializable {

	private static final long serialVersionUID = 1L;

	private String textoPregunta;
	private String textoPregunta2;
	/**
	 * Stored as the given array reference; its order defines the positions that
	 * getOtrasRespuestasPosibles keeps.
	 */
	private String[] respuestasPosibles;
	private String respuesta_correcta;
	private String respuesta_usuario;		// "" si se dejó sin contestar
	private String explicacion;
	private String imagenPregunta;
	private String imagen2Pregunta;
	private int tipo_respuesta;		// 0 acertada, 1 fallada, 2 sin responder

	public String getTextoPregunta() {
		return textoPregunta;
	}

	public void setTextoPregunta(String textoPregunta) {
		this.textoPregunta = textoPregunta;
	}

	public String getTextoPregunta2() {
		return textoPregunta2;
	}

	public void setTextoPregunta2(String textoPregunta2) {
		this.textoPregunta2 = textoPregunta2;
	}

	public String[] getRespuestasPosibles() {
		return respuestasPosibles;
	}

	public void setRespuestasPosibles(String[] respuestasPosibles) {
		this.respuestasPosibles = respuestasPosibles;
	}

	public String getRespuesta_correcta() {
		return respuesta_correcta;
	}

	public void setRespuesta_correcta(String respuesta_correcta) {
		this.respuesta_correcta = respuesta_correcta;
	}

	public String getRespuesta_usuario() {
		return respuesta_usuario;
	}

	public void setRespuesta_usuario(String respuesta_usuario) {
		this.respuesta_usuario = respuesta_usuario;
	}

	public String getExplicacion() {
		return explicacion;
	}

	public void setExplicacion(String explicacion) {
		this.explicacion = explicacion;
	}

	public String getImagenPregunta() {
		return imagenPregunta;
	}

	public void setImagenPregunta(String imagenPregunta) {
		this.imagenPregunta = imagenPregunta;
	}

	public String getImagen2Pregunta() {
		return imagen2Pregunta;
	}

	public void setImagen2Pregunta(String imagen2Pregunta) {
		this.imagen2Pregunta = imagen2Pregunta;
	}

	public int getTipo_respuesta() {
		return tipo_respuesta;
	}

	public void setTipo_respuesta(int tipo_respuesta) {
		this.tipo_respuesta = tipo_respuesta;
	}

	/**
	 * Indica si alguna de las opciones es una imagen (su texto lleva "imagen_").
	 */
	public boolean contieneImagenes() {
		// Returns on the first option whose text contains "imagen_" anywhere, not only at the
		// start. An empty array gives false, and a null element throws NullPointerException.
		for (String opcion : respuestasPosibles) {
			if (opcion.contains("imagen_")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Las opciones en su posición, con null en la correcta y en la que eligió el usuario.
	 */
	public String[] getOtrasRespuestasPosibles(String respuestaCorrecta, String respuestaUsuario) {
		// The result has the same length as the options, so index i still means option i. Example:
		// options {"A","B","C","D"}, correct "B", user "D" gives {"A", null, "C", null}. An
		// unanswered question ("") nulls only the correct option, unless some option text is
		// itself "".
		String[] otras = new String[respuestasPosibles.length];
		for (int i = 0; i < respuestasPosibles.length; i++) {
			// equals is called on the option, so a null argument simply never matches. If two
			// options share the same text, both are nulled.
			if (!respuestasPosibles[i].equals(respuestaCorrecta) && !respuestasPosibles[i].equals(respuestaUsuario)) {
				otras[i] = respuestasPosibles[i];
			}
		}
		return otras;
	}
}
