/*
 * Plugs this app into MyEligeModoActivity, handing the base onCreate this app's parameters and
 * PreguntaActivity and SimularExamenListadoActivity, matched by position in that order.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeModoActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class EligeModoActivity extends MyEligeModoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), PreguntaActivity.class, SimularExamenListadoActivity.class);
	}
}
