/*
 * Plugs this app into MyEligeExamenRealActivity with its parameters, a null third argument so no
 * class of this app fills that slot, and EligeModoActivity.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeExamenRealActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class EligeExamenRealActivity extends MyEligeExamenRealActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), null, EligeModoActivity.class);
	}
}
