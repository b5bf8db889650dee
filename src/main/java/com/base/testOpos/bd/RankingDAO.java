/*
 * Loads ranking rows from the table managed by RankingBD and returns them as Ranking objects or
 * display strings; it can also replace the whole table with a new list. Each list getter queries
 * only on its first call per instance and after that returns the same list object, and
 * getListRankingFormatted builds on the descending list. actualizarRanking deletes every row and
 * inserts the given list on one writable connection, but does not clear lists already cached in
 * this instance.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Ranking;
import com.base.testOpos.util.Formateo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ranking table and keeps one cached list per order in each instance.
 */
public class RankingDAO {

    private RankingBD rankingBD;
    /**
     * Rows in descending order of points, filled on the first getListRanking call.
     */
    private List<Ranking> listRanking;
    /**
     * Rows in ascending order of points, filled on the first getListRankingAlReves call.
     */
    private List<Ranking> listRankingAlReves;

    public RankingDAO(Context context){
            rankingBD = new RankingBD(context);
            // Null marks the cache as not loaded; each list getter fills its own field.
            listRanking = null;
            listRankingAlReves = null;
    }

    public List<Ranking> getListRanking(){
        if (listRanking == null) {
            listRanking = new ArrayList<Ranking>();
            SQLiteDatabase bd = rankingBD.getReadableDatabase();
            // Highest points first. SQLite matches column names without regard to case, so PUNTOS
            // refers to the puntos column.
            String selectQuery = "SELECT * FROM " + RankingBD.TABLENAME + " ORDER BY PUNTOS DESC";
            Cursor cursor = bd.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Ranking ranking = new Ranking();
                    ranking.setId(cursor.getInt(cursor.getColumnIndex(RankingBD.ID)));
                    ranking.setNombre(cursor.getString(cursor.getColumnIndex(RankingBD.NOMBRE)));
                    ranking.setPuntos(cursor.getInt(cursor.getColumnIndex(RankingBD.PUNTOS)));
                    ranking.setAciertos(cursor.getInt(cursor.getColumnIndex(RankingBD.ACIERTOS)));
                    ranking.setFallos(cursor.getInt(cursor.getColumnIndex(RankingBD.FALLOS)));
                    ranking.setFecha(cursor.getString(cursor.getColumnIndex(RankingBD.FECHA)));
                    listRanking.add(ranking);
                } while (cursor.moveToNext());
            }
            cursor.close();
            bd.close();
        }

        // The cached list itself is returned, so a change a caller makes to it shows in later
        // calls on this instance.
        return listRanking;
    }

    public Ranking getPrimerClasificado(){
        Ranking ranking = new Ranking();
        SQLiteDatabase bd = rankingBD.getReadableDatabase();
        // LIMIT 1 means the loop body runs at most once. On an empty table the blank Ranking
        // created above is returned, not null.
        String selectQuery = "SELECT * FROM " + RankingBD.TABLENAME + " ORDER BY PUNTOS DESC LIMIT 1";
        Cursor cursor = bd.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ranking = new Ranking();
                ranking.setId(cursor.getInt(cursor.getColumnIndex(RankingBD.ID)));
                ranking.setNombre(cursor.getString(cursor.getColumnIndex(RankingBD.NOMBRE)));
                ranking.setPuntos(cursor.getInt(cursor.getColumnIndex(RankingBD.PUNTOS)));
                ranking.setAciertos(cursor.getInt(cursor.getColumnIndex(RankingBD.ACIERTOS)));
                ranking.setFallos(cursor.getInt(cursor.getColumnIndex(RankingBD.FALLOS)));
                ranking.setFecha(cursor.getString(cursor.getColumnIndex(RankingBD.FECHA)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        bd.close();

        return ranking;
    }

    public List<Ranking> getListRankingAlReves(){
        // Keeps its own cache, so the ascending list never mixes with getListRanking's.
        if (listRankingAlReves == null) {
            listRankingAlReves = new ArrayList<Ranking>();
            SQLiteDatabase bd = rankingBD.getReadableDatabase();
            String selectQuery = "SELECT * FROM " + RankingBD.TABLENAME + " ORDER BY PUNTOS ASC";
            Cursor cursor = bd.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    Ranking ranking = new Ranking();
                    ranking.setId(cursor.getInt(cursor.getColumnIndex(RankingBD.ID)));
                    ranking.setNombre(cursor.getString(cursor.getColumnIndex(RankingBD.NOMBRE)));
                    ranking.setPuntos(cursor.getInt(cursor.getColumnIndex(RankingBD.PUNTOS)));
                    ranking.setAciertos(cursor.getInt(cursor.getColumnIndex(RankingBD.ACIERTOS)));
                    ranking.setFallos(cursor.getInt(cursor.getColumnIndex(RankingBD.FALLOS)));
                    ranking.setFecha(cursor.getString(cursor.getColumnIndex(RankingBD.FECHA)));
                    listRankingAlReves.add(ranking);
                } while (cursor.moveToNext());
            }
            cursor.close();
            bd.close();
        }

        return listRankingAlReves;
    }

    public List<String> getListRankingFormatted(){
        List<String> lista = new ArrayList<String>();
        // Ensures the descending cache is loaded, so the numbering follows the points order.
        if (listRanking == null)
            getListRanking();
        for (int i = 0; i < listRanking.size(); i++) {
            // Numbering starts at 1. For an entry at index 0 with 120 points, 12 hits and 3
            // misses, the string is "1.- ", the formatted name, ": 120 Puntos.", a line break,
            // then "Aciertos: 12  Fallos: 3".
            lista.add(  (i+1) + ".- " + Formateo.ranking(listRanking.get(i).getNombre()) + ": " + listRanking.get(i).getPuntos()
            + " Puntos.\nAciertos: " +  listRanking.get(i).getAciertos() + "  Fallos: "
            + listRanking.get(i).getFallos());
        }
        return lista;
    }

    public void actualizarRanking(List<Ranking> lista){
        SQLiteDatabase db = rankingBD.getWritableDatabase();
        // Old rows are deleted before the new list is inserted, so the table ends up holding only
        // the given entries. An empty list leaves the table empty.
        rankingBD.borrarRanking(db);
        rankingBD.addListRanking(db, lista);
        db.close();
    }
}
