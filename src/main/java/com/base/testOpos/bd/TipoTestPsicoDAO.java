/*
 * Reads and updates rows of the TipoTestPsicoBD.TABLENAME table through connections from
 * TipoTestPsicoBD. Every read goes through the private getTipoTests(condicion, valores), which
 * appends the condition, orders by idTipoTest, maps each row with rellenaTipoTest and closes the
 * cursor and the database before returning. The public lookups only build a condition with ?
 * placeholders and its values; getMapaTemas reshapes the full list into Tema objects, and
 * actualizarEstado is the only write. No rows are kept between calls, only the TipoTestPsicoBD
 * helper.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.TipoTestPsico;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tipos de test psicotécnico (tabla tipoTest). Las listas van ordenadas por idTipoTest.
 */
public class TipoTestPsicoDAO {
	private TipoTestPsicoBD tipoTestPsicoBD;

	public TipoTestPsicoDAO(Context context) {
		// Only the helper is stored; every method takes a connection from it and closes it before
		// returning.
		tipoTestPsicoBD = new TipoTestPsicoBD(context);
	}

	public boolean existeTabla() {
		return tipoTestPsicoBD.existeTabla();
	}

	/**
	 * Un TipoTestPsico vacío si no hay ninguno con ese id.
	 */
	public TipoTestPsico getTipoTest(int idTipoTest) {
		// Starting from an empty object means callers get a TipoTestPsico, not null, when nothing
		// matches; only the first row of the result is used.
		TipoTestPsico tipoTestPsico = new TipoTestPsico();
		List<TipoTestPsico> lista = getTipoTests(TipoTestPsicoBD.IDTIPOTEST + "=?", new String[]{String.valueOf(idTipoTest)});
		if (!lista.isEmpty()) {
			tipoTestPsico = lista.get(0);
		}
		return tipoTestPsico;
	}

