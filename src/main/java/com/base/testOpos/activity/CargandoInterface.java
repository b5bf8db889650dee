package com.base.testOpos.activity;

import android.app.Activity;

/**
 * Pantalla de carga inicial, vista desde la tarea que actualiza la aplicación.
 */
public interface CargandoInterface {

	/**
	 * The screen as an Activity, for the task that updates the app.
	 */
	Activity getActivity();
}
