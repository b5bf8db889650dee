/*
 * Base ListActivity for the app's list screens. Subclasses call onCreate(Bundle, ParametrosApp) to
 * go fullscreen without a title, keep the parameters, record screen size and orientation and apply
 * the configured language; all of these are refreshed on configuration changes and read through
 * the InterfaceBaseApp getters. generarAlert shows HTML-formatted messages through the shared
 * builder. Navigation via cargarActivity shows a progress dialog, starts the target from a new
 * thread and then cancels the dialog, with the intent field blocking further launches until
 * onResume.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.R;
import com.base.testOpos.util.ParametrosApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public class MyListActivity extends ListActivity implements InterfaceBaseApp{
	private Intent intent;
	
	private ParametrosApp parametrosApp;
	
	private int anchoPantalla;
	private int altoPantalla;
	private boolean isOrientationPortrait;

	public AlertDialog.Builder builder; //para meter alerts
	public ProgressDialog progressDialog; //para lanzar la carga de actividades
	
	/**
	 * Plain delegation; the two-argument onCreate below calls ListActivity.onCreate directly, so
	 * it does not pass through this override.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void onCreate(Bundle savedInstanceState, ParametrosApp pparametrosApp) {
		// Must come before super.onCreate and any setContentView, because window features cannot
		// be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Ocultar la barra de titulo de la aplicacion
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		
		parametrosApp = pparametrosApp;
		
		builder = new AlertDialog.Builder(this);

		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		cargarValoresIniciales();
		// Called after parametrosApp is set, since the language code comes from it.
		setLocale();
	}
	
	public void cargarValoresIniciales(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		anchoPantalla = metrics.widthPixels;
		altoPantalla = metrics.heightPixels;
		isOrientationPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	@SuppressWarnings("deprecation")
	private void setLocale(){
    	Locale locale = new Locale(parametrosApp.getIdioma());
        // Locale.setDefault affects the whole process; updateConfiguration then makes this
        // context's resources resolve strings in that language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics()); 
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Screen size and orientation change with rotation, so they are read again and the chosen
		// language is applied again.
		cargarValoresIniciales();
		
		setLocale();
	}
	
	/**
	 * Generar mensajes al usuario
	 */
	public void generarAlert(String titulo, String mensaje, int drawableResourceId, String textoBoton, DialogInterface.OnClickListener onClickListener){
		builder.setTitle(Html.fromHtml(titulo));
		builder.setMessage(Html.fromHtml(mensaje));
		// A drawableResourceId of -1 skips the icon.
		if(drawableResourceId!=-1){
			builder.setIcon(drawableResourceId);
		}
		// Not cancellable, so only the positive button closes the dialog; with a null
		// onClickListener the button simply dismisses it.
		builder.setCancelable(false).setPositiveButton(textoBoton, onClickListener);
		AlertDialog alert = builder.create();
		alert.getWindow().setGravity(Gravity.CENTER);
		alert.show();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Closes any open loading dialog once the screen is no longer visible.
		cancelarProgress();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the guard lets the next cargarActivity call launch again.
		intent=null;
	}
	
	public void cargarActivity(final Activity activity, final Class<?> myClass, Map<String, Serializable> extras, String txtCargando) {
        // Only the first call after onResume launches; the extras map must be non-null because its
        // entries are copied into the Bundle.
        if(intent==null){
        	intent=new Intent();

        	Bundle bundle = new Bundle();
        	for (Map.Entry<String, Serializable> extra : extras.entrySet()) {
        		bundle.putSerializable(extra.getKey(), extra.getValue());
			}
        	
        	intent.putExtras(bundle);
        	intent.setClass(activity, myClass);

        	cargarActivity(activity, intent, txtCargando);
        } 
	}

	private void cargarActivity(final Activity activity, final Intent intent, String txtCargando){	
		progressDialog = ProgressDialog.show(this, "", txtCargando);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		
		Thread thread = new Thread() {
			public void run() {
				// With a null activity nothing starts, but the dialog is still cancelled.
				if(activity!=null)
					activity.startActivity(intent);
				cancelarProgress();
			}
		};
		
		thread.start();
	}
	
	/**
	 * Mostrar el progress mientras se carga una activity
	 */
	public void cargarActivity(final Activity activity, final Class<?> myClass, String txtCargando){	
        // Same one-launch guard as the variant with extras; the target class is set on the new
        // thread just before startActivity.
        if(intent==null){
        	intent=new Intent();
        	progressDialog = ProgressDialog.show(this, "", txtCargando);
    		progressDialog.getWindow().setGravity(Gravity.CENTER);
    		Thread thread = new Thread() {
    			  public void run() {
    				intent.setClass(activity, myClass);
    				activity.startActivity(intent);
    				cancelarProgress();
    			  }
    		};
    		thread.start();
        } 
	}
	
	/**
	 * Does nothing when no dialog exists or it is already closed.
	 */
	private void cancelarProgress(){
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
	
	/**
	 * Mostrar el diálogo de carga
	 */
	@Override
	public void lanzarCargando() {
		lanzarCargando(false);
	}
	
	/**
	 * abajo puts the dialog at the bottom instead of the centre; pararCargando closes it.
	 */
	public void lanzarCargando(boolean abajo) {
		progressDialog = ProgressDialog.show(this, "", getString(R.string.cargando));
		if(abajo)
			progressDialog.getWindow().setGravity(Gravity.BOTTOM);
		else
			progressDialog.getWindow().setGravity(Gravity.CENTER);
		Thread thread = new Thread() {
			public void run() {
			}
		};
		
		thread.start();
	}

	@Override
	public void pararCargando() {
		cancelarProgress();
	}
	
	@Override
	public int getAnchoPantalla() {
		return anchoPantalla;
	}

	@Override
	public int getAltoPantalla() {
		return altoPantalla;
	}

	@Override
	public boolean isOrientationPortrait() {
		return isOrientationPortrait;
	}
	
}
