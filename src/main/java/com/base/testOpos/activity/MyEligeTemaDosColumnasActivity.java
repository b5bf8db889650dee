/*
 * Two-column variant of the topic chooser. It loads the topics of the intent's section, or all
 * topics when none is given, and filters them by state with three check boxes.
 * MyEligeTemaDosColumnasListAdapter then shows the result with two topics on each row. onStart
 * always loads the banner frame, rechecks every box, reloads the topics and calls filtraTemas, but
 * it loads no tests for started topics. Tapping either cell calls accederTema, and a reset goes
 * through a confirmation dialog, reiniciarEstados and a fresh onStart.
 */
package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.base.testOpos.R;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.persistence.Tema;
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

public class MyEligeTemaDosColumnasActivity extends MyListActivity implements AdapterView.OnItemClickListener {
	/**
	 * Unfiltered topics from the last onStart. filtraTemas copies the matching ones into a new
	 * list and leaves this one unchanged.
	 */
	private List<Tema> lineaTemas;
	private DisplayMetrics metrics;
	private Class<?> classDestinoEligeTestPorTemaActivity;
	private TemaDAO temaDAO;
	private MyEligeTemaDosColumnasListAdapter newAdpt = null;
	private Integer seccion;
	private CheckBox eligeSoloTemaNoIniciado;
	private CheckBox eligeSoloTemaIniciado;
	private CheckBox eligeSoloTemaCompletado;
	private ParametrosApp parametrosApp;
	private FrameExt frameExt;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosAppIn, Class<?> classDestinoEligeTestPorTemaActivity) {
		// Window features have to be requested before setContentView, so these two calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosAppIn);
		setContentView(R.layout.activity_elige_tema_dos_columnas);
		frameExt = new FrameExt(this);
		// Inicializar parametros
		this.classDestinoEligeTestPorTemaActivity = classDestinoEligeTestPorTemaActivity;
		parametrosApp = parametrosAppIn;
		Intent intent = getIntent();
		// A null section makes onStart load every topic.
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
		// The banner frame is loaded on every start, with no parameter check.
		frameExt.cargarFrame();
		// All boxes are checked again on every start, so returning to this screen always shows
		// topics in every state.
		eligeSoloTemaNoIniciado.setChecked(true);
		eligeSoloTemaIniciado.setChecked(true);
		eligeSoloTemaCompletado.setChecked(true);
		if (seccion != null) {
			lineaTemas = temaDAO.getTemasPorSeccion(seccion);
		} else {
			lineaTemas = temaDAO.getTemas();
		}
		filtraTemas();
	}
	
	/**
	 * The destination receives the chosen topic and the fixed SECCION_TEMATEST, not this screen's
	 * section.
	 */
	public void accederTema(Tema tema) {		
		Map<String, Serializable> param = new HashMap<String, Serializable>();
		param.put("temaSeleccionado", tema);
		param.put("seccion", ConstantesFijas.SECCION_TEMATEST);
		cargarActivity(this, classDestinoEligeTestPorTemaActivity, param, getString(R.string.cargando));
	}

	/**
	 * Cell taps are handled by the listeners the adapter sets on each bar and text, so the
	 * list-level callback is empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	
	/**
	 * reiniciarEstados runs only when OK is pressed in the confirmation dialog.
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
		// TemaTest
		TemaTestDAO temaTestDAO = new TemaTestDAO(this, parametrosApp);
		temaTestDAO.reiniciarEstados();
		// Dialogo FIN
		final AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle(getString(R.string.ReiniciarEstados));
		builder.setMessage(getString(R.string.TodosLosTemasSeHanReiniciados));
		// Closing this dialog reruns onStart, so the list is reloaded with the reset states.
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

		// Checked boxes map to states 0 (not started), 1 (started) and 2 (completed). With no box
		// checked, no topic passes.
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
		
		for (int i=0; i < lineaTemas.size(); i++) {
			if (conjuntoEstados.contains(lineaTemas.get(i).getEstado())) {
				lineaTemasNew.add(lineaTemas.get(i));
			}
		}
		
		// The orientation is read on each filter so the adapter can limit the icon size: a tenth
		// of the screen width in portrait, a sixteenth in landscape.
		boolean isOrientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		try {			
			// The adapter pairs consecutive topics, so a filtered list of n topics becomes n/2
			// rows, rounded up.
			newAdpt = new MyEligeTemaDosColumnasListAdapter(this, android.R.layout.simple_list_item_1, lineaTemasNew, isOrientationPortrait);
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

	/**
	 * Appends num to tipo to form a resource name and looks it up in this package, with
	 * descripcion as the resource type. For example, ("boton", "id", 3) looks for the id boton3.
	 * getIdentifier returns 0 when nothing matches.
	 */
	private int getIdentificadorView(String tipo, String descripcion, int num) {
		return getResources().getIdentifier(tipo+num, descripcion, getPackageName());
	}

}
