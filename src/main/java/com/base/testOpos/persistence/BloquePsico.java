/*
 * Read-only holder for one block of topics in the psychotechnical apps: an id, the block's name
 * and a folder name, exposed only through getters.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Bloque de temas de las aplicaciones psicotécnicas.
 */
public class BloquePsico implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idBloque;
	private String bloque;
	private String carpeta;

	public int getIdBloque() {
		return idBloque;
	}

	public String getBloque() {
		return bloque;
	}

	public String getCarpeta() {
		return carpeta;
	}
}
