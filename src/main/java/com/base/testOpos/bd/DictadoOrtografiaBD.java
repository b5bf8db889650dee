/*
 * Defines the Dictados table and runs its inserts and its estado and activo updates. The
 * constructor calls iniciarTabla, which creates the table if absent on the first call in the
 * process and then sets a static flag, so later instances skip the check. Each write method gets a
 * connection from getConexionBD, runs its statements and closes the connection. The list insert
 * always starts estado at 0, while the single insert keeps the object's own estado.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.DictadoOrtografia;

import java.util.List;

public class DictadoOrtografiaBD extends AccesoBD {

    public static final String TABLENAME = "Dictados";
    public static final String DICTADO = "dictado";
    public static final String ESTADO = "estado";
    public static final String IDDICTADO = "idDictado";
    public static final String NUMEROPREGUNTAS = "numeroPreguntas";
    public static final String ACTIVO = "activo";

    /**
     * Declared separately in each table helper, so this flag only records the Dictados table's
     * initialisation.
     */
    public static boolean iniciadaConexion = false;


    public DictadoOrtografiaBD(Context context) {
        super(context, TABLENAME);
        this.iniciarTabla();
    }

    private void crearTabla(SQLiteDatabase database) {

        String tabla = " CREATE TABLE " + TABLENAME + " (" +
                IDDICTADO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DICTADO + " VARCHAR, " +
                ESTADO + " INTEGER, " +
                NUMEROPREGUNTAS + " INTEGER, " +
                ACTIVO + " INTEGER); ";


        database.execSQL(tabla);
    }

    public void iniciarTabla() {
        if (!iniciadaConexion) {
            SQLiteDatabase database = this.getWritableDatabase();
            if (!this.existeTabla(database, TABLENAME)) {
                this.crearTabla(database);
            }
            database.close();
            iniciadaConexion = true;
        }
    }

    /**
     * Calling iniciarTabla again does nothing once the constructor has set the flag.
     */
    public void addDictado(List<DictadoOrtografia> dictados) {
        this.iniciarTabla();
        SQLiteDatabase database = this.getConexionBD();
        this.addDictado(database, dictados);
    }

    /**
     * Only the dictation text is bound as a parameter, with String.valueOf turning null into the
     * text null; numeroPreguntas and activo are written into the SQL text. Closes the database at
     * the end, including one passed in by the caller.
     */
    public void addDictado(SQLiteDatabase database, List<DictadoOrtografia> dictados) {

        for (DictadoOrtografia dictado : dictados) {

            String sql = "INSERT INTO " + TABLENAME + "(" + DICTADO + ", " + ESTADO + ", " + NUMEROPREGUNTAS + ", " + ACTIVO + ") " +
                    "VALUES(?,0," + dictado.getNumeroPreguntas() + "," + dictado.getActivo() + ")";
            database.execSQL(sql, new Object[]{String.valueOf(dictado.getDictado())});

        }

        database.close();
    }

    /**
     * Unlike the list version, writes the dictation's own estado, and it also closes the given
     * database.
     */
    public void addDictado(SQLiteDatabase database, DictadoOrtografia dictado) {

        String sql = "INSERT INTO " + TABLENAME + "(" + DICTADO + ", " + ESTADO + ", " + NUMEROPREGUNTAS + ", " + ACTIVO + ") " +
                "VALUES(?," + dictado.getEstado() + "," + dictado.getNumeroPreguntas() + "," + dictado.getActivo() + ")";
        database.execSQL(sql, new Object[]{String.valueOf(dictado.getDictado())});

        database.close();
    }

    public void addDictado(DictadoOrtografia dictado) {
        SQLiteDatabase database = this.getConexionBD();

        this.addDictado(database, dictado);

    }

    /**
     * Only the row with the matching idDictado changes; a null nuevoEstado is concatenated as
     * null, which SQLite stores as NULL.
     */
    public void actualizarEstado(DictadoOrtografia dictado, Integer nuevoEstado) {
        SQLiteDatabase database = getConexionBD();
        String sql = "UPDATE " + DictadoOrtografiaBD.TABLENAME + " set " + DictadoOrtografiaBD.ESTADO + "=" + nuevoEstado + " WHERE " + DictadoOrtografiaBD.IDDICTADO + "=" + dictado.getIdDictado();
        database.execSQL(sql);
        database.close();

    }

    /**
     * Sets activo to 1 on one row and leaves every other row's activo as it was.
     */
    public void activarDictado(DictadoOrtografia dictado) {
        SQLiteDatabase database = getConexionBD();
        String sql = "UPDATE " + DictadoOrtografiaBD.TABLENAME + " set " + DictadoOrtografiaBD.ACTIVO + "=1" + " WHERE " + DictadoOrtografiaBD.IDDICTADO + "=" + dictado.getIdDictado();
        database.execSQL(sql);
        database.close();

    }

    /**
     * Has no WHERE clause, so every dictation goes back to estado 0.
     */
    public void reiniciarEstados() {
        SQLiteDatabase database = this.getConexionBD();
        String sql = "UPDATE " + DictadoOrtografiaBD.TABLENAME + " set " + DictadoOrtografiaBD.ESTADO + "=0 ";
        database.execSQL(sql);
        database.close();
    }


}
