/*
 * Shows the topics that have tests as a checkable list and turns the chosen ones into a simulated
 * exam launch. The set identificadoresTemas holds the selected topic ids and is the shared state:
 * the list adapter reads it through contieneIdentificador and toggles it through trataCheckBox,
 * while the "mark all" checkbox fills or empties it for every loaded topic. temas must be loaded
 * before any of these calls, since they iterate it. The exam button joins the selected ids into a
 * comma-separated string and passes it, together with the section, test mode and destination
 * class, to an intermediate activity.
 */
package com.base.testOpos.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.base.testOpos.R;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyEligeTemaSimularExamenActivity extends MyListActivity 
{
	private TemaDAO temaDAO;
	private List<Tema> temas;

	private Button buttonSimularExamen;
	private CheckBox checkboxMarcarTodos;
	
	private MyEligeTemaSimularExamenListAdapter newAdpt=null;
	private FrameExt frameExt;

	private android.util.DisplayMetrics metrics;
	/**
	 * Ids of the currently selected topics; it starts with every topic selected, matching the
	 * "mark all" checkbox being checked at start.
	 */
	private Set<Integer> identificadoresTemas;
	/**
	 * Rebuilt from scratch on every exam button click, so earlier clicks leave nothing behind.
	 */
	private String listadoIdentificadoresTemas;
	
	private ParametrosApp parametrosApp;

	/**
	 * The four destination classes come from the caller of onCreate and are only used when
	 * launching the exam.
	 */
	private Class<?> classDestinoAccedeVideoRecompensadoActivity;
	private Class<?> classDestinoCargarInterstitialActivity;
	private Class<?> classDestinoPreguntaActivity;
	private Class<?> classDestinoSimularExamenListadoActivity;

	/**
	 * onCreate
	 * @param savedInstanceState
	 * @param parametrosApp
	 * @param classDestinoAccedeVideoRecompensadoActivity
	 * @param classDestinoCargarInterstitialActivity
	 * @param classDestinoPreguntaActivity
	 * @param classDestinoSimularExamenListadoActivity
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp,
			Class<?> classDestinoAccedeVideoRecompensadoActivity,
			Class<?> classDestinoCargarInterstitialActivity,
			Class<?> classDestinoPreguntaActivity,
			Class<?> classDestinoSimularExamenListadoActivity) 
	{
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState, parametrosApp);

		this.parametrosApp = parametrosApp;

		setContentView(R.layout.activity_elige_tema_simular_examen);

		this.frameExt = new FrameExt (this);

		this.classDestinoAccedeVideoRecompensadoActivity = classDestinoAccedeVideoRecompensadoActivity;
		this.classDestinoCargarInterstitialActivity = classDestinoCargarInterstitialActivity;
		this.classDestinoPreguntaActivity = classDestinoPreguntaActivity;
		this.classDestinoSimularExamenListadoActivity = classDestinoSimularExamenListadoActivity;
		
		this.temaDAO = new TemaDAO (this, parametrosApp);

		// Loaded before tratarTodosLosCheckBox, which walks this list to fill the selection set.
		this.temas = this.temaDAO.getTemasConTests();

		this.identificadoresTemas = new HashSet<Integer>();

		// Selects every topic; it also calls recargarListado, so the list is built here and again
		// at the end of onCreate.
		tratarTodosLosCheckBox(true);

		buttonSimularExamen = (Button) findViewById(R.id.buttonSimularExamen);
		// Icon width scales with the screen, for example 1080 px wide gives 1080/14 = 77 px.
		Utilidades.setBotonConImagenAlaIzquierda(buttonSimularExamen, Utilidades.getDrawable(this, "icono_test"), getAnchoPantalla()/14);


		checkboxMarcarTodos = (CheckBox) findViewById(R.id.checkboxMarcarTodos);
		checkboxMarcarTodos.setChecked(true);
		checkboxMarcarTodos.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// isChecked already reflects the new state when the click listener runs, so
				// checked means select all and unchecked means clear all.
				if(checkboxMarcarTodos.isChecked())
				{
					tratarTodosLosCheckBox(true);
				}
				else
				{
					tratarTodosLosCheckBox(false);
				}

			}
		});

		recargarListado();
	}


	/**
	 * onStart
	 */
	@Override
	protected void onStart() 
	{
		/* Aparecer el frame */
		super.onStart();

		// Either shows the banner frame or stops the loading indicator directly.
		if(parametrosApp.isCargarBannerEligeTemaSimularExamen())
		{
			this.frameExt.cargarFrame();			
		}
		
		/* parar cargando */
		else
		{
			pararCargando();
		}
	}



	/**
	 * Recargar listado
	 */
	public void recargarListado()
	{
		try
		{
			//Asigno un nuevo adaptador con los datos
			this.newAdpt = new MyEligeTemaSimularExamenListAdapter (this, android.R.id.list, this.temas) ;
			// A fresh adapter is built on each reload so every row rereads the selection set and
			// redraws its checkbox.
			this.newAdpt.notifyDataSetChanged();
			this.setListAdapter(this.newAdpt) ;

			metrics = new android.util.DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}
		catch(Exception excepcion)
		{
			// Failures are only printed, and the previous adapter stays in place.
			System.out.println(excepcion.toString());
		}
	}


	/**
	 * Contiene identificador
	 * @param identificador
	 * @return
	 */
	public boolean contieneIdentificador(Integer identificador)
	{
		return this.identificadoresTemas.contains(identificador);
	}


	/**
	 * Trata todos los check box
	 * @param marcarTodos
	 */
	public void tratarTodosLosCheckBox(boolean marcarTodos)
	{
		for(int i=0; i<this.temas.size(); i++)
		{
			// The set compares ids by value, so adding an already selected id changes nothing and
			// removing an absent one is ignored.
			Integer identificadorTema = this.temas.get(i).getIdTema();

			if(marcarTodos)
			{
				this.identificadoresTemas.add(identificadorTema);
			}
			else
			{
				this.identificadoresTemas.remove(identificadorTema);
			}
		}

		recargarListado();
	}


	/**
	 * Trata check box
	 * @param identificadorTema
	 */
	public void trataCheckBox(Integer identificadorTema)
	{
		/* alternar la selección del tema */
		if(this.identificadoresTemas.contains(identificadorTema))
		{
			// No list reload is needed here because the clicked checkbox already shows its new
			// state.
			this.identificadoresTemas.remove(identificadorTema);
		}
		else
		{
			this.identificadoresTemas.add(identificadorTema);
		}

	}

	/**
	 * Al hacer click en el botón de simularExamen
	 * @param view
	 */
	public void onClickButtonSimularExamen( View view )
	{
		/* limpiar variable listado identificadores temas */
		this.listadoIdentificadoresTemas = "";

		/* recorrer el listado de identificadores */
		for (Iterator<Integer> iterator = this.identificadoresTemas.iterator() ; iterator.hasNext() ; )
		{
			/* irle sumando el contenido */
			this.listadoIdentificadoresTemas += iterator.next() + ", ";
		}

		/* si no hay temas seleccionados */
		if(this.listadoIdentificadoresTemas.equals(""))
		{
			/* generar texto */
			StringBuffer texto = new StringBuffer();
			// With an empty selection no activity is launched; only this alert is shown.
			texto.append(this.getString(R.string.ParaRealizarUnExamenDebesSeleccionarAlMenosUnTema) + ".");

			/* generar alert */
			this.generarAlert(this.getString(R.string.ComienzaElTest), texto.toString(), -1, "OK", null);

		}

		/* si hay temas seleccionados */
		else
		{

			/* quitar la coma del final */
			this.listadoIdentificadoresTemas = this.listadoIdentificadoresTemas.substring(0, this.listadoIdentificadoresTemas.length()-2);

			/* generar un map */
			Map<String, Serializable> parametros = new HashMap<String, Serializable>();
			// For ids {3, 7} the loop builds "3, 7, " and the trailing two characters are cut,
			// giving "3, 7"; the order follows HashSet iteration.
			parametros.put("listadoIdentificadoresTemas", this.listadoIdentificadoresTemas);
			parametros.put("seccion", ConstantesFijas.SECCION_SIMULAREXAMEN);
			parametros.put("modoTest",  ConstantesFijas.MODO_EXAMEN); /* Modo examen */
			ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones (MyEligeTemaSimularExamenActivity.this);
			// The stored contestar-in-exam-mode setting chooses between the listing destination
			// and the question-by-question destination.
			parametros.put("classDestino", (configuracionActivityAcciones.getContestarSimularExamenEnModoExamen()) ? classDestinoSimularExamenListadoActivity: classDestinoPreguntaActivity);
			parametros.put("parametrosApp",  parametrosApp);

			/* Si debe cargar video recompensado */
			if(parametrosApp.isCargarVideoRecompensado())
			{
				/* cargar activity */
				cargarActivity(this, classDestinoAccedeVideoRecompensadoActivity, parametros, this.getString(R.string.CargandoPreguntas));
				
			}
			
			/* no debe cargar video recompensado */
			else
			{
				/* cargar activity */
				cargarActivity(this, classDestinoCargarInterstitialActivity, parametros, this.getString(R.string.CargandoPreguntas));
			}
			
			
			/* eliminar contenido */
			finish();
		}
	}

}
