/*
 * Plugs this app into MyEligeTemaSimularExamenActivity: its parameters, a null where no class of
 * this app is given, then CargarInterstitialActivity, PreguntaActivity and
 * SimularExamenListadoActivity, matched by position.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTemaSimularExamenActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class EligeTemaSimularExamenActivity extends MyEligeTemaSimularExamenActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), null, CargarInterstitialActivity.class,
				PreguntaActivity.class, SimularExamenListadoActivity.class);
	}
}
