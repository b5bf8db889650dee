/*
 * Loading screen: a subclass calls this onCreate overload with its database processor, parameters
 * and destination class. The screen shows the loading layout and immediately starts
 * MyAsyncActualizarAplicacion, which later opens the destination and finishes this activity.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.os.Bundle;

import com.base.testOpos.R;
import com.base.testOpos.util.ParametrosApp;

public class MyCargandoActivity extends MyActivity implements CargandoInterface {

	private ProcesarDatosBDInterface procesarDatosBD;
	static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
	private ParametrosApp parametrosApp;
	private Class<?> claseDestinoPrincipalActivity; 
	
	public void onCreate(Bundle savedInstanceState, ProcesarDatosBDInterface procesarDatosBD, ParametrosApp parametrosApp, Class<?> claseDestinoPrincipalActivity) {
		// fuerza la carga de la clase AsyncTask en el hilo principal
		try {
		      // Any failure here is ignored and startup continues.
		      Class.forName("android.os.AsyncTask");
		   } catch(Throwable t) {}
		
		super.onCreate(savedInstanceState, parametrosApp);
		
		setContentView(R.layout.activity_cargando);
		
		// Stored before actualizarPreguntas, which reads all three.
		this.parametrosApp = parametrosApp;
		this.procesarDatosBD = procesarDatosBD;
		this.claseDestinoPrincipalActivity = claseDestinoPrincipalActivity;

		actualizarPreguntas();
		
    }
	
	public void actualizarPreguntas(){
		new MyAsyncActualizarAplicacion(this, procesarDatosBD, parametrosApp, claseDestinoPrincipalActivity).execute();
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
