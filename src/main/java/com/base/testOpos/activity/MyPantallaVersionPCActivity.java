/*
 * Shows this app's own entry as a single button, styled by DesignerButtonApp with its bundled
 * icon, an icon size that depends on screen width, and the path from
 * parametrosApp.getRutaMicrosoftApp.
 */
package com.base.testOpos.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.util.DesignerButtonApp;
import com.base.testOpos.util.ParametrosApp;

public class MyPantallaVersionPCActivity extends MyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_pantalla_version_pc);
	
		Button buttonApp = (Button)findViewById(R.id.buttonApp);		
		DesignerButtonApp designerButtonApp = new DesignerButtonApp(this);
		
		AppDAO appDAO = new AppDAO(this);
		App myApp = appDAO.getMyApp();
		
		// The icon is width / 7 in portrait and width / 12 in landscape; for example, 840 px gives
		// 120 and 70.
		int tamanoIcono = getAnchoPantalla() / 7;
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			tamanoIcono = getAnchoPantalla() / 12;
		}
		
		// Looks up the drawable icono_app_ followed by the icon name with .png removed.
		int idImagen = getResources().getIdentifier("icono_app_"+myApp.getNombreIcono().replace(".png", ""), "drawable", getPackageName());
		designerButtonApp.getDesignerButtonAppVersionPC(buttonApp, myApp, getResources().getDrawable(idImagen), tamanoIcono, parametrosApp.getRutaMicrosoftApp());
		
	}
}
