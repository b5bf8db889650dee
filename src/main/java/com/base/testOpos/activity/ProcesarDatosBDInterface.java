package com.base.testOpos.activity;

/**
 * Lo que cada aplicación hace con sus propios datos cuando se actualizan las bases de datos.
 */
public interface ProcesarDatosBDInterface {

	/**
	 * Tras copiar las bases de datos nuevas y devolverles el progreso del usuario.
	 */
	void procesarDatos();

	/**
	 * Antes de sobrescribir las bases de datos, para guardar lo que haya que conservar.
	 */
	void obtenerDatos();
}
