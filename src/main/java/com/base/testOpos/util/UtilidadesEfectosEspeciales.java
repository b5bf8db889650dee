package com.base.testOpos.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.testOpos.persistence.ElementoMapa;

/**
 * Efectos de las pantallas de test: el aumento de una fila al pulsarla y el vuelo de la respuesta
 * acertada hasta el marcador de aciertos.
 */
public class UtilidadesEfectosEspeciales {
	private static final int DURACION_AUMENTO = 300;
	private static final int DURACION_VUELO = 1000;

	private Context context;

	public UtilidadesEfectosEspeciales(Context context) {
		this.context = context;
	}

	/**
	 * El texto crece un 20 % desde su centro y vuelve a su tamaño.
	 */
	public static void aplicarEfectoAumentantivo(TextView textView) {
		// A pivot at 0.5 of the view's own width and height keeps the centre still while the text
		// grows.
		ScaleAnimation aumento = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		aumento.setDuration(DURACION_AUMENTO);
		// One repeat in REVERSE plays the growth backwards, so the effect lasts 2 × 300 = 600 ms
		// and ends at the original size.
		aumento.setRepeatCount(1);
		aumento.setRepeatMode(Animation.REVERSE);
		textView.startAnimation(aumento);
	}

	/**
	 * Una copia de la respuesta acertada (elementoMapaRecepcionado, en coordenadas de pantalla)
	 * vuela y encoge hasta el marcador de aciertos (elementoMapaEnviado) mientras se desvanece.
	 * Ambos se publican en una capa propia sobre la pantalla, que se quita al terminar.
	 */
	public void mostrarSolucionParcialCorrecta1opcion(ElementoMapa elementoMapaRecepcionado, ElementoMapa elementoMapaEnviado) {
		// The context must be an Activity. Any other Context throws ClassCastException here.
		Activity activity = (Activity) context;

		final RelativeLayout capa = new RelativeLayout(activity);
		activity.addContentView(capa, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Both buttons are placed on the new layer. The real answer and marker stay where they are
		// underneath.
		final Button botonRespuesta = elementoMapaRecepcionado.publicarElementoMapa(activity, capa);
		final Button botonMarcador = elementoMapaEnviado.publicarElementoMapa(activity, capa);
		botonRespuesta.setBackgroundResource(Utilidades.getIdDrawable(activity, "ic_resp_correcta"));
		// El marcador publicado sólo da la posición de destino; el de la pantalla sigue debajo.
		botonMarcador.setVisibility(View.INVISIBLE);

		// Las posiciones se leen cuando la capa ya está colocada.
		capa.post(new Runnable() {
			@Override
			public void run() {
				float desplazamientoX = botonMarcador.getX() - botonRespuesta.getX();
				float desplazamientoY = botonMarcador.getY() - botonRespuesta.getY();
				// Math.max(..., 1) avoids a division by zero when the copy has no measured size
				// yet. For example, a 40 px marker over a 200 px answer gives 0.2.
				float escalaX = (float) botonMarcador.getWidth() / Math.max(botonRespuesta.getWidth(), 1);
				float escalaY = (float) botonMarcador.getHeight() / Math.max(botonRespuesta.getHeight(), 1);

				// Primero se encoge desde la esquina superior izquierda y luego se desplaza, así la
				// copia acaba justo sobre el marcador.
				AnimationSet vuelo = new AnimationSet(true);
				vuelo.addAnimation(new TranslateAnimation(0, desplazamientoX, 0, desplazamientoY));
				vuelo.addAnimation(new ScaleAnimation(1f, escalaX, 1f, escalaY, 0, 0));
				vuelo.addAnimation(new AlphaAnimation(1f, 0.3f));
				vuelo.setDuration(DURACION_VUELO);
				// fillAfter keeps the copy at the marker, faded to 0.3, until the layer is
				// removed, so it never jumps back to its start.
				vuelo.setFillAfter(true);
				vuelo.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						// Removal is posted to the next message so the view tree is not changed
						// inside the callback that ends the animation.
						capa.post(new Runnable() {
							@Override
							public void run() {
								((ViewGroup) capa.getParent()).removeView(capa);
							}
						});
					}
				});
				botonRespuesta.startAnimation(vuelo);
			}
		});
	}
}
