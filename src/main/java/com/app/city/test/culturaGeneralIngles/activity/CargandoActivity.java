/*
 * Plugs this app into MyCargandoActivity, whose onCreate receives a fresh UtilProcesarDatosBD
 * built on this activity, the app's UtilParametrosApp instance and PrincipalActivity.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyCargandoActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.app.city.test.culturaGeneralIngles.util.UtilProcesarDatosBD;

public class CargandoActivity extends MyCargandoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new UtilProcesarDatosBD(this), UtilParametrosApp.getMiInstancia(), PrincipalActivity.class);
	}
}
