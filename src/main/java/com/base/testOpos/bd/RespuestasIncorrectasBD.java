/*
 * Holds the wrong answers, in the same way as the correct-answer table. The table is created on
 * demand behind its own static flag, and each row is inserted with the id taken from its
 * RespuestaIncorrecta. The text is passed through DatabaseUtils.sqlEscapeString, which wraps it in
 * single quotes and doubles any single quote inside it.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.RespuestaIncorrecta;

import java.util.List;

public class RespuestasIncorrectasBD extends AccesoBD {

    public static final String TABLENAME = "RespuestasIncorrectas";
    public static final String ID = "id";
    public static final String RESPUESTA = "respuesta";
    public static boolean iniciadaConexion;

    public RespuestasIncorrectasBD(Context context) {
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

    public void addRespuestasIncorrectas(List<RespuestaIncorrecta> lista) {
        SQLiteDatabase db = getConexionBD();
        addRespuestaIncorrecta(db, lista);
    }

    /**
     * Closes the connection after the loop, including the one addRespuestasIncorrectas obtains, so
     * callers must not reuse it.
     */
    public void addRespuestaIncorrecta(SQLiteDatabase db, List<RespuestaIncorrecta> lista) {

        for (RespuestaIncorrecta respuesta: lista) {
            // A duplicate id breaks the primary key, and the exception stops the loop; earlier
            // rows stay because no transaction is used.
            String insert = "INSERT INTO " + TABLENAME + "(" + ID + ", " + RESPUESTA + ") VALUES(" + respuesta.getId() + "," + DatabaseUtils.sqlEscapeString(String.valueOf(respuesta.getRespuesta())) + ")";
            db.execSQL(insert);
            inserts.add(insert);
        }
        db.close();
    }


}
