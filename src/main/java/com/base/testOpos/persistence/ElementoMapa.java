package com.base.testOpos.persistence;

import android.app.Activity;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.base.testOpos.util.Utilidades;

/**
 * Imagen fija que se coloca en una posición de la pantalla (estrellas del marcador, marcas de los
 * efectos...).
 */
public class ElementoMapa {

	private int idElemento;
	private String nombreImagen;
	private int posicionX;
	private int posicionY;
	private int ancho;
	private int alto;

	/**
	 * @param nombreImagen nombre del drawable de fondo; "" para dejar el del botón
	 */
	public ElementoMapa(int idElemento, String nombreImagen, int posicionX, int posicionY, int ancho, int alto) {
		this.idElemento = idElemento;
		this.nombreImagen = nombreImagen;
		this.posicionX = posicionX;
		this.posicionY = posicionY;
		this.ancho = ancho;
		this.alto = alto;
	}

	/**
	 * Añade a la capa un botón con la imagen, en su posición y con su tamaño. El botón no recoge
	 * las pulsaciones, que pasan a lo que haya debajo.
	 *
	 * @return el botón publicado, para poder cambiarle la imagen después
	 */
	public Button publicarElementoMapa(Activity activity, RelativeLayout capa) {
		Button boton = new Button(activity);
		// Only a positive id is applied; any other value leaves the default button background.
		int idImagen = Utilidades.getIdDrawable(activity, nombreImagen);
		if (idImagen > 0) {
			boton.setBackgroundResource(idImagen);
		}
		// Without this the element would block touches meant for the views underneath it.
		boton.setClickable(false);

		// The view must be added first: the layout params are created by the RelativeLayout when
		// the view is added. Before that getLayoutParams is null and the cast would fail.
		capa.addView(boton);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boton.getLayoutParams();
		params.leftMargin = posicionX;
		params.topMargin = posicionY;
		params.width = ancho;
		params.height = alto;
		boton.setLayoutParams(params);
		boton.requestLayout();

		return boton;
	}
}
