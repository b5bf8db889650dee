/*
 * Shows the main menu of test types as a list of buttons and opens the screen each button leads
 * to. onCreate, called by a subclass with the destination activity classes, must run before
 * onStart, which rebuilds the button list each time. Tests by exams and simulate exam are always
 * present, while tests by topic and real exams depend on the app parameters. Failures exam appears
 * only when a statistics table holds a failed question. onBotonClick tells buttons apart by their
 * localized label and passes section, mode and destination in the parameter map.
 */
package com.base.testOpos.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.persistence.Boton;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEligeTipoTestActivity extends MyListActivity {
	private Button buttonQuitarPublicidad; 
	private FrameExt frameExt;
	private ParametrosApp parametrosApp;
	private DisplayMetrics metrics;
	private Class<?> claseDestinoEligeTestActivity;
	private Class<?> claseDestinoEligeTestPorTemaActivity;
	private Class<?> claseDestinoEligeExamenRealActivity;
	private Class<?> claseDestinoEligeTemaSimularExamenActivity;
	private Class<?> claseDestinoVersionSinPublicidadActivity;
	private Class<?> classDestinoAccedeVideoRecompensadoActivity;
	private Class<?> classDestinoCargarInterstitialActivity;
	private Class<?> classDestinoPreguntaActivity;	
	private Class<?> classDestinoSimularExamenListadoActivity;
	private MyEligeTipoTestListAdapter newAdpt = null;
	private List<Boton> botones;
	
	/**
	 * Stands in for the framework onCreate; it only stores references, and the button list is
	 * built in onStart.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> claseDestinoEligeTestActivity, Class<?> claseDestinoEligeTestPorTemaActivity, Class<?> claseDestinoEligeExamenRealActivity, Class<?> claseDestinoEligeTemaSimularExamenActivity, Class<?> classDestinoAccedeVideoRecompensadoActivity, Class<?> classDestinoCargarInterstitialActivity, Class<?> classDestinoPreguntaActivity, Class<?> classDestinoSimularExamenListadoActivity, Class<?> claseDestinoVersionSinPublicidadActivity) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosApp);		
		setContentView(R.layout.activity_elige_tipo_test);
		
		frameExt = new FrameExt(this);
		
		buttonQuitarPublicidad = (Button) findViewById(R.id.buttonQuitarPublicidad);
		
		this.claseDestinoEligeTestActivity = claseDestinoEligeTestActivity;
		this.claseDestinoEligeTestPorTemaActivity = claseDestinoEligeTestPorTemaActivity;
		this.claseDestinoEligeExamenRealActivity = claseDestinoEligeExamenRealActivity;
		this.claseDestinoEligeTemaSimularExamenActivity = claseDestinoEligeTemaSimularExamenActivity;
		this.classDestinoAccedeVideoRecompensadoActivity = classDestinoAccedeVideoRecompensadoActivity;
		this.classDestinoCargarInterstitialActivity = classDestinoCargarInterstitialActivity;
		this.classDestinoPreguntaActivity = classDestinoPreguntaActivity;
		this.classDestinoSimularExamenListadoActivity = classDestinoSimularExamenListadoActivity;
		this.claseDestinoVersionSinPublicidadActivity = claseDestinoVersionSinPublicidadActivity;
		this.parametrosApp = parametrosApp;
	}	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		if(parametrosApp.isCargarBannerEligeTipoTest()){
			frameExt.cargarFrame();
		}else{
			pararCargando();
		}
		
		// The remove-ads button is shown only when the frame reports that its text should appear.
		if(frameExt.mostrarTextoTrucoBannerPublicitario()) this.buttonQuitarPublicidad.setVisibility(View.VISIBLE);		
		else this.buttonQuitarPublicidad.setVisibility(View.GONE);
		
		
		// The order of additions is the order on screen.
		botones = new ArrayList<Boton>();	
		botones.add(new Boton(getString(R.string.test_deExamenes),"imagen_boton_test_generales","icono_test"));		
		
		if (parametrosApp.isTieneCategoriaTemas()){		
			botones.add(new Boton(getString(R.string.test_porTemas),"imagen_boton_por_temas","icono_test"));
		}		
		if (parametrosApp.isContieneExamenes()){			
			botones.add(new Boton(getString(R.string.examenes_reales),"imagen_boton_examenes_oficiales","icono_test"));
		}		
		
		botones.add(new Boton(getString(R.string.simular_examen),"imagen_boton_realizar_examen","icono_simular_examen"));
			
		if (existenPreguntasFalladas()){
			botones.add(new Boton(getString(R.string.examen_de_fallos),"imagen_boton_examen_de_fallos","icono_fallo"));
		}
		
		try{
			newAdpt = new MyEligeTipoTestListAdapter(this, android.R.layout.simple_list_item_1, botones, isOrientationPortrait());

			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);		
					
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}catch(Exception e){
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Matches the button name against the same string resources used to build it in onStart. A
	 * name that matches no branch does nothing.
	 */
	public void onBotonClick(Boton boton){
		Map<String,Serializable> parametros = new HashMap<String, Serializable>();
		if (boton.getNombre().equals(getString(R.string.test_deExamenes))){
			cargarActivity(this,claseDestinoEligeTestActivity,parametros,getString(R.string.cargando));
		}else if (boton.getNombre().equals(getString(R.string.test_porTemas))){
			cargarActivity(this,claseDestinoEligeTestPorTemaActivity,parametros,getString(R.string.cargando));
		}else if (boton.getNombre().equals(getString(R.string.examenes_reales))){
			cargarActivity(this,claseDestinoEligeExamenRealActivity,parametros,getString(R.string.cargando));
		}else if (boton.getNombre().equals(getString(R.string.simular_examen))){
			parametros.put("seccion", ConstantesFijas.SECCION_SIMULAREXAMEN);
			parametros.put("modoTest", ConstantesFijas.MODO_EXAMEN);
			// With topic categories the user picks a topic first. Otherwise questions load
			// directly, through the rewarded video screen when it is enabled or else the
			// interstitial loader. classDestino tells that loader where to go next: the listing
			// screen when the settings ask to answer in exam mode, otherwise the one-question
			// screen.
			if (parametrosApp.isTieneCategoriaTemas()){
				cargarActivity(this,claseDestinoEligeTemaSimularExamenActivity,parametros,getString(R.string.cargando));
			}else{				
				parametros.put("classDestino", new ConfiguracionActivityAcciones(this).getContestarSimularExamenEnModoExamen()?classDestinoSimularExamenListadoActivity:classDestinoPreguntaActivity);
				parametros.put("parametrosApp", parametrosApp);
				if (parametrosApp.isCargarVideoRecompensado()){					
					cargarActivity(this,classDestinoAccedeVideoRecompensadoActivity,parametros,this.getString(R.string.CargandoPreguntas));
				}else{
					cargarActivity(this,classDestinoCargarInterstitialActivity,parametros,this.getString(R.string.CargandoPreguntas));
				}
			}

		}else if (boton.getNombre().equals(getString(R.string.examen_de_fallos))){			
			// The failures exam follows the same path as a simulation without topics; only the
			// section differs.
			parametros.put("seccion", ConstantesFijas.SECCION_EXAMEN_DE_FALLOS);
			parametros.put("modoTest", ConstantesFijas.MODO_EXAMEN);
			parametros.put("classDestino", new ConfiguracionActivityAcciones(this).getContestarSimularExamenEnModoExamen()?classDestinoSimularExamenListadoActivity:classDestinoPreguntaActivity);
			parametros.put("parametrosApp", parametrosApp);
			if (parametrosApp.isCargarVideoRecompensado()){					
				cargarActivity(this,classDestinoAccedeVideoRecompensadoActivity,parametros,this.getString(R.string.CargandoPreguntas));
			}else{
				cargarActivity(this,classDestinoCargarInterstitialActivity,parametros,this.getString(R.string.CargandoPreguntas));
			}			

		}
	}
	
	
	/**
	 * Checks the general test statistics first. It then checks the topic and real exam statistics
	 * only when their tables exist and nothing has been found yet, stopping at the first true.
	 */
	public boolean existenPreguntasFalladas(){
		EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(this);
		EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this,parametrosApp);
		EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(this);
		
		boolean existenPreguntasFalladas = estadisticasTestDAO.existenPreguntasFalladas();
		if (!existenPreguntasFalladas && estadisticasTemaTestDAO.existeTabla()) existenPreguntasFalladas = estadisticasTemaTestDAO.existenPreguntasFalladas();
		if (!existenPreguntasFalladas && estadisticasExamenRealDAO.existeTabla()) existenPreguntasFalladas = estadisticasExamenRealDAO.existenPreguntasFalladas();
		
		return existenPreguntasFalladas;
	}
	
	
	/**
	 * Opens the ad-free version screen with no parameters.
	 */
	public void onClickQuitarPublicidad(View v){		
		cargarActivity(this,claseDestinoVersionSinPublicidadActivity,getString(R.string.cargando));
	}

}
