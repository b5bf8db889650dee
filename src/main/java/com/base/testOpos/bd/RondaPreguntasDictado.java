package com.base.testOpos.bd;

import android.app.Activity;

import com.base.testOpos.persistence.DictadoOrtografia;
import com.base.testOpos.persistence.PreguntaDictadoOrtografia;

import java.util.List;

/**
 * Las frases de un dictado para una partida.
 */
public class RondaPreguntasDictado {

	public RondaPreguntasDictado() {
	}

	/**
	 * Las frases del dictado en el orden en que las da PreguntaDictadoOrtografiaDAO.
	 */
	public List<PreguntaDictadoOrtografia> getPreguntasDictado(Activity activity, DictadoOrtografia dictado) {
		// Builds a new DAO on every call and passes activity to it. No list is kept here.
		return new PreguntaDictadoOrtografiaDAO(activity).getListPreguntasPorDictado(dictado);
	}
}
