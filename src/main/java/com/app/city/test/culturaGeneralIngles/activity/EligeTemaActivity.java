/*
 * Plugs this app into MyEligeTemaActivity with this app's parameters and EligeTestPorTemaActivity
 * as the one screen class the base receives.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTemaActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class EligeTemaActivity extends MyEligeTemaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), EligeTestPorTemaActivity.class);
	}
}
