package com.base.testOpos.util;

/**
 * Formatos de los textos que se muestran.
 */
public class Formateo {

	/**
	 * El nombre de un jugador en el ranking: sin espacios a los lados y con la primera letra en
	 * mayúscula.
	 */
	public static String ranking(String nombre) {
		// nombre must not be null; blank input gives "". Example: "  ana " becomes "Ana".
		String nombreFormateado = nombre.trim();
		if (nombreFormateado.length() > 0) {
			nombreFormateado = nombreFormateado.substring(0, 1).toUpperCase() + nombreFormateado.substring(1);
		}
		return nombreFormateado;
	}
}
