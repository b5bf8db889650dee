package com.base.testOpos.activity;

import android.content.Context;

/**
 * Pantalla con tiempo límite, avisada por CronometroImagenes cada segundo y cuando se acaba el
 * tiempo.
 */
public interface CronometroInterface {

	/** Se llama cuando se agota el tiempo */
	void terminar();

	/** Recibe los segundos transcurridos tras cada segundo contado */
	void actualizaSegundosTranscurridos(int segundosTranscurridos);

	/**
	 * Context used to read the configured time when CronometroImagenes is built.
	 */
	Context getMyContext();
}
