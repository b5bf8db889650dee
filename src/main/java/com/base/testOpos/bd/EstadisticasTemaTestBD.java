/*
 * Creates and writes a topic-test results table whose name is chosen per instance while its
 * columns stay fixed, so one class can serve several tables of the same layout. The insert methods
 * do not create the table, so iniciarTabla has to run first for a name not yet in the database.
 * Each insert leaves the id to SQLite, and each one closes the connection it used.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Estadistica;

import java.util.List;

public class EstadisticasTemaTestBD extends AccesoBD
{
    /**
     * Name used by every statement in this class; the column constants below do not change with
     * it.
     */
    private String             nombreTabla;

    /**
     * Per instance, so each table name gets its own existence check.
     */
    public boolean             iniciadaConexion;

    public static final String TABLENAME           = "TemaTest_Estadisticas";

    public static final String ID                  = "id";
    public static final String IDRELACION          = "idTemaTest";
    public static final String ACIERTOS            = "aciertos";
    public static final String FALLOS              = "fallos";
    public static final String FECHA               = "fecha";
    public static final String PREGUNTAS_FALLADAS  = "preguntasFalladas";

    public EstadisticasTemaTestBD(Context context)
    {
        // Falls back to the default table, TABLENAME.
        this(context, TABLENAME);
    }

    public EstadisticasTemaTestBD(Context context, String nombreTabla)
    {
        super(context, nombreTabla);
        this.nombreTabla = nombreTabla;
    }

    // Crea la tabla si todavia no existe
    public void iniciarTabla()
    {
        // Set only after the table is found or created, so an exception before that leaves it
        // false and the next call retries.
        if (!iniciadaConexion)
        {
            SQLiteDatabase db = getWritableDatabase();
            if (!existeTabla(db, nombreTabla))
            {
                crearTabla(db);
            }
            db.close();
            iniciadaConexion = true;
        }
    }

    private void crearTabla(SQLiteDatabase db)
    {
        // Same column layout as the other results tables; the inserts below leave id out, so
        // SQLite numbers the rows in insertion order.
        db.execSQL(" CREATE TABLE " + nombreTabla + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + IDRELACION + " INTEGER , " + ACIERTOS + " INTEGER, " + FALLOS + " INTEGER, " + FECHA + " TEXT, " + PREGUNTAS_FALLADAS + " TEXT); ");
    }

    /******************************************************************************************************************************/
    /************************************************** LOGICA DE LA APP **********************************************************/
    /******************************************************************************************************************************/

    // Inserta varios elementos en la tabla
    public void addEstadisticasExamen(List<Estadistica> estadisticas)
    {
        // The connection comes from getConexionBD and is closed by the overload below.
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
            // Values bind in the order of the column list; the id column is left out, so SQLite
            // assigns the next one.
            insert = "INSERT INTO " + nombreTabla + "(" + IDRELACION + ", " + ACIERTOS + ", " + FALLOS + ", " + FECHA + ", " + PREGUNTAS_FALLADAS + ") VALUES(?,?,?,?,?)";
            db.execSQL(insert, new Object[] { estadistica.getIdRelacion(), estadistica.getAciertos(), estadistica.getFallos(), estadistica.getFecha(), estadistica.getPreguntasFalladas() });
        }
        db.close();
    }

    // Inserta un elemento a la tabla
    public void addEstadistica(SQLiteDatabase db, Estadistica estadistica)
    {
        String insert;
        insert = "INSERT INTO " + nombreTabla + "(" + IDRELACION + ", " + ACIERTOS + ", " + FALLOS + ", " + FECHA + ", " + PREGUNTAS_FALLADAS + ") VALUES(?,?,?,?,?)";
        db.execSQL(insert, new Object[] { estadistica.getIdRelacion(), estadistica.getAciertos(), estadistica.getFallos(), estadistica.getFecha(), estadistica.getPreguntasFalladas() });
        // Closes the connection it was given, so each single insert opens and closes one
        // connection.
        db.close();
    }

    // Inserta un elemento a la tabla
    public void addEstadistica(Estadistica estadistica)
    {
        addEstadistica(getConexionBD(), estadistica);
    }

    /**
     * Lets DAOs build queries against whichever table this instance was made for.
     */
    public String getNombreTabla()
    {
        return nombreTabla;
    }
}
