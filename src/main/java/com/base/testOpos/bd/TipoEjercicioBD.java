/*
 * Creates the TipoEjercicio table when it is missing and inserts exercise types into it, using
 * connections from the parent AccesoBD. The static iniciadaConexion flag is shared by all
 * instances, so the table check in iniciarTabla runs at most once per process, and
 * addTipoEjercicio calls that check before inserting.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.TipoEjercicio;

import java.util.List;

public class TipoEjercicioBD extends AccesoBD{
	public static final String TABLENAME= "TipoEjercicio";

	public static final String IDTIPOEJERCICIO= "idTipoEjercicio";
	public static final String TIPO_EJERCICIO= "tipoEjercicio";

	public static boolean iniciadaConexion;

	
	public TipoEjercicioBD(Context context) {
		super(context, TABLENAME);
	}
	
	private void crearTabla(SQLiteDatabase database){
    	database.execSQL( " CREATE TABLE "+TABLENAME+" ("+
    			IDTIPOEJERCICIO+" INTEGER, "+
    			TIPO_EJERCICIO+" VARCHAR(50)"+
    			"); ");
    }
	
	@Override
	public void iniciarTabla(){
		
		if(!iniciadaConexion){
			SQLiteDatabase database = getWritableDatabase();
			
			if ( !existeTabla( database, TABLENAME)) {
				crearTabla(database);
			}
			
			database.close();
			
			iniciadaConexion = true;
		}
	}
	
	public void addTipoEjercicio(List<TipoEjercicio> listaTipoEjercicio) {	

		iniciarTabla();
		
		SQLiteDatabase database = getConexionBD();

		addTipoEjercicio(database, listaTipoEjercicio);
	}

	
	
	/**
	 * Each id is written straight into the SQL while the type text is bound as a parameter; the
	 * given connection is closed after the loop, so the caller cannot use it afterwards.
	 */
	public void addTipoEjercicio(SQLiteDatabase db, List<TipoEjercicio> listaTipoEjercicio) {		

	
		for (TipoEjercicio tipoEjercicio : listaTipoEjercicio) {
			
		    String sql = "INSERT INTO "+TABLENAME+"("+
					IDTIPOEJERCICIO+", "+
					TIPO_EJERCICIO+
					") VALUES("+
					tipoEjercicio.getIdTipoEjercicio()+","+
					"?"+
					")";
		     
		    db.execSQL(sql, new Object[]{String.valueOf(tipoEjercicio.getTipoEjercicio())});
		}
		db.close();
	}
	
	
	
}
