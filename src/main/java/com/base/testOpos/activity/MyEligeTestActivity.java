package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TestDAO;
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

/**
 * Lists the tests, with two checkboxes that filter by state, and opens the mode chooser for the
 * chosen test.
 */
public class MyEligeTestActivity extends MyListActivity
{
	private TestDAO testDAO;
	private List<Test> tests;
	private MyEligeTestListAdapter newAdpt = null;
	private FrameExt frameExt;
	private CheckBox eligeSoloTestNoIniciado;
	private CheckBox eligeSoloTestCompletado;
	private Tema temaSeleccionado;
	private Integer seccion;
	private DisplayMetrics metrics;
	private Class<?> classDestinoEligeModoActivity;
	private ParametrosApp parametrosApp;

	/**
	 * onCreate
	 * @param savedInstanceState
	 * @param parametrosApp
	 * @param classDestinoEligeModoActivity
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoEligeModoActivity)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_elige_test);

		/* frame */
		this.frameExt = new FrameExt(this);

		/* class destino */
		this.classDestinoEligeModoActivity = classDestinoEligeModoActivity;
		
		/* parametros app */
		this.parametrosApp = parametrosApp;

		this.eligeSoloTestNoIniciado = (CheckBox) findViewById(R.id.eligeSoloTestNoIniciado);
		this.eligeSoloTestCompletado = (CheckBox) findViewById(R.id.eligeSoloTestCompletado);

		/* Listeners para los checkbox */
		this.eligeSoloTestNoIniciado.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				filtraTests();
			}
		});

		this.eligeSoloTestCompletado.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				filtraTests();
			}
		});

		/* obtener parametros enviados */
		this.seccion = (Integer) getIntent().getSerializableExtra("seccion");
		// Both extras may be missing. A null seccion is given a default later in accederTest;
		// temaSeleccionado is passed on as it comes.
		this.temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");

		/* Cargar el botón con la imagen de reiniciar estados */
		Utilidades.setIconoReiniciarEstados(MyEligeTestActivity.this, getAnchoPantalla(), getAltoPantalla());
	}

	/**
	 * onStart
	 */
	@Override
	protected void onStart()
	{
		/* Aparecer el frame */
		super.onStart();
		if(parametrosApp.isCargarBannerEligeTest())
		{
			this.frameExt.cargarFrame();
		}
		else
		{
			/* parar cargando */
			pararCargando();
		}
		// Both filters are turned back on and the tests are read again each time the activity
		// starts. This is how the list refreshes after a reset, which calls onStart directly.
		this.eligeSoloTestNoIniciado.setChecked(true);
		this.eligeSoloTestCompletado.setChecked(true);
		this.testDAO = new TestDAO (this, parametrosApp);
		this.tests = this.testDAO.getListTest();
		filtraTests();
	}


	/**
	 * Acceder al test
	 */
	public void accederTest(Test test)
	{
		/* map */
		Map<String, Serializable> parametros = new HashMap<String, Serializable>();

		/* pasar el tema seleccionado y el test seleccionado */
		parametros.put("temaSeleccionado", this.temaSeleccionado);
		// If seccion was not received, it defaults to 1.
		parametros.put("testSeleccionado", test);

		/* si el identificador sección no es nulo */
		if(this.seccion!=null)
		{
			/* pasar la sección recibida */
			parametros.put("seccion", this.seccion);
		}

		/* si la identificador sección es nulo */
		else
		{
			/* ponerlo por defecto a 1 */
			parametros.put("seccion", ConstantesFijas.SECCION_TEST);
		}

		/* cargar la clase activity */
		cargarActivity(this, this.classDestinoEligeModoActivity, parametros, getString(R.string.cargandoTest));
		
	}






	/**
	 * Al hacer click sobre el botón reiniciar estados
	 * @param view
	 */
	public void onClickReiniciarEstados( View view )
	{
		/* preguntar confirmación */
		DialogInterface.OnClickListener accionReiniciarEstados = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				/* reiniciar estados */
				reiniciarEstados();
			}
		};

		/* mostrar mensaje */
		generarAlertOKCancel(getString(R.string.ReiniciarEstados), getString(R.string.SeVanAmarcarTodosLosTest), -1, accionReiniciarEstados);
	}


	/**
	 * Reiniciar estados
	 */
	public void reiniciarEstados()
	{
		/* reinicio estados */
		new TestDAO(this, parametrosApp).reiniciarEstados();
		
		/* eliminar estadísticas */
		new EstadisticasTestDAO(MyEligeTestActivity.this).eliminarEstadisticas();

		// Mensaje final
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.ReiniciarEstados));
		builder.setMessage(getString(R.string.TodosLosTestSeHanReiniciados));
		builder.setPositiveButton("Cerrar", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
				// Calling onStart by hand reloads the tests and filters so the new states show,
				// and it also runs the banner logic again.
				onStart();
			}
		});
		builder.show();
	}

	
	/**
	 * generarAlertOKCancel
	 * @param titulo
	 * @param mensaje
	 * @param recurso
	 * @param eventoOK
	 */
	public void generarAlertOKCancel (String titulo, String mensaje, int recurso, android.content.DialogInterface.OnClickListener eventoOK)
	{
		/* ingresar el título */
		this.builder.setTitle(Html.fromHtml(titulo));

		/* ingresar el mensaje */
		this.builder.setMessage(Html.fromHtml(mensaje));

		/* ingresar el icono */
		if(recurso != -1)
		{
			// A value of -1 means no icon.
			this.builder.setIcon(recurso);
		}

		/* ingresar la acción del ok y del botón cancelar */
		this.builder.setPositiveButton("OK", eventoOK);
		android.content.DialogInterface.OnClickListener eventoCancel = new android.content.DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		};
		// The shared builder keeps whatever settings earlier calls gave it, so each call
		// overwrites title, message and both buttons.
		this.builder.setNegativeButton(this.getString(R.string.Cancelar), eventoCancel);

		/* crear el builder y mostrar el mensaje */
		this.builder.create().show();
	}



	/**
	 * Filtrar tests
	 */
	public void filtraTests()
	{
		List<Test> listTestsNuevos = new ArrayList<Test>();
		Set<Integer> estadosAdmitidos = new HashSet<Integer>();

		/* si mostrar no iniciados */
		if(eligeSoloTestNoIniciado.isChecked())
		{
			// State 0 and state 1 both count as not started, and state 2 as completed. Any other
			// state is left out whichever boxes are ticked, and with both boxes unticked the list
			// is empty.
			estadosAdmitidos.add(new Integer(0));
			estadosAdmitidos.add(new Integer(1));
		}

		/* si mostrar completados */
		if(eligeSoloTestCompletado.isChecked())
		{
			estadosAdmitidos.add(new Integer(2));
		}

		/* total tests */
		for(int i=0; i<tests.size(); i++)
		{
			/* si el estado del test está entre los admitidos */
			if(estadosAdmitidos.contains(tests.get(i).getEstado()))
			{
				/* añadir test */
				listTestsNuevos.add(tests.get(i));
			}
		}

		try
		{
			/* Asigno un nuevo adaptador con los datos */
			this.newAdpt = new MyEligeTestListAdapter (this, parametrosApp, android.R.layout.simple_list_item_1, listTestsNuevos,isOrientationPortrait());
			this.newAdpt.notifyDataSetChanged();
			this.setListAdapter(this.newAdpt);

			metrics = new android.util.DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		catch(Exception excepcion)
		{
			System.out.println(excepcion.toString());
		}

	}

}
