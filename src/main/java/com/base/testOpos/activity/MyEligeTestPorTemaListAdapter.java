/*
 * Feeds the topic test list, drawing one test per row, or two per row when the inflated row layout
 * has a second column. getView detects the column count from the presence of textTestViewRow1b and
 * stores it in isOrientacionVertical. getCount then uses that flag to map list rows to test
 * indices. rellenarTest colours each cell by test state, adds the last and best results for
 * completed tests, and sends taps back to the activity's accederTest.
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
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;

import java.util.List;

public class MyEligeTestPorTemaListAdapter extends ArrayAdapter<Test> {
	private MyEligeTestPorTemaActivity appContext = null;
	private List<Test> tests = null;
	private EstadisticasTemaTestDAO estadisticasTemaTestDAO;	
	private ParametrosApp parametrosApp;	
	private boolean isOrientacionVertical;
	
	/**
	 * Keeps the same list the ArrayAdapter holds, so getCount and getView index it directly. One
	 * statistics DAO is created here and reused for every cell.
	 */
	public MyEligeTestPorTemaListAdapter(MyEligeTestPorTemaActivity appContext, ParametrosApp parametrosApp, int rowLayoutRedID,
			List<Test> tests, boolean orientationPortrait) {
		super(appContext, rowLayoutRedID, tests);
		this.appContext = appContext;
		this.parametrosApp = parametrosApp;
		this.tests = tests;			
		this.isOrientacionVertical = orientationPortrait;		
		this.estadisticasTemaTestDAO =  new EstadisticasTemaTestDAO(appContext,parametrosApp);
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (null == rowView) {
			LayoutInflater inflater = (LayoutInflater) appContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.linea_elige_test, null);
		}

		TextView textTestViewRow1b = (TextView) rowView.findViewById(R.id.textTestViewRow1b);

		// A row without a second column counts as portrait; this replaces the flag given to the
		// constructor.
		if (textTestViewRow1b==null)isOrientacionVertical=true;
		else isOrientacionVertical=false;
				
		// In two-column rows, list row n shows tests 2n and 2n+1; for example, row 2 shows tests 4
		// and 5.
		if (!isOrientacionVertical) position = position*2;
		TextView textTestViewRow1a = (TextView) rowView.findViewById(R.id.textTestViewRow1a);	
		TextView textTestViewRow2a = (TextView) rowView.findViewById(R.id.textTestViewRow2a);
		TextView botonEstadoa = (TextView)rowView.findViewById(R.id.botonEstadoa);
		LinearLayout LinearLayout01a = (LinearLayout) rowView.findViewById(R.id.LinearLayout01a);		
		
		
		
		rellenarTest(tests.get(position), textTestViewRow1a, textTestViewRow2a, botonEstadoa, LinearLayout01a);
		
		//Rellenar la información para el segundo test
		if (textTestViewRow1b!=null){
						
			TextView textTestViewRow2b = (TextView) rowView.findViewById(R.id.textTestViewRow2b);
			TextView botonEstadob = (TextView)rowView.findViewById(R.id.botonEstadob);
			LinearLayout LinearLayout01b = (LinearLayout) rowView.findViewById(R.id.LinearLayout01b);
						
			// The second column is hidden first because rows are recycled. It stays hidden when
			// the last row has one test: with 5 tests, row 2 holds test 4, and index 5 is out of
			// range.
			textTestViewRow1b.setVisibility(View.GONE);			
			textTestViewRow2b.setVisibility(View.GONE);
			LinearLayout01b.setVisibility(View.GONE);
			
			if (position+1<tests.size()){
				rellenarTest(tests.get(position+1), textTestViewRow1b, textTestViewRow2b, botonEstadob, LinearLayout01b);
			}
		}					
			
		return rowView;
	}
	
	@Override
	public int getCount(){
		if (isOrientacionVertical) return tests.size();
		else{
			if (tests.size()%2==0) return tests.size()/2;
			else return (tests.size()/2)+1;
		}
	}

	/**
	 * Fills one cell. Its views are made visible again first, since a recycled cell may have been
	 * hidden.
	 */
	private void rellenarTest(final Test test, final TextView textTestViewRow1, TextView textTestViewRow2, TextView botonEstado, LinearLayout linearLayout01){
		
		textTestViewRow1.setVisibility(View.VISIBLE);			
		textTestViewRow2.setVisibility(View.VISIBLE);
		linearLayout01.setVisibility(View.VISIBLE);
		
		String nombre = test.getNombreTest();	
		
		if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA) nombre=test.getNombreTest();
		
		// States 0 and 1 are drawn as not started; any other state is drawn as completed, with its
		// statistics.
		if (!(test.getEstado()==0 || test.getEstado()==1)) {
			
			linearLayout01.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado).getDefaultColor());				
			
			botonEstado.setBackgroundResource(R.drawable.fondo_test_completado);
							
			botonEstado.setVisibility(View.VISIBLE);	
			
		
			textTestViewRow1.setText("- " + nombre + " -");		
					
				
			String textoEstadisticas = "";
					
			Estadistica ultimoTest = estadisticasTemaTestDAO.getUltimoTest(test.getIdRelacion());
			// An id of 0 means no stored result, so that line is left out. The last and best lines
			// are joined with an HTML line break, which Html.fromHtml renders below.
			if (ultimoTest.getId()!=0) textoEstadisticas=appContext.getString(R.string.UltimoResultado)+": "+ultimoTest.getResultadoConFecha(appContext)+"<br>";
		
			Estadistica mejorTest = estadisticasTemaTestDAO.getMejorTest(test.getIdRelacion());
			if (mejorTest.getId()!=0) textoEstadisticas=textoEstadisticas+appContext.getString(R.string.MejorResultado)+": "+mejorTest.getResultadoConFecha(appContext);
					
			
			if (!textoEstadisticas.equals("")){
				textTestViewRow2.setText(Html.fromHtml(textoEstadisticas));
				textTestViewRow2.setVisibility(View.VISIBLE);
			}
			else textTestViewRow2.setVisibility(View.GONE);
								
		}else{
			linearLayout01.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado).getDefaultColor());
			botonEstado.setVisibility(View.INVISIBLE);			
			textTestViewRow1.setText("- " + nombre + " -");	
			
			textTestViewRow2.setVisibility(View.GONE);
			
		}
		
		textTestViewRow2.setTypeface(null, Typeface.BOLD_ITALIC);
				
		// The listener captures this cell's test; a recycled cell gets a new listener each time it
		// is filled.
		linearLayout01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	appContext.accederTest(test);
            	
            	if (parametrosApp.isMostrarEfectosPregunta()){
            		UtilidadesEfectosEspeciales.aplicarEfectoAumentantivo(textTestViewRow1);
            	}            	
            }
        });
	}	
	
}
