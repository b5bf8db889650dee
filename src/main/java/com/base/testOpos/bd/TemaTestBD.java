/*
 * Manages the table linking topics to tests (TemaTest by default). Each row pairs an idTema with
 * an idTest and carries a state, an active flag, a question count and a text field of question
 * ids. The code creates the table and an index on idTema on first use, can drop and rebuild it,
 * and rewrites states and active flags either by row key or by topic-test pair. Each method opens
 * its own connection and closes it before returning.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Test;

import java.util.List;
import java.util.Map;

public class TemaTestBD extends AccesoBD{
	
	public static final String NUMEROPREGUNTAS="numeroPreguntas";	
	public static final String IDTEMATEST="idTemaTest";
	public static final String IDTEMA="idTema";
	public static final String IDTEST="idTest";
	public static final String IDSPREGUNTA="idsPregunta";
	public static final String ESTADO="estado";
	public static final String ACTIVO="activo";
	/**
	 * Per instance like TemaBD's flag, so each table name gets its own existence check.
	 */
	public boolean iniciadaConexion;
	private String nombreTabla;
	
	public static final String TABLENAME="TemaTest";
	
	public TemaTestBD(Context context) {
		this(context,TABLENAME);
	}
	
	public TemaTestBD(Context context,String nombreTabla) {
		super(context,nombreTabla);
		this.nombreTabla=nombreTabla;
	}
	
	/**
	 * idTemaTest is an AUTOINCREMENT key, so SQLite assigns row ids, and the update methods keyed
	 * on it need ids read back from the table. The index serves lookups by idTema.
	 */
	private void crearTabla(SQLiteDatabase db){
		String sql=" CREATE TABLE "+nombreTabla+
			" ("+IDTEMATEST+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
			IDTEMA+" INTEGER, "+
			IDTEST+" INTEGER, "+
			ESTADO+" INTEGER, "+
			IDSPREGUNTA+" TEXT, "+
			NUMEROPREGUNTAS+" INTEGER, "+
			ACTIVO+" INTEGER "; 
		sql+=" ); ";
		db.execSQL(sql);
		db.execSQL("CREATE INDEX IF NOT EXISTS  INDEX_"+nombreTabla+"_"+IDTEMA+" ON "+ nombreTabla+" ("+IDTEMA+")");
	}
	
	public void iniciarTabla(){
		if(!iniciadaConexion){
			SQLiteDatabase db=getWritableDatabase();
			if(!existeTabla(db,nombreTabla)){
				crearTabla(db);
			}
			db.close();
			iniciadaConexion=true;
		}
	}
	
	public void reiniciarTabla(){
		SQLiteDatabase db=getWritableDatabase();
		borrarTabla(db);
		crearTabla(db);
		db.close();
	}
	
	public String getNombreTabla(){
		return this.nombreTabla;
	}
	
	@Override
	public boolean existeTabla(){
		SQLiteDatabase db=getWritableDatabase();
		boolean existe=existeTabla(db,getNombreTabla());
		db.close();
		return existe;
	}
	
	public void reiniciarEstados() {
		SQLiteDatabase db=getConexionBD();
		db.execSQL("UPDATE "+nombreTabla+" set estado=0 ");                                                                      			
		db.close();
	}
	
	public void actualizarEstado(Test test,Integer estado){
		SQLiteDatabase db=getConexionBD();
		// The Test's idRelacion holds the idTemaTest key of its row.
		db.execSQL("UPDATE "+ nombreTabla +" set estado="+estado+" WHERE idTemaTest="+test.getIdRelacion());                                                                      			
		db.close();
	}
	
	public void activarTest(Test test) {		
		SQLiteDatabase db=getConexionBD();
		db.execSQL("UPDATE "+ nombreTabla +" set activo=1 WHERE idTemaTest="+test.getIdRelacion());                                                                      			
		db.close();				
	}
	
	public void activarTodosTest() {		
		SQLiteDatabase db=getConexionBD();
		db.execSQL("UPDATE "+ nombreTabla +" set activo=1 ");                                                                      			
		db.close();				
	}
	
	public void actualizarEstado(Map<Integer,Integer> estados){
		SQLiteDatabase db=getConexionBD();
		// Keys are idTemaTest values and values are states. For example, {12=2} runs UPDATE
		// TemaTest set estado=2 WHERE idTemaTest=12. An empty map opens and closes the connection
		// without any update.
		for(Map.Entry<Integer, Integer> entry:estados.entrySet()){		
			db.execSQL("UPDATE "+ nombreTabla +" set estado="+entry.getValue()+" WHERE idTemaTest="+entry.getKey());                                                                      			
		}
		db.close();
	}
	
	public void actualizarValores(List<Test> tests){
		SQLiteDatabase db=getConexionBD();
		for(Test test:tests){		
			// This matches by the idTema and idTest pair rather than by idTemaTest, so every row
			// with that pair gets the same estado and activo.
			db.execSQL("UPDATE "+ nombreTabla +" set estado="+test.getEstado()+",activo="+test.getActivo()+" WHERE idTema="+test.getIdTema() +" and idTest="+test.getIdTest());                                                                      			
		}
		db.close();
	}
	
}
