package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Posición y tamaño de una zona de la pantalla de los juegos.
 */
public class ParametrosLayout implements Serializable {

	/**
	 * Fixed so serialized copies stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private int posicionY;
	private int ancho;
	private int alto;

	public int getPosicionY() {
		return posicionY;
	}

	public void setPosicionY(int posicionY) {
		this.posicionY = posicionY;
	}

	/**
	 * ancho and alto can be set but have no getters here; only posicionY can be read back.
	 */
	public void setAncho(int ancho) {
		this.ancho = ancho;
	}

	public void setAlto(int alto) {
		this.alto = alto;
	}
}
