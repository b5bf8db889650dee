/*
 * Reads, adds and deletes rows of the real-exam results table through an EstadisticasExamenRealBD,
 * which supplies the connection, the table name and the column names. Each public method opens its
 * own connection, runs one query or statement, then closes the cursor and the database before
 * returning, so no connection is held between calls. Every read turns rows into Estadistica
 * objects through one shared mapper. nuevaEstadistica builds a new row from a finished exam and
 * hands it to the table class to insert.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EstadisticasExamenRealDAO
{
    /**
     * Table helper that every method uses for connections and column names; it is set in the
     * constructor, so it is never null.
     */
    private EstadisticasExamenRealBD estadisticasExamenRealBD;

    public EstadisticasExamenRealDAO(Context context)
    {
        estadisticasExamenRealBD = new EstadisticasExamenRealBD(context);
    }

    // Obtiene una lista con las estadisticas
    public List<Estadistica> getEstadisticas()
    {
        List<Estadistica> estadisticas = new ArrayList<Estadistica>();

        SQLiteDatabase db = estadisticasExamenRealBD.getConexionBD();

        // Ascending id returns rows in the order they were stored; an empty table gives an empty
        // list, never null.
        String query = "select * from " + EstadisticasExamenRealBD.TABLENAME + " ORDER BY " + EstadisticasExamenRealBD.ID;
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            do
            {
                estadisticas.add(rellenaEstadistica(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return estadisticas;
    }

    // Obtiene una lista con las estadisticas
    public List<Estadistica> getEstadisticas(int idExamen)
    {
        List<Estadistica> estadisticas = new ArrayList<Estadistica>();

        SQLiteDatabase db = estadisticasExamenRealBD.getConexionBD();

        // Same as the unfiltered list but limited to one exam, still oldest first; idExamen is
        // written into the SQL text as a number.
        String query = "select * from " + EstadisticasExamenRealBD.TABLENAME + " WHERE " + EstadisticasExamenRealBD.IDEXAMEN + "=" + idExamen + " ORDER BY " + EstadisticasExamenRealBD.ID;
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            do
            {
                estadisticas.add(rellenaEstadistica(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return estadisticas;
    }

    // Obtiene la ultima estadistica del examen
    public Estadistica getUltimoTest(int idExamen)
    {
        // Returned as is when the exam has no rows, so callers get a blank Estadistica instead of
        // null.
        Estadistica estadistica = new Estadistica();

        SQLiteDatabase db = estadisticasExamenRealBD.getConexionBD();

        // Highest id first with LIMIT 1 picks the row stored most recently, so the do-while body
        // below runs at most once.
        String query = "select * from " + EstadisticasExamenRealBD.TABLENAME + " WHERE " + EstadisticasExamenRealBD.IDEXAMEN + "=" + idExamen + " ORDER BY " + EstadisticasExamenRealBD.ID + " DESC LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            do
            {
                estadistica = rellenaEstadistica(cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return estadistica;
    }

    // Obtiene la mejor estadistica del examen
    public Estadistica getMejorTest(int idExamen)
    {
        Estadistica estadistica = new Estadistica();

        SQLiteDatabase db = estadisticasExamenRealBD.getConexionBD();

        // Most right answers wins and fewer wrong answers breaks a tie: with rows (8 right, 2
        // wrong), (8, 1) and (7, 0) this returns (8, 1). Rows tied on both columns come back in no
        // fixed order.
        String query = "select * from " + EstadisticasExamenRealBD.TABLENAME + " WHERE " + EstadisticasExamenRealBD.IDEXAMEN + "=" + idExamen + " ORDER BY " + EstadisticasExamenRealBD.ACIERTOS + " DESC, " + EstadisticasExamenRealBD.FALLOS + " ASC LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            do
            {
                estadistica = rellenaEstadistica(cursor);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return estadistica;
    }

    // Rellena una estadistica con los datos del cursor
    private Estadistica rellenaEstadistica(Cursor cursor)
    {
        Estadistica estadistica;
        estadistica = new Estadistica();
        estadistica.setId(cursor.getInt(cursor.getColumnIndex(EstadisticasExamenRealBD.ID)));
        estadistica.setIdRelacion(cursor.getInt(cursor.getColumnIndex(EstadisticasExamenRealBD.IDEXAMEN)));
        estadistica.setAciertos(cursor.getInt(cursor.getColumnIndex(EstadisticasExamenRealBD.ACIERTOS)));
        estadistica.setFallos(cursor.getInt(cursor.getColumnIndex(EstadisticasExamenRealBD.FALLOS)));
        estadistica.setFecha(cursor.getString(cursor.getColumnIndex(EstadisticasExamenRealBD.FECHA)));
        // getColumnIndex gives -1 when the result has no column of that name; the failed list is
        // then set to an empty string instead of being read.
        if (cursor.getColumnIndex(EstadisticasExamenRealBD.PREGUNTAS_FALLADAS) != -1)
        {
            estadistica.setPreguntasFalladas(cursor.getString(cursor.getColumnIndex(EstadisticasExamenRealBD.PREGUNTAS_FALLADAS)));
        }
        else
        {
            estadistica.setPreguntasFalladas("");
        }

        return estadistica;
    }

    // Devuelve el conjunto de ids de las preguntas falladas
    public Set<String> getPreguntasFalladas()
    {
        Set<String> idPreguntas = new HashSet<String>();

        SQLiteDatabase db = estadisticasExamenRealBD.getConexionBD();

        // Empty strings fail the <>'' test and so do NULLs, since a comparison with NULL is never
        // true, so split below never runs on null.
        String query = "select * from " + EstadisticasExamenRealBD.TABLENAME + " WHERE " + EstadisticasExamenRealBD.PREGUNTAS_FALLADAS + "<>''  ORDER BY " + EstadisticasExamenRealBD.ID;
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            String preguntas;
            String[] preguntasSplits;
            do
            {
                // Obtenemos las preguntas falladas del campo del test
                preguntas = cursor.getString(cursor.getColumnIndex(EstadisticasExamenRealBD.PREGUNTAS_FALLADAS));
                // Las introducimos en el array
                preguntasSplits = preguntas.split(",");
                // The set drops repeats across rows: "3,7" and "7,9" give {"3", "7", "9"}. Java's
                // split also drops trailing empty pieces, so "3,7," adds only "3" and "7".
                for (String pregunta : preguntasSplits)
                {
                    // Y las añadimos a nuestra lista de preguntas falladas
                    idPreguntas.add(pregunta);
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return idPreguntas;
    }

    /**
     * A null exam stores nothing; the relation id comes from the real exam, while the counts and
     * failed ids come from the exam.
     */
    public void nuevaEstadistica(ExamenReal examenReal, Examen examen)
    {
        if (examen != null)
        {
            Estadistica estadistica = new Estadistica();

            estadistica.setIdRelacion(examenReal.getIdExamen());
            estadistica.setAciertos(examen.getPreguntasAcertadas());
            estadistica.setFallos(examen.getPreguntasFalladas());
            estadistica.setPreguntasFalladas(examen.getIdsPreguntasFalladas());
            // Stored as text in day/month/year form, with two-digit day and month, from the
            // device's current time.
            estadistica.setFecha(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

            // Controlamos de no añadir estadisticas de examenes que se han cerrado con todas las preguntas en blanco
            if (estadistica.getAciertos() != 0 || estadistica.getFallos() != 0)
            {
                // The id is left unset here; the insert omits the id column, so SQLite assigns it.
                estadisticasExamenRealBD.addEstadistica(estadistica);
            }
        }
    }

    /***************************************************************/
    /******************** Backup *************************/
    /***************************************************************/

    public boolean existeTabla()
    {
        return estadisticasExamenRealBD.existeTabla();
    }

    /**
     * Each element goes through its own addEstadistica call, which closes the database after its
     * one insert. Ids on the incoming objects are not inserted, so restored rows get new ids.
     */
    public void addEstadisticas(List<Estadistica> estadisticas)
    {
        for (int i = 0; i < estadisticas.size(); i++)
        {
            estadisticasExamenRealBD.addEstadistica(estadisticas.get(i));
        }
    }

    /***************************************************************/
    /******************** Borrar BBDD ******************************/
    /***************************************************************/

    // Borra un elemento de la base de datos
    public void eliminarEstadistica(Estadistica estadistica)
    {
        // Matches on id only, so the argument should come from one of the read methods, which copy
        // the id from the table.
        SQLiteDatabase db = estadisticasExamenRealBD.getReadableDatabase();

        // Eliminamos la estadistica pasada por parametro de la BBDD
        db.execSQL("DELETE FROM " + EstadisticasExamenRealBD.TABLENAME + " where " + EstadisticasExamenRealBD.ID + "=" + estadistica.getId());

        db.close();
    }

    // Borra las estadisticas de la BBDD
    public void eliminarEstadisticas()
    {
        // Removes every row but keeps the table itself.
        SQLiteDatabase db = estadisticasExamenRealBD.getReadableDatabase();

        // Eliminamos todas las estadisticas introducidas
        db.execSQL("DELETE FROM " + EstadisticasExamenRealBD.TABLENAME);

        db.close();
    }

    public boolean existenPreguntasFalladas()
    {
        SQLiteDatabase db = estadisticasExamenRealBD.getConexionBD();
        // Looks at the fallos count, not the preguntasFalladas text, so it can disagree with
        // getPreguntasFalladas when a row has failures but an empty id list.
        String query = "SELECT * FROM " + EstadisticasExamenRealBD.TABLENAME + " WHERE " + EstadisticasExamenRealBD.FALLOS + "<>0";
        Cursor cursor = db.rawQuery(query, null);

        // Devuelve verdadero si hay alguna estadistica con fallos
        boolean hayPreguntasFalladas = cursor.getCount() > 0;
        cursor.close();
        db.close();

        return hayPreguntasFalladas;
    }
}
