/*
 * Reads and updates the rows of a theme-test table, turning each query row into a Test through
 * rellenaTemaTest and, in some queries, also reading a theme table. Every method that touches the
 * database opens its own connection and closes the cursor and the connection before returning, so
 * no connection is kept between calls. The status checks reuse getTemaTest.
 * getListTestPorIdentificadoresTemas first loads theme rows through TemaDAO and then builds a
 * random selection of tests for each theme. Several state and value updates are handed straight to
 * TemaTestBD.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TemaTestDAO {

	/**
	 * Helper for the theme-test table; it supplies that table's name and the connections used for
	 * its updates.
	 */
	private TemaTestBD temaTestBD;
	/**
	 * Helper for the theme table; its connection is used by the read queries and by the section
	 * reset, whose subquery reads this table.
	 */
	private TemaBD temaBD;
	/**
	 * context and parametrosApp are kept so that getListTestPorIdentificadoresTemas can build a
	 * TemaDAO.
	 */
	private ParametrosApp parametrosApp;
	private Context context;

	public TemaTestDAO(Context context, ParametrosApp parametrosApp) {
		// Uses the table names "Temas" and "TemaTest".
		this(context, "Temas", "TemaTest", parametrosApp);
	}

	public TemaTestDAO(Context context, String nombreTablaTema, String nombreTablaTemaTest, ParametrosApp parametrosApp) {
		super();
		temaBD = new TemaBD(context, nombreTablaTema, parametrosApp);
		temaTestBD = new TemaTestBD(context, nombreTablaTemaTest);
		this.context = context;
		this.parametrosApp = parametrosApp;
	}

	/**
	 * Returns every test of one theme, matched on idTema, or an empty list when the theme has
	 * none.
	 */
	public List<Test> getTemaTest(Tema tema) {
		List<Test> temaTests = new ArrayList<Test>();
		SQLiteDatabase db = this.temaBD.getConexionBD();
		String query = "select * from " + temaTestBD.getNombreTabla();
		StringBuffer buffer = new StringBuffer();
		buffer.append(query);
		buffer.append(" where ");
		buffer.append(" " + temaTestBD.getNombreTabla() + ".idTema = " + tema.getIdTema());
		buffer.append(" order by " + temaTestBD.getNombreTabla() + ".idTema");

		Cursor cursor = db.rawQuery(buffer.toString(), null);
		if (cursor.moveToFirst()) {
			do {
				temaTests.add(rellenaTemaTest(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return temaTests;
	}

	public List<Test> getTemaTestPorEstados(Tema tema, String estados) {
		List<Test> temaTests = new ArrayList<Test>();
		SQLiteDatabase db = this.temaBD.getConexionBD();
		String query = "select * from " + temaTestBD.getNombreTabla();
		StringBuffer buffer = new StringBuffer();
		buffer.append(query);
		buffer.append(" where ");
		buffer.append(" " + temaTestBD.getNombreTabla() + ".idTema = " + tema.getIdTema());
		// estados is pasted after "in" exactly as given, so the caller must pass a parenthesised
		// SQL list such as "(0,1)"; rows with any other estado are left out.
		buffer.append("  AND estado in " + estados + "  ");
		buffer.append(" order by " + temaTestBD.getNombreTabla() + ".idTema");

		Cursor cursor = db.rawQuery(buffer.toString(), null);
		if (cursor.moveToFirst()) {
			do {
				temaTests.add(rellenaTemaTest(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return temaTests;
	}

	/**
	 * Returns every row of the table, ordered by idTema.
	 */
	public List<Test> getTemaTest() {
		List<Test> temaTests = new ArrayList<Test>();
		SQLiteDatabase db = this.temaBD.getConexionBD();
		String query = "select * from " + temaTestBD.getNombreTabla();
		StringBuffer buffer = new StringBuffer();
		buffer.append(query);
		buffer.append(" order by " + temaTestBD.getNombreTabla() + ".idTema");

		Cursor cursor = db.rawQuery(buffer.toString(), null);

		if (cursor.moveToFirst()) {
			do {
				temaTests.add(rellenaTemaTest(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return temaTests;
	}

	/**
	 * For each theme listed in idsTema, draws numeroTestPorTema test numbers in 1..getNumeroTest()
	 * and turns each into an OR clause. It then reads the matching rows and pads theme runs that
	 * came back short.
	 */
	public List<Test> getListTestPorIdentificadoresTemas(String idsTema, int numeroTestPorTema) {
		TemaDAO temaDAO = new TemaDAO(context, parametrosApp);
		List<Tema> temas = temaDAO.getTemas(idsTema);

		Set<Integer> identificadores = new HashSet<Integer>();
		int idTemaAnterior = 0;
		// Starting with an always-false clause lets every pick be appended as " OR (...)". With no
		// themes the query matches no row and an empty list is returned.
		String where = " where (1!=1) ";
		for (int i = 0; i < temas.size(); i++) {

			Set<Integer> testPorTema = new HashSet<Integer>();
			for (int j = 0; j < numeroTestPorTema; j++) {

				// Math.random() is below 1, so the product plus 1 truncates to a number from 1 to
				// getNumeroTest(); e.g. with 10 tests, 0.37 gives (int)(4.7) = 4.
				int identificador = (int) (Math.random() * temas.get(i).getNumeroTest() + 1);

				// Redraws while the number was already picked, but accepts a repeat once all of
				// the theme's tests are in the set. For example, 3 picks from a theme of 2 tests
				// yield 1, 2 and a repeat, and the repeated OR clause matches no new row.
				while (testPorTema.contains(identificador)
						&& !(testPorTema.size() == temas.get(i).getNumeroTest() && numeroTestPorTema > j)) {
					identificador = (int) (Math.random() * temas.get(i).getNumeroTest() + 1);
				}
				where += " OR (idTema=" + temas.get(i).getIdTema() + " AND idTest=" + identificador + ")";
				testPorTema.add(identificador);

			}
		}

		List<Test> temasTest = new ArrayList<Test>();
		SQLiteDatabase db = this.temaBD.getConexionBD();
		String query = "SELECT *  FROM " + temaTestBD.getNombreTabla() + where;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			// cuentaTest counts the rows in the current run of equal idTema. The first row takes
			// the else branch and sets it to 1.
			int cuentaTest = 0;
			do {
				Test test = rellenaTemaTest(cursor);
				// When a new theme starts and the previous run had fewer than numeroTestPorTema
				// rows, the last test of that run is added once more. For example, with 3 per
				// theme and a theme that returned 2 rows, that theme ends with 3 entries. Only one
				// copy is added, and only at a theme change, so the final run is returned as read.
				if (idTemaAnterior != test.getIdTema() && cuentaTest != 0) {
					if (cuentaTest != numeroTestPorTema) {
						temasTest.add(temasTest.get(temasTest.size() - 1));
					}
					cuentaTest = 1;
				} else {
					cuentaTest++;
				}
				idTemaAnterior = test.getIdTema();

				temasTest.add(test);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return temasTest;
	}

	/**
	 * Maps one cursor row to a Test; idTemaTest becomes the relation id that
	 * updateNumeroPreguntasTemaTest matches on.
	 */
	private Test rellenaTemaTest(Cursor cursor) {
		Test temaTest = new Test();
		temaTest.setIdRelacion(cursor.getInt(cursor.getColumnIndex("idTemaTest")));
		temaTest.setIdTema(cursor.getInt(cursor.getColumnIndex("idTema")));
		temaTest.setIdTest(cursor.getInt(cursor.getColumnIndex("idTest")));
		temaTest.setEstado(cursor.getInt(cursor.getColumnIndex("estado")));
		temaTest.setNumeroPreguntas(cursor.getInt(cursor.getColumnIndex("numeroPreguntas")));
		// idsPregunta is read only when the cursor has that column, since getColumnIndex returns
		// -1 otherwise.
		if (cursor.getColumnIndex("idsPregunta") != -1) {
			temaTest.setIdsPregunta(cursor.getString(cursor.getColumnIndex("idsPregunta")));
		}
		// Only the value 1 counts as active; any other number gives false.
		if (cursor.getInt(cursor.getColumnIndex("activo")) == 1) {
			temaTest.setActivo(true);
		} else {
			temaTest.setActivo(false);
		}

		return temaTest;
	}

	public void actualizarEstado(Test temaTest, Integer estado) {
		this.temaTestBD.actualizarEstado(temaTest, estado);
	}

	/**
	 * Leaves test 1 of the two given themes as the only active rows.
	 */
	public void filtrarTemaTestFree(int primerTema, int segundoTema) {
		SQLiteDatabase db = this.temaTestBD.getConexionBD();

		// Clearing every row first makes the second update the only source of active rows; running
		// the two statements in the other order would deactivate everything.
		db.execSQL("update " + this.temaTestBD.getNombreTabla() + " set activo=0 ");
		db.execSQL("update " + this.temaTestBD.getNombreTabla() + " set activo=1  where (idTema=" + primerTema
				+ " and idTest=1) or (idTema=" + segundoTema + " and idTest=1)");

		db.close();
	}

	public boolean existeTabla() {
		return this.temaTestBD.existeTabla();

	}

	/**
	 * Runs one UPDATE per Test, matched by its relation id, writing its numeroPreguntas.
	 */
	public void updateNumeroPreguntasTemaTest(List<Test> temaTests) {
		SQLiteDatabase db = this.temaTestBD.getConexionBD();

		for (int i = 0; i < temaTests.size(); i++) {
			db.execSQL("UPDATE " + this.temaTestBD.getNombreTabla() + " set numeroPreguntas="
					+ temaTests.get(i).getNumeroPreguntas() + " WHERE idTemaTest=" + temaTests.get(i).getIdRelacion());
		}
		db.close();
	}

	public List<Test> getListTemaTestValores() {
		List<Test> temaTests = new ArrayList<Test>();
		SQLiteDatabase db = this.temaTestBD.getConexionBD();
		// Only rows whose estado is not 0.
		String query = "SELECT * FROM " + this.temaTestBD.getNombreTabla() + " where  estado<>0";
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				temaTests.add(rellenaTemaTest(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return temaTests;
	}

	public void actualizarEstados(Map<Integer, Integer> temaTests) {
		this.temaTestBD.actualizarEstado(temaTests);

	}

	public void actualizarValores(List<Test> temaTests) {
		this.temaTestBD.actualizarValores(temaTests);
	}

	public boolean isExisteTablaTemaTest() {
		return this.temaTestBD.existeTabla();
	}

	public int getNumeroRegistros() {
		return this.temaTestBD.getNumeroRegistros();
	}

	/**
	 * True when every test of the theme has estado 2. The loop stops at the first other value, and
	 * a theme with no tests counts as all completed.
	 */
	public boolean isTodosLosTestCompletados(Tema tema) {
		List<Test> tests = this.getTemaTest(tema);
		boolean completados = true;
		for (int i = 0; i < tests.size() && completados; i++) {
			if (!(tests.get(i).getEstado() == 2)) {
				completados = false;
			}
		}
		return completados;
	}

	/**
	 * Same scan, but for estado 0. An empty theme also returns true, so
	 * isHayAlgunTestIniciadoOCompletado then returns false.
	 */
	public boolean isTodosLosTestNoIniciados(Tema tema) {
		List<Test> tests = this.getTemaTest(tema);
		boolean noiniciados = true;
		for (int i = 0; i < tests.size() && noiniciados; i++) {
			if (!(tests.get(i).getEstado() == 0)) {
				noiniciados = false;
			}
		}
		return noiniciados;
	}

	/**
	 * True when some test of the theme has been started or completed (estado other than 0).
	 */
	public boolean isHayAlgunTestIniciadoOCompletado(Tema tema) {
		return !isTodosLosTestNoIniciados(tema);
	}
	
	/**
	 * Sets estado to 0 on every row of the table.
	 */
	public void reiniciarEstados() {
		SQLiteDatabase db = this.temaTestBD.getConexionBD();

		db.execSQL("UPDATE " + this.temaTestBD.getNombreTabla() + " set estado=0 ");

		db.close();
	}
	
	
	/**
	 * The same reset, limited to one theme.
	 */
	public void reiniciarEstados(int idTema) {
		SQLiteDatabase db = this.temaTestBD.getConexionBD();

		db.execSQL("UPDATE " + this.temaTestBD.getNombreTabla() + " set estado=0 WHERE idTema="+idTema);

		db.close();
	}

	public void reiniciarEstadosDeLaSeccion(int idSeccion) {
		SQLiteDatabase db = this.temaBD.getConexionBD();
		// The subquery selects the ids of the section's themes from the theme table, so only their
		// tests are reset.
		String sql = "UPDATE " + this.temaTestBD.getNombreTabla() + " set estado=0 where idTema in (select idTema from " + this.temaBD.getNombreTabla() + " where idSeccion="+idSeccion+")" ;
		db.execSQL(sql);
		
		

		db.close();
	}


}
