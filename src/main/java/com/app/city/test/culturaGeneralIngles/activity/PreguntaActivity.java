/*
 * Plugs this app into MyPreguntaActivity with this app's parameters and RespuestasActivity, the
 * one screen class the base onCreate receives.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.juegos.MyPreguntaActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class PreguntaActivity extends MyPreguntaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), RespuestasActivity.class);
	}
}
