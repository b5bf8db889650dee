/*
 * Runs the main menu. onCreate takes the destination activity classes that the click handlers open
 * through cargarActivity; it is not the framework's onCreate(Bundle), so other code must call it
 * with these classes. It also initializes mobile ads when an application code is set, and arranges
 * the layout from parametrosApp flags and the screen orientation. onWindowFocusChanged sizes and
 * animates the menu buttons, onStart loads or skips the banner frame and decides whether the
 * remove-ads button shows, and onConfigurationChanged reapplies the orientation sizing.
 * parametrosApp and buttonTests must be set by onCreate before those callbacks run.
 */
package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.util.DesignerButtonApp;
import com.base.testOpos.util.EfectosImagen;
import com.base.testOpos.util.FrameExt;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.google.android.gms.ads.MobileAds;

public class MyPrincipalActivity extends MyActivity {
	
	private Button buttonTests;
	private Button buttonVersionPC;
	private Button buttonQuitarPublicidad;
	private DesignerButtonApp designerButtonApp;
	private FrameExt frameExt;
	/**
	 * Kept from onCreate because onStart, onWindowFocusChanged and onClickShare read it; inside
	 * onCreate the parameter of the same name hides it.
	 */
	private ParametrosApp parametrosApp;
	
	/**
	 * Supplied by the caller of onCreate; each class is opened by one onClick handler below.
	 */
	private Class<?> claseDestinoEligeTipoTestTestActivity;
	private Class<?> claseDestinoOtrasAppsActivity;
	private Class<?> claseDestinoConfiguracionActivity;
	private Class<?> claseDestinoPantallaVersionPCActivity;
	private Class<?> claseDestinoVersionSinPublicidadActivity;
	
	private TextView textoNombreField;
	
