package com.base.testOpos.persistence;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The PersonajeJuego's Variables.
 */
public class PersonajeJuego {

	/** The Constant ORIENTACION_IZQUIERDA. */
	public static final int ORIENTACION_IZQUIERDA = 1;
	
	/** The Constant ORIENTACION_DERECHA. */
	public static final int ORIENTACION_DERECHA = 2;
	
	/** The Constant INFINITAS_REPETICIONES. */
	public static final int INFINITAS_REPETICIONES = 10000;
	
	/** The posicion xpersonaje. */
	private int posicionXpersonaje;
	
	/** The posicion ypersonaje. */
	private int posicionYpersonaje;
	
	/** The ancho personaje. */
	private int anchoPersonaje;
	
	/** The alto personaje. */
	private int alturaPersonaje;
	
	/** The id imagen personaje parado01. */
	private int idImagenPersonajeParado01;
	
	/** The id imagen personaje parado02. */
	private int idImagenPersonajeParado02;
	
	/** The id imagen personaje feliz01. */
	private int idImagenPersonajeFeliz01;
	
	/** The id imagen personaje triste. */
	private int idImagenPersonajeTriste;
	
	/** The ancho pantalla. */
	private int anchoPantalla;
	
	/** The id imagen personaje feliz02. */
	private int idImagenPersonajeFeliz02;
	
	/** The button personaje. */
	private Button buttonPersonaje;
	
	/** The orientacion. */
	private int orientacion;
	
	/** The numero repeticiones animaciones. */
	private int numeroRepeticionesAnimaciones = 0;
	
	/**
	 * Genera el boton del personaje en tamano pequeno, posicionado segun la orientacion.
	 *
	 * @param context the context
	 * @param anchoPantalla the ancho pantalla
	 * @param alturaPantalla the altura pantalla
	 * @param tamanoPersonajePequeno the tamano personaje pequeno
	 */
	public void generarPersonajeJuegoPequeno(Context context, int anchoPantalla, int alturaPantalla, int tamanoPersonajePequeno) {
		this.anchoPantalla = anchoPantalla;
		anchoPersonaje = tamanoPersonajePequeno;
		alturaPersonaje = tamanoPersonajePequeno;

		if ((ORIENTACION_IZQUIERDA) == orientacion) {		
			// On the left orientation the small character is shifted off-screen by a seventh of
			// its width.
			posicionXpersonaje = -(anchoPersonaje / 7);
			posicionYpersonaje = 0;
		} else {
			posicionXpersonaje = (anchoPantalla - anchoPersonaje - 10);
			posicionYpersonaje = 10;
		}
		buttonPersonaje = new Button(context);
		buttonPersonaje.setBackgroundResource(idImagenPersonajeParado01);
	}
	
	/**
	 * Genera el boton del personaje en tamano grande, posicionado segun la orientacion.
	 *
	 * @param context the context
	 * @param anchoPantalla the ancho pantalla
	 * @param alturaPantalla the altura pantalla
	 */
	public void generarPersonajeJuegoGrande(Context context, int anchoPantalla, int alturaPantalla) {
		this.anchoPantalla = anchoPantalla;
		anchoPersonaje = anchoPantalla / 5;
		// Integer division happens first, so the height is (alto / 3) * 2. For example, a height
		// of 1000 gives 333 * 2 = 666.
		alturaPersonaje = alturaPantalla / 3 * 2;

		if ((ORIENTACION_IZQUIERDA) == orientacion) {		
			posicionXpersonaje = 0;
			posicionYpersonaje = (alturaPantalla - alturaPersonaje);
		} else {
			posicionXpersonaje = (anchoPantalla - anchoPersonaje);
			posicionYpersonaje = (alturaPantalla - alturaPersonaje);
		}
		buttonPersonaje = new Button(context);
		buttonPersonaje.setBackgroundResource(idImagenPersonajeParado01);
	}
	
	/**
	 * Se cambian las coordenadas a fin de que el nuevo tamano quede bien posicionado.
	 *
	 * @param linearLayoutPersonajeGrande the linear layout personaje grande
	 */
	public void ajustarTamanoALinearLayout(LinearLayout linearLayoutPersonajeGrande) {
		posicionXpersonaje = linearLayoutPersonajeGrande.getLeft();
		posicionYpersonaje = linearLayoutPersonajeGrande.getBottom();
		// The size is twice the layout height and kept square. The position follows the layout's
		// left edge and bottom edge.
		anchoPersonaje = 2 * linearLayoutPersonajeGrande.getHeight();
		alturaPersonaje = anchoPersonaje;
		publicarCoordenadas();
	}
	
	/**
	 * Gets the image view.
	 *
	 * @return the image view
	 */
	public Button getImageView() {
		return buttonPersonaje;
	}
	
	/**
	 * Publicar coordenadas.
	 */
	public void publicarCoordenadas() {
		// The cast throws unless the button was already added to a RelativeLayout.
		RelativeLayout.LayoutParams rLparamsPersonaje = (RelativeLayout.LayoutParams) buttonPersonaje.getLayoutParams();
		rLparamsPersonaje.leftMargin = posicionXpersonaje;
		rLparamsPersonaje.topMargin = posicionYpersonaje;
		rLparamsPersonaje.width = anchoPersonaje;
		rLparamsPersonaje.height = alturaPersonaje;
		buttonPersonaje.setLayoutParams(rLparamsPersonaje);
		buttonPersonaje.requestLayout();
	}

