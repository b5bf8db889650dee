package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Tipo de ejercicio de las aplicaciones de ortografía.
 */
public class TipoEjercicio implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No setters exist; both fields can only be read through the getters.
	 */
	private int idTipoEjercicio;
	private String tipoEjercicio;

	public int getIdTipoEjercicio() {
		return idTipoEjercicio;
	}

	public String getTipoEjercicio() {
		return tipoEjercicio;
	}
}
