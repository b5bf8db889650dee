/*
 * Reads and updates rows of the CapitulosBiblia table through a connection obtained from a
 * CapitulosBibliaBD helper, turning each cursor row into a CapituloBiblia. Each list query opens a
 * connection, walks the cursor from its first row, and closes both cursor and connection before
 * returning. The two estado checks reuse getListCapitulosBiblia for one tema, where estado 0 marks
 * a chapter not started and 2 a completed one. Table checks and bulk value updates are handed
 * straight to the helper.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.Tema;

import java.util.ArrayList;
import java.util.List;

public class CapitulosBibliaDAO {

	private CapitulosBibliaBD capitulosBibliaBD;
	

	public CapitulosBibliaDAO(Context context){
		
		this.capitulosBibliaBD=new CapitulosBibliaBD(context);
	}



	/**
	 * Returns an empty list when no row has the given idTema, because moveToFirst returns false
	 * and the do/while body never runs.
	 */
	public List<CapituloBiblia> getListCapitulosBiblia(int idTema){
    	
    	List<CapituloBiblia>  list=new ArrayList<CapituloBiblia>();
		SQLiteDatabase database=capitulosBibliaBD.getConexionBD();
		
		
		String sql="select * from CapitulosBiblia  where idTema="+idTema;
		
		Cursor c=database.rawQuery(sql,null);
		if(c.moveToFirst()){
			
			do {
				list.add(rellenaCapituloBiblia(c));
				
			}while(c.moveToNext());
		}
		c.close();
		database.close();
    	return list;
    }
	
	/**
	 * Copies five integer columns, looked up by name, from the cursor's current row, so the caller
	 * must already have moved the cursor onto a row.
	 */
	private CapituloBiblia rellenaCapituloBiblia(Cursor c) {
		CapituloBiblia capitulo=new CapituloBiblia();
		capitulo.setIdCapituloBiblia(c.getInt(c.getColumnIndex("idCapituloBiblia")));
		capitulo.setIdTema(c.getInt(c.getColumnIndex("idTema")));
		capitulo.setCapitulo(c.getInt(c.getColumnIndex("capitulo")));
		capitulo.setNumeroPreguntas(c.getInt(c.getColumnIndex("numeroPreguntas")));
		capitulo.setEstado(c.getInt(c.getColumnIndex("estado")));
		return capitulo;
	}
	
	public void actualizarEstado( CapituloBiblia capituloBiblia, Integer nuevoEstado){
		SQLiteDatabase database=capitulosBibliaBD.getConexionBD();
    	String sql="UPDATE CapitulosBiblia set estado="+nuevoEstado+" WHERE idCapituloBiblia="+capituloBiblia.getIdCapituloBiblia();
    	database.execSQL(sql);
		database.close();
			
	}
	
	/**
	 * Has no WHERE clause, so every chapter of every tema goes back to estado 0.
	 */
	public void reiniciarEstados(){
		SQLiteDatabase database=capitulosBibliaBD.getConexionBD();
    	String sql="UPDATE CapitulosBiblia set estado=0 ";
    	database.execSQL(sql);
		database.close();
	}


	/**
	 * Stops at the first chapter whose estado isn't 2: estados 2,1,2 give false after the second
	 * item. A tema with no chapters never enters the loop and yields true.
	 */
	public boolean isTodosLosCapitulosCompletados(Tema tema){
		
		List<CapituloBiblia> capituloBiblias=this.getListCapitulosBiblia(tema.getIdTema());
		
		boolean resultado=true;
		
		// estado 2: capitulo completado
		for(int i=0;(i<capituloBiblias.size() && resultado);i++){
			
			if(capituloBiblias.get(i).getEstado()!=2)
				resultado=false;
			
			
		}
		
		return resultado;
	}
	
	/**
	 * Same scan as the completed check but against 0, so a tema with no chapters is reported as
	 * both all-not-started and all-completed.
	 */
	public boolean isTodosLosCapitulosNoIniciados(Tema tema){
		
		List<CapituloBiblia> capituloBiblias=this.getListCapitulosBiblia(tema.getIdTema());
		
		boolean resultado=true;
		
		// estado 0: capitulo no iniciado
		for(int i=0;(i<capituloBiblias.size() && resultado);i++){
			
			if(capituloBiblias.get(i).getEstado()!=0)
				resultado=false;
			
			
		}
		
		return resultado;
	}
	

	public boolean existeTabla() {
		return capitulosBibliaBD.existeTabla();
	}



	/**
	 * Returns every chapter with estado other than 0 across all temas, i.e. those started or
	 * completed, in whatever order SQLite returns them.
	 */
	public List<CapituloBiblia> getListCapitulosBibliaValores() {
		List<CapituloBiblia>  list=new ArrayList<CapituloBiblia>();
		SQLiteDatabase database=capitulosBibliaBD.getConexionBD();
		
		String sql="SELECT * FROM CapitulosBiblia where estado<>0";
		Cursor c=database.rawQuery(sql,null);
		if(c.moveToFirst()){
			
			do {
				list.add(rellenaCapituloBiblia(c));
				
			}while(c.moveToNext());
		}
		c.close();
		database.close();
    	return list;
	}



	public void actualizarValores(List<CapituloBiblia> capituloBiblias) {
		capitulosBibliaBD.actualizarValores(capituloBiblias);
	}

 
}
