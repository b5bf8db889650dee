/*
 * Plugs this app into MyOtrasAppsActivity; the base onCreate gets only the Bundle and this app's
 * UtilParametrosApp instance and does the rest.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyOtrasAppsActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class OtrasAppsActivity extends MyOtrasAppsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia());
	}
}
