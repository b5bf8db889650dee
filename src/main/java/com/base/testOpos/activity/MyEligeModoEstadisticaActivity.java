/*
 * Shows the saved results (Estadistica rows) for the chosen test, topic test or real exam. From
 * this screen the user can start a new run in one of several modes, replay failed questions, or
 * delete a result. The onCreate overloads store the destination activity classes they are given
 * and read the selection from the intent extras. onResume reloads the results through a DAO chosen
 * by application type and section, then rebuilds the list adapter. The adapter calls back into
 * imprimirPrimeraLinea for the header row, and each row's buttons call accederPreguntasFalladas
 * and eliminarEstadistica; every test launch goes through the interstitial-loading activity, which
 * gets the real target in the "classDestino" extra.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.CargarDatos;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.PsicoConstantesTestDatos;
import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setup happens in the onCreate overloads below, which take the destination activity classes as
 * arguments. onResume and every click handler depend on the fields those overloads set.
 */
public class MyEligeModoEstadisticaActivity extends MyListActivity {

	private TextView ultimosResultados;
	private Button buttonQuitarPublicidad;
	private Button buttonContestarTodasLasPreguntasFalladas;

	private ParametrosApp parametrosApp;

	/**
	 * Lets one visit to this screen launch at most one test. onClickRealizarTest sets it to true
	 * and onResume resets it to false.
	 */
	private boolean realizarTestLanzado;
	
	
	/**
	 * Loaded in onResume and shared with the adapter, the header row and the combined
	 * failed-questions action, none of which reload it.
	 */
	private List<Estadistica> estadisticas;

	private Test testSeleccionado;
	private Tema temaSeleccionado;
	
	private ExamenReal examenReal;
	private Integer modoTest;
	private TipoTestPsico tipoTestSeleccionado;
	
	/**
	 * Last result passed to accederPreguntasFalladas; its name is overwritten there before it is
	 * sent on.
	 */
	private Estadistica estadisticaElegida;
	private Integer seccion; // 1 - test,  2- tema, 3- examenReal
	
	private FrameExt frameExt;

