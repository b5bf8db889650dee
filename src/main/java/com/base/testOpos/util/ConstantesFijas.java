package com.base.testOpos.util;

/**
 * Shared constants. Many are keys for stored settings, so renaming a key's text loses values that
 * are already saved under the old key.
 */
public class ConstantesFijas {

	//Aplicaciones
	public static final int TIPO_APLICACION_OPOS = 1;
	public static final int TIPO_APLICACION_BIBLIA = 2;
	public static final int TIPO_APLICACION_COMPETICION = 3;
	public static final int TIPO_APLICACION_COMPETICION_FUTBOL = 4;
	public static final int TIPO_APLICACION_INGLES = 5;
	public static final int TIPO_APLICACION_PSICO= 6;
	public static final int TIPO_APLICACION_ORTOGRAFIA= 7;
	public static final int TIPO_APLICACION_APRENDE_BIBLIA= 8;
	
	//Idiomas
	public static final String IDIOMA_ESPANYA = "es";
	public static final String IDIOMA_INGLES = "en";
	public static final String IDIOMA_ALEMAN = "de";
	public static final String IDIOMA_ITALIANO = "it";
	public static final String IDIOMA_RUSO = "ru";
	public static final String IDIOMA_PORTUGUES = "pt";
	public static final String IDIOMA_TURCO = "tr";
	public static final String IDIOMA_INDONESIO = "id";
		
	public static final String myIdMmedia_testOpos = "YOUR_MMEDIA_ID";
	//Tablas de inglés
	public static final String nombreTablaTemaTestTraducirIngles="TemaTestTraducir";
	public static final String nombreTablaTemaTestPronunciacionIngles="TemaTestPronunciacion";
	public static final String nombreTablaTemaTraducirIngles="TemasTraducir";
	public static final String nombreTablaPreguntaTraducirIngles="PreguntasTraducir";
	public static final String nombreTablaTemaPronunciacionIngles="TemasPronunciacion";
	public static final String nombreTablaPreguntaPronunciacionIngles="PreguntasPronunciacion";
	public static final String nombreTablaEstadisticasTemaTestTraducirIngles="TemaTest_EstadisticasTraducir";
	public static final String nombreTablaEstadisticasTemaTestPronunciacionIngles="TemaTest_EstadisticasPronunciacion";
	
	//Idioma UTILIZADO en la aplicación
	public static final String Configuracion_idioma = "idioma";
	
