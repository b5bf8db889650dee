/*
 * One ranking entry holding the name, points, hits, misses and a date. Every field has a setter,
 * but id has no getter, so the id can be written in but not read back through this class.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Puntuación de una partida en el ranking.
 */
public class Ranking implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String nombre;
	private int puntos;
	private int aciertos;
	private int fallos;
	/**
	 * The date is kept as text with no parsing or format check, so any comparison or sorting on it
	 * is string-based.
	 */
	private String fecha;

	public void setId(int id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public int getPuntos() {
		return puntos;
	}

	public void setPuntos(int puntos) {
		this.puntos = puntos;
	}

	public int getAciertos() {
		return aciertos;
	}

	public void setAciertos(int aciertos) {
		this.aciertos = aciertos;
	}

	public int getFallos() {
		return fallos;
	}

	public void setFallos(int fallos) {
		this.fallos = fallos;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
}
