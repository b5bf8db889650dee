/*
 * Runs a quiz game screen and serves as the base that concrete games extend. onCreate reads the
 * questions, the exam and the selection either from the launching intent or from CargarDatos,
 * picks a layout, builds the data-access objects for the app type and section, and prepares the
 * title, icons and sounds. After each answer, actualizarResultados compares the exam's hit and
 * miss counts with the last shown counts. It then animates the counters or fills star markers, and
 * in star mode calls terminar once a pass or fail threshold is reached. terminar and
 * mostrarJuegoSolucionado record completion and statistics in the database and show the
 * end-of-game characters, while closing goes through a confirmation dialog and then the
 * interstitial.
 */
package com.base.testOpos.activity.juegos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.activity.InterfaceInterstitialBase;
import com.base.testOpos.activity.MyActivity;
import com.base.testOpos.activity.MyInterstitialBase;
import com.base.testOpos.activity.TestActivityAcciones;
import com.base.testOpos.bd.CapitulosBibliaDAO;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.CirculoFondoPersonaje;
import com.base.testOpos.persistence.ElementoMapa;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.SupuestoMemoriaPsico;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.CargarDatos;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.EfectosImagen;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the interstitial callbacks (getExamen, getTestTerminado, hacerAlFinalizarJuego) and
 * the view-enabling callback; setEnabledElements is empty here, so the many calls that disable
 * elements have no effect unless a subclass overrides it.
 */
public class MyJuegoBase extends MyActivity implements InterfaceInterstitialBase, InterfazHabilitarVistas {

	public RelativeLayout capaContenido;

	public Test testSeleccionado;
	
	public Tema temaSeleccionado;
	
	protected TipoTestPsico tipoTestSeleccionado;

    protected SupuestoMemoriaPsico supuestoMemoria; 

	public  ArrayList<Pregunta> listaPreguntas;
	
	public Pregunta pregunta;
	
	public Estadistica estadistica;
	
	public ExamenReal examenReal;
	
	public Integer seccion;
	
	public Integer modoTest;
	
	public TextView textSuperior;
	
	public String nombreTest;
	
	public Examen examen;
	
	public CargarDatos cargarDatos;
	
	public TestActivityAcciones testActivityAcciones;
	
	protected PantallaTestUtilities pantallaTestUtilities;
	
	protected ConfiguracionActivityAcciones configuracionActivityAcciones;
	
	protected Rect dimensionesPantalla;

	public boolean isOrientationPortrait;
	
	/**
	 * Set to one fifteenth of the screen width in onCreate and used as the star bar height in
	 * publicarEstrellasAencontrar.
	 */
	protected int alturaBarraSuperior;
	
	public List<View> listaViewBackground;

	protected Button buttonAltavoz;
	
	protected Button buttonVolverAhacer;
	
	protected Button buttonCerrar;
	
	protected Button buttonEstrellitas;
	
	public TextView textViewNumeroPregunta;

	public TextView textViewImagenPreguntasAcertadas;
	
	public TextView textViewImagenPreguntasFalladas;
	
	public TextView textViewPreguntasAcertadas;
	
	public TextView textViewPreguntasFalladas;
	
	protected SoundPool soundPool;
	
	protected boolean reproducirSonido;
	
	protected int sonido_acierto;
	
	protected int sonido_fallo;
	
	protected int sonido_aplauso_largo;
	
	public CapituloBiblia capituloBibliaSeleccionado;
	
	public TemaDAO temaDAO;
	
	public TemaTestDAO temaTestDAO;
	
	public TestDAO testDAO;

	public Class<?> classDestinoRespuestasActivity;
	
	/**
	 * Last hit count shown on screen; the result refresh compares it with the exam's count, so
	 * each new hit plays its effect once and then this mirror is brought up to date.
	 */
	protected int preguntasAcertadas; 
	
	/**
	 * Last miss count shown on screen, kept in step with the exam's count the same way as
	 * preguntasAcertadas.
	 */
	protected int preguntasFalladas;
	
	/**
	 * Set by generarPersonajesLaterales; terminar only animates characters when it is true.
	 */
	public boolean isPersonajesCreados;
	
	public List<PersonajeJuego> personajesJuegos;
	
	protected int tamanoAlturaIcono; 
	
	/**
	 * Starts false and is not set to true in this class, so every window focus change resizes the
	 * star button.
	 */
	protected boolean estanPublicadasLasEstrellasAencontrar;
	
	/**
	 * Keyed from 1 by star position, so a hit or miss count selects directly the star to fill.
	 */
	private Map<Integer, Button> imagenesEstrellasCorrectasAencontrar;
	private Map<Integer, Button> imagenesEstrellasIncorrectasAencontrar;
	
	public MyInterstitialBase myInterstitialBase;
	
