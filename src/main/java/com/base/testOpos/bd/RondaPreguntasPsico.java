/*
 * Builds lists of questions for psychometric tests. They come from a single test, from all
 * non-summary test types of a topic, or from a given set of test types. For a set of types, the
 * configured question total is split evenly across the shuffled types. Each type then gives random
 * distinct question ids from its own consecutive id range. These are loaded through `PreguntaDAO`,
 * shuffled and trimmed to the total.
 */
package com.base.testOpos.bd;

import android.content.Context;

import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RondaPreguntasPsico {
	private Context context;
	
	public RondaPreguntasPsico(Context context){
		this.context = context;
	}

	public List<Pregunta> getPreguntasPorTest(Test test, TipoTestPsico tipoTestPsico){
		PreguntaDAO preguntaDAO = new PreguntaDAO(context);
		List<Pregunta> listaPreguntas = new ArrayList<Pregunta>();
		listaPreguntas = preguntaDAO.getListPreguntasPorTestPsico(test, tipoTestPsico);
		ConfiguracionActivityAcciones configAcciones = new ConfiguracionActivityAcciones(context);
		// Questions keep their stored order only when the configuration asks for it.
		if(!configAcciones.getOrdenarPreguntas())
			listaPreguntas  = desordenarListaPregunta(listaPreguntas);
		return listaPreguntas;
	}
	
	/**
	 * Gathers questions from every test type of the same topic as `tipoTest` that is not a summary
	 * type.
	 */
	public List<Pregunta> getPreguntasRepasar(TipoTestPsico tipoTest){
		TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(context);
		List<TipoTestPsico> listaTipoTests = tipoTestPsicoDAO.getTipoTestsNoResumenPorTema(tipoTest.getIdTema());
		return getPreguntasPorListaTipoTest(listaTipoTests);
	}
	
	public List<Pregunta> getPreguntasSimularExamen(String idsTipoTest){
		TipoTestPsicoDAO tipoTestPsicoDAO = new TipoTestPsicoDAO(context);
		List<TipoTestPsico> listaTipoTests = tipoTestPsicoDAO.getTipoTests(idsTipoTest);
		return getPreguntasPorListaTipoTest(listaTipoTests);
	}
	
	public List<Pregunta> getPreguntasPorListaTipoTest(List<TipoTestPsico> listaTipoTest){
		List<Pregunta> listaPreguntas = new ArrayList<Pregunta>();
		listaTipoTest = desordenarListaTipoTest(listaTipoTest);
		ConfiguracionActivityAcciones configAcciones = new ConfiguracionActivityAcciones(context);
		int numeroPreguntas = configAcciones.getNumeroPreguntas();
		// Splits the total across types. For example, 10 questions over 3 types give 3 per type
		// and a remainder of 1. The types at indexes 0 and 1 ask for 4 and index 2 asks for 3, up
		// to 11 in all, and the cut after the shuffle brings this back to 10.
		int numeroPreguntasPorTema = numeroPreguntas/listaTipoTest.size();
		int resto = numeroPreguntas-listaTipoTest.size()*numeroPreguntasPorTema;
		for(int i=0;i<listaTipoTest.size();i++){
			if(i<=resto){
				listaPreguntas.addAll(getPreguntasPorTipoTest(listaTipoTest.get(i), numeroPreguntasPorTema+1));
			} else {
				listaPreguntas.addAll(getPreguntasPorTipoTest(listaTipoTest.get(i), numeroPreguntasPorTema));
			}
		}
		listaPreguntas = desordenarListaPregunta(listaPreguntas);
		if(listaPreguntas.size()>numeroPreguntas)
			listaPreguntas = listaPreguntas.subList(0, numeroPreguntas);
		return listaPreguntas;	
	}
	
	
	public List<Pregunta> getListaPreguntasFalladas(String idsPregunta){
		List<Pregunta> listaPreguntas = new ArrayList<Pregunta>();
		PreguntaDAO preguntaDAO = new PreguntaDAO(context);
		listaPreguntas.addAll(preguntaDAO.getListPreguntasFalladas(idsPregunta));
		return listaPreguntas;
	}
	
	/**
	 * Asks for no more questions than the type holds. A type with no questions gives an empty list
	 * without querying.
	 */
	public List<Pregunta> getPreguntasPorTipoTest(TipoTestPsico tipoTest, int numeroPreguntas){
		List<Pregunta> listaPreguntas = new ArrayList<Pregunta>();
		PreguntaDAO preguntaDAO = new PreguntaDAO(context);
		numeroPreguntas = (tipoTest.getNumeroPreguntas()<numeroPreguntas)?tipoTest.getNumeroPreguntas():numeroPreguntas;
		if(numeroPreguntas>0)
			listaPreguntas = desordenarListaPregunta(preguntaDAO.getListPreguntasFalladas(getIds(tipoTest,numeroPreguntas)));
		if(listaPreguntas.size()>numeroPreguntas)
			listaPreguntas = listaPreguntas.subList(0, numeroPreguntas);
		return listaPreguntas;
	}
	
	/**
	 * Picks `numeroPreguntas` distinct ids at random from the range starting at the type's first
	 * question id, and joins them with commas. The caller's cap ensures the range has enough ids
	 * for the loop to finish.
	 */
	private String getIds(TipoTestPsico tipoTest, int numeroPreguntas){
		Set<String> listaNumerosAzar = new HashSet<String>();
		while(listaNumerosAzar.size()<numeroPreguntas){
			listaNumerosAzar.add(getNumeroAzar(tipoTest.getNumeroPreguntas(),tipoTest.getIdPreguntaInicio())+"");
		} 
		Iterator<String> iterator = listaNumerosAzar.iterator();
		String cadenaIds ="";
		while(iterator.hasNext()){
			cadenaIds += iterator.next() +",";
		}
		return cadenaIds.substring(0, cadenaIds.length()-1);
	}
	
	private List<Pregunta> desordenarListaPregunta(List<Pregunta> lista){
		for (int i = lista.size() - 1; i >= 0; i--){
		    int j = (int) Math.floor(Math.random() * (i+1));
		    Pregunta temp = lista.get(i);
		    lista.set(i, lista.get(j));
		    lista.set(j, temp);
		}
		return lista;
	}
	
	private List<TipoTestPsico> desordenarListaTipoTest(List<TipoTestPsico> lista){
		for (int i = lista.size() - 1; i >= 0; i--){
		    int j = (int) Math.floor(Math.random() * (i+1));
		    TipoTestPsico temp = lista.get(i);
		    lista.set(i, lista.get(j));
		    lista.set(j, temp);
		}
		return lista;
	}
	
	/**
	 * Returns a random number from `baseSuma` to `baseSuma + numeroMaximo - 1`; a result of -1 is
	 * turned into 0.
	 */
	protected int getNumeroAzar(int numeroMaximo, int baseSuma) {
		int aleatorio = (int)(Math.floor(Math.random() * (numeroMaximo))) + baseSuma;
		return aleatorio==-1?0:aleatorio;
	}
}
