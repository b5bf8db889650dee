package com.base.testOpos.persistence;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Círculo blanco que se pinta detrás del personaje pequeño de la esquina, antes de publicar el
 * personaje para que quede debajo.
 */
public class CirculoFondoPersonaje extends ElementoMapa {

	public CirculoFondoPersonaje(int posicionX, int posicionY, int ancho, int alto) {
		// The empty image name keeps the button's own background. That background is replaced by
		// the oval afterwards.
		super(1, "", posicionX, posicionY, ancho, alto);
	}

	@Override
	public Button publicarElementoMapa(Activity activity, RelativeLayout capa) {
		Button circulo = super.publicarElementoMapa(activity, capa);

		// The oval fills the button's bounds, so it is a circle only when ancho equals alto.
		GradientDrawable fondo = new GradientDrawable();
		fondo.setShape(GradientDrawable.OVAL);
		fondo.setColor(Color.WHITE);
		circulo.setBackground(fondo);

		return circulo;
	}
}
