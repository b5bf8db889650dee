/*
 * Reads, adds and deletes rows of a topic-test results table, and deletes or checks them by topic
 * or section by matching against the topic-test and topic tables. The three table helpers are
 * built together from table names, so the same code can run over another set of topic, topic-test
 * and results tables; the short constructor passes the default names. Each public method opens its
 * own connection, runs one statement, then closes the cursor and the database before returning.
 * Every read maps rows to Estadistica objects through one shared mapper, and nuevaEstadistica
 * builds a new row from a finished exam.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EstadisticasTemaTestDAO
{
    private EstadisticasTemaTestBD estadisticasTemaTestBD;
    /**
     * Only its table name is used, in the delete by section.
     */
    private TemaBD                 temaBD;
    /**
     * Only its table name is used, to find the topic-test ids that belong to a topic.
     */
    private TemaTestBD             temaTestBD;

    /***********************
     * CONSTRUCTORES *
     ***********************/

    public EstadisticasTemaTestDAO(Context context, ParametrosApp parametrosApp)
    {
        // Default table names; the results table is EstadisticasTemaTestBD.TABLENAME.
        this(context, "Temas", "TemaTest", EstadisticasTemaTestBD.TABLENAME, parametrosApp);
    }

    // Recibe los nombres de las tablas de los temas a utilizar para ver las estadisticas
    public EstadisticasTemaTestDAO(Context context, String nombreBBDDTemas, String nombreBBDDTemaTest, String nombreBBDDEstadisticas, ParametrosApp parametrosApp)
    {
        // The queries below expect idTemaTest and idTema columns in the topic-test table and
        // idTema and idSeccion in the topic table, so the names passed in must point at tables of
        // that layout.
        temaBD = new TemaBD(context, nombreBBDDTemas, parametrosApp);
        temaTestBD = new TemaTestBD(context, nombreBBDDTemaTest);
        estadisticasTemaTestBD = new EstadisticasTemaTestBD(context, nombreBBDDEstadisticas);
    }

    /*****************************
     * DATOS DE LA ESTADISTICA *
     *****************************/

    // Obtiene una lista con las estadisticas
    public List<Estadistica> getEstadisticas()
    {
        List<Estadistica> estadisticas = new ArrayList<Estadistica>();

        SQLiteDatabase db = estadisticasTemaTestBD.getConexionBD();

        // Reads from the table named at construction; ascending id gives storage order, and an
        // empty table gives an empty list.
        String query = "select * from " + estadisticasTemaTestBD.getNombreTabla() + " ORDER BY " + EstadisticasTemaTestBD.ID;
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
    public List<Estadistica> getEstadisticas(int idTemaTest)
    {
        List<Estadistica> estadisticas = new ArrayList<Estadistica>();

        SQLiteDatabase db = estadisticasTemaTestBD.getConexionBD();

        // Unlike the unfiltered list, this one is newest first because of the descending id order.
        String query = "select * from " + estadisticasTemaTestBD.getNombreTabla() + " WHERE " + EstadisticasTemaTestBD.IDRELACION + "=" + idTemaTest + " ORDER BY " + EstadisticasTemaTestBD.ID + " DESC";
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

    // Obtiene la ultima estadistica del test
    public Estadistica getUltimoTest(int idTemaTest)
    {
        // Returned unchanged when the test has no rows, so callers get a blank Estadistica rather
        // than null.
        Estadistica estadistica = new Estadistica();

        SQLiteDatabase db = estadisticasTemaTestBD.getConexionBD();

        // LIMIT 1 on descending id gives the latest stored row, so the loop runs at most once.
        String query = "select * from " + estadisticasTemaTestBD.getNombreTabla() + " WHERE " + EstadisticasTemaTestBD.IDRELACION + "=" + idTemaTest + " ORDER BY " + EstadisticasTemaTestBD.ID + " DESC LIMIT 1";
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

    // Obtiene la mejor estadistica del test
    public Estadistica getMejorTest(int idTemaTest)
    {
        Estadistica estadistica = new Estadistica();

        SQLiteDatabase db = estadisticasTemaTestBD.getConexionBD();

        // More right answers ranks first, then fewer wrong ones: rows (8, 2), (8, 1) and (7, 0)
        // give (8, 1); rows tied on both come back in no fixed order.
        String query = "select * from " + estadisticasTemaTestBD.getNombreTabla() + " WHERE " + EstadisticasTemaTestBD.IDRELACION + "=" + idTemaTest + " ORDER BY " + EstadisticasTemaTestBD.ACIERTOS + " DESC, " + EstadisticasTemaTestBD.FALLOS + " ASC LIMIT 1";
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
        estadistica.setId(cursor.getInt(cursor.getColumnIndex(EstadisticasTemaTestBD.ID)));
        estadistica.setIdRelacion(cursor.getInt(cursor.getColumnIndex(EstadisticasTemaTestBD.IDRELACION)));
        estadistica.setAciertos(cursor.getInt(cursor.getColumnIndex(EstadisticasTemaTestBD.ACIERTOS)));
        estadistica.setFallos(cursor.getInt(cursor.getColumnIndex(EstadisticasTemaTestBD.FALLOS)));
        estadistica.setFecha(cursor.getString(cursor.getColumnIndex(EstadisticasTemaTestBD.FECHA)));
        // -1 means the result has no column of that name; the failed list then becomes an empty
        // string.
        if (cursor.getColumnIndex(EstadisticasTemaTestBD.PREGUNTAS_FALLADAS) != -1)
        {
            estadistica.setPreguntasFalladas(cursor.getString(cursor.getColumnIndex(EstadisticasTemaTestBD.PREGUNTAS_FALLADAS)));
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

        SQLiteDatabase db = estadisticasTemaTestBD.getConexionBD();

        // Rows whose list is empty or NULL are skipped, since neither passes <>'', so split never
        // sees null.
        String query = "select * from " + estadisticasTemaTestBD.getNombreTabla() + " WHERE " + EstadisticasTemaTestBD.PREGUNTAS_FALLADAS + "<>''  ORDER BY " + EstadisticasTemaTestBD.ID;
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst())
        {
            String preguntas;
            String[] preguntasSplits;
            do
            {
                // Obtenemos las preguntas falladas del campo del test
                preguntas = cursor.getString(cursor.getColumnIndex(EstadisticasTemaTestBD.PREGUNTAS_FALLADAS));
                // Las introducimos en el array
                preguntasSplits = preguntas.split(",");
                // Repeats across rows collapse in the set: "3,7" and "7,9" give {"3", "7", "9"}.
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
     * A null exam stores nothing; the relation id comes from the test, and the counts and failed
     * ids come from the exam.
     */
    public void nuevaEstadistica(Test test, Examen examen)
    {
        if (examen != null)
        {
            Estadistica estadistica = new Estadistica();

            estadistica.setIdRelacion(test.getIdRelacion());
            estadistica.setAciertos(examen.getPreguntasAcertadas());
            estadistica.setFallos(examen.getPreguntasFalladas());
            estadistica.setPreguntasFalladas(examen.getIdsPreguntasFalladas());
            // Day/month/year text with two-digit day and month, from the device's current time.
            estadistica.setFecha(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

            // Controlamos de no añadir estadisticas de examenes que se han cerrado con todas las preguntas en blanco
            if (estadistica.getAciertos() != 0 || estadistica.getFallos() != 0)
            {
                // The id stays unset; the insert omits the id column, so SQLite assigns it.
                estadisticasTemaTestBD.addEstadistica(estadistica);
            }
        }
    }

    /***************************************************************/
    /******************** Backup *************************/
    /***************************************************************/

    public boolean existeTabla()
    {
        return estadisticasTemaTestBD.existeTabla();
    }

    /**
     * Each element is inserted and its connection closed separately; incoming ids are not
     * inserted, so restored rows get new ones.
     */
    public void addEstadisticas(List<Estadistica> estadisticas)
    {
        for (int i = 0; i < estadisticas.size(); i++)
        {
            estadisticasTemaTestBD.addEstadistica(estadisticas.get(i));
        }
    }

    /***************************************************************/
    /******************** Borrar BBDD ******************************/
    /***************************************************************/

    // Borra un elemento de la base de datos
    public void eliminarEstadistica(Estadistica estadistica)
    {
        // Deletes by id only, so the argument should come from a read method, which sets the id
        // from the table.
        SQLiteDatabase db = estadisticasTemaTestBD.getReadableDatabase();

        // Eliminamos la estadistica pasada por parametro de la BBDD
        db.execSQL("DELETE FROM " + estadisticasTemaTestBD.getNombreTabla() + " where " + EstadisticasTemaTestBD.ID + "=" + estadistica.getId());

        db.close();
    }

    // Borra las estadisticas de la BBDD
    public void eliminarEstadisticas()
    {
        // Empties the table without dropping it.
        SQLiteDatabase db = estadisticasTemaTestBD.getReadableDatabase();

        // Eliminamos todas las estadisticas introducidas
        db.execSQL("DELETE FROM " + estadisticasTemaTestBD.getNombreTabla());

        db.close();
    }

    // Borra las estadisticas del tema pasado por parametro
    public void eliminarEstadisticaDelTema(int idTema)
    {
        // The subquery collects the idTemaTest values of the topic's rows in the topic-test table,
        // then results pointing at any of them are deleted; a topic with no tests deletes nothing.
        SQLiteDatabase db = estadisticasTemaTestBD.getReadableDatabase();

        // Eliminamos las estadisticas cuyo idTemaTest pertenece al tema pasado por parametro
        db.execSQL("DELETE FROM " + estadisticasTemaTestBD.getNombreTabla() + " where " + EstadisticasTemaTestBD.IDRELACION + " in (select " + EstadisticasTemaTestBD.IDRELACION + " from " + temaTestBD.getNombreTabla() + " where idTema=" + idTema + ")");

        db.close();
    }

    // Borra en bloque las estadisticas de todos los TemasTest de la seccion pasada por parametro
    public void eliminarEstadisticasDeLaSeccion(int idSeccion)
    {
        SQLiteDatabase db = estadisticasTemaTestBD.getConexionBD();

        // Nested subqueries go from section to topics to topic tests: if section 2 owns topics 5
        // and 6, which own tests 10, 11 and 12, results whose idTemaTest is 10, 11 or 12 are
        // deleted.
        String query = "DELETE FROM " + estadisticasTemaTestBD.getNombreTabla() + " where " + estadisticasTemaTestBD.getNombreTabla() + "." + EstadisticasTemaTestBD.IDRELACION + " in (select " + EstadisticasTemaTestBD.IDRELACION + " from " + temaTestBD.getNombreTabla() + " where idTema in (select idTema from " + temaBD.getNombreTabla() + " where idSeccion=" + idSeccion + "))";

        db.execSQL(query);

        db.close();
    }

    /**
     * Joins the topic's tests to their results and reports whether any of those results has a
     * non-empty failed-id list.
     */
    public boolean existeAlgunaPreguntaFallada(Tema tema)
    {
        SQLiteDatabase db = estadisticasTemaTestBD.getConexionBD();

        boolean existenPreguntas = false;
        // LIMIT 1 means at most one row is read.
        String query = "select * from " + temaTestBD.getNombreTabla() + " tt, " + estadisticasTemaTestBD.getNombreTabla() + " tte where tt.idTemaTest=tte." + EstadisticasTemaTestBD.IDRELACION + " and tte." + EstadisticasTemaTestBD.PREGUNTAS_FALLADAS + "<>'' and tt.idTema=" + tema.getIdTema() + "  LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);

        // The loop only sets the flag, and the query returns at most one row, so a single row is
        // enough for true.
        if (cursor.moveToFirst())
        {
            do
            {
                existenPreguntas = true;
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return existenPreguntas;
    }

    /**
     * Looks at the fallos count, not the failed-id text, so it can differ from
     * getPreguntasFalladas and existeAlgunaPreguntaFallada.
     */
    public boolean existenPreguntasFalladas()
    {
        SQLiteDatabase db = estadisticasTemaTestBD.getConexionBD();
        // Counts rows with a non-zero failed count.
        String query = "SELECT * FROM " + estadisticasTemaTestBD.getNombreTabla() + " WHERE " + EstadisticasTemaTestBD.FALLOS + "<>0";
        Cursor cursor = db.rawQuery(query, null);

        // Devuelve verdadero si hay alguna estadistica con fallos
        boolean hayPreguntasFalladas = cursor.getCount() > 0;
        cursor.close();
        db.close();

        return hayPreguntasFalladas;
    }
}
