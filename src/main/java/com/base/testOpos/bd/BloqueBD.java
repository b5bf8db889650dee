/*
 * Stores blocks (id, name, folder) in a table with no primary key, so duplicate ids are accepted.
 * The constructor ensures the table exists, at most once per process through a static flag. Each
 * addBloque overload inserts with bound values, records the statement text in the inherited
 * inserts list, and closes the connection it used.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.BloquePsico;

import java.util.List;

public class BloqueBD extends AccesoBD {
	public static final String IDBLOQUE = "idBloque";
	public static final String BLOQUE = "bloque";
	public static final String CARPETA = "carpeta";
	public static final String TABLENAME = "bloques";

	public static boolean iniciadaConexion = false;

	public BloqueBD(Context context) {
		super(context, TABLENAME);
		// Runs on every construction, but the static flag makes only the first call in the process
		// touch the database.
		iniciarTabla();
	}

	/** Inicializa la tabla */
	public void iniciarTabla() {
		if (!iniciadaConexion) {
			SQLiteDatabase db = this.getWritableDatabase();
			boolean isTabla = existeTabla(db, TABLENAME);
			if (!isTabla) {
				crearTabla(db);
			}
			db.close();
			iniciadaConexion = true;
		}
	}

	private void crearTabla(SQLiteDatabase db) {
		String query = " CREATE TABLE " + TABLENAME + " (" + IDBLOQUE + " INTEGER, " + BLOQUE + " TEXT, " + CARPETA + " TEXT); ";
		db.execSQL(query);
	}

	/**
	 * Drops and recreates the table, deleting all blocks.
	 */
	public void reiniciarTabla() {
		SQLiteDatabase db = this.getWritableDatabase();
		borrarTabla(db);
		crearTabla(db);
		db.close();
	}

	public void addBloque(List<BloquePsico> bloques) {
		SQLiteDatabase db = this.getConexionBD();
		addBloque(db, bloques);
	}

	public void addBloque(SQLiteDatabase db, List<BloquePsico> bloques) {
		for (BloquePsico bloque : bloques) {
			String query = "INSERT INTO " + TABLENAME + "(" + IDBLOQUE + ", " + BLOQUE + ", " + CARPETA + ") VALUES(?,?,?)";
			db.execSQL(query, new Object[]{bloque.getIdBloque(), bloque.getBloque(), bloque.getCarpeta()});
			// The executed statement is kept in inserts with its ? placeholders, not its values.
			inserts.add(query);
		}
		db.close();
	}
	
	/**
	 * Like the list version, it records the statement and closes the connection passed in.
	 */
	public void addBloque(SQLiteDatabase db, BloquePsico bloque) {
			String query = "INSERT INTO " + TABLENAME + "(" + IDBLOQUE + ", " + BLOQUE + ", " + CARPETA + ") VALUES(?,?,?)";
			db.execSQL(query, new Object[]{bloque.getIdBloque(), bloque.getBloque(), bloque.getCarpeta()});
			inserts.add(query);
		db.close();
	}

	public void addBloque(BloquePsico bloque) {
		SQLiteDatabase db = this.getConexionBD();
		addBloque(db, bloque);
	}

}
