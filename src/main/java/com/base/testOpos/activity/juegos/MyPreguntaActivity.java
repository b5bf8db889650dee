/*
 * Runs a multiple-choice test screen on top of MyJuegoBase: after a welcome panel, each question
 * is taken from listaPreguntas at the 1-based position held by examen, shown with up to four
 * answer buttons, and checked when one is pressed. A correct pick waits 1.5 seconds on a
 * background thread and then moves on, while a wrong pick marks the button and lets the user try
 * again. Every move to another question goes through desaparecerPregunta, whose slide-out
 * animation on buttonNoContestar calls cargarPregunta when it ends, so callers must change the
 * question number before calling it. When no question remains, terminar scores the stored answers
 * and records completion state and statistics through the DAOs chosen by app type and section.
 */
package com.base.testOpos.activity.juegos;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.CapitulosBibliaDAO;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TipoTestPsicoDAO;
import com.base.testOpos.persistence.ElementoMapa;
import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Respuesta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.CargarImagen;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.EfectosImagen;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UrlCapitulosBiblia;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPreguntaActivity extends MyJuegoBase {

	/**
	 * Answer, navigation and share buttons, found by id in cargarViews; buttonShare, the C and D
	 * buttons and the arrow buttons are null-checked in several places because a layout may not
	 * contain them.
	 */
	protected Button buttonA,buttonB,buttonC,buttonD,  buttonNoContestar, buttonPregunta, buttonPregunta2, buttonShare, buttonAnteriorPregunta, buttonSiguientePregunta;
	private Button buttonVerTextoEnCapitulo;
	protected ScrollView scrollview;
	protected TextView textButtonA,textButtonB,textButtonC,textButtonD, textViewEncabezadoPregunta;
	/**
	 * Letter ("A" to "D") of the button whose text equals the current question's correct answer,
	 * set by setRespuesta while cargarPregunta fills the buttons and read by comprobarRespuesta;
	 * it is only assigned when a text matches.
	 */
	private String botonCorrecto;
	/**
	 * Theme id to Tema lookup used to label the question header; it stays null unless the app has
	 * theme categories.
	 */
	private Map<Integer, Tema> mapaTemas;
	private ExamenRealDAO examenRealDAO;
	private UtilidadesEfectosEspeciales utilidadesEfectosEspeciales;
	protected CargarImagen cargarImagen;
	/**
	 * Activity opened by the "see text in chapter" button; when it is null, the button opens a
	 * chapter address in a browser view instead.
	 */
	private Class<?> classDestinoExternoActivity;
	/**
	 * 
	 * @param savedInstanceState
	 * @param parametrosApp
	 * @param classTipoApp
	 * @param classDestinoExternoActivity Activity externa que se carga al pulsar el botón de ver texto en capítulo
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classTipoApp,Class<?> classDestinoExternoActivity) {

		// Starts with an empty character list, the same as the three-argument overload.
		onCreate( savedInstanceState,  parametrosApp,  new ArrayList <PersonajeJuego>(), classTipoApp);
		// Assigned after the shared setup has run; the field is read only when the chapter button
		// is pressed.
		this.classDestinoExternoActivity=classDestinoExternoActivity;
	}
	
	/**
	 * 
	 * @param savedInstanceState
	 * @param parametrosApp
	 * @param classTipoApp
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> classTipoApp) {

		// Same setup as the overload above, but classDestinoExternoActivity stays null, so the
		// chapter button takes the browser path.
		onCreate( savedInstanceState,  parametrosApp,  new ArrayList <PersonajeJuego>(), classTipoApp);
	}
	
	/**
	 * 
	 * @param savedInstanceState
	 * @param parametrosApp
	 * @param listaPersonajeJuegos
	 * @param classTipoApp
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, List <PersonajeJuego> listaPersonajeJuegos, Class<?> classTipoApp) {
		super.onCreate( savedInstanceState,  parametrosApp,  listaPersonajeJuegos, classTipoApp,-1);
		// Created before the state checks below because the real-exam branch marks the exam as
		// started through it.
		examenRealDAO= new ExamenRealDAO(this);
		
		// Views must be bound before any of the button and icon work below, which uses them
		// without null checks.
		cargarViews();
	
		// ****** Imagen sobre los botones para responder *****////
		int imagen = Utilidades.getIdDrawable(this, Utilidades
				.getNombreImagenBoton(getString(R.string.noContestar)));
		 
		// A positive id means a drawable with the derived name exists; the text is cleared so it
		// does not draw over the image.
		if (imagen > 0) {
			buttonNoContestar.setBackgroundResource(imagen);
			buttonNoContestar.setText("");
		}
		
		
		//****** Carga el icono del libro */
		int imagenLibro = Utilidades.getIdDrawable(this, Utilidades
				.getNombreImagenBoton(getString(R.string.verTextoEnCapitulo)));
		 
		if (imagenLibro > 0) {
			buttonVerTextoEnCapitulo.setBackgroundResource(imagenLibro);
			buttonVerTextoEnCapitulo.setText("");
		}else{ // si no hay imagen propia se pone el icono por defecto
			Utilidades.setIconoTest(this, buttonVerTextoEnCapitulo, getAnchoPantalla(), getAltoPantalla());
		}
		// Hidden by default; only the two conditions below make it visible again.
		buttonVerTextoEnCapitulo.setVisibility(View.GONE);
		
		// For the Bible app, the button shows only in sections 1 and 2, in Spanish, and when the
		// selected test belongs to a theme (idTema neither null nor -1).
		if(parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA
				&& seccion!=null && (seccion==1 || seccion==2) && parametrosApp.getIdioma().equals("es")
				&& testSeleccionado!=null && testSeleccionado.getIdTema()!=null && testSeleccionado.getIdTema()!=-1){ // Solo se muestra el botón en las secciones 1 y 2 y en español
			buttonVerTextoEnCapitulo.setVisibility(View.VISIBLE);
		}
		
		
		if(parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA){
			buttonVerTextoEnCapitulo.setVisibility(View.VISIBLE);
		}
	
		// Marks the selected test or exam as started (state 0 becomes 1) the first time it is
		// opened, both in the database and in the in-memory object, so a reopened test is not
		// reset; the DAO used depends on app type and section.
		if(parametrosApp.getTipoAplicacion()!=ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA){
			if(parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA){
			
				if(testSeleccionado!=null && testSeleccionado.getEstado() == 0){
					temaTestDAO.actualizarEstado(testSeleccionado, 1);
					testSeleccionado.setEstado(1);
				}

			}else if(parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_PSICO){
				
				if( seccion==1 && testSeleccionado.getEstado() == 0){
					testDAO.actualizarEstado(testSeleccionado, 1);
					testSeleccionado.setEstado(1);
				}
			}
			
			/**
			 * Se indica que cada test ha sido empezado
			 */
			else if(seccion!=null){
				if (seccion==ConstantesFijas.SECCION_TEST && testSeleccionado!=null) { // 1 = EXAMEN
					if (testSeleccionado.getEstado() == 0) {
						testDAO.actualizarEstado(testSeleccionado, 1);
						testSeleccionado.setEstado(1);
					}
				} else if(seccion==ConstantesFijas.SECCION_TEMATEST && testSeleccionado!=null){ //Test por temas
					if (testSeleccionado.getEstado() == 0) {
						temaTestDAO.actualizarEstado(testSeleccionado, 1);
						testSeleccionado.setEstado(1);
					} 
				} else if(seccion==ConstantesFijas.SECCION_EXAMEN_REAL && examenReal!=null){ //Examenes reales
					if (examenReal.getEstado() == 0) {
						examenRealDAO.actualizarEstado(examenReal, 1);
						examenReal.setEstado(1);
					} 
				}
			}
		}
		
		// Loaded once here; cargarPregunta reloads it for each question only if it was loaded
		// here.
		if (parametrosApp.isTieneCategoriaTemas()) {
			mapaTemas = temaDAO.getMapaTemas();
		}

		// On a fresh start the welcome panel is shown and its button advances to question 1; on a
		// restore, onRestoreInstanceState reloads the current question instead.
		if (savedInstanceState == null) { // Solo si no se restaura la activity se muestra el panel de inicio
			isOrientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The question number is raised before loading because cargarPregunta reads
					// listaPreguntas at number minus one.
					examen.aumentarNumeroPregunta();
					cargarPregunta();
				}
			};
			// The welcome text is built from the question count, the exam and its stored
			// statistics.
			String mensajeBienvenida= testActivityAcciones.getMensajeBienvenida(listaPreguntas.size(), examen, estadistica, true,false);
			testActivityAcciones.mostrarPanelLayout(this, this, nombreTest, mensajeBienvenida,getString(R.string.Comenzar), isOrientationPortrait, getAnchoPantalla(), getAltoPantalla(), -1, listener);
		}
	
		Utilidades.setTitulo(this, nombreTest);
		
		if(buttonShare!=null){
			// Icons are sized from half the screen width and height.
			Utilidades.setIconoShare(this, buttonShare,getAnchoPantalla()/2, getAltoPantalla()/2);
		}
		Utilidades.setIconoFlechaIzquierda(this, buttonAnteriorPregunta,getAnchoPantalla()/2, getAltoPantalla()/2);
		Utilidades.setIconoFlechaDerecha(this, buttonSiguientePregunta,getAnchoPantalla()/2, getAltoPantalla()/2);
		
		// Applied after views are bound; the header text view and the question and answer buttons
		// are added without null checks, unlike the four answer text views.
		setEstablecerTamanoLetra();
	}
	
	protected void cargarViews() {
		// Created here because publicarMensajeCorrecto needs it for the correct-answer effect.
		utilidadesEfectosEspeciales= new UtilidadesEfectosEspeciales(this);
		buttonPregunta2= (Button) findViewById(R.id.buttonPregunta2);
		textViewEncabezadoPregunta= (TextView) findViewById(R.id.textViewEncabezadoPregunta);
		
		buttonA = (Button) findViewById(R.id.buttonA);
		buttonB = (Button) findViewById(R.id.buttonB);
		buttonC = (Button) findViewById(R.id.buttonC);
		buttonD = (Button) findViewById(R.id.buttonD);
		buttonNoContestar = (Button) findViewById(R.id.buttonNoContestar);
		buttonPregunta = (Button) findViewById(R.id.buttonPregunta);
		buttonVerTextoEnCapitulo= (Button) findViewById(R.id.buttonVerTextoEnCapitulo);
		buttonShare= (Button) findViewById(R.id.buttonShare);
		buttonAnteriorPregunta= (Button) findViewById(R.id.buttonAnteriorPregunta);
		buttonSiguientePregunta= (Button) findViewById(R.id.buttonSiguientePregunta);
		
		textButtonA= (TextView) findViewById(R.id.textButtonA);
		textButtonB= (TextView) findViewById(R.id.textButtonB);
		textButtonC= (TextView) findViewById(R.id.textButtonC);
		textButtonD= (TextView) findViewById(R.id.textButtonD);
		scrollview = ((ScrollView)findViewById(R.id.ScrlView));
		
		
		// Built last because it needs parametrosApp, already set by the base onCreate.
		cargarImagen= new CargarImagen(this, parametrosApp);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The three side characters are generated on focus changes until the base class reports
		// them as created.
		if (!isPersonajesCreados) {
			generarPersonajesLaterales(3);
		}
	}

	public void onClickButtonA(View v) { // Respuesta A
		// Ignores presses on a hidden button; records the chosen answer text in examen before
		// checking it, so the answer is stored even if it is wrong.
		if(buttonA.getVisibility()==View.VISIBLE){
			aplicarEfectoAumentantivo(buttonA);
			examen.setRespuesta(pregunta.getIdPregunta(),
					pregunta.getRespuestaA(), false);
			comprobarRespuesta("A", buttonA);
		}
	}

	public void onClickButtonB(View v) { // Respuesta B
		if(buttonB.getVisibility()==View.VISIBLE){
			aplicarEfectoAumentantivo(buttonB);
			examen.setRespuesta(pregunta.getIdPregunta(),
					pregunta.getRespuestaB(), false);
			comprobarRespuesta("B", buttonB);
		}
	}

	public void onClickButtonC(View v) { // Respuesta C
		if(buttonC.getVisibility()==View.VISIBLE){
			aplicarEfectoAumentantivo(buttonC);
			examen.setRespuesta(pregunta.getIdPregunta(),
					pregunta.getRespuestaC(), false);
			comprobarRespuesta("C", buttonC);
		}
	}

	public void onClickButtonD(View v) { // Respuesta D
		if(buttonD.getVisibility()==View.VISIBLE){
			aplicarEfectoAumentantivo(buttonD);
			examen.setRespuesta(pregunta.getIdPregunta(),
					pregunta.getRespuestaD(), false);
			comprobarRespuesta("D", buttonD);
		}
	}

	/**
	 * Stores an empty answer, which terminar later counts as unanswered (type 2), then advances
	 * without any correctness check.
	 */
	public void onClickNoContestar(View v) { // No contestar
		if (pregunta != null) {
			examen.setRespuesta(pregunta.getIdPregunta(), "", false);

			examen.aumentarNumeroPregunta();
			// **** Aqui va un efecto al salir la pregunta ******///////
			desaparecerPregunta();
		}
	}
	
	/**
	 * Establece el tamaño de letra para los textos y botones de la pregunta
	 */
	public void setEstablecerTamanoLetra() {
		
		// Collects the question and answer views so the base interstitial helper can set one font
		// size on all of them; missing answer text views are skipped.
		List <TextView > listaTextViews = new ArrayList<TextView>();
		listaTextViews.add(textViewEncabezadoPregunta);
		if(textButtonA!=null)
			listaTextViews.add(textButtonA);
		if(textButtonB!=null)
			listaTextViews.add(textButtonB);
		if(textButtonC!=null)
			listaTextViews.add(textButtonC);
		if(textButtonD!=null)
			listaTextViews.add(textButtonD);
		
		List <Button > listaButttons = new ArrayList<Button>();
		listaButttons.add(buttonPregunta);
		listaButttons.add(buttonPregunta2);
		listaButttons.add(buttonA);
		listaButttons.add(buttonB);
		listaButttons.add(buttonC);
		listaButttons.add(buttonD);
		myInterstitialBase.setEstablecerTamanoLetra(listaTextViews, listaButttons);
	}

	public void cargarPregunta() {

		// When examen reports no further question, terminar runs instead of loading one.
		if (examen.haySiguientePregunta()) { // Si no se ha terminado el test
			// Orientation is read again on each question because setRespuesta lays out answers by
			// it.
			isOrientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			if (parametrosApp.isTieneCategoriaTemas()&& mapaTemas!=null) {
				mapaTemas = temaDAO.getMapaTemas();
			}

			// ***********************/////////
			buttonNoContestar.setVisibility(View.VISIBLE); // por si estaba
															// desactivado
			// ***********************/////////

			pregunta = listaPreguntas.get(examen.getNumeroPreguntaActual() - 1);
			// Earlier drawables and the second text are cleared, and the gallery hidden, so
			// nothing from the previous question remains unless this one sets it again.
			buttonPregunta.setCompoundDrawables(null, null, null, null);
			buttonPregunta2.setCompoundDrawables(null, null, null, null);
			buttonPregunta2.setText("");
			if(((Gallery)findViewById(R.id.galeriaImagenes))!=null){
				((Gallery)findViewById(R.id.galeriaImagenes)).setVisibility(View.GONE);
			}
			
			// Shows "number/total", e.g. question 3 of 20 gives "3/20".
			textViewNumeroPregunta.setText(getString(R.string.preguntaNumero)
					+ " " + examen.getNumeroPreguntaActual() + "/"
					+ listaPreguntas.size());
			// When there is a second question text, it is added to buttonPregunta2 in bold after a
			// line break; otherwise that button keeps the empty text set above.
			if(pregunta.getPregunta2().equals("")){
				Utilidades.setTextoFormateado(buttonPregunta,pregunta.getPregunta(),parametrosApp.isPrimeraLetraEnMayusculas());
			}else{
				Utilidades.setTextoFormateado(buttonPregunta, pregunta.getPregunta(),parametrosApp.isPrimeraLetraEnMayusculas());
				Utilidades.setTextoFormateado(buttonPregunta2,"<br><b>"+ pregunta.getPregunta2()+"</b>",parametrosApp.isPrimeraLetraEnMayusculas());
			}
			
			/**
			 * Carga imagen
			 */
			if(pregunta.getImagen().contains(",")){ // es una galeria de imagenes
				// A comma in the image field means several images, shown in the gallery; a single
				// name is drawn inside the question button.
				pantallaTestUtilities.habilitarGaleriaImagenes(pregunta.getImagen(),(Gallery)findViewById(R.id.galeriaImagenes),getAnchoPantalla());
			}else{
				cargarImagen.cargarImagen(buttonPregunta, pregunta.getImagen(),getAnchoPantalla()); // Imagen que aparece dentro del boton pregunta
			}
			cargarImagen.cargarImagen(buttonPregunta2, pregunta.getImagen2(),getAnchoPantalla()); // Imagen que aparece dentro del boton pregunta
			
			/**
			 * Si el test es normal (seccion=1) por temas muestra el tema sobre la pregunta
			 */
			if(parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA){
				if(parametrosApp.getIdioma().equals("es")){
					if(seccion!=null){
						
						if(seccion==1 || seccion==2){
							textViewEncabezadoPregunta.setVisibility(View.VISIBLE);
							textViewEncabezadoPregunta.setText(getString(R.string.capitulo) + "  " + pregunta.getNumFichero() );	
						}else{
							textViewEncabezadoPregunta.setVisibility(View.GONE);
						}
					}else{
						textViewEncabezadoPregunta.setVisibility(View.GONE);
					}
				}else{ // No es en español
					/**
					 * Oculta el botonVerTextoEnCapitulo
					 */
					buttonVerTextoEnCapitulo.setVisibility(View.GONE);
				}
			}else if(parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA){
				textViewEncabezadoPregunta.setVisibility(View.GONE);
			}else if((seccion==null || seccion==ConstantesFijas.SECCION_TEST)&& parametrosApp.isTieneCategoriaTemas()){
				textViewEncabezadoPregunta.setVisibility(View.VISIBLE);
				if(tipoTestSeleccionado!=null){
					textViewEncabezadoPregunta.setText(""+tipoTestSeleccionado.getTipoTest());
				}else{	
					if(pregunta.getTema()!=-1 && mapaTemas!=null){
						if(mapaTemas.get(pregunta.getTema())==null){
							textViewEncabezadoPregunta.setText(getString(R.string.Tema)+ ": '"+"General"+"'");	
						}else{
							textViewEncabezadoPregunta.setText(getString(R.string.Tema)+ ": '"+mapaTemas.get(pregunta.getTema()).getTema()+"'");	
						}	
					}else{
						textViewEncabezadoPregunta.setText(getString(R.string.Tema)+ ": '"+"General"+"'");	
					}
				}
			}else{
				textViewEncabezadoPregunta.setVisibility(View.GONE);
			}
			
			// Answer A is always filled; B, C and D only when the possible-answers array has that
			// many entries, e.g. a two-option question fills only A and B.
			setRespuesta(buttonA,textButtonA, pregunta.getRespuestasPosibles()[0], "A");
			if (pregunta.getRespuestasPosibles().length > 1) {
				setRespuesta(buttonB,textButtonB, pregunta.getRespuestasPosibles()[1], "B");
			}
			if (pregunta.getRespuestasPosibles().length > 2) {
				setRespuesta(buttonC,textButtonC, pregunta.getRespuestasPosibles()[2], "C");
			}
			if (pregunta.getRespuestasPosibles().length > 3) {
				setRespuesta(buttonD,textButtonD, pregunta.getRespuestasPosibles()[3], "D");
			}
			
			// *** Efecto cargar la pregunta ***//
		
			aparecerPregunta();
			
			
			// Posted so the scroll to top runs after the new content has been laid out.
			scrollview.post(new Runnable() {
		        @Override
		        public void run() {
		        	scrollview.fullScroll(ScrollView.FOCUS_UP);
		        }
		    });
			// *********************************/////
			
			actualizarResultados();
			
			// A question already answered (reached with the arrows) is shown disabled and grayed
			// with both arrows usable; a new one is enabled and hides the next arrow, so the user
			// must answer or skip to go forward.
			if (examen.isPreguntaContestada(pregunta.getIdPregunta())) { // Si
																			// la
																			// pregunta
																			// ya
																			// ha
																			// sido
																			// contestada...

				setEnabledElements(false);
				setEnabledColor(false);
				buttonAnteriorPregunta.setVisibility(View.VISIBLE);
				buttonSiguientePregunta.setVisibility(View.VISIBLE);
				
				buttonAnteriorPregunta.setEnabled(true);
				buttonSiguientePregunta.setEnabled(true);
			} else {
				setEnabledElements(true);
				setEnabledColor(true);
				buttonSiguientePregunta.setVisibility(View.INVISIBLE);
			}
			
			// The back arrow appears only from question 2 on.
			if(examen.getNumeroPreguntaActual()>1){
				buttonAnteriorPregunta.setVisibility(View.VISIBLE);
			}else{
				buttonAnteriorPregunta.setVisibility(View.INVISIBLE);
			}

			
		} else { // Se ha terminado el test
			terminar();
		}
	}
	
	protected void setRespuesta(Button button,TextView textButton, String textoMostrar,
			String letraBoton) {
		// The shared helper lays out the button and its text view; the checks below then adjust
		// colour and record the correct letter.
		pantallaTestUtilities.setRespuesta(button,textButton, textoMostrar,letraBoton, temaSeleccionado, getAnchoPantalla(), isOrientationPortrait );
		// Si la respuesta estaba contestada correctamente
		if (textoMostrar!=null && examen.isPreguntaContestada(pregunta
				.getIdPregunta()) && pregunta.getRespuesta().replace("imagen_","").equals(textoMostrar.replace("imagen_","")) ) {
			button.setBackgroundResource(R.drawable.botton_acierto); // para mantener el boton igual que cuando has acertado
		}
		
		// Exact match here, without prefix stripping, decides which letter comprobarRespuesta
		// treats as correct; non-matching answers get black text.
		if (pregunta.getRespuesta().equals(textoMostrar)) {
			this.botonCorrecto = letraBoton;
		}else{ // Pongo el texto en negro si es respuesta erronea
			button.setTextColor(Color.BLACK);
		}
		
	}


	// ********* EFECTOS AL MOSTRAR / DESAPARECER PANTALLA CON PREGUNTA ******
	private void aparecerPregunta() {
		// Each visible question element slides in from the left over the screen width.
		EfectosImagen.aparecederDesdeLaIzquierda(textViewNumeroPregunta, getScreenWidth());
		EfectosImagen.aparecederDesdeLaIzquierda(textViewEncabezadoPregunta, getScreenWidth());
		EfectosImagen.aparecederDesdeLaIzquierda(buttonPregunta, getScreenWidth());
		EfectosImagen.aparecederDesdeLaIzquierda(buttonPregunta2, getScreenWidth());
		
		EfectosImagen.aparecederDesdeLaIzquierda(buttonA, getScreenWidth());
		EfectosImagen.aparecederDesdeLaIzquierda(buttonB, getScreenWidth());
		
		// C and D animate only when visible; the text views B to D are checked only when
		// textButtonA exists.
		if(buttonC.getVisibility()==View.VISIBLE)
			EfectosImagen.aparecederDesdeLaIzquierda(buttonC, getScreenWidth());
		if(buttonD.getVisibility()==View.VISIBLE)
			EfectosImagen.aparecederDesdeLaIzquierda(buttonD, getScreenWidth());
		
		if(textButtonA!=null){
			if(textButtonA.getVisibility()==View.VISIBLE){
				EfectosImagen.aparecederDesdeLaIzquierda(textButtonA, getScreenWidth());
			}
			if(textButtonB.getVisibility()==View.VISIBLE){
				EfectosImagen.aparecederDesdeLaIzquierda(textButtonB, getScreenWidth());
			}
			if(textButtonC.getVisibility()==View.VISIBLE){
				EfectosImagen.aparecederDesdeLaIzquierda(textButtonC, getScreenWidth());
			}
			if(textButtonD.getVisibility()==View.VISIBLE){
				EfectosImagen.aparecederDesdeLaIzquierda(textButtonD, getScreenWidth());
			}
		}
		EfectosImagen.aparecederDesdeLaIzquierda(buttonNoContestar, getScreenWidth());
		
	}
	
	private void desaparecerPregunta() { 
		// Mirrors aparecerPregunta with slide-outs to the right.
		EfectosImagen.desaparecederDesdeLaDerecha(textViewNumeroPregunta, getScreenWidth());
		EfectosImagen.desaparecederDesdeLaDerecha(textViewEncabezadoPregunta, getScreenWidth());
		EfectosImagen.desaparecederDesdeLaDerecha(buttonPregunta, getScreenWidth());
		EfectosImagen.desaparecederDesdeLaDerecha(buttonPregunta2, getScreenWidth());

		EfectosImagen.desaparecederDesdeLaDerecha(buttonA, getScreenWidth());
		EfectosImagen.desaparecederDesdeLaDerecha(buttonB, getScreenWidth());
		if(buttonC.getVisibility()==View.VISIBLE)
			EfectosImagen.desaparecederDesdeLaDerecha(buttonC, getScreenWidth());
		if(buttonD.getVisibility()==View.VISIBLE)
			EfectosImagen.desaparecederDesdeLaDerecha(buttonD, getScreenWidth());

		if(textButtonA!=null){
			if(textButtonA.getVisibility()==View.VISIBLE){
				EfectosImagen.desaparecederDesdeLaDerecha(textButtonA, getScreenWidth());
			}
			if(textButtonB.getVisibility()==View.VISIBLE){
				EfectosImagen.desaparecederDesdeLaDerecha(textButtonB, getScreenWidth());
			}
			if(textButtonC.getVisibility()==View.VISIBLE){
				EfectosImagen.desaparecederDesdeLaDerecha(textButtonC, getScreenWidth());
			}
			if(textButtonD.getVisibility()==View.VISIBLE){
				EfectosImagen.desaparecederDesdeLaDerecha(textButtonD, getScreenWidth());
			}
		}

		// This 400 ms slide on buttonNoContestar is the one carrying the listener, so its end is
		// what loads the next question; fillAfter keeps the button off-screen until cargarPregunta
		// animates it back in.
		TranslateAnimation transformacion = new TranslateAnimation(0, getScreenWidth(),0 , 0);
		transformacion.setDuration(400);
		transformacion.setFillAfter(true);
		transformacion.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				cargarPregunta();
			}
		});

		buttonNoContestar
				.startAnimation(transformacion); // se ejecuta el efecto sobre
													// este boton; al terminar
													// se carga la pregunta
	}

	
	/* Termina el test **/
	@Override
	public void terminar() {
		// Counters are reset and recounted from the final stored answers, replacing the counts
		// made during play, which counted a hit only when the question had no earlier miss.
		examen.setTerminado(true);
		List<Respuesta> listaRespuesta = new ArrayList<Respuesta>();
		// Inicializo el contador de aciertos y fallos
		examen.setPreguntasAcertadas(0);
		examen.setPreguntasFalladas(0);
		double nota = 0.0;

		// Each question yields one Respuesta with its texts, images, correct answer, user answer
		// and explanation.
		for (int i = 1; i <= listaPreguntas.size(); i++) {
			Respuesta respuesta = new Respuesta();
			Pregunta pregunta = listaPreguntas.get(i - 1);
			String respuestaUsuario = examen.getRespuesta(pregunta
					.getIdPregunta());
			respuesta.setTextoPregunta(pregunta.getPregunta());
			respuesta.setRespuestasPosibles(pregunta.getRespuestasPosibles());
			respuesta.setRespuesta_correcta(pregunta.getRespuesta());
			respuesta.setRespuesta_usuario(respuestaUsuario);
			respuesta.setExplicacion(pregunta.getExplicacion());
			respuesta.setImagenPregunta(pregunta.getImagen());
			respuesta.setTextoPregunta2(pregunta.getPregunta2());
			respuesta.setImagen2Pregunta(pregunta.getImagen2());
			// Answers whose stored value is the string "null" are left out of the result list and
			// the score.
			if (!respuestaUsuario.equals("null")) {

				if (respuestaUsuario.equals("")) {
					respuesta.setTipo_respuesta(2); // Tipo respuesta:
													// 0=acertada,
													// 1=fallada,
													// 2=sin
													// responder
				} else if (pregunta.getRespuesta().equals(
						respuestaUsuario)) {
					respuesta.setTipo_respuesta(0); // Tipo respuesta:
													// 0=acertada,
													// 1=fallada,
													// 2=no
													// responder
					examen.addPreguntaAcertada();

					// Score adds 1 per hit and subtracts 1 divided by the number of options per
					// miss; blanks count 0. For example, 6 hits and 2 misses on 4-option questions
					// give 6 - 0.25 - 0.25 = 5.5.
					nota = nota + 1;
				} else {
					respuesta.setTipo_respuesta(1); // Tipo respuesta:
													// 0=acertada,
													// 1=fallada,
													// 2=no
													// responder
					examen.addPreguntaFallada();
					examen.addIdPreguntaFallada(pregunta.getIdPregunta());

					nota = nota- (1.0/pregunta.getNumeroRespuestas());

				}
				listaRespuesta.add(respuesta);
			}

		}
		// The score and solution list are set on examen before the state updates and the end
		// message that follow.
		examen.setNota(nota);
		examen.setListaSolucionesRespuesta(listaRespuesta);

		// Bible app: the test is marked complete (state 2) with a statistics row, and its theme
		// becomes complete when all its tests are, otherwise in progress (1).
		if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {
			if (testSeleccionado != null) {
				temaTestDAO.actualizarEstado(testSeleccionado, 2);// poner a completado

				EstadisticasTemaTestDAO estadisticasTemaTestDAO= new EstadisticasTemaTestDAO(this,parametrosApp);
				estadisticasTemaTestDAO.nuevaEstadistica(testSeleccionado, examen);
				testSeleccionado.setEstado(2);

				TemaDAO temaDAO= new TemaDAO(this,parametrosApp);
				Tema temaMostrar= temaDAO.getTema(testSeleccionado.getIdTema());
				if(temaTestDAO.isTodosLosTestCompletados(temaMostrar)){
					temaDAO.actualizarEstado(temaMostrar, 2);
				}else{
					temaDAO.actualizarEstado(temaMostrar, 1);
				}

			}
		
		}else if(parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA){
			CapitulosBibliaDAO capitulosBibliaDAO=new CapitulosBibliaDAO(this);
			capitulosBibliaDAO.actualizarEstado(capituloBibliaSeleccionado, 2);
			capituloBibliaSeleccionado.setEstado(2); 
			
			// Si se han completado todos los capitulos, se pone el tema como completado
			if(capitulosBibliaDAO.isTodosLosCapitulosCompletados(temaSeleccionado)){
				temaDAO.actualizarEstado(temaSeleccionado, 2);// poner a completado
				temaSeleccionado.setEstado(2); 
			}else{ // en proceso
				temaDAO.actualizarEstado(temaSeleccionado, 1);
				temaSeleccionado.setEstado(1); 
			}
		}else if ( parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
			if (testSeleccionado != null) {
				testDAO.actualizarEstado(testSeleccionado, 2);// poner a completado
				
				EstadisticasTestDAO estadisticasTestDAO= new EstadisticasTestDAO(this); 
				estadisticasTestDAO.nuevaEstadistica(testSeleccionado, examen);
				testSeleccionado.setEstado(2);

				TipoTestPsicoDAO tipoTestPsicoDAO= new TipoTestPsicoDAO(this);
				TipoTestPsico tipoTestPsicoMostrar=tipoTestPsicoDAO.getTipoTest(tipoTestSeleccionado.getIdTipoTest());
				if(testDAO.isTodosLosTestCompletados(tipoTestPsicoMostrar)){
					tipoTestPsicoDAO.actualizarEstado(tipoTestPsicoMostrar, 2);// poner a completado
				}else{
					tipoTestPsicoDAO.actualizarEstado(tipoTestPsicoMostrar, 1);
				}
			}
		} else {
			// Other apps update the DAO that matches the section: plain test, test by theme (which
			// also updates the theme's state) or real exam.
			if (seccion!=null && (testSeleccionado != null || examenReal != null)) { // Test normal
																	// del menu
																	// principal
																	// TEST //
																	// NOTA
				if (seccion==ConstantesFijas.SECCION_TEST){
					testDAO.actualizarEstado(testSeleccionado, 2);// poner a completado

					EstadisticasTestDAO estadisticasTestDAO= new EstadisticasTestDAO(this); 
					estadisticasTestDAO.nuevaEstadistica(testSeleccionado, examen);
					testSeleccionado.setEstado(2);
				}
				else if (seccion==ConstantesFijas.SECCION_TEMATEST) { 
					temaTestDAO.actualizarEstado(testSeleccionado, 2);// poner a completado

					EstadisticasTemaTestDAO estadisticasTemaTestDAO= new EstadisticasTemaTestDAO(this,parametrosApp);
					estadisticasTemaTestDAO.nuevaEstadistica(testSeleccionado, examen);
					testSeleccionado.setEstado(2);

					Tema temaMostrar= temaDAO.getTema(testSeleccionado.getIdTema());
					if(temaTestDAO.isTodosLosTestCompletados(temaMostrar)){
						temaDAO.actualizarEstado(temaMostrar, 2);
					}else{
						temaDAO.actualizarEstado(temaMostrar, 1);
					}

				}
				else if (seccion==ConstantesFijas.SECCION_EXAMEN_REAL) { 
					examenRealDAO.actualizarEstado(examenReal, 2);// poner a completado
					
					EstadisticasExamenRealDAO estadisticasExamenRealDAO= new EstadisticasExamenRealDAO(this); 
					estadisticasExamenRealDAO.nuevaEstadistica(examenReal, examen);
					examenReal.setEstado(2);

				}
			}
		}
		
		// Runs last, after the score and state have been stored.
		miMostrarMensajeFinPartida(); 

	}

	/**
	 * Desactiva color elementos, botones sig y anterior Publca el mensaje del
	 * fin del juego en el popup
	 */
	private void miMostrarMensajeFinPartida() {
		// After the base end message, elements are grayed and both arrows hidden so no further
		// navigation happens.
		mostrarMensajeFinPartida();
		setEnabledColor(false);
		buttonAnteriorPregunta.setVisibility(View.INVISIBLE);
		buttonSiguientePregunta.setVisibility(View.INVISIBLE);
	}
	
	
	

	/**
	 * Comprueba la respuesta El color de fondo del boton
	 * 
	 * @param respuesta
	 * @param boton
	 */
	private void comprobarRespuesta(String respuesta, Button boton) {
		// Arrows and answers are locked while the result is shown; only a wrong answer re-enables
		// them here.
		buttonAnteriorPregunta.setVisibility(View.INVISIBLE);
		buttonSiguientePregunta.setVisibility(View.INVISIBLE);
		setEnabledElements(false);

		// Compares against the letter recorded by setRespuesta, so cargarPregunta must have run
		// for this question.
		if (  respuesta.equals(botonCorrecto.toUpperCase())   ){ // Si ha acertado
	
	       boton.setBackgroundResource(R.drawable.botton_acierto);
			
			// A hit counts, and the flying effect shows, only if the question had no earlier miss;
			// e.g. B wrong then A right leaves one miss and no hit during play.
			boolean primeraVez = !examen.isFallo(pregunta.getIdPregunta());
			publicarMensajeCorrecto(boton, primeraVez);
			if (primeraVez) {
				examen.addPreguntaAcertada();
			}

			// *** Publicar Personaje feliz ***///
			publicarPersonajeFeliz(examen);
			
		} else { // * NO ACIERTA
			boton.setBackgroundResource(R.drawable.botton_fallo);
			// Only the first miss on a question is counted and its id recorded, so repeated wrong
			// picks do not inflate the misses.
			if (!examen.isFallo(pregunta.getIdPregunta())) { // Si no ha sido
																// contestado
																// anteriormente
																// con error...
				examen.addPreguntaFallada();
				examen.addIdPreguntaFallada(pregunta.getIdPregunta());
			}
					
			// *** Publicar Personaje Triste ***///
			publicarPersonajesTriste();
			
			// Unlocks the buttons so the user can pick another answer to the same question.
			setEnabledElements(true); // Se activan los elementos para 
									// poder volver a responder
		}
		// Updates the on-screen counters in both cases.
		actualizarResultados();
	}

	public void onClickAnteriorPregunta(View v) {
		// Navigation is ignored once the test has ended; the number is changed first because
		// desaparecerPregunta reloads by it.
		if(!examen.isTerminado()){
			examen.disminuirNumeroPregunta();
			// **** Aqui va un efecto al salir la pregunta ******///////
			desaparecerPregunta();
		}
	}

	public void onClickSiguientePregunta(View v) {
		if(!examen.isTerminado()){
			examen.aumentarNumeroPregunta();
			// **** Aqui va un efecto al salir la pregunta ******///////
			desaparecerPregunta();
		}
	}

	/**
	 * Muestra el mensaje de acertado en el boton
	 * @param boton
	 * @param mostrarMensajeCorrecto
	 */
	private void publicarMensajeCorrecto(final Button boton,final boolean mostrarMensajeCorrecto) {
		// The effect runs only when enabled in the app settings and on a first-time hit, moving
		// from the pressed button's screen position to the hit-count image.
		if (parametrosApp.isMostrarEfectosPregunta() 
				&&  mostrarMensajeCorrecto) {
			int[] posicionBoton = new int[2];
			boton.getLocationOnScreen(posicionBoton);
			ElementoMapa elementoMapaRecepcionado = new ElementoMapa(
					1, "", posicionBoton[0], posicionBoton[1],
					boton.getWidth(), boton.getHeight());
			
			int[] posicionImagenAcertados = new int[2];
			textViewImagenPreguntasAcertadas.getLocationOnScreen(posicionImagenAcertados);
			ElementoMapa elementoMapaEnviado = new ElementoMapa(
					1, "", posicionImagenAcertados[0], posicionImagenAcertados[1],
					textViewImagenPreguntasAcertadas.getWidth(), textViewImagenPreguntasAcertadas.getHeight());
			
			utilidadesEfectosEspeciales.mostrarSolucionParcialCorrecta1opcion(elementoMapaRecepcionado,elementoMapaEnviado);
		}
		// *** Hilo para continuar con la siguiente pregunta ***/
		Thread hiloSiguientePregunta = new Thread() {
			@Override
			public void run() {
				try {
					synchronized (this) {
						wait(1500); // tiempo que aparecerá en pantalla la imagen o mensaje que indica la respuesta correcta

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								examen.aumentarNumeroPregunta();
								// **** Aqui va un efecto al salir la pregunta ******///////
								desaparecerPregunta();
								// Re-enables answers only while the raised number does not pass
								// the list size; e.g. with 10 questions, moving from 10 to 11
								// gives -1 and leaves them disabled for the end of the test.
								if(listaPreguntas.size() - examen.getNumeroPreguntaActual() >=0){
									setEnabledElements(true); // para activar los botones del test
								}
							}
						});
					}
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		};
		hiloSiguientePregunta.start();
		// ***********************************************//
	}
	
	public void onClickButtonVerTextoEnCapitulo(View v){ // Default: Para la Biblia
		// Intent data is loaded first when no test is selected, since the browser path reads
		// testSeleccionado.
		if(testSeleccionado==null)
			cargarDatosIntent();
		
		if(classDestinoExternoActivity==null){
		
			// The address is built from the question's theme and file number.
			UrlCapitulosBiblia urlCapitulosBiblia= new UrlCapitulosBiblia(this,testSeleccionado.getIdTema(), parametrosApp);
			startActivity(new Intent(Intent.ACTION_VIEW,
		    Uri.parse(urlCapitulosBiblia.getURLCapitulo(pregunta.getTema(), pregunta.getNumFichero()))));
		}else{
			// Passes the selected chapter, theme, section and a flag set to 1 to the external
			// activity.
			Map <String,Serializable> mapaVariablesPasar= new HashMap<String,Serializable> ();
			mapaVariablesPasar.put("capituloBibliaSeleccionado", capituloBibliaSeleccionado);
			mapaVariablesPasar.put("temaSeleccionado", temaSeleccionado);
			mapaVariablesPasar.put("seccion", seccion);
			mapaVariablesPasar.put("vieneDeUnTest", 1);
			cargarActivity(this, classDestinoExternoActivity, mapaVariablesPasar, getString(R.string.cargando));
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Loads nombreTest and the other intent data that onCreate skipped on a restore.
		cargarDatosIntent(); //cargo nombreTest
		//*** Si la activity es restaurada, el examen ya estaba iniciado por tanto le resto un pregunta en el numeroPreguntasActual ***//
		if (savedInstanceState!=null){
			if(examen.isTerminado()) 
				miMostrarMensajeFinPartida();
			else{
				// Pairing a decrease with an increase keeps the saved position, while a position
				// of zero gets only the increase; desaparecerPregunta then reloads that question
				// through its animation.
				if(examen.getNumeroPreguntaActual()>0)
					examen.disminuirNumeroPregunta();
				examen.aumentarNumeroPregunta();
				desaparecerPregunta();
			}
		}
		
	}
	
	public void onClickShare(View v) {
		if (pregunta != null) {
			// Shares the current question text plus a store link built from this package name,
			// through the system app chooser.
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,parametrosApp.getNombreApp());
			intent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					getString(R.string.PREGUNTA) + ": '"
							+ pregunta.getPregunta() + "'. "
							+ getString(R.string.ContestalaEn)
							+ " https://play.google.com/store/apps/details?id="
							+ getPackageName());
			startActivity(Intent.createChooser(intent,
					getString(R.string.SeleccionaApp)));
		}
	}
	
	
	/**
	 * Efecto que hace al pulsar en un botón
	 * @param v
	 */
	private void aplicarEfectoAumentantivo(View v){
		// *** Efecto Aumentativo ***//
		ScaleAnimation scale = new ScaleAnimation((float) 0.9, (float) 1.1,(float) 0.9, (float) 1.1, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Scales the view from 90% to 110% around its centre over 200 ms.
		scale.setDuration(200); 
		AnimationSet animation = new AnimationSet(false); 
		animation.addAnimation(scale);
		v.startAnimation(animation);
		//*************************//
	}

	/**
	 * Activa o desactiva los elementos
	 * @param enabled
	 */
	@Override
	public void setEnabledElements(boolean enabled) {
		buttonA.setEnabled(enabled);
		buttonB.setEnabled(enabled);
		if(buttonC!=null)
			buttonC.setEnabled(enabled);
		if(buttonD!=null)
			buttonD.setEnabled(enabled);
		// The skip button swaps to the image whose name ends in "_no_activo" when disabled, only
		// if such a drawable exists.
		if(buttonNoContestar!=null){
			int imagen;
			if(enabled){ // imagen activa
				imagen= Utilidades.getIdDrawable(this, Utilidades
						.getNombreImagenBoton(getString(R.string.noContestar)));
			}else{ // imagen no activa
				imagen= Utilidades.getIdDrawable(this, Utilidades
						.getNombreImagenBoton(getString(R.string.noContestar)+"_no_activo"));
			}
			 
			if (imagen > 0) {
				buttonNoContestar.setBackgroundResource(imagen); 
				buttonNoContestar.setText("");
			}
		}
		buttonNoContestar.setEnabled(enabled);
		if(buttonVerTextoEnCapitulo!=null)
			buttonVerTextoEnCapitulo.setEnabled(enabled);
		if(buttonShare!=null)
			buttonShare.setEnabled(enabled);
		if(buttonAnteriorPregunta!=null)
			buttonAnteriorPregunta.setEnabled(enabled);
		if(buttonSiguientePregunta!=null)
			buttonSiguientePregunta.setEnabled(enabled);
		if(buttonVerTextoEnCapitulo!=null)
			buttonVerTextoEnCapitulo.setEnabled(enabled);
	
	}
	
	/**
	 * Activa o desactiva los color en los elementos
	 * @param enabled
	 */
	public void setEnabledColor(boolean enabled) {
		// Black when enabled, gray when disabled, applied to the question, answers, header and
		// chapter button.
		int color= enabled?Color.BLACK:Color.GRAY;
		buttonPregunta.setTextColor(color);
		buttonNoContestar.setTextColor(color);
		if (textButtonA != null)
			textButtonA.setTextColor(color);
		if (textButtonB != null)
			textButtonB.setTextColor(color);
		if (textButtonC != null)
			textButtonC.setTextColor(color);
		if (textButtonD != null)
			textButtonD.setTextColor(color);
		if (buttonA != null)
			buttonA.setTextColor(color);
		if (buttonB != null)
			buttonB.setTextColor(color);
		if (buttonC != null)
			buttonC.setTextColor(color);
		if (buttonD != null)
			buttonD.setTextColor(color);
		if (textViewEncabezadoPregunta != null)
			textViewEncabezadoPregunta.setTextColor(color);
		if(buttonVerTextoEnCapitulo!=null)
			buttonVerTextoEnCapitulo.setTextColor(color);
	}


	
	
	
	
}
