/*
 * Stores apps (name, pay-version path, button colour, display order, icon name) in the inherited
 * database and checks for a second links table in the same file. iniciarTabla creates the table at
 * most once per process, guarded by a static flag. Unlike the other helpers, its constructor does
 * not call iniciarTabla, so callers do. The addApp overloads insert with bound parameters and
 * close the connection they use.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.App;

import java.util.List;

public class AppBD extends AccesoBD {
	public static final String IDAPP = "idApp";
	public static final String NOMBRE = "nombre";
	public static final String RUTA_VERSION_PAGO = "rutaVersionPago";
	public static final String BOTTON_COLOR = "bottonColor";
	public static final String ORDEN = "orden";
	public static final String NOMBRE_ICONO = "nombreIcono";
	public static final String TABLENAME = "App_eluniversodeandroid";
	public static final String TABLENAME_ENLACESPANTALLAPRINCIPAL = "AppEnlacesPantallaPrincipal";
	/**
	 * Static, so it is shared by every AppBD instance. Once set, later iniciarTabla calls skip the
	 * check, even for an instance on another database name.
	 */
	public static boolean iniciadaConexion = false;

	public AppBD(Context context) {
		super(context, TABLENAME);
	}

	public AppBD(Context context, String a_databaseName) {
		super(context, TABLENAME, a_databaseName);
	}

	private void crearTabla(SQLiteDatabase db) {
		// idApp is AUTOINCREMENT, so inserts leave it out and SQLite assigns it.
		String query = " CREATE TABLE " + TABLENAME + " (" + IDAPP + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NOMBRE + " TEXT, " + RUTA_VERSION_PAGO + " TEXT, "
				+ BOTTON_COLOR + " TEXT, " + ORDEN + " INTEGER, " + NOMBRE_ICONO + " TEXT" + "); ";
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
	
	/**
	 * Checks a second table in the same database.
	 */
	public boolean existeTablaEnlacesPantallaPrincipal(){
		SQLiteDatabase db = this.getWritableDatabase();
		boolean isTabla = existeTabla(db, TABLENAME_ENLACESPANTALLAPRINCIPAL);
		db.close();
		return isTabla;
	}

	public void addApp(List<App> apps) {
		SQLiteDatabase db = this.getConexionBD();
		addApp(db, apps);
	}

	public void addApp(SQLiteDatabase db, List<App> apps) {
		for (App app : apps) {
			String query = "INSERT INTO " + TABLENAME + "(" + NOMBRE + ", " + RUTA_VERSION_PAGO + ", " + BOTTON_COLOR + ", " + ORDEN + ", " + NOMBRE_ICONO + ") VALUES(?,?,?,?,?)";
			// Values are bound to the five placeholders in the column order of the INSERT.
			db.execSQL(query, new Object[] { String.valueOf(app.getNombre()), String.valueOf(app.getRutaVersionPago()), String.valueOf(app.getBottonColor()), app.getOrden(),
					String.valueOf(app.getNombreIcono()) });
		}
		// Closed only after the whole list is inserted, so the connection passed in cannot be used
		// afterwards.
		db.close();
	}

	public void addApp(SQLiteDatabase db, App app) {
		String query = "INSERT INTO " + TABLENAME + "(" + NOMBRE + ", " + RUTA_VERSION_PAGO + ", " + BOTTON_COLOR + ", " + ORDEN + ", " + NOMBRE_ICONO + ") VALUES(?,?,?,?,?)";
		db.execSQL(query, new Object[] { String.valueOf(app.getNombre()), String.valueOf(app.getRutaVersionPago()), String.valueOf(app.getBottonColor()), app.getOrden(),
				String.valueOf(app.getNombreIcono()) });
		db.close();

	}

	public void addApp(App app) {
		SQLiteDatabase db = this.getConexionBD();
		addApp(db, app);
	}

	/**
	 * Drops and recreates the table, losing every row. SQLite rejects DROP TABLE when the table
	 * does not exist.
	 */
	public void reiniciarTabla() {
		SQLiteDatabase db = this.getWritableDatabase();
		borrarTabla(db);
		crearTabla(db);
		db.close();
	}

	/**
	 * SQLite rejects ADD COLUMN when the column already exists, so this is meant for a table
	 * without nombreIcono.
	 */
	public void addColumnaNombreIcono() {
		SQLiteDatabase db = this.getConexionBD();
		String query = " ALTER TABLE " + TABLENAME + " ADD COLUMN " + NOMBRE_ICONO + " VARCHAR(50) ; ";
		db.execSQL(query);
	}

}
