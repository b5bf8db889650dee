/*
 * Reads dictations from the Dictados table and switches which one is active, using connections
 * from a DictadoOrtografiaBD; constructing that helper also runs its table initialisation. Rows
 * are mapped into DictadoOrtografia objects by column name, with the integer activo column turned
 * into a boolean. Estado updates are handed to the helper, and each query here closes its cursor
 * and connection before returning.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.DictadoOrtografia;

import java.util.ArrayList;
import java.util.List;

public class DictadoOrtografiaDAO {

    private DictadoOrtografiaBD dictadoBD;


    public DictadoOrtografiaDAO(Context context){

        this.dictadoBD=new DictadoOrtografiaBD(context);
    }


    public void actualizarEstado(DictadoOrtografia dictado, Integer nuevoEstado){
        dictadoBD.actualizarEstado(dictado,nuevoEstado);

    }


    /**
     * Returns rows sorted by idDictado ascending, or an empty list when the table is empty.
     */
    public List<DictadoOrtografia> getListDictado(){

        List<DictadoOrtografia>  list=new ArrayList<DictadoOrtografia>();
        SQLiteDatabase database=dictadoBD.getConexionBD();

        String sql="SELECT * FROM "+DictadoOrtografiaBD.TABLENAME+"  ORDER BY "+DictadoOrtografiaBD.TABLENAME+"."+DictadoOrtografiaBD.IDDICTADO+" ASC";
        Cursor c=database.rawQuery(sql,null);
        if(c.moveToFirst()){

            do {
                list.add(rellenaDictado(c));

            }while(c.moveToNext());
        }
        c.close();
        database.close();
        return list;
    }

    /**
     * Counts by running a full SELECT and reading the cursor's row count.
     */
    public int getNumeroDictado(){
        SQLiteDatabase database=dictadoBD.getConexionBD();

        String sql="SELECT * FROM "+DictadoOrtografiaBD.TABLENAME;
        Cursor c=database.rawQuery(sql,null);
        int count=c.getCount();
        c.close();
        database.close();
        return count;
    }


    /**
     * Only an activo of exactly 1 becomes true; 0 or any other value read by getInt becomes false.
     */
    private DictadoOrtografia rellenaDictado(Cursor c) {
        DictadoOrtografia dictado=new DictadoOrtografia();
        dictado.setIdDictado(c.getInt(c.getColumnIndex(DictadoOrtografiaBD.IDDICTADO)));
        dictado.setDictado(c.getString(c.getColumnIndex(DictadoOrtografiaBD.DICTADO)));
        dictado.setEstado(c.getInt(c.getColumnIndex(DictadoOrtografiaBD.ESTADO)));
        dictado.setNumeroPreguntas(c.getInt(c.getColumnIndex(DictadoOrtografiaBD.NUMEROPREGUNTAS)));
        if (c.getInt(c.getColumnIndex(DictadoOrtografiaBD.ACTIVO))==1)
            dictado.setActivo(true);
        else
            dictado.setActivo(false);

        return dictado;
    }

    /**
     * Order matters: the first statement clears activo on every row and the second sets it on one
     * id. For idDictado 3 only row 3 ends active; an id with no row leaves every dictation
     * inactive.
     */
    public void filtrarDictadoFree(int idDictado) {
        SQLiteDatabase database=dictadoBD.getConexionBD();
        String sql;

        sql="update "+DictadoOrtografiaBD.TABLENAME+" set "+DictadoOrtografiaBD.ACTIVO+"=0 ";
        database.execSQL(sql);

        sql ="update "+DictadoOrtografiaBD.TABLENAME+" set "+DictadoOrtografiaBD.ACTIVO+"=1 "+" where ("+DictadoOrtografiaBD.IDDICTADO+"="+idDictado+") ";
        database.execSQL(sql);
        database.close();
    }

}
