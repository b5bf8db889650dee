package com.base.testOpos.util;

import android.content.Context;
import android.net.Uri;

import com.base.testOpos.bd.TemaDAO;

/**
 * Dirección web donde leer un capítulo de la Biblia. Cada tema es un libro y el número de fichero
 * de la pregunta es el capítulo.
 */
public class UrlCapitulosBiblia {

	private static final String URL_BUSQUEDA = "https://www.biblegateway.com/passage/?search=";

	private TemaDAO temaDAO;
	private String libroTest;
	private String version;

	/**
	 * @param idTema el tema (libro) del test que se está haciendo
	 */
	public UrlCapitulosBiblia(Context context, int idTema, ParametrosApp parametrosApp) {
		temaDAO = new TemaDAO(context, parametrosApp);
		libroTest = temaDAO.getTema(idTema).getTema();
		// Only the language code "es" gets the Spanish version. Every other language, including
		// null-safe non-"es" values, gets the English one.
		version = parametrosApp.getIdioma().equals("es") ? "RVR1960" : "KJV";
	}

	/**
	 * @param tema el tema (libro) de la pregunta; con -1 (sin tema) se usa el libro del test
	 * @param capitulo el capítulo
	 */
	public String getURLCapitulo(int tema, int capitulo) {
		String libro = tema != -1 ? temaDAO.getTema(tema).getTema() : libroTest;
		// Book and chapter are encoded as one term, so the space and any accented letters reach
		// the search query intact.
		return URL_BUSQUEDA + Uri.encode(libro + " " + capitulo) + "&version=" + version;
	}
}
