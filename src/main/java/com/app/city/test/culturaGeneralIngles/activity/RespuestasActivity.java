/*
 * Plugs this app into MyRespuestasActivity; the base onCreate receives the Bundle and this app's
 * UtilParametrosApp instance and does the rest.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyRespuestasActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class RespuestasActivity extends MyRespuestasActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia());
	}
}
