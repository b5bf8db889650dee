/*
 * Full-screen pass-through activity. It reuses the intent that launched it, retargets it at the
 * class in the "classDestino" extra, loads question data through CargarDatos, adds the lists, exam
 * and "supuestoMemoria" as extras, forwards the intent and finishes. Its static helpers also track
 * whether an interstitial was clicked today, using the date stored under
 * "ultimaFechaClickIntersticial".
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.util.CargarDatos;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

public class MyCargarInterstitialActivity extends MyActivity {
	private CargarDatos cargarDatos;
	private Class<?> classDestino;
	private Intent intent;
	
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
		// Window features must be requested before the content view is set, so this precedes
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosApp);
		
		setContentView(R.layout.activity_cargar_interstitial);
		
		cargarDatos = new CargarDatos(this, parametrosApp);
		
		intent = getIntent();
		classDestino = (Class<?>) getIntent().getSerializableExtra("classDestino");
	    // Reusing the incoming intent carries all of its original extras on to the destination.
	    intent.setClass(this, classDestino);	
	    
		cargarDatos.cargarDatos();
	    
	    // If both lists are still null, the data is loaded once more; there is no further retry.
	    if(cargarDatos.getListaPreguntas() == null && cargarDatos.getListaPreguntasDictado() == null){
	    	cargarDatos.cargarDatos();
	    }
	    
	    // The "classDestino" extra means the intent always has extras here, so the bundle is not
	    // null.
	    Bundle bundle = intent.getExtras();
	    bundle.putSerializable("listaPreguntas", cargarDatos.getListaPreguntas());
	    bundle.putSerializable("listaPreguntasDictado", cargarDatos.getListaPreguntasDictado());
	    bundle.putSerializable("examen", cargarDatos.getExamen());
	    bundle.putSerializable("supuestoMemoria", cargarDatos.getSupuestoMemoria());
	     
	    intent.putExtras(bundle);
	    startActivity(intent);
	    finish();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cargarDatos.cargarDatos();	 
	}
	
	/**
	 * True only when the stored date equals today's exactly; a stored value from any other day, or
	 * a missing one (the text "null"), gives false.
	 */
	public static boolean elUsuarioHaClickeadoEnUnIntersticial(Context context){
		boolean haClickeado = false;

		String fechaBD = "" + new ConfiguracionDAO(context).getConfiguracion("ultimaFechaClickIntersticial").getValor();
		String fecha = Utilidades.getFechaActual();
		
		if(fechaBD.equals(fecha)){
			haClickeado = true;
		}
		return haClickeado;
	}

	public void setclickEnIntersticial(){
		new ConfiguracionDAO(this).setConfiguracion("ultimaFechaClickIntersticial",
				Utilidades.getFechaActual());
	}

	/**
	 * True only when no interstitial was clicked today, the app was not installed today, and the
	 * advertising message setting is on.
	 */
	public static boolean mostrarTextoTrucoIntersticialPublicitario(Context context){
		if(!elUsuarioHaClickeadoEnUnIntersticial(context) && !Utilidades.isHoySeHaInstaladoLaAplicacion(context) && new ConfiguracionActivityAcciones(context).isMostrarMensajePublicidad()){
			return true;
		}
		return false;
	}
}
