package com.base.testOpos.activity;

/**
 * Lo que toda pantalla base ofrece: el diálogo de carga y el tamaño y la orientación de la
 * pantalla.
 */
public interface InterfaceBaseApp {

	/** Muestra el diálogo de carga */
	void lanzarCargando();

	/** Cierra el diálogo de carga si está visible */
	void pararCargando();

	/**
	 * Screen size in pixels. MyActivity refreshes it on each configuration change.
	 */
	int getAnchoPantalla();

	int getAltoPantalla();

	boolean isOrientationPortrait();
}
