/*
 * Prepares the question rounds for a competition. `getListaPreguntasAlAzar` produces a shuffled
 * string of every question id. The constructor cuts a window of `getNumeroPreguntasPorTest` ids
 * out of such a string, starting at a given offset, then loads and shuffles those questions.
 * Callers read them through the 1-based `getPregunta` or through `numeroPreguntas`.
 */
package com.base.testOpos.bd;

import android.content.Context;

import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.List;

public class RondaPreguntasCompeticion {
	private PreguntaDAO preguntaDAO;

	private List<Pregunta> listaPreguntas;
	
	public RondaPreguntasCompeticion(){
		
	}
	
	public RondaPreguntasCompeticion(Context context, ParametrosApp app, String idsTest, int idPreguntaInicio){
		int numeroPreguntasPorTest = app.getNumeroPreguntasPorTest();
		preguntaDAO = new PreguntaDAO(context);
		String[] listaIds = idsTest.split(",");
		// If the window would reach the end of the list, it restarts at the beginning; for example
		// 10 ids, 5 per test and an offset of 5 give 5+5>=10, so the ids at positions 0 to 4 are
		// used.
		if(idPreguntaInicio+numeroPreguntasPorTest>=listaIds.length)
			idPreguntaInicio=0;
		String idsPreguntas ="";
		for(int i=idPreguntaInicio;i<idPreguntaInicio+numeroPreguntasPorTest;i++)
			idsPreguntas += listaIds[i] +", ";
		idsPreguntas = idsPreguntas.substring(0, idsPreguntas.length()-2);
		listaPreguntas = preguntaDAO.getListPreguntasPorIdPregunta(idsPreguntas);
		listaPreguntas = desordenarLista(listaPreguntas);
	}
	
	public Test getTestAlAzar(Context context, ParametrosApp app){
		TestDAO testDAO = new TestDAO(context,app);
		// `getAlAzar(1, n)` yields a number from 1 to n, which is passed as the test identifier.
		return testDAO.getTest(getAlAzar(1, testDAO.getNumeroTest()));
	}
	
	/**
	 * `indice` counts from 1, so the first question is `getPregunta(1)`.
	 */
	public Pregunta getPregunta(int indice){
		return listaPreguntas.get(indice-1);
	}
	
	public int numeroPreguntas(){
		return listaPreguntas.size();
	}
	
	public ArrayList<Pregunta> getPreguntas(){
		return (ArrayList<Pregunta>) listaPreguntas;
	}
	
	private static List<Pregunta> desordenarLista(List<Pregunta> lista){
		for (int i = lista.size() - 1; i >= 0; i--){
		    int j = (int) Math.floor(Math.random() * (i+1));
		    Pregunta temp = lista.get(i);
		    lista.set(i, lista.get(j));
		    lista.set(j, temp);
		}
		return lista;
	}
	
	
	protected int getAlAzar(int primerTest, int ultimoTest) {
		return (int)(Math.random() * (ultimoTest)) + primerTest;
	}
	
	
	/**
	 * Lists the ids 1 to the total question count, shuffles them three times and joins them with
	 * ", ". This assumes ids run from 1 without gaps.
	 */
	public static String getListaPreguntasAlAzar(Context context, ParametrosApp app){
		PreguntaDAO preguntaDAO = new PreguntaDAO(context);
		int numeroPreguntas = preguntaDAO.getNumeroPreguntas();
		List<Integer> listaPreguntas = new ArrayList<Integer>();
		for(int i=1;i<=numeroPreguntas;i++){
			listaPreguntas.add(i);
		}
		for(int i=0;i<3;i++)
			listaPreguntas = desordenarListaEnteros(listaPreguntas);
		String idsPreguntas ="";
		for(int i=0;i<listaPreguntas.size();i++)
			idsPreguntas += listaPreguntas.get(i) +", ";
		return idsPreguntas.substring(0, idsPreguntas.length()-2);
	}
	
	private static List<Integer> desordenarListaEnteros(List<Integer> lista){
		for (int i = lista.size() - 1; i >= 0; i--){
		    int j = (int) Math.floor(Math.random() * (i+1));
		    Integer temp = lista.get(i);
		    lista.set(i, lista.get(j));
		    lista.set(j, temp);
		}
		return lista;
	}
}
