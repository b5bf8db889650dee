/*
 * Reads and writes memory scenarios together with their questions. Each scenario read from
 * `SupuestosMemoriasBD` has its text passed through `Grafics`, and its questions are loaded
 * through `PreguntaDAO`. Saving follows a fixed order: insert the scenario, read it back by text
 * to learn its generated id, stamp that id on its questions, then insert them through
 * `PreguntaBD`. Each read opens its own connection and closes it before returning.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.SupuestoMemoriaPsico;
import com.base.testOpos.util.Grafics;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.List;

public class SupuestosMemoriasDAO {
	private SupuestosMemoriasBD supuestosMemoriasBD;
	private PreguntaBD preguntaBD;
	private PreguntaDAO preguntaDAO;
	private Grafics grafics;
	
	public SupuestosMemoriasDAO(Context context, ParametrosApp app){
		supuestosMemoriasBD = new SupuestosMemoriasBD(context);
		preguntaBD = new PreguntaBD(context, app);
		preguntaDAO = new PreguntaDAO(context);
		grafics = new Grafics(context);
	}
	
	public List<SupuestoMemoriaPsico> getSupuestosMemorias(){
		List<SupuestoMemoriaPsico> lista = new ArrayList<SupuestoMemoriaPsico>();
		SQLiteDatabase db = supuestosMemoriasBD.getConexionBD();
		String query = "SELECT * FROM "+SupuestosMemoriasBD.TABLENAME;
		Cursor cursor = db.rawQuery(query, null);
		if(cursor.moveToFirst()) {
			do{
				lista.add(rellenaSupuestoMemoria(cursor));
			} 
			while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return lista;
	}
	
	/**
	 * If no row has this text, an empty `SupuestoMemoriaPsico` is returned; if several do, the
	 * last row the cursor yields wins.
	 */
	public SupuestoMemoriaPsico getSupuestoMemoria(String textoSupuestoMemoria){
		SupuestoMemoriaPsico supuestoMemoria = new SupuestoMemoriaPsico();
		SQLiteDatabase db = supuestosMemoriasBD.getConexionBD();
		String query = "SELECT * FROM "+SupuestosMemoriasBD.TABLENAME +
					   " WHERE " + SupuestosMemoriasBD.TEXTO_SUPUESTO_MEMORIA + "=?";
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(textoSupuestoMemoria)});
		if(cursor.moveToFirst()) {
			do{
				supuestoMemoria = rellenaSupuestoMemoria(cursor);
			} 
			while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return supuestoMemoria;
	}
	
	public SupuestoMemoriaPsico getSupuestoMemoria(int idSupuestoMemoria){
		SupuestoMemoriaPsico supuestoMemoria = new SupuestoMemoriaPsico();
		SQLiteDatabase db = supuestosMemoriasBD.getConexionBD();
		String query = "SELECT * FROM "+SupuestosMemoriasBD.TABLENAME +
					   " WHERE " + SupuestosMemoriasBD.ID_SUPUESTO_MEMORIA + "='"+ idSupuestoMemoria + "'";
		Cursor cursor = db.rawQuery(query, null);
		if(cursor.moveToFirst()) {
			do{
				supuestoMemoria = rellenaSupuestoMemoria(cursor);
			} 
			while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return supuestoMemoria;
	}
	
	/**
	 * Every scenario read here also triggers a question query, so listing all scenarios runs one
	 * extra query per row.
	 */
	private SupuestoMemoriaPsico rellenaSupuestoMemoria(Cursor cursor){
		SupuestoMemoriaPsico supuestoMemoria = new SupuestoMemoriaPsico();
		supuestoMemoria.setIdSupuestoMemoria(cursor.getInt(cursor.getColumnIndex(SupuestosMemoriasBD.ID_SUPUESTO_MEMORIA)));
		supuestoMemoria.setTextoSupuestoMemoria(grafics.get(cursor.getString(cursor.getColumnIndex(SupuestosMemoriasBD.TEXTO_SUPUESTO_MEMORIA))));
		supuestoMemoria.setPreguntas(preguntaDAO.getListPreguntasSupuestoMemoria(supuestoMemoria));
		return supuestoMemoria;
	}
	
	public int getNumero(){
		SQLiteDatabase db = supuestosMemoriasBD.getConexionBD();
		String query = "SELECT * FROM "+SupuestosMemoriasBD.TABLENAME;
		Cursor cursor = db.rawQuery(query, null);
		// Counts rows by loading them all into a cursor and reading its size.
		int numero = cursor.getCount();
		cursor.close();
		db.close();
		return numero;
	}
	
	public void addSupuestosMemoria(List<SupuestoMemoriaPsico> supuestosMemoria){		
		int contador=0;
		while(contador<supuestosMemoria.size()){
			supuestosMemoriasBD.addSupuestoMemoria(supuestosMemoria.get(contador));
			// The id is set by the database's autoincrement, so the row has to be read back by its
			// text before its questions can be linked to it.
			SupuestoMemoriaPsico supuestoMemoria = getSupuestoMemoria(supuestosMemoria.get(contador).getTextoSupuestoMemoria());
			List<Pregunta> preguntas = supuestosMemoria.get(contador).getPreguntas();
			for(int i=0;i<preguntas.size();i++)
				preguntas.get(i).setIdSupuestoMemoria(supuestoMemoria.getIdSupuestoMemoria());
			preguntaBD.addPreguntas(preguntas);
			contador++;
		}	
	}
}
