/*
 * Shows the stored real exams as a list, lets the user filter them by state and opens the chosen
 * one, either directly or through the reward-video activity. onCreate must run first: it stores
 * the destination classes and parameters and wires both checkboxes to filtraTests. Each onStart
 * reloads the exams from ExamenRealDAO, re-checks both boxes and rebuilds the adapter through
 * filtraTests. The adapter rows call back into accederTest. Resetting states goes through a
 * confirmation dialog, clears states and statistics, and then calls onStart again to redraw the
 * list.
 */
package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.persistence.ExamenReal;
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

/**
 * Clase que permite elegir un test real de la lista de ellos.
 * 
 */
public class MyEligeExamenRealActivity extends MyListActivity {

	/**
	 * Full list read from the database in onStart; filtraTests only builds filtered copies and
	 * never changes this list.
	 */
	private List<ExamenReal> examenesReales;
	private ExamenRealDAO examenRealDAO;
	private Class<?> classDestinoActivity;
	private Class<?> classDestinoAccedeVideoRecompensadoActivity;
	private MyEligeExamenRealListAdapter newAdpt = null;
	private DisplayMetrics metrics;
	private CheckBox eligeSoloTestNoIniciado;
	private CheckBox eligeSoloTestCompletado;

	private ParametrosApp parametrosApp;
	private FrameExt frameExt;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp,
			Class<?> classDestinoAccedeVideoRecompensadoActivity, Class<?> classDestinoActivity) {
		// Window features must be requested before any content is set, so these two calls come
		// before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_elige_test);
		frameExt = new FrameExt(this);
		this.classDestinoAccedeVideoRecompensadoActivity = classDestinoAccedeVideoRecompensadoActivity;
		this.classDestinoActivity = classDestinoActivity;
		this.parametrosApp = parametrosApp;
		eligeSoloTestNoIniciado = (CheckBox) findViewById(R.id.eligeSoloTestNoIniciado);
		eligeSoloTestCompletado = (CheckBox) findViewById(R.id.eligeSoloTestCompletado);
		Button buttonRotulo = (Button) findViewById(R.id.buttonRotulo);
		buttonRotulo.setBackgroundResource(R.drawable.rotulo_elige_un_examen);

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

		Utilidades.setIconoReiniciarEstados(this, this.getAnchoPantalla(), this.getAltoPantalla());
	}// ()

	/**
	 * Metodo que permite recargar la pagina
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Either the banner frame is loaded or, with the banner turned off, pararCargando is
		// called instead.
		if (parametrosApp.isCargarBannerEligeExamenReal()) {
			frameExt.cargarFrame();
		}else{
			pararCargando();
		}		
		// Both boxes are re-checked on every start, so the filter resets and the whole list shows
		// again after coming back or after a reset.
		eligeSoloTestNoIniciado.setChecked(true);
		eligeSoloTestCompletado.setChecked(true);
		examenRealDAO = new ExamenRealDAO(this);
		// Reloaded on each start so state changes made while a test was open are shown here.
		examenesReales = examenRealDAO.getExamenesReales();
		filtraTests();
	}// ()

	/**
	 * Metodo que permite seleccionar el test real y configurar los parametros
	 * de su ejecucion
	 */
	public void accederTest(ExamenReal examenReal) {
		// Keys read by the next activity; MyEligeModoActivity reads "examenReal" and "seccion"
		// from its intent.
		Map<String, Serializable> parametrosActivity = new HashMap<String, Serializable>();
		parametrosActivity.put("examenReal", examenReal);
		parametrosActivity.put("seccion", new Integer(ConstantesFijas.SECCION_EXAMEN_REAL));
		parametrosActivity.put("classDestino", classDestinoActivity);
		// With reward videos on, the video activity opens first, and classDestinoActivity still
		// travels inside the map.
		if(parametrosApp.isCargarVideoRecompensado()){
			cargarActivity(this, classDestinoAccedeVideoRecompensadoActivity, parametrosActivity, getString(R.string.cargandoTest));
		}else{
			cargarActivity(this, classDestinoActivity, parametrosActivity, getString(R.string.cargandoTest));
		}
	}// ()

	public void onClickReiniciarEstados(View v) {
		DialogInterface.OnClickListener oKListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				reiniciarEstados();
			}
		};
		// Passing -1 as the image means no icon, as checked in generarAlertOKCancel.
		generarAlertOKCancel(getString(R.string.ReiniciarEstados), getString(R.string.SeVanAmarcarTodosLosTest), -1, oKListener);
	}// ()

	public void reiniciarEstados() {
		// States are reset first and statistics deleted after; the list is not redrawn until the
		// closing dialog is dismissed.
		new ExamenRealDAO(this).reiniciarEstados();
		new EstadisticasExamenRealDAO(this).eliminarEstadisticas();

		// Ahora me muestro la ventanita final
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.ReiniciarEstados));
		builder.setMessage(getString(R.string.TodosLosTestSeHanReiniciados));
		builder.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				// onStart is called directly to reload the exams from the database, re-check both
				// filters and rebuild the adapter.
				MyEligeExamenRealActivity.this.onStart();
			}
		});
		builder.show();
	}// ()

	/**
	 * Metodo que genera un mensaje con dos opciones. Aceptar o Cancelar
	 */
	public void generarAlertOKCancel(String titulo, String mensaje, int imagen, DialogInterface.OnClickListener buttonListener) {

		builder.setTitle(Html.fromHtml(titulo));
		builder.setMessage(Html.fromHtml(mensaje));

		// -1 is the value meaning no icon; any other value is used as the icon resource.
		if (imagen != -1)
			builder.setIcon(imagen);

		builder.setPositiveButton("OK", buttonListener);

		// Marcamos el boton de cancelar
		DialogInterface.OnClickListener oCancelListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Cancel only closes the dialog; nothing is changed.
				dialog.cancel();
			}
		};

		builder.setNegativeButton(getString(R.string.Cancelar), oCancelListener);

		builder.create().show();
	}// ()

	/**
	 * Funcion que filtra la lista de tests en funcion de las selecciones
	 * realizadas
	 */
	public void filtraTests() {
		// Both boxes checked admits states 0, 1 and 2; only "completado" checked admits just 2, so
		// states [0, 2, 1] give a single exam. With both unchecked the set is empty and the list
		// shows nothing.
		List<ExamenReal> testsFiltrados = new ArrayList<ExamenReal>();
		Set<Integer> estadosAdmitidos = new HashSet<Integer>();
		if (eligeSoloTestNoIniciado.isChecked()) {
			estadosAdmitidos.add(new Integer(0));
			estadosAdmitidos.add(new Integer(1));
		}
		if (eligeSoloTestCompletado.isChecked()) {
			estadosAdmitidos.add(new Integer(2));
		}
		// Original order is kept, since the loop appends matches in list order.
		for (int i = 0; i < examenesReales.size(); i++) {
			if (estadosAdmitidos.contains(examenesReales.get(i).getEstado()))
				testsFiltrados.add(examenesReales.get(i));
		}// for
		try {
			// A new adapter is built on every filter change; the orientation passed here is only a
			// starting value, as the adapter derives it again from each inflated row.
			newAdpt = new MyEligeExamenRealListAdapter(this, this.parametrosApp, android.R.layout.simple_list_item_1, testsFiltrados,
					isOrientationPortrait());
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);

			this.metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);

		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}// ()

}// class
