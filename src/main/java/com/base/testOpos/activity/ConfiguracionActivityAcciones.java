/*
 * Reads, toggles and writes the app's settings through the inherited configuracionDAO key/value
 * store, and wires Android Preference widgets to those keys. Each getter reads a key and, when it
 * is missing, seeds a default, so the first read on a fresh store creates the row. Toggle handlers
 * read the current value, write the opposite, then re-render the Preference title and summary. The
 * configurar methods for list preferences fill entries and values, preselect the stored value, and
 * register a listener that writes the chosen value under the same key the getter reads. The reset
 * path clears progress and statistics across several tables, using whatever parametrosApp
 * setParametrosApp last stored.
 */
package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.preference.Preference;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.DictadoOrtografiaBD;
import com.base.testOpos.bd.EjercicioBD;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TemaBD;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestBD;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestBD;
import com.base.testOpos.persistence.Configuracion;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

public class ConfiguracionActivityAcciones extends ConfiguracionActivityBase {


	/**
	 * Passed to TemaBD, TestBD, EstadisticasTemaTestDAO and the English-section DAOs during a
	 * reset; it is null until setParametrosApp is called, and only the English branch of
	 * reiniciarEstados checks for null.
	 */
	private ParametrosApp parametrosApp;

	/**
	 * Default used when the key is unset; 50 matches one of the entries "25", "50" and "100" in
	 * configurarNumeroPreguntas, so a fresh store still preselects a list item.
	 */
	private int numeroPreguntasPorDefecto = 50;

	/**
	 * Default in the same units as the time entries; 30 is one of the five values offered, so it
	 * is preselected on a fresh store.
	 */
	private int tiempoPorDefecto = 30;

	/**
	 * Must equal one of the three size entries exactly, including the ñ, or getTextSize returns 0
	 * and no list entry is preselected.
	 */
	private String tamanoLetraPorDefecto = "Pequeño";

	private String publicidadAdmobBannerPorDefecto ="";
	private String publicidadAdmobInterstitialPorDefecto ="";
	private String publicidadAdmobVideoRecompensadoPorDefecto ="";
	/**
	 * getValorString writes these defaults back as the stored value the first time a key is read;
	 * stored empty text is later treated as unset and the default is returned again.
	 */
	private int tipoPublicidadPorDefecto = ConstantesFijas.TIPO_PUBLICIDAD_ADMOB;
	private String idiomaPorDefecto="";
	/**
	 * Written to the store as "6000" the first time milisegundos_espera_carga_frame is read.
	 */
	private int milisegundosEsperaCargaFramePorDefecto = 6000;

	/**
	 * Used for string resources, dialogs and the DAOs built in reiniciarEstados; the same context
	 * is handed to the base constructor, which builds configuracionDAO from it.
	 */
	private Context context;



	public ConfiguracionActivityAcciones(Context context) {
		super(context);
		this.context = context;
	}

	public ParametrosApp getParametrosApp() {
		return parametrosApp;
	}

	public void setParametrosApp(ParametrosApp parametrosApp) {
		this.parametrosApp = parametrosApp;
	}

	/**
	 * Reads the current flag, which seeds "no" if absent, writes the opposite as "yes" or "no" and
	 * returns the new state; on a fresh store the first call writes "yes" and returns true.
	 */
	public boolean cambiarReproducirSonido(){
		boolean configSonido = getReproducirSonido();
		if(configSonido){
			configuracionDAO.setConfiguracion("Configuracion_reproducirSonido", "no");
		}
		else{
			configuracionDAO.setConfiguracion("Configuracion_reproducirSonido", "yes");
		}

		return !configSonido;
	}

	/**
	 * Returns true only when the stored text is exactly "yes"; a missing row or null value is
	 * seeded with "no", and any other text such as "Yes" or "1" reads as false without being
	 * rewritten.
	 */
	public boolean getReproducirSonido(){
		boolean result = false;
		Configuracion configuracion = configuracionDAO.getConfiguracion("Configuracion_reproducirSonido");
		if(configuracion == null){
			configuracionDAO.addConfiguracion("Configuracion_reproducirSonido", "no");
		}
		else if(configuracion.getValor() == null){
			configuracionDAO.addConfiguracion("Configuracion_reproducirSonido", "no");
		}
		else if(configuracion.getValor().equals("yes")){
			result = true;
		}
		return result;
	}