	/**
	 * The order matters: cargarDatosIntent must run first because the layout choice, the DAO
	 * choice and the counter restore all read the fields it fills. A layout of -1 lets the
	 * selected topic decide the layout.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApplication, final List<PersonajeJuego> personajesJuegos, Class<?> classDestinoRespuestasActivity, int layout) {
		super.onCreate(savedInstanceState, parametrosApplication);
		
		cargarDatosIntent();

		// With no layout from the caller, only topics whose game type puts images in the answers
		// get the image layout; a null topic or any other type uses the plain question layout.
		if (layout!=-1) {
			setContentView(layout);
		} else {
			if (temaSeleccionado == null) {
				setContentView(R.layout.activity_pregunta);
			} else if (temaSeleccionado.getTipoJuego().intValue() == ConstantesFijas.TIPOJUEGO_PREGUNTAS_CON_IMAGENES_EN_RESPUESTAS) {
				setContentView(R.layout.activity_pregunta_con_imagenes_en_respuestas);
			} else {
				setContentView(R.layout.activity_pregunta);
			}
		}
		
		// A game without characters keeps an empty list, so the loops over the characters do nothing
		this.personajesJuegos = personajesJuegos != null ? personajesJuegos : new ArrayList<PersonajeJuego>();
		
		this.classDestinoRespuestasActivity = classDestinoRespuestasActivity; 

		nombreTest = "";
		
		// On recreation the counters come from the exam that cargarDatosIntent reloaded, so
		// answers already counted do not replay their hit or miss effects.
		if (savedInstanceState == null) {
		
			preguntasAcertadas = 0; 
			
			preguntasFalladas = 0;
			
		} else {
			preguntasAcertadas = examen.getPreguntasAcertadas(); 
			
			preguntasFalladas = examen.getPreguntasFalladas();
		}

		
		isPersonajesCreados = false;
		
		estanPublicadasLasEstrellasAencontrar = false;
		
		// For example a 720 px wide screen gives 48 px.
		alturaBarraSuperior = this.getAnchoPantalla() / 15;
		
		imagenesEstrellasCorrectasAencontrar = new HashMap<Integer, Button>();
		imagenesEstrellasIncorrectasAencontrar = new HashMap<Integer, Button>();
		
		pantallaTestUtilities = new PantallaTestUtilities(this, parametrosApp);
		
		testActivityAcciones = new TestActivityAcciones(this);
		
		myInterstitialBase = new MyInterstitialBase(this, this, parametrosApp, classDestinoRespuestasActivity);
	
		capaContenido = (RelativeLayout) this.findViewById(R.id.capaContenido);
		
		textSuperior = (TextView) findViewById(R.id.textSuperior);
		
		textViewNumeroPregunta = (TextView) findViewById(R.id.textViewNumeroPregunta);
		
		textViewImagenPreguntasAcertadas = (TextView) findViewById(R.id.textViewImagenPreguntasAcertadas);
		
		textViewImagenPreguntasFalladas = (TextView) findViewById(R.id.textViewImagenPreguntasFalladas);
		
		textViewPreguntasAcertadas = (TextView) findViewById(R.id.textViewPreguntasAcertadas);
		
		textViewPreguntasFalladas = (TextView) findViewById(R.id.textViewPreguntasFalladas);
		
		// The English translation and pronunciation sections use their own topic tables and leave
		// testDAO null, so any code on those paths must not reach testDAO.
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {
			if (seccion.intValue() == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS || seccion.intValue() == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
				temaTestDAO = new TemaTestDAO(this, "TemasTraducir", "TemaTestTraducir", parametrosApp);
				temaDAO = new TemaDAO(this, "TemasTraducir", parametrosApp);
			} else if (seccion.intValue() == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
				temaTestDAO = new TemaTestDAO(this, "TemasPronunciacion", "TemaTestPronunciacion", parametrosApp);
				temaDAO = new TemaDAO(this, "TemasPronunciacion", parametrosApp);
			} else {
				testDAO = new TestDAO(this, parametrosApp);
				temaTestDAO = new TemaTestDAO(this, parametrosApp);
				temaDAO = new TemaDAO(this, parametrosApp);
			}
		} else {
			testDAO = new TestDAO(this, parametrosApp);
			temaTestDAO = new TemaTestDAO(this, parametrosApp);
			temaDAO = new TemaDAO(this, parametrosApp);
		}

		listaViewBackground = new ArrayList<View>();
		
		// Test state 0 means not started and 1 means in progress; mostrarJuegoSolucionado later
		// writes 2 when the game is solved. The database and the in-memory object are both updated
		// so they agree.
		if (seccion != null) {
			if (seccion.intValue() == ConstantesFijas.SECCION_TEST && testSeleccionado != null) {
				// Se marca el test como en proceso si aun no estaba empezado
				if (testSeleccionado.getEstado().intValue() == 0) {
					testDAO.actualizarEstado(testSeleccionado, 1);
					testSeleccionado.setEstado(1);
				}
			} else if (seccion.intValue() == ConstantesFijas.SECCION_TEMATEST) {
				// Se marca el bloque tema-test como en proceso si aun no estaba empezado
				if (testSeleccionado != null && testSeleccionado.getEstado().intValue() == 0) {
					temaTestDAO.actualizarEstado(testSeleccionado, 1);
					testSeleccionado.setEstado(1);
				}
			}
		}
		
		// A second CargarDatos is built here only to obtain the title, which replaces the empty
		// name set above.
		cargarDatos = new CargarDatos(this, parametrosApp);
		
		nombreTest = cargarDatos.getTitulo();

		if (textSuperior != null) {
			textSuperior.setText(Html.fromHtml(nombreTest));
			
			// The font size is derived from the title text, so longer titles can get a different
			// size.
			textSuperior.setTextSize((float) testActivityAcciones.getTamanoTitulo(textSuperior.getText().toString()));
		}
		
		// The icon height is one ninth of the square size that Utilidades derives from the screen
		// dimensions.
		tamanoAlturaIcono = Utilidades.getTamanoRecuadro(getAnchoPantalla(), getAltoPantalla()) / 9;
	
		if (temaSeleccionado != null) {
			if (!temaSeleccionado.getIconoTema().equals("")) {
				Utilidades.setBotonConImagenAlaDerecha(textSuperior, Utilidades.getDrawable(this, temaSeleccionado.getIconoTema()), tamanoAlturaIcono);
			} else {
				// Mostrar el icono de la app

				if (personajesJuegos == null) {
					Utilidades.cargarIconoApp(this, textSuperior, this.getAnchoPantalla(), this.getAltoPantalla());
				}
				
			}
		} else if (personajesJuegos == null) {
			// Mostrar el icono de la app
			Utilidades.cargarIconoApp(this, textSuperior, this.getAnchoPantalla(), this.getAltoPantalla());

		}

		// At most five sounds can play at once; the sound ids loaded below are released in
		// onDestroy.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		
		configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
		
		// The sound preference is read once here and afterwards changes only through
		// onClickReproducirSonido.
		reproducirSonido = configuracionActivityAcciones.getReproducirSonido(); 

		sonido_acierto = soundPool.load(this, R.raw.sonido_acierto, 0);
		sonido_fallo = soundPool.load(this, R.raw.sonido_fallo, 0);
		sonido_aplauso_largo = soundPool.load(this, R.raw.sonido_aplauso_largo, 0);

		Utilidades.setBotonConImagenAlaDerecha(textViewImagenPreguntasAcertadas, Utilidades.getDrawable(this, "ic_resp_correcta_mini"), tamanoAlturaIcono);

		Utilidades.setBotonConImagenAlaDerecha(textViewImagenPreguntasFalladas, Utilidades.getDrawable(this, "ic_resp_incorrecta_mini"), tamanoAlturaIcono);
		
		setParametrosJuego();
		
	}
	
	/**
	 * Override point for subclasses; each optional button that the layout contains is scaled to a
	 * square of one fifteenth of the screen width. A missing button is skipped.
	 */
	protected void setParametrosJuego() {


		buttonAltavoz = (Button) findViewById(R.id.buttonAltavoz);
		if (buttonAltavoz!=null) {
			Utilidades.escalarView(buttonAltavoz, getAnchoPantalla() / 15, getAnchoPantalla() / 15);
			
			setBotonReproducirSonido();
		}
		
	
		buttonVolverAhacer = (Button) findViewById(R.id.buttonVolverAhacer);
		if (buttonVolverAhacer!=null) {

			Utilidades.escalarView(buttonVolverAhacer, getAnchoPantalla() / 15, getAnchoPantalla() / 15);

		}
		
		buttonCerrar = (Button) findViewById(R.id.buttonCerrar);
		if (buttonCerrar!=null) {

			Utilidades.escalarView(buttonCerrar, getAnchoPantalla() / 15, getAnchoPantalla() / 15);
		}
		
		// Its size is not set here but in onWindowFocusChanged, once the view has been laid out.
		buttonEstrellitas = (Button) findViewById(R.id.buttonEstrellitas); 
		
		// The counters must already be set, because this refresh compares them with the exam's
		// counts.
		actualizarResultados();
		
		// Resets the background view list and looks up the content layer again, so a subclass that
		// calls this method again starts from a clean list.
		listaViewBackground = new ArrayList<View>();
		
		capaContenido = (RelativeLayout) this.findViewById(R.id.capaContenido);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);	
		if (!estanPublicadasLasEstrellasAencontrar && this.buttonEstrellitas != null) {
			// The cast requires the star button to sit inside a LinearLayout; the height uses the
			// same one-fifteenth-of-width rule as the toolbar buttons.
			LinearLayout.LayoutParams params = (LayoutParams) this.buttonEstrellitas.getLayoutParams();
			params.height = this.getAnchoPantalla() / 15; 
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			this.buttonEstrellitas.setLayoutParams(params);
			this.buttonEstrellitas.requestLayout();
		}
	}
	
	/**
	 * The pass or fail flag of the exam decides which end-of-game pose the characters take; the
	 * screen's elements are then disabled.
	 */
	public void mostrarPersonajeFinPartida() {
		PantallaNivelCompletado.mostrarPersonajeAlFinDeJuego(this, this, capaContenido, examen.isAprobado(), personajesJuegos);
		
		this.setEnabledElements(false);
	}
	
	public void mostrarMensajeFinPartida() {
	
		setEnabledElements(false);
		
		View.OnClickListener listenerPublicidad = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ocultarPersonajes();
				setEnabledElements(false);
				myInterstitialBase.mostrarPublicidad();
			}
			
			
		};
		
		View.OnClickListener listenerCerrar = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ocultarPersonajes();
				setEnabledElements(false);
				finish();
			}
		};
		
		int iconoTipoCorrecto = testActivityAcciones.getIconoResultado(examen, parametrosApp);
		
		View.OnClickListener listener;
		
		// Free play (no test, no real exam and not the simulated exam section) hides the grade,
		// shows no result icon (-1) and closes the screen directly. Every other case makes the
		// characters react and sends the OK button to the interstitial.
		if (testSeleccionado == null && examenReal == null && (seccion == null || seccion.intValue() != ConstantesFijas.SECCION_SIMULAREXAMEN)) {
			parametrosApp.setMostrarNotaExamen(false);
			
			listener = listenerCerrar;
			iconoTipoCorrecto = -1;
			
		} else {
			if (examen.isAprobado()) {
				// Any value other than 1 asks publicarPersonajeFeliz for the very happy pose,
				// repeated 2000 times here.
				publicarPersonajeFeliz(2000);
			} else {
				publicarPersonajesTriste();
			}
			
			listener = listenerPublicidad;
		}
		
		// This is built after the grade flag may have been cleared above, so in free play the
		// message leaves out the grade.
		String mensajeResultados = testActivityAcciones.getMensajeFinPartida(examen.getPreguntasAcertadas(), examen.getPreguntasFalladas(), examen.getPreguntasEnBlanco(), examen.getNotaFormateada(), this.parametrosApp.isMostrarNotaExamen());

		
		testActivityAcciones.mostrarPanelLayout(this, this, 
				nombreTest, mensajeResultados, 

				getString(R.string.FinDeLaPartida), 
				
				isOrientationPortrait(), 
				
				getAnchoPantalla(), getAltoPantalla(), 
				
				iconoTipoCorrecto,
				
				listener);
		
		
	}
	
	/**
	 * Loads data only once, while listaPreguntas is still null. The presence of the question list
	 * in the intent decides the source of every other field, and any extra absent from the intent
	 * leaves its field null.
	 */
	protected void cargarDatosIntent() {
		// Si no existe la lista de preguntas se cargan los datos
		if (listaPreguntas == null) {
			// Datos recibidos en el intent
			listaPreguntas = (ArrayList<Pregunta>) getIntent().getSerializableExtra("listaPreguntas");
			
			// With no list in the intent, every field is taken from CargarDatos instead.
			if (listaPreguntas == null) {
				// Sin datos en el intent se cargan con CargarDatos
				CargarDatos cargarDatos = new CargarDatos(this, parametrosApp);			
					
				cargarDatos.cargarDatos();
				
				listaPreguntas = cargarDatos.getListaPreguntas();
				
				testSeleccionado = cargarDatos.getTestSeleccionado();
				
				estadistica = cargarDatos.getEstadistica();
				
				examenReal =  cargarDatos.getExamenReal();
				
				seccion = cargarDatos.getSeccion();
				
				modoTest =  cargarDatos.getModoTest();
				
				examen = cargarDatos.getExamen();
				
				capituloBibliaSeleccionado = cargarDatos.getCapituloBibliaSeleccionado();
				temaSeleccionado = cargarDatos.getTemaSeleccionado();
				
				this.tipoTestSeleccionado = cargarDatos.getTipoTestSeleccionado();
				
				this.supuestoMemoria = cargarDatos.getSupuestoMemoria();
					

			} else {
				testSeleccionado = (Test) getIntent().getSerializableExtra("testSeleccionado");
				
				estadistica = (Estadistica) getIntent().getSerializableExtra("estadistica"); 
				
				examenReal = (ExamenReal) getIntent().getSerializableExtra("examenReal");
				
				seccion = (Integer) getIntent().getSerializableExtra("seccion");
				
				modoTest = (Integer) getIntent().getSerializableExtra("modoTest");
				
				examen = (Examen) getIntent().getSerializableExtra("examen");
				
				capituloBibliaSeleccionado = (CapituloBiblia) getIntent().getSerializableExtra("capituloBibliaSeleccionado");
				temaSeleccionado = (Tema) getIntent().getSerializableExtra("temaSeleccionado");			

				this.tipoTestSeleccionado = (TipoTestPsico) getIntent().getSerializableExtra("tipoTestSeleccionado");
				
				this.supuestoMemoria = (SupuestoMemoriaPsico) getIntent().getSerializableExtra("supuestoMemoria");
			}
		}
		
	}
	
	/**
	 * The answer image starts as a 2 by 2 px view at the screen centre and the effect enlarges it
	 * to a third of the screen width, for example 240 px on a 720 px screen.
	 */
	public void crearEfectoRespuesta(boolean esCorrecta) {
		
		int recurso = 0;
		
		if (esCorrecta) {
			recurso = getResources().getIdentifier("ic_resp_correcta", "drawable", getPackageName());
		} else {
			recurso = getResources().getIdentifier("ic_resp_incorrecta", "drawable", getPackageName());
		}
		
		int tamano = this.getAnchoPantalla() / 3; 
		
		ImageView resultado = publicarImagen(recurso, this.getAnchoPantalla() / 2, this.getAltoPantalla() / 2, 2, 2);
		
		EfectosImagen.efectoVistaMiniAumentada(resultado, tamano);

	}
	
	/**
	 * addContentView attaches the image to the window's content frame rather than capaContenido,
	 * which is why the params are read back as FrameLayout params. Images added this way are not
	 * in listaViewBackground, so reiniciarPantalla does not remove them.
	 */
	protected ImageView publicarImagen(int recurso, int posX, int posY, int ancho, int alto) {
		ImageView imageView = new ImageView(getBaseContext());
		
		imageView.setImageResource(recurso);
		
		this.addContentView(imageView, new LayoutParams(-1, -1));
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		params.leftMargin = posX; 
		params.topMargin = posY;
		params.width = ancho; 
		params.height = alto;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		imageView.setLayoutParams(params);
		
		imageView.requestLayout();
		
		return imageView;
	}
	
	/**
	 * Removes only the views registered in listaViewBackground from the content layer and then
	 * starts a new empty list; on an empty list it does nothing.
	 */
	public void reiniciarPantalla() {
		int cantidad = listaViewBackground.size();
		
		for (int i = 0; i< cantidad; i++) {
			capaContenido.removeView(listaViewBackground.get(i));
		}
		
		listaViewBackground = new ArrayList<View>();
	}
	
	/**
	 * Mode 1 sizes characters to the full screen, mode 2 to half of each dimension, and mode 3 to
	 * a small character beside the counters. Any other mode skips generation but still adds each
	 * character's current image view, and isPersonajesCreados is set even when the list is empty.
	 */
	protected void generarPersonajesLaterales(int modo) {
		for (int i = 0; i < personajesJuegos.size(); i++) {
			if (personajesJuegos.get(i) != null) {
				if (modo == 1) {
					personajesJuegos.get(i).generarPersonajeJuegoGrande(this, this.getAnchoPantalla(), this.getAltoPantalla());
				} else if (modo == 2) {
					personajesJuegos.get(i).generarPersonajeJuegoGrande(this, this.getAnchoPantalla() / 2, this.getAltoPantalla() / 2);
				} else if (modo == 3) {
					int coordenadas[] = {0, 0};
					
					this.textViewImagenPreguntasAcertadas.getLocationOnScreen(coordenadas);

					// The size reaches 30 px below the hit icon; for example an icon at y 100 with
					// height 40 gives 170, which is used for the character, the background circle
					// and the title margin.
					int tamano = coordenadas[1] + this.textViewImagenPreguntasAcertadas.getHeight() + 30; 
					
					personajesJuegos.get(i).generarPersonajeJuegoPequeno(this, this.getAnchoPantalla(), this.getAltoPantalla(),
							tamano);
					
					// With 170 the circle is placed at (-170, -150) with a size of 340 by 340, so
					// its centre sits at (0, 20) near the top-left corner.
					this.generarCirculoFondoPersonaje(tamano, tamano);
					
					this.establecerMargenTitulo(tamano);
				}
				
				capaContenido.addView(personajesJuegos.get(i).getImageView());
					
				personajesJuegos.get(i).publicarCoordenadas();
				
				personajesJuegos.get(i).publicarPersonajeParado();
				
			}
		}
		
		isPersonajesCreados = true;
	}
	
	protected void ajustarTamanoALinearLayout(LinearLayout linearLayout) {

		for (int i = 0; i < personajesJuegos.size(); i++) {
			if (personajesJuegos.get(i) != null) {
				personajesJuegos.get(i).ajustarTamanoALinearLayout(linearLayout);
			}
		}
	
	}
	
	/**
	 * Only acts when the layout has the margin view and there are characters; with a size of 170
	 * the margin becomes 150 px wide. The cast requires the margin view to sit in a LinearLayout.
	 */
	protected void establecerMargenTitulo(int tamano) {
		View view = this.findViewById(R.id.margenTitulo);
		
		if (view != null) {
			if (personajesJuegos.size() > 0) {
					LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
					params.width = tamano - 20; 
					params.gravity = Gravity.LEFT | Gravity.TOP;
					view.setLayoutParams(params);
					view.requestLayout();
					view.setVisibility(View.VISIBLE);
				
			}
		}
		
	}
	
	protected void generarCirculoFondoPersonaje(int posX, int posY) {
		CirculoFondoPersonaje circulo = new CirculoFondoPersonaje(-posX, -posY + 20, posX * 2, posY * 2);
		circulo.publicarElementoMapa(this, capaContenido);
	}
	
	/**
	 * The very sad pose is used only when the game is finished and the misses equal the fail
	 * threshold exactly; every other case uses the normal sad pose.
	 */
	protected void publicarPersonajesTriste() {
		if (examen.getNumeroPreguntasAfallarParaSuspender() == examen.getPreguntasFalladas() 
				&& examen.isTerminado()) {
			for (int i = 0; i < personajesJuegos.size(); i++) {
				if (personajesJuegos.get(i) != null) {
					personajesJuegos.get(i).publicarPersonajeMuyTriste();
				}
			}
		} else {
			for (int i = 0; i < personajesJuegos.size(); i++) {
				if (personajesJuegos.get(i) != null) {
					personajesJuegos.get(i).publicarPersonajeTriste();
				}
			}
		}
	}
	
	protected void publicarPersonajeFeliz(int repeticiones) {
		// A value of 1 asks for the normal happy pose. Any other value is passed on as the
		// number of repetitions of the very happy pose.
		if (repeticiones == 1) {
			for (int i = 0; i < personajesJuegos.size(); i++) {
				if (personajesJuegos.get(i) != null) {
					personajesJuegos.get(i).publicarPersonajeFeliz();
				}
			}
		} else {
			for (int i = 0; i < personajesJuegos.size(); i++) {
				if (personajesJuegos.get(i) != null) {
					personajesJuegos.get(i).publicarPersonajeMuyFeliz(repeticiones);
				}
			}
		}
	}
	
	/**
	 * The very happy pose repeats without end only when the game is finished and the hits equal
	 * the pass threshold exactly; otherwise the normal happy pose is shown.
	 */
	protected void publicarPersonajeFeliz(Examen examen) {
		if (examen.getNumeroPreguntasAacertarParaAprobar() == examen.getPreguntasAcertadas()
				&& examen.isTerminado()) {
			for (int i = 0; i < personajesJuegos.size(); i++) {
				if (personajesJuegos.get(i) != null) {
					personajesJuegos.get(i).publicarPersonajeMuyFeliz(PersonajeJuego.INFINITAS_REPETICIONES);
				}
			}
		} else {
			for (int i = 0; i < personajesJuegos.size(); i++) {
				if (personajesJuegos.get(i) != null) {
					personajesJuegos.get(i).publicarPersonajeFeliz();
				}
			}
		}
	}
	
	protected void ocultarPersonajes() {
		for (int i = 0; i < personajesJuegos.size(); i++) {
			if (personajesJuegos.get(i) != null) {
				personajesJuegos.get(i).ocultarPersonaje();
			}
		}
	}
	
	/**
	 * The SoundPool cannot play after this release.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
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
	 * Back goes through the exit confirmation dialog, and returning true stops the default back
	 * action from closing the screen at once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClickCerrar(null);
			
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}


	/**
	 * Created lazily once, so later calls keep the first screen size.
	 */
	protected void setDimensionesPantalla() {
		if (dimensionesPantalla == null) {
			dimensionesPantalla = new Rect(0, 0, getAnchoPantalla(), getAltoPantalla());
		}
	}
	
	private void setBotonReproducirSonido() {

		if (buttonAltavoz!=null) {

			if (reproducirSonido) {
				buttonAltavoz.setBackgroundResource(Utilidades.getIdDrawable(this, "altavoz_on"));
				
			} else {
				buttonAltavoz.setBackgroundResource(Utilidades.getIdDrawable(this, "altavoz_off"));
			}
			
		}
	
	}
	
	/**
	 * The toggle returns the new persisted value, which is kept locally so later plays follow it,
	 * and the speaker icon is updated to match.
	 */
	public void onClickReproducirSonido(View v) {
		ConfiguracionActivityAcciones actionsSettingsActivity = new ConfiguracionActivityAcciones(this);
		
		reproducirSonido = actionsSettingsActivity.cambiarReproducirSonido();
		
		setBotonReproducirSonido();
	}
	
	/**
	 * Restarts the game with the same intent, so the same questions and extras are loaded again.
	 */
	@Override
	public void onClickVolverAhacer(View v) {
		finish();
		startActivity(getIntent());
	}
	
	/**
	 * The dialog cannot be dismissed by tapping outside. OK hides the characters and hands over to
	 * hacerAlFinalizarJuego, while Cancel only closes the dialog.
	 */
	public void onClickCerrar(View v) {
		String mensaje = this.getString(R.string.SiPulsasOKteSaldrasDelJuego);
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(this.getString(R.string.Salir));
		alertDialog.setMessage(mensaje);
			
		alertDialog.setCancelable(false);
			
			alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ocultarPersonajes();
				
					hacerAlFinalizarJuego();
				}
			});

			alertDialog.setNegativeButton(this.getString(R.string.Cancelar),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			
		final AlertDialog dialog = alertDialog.create();
	    // The buttons are styled in onShow because AlertDialog.getButton returns them only once
	    // the dialog has been created and shown.
	    dialog.setOnShowListener(new DialogInterface.OnShowListener() {

	        @Override
	        public void onShow(DialogInterface dialogInterface) {    
	            Button aceptarButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
		        Utilidades.setBotonConImagenAlaIzquierda(aceptarButton, Utilidades.getDrawable(MyJuegoBase.this, "ok"), getAnchoPantalla() / 10);
		        aceptarButton.setBackgroundColor(getResources().getColorStateList(R.color.fondo_verde).getDefaultColor());
		        Button negativoButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE);
		     
		        Utilidades.setBotonConImagenAlaIzquierda(negativoButton, Utilidades.getDrawable(MyJuegoBase.this, "cerrar"), getAnchoPantalla() / 10);
		        negativoButton.setBackgroundColor(getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor());
	        }
	    });
		dialog.show();	
			
		
		
	}
	
	/**
	 * Static form of publicarImagen for any activity, with the same content-frame attachment and
	 * top-left margins.
	 */
	public static ImageView crearImagen(Activity activity, int recurso, int posX, int posY, int ancho, int alto) {
		ImageView imageView = new ImageView(activity.getBaseContext());

	
		imageView.setImageResource(recurso);
		
		activity.addContentView(imageView, new LayoutParams(-1, -1));
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		params.leftMargin = posX; 
		params.topMargin = posY;
		params.width = ancho; 
		params.height = alto;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		imageView.setLayoutParams(params);
		
		imageView.requestLayout();
		
		return imageView;
	}
	
	/**
	 * Lays out the correct stars, then one empty slot, then the incorrect stars, each star
	 * followed by a 7 px gap. For example, with a 400 px view, a bar height of 48, 3 correct and 2
	 * incorrect: star height 42, ancho 359, increment 59 (so 42 stays), offset (400-49*6)/2 = 53.
	 * Correct stars then sit at 0, 49 and 98, and incorrect stars at 196 and 245.
	 */
	public void publicarEstrellasAencontrar(View v, int punterosCorrectos, int punterosIncorrectos) {
		
		int totalPunteros = punterosCorrectos + punterosIncorrectos;
		int estrellaAlto;
		
		Rect rectangle = new Rect();
		
		v.getDrawingRect(rectangle);
		
		estrellaAlto = this.alturaBarraSuperior - 6; 
		
		int ancho = rectangle.width() -  totalPunteros * 7 - 6;
		
		int incremento = (ancho / (totalPunteros + 1));
		
		// Stars shrink to fit when the available width per slot is smaller than the bar height.
		if (incremento <= estrellaAlto) {
			estrellaAlto = incremento;
		}
		
		int desplazamiento = (rectangle.width() - (estrellaAlto + 7) * (totalPunteros + 1)) / 2;
		
		// The x position assumes the view is aligned to the right edge of the screen, so its left
		// edge is the screen width minus its width.
		int posicionX = (this.getAnchoPantalla() - rectangle.width()) + desplazamiento;
		int posicionY = rectangle.top + (alturaBarraSuperior - estrellaAlto) / 2;
		
		
		for (int i = 0; i < punterosCorrectos; i++) {
			int espacio = i * estrellaAlto;
			int margen = i * 7;
			
			ElementoMapa elementoMapa = new ElementoMapa(1, "estrella_correcta_a_rellenar", posicionX + espacio + margen, posicionY,  estrellaAlto, estrellaAlto);

			this.imagenesEstrellasCorrectasAencontrar.put(i + 1, elementoMapa.publicarElementoMapa(this, capaContenido));
		}
		
		for (int i = 0; i < punterosIncorrectos; i++) {
			int espacio = (i + punterosCorrectos + 1) * estrellaAlto;
			int margen = (i + punterosCorrectos + 1) * 7;
			
			ElementoMapa elementoMapa = new ElementoMapa(1, "estrella_incorrecta_a_rellenar", posicionX + espacio + margen, posicionY,  estrellaAlto, estrellaAlto);

			this.imagenesEstrellasIncorrectasAencontrar.put(i + 1, elementoMapa.publicarElementoMapa(this, capaContenido));
		}
		
	}
	

	
	/**
	 * Positions start at 1, so a position of 0 or less, or one with no star, changes nothing. The
	 * filled star shrinks from 4x to its normal size around its centre over 300 ms.
	 */
	public void actualizaBarraEstrellasCorrectasIncorrectas(int puntero, boolean esPunteroCorrecto) {	
		
		
		if (puntero > 0) {
			
			Map<Integer, Button> map = null;
			
			if (esPunteroCorrecto) {
				map = imagenesEstrellasCorrectasAencontrar;
			} else {
				map = imagenesEstrellasIncorrectasAencontrar;
			}
			
			if (map.get(puntero) != null) {
				if (esPunteroCorrecto) {
					
					map.get(puntero).setBackgroundResource(R.drawable.estrella_correcta_rellenada);
				} else {
					
					map.get(puntero).setBackgroundResource(R.drawable.estrella_incorrecta_rellenada);
					
				}
				
				
				
				map.get(puntero).requestLayout();
				
		        ScaleAnimation scale = new ScaleAnimation(4f, 1f, 4f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		        scale.setDuration(300);
		        scale.setRepeatMode(Animation.RESTART);
				
				map.get(puntero).startAnimation(scale);
			}
		}
	
	}
	
	/**
	 * The isTerminado guard makes the end sequence run only once. A pass continues to
	 * mostrarJuegoSolucionado, which shows the end characters itself, while a fail plays the miss
	 * sound, shows the sad pose and then the end characters.
	 */
	protected void terminar() {
		reiniciarPantalla();
		
		if (!examen.isTerminado()) {
			examen.setTerminado(true);
			
			setEnabledElements(false);
			if (examen.isAprobado()) {	
				if (isPersonajesCreados) {
					publicarPersonajeFeliz(PersonajeJuego.INFINITAS_REPETICIONES); 
				}

				this.mostrarJuegoSolucionado();
				
				
			} else {
				if (reproducirSonido) {
					soundPool.play(sonido_fallo, 1, 1, 1, 0, 1f);
				} 
				
				if (isPersonajesCreados) {
					
					publicarPersonajesTriste();

				}
				
		
			this.mostrarPersonajeFinPartida();
				
			}
		}
	}
	
	/**
	 * Records completion only when there is no statistic object and a test is selected. State 2 is
	 * written for the test, and the topic becomes 2 when all its tests or chapters are completed,
	 * otherwise 1.
	 */
	public void mostrarJuegoSolucionado() {		
		if (reproducirSonido) {
			soundPool.play(sonido_aplauso_largo, 1, 1, 1, 0, 1f);
		}
		
		examen.setTerminado(true);
		
		// Solo se guarda el estado si no existe el objeto estadistica
		if (estadistica == null) {
			if (testSeleccionado != null) {
				// In the English app the test section writes the test table and its statistics;
				// other sections update the topic-test state and add statistics only for
				// pronunciation.
				if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {
					
					if (seccion.intValue() == ConstantesFijas.SECCION_TEST) {
						testDAO.actualizarEstado(testSeleccionado, 2);
						
						EstadisticasTestDAO dao = new EstadisticasTestDAO(this);
						dao.nuevaEstadistica(testSeleccionado, examen);
						
						testSeleccionado.setEstado(2);
					} else {
						temaTestDAO.actualizarEstado(testSeleccionado, 2);
						
						Tema tema = temaDAO.getTema(testSeleccionado.getIdTema());
						
						if (temaTestDAO.isTodosLosTestCompletados(tema)) {
							temaDAO.actualizarEstado(tema, 2);
						} else {
							temaDAO.actualizarEstado(tema, 1);
						}
						if (seccion.intValue() == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
							EstadisticasTemaTestDAO daoTemaTest = new EstadisticasTemaTestDAO(this, 
									"TemasPronunciacion", 
									"TemaTestPronunciacion",
									"TemaTest_EstadisticasPronunciacion", parametrosApp);

							daoTemaTest.nuevaEstadistica(testSeleccionado, examen);
						}
						
					}
				} else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {
					if (testSeleccionado != null) {
						temaTestDAO.actualizarEstado(testSeleccionado, 2);
						
						EstadisticasTemaTestDAO daoTemaTest = new EstadisticasTemaTestDAO(this, parametrosApp);
						daoTemaTest.nuevaEstadistica(testSeleccionado, examen);
						
						testSeleccionado.setEstado(2);
						
						TemaDAO daoTema = new TemaDAO(this, parametrosApp);
						Tema tema = daoTema.getTema(testSeleccionado.getIdTema());
						
						if (temaTestDAO.isTodosLosTestCompletados(tema)) {
							daoTema.actualizarEstado(tema, 2);
						} else {
							daoTema.actualizarEstado(tema, 1);
						}
					}
						
				} else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {

					CapitulosBibliaDAO dao = new CapitulosBibliaDAO(this);
					dao.actualizarEstado(capituloBibliaSeleccionado, 2);
					capituloBibliaSeleccionado.setEstado(2);
					
					if (dao.isTodosLosCapitulosCompletados(temaSeleccionado)) {
						temaDAO.actualizarEstado(temaSeleccionado, 2);
						temaSeleccionado.setEstado(2);
					} else {
						temaDAO.actualizarEstado(temaSeleccionado, 1);
						temaSeleccionado.setEstado(1);
					}
					
					
				} else {
					if (seccion.intValue() == ConstantesFijas.SECCION_TEST) {
						testDAO.actualizarEstado(testSeleccionado, 2);
						
						EstadisticasTestDAO dao = new EstadisticasTestDAO(this);
						dao.nuevaEstadistica(testSeleccionado, examen);
						
						testSeleccionado.setEstado(2);
						
						
					} else if (seccion.intValue() == ConstantesFijas.SECCION_TEMATEST) {
						temaTestDAO.actualizarEstado(testSeleccionado, 2);
						
						EstadisticasTemaTestDAO dao = new EstadisticasTemaTestDAO(this, parametrosApp);
						dao.nuevaEstadistica(testSeleccionado, examen);
						
						testSeleccionado.setEstado(2);
						
						Tema tema = temaDAO.getTema(testSeleccionado.getIdTema());
						
						if (temaTestDAO.isTodosLosTestCompletados(tema)) {
							temaDAO.actualizarEstado(tema, 2);
						} else {
							temaDAO.actualizarEstado(tema, 1);
						}
						
						
					} else if (seccion.intValue() == ConstantesFijas.SECCION_EXAMEN_REAL) {
						ExamenRealDAO dao = new ExamenRealDAO(this);
						dao.actualizarEstado(examenReal, 2);
						
						EstadisticasExamenRealDAO daoEstadisticas = new EstadisticasExamenRealDAO(this);
						daoEstadisticas.nuevaEstadistica(examenReal, examen);	
						
						examenReal.setEstado(2);
					}
				}
					
				testSeleccionado.setEstado(2);
				
			}
		}
			
		this.mostrarPersonajeFinPartida();
	}
			
	@Override
	public void hacerAlFinalizarJuego() {
		myInterstitialBase.mostrarPublicidad();
	}

	@Override
	public void setEnabledElements(boolean enabled) {
		
	}
	
	@Override
	public int getScreenWidth() {
		
		return this.getAnchoPantalla();
	}
	
	@Override
	public int getScreenHeight() {
		
		return this.getAltoPantalla();
	}
	
	/**
	 * The layout decides the display: with the hit counter view present the thumbs counters are
	 * used, otherwise the star bar.
	 */
	public void actualizarResultados() {
		if (textViewPreguntasAcertadas != null) {
			actualizaResultadosDedosArribaAbajo();
		} else {
			actualizaResultadosEstrellas();
		}
	}
	
	/**
	 * The counters are rewritten on every call, but the effects run only when the exam's count
	 * differs from the last shown value; a change of several at once still plays one effect.
	 */
	private void actualizaResultadosDedosArribaAbajo() {
		textViewPreguntasAcertadas.setText(examen.getPreguntasAcertadas() + "");
		textViewPreguntasFalladas.setText(examen.getPreguntasFalladas() + "");
			
		if (preguntasAcertadas != examen.getPreguntasAcertadas()) {
			crearEfectoRespuesta(true);
			
			if (this.textViewImagenPreguntasAcertadas != null) {
			
				EfectosImagen.efectoDeInvisibleAVisible(textViewImagenPreguntasAcertadas);
			}
			
			EfectosImagen.efectoDeInvisibleAVisible(textViewPreguntasAcertadas);
			preguntasAcertadas = examen.getPreguntasAcertadas();

		}
		
		if (preguntasFalladas != examen.getPreguntasFalladas()) {
			
			if (this.textViewImagenPreguntasFalladas != null) {
				
				EfectosImagen.efectoDeInvisibleAVisible(textViewImagenPreguntasFalladas);
			}
			
			EfectosImagen.efectoDeInvisibleAVisible(textViewPreguntasFalladas);
			
			crearEfectoRespuesta(false);
			
			preguntasFalladas = examen.getPreguntasFalladas();
			
		}
	}
	
	/**
	 * The count itself selects the star to fill, so the second hit fills star 2. The game ends as
	 * soon as the updated mirrors reach the pass or fail threshold.
	 */
	private void actualizaResultadosEstrellas() {
		
		if (preguntasAcertadas != examen.getPreguntasAcertadas()) {
			this.actualizaBarraEstrellasCorrectasIncorrectas(examen.getPreguntasAcertadas(), true);
			preguntasAcertadas = examen.getPreguntasAcertadas();
		}
		
		if (preguntasFalladas != examen.getPreguntasFalladas()) {
			this.actualizaBarraEstrellasCorrectasIncorrectas(examen.getPreguntasFalladas(), false);
			preguntasFalladas = examen.getPreguntasFalladas();
		}
		
		if (preguntasAcertadas == examen.getNumeroPreguntasAacertarParaAprobar()
				|| preguntasFalladas == examen.getNumeroPreguntasAfallarParaSuspender()) {
			
			this.terminar();

		}
	}
	
	
}
