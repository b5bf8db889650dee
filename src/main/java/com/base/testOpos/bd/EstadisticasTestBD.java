/*
 * Creates, resets and writes the general test results table, whose name and columns are fixed.
 * iniciarTabla checks for the table once per process through a static flag shared by all
 * instances. reiniciarTabla drops and recreates the table, which removes every stored row. The
 * insert methods leave the id to SQLite and close the connection they used.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Estadistica;

import java.util.List;

public class EstadisticasTestBD extends AccesoBD
{

    /**
     * Static, so once any instance has checked or created the table, later instances skip the
     * check.
     */
    public static boolean      iniciadaConexion;

    public static final String TABLENAME           = "Test_Estadisticas";

    public static final String ID                  = "id";
    /**
     * Unlike the other results tables, the link column here is named idRelacion.
     */
    public static final String IDRELACION          = "idRelacion";
    public static final String ACIERTOS            = "aciertos";
    public static final String FALLOS              = "fallos";
    public static final String FECHA               = "fecha";
    public static final String PREGUNTAS_FALLADAS  = "preguntasFalladas";

    public EstadisticasTestBD(Context context)
    {
        super(context, TABLENAME);
    }

    // Crea la tabla si todavia no existe
    public void iniciarTabla()
    {
        // The flag is set only after the check or creation finishes, so an exception before that
        // leaves it false and the next call retries.
        if (!iniciadaConexion)
        {
            SQLiteDatabase db = getWritableDatabase();
            if (!existeTabla(db, TABLENAME))
            {
                crearTabla(db);
            }
            db.close();
            iniciadaConexion = true;
        }
    }

    private void crearTabla(SQLiteDatabase db)
    {
        // Inserts leave id out, so SQLite numbers the rows in insertion order.
        db.execSQL(" CREATE TABLE " + TABLENAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + IDRELACION + " INTEGER , " + ACIERTOS + " INTEGER, " + FALLOS + " INTEGER, " + FECHA + " TEXT, " + PREGUNTAS_FALLADAS + " TEXT); ");
    }

    // Borra la tabla y la vuelve a crear
    public void reiniciarTabla()
    {
        // The drop comes before the create so CREATE TABLE does not meet an existing table; no
        // rows are carried over.
        SQLiteDatabase db = getWritableDatabase();
        borrarTabla(db);
        crearTabla(db);
        db.close();
    }

    /******************************************************************************************************************************/
    /************************************************** LOGICA DE LA APP **********************************************************/
    /******************************************************************************************************************************/

    // Inserta varios elementos en la tabla
    public void addEstadisticasExamen(List<Estadistica> estadisticas)
    {
        // The connection from getConexionBD is closed by the overload below.
        addEstadisticasExamen(getConexionBD(), estadisticas);
    }

    // Inserta varios elementos en la tabla
    public void addEstadisticasExamen(SQLiteDatabase db, List<Estadistica> estadisticas)
    {
        // The given connection is closed after the loop, even for an empty list, so callers must
        // not use it afterwards.
        String insert;
        for (Estadistica estadistica : estadisticas)
        {
            // Inserts leave id out, so SQLite assigns it.
            insert = "INSERT INTO " + TABLENAME + "(" + IDRELACION + ", " + ACIERTOS + ", " + FALLOS + ", " + FECHA + ", " + PREGUNTAS_FALLADAS + ") VALUES(?,?,?,?,?)";
            db.execSQL(insert, new Object[] { estadistica.getIdRelacion(), estadistica.getAciertos(), estadistica.getFallos(), estadistica.getFecha(), estadistica.getPreguntasFalladas() });
        }
        db.close();
    }

    // Inserta un elemento a la tabla
    public void addEstadistica(SQLiteDatabase db, Estadistica estadistica)
    {
        String insert;
        // The id column is left out, so SQLite assigns it; values bind in the order of the column
        // list.
        insert = "INSERT INTO " + TABLENAME + "(" + IDRELACION + ", " + ACIERTOS + ", " + FALLOS + ", " + FECHA + ", " + PREGUNTAS_FALLADAS + ") VALUES(?,?,?,?,?)";
        db.execSQL(insert, new Object[] { estadistica.getIdRelacion(), estadistica.getAciertos(), estadistica.getFallos(), estadistica.getFecha(), estadistica.getPreguntasFalladas() });
        // Closes the connection it received, so each single insert opens and closes one
        // connection.
        db.close();
    }

    // Inserta un elemento a la tabla
    public void addEstadistica(Estadistica estadistica)
    {
        addEstadistica(getConexionBD(), estadistica);
    }
}
