/*
 * Runs a word-building game in which the correct answer of each question is split by BotonesTyping
 * into letters, blank slots are drawn in one centred row below mid-screen, and the same letters
 * are shuffled into a second row further down for the player to drag. cargarPregunta picks the
 * question at the exam counter minus one, sizes the buttons, then builds prompt, hint button,
 * slots and draggable letters in that order, because each later step reads tamanoBoton or the slot
 * rectangles set by the earlier ones. comprobar judges each drop against the letter's slot
 * rectangles. When every letter is placed, the counter advances and the next question loads.
 */
package com.base.testOpos.activity.juegos;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.base.testOpos.R;
import com.base.testOpos.persistence.BotonTyping;
import com.base.testOpos.persistence.BotonesTyping;
import com.base.testOpos.persistence.ElementoMapa;
import com.base.testOpos.persistence.ParametrosLayout;
import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyTypingActivity  extends MyJuegoBase {
	/**
	 * Letter model for the current answer, rebuilt on every cargarPregunta; desordenarBotones
	 * later shuffles its list in place.
	 */
	private BotonesTyping botonesTyping;
	
	private Button buttonEnunciadoTermino;
	private Button buttonPalabraOriginal;
	
	/**
	 * Side in pixels shared by every slot and letter, set by calculaTamanoBoton before any of them
	 * are laid out.
	 */
	private int tamanoBoton;
	/**
	 * Key of each letter not yet placed, mapped to its draggable button; the hint reads its first
	 * key, and a placed letter is removed.
	 */
	private Map<String,Button> imagenesBotonesTypingAmover;
	/**
	 * Left x of each slot still free; slots share one row, so x alone identifies a slot, and a
	 * placed letter's slot x is removed.
	 */
	private Set<Integer> botonesTypingAencontrar;
	private int margenEntreBotones;
	
	/**
	 * Letters placed in this question, compared with getNumeroLetras to detect completion.
	 */
	private int numeroRespuestasCorrectas;
	
	public void onCreate(Bundle savedInstanceState,ParametrosApp parametrosApp,List<PersonajeJuego> personajesJuego) {		
		super.onCreate(savedInstanceState,parametrosApp,personajesJuego, null,R.layout.activity_typing);
		
		margenEntreBotones=5;
				
		buttonEnunciadoTermino=(Button) findViewById(R.id.buttonEnunciadoTermino);;
		buttonPalabraOriginal=(Button) findViewById(R.id.buttonPalabraOriginal);;
		
		buttonPalabraOriginal=(Button) findViewById(R.id.buttonPalabraOriginal);
		
		// Passing requires every question answered.
		examen.setNumeroPreguntasAacertarParaAprobar(examen.getNumeroPreguntas());
		
		// Only on a fresh start; after recreation onRestoreInstanceState reloads the question
		// instead of showing the welcome panel.
		if (savedInstanceState == null) {
			View.OnClickListener oclBtnOk= new View.OnClickListener() {                
	            @Override
	            public void onClick(View v) {
	            	cargarPregunta();
	            }
	        };
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				isOrientationPortrait=true;
			}
			else{
				isOrientationPortrait=false;					
			}
			String mensajeInicial=testActivityAcciones.getMensajeBienvenida(listaPreguntas.size(), examen, estadistica, true, false);
			testActivityAcciones.mostrarPanelLayout(this,this,nombreTest,mensajeInicial,getString(R.string.Comenzar),isOrientationPortrait,getAnchoPantalla(),getAltoPantalla(),-1,oclBtnOk);
			// The counter is advanced before the first load because cargarPregunta reads the
			// question at counter minus one.
			examen.aumentarNumeroPregunta();				
			
		}
		
	}
	@Override
	 public void onWindowFocusChanged(boolean hasFocus) { 
	    super.onWindowFocusChanged(hasFocus);
		// The flag stops the star row from being published again on later focus changes.
		if(!isPersonajesCreados){
			generarPersonajesLaterales(1);
		}
	    if(!estanPublicadasLasEstrellasAencontrar){
	        publicarEstrellasAencontrar(buttonEstrellitas,examen.getNumeroPreguntas(),0);		        	
	        estanPublicadasLasEstrellasAencontrar=true;
	    }	    
	}
	/**
	 * Resets the screen, chooses the question from the exam counter and rebuilds all per-question
	 * views and state.
	 */
	private void cargarPregunta(){	
		reiniciarPantalla();
		if(!examen.isTerminado()){
			if((examen.getNumeroPreguntas() - examen.getNumeroPreguntaActual())<0){
				terminar();
			}
		}
		// Once finished, the counter is stepped back so the read below stays in range, e.g. 10
		// questions and counter 11 gives index 9.
		if(examen.isTerminado()){
			examen.disminuirNumeroPregunta();					
		}
		
		pregunta=listaPreguntas.get(examen.getNumeroPreguntaActual()-1);
				
		numeroRespuestasCorrectas=0;
		
		calculaTamanoBoton();
		
		// Letters come from the correct answer text, not from the question.
		botonesTyping=new BotonesTyping(pregunta.getMensajeRespuestaCorrecta(),"");
		botonesTyping.crearBotonesTyping();
		
		generarTextoPregunta();
		generarBotonPista();
		generarBotonesEnBlancoDeLaSolucion();
		generarBotonAmover();
		
		actualizarBotonesTypingAmover();
	}
	
	
	//Calculamos el tamaño de los botones en función del tamaño de la pantalla y de la palabra
	private void calculaTamanoBoton(){
		// The size is at most a fifteenth of the width, shrunk for long answers: width 1080 caps
		// it at 72; a 20-character answer gives 1080/22=49, minus the 5 gap is 44; a 5-character
		// one gives 154-5=149, so 72 stays.
		tamanoBoton=getAnchoPantalla()/15;
				
		int largoSegunAnchoPantalla=(getAnchoPantalla()/(pregunta.getMensajeRespuestaCorrecta().length()+2));
		if(largoSegunAnchoPantalla-margenEntreBotones<tamanoBoton){
			tamanoBoton=largoSegunAnchoPantalla-margenEntreBotones;
		}
		setDimensionesPantalla();
	}		
	
	private void generarTextoPregunta(){
		// Question text is upper-cased and rendered as HTML.
		String mensaje=pregunta.getPregunta().toUpperCase();
		
		buttonPalabraOriginal.setText(Html.fromHtml(mensaje));
		
		//Nos ponemos una imagen dependiendo de si es palabra ó frase
		if(seccion==ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS ){
			pregunta.setImagen("rotulo_traduce_la_siguiente_palabra");
			
		}
		else if(seccion==ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES ){
			pregunta.setImagen("rotulo_traduce_la_siguiente_frase");
		}
		
		// Looked up by name; a result of 0 means no such drawable.
		int idDrawable=getResources().getIdentifier(pregunta.getImagen(), "drawable", this.getPackageName());		
		if (idDrawable>0){				
			buttonEnunciadoTermino.setBackgroundResource(idDrawable);
		}
		else{
			buttonEnunciadoTermino.setTextSize(33);
			
			this.getParametrosImagen(false);
			
			System.out.println("Imagen no encontrada: " + pregunta.getImagen());
		}
	}
	/**
	 * Computes a box starting 10 px below the close button's drawing rect (local coordinates, so
	 * bottom is its height) and reaching half the screen height. Example: height 1600, bottom 80
	 * gives y 90 and alto 710; with true the height is 710 at y 90, with false it is 177 at y 267.
	 * Width is alto in both cases.
	 */
	private ParametrosLayout getParametrosImagen(boolean sinMargenInferior){
		Rect rectangleButtonCerrar = new Rect();
		((Button)findViewById(R.id.buttonCerrar)).getDrawingRect(rectangleButtonCerrar);
		int posicionY= rectangleButtonCerrar.bottom+10;
		
		int alto=(getAltoPantalla()/2)-posicionY;				
		
		//Sin margen inferior se usa todo el alto; si no, una cuarta parte, desplazada hacia abajo
		int altoImagen;
		if(!sinMargenInferior){
			altoImagen=alto/4;
			posicionY=posicionY+altoImagen;
		}
		else{
			altoImagen=alto;
		}
						
		ParametrosLayout parametrosLayout=new ParametrosLayout();
		parametrosLayout.setPosicionY(posicionY);
		parametrosLayout.setAncho(alto);
		parametrosLayout.setAlto(altoImagen);

		return parametrosLayout;
	}	
	
	private void generarBotonPista(){
		Button buttonPista = new Button(this);
		buttonPista.setBackgroundResource(R.drawable.boton_pedir_pista);
		buttonPista.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	onClickPedirPista();		    	
		    }
		});
		
		// A sixth of the screen wide, a third of that high, right-aligned with 5 px spare, just
		// below the top of the full-height image box.
		int ancho=getAnchoPantalla()/6;
		int margenLeft=getAnchoPantalla()-ancho-5;
				
				
		// The view is added first because the parent supplies its LayoutParams only then; the cast
		// requires capaContenido to be a RelativeLayout.
		capaContenido.addView(buttonPista);	
		RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) buttonPista.getLayoutParams();
		mlp.leftMargin = margenLeft;
		mlp.width = ancho;
		mlp.height = ancho/3;
		mlp.topMargin=getParametrosImagen(true).getPosicionY()+3;
		
		buttonPista.setLayoutParams(mlp);
		buttonPista.requestLayout();
		
		listaViewBackground.add(buttonPista);
	}
	
	/**
	 * Lays one slot per letter, centred: total width is n*size+(n-1)*gap, e.g. 5 letters of 72
	 * with gap 5 is 380, starting at x 350 on a 1080 screen, at y half height plus one size.
	 */
	private void generarBotonesEnBlancoDeLaSolucion(){
		botonesTypingAencontrar = new HashSet<Integer>();
		
		int anchoTotal=(tamanoBoton*(botonesTyping.getBotonesTyping().size()))+(margenEntreBotones*(botonesTyping.getBotonesTyping().size()-1));
		int posicionX=(getAnchoPantalla()-anchoTotal)/2;
		int posicionY=getAltoPantalla()/2+tamanoBoton;
		
		for(int i=0;i<botonesTyping.getBotonesTyping().size();i++){
			Rect posicion=new Rect(posicionX,posicionY,posicionX+tamanoBoton,posicionY+tamanoBoton);
			botonesTyping.getBotonesTyping().get(i).addPosicionSolucion(posicion);
			
			// Letters with a blank name still get a rectangle and a free-x entry, but no visible
			// blank.
			if(!botonesTyping.getBotonesTyping().get(i).getNombreImagen().trim().equals(""))
			{
				Button botonSolucion=generarBotonSolucion(botonesTyping.getBotonesTyping().get(i).getNombreImagen(),posicion);
				listaViewBackground.add(botonSolucion);			
			}
						
			botonesTypingAencontrar.add(new Integer(posicionX));			
			posicionX=posicionX+tamanoBoton+margenEntreBotones;
		}		
		// Run after every slot exists, since it reads all of them.
		rellenarPosicionesSolucion();
	}
	
	/**
	 * Lets identical letters use each other's slots: with two A's, each A also receives both A
	 * rectangles, its own included when j equals i.
	 */
	private void rellenarPosicionesSolucion(){
		for(int i=0;i<botonesTyping.getBotonesTyping().size();i++){
			String combinacionActual=botonesTyping.getBotonesTyping().get(i).getNombreImagen().trim();
			
			if(!combinacionActual.equals("")){
				for(int j=0;j<botonesTyping.getBotonesTyping().size();j++){
					if(combinacionActual.equals(botonesTyping.getBotonesTyping().get(j).getNombreImagen().trim())){
						// A copy is iterated, so the loop reads only the rectangles present when
						// it starts.
						List<Rect> recuadrosSoluciones=new ArrayList<Rect>(botonesTyping.getBotonesTyping().get(j).getRecuadrosSoluciones());
						for(int k=0;k<recuadrosSoluciones.size();k++){
							this.botonesTyping.getBotonesTyping().get(i).addOtrasPosicionesSolucion(recuadrosSoluciones.get(k));
						}
					
					}
				}
			}
		}
	}
	
	private Button generarBotonSolucion(String nombreImagen,Rect posicion){
		Button botonSolucion = new Button(this);
		botonSolucion.setBackgroundResource(Utilidades.getIdDrawable(this,"letra_en_blanco"));
		capaContenido.addView(botonSolucion);
		
		RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) botonSolucion.getLayoutParams();
		mlp.leftMargin = posicion.left;
		mlp.topMargin = posicion.top;
		mlp.height = tamanoBoton;
		mlp.width = tamanoBoton;
		
		botonSolucion.setLayoutParams(mlp);
		botonSolucion.requestLayout();		
		return botonSolucion;
	}
	
	/**
	 * Creates one hidden draggable button per non-blank letter, keyed by getClave;
	 * actualizarBotonesTypingAmover later positions and shows them.
	 */
	private void generarBotonAmover(){		
		
		imagenesBotonesTypingAmover= new HashMap<String,Button>();
		
		for(int i=0;i<botonesTyping.getBotonesTyping().size();i++){
			
			final BotonTyping botonActual=botonesTyping.getBotonesTyping().get(i);
			if(!botonActual.getNombreImagen().trim().equals(""))
			{
				final Button botonAmover =new Button(this);
				// Letter images are named "letra_" plus the letter's image name.
				int idDrawable=Utilidades.getIdDrawable(this,"letra_"+botonActual.getNombreImagen());				
				if (idDrawable>0){				
					botonAmover.setBackgroundResource(idDrawable);
				}
				else{
					System.out.println("Imagen no encontrada");
				}
							
				capaContenido.addView(botonAmover);	
				
				botonAmover.setOnTouchListener(new View.OnTouchListener() {		
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
					    	case MotionEvent.ACTION_MOVE: 
								// The touch point in parent coordinates is the view's left/top
								// plus the event offset; the button moves only while it is inside
								// dimensionesPantalla, and is centred on the raw touch point.
								if(dimensionesPantalla.contains(v.getLeft()+(int)event.getX(),v.getTop()+(int)event.getY())){
						    	   
						    		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)botonAmover.getLayoutParams();
						            layoutParams.leftMargin = (int)event.getRawX() - layoutParams.width / 2;
						            layoutParams.topMargin = (int)event.getRawY() - layoutParams.height / 2;			 
						    		
		
						            botonAmover.setLayoutParams(layoutParams);       
						            botonAmover.requestLayout();
								}
		
					        	break;
						    case MotionEvent.ACTION_DOWN :
					        	//Ponerla en primer plano
					        	v.bringToFront();
						        break;
						    case MotionEvent.ACTION_UP :							         
						    	comprobar(v,botonActual);
						        break;
						    
					    }
					    // Consuming every event keeps the whole gesture on this button.
					    return true;
				    }
		
				});
				botonAmover.setVisibility(View.INVISIBLE);
				this.imagenesBotonesTypingAmover.put(botonActual.getClave(), botonAmover);	
				
				listaViewBackground.add(botonAmover);
			}
			
					
		}
	}
	/**
	 * Takes the dropped button's on-screen rectangle; a drop counts only if it matches one of the
	 * letter's slots and that slot's x is still free, since an identical letter may already fill
	 * it. On success the button snaps to the slot and can no longer be dragged.
	 */
	private void comprobar(View botonAmover,BotonTyping botonActual){		
		Rect posicionAmover=new Rect();
		
		botonAmover.getGlobalVisibleRect(posicionAmover);
		if(botonActual.esSolucion(posicionAmover)){
			
			
			Rect recuadroSolucion=botonActual.getRecuadroSolucion(posicionAmover);
			if(botonesTypingAencontrar.contains(recuadroSolucion.left)){				
				//movemos la imagen el hueco vacío				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)botonAmover.getLayoutParams();
				layoutParams.leftMargin = recuadroSolucion.left;
				layoutParams.topMargin = recuadroSolucion.top;				
				
				botonActual.setPosicionX(recuadroSolucion.left);
				botonActual.setPosicionY(recuadroSolucion.top);

				botonAmover.setLayoutParams(layoutParams);    			            
				botonAmover.requestLayout();
				
				numeroRespuestasCorrectas++;
				botonAmover.setOnTouchListener(null);
				
				// On the last letter the question is counted right and the next one loads;
				// cargarPregunta rebuilds the free set and map, so they are not updated here.
				if(numeroRespuestasCorrectas==botonesTyping.getNumeroLetras()){
					publicarPersonajeFeliz(5);

					examen.aumentarNumeroPregunta();
					examen.addPreguntaAcertada();	
					actualizarResultados();
					cargarPregunta();
				}
				else{
					
					//Se ha encontrado una imagen..
					botonesTypingAencontrar.remove(recuadroSolucion.left);												
					// Removing the key keeps the hint from choosing a placed letter.
					imagenesBotonesTypingAmover.remove(botonActual.getClave());
					
					int[] location = new int[2];
					botonAmover.getLocationOnScreen(location);							
					ElementoMapa elementoVacio=new ElementoMapa(1,"",location[0],location[1],botonAmover.getWidth(),botonAmover.getHeight());
					
					int[] posicionAmover2 = new int[2];
					botonAmover.getLocationOnScreen(posicionAmover2);		
					ElementoMapa obstaculo=new ElementoMapa(1,"",posicionAmover2[0],posicionAmover2[1],botonAmover.getWidth(),botonAmover.getHeight());
					
					publicarPersonajeFeliz(1);

										
				}
				
			}
			else{
				// Right letter but slot already taken: it returns to its start and the characters
				// look sad.
				volverBotonAlEstadoOriginal(botonAmover,botonActual);	
				publicarPersonajesTriste();
								
			}
			
			
		}
		else{
			// Dropped outside all of its slots.
			volverBotonAlEstadoOriginal(botonAmover,botonActual);
			
			for(int i=0;i<personajesJuegos.size();i++){
				personajesJuegos.get(i).publicarPersonajeTriste();
			}
						
		}
	}
	
	/**
	 * Returns the button to the rectangle recorded by actualizarBotonesTypingAmover.
	 */
	private void volverBotonAlEstadoOriginal(View botonAmover,BotonTyping botonActual){
		//movemos la imagen al sitio original
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)botonAmover.getLayoutParams();
		layoutParams.leftMargin = botonActual.getRecuadroOriginal().left;
		layoutParams.topMargin = botonActual.getRecuadroOriginal().top;
		
		botonAmover.setLayoutParams(layoutParams);    
		
		botonAmover.requestLayout();
	}
	/**
	 * Places the letters in shuffled order in a row at half height plus three sizes, one size
	 * below the slot row. Width is computed over all letters, blanks included, so the row starts
	 * at the slot row's x; skipped blanks do not advance x.
	 */
	private void actualizarBotonesTypingAmover(){		
		
		//Dibujamos los botones en su posición original
		
		int anchoTotal=(tamanoBoton*(botonesTyping.getBotonesTyping().size()))+(margenEntreBotones*(botonesTyping.getBotonesTyping().size()-1));
		int posicionX=(getAnchoPantalla()-anchoTotal)/2;
		int posicionY=getAltoPantalla()/2+tamanoBoton*3;
		
		// Shuffles botonesTyping's own list, so its order changes too.
		List<BotonTyping> botonesDesordenados= desordenarBotones(botonesTyping.getBotonesTyping());
		
		for(int i=0;i<botonesDesordenados.size();i++)
		{
			BotonTyping botonActual=botonesDesordenados.get(i);
			if(!botonActual.getNombreImagen().trim().equals(""))
			{
				Button botonAmover=imagenesBotonesTypingAmover.get(botonActual.getClave());
				botonAmover.setVisibility(View.VISIBLE);
				
				// Recorded for returning on a wrong drop and as the hint's start point.
				botonActual.setPosicionOriginal(posicionX, posicionY,tamanoBoton, tamanoBoton);
				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)botonAmover.getLayoutParams();
				layoutParams.leftMargin = botonActual.getRecuadroOriginal().left;
				layoutParams.topMargin = botonActual.getRecuadroOriginal().top;
				
				layoutParams.width = botonActual.getRecuadroOriginal().width();
				layoutParams.height = botonActual.getRecuadroOriginal().height();		    				
		
				botonAmover.setLayoutParams(layoutParams);                		
				botonAmover.requestLayout();
				
				posicionX=posicionX+tamanoBoton+margenEntreBotones;
			}
		}		
	}
	//Métodos por si se gira la pantalla
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cargarDatosIntent();
		// The counter is stepped back and forward again, so a running exam reloads the same
		// question after rotation.
		if(savedInstanceState!=null){
			if(examen.isTerminado()){
				//habrá que terminar
				terminar();
			}
			else{
				if(examen.getNumeroPreguntaActual()>0){
					examen.disminuirNumeroPregunta();
				}					
			}
			
			examen.aumentarNumeroPregunta();
			cargarPregunta();				
				
		}
	}
	
	/**
	 * Animates one unplaced letter, the first key in the HashMap's iteration order, from its start
	 * to a free slot for one second, then plays a 50 ms reverse; position, counters and sets are
	 * untouched.
	 */
	public void onClickPedirPista(){
		Object[] claves=imagenesBotonesTypingAmover.keySet().toArray();
		final String clave=(String)claves[0];
		
		Rect puntoFinal=null;
		
		BotonTyping botonTypingPista=null;
		for(int i=0;i<botonesTyping.getBotonesTyping().size() && botonTypingPista==null;i++){
			if(botonesTyping.getBotonesTyping().get(i).getClave().equals(clave)){
				botonTypingPista=botonesTyping.getBotonesTyping().get(i);
			}
		}
		
		Rect puntoInicial=botonTypingPista.getRecuadroOriginal();
		
		// When several of the letter's slots are free, the last one in its list is used.
		for(int i=0;i<botonTypingPista.getRecuadrosSoluciones().size();i++){
			Integer posicionXrecuadro=botonTypingPista.getRecuadrosSoluciones().get(i).left;
			if(botonesTypingAencontrar.contains(posicionXrecuadro)){
				puntoFinal =botonTypingPista.getRecuadrosSoluciones().get(i);
			}			
		}
		
		// Offsets are relative to the start rectangle, since TranslateAnimation moves from the
		// view's current place.
		final int moverX=puntoFinal.left-puntoInicial.left;
		final int moverY=puntoFinal.top-puntoInicial.top;
		
		// Declare animationtion 1
		TranslateAnimation  animation1 = new TranslateAnimation(0, moverX, 0, moverY);        
		animation1.setDuration(1000);      // animation time 
		
		// The letter is kept here: it leaves the map once placed, and the map is replaced with the
		// next word, both possibly before the animation ends.
		final Button botonPista=imagenesBotonesTypingAmover.get(clave);
		animation1.setAnimationListener(new Animation.AnimationListener(){
			boolean sentidoOriginal=true;
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationRepeat(Animation animation) {  }
            @Override
            public void onAnimationEnd(Animation animation) {
            	TranslateAnimation  animation2 = new TranslateAnimation(0, -moverX, 0, -moverY); 
            	animation2.setDuration(50);      
    			botonPista.startAnimation(animation2);
		    }
	    });
		botonPista.startAnimation(animation1);

		
		
	}
	
	/**
	 * In-place Fisher-Yates shuffle: from the end, each index i swaps with a random index from 0
	 * to i; the same list is returned.
	 */
	private List<BotonTyping> desordenarBotones(List<BotonTyping>lista){
		//Desordenamos los botones
		for(int i = lista.size()-1; i>=0; i--) {
		   // Math.random is in [0,1), so the floor gives 0 to i inclusive.
		   int nextIndex = (int) Math.floor(Math.random() * (i + 1));
		   BotonTyping temp = lista.get(i);
		   lista.set(i, lista.get(nextIndex));
		   lista.set(nextIndex,temp);		
		}
		return lista;
	}
	
	
}
