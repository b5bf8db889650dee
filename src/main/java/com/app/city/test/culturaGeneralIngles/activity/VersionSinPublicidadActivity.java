package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.activity.MyActivity;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.util.DesignerButtonApp;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

import java.util.List;

/**
 * Ofrece la versión sin publicidad (Pro): su fila de la tabla de apps, y un botón que abre su
 * página en la tienda.
 */
public class VersionSinPublicidadActivity extends MyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia());
		// This layout must contain R.id.buttonApp, which is looked up below.
		setContentView(R.layout.activity_pantalla_version_pc);

		List<App> appsPro = new AppDAO(this).getListAppPorPatron(parametrosApp.getSiglasAPPPro());
		// With no Pro row the button keeps its layout defaults. Only the first match is used.
		if (!appsPro.isEmpty()) {
			App appPro = appsPro.get(0);
			// Drops the extension, e.g. "pro.png" gives drawable icono_app_pro. getIdentifier
			// returns 0 when no such drawable exists.
			int idImagen = getResources().getIdentifier("icono_app_" + appPro.getNombreIcono().replace(".png", ""), "drawable", getPackageName());
			// The last argument is a seventh of the screen width, e.g. 154 for 1080 px.
			new DesignerButtonApp(this).getDesignerButtonOtrasApps((Button) findViewById(R.id.buttonApp), appPro, getResources().getDrawable(idImagen), getAnchoPantalla() / 7);
		}
	}
}
