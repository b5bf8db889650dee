/*
 * Pairs a memory-retention text and its id with the list of Pregunta objects asked about it. The
 * list is stored and returned as the same reference, with no copy and no null check, so it is null
 * until setPreguntas is called.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.List;

/**
 * Texto de retención de memoria con las preguntas que se hacen sobre él.
 */
public class SupuestoMemoriaPsico implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idSupuestoMemoria;
	private String textoSupuestoMemoria;
	private List<Pregunta> preguntas;

	public int getIdSupuestoMemoria() {
		return idSupuestoMemoria;
	}

	public void setIdSupuestoMemoria(int idSupuestoMemoria) {
		this.idSupuestoMemoria = idSupuestoMemoria;
	}

	public String getTextoSupuestoMemoria() {
		return textoSupuestoMemoria;
	}

	public void setTextoSupuestoMemoria(String textoSupuestoMemoria) {
		this.textoSupuestoMemoria = textoSupuestoMemoria;
	}

	public List<Pregunta> getPreguntas() {
		return preguntas;
	}

	public void setPreguntas(List<Pregunta> preguntas) {
		this.preguntas = preguntas;
	}
}
