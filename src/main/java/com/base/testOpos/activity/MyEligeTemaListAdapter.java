/*
 * Renders one topic per row for MyEligeTemaActivity. getView shows either an image banner found
 * from the topic name through getRotuloTema or a numbered title. It colours the row bar, sets a
 * status badge and a second text line according to the topic state, and wires a tap on the bar to
 * the activity's accederTema. For started topics the second line uses the tests the activity loads
 * only for state-1 topics.
 */
package com.base.testOpos.activity;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;
import com.base.testOpos.util.UtilidadesEfectosEspeciales;

import java.util.List;

public class MyEligeTemaListAdapter extends ArrayAdapter<Tema> implements AdapterView.OnItemClickListener {
	
	private MyEligeTemaActivity appContext = null;
	private List<Tema> lineaTemas = null;
	private ParametrosApp parametrosApp;

	public MyEligeTemaListAdapter(MyEligeTemaActivity appContextIn, ParametrosApp parametrosAppIn, int textViewResourceId, List<Tema> lineaTemasIn) {
		super(appContextIn, textViewResourceId, lineaTemasIn);
		appContext = appContextIn;
		parametrosApp = parametrosAppIn;
		lineaTemas = lineaTemasIn;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.linea_elige_tema, null);
		}
		// Position indexes the filtered list passed in, so the numbering restarts whenever the
		// filter changes.
		final Tema tema = lineaTemas.get(position);
		TextView boton;
		TextView botonTema2;
		LinearLayout barra;

		boton = (TextView) view.findViewById(R.id.botonTema);
		botonTema2 = (TextView) view.findViewById(R.id.botonTema2);
		TextView botonEstado = (TextView) view.findViewById(R.id.botonEstado);
		barra = (LinearLayout) view.findViewById(R.id.LinearLayout01);
		if (tema != null) {
			// When a drawable named after the topic exists (positive id), it replaces the text.
			// Otherwise the numbered text is shown, and a background left by a recycled row is
			// cleared with 0.
			int idRotulo = Utilidades.getIdDrawable(appContext, getRotuloTema(tema.getTema()));
			if (idRotulo > 0) {
				boton.setText("");
				boton.setBackgroundResource(idRotulo);
			} else {
				// Concatenating the parsed HTML into a String keeps only its plain text, so markup
				// in the title never reaches the button.
				boton.setText((position+1)+". "+Html.fromHtml(tema.getTema()));
				boton.setBackgroundResource(0);
			}
			barra.setVisibility(View.VISIBLE);
			// The second line is hidden by default and shown again only for started and completed
			// topics, so recycled rows don't keep old text.
			botonTema2.setVisibility(View.GONE);
			if (tema.getIdTema() == -1) {
				barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.fondo_gris).getDefaultColor());
				// INVISIBLE rather than GONE keeps the badge's space in the layout.
				botonEstado.setVisibility(View.INVISIBLE);
			} else if (tema.getEstado() == 0) {
				// Aun no empezando
				barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_no_iniciado).getDefaultColor());
				botonEstado.setVisibility(View.INVISIBLE);
			} else if (tema.getEstado() == 1) {
				// Empezando
				barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_iniciado).getDefaultColor());
				// The second line comes from getTestsNoIniciadosYcompletados, which is why the
				// activity loads tests for state-1 topics in onStart.
				botonEstado.setBackgroundResource(R.drawable.fondo_test_iniciado);
				botonEstado.setVisibility(View.VISIBLE);
				botonTema2.setText("");
				botonTema2.setText(tema.getTestsNoIniciadosYcompletados());
				botonTema2.setVisibility(View.VISIBLE);
			} else {
				// Finalizado
				barra.setBackgroundColor(appContext.getResources().getColorStateList(R.color.color_test_completado).getDefaultColor());
				botonEstado.setBackgroundResource(R.drawable.fondo_test_completado);
				botonEstado.setVisibility(View.VISIBLE);
				botonTema2.setText("");
				botonTema2.setText(tema.getNumeroTest()+" tests completados.");
				botonTema2.setVisibility(View.VISIBLE);
			}
		} else {
			barra.setVisibility(View.GONE);
		}

		// Listener barra
		barra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appContext.accederTema(tema);
				// The grow effect runs after the activity is asked to open the topic, and only
				// when the app parameters enable effects.
				if (boton != null && parametrosApp.isMostrarEfectosPregunta()) {
					UtilidadesEfectosEspeciales.aplicarEfectoAumentantivo(boton);
				}
			}
			
		});
		return view;
	}

	public String getRotuloTema(String tema) {
		// Lowercases the name, turns spaces into underscores and strips acute accents from vowels,
		// so "Tema Ácido" becomes rotulo_tema_tema_acido. The accents are replaced after
		// lowercasing, which also covers capital accented vowels.
		String retorno = "rotulo_tema_"+tema.replace(" ", "_").toLowerCase();
		retorno = retorno.replace("á", "a");
		retorno = retorno.replace("é", "e");
		retorno = retorno.replace("í", "i");
		retorno = retorno.replace("ó", "o");
		retorno = retorno.replace("ú", "u");
		return retorno;
	}

	/**
	 * Row taps are handled by the bar listener set in getView, so this callback does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
	}

}
