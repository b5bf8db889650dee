package com.base.testOpos.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.bd.ConfiguracionDAO;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared across screens: dates, drawable lookup by resource name, compound-drawable
 * placement, locale and title formatting.
 */
public class Utilidades {
	
	
	public static String name = "usuario@correo.example";
	public static String type = "com.google";
	
	/**
	 * Codes accepted by setIcono as its orientacion argument; any other value makes setIcono do
	 * nothing.
	 */
	public static int orientacionIconoIzquierda = 1;
	public static int orientacionIconoDerecha = 2;
	public static int orientacionIconoArriba = 3;
	public static int orientacionIconoAbajo = 4;
	
	/**
	 * Returns 0 when the package cannot be found, so callers cannot tell that case from a real
	 * version code of 0.
	 */
	public static int getVersionCode(Context context){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}


	/** Obtiene la fecha actual de formato DIA/MES/AÑO */
	public static String getFechaActual(){
		Calendar date = Calendar.getInstance();
		
		int dia = date.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so one is added to print January as 1.
		int mes = date.get(Calendar.MONTH) + 1;
		int año = date.get(Calendar.YEAR);
		
		String fecha = dia + "/" + mes + "/" + año;
		
		return fecha;
	}
	
	
	
	/** Permite saber si la fecha de instalación guardada es la de hoy */
	public static boolean isHoySeHaInstaladoLaAplicacion(Context context){
		ConfiguracionDAO dao = new ConfiguracionDAO(context);
		
		boolean hoyEsInstalacion = false;
		
		// Concatenating with "" turns a null value into the text "null", which never matches a
		// date; a missing configuration row itself still throws.
		String fechaInstalacion = "" + dao.getConfiguracion("fechaInstalacionAplicacion").getValor();
		
		String fechaActual = getFechaActual();
		
		if(fechaInstalacion.equals(fechaActual)){
			hoyEsInstalacion = true;
		}
		
		return hoyEsInstalacion;
	}
	
	
	
	
	/**
	 * Returns 0 when no drawable with that name exists.
	 */
	public static int getImagen(Context context, String nombreImagen){
		
		int idImagen = context.getResources().getIdentifier(nombreImagen, "drawable", context.getPackageName());
		
		return idImagen;
	}
	
	
	/** Establece el icono al boton a la izquierda del todo */
	public static void setBotonConImagenAlaIzquierda(Context context, Button boton, String nombreImagen){
		
		int idImagen = Utilidades.getImagen(context, nombreImagen);
		
		// Passing an id of 0 clears the left drawable instead of failing.
		boton.setCompoundDrawablesWithIntrinsicBounds(idImagen, 0, 0, 0);
	}
	
	/** Establece el icono al boton a la izquierda del todo */
	public static void setBotonConImagenAlaIzquierda(Button boton, Drawable drawable, int anchoAlto){
		
		setBotonConImagenAlaIzquierda(boton, drawable, anchoAlto, anchoAlto);
	}
	
	/** Establece el icono al boton a la izquierda del todo */
	public static void setBotonConImagenAlaIzquierda(Button boton, Drawable drawable, int ancho, int alto){
		
		if(boton != null && drawable != null){
		
			if(ancho > 0 && alto > 0){
				drawable.setBounds(0, 0, ancho, alto);
			}
			
			boton.setCompoundDrawables(drawable, null, null, null);
		}
		else{
			System.out.println("No existe imagen");
		}
	}
	
	/** Establece el icono al boton a la izquierda del todo */
	public static void setBotonConImagenAlaIzquierda(TextView boton, Drawable drawable, int anchoAlto){
		
		setBotonConImagenAlaIzquierda(boton, drawable, anchoAlto, anchoAlto);
	}
	
