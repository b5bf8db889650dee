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
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;

import java.util.List;

/**
 * My elige test list adapter
 */
public class MyEligeTestListAdapter extends ArrayAdapter<Test>
{
	/**
	 * In landscape the row layout holds two tests, so adapter positions are row indexes and not
	 * test indexes.
	 */
	private MyEligeTestActivity appContext = null;
	private List<Test> tests = null;
	private boolean isOrientacionVertical;
	private ParametrosApp parametrosApp;


	public MyEligeTestListAdapter(MyEligeTestActivity appContext, ParametrosApp parametrosApp, int lista, List<Test> tests, boolean isOrientacionVertical)
	{
		super(appContext, lista, tests);
		this.appContext = appContext;
		this.tests = tests;
		this.parametrosApp = parametrosApp;
		this.isOrientacionVertical = isOrientacionVertical;
	}

	/*
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) this.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.linea_elige_test, null);
		}

		/* si la clase no contiene un textTestViewRow1b */
		if(view.findViewById(R.id.textTestViewRow1b) == null)
		{
			// Orientation is taken from the inflated layout: if it has no second column, the
			// layout is portrait.
			this.isOrientacionVertical = true;
		}

		/* si la clase contiene un textTestViewRow1b */
		else
		{
			this.isOrientacionVertical = false;
		}

		/* Si es horizontal cada fila muestra dos tests, ponemos como doble a la posición */
		if(!isOrientacionVertical)
		{
			// In landscape, row n shows tests 2n and 2n+1; for example, row 2 shows tests 4 and 5.
			position=position*2;
		}

		/* Row a */
		final TextView textTestViewRow1a = (TextView)view.findViewById(R.id.textTestViewRow1a);
		final TextView textTestViewRow2a = (TextView)view.findViewById(R.id.textTestViewRow2a);
		final TextView botonEstadoa = (TextView) view.findViewById(R.id.botonEstadoa);
		final LinearLayout LinearLayout01a = (LinearLayout)view.findViewById(R.id.LinearLayout01a);
		rellenarTest(tests.get(position), textTestViewRow1a, textTestViewRow2a, botonEstadoa, LinearLayout01a);

		/* Si el view contiene 1-b */
		if(view.findViewById(R.id.textTestViewRow1b) != null)
		{
			/* Row b */
			final TextView textTestViewRow1b = (TextView)view.findViewById(R.id.textTestViewRow1b);
			final TextView textTestViewRow2b = (TextView)view.findViewById(R.id.textTestViewRow2b);
			final TextView botonEstadob = (TextView) view.findViewById(R.id.botonEstadob);
			final LinearLayout LinearLayout01b = (LinearLayout)view.findViewById(R.id.LinearLayout01b);

			// The second column is hidden first so that a recycled row on the last odd row does
			// not show a stale test.
			textTestViewRow1b.setVisibility(View.GONE);
			textTestViewRow2b.setVisibility(View.GONE);
			LinearLayout01b.setVisibility(View.GONE);

			/* si hay un test siguiente, rellenar el b */
			if(position+1 < tests.size())
			{
				rellenarTest(tests.get(position+1), textTestViewRow1b, textTestViewRow2b, botonEstadob, LinearLayout01b);
			}
		}

