/*
 * Replaces the app's SQLite database files with the copies bundled in assets whenever there is no
 * database yet, no configuration table, or a stored "versionBD" value that differs from
 * ParametrosApp, while carrying the user's progress across the replacement. createDataBase runs
 * actualizaBD, which on an upgrade reads progress, exam states and statistics through the DAOs
 * into in-memory lists and calls procesarDatosBD.obtenerDatos. It then copies both asset files
 * over the local ones, writes the lists back, recomputes topic states, restores configuration and
 * the new version, and finally calls procesarDatosBD.procesarDatos. The schema comes entirely from
 * the copied files, so onCreate and onUpgrade do nothing.
 */
package com.base.testOpos.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.base.testOpos.activity.ProcesarDatosBDInterface;
import com.base.testOpos.bd.CapitulosBibliaDAO;
import com.base.testOpos.bd.ConfiguracionBD;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasExamenRealDAO;
import com.base.testOpos.bd.EstadisticasTemaTestDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clase que gestiona la carga y actualización de la base de datos.
 * <p/>
 * Cuando se actualiza la base de datos se guarda un backup de los resultados
 * del test que hubiera hecho el usuario.
 */
public class CargarBD extends SQLiteOpenHelper {
    /**
     * Used to open assets, locate the files folder and build every DAO.
     */
    private final Context context;
    private ParametrosApp parametrosApp;

    /**
     * Asset names of the two bundled database files; each is copied to the databases folder under
     * the same name, and only the first is the one this helper opens.
     */
    private static final String DB_NAME1 = "temp_kakjdfiu_1lkjsdaf.mp3";
    private static final String DB_NAME2 = "temp_kakjdfiu_2lkjsdaf.mp3";
    /**
     * Set when no usable previous database was found (no file, or no configuration table), meaning
     * a first install rather than an upgrade; exposed through isBaseDatosCreada.
     */
    private boolean baseDatosCreada;
    /**
     * Callback notified twice during an upgrade: obtenerDatos once the backup is in memory,
     * procesarDatos once the restore has finished.
     */
    private ProcesarDatosBDInterface procesarDatosBD;
    private ConfiguracionDAO configuracionDAO;
    private ConfiguracionBD configuracionBD;

    /**
     * Constructor.
     */
    public CargarBD(Context context, ProcesarDatosBDInterface procesarDatosBD, ParametrosApp parametrosApp) {
        // Version 1 with empty onCreate/onUpgrade means the helper itself never builds or migrates
        // a schema; the contents always come from copyDataBase.
        super(context, DB_NAME1, null, 1);
        this.context = context;
        this.procesarDatosBD = procesarDatosBD;
        this.parametrosApp = parametrosApp;
        baseDatosCreada = false;
    }

    /**
     * Actualizar la base de datos.
     */
    public void createDataBase() {
        actualizaBD();
    }

