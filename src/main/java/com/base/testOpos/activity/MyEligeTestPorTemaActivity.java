/*
 * Lists the tests of one topic, given in the launching intent as "temaSeleccionado", and filters
 * them by state with two check boxes. From the list the user can open a test, reset every test
 * state of the topic, or answer all questions failed across its tests. onCreate must run first: it
 * stores the parameters and destination classes handed in by the subclass and binds the views that
 * onStart and filtraTests use. Each onStart ticks both boxes, reloads the list, and shows the
 * failed-questions button only when the statistics hold a failed question for the topic. Row taps
 * come back from MyEligeTestPorTemaListAdapter through accederTest.
 */
package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEligeTestPorTemaActivity extends MyListActivity {
	
	private TemaTestDAO testDAO;
	/**
	 * Holds the list last loaded by filtraTests. onClickContestarTodasLasPreguntasFalladas
	 * searches only these tests, so it stays null until onStart has run.
	 */
	private List<Test> tests; 
	private FrameExt frameExt;
	private Button buttonContestarTodasLasPreguntasFalladas; 
	private CheckBox eligeSoloTestCompletado;
	private CheckBox eligeSoloTestNoIniciado;
	private Tema temaSeleccionado;
	private ParametrosApp parametrosApp;
	private DisplayMetrics metrics;
	private Class<?> classDestinoEligeModoActivity;
	private Class<?> classCargarInterstitialActivity;
	private Class<?> classDestinoPreguntaActivity;
	
	private MyEligeTestPorTemaListAdapter newAdpt = null;
	
	/**
	 * Stands in for the framework onCreate: subclasses call it with their own parameters and the
	 * activity classes to open next. The window feature and flags are set before super.onCreate
	 * and setContentView, since a window feature has to be requested before any content is added.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoEligeModoActivity, Class<?> classCargarInterstitialActivity, Class<?> classDestinoPreguntaActivity) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_elige_test);
		
		frameExt = new FrameExt(this);
		
		this.classDestinoEligeModoActivity = classDestinoEligeModoActivity;
		this.classCargarInterstitialActivity = classCargarInterstitialActivity;
		this.classDestinoPreguntaActivity = classDestinoPreguntaActivity;
		
		this.parametrosApp = parametrosApp;
		
		eligeSoloTestNoIniciado = (CheckBox) findViewById(R.id.eligeSoloTestNoIniciado);		
		eligeSoloTestCompletado = (CheckBox) findViewById(R.id.eligeSoloTestCompletado);
		
		eligeSoloTestNoIniciado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	filtraTests();
            }
        });
		
		
		eligeSoloTestCompletado.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	filtraTests();
            }
        });
		
		
		buttonContestarTodasLasPreguntasFalladas = (Button) findViewById(R.id.buttonContestarTodasLasPreguntasFalladas);

		// An alpha of 130 out of 255 leaves the button background about half transparent.
		buttonContestarTodasLasPreguntasFalladas.getBackground().setAlpha(130);
		
		// The caller must put a Tema under "temaSeleccionado"; without it the next line fails on
		// null.
		temaSeleccionado = (Tema)getIntent().getSerializableExtra("temaSeleccionado");
		
		Utilidades.setNombreEligetTema(this, ((TextView) findViewById(R.id.nombreEligeTema)), temaSeleccionado.getTema());
		
		Utilidades.setIconoReiniciarEstados(this,getAnchoPantalla(),getAltoPantalla());
		Utilidades.setIconoTest(this, (Button)findViewById(R.id.buttonContestarTodasLasPreguntasFalladas),getAnchoPantalla(),getAltoPantalla());		
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The banner frame is loaded only when the app parameters ask for it; otherwise the
		// loading indicator is stopped at once.
		if(parametrosApp.isCargarBannerEligeTestPorTema()){
			frameExt.cargarFrame();
		}else{
			pararCargando();
		}
		
		// Both boxes are ticked again on every start, so the list shows all states after coming
		// back from a test or after a reset.
		eligeSoloTestNoIniciado.setChecked(true);		
		eligeSoloTestCompletado.setChecked(true);

		filtraTests();
		
		if (mostrarBotonContestarTodasLasPreguntasFalladas())buttonContestarTodasLasPreguntasFalladas.setVisibility(View.VISIBLE);
		else buttonContestarTodasLasPreguntasFalladas.setVisibility(View.GONE);		
	}
	
	
	/**
	 * Opens the mode-selection activity for the tapped test and passes on the topic and the
	 * section. When the intent carries no "seccion", the topic-test section is used.
	 */
	public void accederTest(Test test){
		Map<String,Serializable> parametros = new HashMap<String, Serializable>();
		parametros.put("temaSeleccionado",temaSeleccionado);
		parametros.put("testSeleccionado",test);
		
		Integer seccion = (Integer)getIntent().getSerializableExtra("seccion");
		if (seccion==null){
			parametros.put("seccion",ConstantesFijas.SECCION_TEMATEST);
		}else{
			parametros.put("seccion",seccion);
		}
		cargarActivity(this,classDestinoEligeModoActivity,parametros,getString(R.string.cargandoTest));
		
	}
	
	public void onClickReiniciarEstados(View v){		
		OnClickListener dialogClickOK = new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int which) 
	        {
	          reiniciarEstados();
	        }
	    };
	    generarAlertOKCancel(getString(R.string.ReiniciarEstados), getString(R.string.SeVanAmarcarTodosLosTest), -1, dialogClickOK);
	}
	
	/**
	 * Sets every test of the topic back to its start state and stores state 0 for the topic, both
	 * in the database and in the held object. It then deletes the topic statistics and calls
	 * onStart from the closing dialog, so the list and the failed-questions button are rebuilt.
	 */
	public void reiniciarEstados(){
		TemaTestDAO temaTestDAO = new TemaTestDAO(this,parametrosApp);		
		temaTestDAO.reiniciarEstados(temaSeleccionado.getIdTema());
		
		TemaDAO temaDAO = new TemaDAO(this,parametrosApp);	
		temaDAO.actualizarEstado(temaSeleccionado, 0);
		temaSeleccionado.setEstado(0);
		
		EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this,parametrosApp);
		estadisticasTemaTestDAO.eliminarEstadisticaDelTema(temaSeleccionado.getIdTema());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(MyEligeTestPorTemaActivity.this);
	    builder.setTitle(getString(R.string.ReiniciarEstados));
	    builder.setMessage(getString(R.string.TodosLosTestSeHanReiniciados));
	    builder.setPositiveButton("Cerrar", 
	    new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int which) {
	        dialog.cancel();
	        onStart();
	      }
	  });
	  builder.show();
	}
	
	//Mostrar alert genérico con texto y botones OK y cancelar, un icono y un manejador para el botón OK.
	public void generarAlertOKCancel(String titulo, String texto, int icono, OnClickListener dialogClickOK){
		builder.setTitle(Html.fromHtml(titulo));
		builder.setMessage(Html.fromHtml(texto));	    
		// Passing -1 as icono leaves the dialog without an icon.
		if (icono!=-1){
			builder.setIcon(icono);
		}		

	    builder.setPositiveButton("OK", dialogClickOK);
	    OnClickListener dialogClickCancel = new DialogInterface.OnClickListener() 
	    {
	        @Override
	        public void onClick(DialogInterface dialog, int which) 
	        {
	            dialog.cancel();
	        }
	    };
	    builder.setNegativeButton(getString(R.string.Cancelar), dialogClickCancel);
	    AlertDialog alert = builder.create();
	    alert.show();
	}

	/**
	 * Joins the failed questions of every test in the current filtered list into one
	 * comma-separated string. It then opens the question screen through the interstitial loader
	 * with that string. Because only listed tests are searched, unticking a box narrows the set.
	 */
	public void onClickContestarTodasLasPreguntasFalladas(View v){
		Estadistica estadistica = new Estadistica();
		estadistica.setNombreTest(temaSeleccionado.getTema());
		EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this,parametrosApp);
		
		String preguntasFalladas = "";
		for (int i=0;i<tests.size();i++){
			List<Estadistica> estadisticas = estadisticasTemaTestDAO.getEstadisticas(tests.get(i).getIdRelacion());
			
			for(int j=0;j<estadisticas.size();j++){
				if (!estadisticas.get(j).getPreguntasFalladas().equals("")){
					// Each non-empty entry is followed by ", ": entries "3, 7" and "12" give "3,
					// 7, 12, ".
					preguntasFalladas = preguntasFalladas+estadisticas.get(j).getPreguntasFalladas()+", ";
				}
			}
		}
		
		if (preguntasFalladas.equals("")){
			generarAlert("", getString(R.string.EnEsteTemaNoHayNingunaPreguntaFallada), -1, "OK", null);
		} else {
		
			// Drops the trailing ", ", so "3, 7, 12, " becomes "3, 7, 12".
			preguntasFalladas = preguntasFalladas.substring(0,preguntasFalladas.length()-2);
			
			estadistica.setPreguntasFalladas(preguntasFalladas);
			
			Map<String,Serializable> parametros = new HashMap<String, Serializable>();
			parametros.put("estadistica",estadistica);
			parametros.put("seccion", ConstantesFijas.SECCION_TEMATEST);
			parametros.put("classDestino", classDestinoPreguntaActivity);
			parametros.put("parametrosApp", parametrosApp);
			cargarActivity(this,classCargarInterstitialActivity,parametros,this.getString(R.string.CargandoPreguntas));

		}
	}
	
	private boolean mostrarBotonContestarTodasLasPreguntasFalladas(){
		EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this,parametrosApp);
		
		return estadisticasTemaTestDAO.existeAlgunaPreguntaFallada(temaSeleccionado);
		
	}
	
	/**
	 * Builds a parenthesised state list from the check boxes and reloads the adapter with the
	 * topic tests whose state is in it. The not-started box selects states 0 and 1, and the
	 * completed box selects state 2.
	 */
	public void filtraTests(){
		
		String estados = "(";
		if (eligeSoloTestNoIniciado.isChecked()){
			estados=estados+"0,1,";
		} 
		
		if (eligeSoloTestCompletado.isChecked()){
			estados=estados+"2,";
		}
		
		// Removes the last character, which is the trailing comma or, when no box is ticked, the
		// lone "(". With both boxes ticked "(0,1,2," becomes "(0,1,2)" and with only the completed
		// box it becomes "(2)". With none ticked the string is empty and "(-1)" is used, a state
		// no box selects.
		estados = estados.substring(0,estados.length()-1);
		if (estados.length()>0){ 
			estados = estados+")";
		}else{		
			estados = "(-1)";
		}
		
		testDAO = new TemaTestDAO(this,parametrosApp);
		
		tests = testDAO.getTemaTestPorEstados(temaSeleccionado, estados);
		
		try{
			// A new adapter is built on each call. The orientation flag is only a starting value,
			// since the adapter checks the row layout itself.
			newAdpt = new MyEligeTestPorTemaListAdapter(this, parametrosApp,  android.R.layout.simple_list_item_1, tests, isOrientationPortrait());

			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);		
					
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}catch(Exception e){
			System.out.println(e.toString());
		}
	}

}