	/**
	 * @param idsTipoTest ids separados por comas, p. ej. "1,4" o "1, 4"
	 */
	public List<TipoTestPsico> getTipoTests(String idsTipoTest) {
		// Blank pieces are dropped and the rest trimmed, so "1, 4," yields the two ids "1" and
		// "4".
		List<String> ids = new ArrayList<String>();
		for (String id : idsTipoTest.split(",")) {
			if (!id.trim().equals("")) {
				ids.add(id.trim());
			}
		}

		// Adds one ? per id, e.g. two ids give "?,?"; with no ids the clause becomes "IN ()",
		// which SQLite accepts and which returns no rows.
		StringBuilder parametros = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			parametros.append(i == 0 ? "?" : ",?");
		}
		// Here the ids go in as bound String parameters and are not spliced into the SQL text.
		return getTipoTests(TipoTestPsicoBD.IDTIPOTEST + " IN (" + parametros + ")", ids.toArray(new String[ids.size()]));
	}

	public List<TipoTestPsico> getTipoTestsPorTema(int idTema) {
		return getTipoTests(TipoTestPsicoBD.IDTEMA + "=?", new String[]{String.valueOf(idTema)});
	}

	/**
	 * Los tipos del tema que no son de resumen (resumen=0).
	 */
	public List<TipoTestPsico> getTipoTestsNoResumenPorTema(int idTema) {
		// The resumen=0 test is written into the SQL, so idTema is the only bound value.
		return getTipoTests(TipoTestPsicoBD.IDTEMA + "=? AND " + TipoTestPsicoBD.RESUMEN + "=0", new String[]{String.valueOf(idTema)});
	}

	/**
	 * Cada tipo de test como un Tema (idTema = idTipoTest, tema = su nombre), por idTipoTest: las
	 * preguntas de psicotécnicos muestran su tipo de test como tema.
	 */
	public Map<Integer, Tema> getMapaTemas() {
		Map<Integer, Tema> mapaTemas = new HashMap<Integer, Tema>();
		// "1=1" with null values makes the shared WHERE clause match every row of the table.
		for (TipoTestPsico tipoTestPsico : getTipoTests("1=1", null)) {
			Tema tema = new Tema();
			tema.setIdTema(tipoTestPsico.getIdTipoTest());
			tema.setTema(tipoTestPsico.getTipoTest());
			tema.setEstado(tipoTestPsico.getEstado());
			// Keyed by idTipoTest, so a later row with the same id replaces the earlier one in the
			// map.
			mapaTemas.put(tipoTestPsico.getIdTipoTest(), tema);
		}
		return mapaTemas;
	}

	public void actualizarEstado(TipoTestPsico tipoTestPsico, int estado) {
		SQLiteDatabase db = tipoTestPsicoBD.getConexionBD();
		// Both values are bound; every row with that idTipoTest is updated, and nothing changes if
		// there is none.
		db.execSQL("UPDATE " + TipoTestPsicoBD.TABLENAME + " SET " + TipoTestPsicoBD.ESTADO + "=? WHERE " + TipoTestPsicoBD.IDTIPOTEST + "=?",
				new Object[]{estado, tipoTestPsico.getIdTipoTest()});
		db.close();
	}

	private List<TipoTestPsico> getTipoTests(String condicion, String[] valores) {
		List<TipoTestPsico> lista = new ArrayList<TipoTestPsico>();
		// condicion is concatenated into the SQL as given, so callers must put values in valores
		// behind ? placeholders; the ORDER BY gives the id ordering every returned list shares.
		String query = "SELECT * FROM " + TipoTestPsicoBD.TABLENAME + " WHERE " + condicion
				+ " ORDER BY " + TipoTestPsicoBD.IDTIPOTEST;
		SQLiteDatabase db = tipoTestPsicoBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, valores);
		// moveToFirst returns false on an empty result, so an empty list is returned without
		// reading any row.
		if (cursor.moveToFirst()) {
			do {
				lista.add(rellenaTipoTest(cursor));
			} while (cursor.moveToNext());
		}
		// Closing both here is safe for the result because rellenaTipoTest has already copied each
		// value into plain objects.
		cursor.close();
		db.close();
		return lista;
	}

	/**
	 * La columna archivo es la carpeta del tipo de test y resumen su intResumen.
	 */
	private TipoTestPsico rellenaTipoTest(Cursor cursor) {
		TipoTestPsico tipoTestPsico = new TipoTestPsico();
		// Each column is looked up directly with no fallback, so the table must have all eleven
		// columns read here.
		tipoTestPsico.setIdTipoTest(cursor.getInt(cursor.getColumnIndex(TipoTestPsicoBD.IDTIPOTEST)));
		tipoTestPsico.setTipoTest(cursor.getString(cursor.getColumnIndex(TipoTestPsicoBD.TIPO_TEST)));
		tipoTestPsico.setIdTema(cursor.getInt(cursor.getColumnIndex(TipoTestPsicoBD.IDTEMA)));
		tipoTestPsico.setIdBloque(cursor.getInt(cursor.getColumnIndex(TipoTestPsicoBD.IDBLOQUE)));
		tipoTestPsico.setDescripcion(cursor.getString(cursor.getColumnIndex(TipoTestPsicoBD.DESCRIPCION)));
		tipoTestPsico.setCarpeta(cursor.getString(cursor.getColumnIndex(TipoTestPsicoBD.ARCHIVO)));
		tipoTestPsico.setIdPreguntaInicio(cursor.getInt(cursor.getColumnIndex(TipoTestPsicoBD.IDPREGUNTA_INICIO)));
		tipoTestPsico.setIdPreguntaFinal(cursor.getInt(cursor.getColumnIndex(TipoTestPsicoBD.IDPREGUNTA_FINAL)));
		tipoTestPsico.setNumeroPreguntas(cursor.getInt(cursor.getColumnIndex(TipoTestPsicoBD.NUMERO_PREGUNTAS)));
		// This is the same resumen column that getTipoTestsNoResumenPorTema filters with
		// resumen=0.
		tipoTestPsico.setIntResumen(cursor.getInt(cursor.getColumnIndex(TipoTestPsicoBD.RESUMEN)));
		tipoTestPsico.setEstado(cursor.getInt(cursor.getColumnIndex(TipoTestPsicoBD.ESTADO)));
		return tipoTestPsico;
	}
}
