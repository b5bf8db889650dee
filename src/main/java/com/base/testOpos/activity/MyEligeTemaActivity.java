/*
 * Shows the topics (Tema) of one section, or of all sections when the intent carries no section,
 * and lets the user filter them by state with three check boxes or reset every state. A subclass
 * calls the three-argument onCreate and passes the activity class to open when a topic is picked.
 * onStart reloads the topics from the database, attaches the tests of started topics and calls
 * filtraTemas. filtraTemas builds a MyEligeTemaListAdapter from the topics whose state is checked,
 * and the adapter calls accederTema when a row is tapped. The reset flow runs
 * onClickReiniciarEstados, then generarAlertOKCancel, then reiniciarEstados, and finally onStart
 * again.
 */
package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.base.testOpos.R;
import com.base.testOpos.bd.CapitulosBibliaDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyEligeTemaActivity extends MyListActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Full, unfiltered topic list loaded in onStart. filtraTemas only reads it and never shrinks
	 * it, so unchecking a box and checking it again brings those topics back.
	 */
	private List<Tema> lineaTemas;
	private DisplayMetrics metrics;
	/**
	 * Activity that accederTema starts; it is set once in onCreate from the caller's argument.
	 */
	private Class<?> classDestinoEligeTestPorTemaActivity;
	private TemaDAO temaDAO;
	private MyEligeTemaListAdapter newAdpt = null;
	/**
	 * Section read from the intent extra "seccion". Null means onStart loads every topic.
	 */
	private Integer seccion;
	private CheckBox eligeSoloTemaNoIniciado;
	private CheckBox eligeSoloTemaIniciado;
	private CheckBox eligeSoloTemaCompletado;
	private ParametrosApp parametrosApp;
	private FrameExt frameExt;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosAppIn, Class<?> classDestinoEligeTestPorTemaActivity) {
		// Window features have to be requested before setContentView runs, so these two calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosAppIn);
		setContentView(R.layout.activity_elige_tema);
		frameExt = new FrameExt(this);
		// Inicializar parametros
		this.classDestinoEligeTestPorTemaActivity = classDestinoEligeTestPorTemaActivity;
		parametrosApp = parametrosAppIn;
		Intent intent = getIntent();
		// The cast lets a missing extra through as null, which onStart takes to mean all topics.
		seccion = (Integer) intent.getSerializableExtra("seccion");
		// BD
		temaDAO = new TemaDAO(this, parametrosApp);
		// Obtener componentes
		eligeSoloTemaNoIniciado = (CheckBox) findViewById(R.id.eligeSoloTemaNoIniciado);
		eligeSoloTemaIniciado = (CheckBox) findViewById(R.id.eligeSoloTemaIniciado);
		eligeSoloTemaCompletado = (CheckBox) findViewById(R.id.eligeSoloTemaCompletado);
		// Listener
		eligeSoloTemaNoIniciado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filtraTemas();
			}
		});
		eligeSoloTemaIniciado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filtraTemas();
			}
		});
		eligeSoloTemaCompletado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filtraTemas();
			}
		});
		Utilidades.setIconoReiniciarEstados(this, getAnchoPantalla(), getAltoPantalla());
	}
	
	@Override
	protected void onStart(){
		super.onStart();

		// When the parameters say no banner, the frame is skipped and pararCargando is called
		// instead.
		if (parametrosApp.isCargarBannerEligeTema()) {
			frameExt.cargarFrame();
		} else {
			pararCargando();
		}

		// All three boxes are checked again on every start, so the first filtraTemas shows every
		// topic in states 0, 1 and 2.
		eligeSoloTemaNoIniciado.setChecked(true);
		eligeSoloTemaIniciado.setChecked(true);
		eligeSoloTemaCompletado.setChecked(true);
		if (seccion != null) {
			lineaTemas = temaDAO.getTemasPorSeccion(seccion);
		} else {
			lineaTemas = temaDAO.getTemas();
		}
		TemaTestDAO temaTestDAO = new TemaTestDAO(this, parametrosApp);
		// Only topics in state 1 get their tests loaded, because the adapter's started-topic row
		// shows getTestsNoIniciadosYcompletados. Topics in other states skip this query.
		for (int i=0; i < lineaTemas.size(); i++) {
			if (lineaTemas.get(i).getEstado() == 1) {
				List<Test> testsDelTema = temaTestDAO.getTemaTest(lineaTemas.get(i));
				lineaTemas.get(i).setTests(testsDelTema);
			}
		}
		filtraTemas();
	}
	
	/**
	 * Passes the chosen topic together with the fixed SECCION_TEMATEST, not the section this
	 * screen was opened with.
	 */
	public void accederTema(Tema tema) {		
		Map<String, Serializable> param = new HashMap<String, Serializable>();
		param.put("temaSeleccionado", tema);
		param.put("seccion", ConstantesFijas.SECCION_TEMATEST);
		cargarActivity(this, classDestinoEligeTestPorTemaActivity, param, getString(R.string.cargando));
	}

	/**
	 * Row taps reach accederTema through the listener the adapter sets on each row's bar, so this
	 * list-level callback does nothing.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
	/**
	 * Asks for confirmation first. reiniciarEstados runs only when OK is pressed, and Cancel just
	 * closes the dialog.
	 */
	public void onClickReiniciarEstados(View v) {
		DialogInterface.OnClickListener accionReiniciarEstados = new DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog, int which) {
				reiniciarEstados();
			} 
		};
		generarAlertOKCancel(getString(R.string.ReiniciarEstados), getString(R.string.SeVanAmarcarTodosLosTemas), -1, accionReiniciarEstados);		
	}
	
	public void reiniciarEstados() {
		// Tema
		TemaDAO temaDAO = new TemaDAO(this, parametrosApp);
		temaDAO.reiniciarEstados();
		// Capitulo Biblia
		CapitulosBibliaDAO capitulosBibliasDAO = new CapitulosBibliaDAO(this);
		if (capitulosBibliasDAO.existeTabla()) {
			capitulosBibliasDAO.reiniciarEstados();
		}
		// TemaTest
		TemaTestDAO temaTestDAO = new TemaTestDAO(this, parametrosApp);
		if (temaTestDAO.existeTabla()) {
			temaTestDAO.reiniciarEstados();
		}
		// Estadisticas
		EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(this, parametrosApp);
		estadisticasTemaTestDAO.eliminarEstadisticas();
		// Dialogo FIN
		final AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle(getString(R.string.ReiniciarEstados));
		builder.setMessage(getString(R.string.TodosLosTemasSeHanReiniciados));
		// Closing this dialog calls onStart, which reloads the topics from the database so the
		// list shows the reset states.
		builder.setPositiveButton("Cerrar", 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						onStart();
					}
				});		
		builder.show();
	}
	
	/**
	 * Title and message are parsed as HTML. An icono of -1 leaves the dialog without an icon.
	 */
	public void generarAlertOKCancel(String titulo, String mensaje, int icono, DialogInterface.OnClickListener eventoOK) {
		builder.setTitle(Html.fromHtml(titulo));
		builder.setMessage(Html.fromHtml(mensaje));
		if (icono != -1) {
			builder.setIcon(icono);
		}
		builder.setPositiveButton("OK", eventoOK);
		DialogInterface.OnClickListener eventoCancel = new DialogInterface.OnClickListener() {
			public void onClick(android.content.DialogInterface dialog, int which) {
				dialog.cancel();
			} 
		};
		builder.setNegativeButton(getString(R.string.Cancelar), eventoCancel);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void filtraTemas() {
		List<Tema> lineaTemasNew = new ArrayList<Tema>();

		// Each checked box adds one state: not started adds 0, started adds 1, completed adds 2.
		// With no box checked the set is empty and the list comes out empty, and a topic whose
		// state is outside 0–2 never matches.
		Set<Integer> conjuntoEstados = new HashSet<Integer>();
		if (eligeSoloTemaNoIniciado.isChecked()) {
			conjuntoEstados.add(new Integer(0));
		}
		if (eligeSoloTemaIniciado.isChecked()) {
			conjuntoEstados.add(new Integer(1));
		}
		if (eligeSoloTemaCompletado.isChecked()) {
			conjuntoEstados.add(new Integer(2));
		}
		
		
		// Example: with states [0, 1, 2, 2] and only the completed box checked, the set is {2}, so
		// the last two topics are kept in their original order.
		for (int i=0; i < lineaTemas.size(); i++) {
			if (conjuntoEstados.contains(lineaTemas.get(i).getEstado())) {
				lineaTemasNew.add(lineaTemas.get(i));
			}
		}
		
		try {			
			// Every call builds a new adapter over the filtered copy, so the previous adapter is
			// replaced rather than updated.
			newAdpt = new MyEligeTemaListAdapter(this, parametrosApp, android.R.layout.simple_list_item_1, lineaTemasNew);
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);
			// Detectar width
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		} catch (Exception e) {
			System.out.println(e.toString());
		}		
		getListView().setOnItemClickListener(this);
	}
	
}
