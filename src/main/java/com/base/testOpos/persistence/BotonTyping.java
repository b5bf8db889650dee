package com.base.testOpos.persistence;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Ficha de una letra (o cifra) de los juegos de arrastrar: sabe dónde está colocada, de dónde
 * salió y en qué casillas de la solución puede soltarse.
 */
public class BotonTyping {

	private String clave;
	private String nombreImagen;
	private int posicionX;
	private int posicionY;
	private Rect recuadroOriginal;
	// La casilla propia y las de las fichas con la misma letra
	private List<Rect> recuadrosSoluciones = new ArrayList<Rect>();

	/**
	 * @param clave identifica la ficha entre todas las de la palabra
	 * @param nombreImagen la letra tal como se nombra su imagen; en blanco si es un espacio
	 */
	public BotonTyping(String clave, String nombreImagen) {
		this.clave = clave;
		this.nombreImagen = nombreImagen;
	}

	public String getClave() {
		return clave;
	}

	public String getNombreImagen() {
		return nombreImagen;
	}

	public void setPosicionX(int posicionX) {
		this.posicionX = posicionX;
	}

	public void setPosicionY(int posicionY) {
		this.posicionY = posicionY;
	}

	/**
	 * Sitio de la fila de fichas al que vuelve la ficha si no se suelta en una casilla suya.
	 */
	public void setPosicionOriginal(int posicionX, int posicionY, int ancho, int alto) {
		// Rect takes right and bottom edges, not a size. For example (10, 20) with size 50x60
		// gives Rect(10, 20, 60, 80).
		recuadroOriginal = new Rect(posicionX, posicionY, posicionX + ancho, posicionY + alto);
		this.posicionX = posicionX;
		this.posicionY = posicionY;
	}

	public Rect getRecuadroOriginal() {
		return recuadroOriginal;
	}

	/**
	 * La casilla de la solución que corresponde a esta ficha.
	 */
	public void addPosicionSolucion(Rect posicion) {
		// Call this before the extra positions. On a tie in overlap area the earlier box wins, so
		// the tile's own box is preferred.
		recuadrosSoluciones.add(posicion);
	}

	/**
	 * Otra casilla donde también vale la ficha (la de una letra repetida); no se repiten.
	 */
	public void addOtrasPosicionesSolucion(Rect posicion) {
		// Rect compares by coordinates, so a new Rect object with the same edges is still treated
		// as a duplicate.
		if (!recuadrosSoluciones.contains(posicion)) {
			recuadrosSoluciones.add(posicion);
		}
	}

	/**
	 * Returns the live list, so changes made by the caller affect later matching.
	 */
	public List<Rect> getRecuadrosSoluciones() {
		return recuadrosSoluciones;
	}

	/**
	 * Cierto si el recuadro donde se ha soltado la ficha pisa alguna de sus casillas.
	 */
	public boolean esSolucion(Rect posicion) {
		return getRecuadroSolucion(posicion) != null;
	}

	/**
	 * La casilla de la ficha que más superficie comparte con el recuadro donde se ha soltado;
	 * null si no pisa ninguna.
	 */
	public Rect getRecuadroSolucion(Rect posicion) {
		Rect recuadroSolucion = null;
		int mayorArea = 0;
		for (Rect recuadro : recuadrosSoluciones) {
			Rect interseccion = new Rect();
			// setIntersect returns false when the boxes only share an edge, so touching without
			// overlapping does not count.
			if (interseccion.setIntersect(recuadro, posicion)) {
				int area = interseccion.width() * interseccion.height();
				// The strict comparison keeps the first box on equal areas. For example, an
				// overlap of 20x30=600 beats a later one of 10x30=300.
				if (area > mayorArea) {
					mayorArea = area;
					recuadroSolucion = recuadro;
				}
			}
		}
		return recuadroSolucion;
	}
}