		return(view);
	}


	/**
	 * Rellenar test
	 * @param test
	 */
	private void rellenarTest (final Test test, final TextView textTestViewRow1, final TextView textTestViewRow2, TextView botonEstados, LinearLayout LinearLayout01)
	{
		String texto;
		Estadistica estadisticaUltimoTest = null;
		Estadistica estadisticaMejorTest = null;

		/* mostrar todo */
		textTestViewRow1.setVisibility(View.VISIBLE);
		textTestViewRow2.setVisibility(View.VISIBLE);
		LinearLayout01.setVisibility(View.VISIBLE);
		String nombreTest = test.getNombreTest();
		
		/* según el tipo de aplicación */
		if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA)
		{
			// Both branches read the same name, so the application type has no effect on the name
			// shown.
			nombreTest = test.getNombreTest();
		}
		
		/* si está completado */
		if(test.getEstado()!=0 && test.getEstado()!=1)
		{
			/* poner color del fondo a completado */
			LinearLayout01.setBackgroundColor(this.appContext.getResources().getColorStateList(R.color.color_test_completado).getDefaultColor());

			/* poner el botón de notas en color completado */
			botonEstados.setBackgroundResource(R.drawable.fondo_test_completado);
			botonEstados.setVisibility(View.VISIBLE);

			/* poner el tema con el símbolo de completado, en este caso con dos guiones medios antes y después del nombre del tema */
			textTestViewRow1.setText("- " +nombreTest+ " -");

			/* obtener último resultado */
			estadisticaUltimoTest = new Estadistica();;

			/* obtener mejor resultado */
			estadisticaMejorTest = new Estadistica();;

			/* si el tipo de aplicación no es 1 ni 5 */
			if(parametrosApp.getTipoAplicacion() != ConstantesFijas.TIPO_APLICACION_OPOS &&  parametrosApp.getTipoAplicacion() != ConstantesFijas.TIPO_APLICACION_INGLES)
			{
				/* si el tipo de aplicación es 2 */
				if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA)
				{
					EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO (this.appContext, this.parametrosApp);

					estadisticaUltimoTest = estadisticasTemaTestDAO.getUltimoTest(test.getIdRelacion());
					estadisticaMejorTest =estadisticasTemaTestDAO.getMejorTest(test.getIdRelacion());
				}
			}

			/* si el tipo de aplicación es 1 o 5 */
			else
			{				
				EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO (this.appContext);

				estadisticaUltimoTest = estadisticasTestDAO.getUltimoTest(test.getIdRelacion());
				estadisticaMejorTest = estadisticasTestDAO.getMejorTest(test.getIdRelacion());
			}

			/* inicializar texto */
			texto = "";

			/* si el último test no es cero */
			if(estadisticaUltimoTest.getId()!= 0)
			{
				texto += this.appContext.getString(R.string.UltimoResultado) + ": " + estadisticaUltimoTest.getResultadoConFecha(this.appContext) + "<br>";
			}

			/* si mejor resultado no es cero */
			if(estadisticaMejorTest.getId() != 0)
			{
				texto += this.appContext.getString(R.string.MejorResultado) + ": " + estadisticaMejorTest.getResultadoConFecha(this.appContext);
			}

			/* Si la información del tema no está vacia */
			if(!texto.equals(""))
			{
				textTestViewRow2.setText(Html.fromHtml(texto));
				textTestViewRow2.setVisibility(View.VISIBLE);
			}

			/* Si la información del tema está vacía */
			else
			{
				// With no results, the second line is hidden entirely rather than left blank.
				textTestViewRow2.setVisibility(View.GONE);
			}
		}

		/* Si no esta iniciado */
		else
		{
			/* poner color de fondo no iniciado */
			LinearLayout01.setBackgroundColor(this.appContext.getResources().getColorStateList(R.color.color_test_no_iniciado).getDefaultColor());

			/* ocultar el botón */
			botonEstados.setVisibility(View.INVISIBLE);

			/* poner el tema con dos guiones medios antes y después del nombre del tema */
			textTestViewRow1.setText("- " +nombreTest+ " -");

			/* ocultar texto línea dos */
			textTestViewRow2.setVisibility(View.GONE);
		}
		
		/* poner tipo de fuente */
		textTestViewRow2.setTypeface(null, Typeface.BOLD_ITALIC);

		/* poner acción del onClick */
		LinearLayout01.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				/* acceder a test */
				appContext.accederTest(test);

				/* si mostar efectos pregunta */
				if(parametrosApp.isMostrarEfectosPregunta())
				{
					/* aplicar un efecto aumentativo */
					UtilidadesEfectosEspeciales.aplicarEfectoAumentantivo(textTestViewRow1);
				}
				
			}
		});
	}

	@Override
	public int getCount()
	{
		/* Si estamos en orientación vertical cada fila muestra un test */
		if(isOrientacionVertical)
		{
			// In portrait this adapter only works if getView has already set the flag, because the
			// constructor value can be stale.
			return tests.size();
		}
		/* si estamos en horizontal entonces dividimos entre dos y redondeamos hacia arriba */
		else
		{
			// Two tests per row, rounded up; for example, 5 tests need 3 rows, and the last row
			// has an empty second column.
			if(tests.size()%2 == 0)
			{
				return tests.size()/2;
			}
			else
			{
				return tests.size()/2 + 1;
			}

		}


	}

}
