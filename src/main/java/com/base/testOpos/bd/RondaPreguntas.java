/*
 * Builds the ordered list of questions for one quiz round and keeps it so the round can be
 * serialized. The main constructor picks the source from the app type and section: a test, a topic
 * test, a real exam, a simulated exam or an exam of failed questions. Unless the configuration
 * asks to keep the order, it then shuffles the list. The two simulation methods gather candidate
 * question ids, join them into a comma-separated string and load the questions through
 * `PreguntaDAO.getListPreguntasFalladas`. The other constructor loads a given id string directly.
 * Callers read the result through `getPreguntas`.
 */
package com.base.testOpos.bd;

import android.content.Context;

import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RondaPreguntas implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Filled by whichever constructor path ran, and replaced as a whole by the simulation methods.
	 */
	private List<Pregunta> listaPreguntas;
	
	public RondaPreguntas(Context context, ParametrosApp app, Test test, ExamenReal examen, Integer tipo, String temas){
		PreguntaDAO preguntaDAO = new PreguntaDAO(context);
		ConfiguracionActivityAcciones configAcciones = new ConfiguracionActivityAcciones(context);
		// The Bible-type app always loads by topic test, whatever the section, and shuffles only
		// for `tipo` values 3, 4 and 5.
		if(app.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA){
			listaPreguntas=preguntaDAO.getListPreguntasPorTemaTest(test);	
			if(4==tipo || 3==tipo || 5==tipo){
				if(!configAcciones.getOrdenarPreguntas())
					listaPreguntas = desordenarLista(listaPreguntas);
			}
			
		}
		else{
			if(tipo==ConstantesFijas.SECCION_TEST){
				// A plain test is cut to the app's questions-per-test limit; for example 40 stored
				// questions with a limit of 25 keep the first 25 before any shuffle.
				listaPreguntas=preguntaDAO.getListPreguntasPorIdTest(test.getIdRelacion()); 
				if(listaPreguntas.size()>app.getNumeroPreguntasPorTest()){
					listaPreguntas=new ArrayList<Pregunta>(listaPreguntas.subList(0, app.getNumeroPreguntasPorTest()));
				}
			} else if(tipo==ConstantesFijas.SECCION_TEMATEST){
				listaPreguntas=preguntaDAO.getListPreguntasPorTemaTest(test);
			} else if(tipo==ConstantesFijas.SECCION_EXAMEN_REAL){
				listaPreguntas=preguntaDAO.getListPreguntasPorExamenReal(examen);
			} else if(tipo==ConstantesFijas.SECCION_SIMULAREXAMEN){
				// The simulation methods assign `listaPreguntas` themselves and shuffle it, so the
				// shuffle below can run a second time on the same list.
				simularExamen(context,app, configAcciones.getNumeroPreguntas(),temas);
			}else if(tipo==ConstantesFijas.SECCION_EXAMEN_DE_FALLOS){
				simularExamenDeFallos(context,app, configAcciones.getNumeroPreguntas());
			}
			if(!configAcciones.getOrdenarPreguntas())	
				listaPreguntas = desordenarLista(listaPreguntas);
		}
		
	}
	
	/**
	 * Loads exactly the questions whose ids are in `idsPreguntas`, with no shuffling or trimming.
	 */
	public RondaPreguntas(Context context, ParametrosApp app, String idsPreguntas){
		getListaPreguntas(context, app, idsPreguntas);
	}
	
	/**
	 * Returns true when at least one id in the test's comma-separated list is not yet in
	 * `sidsPreguntas`; the caller uses this to skip tests that have nothing new to offer, because
	 * its random draw would otherwise loop forever.
	 */
	private boolean tieneElTestAlgunIdLibre(String idsPreguntas, Set<Integer> sidsPreguntas){
		String[] idsP = idsPreguntas.split(",");
		boolean hayAlgunoNuevo = false;
		for(int i=0;i<idsP.length;i++){
			if(!sidsPreguntas.contains(Integer.valueOf(idsP[i].trim()))){
				hayAlgunoNuevo = true;
			}
		}
		return hayAlgunoNuevo;
	}
	/**
	 * Builds a simulated exam by drawing one distinct question per randomly chosen test, until
	 * `numeroPreguntas` tests have been used.
	 */
	public void simularExamen(Context context, ParametrosApp app, int numeroPreguntas, String temas){
		TemaTestDAO temaTestDAO = new TemaTestDAO(context, app);
		TestDAO testDAO = new TestDAO(context, app);
		PreguntaDAO preguntaDAO = new PreguntaDAO(context);
		List<Test> listaTest = new ArrayList<Test>();
		// The per-topic request is the question count divided by the number of topics, plus one;
		// for example 20 questions over 3 topics asks for 7 tests per topic.
		if(app.isTieneCategoriaTemas())
			listaTest = temaTestDAO.getListTestPorIdentificadoresTemas(temas, ((numeroPreguntas/temas.split(",").length)+1));
		else
			listaTest = testDAO.getListTest();
		
		int contadorPreguntas = 0;
		int contadorTest = 0;
		// Adds up the question counts of the tests in list order and stops once they reach the
		// target, so the target is only lowered when all tests together hold fewer questions.
		while(contadorTest<listaTest.size()&&contadorPreguntas<numeroPreguntas){
			contadorPreguntas += listaTest.get(contadorTest).getNumeroPreguntas();
			contadorTest ++;
		}
		if(contadorPreguntas<numeroPreguntas)
			numeroPreguntas=contadorPreguntas;
		// The tests are shuffled first; `getTests` then draws one test per wanted question, so a
		// test can appear several times.
		listaTest = getTests(desordenarListaTest(listaTest), numeroPreguntas);
		Set<Integer> sidsPreguntas = new HashSet<Integer>();
		for(int i=0;i<listaTest.size();i++){
			if(tieneElTestAlgunIdLibre(listaTest.get(i).getIdsPregunta(),sidsPreguntas)){
				Integer id = seleccionaUnIdPreguntaDeTest(listaTest.get(i));
				// Redraws until it finds an id not yet taken; the check above guarantees that such
				// an id exists in this test.
				while(sidsPreguntas.contains(id))
					id = seleccionaUnIdPreguntaDeTest(listaTest.get(i));
				sidsPreguntas.add(id);
			}
		}
		Iterator<Integer> iteratorSidsPreguntas = sidsPreguntas.iterator();
		String cadenaIdsPreguntas="";
		while(iteratorSidsPreguntas.hasNext()){
			cadenaIdsPreguntas +=iteratorSidsPreguntas.next() +", ";
		}
		// Drops the trailing ", "; an empty set leaves the string empty and the round gets no
		// questions.
		List<Pregunta> preguntas = preguntaDAO.getListPreguntasFalladas(cadenaIdsPreguntas.substring(0, Math.max(0, cadenaIdsPreguntas.length()-2)));
		// The set can give at most one id per drawn test, so the cut only matters if the lookup
		// returns more rows than requested.
		if(preguntas.size()>numeroPreguntas)
			listaPreguntas = desordenarLista(new ArrayList<Pregunta>(preguntas.subList(0, numeroPreguntas)));
		else
			listaPreguntas = desordenarLista(preguntas);
	}
	
	/**
	 * Builds an exam from questions failed before, taking the union of failed ids from the test
	 * statistics and, when their tables exist, from the topic-test and real-exam statistics.
	 */
	public void simularExamenDeFallos(Context context, ParametrosApp app,int numeroPreguntas){
		Set<String> listaIds = new HashSet<String>();
		EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(context);
		listaIds.addAll(estadisticasTestDAO.getPreguntasFalladas());
		EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(context, app);
		if(estadisticasTemaTestDAO.existeTabla())
			listaIds.addAll(estadisticasTemaTestDAO.getPreguntasFalladas());
		EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(context);
		if(estadisticasExamenRealDAO.existeTabla())
			listaIds.addAll(estadisticasExamenRealDAO.getPreguntasFalladas());
		PreguntaDAO preguntaDAO = new PreguntaDAO(context);
		// Capping the target at the number of distinct ids keeps the draw loop below from running
		// forever.
		if(listaIds.size()<numeroPreguntas)
			numeroPreguntas = listaIds.size();
		List<String> listaIdsDesordenados = new ArrayList<String>();
		for(String id:listaIds)
			listaIdsDesordenados.add(id);
		listaIdsDesordenados = desordenarListaCadenas(listaIdsDesordenados);
		Set<String> sidsPreguntas = new HashSet<String>();
		// Draws random ids into a set, so duplicates are ignored and the loop ends with exactly
		// `numeroPreguntas` distinct ids.
		while(sidsPreguntas.size()<numeroPreguntas){
				sidsPreguntas.add(seleccionaUnIdPreguntaDeCadena(listaIdsDesordenados));
		}
		Iterator<String> iteratorSidsPreguntas = sidsPreguntas.iterator();
		String cadenaIdsPreguntas="";
		while(iteratorSidsPreguntas.hasNext()){
			cadenaIdsPreguntas +=iteratorSidsPreguntas.next() +", ";
		}
		// Same trailing-separator strip as simularExamen; with no failed questions the round gets
		// no questions.
		List<Pregunta> preguntas = preguntaDAO.getListPreguntasFalladas(cadenaIdsPreguntas.substring(0, Math.max(0, cadenaIdsPreguntas.length()-2)));
		if(preguntas.size()>numeroPreguntas)
			listaPreguntas = desordenarLista(new ArrayList<Pregunta>(preguntas.subList(0, numeroPreguntas)));
		else
			listaPreguntas = desordenarLista(preguntas);
	}
	
	/**
	 * Draws random indexes into `listaTest` and adds each test the first time it is drawn in the
	 * current pass; the result has exactly `numeroPreguntas` entries.
	 */
	private List<Test> getTests(List<Test> listaTest, int numeroPreguntas){
		List<Test> lista = new ArrayList<Test>();
		Set<Integer> sidsTest = new HashSet<Integer>();
		while(lista.size()<numeroPreguntas){
			int aleatorio = (int)(Math.random() * (listaTest.size()));
			if(!sidsTest.contains(aleatorio)){
				lista.add(listaTest.get(aleatorio));
			}
			sidsTest.add(aleatorio);
			// once every test has been picked, allow them to be picked again
			if(sidsTest.size()==listaTest.size()&&lista.size()<numeroPreguntas)
				sidsTest = new HashSet<Integer>();
		}
		
		return lista;
	}
	
	/**
	 * Splits on ", ", so it expects the test's id list to be written with a comma and a space.
	 */
	private Integer seleccionaUnIdPreguntaDeTest(Test test){
		String[] idsT = test.getIdsPregunta().split(", ");
		return Integer.valueOf(idsT[(int)(Math.random() * idsT.length)]);
	}
	
	private String seleccionaUnIdPreguntaDeCadena(List<String> listaIdsP){
		return listaIdsP.get((int)(Math.random() * listaIdsP.size()));
	}
	
	private void getListaPreguntas(Context context, ParametrosApp app, String idsPreguntas){
		PreguntaDAO preguntaDAO = new PreguntaDAO(context);
		listaPreguntas=preguntaDAO.getListPreguntasFalladas(idsPreguntas); 
		listaPreguntas.size();
	}
	
	/**
	 * Returns a copy, so callers can reorder or change it without touching the round's own list.
	 */
	public ArrayList<Pregunta> getPreguntas(){
		return new ArrayList<Pregunta>(listaPreguntas);
	}

	/**
	 * Fisher–Yates shuffle in place: each position i, from the end down, swaps with a random index
	 * from 0 to i. The same list is returned.
	 */
	private List<Test> desordenarListaTest(List<Test> lista){
		for (int i = lista.size() - 1; i >= 0; i--){
		    int j = (int) Math.floor(Math.random() * (i+1));
		    Test temp = lista.get(i);
		    lista.set(i, lista.get(j));
		    lista.set(j, temp);
		}
		return lista;
	}
	
	private List<Pregunta> desordenarLista(List<Pregunta> lista){
		for (int i = lista.size() - 1; i >= 0; i--){
		    int j = (int) Math.floor(Math.random() * (i+1));
		    Pregunta temp = lista.get(i);
		    lista.set(i, lista.get(j));
		    lista.set(j, temp);
		}
		return lista;
	}
	
	private List<String> desordenarListaCadenas(List<String> lista){
		for (int i = lista.size() - 1; i >= 0; i--){
		    int j = (int) Math.floor(Math.random() * (i+1));
		    String temp = lista.get(i);
		    lista.set(i, lista.get(j));
		    lista.set(j, temp);
		}
		return lista;
	}
}
