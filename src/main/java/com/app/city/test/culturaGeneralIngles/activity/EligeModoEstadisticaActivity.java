/*
 * Plugs this app into MyEligeModoEstadisticaActivity; the base onCreate takes this app's
 * parameters and six activity classes by position, so swapping two of them would still compile but
 * hand over the wrong screen.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyEligeModoEstadisticaActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class EligeModoEstadisticaActivity extends MyEligeModoEstadisticaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), CargarInterstitialActivity.class, PreguntaActivity.class,
				SimularExamenListadoActivity.class, TypingActivity.class, OperacionMatematicaActivity.class,
				VersionSinPublicidadActivity.class);
	}
}
