/*
 * Plugs this app into MyEligeTipoTestActivity, passing this app's parameters and nine class
 * arguments by position; the fifth is null, so no class of this app fills that slot.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeTipoTestActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class EligeTipoTestActivity extends MyEligeTipoTestActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), EligeTestActivity.class, EligeTemaActivity.class,
				EligeExamenRealActivity.class, EligeTemaSimularExamenActivity.class, null, CargarInterstitialActivity.class,
				PreguntaActivity.class, SimularExamenListadoActivity.class, VersionSinPublicidadActivity.class);
	}
}