	/**
	 * Titles describe the current state while summaries describe what a click will switch to, so
	 * this must run again after every toggle, as onClickOrdenarDesordenarPreguntas does.
	 */
	public void configurarOrdenarPreguntas(Preference preferenceOrdenarPreguntas){
		if(getOrdenarPreguntas()){
			preferenceOrdenarPreguntas.setTitle(context.getString(R.string.PreguntasOrdenadas));
			preferenceOrdenarPreguntas.setSummary(context.getString(R.string.PulsaParaQueLasPreguntasSeMuestrenDesordenadas));
		}
		else{
			preferenceOrdenarPreguntas.setTitle(context.getString(R.string.PreguntasDesordenadas));
			preferenceOrdenarPreguntas.setSummary(context.getString(R.string.PulsaParaQueLasPreguntasSeMuestrenOrdenadas));
		}
	}

	public void configurarModoContestarSimularExamen(Preference preferenceModoContestarSimularExamen){
		if(getContestarSimularExamenEnModoExamen()){
			preferenceModoContestarSimularExamen.setTitle(context.getString(R.string.simular_examen) + ": " + context.getString(R.string.modoExamen));
			preferenceModoContestarSimularExamen.setSummary(context.getString(R.string.PulsaParaQueAlSimularUnExamenLasPreguntasSePresentenEnModoPreguntaRespuesta));
		}
		else{
			preferenceModoContestarSimularExamen.setTitle(context.getString(R.string.simular_examen) + ": " + context.getString(R.string.modoPreguntaRespuesta));
			preferenceModoContestarSimularExamen.setSummary(context.getString(R.string.PulsaParaQueAlSimularUnExamenLasPreguntasSePresentenEnModoListadoDeExamen));
		}
	}

	/**
	 * Same seeding rule as getReproducirSonido under the key ordenarPreguntas: only "yes" means
	 * ordered.
	 */
	public boolean getOrdenarPreguntas(){
		boolean result = false;
		Configuracion configuracion = configuracionDAO.getConfiguracion("ordenarPreguntas");
		if(configuracion == null){
			configuracionDAO.addConfiguracion("ordenarPreguntas", "no");
		}
		else if(configuracion.getValor() == null){
			configuracionDAO.addConfiguracion("ordenarPreguntas", "no");
		}
		else if(configuracion.getValor().equals("yes")){
			result = true;
		}
		return result;
	}

	/**
	 * Default is exam mode: a missing or null value is seeded with "examen" and returns true, and
	 * only the exact text "pregunta" returns false, so any other text counts as exam mode.
	 */
	public boolean getContestarSimularExamenEnModoExamen(){
		boolean result = true;
		Configuracion configuracion = configuracionDAO.getConfiguracion("modoContestarSimularExamen");
		if(configuracion == null){
			configuracionDAO.addConfiguracion("modoContestarSimularExamen", "examen");
		}
		else if(configuracion.getValor() == null){
			configuracionDAO.addConfiguracion("modoContestarSimularExamen", "examen");
		}
		else if(configuracion.getValor().equals("pregunta")){
			result = false;
		}
		return result;
	}


	/**
	 * Static so it can be called without an instance; it builds its own ConfiguracionDAO from the
	 * given context, seeds "no" when the key is missing and returns true only for "yes".
	 */
	public static boolean isVersionCompleta(Context context){
		boolean result = false;
		ConfiguracionDAO dao = new ConfiguracionDAO(context);

		Configuracion configuracion = dao.getConfiguracion("version_completa");
		if(configuracion == null){
			dao.addConfiguracion("version_completa", "no");
		}
		else if(configuracion.getValor() == null){
			dao.addConfiguracion("version_completa", "no");
		}
		else if(configuracion.getValor().equals("yes")){
			result = true;
		}
		return result;
	}

	public void setVersionCompleta(Context context){
		configuracionDAO.setConfiguracion("version_completa", "yes");
	}


