package com.base.testOpos.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.base.testOpos.R;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.util.ParametrosApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MyOtrasAppsActivity extends MyListActivity implements AdapterView.OnItemClickListener {
	
	private DisplayMetrics metrics;
	private MyOtrasAppsListAdapter newAdpt = null;
	
	private List<App> apps;
	/**
	 * Kept the same length as apps: slot j holds the icon of apps.get(j), and null marks a
	 * download that has not finished yet.
	 */
	private List<Drawable> iconos;
	
	private AppDAO otrasAppsDAO;
	
	@Override
	public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState, parametrosApp);
		setContentView(R.layout.activity_otrasapps);
		// The loading state started here is ended at the end of cargarListado, so it stays up
		// until every icon slot is filled.
		lanzarCargando();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so coming back to the activity rebuilds both lists and may launch
		// the downloads again.
		otrasAppsDAO = new AppDAO(this);
		String urlActual = "market://details?id="+this.getPackageName();
		apps = otrasAppsDAO.getListApp(urlActual);
		cargarImagenes();
	}
	
	public void cargarListado() {
		
		// Integer division of the screen width; for example, 720 gives 720 / 7 = 102 px in
		// portrait, and 1280 in landscape gives 1280 / 10 = 128 px.
		int tamanoIcono = getAnchoPantalla() / 7;
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			tamanoIcono = getAnchoPantalla() / 10;
		}
		
		try {
			newAdpt = new MyOtrasAppsListAdapter(this, android.R.layout.simple_list_item_1, apps, tamanoIcono);
			newAdpt.notifyDataSetChanged();
			setListAdapter(newAdpt);
			
			metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		// Kept outside the try, so the click listener and pararCargando still run if building the
		// adapter throws.
		getListView().setOnItemClickListener(this);
		this.pararCargando();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Called by the adapter for each button; posicion indexes apps and iconos alike, so the two
	 * lists must stay aligned.
	 */
	public Drawable getIcono(int posicion) {
		return iconos.get(posicion);
	}
	
	public void cargarImagenes() {
		// Rebuilt on each call; add(j, ...) appends, because j rises from 0 with no gaps.
		iconos = new ArrayList<Drawable>();
		for (int j=0; j<apps.size(); j++) {
			App app = apps.get(j);
			if (!app.getNombreIcono().equals("")) {
				// For example, an icon name foo.png looks up the drawable icono_app_foo;
				// getIdentifier returns 0 when no such resource exists.
				int idImagen = getResources().getIdentifier("icono_app_"+app.getNombreIcono().replace(".png", ""), "drawable", getPackageName());
				if (idImagen!=0) {
					iconos.add(j, getResources().getDrawable(idImagen));
				} else {
					// Icono no incluido en local: se descarga en segundo plano
					iconos.add(j, null);
					System.out.println("Esta imagen deberia estar en local: "+app.getNombreIcono());
					try {
						 // Each task carries its own index, so downloads that finish out of order
						 // still write into the right slot.
						 CargarImagenTask cargarImagenTask =  new CargarImagenTask(app, j);
						 cargarImagenTask.execute();
					 } catch (Exception e) {
						 e.printStackTrace();
					}
				}
			} else {
				// Sin icono: el hueco queda relleno con un icono vacío, como tras una descarga fallida
				iconos.add(j, new BitmapDrawable(getResources(), (Bitmap) null));
			}
		}
		
		//Si ya se han cargado todas las imagenes, inicializamos el adaptador.
		if (todosLosIconosRellenos()) {
			// With an empty app list, both lists have size 0 and the check passes, so an empty
			// adapter is set; when downloads are pending, the onPostExecute that fills the last
			// null slot calls cargarListado instead.
			cargarListado();
		}
		
	}
	
	/**
	 * True only when there is one entry per app and none is null; the loop stops at the first
	 * null.
	 */
	private boolean todosLosIconosRellenos() {
		boolean todosRellenos = true;
		if (iconos.size()==apps.size()) {
			int i=0;
			while(i<iconos.size() && todosRellenos) {
				if (iconos.get(i)==null) {
					todosRellenos = false;
				}
				i++;
			} 
		} else {
			todosRellenos = false;
		}
		return todosRellenos;
	}
	
	private class CargarImagenTask extends AsyncTask<String, Void, Bitmap> {

		private App app;
		private int pos;
		private Bitmap bitmap;
		
		public CargarImagenTask(App app, int pos) {
			this.app = app;
			this.pos = pos;
		}
		
        protected Bitmap doInBackground(String... args) { 
        	// An empty path skips the download and returns null, which onPostExecute still wraps,
        	// so the slot is filled either way.
        	if (!app.getRutaIcono().equals("")) {
        		bitmap= downloadImage(app.getRutaIcono());
        	}
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
        	// Runs on the UI thread; even a null result is wrapped in a BitmapDrawable, so a
        	// failed download leaves a non-null slot and the list can still load.
        	iconos.set(pos, new BitmapDrawable(getResources(), result));
        	if (todosLosIconosRellenos()) {
        		cargarListado();
        	}
        }

    	/**
    	 * inSampleSize 1 decodes at full size; an IOException is printed rather than thrown, and
    	 * the method then returns null.
    	 */
    	private Bitmap downloadImage(String urlImagen) {
    		Bitmap bitmap = null;
    		InputStream in = null;
    		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
    		bmOptions.inSampleSize = 1;
    		try {
    			in = getHttpConnection(urlImagen);
    			bitmap = BitmapFactory.decodeStream(in, null, bmOptions);    			    			
    			if (in != null) {
    				in.close();
    			}
    		} catch (IOException e1) {
    			e1.printStackTrace();
    		}    		
    		return bitmap;
    	}

    	/**
    	 * Returns the response stream only for an HTTP connection that answers 200; another
    	 * status, a non-HTTP URL or an exception inside the try gives null, while a malformed URL
    	 * or a failing openConnection throws IOException to the caller.
    	 */
    	private InputStream getHttpConnection(String urlString) throws IOException {    		
    		InputStream stream = null;
    		URL url = new URL(urlString);
    		URLConnection connection = url.openConnection();

    		try {
    			if (connection instanceof HttpURLConnection) {
    				HttpURLConnection httpConnection = (HttpURLConnection) connection;
    				httpConnection.setRequestMethod("GET");
    				httpConnection.connect();
    				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
    					stream = httpConnection.getInputStream();
    				}
    			}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		return stream;
    	}
	}
}
