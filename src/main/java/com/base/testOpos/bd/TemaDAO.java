/*
 * Reads topics from the table managed by a TemaBD and turns each row into a Tema, with shortcuts
 * to rewrite their state column. Each query builds SQL text and appends ORDER BY idTema when
 * ParametrosApp asks for it. It then walks the cursor through rellenaTema and closes both cursor
 * and connection before returning. rellenaTema copies only the columns the query returned, and for
 * the PSICO application type it also loads the topic's test types through TipoTestPsicoDAO, one
 * extra lookup per row. Every query reads parametrosApp, so it must not be null here, even though
 * TemaBD accepts null.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemaDAO{

	private TemaBD temaBD;
	private ParametrosApp parametrosApp;
	private TipoTestPsicoDAO tipoTestDAO;
	
	public TemaDAO(Context context,ParametrosApp parametrosApp) {
		this(context,TemaBD.TABLENAME,parametrosApp);
		tipoTestDAO = new TipoTestPsicoDAO(context);
	}
	
	public TemaDAO(Context context,String nombreTabla,ParametrosApp parametrosApp) {
		temaBD=new TemaBD(context,nombreTabla,parametrosApp);	
		tipoTestDAO = new TipoTestPsicoDAO(context);
		this.parametrosApp=parametrosApp;
	}
	
	/**
	 * Only topics with numeroTest above 0 are returned, so freshly inserted rows whose count is
	 * still NULL are left out. Without the ordering flag, rows come in whatever order SQLite
	 * returns them.
	 */
	public List<Tema> getTemas(){
		List<Tema> temas=new ArrayList<>();			
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="SELECT * FROM "+temaBD.getNombreTabla() + " WHERE " + TemaBD.NUMEROTEST + ">0 ";
		if(parametrosApp.isOrdenarTablaTemaPorId()){
			query+="  ORDER BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+" ASC";
		}
		Cursor c = db.rawQuery(query, null);
		if (c.moveToFirst()) {
		     do {
		    	 Tema tema=rellenaTema(c);
		    	 temas.add(tema);		    	 
		     } while(c.moveToNext());
		}
		c.close();
		db.close();
		return temas;		
	}

	/**
	 * estados is pasted after IN as raw SQL, so it must carry its own parentheses. For example,
	 * "(1,2)" gives WHERE estado in (1,2).
	 */
	public List<Tema> getTemasYestados(String estados){
		List<Tema> temas=new ArrayList<Tema>();
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="SELECT *"+ 
		" FROM "+temaBD.getNombreTabla()+
		" WHERE "+TemaBD.ESTADO+" in "+estados+
		" AND " + TemaBD.NUMEROTEST + ">0 ";
		if(parametrosApp.isOrdenarTablaTemaPorId()){
			query+="  ORDER BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+" ASC";
		}
		Cursor c = db.rawQuery(query, null);
		if (c.moveToFirst()) {
			do {
				Tema tema=rellenaTema(c);
				temas.add(tema);
			} while(c.moveToNext());
		}
		c.close();
		db.close();
		return temas;
	}
	
	/**
	 * idsTemas is a comma list without parentheses; for example, "3,7" becomes idTema in (3,7).
	 * Unlike the other lists, this one has no numeroTest filter.
	 */
	public List<Tema> getTemas(String idsTemas){
		List<Tema> temas=new ArrayList<>();
		SQLiteDatabase db= temaBD.getConexionBD();
		String query="SELECT * FROM " + temaBD.getNombreTabla()+ " where "+TemaBD.IDTEMA+ " in (" + idsTemas + ") ";
		if(parametrosApp.isOrdenarTablaTemaPorId()){
			query+="  ORDER BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+" ASC";
		}
		Cursor c=db.rawQuery(query, null);
		if (c.moveToFirst()) {
			do {
				Tema tema=rellenaTema(c);
				temas.add(tema);
			} while(c.moveToNext());
		}
		c.close();
		db.close();
		return temas;
	}
	
	public List<Tema> getTemasConTests(){
		List<Tema> temas=new ArrayList<>();			
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="SELECT *"+ 
						" FROM "+temaBD.getNombreTabla()+		
						" WHERE " + TemaBD.NUMEROTEST + ">0 ";
		if(parametrosApp.isOrdenarTablaTemaPorId()){
			query+="  ORDER BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+" ASC";
		}
		Cursor c = db.rawQuery(query, null);
		if (c.moveToFirst()) {
		     do {
		    	 Tema tema=rellenaTema(c);
		    	 
		    	 temas.add(tema);
		     } while(c.moveToNext());
		}
		c.close();
		db.close();
		return temas;		
	}

    /**
     * With no match the result is a blank new Tema rather than null. If several rows share the id,
     * the loop keeps the last one.
     */
    public Tema getTema(int idTema){
		Tema tema=new Tema();
		
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="select * from " + temaBD.getNombreTabla()
				+" where "+TemaBD.IDTEMA+"="+idTema;
				
		Cursor c =db.rawQuery(query,null);
		
		if(c.moveToFirst()){			
		     do {		    	
		    	tema=rellenaTema(c);	    		    	
		     } while(c.moveToNext());
		}
		
		c.close();
		db.close();

		return tema;		
	}
    
	/**
	 * The join with CapitulosBiblia returns only topics that have at least one chapter row, and
	 * GROUP BY idTema folds their chapters into one row each. Only four columns are selected, so
	 * rellenaTema leaves carpeta, idBloque, iconoTema and tipoJuego unset. ORDER BY must come
	 * after GROUP BY in SQL, which is why it is appended at the end.
	 */
	public List<Tema> getTemasPorSeccionConCapitulos(int idSeccion){
		List<Tema> temas=new ArrayList<>();
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="SELECT "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+
		","+temaBD.getNombreTabla()+"."+TemaBD.TEMA+
		","+temaBD.getNombreTabla()+"."+TemaBD.NUMEROTEST+
		","+temaBD.getNombreTabla()+"."+TemaBD.ESTADO+
		" FROM "+temaBD.getNombreTabla()+",CapitulosBiblia WHERE "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+
		"=CapitulosBiblia.idTema and "+temaBD.getNombreTabla()+"."+TemaBD.IDSECCION+"="+idSeccion+" GROUP BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA;		
		if(parametrosApp.isOrdenarTablaTemaPorId()){
			query+="  ORDER BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+" ASC";
		}
		Cursor c = db.rawQuery(query, null);
		
		if (c.moveToFirst()) {
		     do {
		    	 Tema tema=rellenaTema(c);	    		    	
		    	 temas.add(tema);
		     } while(c.moveToNext());
		}
		
		c.close();            
		db.close();
		return temas;		
	}
	
	/**
	 * This uses the same join and grouping as getTemasPorSeccionConCapitulos, narrowed by an
	 * estados list that must include its own parentheses, such as "(0,1)". There is no numeroTest
	 * filter here.
	 */
	public List<Tema> getTemasPorSeccionYestados(int idSeccion,String estados){
		List<Tema> temas=new ArrayList<>();
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="SELECT "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+
				","+temaBD.getNombreTabla()+"."+TemaBD.TEMA+
				","+temaBD.getNombreTabla()+"."+TemaBD.NUMEROTEST+
				","+temaBD.getNombreTabla()+"."+TemaBD.ESTADO+
				" FROM "+temaBD.getNombreTabla()+",CapitulosBiblia WHERE "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+
				"=CapitulosBiblia.idTema and "+temaBD.getNombreTabla()+"."+TemaBD.IDSECCION+"="+idSeccion+
				" AND estado in "+estados+"  GROUP BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA;
		if(parametrosApp.isOrdenarTablaTemaPorId()){
			query+="  ORDER BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+" ASC";
		}
		Cursor c = db.rawQuery(query, null);
		
		if (c.moveToFirst()) {
		     do {
		    	 Tema tema=rellenaTema(c);
		    	 temas.add(tema);
		     } while(c.moveToNext());
		}
		
		c.close();                     
		db.close();
		return temas;
	}
	
	public List<Tema> getTemasPorSeccion(int idSeccion){
		List<Tema> temas=new ArrayList<>();
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="SELECT * FROM "+temaBD.getNombreTabla() + 
						" WHERE "+temaBD.getNombreTabla()+"."+TemaBD.IDSECCION+"="+idSeccion + 
						" AND " + TemaBD.NUMEROTEST + ">0 ";
		if(parametrosApp.isOrdenarTablaTemaPorId()){
			query+="  ORDER BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+" ASC";
		}
		Cursor c = db.rawQuery(query, null);		
		if (c.moveToFirst()) {
		     do {
		    	 Tema tema=rellenaTema(c);
		    	 temas.add(tema);
		     } while(c.moveToNext());
		}
		c.close();
		db.close();
		return temas;
	}
	
	/**
	 * This relies on the idBloque column, which the table only has when TemaBD created it for the
	 * PSICO application type.
	 */
	public List<Tema> getTemasPorBloque(int idBloque){
		List<Tema> temas=new ArrayList<Tema>();
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="SELECT * FROM "+temaBD.getNombreTabla() + 
					" WHERE "+temaBD.getNombreTabla()+"."+TemaBD.IDBLOQUE+"="+idBloque +
					" AND " + TemaBD.NUMEROTEST + ">0 ";
		if(parametrosApp.isOrdenarTablaTemaPorId()){
			query+="  ORDER BY "+temaBD.getNombreTabla()+"."+TemaBD.IDTEMA+" ASC";
		}
		Cursor c = db.rawQuery(query, null);		
		if (c.moveToFirst()) {
		     do {
		    	 Tema tema=rellenaTema(c);
		    	 temas.add(tema);
		     } while(c.moveToNext());
		}
		c.close();
		db.close();
		return temas;
	}

	/**
	 * Each optional column is copied only when getColumnIndex finds it (it returns -1 otherwise).
	 * That lets the same mapper serve both SELECT * and the four-column joins, and missing fields
	 * keep Tema's defaults. idTema and tema are read without a check, so every query must select
	 * them.
	 */
	private Tema rellenaTema(Cursor c){
	   	 Tema tema=new Tema();
	   	 tema.setIdTema(c.getInt(c.getColumnIndex(TemaBD.IDTEMA)));
	   	 tema.setTema(c.getString(c.getColumnIndex(TemaBD.TEMA)));
	   	 if(c.getColumnIndex(TemaBD.NUMEROTEST)!=-1){
	   		tema.setNumeroTest(c.getInt(c.getColumnIndex(TemaBD.NUMEROTEST)));
	   	 }
	   	 if(c.getColumnIndex(TemaBD.ESTADO)!=-1){
	   		tema.setEstado(c.getInt(c.getColumnIndex(TemaBD.ESTADO)));
	   	 }
	   	if(c.getColumnIndex(TemaBD.CARPETA)!=-1){
	   		tema.setCarpeta(c.getString(c.getColumnIndex(TemaBD.CARPETA)));
	   	 }
	   	if(c.getColumnIndex(TemaBD.IDBLOQUE)!=-1){
	   		tema.setIdBloque(c.getInt(c.getColumnIndex(TemaBD.IDBLOQUE)));
	   	 }
	   	// This runs a further lookup for each row, only when the PSICO type is set and the
	   	// test-type table exists.
	   	if(parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO && tipoTestDAO.existeTabla()){
	   		tema.setTipoTests(tipoTestDAO.getTipoTestsPorTema(tema.getIdTema()));
	   	}
	   	if(c.getColumnIndex(TemaBD.ICONO_TEMA) != -1){
	   		tema.setIconoTema(c.getString(c.getColumnIndex(TemaBD.ICONO_TEMA)));
	   	}
	   	if(c.getColumnIndex(TemaBD.TIPO_JUEGO) != -1){
	   		tema.setTipoJuego(c.getInt(c.getColumnIndex(TemaBD.TIPO_JUEGO)));
	   	}
	   	return tema;
	}
	
	/**
	 * The map is built from getTemas, so topics with no tests are absent. A repeated idTema keeps
	 * the later row.
	 */
	public Map<Integer,Tema> getMapaTemas(){
	   	Map<Integer,Tema> mapaTemas = new HashMap<>();
		List<Tema> temas=getTemas();
		for(Tema t:temas){
			mapaTemas.put(t.getIdTema(), t);
		}
		return mapaTemas; 
	}
	
	public void actualizarEstado(Tema tema,Integer estado){
		SQLiteDatabase db=temaBD.getConexionBD();
		db.execSQL("UPDATE "+temaBD.getNombreTabla()+" set estado="+estado+" WHERE idTema="+tema.getIdTema());
		db.close();
	}

	public void reiniciarEstados() {
		SQLiteDatabase db=temaBD.getConexionBD();
		db.execSQL("UPDATE "+temaBD.getNombreTabla()+" set estado=0 ");
		db.close();
	}

	public void reiniciarEstadosDeLaSeccion(int idSeccion) {
		SQLiteDatabase db=temaBD.getConexionBD();
		// Only the given section's topics go back to state 0, whereas reiniciarEstados clears the
		// whole table.
		db.execSQL("UPDATE "+temaBD.getNombreTabla()+" set estado=0 where "+ TemaBD.IDSECCION + "=" + idSeccion);
		db.close();
	}
	
	public boolean existeColumnaEstado(){
		return temaBD.existeColumna(TemaBD.ESTADO);
	}


	/**
	 * This returns thin Tema objects holding only idTema and estado, for topics whose state is not
	 * 0.
	 */
	public List<Tema> getListTemaEstados() {
		List<Tema> temas = new ArrayList<Tema>();
		SQLiteDatabase db=temaBD.getConexionBD();
		String query="select * from " + temaBD.getNombreTabla() +
					" where "+ TemaBD.ESTADO +"<>0";
		Cursor c = db.rawQuery(query, null);
		if (c.moveToFirst()) {
		     do {		    	 
		    	Tema tema = new Tema();
		    	tema.setIdTema(c.getInt(c.getColumnIndex(TemaBD.IDTEMA)));	
		    	if(c.getColumnIndex(TemaBD.ESTADO)!=-1){
		    		tema.setEstado(c.getInt(c.getColumnIndex(TemaBD.ESTADO)));
				    }
		    	temas.add(tema);
		     } while(c.moveToNext());
		}
		c.close();
		db.close();
		return temas;
	}

	public void actualizarValores(List<Tema> temas) {
		// This delegates to TemaBD, which writes only the estado of each topic, matched by idTema.
		temaBD.actualizarValores(temas);	
	}
	
	public boolean hayAlgunTemaIniciadoOCompletado() {
		// The result is true when any row has a non-zero estado. It loads all such rows just to
		// count them.
		return getListTemaEstados().size()>0;
	}
}