	/**
	 * Trae personaje al frente.
	 */
	public void traerPersonajeAlFrente() {
		if (buttonPersonaje != null) {
			buttonPersonaje.bringToFront();
			publicarCoordenadas();
		}
	}
	
	/**
	 * Ocultar personaje.
	 */
	public void ocultarPersonaje() {
		// Moves the view 10000 pixels up and to the left, and keeps it there through fillAfter,
		// instead of changing its visibility.
		TranslateAnimation traslacion = new TranslateAnimation(
	            Animation.ABSOLUTE, 0,
	            Animation.ABSOLUTE, -10000,
	            Animation.ABSOLUTE, 0,
	            Animation.ABSOLUTE, -10000
	        );
		traslacion.setFillAfter(true);
		traslacion.setDuration(10);
		
		if (buttonPersonaje != null) {
			buttonPersonaje.setAnimation(traslacion);
		}
	}
	
	/**
	 * Publicar personaje parado.
	 */
	public void publicarPersonajeParado() {
		
		// The 0-to-0 rotation does not move the view. It only serves as a repeating timer whose
		// repeat callback swaps the images.
		RotateAnimation rotate = new RotateAnimation(
		    0,
		    0,
		    Animation.RELATIVE_TO_SELF,
		    0f,
		    Animation.RELATIVE_TO_SELF,
		    0f);
		rotate.setDuration(5000);
		rotate.setFillAfter(true);
		rotate.setRepeatCount(Animation.INFINITE);

		rotate.setAnimationListener(new Animation.AnimationListener() {
			boolean sentidoOriginal = true;
			
			public void onAnimationEnd(Animation animation) {
			}

			// The two images alternate, with 5000 ms on the first and 1000 ms on the second.
			public void onAnimationRepeat(Animation animation) {
				sentidoOriginal = !sentidoOriginal;
				if (sentidoOriginal) {
					// The listener is attached before the null check below, so a null button
					// throws only when the callbacks fire.
					buttonPersonaje.setBackgroundResource(idImagenPersonajeParado01);
					rotate.setDuration(5000);
				} else {
					buttonPersonaje.setBackgroundResource(idImagenPersonajeParado02);
					rotate.setDuration(1000);
				}
			}

			public void onAnimationStart(Animation animation) {
				buttonPersonaje.setBackgroundResource(idImagenPersonajeParado01);
			}
		});
		
		if (buttonPersonaje != null) {
			buttonPersonaje.setAnimation(rotate);
		}
	}

