/*
 * Reads and updates rows of one test table through the helper TestBD, which supplies the table
 * name and the SQLite connections. Each query method builds its SQL text, opens a connection with
 * getConexionBD, maps every cursor row to a Test through rellenaTest, then closes the cursor and
 * the connection, so no connection is kept between calls. Several list queries return only tests
 * whose numeroPreguntas reaches the per-test question count from ParametrosApp. State changes
 * either run UPDATE statements here or are handed on to TestBD. Id lists given as text are reduced
 * by listaEnteros to parsed integers before they are placed in IN clauses.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestDAO {
	private TestBD testBD;
	private ParametrosApp parametrosApp;
	
	/**
	 * Uses the table named "Test"; the other constructor lets the same queries run on a table with
	 * another name.
	 */
	public TestDAO(Context context, ParametrosApp parametrosApp){
		this(context, parametrosApp, "Test");
	}
	
	public TestDAO(Context context, ParametrosApp parametrosApp, String nombreTabla){
		testBD = new TestBD(context, nombreTabla, parametrosApp);
		this.parametrosApp = parametrosApp;
	}
	
	public List<Test> getListTest(){
		List<Test> listTest = new ArrayList<Test>();
		// Tests with fewer questions than the configured per-test count are left out, the list is
		// ordered by idTest, and an empty table gives an empty list.
		String query =  "SELECT * FROM "+testBD.getNombreTabla()+" where  "+
						testBD.getNombreTabla()+".numeroPreguntas>="+parametrosApp.getNumeroPreguntasPorTest() +"  ORDER BY " +testBD.getNombreTabla() + ".idTest ASC";
		SQLiteDatabase db = testBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
            	listTest.add(rellenaTest(cursor));
            } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listTest;
	}
	
	/**
	 * Devuelve los test cuyo estado esté en la lista SQL recibida, p. ej. "(1,2)"
	 * @param estados
	 */
	public List<Test> getListTestPorEstados(String estados){
		List<Test> listTest = new ArrayList<Test>();
		// listaEnteros strips the outer parentheses, so a caller passing "(1,2)" gets "estado in
		// (1,2)" rather than doubled parentheses.
		String query =  "SELECT * FROM "+testBD.getNombreTabla()+" where  "+
						testBD.getNombreTabla()+".numeroPreguntas>="+parametrosApp.getNumeroPreguntasPorTest() +" AND estado in ("+listaEnteros(estados)+") ORDER BY " +testBD.getNombreTabla() + ".idTest ASC";
		SQLiteDatabase db = testBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
            	listTest.add(rellenaTest(cursor));
            } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listTest;
	}
	
	/**
	 * Devuelve los test cuyo idTest esté incluido en los que se reciben como parametro
	 * @param ids lista de idTest separados por comas
	 */
	public List<Test> getListTest(String ids){
		List<Test> listTest = new ArrayList<Test>();
		// Unlike the state and active queries, this one applies no question-count threshold; every
		// id must parse as a number, or listaEnteros throws NumberFormatException before any query
		// runs.
		String query =  "SELECT * FROM "+testBD.getNombreTabla()+" where  "+
						testBD.getNombreTabla()+".idTest in ("+listaEnteros(ids)+")   ORDER BY " +testBD.getNombreTabla() + ".idTest ASC";
		SQLiteDatabase db = testBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
            	listTest.add(rellenaTest(cursor));
            } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listTest;
	}
	
	public Test getTest(int idTest){
		// Returned as is when no row matches, so callers get an empty Test rather than null.
		Test test = new Test();
		String query =  "SELECT * FROM "+testBD.getNombreTabla()+" where  "+
						testBD.getNombreTabla()+".idTest="+idTest+" ";
		SQLiteDatabase db = testBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            // If several rows share the id, the loop keeps overwriting, and the last row read is
            // the one returned.
            do {
            	test = rellenaTest(cursor);
            } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return test;
	}
	
	public List<Test> getListTestActivos(){
		List<Test> listTest = new ArrayList<Test>();
		// Combines the question-count threshold with activo=1, the flag that filtrarTestFree sets.
		String query =  "SELECT * FROM "+testBD.getNombreTabla()+" where  "+
						testBD.getNombreTabla()+".numeroPreguntas>="+parametrosApp.getNumeroPreguntasPorTest() +" AND "+testBD.getNombreTabla()+".activo=1 ORDER BY " +testBD.getNombreTabla() + ".idTest ASC";
		SQLiteDatabase db = testBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
            	listTest.add(rellenaTest(cursor));
            } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listTest;
	}
	
	public int getNumeroTest(){
		SQLiteDatabase db = testBD.getConexionBD(); 
		// Counts every row, without the question-count threshold, by taking the cursor's row
		// count.
		Cursor cursor = db.rawQuery("SELECT * FROM "+testBD.getNombreTabla(), null);
		int numTest = cursor.getCount();
		cursor.close();
		db.close();
		return numTest;
	}
	
	public List<Test> getTestsPorTipoTest(int idTipoTest){
		List<Test> listTest = new ArrayList<Test>();
		// No question-count threshold here, so isTodosLosTestCompletados sees every test of the
		// type.
		String query =  "SELECT * FROM "+testBD.getNombreTabla()+" where  "+
						testBD.getNombreTabla()+".idTipoTest="+idTipoTest+" ORDER BY " +testBD.getNombreTabla() + ".idTest ASC";
		SQLiteDatabase db = testBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
            	listTest.add(rellenaTest(cursor));
            } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listTest;
	}
	
	/**
	 * Turns a comma-separated id text, with or without enclosing parentheses, into parsed longs
	 * joined by commas, skipping blank items. Example: " (3, 7,,12) " becomes "3,7,12", and "007"
	 * becomes "7". Empty or all-blank input yields an empty string, and any non-numeric item
	 * throws NumberFormatException.
	 */
	private static String listaEnteros(String lista){
		String valores = lista.trim();
		if (valores.startsWith("(") && valores.endsWith(")")) {
			valores = valores.substring(1, valores.length() - 1);
		}
		StringBuilder sb = new StringBuilder();
		for (String valor : valores.split(",")) {
			String v = valor.trim();
			if (v.length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(Long.parseLong(v));
		}
		return sb.toString();
	}
	
	private Test rellenaTest(Cursor cursor){
		Test test = new Test();
		
		// Columns are looked up by name, and getColumnIndex gives -1 when the table lacks one; a
		// table without idRelacion reuses idTest, so the relation id is always set.
		if (cursor.getColumnIndex("idRelacion") != -1) {
			test.setIdRelacion(cursor.getInt(cursor.getColumnIndex("idRelacion")));
		} else {
			test.setIdRelacion(cursor.getInt(cursor.getColumnIndex("idTest")));
		}
        // idTest and estado are read without the -1 check, so the table is expected to have both
        // columns.
        test.setIdTest(cursor.getInt(cursor.getColumnIndex("idTest")));
        test.setEstado(cursor.getInt(cursor.getColumnIndex("estado")));
        
        if (cursor.getColumnIndex("idsPregunta") != -1) {
        	test.setIdsPregunta(cursor.getString(cursor.getColumnIndex("idsPregunta")));
        }
        if (cursor.getColumnIndex("numeroPreguntas") != -1) {
        	test.setNumeroPreguntas(cursor.getInt(cursor.getColumnIndex("numeroPreguntas")));
        }
        if (cursor.getColumnIndex("numeroTest") != -1) {
        	test.setNumeroTest(cursor.getInt(cursor.getColumnIndex("numeroTest")));
        }
        
        // A table with no activo column makes every test active; otherwise only the value 1 means
        // active.
        if (cursor.getColumnIndex("activo") != -1) {
        	if (cursor.getInt(cursor.getColumnIndex("activo")) == 1) {
        		test.setActivo(true);
        	} else {
        		test.setActivo(false);
        	}
        } else {
        	test.setActivo(true);
        }
        
		return test;
	}
	
	/**
	 * Order matters: every row is first set inactive, then only the two given ids are set active;
	 * reversed, all tests would end up inactive. Passing the same id twice leaves a single active
	 * test.
	 */
	public void filtrarTestFree(int idTest1, int idTest2){
		SQLiteDatabase db = testBD.getConexionBD();
		db.execSQL("update "+testBD.getNombreTabla() +" set activo=0 ");
		db.execSQL("update "+testBD.getNombreTabla() +" set activo=1  where (idTest="+idTest1
													+") or (idTest="+idTest2+")");
		db.close();
	}
	
	public boolean isExisteTablaTest(){
		return testBD.existeTabla();
	}

	public boolean existeColumnaEstado(){
		return testBD.existeColumna("estado");
	}
	
	/**
	 * Maps idTest to estado for every row; if an idTest repeats, the later row's state replaces
	 * the earlier one in the map.
	 */
	public Map<Integer, Integer> getListTestEstados(){
		Map<Integer, Integer> listTest = new HashMap<Integer, Integer>();
		String query =  "SELECT * FROM "+testBD.getNombreTabla();
		SQLiteDatabase db = testBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
            	listTest.put(cursor.getInt(cursor.getColumnIndex("idTest")), cursor.getInt(cursor.getColumnIndex("estado")));
            } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listTest;
	}
	
	public List<Test> getListTestValores(){
		List<Test> listTest = new ArrayList<Test>();
		// Returns only tests with a nonzero state, with no ORDER BY and no question-count
		// threshold.
		String query =  "SELECT * FROM "+testBD.getNombreTabla() + " where estado<>0";
		SQLiteDatabase db = testBD.getConexionBD();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
            do {
            	listTest.add(rellenaTest(cursor));
            } while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return listTest;
	}
	
	/**
	 * Each entry is written separately through TestBD.actualizarEstado, keyed by idTest with the
	 * new state as its value; an empty map changes nothing.
	 */
	public void actualizarEstados(Map<Integer, Integer> listTestActualizar){

		for(Map.Entry<Integer, Integer> valorTestMap : listTestActualizar.entrySet()){
			testBD.actualizarEstado(valorTestMap.getKey(), valorTestMap.getValue());
		}
		
	}
	
	public void actualizarEstado(Test test, Integer estado){
		testBD.actualizarEstado(test.getIdTest(), estado);
	}

	public void actualizarValores(List<Test> listTest) {
		testBD.actualizarValores(listTest);
	}
	
	public void activarTest(Test test){
		testBD.activarTest(test);
	}
	
	public void actualizaNumeroPreguntas(Test test){
		
		SQLiteDatabase db = testBD.getReadableDatabase();
        
        // The question id text is bound as a parameter, while the count and the idTest are written
        // into the SQL; both columns change only on the row whose idTest matches.
        db.execSQL("UPDATE "+testBD.getNombreTabla() + " SET idsPregunta=?"+
        			", numeroPreguntas="+test.getNumeroPreguntas()+
        			" WHERE idTest="+test.getIdTest(),
        			new Object[]{String.valueOf(test.getIdsPregunta())});
        db.close();
	}
	
	public void reiniciarEstados(){
		SQLiteDatabase db = testBD.getConexionBD();
		// Resets the state of every row in the table to 0.
		db.execSQL("UPDATE "+testBD.getNombreTabla()+" set estado=0 ");
		db.close();
	}
	
	public void reiniciarEstadosDelBloque(int idBloque){
		SQLiteDatabase db = testBD.getConexionBD();
		// The subquery picks each idTipoTest in the tipoTest table whose idBloque matches, so only
		// tests whose type belongs to that block go back to state 0.
		db.execSQL("UPDATE "+testBD.getNombreTabla()+" set estado=0 where "+testBD.getNombreTabla() + ".idTipoTest IN " +
	    						"(SELECT "+TipoTestPsicoBD.TABLENAME +"."+TipoTestPsicoBD.IDTIPOTEST+
	    						" FROM "+TipoTestPsicoBD.TABLENAME+" WHERE "+TipoTestPsicoBD.TABLENAME +"."+TipoTestPsicoBD.IDBLOQUE+"="+idBloque+")");
		db.close();
	}
	
	public void reiniciarEstados(TipoTestPsico tipoTestPsico){
		SQLiteDatabase db = testBD.getConexionBD();
		db.execSQL("UPDATE "+testBD.getNombreTabla()+" set estado=0 where "+testBD.getNombreTabla() + ".idTipoTest="+tipoTestPsico.getIdTipoTest() );
		db.close();
	}

	public boolean isTodosLosTestCompletados(TipoTestPsico tipoTestPsico) {
		// An empty type has no test that fails the check, so it counts as all completed; the loop
		// stops at the first test whose state is not 2.
		List<Test> listaTest = getTestsPorTipoTest(tipoTestPsico.getIdTipoTest());
		boolean todosLosTestCompletados = true;
		// estado 2: test realizado
		for(int i=0; i<listaTest.size() && todosLosTestCompletados; i++){
			if(listaTest.get(i).getEstado().intValue() != 2){
				todosLosTestCompletados = false;
			}
		}
		return todosLosTestCompletados;
	}
}
