package com.base.testOpos.persistence;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reparte una palabra (o el resultado de una operación) en fichas, una por carácter, y añade las
 * fichas de relleno que no forman parte de la solución.
 */
public class BotonesTyping {

	private String palabra;
	private String caracteresRelleno;
	private List<BotonTyping> botonesTyping;
	private List<BotonTyping> botonesTotales;

	/**
	 * @param palabra la solución, carácter a carácter
	 * @param caracteresRelleno caracteres de más que se mezclan con los de la solución; "" si no hay
	 */
	public BotonesTyping(String palabra, String caracteresRelleno) {
		// Both strings must be non-null: crearBotonesTyping reads their lengths.
		this.palabra = palabra;
		this.caracteresRelleno = caracteresRelleno;
	}

	/**
	 * Crea una ficha por carácter de la palabra, en su orden, y después las de relleno. La clave de
	 * cada ficha es su posición.
	 */
	public void crearBotonesTyping() {
		// The lists are rebuilt on every call. The getters return null until this has run once.
		botonesTyping = new ArrayList<BotonTyping>();
		botonesTotales = new ArrayList<BotonTyping>();

		for (int i = 0; i < palabra.length(); i++) {
			// Keys are positions counted across both loops. For "sol" with filler "ab" the keys
			// are "0","1","2" and then "3","4".
			BotonTyping botonTyping = new BotonTyping(String.valueOf(i), formatearCaracter(palabra.substring(i, i + 1)));
			botonesTyping.add(botonTyping);
			botonesTotales.add(botonTyping);
		}
		for (int i = 0; i < caracteresRelleno.length(); i++) {
			botonesTotales.add(new BotonTyping(String.valueOf(palabra.length() + i), formatearCaracter(caracteresRelleno.substring(i, i + 1))));
		}
	}

	/**
	 * El nombre con el que se busca la imagen de un carácter: la coma decimal es "coma_estrecha",
	 * las letras van en minúscula y sin tilde, y un espacio queda en blanco.
	 */
	public String formatearCaracter(String caracter) {
		// The comma is checked before lowercasing and normalizing, and it is the only punctuation
		// that is renamed.
		if (caracter.equals(",")) {
			return OperacionMatematica.CARACTER_COMA_ESTRECHA;
		}
		// NFD splits an accented letter into its base and a combining mark, and \p{M} removes the
		// mark. So "Á" becomes "a" and "ñ" becomes "n".
		return Normalizer.normalize(caracter.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/**
	 * Las fichas de la solución, en el orden de la palabra.
	 */
	public List<BotonTyping> getBotonesTyping() {
		return botonesTyping;
	}

	/**
	 * Las fichas de la solución seguidas de las de relleno, en una lista aparte.
	 */
	public List<BotonTyping> getBotonesTotales() {
		return botonesTotales;
	}

	public int numeroBotonesTotales() {
		// Throws if crearBotonesTyping has not been called.
		return botonesTotales.size();
	}

	/**
	 * Las fichas de la solución que no están en blanco.
	 */
	public int getNumeroLetras() {
		int numeroLetras = 0;
		for (BotonTyping botonTyping : botonesTyping) {
			// A space stays " " after formatting and becomes "" after trim, so it is not counted.
			// For example "la casa" gives 6.
			if (!botonTyping.getNombreImagen().trim().equals("")) {
				numeroLetras++;
			}
		}
		return numeroLetras;
	}
}