	//Número de preguntas que saldrán por test(tanto en el modo de preguntas de 4 alternativas de respuesta como en el de preguntas especiales)
	public static final int numeroPreguntasPorTest = 20;
	//Indica el tamaño del personaje de las preguntas especiales(Los personajes están ubicados en drawable).Lo podemos determinar en el ParametrosApp
	public static final int TAMANO_PERSONAJE_GRANDE = 1;
	public static final int TAMANO_PERSONAJE_MEDIANO = 2;
	public static final int TAMANO_PERSONAJE_PEQUENO = 3;		
	//Configuración de Nombres de los Activities de las clases hijas en las que sale la publcidad de admob
	public static final String Configuracion_admob_inter_pregunta_className="PreguntaActivity";							
	public static final String Configuracion_admob_inter_simularExamenListado_className="SimularExamenListadoActivity";
	public static final String Configuracion_admob_banner_principal_className="PrincipalActivity";
	//Configuración Identificar Nombre publicidad a usar:si existe "admob_banner_principal" se utiliza esa publicidad y si no existe se utiliza el "admob_banner".
	public static final String Configuracion_admob_banner="admob_banner";
	public static final String Configuracion_admob_banner_principal_adUnit="admob_banner_principal";
	public static final String Configuracion_admob_inter="admob_inter";
	public static final String Configuracion_admob_inter_pregunta_adUnit="admob_inter_pregunta";
	public static final String Configuracion_admob_inter_simularExamenListado_adUnit="admob_inter_simularExamenListado";
	public static final String Configuracion_admob_video_recompensado_adUnit="admob_video_recompensado";
	public static final String Configuracion_milisegundos_espera_carga_frame="milisegundos_espera_carga_frame";
	public static final String Configuracion_designed_for_families="designed_for_families";	
	//Tipos de publicidad
	public static final int TIPO_PUBLICIDAD_LEADBOLTADS = 3;
	public static final int TIPO_PUBLICIDAD_ADMOB = 1;
	public static final int TIPO_PUBLICIDAD_REVMOB = 2;
	//Configuración de la publicidad
	public static final String Configuracion_tipo_publicidad="tipo_publicidad";
	/**
	 * Setting keys for the last ad click per format and for the install time.
	 */
	public static final String Configuracion_ultimaFechaClickBanner="ultimaFechaClickBanner";
	public static final String Configuracion_ultimaFechaClickIntersticial="ultimaFechaClickIntersticial";
	public static final String Configuracion_ultimaFechaClickVideo="ultimaFechaClickVideo";
	public static final String Configuracion_fechaInstalacionAplicacion="fechaInstalacionAplicacion";
	//Configuración Si hay que filtra publicidad por Location
	public static final String Configuracion_publicidad_filtrar_por_location = "publicidad_filtrar_por_location";
	//Prefijo de los iconos de las apps
	public static final String PREFIJO_ICONO_APP = "icono_app_";
	//Configuracion que indica si hay que mostrar el Mensaje de Publicidad desde el que podemos ir al Activity de la publicidad
	public static final String Configuracion_mostrar_mensaje_publicidad="mostrar_mensaje_publicidad";
	//Configuración que permite mostrar publicidad sobre APPs enlaces
	public static final String Configuracion_mostrar_AppEnlacesPantallaPrincipal="mostrar_AppEnlacesPantallaPrincipal";
	/**
	 * Prefix for image resource names.
	 */
	public static final String PREFIJO_IMAGEN = "imagen_";
	//Nombre cuando no tenemos encriptación del String
	public static final String TEXTO_SIN_ENCRIPTAR="";
	//Configuración reproducir sonido
	public static final String Configuracion_reproducirSonido="Configuracion_reproducirSonido";
	//Configuración de la Ruta de Descarga
	public static final String rutaDescarga = "/quizapps/db/";
	public static final String IP_Server = "www.quizapps.example";
	public static final String nombreBD = "temp_kakjdfiu_1lkjsdaf.mp3";
	public static final String nombreBDpreguntas = "temp_kakjdfiu_2lkjsdaf.mp3";		
	public static final String Configuracion_actualizarBD = "actualizarBD";
	//Modo de contestar Test al Simular un Examen.Valores:
	public static final int MODO_PREGUNTA_RESPUESTA = 1;
	public static final int MODO_EXAMEN = 2;
	public static final int MODO_COMPLETAR_PALABRA = 3;
	public static final int MODO_OPERACION_MATEMATICA = 4;		
	public static final String Configuracion_modoContestarSimularExamen = "modoContestarSimularExamen";
	//Tipos de Mensajes en caso de obtener respuesta al modificar BD
	public static final String resultadoBDNoEsDeLos50Primeros = "No es de los 50 primeros";
	public static final String resultadoBDCorrecto = "Correcto";
	public static final String resultadoBDError = "Error";
	//Mensaje de error cuando no hay internet en la aplicación al intentar actualizar la bd
	public static final String errorConexionBD = "Error: No tienes conexión a internet o no hay conexión con el servidor de datos";
	//PARA CONFIGURACIONES(Donde se almacenan todas las constantes)	
	public static final String Configuracion_textoInstrucciones1 = "textoInstrucciones1";
	public static final String Configuracion_textoInstrucciones2 = "textoInstrucciones2";
	public static final String Configuracion_numeroPreguntas = "numeroPreguntas";
	public static final String Configuracion_ordenarPreguntas = "ordenarPreguntas";		
	public static final String Configuracion_tiempo = "Configuracion_tiempo";			
	public static final String Configuracion_tamano_letra = "Configuracion_tamano_letra";	
	public static final String Configuracion_allowLicense = "allowLicense";
	public static final String Configuracion_mi_mejor_puntuacion = "mi_mejor_puntuacion";	
	public static final String Configuracion_mi_ultima_puntuacion = "mi_ultima_puntuacion";
	public static final String Configuracion_versionBD = "versionBD";
	public static final String Configuracion_version_completa = "version_completa";
	public static final String Configuracion_ultimoIDactualizado = "ultimoIDactualizado";
	public static final String Configuracion_mayusculasMinusculas = "mayusculasMinusculas";
	public static final String Configuracion_ultimaFechactualizada = "ultimaFechactualizada";	
	/**
	 * Server endpoints for updated questions, the app list, ad settings and icons.
	 */
	public static final String urlConnectListPreguntasActualizadas = "http://www.quizapps.example/PreguntasActualizadas/getPreguntasActualizadas.php";
	public static final String urlConnectListApps = "http://www.quizapps.example/Apps/getListAppsYenlaces.php"; 
	public static final String urlConnectListConfiguracionesPubli = "http://www.quizapps.example/Apps/getConfiguracionesPubli.php";
	public static final String rutaIconosApps = "http://www.quizapps.example/iconosApps/png/";
	public static final String email = "contacto@quizapps.example";	
	/**
	 * Package identifiers of the Bible app versions.
	 */
	public static final String rutaVersionBibliaEspanyol= "com.base.biblia.game.espanol";
	public static final String rutaVersionBibliaIngles= "com.test.biblia.ingles";
	public static final String rutaVersionBibliaPortugues= "com.test.biblia.portugues";	
	
