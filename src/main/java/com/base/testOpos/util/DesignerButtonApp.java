package com.base.testOpos.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.persistence.App;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DesignerButtonApp{
	private Context context;

	public DesignerButtonApp(Context context) {
		this.context=context;		
	}
	
	public Button getDesignerLayout(Button boton, final App app,int anchoDisponible){
		boton=getDesigner(boton, app, anchoDisponible);

		//Definimos el color del borde y del fondo
		GradientDrawable shapedrawable = new GradientDrawable();
		shapedrawable.setShape(GradientDrawable.RECTANGLE);
		shapedrawable.setCornerRadius(0);
		shapedrawable.setStroke(2, Color.WHITE); //Ancho del borde y color de la línea
		//Color de fondo
		shapedrawable.setColor((Integer.parseInt(app.getBottonColor().replace("#", ""), 16) - 16777216));
		// setBackgroundDrawable replaces any earlier background, so the underline flag set next is
		// what keeps the link look.
		boton.setBackgroundDrawable(shapedrawable);
		
		//Subrayado
		boton.setPaintFlags(boton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		return boton;
	}
	
	public Button getDesignerButtonOtrasApps(Button boton, final App app,int anchoDisponible){
		boton=getDesigner(boton, app, anchoDisponible);

		//Definimos el color del borde y del fondo
		GradientDrawable shapedrawable = new GradientDrawable();
		shapedrawable.setShape(GradientDrawable.RECTANGLE);
		shapedrawable.setCornerRadius(20);
		shapedrawable.setStroke(2, Color.BLACK); //Ancho del borde y color de la línea
		//Color de fondo
		shapedrawable.setColor((Integer.parseInt(app.getBottonColor().replace("#", ""), 16) - 16777216));
		boton.setBackgroundDrawable(shapedrawable);
		
		return boton;
	}
	
	public Button getDesignerButtonOtrasApps(Button boton, final App app, Drawable imagenApp, int anchoDisponible){
		boton=getDesigner(boton, app, imagenApp, anchoDisponible);
		
		//Definimos el color del borde y del fondo
		GradientDrawable shapedrawable = new GradientDrawable();
		shapedrawable.setShape(GradientDrawable.RECTANGLE);
		shapedrawable.setCornerRadius(20);
		shapedrawable.setStroke(2, Color.BLACK); //Ancho del borde y color de la línea
		//Color de fondo
		shapedrawable.setColor((Integer.parseInt(app.getBottonColor().replace("#", ""), 16) - 16777216));
		boton.setBackgroundDrawable(shapedrawable);
		
		return boton;
	}
	
	public Button getDesignerButtonAppVersionPC(Button boton, final App app, Drawable imagenApp,int anchoDisponible,final String rutaVersionPC){
		
		boton.setText(Html.fromHtml("<b>"+app.getNombre()+"</b>"));		
		boton.setTextSize(20);

		// The click opens rutaVersionPC as a URI and does not go through clickApp, so there is no
		// store fallback.
		Utilidades.setBotonConImagenAlaIzquierda(boton, imagenApp,anchoDisponible);
		
		boton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(rutaVersionPC)));				
			}
		});
			
		//Definimos el color del borde y del fondo
		GradientDrawable shapedrawable = new GradientDrawable();
		shapedrawable.setShape(GradientDrawable.RECTANGLE);
		shapedrawable.setCornerRadius(20);
		shapedrawable.setStroke(2, Color.BLACK); //Ancho del borde y color de la línea
		//Color de fondo
		shapedrawable.setColor((Integer.parseInt(app.getBottonColor().replace("#", ""), 16) - 16777216));
		boton.setBackgroundDrawable(shapedrawable);
		
		return boton;
	}	
	
	public Button getDesignerButtonPrincipal(Button boton, final App app,int anchoDisponible){

		// May start a background download that sets the icon later, after this method has
		// returned.
		cargarIconoApp(boton,app,anchoDisponible);

		boton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clickApp(app);					
			}
		});
		
		//Con fondo transparente y sin borde
		GradientDrawable shapedrawable = new GradientDrawable();
		shapedrawable.setCornerRadius(0);
		shapedrawable.setStroke(0, Color.BLACK); //Ancho del borde y color de la línea
		shapedrawable.setColor(Color.TRANSPARENT); //backgroundcolor Color de fondo transparente
		boton.setBackgroundDrawable(shapedrawable);
		
		boton.setVisibility(View.VISIBLE);
		
		return boton;	
	}	
	
	/**
	 * Botón para los Settings
	 * @param boton
	 * @param nombreIcono
	 * @param tamano
	 */
	public Button getDesignerButtonConfiguracionOtrasApps(Button boton, String nombreIcono,int tamano){
		// getIdentifier returns 0 when no drawable matches; getDrawable(0) then throws
		// Resources.NotFoundException.
		int idDrawable = context.getResources().getIdentifier(nombreIcono.replace(".png",""), "drawable",context.getPackageName());
		Drawable imagenIcono = context.getResources().getDrawable(idDrawable);
		Utilidades.setBotonConImagenAlaIzquierda(boton, imagenIcono, tamano);
		
		//Con fondo transparente y sin borde
		GradientDrawable shapedrawable = new GradientDrawable();
		shapedrawable.setCornerRadius(0);
		shapedrawable.setStroke(0, Color.BLACK); //Ancho del borde y color de la línea
		shapedrawable.setColor(Color.TRANSPARENT); //backgroundcolor Color de fondo transparente
		boton.setBackgroundDrawable(shapedrawable);
				
		return boton;
	}
		
	/**
	 * Con todos los parámetros ----> Para Otras APPs
	 * @param boton
	 * @param app
	 * @param anchoDisponible
	 * @return el mismo botón
	 */	
	private Button getDesigner(Button boton, final App app,int anchoDisponible){
		boton.setText(Html.fromHtml(app.getNombre()));
		boton.setContentDescription(app.getNombre()); //Para los que no ven... cuando situen el cursor sobre la imagen se asigna al alt

		cargarIconoApp(boton, app, anchoDisponible);
		
		boton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clickApp(app);										
			}
		});
		
		return boton;
	}

	
	private Button getDesigner(Button boton, final App app, Drawable imagenApp, int anchoDisponible){
		boton.setText(Html.fromHtml("<b>"+app.getNombre()+"</b><br>"+context.getString(R.string.GRATIS)));
		boton.setContentDescription(app.getNombre()); //Para los que no ven... cuando situen el cursor sobre la imagen se asigna al alt
		
		Utilidades.setBotonConImagenAlaIzquierda(boton, imagenApp,anchoDisponible);
		
		boton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				clickApp(app);
			}
		});
		
		return boton;
	}	
	
	public void clickApp(final App app){		
		try{
			// The stored route is tried directly first. If no activity accepts it, the route is
			// treated either as a market URI or as a package id.
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(app.getRutaVersionPago())));
		}catch(Exception e){
			//Lo abrimos desde el market
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			if (app.getRutaVersionPago().contains("market")){
				intent.setData(Uri.parse(app.getRutaVersionPago()));
			}else{
				intent.setData(Uri.parse("market://details?id=" + app.getRutaVersionPago()));
			}
			try{
				context.startActivity(intent);
			}catch(ActivityNotFoundException ex){
				// Sin tienda en el dispositivo no hay donde abrirla
				ex.printStackTrace();
			}
	    }
	    
	}
		
	/**
	 * Si no tenemos la imagen del app tratamos de buscarla en el servidor
	 * @param boton
	 * @param app
	 * @param anchoDisponible
	 */
	private void cargarIconoApp(Button boton,App app,int anchoDisponible){
		// An empty icon name leaves the button without an icon and starts no download.
		if (!app.getNombreIcono().equals("")){				
			int idDrawableApp = context.getResources().getIdentifier(ConstantesFijas.PREFIJO_ICONO_APP+app.getNombreIcono().replace(".png", ""), "drawable",context.getPackageName());
			//Comprobamos que se ha encontrado el icono, si ha sido así cargamos inmediatamente el botón
			if(idDrawableApp!=0){
				Utilidades.setBotonConImagenAlaIzquierda(boton, context.getResources().getDrawable(idDrawableApp),anchoDisponible);
			}else{
				// Shows the bundled "cuento" drawable as a placeholder until the download
				// finishes.
				int idDrawableAppTemporal = context.getResources().getIdentifier("cuento", "drawable",context.getPackageName());
				Utilidades.setBotonConImagenAlaIzquierda(boton, context.getResources().getDrawable(idDrawableAppTemporal),anchoDisponible);
				//Descargamos el icono en segundo plano
				try{
					new CargarImagenTask(boton,app,anchoDisponible).execute();
				}catch (Exception e){
					e.printStackTrace();
				}						
			}	    			
		}
	}
			
	private class CargarImagenTask extends AsyncTask<String, Void, Bitmap> {  		
		private Bitmap bitmap;
		private Button botonIcono;
		private App app;
		private int anchoDisponible;
	    
		public CargarImagenTask(final Button botonIcono,App app,int anchoMaximoDisponible) {
			this.botonIcono=botonIcono;
			this.app=app;
			this.anchoDisponible=anchoMaximoDisponible;
		}

		@Override  
		protected Bitmap doInBackground(String... url) {
			if (!app.getRutaIcono().equals("")){				
				bitmap = downloadImage(app.getRutaIcono());
			}
			return bitmap;              
		}

		@Override  
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread. A failed download keeps the placeholder icon.
			if (result != null) {
				Utilidades.setBotonConImagenAlaIzquierda(botonIcono,new BitmapDrawable(context.getResources(),result),anchoDisponible);
			}
		}
		
		// Para hacer la descarga de la imagen
		private Bitmap downloadImage(String direccion) { 
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			// A sample size of 1 decodes the image at full resolution.
			bfo.inSampleSize=1;
			Bitmap bitmap = null;
			try {
				InputStream in = getHttpConnection(direccion);
				bitmap = BitmapFactory.decodeStream(in, null, bfo);
				if (in != null) {
					in.close();
				}
			} catch(IOException io){
				io.printStackTrace();
			} 
			return bitmap;            
		}

		// Devuelve el stream de la imagen o null si no se ha podido obtener
		private InputStream getHttpConnection(String direccion) throws IOException {
			URLConnection conn = new URL(direccion).openConnection(); 
			InputStream in = null; 
			try { 
				if (conn instanceof HttpURLConnection){                   
					HttpURLConnection httpConn = (HttpURLConnection) conn; 
					httpConn.setRequestMethod("GET");
					httpConn.connect(); 

					if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) { 
						in = httpConn.getInputStream(); 
					}
				}
			}catch (Exception ex){ 
				ex.printStackTrace();
			} 
			return in;
		}
	}
	
}
