/*
 * Stores, for each tema, its chapters with a question count and an estado value. The constructor
 * ensures the table exists once per process, guarded by a static flag. Inserts build SQL with the
 * numbers written directly into the text, and actualizarValores rewrites only estado, matching
 * rows by idCapituloBiblia.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.CapituloBiblia;

import java.util.List;

public class CapitulosBibliaBD extends AccesoBD {
	public static final String IDCAPITULOBIBLIA = "idCapituloBiblia";
	public static final String IDTEMA = "idTema";
	public static final String CAPITULO = "capitulo";
	public static final String NUMERO_PREGUNTAS = "numeroPreguntas";
	public static final String ESTADO = "estado";
	public static final String TABLENAME = "CapitulosBiblia";
	/**
	 * Static and shared by all instances; after the first iniciarTabla, later constructions skip
	 * the existence check.
	 */
	public static boolean iniciadaConexion = false;

	public CapitulosBibliaBD(Context context) {
		super(context, TABLENAME);
		iniciarTabla();
	}

	private void crearTabla(SQLiteDatabase db) {
		String query = " CREATE TABLE " + TABLENAME + " (" + IDCAPITULOBIBLIA + " INTEGER PRIMARY KEY AUTOINCREMENT," + IDTEMA + " INTEGER," + CAPITULO + " INTEGER," + NUMERO_PREGUNTAS + " INTEGER," + ESTADO
				+ " INTEGER); ";
		db.execSQL(query);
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

	public void reiniciarTabla() {
		SQLiteDatabase db = this.getWritableDatabase();
		borrarTabla(db);
		crearTabla(db);
		db.close();
	}

	public void addCapitulosBiblia(List<CapituloBiblia> capitulos) {
		SQLiteDatabase db = this.getConexionBD();
		addCapitulosBiblia(db, capitulos);
	}

	/**
	 * The per-item overload does not close the connection, so the whole list goes through one
	 * connection, which is closed at the end.
	 */
	public void addCapitulosBiblia(SQLiteDatabase db, List<CapituloBiblia> capitulos) {
		for (CapituloBiblia capitulo : capitulos) {
			addCapituloBiblia(db, capitulo);
		}
		db.close();
	}

	public void addCapituloBiblia(SQLiteDatabase db, CapituloBiblia capitulo) {
		// idCapituloBiblia is left out so AUTOINCREMENT assigns it. For idTema 3, capitulo 5, 20
		// questions and estado 0, this gives VALUES(3,5,20,0).
		String query = "INSERT INTO " + TABLENAME + "(" + IDTEMA + ", " + CAPITULO + ", " + NUMERO_PREGUNTAS + ", " + ESTADO + ") VALUES(" + capitulo.getIdTema() + ","
				+ capitulo.getCapitulo() + "," + capitulo.getNumeroPreguntas() + "," + capitulo.getEstado() + ")";
		db.execSQL(query);
	}

	public void addCapituloBiblia(CapituloBiblia capitulo) {
		SQLiteDatabase db = this.getConexionBD();
		addCapituloBiblia(db, capitulo);
		db.close();
	}

	/** Actualiza el estado de cada capítulo en la base de datos */
	public void actualizarValores(List<CapituloBiblia> capitulos) {
		// One UPDATE per chapter, outside a transaction. An id with no matching row updates
		// nothing and raises no error.
		SQLiteDatabase db = this.getConexionBD();
		for (CapituloBiblia capitulo : capitulos) {
			db.execSQL("UPDATE " + TABLENAME + " set " + ESTADO + "=" + capitulo.getEstado() + " WHERE " + IDCAPITULOBIBLIA + "=" + capitulo.getIdCapituloBiblia());
		}
		db.close();

	}

}
