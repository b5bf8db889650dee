package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Estadistica;

import java.util.List;

/**
 * Table of results for real exams: one row per finished attempt, keyed to the exam by idExamen.
 */
public class EstadisticasExamenRealBD extends AccesoBD
{

    /**
     * Static, so it is shared by every instance; once set, later calls to iniciarTabla skip the
     * existence check for the rest of the process.
     */
    public static boolean      iniciadaConexion;

    public static final String TABLENAME           = "ExamenesReales_Estadisticas";

    public static final String ID                  = "id";
    public static final String IDEXAMEN            = "idExamen";
    public static final String ACIERTOS            = "aciertos";
    public static final String FALLOS              = "fallos";
    public static final String FECHA               = "fecha";
    public static final String PREGUNTAS_FALLADAS  = "preguntasFalladas";

    public EstadisticasExamenRealBD(Context context)
    {
        super(context, TABLENAME);
    }

    // Crea la tabla si todavia no existe
    public void iniciarTabla()
    {
        // The flag is only set after the table is created or found, so a failure before that
        // lets the next call try again.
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
        // The inserts leave id out, so SQLite numbers the rows in insertion order.
        db.execSQL(" CREATE TABLE " + TABLENAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + IDEXAMEN + " INTEGER , " + ACIERTOS + " INTEGER, " + FALLOS + " INTEGER, " + FECHA + " TEXT, " + PREGUNTAS_FALLADAS + " TEXT); ");
    }

    /******************************************************************************************************************************/
    /************************************************** LOGICA DE LA APP **********************************************************/
    /******************************************************************************************************************************/

    // Inserta varios elementos en la tabla
    public void addEstadisticasExamen(List<Estadistica> estadisticas)
    {
        addEstadisticasExamen(getConexionBD(), estadisticas);
    }

    // Inserta varios elementos en la tabla
    public void addEstadisticasExamen(SQLiteDatabase db, List<Estadistica> estadisticas)
    {
        String insert;
        for (Estadistica estadistica : estadisticas)
        {
            // The id column is left out, so SQLite assigns it.
            insert = "INSERT INTO " + TABLENAME + "(" + IDEXAMEN + ", " + ACIERTOS + ", " + FALLOS + ", " + FECHA + ", " + PREGUNTAS_FALLADAS + ") VALUES(?,?,?,?,?)";
            db.execSQL(insert, new Object[] { estadistica.getIdRelacion(), estadistica.getAciertos(), estadistica.getFallos(), estadistica.getFecha(), estadistica.getPreguntasFalladas() });
        }
        // Closes the connection it was given, so a caller passing its own db cannot use it after
        // this returns.
        db.close();
    }

    // Inserta un elemento a la tabla
    public void addEstadistica(SQLiteDatabase db, Estadistica estadistica)
    {
        String insert;
        insert = "INSERT INTO " + TABLENAME + "(" + IDEXAMEN + ", " + ACIERTOS + ", " + FALLOS + ", " + FECHA + ", " + PREGUNTAS_FALLADAS + ") VALUES(?,?,?,?,?)";
        db.execSQL(insert, new Object[] { estadistica.getIdRelacion(), estadistica.getAciertos(), estadistica.getFallos(), estadistica.getFecha(), estadistica.getPreguntasFalladas() });
        // Closes the passed-in connection; a caller inserting several rows through this overload
        // needs a new connection for each call.
        db.close();
    }

    // Inserta un elemento a la tabla
    public void addEstadistica(Estadistica estadistica)
    {
        addEstadistica(getConexionBD(), estadistica);
    }
}
