/*
 * Creates a table of correct answers and fills it from a list. Each row keeps the id taken from
 * its RespuestaCorrecta object instead of a generated one. The text is quoted with
 * DatabaseUtils.sqlEscapeString before it is placed in the statement, and the list method runs all
 * inserts on one connection and closes it at the end.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.RespuestaCorrecta;

import java.util.List;

public class RespuestasCorrectasBD extends AccesoBD {

    public static final String TABLENAME = "RespuestasCorrectas";
    public static final String ID = "id";
    public static final String RESPUESTA = "respuesta";
    public static boolean iniciadaConexion;

    public RespuestasCorrectasBD(Context context) {
        super(context, TABLENAME);
    }

    public void iniciarTabla(){
        if (!iniciadaConexion) {
            SQLiteDatabase db = getWritableDatabase();
            if (!existeTabla(db, TABLENAME))
                crearTabla(db);
            db.close();
            iniciadaConexion = true;
        }
    }

    private void crearTabla(SQLiteDatabase db) {
        String query = " CREATE TABLE " + TABLENAME + " (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                RESPUESTA + " TEXT); ";
        db.execSQL(query);
    }

    public void addRespuestasCorrectas(List<RespuestaCorrecta> lista) {
        SQLiteDatabase db = getConexionBD();
        addRespuestaCorrecta(db, lista);
    }

    /**
     * Closes db when done, and that is how the connection obtained in addRespuestasCorrectas gets
     * closed.
     */
    public void addRespuestaCorrecta(SQLiteDatabase db, List<RespuestaCorrecta> lista) {

        for (RespuestaCorrecta respuesta: lista) {
            // Because the id is supplied explicitly, a duplicate id breaks the primary key and
            // execSQL throws. Rows inserted earlier from the list stay, since no transaction wraps
            // the loop.
            String insert = "INSERT INTO " + TABLENAME + "(" + ID + ", " + RESPUESTA + ") VALUES(" + respuesta.getId() + "," + DatabaseUtils.sqlEscapeString(String.valueOf(respuesta.getRespuesta())) + ")";
            db.execSQL(insert);
            // Each executed statement is also added to the inherited inserts list.
            inserts.add(insert);
        }
        db.close();
    }


}
