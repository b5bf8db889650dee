package com.base.testOpos.activity;

import android.app.Activity;

import com.base.testOpos.persistence.Examen;

import java.io.Serializable;
import java.util.Map;

/**
 * Pantalla de test que usa MyInterstitialBase: al terminar, tras el intersticial, se abre la
 * pantalla de respuestas con su examen.
 */
public interface InterfaceInterstitialBase {

	void lanzarCargando();

	boolean getTestTerminado();

	Examen getExamen();

	/**
	 * Same signature as MyActivity's cargarActivity with extras. Each extra is put into the Intent
	 * as Serializable.
	 */
	void cargarActivity(Activity activity, Class<?> myClass, Map<String, Serializable> extras, String txtCargando);
}
