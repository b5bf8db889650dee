package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Par clave-valor de la tabla de configuración; el valor es null si la clave no existe.
 */
public class Configuracion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clave;
	private String valor;

	/**
	 * Leaves both clave and valor null until they are set.
	 */
	public Configuracion() {
	}

	public Configuracion(String clave, String valor) {
		this.clave = clave;
		this.valor = valor;
	}

	public String getClave() {
		return clave;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
