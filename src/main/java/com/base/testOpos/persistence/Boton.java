package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Botón del menú de tipos de test: texto, imagen de fondo e icono pequeño.
 */
public class Boton implements Serializable {

	/**
	 * Fixed so serialized copies stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String nombre;
	private String drawable_imagen;
	private String drawable_imagen_mini;

	/**
	 * The three values are set only here; the class has no setters.
	 */
	public Boton(String nombre, String drawable_imagen, String drawable_imagen_mini) {
		this.nombre = nombre;
		this.drawable_imagen = drawable_imagen;
		this.drawable_imagen_mini = drawable_imagen_mini;
	}

	public String getNombre() {
		return nombre;
	}

	public String getDrawable_imagen() {
		return drawable_imagen;
	}

	public String getDrawable_imagen_mini() {
		return drawable_imagen_mini;
	}
}