	/**
	 * Publicar personaje triste.
	 */
	public void publicarPersonajeTriste() {

		RotateAnimation rotate = new RotateAnimation(
			    0,
			    0,
			    Animation.RELATIVE_TO_SELF,
			    0f,
			    Animation.RELATIVE_TO_SELF,
			    0f);
		rotate.setDuration(1000);
		rotate.setFillAfter(true);
		rotate.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				// When this one-second animation ends, the character returns to the idle loop.
				publicarPersonajeParado();
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				buttonPersonaje.setBackgroundResource(idImagenPersonajeTriste);
			}
		});
		
		if (buttonPersonaje != null) {
			buttonPersonaje.setAnimation(rotate);
		}
		
	}

	/**
	 * Publicar personaje muy triste.
	 */
	public void publicarPersonajeMuyTriste() {
		
		// The slide distance goes toward mid-screen. For example, a width of 800 with a character
		// of 160 gives a slide of 240 pixels, to the left for the right-hand character.
		float anchoCaida = (anchoPantalla / 2 - anchoPersonaje) * (orientacion == ORIENTACION_IZQUIERDA ? 1 : -1); 
		TranslateAnimation traslacion = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, anchoCaida,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0
            );
		traslacion.setFillAfter(true);
		traslacion.setDuration(1000);
		
		RotateAnimation rotate = new RotateAnimation(
			    0,
			    0,
			    Animation.RELATIVE_TO_SELF,
			    0f,
			    Animation.RELATIVE_TO_SELF,
			    0f);
		rotate.setDuration(10000);
		rotate.setFillAfter(true);

		rotate.setAnimationListener(new Animation.AnimationListener() {
			
			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				buttonPersonaje.setBackgroundResource(idImagenPersonajeTriste);
			}
		});
		
		// The pivot at the relative point (1, 1) anchors the 1.25x growth at the bottom-right
		// corner.
		ScaleAnimation escala = new ScaleAnimation(1f, 1.25f, 1f, 1.25f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		escala.setDuration(1000);
				
		// Passing false lets each child keep its own duration and interpolator.
		AnimationSet representacion = new AnimationSet(false);
		representacion.addAnimation(rotate);
		representacion.addAnimation(traslacion);
		representacion.addAnimation(escala);
		
		if (buttonPersonaje != null) {
			buttonPersonaje.startAnimation(representacion);
		}
	}

	/**
	 * Publica personaje feliz.
	 */
	public void publicarPersonajeFeliz() {
		
		RotateAnimation rotate = new RotateAnimation(
			    0,
			    0,
			    Animation.RELATIVE_TO_SELF,
			    0f,
			    Animation.RELATIVE_TO_SELF,
			    0f);
		rotate.setDuration(1000);
		rotate.setFillAfter(true);
		rotate.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				publicarPersonajeParado();
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				buttonPersonaje.setBackgroundResource(idImagenPersonajeFeliz01);
			}
		});
		
		if (buttonPersonaje != null) {
			buttonPersonaje.setAnimation(rotate);
		}
		
	}

	/**
	 * Publica personaje muy feliz.
	 *
	 * @param tope the tope
	 */
	public void publicarPersonajeMuyFeliz(final int tope) {
		float anchoCaida = (anchoPantalla / 2 - anchoPersonaje) * (orientacion == ORIENTACION_IZQUIERDA ? 1 : -1); 
		TranslateAnimation traslacion = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, anchoCaida,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0
            );
		traslacion.setFillAfter(true);
		traslacion.setDuration(1000);
		numeroRepeticionesAnimaciones = 0;
			
		// Generate rotation animation to make the character alive.
		RotateAnimation rotate = new RotateAnimation(
			    0,
			    0,
			    Animation.RELATIVE_TO_SELF,
			    0f,
			    Animation.RELATIVE_TO_SELF,
			    0f);
		rotate.setDuration(200);
		rotate.setFillAfter(true);
		rotate.setRepeatCount(Animation.INFINITE);

		rotate.setAnimationListener(new Animation.AnimationListener() {
			boolean sentidoOriginal = true;

			public void onAnimationEnd(Animation animation) {
				publicarPersonajeParado();
			}

			public void onAnimationRepeat(Animation animation) {
				numeroRepeticionesAnimaciones++;
				sentidoOriginal = !sentidoOriginal;
				if (sentidoOriginal) {
					buttonPersonaje.setBackgroundResource(idImagenPersonajeFeliz01);
				} else {
					buttonPersonaje.setBackgroundResource(idImagenPersonajeFeliz02);
				}
				// Compares with == so the callback fires only once. Reaching tope starts the idle
				// animation.
				if (numeroRepeticionesAnimaciones == tope) {
					publicarPersonajeParado();
				}
			}

			public void onAnimationStart(Animation animation) {
				buttonPersonaje.setBackgroundResource(idImagenPersonajeFeliz01);
			}
		});
		
		// Make character bigger (by 1.25x), anchored at its bottom right corner.
		ScaleAnimation escala = new ScaleAnimation(1f, 1.25f, 1f, 1.25f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
		escala.setDuration(1000);
				
		// Generate group of simultaneous animation.
		AnimationSet representacion = new AnimationSet(false);
		representacion.addAnimation(rotate);
		if (tope == PersonajeJuego.INFINITAS_REPETICIONES) {
			representacion.addAnimation(traslacion);
			representacion.addAnimation(escala);
		}
			
		if (buttonPersonaje != null) {
			buttonPersonaje.startAnimation(representacion);
		}
	}

	/**
	 * Sets the orientacion.
	 *
	 * @param orientacion the new orientacion
	 */
	public void setOrientacion(int orientacion) {
		this.orientacion = orientacion;
	}

	/**
	 * Sets the id imagen personaje feliz01.
	 *
	 * @param idImagenPersonajeFeliz01 the new id imagen personaje feliz01
	 */
	public void setIdImagenPersonajeFeliz01(int idImagenPersonajeFeliz01) {
		this.idImagenPersonajeFeliz01 = idImagenPersonajeFeliz01;
	}
	
	/**
	 * Sets the id imagen personaje feliz02.
	 *
	 * @param idImagenPersonajeFeliz02 the new id imagen personaje feliz02
	 */
	public void setIdImagenPersonajeFeliz02(int idImagenPersonajeFeliz02) {
		this.idImagenPersonajeFeliz02 = idImagenPersonajeFeliz02;
	}

	/**
	 * Sets the id imagen personaje parado01.
	 *
	 * @param idImagenPersonajeParado01 the new id imagen personaje parado01
	 */
	public void setIdImagenPersonajeParado01(int idImagenPersonajeParado01) {
		this.idImagenPersonajeParado01 = idImagenPersonajeParado01;
	}

	/**
	 * Sets the id imagen personaje parado02.
	 *
	 * @param idImagenPersonajeParado02 the new id imagen personaje parado02
	 */
	public void setIdImagenPersonajeParado02(int idImagenPersonajeParado02) {
		this.idImagenPersonajeParado02 = idImagenPersonajeParado02;
	}

	/**
	 * Sets the id imagen personaje triste.
	 *
	 * @param idImagenPersonajeTriste the new id imagen personaje triste
	 */
	public void setIdImagenPersonajeTriste(int idImagenPersonajeTriste) {
		this.idImagenPersonajeTriste = idImagenPersonajeTriste;
	}

	
}
