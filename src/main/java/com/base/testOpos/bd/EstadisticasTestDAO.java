/*
 * Reads, filters and deletes attempt results in the Test_Estadisticas table, using
 * EstadisticasTestBD for connections and for inserts. Each query method opens its own connection,
 * walks the cursor, then closes the cursor and the database before returning, so no connection is
 * held between calls. Methods that return whole rows map each one through rellenaEstadistica; the
 * others only scan the preguntasFalladas or fallos columns. Deletes can target one row by id,
 * every row sharing an idRelacion, or rows whose idRelacion is found through a subquery on Temas
 * or Test.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EstadisticasTestDAO {
	
	/**
	 * Owns the helper for this table; every connection and insert here goes through it.
	 */
	private EstadisticasTestBD estadisticasTestBD;

	public EstadisticasTestDAO(Context contexto) {
		estadisticasTestBD = new EstadisticasTestBD(contexto);
	}

	/**
	 * Returns every row ordered by id, or an empty list when the table has none.
	 */
	public List<Estadistica> getEstadisticas(){
		List<Estadistica> listEstadisticas = new ArrayList<Estadistica>();

		SQLiteDatabase db = estadisticasTestBD.getConexionBD();
		String selectQuery = "select * from Test_Estadisticas ORDER BY id";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				listEstadisticas.add(rellenaEstadistica(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		return listEstadisticas;
	}
	
    /**
     * Same as the overload above, restricted to rows whose idRelacion matches; an unknown id gives
     * an empty list.
     */
    public List<Estadistica> getEstadisticas(int idRelacion){
        List<Estadistica> listEstadisticas = new ArrayList<Estadistica>();

        SQLiteDatabase db = estadisticasTestBD.getConexionBD();
        String selectQuery = "select * from Test_Estadisticas WHERE idRelacion=" + idRelacion + " ORDER BY id";
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
            do {
                listEstadisticas.add(rellenaEstadistica(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return listEstadisticas;
    }
    
    /**
     * Ordering by id DESC with LIMIT 1 picks the newest row, so the loop runs at most once. With
     * no matching rows the freshly constructed Estadistica is returned rather than null, so
     * callers get an object with default field values.
     */
    public Estadistica getUltimoTest(int idRelacion){
        Estadistica estadistica = new Estadistica();

        SQLiteDatabase db = estadisticasTestBD.getConexionBD();
        String selectQuery = "select * from Test_Estadisticas WHERE idRelacion=" + idRelacion + " ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
            do {
                estadistica = rellenaEstadistica(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return estadistica;
    }

    /**
     * Best attempt is the one with the highest aciertos, with ties broken by the fewest fallos.
     * Example: rows (8 right, 2 wrong) and (8 right, 1 wrong) return the second. With no rows a
     * new empty Estadistica is returned.
     */
    public Estadistica getMejorTest(int idRelacion){
        Estadistica estadistica = new Estadistica();

        SQLiteDatabase db = estadisticasTestBD.getConexionBD();
        String selectQuery = "select * from Test_Estadisticas WHERE idRelacion=" + idRelacion + " ORDER BY aciertos DESC, fallos"
                + " ASC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                estadistica = rellenaEstadistica(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return estadistica;
    }

	/**
	 * Maps the cursor's current row, so callers must have positioned it first. preguntasFalladas
	 * is read only when that column exists in the result; otherwise it is set to an empty string.
	 */
	private Estadistica rellenaEstadistica(Cursor cursor) {
		Estadistica estadistica = new Estadistica();
		estadistica.setId(cursor.getInt(cursor.getColumnIndex("id")));
		estadistica.setIdRelacion(cursor.getInt(cursor.getColumnIndex("idRelacion")));
		estadistica.setAciertos(cursor.getInt(cursor.getColumnIndex("aciertos")));
		estadistica.setFallos(cursor.getInt(cursor.getColumnIndex("fallos")));
		estadistica.setFecha(cursor.getString(cursor.getColumnIndex("fecha")));
		if (cursor.getColumnIndex("preguntasFalladas") != -1)
			estadistica.setPreguntasFalladas(cursor.getString(cursor.getColumnIndex("preguntasFalladas")));
		else
			estadistica.setPreguntasFalladas("");
		return estadistica;
	}
	
	/**
	 * Gathers the ids stored in preguntasFalladas across all rows into one set of strings.
	 * Example: rows "3,7" and "7,9" give {"3","7","9"}, because duplicates collapse.
	 */
	public Set<String> getPreguntasFalladas() {
		Set<String> preguntasFalladas = new HashSet<String>();

		SQLiteDatabase db = estadisticasTestBD.getConexionBD();
		String selectQuery = "select * from Test_Estadisticas WHERE preguntasFalladas<>'' ORDER BY id";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
		    do {
		        String cadena = cursor.getString(cursor.getColumnIndex("preguntasFalladas"));
		        // String.split drops trailing empty parts, so a value such as "3,7," still yields
		        // only two ids.
		        String[] listaIds = cadena.split(",");
		        for (String id : listaIds) {
		            preguntasFalladas.add(id);
		        }
		    } while (cursor.moveToNext());

		}
		cursor.close();
		db.close();
		
		return preguntasFalladas;
		
	}
	
	/**
	 * Builds one row from a finished exam; a null examen stores nothing. The date is stored as
	 * day/month/year text.
	 */
	public void nuevaEstadistica(Test test, Examen examen) {
		if (examen != null){
			Estadistica estadistica = new Estadistica();
			estadistica.setIdRelacion(test.getIdRelacion());
			estadistica.setAciertos(examen.getPreguntasAcertadas());
			estadistica.setFallos(examen.getPreguntasFalladas());
			estadistica.setPreguntasFalladas(examen.getIdsPreguntasFalladas());
			SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
			Date fecha = new Date();
			estadistica.setFecha(formatoFecha.format(fecha));
			
			// An attempt with zero right and zero wrong answers is not stored.
			if (estadistica.getAciertos() != 0 || estadistica.getFallos() != 0){
				estadisticasTestBD.addEstadistica(estadistica);
			}

		}
	}
	
	public boolean existeTabla(){
		return estadisticasTestBD.existeTabla();
	}
	
	/**
	 * Inserts each item in list order through the helper; an empty list inserts nothing.
	 */
	public void addEstadisticas(List<Estadistica> estadisticas) {
		
		for(int i=0; i<estadisticas.size();i++)
			estadisticasTestBD.addEstadistica(estadisticas.get(i));
		
	}
	
	/**
	 * Removes only the row with this id.
	 */
	public void eliminarEstadistica(Estadistica estadistica) {
		SQLiteDatabase db = estadisticasTestBD.getReadableDatabase();
		db.execSQL("DELETE FROM Test_Estadisticas where id=" +estadistica.getId());
		db.close();
	}

    /**
     * Removes every row whose idRelacion matches this one's, not just the given row.
     */
    public void eliminarEstadisticaPsico(Estadistica estadistica) {
        SQLiteDatabase db = estadisticasTestBD.getReadableDatabase();
        db.execSQL("DELETE FROM Test_Estadisticas where idRelacion=" +estadistica.getIdRelacion());
        db.close();
    }
	
	public void eliminarEstadisticas() {
		SQLiteDatabase db = estadisticasTestBD.getReadableDatabase();
		db.execSQL("DELETE FROM Test_Estadisticas");
		db.close();
	}
	
	/**
	 * Deletes the rows whose idRelacion equals the idTema of any Temas row in the given block.
	 */
	public void eliminarEstadisticasDelBloque(int idBloque){
		SQLiteDatabase db = estadisticasTestBD.getConexionBD();
		db.execSQL("DELETE FROM Test_Estadisticas" + 
				" where " + 
				"Test_Estadisticas.idRelacion in " +  
				"(select idTema from Temas where idBloque=" + idBloque + ")");
		db.close();
		
	}
	
	/**
	 * Same pattern as the block delete, matching idRelacion against the idTest of Test rows that
	 * have this test type.
	 */
	public void eliminarEstadisticaDelTipoTest(TipoTestPsico tipoTest){
        SQLiteDatabase db = estadisticasTestBD.getConexionBD();
        db.execSQL("DELETE FROM Test_Estadisticas" + 
                " where " + 
                "Test_Estadisticas.idRelacion in " +  
                "(select idTest from Test where idTipoTest=" + tipoTest.getIdTipoTest() + ")");
        db.close();
    }
	
	/**
	 * True when at least one row with a non-empty preguntasFalladas joins to a Test row through
	 * idTest = idRelacion; LIMIT 1 stops the search at the first match.
	 */
	public boolean existeAlgunaPreguntaFallada(){
		boolean existe = false;
		SQLiteDatabase db = estadisticasTestBD.getConexionBD();
		
		String selectQuery = "select * from Test tt, Test_Estadisticas tte"
				+ " where tt.idTest"
				+ "=tte.idRelacion"
				+ " and tte.preguntasFalladas<>'' "
				 + " LIMIT 1";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.moveToFirst()) {
			do {
				existe=true;
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		db.close();
		
		return existe;
	}
	
	/**
	 * True when any row has a nonzero fallos value; only the size of the result is checked.
	 */
	public boolean existenPreguntasFalladas(){
		
		boolean existe=false;
		SQLiteDatabase db = estadisticasTestBD.getConexionBD();
		
		String selectQuery = "SELECT * FROM Test_Estadisticas WHERE fallos<>0";
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if (cursor.getCount() > 0){
			existe = true;
        }
		
		cursor.close();
		db.close();
		
		return existe;
	}

	
	
}
