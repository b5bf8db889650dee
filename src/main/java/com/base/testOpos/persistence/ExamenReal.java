/*
 * Serializable record for one past official exam: its id, its name text, question count, status
 * and active flag. Plain setters fill it and getters read it. Only the active flag is translated,
 * from a boolean to 1 or 0 when it is read.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Examen oficial de convocatorias pasadas.
 */
public class ExamenReal implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idExamen;
	private String examenReal;
	private int numeroPreguntas;
	private int estado;
	/**
	 * Starts false, so an instance never given setActivo reports 0 from getActivo.
	 */
	private boolean activo;

	public int getIdExamen() {
		return idExamen;
	}

	public void setIdExamen(int idExamen) {
		this.idExamen = idExamen;
	}

	public String getExamenReal() {
		return examenReal;
	}

	public void setExamenReal(String examenReal) {
		this.examenReal = examenReal;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	/**
	 * Devuelve 1 si está activo y 0 si no, para poder concatenarlo en las sentencias SQL.
	 */
	public int getActivo() {
		return activo ? 1 : 0;
	}

	public void setActivo(boolean activo) {
		this.activo = activo;
	}
}
