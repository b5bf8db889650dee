/*
 * Creates the FrasesDictado table of dictation phrases on first use and inserts phrase rows into
 * it. Construction runs iniciarTabla, and its check-and-create step runs only once per process
 * because every instance shares the static iniciadaConexion flag. Every insert goes through
 * addPreguntaDictado(db, pregunta), which binds eleven values to placeholders. The list form
 * closes the connection after its loop, while the single-phrase forms leave it open.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.PreguntaDictadoOrtografia;

import java.util.List;

public class PreguntaDictadoOrtografiaBD extends AccesoBD {

    public static final String TABLENAME = "FrasesDictado";
    public static final String IDFRASEDICTADO = "idFraseDictado";
    public static final String IDDICTADO = "idDictado";
    public static final String TEXTO1 = "texto1";
    public static final String OPCION1 = "opcion1";
    public static final String TEXTO2 = "texto2";
    public static final String OPCION2 = "opcion2";
    public static final String TEXTO3 = "texto3";
    public static final String OPCION3 = "opcion3";
    public static final String TEXTO4 = "texto4";
    public static final String OPCION4 = "opcion4";
    public static final String TEXTO5 = "texto5";
    public static final String RESPUESTA = "respuesta";
    /**
     * Static, so once one instance has run iniciarTabla in this process, later instances skip the
     * existence check. It is set only after the connection has been closed.
     */
    public static boolean iniciadaConexion;

    public PreguntaDictadoOrtografiaBD(Context context) {
        super(context, TABLENAME);
        iniciarTabla();
    }

    public void iniciarTabla(){
        if (!iniciadaConexion) {
            // Opens a writable connection only for the check and the creation, and closes it
            // before setting the flag.
            SQLiteDatabase db = getWritableDatabase();
            if (!existeTabla(db, TABLENAME))
                crearTabla(db);
            db.close();
            iniciadaConexion = true;
        }
    }

    private void crearTabla(SQLiteDatabase db) {
        // idFraseDictado is generated by SQLite on insert. The text and option columns are plain
        // TEXT with no NOT NULL or other constraints.
        String query = " CREATE TABLE " + TABLENAME + " (" +
                IDFRASEDICTADO  + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                IDDICTADO + " INTEGER, " +
                TEXTO1 + " TEXT, " +
                OPCION1 + " TEXT, " +
                TEXTO2 + " TEXT, " +
                OPCION2 + " TEXT, " +
                TEXTO3 + " TEXT, " +
                OPCION3 + " TEXT, " +
                TEXTO4 + " TEXT, " +
                OPCION4 + " TEXT, " +
                TEXTO5 + " TEXT, " +
                RESPUESTA + " TEXT); ";
        db.execSQL(query);
    }


    public void addPreguntasDictado(List<PreguntaDictadoOrtografia> lista) {
        SQLiteDatabase db = getConexionBD();
        addPreguntasDictado(db, lista);
    }

    /**
     * Runs every insert on the same connection and closes it once at the end, so the caller must
     * not use db afterwards. An empty list just closes it.
     */
    public void addPreguntasDictado(SQLiteDatabase db, List<PreguntaDictadoOrtografia> lista) {
        for (PreguntaDictadoOrtografia pregunta : lista) {
            addPreguntaDictado(db, pregunta);
        }
        db.close();
    }

    public void addPreguntaDictado(SQLiteDatabase db, PreguntaDictadoOrtografia pregunta) {
        // idFraseDictado is left out of the column list so SQLite assigns it. The eleven
        // placeholders are bound in the same order as the listed columns, idDictado first and
        // respuesta last.
        db.execSQL("INSERT INTO " + TABLENAME + "(" + IDDICTADO + "," + TEXTO1 + ", " +
                OPCION1 + ", " + TEXTO2 + ", " + OPCION2 + ", " +
                TEXTO3 + ", " + OPCION3 + ", " + TEXTO4 + ", " + OPCION4 + ", " +
                TEXTO5 + ", " + RESPUESTA + ") VALUES(?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{String.valueOf(pregunta.getIdDictado()), String.valueOf(pregunta.getTexto1()),
                        String.valueOf(pregunta.getOpcion1()), String.valueOf(pregunta.getTexto2()),
                        String.valueOf(pregunta.getOpcion2()), String.valueOf(pregunta.getTexto3()),
                        String.valueOf(pregunta.getOpcion3()), String.valueOf(pregunta.getTexto4()),
                        String.valueOf(pregunta.getOpcion4()), String.valueOf(pregunta.getTexto5()),
                        String.valueOf(pregunta.getRespuesta())});
    }

    /**
     * Unlike the list form, this does not close the connection it obtains.
     */
    public void addPreguntaDictado(PreguntaDictadoOrtografia pregunta) {
        SQLiteDatabase db = getConexionBD();
        addPreguntaDictado(db, pregunta);
    }
}
