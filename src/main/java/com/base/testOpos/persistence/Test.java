package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Test de la tabla Test o de un tema (TemaTest); idRelacion es la clave de la fila que lo guarda.
 */
public class Test implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idTest;
	private int idRelacion;
	private Integer idTema;		// null si el test no es de un tema
	/**
	 * Boxed, so it can be set to null, but Tema's counting unboxes it; keep it non-null.
	 */
	private Integer estado = 0;
	private String idsPregunta = "";		// "1, 2, 3"
	private int numeroPreguntas;
	private int numeroTest;
	private int idTipoTest;
	private boolean activo = true;

	public int getIdTest() {
		return idTest;
	}

	public void setIdTest(int idTest) {
		this.idTest = idTest;
	}

	public int getIdRelacion() {
		return idRelacion;
	}

	public void setIdRelacion(int idRelacion) {
		this.idRelacion = idRelacion;
	}

	public Integer getIdTema() {
		return idTema;
	}

	public void setIdTema(Integer idTema) {
		this.idTema = idTema;
	}

	public Integer getEstado() {
		return estado;
	}

	public void setEstado(Integer estado) {
		this.estado = estado;
	}

	public String getIdsPregunta() {
		return idsPregunta;
	}

	public void setIdsPregunta(String idsPregunta) {
		this.idsPregunta = idsPregunta;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}

	public void setNumeroTest(int numeroTest) {
		this.numeroTest = numeroTest;
	}

	public int getIdTipoTest() {
		return idTipoTest;
	}

	/**
	 * Devuelve 1 si está activo y 0 si no, para poder concatenarlo en las sentencias SQL.
	 */
	public int getActivo() {
		// Example: an active test concatenated into SQL appears as 1, never as "true".
		return activo ? 1 : 0;
	}

	public void setActivo(boolean activo) {
		this.activo = activo;
	}

	/**
	 * "Test " y su número: el número de la tabla si lo trae, si no su id.
	 */
	public String getNombreTest() {
		// 0 means no number was given, so the id is used instead. numeroTest 0 with idTest 17
		// gives "Test 17".
		if (numeroTest != 0) {
			return "Test " + numeroTest;
		}
		return "Test " + idTest;
	}
}
