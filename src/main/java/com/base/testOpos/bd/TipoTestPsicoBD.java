/*
 * Defines the column names and the SQL for the tipoTest table of test types, working on
 * connections from the parent AccesoBD. The constructor runs iniciarTabla, which creates the table
 * if it is missing, at most once per process, guarded by the static iniciadaConexion flag that
 * every instance shares. Rows are added through the addTipoTest overloads, each of which ends in
 * the single-row insert, and actualizarValores writes back only the state column. TestDAO uses
 * TABLENAME, IDTIPOTEST and IDBLOQUE to select tests by block.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.TipoTestPsico;

import java.util.List;

public class TipoTestPsicoBD extends AccesoBD {

	public static final String TABLENAME= "tipoTest";

	public static final String IDTIPOTEST= "idTipoTest";
	public static final String TIPO_TEST= "tipoTest";
	public static final String IDTEMA= "idTema";
	public static final String IDBLOQUE= "idBloque";
	public static final String DESCRIPCION= "descripcion";
	public static final String ARCHIVO= "archivo";
	public static final String IDPREGUNTA_INICIO= "idPreguntaInicio";
	public static final String IDPREGUNTA_FINAL= "idPreguntaFinal";
	public static final String NUMERO_PREGUNTAS= "numeroPreguntas";
	public static final String RESUMEN= "resumen";
	public static final String ESTADO= "estado";

	public static boolean iniciadaConexion;

	
	public TipoTestPsicoBD(Context context) {
		super(context, TABLENAME);
		
		iniciarTabla();
	}

	@Override
	public void iniciarTabla() {
		if(!iniciadaConexion){
			SQLiteDatabase database = getWritableDatabase();
			
			if ( !existeTabla( database, TABLENAME)) {
				crearTabla(database);
			}
			
			database.close();
			
			iniciadaConexion = true;
		}
	}
	
	private void crearTabla(SQLiteDatabase database){
    	database.execSQL( " CREATE TABLE "+TABLENAME+" ("+
    			IDTIPOTEST+" INTEGER, "+
    			TIPO_TEST+" TEXT, "+
    			IDTEMA+" INTEGER, "+
    			IDBLOQUE+" INTEGER, "+
    			DESCRIPCION+" TEXT, "+
    			ARCHIVO+" TEXT, "+
    			IDPREGUNTA_INICIO+" INTEGER, "+
    			IDPREGUNTA_FINAL+" INTEGER, "+
    			NUMERO_PREGUNTAS+" INTEGER, "+
    					RESUMEN+" INTEGER, "+
    					ESTADO+" INTEGER"+
    			"); ");
    }
	
	/**
	 * Borra la tabla y la vuelve a crear
	 */
	public void reiniciarTabla(){
		// Drops and recreates the table on one connection, so all stored types are lost;
		// iniciadaConexion is left unchanged, since the table exists again afterwards.
		SQLiteDatabase database = getWritableDatabase();
		
		borrarTabla(database);
		crearTabla(database);
		
		database.close();
	}
	
	/**
	 * crea una nueva conexion y agrega los datos
	 * @param listaTipoTestPsico
	 */
	public void addTipoTest(List<TipoTestPsico> listaTipoTestPsico) {		
		SQLiteDatabase database = getConexionBD();

		addTipoTest(database, listaTipoTestPsico);
	}

	/**
	 * Inserts each item on the same connection and closes it once after the loop, because the
	 * single-row overload leaves the connection open.
	 */
	public void addTipoTest(SQLiteDatabase db, List<TipoTestPsico> listaTipoTestPsico) {		

	
		for (TipoTestPsico tipoTestPsico : listaTipoTestPsico) {
			
			addTipoTest(db, tipoTestPsico);
			
		}
		
		db.close();
	}
	
	public void addTipoTest(SQLiteDatabase db, TipoTestPsico tipoTestPsico) {
		// Numbers are written directly, and the text fields go through sqlEscapeString, which
		// wraps them in single quotes and doubles any inner quote, so it's becomes 'it''s'. The
		// archivo column is filled from getCarpeta and resumen from getIntResumen.
		String sql = "INSERT INTO "+TABLENAME+"("+
				IDTIPOTEST+", "+
				TIPO_TEST+", "+
				IDTEMA+", "+
				IDBLOQUE+", "+
				DESCRIPCION+", "+
				ARCHIVO+", "+
				IDPREGUNTA_INICIO+", "+
				IDPREGUNTA_FINAL+", "+
				NUMERO_PREGUNTAS+", "+
				RESUMEN+", "+
				ESTADO+
				") VALUES("+
				tipoTestPsico.getIdTipoTest()+","+
				DatabaseUtils.sqlEscapeString(String.valueOf(tipoTestPsico.getTipoTest()))+","+
				tipoTestPsico.getIdTema()+","+
				tipoTestPsico.getIdBloque()+","+
				DatabaseUtils.sqlEscapeString(String.valueOf(tipoTestPsico.getDescripcion()))+","+
				DatabaseUtils.sqlEscapeString(String.valueOf(tipoTestPsico.getCarpeta()))+","+
				tipoTestPsico.getIdPreguntaInicio()+","+
				tipoTestPsico.getIdPreguntaFinal()+","+
				tipoTestPsico.getNumeroPreguntas()+","+
				tipoTestPsico.getIntResumen()+","+
				tipoTestPsico.getEstado()+
				")";
	     
		db.execSQL(sql);
		
		// The executed statement is also added to the inherited inserts collection.
		inserts.add(sql);
	}
	
	/**
	 * crea una nueva conexion y agrega los datos
	 * @param tipoTestPsico
	 */
	public void addTipoTest(TipoTestPsico tipoTestPsico) {		
		SQLiteDatabase database = getConexionBD();

		addTipoTest(database, tipoTestPsico);
	}
	
	public void actualizarValores(List<TipoTestPsico> listaTipoTestPsico){
		SQLiteDatabase db = getConexionBD();
		
		for (TipoTestPsico tipoTestPsico : listaTipoTestPsico) {
			// Only estado is updated, with one statement per item matched by idTipoTest; all other
			// columns keep their stored values.
			String sql = "UPDATE "+TABLENAME+" set "+ESTADO+"="+tipoTestPsico.getEstado()+
			" WHERE "+IDTIPOTEST+"="+tipoTestPsico.getIdTipoTest();
		     
			db.execSQL(sql);
		}
		
		db.close();
	}
}
