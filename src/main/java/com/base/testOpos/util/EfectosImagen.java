package com.base.testOpos.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Efectos de entrada, salida y aparición de las vistas, y los fuegos artificiales del nivel
 * superado.
 */
public class EfectosImagen {

	private static final int DURACION_DESPLAZAMIENTO = 400;
	private static final int DURACION_APARICION = 600;
	private static final int DURACION_AUMENTO = 800;
	private static final int DURACION_FUEGOS = 1200;

	private static final int NUMERO_COHETES = 5;
	private static final int CHISPAS_POR_COHETE = 12;
	private static final int[] COLORES_FUEGOS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.MAGENTA, Color.WHITE};

	/** La vista entra desde fuera de la pantalla por la derecha hasta su sitio */
	public static void aparecederDesdeLaDerecha(View view, int anchoPantalla) {
		// No fill-after, so when the slide finishes the view rests at its own layout position.
		TranslateAnimation animacion = new TranslateAnimation(anchoPantalla, 0, 0, 0);
		animacion.setDuration(DURACION_DESPLAZAMIENTO);
		view.startAnimation(animacion);
	}

	/** La vista entra desde fuera de la pantalla por la izquierda hasta su sitio */
	public static void aparecederDesdeLaIzquierda(View view, int anchoPantalla) {
		view.startAnimation(getAparecederDesdeLaIzquierda(anchoPantalla));
	}

	/** Animación de entrada por la izquierda, para combinarla con otras */
	public static Animation getAparecederDesdeLaIzquierda(int anchoPantalla) {
		TranslateAnimation animacion = new TranslateAnimation(-anchoPantalla, 0, 0, 0);
		animacion.setDuration(DURACION_DESPLAZAMIENTO);
		return animacion;
	}

	/**
	 * La vista sale de la pantalla por la derecha y se queda fuera hasta la siguiente animación.
	 */
	public static void desaparecederDesdeLaDerecha(View view, int anchoPantalla) {
		TranslateAnimation animacion = new TranslateAnimation(0, anchoPantalla, 0, 0);
		animacion.setDuration(DURACION_DESPLAZAMIENTO);
		// Only the drawing stays shifted; the view keeps its layout position and still receives
		// touches there.
		animacion.setFillAfter(true);
		view.startAnimation(animacion);
	}

	/** La vista se hace visible fundiéndose desde transparente */
	public static void efectoDeInvisibleAVisible(View view) {
		// Made visible first, because a view that is not visible does not draw its animation.
		view.setVisibility(View.VISIBLE);
		AlphaAnimation animacion = new AlphaAnimation(0f, 1f);
		animacion.setDuration(DURACION_APARICION);
		view.startAnimation(animacion);
	}

	/**
	 * La vista, publicada en miniatura, crece desde su centro hasta el tamaño dado mientras se
	 * desvanece; al acabar se oculta.
	 */
	public static void efectoVistaMiniAumentada(final View view, int tamano) {
		// Layout width may be 0 or negative (MATCH_PARENT, WRAP_CONTENT); the floor of 1 keeps the
		// division finite.
		int anchoMini = Math.max(view.getLayoutParams().width, 1);
		// Example: a 50 px miniature grown to 400 gives a scale of 8, pivoting on its centre.
		float escala = (float) tamano / anchoMini;

		AnimationSet animaciones = new AnimationSet(true);
		animaciones.addAnimation(new ScaleAnimation(1f, escala, 1f, escala, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		AlphaAnimation desvanecer = new AlphaAnimation(1f, 0f);
		// Se desvanece en la segunda mitad del aumento.
		desvanecer.setStartOffset(DURACION_AUMENTO / 2);
		desvanecer.setDuration(DURACION_AUMENTO / 2);
		animaciones.addAnimation(desvanecer);
		animaciones.setDuration(DURACION_AUMENTO);
		animaciones.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(animaciones);
	}

	/**
	 * Fuegos artificiales sobre la pantalla: unos cohetes en puntos al azar de la mitad superior
	 * estallan en chispas de colores que se alejan del centro y se apagan. Las chispas se quitan
	 * de la pantalla al terminar.
	 */
	public static void crearEfectoFuegosArtificiales(Activity activity, int anchoPantalla, int altoPantalla) {
		Random random = new Random();
		// A spark's side is a fortieth of the box, at least 4 px; the burst radius is a fifth of
		// it.
		int tamanoChispa = Math.max(Utilidades.getTamanoRecuadro(anchoPantalla, altoPantalla) / 40, 4);
		int radio = Utilidades.getTamanoRecuadro(anchoPantalla, altoPantalla) / 5;

		// Adds 5 × 12 = 60 views in total. The last rocket starts at 1200 ms and has faded out by
		// 2400 ms.
		for (int cohete = 0; cohete < NUMERO_COHETES; cohete++) {
			// nextInt needs a positive bound, hence the floor of 1. X falls in the middle three
			// quarters: 135 to 944 for a 1080 px width.
			int centroX = anchoPantalla / 8 + random.nextInt(Math.max(anchoPantalla * 3 / 4, 1));
			// Y runs from an eighth of the height to just under half of it: 240 to 959 for 1920
			// px.
			int centroY = altoPantalla / 8 + random.nextInt(Math.max(altoPantalla * 3 / 8, 1));
			int color = COLORES_FUEGOS[random.nextInt(COLORES_FUEGOS.length)];
			// Cada cohete estalla un poco después que el anterior.
			long retraso = cohete * 300L;

			for (int i = 0; i < CHISPAS_POR_COHETE; i++) {
				// Twelve sparks 30 degrees apart, each flying radio pixels from the centre.
				double angulo = 2 * Math.PI * i / CHISPAS_POR_COHETE;
				float destinoX = (float) (Math.cos(angulo) * radio);
				float destinoY = (float) (Math.sin(angulo) * radio);

				crearChispa(activity, centroX, centroY, tamanoChispa, color, destinoX, destinoY, retraso);
			}
		}
	}

	private static void crearChispa(Activity activity, int centroX, int centroY, int tamano, int color,
			float destinoX, float destinoY, long retraso) {
		final View chispa = new View(activity);
		GradientDrawable circulo = new GradientDrawable();
		circulo.setShape(GradientDrawable.OVAL);
		circulo.setColor(color);
		chispa.setBackground(circulo);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tamano, tamano);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// The margins subtract half the side so that the spark's centre, not its corner, sits on
		// the burst point.
		params.leftMargin = centroX - tamano / 2;
		params.topMargin = centroY - tamano / 2;
		// Added over the activity content, which is a FrameLayout, so these params and margins
		// place the spark absolutely.
		activity.addContentView(chispa, params);

		AnimationSet explosion = new AnimationSet(true);
		explosion.setInterpolator(new DecelerateInterpolator());
		explosion.addAnimation(new TranslateAnimation(0, destinoX, 0, destinoY));
		explosion.addAnimation(new AlphaAnimation(1f, 0f));
		explosion.setDuration(DURACION_FUEGOS);
		explosion.setStartOffset(retraso);
		// Keeps the faded spark at its end point until it is removed, instead of snapping back at
		// full opacity.
		explosion.setFillAfter(true);
		explosion.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Se quita fuera del dibujado en curso, que es quien avisa del final.
				chispa.post(new Runnable() {
					@Override
					public void run() {
						ViewGroup padre = (ViewGroup) chispa.getParent();
						if (padre != null) {
							padre.removeView(chispa);
						}
					}
				});
			}
		});
		chispa.startAnimation(explosion);
	}
}
