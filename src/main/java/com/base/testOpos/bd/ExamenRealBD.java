/*
 * Defines the ExamenesReales table, with columns for id, name text, question count, state and
 * active flag, on top of AccesoBD, and writes to it. iniciarTabla creates the table at most once
 * per process, tracked by a static flag shared by all instances. Write methods either open a
 * connection with getConexionBD or take one from the caller, and each closes the connection it
 * used before returning, so a passed-in connection cannot be reused after the call. Inserts use
 * bound arguments, while the state and activation updates build their values into the SQL text.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.ExamenReal;

import java.util.List;

public class ExamenRealBD extends AccesoBD {
	
	public static final String TABLENAME = "ExamenesReales";
	public static final String IDEXAMEN = "idExamen";
	public static final String EXAMEN_REAL = "examenReal";
	public static final String NUMEROPREGUNTAS = "numeroPreguntas";
	public static final String ESTADO = "estado";
	public static final String ACTIVO = "activo";

	/**
	 * Static, so after the first iniciarTabla call no instance checks the table again while the
	 * class stays loaded.
	 */
	public static boolean iniciadaConexion=false;

	public ExamenRealBD(Context context) {
		super(context, TABLENAME);
	}
	
	/**
	 * Creates the table only if it is missing; an existing table is left as it is, whatever its
	 * columns.
	 */
	public void iniciarTabla() {
		if (!iniciadaConexion) {
			SQLiteDatabase db = this.getWritableDatabase();
			if (!existeTabla(db, TABLENAME)) {
				crearTabla(db);
			}

			db.close();
			iniciadaConexion = true;
		}
	}

	private void crearTabla(SQLiteDatabase db) {
		db.execSQL(" CREATE TABLE " + TABLENAME + " (" + IDEXAMEN + " INTEGER "
				+ ", " + EXAMEN_REAL + " TEXT" + ", " + NUMEROPREGUNTAS + " INTEGER" 
				+ ", " + ESTADO + " INTEGER" 
				+ ", " + ACTIVO + " INTEGER" 
				+ "); ");
	}
	
	public void addExamen(List<ExamenReal> examenes) {
		addExamen(getConexionBD(),examenes);
	}
	
	/**
	 * Inserts every item on the given connection and then closes it; an empty list only closes it.
	 */
	public void addExamen(SQLiteDatabase db,List<ExamenReal> examenes) {
		for (ExamenReal examen:examenes) {
			db.execSQL("INSERT INTO " + TABLENAME + "(" + IDEXAMEN + ", "
					+ EXAMEN_REAL + ", " + NUMEROPREGUNTAS + ", " 
					+ ESTADO + ", "
					+ ACTIVO 
					+ ") VALUES(?,?,?,?,?)", new Object[]{examen.getIdExamen(),
					examen.getExamenReal(),
					examen.getNumeroPreguntas(),
					examen.getEstado(),
					examen.getActivo()});
		}
		db.close();
	}
	
	/**
	 * Single-row form of the list insert; it also closes db.
	 */
	public void addExamen(SQLiteDatabase db,ExamenReal examen) {
			db.execSQL("INSERT INTO " + TABLENAME + "(" + IDEXAMEN + ", "
					+ EXAMEN_REAL +", " + NUMEROPREGUNTAS + ", " 
					+ ESTADO + ", "
					+ ACTIVO 
					+ ") VALUES(?,?,?,?,?)", new Object[]{examen.getIdExamen(),
					examen.getExamenReal(),
					examen.getNumeroPreguntas(),
					examen.getEstado(),
					examen.getActivo()});
		db.close();
	}
	
	public void addExamen(ExamenReal examen) {
		addExamen(getConexionBD(),examen);
	}
	
	/**
	 * Changes only the examenReal text of the row matching idExamen; the other columns are
	 * untouched.
	 */
	public void updateExamen(SQLiteDatabase db,ExamenReal examen) {
			db.execSQL("UPDATE  " + TABLENAME + " SET " + EXAMEN_REAL +"=?"
					+ " WHERE " + IDEXAMEN + "=?", new Object[]{examen.getExamenReal(), examen.getIdExamen()});
		db.close();
	}
	
	/**
	 * Writes the new state for one id; no row changes when the id is absent.
	 */
	public void actualizarEstado(Integer idExamenReal, Integer nuevoEstado) {
		SQLiteDatabase db = getConexionBD();
		db.execSQL("UPDATE " + ExamenRealBD.TABLENAME + " set " + ExamenRealBD.ESTADO + "=" + nuevoEstado
			+ " WHERE "+ExamenRealBD.IDEXAMEN+"="+idExamenReal);
		db.close();
	}
	
	public void activarExamen(ExamenReal examen) {
		SQLiteDatabase db = getConexionBD();
		db.execSQL("UPDATE " + ExamenRealBD.TABLENAME + " set " + ExamenRealBD.ACTIVO + "=1 WHERE "
			+ExamenRealBD.IDEXAMEN+"="+examen.getIdExamen());
		db.close();
	}
	
	/**
	 * Sets activo to 1 on every row.
	 */
	public void activarTodosExamenes() {
		SQLiteDatabase db = getConexionBD();
		db.execSQL("UPDATE " + ExamenRealBD.TABLENAME + " set " + ExamenRealBD.ACTIVO + "=1");
		db.close();
	}
	
	/**
	 * For each item, writes its estado and activo to the matching row on one shared connection,
	 * which is closed after the loop.
	 */
	public void actualizarValores(List<ExamenReal> examenes){
		SQLiteDatabase db = getConexionBD();
		for (ExamenReal examen:examenes){
			db.execSQL("UPDATE "+ExamenRealBD.TABLENAME+" SET "
					+ESTADO+" = "+examen.getEstado()
					+","+ACTIVO+" = "+examen.getActivo()
					+" WHERE "+ExamenRealBD.IDEXAMEN
					+" = "+examen.getIdExamen());
		}
		db.close();

	}

}
