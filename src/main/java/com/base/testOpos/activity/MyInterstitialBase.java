/*
 * Helper an activity uses to show an interstitial ad when the user leaves a test, and then either
 * open the results screen or just close. The constructor creates and requests the ad only when the
 * parameters ask for an ad at the end and no interstitial has been clicked today; otherwise
 * mInterstitialAd stays null. mostrarPublicidad clears the screen, shows the loading dialog and
 * either shows a loaded ad or goes straight to hacerAlFinalizarPublicidad, which the ad listener
 * also calls on close. A click on an ad stores today's date in the configuration table, which
 * suppresses the ad for the rest of that day.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInterstitialBase {
	private Activity activityPadre;
	private ParametrosApp parametrosApp;
	private InterfaceInterstitialBase interfaceInterstitialBase;
	/**
	 * Starts true and is set false only when the ad request fails.
	 */
	private boolean interCargado;
	private boolean modoDesarrollador;
	private InterstitialAd mInterstitialAd;
	private Class<?> classDestinoRespuestasActivity;
	private ConfiguracionActivityAcciones configuracionActivityAcciones;
	
	public MyInterstitialBase(Activity activityPadre, InterfaceInterstitialBase pinterfaceInterstitialBase, ParametrosApp parametrosApp, Class<?> pclassDestinoRespuestasActivity) {
		super();
		this.activityPadre = activityPadre;
		this.parametrosApp = parametrosApp;
		this.classDestinoRespuestasActivity = pclassDestinoRespuestasActivity;
		interfaceInterstitialBase = pinterfaceInterstitialBase;
		configuracionActivityAcciones = new ConfiguracionActivityAcciones(activityPadre);
		
		interCargado = true;
		modoDesarrollador = false;

		if(parametrosApp.isCargarPubliInterAlfinal()){
			if(!elUsuarioHaClickeadoEnUnIntersticial(activityPadre)){
				// Create the InterstitialAd and set the adUnitId.
				String idInterstitial = configuracionActivityAcciones.getPublicidadGooglePlayInterstitial("").trim();
			    mInterstitialAd = new InterstitialAd(activityPadre);
			    mInterstitialAd.setAdUnitId(idInterstitial);
			    mInterstitialAd.setAdListener(new AdListener(){
			    	@Override
			    	public void onAdClosed() {
			    		// Closing the ad leads to the same exit path as having no ad at all.
			    		hacerAlFinalizarPublicidad();
			    	}
			    	
			    	@Override
			    	public void onAdFailedToLoad(int errorCode) {
			    		interCargado = false;
			    	}
			    	
			    	@Override
			    	public void onAdLeftApplication() {
			    		System.out.println("onAdLeftApplication");
			    		// Recording today's date makes elUsuarioHaClickeadoEnUnIntersticial return
			    		// true for screens built later the same day, so they skip loading an ad.
			    		setclickEnIntersticial();
			    	}
			    });
			    
			    requestNewInterstitial();
			}
		}
	}
	
	public boolean getInterCargado(){
		return interCargado;
	}
	
	private void requestNewInterstitial() {
		AdRequest.Builder adRequest = new AdRequest.Builder();
		if(modoDesarrollador){
			adRequest
		    	.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		    	.addTestDevice("8525C639F221A41643539823559721EC")
		    	.addTestDevice("E17A4D80B39B2A129FA178261A18E405");
		}
		
		// Uses the network provider's last known location; if location permission is missing, the
		// SecurityException is swallowed and the request goes on without a location.
		if(configuracionActivityAcciones.isPublicidadFiltrarPorLocation()){
            LocationManager locationManager = (LocationManager) activityPadre.getSystemService(Context.LOCATION_SERVICE);
        	Location location;
        	try {
    			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    			adRequest.setLocation(location).build();
    		} catch (SecurityException e) {
    			
    		}
		}
		
		// The families extra is attached only when the configuration asks for it and Utilidades
		// reports that the app was installed today.
		if(configuracionActivityAcciones.isPublicidadDesignedForFamilies() && Utilidades.isHoySeHaInstaladoLaAplicacion(activityPadre)){
			Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);

		    adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		
		// Loading is asynchronous; success or failure arrives later through the AdListener set in
		// the constructor.
		mInterstitialAd.loadAd(adRequest.build());
	}

	public void mostrarPublicidad() {
		// Hiding the content layout and emptying capaContenido leaves a blank screen behind the
		// loading dialog and the ad.
		if(activityPadre.findViewById(R.id.layoutContenido) != null){
			((LinearLayout) activityPadre.findViewById(R.id.layoutContenido)).setVisibility(View.GONE);
		}
		if(activityPadre.findViewById(R.id.capaContenido) instanceof RelativeLayout){
			((RelativeLayout) activityPadre.findViewById(R.id.capaContenido)).removeAllViews();
		}else if(activityPadre.findViewById(R.id.capaContenido) instanceof LinearLayout){
			((LinearLayout) activityPadre.findViewById(R.id.capaContenido)).removeAllViews();
		}
		
		interfaceInterstitialBase.lanzarCargando();
		
		// The ad is shown only if it exists, the end-of-test ad is enabled and it has finished
		// loading; in every other case the exit path runs at once.
		if (mInterstitialAd != null) {			
			if(parametrosApp.isCargarPubliInterAlfinal()){
			    if (mInterstitialAd.isLoaded()) {
			        mInterstitialAd.show();
			    } else {
			    	hacerAlFinalizarPublicidad();
			    }
			}else{
				hacerAlFinalizarPublicidad();
			}
		}else{
			hacerAlFinalizarPublicidad();
		}
	}
	
	public void hacerAlFinalizarPublicidad(){
		// The results screen opens only when the test is finished and a destination class was
		// given, with the exam passed under the key examen; the parent activity is finished either
		// way.
		if(interfaceInterstitialBase.getTestTerminado() && classDestinoRespuestasActivity!=null){
			Map<String, Serializable> extra = new HashMap<String, Serializable>();
			extra.put("examen", interfaceInterstitialBase.getExamen());
			interfaceInterstitialBase.cargarActivity(activityPadre, classDestinoRespuestasActivity, extra, activityPadre.getString(R.string.CargandoRespuestas));
		}
		activityPadre.finish();
	}
	
	/**
	 * True when the stored click date string equals today's; if getValor returns null,
	 * concatenation turns it into the text null, so equals returns false instead of throwing.
	 */
	public static boolean elUsuarioHaClickeadoEnUnIntersticial(Context context){
		ConfiguracionDAO configuracionDAO= new ConfiguracionDAO(context);

		String fechaEstablecida = configuracionDAO.getConfiguracion("ultimaFechaClickIntersticial").getValor();
		String fechaActual = Utilidades.getFechaActual();
		
		return (fechaEstablecida+"").equals(fechaActual);
	}
	
	private void setclickEnIntersticial(){
		new ConfiguracionDAO(activityPadre).setConfiguracion("ultimaFechaClickIntersticial", Utilidades.getFechaActual());
	}
	
	/**
	 * Ignores keyCode and always returns true, so any key the caller forwards here consumes the
	 * event and opens the exit confirmation.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	AlertDialog alert = new AlertDialog.Builder(activityPadre)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(activityPadre.getString(R.string.Salir))
        .setMessage(activityPadre.getString(R.string.VaAsalirDelTest))
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Si los parametros son para mostrar publicidad de salida, FORZAREMOS EL SALIR MOSTRANDO EL INTERSTICIAL, y al salir del mismo, cerraremos la clase
        		if(parametrosApp.isCargarPubliInterAlfinal()){
        			mostrarPublicidad();
        		}else{
        			activityPadre.finish();
        		}
            }
        })
        .create();
	    	
    	alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Window window = alert.getWindow();
    	WindowManager.LayoutParams wlp = window.getAttributes();
    	wlp.gravity = Gravity.CENTER;
    	alert.show();
	    
	    return true;
    }
	
	/**
	 * Uses the text size stored in the configuration.
	 */
	public void setEstablecerTamanoLetra(List<TextView> listaTextView, List<Button> listaButton){
		setEstablecerTamanoLetra(configuracionActivityAcciones.getTextSize(), listaTextView, listaButton);
	}
	
	/**
	 * Null entries in either list are skipped; sizes go through setTextSize, which treats the
	 * number as scaled pixels.
	 */
	public void setEstablecerTamanoLetra(int textSize, List<TextView> listaTextView, List<Button> listaButton){
		for (TextView textView : listaTextView) {
			if(textView != null){
				textView.setTextSize(textSize);
			}
		}
		
		for (Button button : listaButton) {
			if(button != null){
				button.setTextSize(textSize);
			}
		}
	}
	
}
