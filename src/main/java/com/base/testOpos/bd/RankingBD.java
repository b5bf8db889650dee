/*
 * Defines the ranking table and writes ranking rows to it. Unlike the phrase table, construction
 * does not create this table, so iniciarTabla must be called before use; its check runs once per
 * process because of the static flag. The methods that take a db leave the connection open so
 * several steps can share it, while addRanking(Ranking) opens and closes its own.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Ranking;

import java.util.List;

public class RankingBD extends AccesoBD {


    public static final String TABLENAME = "ranking";
    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final String PUNTOS = "puntos";
    public static final String ACIERTOS = "aciertos";
    public static final String FALLOS = "fallos";
    public static final String FECHA = "fecha";
    public static boolean iniciadaConexion;

    public RankingBD(Context context) {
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
        // fecha is declared as DATE, but inserts store whatever text String.valueOf produces for
        // it.
        String query = " CREATE TABLE " + TABLENAME + " (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NOMBRE + " TEXT, " +
                PUNTOS + " INTEGER, " +
                ACIERTOS + " INTEGER, " +
                FALLOS + " INTEGER, " +
                FECHA + " DATE); ";
        db.execSQL(query);
    }

    /**
     * Checks that the table exists first, so clearing a missing table does nothing instead of
     * failing.
     */
    public void borrarRanking (SQLiteDatabase db){
        if (existeTabla(db, TABLENAME))
            db.execSQL("DELETE FROM " + TABLENAME);
    }

    public void addRanking(SQLiteDatabase db, Ranking ranking) {
        // id is left out so SQLite generates it. The placeholders take the name, points, hits,
        // misses and date, in that order.
        db.execSQL("INSERT INTO " + TABLENAME + "(" + NOMBRE + ", " + PUNTOS + ", " +
                ACIERTOS + ", " + FALLOS + ", " + FECHA +
                ") VALUES(?,?,?,?,?)",
                new Object[]{String.valueOf(ranking.getNombre()), ranking.getPuntos(), ranking.getAciertos(),
                        ranking.getFallos(), String.valueOf(ranking.getFecha())});
    }


    /**
     * All inserts run on the caller's connection, which this method does not close.
     */
    public void addListRanking(SQLiteDatabase db, List<Ranking> lista) {
        for (int i = 0; i < lista.size(); i++) {
            addRanking(db, lista.get(i));
        }
    }

    public void addRanking(Ranking ranking) {
        SQLiteDatabase db = getWritableDatabase();
        addRanking(db, ranking);
        db.close();
    }

}
