/*
 * Renders a list of topics two per row for MyEligeTemaDosColumnasActivity. getCount reports half
 * the topic count rounded up, and getView maps row p to topics 2p and 2p+1. rellenarTest fills
 * each cell with the topic title, a bar coloured by state and an optional icon on the left.
 * Tapping either cell's bar or text calls accederTema on the owning activity.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.Utilidades;

import java.util.List;

public class MyEligeTemaDosColumnasListAdapter extends ArrayAdapter<Tema> {
	/**
	 * Selects the icon width limit in rellenarTest.
	 */
	private boolean isOrientationPortrait;
    private MyEligeTemaDosColumnasActivity appContext = null;
    private List<Tema> lineaTemas = null;
	
	public MyEligeTemaDosColumnasListAdapter(MyEligeTemaDosColumnasActivity appContextIn, int textViewResourceId, List<Tema> lineaTemasIn, boolean isOrientationPortraitIn) {
		super(appContextIn, textViewResourceId, lineaTemasIn);
		appContext = appContextIn;
		lineaTemas = lineaTemasIn;
		isOrientationPortrait = isOrientationPortraitIn;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.linea_elige_tema_dos_columnas, null);
		}
		TextView botonTemaA;
		TextView botonTemaB;
		LinearLayout barraA;
		LinearLayout barraB;
		// Row p shows topics 2p and 2p+1. With five topics, row 2 shows index 4, and its second
		// cell is hidden because index 5 is past the end.
		int posicionArrayA = position*2;
		botonTemaA = (TextView) view.findViewById(R.id.botonTemaA);
		botonTemaB = (TextView) view.findViewById(R.id.botonTemaB);
		barraA = (LinearLayout) view.findViewById(R.id.barraA);
		barraB = (LinearLayout) view.findViewById(R.id.barraB);
		rellenarTest(lineaTemas.get(posicionArrayA), posicionArrayA, barraA, botonTemaA);
		posicionArrayA++;
		if (posicionArrayA < lineaTemas.size()) {
			rellenarTest(lineaTemas.get(posicionArrayA), posicionArrayA, barraB, botonTemaB);
		} else {
			barraB.setVisibility(View.GONE);
			botonTemaB.setVisibility(View.GONE);
		}
		return view;
	}
	
	private void rellenarTest(final Tema tema, final int indice, final LinearLayout barra, final TextView boton) {
		// Visibility is set back to VISIBLE because a recycled row may have had its second cell
		// hidden.
		if (tema != null) {
			barra.setVisibility(View.VISIBLE);
			boton.setVisibility(View.VISIBLE);
			boton.setText((indice+1)+"");
			boton.setText(Html.fromHtml(tema.getTema()));
			// An idTema of -1 gets the grey bar whatever its state. Otherwise state 0 is green,
			// state 1 yellow and any other value red.
			if (tema.getIdTema() == -1) {
				barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris).getDefaultColor());
			} else if (tema.getEstado() == 0) {
				barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_verde).getDefaultColor());
			} else if (tema.getEstado() == 1) {
				barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_amarillo).getDefaultColor());
			} else {
				barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_rojo).getDefaultColor());
			}
			if (!tema.getIconoTema().equals("")) {
				// On a screen 1080 pixels wide, the limit is 108 pixels in portrait and 67 in
				// landscape, because integer division drops the remainder.
				final int maxIzq = (isOrientationPortrait) ? Utilidades.getScreenTam(appContext).widthPixels/10 : Utilidades.getScreenTam(appContext).widthPixels/16;
				// A -1 id or a null drawable leaves the text without an icon, and the missing icon
				// name is printed.
				if (Utilidades.getIdDrawable(appContext, tema.getIconoTema()) != -1) {
					Drawable imgCapitulo = Utilidades.getDrawable(appContext, tema.getIconoTema());
					if (imgCapitulo != null) {
						Utilidades.setBotonConImagenAlaIzquierda(boton, imgCapitulo, maxIzq);
					} else {
						System.out.println("Falta: "+tema.getIconoTema());
					}
				} else {
					System.out.println("Falta: "+tema.getIconoTema());
				}
			}
		} else {
			barra.setVisibility(View.GONE);
			boton.setVisibility(View.GONE);
		}

		// Listener barra
		barra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appContext.accederTema(tema);
			}
		});
		boton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appContext.accederTema(tema);
			}
		});
	}
	
	@Override
	public int getCount() {
		// Rows are the topic count divided by two, rounded up: 4 topics give 2 rows, 5 give 3.
		if ((lineaTemas.size()%2) == 0) {
			return lineaTemas.size()/2; 
		} else {
			return (lineaTemas.size()/2) + 1;
		}
		
	}

}