	private ScrollView scrollview;

	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, Class<?> claseDestinoEligeTipoTestTestActivity, Class<?> claseDestinoOtrasAppsActivity, Class<?> claseDestinoConfiguracionActivity, Class<?> claseDestinoVersionSinPublicidadActivity, Class<?> claseDestinoPantallaVersionPCActivity) {
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_principal);
		frameExt = new FrameExt(this);

		this.claseDestinoEligeTipoTestTestActivity = claseDestinoEligeTipoTestTestActivity;
		this.claseDestinoOtrasAppsActivity = claseDestinoOtrasAppsActivity; 
		this.claseDestinoConfiguracionActivity = claseDestinoConfiguracionActivity;
		this.claseDestinoVersionSinPublicidadActivity = claseDestinoVersionSinPublicidadActivity;	
		this.claseDestinoPantallaVersionPCActivity = claseDestinoPantallaVersionPCActivity;		

		// An empty code skips ad initialization and only prints a message.
		if (!parametrosApp.getApplicationCode().equals("")) {
			MobileAds.initialize(getApplicationContext(), parametrosApp.getApplicationCode());
		} else {
			System.out.println("Falta por rellenar");
		}

		this.buttonTests = (Button)findViewById(R.id.buttonTests);
		this.buttonTests.setBackgroundResource(R.drawable.imagen_boton_tests);
		this.designerButtonApp = new DesignerButtonApp(this);
		this.parametrosApp = parametrosApp;
		
		this.textoNombreField = (TextView)findViewById(R.id.textoNombreField);
		
		this.buttonQuitarPublicidad = (Button)findViewById(R.id.buttonQuitarPublicidad);
		this.buttonVersionPC = (Button)findViewById(R.id.buttonVersionPC);
		
		//Configuracion de tamanos, iconos,...
		Configuration config = getResources().getConfiguration();
		
		// Must come after buttonTests and textoNombreField are found, because it changes both.
		detectarOrientacion(config);
		
		scrollview = ((ScrollView) findViewById(R.id.ScrlView));  
		// Posted so the scroll to the top runs after layout, once the ScrollView has measured its
		// content.
		scrollview.post(new Runnable() {  
		     public void run() {  
		          scrollview.fullScroll(ScrollView.FOCUS_UP);  
		     }  
		});  
		
		// When the flag is false, both bottom button bars are right-aligned; the second bar may be
		// missing from the current layout, so findViewById can return null for it.
		if (!parametrosApp.isBotoneraInferiorAlCentro()) {			
			LinearLayout botoneraInferior01 = (LinearLayout)findViewById(R.id.botoneraInferior01);
			LinearLayout.LayoutParams paramsBoton = (LinearLayout.LayoutParams) botoneraInferior01.getLayoutParams();
			paramsBoton.gravity = Gravity.RIGHT;
			botoneraInferior01.setLayoutParams(paramsBoton);
			
			LinearLayout botoneraInferior02 = (LinearLayout)findViewById(R.id.botoneraInferior02);
			if (botoneraInferior02!=null) {
				LinearLayout.LayoutParams paramsBoton2 = (LinearLayout.LayoutParams) botoneraInferior02.getLayoutParams();
				paramsBoton2.gravity = Gravity.RIGHT;
				botoneraInferior02.setLayoutParams(paramsBoton2);
			}
		}
		
		if (!parametrosApp.isBotonTestAlCentro()) {
			LinearLayout.LayoutParams paramsBotonTest = (LinearLayout.LayoutParams) buttonTests.getLayoutParams();
			paramsBotonTest.gravity = Gravity.RIGHT;
			buttonTests.setLayoutParams(paramsBotonTest);
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		
		// Runs on every focus change, gained or lost, so the sizes, visibility and entrance
		// animations are applied again each time.
		DisplayMetrics displayMetrics = Utilidades.getScreenTam(this);
		int anchoPantalla = displayMetrics.widthPixels;
		
		super.onWindowFocusChanged(hasFocus);
		EfectosImagen.aparecederDesdeLaDerecha(buttonTests, anchoPantalla);
		
		// Small buttons take a tenth of the width in portrait and an eighteenth otherwise, and the
		// wide ones three times that; for example, 1080 px gives 108 and 324. Margins are in
		// pixels.
		int singleWidth = anchoPantalla / 10;

		if (!isOrientationPortrait()) {
			singleWidth = anchoPantalla / 18;
		}

		Button buttonPlayStore = (Button)findViewById(R.id.buttonPlayStore);
		Button buttonConfiguracion = (Button)findViewById(R.id.buttonConfiguracion);
		Button buttonShare = (Button)findViewById(R.id.buttonShare);		
		Button buttonOtrasApps = (Button)findViewById(R.id.buttonOtrasApps);
		
		EfectosImagen.aparecederDesdeLaIzquierda(buttonConfiguracion, anchoPantalla);
		EfectosImagen.aparecederDesdeLaIzquierda(buttonShare, anchoPantalla);
		EfectosImagen.aparecederDesdeLaIzquierda(buttonOtrasApps, anchoPantalla);
		EfectosImagen.aparecederDesdeLaIzquierda(buttonVersionPC, anchoPantalla);

		//Establecemos el tamano del boton
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(singleWidth, singleWidth);
		params.setMargins(5, 5, 5, 5);

		LinearLayout.LayoutParams paramsQuitarPublicidad = new LinearLayout.LayoutParams(singleWidth * 3, singleWidth);
		paramsQuitarPublicidad.setMargins(5, 5, 5, 5); 

		buttonPlayStore.setLayoutParams(params);
		buttonShare.setLayoutParams(params);
		buttonConfiguracion.setLayoutParams(paramsQuitarPublicidad);
		buttonOtrasApps.setLayoutParams(paramsQuitarPublicidad);
		buttonQuitarPublicidad.setLayoutParams(paramsQuitarPublicidad);
		buttonVersionPC.setLayoutParams(paramsQuitarPublicidad);

		buttonPlayStore.setVisibility(View.VISIBLE);
		buttonShare.setVisibility(View.VISIBLE);
		buttonConfiguracion.setVisibility(View.VISIBLE);
		buttonOtrasApps.setVisibility(View.VISIBLE);
		
		// The PC-version button shows only when a path is configured; GONE also frees its space.
		if (parametrosApp.getRutaMicrosoftApp().equals("")) {
			buttonVersionPC.setVisibility(View.GONE);
		} else {
			buttonVersionPC.setVisibility(View.VISIBLE);
		}
	
		// Pulses from 110% to 100% around the button's centre every 1.5 s without end, played
		// together with the slide-in; AnimationSet(false) gives each animation its own
		// interpolator.
		ScaleAnimation shrink =new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		shrink.setDuration(1500);
		shrink.setRepeatMode(Animation.RESTART); 
		shrink.setRepeatCount(Animation.INFINITE); 

		AnimationSet animSet =new AnimationSet(false);
		animSet.addAnimation(EfectosImagen.getAparecederDesdeLaIzquierda(anchoPantalla));
		animSet.addAnimation(shrink);

		buttonPlayStore.startAnimation(animSet);
		
	}

	public void onClickPlayStore(View v) {
		showDialog();
	}
	
	private void showDialog() throws Resources.NotFoundException {
		// Yes opens this app's store page through a market: URI; No does nothing beyond closing
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.Puntuanos))
				.setMessage(getResources().getString(R.string.MensajePuntuacion))
				.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_alert))
				.setPositiveButton(getResources().getString(R.string.Si), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Uri location = Uri.parse("market://details?id=" + getPackageName());
				        Intent intentPuntuar = new Intent(Intent.ACTION_VIEW, location);
				        startActivity(intentPuntuar);
					}
				}).setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});
		builder.show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// When no banner is loaded, the loading state is ended here directly.
		if (parametrosApp.isCargarBannerPrincipal()) {
			this.frameExt.cargarFrame();
		} else {
			this.pararCargando();
		}

		// FrameExt's answer is asked again on every start, so the remove-ads button can appear or
		// disappear between visits.
		if (frameExt.mostrarTextoTrucoBannerPublicitario()) {
			buttonQuitarPublicidad.setVisibility(View.VISIBLE);
		} else {
			buttonQuitarPublicidad.setVisibility(View.GONE);
		}	
	}
	
	public void onClickEligeTipoTest(View v) {
		cargarActivity(this, this.claseDestinoEligeTipoTestTestActivity, getString(R.string.cargando));
	}
	
	public void onClickOtrasApps(View v) {
		cargarActivity(this, this.claseDestinoOtrasAppsActivity, getString(R.string.cargando));
	}
	
	public void onClickQuitarPublicidad(View v) {
		cargarActivity(this, this.claseDestinoVersionSinPublicidadActivity, getString(R.string.cargando));
	}
	
	public void onClickVersionPC(View v) {
		cargarActivity(this, this.claseDestinoPantallaVersionPCActivity, getString(R.string.cargando));
	}
	
	public void onClickShare(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, parametrosApp.getNombreApp());
		// Shares the web store link rather than a market: URI, so the receiving app gets an
		// ordinary https address.
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getPackageName());
		startActivity(Intent.createChooser(sendIntent, getString(R.string.SeleccionaApp))); 
	}
	
	public void onClickConfiguracion(View v) {
		cargarActivity(this, this.claseDestinoConfiguracionActivity, getString(R.string.cargando));
	}
	
	public void onClickBannerPubli(View v) {
		frameExt.setclickEnBanner();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	 	detectarOrientacion(newConfig);
	}
	
	/**
	 * Portrait makes the tests button width / 2 by width / 6 and shows the name; landscape makes
	 * it width / 3 by width / 12 and hides the name. For example, 720 px gives 360 x 120 in
	 * portrait. Any other orientation keeps the current size but still reapplies the params.
	 */
	public void detectarOrientacion(Configuration newConfig) {
		LinearLayout.LayoutParams paramsBoton = (LinearLayout.LayoutParams) buttonTests.getLayoutParams();
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			paramsBoton.width = getAnchoPantalla() / 3;
			paramsBoton.height = getAnchoPantalla() / 12;
			
			textoNombreField.setVisibility(View.GONE);
			
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			paramsBoton.width = getAnchoPantalla() / 2;
			paramsBoton.height = getAnchoPantalla() / 6;
			
			textoNombreField.setVisibility(View.VISIBLE);
		}
		
		buttonTests.setLayoutParams(paramsBoton);
	}
	
	private int getIdentificadorView(String nombre, String carpeta, int numero) {
		return getResources().getIdentifier(nombre+numero, carpeta, getPackageName());
	}
	
}
