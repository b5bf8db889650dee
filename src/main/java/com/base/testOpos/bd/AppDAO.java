/*
 * Reads App rows through an AppBD helper. Each query opens the helper's connection, maps every
 * cursor row with rellenaApp, then closes the cursor and the connection. Results are sorted by
 * orden, except the pattern search, which sorts by idApp. The context is used only to build this
 * package's store URL.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.App;

import java.util.ArrayList;
import java.util.List;

public class AppDAO {
	private AppBD appBD;
	private Context context;

	public AppDAO(Context context) {
		appBD = new AppBD(context);
		this.context = context;
	}

	/**
	 * Returns every app whose path differs from ruta, for example all apps except the current one
	 * when given its URL.
	 */
	public List<App> getListApp(String ruta) {
		List<App> apps = new ArrayList<App>();
		SQLiteDatabase db = appBD.getConexionBD();
		String selectQuery = "SELECT * FROM " + AppBD.TABLENAME + " WHERE " + AppBD.RUTA_VERSION_PAGO + "!=? ORDER BY " + AppBD.TABLENAME + "." + AppBD.ORDEN
				+ " ASC";
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(ruta) });
		if (c.moveToFirst()) {
			do {
				App app = rellenaApp(c);
				apps.add(app);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return apps;
	}

	/**
	 * With several matching rows the loop keeps the last in orden order. With none it returns an
	 * empty new App, never null.
	 */
	public App getMyApp() {
		App app = new App();
		String ruta = "market://details?id="+context.getPackageName();
		SQLiteDatabase db = appBD.getConexionBD();
		String selectQuery = "SELECT * FROM " + AppBD.TABLENAME + " WHERE " + AppBD.RUTA_VERSION_PAGO + "='" + ruta + "' ORDER BY " + AppBD.TABLENAME + "." + AppBD.ORDEN
				+ " ASC";
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				app = rellenaApp(c);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return app;
	}

	/**
	 * The pattern is wrapped in % on both sides, so "math" matches any path containing "math".
	 */
	public List<App> getListAppPorPatron(String patron) {
		List<App> apps = new ArrayList<App>();
		SQLiteDatabase db = appBD.getConexionBD();
		String selectQuery = "SELECT * FROM " + AppBD.TABLENAME + " WHERE " + AppBD.RUTA_VERSION_PAGO + " like ? ORDER BY " + AppBD.TABLENAME + "." + AppBD.IDAPP
				+ " ASC";
		Cursor c = db.rawQuery(selectQuery, new String[] { "%" + patron + "%" });
		if (c.moveToFirst()) {
			do {
				App app = rellenaApp(c);
				apps.add(app);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return apps;
	}

	/**
	 * Counts by loading every row and reading the cursor size.
	 */
	public int getNumeroApp() {
		SQLiteDatabase db = appBD.getConexionBD();
		String selectQuery = "SELECT * FROM " + AppBD.TABLENAME;
		Cursor c = db.rawQuery(selectQuery, null);
		int numero = c.getCount();
		c.close();
		db.close();
		return numero;
	}

	/**
	 * Reads columns by name from the cursor's current row, so any table it is used on needs these
	 * six column names.
	 */
	private App rellenaApp(Cursor c) {
		App app = new App();
		app.setIdApp(c.getInt(c.getColumnIndex(AppBD.IDAPP)));
		app.setNombre(c.getString(c.getColumnIndex(AppBD.NOMBRE)));
		app.setRutaVersionPago(c.getString(c.getColumnIndex(AppBD.RUTA_VERSION_PAGO)));
		app.setBottonColor(c.getString(c.getColumnIndex(AppBD.BOTTON_COLOR)));
		app.setOrden(c.getInt(c.getColumnIndex(AppBD.ORDEN)));
		app.setNombreIcono(c.getString(c.getColumnIndex(AppBD.NOMBRE_ICONO)));
		return app;
	}

	/**
	 * Uses the same row mapper as the apps table, so the links table must have the same columns.
	 */
	public List<App> getAppsEnlacePantallaPrincipal() {
		List<App> apps = new ArrayList<App>();
		SQLiteDatabase db = appBD.getConexionBD();
		String selectQuery = "SELECT * FROM " + AppBD.TABLENAME_ENLACESPANTALLAPRINCIPAL + " " + " ORDER BY " + AppBD.TABLENAME_ENLACESPANTALLAPRINCIPAL + "." + AppBD.ORDEN
				+ " ASC";
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				App app = rellenaApp(c);
				apps.add(app);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return apps;
	}

	/**
	 * Returns null when no row matches. With several matches it keeps the last in orden order.
	 */
	public App getAppConRuta(String ruta) {
		App app = null;
		SQLiteDatabase db = appBD.getConexionBD();
		String selectQuery = "SELECT * FROM " + AppBD.TABLENAME + " WHERE " + AppBD.RUTA_VERSION_PAGO + "=? ORDER BY " + AppBD.TABLENAME + "." + AppBD.ORDEN
				+ " ASC";
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(ruta) });
		if (c.moveToFirst()) {
			do {
				app = rellenaApp(c);
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return app;
	}

	public boolean existeTablaEnlacesPantallaPrincipal() {
		return appBD.existeTablaEnlacesPantallaPrincipal();
	}

	public boolean existeColumnaNombreIcono() {
		return appBD.existeColumna(AppBD.NOMBRE_ICONO);
	}

}