	/** Establece el icono al boton a la izquierda del todo */
	public static void setBotonConImagenAlaIzquierda(TextView boton, Drawable drawable, int ancho, int alto){
		
		if(boton != null && drawable != null){
		
			if(ancho > 0 && alto > 0){
				drawable.setBounds(0, 0, ancho, alto);
			}
			
			boton.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	
	
	
	/** Establece el icono al boton a la derecha del todo */
	public static void setBotonConImagenAlaDerecha(Button boton, Drawable drawable, int anchoAlto){
		
		setBotonConImagenAlaDerecha(boton, drawable, anchoAlto, anchoAlto);
	}
	
	/** Establece el icono al boton a la derecha del todo */
	public static void setBotonConImagenAlaDerecha(Button boton, Drawable drawable, int ancho, int alto){
		
		if(boton != null && drawable != null){
		
			if(ancho > 0 && alto > 0){
				drawable.setBounds(0, 0, ancho, alto);
			}
			
			boton.setCompoundDrawables(null, null, drawable, null);
		}
	}
	
	/** Establece el icono al boton a la derecha del todo */
	public static void setBotonConImagenAlaDerecha(TextView boton, Drawable drawable, int anchoAlto){
		
		setBotonConImagenAlaDerecha(boton, drawable, anchoAlto, anchoAlto);
	}
	
	/** Establece el icono al boton a la derecha del todo */
	public static void setBotonConImagenAlaDerecha(TextView boton, Drawable drawable, int ancho, int alto){
		
		if(boton != null && drawable != null){
		
			if(ancho > 0 && alto > 0){
				drawable.setBounds(0, 0, ancho, alto);
			}
			
			boton.setCompoundDrawables(null, null, drawable, null);
		}
	}

	
	/** Establece el icono al boton a la parte superior del todo */
	public static void setBotonConImagenArriba(Button boton, Drawable drawable, int anchoAlto){
		
		setBotonConImagenArriba(boton, drawable, anchoAlto, anchoAlto);
	}
	
	/** Establece el icono al boton a la parte superior del todo */
	public static void setBotonConImagenArriba(Button boton, Drawable drawable, int ancho, int alto){
		
		if(boton != null && drawable != null){
			
			if(ancho > 0 && alto > 0){
				drawable.setBounds(0, 0, ancho, alto);
			}
			
			boton.setCompoundDrawables(null, drawable, null, null);
		}
	}
	
	/** Establece el icono al boton a la parte superior del todo */
	public static void setBotonConImagenArriba(TextView boton, Drawable drawable, int anchoAlto){
		
		setBotonConImagenArriba(boton, drawable, anchoAlto, anchoAlto);
	}
	
	/** Establece el icono al boton a la parte superior del todo */
	public static void setBotonConImagenArriba(TextView boton, Drawable drawable, int ancho, int alto){
		
		if(boton != null && drawable != null){
			
			if(ancho > 0 && alto > 0){
				drawable.setBounds(0, 0, ancho, alto);
			}
			
			boton.setCompoundDrawables(null, drawable, null, null);
		}
	}
	
	/** Establece el icono al boton a la parte inferior del todo */
	public static void setBotonConImagenAbajo(Button boton, Drawable drawable, int anchoAlto){
		
		setBotonConImagenAbajo(boton, drawable, anchoAlto, anchoAlto);
	}
	
	/** Establece el icono al boton a la parte inferior del todo */
	public static void setBotonConImagenAbajo(Button boton, Drawable drawable, int ancho, int alto){
		
		if(boton != null && drawable != null){
			
			if(ancho > 0 && alto > 0){
				drawable.setBounds(0, 0, ancho, alto);
			}
			
			boton.setCompoundDrawables(null, null, null, drawable);
		}
	}
	
	
	
	/** Obtiene el Id de la vista con el id pasado por parametro */
	public static int getIdView(Context context, String nombre) {
		return context.getResources().getIdentifier(nombre, "id", context.getPackageName());
	}
	
	
	
	/** Obtiene el Id del drawable con el nombre pasado por parametrio */
	public static int getIdDrawable(Context context, String nombre) {
		// The name is trimmed here, unlike getImagen and getIdView.
		return context.getResources().getIdentifier(nombre.trim(), "drawable", context.getPackageName());
	}
	
	
	
	/** Obtiene el Drawable con el nombre pasado por parametrio */
	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Context context, String nombre) {
		int id = getIdDrawable(context, nombre);
		
		return context.getResources().getDrawable(id);
	}
	
	
	
	/** Obtiene el tamaño de la pantalla */
	public static DisplayMetrics getScreenTam(Activity activity){
		DisplayMetrics magnitudesPantalla = new DisplayMetrics();
		
		activity.getWindowManager().getDefaultDisplay().getMetrics(magnitudesPantalla);
		
		return magnitudesPantalla;
	}
	
	
	/** Indica si se mostrará aplicaciones de enlace en la pantalla principal que se habilita en dependencia de la última fecha de actualización que se tiene */
	public static void mostrarAppEnlaces(Context context){
		try{
			long milis = 1579252557972L;
			
			Date dateLoad = new Date(milis);
			
			Calendar date = Calendar.getInstance();
			
			date.setTimeInMillis(dateLoad.getTime());
			
			int dia = date.get(Calendar.DAY_OF_MONTH);
			int mes = date.get(Calendar.MONTH) + 1;
			int anyo = date.get(Calendar.YEAR);
			
			String fechaInstalacion = dia + "/" + mes + "/" + anyo;
			
			String fechaActual = getFechaActual();
			if(fechaInstalacion.equals(fechaActual)){
				new ConfiguracionActivityAcciones(context).setMostrarAppEnlacesPantallaPrincipal(false);
			}
			else{
				new ConfiguracionActivityAcciones(context).setMostrarAppEnlacesPantallaPrincipal(true);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			new ConfiguracionActivityAcciones(context).setMostrarAppEnlacesPantallaPrincipal(false);
		}
	}
	
	
	/** A partir de una versión obtiene el número de la versión */
	public static int getNumberVersion(String version){
		String[] partesVersion = version.trim().replace(".", "-").split("-");
		return Integer.valueOf(partesVersion[partesVersion.length-1]);
	}
	
	
	
	/** Establcer el locale de la aplicación */
	public static void setEstablecerIdioma(Context context){
		//Obtenemos los recursos y configuracion
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		
		String idioma = "";
		
		//Cargamos el idioma almacenado por el usuario
		ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(context);
		// A null stored language becomes "null", not "", so detection runs only for an empty
		// stored value.
		idioma = configuracionActivityAcciones.getIdioma() + "";
		
		//Si no ha definido el idioma
		if(idioma.equals("")){
			String localeString = conf.locale + "";
			// Locale text such as "pt_BR" becomes "pt".
			localeString = localeString.split("_")[0];
			localeString = localeString.toLowerCase();
			
			
			if(localeString.equals("es")){
				idioma = "es";
			}
			else if(localeString.equals("en")){
				idioma = "en";
			}
			else if(localeString.equals("pt")){
				idioma = "pt";
			}
			else if(localeString.equals("de")){
				idioma = "de";
			}
			else if(localeString.equals("id")){
				idioma = "id";
			}
			else if(localeString.equals("it")){
				idioma = "it";
			}
			else if(localeString.equals("ru")){
				idioma = "ru";
			}
			else if(localeString.equals("tr")){
				idioma = "tr";
			}
			else{
				idioma = "en";
			}
			
			//Almacenamos la opción de idioma del usuario
			configuracionActivityAcciones.setIdioma(idioma);
		}
		
		//Cambiamos el idioma
		conf.locale = new Locale(idioma);
		
		//actualizar configuracion
		res.updateConfiguration(conf, dm);
	}
	
	
	
	/** Escala una view */
	public static void escalarView(View v, int ancho, int alto) {
		LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) v.getLayoutParams();
		parameters.width =  ancho;
		parameters.height =  alto;
		parameters.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		v.setLayoutParams(parameters);
		v.requestLayout();
	}



	/**
	 * Returns minimo plus a value in [0, max-1]; for example max 4 and minimo 1 gives 1 to 4. Only a result
	 * of exactly -1 is raised to 0; other negatives pass through.
	 */
	public static int getNumeroAzar(int max, int minimo){
		int numero = (int) Math.floor((Math.random()*max)) + minimo;
		if(numero == -1){
			numero = 0;
		}
		return numero;
	}



	/** Obtiene el tamaño del recuadro donde se pinta en pantalla */
	public static int getTamanoRecuadro(int ancho, int alto){
		int tam_pantalla = ancho;
		if(ancho > alto){
			tam_pantalla = alto;
		}
		return tam_pantalla;
	}
	
	
	public static void cargarIconoApp(Activity activity, TextView textView, int ancho, int alto){
		int id_imagen = activity.getResources().getIdentifier("icono", "drawable", activity.getPackageName());
		
		//Obtenemos el total del tamaño que sale en pantalla y lo dividimos entre 8
		int tam_pantalla = Utilidades.getTamanoRecuadro(ancho, alto);
		// For a 720-wide square this makes a 90-pixel icon; when it rounds down to 0 the drawable
		// is used without bounds being set here.
		tam_pantalla = tam_pantalla / 8;
		
		Drawable img = activity.getResources().getDrawable(id_imagen);
		if(tam_pantalla > 0){
			img.setBounds(0, 0, tam_pantalla, tam_pantalla);
		}
		textView.setCompoundDrawables(img, null, null, null);
		
	}
	
	
	
	/** Coloca el icono de reiniciar estados */
	public static void setIconoReiniciarEstados(Activity activity, int ancho, int alto){
		// The layout must contain buttonReiniciarEstados. A drawable named after the button text
		// replaces both icon and text; otherwise icono_actualizar is set at a fifteenth of the
		// smaller side.
		Button button = (Button) activity.findViewById(R.id.buttonReiniciarEstados);
		
		String textoBoton = activity.getString(R.string.ReiniciarEstados);
		
		String nombreImagen = Utilidades.getNombreImagenBoton(textoBoton);
		System.out.println("Nombre: " + nombreImagen);
		int id_imagen = Utilidades.getIdDrawable(activity, Utilidades.getNombreImagenBoton(activity.getString(R.string.ReiniciarEstados)));
		if(id_imagen > 0){
			button.setBackgroundResource(id_imagen);
			button.setText("");
		}
		else{
			String nombreIcono = "icono_actualizar";
			
			int tamanoIcono = Utilidades.getTamanoRecuadro(ancho, alto);
			tamanoIcono = tamanoIcono / 15;
			
			Utilidades.setBotonConImagenAlaIzquierda(button, Utilidades.getDrawable(activity, nombreIcono), tamanoIcono);
			
			button.setText(activity.getString(R.string.ReiniciarEstados));
			button.setTextSize(15);
		}
	}
	
	

	public static void setIconoShare(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "icono_share";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoDerecha);
	}



