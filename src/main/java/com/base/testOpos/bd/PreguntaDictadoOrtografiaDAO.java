/*
 * Reads, filters, updates and counts dictation phrase rows in the table owned by
 * PreguntaDictadoOrtografiaBD, and every query is built from that class's column-name constants.
 * Each public method gets its own connection through getConexionBD and closes it before returning,
 * so no connection is shared between calls. The read methods walk a cursor and build each object
 * with rellenaPregunta, which passes every text column through the Grafics instance before storing
 * it.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.DictadoOrtografia;
import com.base.testOpos.persistence.PreguntaDictadoOrtografia;
import com.base.testOpos.util.Grafics;

import java.util.ArrayList;
import java.util.List;

public class PreguntaDictadoOrtografiaDAO {

    /**
     * Creating it in the constructor also runs that class's table check and creation.
     */
    private PreguntaDictadoOrtografiaBD preguntaDictadoBD;
    /**
     * Used to transform each text column read in rellenaPregunta.
     */
    private Grafics grafics;


    public PreguntaDictadoOrtografiaDAO(Context context){
            preguntaDictadoBD = new PreguntaDictadoOrtografiaBD(context);
            grafics = new Grafics(context);
    }

    /**
     * Returns every phrase, highest idFraseDictado first. On an empty table moveToFirst returns
     * false, the loop is skipped, and an empty list is returned.
     */
    public List<PreguntaDictadoOrtografia> getListPreguntas(){
        List<PreguntaDictadoOrtografia> lista = new ArrayList<PreguntaDictadoOrtografia>();
        SQLiteDatabase db = preguntaDictadoBD.getConexionBD();
        String selectQuery = "SELECT * FROM " + PreguntaDictadoOrtografiaBD.TABLENAME + " ORDER BY " +
                PreguntaDictadoOrtografiaBD.IDFRASEDICTADO +  " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()){
            do {
                PreguntaDictadoOrtografia pregunta = rellenaPregunta(cursor);
                lista.add(pregunta);
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return lista;
    }

    public List<PreguntaDictadoOrtografia> getListPreguntasPorDictado(DictadoOrtografia dictado){
        List<PreguntaDictadoOrtografia> lista = new ArrayList<PreguntaDictadoOrtografia>();
        SQLiteDatabase db = preguntaDictadoBD.getConexionBD();
        // The dictation id is concatenated straight into the SQL. Only rows whose idDictado equals
        // dictado.getDictado() are returned, again with the highest id first.
        String selectQuery = "SELECT * FROM " + PreguntaDictadoOrtografiaBD.TABLENAME + " WHERE " + PreguntaDictadoOrtografiaBD.IDDICTADO + 
                "=" + dictado.getDictado() + "  ORDER BY " +
                PreguntaDictadoOrtografiaBD.IDFRASEDICTADO +  " DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()){
            do {
                PreguntaDictadoOrtografia pregunta = rellenaPregunta(cursor);
                lista.add(pregunta);
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return lista;
    }

    /**
     * Both ids are copied as read. Each of the five texts, the four options and the answer goes
     * through grafics.get before it is set.
     */
    private PreguntaDictadoOrtografia rellenaPregunta(Cursor cursor) {

        PreguntaDictadoOrtografia pregunta = new PreguntaDictadoOrtografia();

        pregunta.setIdFraseDictado(cursor.getInt(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.IDFRASEDICTADO)));
        pregunta.setIdDictado(cursor.getInt(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.IDDICTADO)));
        pregunta.setTexto1(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO1))));
        pregunta.setOpcion1(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.OPCION1))));
        pregunta.setTexto2(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO2))));
        pregunta.setOpcion2(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.OPCION2))));
        pregunta.setTexto3(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO3))));
        pregunta.setOpcion3(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.OPCION3))));
        pregunta.setTexto4(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO4))));
        pregunta.setOpcion4(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.OPCION4))));
        pregunta.setTexto5(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO5))));
        pregunta.setRespuesta(grafics.get(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.RESPUESTA))));
        return pregunta;
    }

    /**
     * Same column mapping as rellenaPregunta, but it stores the strings exactly as read, without
     * grafics.get.
     */
    private PreguntaDictadoOrtografia rellenaPreguntaSinDesencriptar(Cursor cursor) {

        PreguntaDictadoOrtografia pregunta = new PreguntaDictadoOrtografia();

        pregunta.setIdFraseDictado(cursor.getInt(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.IDFRASEDICTADO)));
        pregunta.setIdDictado(cursor.getInt(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.IDDICTADO)));
        pregunta.setTexto1(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO1)));
        pregunta.setOpcion1(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.OPCION1)));
        pregunta.setTexto2(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO2)));
        pregunta.setOpcion2(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.OPCION2)));
        pregunta.setTexto3(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO3)));
        pregunta.setOpcion3(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.OPCION3)));
        pregunta.setTexto4(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO4)));
        pregunta.setOpcion4(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.OPCION4)));
        pregunta.setTexto5(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.TEXTO5)));
        pregunta.setRespuesta(cursor.getString(cursor.getColumnIndex(PreguntaDictadoOrtografiaBD.RESPUESTA)));
        return pregunta;
    }

    // Deletes every phrase that does not belong to the given dictation
    public void filtrarPreguntasFree(int idDictado){
        SQLiteDatabase db = preguntaDictadoBD.getConexionBD();
        // The subquery collects the ids of the rows with the given idDictado, and the delete
        // removes every row whose id is not among them. For example, with rows 1 and 2 in
        // dictation 3 and row 3 in dictation 5, idDictado 3 deletes only row 3. If no row matches,
        // the subquery is empty and the whole table is emptied.
        String consulta = "delete from " + PreguntaDictadoOrtografiaBD.TABLENAME + " where " +
                PreguntaDictadoOrtografiaBD.IDFRASEDICTADO + " not in (" +
                " select " + PreguntaDictadoOrtografiaBD.IDFRASEDICTADO + " from " + PreguntaDictadoOrtografiaBD.TABLENAME + " " ;
        consulta += " where " + PreguntaDictadoOrtografiaBD.IDDICTADO + "=" + idDictado;
        consulta += " ) ";
        db.execSQL(consulta);
        db.close();
    }

    public void updatePreguntasDictado(List<PreguntaDictadoOrtografia> preguntas){
        SQLiteDatabase db = preguntaDictadoBD.getConexionBD();
        for (int i = 0; i < preguntas.size(); i++) {
            // Rewrites the five texts and four options of the row matching each phrase's
            // idFraseDictado. idDictado and respuesta are left unchanged, and a phrase whose id
            // matches no row changes nothing.
            String consulta = "UPDATE " + PreguntaDictadoOrtografiaBD.TABLENAME + " SET " +
                    PreguntaDictadoOrtografiaBD.TEXTO1 + "=?, " +
                    PreguntaDictadoOrtografiaBD.TEXTO2 + "=?," +
                    PreguntaDictadoOrtografiaBD.TEXTO3 + "=?," +
                    PreguntaDictadoOrtografiaBD.TEXTO4 + "=?," +
                    PreguntaDictadoOrtografiaBD.TEXTO5 + "=?," +
                    PreguntaDictadoOrtografiaBD.OPCION1 + "=?," +
                    PreguntaDictadoOrtografiaBD.OPCION2 + "=?," +
                    PreguntaDictadoOrtografiaBD.OPCION3 + "=?," +
                    PreguntaDictadoOrtografiaBD.OPCION4 + "=?" +
                    " where " + PreguntaDictadoOrtografiaBD.IDFRASEDICTADO + "=?";
            PreguntaDictadoOrtografia pregunta = preguntas.get(i);
            // The bind order must follow the SET order: texto1 to texto5, then opcion1 to opcion4,
            // and last the id for the where clause.
            db.execSQL(consulta, new Object[]{String.valueOf(pregunta.getTexto1()), String.valueOf(pregunta.getTexto2()),
                    String.valueOf(pregunta.getTexto3()), String.valueOf(pregunta.getTexto4()), String.valueOf(pregunta.getTexto5()),
                    String.valueOf(pregunta.getOpcion1()), String.valueOf(pregunta.getOpcion2()),
                    String.valueOf(pregunta.getOpcion3()), String.valueOf(pregunta.getOpcion4()),
                    pregunta.getIdFraseDictado()});
        }
        // Closed once after the loop, so every update runs on the same connection. An empty list
        // just opens and closes it.
        db.close();
    }

    public int getNumeroPreguntas(){
        int numeroPreguntas = 0;
        SQLiteDatabase db = preguntaDictadoBD.getConexionBD();
        // Counts rows by loading all of them and reading the cursor's size, so an empty table
        // gives 0.
        String consulta = "SELECT * FROM " + PreguntaDictadoOrtografiaBD.TABLENAME;
        Cursor c = db.rawQuery(consulta, null);
        numeroPreguntas = c.getCount();
        c.close();
        db.close();

        return numeroPreguntas;
    }

}
