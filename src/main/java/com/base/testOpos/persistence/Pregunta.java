/*
 * Serializable record for one question row. It holds the prompt and a second prompt, an
 * explanation, four option texts A to D, the correct option's text and optional images for the
 * prompt and each option. It also carries integer fields such as test, tema, examenReal and
 * idTipoTest. Nearly every member is a plain paired accessor. The only derived values come from
 * getRespuestasPosibles, which packs the non-empty options together in order, and
 * getNumeroRespuestas, which counts them.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Pregunta de la tabla Preguntas; respuesta guarda el texto de la opción correcta. Los textos
 * vacíos (pregunta2, explicacion, imágenes) son "", nunca null.
 */
public class Pregunta implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idPregunta;
	/**
	 * Text fields start as "", so a getter returns null only if a setter was given null.
	 */
	private String pregunta = "";
	private String pregunta2 = "";
	private String explicacion = "";
	private String respuestaA = "";
	private String respuestaB = "";
	private String respuestaC = "";
	private String respuestaD = "";
	private String respuesta = "";
	/**
	 * These integer links start at 0 when no setter has filled them.
	 */
	private int test;
	private int tema;
	private int temaTest;
	private int examenReal;
	private String imagen = "";		// varias imágenes separadas por comas forman una galería
	private String imagen2 = "";
	private String imagenA = "";
	private String imagenB = "";
	private String imagenC = "";
	private String imagenD = "";
	private int idSupuestoMemoria;
	private int numFichero;
	private int bloque;
	private int idTipoTest;

	public int getIdPregunta() {
		return idPregunta;
	}

	public void setIdPregunta(int idPregunta) {
		this.idPregunta = idPregunta;
	}

	public String getPregunta() {
		return pregunta;
	}

	public void setPregunta(String pregunta) {
		this.pregunta = pregunta;
	}

	public String getPregunta2() {
		return pregunta2;
	}

	public void setPregunta2(String pregunta2) {
		this.pregunta2 = pregunta2;
	}

	public String getExplicacion() {
		return explicacion;
	}

	public void setExplicacion(String explicacion) {
		this.explicacion = explicacion;
	}

	public String getRespuestaA() {
		return respuestaA;
	}

	public void setRespuestaA(String respuestaA) {
		this.respuestaA = respuestaA;
	}

	public String getRespuestaB() {
		return respuestaB;
	}

	public void setRespuestaB(String respuestaB) {
		this.respuestaB = respuestaB;
	}

	public String getRespuestaC() {
		return respuestaC;
	}

	public void setRespuestaC(String respuestaC) {
		this.respuestaC = respuestaC;
	}

	public String getRespuestaD() {
		return respuestaD;
	}

	public void setRespuestaD(String respuestaD) {
		this.respuestaD = respuestaD;
	}

	public String getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	public int getTest() {
		return test;
	}

	public void setTest(int test) {
		this.test = test;
	}

	public int getTema() {
		return tema;
	}

	public void setTema(int tema) {
		this.tema = tema;
	}

	public int getTemaTest() {
		return temaTest;
	}

	public void setTemaTest(int temaTest) {
		this.temaTest = temaTest;
	}

	public int getExamenReal() {
		return examenReal;
	}

	public void setExamenReal(int examenReal) {
		this.examenReal = examenReal;
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public String getImagen2() {
		return imagen2;
	}

	public void setImagen2(String imagen2) {
		this.imagen2 = imagen2;
	}

	public String getImagenA() {
		return imagenA;
	}

	public void setImagenA(String imagenA) {
		this.imagenA = imagenA;
	}

	public String getImagenB() {
		return imagenB;
	}

	public void setImagenB(String imagenB) {
		this.imagenB = imagenB;
	}

	public String getImagenC() {
		return imagenC;
	}

	public void setImagenC(String imagenC) {
		this.imagenC = imagenC;
	}

	public String getImagenD() {
		return imagenD;
	}

	public void setImagenD(String imagenD) {
		this.imagenD = imagenD;
	}

	public int getIdSupuestoMemoria() {
		return idSupuestoMemoria;
	}

	public void setIdSupuestoMemoria(int idSupuestoMemoria) {
		this.idSupuestoMemoria = idSupuestoMemoria;
	}

	public int getNumFichero() {
		return numFichero;
	}

	public void setNumFichero(int numFichero) {
		this.numFichero = numFichero;
	}

	public int getBloque() {
		return bloque;
	}

	public void setBloque(int bloque) {
		this.bloque = bloque;
	}

	public int getIdTipoTest() {
		return idTipoTest;
	}

	public void setIdTipoTest(int idTipoTest) {
		this.idTipoTest = idTipoTest;
	}

	/**
	 * Las opciones A a D que no están vacías, en su orden; el botón de cada letra muestra la de su
	 * posición.
	 */
	public String[] getRespuestasPosibles() {
		List<String> respuestasPosibles = new ArrayList<String>();
		// Options are tested for null as well as for "", because setters accept null even though
		// the fields start empty. For example, A="x", B="", C="y", D=null gives {"x","y"}, so C's
		// text moves into the second slot.
		for (String opcion : new String[] { respuestaA, respuestaB, respuestaC, respuestaD }) {
			if (opcion != null && !opcion.equals("")) {
				respuestasPosibles.add(opcion);
			}
		}
		// Passing an array of exactly the right size lets toArray fill that array and return it; a
		// question with every option empty gives a zero-length array.
		return respuestasPosibles.toArray(new String[respuestasPosibles.size()]);
	}

	/**
	 * Rebuilds the packed array on every call, so the count always matches the current option
	 * fields; with only A and B filled it returns 2.
	 */
	public int getNumeroRespuestas() {
		return getRespuestasPosibles().length;
	}

	/**
	 * En el juego de completar la palabra, la palabra a escribir es la respuesta correcta.
	 */
	public String getMensajeRespuestaCorrecta() {
		// Returns the same field as getRespuesta, so it is "" on a new instance until setRespuesta
		// fills it.
		return respuesta;
	}

	// Las opciones tal como están en la tabla, para volver a guardarlas.
	public String getRespuestaAoriginal() {
		// Unlike getRespuestasPosibles, these keep each option in its own letter slot, so an empty
		// B still comes back as "" from getRespuestaBoriginal.
		return respuestaA;
	}

	public String getRespuestaBoriginal() {
		return respuestaB;
	}

	public String getRespuestaCoriginal() {
		return respuestaC;
	}

	public String getRespuestaDoriginal() {
		return respuestaD;
	}
}
