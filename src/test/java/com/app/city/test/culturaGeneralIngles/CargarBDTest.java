/*
 * Tests CargarBD.createDataBase, which copies the app's databases into the Robolectric application
 * context. cargar builds a new CargarBD and runs the copy, as a start of the app would, and
 * returns it so that isBaseDatosCreada tells whether a copy was made. abrir opens a database file
 * directly by name so a test can change it before or between copies, bypassing the DAOs. The last
 * two tests check that text with apostrophes is stored and that a table and a column are found
 * when they hold no rows.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.app.city.test.culturaGeneralIngles.util.UtilProcesarDatosBD;
import com.base.testOpos.bd.AccesoBD;
import com.base.testOpos.bd.AppBD;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.ExamenRealBD;
import com.base.testOpos.bd.ExamenRealDAO;
import com.base.testOpos.bd.PreguntaBD;
import com.base.testOpos.bd.PreguntaDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.util.CargarBD;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * La copia de las bases de datos de la app: en la primera instalación y con la misma versión (la
 * actualización con otra versión la prueba ActualizacionTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CargarBDTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private CargarBD cargar() {
		CargarBD cargarBD = new CargarBD(context, new UtilProcesarDatosBD(context), UtilParametrosApp.getMiInstancia());
		cargarBD.createDataBase();
		return cargarBD;
	}

	private SQLiteDatabase abrir(String nombre) {
		// getDatabasePath only builds the path. mkdirs creates the databases directory so
		// openOrCreateDatabase can create a file before any copy, as the second test needs.
		File fichero = context.getDatabasePath(nombre);
		fichero.getParentFile().mkdirs();
		return SQLiteDatabase.openOrCreateDatabase(fichero, null);
	}

	@org.junit.Test
	public void laPrimeraVezSeCopianLasDosYconLaMismaVersionNinguna() {
		// A first run copies: it returns true, stores versionBD 5 and holds 80 questions.
		assertTrue(cargar().isBaseDatosCreada());
		assertEquals("5", new ConfiguracionDAO(context).getConfiguracion("versionBD").getValor());
		assertEquals(80, new PreguntaDAO(context).getNumeroPreguntas());

		// Con la misma versión siguen los cambios de los dos ficheros
		SQLiteDatabase preguntas = abrir("temp_kakjdfiu_2lkjsdaf.mp3");
		preguntas.execSQL("DELETE FROM Preguntas WHERE idPregunta=80");
		preguntas.close();
		new ConfiguracionDAO(context).setConfiguracion("numeroPreguntas", "25");
		// The stored version matches, so no copy is made: it returns false, and both the deleted
		// question (79 left) and the "25" remain.
		assertFalse(cargar().isBaseDatosCreada());
		assertEquals(79, new PreguntaDAO(context).getNumeroPreguntas());
		assertEquals("25", new ConfiguracionDAO(context).getConfiguracion("numeroPreguntas").getValor());
	}

	@org.junit.Test
	public void unFicheroSinTablaConfiguracionSeTrataComoUnaInstalacionNueva() {
		// A file holding only an unrelated table and no Configuracion table.
		SQLiteDatabase antigua = abrir("temp_kakjdfiu_1lkjsdaf.mp3");
		antigua.execSQL("CREATE TABLE Antigua (id INTEGER)");
		antigua.close();

		// It is copied over as a new install: the old table is gone, the version is 5, and the
		// tests come from the copied data.
		assertTrue(cargar().isBaseDatosCreada());
		assertFalse(new AccesoBD(context, "Antigua").existeTabla());
		assertEquals("5", new ConfiguracionDAO(context).getConfiguracion("versionBD").getValor());
		assertEquals(4, new TestDAO(context, UtilParametrosApp.getMiInstancia()).getListTest().size());
	}

	@org.junit.Test
	public void lasPreguntasYlosExamenesConApostrofoSeGuardan() {
		cargar();
		Pregunta pregunta = new Pregunta();
		pregunta.setPregunta("Who first described Alzheimer's disease?");
		pregunta.setRespuesta("a");
		// The new question gets id 81, the next one after the 80 copied questions, and is looked
		// up by that id as text.
		new PreguntaBD(context).addPreguntas(Arrays.asList(pregunta));
		assertEquals("Who first described Alzheimer's disease?", new PreguntaDAO(context).getListPreguntasPorIdPregunta("81").get(0).getPregunta());

		ExamenRealBD examenRealBD = new ExamenRealBD(context);
		ExamenReal examen = new ExamenReal();
		examen.setIdExamen(1);
		examen.setExamenReal("Driver's exam");
		examenRealBD.addExamen(examen);
		examen.setExamenReal("Driver's exam 2024");
		// The update takes its connection from the same ExamenRealBD that added the exam; the
		// apostrophe must survive both the insert and the update.
		examenRealBD.updateExamen(examenRealBD.getConexionBD(), examen);
		assertEquals("Driver's exam 2024", new ExamenRealDAO(context).getExamenesReales().get(0).getExamenReal());
	}

	@org.junit.Test
	public void unaTablaConOtroNombreSeCreaYunaColumnaDeUnaTablaVaciaExiste() {
		cargar();
		new PreguntaDAO(context);
		// A count of 0 rather than an error means the PreguntasTraducir table exists but is empty.
		assertEquals(0, new PreguntaDAO(context, "PreguntasTraducir").getNumeroPreguntas());

		// With every app row deleted, the column check has no row to look at and must still find
		// the column.
		new AppBD(context).borrarDatosTabla();
		assertTrue(new AppDAO(context).existeColumnaNombreIcono());
	}
}
