/*
 * Helper actions for the test screen: building HTML messages for the start and end of a test,
 * choosing the result icon, checking the network state and showing an information panel over the
 * screen. mostrarPanelLayout disables the screen's elements through InterfazHabilitarVistasSimple
 * and adds a panel over the activity's content, sized from the screen width and height. The
 * panel's button re-enables the elements, hides the panel and runs the optional action.
 * getTamanoTitulo and getButtonIcono serve that panel: the first picks the title size, the second
 * sizes and animates the icon. The message builders return HTML strings meant for Html.fromHtml.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

public class TestActivityAcciones {
	
	/**
	 * Used for string resources, the connectivity service and reading the configured test time.
	 */
	private Context context;
		
	public TestActivityAcciones(Context context) {
		super();
		this.context = context;

	}


	/**
	 * Muestra panel donde se informa acerca de un mensaje al usuario
	 */
	public void mostrarPanelLayout(final Activity activity,
			final InterfazHabilitarVistasSimple interfazHabilitarVistas,
			String titulo, String mensaje, String mensajeBoton, boolean orientationPortrait,
			int width, int height, int icono, final View.OnClickListener accionArealizar) {

		// Elements are disabled before the panel appears and re-enabled only by its button, so the
		// panel has to be dismissed through that button.
		interfazHabilitarVistas.setEnabledElements(false);                    
		
		// Dashes are removed and '<br>' becomes ': ', so a two-line title shows on a single line.
		titulo = titulo.replace("-", "").replace("<br>", ": ");
		
		final LinearLayout panelInformacion = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.layout_panel_informacion, null);		
		
		((LinearLayout)panelInformacion.findViewById(R.id.layoutContenido)).setBackgroundColor(Color.WHITE);
		
		TextView textTitulo = (TextView)panelInformacion.findViewById(R.id.textTitulo);
		textTitulo.setText(Html.fromHtml( "<b>"+titulo+"</b>"));
		// The size from getTamanoTitulo is reduced by 5; for example, a 25-character title gets 27
		// - 5 = 22.
		textTitulo.setTextSize(getTamanoTitulo(titulo)-5);
		
		Button buttonIcono = (Button)panelInformacion.findViewById(R.id.buttonIcono);			  
						
		
		// An icon value of -1 means no icon, and the icon button is then hidden.
		if(icono != -1){
			buttonIcono = getButtonIcono(activity, buttonIcono, icono, orientationPortrait, width, height);
			buttonIcono.setVisibility(View.VISIBLE);
			buttonIcono.setBackgroundColor(Color.WHITE);
		}else{
			buttonIcono.setVisibility(View.GONE);
		}
		
		TextView textMensaje = (TextView)panelInformacion.findViewById(R.id.textMensaje);
		textMensaje.setText(Html.fromHtml(mensaje));	
		
		
		final Button botonAccion = (Button)panelInformacion.findViewById(R.id.botonAccion);      
        
		botonAccion.setBackgroundColor(activity.getResources().
        		getColorStateList(R.color.fondo_verde).getDefaultColor());
		
		// The ok image is sized as a tenth of the width in portrait and a fifteenth in landscape;
		// a width of 1080 in portrait gives 108.
		if(orientationPortrait){
			
			Utilidades.setBotonConImagenAlaIzquierda(botonAccion, 
					Utilidades.getDrawable(activity, "ok"),width/10);
				
		}else{ 
			
			Utilidades.setBotonConImagenAlaIzquierda(botonAccion, 
					Utilidades.getDrawable(activity, "ok"),width/15);
		}
		            
        botonAccion.setOnClickListener(new View.OnClickListener() {				
			
			@Override
			public void onClick(View arg0) {
		         
				// Re-enables the elements and hides the panel first. If an action was given, it is
				// set as the panel's click listener and performClick runs it at once, with the
				// panel as its view.
				interfazHabilitarVistas.setEnabledElements(true);						
	            
	            panelInformacion.setVisibility(View.GONE);
	            
	            if(accionArealizar != null){
	            	panelInformacion.setOnClickListener(accionArealizar);
	            	panelInformacion.performClick();
	            }
			}
		});
        
        botonAccion.setText("    " + 
        		Html.fromHtml( "<b>"+mensajeBoton+"</b>"));
        
        botonAccion.setTypeface(null, Typeface.BOLD);

    	   
		panelInformacion.setVisibility(View.VISIBLE);                    
	     
		// The panel is added on top of the existing content, and its layout params are then read
		// back from the parent to position it.
		activity.addContentView(panelInformacion, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		 
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)panelInformacion.getLayoutParams();
		
		// Portrait uses a left margin of width/10 and a top margin of height/5; landscape uses
		// width/6 and height/7. The panel width leaves the left margin on both sides, so portrait
		// 1080x1920 gives left 108, top 384 and width 864.
		if(orientationPortrait){
			params.leftMargin = width/10;
			params.topMargin = height/5;
			params.width = width - params.leftMargin*2;
		}else{
			params.leftMargin = width/6;
			params.topMargin = height/7;
			params.width = width - params.leftMargin*2;
		}
		
		params.gravity = Gravity.LEFT|Gravity.TOP;
		panelInformacion.setLayoutParams(params);
		panelInformacion.requestLayout();
	}

	
	public String getMensajeBienvenida(int numeroPreguntas, Examen examen, Estadistica estadistica, 
			Boolean isAplicacionOmitirConexionInternet, boolean conTiempo) {				

		// -1 stands for no time limit and keeps the time line out of the message.
		int tiempoMinutos = -1;
		
		if(conTiempo){
			// The configured time is in minutes, and 1 takes the singular
			// form.
			tiempoMinutos = new ConfiguracionActivityAcciones(context).getTiempo();
		}
		
		StringBuffer sb = new StringBuffer();
		
		String mensaje = "";
		
		if(tiempoMinutos != -1){
			if(tiempoMinutos == 1){
				mensaje = tiempoMinutos + " "+context.getString(R.string.minuto);
			}else{
				mensaje = tiempoMinutos + " "+context.getString(R.string.minutos);
			}
		}

		if(!mensaje.equals("")){	
			sb.append("- "+context.getString(R.string.Tienes)+ " <b>"+mensaje+"</b>.<br>"); 
		}
		
		sb.append("- " + context.getString(R.string.NumeroDePreguntas)+": "+ "<b>"+numeroPreguntas+"</b>.<br>");

		// The line with the number of questions needed to pass is added only when no statistic is
		// passed in.
		if(estadistica==null) sb.append("- " + context.getString(R.string.ParaAprobarElTestDebesAcertar)
				+": "+ "<b>"+examen.getNumeroPreguntasAacertarParaAprobar() 						
				+ " " + context.getString(R.string.preguntas)+"</b>.<br><br>");

		// The connection warning appears only when the app does not skip the internet check and no
		// network is connected.
		if(!isAplicacionOmitirConexionInternet && !verificaConexion(context)){
			sb.append("- "+(context.getString(R.string.AvisoNoConexionAInternet))+"<br>");
		}

		sb.append("       <b>"+"¡¡  " 
					+ context.getString(R.string.Suerte)+" !!</b> ");
		

		return sb.toString();
	}
	
	public String getMensajeFinPartida(int aciertos, int fallos, int blancos, String nota, boolean isMostrarNota) {
		
		String mensaje = "";
		
		mensaje = context.getString(R.string.PreguntasAcertadas)+ ": " + "<b>"+aciertos+"</b>"+"<br>";
		
		mensaje = mensaje + context.getString(R.string.PreguntasFalladas)+ ": "+ "<b>"+fallos+"</b>"+"<br>";

		// A value of -1 for blancos leaves out the blank-answers line, and the grade is added only
		// when isMostrarNota is set.
		if(blancos!=-1){ 
			mensaje = mensaje + context.getString(R.string.PreguntasEnBlanco)+ ": "+"<b>"+blancos+"</b>"+"<br>";
		}
		
		if(isMostrarNota){			
			mensaje = mensaje + (context.getString(R.string.Nota)+ ": "+"<b>"+nota+"</b>"+" sobre 100.");
		}
		
		return mensaje;
	}

	
	public int getIconoResultado(Examen examen, ParametrosApp app) {
	
		int icono = -1;
		// Passed exams get the correct-answer icon and all others the incorrect one, so this
		// method never returns -1.
		if(examen.isAprobado()){
			icono = R.drawable.ic_resp_correcta ;
		}else{
			icono = R.drawable.ic_resp_incorrecta;
		}
			
		return icono;
	}
	
	
	/**
	 * Verifica si hay cobertura a internet o no
	 */
	public boolean verificaConexion(Context context) {
        boolean hayConexion = false;
        ConnectivityManager conMgr =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Goes through every network and returns true if any of them is CONNECTED; with no
        // networks the result stays false.
        NetworkInfo[] redes = conMgr.getAllNetworkInfo();

        //recorrer las redes
        //si alguno esta en estado conectado
        for (int i=0; i<redes.length; i++) {
            //si esta conectado devolver verdadero
            if (redes[i].getState()== NetworkInfo.State.CONNECTED){
                
                hayConexion= true;
            }
        }       
       
       return hayConexion;
    }
	
	public int getTamanoTitulo(String texto) {
		
		int length = texto.length();
		int tamano = 30;
		
		// Longer titles get smaller sizes: over 40 characters gives 21, over 30 gives 24, over 20
		// gives 27 and 10 or fewer gives 32. Titles of 11 to 20 characters keep the default 30.
		if(length > 40){
			tamano = 21;
			
		}else if(texto.length() > 30){
			tamano = 24;
			
		}else if(texto.length() > 20){
			tamano = 27;
			
		}else if(texto.length() <= 10){
			tamano = 32;
		}
		
		return tamano;
	}
	
	public Button getButtonIcono(Activity activity, Button buttonIcono, int imagenIcono, 
			boolean orientationPortrait, int width, int height) {
		
		if(imagenIcono != -1){
			int tamanoRecuadro = Utilidades.getTamanoRecuadro(
					width, height);
			
			// The icon is a fifth of the box size wide and a quarter of it high; a box of 400
			// gives 80 by 100.
			int widthIcon = tamanoRecuadro/5;
			int heightIcon = tamanoRecuadro/4;
			
			Drawable dIcono = activity.getResources().getDrawable(imagenIcono);

			dIcono.setBounds(0, 0, widthIcon, heightIcon);   
			
			buttonIcono.setCompoundDrawables(dIcono,null,null,null);
		}

		// The button moves 50 pixels down over 300 ms, repeats without end (repeat count -1) and
		// keeps its end position. This animation is applied whether or not an icon was set.
		TranslateAnimation animation = new TranslateAnimation(0,0,0,
				50);   
		animation.setDuration(300);  
		animation.setFillAfter(true);
		animation.setRepeatCount(-1);  
		buttonIcono.setAnimation(animation);  		      
		
		return buttonIcono;       
        
        
	}

}
