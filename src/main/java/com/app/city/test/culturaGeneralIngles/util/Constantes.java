/*
 * Compile-time settings for this app build: name, database version, language, which configuration
 * options are shown, questions per test, and the analytics and ad identifiers. UtilParametrosApp
 * copies every one of them into a ParametrosApp object.
 */
package com.app.city.test.culturaGeneralIngles.util;

public class Constantes {
	
	public static final String nombreApp = "1500 Questions";
	public static final String siglasAPPPro = "CGingles";
	public static final boolean contieneExamenes = false;
	/**
	 * This is a static final int, so it is inlined at compile time. Classes that read it must be
	 * recompiled when it changes.
	 */
	public static final int versionBD = 5;
	public static final String idioma = "en";
	
	public static final boolean verConfiguracionDesordenarPreguntas = true;
	public static final boolean verConfiguracionReiniciarEstados = true;
	public static final boolean verConfiguracionNumeroPreguntas = true;
	public static final boolean verConfiguracionTiempo = true;
	
	public static final boolean mostrarNotaExamen = true;
	
	public static final boolean tieneCategoriaTemas = true;
	public static final int numeroPreguntasPorTest = 20;
	
	public static final int playStore = 4;
	
	public static final String propertyIdAnalytic = "UA-00000000-0";
	public static final boolean impugnarPregunta = false;//indica si permitimos impugnar preguntas
	public static final boolean cargarPubliInterAlfinal = true; //indica si cargamos la publicidad intersticial al final de test
	
	public static final String applicationCode = "ca-app-pub-0000000000000000~0000000000";
}
