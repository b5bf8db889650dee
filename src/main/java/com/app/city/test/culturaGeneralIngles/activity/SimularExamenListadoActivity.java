/*
 * Plugs this app into MySimularExamenListadoActivity with its parameters and RespuestasActivity,
 * the same class that PreguntaActivity hands to its own base.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.juegos.MySimularExamenListadoActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class SimularExamenListadoActivity extends MySimularExamenListadoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), RespuestasActivity.class);
	}
}