    /**
     * Actualiza la base de datos si la versión no es igual a la versión del app.
     */
    private void actualizaBD() {
        // Existence is tested on the file path rather than by opening the helper, so the check
        // itself does not create an empty database.
        boolean existeBD = existeBD(DB_NAME1);

        // Defaults mean a fresh install copies the assets without a backup; procesarDatos becomes
        // true only when an older database with data worth keeping is found.
        boolean procesarDatos = false;
        boolean actualizarBD = true;

        if (existeBD) {
            configuracionDAO = new ConfiguracionDAO(context);
            configuracionBD = new ConfiguracionBD(context);
            if (configuracionBD.existeTabla()) {
                // The stored version is a string parsed with Integer.valueOf; e.g. stored "3" with
                // getVersionBD() 3 skips all work, while "2" against 3 triggers backup and copy. A
                // non-numeric stored value would throw NumberFormatException here.
                if (configuracionDAO.getConfiguracion("versionBD").getValor() != null
                        && Integer.valueOf(configuracionDAO.getConfiguracion("versionBD").getValor()) == parametrosApp.getVersionBD()) {
                    actualizarBD = false;
                } else {
                    procesarDatos = true;
                    actualizarBD = true;
                }
            } else {
                // A file without the configuration table is treated like a new install: it is
                // overwritten with no data carried over.
                baseDatosCreada = true;
            }
        } else {
            baseDatosCreada = true;
        }

        if (actualizarBD) {
            List<Tema> temaEstados;
            List<Test> temaTestValores = new ArrayList<Test>();
            List<Test> testValores = new ArrayList<Test>();
            List<ExamenReal> examenesRealesValores = new ArrayList<ExamenReal>();
            List<CapituloBiblia> listCapitulosBibliaValores = new ArrayList<CapituloBiblia>();
            Map<String, String> listadoValoresConfiguracion = new HashMap<String, String>();
            List<Estadistica> estadisticasTest = new ArrayList<Estadistica>();
            List<Estadistica> estadisticasTemaTest = new ArrayList<Estadistica>();
            List<Estadistica> estadisticasExamenReal = new ArrayList<Estadistica>();

            // Opening through the helper creates the database file if it is still missing before
            // the copy writes over it.
            this.getReadableDatabase();

            // Each read is guarded by a table or column existence check because the old database
            // may predate those structures; anything missing leaves its list empty, so the
            // matching restore step below writes nothing.
            if (procesarDatos) {
                TestDAO testDAO = new TestDAO(context, parametrosApp);
                TemaDAO temaDAO = new TemaDAO(context, parametrosApp);
                temaEstados = new ArrayList<Tema>();
                TemaTestDAO temaTestDAO = new TemaTestDAO(context, parametrosApp);
                ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(context);

                if (temaDAO.existeColumnaEstado()) {
                    temaEstados = temaDAO.getListTemaEstados();
                }

                if (temaTestDAO.isExisteTablaTemaTest()) {
                    temaTestValores = temaTestDAO.getListTemaTestValores();
                }

                if (testDAO.isExisteTablaTest() && testDAO.existeColumnaEstado()) {
                    testValores = testDAO.getListTestValores();
                }

                ExamenRealDAO examenRealDAO = new ExamenRealDAO(context);
                if (examenRealDAO.existeTabla()
                        && examenRealDAO.existeColumnaEstado()) {
                    examenesRealesValores = examenRealDAO.getListExamenesRealesValores();
                }

                CapitulosBibliaDAO capitulosBibliaDAO = new CapitulosBibliaDAO(context);
                if (capitulosBibliaDAO.existeTabla()) {
                    listCapitulosBibliaValores = capitulosBibliaDAO.getListCapitulosBibliaValores();
                }

                EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(context);
                if (estadisticasTestDAO.existeTabla()) {
                    estadisticasTest = estadisticasTestDAO.getEstadisticas();
                }

                EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(context, parametrosApp);
                if (estadisticasTemaTestDAO.existeTabla()) {
                    estadisticasTemaTest = estadisticasTemaTestDAO.getEstadisticas();
                }

                EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(context);
                if (estadisticasExamenRealDAO.existeTabla()) {
                    estadisticasExamenReal = estadisticasExamenRealDAO.getEstadisticas();
                }

                // Resto de valores.
                if (configuracionDAO.isExisteTablaConfiguracion()) {
                    listadoValoresConfiguracion = configuracionDAO.getListValoresConfiguracionBasicos();
                }

                // Called after every backup list is in memory and before the files are
                // overwritten, so the callback still sees the old data.
                procesarDatosBD.obtenerDatos();

                this.close();
                this.getReadableDatabase();
            } else {
                temaEstados = new ArrayList<Tema>();
            }

            try {
                // Both files are replaced wholesale; user data survives only through the lists
                // captured above.
                copyDataBase(DB_NAME1);
                copyDataBase(DB_NAME2);

                this.close();
                // Reopening after the copy makes the helper work on the new file contents.
                this.getWritableDatabase();

                // Reinicializar la clase ConfiguracionDAO.
                configuracionDAO = new ConfiguracionDAO(context);

                TemaDAO temaDAO = new TemaDAO(context, parametrosApp);
                // Restored topic states are written before actualizarEstadosTemas runs, which lets
                // them take precedence over the recomputed ones.
                temaDAO.actualizarValores(temaEstados);

                TemaTestDAO temaTestDAO = new TemaTestDAO(context, parametrosApp);
                temaTestDAO.actualizarValores(temaTestValores);

                TestDAO testDAO = new TestDAO(context, parametrosApp);
                testDAO.actualizarValores(testValores);

                ExamenRealDAO examenRealDAO = new ExamenRealDAO(context);
                examenRealDAO.actualizarValores(examenesRealesValores);

                CapitulosBibliaDAO capitulosBibliaDAO = new CapitulosBibliaDAO(context);
                capitulosBibliaDAO.actualizarValores(listCapitulosBibliaValores);

                EstadisticasTestDAO estadisticasTestDAO = new EstadisticasTestDAO(context);
                // Statistics are added to the fresh tables, unlike the other data, which goes
                // through actualizarValores.
                estadisticasTestDAO.addEstadisticas(estadisticasTest);

                EstadisticasTemaTestDAO estadisticasTemaTestDAO = new EstadisticasTemaTestDAO(context, parametrosApp);
                estadisticasTemaTestDAO.addEstadisticas(estadisticasTemaTest);

                EstadisticasExamenRealDAO estadisticasExamenRealDAO = new EstadisticasExamenRealDAO(context);
                estadisticasExamenRealDAO.addEstadisticas(estadisticasExamenReal);

                // Los estados de temas.
                if (temaDAO.existeColumnaEstado()
                        && temaTestDAO.existeTabla()) {
                    // Only fills states when none were restored; see actualizarEstadosTemas.
                    actualizarEstadosTemas();
                }

                // Resto de valores.
                if (configuracionDAO.isExisteTablaConfiguracion()) {
                    ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(context);
                    // The old configuration map is restored first and versionBD is written
                    // afterwards, so the new version wins over any value restored from the map and
                    // the next check at startup skips the copy.
                    configuracionDAO.actualizarConfiguracion(listadoValoresConfiguracion);
                    configuracionDAO.setConfiguracion("versionBD", "" + parametrosApp.getVersionBD());
                }

                // Notifies the caller only after every restore step has succeeded.
                procesarDatosBD.procesarDatos();

                this.close();

            } catch (IOException e) {
                // An IOException from either copy shows a short toast and then throws Error, which
                // is not an Exception and so escapes catch (Exception) blocks.
                Toast.makeText(context, "Error al generar la base de datos 1", Toast.LENGTH_SHORT).show();
                throw new Error("Error copiando database 1");
            }
        }
    }

