package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Respuesta dada por mala, tal como se guarda en su tabla.
 */
public class RespuestaIncorrecta implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The class has no setters; these fields can only be read from outside.
	 */
	private int id;
	private String respuesta;

	public int getId() {
		return id;
	}

	public String getRespuesta() {
		return respuesta;
	}
}
