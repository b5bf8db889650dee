/*
 * Sizes a named drawable and attaches it to a button as its compound image, placed beside the text
 * on the side the caller or the app's parameters choose. The image width is a fraction of the
 * available width, picked from the configured question-image orientation and the screen
 * orientation, and the height is derived from that width. The computed size is stored in instance
 * fields, which keep their values between calls.
 */
package com.base.testOpos.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

public class CargarImagen {
		
	private Context context;
	private ParametrosApp parametrosApp;
	private int anchoImagen;
	private int altoImagen;
	private Map<String, Bitmap> mapaImagenes;	
	
	public CargarImagen(Context context,ParametrosApp parametrosApp){
		this.context=context;
		this.parametrosApp=parametrosApp;
		mapaImagenes = new HashMap<String, Bitmap>();
	}
	
	/**
	 * Places the image on the same side that ParametrosApp uses for sizing.
	 */
	public void cargarImagen(Button button,String nombreImagen,int anchoDisponible){
		cargarImagen(button, nombreImagen, anchoDisponible, parametrosApp.getOrientacionImagenPregunta());
	} 
	
	public void cargarImagen(Button button,String nombreImagen,int anchoDisponible,int posicionImagen){
		
		boolean isVertical = false;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			isVertical=true;
		}
		
		// Clears any previous image first, so an empty or "null" name leaves the button with no
		// image.
		button.setCompoundDrawables(null, null, null, null);
		
		if (!nombreImagen.equals("") && !nombreImagen.equals("null")){			
			// Sizing follows the configured orientation, not posicionImagen: left and right take a
			// quarter of the width, while top and bottom take half in portrait or a third in
			// landscape. If no orientation matches, the width from the previous call is kept.
			if (parametrosApp.getOrientacionImagenPregunta() == ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_IZQUIERDA ){
				anchoImagen=anchoDisponible/4;
				altoImagen=anchoImagen;
			}else if (parametrosApp.getOrientacionImagenPregunta() == ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_DERECHA ){
				anchoImagen=anchoDisponible/4;
				altoImagen=anchoImagen;
			}else if (parametrosApp.getOrientacionImagenPregunta() == ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_ARRIBA ){
				if (isVertical){
					anchoImagen=anchoDisponible/2;
				}else{
					anchoImagen=anchoDisponible/3;
				}					
			}else if (parametrosApp.getOrientacionImagenPregunta() == ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_ABAJO ){
				if (isVertical){
					anchoImagen=anchoDisponible/2;
				}else{
					anchoImagen=anchoDisponible/3;
				}
			}
			// Height is two thirds of the width, so 600 available in portrait with the image on
			// top gives 300 by 200.
			altoImagen=(anchoImagen*2/3);
			String nombreDrawable = Utilidades.convertirCadenaAimagen(nombreImagen);
			
			// Only a positive id from getIdDrawable shows and attaches the image; otherwise a
			// console message is printed.
			if (Utilidades.getIdDrawable(context, nombreDrawable) > 0){
				//Indicamos que el botón es visible
				button.setVisibility(View.VISIBLE);
				//Cargamos la imagen
				Drawable imagenPregunta = Utilidades.getDrawable(context, nombreDrawable);				
				if(posicionImagen==ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_IZQUIERDA){
					Utilidades.setBotonConImagenAlaIzquierda(button, imagenPregunta, anchoImagen, altoImagen);
				}else if(posicionImagen==ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_DERECHA){
					Utilidades.setBotonConImagenAlaDerecha(button, imagenPregunta, anchoImagen, altoImagen);
				}else if(posicionImagen==ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_ARRIBA){
					Utilidades.setBotonConImagenArriba(button, imagenPregunta, anchoImagen, altoImagen);
				}else if(posicionImagen==ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_ABAJO){
					Utilidades.setBotonConImagenAbajo(button, imagenPregunta, anchoImagen, altoImagen);
				}
			}else{
				System.out.println("Esta imagen online debe estar estática");
			}			
		}
	}
	
	/**
	 * Accepts anything Double.parseDouble accepts, such as "1e3" or "NaN".
	 */
	public boolean isNumeric(String cadena){
		try {
			Double.parseDouble(cadena);
			return true;
		} catch(NumberFormatException nfe){       
			return false;
		}
	}	
	
}
