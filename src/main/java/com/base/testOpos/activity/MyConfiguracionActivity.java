/*
 * Settings screen built from a preference resource. For each optional item, ParametrosApp decides
 * whether it is wired through ConfiguracionActivityAcciones or removed from the "preferences"
 * category. Three items act as buttons with click handlers, and the state reset first asks for
 * confirmation through generarAlertOKCancel. The three list items are handed to the helper for
 * setup. Subclasses call this onCreate overload with their ParametrosApp.
 */
package com.base.testOpos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;

import com.base.testOpos.R;
import com.base.testOpos.util.ParametrosApp;

public class MyConfiguracionActivity extends PreferenceActivity {

	/**
	 * Created once and reused by every generarAlertOKCancel call, which sets title, message and
	 * buttons again; an icon set by an earlier call stays when a later call passes -1.
	 */
	public AlertDialog.Builder builder;
	private ConfiguracionActivityAcciones configuracionActivityAcciones;
	private Preference buttonOrdenarDesordenarPreguntas;
	private Preference buttonReiniciarEstados;
	private Preference buttonModoContestarSimularExamen;
	
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
		// Window features must be requested before content is added, so this comes before
		// super.onCreate and addPreferencesFromResource.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
    	builder = new AlertDialog.Builder(this);
		
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.layout.activity_configuracion);
        
        // The helper gets the parameters before any configurar call uses it.
        configuracionActivityAcciones = new ConfiguracionActivityAcciones(this);
        configuracionActivityAcciones.setParametrosApp(parametrosApp);
        
        //*********************ordenarDesordenarPreguntas***************
    	if(parametrosApp.isVerConfiguracionDesordenarPreguntas()){
		    // Kept in a field so the click listener hands the same Preference object back to the
		    // helper.
		    buttonOrdenarDesordenarPreguntas = getPreferenceManager().findPreference("buttonOrdenarDesordenarPreguntas");
		    configuracionActivityAcciones.configurarOrdenarPreguntas(buttonOrdenarDesordenarPreguntas);
		    buttonOrdenarDesordenarPreguntas.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			    @Override
			    public boolean onPreferenceClick(Preference preference) {
			    	
			    	configuracionActivityAcciones.onClickOrdenarDesordenarPreguntas(buttonOrdenarDesordenarPreguntas);
			    	// Returning true marks the click as handled.
			    	return true;
			    }
		    });
				
		}else{
			// The resource declares every item, so a disabled one must be taken out of the
			// "preferences" category; each item is expected to be a direct child of it.
			Preference custompref = findPreference("buttonOrdenarDesordenarPreguntas");
			PreferenceCategory targetCategory = (PreferenceCategory)   findPreference("preferences");
			targetCategory.removePreference(custompref);		
		}
		//*****************************************************************
    	
    	//*********************modoContestarSimularExamen************
    	if(parametrosApp.isVerModoContestarSimularExamen()){
		    buttonModoContestarSimularExamen = getPreferenceManager().findPreference("buttonModoContestarSimularExamen");
		    configuracionActivityAcciones.configurarModoContestarSimularExamen(buttonModoContestarSimularExamen);
		    buttonModoContestarSimularExamen.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			    @Override
			    public boolean onPreferenceClick(Preference preference) {
			    	
			    	configuracionActivityAcciones.onClickModoContestarSimularExamen(buttonModoContestarSimularExamen);
			    	return true;
			    }
		    });
			
		}else{
			Preference custompref = findPreference("buttonModoContestarSimularExamen");
			PreferenceCategory targetCategory = (PreferenceCategory)   findPreference("preferences");
			targetCategory.removePreference(custompref);		
		}
    	//*****************************************************************
    	
        //**********************Reiniciar Estados************************
    	buttonReiniciarEstados = getPreferenceManager().findPreference("buttonReiniciarEstados");
    	
    	if(parametrosApp.isVerConfiguracionReiniciarEstados()){
		    configuracionActivityAcciones.configurarReiniciarEstados(buttonReiniciarEstados);
		    buttonReiniciarEstados.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			    @Override
			    public boolean onPreferenceClick(Preference preference) {
			    	
			    	// The reset runs only when the user taps OK; Cancel just closes the dialog.
			    	OnClickListener onClickReiniciarEstados = new OnClickListener() {
			    		public void onClick(DialogInterface dialog, int which){
			    			configuracionActivityAcciones.onClickReiniciarEstados();
			    		}
			    	};
			    	
			    	// Passing -1 as the icon means no icon is set.
			    	generarAlertOKCancel(getString(R.string.ReiniciarEstados), getString(R.string.SeVanAmarcarTodosLosTest), -1, onClickReiniciarEstados);
			    	
			    	return true;
			    }
		    });
		    
		}else{
			Preference custompref = findPreference("buttonReiniciarEstados");
			PreferenceCategory targetCategory = (PreferenceCategory)   findPreference("preferences");
			targetCategory.removePreference(custompref);		
		}
        //*****************************************************************
		
        if(parametrosApp.isVerConfiguracionNumeroPreguntas()){
			//**********************Configurar listaNumeroPreguntas**************
		    configuracionActivityAcciones.configurarNumeroPreguntas((ListPreference) findPreference("listaNumeroPreguntas"));
	    	
		}else{
			Preference custompref = findPreference("listaNumeroPreguntas");
			PreferenceCategory targetCategory = (PreferenceCategory)   findPreference("preferences");
			targetCategory.removePreference(custompref);		
		}
        
        if(parametrosApp.isVerConfiguracionTiempo()){
			//**********************Configurar listaTiempo**************
		    configuracionActivityAcciones.configurarTiempo((ListPreference) findPreference("listaTiempo"));
	    	
		}else{
			Preference custompref = findPreference("listaTiempo");
			PreferenceCategory targetCategory = (PreferenceCategory)   findPreference("preferences");
			targetCategory.removePreference(custompref);		
		}
        
      //**********************Configurar listaTamanoLetra**************
        if(parametrosApp.isVerConfiguracionTamanoLetra()){
		    configuracionActivityAcciones.configurarTamanoLetra((ListPreference) findPreference("listaTamanoLetra"));
	    	
		}else{
			Preference custompref = findPreference("listaTamanoLetra");
			PreferenceCategory targetCategory = (PreferenceCategory)   findPreference("preferences");
			targetCategory.removePreference(custompref);		
		}
        
    }
	
    @Override
	protected void onStop() {
		super.onStop();
	}
    
    
	/**
	 * Titles and messages pass through Html.fromHtml, so resource strings may carry HTML markup;
	 * the positive label is the literal "OK", while the negative label comes from resources.
	 */
	@SuppressWarnings("deprecation")
	public void generarAlertOKCancel(String titulo, String descripcion, int icono, android.content.DialogInterface.OnClickListener onClickPositiveButton) {
        
		builder.setTitle(Html.fromHtml(titulo));
	    builder.setMessage(Html.fromHtml(descripcion));
	    if(icono != -1){
	    	builder.setIcon(icono);
	    }
	 
	    builder.setPositiveButton("OK", onClickPositiveButton);
	    
	    OnClickListener onClickNegativebutton = new OnClickListener() {
    		public void onClick(DialogInterface dialog, int which){
    			// Closes the dialog without running the positive action.
    			dialog.cancel();
    		}
	    };
	    
	    builder.setNegativeButton(getString(R.string.Cancelar), onClickNegativebutton);
	    builder.create().show();
	}
}
