package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.SupuestoMemoriaPsico;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;

import java.util.ArrayList;
import java.util.List;

/**
 * Lee las preguntas de la tabla Preguntas (u otra con sus mismas columnas) del segundo fichero de
 * base de datos. Todas las listas van ordenadas por idPregunta.
 */
public class PreguntaDAO {
	private PreguntaBD preguntaBD;

	/**
	 * Reads PreguntaBD's default table.
	 */
	public PreguntaDAO(Context context) {
		preguntaBD = new PreguntaBD(context);
	}

	/**
	 * nombreTabla names another table read the same way. Its missing columns get the defaults in
	 * rellenaPregunta.
	 */
	public PreguntaDAO(Context context, String nombreTabla) {
		preguntaBD = new PreguntaBD(context, nombreTabla);
	}

	/**
	 * Las preguntas de un test de la tabla Test, por su columna test.
	 */
	public List<Pregunta> getListPreguntasPorIdTest(int idTest) {
		return getListPreguntas(PreguntaBD.TEST + "=?", new String[]{String.valueOf(idTest)});
	}

	/**
	 * Las preguntas de un test de un tema, las de su lista idsPregunta.
	 */
	public List<Pregunta> getListPreguntasPorTemaTest(Test test) {
		// Unlike getListPreguntasPorIdTest, ignores the test column and uses the test's own id
		// list.
		return getListPreguntasPorIds(test.getIdsPregunta());
	}

	public List<Pregunta> getListPreguntasPorExamenReal(ExamenReal examenReal) {
		return getListPreguntas(PreguntaBD.EXAMEN_REAL + "=?", new String[]{String.valueOf(examenReal.getIdExamen())});
	}

	/**
	 * Las preguntas de un capítulo (numFichero) de un tema.
	 */
	public List<Pregunta> getListPreguntasPorTemaYcapitulo(Tema tema, CapituloBiblia capituloBiblia) {
		// The chapter number is compared with numFichero, e.g. chapter 3 matches numFichero 3.
		return getListPreguntas(PreguntaBD.TEMA + "=? AND " + PreguntaBD.NUMFICHERO + "=?",
				new String[]{String.valueOf(tema.getIdTema()), String.valueOf(capituloBiblia.getCapitulo())});
	}

	public List<Pregunta> getListPreguntasPorTestPsico(Test test, TipoTestPsico tipoTestPsico) {
		// Psychotechnic tables are filtered by idTipoTest and idTest, not by tema and test.
		return getListPreguntas(PreguntaBD.IDTIPOTEST + "=? AND " + PreguntaBD.IDTEST + "=?",
				new String[]{String.valueOf(tipoTestPsico.getIdTipoTest()), String.valueOf(test.getIdTest())});
	}

	public List<Pregunta> getListPreguntasSupuestoMemoria(SupuestoMemoriaPsico supuestoMemoria) {
		return getListPreguntas(PreguntaBD.IDSUPUESTOMEMORIA + "=?", new String[]{String.valueOf(supuestoMemoria.getIdSupuestoMemoria())});
	}

	/**
	 * @param idsPreguntas ids separados por comas, p. ej. "3,7" o "3, 7"
	 */
	public List<Pregunta> getListPreguntasFalladas(String idsPreguntas) {
		// Same lookup as getListPreguntasPorIdPregunta. Results follow idPregunta order, not the
		// order of the string.
		return getListPreguntasPorIds(idsPreguntas);
	}

	/**
	 * @param idsPreguntas ids separados por comas, p. ej. "3,7" o "3, 7"
	 */
	public List<Pregunta> getListPreguntasPorIdPregunta(String idsPreguntas) {
		return getListPreguntasPorIds(idsPreguntas);
	}

	public int getNumeroPreguntas() {
		SQLiteDatabase db = preguntaBD.getConexionBD();
		// Counts every row of the table, whatever its test or theme.
		Cursor cursor = db.rawQuery("SELECT count(1) FROM " + preguntaBD.getNombreTabla(), null);
		int numeroPreguntas = 0;
		// Stays 0 if the query gives no row.
		if (cursor.moveToFirst()) {
			numeroPreguntas = cursor.getInt(0);
		}
		cursor.close();
		// The connection is closed after every query, not kept by the DAO.
		db.close();
		return numeroPreguntas;
	}

	/**
	 * Una lista de ids vacía no devuelve ninguna pregunta.
	 */
	private List<Pregunta> getListPreguntasPorIds(String idsPreguntas) {
		List<String> ids = new ArrayList<String>();
		// Blank pieces are dropped, so "3,,7," gives 3 and 7.
		for (String id : idsPreguntas.split(",")) {
			if (!id.trim().equals("")) {
				ids.add(id.trim());
			}
		}

		StringBuilder parametros = new StringBuilder();
		// One placeholder per id, e.g. two ids give "?,?". The ids are bound, never pasted into
		// the SQL.
		for (int i = 0; i < ids.size(); i++) {
			parametros.append(i == 0 ? "?" : ",?");
		}
		// With no ids this becomes IN (), which SQLite accepts and which matches nothing.
		return getListPreguntas(PreguntaBD.IDPREGUNTA + " IN (" + parametros + ")", ids.toArray(new String[ids.size()]));
	}

