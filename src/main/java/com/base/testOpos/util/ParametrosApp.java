/*
 * Collects the per-app settings of the shared library in one Serializable bean: identity strings,
 * database version, questions per test, question-image placement and boolean switches for
 * features, updates, banners and settings screens. Field initializers are the defaults, so
 * anything the app never sets keeps them. Fields with only a getter here (for example
 * tipoAplicacion, the banner switches, rutaMicrosoftApp) always return their initial value.
 * propertyIdAnalytic and actualizarPreguntas have only setters, so they cannot be read back
 * through this class.
 */
package com.base.testOpos.util;

import java.io.Serializable;

/**
 * Parámetros con los que cada aplicación configura la librería (ver UtilParametrosApp de la
 * aplicación). Lo que la aplicación no fija toma aquí su valor por defecto.
 */
public class ParametrosApp implements Serializable {

	/**
	 * Kept fixed so a serialized instance can still be read after changes that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	// Posición de la imagen de la pregunta respecto a su texto
	public static final int ORIENTACION_IMAGEN_PREGUNTA_IZQUIERDA = 1;
	/**
	 * These four values are meant for orientacionImagenPregunta, which starts at the left value
	 * (1).
	 */
	public static final int ORIENTACION_IMAGEN_PREGUNTA_DERECHA = 2;
	public static final int ORIENTACION_IMAGEN_PREGUNTA_ARRIBA = 3;
	public static final int ORIENTACION_IMAGEN_PREGUNTA_ABAJO = 4;

	/**
	 * The String fields start as "" rather than null, so getters return non-null unless a setter
	 * is given null.
	 */
	private String nombreApp = "";
	private String siglasAPPPro = "";		// siglas con las que se busca la versión Pro en la tabla de apps
	private String applicationCode = "";
	private String propertyIdAnalytic = "";
	private String idioma = "";
	/**
	 * No setter exists here, so this always keeps the ConstantesFijas default.
	 */
	private int tipoAplicacion = ConstantesFijas.TIPO_APLICACION_OPOS;
	private int versionBD;
	/**
	 * Starts from the shared constant; setNumeroPreguntasPorTest overrides it without any range
	 * check, so zero or negative values are accepted.
	 */
	private int numeroPreguntasPorTest = ConstantesFijas.numeroPreguntasPorTest;
	/**
	 * Plain int that is 0 until setPlayStoreSubido is called.
	 */
	private int playStoreSubido;
	private int orientacionImagenPregunta = ORIENTACION_IMAGEN_PREGUNTA_IZQUIERDA;
	private String rutaMicrosoftApp = "";		// "" si no hay versión para PC
	/**
	 * Booleans without an initializer, here and below, start as false.
	 */
	private boolean contieneExamenes;
	private boolean tieneCategoriaTemas;
	private boolean mostrarNotaExamen;
	private boolean impugnarPregunta;
	private boolean actualizarPreguntas;
	/**
	 * actualizarApps and actualizarConfiguraciones have only getters, so they stay true;
	 * forzarActualizacionDiaria likewise stays false.
	 */
	private boolean actualizarApps = true;
	private boolean actualizarConfiguraciones = true;
	private boolean forzarActualizacionDiaria = false;
	private boolean cargarPubliInterAlfinal;
	/**
	 * None of the banner switches nor the rewarded-video switch has a setter, so each of their
	 * getters always returns false.
	 */
	private boolean cargarBannerPrincipal = false;
	private boolean cargarBannerEligeTipoTest = false;
	private boolean cargarBannerEligeTest = false;
	private boolean cargarBannerEligeTema = false;
	private boolean cargarBannerEligeTestPorTema = false;
	private boolean cargarBannerEligeModo = false;
	private boolean cargarBannerEligeExamenReal = false;
	private boolean cargarBannerEligeTemaSimularExamen = false;
	private boolean cargarVideoRecompensado = false;
	/**
	 * These layout and display switches have only getters, so the first four stay true and
	 * primeraLetraEnMayusculas stays false.
	 */
	private boolean botonTestAlCentro = true;
	private boolean botoneraInferiorAlCentro = true;
	private boolean ordenarTablaTemaPorId = true;
	private boolean mostrarEfectosPregunta = true;
	private boolean primeraLetraEnMayusculas = false;
	/**
	 * The next four have setters and start false; the last two (letter size and simulate-exam
	 * answer mode) have only getters and stay true.
	 */
	private boolean verConfiguracionDesordenarPreguntas;
	private boolean verConfiguracionReiniciarEstados;
	private boolean verConfiguracionNumeroPreguntas;
	private boolean verConfiguracionTiempo;
	private boolean verConfiguracionTamanoLetra = true;
	private boolean verModoContestarSimularExamen = true;

	public String getNombreApp() {
		return nombreApp;
	}

	public void setNombreApp(String nombreApp) {
		this.nombreApp = nombreApp;
	}

	public String getSiglasAPPPro() {
		return siglasAPPPro;
	}

	public void setSiglasAPPPro(String siglasAPPPro) {
		this.siglasAPPPro = siglasAPPPro;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	/**
	 * Write-only here: no getter reads this value back.
	 */
	public void setPropertyIdAnalytic(String propertyIdAnalytic) {
		this.propertyIdAnalytic = propertyIdAnalytic;
	}

	public String getIdioma() {
		return idioma;
	}

	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}

	public int getTipoAplicacion() {
		return tipoAplicacion;
	}

	public int getVersionBD() {
		return versionBD;
	}

	public void setVersionBD(int versionBD) {
		this.versionBD = versionBD;
	}

