/*
 * Lets the user pick how a selected test or exam is run and opens the matching activity. onCreate
 * stores the two destination classes and reads the chosen test, topic, real exam and section from
 * the intent. Each mode button sets modoTest and then calls onClickRealizarTest, which passes all
 * five values on, so modoTest must be set before that call.
 */
package com.base.testOpos.activity;

import android.os.Bundle;
import android.view.View;

import com.base.testOpos.R;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Actividad que permite elegir el modo en que se realiza el test
 *
 */
public class MyEligeModoActivity extends MyActivity{
	private Integer modoTest;
	private Integer seccion;
	private Tema temaSeleccionado;
	private ExamenReal examenReal;
	private Test testSeleccionado;
	private Class<?> classDestinoPreguntaActivity;
	private Class<?> classDestinoSimularExamenListadoActivity;
	private ParametrosApp parametrosApp;
	private FrameExt frameExt;
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoPreguntaActivity, Class<?> classDestinoSimularExamenListadoActivity) {
		// The parameters go to super.onCreate before setContentView and the reading of the intent
		// extras.
		super.onCreate(savedInstanceState,parametrosApp);      

		setContentView(R.layout.activity_elige_modo);
		this.frameExt = new FrameExt(this);
        this.classDestinoPreguntaActivity = classDestinoPreguntaActivity;
        this.classDestinoSimularExamenListadoActivity = classDestinoSimularExamenListadoActivity;
        this.parametrosApp = parametrosApp;
		// Extras not sent by the caller come back as null and are forwarded as null.
		examenReal = (ExamenReal) getIntent().getSerializableExtra("examenReal");
		testSeleccionado = (Test) getIntent().getSerializableExtra("testSeleccionado");
		temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");
		seccion= (Integer) getIntent().getSerializableExtra("seccion");
	}//()
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Either the banner frame is loaded or, with the banner turned off, pararCargando is
		// called instead.
		if(parametrosApp.isCargarBannerEligeModo()){
			frameExt.cargarFrame();
		}else{
			pararCargando();
		}

	}//()	

	
	
	 public void onClickModoPreguntaRespuesta(View v){
    	 // The mode is stored in a field before the shared launch method runs, since that method
    	 // reads it from there.
    	 this.modoTest = ConstantesFijas.MODO_PREGUNTA_RESPUESTA;
	   	 this.onClickRealizarTest();
	
	 }//()
	
	 public void onClickModoExamen(View v){
    	 this.modoTest = ConstantesFijas.MODO_EXAMEN;
	   	 this.onClickRealizarTest();
	
	 }//()
	
	/**
	 * Metodo que permite comenzar el test indicado en un modo
	 * determinado
	 */
	 public void onClickRealizarTest(){
		Map<String, Serializable> parametrosActivity = new HashMap<String, Serializable>(); 
		parametrosActivity.put("testSeleccionado", testSeleccionado); 
		parametrosActivity.put("temaSeleccionado", temaSeleccionado);
		parametrosActivity.put("examenReal", examenReal);
		parametrosActivity.put("seccion", seccion);
		parametrosActivity.put("modoTest", modoTest);
		// Question-answer mode opens classDestinoPreguntaActivity; any other mode, including exam
		// mode, opens classDestinoSimularExamenListadoActivity.
		if( modoTest==ConstantesFijas.MODO_PREGUNTA_RESPUESTA )
			cargarActivity(this, classDestinoPreguntaActivity ,parametrosActivity, getString(R.string.cargandoTest));
		else
			cargarActivity(this, classDestinoSimularExamenListadoActivity , parametrosActivity, getString(R.string.cargandoTest));
	}//()

}//class
