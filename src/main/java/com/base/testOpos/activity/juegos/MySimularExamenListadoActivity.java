/*
 * Runs a timed exam in which every question appears in one scrollable list, then scores the
 * answers and records the result. cargarDatosIntent takes the questions, the Examen and the
 * selected test, real exam or Bible chapter either from the launching Intent or from CargarDatos.
 * onCreate marks the selection as started (state 1), restores the chronometer from the seconds
 * stored in examen, builds the list adapter and, on a fresh start, shows a welcome panel. terminar
 * scores each answer, marks the selection completed (state 2) with statistics, and shows an end
 * panel whose button triggers the interstitial. The buttons only act while habilitarElementos is
 * true.
 */
package com.base.testOpos.activity.juegos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.activity.CronometroImagenes;
import com.base.testOpos.activity.CronometroInterface;
import com.base.testOpos.activity.InterfaceInterstitialBase;
import com.base.testOpos.activity.InterfazHabilitarVistasSimple;
import com.base.testOpos.activity.MyInterstitialBase;
import com.base.testOpos.activity.MyListActivity;
import com.base.testOpos.activity.TestActivityAcciones;
import com.base.testOpos.bd.CapitulosBibliaDAO;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.bd.TipoTestPsicoDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Respuesta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.CargarDatos;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UrlCapitulosBiblia;
import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySimularExamenListadoActivity extends MyListActivity implements CronometroInterface, InterfaceInterstitialBase, InterfazHabilitarVistasSimple{

	private MyInterstitialBase myInterstitialBase;
	private CronometroImagenes myCronometro;
	private Chronometer cronometro;
	private Button buttonTerminar; 
	private Button buttonPausaContinuar;
	private long timeWhenStopped = 0;
	private Examen examen;
	private ArrayList<Pregunta> listaPreguntas;
	private TestActivityAcciones testActivityAcciones;
	/**
	 * Pause state flipped by onClickPausar; true means the chronometer is stopped and the button
	 * shows the continue icon.
	 */
	private boolean enPausa = false;
	private Test testSeleccionado;
	private ExamenReal examenReal; 
	private Integer seccion;
	private ParametrosApp parametrosApp;
	private MySimularExamenListadoListAdapter adaptadorListado = null;
	private Tema temaSeleccionado;
	private DisplayMetrics metrics;
	private TemaTestDAO temaTestDAO;
	private ExamenRealDAO examenRealDAO;
	private TestDAO testDAO;
	private TemaDAO temaDAO;
	private String nombreTest;
	private int tamanoLetra;
	private boolean habilitarElementos;
	/**
	 * Bitmap cache keyed by image URL, read and written through getImagen and setImagen; it is
	 * created only on a fresh start (savedInstanceState null).
	 */
	private Map<String, Bitmap> imagenes;
	private TextView preguntasEnBlanco;
	private Class<?> classDestinoExternoActivity; 
	/**
	 * Stays null unless the app has theme categories; it is passed to the adapter either way.
	 */
	private Map<Integer, Tema> mapaTemas;
	private CapituloBiblia capituloBibliaSeleccionado;
		
	/**
	 * The external destination is stored only after the main onCreate returns, so it is still null
	 * while that onCreate runs.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoActivity, Class<?> classDestinoExternoActivity) {
		onCreate(savedInstanceState, parametrosApp, classDestinoActivity);
		this.classDestinoExternoActivity = classDestinoExternoActivity;
	}
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classDestinoActivity) {
		// The window feature and fullscreen flags are set before super.onCreate and
		// setContentView, because Android requires window features to be requested before content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_simular_examen_listado);
		this.parametrosApp = parametrosApp;
		myInterstitialBase = new MyInterstitialBase(this, this, parametrosApp, classDestinoActivity);
		// Elements start enabled; a fresh start disables them again below, while the welcome panel
		// is showing.
		habilitarElementos = true;
		testActivityAcciones = new TestActivityAcciones(this);
		cronometro = (Chronometer) findViewById(R.id.cronometro);
        buttonPausaContinuar = (Button) findViewById(R.id.buttonPausaContinuar);
        preguntasEnBlanco = (TextView) findViewById(R.id.preguntasEnBlanco);
        this.temaDAO = new TemaDAO(this, parametrosApp);
        testDAO = new TestDAO(this, parametrosApp);
        temaTestDAO = new TemaTestDAO(this, parametrosApp);
        examenRealDAO = new ExamenRealDAO(this);
        buttonTerminar = (Button) findViewById(R.id.buttonTerminar);
        // Psychology apps take the theme map from TipoTestPsicoDAO and other apps take it from
        // TemaDAO.
        if (parametrosApp.isTieneCategoriaTemas()) {
	        if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_PSICO) {
				mapaTemas = new TipoTestPsicoDAO(this).getMapaTemas();
			} else {
		        mapaTemas = temaDAO.getMapaTemas();
			}
        	}
        
		tamanoLetra = (new ConfiguracionActivityAcciones(this)).getTextSize();

		// Data must be loaded first, because the state updates, the title, the chronometer and the
		// adapter below all read testSeleccionado, seccion, examenReal and examen.
		cargarDatosIntent();
		nombreTest = "";
		
		// Marks the current item as started (0 becomes 1) in the database and in memory. Which DAO
		// does this depends on the app type and, for general apps, on the section. Items already
		// in state 1 or 2 are left alone.
		if (parametrosApp.getTipoAplicacion()!=ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
			if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA) {
				if ((testSeleccionado!=null) && (testSeleccionado.getEstado()==0)) {
					new TemaTestDAO(this, parametrosApp).actualizarEstado(testSeleccionado, 1);
					testSeleccionado.setEstado(1);
				}					
			} else {
				if (seccion==ConstantesFijas.SECCION_TEST && testSeleccionado!=null) {
					if (testSeleccionado.getEstado()==0) {
						testDAO.actualizarEstado(testSeleccionado, 1);
						testSeleccionado.setEstado(1);
					}
				} else if (seccion==ConstantesFijas.SECCION_TEMATEST && testSeleccionado!=null) {
					if (testSeleccionado.getEstado()==0) {
						temaTestDAO.actualizarEstado(testSeleccionado, 1);
						testSeleccionado.setEstado(1);
					}
				} else if (seccion==ConstantesFijas.SECCION_EXAMEN_REAL) {
					if (examenReal!=null && examenReal.getEstado() == 0) {
						examenRealDAO.actualizarEstado(examenReal, 1);
						examenReal.setEstado(1);
					}
				}
			}
		}
		
		nombreTest = (new CargarDatos(this, parametrosApp)).getTitulo();
		Utilidades.setTitulo(this, true, nombreTest);

		myCronometro = new CronometroImagenes(this,
                (Button) findViewById(R.id.buttonTiempoMinutosDecena), (Button) findViewById(R.id.buttonTiempoMinutosUnidades),
                (Button) findViewById(R.id.buttonTiempoDosPuntos), (Button) findViewById(R.id.buttonTiempoSegundosDecenas),
                (Button) findViewById(R.id.buttonTiempoSegundosUnidades), this.getAnchoPantalla(), this.getAltoPantalla());
        
        // Seeds the digit display with the seconds stored in examen, so a recreated activity
        // continues the count instead of restarting at zero.
        myCronometro.setSegundosTranscurridos(examen.getSegundosTranscurridos());
        cronometro.setOnChronometerTickListener(myCronometro);
        cronometro.stop();
        
        Utilidades.setIconoPausa(this, buttonPausaContinuar, this.getAnchoPantalla(), this.getAltoPantalla()); 
        Utilidades.setIconoFin (this, buttonTerminar, this.getAnchoPantalla(), this.getAltoPantalla());
        
		// Any exception while building the adapter or reading the display metrics is only printed,
		// and onCreate carries on.
		try {
			adaptadorListado = new MySimularExamenListadoListAdapter(
					this, android.R.layout.simple_list_item_1, listaPreguntas, mapaTemas, parametrosApp, temaSeleccionado, this.getAnchoPantalla(), this.getAltoPantalla(), isOrientationPortrait());
		    adaptadorListado.notifyDataSetChanged();
		    setListAdapter(adaptadorListado);
		    metrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    
        } catch(Exception e) {
               System.out.println(e.toString());
        }
		
		// Only on a fresh start: the elements are disabled, the image cache is created and the
		// welcome panel is shown with the question count and a start button.
		if (savedInstanceState==null) {
				habilitarElementos = false;		
				imagenes = new HashMap<String, Bitmap>();				
				String mensajeBienvenida = testActivityAcciones.getMensajeBienvenida(listaPreguntas.size(), examen, null,true, false); 
	    			testActivityAcciones.mostrarPanelLayout(this, this, nombreTest, mensajeBienvenida, getString(R.string.Comenzar), isOrientationPortrait(), getAnchoPantalla(), getAltoPantalla(), -1, null);				
		}    			
		
        // The chronometer is started on both fresh and restored creation, after the earlier stop.
        cronometro.start();
        refrescarNumeroPreguntasEnBlanco(); 
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
	}
    
	@SuppressWarnings("unchecked")
	protected void cargarDatosIntent() {
		if (listaPreguntas==null) {
			listaPreguntas = (ArrayList<Pregunta>) this.getIntent().getSerializableExtra("listaPreguntas"); 
				
			if (listaPreguntas==null) {			
				//Sin lista en el intent, los datos se obtienen de CargarDatos
				CargarDatos cargarDatos = new CargarDatos(this, parametrosApp);
				cargarDatos.cargarDatos();
			
				listaPreguntas = cargarDatos.getListaPreguntas();
				testSeleccionado = cargarDatos.getTestSeleccionado();
				examenReal = cargarDatos.getExamenReal();
				seccion = cargarDatos.getSeccion();
				examen = cargarDatos.getExamen();
				capituloBibliaSeleccionado = cargarDatos.getCapituloBibliaSeleccionado();
				temaSeleccionado = cargarDatos.getTemaSeleccionado();
			} else {
				testSeleccionado = (Test) this.getIntent().getSerializableExtra("testSeleccionado");
				examenReal = (ExamenReal) this.getIntent().getSerializableExtra("examenReal");
				seccion = (Integer) this.getIntent().getSerializableExtra("seccion");
				examen = (Examen) this.getIntent().getSerializableExtra("examen");
				capituloBibliaSeleccionado = (CapituloBiblia) this.getIntent().getSerializableExtra("capituloBibliaSeleccionado");
				temaSeleccionado = (Tema) this.getIntent().getSerializableExtra("temaSeleccionado");
				
			}	
		}	
	}
	
	/**
	 * Ignored while the elements are disabled or once the exam is finished, so this button
	 * triggers scoring at most once.
	 */
	public void onClickButtonTerminar(View v) {
		if (isHabilitarElementos()) {
			if (!examen.isTerminado()) {
				terminar();		
			}
		}
	}

	/**
	 * The score is +1 per correct answer, minus 1/numeroRespuestas per wrong answer and 0 per
	 * blank. For example, with 10 four-option questions, 6 correct, 2 wrong and 2 blank: 6 −
	 * 2×0.25 = 5.5. Each question also becomes a Respuesta with tipo 0 (correct), 1 (wrong) or 2
	 * (blank) for the solutions list.
	 */
	@Override
	public void terminar() {
		examen.setTerminado(true);
		cronometro.stop();
		List<Respuesta> listaSolucionesRespuestas = new ArrayList<Respuesta>();
		double notaFinal = 0;
		
		Respuesta respuesta;
		Pregunta pregunta;
		String respuestaUsuario;
		for (int i=0; i<listaPreguntas.size(); i++) {
			respuesta = new Respuesta();
			pregunta = listaPreguntas.get(i);
			respuestaUsuario = examen.getRespuesta(pregunta.getIdPregunta());
			
			respuesta.setTextoPregunta(pregunta.getPregunta());
			respuesta.setRespuestasPosibles(pregunta.getRespuestasPosibles());
			respuesta.setRespuesta_correcta(pregunta.getRespuesta());
			respuesta.setRespuesta_usuario(respuestaUsuario);
			respuesta.setExplicacion(pregunta.getExplicacion());
			
			respuesta.setImagenPregunta(pregunta.getImagen());
			
			respuesta.setTextoPregunta2(pregunta.getPregunta2());
			respuesta.setImagen2Pregunta(pregunta.getImagen2());
			
			// A stored answer equal to the text "null" or to the empty string counts as blank
			// (tipo 2) and changes neither the counters nor the score.
			if (!respuestaUsuario.equals("null")) {
				if (respuestaUsuario.equals("")) {
					respuesta.setTipo_respuesta(2);
				} else if (pregunta.getRespuesta().equals(respuestaUsuario)) {
					respuesta.setTipo_respuesta(0);
					examen.addPreguntaAcertada();
					notaFinal = notaFinal + 1;
				} else {
					respuesta.setTipo_respuesta(1);
					examen.addPreguntaFallada();
					examen.addIdPreguntaFallada(pregunta.getIdPregunta());
					// Both operands are Double, so the division is not integer division; with
					// ints, 1/4 would give 0 and wrong answers would cost nothing.
					notaFinal = notaFinal - (Double.valueOf(1)/Double.valueOf(pregunta.getNumeroRespuestas()));
				}
			} else {
				respuesta.setTipo_respuesta(2);
			}
			listaSolucionesRespuestas.add(respuesta);
		}
		
		// Database state and statistics are written only when an interstitial is already loaded or
		// a connection is available. Otherwise the exam is still scored and the end panel is still
		// shown, but nothing is persisted.
		if (myInterstitialBase.getInterCargado() || (!myInterstitialBase.getInterCargado() && testActivityAcciones.verificaConexion(this))) {
			// Bible app: the test is marked completed and a statistic is added. Its theme becomes
			// 2 if all of the theme's tests are completed, otherwise 1.
			if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA) {
				if (testSeleccionado!=null) {
					//Actualizar el estado del test a realizado
					temaTestDAO.actualizarEstado(testSeleccionado, 2);
					
					// Crea nueva estadistica
					EstadisticasTemaTestDAO estadisticasTemaTestDAO =  new EstadisticasTemaTestDAO(this, parametrosApp);
					estadisticasTemaTestDAO.nuevaEstadistica(testSeleccionado, examen);
					
					testSeleccionado.setEstado(2);
					//Actualizamos el estado del tema
					TemaDAO temaDAO = new TemaDAO(this, parametrosApp);
					Tema tema = temaDAO.getTema(testSeleccionado.getIdTema());
					if (temaTestDAO.isTodosLosTestCompletados(tema)) {
						temaDAO.actualizarEstado(tema, 2);
					} else {
						temaDAO.actualizarEstado(tema, 1);
					}
				}
			} else if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
				CapitulosBibliaDAO capitulosBibliaDAO = new CapitulosBibliaDAO(this);
				capitulosBibliaDAO.actualizarEstado(capituloBibliaSeleccionado, 2);
				capituloBibliaSeleccionado.setEstado(2);
												
				//Actualizamos el estado del tema
				if (capitulosBibliaDAO.isTodosLosCapitulosCompletados(temaSeleccionado)) {
					temaDAO.actualizarEstado(temaSeleccionado, 2);
					temaSeleccionado.setEstado(2);
				} else {
					temaDAO.actualizarEstado(temaSeleccionado, 1);
					temaSeleccionado.setEstado(1);
				}
			} else if ((testSeleccionado!=null || examenReal!=null)) {
				if (seccion==ConstantesFijas.SECCION_TEST) {
					//Actualizar el estado del test a realizado
					testDAO.actualizarEstado(testSeleccionado, 2);
					
					// Crea nueva estadistica
					EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(this);
					estadisticasTestDAO.nuevaEstadistica(testSeleccionado, examen);
					
					testSeleccionado.setEstado(2);
				} else if (seccion==ConstantesFijas.SECCION_TEMATEST) {				
					//Actualizar el estado del test a realizado
					temaTestDAO.actualizarEstado(testSeleccionado, 2);
					
					// Crea nueva estadistica
					EstadisticasTemaTestDAO estadisticasTemaTestDAO =  new EstadisticasTemaTestDAO(this, parametrosApp);
					estadisticasTemaTestDAO.nuevaEstadistica(testSeleccionado, examen);
					
					testSeleccionado.setEstado(2);
					//Actualizamos el estado del tema
					Tema tema = temaDAO.getTema(testSeleccionado.getIdTema());
					if (temaTestDAO.isTodosLosTestCompletados(tema)) {
						temaDAO.actualizarEstado(tema, 2);
					} else {
						temaDAO.actualizarEstado(tema, 1);
					}
				} else if (seccion==ConstantesFijas.SECCION_EXAMEN_REAL) {
					// Actualizar el estado del examen real
					examenRealDAO.actualizarEstado(examenReal, 2);
					
					// Crea nueva estadistica
					EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(this);
					estadisticasExamenRealDAO.nuevaEstadistica(examenReal, examen);
					
					examenReal.setEstado(2);
				}
			}
		}
		
		// Nota and the solutions list are stored on examen before the end panel is built from it.
		examen.setNota(notaFinal);
		examen.setListaSolucionesRespuesta(listaSolucionesRespuestas);		
		mostrarMensajeFinPartida();
	}
	
	
    /**
     * The end panel's button only shows the interstitial. Navigation after the ad is left to
     * MyInterstitialBase, which received classDestinoActivity in onCreate.
     */
    public void mostrarMensajeFinPartida() {
    	View.OnClickListener onClickListener = new View.OnClickListener() {  
        	@Override  
            public void onClick(View v) {  
        		myInterstitialBase.mostrarPublicidad();
        	} 
        };
        
        // With no test, no real exam and a section other than simulate-exam, the grade is hidden.
        // Nothing here turns the flag back on in parametrosApp.
        if (testSeleccionado==null && examenReal==null && seccion!=ConstantesFijas.SECCION_SIMULAREXAMEN) {
        	parametrosApp.setMostrarNotaExamen(false);
        }
        
		// The result icon and the message with the hit, miss and blank counts, plus the formatted
		// grade when allowed, are passed to the same panel used for the welcome message.
		int iconoResultado = testActivityAcciones.getIconoResultado(examen, parametrosApp);
		String mensajeFinPartida = testActivityAcciones.getMensajeFinPartida(examen.getPreguntasAcertadas(), examen.getPreguntasFalladas(),
				examen.getPreguntasEnBlanco(), examen.getNotaFormateada(), parametrosApp.isMostrarNotaExamen());
		testActivityAcciones.mostrarPanelLayout(this, this, nombreTest, mensajeFinPartida, getString(R.string.FinDeLaPartida), isOrientationPortrait(), getAnchoPantalla(), getAltoPantalla(), iconoResultado, onClickListener);
    }
	
	/**
	 * Toggles between stopping and restarting the chronometer and swaps the pause and continue
	 * icons. It does nothing while the elements are disabled.
	 */
	public void onClickPausar(View v) {
    	if (isHabilitarElementos()) {
    		if(enPausa) {
	            cronometro.start(); 
	            Utilidades.setIconoPausa(this, buttonPausaContinuar, this.getAnchoPantalla(), this.getAltoPantalla());
	            enPausa = false;
    		} else {
	            cronometro.stop();
	            Utilidades.setIconoContinuar(this, buttonPausaContinuar, this.getAnchoPantalla(), this.getAltoPantalla());
	            enPausa = true;
    		}
    	}
    }
	
	public Bitmap getImagen(String url) {
		return imagenes.get(url);
	}
    
	public void setImagen(String url, Bitmap bitmap) {
		imagenes.put(url, bitmap);
	}

	/**
	 * Blank count = questions in the exam minus stored answers; for example, 20 questions with 13
	 * stored answers shows 7. The number is wrapped in bold HTML.
	 */
	public void refrescarNumeroPreguntasEnBlanco() {		
		int numeroPreguntasEnBlanco = examen.getNumeroPreguntas() - examen.getRespuestas().size(); 
		preguntasEnBlanco.setText(Html.fromHtml(getString(R.string.PreguntasEnBlanco) + ": <b>" + numeroPreguntasEnBlanco  + "</b>"));
	}   
	
	/**
	 * After a restore the data is reloaded if it is missing, and an exam that had already finished
	 * shows its end panel again instead of resuming.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    super.onRestoreInstanceState(savedInstanceState);
	    
	    cargarDatosIntent();
	    if (savedInstanceState!=null) {
        	if (examen.isTerminado()) {
        		mostrarMensajeFinPartida();
        	}
	    }
	}

	@Override
	public Examen getExamen() {
		return examen;
	}

	@Override
	public boolean getTestTerminado() {
		return examen.isTerminado();
	}
	
	/**
	 * The back key is handed entirely to MyInterstitialBase; any other key goes through the normal
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return myInterstitialBase.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean isHabilitarElementos() {
		return habilitarElementos;
	}
	
	@Override
	public void setEnabledElements(boolean enabled) {
		habilitarElementos = enabled;
	}
	
	/**
	 * In the Bible app the button shows only for sections 1 or 2, the Spanish language and a
	 * selected test whose tema id is neither null nor -1. The Aprende Biblia app always shows it.
	 */
	public boolean isVisibleButtonVerTextoEnCapitulo() {	
		boolean mostrarBoton = parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA &&
				seccion!=null && (seccion==1 || seccion==2) &&
				parametrosApp.getIdioma().equals("es") && testSeleccionado!=null &&
				testSeleccionado.getIdTema()!=null && testSeleccionado.getIdTema()!=-1;		
		
		if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
			mostrarBoton = true;
		}
		
		return mostrarBoton;
	}
	
	/**
	 * Data is reloaded if testSeleccionado is missing. Without an external destination, the
	 * chapter URL built from the test's tema and the question's tema and file number opens in an
	 * ACTION_VIEW intent. With one, the chapter, theme and section are passed to that activity,
	 * along with vieneDeUnTest = 1.
	 */
	public void onClickButtonVerTextoEnCapitulo(Pregunta pregunta) {
		if (testSeleccionado==null) {
			cargarDatosIntent();
		}
		
		if (classDestinoExternoActivity==null) {
			UrlCapitulosBiblia urlCapitulosBiblia = new UrlCapitulosBiblia(this, testSeleccionado.getIdTema(), parametrosApp);
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlCapitulosBiblia.getURLCapitulo(pregunta.getTema(), pregunta.getNumFichero()))));
		} else {
			Map<String, Serializable> mapaParametros = new HashMap<String, Serializable>();
			mapaParametros.put("capituloBibliaSeleccionado", capituloBibliaSeleccionado);
			mapaParametros.put("temaSeleccionado", temaSeleccionado);
			mapaParametros.put("seccion", seccion);
			mapaParametros.put("vieneDeUnTest", 1);
			cargarActivity(this, classDestinoExternoActivity, mapaParametros, this.getString(R.string.cargando));
		}
	}

	/**
	 * Applies the configured text size, read once in onCreate, to the given views through
	 * MyInterstitialBase.
	 */
	public void setEstablecerTamanoLetra(List<TextView> listTextView, List<Button> listButton) {
		myInterstitialBase.setEstablecerTamanoLetra(tamanoLetra, listTextView, listButton);
	}

	@Override
	public void actualizaSegundosTranscurridos(int segundosTranscurridos) {
		examen.setSegundosTranscurridos(segundosTranscurridos);
	}

	@Override
	public Context getMyContext() {
		return this;
	}

}
