/*
 * Builds one result row per answered question for a list view, using a layout with image slots
 * when the answer has images and a text-only layout otherwise. getView colours the row by answer
 * type and writes the question, the correct and user answers and the other wrong options. For
 * failed questions it adds an explanation with an optional link, then loads the question's images
 * through the shared CargarImagen. A per-row button, shown only when ParametrosApp allows it,
 * calls impugnarPregunta, which writes a mail describing the question and opens the system chooser
 * to send it. habilitarImagenRespuesta is the shared step that shows an answer button and loads
 * its image.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.activity.juegos.PantallaTestUtilities;
import com.base.testOpos.persistence.Respuesta;
import com.base.testOpos.util.CargarImagen;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.util.List;

/**
 * Adaptador para ListView formado por varios elementos
 */
public class MyRespuestasListAdapter extends ArrayAdapter<Respuesta> {

    /**
     * Used to inflate layouts, read strings and colours, and start the mail chooser.
     */
    private Context appContext = null;
    /**
     * The same list handed to the superclass; getView reads each row from it by position.
     */
    private List<Respuesta> items = null;
    /**
     * Decides whether the challenge button shows and supplies the app name for the mail; it is
     * also passed on to CargarImagen and PantallaTestUtilities.
     */
    private ParametrosApp parametrosApp;
    /**
     * Screen width passed to every image-loading call so the images are sized against it.
     */
    private int anchoPantalla;
    private boolean isOrientationPortrait;
    /**
     * A single loader is created per adapter and reused for the images of every row.
     */
    private CargarImagen cargarImagen;


    public MyRespuestasListAdapter(Context context, int textViewResourceId,
                                 List<Respuesta> items, ParametrosApp parametrosApp, int anchoPantalla, boolean isOrientationPortrait) {
        super(context, textViewResourceId, items);
        appContext = context;
        this.items = items;
        this.parametrosApp = parametrosApp;
        this.anchoPantalla = anchoPantalla;
        this.isOrientationPortrait = isOrientationPortrait;
        cargarImagen = new CargarImagen(context, parametrosApp);
    }


