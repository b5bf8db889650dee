/*
 * One psychotechnic test type of a topic: its name, description and folder, its topic and block
 * ids, a question-id range, a question count, an intResumen value and a state. It has only plain
 * getters and setters. Nothing here relates numeroPreguntas to the size of the range, orders the
 * two ends or limits estado to particular values; every int defaults to 0 and every String to
 * null.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Tipo de test psicotécnico de un tema, con el rango de preguntas que le corresponde.
 */
public class TipoTestPsico implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idTipoTest;
	private String tipoTest;
	private int idTema;
	private int idBloque;
	private String descripcion;
	private String carpeta;
	/**
	 * Both bounds are kept exactly as set. The class does not check that the start is at or below
	 * the end, and it does not compute numeroPreguntas from them.
	 */
	private int idPreguntaInicio;
	private int idPreguntaFinal;
	private int numeroPreguntas;
	private int intResumen;
	private int estado;

	public int getIdTipoTest() {
		return idTipoTest;
	}

	public String getTipoTest() {
		return tipoTest;
	}

	public int getIdTema() {
		return idTema;
	}

	public int getIdBloque() {
		return idBloque;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getCarpeta() {
		return carpeta;
	}

	public int getIdPreguntaInicio() {
		return idPreguntaInicio;
	}

	public int getIdPreguntaFinal() {
		return idPreguntaFinal;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public int getIntResumen() {
		return intResumen;
	}

	public int getEstado() {
		return estado;
	}

	public void setIdTipoTest(int idTipoTest) {
		this.idTipoTest = idTipoTest;
	}

	public void setTipoTest(String tipoTest) {
		this.tipoTest = tipoTest;
	}

	public void setIdTema(int idTema) {
		this.idTema = idTema;
	}

	public void setIdBloque(int idBloque) {
		this.idBloque = idBloque;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setCarpeta(String carpeta) {
		this.carpeta = carpeta;
	}

	public void setIdPreguntaInicio(int idPreguntaInicio) {
		this.idPreguntaInicio = idPreguntaInicio;
	}

	public void setIdPreguntaFinal(int idPreguntaFinal) {
		this.idPreguntaFinal = idPreguntaFinal;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}

	public void setIntResumen(int intResumen) {
		this.intResumen = intResumen;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}
}
