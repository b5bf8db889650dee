package com.base.testOpos.util;

import android.content.Context;

/**
 * Paso por el que se leen los textos guardados en la base de datos. Los datos se guardan tal
 * cual, así que el texto se devuelve sin cambios.
 */
public class Grafics {

	public Grafics(Context context) {
	}

	public String get(String texto) {
		// Returns the same reference it receives; null comes back as null.
		return texto;
	}
}
