package com.base.testOpos.activity.juegos;

import android.view.View;

import com.base.testOpos.activity.InterfazHabilitarVistasSimple;

/**
 * Pantalla de juego: además de habilitar sus vistas, sabe qué hacer al acabar el juego y el
 * tamaño de la pantalla.
 */
public interface InterfazHabilitarVistas extends InterfazHabilitarVistasSimple {

	/** Se llama cuando termina la pantalla de fin de nivel */
	void hacerAlFinalizarJuego();

	int getScreenWidth();

	int getScreenHeight();

	/** Vuelve a empezar el juego */
	void onClickVolverAhacer(View v);
}
