package com.base.testOpos.persistence;

import com.base.testOpos.util.ConstantesFijas;

import java.io.Serializable;

/**
 * Aplicación de la tabla de apps que se muestran en "otras apps" y en la versión Pro.
 */
public class App implements Serializable {

	/**
	 * Fixed so that App objects serialized and passed between screens stay readable; changing it
	 * makes stored copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private int idApp;
	private String nombre = "";
	private String rutaVersionPago = "";
	private String bottonColor = "";
	private int orden;
	private String nombreIcono = "";

	public void setIdApp(int idApp) {
		this.idApp = idApp;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getRutaVersionPago() {
		return rutaVersionPago;
	}

	public void setRutaVersionPago(String rutaVersionPago) {
		this.rutaVersionPago = rutaVersionPago;
	}

	public String getBottonColor() {
		return bottonColor;
	}

	public void setBottonColor(String bottonColor) {
		this.bottonColor = bottonColor;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public String getNombreIcono() {
		return nombreIcono;
	}

	public void setNombreIcono(String nombreIcono) {
		this.nombreIcono = nombreIcono;
	}

	/**
	 * Dirección desde la que se descarga el icono cuando no viene incluido en la aplicación.
	 */
	public String getRutaIcono() {
		// The icon name is appended directly to the base path, so it must not start with a
		// separator. With the default "" only the base path is returned.
		return ConstantesFijas.rutaIconosApps + nombreIcono;
	}
}
