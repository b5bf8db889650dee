/*
 * Plugs this app into MyCargarInterstitialActivity, whose onCreate does all the work given only
 * the Bundle and the UtilParametrosApp instance.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyCargarInterstitialActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class CargarInterstitialActivity extends MyCargarInterstitialActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia());
	}
}