	/*
	 * FUNCION EJECUTADA CUANDO HACES CLICK EN ORDENAR PREGUNTAS.
	 * Marca si se quieren ordenar las preguntas.
	 */
	public void onClickOrdenarDesordenarPreguntas(Preference preferenceOrdenarPreguntas){
		// Reads, then writes the opposite; the UI is refreshed afterwards so title and summary
		// match the newly stored value.
		if(getOrdenarPreguntas()){
			configuracionDAO.setConfiguracion("ordenarPreguntas", "no");
		}
		else {
			configuracionDAO.setConfiguracion("ordenarPreguntas", "yes");
		}

		configurarOrdenarPreguntas(preferenceOrdenarPreguntas);
	}

	/*
	 * FUNCION EJECUTADA CUANDO HACES CLICK EN MODO SIMULAR EXAMEN.
	 * Marca si se quiere que al simular un examen se presenten las preguntas en modo examen o modo pregunta a pregunta.
	 */
	public void onClickModoContestarSimularExamen(Preference preferenceModoContestarSimularExamen){
		// Flips between "examen" and "pregunta"; since unrecognised stored text counts as exam
		// mode, a click from that state writes "pregunta".
		if(getContestarSimularExamenEnModoExamen()){
			configuracionDAO.setConfiguracion("modoContestarSimularExamen", "pregunta");
		}
		else {
			configuracionDAO.setConfiguracion("modoContestarSimularExamen", "examen");
		}

		configurarModoContestarSimularExamen(preferenceModoContestarSimularExamen);
	}


	public void configurarReiniciarEstados(Preference preferencereiniciarEstados){
		preferencereiniciarEstados.setTitle(context.getString(R.string.ReiniciarEstados));
		preferencereiniciarEstados.setSummary(context.getString(R.string.PulsaEsteBotonYtodosLosTest));
	}

