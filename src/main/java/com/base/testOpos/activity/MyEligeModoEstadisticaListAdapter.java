/*
 * Lays out the result list of MyEligeModoEstadisticaActivity. Position 0 is a header built by the
 * activity. Each later position shows one result, or two side by side when the inflated row layout
 * has a second column. Each cell is coloured by pass or fail, shows the date and score as HTML,
 * and wires its buttons back to the activity to replay failed questions or delete that result.
 * getCount has to agree with the column count that getView detects.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;

import java.util.List;

public class MyEligeModoEstadisticaListAdapter extends ArrayAdapter<Estadistica> {

	private MyEligeModoEstadisticaActivity appContext = null;

	private List<Estadistica> estadisticas = null;
	

	private ExamenReal examenReal;
	private Test test;

	private ParametrosApp parametrosApp;

	
	/**
	 * Set by the constructor, then overwritten by getView from the row layout actually inflated;
	 * getCount uses whichever value is current.
	 */
	boolean isOrientacionVertical;
	
	

	public MyEligeModoEstadisticaListAdapter(MyEligeModoEstadisticaActivity appContext, int textViewResourceId, List<Estadistica> estadisticas,
			Test test, ExamenReal examenReal, ParametrosApp parametrosApp,
			boolean isOrientacionVertical) {

		super(appContext, textViewResourceId, estadisticas);

		this.appContext = appContext;
		this.estadisticas = estadisticas;
		this.test = test;
		this.examenReal = examenReal;
		this.parametrosApp = parametrosApp;

		this.isOrientacionVertical = isOrientacionVertical;
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {

		View vista;
		if (position == 0) {
			vista = appContext.imprimirPrimeraLinea(convertView);
		} else {
			LayoutInflater inflater = (LayoutInflater)appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vista = inflater.inflate(R.layout.linea_elige_modo_estadistica, null);
			
			// A row layout without the B text view holds one result per row.
			if (((TextView) vista.findViewById(R.id.textEstadisticasViewRowB)) == null) {
				isOrientacionVertical = true;
			} else {
				isOrientacionVertical = false;
			}
			
			// Position 0 is the header, so data starts at position 1. With two columns each row
			// holds two results; for example, position 3 shows indices 4 and 5.
			int posicionArrayA = position-1;
			if(!isOrientacionVertical) {
				posicionArrayA = posicionArrayA * 2;
			}
			
			TextView textViewA = (TextView) vista.findViewById(R.id.textEstadisticasViewRowA);
			Button buttonPreguntasFalladasA = ((Button)vista.findViewById(R.id.buttonPreguntasFalladasA));
			Button buttonEliminarA = ((Button)vista.findViewById(R.id.buttonEliminarA));
			LinearLayout linearLayoutA = (LinearLayout)vista.findViewById(R.id.LinearLayout01A);

			rellenarEstadistica(estadisticas.get(posicionArrayA),
					linearLayoutA, textViewA, buttonPreguntasFalladasA, buttonEliminarA);
			
			if ((TextView) vista.findViewById(R.id.textEstadisticasViewRowB) != null) {
				TextView textViewB = (TextView) vista.findViewById(R.id.textEstadisticasViewRowB);
				Button buttonPreguntasFalladasB = ((Button)vista.findViewById(R.id.buttonPreguntasFalladasB));
				Button buttonEliminarB = ((Button)vista.findViewById(R.id.buttonEliminarB));
				LinearLayout linearLayoutB = (LinearLayout)vista.findViewById(R.id.LinearLayout01B);
				
				// Column B is hidden first and shown only when a second result exists, so with an
				// odd count the last row's right cell stays empty.
				textViewB.setVisibility(View.GONE);
				buttonPreguntasFalladasB.setVisibility(View.GONE);
				buttonEliminarB.setVisibility(View.GONE);
				linearLayoutB.setVisibility(View.GONE);

				if (posicionArrayA+1 < estadisticas.size()) {
					linearLayoutB.setVisibility(View.VISIBLE);
					rellenarEstadistica(estadisticas.get(posicionArrayA+1),
							linearLayoutB, textViewB, buttonPreguntasFalladasB, buttonEliminarB);
				}
			}
			
		}	

		return vista;
	}
	
	private void rellenarEstadistica(final Estadistica estadistica,
			LinearLayout linearLayout01,
			TextView textView,
			Button buttonPreguntasFalladas,
			Button buttonEliminar
			) {
		
		textView.setVisibility(View.VISIBLE);
		buttonPreguntasFalladas.setVisibility(View.VISIBLE);
		buttonEliminar.setVisibility(View.VISIBLE);

		String resultado;
		
		// Número de preguntas del test o, si no hay test, del examen real
		int preguntasMostradas = 0;
		// The pass check needs a question count, taken from the test or, when there is no test,
		// from the real exam.
		if (test != null) {
			preguntasMostradas = test.getNumeroPreguntas();
		} else {
			preguntasMostradas = examenReal.getNumeroPreguntas();
		}
		
		if(estadistica.isAprobado(preguntasMostradas, parametrosApp)) {
			resultado = appContext.getString(R.string.APROBADO).toLowerCase();
			linearLayout01.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_verde).getDefaultColor());
		} else {
			resultado = appContext.getString(R.string.SUSPENDIDO).toLowerCase();
			linearLayout01.setBackgroundColor(appContext.getResources().getColorStateList(R.color.estado_rojo).getDefaultColor());
		}
			
		String textoResultado = 
			"<b>" + estadistica.getFecha() + ".<br>" + appContext.getString(R.string.Test)  + " " + resultado + ".<br>" +
			 estadistica.getResultado(appContext);
		
		textView.setText(Html.fromHtml(textoResultado));
		textView.setVisibility(View.VISIBLE);
		textView.setTypeface(null, Typeface.ITALIC);

		// INVISIBLE rather than GONE keeps the button's space in the cell when a result has no
		// failed questions.
		if (estadistica.getPreguntasFalladas().equals("")) {
			buttonPreguntasFalladas.setVisibility(View.INVISIBLE);
		} else {
			buttonPreguntasFalladas.setVisibility(View.VISIBLE);
		}
		
		// Each listener captures this cell's result, so the activity acts on that exact object.
		buttonPreguntasFalladas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	appContext.accederPreguntasFalladas(estadistica);
            }
          });				
		
		buttonEliminar.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	appContext.eliminarEstadistica(estadistica);
		    }
		  });	
	}
	
	
	@Override
	public int getCount() {
		// The count includes the header row. In one column, 5 results give 6 rows. In two columns,
		// 5 results give 5/2 + 2 = 4 (header plus rows of 2, 2 and 1), and 4 results give 4/2 + 1
		// = 3.
		if (isOrientacionVertical) {
			return estadisticas.size() + 1;
		} else {
			if (estadisticas.size() % 2 == 0) {
				 return estadisticas.size()/2 + 1;
			} else {
				 return estadisticas.size()/2 + 2;
			}
		}
	}
}