    /**
     * Si existe la base de datos.
     *
     * @return <b>boolean</b> Si existe la base de datos.
     */
    private boolean existeBD(String nombreBD) {
        return new File(getPathDatabase() + nombreBD).exists();
    }

    /**
     * Copia la Base de Datos contenida en el "AssetManager" a la memoria del dispositivo.
     */
    private void copyDataBase(String nombreBD) throws IOException {
        // The asset name and the target file name are the same string.
        InputStream myInput = context.getAssets().open(nombreBD);

        OutputStream myOutput = new FileOutputStream(getPathDatabase() + nombreBD);

        int size = 1024;
        byte[] buffer = new byte[size];
        int length;

        // Copies in 1024-byte chunks until read returns -1 at end of stream. The streams are closed
        // even if an exception is thrown partway through.
        try {
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } finally {
            myInput.close();

            myOutput.flush();
            myOutput.close();
        }
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Ruta de la carpeta "databases" de la app, derivada de la carpeta "files".
     */
    private String getPathDatabase() {
        // Builds the databases folder path by replacing "files" in the files folder path, e.g.
        // ".../app/files/" becomes ".../app/databases/", keeping the trailing separator so a file
        // name can be appended directly.
        return (context.getFilesDir().getAbsolutePath() + File.separator).replace("files", "databases");
    }

    public boolean isBaseDatosCreada() {
        return baseDatosCreada;
    }

    /**
     * Actualizar los estados de los temas (2 completado, 1 iniciado, 0 sin empezar).
     */
    private void actualizarEstadosTemas() {
        // Derives each topic's state from its tests: all tests completed gives 2, any test started
        // or completed gives 1, otherwise 0. The whole pass is skipped once any topic already
        // holds state 1 or 2, which is the case when states were restored from the old database.
        TemaTestDAO temaTestDAO = new TemaTestDAO(context, parametrosApp);
        TemaDAO temaDAO = new TemaDAO(context, parametrosApp);

        if (!temaDAO.hayAlgunTemaIniciadoOCompletado()) {
            List<Tema> temas = temaDAO.getTemas();

            for (int i = 0; i < temas.size(); i++) {
                Tema tema = temas.get(i);
                if (temaTestDAO.isTodosLosTestCompletados(tema)) {
                    temaDAO.actualizarEstado(tema, 2);
                } else {
                    if (temaTestDAO.isHayAlgunTestIniciadoOCompletado(tema)) {
                        temaDAO.actualizarEstado(tema, 1);
                    } else {
                        temaDAO.actualizarEstado(tema, 0);
                    }
                }
            }
        }
    }
}
