/*
 * Serializable record for one exercise within an orthography exercise type. It holds ids for
 * itself and its type, the exercise number, status, question count and an active flag. The flag is
 * kept as a boolean but read back as 1 or 0, so callers always get a numeric value.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Ejercicio de un tipo de ejercicio de ortografía.
 */
public class Ejercicio implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idEjercicio;
	private int idTipoEjercicio;
	private int ejercicio;
	private int estado;
	private int numeroPreguntas;
	private boolean activo;

	public int getIdEjercicio() {
		return idEjercicio;
	}

	public void setIdEjercicio(int idEjercicio) {
		this.idEjercicio = idEjercicio;
	}

	public int getIdTipoEjercicio() {
		return idTipoEjercicio;
	}

	public void setIdTipoEjercicio(int idTipoEjercicio) {
		this.idTipoEjercicio = idTipoEjercicio;
	}

	public int getEjercicio() {
		return ejercicio;
	}

	public void setEjercicio(int ejercicio) {
		this.ejercicio = ejercicio;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}

	/**
	 * Devuelve 1 si está activo y 0 si no, para poder concatenarlo en las sentencias SQL.
	 */
	public int getActivo() {
		// A new instance has activo false, so it yields 0 until setActivo(true) is called; after
		// that it yields 1.
		return activo ? 1 : 0;
	}

	public void setActivo(boolean activo) {
		this.activo = activo;
	}
}
