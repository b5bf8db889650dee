/*
 * Shows an exam's answers full screen. onCreate reads the Examen passed as the "examen" intent
 * extra and gives MyRespuestasListAdapter its list of answer solutions, the app parameters, the
 * display width and a portrait flag.
 */
package com.base.testOpos.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.util.ParametrosApp;

public class MyRespuestasActivity extends MyListActivity {

	private MyRespuestasListAdapter newAdpt = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
		// The title feature and fullscreen flags are set before super.onCreate and setContentView,
		// because requestWindowFeature must be called before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosApp);
			
		setContentView(R.layout.activity_respuestas);
		
		Examen examen = (Examen)getIntent().getSerializableExtra("examen");
		Display display = getWindowManager().getDefaultDisplay();

		// Only ORIENTATION_PORTRAIT counts as vertical; landscape and undefined both leave it
		// false.
		boolean orientacionVertical = false;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientacionVertical=true;
		}
		
		// Any failure while building the adapter, including a missing examen extra, is printed and
		// leaves the list with no adapter.
		try {
			newAdpt = new MyRespuestasListAdapter(this, android.R.layout.simple_list_item_1, examen.getListaSolucionesRespuesta(), parametrosApp, display.getWidth(), orientacionVertical);
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
}
