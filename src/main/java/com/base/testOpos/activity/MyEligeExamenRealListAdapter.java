/*
 * Adapts the filtered real exams to list rows, laying out one exam per row when the row layout has
 * no second column and two per row when it does. getView finds which case applies from the
 * inflated layout and stores it in the flag that getCount reads. rellenarTest paints each cell by
 * exam state, fills in the last and best results from EstadisticasExamenRealDAO for completed
 * exams, and sets a click listener that calls back into the activity's accederTest.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.util.ParametrosApp;

import java.util.List;

/**
 * Clase que extiende el ListAdapter para mostrar los tests reales para que el usuario pueda seleccionar
 * 
 */
public class MyEligeExamenRealListAdapter extends ArrayAdapter<ExamenReal> {
	private MyEligeExamenRealActivity appContext = null;
	private List<ExamenReal> examenesReales = null;

	/**
	 * Rewritten in getView from the inflated layout, so after the first row is drawn getCount
	 * follows the real layout rather than the constructor value.
	 */
	private boolean isOrientationPortrait;
	private EstadisticasExamenRealDAO estadisticasExamenRealDAO;

	public MyEligeExamenRealListAdapter(MyEligeExamenRealActivity context, ParametrosApp parametrosApp, int textViewResourceId, List<ExamenReal> objects, boolean isOrientationPortrait) {
		super(context, textViewResourceId, objects);
		appContext = context;
		examenesReales = objects;
		this.isOrientationPortrait = isOrientationPortrait;
		this.estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(context);
	}// ()

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vista = convertView;
		// A recycled view is reused as is; only a null convertView is inflated again.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vista = inflater.inflate(R.layout.linea_elige_test, null);
		}// if
		// The second column exists only in the two-column layout, so its presence decides the
		// orientation; in that case the list position is doubled below, so row 2 shows exams 4 and
		// 5.
		TextView segundaColumna = (TextView) vista.findViewById(R.id.textTestViewRow1b);
		if (segundaColumna == null)
			isOrientationPortrait = true;
		else
			isOrientationPortrait = false;

		// En horizontal cada fila muestra dos examenes
		if (!isOrientationPortrait)
			position = position * 2;

		// La primera linea
		TextView testViewRow1a = (TextView) vista.findViewById(R.id.textTestViewRow1a);
		TextView testViewRow2a = (TextView) vista.findViewById(R.id.textTestViewRow2a);
		TextView botonEstadoa = (TextView) vista.findViewById(R.id.botonEstadoa);
		LinearLayout linearLayout01a = (LinearLayout) vista.findViewById(R.id.LinearLayout01a);
		// First cell of the row, always filled.
		rellenarTest(examenesReales.get(position), testViewRow1a, testViewRow2a, botonEstadoa, linearLayout01a);

		if (!isOrientationPortrait) {
			// Ahora la segunda linea
			TextView testViewRow1b = (TextView) vista.findViewById(R.id.textTestViewRow1b);
			TextView testViewRow2b = (TextView) vista.findViewById(R.id.textTestViewRow2b);
			TextView botonEstadob = (TextView) vista.findViewById(R.id.botonEstadob);
			LinearLayout linearLayout01b = (LinearLayout) vista.findViewById(R.id.LinearLayout01b);
			//Le inicializo alos parametros de configuracion
			testViewRow1b.setVisibility(View.GONE);
			// The second cell is hidden first, so a recycled row does not keep an old exam when
			// there is no next exam.
			testViewRow2b.setVisibility(View.GONE);
			linearLayout01b.setVisibility(View.GONE);
			// With 5 exams, row 2 starts at position 4 and 5 is not below 5, so its second cell
			// stays hidden.
			if ((position + 1 < examenesReales.size()))
				rellenarTest(examenesReales.get(position + 1), testViewRow1b, testViewRow2b, botonEstadob, linearLayout01b);
			
		}

		return vista;
	}// ()

	/**
	 * Funcion que inicializa los parametros de representacion tipografica del
	 * Examen real
	 * 
	 * @param test
	 * @param testViewRow1
	 * @param testViewRow2
	 * @param botonEstado
	 * @param linearLayout01
	 */
	private void rellenarTest(final ExamenReal test, TextView testViewRow1, TextView testViewRow2, TextView botonEstado, LinearLayout linearLayout01) {
		// Le doy apariencia al tema
		testViewRow1.setVisibility(View.VISIBLE);
		testViewRow2.setVisibility(View.VISIBLE);
		linearLayout01.setVisibility(View.VISIBLE);
		
		// States 0 and 1 are both shown as not started: no status badge and no results line.
		if ((test.getEstado() == 0) || (test.getEstado() == 1)) {
			linearLayout01.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado).getDefaultColor());
			botonEstado.setVisibility(View.INVISIBLE);
			testViewRow1.setText("- " +test.getExamenReal()+ " -");
			testViewRow2.setVisibility(View.GONE);
		} else {
			linearLayout01.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado).getDefaultColor());
			botonEstado.setBackgroundResource(R.drawable.fondo_test_completado);
			botonEstado.setVisibility(View.VISIBLE);
			testViewRow1.setText("- " +test.getExamenReal()+ " -");
			String textoStats = "";
			// Si se hya iniciado, sacar los resultados
			Estadistica ultimoTest = this.estadisticasExamenRealDAO.getUltimoTest(test.getIdExamen());
			// A result whose id is 0 is treated as no stored result and adds nothing to the text.
			if (ultimoTest.getId() != 0)
				textoStats += appContext.getString(R.string.UltimoResultado) + ": " + ultimoTest.getResultadoConFecha(appContext) + "<br>";
			Estadistica mejorTest = this.estadisticasExamenRealDAO.getMejorTest(test.getIdExamen());
			if (mejorTest.getId() != 0)
				textoStats += appContext.getString(R.string.MejorResultado) + ": " + mejorTest.getResultadoConFecha(appContext);

			// The lines are joined with "<br>" and parsed with Html.fromHtml; the results line is
			// shown only when at least one result was found.
			if (!textoStats.equals("")) {
				testViewRow2.setText(Html.fromHtml(textoStats));
				testViewRow2.setVisibility(View.VISIBLE);
			} else
				testViewRow2.setVisibility(View.GONE);
			
		}// if-else
		// Set in both branches, even when the line is hidden.
		testViewRow2.setTypeface(null,Typeface.BOLD_ITALIC);
		
		
		// test is final so the listener can capture it; on a reused row this replaces the listener
		// set for the earlier exam.
		linearLayout01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appContext.accederTest(test);
			}
		});

	}// ()

	@Override
	public int getCount() {
		// In the two-column layout the count rounds up: 5 exams give 2 + 1 = 3 rows, 4 exams give
		// 2.
		if (this.isOrientationPortrait )
			return this.examenesReales.size();
		else{
			if(this.examenesReales.size()%2==0)
				return this.examenesReales.size() / 2;
			else
				return this.examenesReales.size() / 2 + 1;

		}//if-else
	}// ()

}// class
