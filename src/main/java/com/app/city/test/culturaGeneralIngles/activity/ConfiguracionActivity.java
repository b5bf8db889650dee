/*
 * Plugs this app into MyConfiguracionActivity; the base onCreate receives the Bundle and this
 * app's UtilParametrosApp instance and does the rest.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyConfiguracionActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class ConfiguracionActivity extends MyConfiguracionActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia());
	}
}
