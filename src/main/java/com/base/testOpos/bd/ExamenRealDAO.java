/*
 * Reads and updates ExamenesReales rows, using ExamenRealBD for connections, column names and
 * single-row updates. Row readers map each cursor row through rellenaExamenReal, turning the
 * integer activo column into a boolean, while getListTestEstados reads only the id and state.
 * Every method that opens a connection closes it before returning. Bulk changes either run one
 * statement over all rows or loop and hand each row to ExamenRealBD.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.ExamenReal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamenRealDAO {
	
	private ExamenRealBD examenRealBD;

	public ExamenRealDAO(Context contexto) {
		examenRealBD = new ExamenRealBD(contexto);
	}
	
	public List<ExamenReal> getExamenesReales(){
		List<ExamenReal> examenes = new ArrayList<ExamenReal>();

		SQLiteDatabase db = examenRealBD.getConexionBD();
		String selectQuery = "select * from "+ ExamenRealBD.TABLENAME+ " ORDER BY " 
				+ ExamenRealBD.EXAMEN_REAL;
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				examenes.add(rellenaExamenReal(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return examenes;
	}
	
	/**
	 * estados is placed after IN as raw SQL, so it must already be a parenthesised list such as
	 * "(1,2)". Results are ordered by exam name.
	 */
	public List<ExamenReal> getExamenesRealesPorEstados(String estados){
		List<ExamenReal> examenes = new ArrayList<ExamenReal>();

		SQLiteDatabase db = examenRealBD.getConexionBD();
		String selectQuery = "select * from "+ ExamenRealBD.TABLENAME+ " WHERE "+ExamenRealBD.ESTADO+" in "+estados+" ORDER BY " 
				+ ExamenRealBD.EXAMEN_REAL;
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				examenes.add(rellenaExamenReal(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return examenes;
	}
	
	private ExamenReal rellenaExamenReal(Cursor cursor) {
		ExamenReal examen = new ExamenReal();
		examen.setIdExamen(cursor.getInt(cursor.getColumnIndex(ExamenRealBD.IDEXAMEN)));
		examen.setExamenReal(cursor.getString(cursor.getColumnIndex(ExamenRealBD.EXAMEN_REAL)));
		examen.setNumeroPreguntas(cursor.getInt(cursor.getColumnIndex(ExamenRealBD.NUMEROPREGUNTAS)));
		examen.setEstado(cursor.getInt(cursor.getColumnIndex(ExamenRealBD.ESTADO)));
		// Only the value 1 counts as active; 0 or any other number gives false.
		int activo = cursor.getInt(cursor.getColumnIndex(ExamenRealBD.ACTIVO));
		if (activo==1)
			examen.setActivo(true);
		else
			examen.setActivo(false);
		
		return examen;
	}

	public void actualizarEstado(ExamenReal examen, Integer estado) {
		examenRealBD.actualizarEstado(examen.getIdExamen(),estado);
	}
	
	/**
	 * The order matters: every row is first deactivated, then only the given id is reactivated. If
	 * no row has that id, all rows end up inactive.
	 */
	public void filtrarExamenesRealesFree(int idExamenFree){
		SQLiteDatabase db = examenRealBD.getConexionBD();
		String query = "update ExamenesReales set activo=0 ";
		db.execSQL(query);
		query = "update ExamenesReales set activo=1  where idExamen=" + idExamenFree;
		db.execSQL(query);
		db.close();

	}
	
	/**
	 * Maps each idExamen to its estado; if two rows share an id, the one read later wins.
	 */
	public Map<Integer, Integer> getListTestEstados(){
        Map<Integer,Integer> listExamenes = new HashMap<Integer, Integer>();

        SQLiteDatabase db = examenRealBD.getConexionBD();
        String selectQuery = "SELECT * FROM "+ ExamenRealBD.TABLENAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
            do {
                int idExamenReal = cursor.getInt(cursor.getColumnIndex(ExamenRealBD.IDEXAMEN));
                int estado = cursor.getInt(cursor.getColumnIndex(ExamenRealBD.ESTADO));
                listExamenes.put(idExamenReal, estado);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listExamenes;
    }
	
	/**
	 * Returns only rows with a nonzero estado, with no ORDER BY applied.
	 */
	public List<ExamenReal> getListExamenesRealesValores(){
		List<ExamenReal> listExamenes = new ArrayList<ExamenReal>();

        SQLiteDatabase db = examenRealBD.getConexionBD();
        String selectQuery = "SELECT * FROM "+ ExamenRealBD.TABLENAME + " where "+ExamenRealBD.ESTADO + "<>0";
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
            do {
                ExamenReal examen = rellenaExamenReal(cursor);
                listExamenes.add(examen);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        
        return listExamenes;
		
	}

	/**
	 * Each entry triggers a separate ExamenRealBD update that opens and closes its own connection;
	 * an empty map changes nothing.
	 */
	public void actualizarEstados(Map<Integer, Integer> examenesMap){
        for (Map.Entry<Integer, Integer> entry : examenesMap.entrySet()) {
            examenRealBD.actualizarEstado(entry.getKey(),entry.getValue());
        }
        
    }
	
	public void actualizarValores(List<ExamenReal> examenes){
		examenRealBD.actualizarValores(examenes);
	}

	public boolean existeTabla() {
		return examenRealBD.existeTabla();
	}
	
	public boolean existeColumnaEstado(){
		return examenRealBD.existeColumna(ExamenRealBD.ESTADO);
	}
	
	/**
	 * Sets estado to 0 on every row and leaves activo as it is.
	 */
	public void reiniciarEstados(){
		SQLiteDatabase db = examenRealBD.getConexionBD();
        String query = "UPDATE " + ExamenRealBD.TABLENAME +
                " set " + ExamenRealBD.ESTADO + "=0 ";
        db.execSQL(query);
		db.close();

	}
	
}
