/*
 * Base SQLiteOpenHelper for table helpers. Each instance is bound to one table name and to a
 * database file, either the default name or one passed in. onCreate and onUpgrade do nothing at
 * version 1, so each subclass creates its own table in iniciarTabla after checking sqlite_master.
 * Methods without a SQLiteDatabase argument open a writable connection, work, and close it; the
 * overloads that take one do not close it. inserts collects statement text that subclasses record,
 * and ejecutarInserts replays a list of statements in one transaction.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AccesoBD extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "temp_kakjdfiu_1lkjsdaf.mp3";
	private String tableName;
	/**
	 * Public and filled by subclasses, for example by BloqueBD.addBloque, which adds each
	 * statement it runs.
	 */
	public List<String> inserts = new ArrayList<String>();

	public AccesoBD(Context context, String tableName) {
		super(context, DATABASE_NAME, null, 1);
		this.tableName = tableName;
	}

	public AccesoBD(Context context, String tableName, String a_databaseName) {
		super(context, a_databaseName, null, 1);
		this.tableName = tableName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Crea la tabla si falta; cada subclase pone la suya.
	 */
	public void iniciarTabla() {
	}

	public SQLiteDatabase getConexionBD() {
		return this.getWritableDatabase();
	}

	public boolean existeTabla() {
		boolean isTabla = true;

		try {
			SQLiteDatabase sqldb = getWritableDatabase();
			isTabla = existeTabla(sqldb, tableName);
			sqldb.close();
		} catch (SQLiteException e) {
		}
		return isTabla;
	}

	public boolean existeTabla(SQLiteDatabase db, String tableName) {
		// Both sides are compared in lower case, so "Bloques" finds a table created as "bloques".
		// Any row counts as present.
		String query = " SELECT name FROM sqlite_master WHERE type='table' AND LOWER(name)='" + tableName.toLowerCase() + "';";
		Cursor cursor = db.rawQuery(query, null);
		boolean existeTabla = false;

		try {
			if (cursor.getCount() != 0) {
				existeTabla = true;
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
		}
		return existeTabla;
	}

	/** Verifica si existe una columna en la tabla */
	public boolean existeColumna(String columna) {
		SQLiteDatabase sqldb = getWritableDatabase();
		boolean isColumna = existeColumna(sqldb, tableName, columna);
		sqldb.close();
		return isColumna;
	}

	/**
	 * Selects the column and reports true when the query runs, even if the table has no rows.
	 */
	public boolean existeColumna(SQLiteDatabase db, String tableName, String columna) {
		String query = " SELECT " + columna + " FROM " + tableName;
		boolean existeColumna = false;
		try {
			// rawQuery fails for an unknown column or table; the exception is caught and the
			// result stays false.
			Cursor cursor = db.rawQuery(query, null);
			existeColumna = true;
			cursor.close();
		} catch (Exception e) {
		}
		return existeColumna;
	}

	/**
	 * Prints each table name to standard output. It returns true in every case.
	 */
	public boolean imprimeTablas(SQLiteDatabase db) {
		String query = " SELECT name FROM sqlite_master WHERE type='table'; ";
		Cursor c = db.rawQuery(query, null);
		if (c.moveToFirst()) {
			do {
				String nombreTabla = c.getString(c.getColumnIndex("name"));
				System.out.println("Tabla: " + nombreTabla);
			} while (c.moveToNext());
		}
		c.close();

		return true;
	}

	public void borrarTabla(SQLiteDatabase db) {
		db.execSQL("DROP TABLE " + tableName);
	}

	public void borrarDatosTabla() {
		SQLiteDatabase db = this.getWritableDatabase();
		borrarDatosTabla(db);
		db.close();
	}

	public void borrarDatosTabla(SQLiteDatabase db) {
		db.execSQL("DELETE FROM " + tableName);
	}

	public int getNumeroRegistros() {
		SQLiteDatabase db = this.getWritableDatabase();
		// The count is aliased numero and read back by that name; an empty table gives 0.
		String selectQuery = "SELECT count(1) as numero from " + tableName;
		Cursor c = db.rawQuery(selectQuery, null);
		int cantidadRegistros = 0;
		if (c.moveToFirst()) {
			cantidadRegistros = c.getInt(c.getColumnIndex("numero"));
		}
		c.close();
		db.close();
		return cantidadRegistros;
	}

	public void ejecutarInserts(List<String> inserts) {
		SQLiteDatabase db = this.getWritableDatabase();
		// All statements run in one transaction. If any throws, setTransactionSuccessful is
		// skipped, so endTransaction rolls everything back; the exception then propagates after
		// the connection is closed.
		try {
			db.beginTransaction();
			for (String insert : inserts) {
				db.execSQL(insert);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public List<String> getInserts() {
		return inserts;
	}

}
