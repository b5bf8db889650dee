/*
 * Reads exercises from the Ejercicios table, all of them or those of one exercise type, and
 * controls which one is active, using connections from an EjercicioBD. Each query orders by
 * idEjercicio, walks the cursor into a list and closes cursor and connection. This constructor
 * does not call iniciarTabla on the helper. Estado updates are handed to the helper.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Ejercicio;
import com.base.testOpos.persistence.TipoEjercicio;

import java.util.ArrayList;
import java.util.List;

public class EjercicioDAO {

    private EjercicioBD ejercicioBD;
    

    public EjercicioDAO(Context context){
    	
    	this.ejercicioBD=new EjercicioBD(context);
    }
	
	
	public void actualizarEstado( Ejercicio ejercicio, Integer nuevoEstado){
		ejercicioBD.actualizarEstado(ejercicio, nuevoEstado);
		
	}
	
    /**
     * Returns all exercises by ascending idEjercicio, or an empty list when the table has no rows.
     */
    public List<Ejercicio> getListEjercicio(){
    	
    	List<Ejercicio>  list=new ArrayList<Ejercicio>();
		SQLiteDatabase database=ejercicioBD.getConexionBD();
		
		String sql="SELECT * FROM "+EjercicioBD.TABLENAME+"  ORDER BY "+EjercicioBD.TABLENAME+"."+EjercicioBD.IDEJERCICIO+" ASC";
		Cursor c=database.rawQuery(sql,null);
		if(c.moveToFirst()){
			
			do {
				list.add(rellenaEjercicio(c));
				
			}while(c.moveToNext());
		}
		c.close();
		database.close();
    	return list;
    }

    /**
     * Filters on the type's getIdTipoEjercicio value written into the SQL, keeping the same
     * ascending id order.
     */
    public List<Ejercicio> getListEjercicioPorTipo(TipoEjercicio tipoEjercicio){

        List<Ejercicio>  list=new ArrayList<Ejercicio>();
        SQLiteDatabase database=ejercicioBD.getConexionBD();

        String sql="SELECT * FROM "+EjercicioBD.TABLENAME+" WHERE "+EjercicioBD.IDTIPOEJERCICIO+"="+tipoEjercicio.getIdTipoEjercicio()+" "+" ORDER BY "+EjercicioBD.TABLENAME+"."+EjercicioBD.IDEJERCICIO+" ASC";
        Cursor c=database.rawQuery(sql,null);
        if(c.moveToFirst()){

            do {
                list.add(rellenaEjercicio(c));

            }while(c.moveToNext());
        }
        c.close();
        database.close();
        return list;
    }


	/**
	 * Counts by running a full SELECT and reading the cursor's row count.
	 */
	public int getNumeroEjercicio(){
		SQLiteDatabase database=ejercicioBD.getConexionBD();
		
		String sql="SELECT * FROM "+EjercicioBD.TABLENAME;
		Cursor c=database.rawQuery(sql,null);
		int count=c.getCount();
		c.close();
		database.close();
		return count;
	}
	

	/**
	 * The ejercicio column is created as VARCHAR(20) but read with getInt, so SQLite converts the
	 * text: 12 gives 12 and non-numeric text gives 0. Only an activo of exactly 1 becomes true.
	 */
	private Ejercicio rellenaEjercicio(Cursor c) {
		Ejercicio ejercicio=new Ejercicio();
		ejercicio.setIdEjercicio(c.getInt(c.getColumnIndex(EjercicioBD.IDEJERCICIO)));
		ejercicio.setEjercicio(c.getInt(c.getColumnIndex(EjercicioBD.EJERCICIO)));
		ejercicio.setIdTipoEjercicio(c.getInt(c.getColumnIndex(EjercicioBD.IDTIPOEJERCICIO)));
		ejercicio.setEstado(c.getInt(c.getColumnIndex(EjercicioBD.ESTADO)));
        ejercicio.setNumeroPreguntas(c.getInt(c.getColumnIndex(EjercicioBD.NUMEROPREGUNTAS)));
        if (c.getInt(c.getColumnIndex(EjercicioBD.ACTIVO))==1)
            ejercicio.setActivo(true);
        else
            ejercicio.setActivo(false);

		return ejercicio;
	}

	/**
	 * Order matters: the first statement clears activo on every row and the second sets it on one
	 * id, so for idEjercicio 5 only row 5 ends active, and an id with no row leaves none active.
	 */
	public void filtrarEjercicioFree (int idEjercicio){
        SQLiteDatabase database=ejercicioBD.getConexionBD();
        String sql;

        sql="update "+EjercicioBD.TABLENAME+" set "+EjercicioBD.ACTIVO+"=0 ";
        database.execSQL(sql);

        sql="update "+EjercicioBD.TABLENAME+" set "+EjercicioBD.ACTIVO+"=1 "+" where ("+EjercicioBD.IDEJERCICIO+"="+idEjercicio+")";
        database.execSQL(sql);

        database.close();
    }


}