	public static void setIconoAltavoz(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "altavoz_on";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoDerecha);
	}



	public static void setIconoTest(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "icono_test";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoDerecha);
	}



	public static void setIconoPlay(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "icono_play";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoDerecha);
	}
	
	public static void setIconoPausa(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "icono_pausa";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoDerecha);
	}
	
	public static void setIconoContinuar(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "icono_continuar";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoDerecha);
	}



	public static void setIconoFin(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "icono_fin";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoDerecha);
	}
	
	
	public static void setIconoFlechaIzquierda(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "icono_flecha_izquierda";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoIzquierda);
	}
	
	
	public static void setIconoFlechaDerecha(Activity activity, Button button, int ancho, int alto) {
		String nombreImagen = "icono_flecha_derecha";
		setIcono(activity, button, nombreImagen, ancho, alto, orientacionIconoDerecha);
	}



	/** Establece un icono en un botón dado */
	public static void setIcono(Activity activity, Button button, String nombreImagen, int ancho, int alto, int orientacion) {
		//Obtenemos el total del tamaño que sale en pantalla y lo dividimos entre 10
		int tam_pantalla = Utilidades.getTamanoRecuadro(ancho, alto);
		// For a 720-wide square this makes a 72-pixel icon.
		tam_pantalla = tam_pantalla / 10;
		if(orientacion == orientacionIconoIzquierda){
			Utilidades.setBotonConImagenAlaIzquierda(button, Utilidades.getDrawable(activity, nombreImagen), tam_pantalla);
		}
		else if(orientacion == orientacionIconoDerecha){
			Utilidades.setBotonConImagenAlaDerecha(button, Utilidades.getDrawable(activity, nombreImagen), tam_pantalla);
		}
		else if(orientacion == orientacionIconoArriba){
			Utilidades.setBotonConImagenArriba(button, Utilidades.getDrawable(activity, nombreImagen), tam_pantalla);
		}
		else if(orientacion == orientacionIconoAbajo){
			Utilidades.setBotonConImagenAbajo(button, Utilidades.getDrawable(activity, nombreImagen), tam_pantalla);
		}
	}



	/** El nombre de la imagen como cadena */
	public static String convertirCadenaAimagen(String nombre){
		nombre = nombre.toLowerCase();
		
		nombre = nombre.replace("á", "a");
		nombre = nombre.replace("é", "e");
		nombre = nombre.replace("í", "i");
		nombre = nombre.replace("ó", "o");
		nombre = nombre.replace("ú", "u");
		
		nombre = nombre.replace(".jpg", "");
		nombre = nombre.replace(".png", "");
		
		nombre = nombre.replace(" ", "_");
		
		nombre = nombre.replace("ñ", "n");
		nombre = nombre.replace("ü", "u");
		
		return nombre;
	}



	/** Coloca al principio de una cadena de texto un espacio */
	public static void setTextoFormateado(TextView textView, String texto, boolean formatear) {
		String newTextoFormateado = texto;
		if(formatear){
			// Throws on an empty string, unlike the Button overload, which needs at least two
			// characters.
			newTextoFormateado = newTextoFormateado.substring(0, 1).toUpperCase() + newTextoFormateado.substring(1, newTextoFormateado.length());
		}
		// The text is parsed as HTML after a leading non-breaking space, so markup in it is
		// rendered and stray "<" or "&" may change it.
		textView.setText(Html.fromHtml("&nbsp;" + newTextoFormateado));
	}
	
	
	
	/** Coloca al principio de una cadena de texto un espacio */
	public static void setTextoFormateado(Button boton, String texto, boolean formatear) {
		String newTextoFormateado = texto;
		if(formatear && newTextoFormateado.length() > 1){
			newTextoFormateado = newTextoFormateado.substring(0, 1).toUpperCase() + newTextoFormateado.substring(1, newTextoFormateado.length());
		}
		boton.setText(Html.fromHtml("&nbsp;" + newTextoFormateado));
	}
	
	
	
	
	/**
	 * Searching again from pos + 1 counts overlapping matches: "aa" occurs twice in "aaa". An
	 * empty search string counts text.length() + 1 matches.
	 */
	public static int contarNumeroOcurrenciasDeUnaCadenaEnOtra(String text, String search) {
		int pos = text.indexOf(search);
		int cont = 0;
		while (pos != -1) {
			cont++;
			pos = pos < text.length() ? text.indexOf(search, pos + 1) : -1;
		}
		return cont;
	}
	
	
	/**
	 * Converts button text to a drawable name; for example "Ver más" becomes
	 * "imagen_boton_ver_mas". Only the accents listed are folded.
	 */
	public static String getNombreImagenBoton(String textoBoton){
		textoBoton = textoBoton.toLowerCase();
		textoBoton = textoBoton.replace(" ", "_").trim();
		String nombreImagen = "imagen_boton_" + textoBoton;
		nombreImagen = nombreImagen.replace(">", "");
		nombreImagen = nombreImagen.replace("á", "a");
		nombreImagen = nombreImagen.replace("é", "e");
		nombreImagen = nombreImagen.replace("í", "i");
		nombreImagen = nombreImagen.replace("ó", "o");
		nombreImagen = nombreImagen.replace("ú", "u");
		nombreImagen = nombreImagen.replace("ç", "c");
		nombreImagen = nombreImagen.replace("ã", "a");
		nombreImagen = nombreImagen.replace("à", "a");
		nombreImagen = nombreImagen.replace("\n", "_");
		return nombreImagen;
	}
	
	
	
	public static String getRutaImagenRotuloTema(String nombreTema){
		String rutaImagenRotuloTema = "rotulo_tema_" + nombreTema.replace(" ", "_").toLowerCase();
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("á", "a");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("é", "e");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("í", "i");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("ó", "o");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("ú", "u");
		return rutaImagenRotuloTema;
	}
	
	
	
	/**
	 * Removes ':', '¿' and '?' as well as the accents, since they cannot appear in resource names.
	 */
	public static String getRutaImagenRotuloPregunta(String nombreTema){
		String rutaImagenRotuloTema = "rotulo_" + nombreTema.replace(" ", "_").toLowerCase();
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("á", "a");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("é", "e");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("í", "i");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("ó", "o");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("ú", "u");
		
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace(":", "");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("¿", "");
		rutaImagenRotuloTema = rutaImagenRotuloTema.replace("?", "");
		
		return rutaImagenRotuloTema;
	}
	
	
	
	public static void setTitulo(Activity activity, String tema) {
		setTitulo(activity, false, tema);
	}
	
	
	/**
	 * The title text is either "topic<br>test" or a single part. The test label gets the TEST
	 * string prefixed unless the uppercased text already contains it, and practice tests keep
	 * their text as is. A drawable named after the topic or test replaces the text when it exists.
	 */
	public static void setTitulo(Activity activity, boolean testPractica, String tema) {
		TextView textViewNombreTema = (TextView) activity.findViewById(R.id.textViewTemaTitulo);
		TextView textViewNombreTestPregunta = (TextView) activity.findViewById(R.id.textViewTestTitulo);
		
		tema = tema.replace("- ", "");
		tema = tema.replace(" -", "");
		
		String[] datosTitulo = tema.split("<br>");
		int numDatos = datosTitulo.length;
		
		String nombreTema = "";
		String testNombre = "";
		
		if(numDatos == 2){
			nombreTema = datosTitulo[0];
			
			// This match is case-sensitive on the TEST string, so it works only if that string is
			// itself uppercase.
			if(datosTitulo[1].toUpperCase().contains(activity.getString(R.string.TEST))){
				testNombre = datosTitulo[1];
			}
			else{
				testNombre = activity.getString(R.string.TEST) + " " + datosTitulo[1];
			}
			
			
			
			int id_imagen_rotulo = Utilidades.getIdDrawable(activity, Utilidades.getRutaImagenRotuloTema(nombreTema));
			if(id_imagen_rotulo > 0){
				textViewNombreTema.setText("");
				textViewNombreTema.setBackgroundResource(id_imagen_rotulo);
			}
			else{
				textViewNombreTema.setText(Html.fromHtml(nombreTema));
				textViewNombreTema.setBackgroundResource(0);
			}
			
		}
		else{
			textViewNombreTema.setVisibility(View.GONE);
			if(testPractica){
				testNombre = datosTitulo[0];
			}
			else{
				
				if(datosTitulo[0].toUpperCase().contains(activity.getString(R.string.TEST))){
					testNombre = datosTitulo[0];
				}
				else{
					testNombre = activity.getString(R.string.TEST) + " " + datosTitulo[0];
				}
			}
		}
		
		int id_imagen_rotulo = Utilidades.getIdDrawable(activity, Utilidades.getRutaImagenRotuloTema(testNombre));
		if(id_imagen_rotulo > 0){
			textViewNombreTestPregunta.setText("");
			textViewNombreTestPregunta.setBackgroundResource(id_imagen_rotulo);
		}
		else{
			textViewNombreTestPregunta.setText(Html.fromHtml(testNombre));
			textViewNombreTestPregunta.setBackgroundResource(0);
		}
	}
	
	
	
	/** Establece el nombre en el boton para elegir tema y asigna una imagen si existe */
	public static void setNombreEligetTema(Context context, TextView textViewCambiarTema, String nombreTema) {
		textViewCambiarTema.setVisibility(View.VISIBLE);
		
		//Cargamos la imagen del rotulo del tema
		String nombreImagenTema = Utilidades.getRutaImagenRotuloTema(nombreTema);
		System.out.println("rutaImagenRotuloTema: " + nombreImagenTema);
		if(Utilidades.getIdDrawable(context, nombreImagenTema) > 0){
			textViewCambiarTema.setBackgroundResource(Utilidades.getIdDrawable(context, nombreImagenTema));
		}
		else{
			// Text longer than 60 characters is cut to 60 and ends with "...", making 63 in all.
			int maximo = 60;
			if(nombreTema.length() > maximo){
				nombreTema = nombreTema.toUpperCase().subSequence(0, maximo) + "...";
			}
			else{
				nombreTema = nombreTema.toUpperCase();
			}
			textViewCambiarTema.setText(nombreTema);
		}
	}
	
	
	
	
	
	
	
	

}