    @Override
	public View getView(int posicion, View convertView, ViewGroup parent) {    	
    	
    	// Rows are numbered from 1, so position 0 is labelled as question 1.
    	int numeroPregunta = posicion + 1;
    	final Respuesta respuesta = this.items.get(posicion);

        LayoutInflater vi = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
        View vCreado;
        // Rows with images use a layout that also holds separate text views and buttons for the
        // correct and user answers.
        if(respuesta.contieneImagenes()){
        	vCreado = vi.inflate(R.layout.linea_respuesta_con_imagenes, null);
        }else{
        	vCreado = vi.inflate(R.layout.linea_respuesta, null);
        }
        
        // The colouring below checks each of these lookups for null before using it, so a layout
        // may leave them out.
        final Button buttonImpugnarPregunta = (Button)vCreado.findViewById(R.id.buttonImpugnarPregunta);
        final Gallery galeriaImagenes = (Gallery)vCreado.findViewById(R.id.galeriaImagenes);
        final Button buttonImagen2 = (Button)vCreado.findViewById(R.id.buttonImagen2);
        // Each image button is named after its id: the correct answer's image goes into
        // imagenRespuestaCorrecta and the user's answer image into imagenRespuestaUsuario, as the
        // calls below show.
        final Button imagenRespuestaUsuario = (Button)vCreado.findViewById(R.id.imagenRespuestaUsuario);
        final Button imagenRespuestaCorrecta = (Button)vCreado.findViewById(R.id.imagenRespuestaCorrecta);
        
        // The challenge button shows only when the app settings enable it, but its listener is
        // attached in both cases.
        if(parametrosApp.isImpugnarPregunta()){
        	buttonImpugnarPregunta.setVisibility(View.VISIBLE);
        }else{
        	buttonImpugnarPregunta.setVisibility(View.GONE);
        }
        
        // The listener captures this row's Respuesta, so a tap challenges the question of the row
        // it belongs to.
        buttonImpugnarPregunta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				impugnarPregunta(respuesta);				
			}
		});
        
        if (respuesta != null) {	        
        	
        	final Button buttonNumeroPregunta = (Button)vCreado.findViewById(R.id.buttonNumeroPregunta);
        	
        	// Answer type 0 uses the ACERTADA string and fondo_verde, type 1 uses FALLADA and
        	// fondo_rojo, and any other value uses ENBLANCO and fondo_gris. For example, position
        	// 2 with type 1 is labelled with the PREGUNTA string, 3 and the FALLADA string.
        	if(respuesta.getTipo_respuesta() ==  0){
	        	
        		buttonNumeroPregunta.setText(appContext.getString(R.string.PREGUNTA)+" "
        				+numeroPregunta+" ("+appContext.getString(R.string.ACERTADA)+")");
        		
        		// Each child view below gets the same colour as the row, so the whole row shows a
        		// single background colour.
        		vCreado.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_verde).getDefaultColor());
        			
        			if(buttonNumeroPregunta!=null) buttonNumeroPregunta.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_verde).getDefaultColor());
             		if(galeriaImagenes!=null) galeriaImagenes.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_verde).getDefaultColor());
             		if(buttonImagen2!=null) buttonImagen2.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_verde).getDefaultColor());        			
             		if(imagenRespuestaUsuario!=null) imagenRespuestaUsuario.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_verde).getDefaultColor());
             		if(imagenRespuestaCorrecta!=null) imagenRespuestaCorrecta.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_verde).getDefaultColor());
             		
             }else if(respuesta.getTipo_respuesta() ==  1){        	
            
            	buttonNumeroPregunta.setText(appContext.getString(R.string.PREGUNTA)+" "
        				+numeroPregunta+" ("+appContext.getString(R.string.FALLADA)+")");
            	
            	vCreado.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor());
     			
         		if(buttonNumeroPregunta!=null) buttonNumeroPregunta.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor());
         		if(galeriaImagenes!=null) galeriaImagenes.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor());
         		if(buttonImagen2!=null) buttonImagen2.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor());        			
         		if(imagenRespuestaUsuario!=null) imagenRespuestaUsuario.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor());
         		if(imagenRespuestaCorrecta!=null) imagenRespuestaCorrecta.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_rojo).getDefaultColor());
         		
           }else{
          
            	buttonNumeroPregunta.setText(appContext.getString(R.string.PREGUNTA)+" "
        				+numeroPregunta+" ("+appContext.getString(R.string.ENBLANCO)+")");
            	
            	vCreado.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris).getDefaultColor());
     			
         		if(buttonNumeroPregunta!=null) buttonNumeroPregunta.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris).getDefaultColor());
         		if(galeriaImagenes!=null) galeriaImagenes.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris).getDefaultColor());
         		if(buttonImagen2!=null) buttonImagen2.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris).getDefaultColor());        			
         		if(imagenRespuestaUsuario!=null) imagenRespuestaUsuario.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris).getDefaultColor());
         		if(imagenRespuestaCorrecta!=null) imagenRespuestaCorrecta.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris).getDefaultColor());
           }
        	
            // Receives the HTML built in sb. In the image layout sb only collects the
            // other-options lines, because the answers go to their own text views.
            TextView texto = (TextView)vCreado.findViewById(R.id.respuestaTextViewRow);  
            
            StringBuffer sb = new StringBuffer();        
            
            if(respuesta.contieneImagenes()){
            	
            	TextView respuestaCorrectaTextView = (TextView)vCreado.findViewById(R.id.respuestaCorrectaTextView);  
            	TextView respuestaUsuarioTextView = (TextView)vCreado.findViewById(R.id.respuestaUsuarioTextView);  
            	
            	// All answer slots start hidden, and each branch below shows only the slots that
            	// fit its answer type.
            	imagenRespuestaUsuario.setVisibility(View.GONE);
            	imagenRespuestaCorrecta.setVisibility(View.GONE);
            	respuestaUsuarioTextView.setVisibility(View.GONE);
            	respuestaCorrectaTextView.setVisibility(View.GONE);
            	
            	TextView enunciado = (TextView)vCreado.findViewById(R.id.enunciadoTextViewRow);  
            	
            	// A non-empty second question line is joined under the first one inside the same
            	// bold block.
            	if(respuesta.getTextoPregunta2().equals("")){
            		enunciado.setText(Html.fromHtml( "<b>"+respuesta.getTextoPregunta()+"</b><br>"));
            	}else{
            		enunciado.setText(Html.fromHtml( "<b>"+respuesta.getTextoPregunta()+"<br>"+respuesta.getTextoPregunta2()+"</b><br>"));
            	}
            	
            	 // Image answers carry an 'imagen_' prefix that is stripped for display, so
            	 // 'imagen_3' shows as '3'. The unstripped name is what goes to
            	 // habilitarImagenRespuesta to load the picture.
            	 if(respuesta.getTipo_respuesta() ==  0){
            		 
            		 respuestaCorrectaTextView.setText(Html.fromHtml( "   - "+appContext.getString(R.string.RespuestaCorrecta)+": "
            				 +respuesta.getRespuesta_correcta().replace("imagen_", "")));
            		 habilitarImagenRespuesta(imagenRespuestaCorrecta, respuesta.getRespuesta_correcta());
            		 respuestaCorrectaTextView.setVisibility(View.VISIBLE);
            		 
            	 }else if(respuesta.getTipo_respuesta() ==  1){
            		 
            		 // A failed answer shows both the user's choice and the correct one, each with
            		 // its own image.
            		 respuestaUsuarioTextView.setText(Html.fromHtml("   - "+appContext.getString(R.string.TuRespondiste)+": "
            				 +respuesta.getRespuesta_usuario().replace("imagen_", "")+"<br>"));  
            		 
            		 respuestaCorrectaTextView.setText(Html.fromHtml( "   - "+appContext.getString(R.string.YlaRespuestaEs)+": "
            				 +respuesta.getRespuesta_correcta().replace("imagen_", "")+"<br>") );
            		 
            		 // The correct answer's image goes into the button held in
            		 // imagenRespuestaCorrecta and the user's image into imagenRespuestaUsuario.
            		 habilitarImagenRespuesta(imagenRespuestaCorrecta, respuesta.getRespuesta_correcta());
            		 habilitarImagenRespuesta(imagenRespuestaUsuario, respuesta.getRespuesta_usuario());
            		 
            		 respuestaUsuarioTextView.setVisibility(View.VISIBLE);
            		 respuestaCorrectaTextView.setVisibility(View.VISIBLE);
            		 
                 }else{
                	
                	 // An unanswered question shows only the correct answer and its image.
                	 respuestaCorrectaTextView.setText(Html.fromHtml( "   - "+appContext.getString(R.string.LaRespuestaEs)+": "
                			 +respuesta.getRespuesta_correcta().replace("imagen_", "")));  
                	 habilitarImagenRespuesta(imagenRespuestaCorrecta, respuesta.getRespuesta_correcta());
                	 
                	 respuestaCorrectaTextView.setVisibility(View.VISIBLE);
                	 
                 }
        		
            	
            }else{        	
        	
		            // Text-only rows put the question and the answers, in bold, into the single sb
		            // HTML string.
		            if(respuesta.getTextoPregunta2().equals("")){
		            	 sb.append("<b>"+respuesta.getTextoPregunta()+"</b><br>");
		             }else{
		            	 sb.append("<b>"+respuesta.getTextoPregunta()+"<br>"+respuesta.getTextoPregunta2()+"</b><br>");
		             }
		            
		             
		             if(respuesta.getTipo_respuesta() ==  0){
		            	
		            	 sb.append("<b>   - "+appContext.getString(R.string.RespuestaCorrecta)+": "+respuesta.getRespuesta_correcta()+"</b>");
		            	 
		             }else if(respuesta.getTipo_respuesta() ==  1){
		            	 
		            	 sb.append("<b>   - "+appContext.getString(R.string.TuRespondiste)+": "+respuesta.getRespuesta_usuario()+"</b><br>");
		            	 sb.append("<b>   - "+appContext.getString(R.string.YlaRespuestaEs)+": "+respuesta.getRespuesta_correcta()+"</b>");
		            	 
		                }else{
		                	
		                	sb.append("<b>   - "+appContext.getString(R.string.LaRespuestaEs)+": "+respuesta.getRespuesta_correcta()+"</b>");
		                	
		                }
            }
            
            /////// OTRAS RESPUESTAS POsIBLES           
            
            String[] otras = respuesta.getOtrasRespuestasPosibles(respuesta.getRespuesta_correcta(),respuesta.getRespuesta_usuario());
            
                // getOtrasRespuestasPosibles is given the correct and user answers. Null entries
                // are skipped, and each remaining option is appended in italics on a new line with
                // any 'imagen_' prefix removed.
                for(int i=0; i<otras.length; i++){
                	
                	if(otras[i] != null){
                		
                		sb.append("<br><i>   - "+appContext.getString(R.string.OtrasOpcionesErroneas)+": "+otras[i].replace("imagen_", "")+"</i>");
                		
                	}                
                }             
            
            
            // Html.fromHtml turns the collected tags into styled text, and the <br> tags supply
            // the line breaks.
            texto.setText(Html.fromHtml(sb.toString()));                        
            
            ////// TEXTO DE EXPLICACION
            
            TextView textoExplicacion = (TextView)vCreado.findViewById(R.id.explicacionTextViewRow);
            
            // The explanation shows only for failed questions whose explanation is non-empty; in
            // every other case the view is hidden.
            if( (respuesta.getTipo_respuesta() ==  1) 
            		&& !respuesta.getExplicacion().equals("")){
            	
            	StringBuffer sbExplicacion  = new StringBuffer();   
            	
            	// Only the first '(' and the first ')' are used. For 'see (httpX) end' the link is
            	// 'httpX' and the text becomes 'see (<a href="httpX">httpX</a>) end', with both
            	// brackets kept.
            	if(respuesta.getExplicacion().contains("(http") && respuesta.getExplicacion().contains(")")){
            		
            		String link = respuesta.getExplicacion().substring(respuesta.getExplicacion().indexOf("(")+1, 
            				respuesta.getExplicacion().indexOf(")"));
            		
            		String textoConEnlace = respuesta.getExplicacion().substring(0, respuesta.getExplicacion().indexOf("(")+1)
            				+ "<a href=\""+link+"\">" +link+ "</a>" + 
	        		respuesta.getExplicacion().substring(respuesta.getExplicacion().indexOf(")"), respuesta.getExplicacion().length());
            		
            		  // LinkMovementMethod makes the anchor tappable; without it the link would be
            		  // styled but would not respond to taps.
            		  textoExplicacion.setClickable(true);
            		  textoExplicacion.setMovementMethod(LinkMovementMethod.getInstance());     
            		  
            		  sbExplicacion.append("<b>"+appContext.getString(R.string.Explicacion)+":</b> <i>"+textoConEnlace+"</i>");  
            		
            	}else{        		
	        		                  		
	             
	        		  sbExplicacion.append("<b>"+appContext.getString(R.string.Explicacion)+":</b> <i>"+respuesta.getExplicacion()+"</i>");                  
	            	 
            	}
        		
            	textoExplicacion.setVisibility(View.VISIBLE);
            	textoExplicacion.setText(Html.fromHtml(sbExplicacion.toString()));
           }else{
        	   textoExplicacion.setVisibility(View.GONE);
           }
            
           //// PREGUNTA SOBRE IMAGEN si es que tiene imagen 	            
            
            galeriaImagenes.setVisibility(View.GONE); //oculto galeria por defecto
            	
            	// A comma in the image field means several images, so they go into the gallery and
            	// the number button's compound drawables are cleared. A single name is loaded onto
            	// the number button itself.
            	if(respuesta.getImagenPregunta().contains(",")){ //si tiene mas de una hago galeria
            		
            		new PantallaTestUtilities(appContext, parametrosApp)
            			.habilitarGaleriaImagenes(respuesta.getImagenPregunta(), galeriaImagenes, anchoPantalla);
            		
            		buttonNumeroPregunta.setCompoundDrawables(null,null,null,null);
            		
            	}else{
            		
            		cargarImagen.cargarImagen(buttonNumeroPregunta, respuesta.getImagenPregunta(), 
                			anchoPantalla, ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_ABAJO);
            	}            	                        
    
            // Hidden first, then handed to cargarImagen with the second question image; any later
            // change to its visibility is left to that call.
            buttonImagen2.setVisibility(View.GONE);
            
            cargarImagen.cargarImagen(buttonImagen2, respuesta.getImagen2Pregunta(), 
            		anchoPantalla, ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_ABAJO);

        }
        
        return vCreado;
    }


    /* 
     * Envia correo impugnando la pregunta
     */
    public void impugnarPregunta(Respuesta respuesta) {

        //asunto del mensaje
        String subject = appContext.getString(R.string.PREGUNTA)+" "+"\""+respuesta.getTextoPregunta()+"\"";

        //Cuerpo del mensaje
        StringBuffer sb = new StringBuffer(); 
        // The body opens with the app name and its version code, so the report shows which build
        // it came from.
        sb.append(appContext.getString(R.string.Aplicacion)+": "+parametrosApp.getNombreApp()
        		+"("+Utilidades.getVersionCode(appContext)+")"+"\n\n");
        sb.append(appContext.getString(R.string.CreoQueLaPregunta)+" "+"\""+respuesta.getTextoPregunta()+"\" ");

        if(!respuesta.getTextoPregunta2().equals("")) sb.append(" "+respuesta.getTextoPregunta2()+" \n");

        sb.append(appContext.getString(R.string.conLasSoluciones)+": "+"\n");

        // Options a and b are always written, and c and d only when they are non-null, so
        // getRespuestasPosibles must hold at least four slots.
        sb.append("\n"+"a) "+respuesta.getRespuestasPosibles()[0]+"\n");
        sb.append("\n"+"b) "+respuesta.getRespuestasPosibles()[1]+"\n");

        if(respuesta.getRespuestasPosibles()[2] != null) sb.append("\n"+"c) "+respuesta.getRespuestasPosibles()[2]+"\n");

        if(respuesta.getRespuestasPosibles()[3] != null) sb.append("\n"+"d) "+respuesta.getRespuestasPosibles()[3]+"\n");

        if(!respuesta.getExplicacion().equals("")){
        	sb.append("\n"+appContext.getString(R.string.ConLaExplicacion)+": "+respuesta.getExplicacion()+"\n");
        }

        // A user answer equal to the text "null" counts as no answer, and only a blank line is
        // written for it.
        if(!respuesta.getRespuesta_usuario().equals("null")){
        	sb.append("\n"+"- "+appContext.getString(R.string.MiRespuesta)+": "
        			+respuesta.getRespuesta_usuario()+"\n");
        }else{
        	sb.append("\n");                		
        }

        // The body ends with the correct answer and an unfinished lead-in sentence for the sender
        // to complete.
        sb.append(appContext.getString(R.string.YconRespuesta)+" "
        		+"\""+ respuesta.getRespuesta_correcta()+"\" , "
    			+appContext.getString(R.string.esErroneaPorLosSiguientesMotivos)+": "+"\n");

        //Impugnar pregunta (lanza intent genérico del sistema para enviar correos)

        Intent correo=new Intent(android.content.Intent.ACTION_SEND);
        correo.setType("plain/text");
        correo.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"soporte@tests.example"});
        
        correo.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        correo.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
        // ACTION_SEND is wrapped in a chooser titled with the enviarCorreoElectronico string so
        // the user picks the sending app. The subject and body are filled in through EXTRA_SUBJECT
        // and EXTRA_TEXT.
        appContext.startActivity(Intent.createChooser(correo,""+appContext
        		.getString(R.string.enviarCorreoElectronico)));

    }
    
    /**
     * Makes the button visible before loading the image into it, because getView hides every
     * answer button beforehand.
     */
    protected void habilitarImagenRespuesta(Button boton, String imagen) {
    	
    	boton.setVisibility(View.VISIBLE);
    	
		cargarImagen.cargarImagen(boton, imagen, 
				anchoPantalla, ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_ABAJO);
		
	}


}