	private List<Pregunta> getListPreguntas(String condicion, String[] valores) {
		List<Pregunta> listaPreguntas = new ArrayList<Pregunta>();
		// condicion is pasted into the SQL as is. Every caller here passes only column constants
		// and placeholders.
		String query = "SELECT * FROM " + preguntaBD.getNombreTabla() + " WHERE " + condicion
				+ " ORDER BY " + PreguntaBD.IDPREGUNTA;
		SQLiteDatabase db = preguntaBD.getConexionBD();
		// The number of valores must match the number of ? in condicion.
		Cursor cursor = db.rawQuery(query, valores);
		if (cursor.moveToFirst()) {
			do {
				listaPreguntas.add(rellenaPregunta(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listaPreguntas;
	}

	/**
	 * Las tablas no tienen todas las columnas: los textos que faltan quedan en "", y el tema en -1
	 * (sin tema). Las tablas de psicotécnicos guardan tema y test en idTema e idTest.
	 */
	private Pregunta rellenaPregunta(Cursor cursor) {
		Pregunta pregunta = new Pregunta();
		pregunta.setIdPregunta(getEntero(cursor, PreguntaBD.IDPREGUNTA, 0));
		pregunta.setPregunta(getTexto(cursor, PreguntaBD.PREGUNTA));
		pregunta.setPregunta2(getTexto(cursor, PreguntaBD.PREGUNTA2));
		pregunta.setExplicacion(getTexto(cursor, PreguntaBD.EXPLICACION));
		pregunta.setRespuestaA(getTexto(cursor, PreguntaBD.RESPUESTAA));
		pregunta.setRespuestaB(getTexto(cursor, PreguntaBD.RESPUESTAB));
		pregunta.setRespuestaC(getTexto(cursor, PreguntaBD.RESPUESTAC));
		pregunta.setRespuestaD(getTexto(cursor, PreguntaBD.RESPUESTAD));
		pregunta.setRespuesta(getTexto(cursor, PreguntaBD.RESPUESTA));
		pregunta.setImagen(getTexto(cursor, PreguntaBD.IMAGEN));
		pregunta.setImagen2(getTexto(cursor, PreguntaBD.IMAGEN2));
		pregunta.setImagenA(getTexto(cursor, PreguntaBD.IMAGENA));
		pregunta.setImagenB(getTexto(cursor, PreguntaBD.IMAGENB));
		pregunta.setImagenC(getTexto(cursor, PreguntaBD.IMAGENC));
		pregunta.setImagenD(getTexto(cursor, PreguntaBD.IMAGEND));

		// Checked by name because getEntero would return -1 for a missing tema and never try
		// idTema.
		if (cursor.getColumnIndex(PreguntaBD.TEMA) != -1) {
			pregunta.setTema(getEntero(cursor, PreguntaBD.TEMA, -1));
		} else {
			pregunta.setTema(getEntero(cursor, PreguntaBD.IDTEMA, -1));
		}
		// Same fallback for test: idTest is read only when the test column is absent.
		if (cursor.getColumnIndex(PreguntaBD.TEST) != -1) {
			pregunta.setTest(getEntero(cursor, PreguntaBD.TEST, 0));
		} else {
			pregunta.setTest(getEntero(cursor, PreguntaBD.IDTEST, 0));
		}
		// Columns missing from this table default to 0.
		pregunta.setTemaTest(getEntero(cursor, PreguntaBD.TEMATEST, 0));
		pregunta.setExamenReal(getEntero(cursor, PreguntaBD.EXAMEN_REAL, 0));
		pregunta.setNumFichero(getEntero(cursor, PreguntaBD.NUMFICHERO, 0));
		pregunta.setBloque(getEntero(cursor, PreguntaBD.IDBLOQUE, 0));
		pregunta.setIdTipoTest(getEntero(cursor, PreguntaBD.IDTIPOTEST, 0));
		pregunta.setIdSupuestoMemoria(getEntero(cursor, PreguntaBD.IDSUPUESTOMEMORIA, 0));
		return pregunta;
	}

	/**
	 * "" si la columna no existe o está a NULL.
	 */
	private String getTexto(Cursor cursor, String columna) {
		int indice = cursor.getColumnIndex(columna);
		if (indice == -1 || cursor.isNull(indice)) {
			return "";
		}
		return cursor.getString(indice);
	}

	/**
	 * valorSiFalta also applies to SQL NULL, e.g. a NULL tema gives -1.
	 */
	private int getEntero(Cursor cursor, String columna, int valorSiFalta) {
		int indice = cursor.getColumnIndex(columna);
		if (indice == -1 || cursor.isNull(indice)) {
			return valorSiFalta;
		}
		return cursor.getInt(indice);
	}
}