	/**
	 * Resets before building the dialog, so the dialog confirms work already done; the Cerrar
	 * button only dismisses it, and true is returned to the caller.
	 */
	public boolean onClickReiniciarEstados(){
		reiniciarEstados();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.ReiniciarEstados));
		builder.setMessage(context.getString(R.string.TodosLosTestSeHanReiniciados));
		builder.setPositiveButton("Cerrar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}
		});
		builder.show();
		return true;
	}



	/**
	 * Each table is reset only if existeTabla reports it present, so databases lacking some of
	 * these tables skip them; progress tables get reiniciarEstados while the three statistics
	 * tables are emptied with eliminarEstadisticas.
	 */
	public void reiniciarEstados(){
		TemaBD temaBD = new TemaBD(context, parametrosApp);
		TestBD testBD = new TestBD(context, parametrosApp);
		TemaTestBD temaTestBD = new TemaTestBD(context);
		EjercicioBD ejercicioBD = new EjercicioBD(context);
		DictadoOrtografiaBD dictadoOrtografiaBD = new DictadoOrtografiaBD(context);
		EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(context);
		EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(context , parametrosApp);
		EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(context);
		if(temaBD.existeTabla()){
			temaBD.reiniciarEstados();
		}
		if(testBD.existeTabla()){
			testBD.reiniciarEstados();
		}
		if(temaTestBD.existeTabla()){
			temaTestBD.reiniciarEstados();
		}
		if(ejercicioBD.existeTabla()){
			ejercicioBD.reiniciarEstados();
		}
		if(dictadoOrtografiaBD.existeTabla()){
			dictadoOrtografiaBD.reiniciarEstados();
		}
		if(estadisticasTestDAO.existeTabla()){
			estadisticasTestDAO.eliminarEstadisticas();
		}
		if(estadisticasTemaTestDAO.existeTabla()){
			estadisticasTemaTestDAO.eliminarEstadisticas();
		}
		if(estadisticasExamenRealDAO.existeTabla()){
			estadisticasExamenRealDAO.eliminarEstadisticas();
		}

		// English apps also keep per-section tables, and each of the three sections is reset
		// separately; this is skipped when parametrosApp was never set.
		if(parametrosApp != null && parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES){

			reiniciarEstadosIngles(ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS);
			reiniciarEstadosIngles(ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES);
			reiniciarEstadosIngles(ConstantesFijas.SECCION_INGLES_PRONUNCIACION);

		}



	}

	/**
	 * Picks the table set from the section: word and phrase translation share the TemasTraducir
	 * tables, while pronunciation uses the TemasPronunciacion ones.
	 */
	public void reiniciarEstadosIngles(int parametroSeccion){
		TemaDAO temaDAO=null;
		TemaTestDAO temaTestDAO=null;

		EstadisticasTemaTestDAO estadisticasTemaTestDAO=null;
		if(parametroSeccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS || parametroSeccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES){
			temaDAO=new TemaDAO(context, "TemasTraducir", parametrosApp);
			temaTestDAO=new TemaTestDAO(context, "TemasTraducir", "TemaTestTraducir", parametrosApp);
			estadisticasTemaTestDAO=new EstadisticasTemaTestDAO(context, "TemasTraducir", "TemaTestTraducir", "TemaTest_EstadisticasTraducir", parametrosApp);
		}
		else if(parametroSeccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION){
			temaDAO=new TemaDAO(context, "TemasPronunciacion", parametrosApp);
			temaTestDAO=new TemaTestDAO(context, "TemasPronunciacion", "TemaTestPronunciacion", parametrosApp);
			estadisticasTemaTestDAO=new EstadisticasTemaTestDAO(context, "TemasPronunciacion", "TemaTestPronunciacion", "TemaTest_EstadisticasPronunciacion" ,parametrosApp);
		}

		// Inside the shared translation tables, section number 1 selects word translation and 2
		// phrase translation; e.g. SECCION_INGLES_TRADUCIR_FRASES resets section 2 rows in
		// TemasTraducir, TemaTestTraducir and TemaTest_EstadisticasTraducir.
		if(parametroSeccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS){
			temaDAO.reiniciarEstadosDeLaSeccion(1);
			if(temaTestDAO.existeTabla()){
				temaTestDAO.reiniciarEstadosDeLaSeccion(1);
			}
			estadisticasTemaTestDAO.eliminarEstadisticasDeLaSeccion(1);
		}
		else if(parametroSeccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES){
			temaDAO.reiniciarEstadosDeLaSeccion(2);
			if(temaTestDAO.existeTabla()){
				temaTestDAO.reiniciarEstadosDeLaSeccion(2);
			}
			estadisticasTemaTestDAO.eliminarEstadisticasDeLaSeccion(2);
		}
		else if(parametroSeccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION){
			// Pronunciation has its own tables, so it also uses section number 1 there without
			// touching the translation rows.
			temaDAO.reiniciarEstadosDeLaSeccion(1);
			if(temaTestDAO.existeTabla()){
				temaTestDAO.reiniciarEstadosDeLaSeccion(1);
			}
			estadisticasTemaTestDAO.eliminarEstadisticasDeLaSeccion(1);
		}

	}


	public void configurarNumeroPreguntas(final ListPreference listPreferenceNumeroPreguntas){
		listPreferenceNumeroPreguntas.setTitle(context.getString(R.string.NumeroDePreguntas));
		listPreferenceNumeroPreguntas.setDialogTitle(context.getString(R.string.EscogeElNumeroDePreguntas));
		// The same strings serve as visible entries and stored values, so the value written to the
		// store is plain number text that getValorInt can parse back.
		CharSequence[] arrayValoresPreguntas = new CharSequence[3];
		arrayValoresPreguntas[0] = "25";
		arrayValoresPreguntas[1] ="50";
		arrayValoresPreguntas[2] ="100";
		listPreferenceNumeroPreguntas.setEntries(arrayValoresPreguntas);
		listPreferenceNumeroPreguntas.setEntryValues(arrayValoresPreguntas);
		int numeroPreguntas =  getNumeroPreguntas();

		// Preselects the entry whose text equals the stored count; e.g. a stored 50 selects index
		// 1. A stored count not in the list selects nothing, yet the summary still shows it.
		for (int i = 0; i < arrayValoresPreguntas.length; i++) {
			if(arrayValoresPreguntas[i].equals(""+ numeroPreguntas)){
				listPreferenceNumeroPreguntas.setValueIndex(i);
			}
		}
		listPreferenceNumeroPreguntas.setSummary(context.getString(R.string.EscogeElNumeroDePreguntasAcontestarEnCadaExamen) + " (" + context.getString(R.string.Actualmente) + " " + numeroPreguntas + ")");

		listPreferenceNumeroPreguntas.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object o) {
				// List values arrive as the strings from the entry-values array, hence the cast;
				// the value is saved under numeroPreguntas, the key getNumeroPreguntas reads, and
				// returning true lets the preference accept the change.
				String nuevoValor = ((String) o);
				listPreferenceNumeroPreguntas.setValue(nuevoValor);
				listPreferenceNumeroPreguntas.setSummary(context.getString(R.string.EscogeElNumeroDePreguntasAcontestarEnCadaExamen) + " (" + context.getString(R.string.Actualmente) + " " + nuevoValor + ")");
				configuracionDAO.setConfiguracion("numeroPreguntas", nuevoValor);
				return true;
			}
		});
	}

	public int getNumeroPreguntas() {
		return getValorInt(numeroPreguntasPorDefecto, "numeroPreguntas");
	}

	public void configurarTiempo(final ListPreference listPreferenceTiempo){
		listPreferenceTiempo.setTitle(context.getString(R.string.Tiempo));
		listPreferenceTiempo.setDialogTitle(context.getString(R.string.EligeElTiempo)+" :");
		// Entries show the number plus a localised minutes label while values stay bare numbers,
		// so Configuracion_tiempo holds text such as "30" that getTiempo can parse.
		CharSequence[] arrayValoresTiempo = new CharSequence[5];
		arrayValoresTiempo[0] = "5";
		arrayValoresTiempo[1] = "10";
		arrayValoresTiempo[2] = "30";
		arrayValoresTiempo[3] = "60";
		arrayValoresTiempo[4] = "90";
		listPreferenceTiempo.setEntries(new CharSequence[] { "5 " + context.getString(R.string.minutos), "10 "+ context.getString(R.string.minutos), "30 "+context.getString(R.string.minutos),"60 "+ context.getString(R.string.minutos), "90 "+context.getString(R.string.minutos) });
		listPreferenceTiempo.setEntryValues(arrayValoresTiempo);
		int tiempo = getTiempo();
		for (int i = 0; i < arrayValoresTiempo.length; i++) {
			if(arrayValoresTiempo[i].equals(""+ tiempo)){
				listPreferenceTiempo.setValueIndex(i);
			}
		}
		listPreferenceTiempo.setSummary(context.getString(R.string.EscogeElTiempoLimiteParaContestarCadaTestEnModoExamen) + " (" + context.getString(R.string.Actualmente) + " " + tiempo + " " + context.getString(R.string.minutos) + ")" );

		listPreferenceTiempo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object o) {
				String nuevoValor = ((String) o);
				listPreferenceTiempo.setValue(nuevoValor);
				listPreferenceTiempo.setSummary(context.getString(R.string.EscogeElTiempoLimiteParaContestarCadaTestEnModoExamen) + " (" + context.getString(R.string.Actualmente) + " " + nuevoValor + " " + context.getString(R.string.minutos) +  ")" );
				// Saved under Configuracion_tiempo, the same key getTiempo reads, so the next call
				// to getTiempo returns the new minutes.
				configuracionDAO.setConfiguracion("Configuracion_tiempo",  nuevoValor);
				return true;
			}
		});
	}

	public int getTiempo() {
		return getValorInt(tiempoPorDefecto, "Configuracion_tiempo");
	}

	public void configurarTamanoLetra(final ListPreference listPreferenceTamanoLetra){

		listPreferenceTamanoLetra.setTitle(context.getString(R.string.TamanoLetra));
		listPreferenceTamanoLetra.setDialogTitle(context.getString(R.string.EligeElTamanoLetra)+" :");
		CharSequence[] arrayValoresTamanoLetra = new CharSequence[3];
		arrayValoresTamanoLetra[0] = "Pequeño";
		arrayValoresTamanoLetra[1] = "Medio";
		arrayValoresTamanoLetra[2] = "Grande";
		// Entries and values are the same three words, so the stored value is the word itself,
		// which getTextSize compares against.
		listPreferenceTamanoLetra.setEntries(new CharSequence[] {"Pequeño", "Medio", "Grande"});
		listPreferenceTamanoLetra.setEntryValues(arrayValoresTamanoLetra);
		String tamanoLetra = getTamanoLetra();
		for (int i = 0; i < arrayValoresTamanoLetra.length; i++) {
			if(arrayValoresTamanoLetra[i].equals(""+ tamanoLetra)){
				listPreferenceTamanoLetra.setValueIndex(i);
			}
		}
		listPreferenceTamanoLetra.setSummary(context.getString(R.string.EscogeElTamanoDeLetraParaLasPreguntasYrespuestas)  + " (" + context.getString(R.string.Actualmente) + " " + tamanoLetra + ")");

		listPreferenceTamanoLetra.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object o) {
				String nuevoValor = ((String) o);
				listPreferenceTamanoLetra.setValue(nuevoValor);
				listPreferenceTamanoLetra.setSummary(context.getString(R.string.EscogeElTamanoDeLetraParaLasPreguntasYrespuestas) + " (" + context.getString(R.string.Actualmente) + " " + nuevoValor + ")");
				configuracionDAO.setConfiguracion("Configuracion_tamano_letra",  nuevoValor);
				return true;
			}
		});
	}

	public String getTamanoLetra() {
		return getValorString(tamanoLetraPorDefecto, "Configuracion_tamano_letra");
	}

	/**
	 * Maps the stored size name to a text size: Pequeño gives 18, Medio 21, Grande 24, and any
	 * other stored text gives 0; the comparison is exact, so a re-cased name also gives 0.
	 */
	public int getTextSize(){

		String resultado = getTamanoLetra();
		if(resultado.equals("Pequeño")){
			return 18;
		}
		else if(resultado.equals("Medio")){
			return 21;
		}
		else if(resultado.equals("Grande")){
			return 24;
		}
		return 0;
	}

	/**
	 * The class-name string picks a screen-specific key, and any other name reads the shared
	 * admob_inter key; clase must not be null because equals is called on it.
	 */
	public String getPublicidadGooglePlayInterstitial(String clase){
		if(clase.equals("SimularExamenListadoActivity")){
			return (getValorString(publicidadAdmobInterstitialPorDefecto, "admob_inter_simularExamenListado"));
		}

		return (getValorString(publicidadAdmobInterstitialPorDefecto, "admob_inter"));
	}

	/**
	 * Same scheme for banners: PrincipalActivity has its own key and every other screen uses
	 * admob_banner.
	 */
	public String getPublicidadGooglePlayBanner(String clase){
		if(clase.equals("PrincipalActivity")){
			return (getValorString(publicidadAdmobBannerPorDefecto, "admob_banner_principal"));
		}

		return (getValorString(publicidadAdmobBannerPorDefecto, "admob_banner"));
	}

	public String getPublicidadGooglePlayVideoRecompensado(){
		return (getValorString(this.publicidadAdmobVideoRecompensadoPorDefecto, "admob_video_recompensado"));
	}

	/**
	 * Default 0: an unset key is seeded with "0" and reads false; only stored "1" reads true.
	 */
	public boolean isMostrarAppEnlacesPantallaPrincipal(){
		return getValorBoolean(0, "mostrar_AppEnlacesPantallaPrincipal");
	}

	/**
	 * Writes "1" or "0", the texts getValorBoolean reads as true and false.
	 */
	public void setMostrarAppEnlacesPantallaPrincipal(boolean mostrarAppEnlacesPantallaPrincipal) {
		if(mostrarAppEnlacesPantallaPrincipal) {
			configuracionDAO.setConfiguracion("mostrar_AppEnlacesPantallaPrincipal", "1");
		}
		else {
			configuracionDAO.setConfiguracion("mostrar_AppEnlacesPantallaPrincipal", "0");
		}
	}

	public int getTipoPublicidad() {

		return (getValorInt(tipoPublicidadPorDefecto, "tipo_publicidad"));
	}

	public int getMilisegundosEsperaCargaFrame() {

		return (getValorInt(this.milisegundosEsperaCargaFramePorDefecto, "milisegundos_espera_carga_frame"));
	}

	public boolean isMostrarMensajePublicidad(){
		return getValorBoolean(0, "mostrar_mensaje_publicidad");
	}

	/**
	 * The one flag here that defaults to on: a missing key is seeded with "1" and reads as true.
	 */
	public boolean isPublicidadFiltrarPorLocation() {
		return getValorBoolean(1, "publicidad_filtrar_por_location");
	}

	public boolean isPublicidadDesignedForFamilies() {
		return getValorBoolean(0, "designed_for_families");
	}

	public void configurarIdioma(final ListPreference listPreferenceIdioma){

		listPreferenceIdioma.setTitle(context.getString(R.string.Idioma));
		listPreferenceIdioma.setDialogTitle(context.getString(R.string.EscogeElIdioma));
		// Display names come from resources in the current language, while arrayIdiomaValores
		// holds the matching codes at the same indexes; both arrays must keep the same length and
		// order because every lookup pairs them by index.
		CharSequence[] arrayIdioma = new CharSequence[8];
		arrayIdioma[0]=context.getString(R.string.Ingles);
		arrayIdioma[1]=context.getString(R.string.Espanol);
		arrayIdioma[2]=context.getString(R.string.Portugues);
		arrayIdioma[3]=context.getString(R.string.Aleman);
		arrayIdioma[4]=context.getString(R.string.Indonesio);
		arrayIdioma[5]=context.getString(R.string.Italiano);
		arrayIdioma[6]=context.getString(R.string.Ruso);
		arrayIdioma[7]=context.getString(R.string.Turco);

		CharSequence[] arrayIdiomaValores = {"en","es", "pt", "de", "id", "it", "ru", "tr"};
		listPreferenceIdioma.setEntries(arrayIdioma);

		listPreferenceIdioma.setEntryValues(arrayIdiomaValores);
		String idioma = getIdioma();
		// Label for the summary; if the stored code is not among the eight, for example the empty
		// default, the label stays empty and no entry is preselected.
		CharSequence textoIdioma = getTextoIdioma(arrayIdioma, arrayIdiomaValores, idioma);
		for (int i = 0; i < arrayIdiomaValores.length; i++) {
			if(arrayIdiomaValores[i].equals(idioma)){
				textoIdioma = arrayIdioma[i];
			}
		}

		for (int i = 0; i < arrayIdioma.length; i++) {
			if(arrayIdiomaValores[i].equals(""+ idioma)){
				listPreferenceIdioma.setValueIndex(i);
			}
		}
		listPreferenceIdioma.setSummary(context.getString(R.string.EscogeElIdioma) + " (" + context.getString(R.string.Actualmente)  + " " + textoIdioma + ")");

		listPreferenceIdioma.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object o) {
				// Saves the code under idioma and applies it through Utilidades, then reruns
				// configurarIdioma so entries, title and summary are read again from context and a
				// fresh listener is attached.
				String nuevoValor = ((String) o);
				listPreferenceIdioma.setValue(nuevoValor);

				CharSequence textoNuevoIdioma = getTextoIdioma(arrayIdioma, arrayIdiomaValores, nuevoValor);

				listPreferenceIdioma.setSummary(context.getString(R.string.EscogeElIdioma) + " (" + context.getString(R.string.Actualmente) + " " + textoNuevoIdioma + ")");
				configuracionDAO.setConfiguracion("idioma",  nuevoValor);
				Utilidades.setEstablecerIdioma(context); //establecer el idioma seleccionado
				configurarIdioma(listPreferenceIdioma);
				return true;
			}
		});
	}

	public String getIdioma() {

		return (getValorString(idiomaPorDefecto, "idioma"));
	}

	public void setIdioma(String idioma) {

		configuracionDAO.setConfiguracion("idioma", idioma);
	}

	/**
	 * Linear lookup pairing the two arrays by index; it returns the label of the last matching
	 * code, or empty text when none matches, e.g. "de" returns the label at index 3.
	 */
	public CharSequence getTextoIdioma( CharSequence[] arrayIdioma,  CharSequence[] arrayIdiomaValores, CharSequence valor){
		CharSequence textoIdioma = "";
		for (int i = 0; i < arrayIdiomaValores.length; i++) {
			if(arrayIdiomaValores[i].equals(valor)){
				textoIdioma = arrayIdioma[i];
			}
		}
		return textoIdioma;
	}

}
