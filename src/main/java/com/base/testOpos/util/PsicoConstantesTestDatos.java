package com.base.testOpos.util;

import com.base.testOpos.persistence.TipoTestPsico;

/**
 * Los tipos de test psicotécnico que se juegan con un juego propio, según su carpeta (columna
 * archivo de la tabla tipoTest).
 */
public class PsicoConstantesTestDatos {

	public static final String CARPETA_COMPLETAR_PALABRA = "completar_palabra";
	public static final String CARPETA_OPERACION_MATEMATICA = "operacion_matematica";

	/**
	 * Constant first in equals, so a null carpeta gives false instead of throwing. A null
	 * tipoTestPsico still throws.
	 */
	public static boolean esModoJuegoCompletarPalabra(TipoTestPsico tipoTestPsico) {
		return CARPETA_COMPLETAR_PALABRA.equals(tipoTestPsico.getCarpeta());
	}

	public static boolean esModoJuegoOperacionMatematica(TipoTestPsico tipoTestPsico) {
		return CARPETA_OPERACION_MATEMATICA.equals(tipoTestPsico.getCarpeta());
	}
}
