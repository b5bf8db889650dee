/*
 * Serializable record for one chapter of a Bible book. It holds the chapter's own id, the id of
 * the topic it belongs to, the chapter number, a question count and a status integer. Each field
 * is set and read through paired accessors with no logic between them.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Capítulo de un libro (tema) de las aplicaciones de la Biblia.
 */
public class CapituloBiblia implements Serializable {

	/**
	 * Fixed serial version, so stored instances keep deserializing while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private int idCapituloBiblia;
	private int idTema;
	private int capitulo;
	private int numeroPreguntas;
	private int estado;

	public int getIdCapituloBiblia() {
		return idCapituloBiblia;
	}

	public void setIdCapituloBiblia(int idCapituloBiblia) {
		this.idCapituloBiblia = idCapituloBiblia;
	}

	public int getIdTema() {
		return idTema;
	}

	public void setIdTema(int idTema) {
		this.idTema = idTema;
	}

	public int getCapitulo() {
		return capitulo;
	}

	public void setCapitulo(int capitulo) {
		this.capitulo = capitulo;
	}

	public int getNumeroPreguntas() {
		return numeroPreguntas;
	}

	public void setNumeroPreguntas(int numeroPreguntas) {
		this.numeroPreguntas = numeroPreguntas;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}
}
