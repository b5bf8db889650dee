/*
 * Runs the startup refresh off the UI thread, then opens the next screen. onPreExecute decides
 * whether a refresh is due: either ParametrosApp forces it, or the stored "ultimaFechactualizada"
 * differs from today. doInBackground lets CargarBD create the database. Unless forced, it skips
 * the refresh when the database is new; otherwise it posts to two server endpoints, parses their
 * JSON arrays into App and Configuracion lists and stores them. onPostExecute starts classDestino
 * and finishes the calling activity, whatever happened before.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.base.testOpos.bd.AppBD;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.persistence.Configuracion;
import com.base.testOpos.util.CargarBD;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.Httppostaux;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAsyncActualizarAplicacion extends AsyncTask<String, String, String> {
	private Activity activity;

	private List<App> listApps;
	private List<Configuracion> listConfiguraciones;

	private AppBD appBD;
	private AppDAO appDAO;
	private ConfiguracionDAO configuracionDAO;
	private Httppostaux post;
	
	private Class<?> classDestino;
	
	/**
	 * Today's date, compared with the stored date by exact text equality, so any difference in
	 * format also counts as a new day.
	 */
	private String fechaActual;
	private String fechaGuardada;
	
	/**
	 * Copied from parametrosApp in the constructor; they pick which of the two server downloads
	 * runs.
	 */
	private boolean actualizarApps;
	private boolean actualizarConfiguraciones;
	
	/**
	 * Set in onPreExecute; doInBackground can only turn it from true to false, never back, which
	 * is why the lists can be created conditionally.
	 */
	private boolean actualizacionDiaria;
	
	private ProcesarDatosBDInterface procesarDatosBD;
	
	private ParametrosApp parametrosApp;
	
	public MyAsyncActualizarAplicacion(Activity activity, ProcesarDatosBDInterface procesarDatosBD, ParametrosApp parametrosApp, Class<?> classDestino) {
		
		this.activity = activity;
		this.parametrosApp = parametrosApp;
		this.classDestino = classDestino;
		this.actualizarApps = parametrosApp.isActualizarApps();
		this.actualizarConfiguraciones = parametrosApp.isActualizarConfiguraciones();
		
		post = new Httppostaux();
		this.procesarDatosBD = procesarDatosBD;
    }

    protected void onPreExecute() {
    	fechaActual = Utilidades.getFechaActual();
		configuracionDAO = new ConfiguracionDAO(activity);
		
		if(parametrosApp.isForzarActualizacionDiaria()){
    		actualizacionDiaria = true;
    	}else{
    		// Concatenating with "" yields text even when the stored value is null (the text
    		// "null"), which never equals today, so a missing date triggers a refresh.
    		fechaGuardada = configuracionDAO.getConfiguracion("ultimaFechactualizada").getValor() + "";
    		if(fechaGuardada.equals(fechaActual)){
	    			actualizacionDiaria = false;
	        }else{
	        	actualizacionDiaria = true;
	        }
    	}
    	
    	// The lists and AppBD exist only when a refresh is due; doInBackground touches them only
    	// under the same flag.
    	if(actualizacionDiaria){
    		listApps = new ArrayList<App>();
    		listConfiguraciones = new ArrayList<Configuracion>();
			appBD = new AppBD(activity);
    	}
    }

    protected String doInBackground(String... urls) {
    	//comprobar si se ha modificado la base de datos para forzar la carga**************************************************
		CargarBD cargardb = new CargarBD(activity, procesarDatosBD, parametrosApp);
		cargardb.createDataBase();
		
		// On a new database both dates are stamped with today, so the next launch on a later day
		// compares against them.
		if(cargardb.isBaseDatosCreada()) {
			if(!parametrosApp.isForzarActualizacionDiaria()){ //Si ya se lo he forzado no dar este valor false
				actualizacionDiaria = false;
			}

			configuracionDAO = new ConfiguracionDAO(activity);
			configuracionDAO.setConfiguracion("ultimaFechactualizada", fechaActual);
			configuracionDAO.setConfiguracion("fechaInstalacionAplicacion", fechaActual);
		}
		//******************************************************************************************************************
		if(actualizacionDiaria){
			
			if(actualizarApps){
				getApps();
				// getApps swallows network and parse errors, so an empty list means either failure
				// or no data; in both cases the stored apps stay untouched.
				if(listApps.size() != 0){
					actualizarApps();
				}
			}
			
			if(actualizarConfiguraciones){
				getConfiguraciones();
				// Read before actualizarConfiguraciones can overwrite "mostrar_mensaje_publicidad"
				// with the server value, so a true value here is restored afterwards.
				boolean mostrarMensajePublicidad = new ConfiguracionActivityAcciones(activity).isMostrarMensajePublicidad();
				if(listConfiguraciones.size() != 0){
					actualizarConfiguraciones();
				}
				
				if(mostrarMensajePublicidad){ //si lo habia activado habia que mantenerlo
					configuracionDAO.setConfiguracion("mostrar_mensaje_publicidad", "1");
				}
			}
			
			// The date is stamped whenever a download was attempted, even a failed one, so a
			// failed refresh is not retried until another day.
			if(actualizarApps || actualizarConfiguraciones){
				configuracionDAO = new ConfiguracionDAO(activity);
				configuracionDAO.setConfiguracion("ultimaFechactualizada", fechaActual);
			}
		}
    	
    	Utilidades.mostrarAppEnlaces(activity);
    	Utilidades.setEstablecerIdioma(activity);
    	
		return "";
    }

    /**
     * Runs on the UI thread; finishing the loading activity keeps Back from returning to it.
     */
    protected void onPostExecute(String result) {
    	Intent intent = new Intent(activity, classDestino);
	    activity.startActivity(intent);
	    activity.finish();
    }
    
    /**
     * Fills listApps from the apps endpoint, sending the local app count, the play_store value and
     * the pro app code as name=value pairs joined by &.
     */
    protected void getApps(){
    	BufferedReader reader = null;
		String parametros = "";
		JSONArray jsonArray;
		JSONObject jsonObject;
		App app;

		try {
			appDAO = new AppDAO(activity);
			
			parametros = "numApps=" + appDAO.getNumeroApp() + "&";
			parametros += "play_store=" + parametrosApp.getPlayStoreSubido() + "&";
			//tambien upgrades enlaces  la version pro
			parametros += "siglas_app=" + parametrosApp.getSiglasAPPPro();
			
			// Enviamos parametros en el cuerpo de la peticion
			URL url = new URL(ConstantesFijas.urlConnectListApps);
			URLConnection conn = url.openConnection(); 
			// Enabling output lets the parameters go in the request body; for an HTTP URL this
			// turns the request into a POST.
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write( parametros ); 
			wr.flush();
			
			// Obtenemos la respuesta
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder jsonBuffer = new StringBuilder();
			String line = null;
			// Reads the whole response, restoring a newline after each line, before parsing.
			while ((line = reader.readLine()) != null) {
				jsonBuffer.append(line + "\n");
			}
			
			// The response must be a JSON array of objects with all six keys; a missing key or a
			// wrong type throws, leaving listApps with the entries parsed before it.
			jsonArray = new JSONArray(jsonBuffer.toString());
		    
		    for(int i = 0; i < jsonArray.length(); i++){
		    	jsonObject = jsonArray.getJSONObject(i);
		    	
		    	app = new App();
		    	app.setIdApp(jsonObject.getInt("idApp"));
		    	app.setNombre(jsonObject.getString("nombre"));
		    	app.setRutaVersionPago(jsonObject.getString("rutaVersionPago"));
		    	app.setBottonColor(jsonObject.getString("bottonColor"));
		    	app.setOrden(jsonObject.getInt("orden"));
		    	app.setNombreIcono(jsonObject.getString("icono") + "");
		    	
		    	listApps.add(app);
		    }
		    
			jsonBuffer.toString();
			
		} catch (IOException | JSONException e) {
		} finally {
			try{
				reader.close();
			}catch(Exception ex){}
		}
    }
    
    /**
     * Clears the table, then inserts the downloaded list, so the stored apps match the server
     * response; doInBackground calls it only with a non-empty list.
     */
    protected void actualizarApps(){
    	appBD.borrarDatosTabla();
    	appBD.addApp(listApps);
    }
    
    /**
     * Fills listConfiguraciones from the advertising configuration endpoint, sending only the pro
     * app code.
     */
    protected void getConfiguraciones(){
    	BufferedReader reader = null;
		String parametros = "";
		JSONArray jsonArray;
		JSONObject jsonObject;

		try {
			appDAO = new AppDAO(activity);
			
			parametros = "siglasAPPPro=" + parametrosApp.getSiglasAPPPro();
			
			// Enviamos parametros en el cuerpo de la peticion
			URL url = new URL(ConstantesFijas.urlConnectListConfiguracionesPubli);
			URLConnection conn = url.openConnection(); 
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write( parametros ); 
			wr.flush();
			
			// Obtenemos la respuesta
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuilder jsonBuffer = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				jsonBuffer.append(line + "\n");
			}
			
			jsonArray = new JSONArray(jsonBuffer.toString());
		    
		    for(int i = 0; i < jsonArray.length(); i++){
		    	jsonObject = jsonArray.getJSONObject(i);
		    	
		    	// Each array element is checked for the same ten keys, so with two elements a key
		    	// can appear twice in the list.
		    	getConfiguracionDeRed(jsonObject, "tipo_publicidad");
		    	getConfiguracionDeRed(jsonObject, "milisegundos_espera_carga_frame");
		    	getConfiguracionDeRed(jsonObject, "admob_banner");	
		    	getConfiguracionDeRed(jsonObject, "admob_banner_principal");
		    	getConfiguracionDeRed(jsonObject, "admob_inter");	
		    	getConfiguracionDeRed(jsonObject, "admob_inter_pregunta");	
		    	getConfiguracionDeRed(jsonObject, "admob_inter_simularExamenListado");
		    	getConfiguracionDeRed(jsonObject, "mostrar_mensaje_publicidad");
		    	getConfiguracionDeRed(jsonObject, "publicidad_filtrar_por_location");
		    	getConfiguracionDeRed(jsonObject, "designed_for_families");
		    	   	
		    }
			
		} catch (IOException | JSONException e) {
		} finally {
			try{
				reader.close();
			}catch(Exception ex){}
		}
    }
    
    /**
     * Adds the key with its trimmed value only when that value is non-blank: " 1 " is stored as
     * "1", while "   " is skipped. A missing key throws here and is caught, so the element's other
     * keys are still read.
     */
    protected void getConfiguracionDeRed(JSONObject jsonObject, String key){
    	try {
			if (!jsonObject.getString(key).trim().equals("")) {
				listConfiguraciones.add(new Configuracion(key, jsonObject.getString(key).trim()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Writes each pair through a new ConfiguracionDAO, in list order.
     */
    protected void actualizarConfiguraciones(){
    	configuracionDAO = new ConfiguracionDAO(activity);
    	for(int i = 0; i < listConfiguraciones.size(); i++){
    		configuracionDAO.setConfiguracion(listConfiguraciones.get(i).getClave(),  listConfiguraciones.get(i).getValor());
    	}
    }
}
