/*
 * Fills the answer buttons and an image gallery on a test screen, choosing for each answer whether
 * to show plain text, an image above text, or an image alone. setRespuesta is the entry point. It
 * resets the button, then picks one of the three publicar methods from the Tema's game type and
 * from whether the answer text contains "imagen_". Image sizes come from tamanoPantalla: a quarter
 * of it wide and two thirds of that high. The context resolves drawable names to resource ids, and
 * parametrosApp decides how the shown text is capitalized.
 */
package com.base.testOpos.activity.juegos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ImageAdapter;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

public class PantallaTestUtilities {
	private Context context;
	private ParametrosApp parametrosApp;

	public PantallaTestUtilities(Context context, ParametrosApp parametrosApp) {
		this.context = context;
		this.parametrosApp = parametrosApp;
	}

	/**
	 * nombreImagenes is a comma-separated list of drawable names, and each name becomes one
	 * gallery item in the same order. For example, "perro,gato" looks up perro_galeria, then
	 * perro, and the same for gato. Each item is sized to a quarter of tamanoPantalla, so 1080
	 * gives 270.
	 */
	public void habilitarGaleriaImagenes(String nombreImagenes, Gallery gallery, int tamanoPantalla) {
		gallery.setVisibility(View.VISIBLE);
		String[] idFotoStrings = nombreImagenes.split(",");
		Integer[] idFotos = new Integer[idFotoStrings.length];
		for (int i = 0; i < idFotos.length; i++) {
			// Se prefiere la version "_galeria" de la imagen si existe
			int realIdDrawer = context.getResources().getIdentifier(idFotoStrings[i] + "_galeria", "drawable", context.getPackageName());
			// getIdentifier returns 0 for an unknown name, so this falls back to the plain name.
			// If that is missing too, the entry stays 0.
			if (realIdDrawer <= 0) {
				realIdDrawer = context.getResources().getIdentifier(idFotoStrings[i], "drawable", context.getPackageName());
			}
			idFotos[i] = realIdDrawer;
		}
		gallery.setAdapter(new ImageAdapter(context, idFotos, tamanoPantalla / 4));
	}

	/**
	 * The button shows only the id. The answer text goes to the separate textoPalabraClave view,
	 * so with a null view the answer text is not shown anywhere.
	 */
	public void publicarRespuestaSinImagen(Button botonRespuesta, TextView textoPalabraClave, String respuesta, String id) {
		botonRespuesta.setVisibility(View.VISIBLE);
		botonRespuesta.setText(id);

		if (textoPalabraClave != null) {
			textoPalabraClave.setVisibility(View.VISIBLE);
			Utilidades.setTextoFormateado(textoPalabraClave, respuesta, parametrosApp.isPrimeraLetraEnMayusculas());
		}

	}

	public void publicarRespuestaConImagenYtexto(Button botonRespuesta, String respuesta, String id, int tamanoPantalla) {
		botonRespuesta.setVisibility(View.VISIBLE);
		botonRespuesta.setText(id);
		// Clears any drawable left from an earlier answer, so a button whose image is not found
		// shows text only.
		botonRespuesta.setCompoundDrawables(null, null, null, null);

		int ancho = tamanoPantalla / 4;
		// With tamanoPantalla 1080: ancho = 270 and alto = 540 / 3 = 180.
		int alto = (ancho * 2) / 3;

		String nombreImagen = Utilidades.convertirCadenaAimagen(respuesta);
		if (Utilidades.getIdDrawable(context, nombreImagen) > 0) {
			Drawable img = Utilidades.getDrawable(context, nombreImagen);
			Utilidades.setBotonConImagenArriba(botonRespuesta, img, ancho, alto);
		}
		// The answer text replaces the id set above as the button text, without its "imagen_"
		// marker. For example, "imagen_perro" is shown as "perro".
		String nombreRespuesta = respuesta.replace("imagen_", "");
		Utilidades.setTextoFormateado(botonRespuesta, nombreRespuesta, parametrosApp.isPrimeraLetraEnMayusculas());

	}

	/**
	 * Leaves the id as the button text. Only when the image exists is the button resized to wrap
	 * its content; otherwise it keeps its layout size and shows just the id.
	 */
	public void publicarRespuestaConImagenYsinTexto(Button botonRespuesta, String respuesta, String id, int tamanoPantalla) {
		botonRespuesta.setVisibility(View.VISIBLE);
		botonRespuesta.setText(id);
		botonRespuesta.setCompoundDrawables(null, null, null, null);
		int ancho = tamanoPantalla / 4;
		int alto = (ancho * 2) / 3;

		String nombreImagen = Utilidades.convertirCadenaAimagen(respuesta);
		if (Utilidades.getIdDrawable(context, nombreImagen) > 0) {
			Drawable img = Utilidades.getDrawable(context, nombreImagen);
			Utilidades.setBotonConImagenArriba(botonRespuesta, img, ancho, alto);

			ViewGroup.LayoutParams layoutParams = botonRespuesta.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			botonRespuesta.setLayoutParams(layoutParams);
		}

	}

	public void setRespuesta(Button button, TextView nombrePalabra, String texto, String id, Tema tema, int tamanoPantalla, boolean primeraVez) {

		button.setBackgroundResource(R.drawable.botton_secundario);
		button.setCompoundDrawables(null, null, null, null);
		if (nombrePalabra != null) {
			// Empties the keyword view first, so a text answer from the previous question does not
			// remain beside an image answer.
			nombrePalabra.setText("");
		}
		if (texto != null) {
			if (tema == null) {
				if (texto.contains("imagen_")) {
					publicarRespuestaConImagenYsinTexto(button, texto, id, tamanoPantalla);
				} else {
					publicarRespuestaSinImagen(button, nombrePalabra, texto, id);
				}
			} else {
				// For this game type every answer gets image plus text, even without the "imagen_"
				// marker; in other cases the marker decides.
				if (tema.getTipoJuego() == ConstantesFijas.TIPOJUEGO_PREGUNTAS_CON_IMAGENES_EN_RESPUESTAS) {
					publicarRespuestaConImagenYtexto(button, texto, id, tamanoPantalla);
				} else if (texto.contains("imagen_")) {
					publicarRespuestaConImagenYsinTexto(button, texto, id, tamanoPantalla);
				} else {
					publicarRespuestaSinImagen(button, nombrePalabra, texto, id);
				}
			}
		} else {
			// With no answer, the first call uses GONE so the slot takes no space. Later calls use
			// INVISIBLE so the slot keeps its space.
			if (primeraVez) {
				button.setVisibility(View.GONE);
				if (nombrePalabra != null) {
					nombrePalabra.setVisibility(View.GONE);
				}
			} else {
				button.setVisibility(View.INVISIBLE);
				if (nombrePalabra != null) {
					nombrePalabra.setVisibility(View.INVISIBLE);
				}
			}
		}

	}

}
