/*
 * Plugs this app into MyPantallaVersionPCActivity; the base onCreate gets only the Bundle and this
 * app's UtilParametrosApp instance and does everything else.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyPantallaVersionPCActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class PantallaVersionPCActivity extends MyPantallaVersionPCActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia());
	}
}
