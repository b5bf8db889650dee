package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Dictado de ortografía; el campo dictado guarda su número.
 */
public class DictadoOrtografia implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idDictado;
	private String dictado;
	private int estado;
	private int numeroPreguntas;
	private boolean activo;

	/**
	 * Plain holder for a table row; the setters check nothing.
	 */
	public int getIdDictado() {
		return idDictado;
	}

	public void setIdDictado(int idDictado) {
		this.idDictado = idDictado;
	}

	public String getDictado() {
		return dictado;
	}

	public void setDictado(String dictado) {
		this.dictado = dictado;
	}

	public int getEstado() {
		return estado;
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
		// Returns an int, not a boolean, so callers get 0 or 1 rather than true or false.
		return activo ? 1 : 0;
	}

	public void setActivo(boolean activo) {
		this.activo = activo;
	}

	/**
	 * Nombre con el que se titula el dictado, por ejemplo "Dictado 3".
	 */
	public String getNombreDictado() {
		// The number is appended as stored; a null dictado gives "Dictado null".
		return "Dictado " + dictado;
	}
}
