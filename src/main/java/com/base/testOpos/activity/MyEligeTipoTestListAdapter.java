/*
 * Adapter that turns a list of Boton items into rows of buttons, one per row in portrait and two
 * per row in landscape. Which mode applies is read from the inflated row layout in getView, and
 * that flag then drives how getCount groups the items. rellenarBoton styles each button from the
 * item's images and sends clicks back to MyEligeTipoTestActivity.onBotonClick.
 */
package com.base.testOpos.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Boton;
import com.base.testOpos.util.Utilidades;

import java.util.List;

public class MyEligeTipoTestListAdapter extends ArrayAdapter<Boton> {

	private MyEligeTipoTestActivity appContext = null;
	private List<Boton> botones = null;
	/**
	 * Starts as the constructor argument, but getView overwrites it, so getCount reflects the row
	 * layout inflated most recently.
	 */
	private boolean isOrientationPortrait = false;

	public MyEligeTipoTestListAdapter(MyEligeTipoTestActivity pappContext, int pviewID, List<Boton> pbotones, boolean isOrientationPortrait) {
		super(pappContext, pviewID, pbotones);
		this.appContext = pappContext;
		this.botones = pbotones;
		this.isOrientationPortrait = isOrientationPortrait;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			LayoutInflater li = (LayoutInflater) appContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.linea_elige_tipo_test, null);
		}
		
		Button buttonTestB = (Button) convertView.findViewById(R.id.buttonTestB);
		// A row layout without buttonTestB is taken as portrait, so the layout resource picked for
		// the current orientation decides the mode, not the constructor argument.
		isOrientationPortrait = buttonTestB==null;
		
		int actual = position;
		//En horizontal cada fila muestra dos botones: el de la posición doble en A y el siguiente en B
		
		if(!isOrientationPortrait){
			// For example, row 2 in landscape shows items 4 and 5.
			actual = position*2;
		}
		
		Button buttonTestA = (Button) convertView.findViewById(R.id.buttonTestA);
		rellenarBoton(botones.get(actual), buttonTestA);

		//En horizontal el segundo botón queda oculto salvo que haya un botón siguiente que mostrar
		if(!isOrientationPortrait && convertView!=null){
			buttonTestB = (Button) convertView.findViewById(R.id.buttonTestB);
			if(buttonTestB!=null){
				// Hidden first so a recycled row never keeps a stale second button; with 5 items,
				// row 2 fills A with item 4 and, since 5 is not below 5, B stays gone.
				buttonTestB.setVisibility(View.GONE);
				int posBoton = actual+1;
				if(posBoton<botones.size()){
					rellenarBoton(botones.get(posBoton), buttonTestB);
				}
			}
		}
		
		return convertView;
	}

	private void rellenarBoton(final Boton boton, Button buttonTest) {
		//Si existe el drawable de la imagen se usa como fondo; si no, se pone la imagen mini a la izquierda junto al nombre
		int id = Utilidades.getIdDrawable(appContext, boton.getDrawable_imagen());
		if (id>0) {
			// Height is a twelfth of the screen width, so 1080 px gives 90 px.
			int altoBoton = Utilidades.getScreenTam(appContext).widthPixels/12;
			buttonTest.setBackgroundResource(id);
			buttonTest.setHeight(altoBoton);
		}else{
			int anchoBoton = Utilidades.getScreenTam(appContext).widthPixels/12;
			android.graphics.drawable.Drawable imagenMini = Utilidades.getDrawable(appContext, boton.getDrawable_imagen_mini());
			Utilidades.setBotonConImagenAlaIzquierda(buttonTest, imagenMini, anchoBoton);

			buttonTest.setText(boton.getNombre());
			buttonTest.setTypeface(null, Typeface.BOLD_ITALIC);
		}
		buttonTest.setVisibility(View.VISIBLE);
		buttonTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				appContext.onBotonClick(boton);
			}
		});
	}

	@Override
	public int getCount() {
		int cont = 0;
		
		if(isOrientationPortrait){
			cont = botones.size();
		}else{
			// Landscape rows round up: 4 items give 2 rows, 5 give 3.
			if(botones.size()%2==0){
				cont = botones.size()/2;
			}else{
				cont = (botones.size()/2)+1;
			}
		}
		
		return cont;
	}

}
