/*
 * Lays out the app list two per row: row p shows apps 2p and 2p+1, each styled through
 * DesignerButtonApp with the icon from the activity's getIcono. getCount rounds the number of apps
 * up to whole rows, and the second button is hidden when the final row holds a single app.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.persistence.App;
import com.base.testOpos.util.DesignerButtonApp;

import java.util.List;

public class MyOtrasAppsListAdapter extends ArrayAdapter<App> implements AdapterView.OnItemClickListener {

	private MyOtrasAppsActivity appContext = null;
	private List<App> apps = null;
	private DesignerButtonApp designerButtonApp;
	private int tamanoIcono;
			
	public MyOtrasAppsListAdapter(MyOtrasAppsActivity appContext, 
			int textViewResourceId, List<App> objects, int tamanoIcono) {
		super(appContext, textViewResourceId, objects);
		this.appContext = appContext;
		this.apps = objects;
		this.designerButtonApp = new DesignerButtonApp(this.appContext);
		this.tamanoIcono = tamanoIcono;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		if (row == null) {
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.linea_app, null);
        }
		
		// Cada fila muestra dos apps
		int indiceApp = position*2;
		// Position 2 maps to apps 4 and 5; the first index stays in range because getCount never
		// gives more than ceil(size / 2) rows.
		App app01 = apps.get(indiceApp);
		Button buttonApp01 = (Button)row.findViewById(R.id.buttonApp01);
		Drawable iconoApp01 = appContext.getIcono(indiceApp);
		designerButtonApp.getDesignerButtonOtrasApps(buttonApp01, app01, iconoApp01, tamanoIcono);
		
		indiceApp++;
		Button buttonApp02 = (Button)row.findViewById(R.id.buttonApp02);
		if (indiceApp<apps.size()) {
			App app02 = apps.get(indiceApp);
			Drawable iconoApp02 = appContext.getIcono(indiceApp);
			// Set back to VISIBLE because a recycled row may have had this button hidden on an odd
			// last row.
			designerButtonApp.getDesignerButtonOtrasApps(buttonApp02, app02, iconoApp02, tamanoIcono).setVisibility(View.VISIBLE);
		} else {
			buttonApp02.setVisibility(View.INVISIBLE);
		}
		
		return row;
	}

	@Override
	public int getCount() {
		// Rounds up: 5 apps give 3 rows and 4 apps give 2.
		if (apps.size()%2 == 0) {
			return apps.size()/2;
		} else {
			return (apps.size()/2)+1;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
}
