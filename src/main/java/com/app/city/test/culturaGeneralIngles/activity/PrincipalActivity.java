/*
 * Plugs this app into MyPrincipalActivity with its parameters and five classes,
 * EligeTipoTestActivity, OtrasAppsActivity, ConfiguracionActivity, VersionSinPublicidadActivity
 * and PantallaVersionPCActivity, matched by position.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.MyPrincipalActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

public class PrincipalActivity extends MyPrincipalActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), EligeTipoTestActivity.class, OtrasAppsActivity.class, ConfiguracionActivity.class,
				VersionSinPublicidadActivity.class, PantallaVersionPCActivity.class);
	}
}
