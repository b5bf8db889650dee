/*
 * Base activity for screens built on expandable lists. Subclasses call onCreate(Bundle,
 * ParametrosApp), which makes the window fullscreen without a title, keeps the parameters, records
 * screen size and orientation and applies the configured language. These values are refreshed on
 * every configuration change and exposed through the InterfaceBaseApp getters. Navigation goes
 * through cargarActivity, which shows a progress dialog, starts the target from a new thread and
 * then cancels the dialog, while the intent field blocks further launches until onResume clears
 * it.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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

public class MyExpandableListActivity extends ExpandableListActivity implements InterfaceBaseApp{
	/**
	 * Non-null while a launch is pending; both public cargarActivity methods do nothing until
	 * onResume resets it.
	 */
	private Intent intent;
	private ParametrosApp parametrosApp;
	
	private int anchoPantalla;
	private int altoPantalla;
	private boolean isOrientationPortrait;

	public AlertDialog.Builder builder; //para meter alerts
	public ProgressDialog progressDialog; //para lanzar la carga de actividades
	
	public void onCreate(Bundle savedInstanceState, ParametrosApp pparametrosApp) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Ocultar la barra de titulo de la aplicacion
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		
		parametrosApp = pparametrosApp;
		
		builder = new AlertDialog.Builder(this);

		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		cargarValoresIniciales();
		// Runs after parametrosApp is stored, since the language code comes from it.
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
    	// Locale.setDefault changes the default for the whole process, not only for this activity.
    	Locale locale = new Locale(parametrosApp.getIdioma());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics()); 
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Rotation swaps width and height, so the stored metrics and orientation are read again,
		// and the chosen language is applied to the new configuration.
		cargarValoresIniciales();
		
		setLocale();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen re-enables navigation.
		intent=null;
	}
	
	/**
	 * Each extra is copied into a Bundle as a Serializable under its own key; extras must be
	 * non-null because entrySet is called on it.
	 */
	public void cargarActivity(final Activity activity, final Class<?> myClass, Map<String, Serializable> extras, String txtCargando) {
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

	/**
	 * The dialog is shown on the calling thread, while startActivity and the cancel run on a new
	 * one.
	 */
	private void cargarActivity(final Activity activity, final Intent intent, String txtCargando){	
		progressDialog = ProgressDialog.show(this, "", txtCargando);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		
		Thread thread = new Thread() {
			public void run() {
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
        // Same guard as the variant with extras; here the target class is set inside the thread,
        // just before the launch.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any dialog still open so it does not outlive the activity window.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Also runs when the launched activity covers this one, closing a dialog the thread has
		// not cancelled yet.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}
	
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
	 * abajo places the dialog at the bottom of the screen instead of the centre; pararCargando
	 * closes it.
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
