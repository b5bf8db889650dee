/*
 * Manages the SQLite table of memory scenarios, which holds an autoincrement id and a text. The
 * constructor checks for the table and creates it if needed. It does this once per process, using
 * a static flag shared by all instances. Rows are added one at a time as literal INSERT
 * statements, and each statement is also stored in the inherited `inserts` list.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.SupuestoMemoriaPsico;

public class SupuestosMemoriasBD extends AccesoBD{

	
	public static final String ID_SUPUESTO_MEMORIA = "idSupuestoMemoria";
	public static final String TEXTO_SUPUESTO_MEMORIA = "textoSupuestoMemoria";
	public static final String TABLENAME="supuestosMemorias";
	
	/**
	 * Static, so after the first instance has checked or created the table, later instances skip
	 * opening the database.
	 */
	public static boolean iniciadaConexion = false;
	
	public SupuestosMemoriasBD(Context context) {
		super(context,TABLENAME);
		iniciarTabla();
	}

	public void iniciarTabla(){
		if(!iniciadaConexion){
			SQLiteDatabase db = this.getWritableDatabase();
			boolean existe = existeTabla(db, TABLENAME);
			if(!existe)
				crearTabla(db);
			db.close();
			iniciadaConexion = true;
		}
	}
	
	private void crearTabla(SQLiteDatabase db){
		db.execSQL(" CREATE TABLE "+TABLENAME +" (" + 
	    		  ID_SUPUESTO_MEMORIA + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
	    		  TEXTO_SUPUESTO_MEMORIA + " TEXT" +
	    		  "); ");
	}
	
	/**
	 * Drops and recreates the table, which removes every row and resets the ids; the static flag
	 * is not changed.
	 */
	public void reiniciarTabla(){
		SQLiteDatabase db = this.getWritableDatabase();
		borrarTabla(db);
		crearTabla(db);
		db.close();
	}
	
	public void addSupuestoMemoria(SupuestoMemoriaPsico supuestoMemoria){	
		SQLiteDatabase db = this.getWritableDatabase();
		// quotes are doubled so the text is kept as a single SQL literal
		String insert = "INSERT INTO "+ TABLENAME +"("+TEXTO_SUPUESTO_MEMORIA+") "+
					    "VALUES("+
					    "'"+ String.valueOf(supuestoMemoria.getTextoSupuestoMemoria()).replace("'", "''")+"'" +")";
		db.execSQL(insert);
		inserts.add(insert);
	}
}
