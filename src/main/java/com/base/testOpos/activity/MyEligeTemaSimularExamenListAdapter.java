package com.base.testOpos.activity;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.persistence.Tema;

import java.util.List;

/**
 * Shows one row per topic with a checkbox. The checked state is never stored in the view; it
 * always comes from the activity's selection set.
 */
public class MyEligeTemaSimularExamenListAdapter extends ArrayAdapter<Tema>
{
	private MyEligeTemaSimularExamenActivity appContext = null;
	private List<Tema> temas = null;
	
	
	/**
	 * MyEligeTemaSimularExamenListAdapter
	 * @param appContext
	 * @param lista
	 * @param temas
	 */
	public MyEligeTemaSimularExamenListAdapter(MyEligeTemaSimularExamenActivity appContext, int lista, List<Tema> temas) 
	{
		
		//Le paso en la primera linea el contexto de la aplicación
		super(appContext, lista , temas) ;
		this.appContext = appContext ;

		//Le paso los temas para asignarlos a un row
		this.temas = temas ;
	}

	
	/**
	 * GetView
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
	
		View view = convertView;
		
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) this.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;						
			// Rows are reused, so every field below must be set again for each position; otherwise
			// a recycled row would keep another topic's state.
			view = inflater.inflate(R.layout.linea_elige_tema_simular_examen, null) ;
		}
				
		/* obtener el tema */
		final Tema tema = temas.get(position);
		
		/* cargar el checkbox */
		CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox);
		
		/* cargar el textTestViewRow1a */
		TextView textTestViewRow1a = (TextView)view.findViewById(R.id.textTestViewRow1a);
		textTestViewRow1a.setTextColor(appContext.getResources().getColorStateList(R.color.estado_negro));
		// Numbering starts at 1, so the row at position 0 reads "1) " followed by the topic text.
		// The topic text is treated as HTML.
		textTestViewRow1a.setText(Html.fromHtml((position+1 + ") " + tema.getTema())));
		
		/* si contiene el identificador */
		if(this.appContext.contieneIdentificador(tema.getIdTema()))
		{
			/* poner el checkbox a true */
			checkbox.setChecked(true);
		} 
		
		/* no contiene el identificador */
		else 
		{
			/* poner el checkbox a false */
			checkbox.setChecked(false);
		}
		
		/* añadir el OnClickListener */
		checkbox.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// The listener is replaced on each bind, so a recycled row toggles the id of the
				// topic it currently shows and not an earlier one.
				appContext.trataCheckBox(tema.getIdTema());
			}
	    }) ;
		
	return(view);
	}



}
