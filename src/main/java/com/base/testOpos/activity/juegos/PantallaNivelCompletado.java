/*
 * Builds the end-of-level screen over capaContenido: a full-screen rotating background, green if
 * passed and red if not, a message image in the top fifth that scales in, and fireworks on a pass.
 * The background's rotation repeats forever, and its listener calls hacerAlFinalizarJuego on the
 * third repeat, about three seconds in. Views are added background first, so the message draws
 * above it, and the characters are brought to the front last.
 */
package com.base.testOpos.activity.juegos;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.util.EfectosImagen;
import com.base.testOpos.util.Utilidades;

import java.util.List;

public class PantallaNivelCompletado {

	public static void mostrarPersonajeAlFinDeJuego(final InterfazHabilitarVistas interfazHabilitarVistas,Activity activity,RelativeLayout capaContenido, boolean esSuperado,List<PersonajeJuego> personajesJuego) {
		
		ImageView imagenAspasFondo=new ImageView(activity);
		if(esSuperado){
			imagenAspasFondo.setImageResource(Utilidades.getIdDrawable(activity,"imagen_aspas_verde"));
		}
		else{
			imagenAspasFondo.setImageResource(Utilidades.getIdDrawable(activity,"imagen_aspas_rojo"));
		}
		// Half a turn per second about its centre, repeated forever and kept at the end angle.
		RotateAnimation rotateAnimation= new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
    		// Counts repeats; onAnimationStart resets it to zero.
    		private int numeroRepeticiones;
		    public void onAnimationRepeat(Animation animation) {
		    	numeroRepeticiones++;
		    	// Equality makes the callback fire once, as later repeats exceed 3.
		    	if(numeroRepeticiones==3){
		    		interfazHabilitarVistas.hacerAlFinalizarJuego();
		    	}
		    }
	    	public void onAnimationStart(Animation animation) {
	    		numeroRepeticiones=0;
	    	}
	    	public void onAnimationEnd(Animation animation) { 	          
	        }
	    });
		
		imagenAspasFondo.setAnimation(rotateAnimation);

		RelativeLayout.LayoutParams layoutParamsImagenAspas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
		layoutParamsImagenAspas.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsImagenAspas.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		
		layoutParamsImagenAspas.leftMargin=0;
		layoutParamsImagenAspas.topMargin=0;
		// Sized to the whole screen through the interface's dimensions.
		layoutParamsImagenAspas.width=interfazHabilitarVistas.getScreenWidth();
			
		layoutParamsImagenAspas.height=interfazHabilitarVistas.getScreenHeight();
		imagenAspasFondo.setLayoutParams(layoutParamsImagenAspas);		
		
		imagenAspasFondo.requestLayout();
		
		capaContenido.addView(imagenAspasFondo);
		
		
		
		ImageView imagenMensaje=new ImageView(activity);
		if(esSuperado){
			imagenMensaje.setImageResource(Utilidades.getIdDrawable(activity,"imagen_texto_nivel_superado"));
		}
		else{
			imagenMensaje.setImageResource(Utilidades.getIdDrawable(activity,"imagen_texto_nivel_no_superado"));
		}					
		
		RelativeLayout.LayoutParams layoutParamsimagenMensaje = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
		layoutParamsimagenMensaje.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		layoutParamsimagenMensaje.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		
		layoutParamsimagenMensaje.leftMargin=0;
		layoutParamsimagenMensaje.topMargin=25;
		layoutParamsimagenMensaje.width=interfazHabilitarVistas.getScreenWidth();
		
		layoutParamsimagenMensaje.height=interfazHabilitarVistas.getScreenHeight()/5;
		imagenMensaje.setLayoutParams(layoutParamsimagenMensaje);		
		
		
		// X shrinks from 1.1 to 1.0 and y grows from 1.0 to 1.25 over four seconds, pivoting on
		// the image's bottom-right corner.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 1.0f );
		scaleAnimation.setDuration(4000);

		imagenMensaje.setAnimation(scaleAnimation);
		
		imagenMensaje.requestLayout();
		
		capaContenido.addView(imagenMensaje);		
		
		
		if(esSuperado){
			EfectosImagen.crearEfectoFuegosArtificiales(activity,interfazHabilitarVistas.getScreenWidth(),interfazHabilitarVistas.getScreenHeight());
		}
		
		//Ponemos todos los personajes al frente
		for(int i=0;i<personajesJuego.size();i++){
			// Null entries in the list are skipped.
			if(personajesJuego.get(i)!=null){
				personajesJuego.get(i).traerPersonajeAlFrente();
			}
			
		}
	}
}
