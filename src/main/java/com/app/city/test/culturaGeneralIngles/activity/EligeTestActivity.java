/*
 * Plugs this app into MyEligeTestActivity, giving the base onCreate this app's parameters and
 * EligeModoEstadisticaActivity as its only screen class.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTestActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class EligeTestActivity extends MyEligeTestActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), EligeModoEstadisticaActivity.class);
	}
}
