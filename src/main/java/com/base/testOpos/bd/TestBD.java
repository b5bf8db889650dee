/*
 * Manages a test table on top of AccesoBD: it creates the table on first use, recreates it on
 * demand, inserts Test rows and updates their estado and activo columns. The application type in
 * ParametrosApp chooses between two table layouts. crearTabla and addTest must pick the same
 * layout, because each insert names only the columns of one layout. Each write method opens a
 * connection for its call and closes it when done.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import java.util.List;

public class TestBD extends AccesoBD {

	/**
	 * Default table name, used by the two-argument constructor.
	 */
	public static final String TABLENAME = "Test";

	/**
	 * Column names shared by the CREATE, INSERT and UPDATE statements.
	 */
	public static final String IDRELACION = "idRelacion";
	public static final String IDTEST = "idTest";
	public static final String NUMEROTEST = "numeroTest";
	public static final String IDTIPOTEST = "idTipoTest";
	public static final String ESTADO = "estado";
	public static final String IDSPREGUNTA = "idsPregunta";
	public static final String NUMEROPREGUNTAS = "numeroPreguntas";
	public static final String ACTIVO = "activo";

	private String nombreTabla;
	/**
	 * Chooses the table layout; a null value selects the non-psico layout.
	 */
	private ParametrosApp parametrosApp;
	/**
	 * Per instance, so the create-if-missing check runs for each table name.
	 */
	public boolean iniciadaConexion = false;

	public TestBD(Context context, ParametrosApp parametrosApp) {
		this(context, TABLENAME, parametrosApp);
	}

	public TestBD(Context context, String nombreTabla, ParametrosApp parametrosApp) {
		super(context, nombreTabla);
		this.nombreTabla = nombreTabla;
		this.parametrosApp = parametrosApp;
	}

	/**
	 * Psico apps get an autoincrement idTest key plus numeroTest and idTipoTest columns. Other
	 * apps get an idRelacion key with idTest, idsPregunta and activo columns. Both layouts get an
	 * index on numeroPreguntas, created only if it is absent.
	 */
	private void crearTabla(SQLiteDatabase db) {
		String sql = null;
		if (parametrosApp !=null && parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
			sql = " CREATE TABLE " + nombreTabla + " (" + IDTEST + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NUMEROTEST + " INTEGER, "
					+ IDTIPOTEST + " INTEGER, " + ESTADO + " INTEGER, " + NUMEROPREGUNTAS + " INTEGER); ";
		} else {
			sql = " CREATE TABLE " + nombreTabla + " (" + IDRELACION + " INTEGER PRIMARY KEY AUTOINCREMENT, " + IDTEST + " INTEGER, "
					+ ESTADO + " INTEGER, " + IDSPREGUNTA + " TEXT, " + NUMEROPREGUNTAS + " INTEGER, " + ACTIVO + " INTEGER); ";

		}
		db.execSQL(sql);
		db.execSQL("CREATE INDEX IF NOT EXISTS " + " INDEX_" + nombreTabla + "_" + NUMEROPREGUNTAS + " ON " + nombreTabla + " ("
				+ NUMEROPREGUNTAS + ")");
	}
	
	/**
	 * Checks for the table once per instance; after the first call the flag skips the check, so a
	 * table dropped later by other code is not recreated here.
	 */
	public void iniciarTabla() {
		if (!iniciadaConexion) {
			SQLiteDatabase db = this.getWritableDatabase();
			if (!existeTabla(db, nombreTabla)) {
				this.crearTabla(db);
			} 
			db.close();
			iniciadaConexion = true;
		}
	}
	
	/**
	 * Drops and recreates the table, losing all rows; the new layout follows the current
	 * application type.
	 */
	public void reiniciarTabla() {
		SQLiteDatabase db = this.getWritableDatabase();
		borrarTabla(db);
		crearTabla(db);
		db.close();
	}

	/**
	 * Opens a connection and passes it on; the overload closes it.
	 */
	public void addTest(List<Test> listaTest) {
		SQLiteDatabase db = this.getConexionBD();
		this.addTest(db, listaTest);
	}

	/**
	 * Runs one INSERT per Test and closes db at the end, so the caller must not use the passed
	 * connection afterwards.
	 */
	public void addTest(SQLiteDatabase db, List<Test> listaTest) {
		for (Test test : listaTest) {
			String sql = null;
			if (parametrosApp != null && parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
				// In the psico layout the test's idTest is stored in numeroTest, because idTest is
				// the generated key there.
				sql = "INSERT INTO " + nombreTabla + "(" + NUMEROTEST + ", " + IDTIPOTEST + ", " + ESTADO + ", " + NUMEROPREGUNTAS
						+ ") VALUES(" + test.getIdTest() + "," + test.getIdTipoTest() + "," + test.getEstado() + ","
						+ test.getNumeroPreguntas() + ")";
			} else {
				// Here estado is always inserted as 0 whatever the Test holds, and idsPregunta is
				// wrapped in single quotes as a text literal.
				sql = "INSERT INTO " + nombreTabla + "(" + IDTEST + ", " + ESTADO + ", " + IDSPREGUNTA + ", " + NUMEROPREGUNTAS + ", "
						+ ACTIVO + ") VALUES(" + test.getIdTest() + ",0,'" + test.getIdsPregunta() + "'," + test.getNumeroPreguntas()
						+ "," + test.getActivo() + ")";
			}

			db.execSQL(sql);
		}
		db.close();
	}

	/**
	 * Updates every row with that idTest. In the non-psico layout idTest is not the key, so more
	 * than one row can change.
	 */
	public void actualizarEstado(Integer idTest, Integer estado) {
		SQLiteDatabase db = this.getConexionBD();
		db.execSQL("UPDATE " + nombreTabla + " set estado=" + estado + " WHERE idTest=" + idTest);
		db.close();
	}

	public void activarTest(Test test) {
		SQLiteDatabase db = this.getConexionBD();
		db.execSQL("UPDATE " + nombreTabla + " set activo=1 WHERE idTest=" + test.getIdTest());
		db.close();
	}

	public void activarTodosTest() {
		SQLiteDatabase db = this.getConexionBD();
		db.execSQL("UPDATE " + nombreTabla + " set activo=1");
		db.close();
	}

	/**
	 * Runs one UPDATE per Test, copying its estado onto the rows with its idTest.
	 */
	public void actualizarEstados(List<Test> tests) {
		SQLiteDatabase db = this.getConexionBD();
		for (Test test : tests) {
			db.execSQL("UPDATE " + nombreTabla + " set estado=" + test.getEstado() + " WHERE idTest=" + test.getIdTest());
		}
		db.close();
	}
	
	public void reiniciarEstados() {
		SQLiteDatabase db = this.getConexionBD();
		db.execSQL("UPDATE " + nombreTabla + " set estado=0 ");
		db.close();
	}

	/**
	 * Runs the same per-Test estado update as actualizarEstados.
	 */
	public void actualizarValores(List<Test> tests) {
		SQLiteDatabase db = this.getConexionBD();
		for (Test test : tests) {
			db.execSQL("UPDATE " + nombreTabla + " set estado=" + test.getEstado() + " WHERE idTest=" + test.getIdTest());
		}
		db.close();
	}

	public String getNombreTabla() {
		return nombreTabla;
	}

}
