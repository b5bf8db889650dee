/*
 * Plugs this app into MyEligeTestPorTemaActivity with its parameters and three classes,
 * EligeModoEstadisticaActivity, CargarInterstitialActivity and PreguntaActivity, passed in that
 * positional order.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTestPorTemaActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class EligeTestPorTemaActivity extends MyEligeTestPorTemaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), EligeModoEstadisticaActivity.class, CargarInterstitialActivity.class,
				PreguntaActivity.class);
	}
}
