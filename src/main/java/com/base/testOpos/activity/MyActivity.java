package com.base.testOpos.activity;

import android.app.Activity;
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

/**
 * Base de las pantallas que no son listas: la misma preparación que MyListActivity (pantalla
 * completa, idioma de la aplicación, tamaño y orientación de la pantalla) y la carga de
 * actividades con el diálogo de progreso.
 */
public class MyActivity extends Activity implements InterfaceBaseApp {
	/**
	 * Non-null from a launch until the next onResume. It is the guard that stops double launches.
	 */
	private Intent intent;

	protected ParametrosApp parametrosApp;

	private int anchoPantalla;
	private int altoPantalla;
	private boolean isOrientationPortrait;

	/**
	 * Shared by every launch. A new show replaces the reference, so cancelarProgress only closes
	 * the latest dialog.
	 */
	public ProgressDialog progressDialog; //para lanzar la carga de actividades

	/**
	 * requestWindowFeature tiene que ir antes de super.onCreate, y parametrosApp debe estar
	 * asignado antes de que setLocale lea el idioma.
	 */
	public void onCreate(Bundle savedInstanceState, ParametrosApp pparametrosApp) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Ocultar la barra de titulo de la aplicacion
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		parametrosApp = pparametrosApp;

		// Obtain the FirebaseAnalytics instance.
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		cargarValoresIniciales();
		setLocale();
	}

	/**
	 * Width and height in pixels swap when the device rotates, which is why this runs again on
	 * configuration changes.
	 */
	public void cargarValoresIniciales(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		anchoPantalla = metrics.widthPixels;
		altoPantalla = metrics.heightPixels;
		// Se recalcula en cada cambio de configuración, así los getters siguen el giro actual.
		isOrientationPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@SuppressWarnings("deprecation")
	private void setLocale(){
		// Language code from the app parameters. It also becomes the JVM default Locale.
		Locale locale = new Locale(parametrosApp.getIdioma());
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		// Applied to the base context's resources so strings loaded afterwards use that language.
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// A configuration change can bring back the system language, so the size is re-read and
		// the app language reapplied.
		cargarValoresIniciales();

		setLocale();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog so it is not left attached to a destroyed window.
		cancelarProgress();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Also closed on stop, once the launched screen covers this one.
		cancelarProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Al volver a esta pantalla se permite de nuevo lanzar una actividad con cargarActivity.
		intent=null;
	}

	/**
	 * Lanza la actividad con los extras dados mientras se muestra el progress. Entre dos
	 * onResume sólo se lanza una vez; las llamadas siguientes se ignoran.
	 */
	public void cargarActivity(final Activity activity, final Class<?> myClass, Map<String, Serializable> extras, String txtCargando) {
		if(intent==null){
			intent=new Intent();

			Bundle bundle = new Bundle();
			// extras must not be null. An empty map launches with no extras.
			for (Map.Entry<String, Serializable> extra : extras.entrySet()) {
				bundle.putSerializable(extra.getKey(), extra.getValue());
			}

			intent.putExtras(bundle);
			intent.setClass(activity, myClass);

			cargarActivity(activity, intent, txtCargando);
		}
	}

	private void cargarActivity(final Activity activity, final Intent intent, String txtCargando){
		// Shown on this activity, not on the one passed in.
		progressDialog = ProgressDialog.show(this, "", txtCargando);
		progressDialog.getWindow().setGravity(Gravity.CENTER);

		Thread thread = new Thread() {
			public void run() {
				// Con activity nula no se lanza nada, pero el progress se cierra igualmente.
				if(activity!=null)
					activity.startActivity(intent);
				// Runs once startActivity returns, which can be before the new screen appears.
				cancelarProgress();
			}
		};

		thread.start();
	}

	/**
	 * Mostrar el progress mientras se carga una activity
	 */
	public void cargarActivity(final Activity activity, final Class<?> myClass, String txtCargando){
		// Unlike the version with extras, activity must not be null here.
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

	private void cancelarProgress(){
		// Does nothing if no dialog was shown or it is already closed.
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.cancel();
		}
	}

	/**
	 * Mostrar el diálogo de carga
	 */
	@Override
	public void lanzarCargando() {
		// Overwrites progressDialog, so pararCargando closes whichever dialog was shown last.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.cargando));
		progressDialog.getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void pararCargando() {
		cancelarProgress();
	}

	@Override
	public int getAnchoPantalla() {
		// In pixels, as of the last onCreate or configuration change.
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
