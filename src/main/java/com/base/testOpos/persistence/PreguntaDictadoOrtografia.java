/*
 * Holds one dictation sentence as read from storage. It has five text pieces with four options
 * between them, so the sentence reads texto1, opcion1, texto2, opcion2, texto3, opcion3, texto4,
 * opcion4, texto5. It also keeps the sentence's own id, the id of its dictation and a respuesta
 * string. It has only plain getters and setters: nothing is validated, defaulted or derived, so
 * any unset String stays null.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;

/**
 * Frase de un dictado: cinco trozos de texto separados por cuatro huecos con su opción.
 */
public class PreguntaDictadoOrtografia implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idFraseDictado;
	private int idDictado;
	private String texto1;
	/**
	 * Each opcionN sits between textoN and textoN+1, so keep this pairing if fields are added or
	 * reordered; the class itself never joins the pieces.
	 */
	private String opcion1;
	private String texto2;
	private String opcion2;
	private String texto3;
	private String opcion3;
	private String texto4;
	private String opcion4;
	private String texto5;
	/**
	 * Kept as a free string; no method here compares it with the four options or checks that it
	 * matches one of them.
	 */
	private String respuesta;

	public int getIdFraseDictado() {
		return idFraseDictado;
	}

	public void setIdFraseDictado(int idFraseDictado) {
		this.idFraseDictado = idFraseDictado;
	}

	public int getIdDictado() {
		return idDictado;
	}

	public void setIdDictado(int idDictado) {
		this.idDictado = idDictado;
	}

	public String getTexto1() {
		return texto1;
	}

	public void setTexto1(String texto1) {
		this.texto1 = texto1;
	}

	public String getOpcion1() {
		return opcion1;
	}

	public void setOpcion1(String opcion1) {
		this.opcion1 = opcion1;
	}

	public String getTexto2() {
		return texto2;
	}

	public void setTexto2(String texto2) {
		this.texto2 = texto2;
	}

	public String getOpcion2() {
		return opcion2;
	}

	public void setOpcion2(String opcion2) {
		this.opcion2 = opcion2;
	}

	public String getTexto3() {
		return texto3;
	}

	public void setTexto3(String texto3) {
		this.texto3 = texto3;
	}

	public String getOpcion3() {
		return opcion3;
	}

	public void setOpcion3(String opcion3) {
		this.opcion3 = opcion3;
	}

	public String getTexto4() {
		return texto4;
	}

	public void setTexto4(String texto4) {
		this.texto4 = texto4;
	}

	public String getOpcion4() {
		return opcion4;
	}

	public void setOpcion4(String opcion4) {
		this.opcion4 = opcion4;
	}

	public String getTexto5() {
		return texto5;
	}

	public void setTexto5(String texto5) {
		this.texto5 = texto5;
	}

	public String getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}
}