	//TIPOS DE APPS  PARA DESARROLLADORES
	public static final int PLAY_STORE_OPOS_GOOGLE_PLAY = 1;
	public static final int PLAY_STORE_OCIO_GOOGLE_PLAY = 2;
	public static final int PLAY_STORE_DGT_GOOGLE_PLAY = 3;
	public static final int PLAY_STORE_INGLES_GOOGLE_PLAY = 4;
	public static final int PLAY_STORE_MEDICINA_GOOGLE_PLAY = 5;
	public static final int PLAY_STORE_INFANTIL_GOOGLE_PLAY = 11;
	public static final int PLAY_STORE_PRIMARIA_MATEMATICAS_GOOGLE_PLAY = 12;
	public static final int PLAY_STORE_CONQUISTA_GOOGLE_PLAY = 14;
	public static final int PLAY_STORE_COMPLETA_GOOGLE_PLAY = 15;

	public static final String urlDestinoOpera = "https://apps.opera.com/es_es/";
	
	//Tipos de juegos
	public static final int TIPOJUEGO_ENCUENTRA_LAS_PAREJAS=1;
	public static final int TIPOJUEGO_ENCUENTRA_LAS_DIFERENCIAS=2;
	public static final int TIPOJUEGO_PUZZLES_MOVE=3;
	public static final int TIPOJUEGO_PUZZLES_ROTATORIO=4;
	public static final int TIPOJUEGO_RELACION_ELEMENTOS=5;
	public static final int TIPOJUEGO_OBJETOS_OCULTOS=6;
	public static final int TIPOJUEGO_PREGUNTAS=7;
	public static final int TIPOJUEGO_PUZZLES_EXPERTO=8;
	public static final int TIPOJUEGO_CUAL_ES_IMAGEN=9;
	public static final int TIPOJUEGO_LISTENING=10;
	public static final int TIPOJUEGO_PREGUNTAS_ARCADE=11;
	public static final int TIPOJUEGO_RELLENAR_TODA_LA_PALABRA=12;
	public static final int TIPOJUEGO_OPERACION_MATEMATICA=13;
	public static final int TIPOJUEGO_COMPLETAR_UN_CARACTER_DE_PALABRA=14;
	public static final int TIPOJUEGO_PREGUNTAS_CON_IMAGENES_EN_RESPUESTAS=15;
	public static final int TIPOJUEGO_RELACIONA_ELEMENTOS=16;
	public static final int TIPOJUEGO_JUEGO_ANILLOS =17;
	
	//Para SUB-SECCIONES
	public static final int SECCION_TEST = 1;
	public static final int SECCION_TEMATEST = 2;
	public static final int SECCION_EXAMEN_REAL = 3;
	public static final int SECCION_SIMULAREXAMEN = 4;
	public static final int SECCION_EXAMEN_DE_FALLOS = 5;

	//ORTOGRAFIA
	public static final int SECCION_ORTOGRAFIA_TEST_VARIADOS = 1;
	public static final int SECCION_ORTOGRAFIA_TEST_POR_TEMAS = 2;
	public static final int SECCION_ORTOGRAFIA_TEST_DICTADOS = 3;
	public static final int SECCION_ORTOGRAFIA_TEST_EJERCICIOS = 4;
	
	//BIBLIA
	public static final int SECCION_BIBLIA_ANTIGUO_TESTAMENTO = 1;
	public static final int SECCION_BIBLIA_NUEVO_TESTAMENTO = 2;
	public static final int SECCION_BIBLIA_PERSONAJES_BIBLICOS = 3;
	public static final int SECCION_BIBLIA_CITAS_BIBLICAS = 4;
	public static final int SECCION_BIBLIA_PREGUNTAS_GENERALES = 5;
	
	//PSICO
	public static final int SECCION_PSICO_TEST_NORMAL = 1;
	public static final int SECCION_PSICO_TEST_PREGUNTAS_FALLADAS= 2;
	public static final int SECCION_PSICO_TEST_REPASAR_TEMA= 3;
	public static final int SECCION_PSICO_TEST_RETENCION_MEMORIA= 4;
	public static final int SECCION_PSICO_SIMULAR_EXAMEN= 5;
	
	//INGLES
	public static final int SECCION_INGLES_PRONUNCIACION = 22;
	public static final int SECCION_INGLES_TRADUCIR_PALABRAS = 23;
	public static final int SECCION_INGLES_TRADUCIR_FRASES = 24;
	
	//CAMBIA ESTE PARAMETRO PARA IDENTIFICAR SI LA APLICACIÓN FINAL ES COMPLETA
	public static final boolean activarProcesoAutorizadoVersionCompleta=false;

	public static final boolean marcarRespuestaCorrecta=false;
	
}