	public int getNumeroPreguntasPorTest() {
		return numeroPreguntasPorTest;
	}

	public void setNumeroPreguntasPorTest(int numeroPreguntasPorTest) {
		this.numeroPreguntasPorTest = numeroPreguntasPorTest;
	}

	public int getPlayStoreSubido() {
		return playStoreSubido;
	}

	public void setPlayStoreSubido(int playStoreSubido) {
		this.playStoreSubido = playStoreSubido;
	}

	public int getOrientacionImagenPregunta() {
		return orientacionImagenPregunta;
	}

	/**
	 * Any int is accepted, not only the four ORIENTACION constants.
	 */
	public void setOrientacionImagenPregunta(int orientacionImagenPregunta) {
		this.orientacionImagenPregunta = orientacionImagenPregunta;
	}

	public String getRutaMicrosoftApp() {
		return rutaMicrosoftApp;
	}

	public boolean isContieneExamenes() {
		return contieneExamenes;
	}

	public void setContieneExamenes(boolean contieneExamenes) {
		this.contieneExamenes = contieneExamenes;
	}

	public boolean isTieneCategoriaTemas() {
		return tieneCategoriaTemas;
	}

	public void setTieneCategoriaTemas(boolean tieneCategoriaTemas) {
		this.tieneCategoriaTemas = tieneCategoriaTemas;
	}

	public boolean isMostrarNotaExamen() {
		return mostrarNotaExamen;
	}

	public void setMostrarNotaExamen(boolean mostrarNotaExamen) {
		this.mostrarNotaExamen = mostrarNotaExamen;
	}

	public boolean isImpugnarPregunta() {
		return impugnarPregunta;
	}

	public void setImpugnarPregunta(boolean impugnarPregunta) {
		this.impugnarPregunta = impugnarPregunta;
	}

	/**
	 * Write-only here, like propertyIdAnalytic.
	 */
	public void setActualizarPreguntas(boolean actualizarPreguntas) {
		this.actualizarPreguntas = actualizarPreguntas;
	}

	public boolean isActualizarApps() {
		return actualizarApps;
	}

	public boolean isActualizarConfiguraciones() {
		return actualizarConfiguraciones;
	}

	public boolean isForzarActualizacionDiaria() {
		return forzarActualizacionDiaria;
	}

	public boolean isCargarPubliInterAlfinal() {
		return cargarPubliInterAlfinal;
	}

	public void setCargarPubliInterAlfinal(boolean cargarPubliInterAlfinal) {
		this.cargarPubliInterAlfinal = cargarPubliInterAlfinal;
	}

	public boolean isCargarBannerPrincipal() {
		return cargarBannerPrincipal;
	}

	public boolean isCargarBannerEligeTipoTest() {
		return cargarBannerEligeTipoTest;
	}

	public boolean isCargarBannerEligeTest() {
		return cargarBannerEligeTest;
	}

	public boolean isCargarBannerEligeTema() {
		return cargarBannerEligeTema;
	}

	public boolean isCargarBannerEligeTestPorTema() {
		return cargarBannerEligeTestPorTema;
	}

	public boolean isCargarBannerEligeModo() {
		return cargarBannerEligeModo;
	}

	public boolean isCargarBannerEligeExamenReal() {
		return cargarBannerEligeExamenReal;
	}

	public boolean isCargarBannerEligeTemaSimularExamen() {
		return cargarBannerEligeTemaSimularExamen;
	}

	public boolean isCargarVideoRecompensado() {
		return cargarVideoRecompensado;
	}

	public boolean isBotonTestAlCentro() {
		return botonTestAlCentro;
	}

	public boolean isBotoneraInferiorAlCentro() {
		return botoneraInferiorAlCentro;
	}

	public boolean isOrdenarTablaTemaPorId() {
		return ordenarTablaTemaPorId;
	}

	public boolean isMostrarEfectosPregunta() {
		return mostrarEfectosPregunta;
	}

	public boolean isPrimeraLetraEnMayusculas() {
		return primeraLetraEnMayusculas;
	}

	public boolean isVerConfiguracionDesordenarPreguntas() {
		return verConfiguracionDesordenarPreguntas;
	}

	public void setVerConfiguracionDesordenarPreguntas(boolean verConfiguracionDesordenarPreguntas) {
		this.verConfiguracionDesordenarPreguntas = verConfiguracionDesordenarPreguntas;
	}

	public boolean isVerConfiguracionReiniciarEstados() {
		return verConfiguracionReiniciarEstados;
	}

	public void setVerConfiguracionReiniciarEstados(boolean verConfiguracionReiniciarEstados) {
		this.verConfiguracionReiniciarEstados = verConfiguracionReiniciarEstados;
	}

	public boolean isVerConfiguracionNumeroPreguntas() {
		return verConfiguracionNumeroPreguntas;
	}

	public void setVerConfiguracionNumeroPreguntas(boolean verConfiguracionNumeroPreguntas) {
		this.verConfiguracionNumeroPreguntas = verConfiguracionNumeroPreguntas;
	}

	public boolean isVerConfiguracionTiempo() {
		return verConfiguracionTiempo;
	}

	public void setVerConfiguracionTiempo(boolean verConfiguracionTiempo) {
		this.verConfiguracionTiempo = verConfiguracionTiempo;
	}

	public boolean isVerConfiguracionTamanoLetra() {
		return verConfiguracionTamanoLetra;
	}

	public boolean isVerModoContestarSimularExamen() {
		return verModoContestarSimularExamen;
	}
}