	/**
	 * Test launches always start classCargarInterstitialActivity and pass one of the other
	 * destination classes in the "classDestino" extra; only the no-ads button goes directly to its
	 * own class.
	 */
	private Class<?> classCargarInterstitialActivity;
	private Class<?> classDestinoPreguntaActivity;
	private Class<?> classDestinoSimularExamenListadoActivity;
	private Class<?> classDestinoCompletarPalabraActivity;
	private Class<?> classDestinoOperacionMatematicaActivity;
	private Class<?> claseDestinoVersionSinPublicidadActivity;
	

	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classCargarInterstitialActivity,
			Class<?> classDestinoPreguntaActivity, Class<?> classDestinoSimularExamenListadoActivity, 
			Class<?> claseDestinoVersionSinPublicidadActivity) {
		
		// Overload for apps without the word-completion and arithmetic modes: it passes null for
		// those two destinations, so those modes would send a null "classDestino".
		onCreate(savedInstanceState, parametrosApp, classCargarInterstitialActivity, classDestinoPreguntaActivity, classDestinoSimularExamenListadoActivity,
				null, null, claseDestinoVersionSinPublicidadActivity);
	}		
			
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classCargarInterstitialActivity,
			Class<?> classDestinoPreguntaActivity, Class<?> classDestinoSimularExamenListadoActivity, 
			Class<?> classDestinoCompletarPalabraActivity, Class<?> classDestinoOperacionMatematicaActivity,
			Class<?> claseDestinoVersionSinPublicidadActivity) {
		
		// Window features have to be requested before any content is set, so this runs before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState, parametrosApp);
		
		setContentView(R.layout.activity_elige_modo_estadistica);
		 
		frameExt = new FrameExt(this);
		
		this.parametrosApp = parametrosApp;

		this.classCargarInterstitialActivity = classCargarInterstitialActivity;
		this.classDestinoPreguntaActivity = classDestinoPreguntaActivity;
		this.classDestinoSimularExamenListadoActivity = classDestinoSimularExamenListadoActivity;
		this.classDestinoCompletarPalabraActivity = classDestinoCompletarPalabraActivity;
		this.classDestinoOperacionMatematicaActivity = classDestinoOperacionMatematicaActivity;
		this.claseDestinoVersionSinPublicidadActivity = claseDestinoVersionSinPublicidadActivity;
		
		// Each extra is cast directly; an extra that was not sent comes back as null.
		seccion = (Integer)getIntent().getSerializableExtra("seccion");

		testSeleccionado = (Test)getIntent().getSerializableExtra("testSeleccionado");
		temaSeleccionado = (Tema)getIntent().getSerializableExtra("temaSeleccionado");
		tipoTestSeleccionado = (TipoTestPsico)getIntent().getSerializableExtra("tipoTestSeleccionado");
		examenReal = (ExamenReal)getIntent().getSerializableExtra("examenReal");

		// Titulo Dinamico
		CargarDatos cargarDatos = new CargarDatos(this, parametrosApp);
		Utilidades.setTitulo(this, cargarDatos.getTitulo());
		
	}

	
	@SuppressWarnings("unchecked")
	@Override
    protected void onResume() {

		super.onResume();
		
		if ((parametrosApp.isCargarBannerEligeModo())) {
			frameExt.cargarFrame();
		} else {
			pararCargando();
		}
		
		// Como refrezcamos la pantalla y no es estática, es decir, tenemos que pintar los datos previamente por código, tenemos que volver a activar permitido este evento
		realizarTestLanzado = false;
		
		// Tipo de aplicación 2: anticonceptivos, 6: AOI
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {
			// The DAO is chosen by application type first and by section second. Biblia and Psico
			// apps ignore seccion: Biblia keys on the test's relation id, Psico on the test id.
			// Other apps choose by section and use the exam id for real exams. If no branch
			// matches, estadisticas keeps its previous value.
			estadisticas = new EstadisticasTemaTestDAO(this, parametrosApp).getEstadisticas(testSeleccionado.getIdRelacion());
		} else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
			estadisticas = new EstadisticasTestDAO(this).getEstadisticas(testSeleccionado.getIdTest());
		} else if (seccion == ConstantesFijas.SECCION_TEST) {
			estadisticas = new EstadisticasTestDAO(this).getEstadisticas(testSeleccionado.getIdRelacion());
		} else if (seccion == ConstantesFijas.SECCION_TEMATEST) {
			estadisticas = new EstadisticasTemaTestDAO(this, parametrosApp).getEstadisticas(testSeleccionado.getIdRelacion());
		} else if (seccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
			estadisticas = new EstadisticasExamenRealDAO(this).getEstadisticas(examenReal.getIdExamen());
		} 

		// A new adapter is built on every resume, so new and deleted results show up. The
		// orientation flag is only a starting value, because the adapter works it out again from
		// the row layout it inflates.
		setListAdapter(new MyEligeModoEstadisticaListAdapter(this, android.R.layout.simple_list_item_1, estadisticas, testSeleccionado, examenReal, parametrosApp,
				isOrientationPortrait()));

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
	}
		
	
    /**
     * The four mode handlers only set modoTest, which onClickRealizarTest reads to pick the
     * destination class.
     */
    public void onClickModoPreguntaRespuesta(View view) {     	
    	modoTest = ConstantesFijas.MODO_PREGUNTA_RESPUESTA;
    	onClickRealizarTest();
    }
    
    public void onClickModoExamen(View view) {     	
    	modoTest = ConstantesFijas.MODO_EXAMEN;
    	onClickRealizarTest();
    }
    
    public void onClickModoCompletarPalabra(View view) {     	
    	modoTest = ConstantesFijas.MODO_COMPLETAR_PALABRA;
    	onClickRealizarTest();
    }
    
    public void onClickModoOperacionMatematica(View view) {     	
    	modoTest = ConstantesFijas.MODO_OPERACION_MATEMATICA;
    	onClickRealizarTest();
    }
    
	/**
	 * Opens the no-ads version screen directly, with no interstitial step.
	 */
	public void onClickQuitarPublicidad(View view) { 
		cargarActivity(this, claseDestinoVersionSinPublicidadActivity, getString(R.string.cargando));
	}

	// Activar la acción de realizar test solo una vez por la vez.
	public void onClickRealizarTest() {

		// Only the first call after onResume builds the extras and launches. The flag is set after
		// this block, so repeated taps while the next screen opens do nothing.
		if (!realizarTestLanzado) {
			Map<String,Serializable> pairs = new HashMap<String, Serializable>();
			pairs.put("testSeleccionado", testSeleccionado);
			pairs.put("temaSeleccionado", temaSeleccionado);
			pairs.put("examenReal", examenReal);
			pairs.put("modoTest", modoTest);
			pairs.put("tipoTestSeleccionado", tipoTestSeleccionado);
			
			// Psico apps always send SECCION_PSICO_TEST_NORMAL instead of the section this screen
			// received.
			if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
				pairs.put("seccion", ConstantesFijas.SECCION_PSICO_TEST_NORMAL);
			} else {
				pairs.put("seccion", seccion);
			}			

			// If modoTest matches none of the four modes, no "classDestino" entry is added.
			if (modoTest == ConstantesFijas.MODO_PREGUNTA_RESPUESTA) {
				pairs.put("classDestino", classDestinoPreguntaActivity);
			} else if (modoTest == ConstantesFijas.MODO_EXAMEN) {
				pairs.put("classDestino", classDestinoSimularExamenListadoActivity);
			} else if (modoTest == ConstantesFijas.MODO_COMPLETAR_PALABRA) {
				pairs.put("classDestino", classDestinoCompletarPalabraActivity);
			} else if (modoTest == ConstantesFijas.MODO_OPERACION_MATEMATICA) {
				pairs.put("classDestino", classDestinoOperacionMatematicaActivity);
			}
			
			pairs.put("parametrosApp", parametrosApp);
			  
			// Pasa por la actividad de carga del intersticial.
			cargarActivity(this, classCargarInterstitialActivity, pairs, getString(R.string.CargandoPreguntas));
		}
		
		// Se marca para que no haga n veces este evento.
		realizarTestLanzado = true;
	}
	
	
	// Permite acceder a las preguntas falladas de todos los test de una sección
	public void onClickContestarTodasLasPreguntasFalladas(View view) {
		// Builds a synthetic result. Its name follows the current selection, and its
		// failed-question list joins the lists of every loaded result.
		Estadistica estadistica = new Estadistica();
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {
			if (temaSeleccionado != null) {
				// When a topic is set, the Biblia name shows the test id, not the test name.
				estadistica.setNombreTest(temaSeleccionado.getTema() + "<br>- Test " + testSeleccionado.getIdTest() + " -");
			} else if (testSeleccionado != null) {
				estadistica.setNombreTest(testSeleccionado.getNombreTest());
			}
		} else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
			estadistica.setNombreTest(testSeleccionado.getNombreTest());
		} else if (seccion == ConstantesFijas.SECCION_TEST) {
			estadistica.setNombreTest(testSeleccionado.getNombreTest());
		} else if (seccion == ConstantesFijas.SECCION_TEMATEST) {
			estadistica.setNombreTest(temaSeleccionado.getTema() + "<br>- " + testSeleccionado.getNombreTest() + " -");
		} else if (seccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
			estadistica.setNombreTest(examenReal.getExamenReal());
		}
		
		// Joins the non-empty lists with ", " and then drops the trailing separator. For example,
		// "3, 7" and "12" give "3, 7, 12, " and then "3, 7, 12". The header shows this button only
		// when at least one list is non-empty.
		String preguntas = "";
		for (int i = 0; i < estadisticas.size(); i++) {
			if (!estadisticas.get(i).getPreguntasFalladas().equals("")) {
				preguntas = preguntas + estadisticas.get(i).getPreguntasFalladas() + ", ";
			}
		}
		estadistica.setPreguntasFalladas(preguntas.substring(0, preguntas.length() - 2));

		
		// accederPreguntasFalladas works out the name again with the same branches, so it sets the
		// same value again.
		accederPreguntasFalladas(estadistica);
	}
	
	/**
	 * Called for the combined list and from each row's failed-questions button. It renames the
	 * given result to match the current selection. It then launches the question screen through
	 * the interstitial activity, with the result in the "estadistica" extra. The destination is
	 * always the question-answer class, whatever mode is in use.
	 */
	public void accederPreguntasFalladas(Estadistica estadistica) {
		
		estadisticaElegida = estadistica;
		
		Map<String,Serializable> pairs = new HashMap<String, Serializable>();

		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {
			if (temaSeleccionado != null) {
				estadistica.setNombreTest(temaSeleccionado.getTema() + "<br>- Test " + testSeleccionado.getIdTest() + " -");
			} else if (testSeleccionado != null) {
				estadistica.setNombreTest(testSeleccionado.getNombreTest());
			}
		} else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {			
			// estadisticaElegida is the same object as estadistica, so this branch changes the
			// same result as the others.
			estadisticaElegida.setNombreTest(testSeleccionado.getNombreTest());
		} else if (seccion == ConstantesFijas.SECCION_TEST) {			
			estadistica.setNombreTest(testSeleccionado.getNombreTest());
		} else if (seccion == ConstantesFijas.SECCION_TEMATEST) {
			estadistica.setNombreTest(temaSeleccionado.getTema() + "<br>- " + testSeleccionado.getNombreTest() + " -");
		} else if (seccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
			estadistica.setNombreTest(examenReal.getExamenReal());
		}

		// Psico apps mark a failed-question run with their own section constant; other apps
		// forward their section unchanged.
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
			pairs.put("seccion", ConstantesFijas.SECCION_PSICO_TEST_PREGUNTAS_FALLADAS);
		} else {
			pairs.put("seccion", seccion);
		}			
		
		pairs.put("estadistica", estadisticaElegida);
		
		pairs.put("classDestino", classDestinoPreguntaActivity);
		
		pairs.put("parametrosApp", parametrosApp);
		
		// Pasa por la actividad de carga del intersticial.
		cargarActivity(this, classCargarInterstitialActivity, pairs, getString(R.string.CargandoPreguntas));
	}
		
	/**
	 * Deletes through the same DAO that onResume read from, chosen in the same type-then-section
	 * order. It then calls onResume directly, which reloads the list, rebuilds the adapter,
	 * reloads or stops the banner and re-enables test launching.
	 */
	public void eliminarEstadistica(Estadistica estadistica) {
		
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {
			new EstadisticasTemaTestDAO(this, parametrosApp).eliminarEstadistica(estadistica);
		} else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
			new EstadisticasTestDAO(this).eliminarEstadistica(estadistica);
		} else if (seccion == ConstantesFijas.SECCION_TEST) {	
			new EstadisticasTestDAO(this).eliminarEstadistica(estadistica);
		} else if (seccion == ConstantesFijas.SECCION_TEMATEST) {
			new EstadisticasTemaTestDAO(this, parametrosApp).eliminarEstadistica(estadistica);
		} else if (seccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
			new EstadisticasExamenRealDAO(this).eliminarEstadistica(estadistica);
		}
		
		// Sirve para refrezcar el adaptador.
		this.onResume();
	}
	
	
	/**
	 * Builds the header shown at adapter position 0: the mode buttons, the last-results label, the
	 * no-ads button and the combined failed-questions button. It inflates a new view on every call
	 * and ignores convertView. It reads estadisticas, so it must run after onResume has loaded
	 * them.
	 */
	public View imprimirPrimeraLinea(View convertView) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View vista = inflater.inflate(R.layout.linea_elige_modo_estadistica_primera_linea, null);

		// The word-completion and arithmetic buttons are only ever made visible here. Psico apps
		// show at most one of them, based on the test type. Other apps show word-completion only
		// for topics of the complete-one-character game type.
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
			if (PsicoConstantesTestDatos.esModoJuegoCompletarPalabra(tipoTestSeleccionado)) {
				((Button)vista.findViewById(R.id.buttonModoCompletarPalabra)).setVisibility(View.VISIBLE);
			} else if (PsicoConstantesTestDatos.esModoJuegoOperacionMatematica(tipoTestSeleccionado)) {
				((Button)vista.findViewById(R.id.buttonModoOperacionMatematica)).setVisibility(View.VISIBLE);
			}
		} else {
			if (temaSeleccionado != null && temaSeleccionado.getTipoJuego() == ConstantesFijas.TIPOJUEGO_COMPLETAR_UN_CARACTER_DE_PALABRA) {
				((Button)vista.findViewById(R.id.buttonModoCompletarPalabra)).setVisibility(View.VISIBLE);
				
			}
		}

		
		buttonQuitarPublicidad = ((Button)vista.findViewById(R.id.buttonQuitarPublicidad));
		buttonContestarTodasLasPreguntasFalladas = ((Button)vista.findViewById(R.id.buttonContestarTodasLasPreguntasFalladas));
		buttonContestarTodasLasPreguntasFalladas.getBackground().setAlpha(130); // Opacidad de 130 sobre 255

		if (buttonContestarTodasLasPreguntasFalladas != null) {
			Utilidades.setIconoTest(this, buttonContestarTodasLasPreguntasFalladas, getAnchoPantalla(), getAltoPantalla());
		}

		// Psico apps get no exam-mode button.
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
			((Button)vista.findViewById(R.id.buttonModoExamen)).setVisibility(View.GONE);
		}		
	    
        // Añade los dos puntos al texto de los últimos resultados.
        ultimosResultados = ((TextView)vista.findViewById(R.id.ultimosResultados));
        // The colon is added to the freshly inflated label each time the header is built, so it
        // appears only once.
        ultimosResultados.setText(ultimosResultados.getText() + ":");
		
        // Muestra u oculta el botón de quitar publicidad.
		if (MyCargarInterstitialActivity.mostrarTextoTrucoIntersticialPublicitario(this)) {   		
			// Visibility follows the interstitial activity's check, which is repeated every time
			// the header is rebuilt.
			buttonQuitarPublicidad.setVisibility(View.VISIBLE);
		} else {
			buttonQuitarPublicidad.setVisibility(View.GONE);
		}

		
		// Stops at the first result with a non-empty failed list. The combined button is shown
		// only in that case, so the combined action always has at least one list to join.
		boolean existenPreguntasFalladas = false;
		for (int i= 0; i < estadisticas.size() && !existenPreguntasFalladas; i++) {
			if (!estadisticas.get(i).getPreguntasFalladas().equals("")) {
				existenPreguntasFalladas = true;
			}
		}
		
		if (existenPreguntasFalladas) {
			buttonContestarTodasLasPreguntasFalladas.setVisibility(View.VISIBLE);
		} else {
			buttonContestarTodasLasPreguntasFalladas.setVisibility(View.GONE);
		}
		
		return vista;
	}

}
