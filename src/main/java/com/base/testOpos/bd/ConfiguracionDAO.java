/*
 * Reads and writes configuration key/value pairs in the table defined by ConfiguracionBD, opening
 * a connection per call. setConfiguracion chooses between insert and update by first reading the
 * key through getConfiguracion, so a new key is inserted and an existing one updated.
 * getConfiguracion returns an empty Configuracion rather than null when the table is absent, the
 * key is missing or the query throws; callers can only tell these apart by a null valor. The map
 * methods read four fixed keys and write any map back entry by entry.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Configuracion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfiguracionDAO {


	public static final String SIN_BLOQUE="-1";
	public static final String SIN_TEMA="-1";
	
    private ConfiguracionBD configuracionBD;
    
    public ConfiguracionDAO(Context context){

    	this.configuracionBD=new ConfiguracionBD(context);
    	
    }
    
    
    /**
     * Returns every stored pair in the cursor's order, or an empty list when the table has no
     * rows.
     */
    public List<Configuracion> getListConfiguraciones(){
    	
    	List<Configuracion>  list=new ArrayList<Configuracion>();
		SQLiteDatabase database=configuracionBD.getReadableDatabase();
		
		String sql="SELECT * FROM "+ConfiguracionBD.TABLENAME;
		Cursor c=database.rawQuery(sql,null);
		if(c.moveToFirst()){
			do {
				list.add(rellenaConfiguracion(c));
			}while(c.moveToNext());
		}
		c.close();
		database.close();
    	return list;
    }
    
    /**
     * When several rows share the key, the loop overwrites the result each time, so the last row
     * the cursor returns wins. Any exception from the query is swallowed, leaving the empty
     * object, and the connection is still closed afterward.
     */
    public Configuracion getConfiguracion(String clave){
    	
    	Configuracion configuracion=new Configuracion();
    	
    	if (isExisteTablaConfiguracion()){
        	
    		
        	SQLiteDatabase database=configuracionBD.getReadableDatabase();
    		
    		String sql="SELECT * FROM "+ConfiguracionBD.TABLENAME+" WHERE "+ConfiguracionBD.CLAVE+"=?";

			try {
				Cursor c=database.rawQuery(sql,new String[]{String.valueOf(clave)});
				if(c.moveToFirst()){
					do {
						configuracion=rellenaConfiguracion(c);
					}while(c.moveToNext());
				}
				c.close();
			} catch (Exception e) {


			}

    		database.close();

    	}
    	return configuracion;
    }
    
    
    /**
     * A stored row whose valor is NULL reads the same as a missing key, so it leads to another
     * insert with that key instead of an update.
     */
    public void setConfiguracion(String clave,String valor){
    	
    	Configuracion configuracion=getConfiguracion(clave);
    	if(configuracion.getValor()==null){
    		addConfiguracion(clave, valor);
    	}else{
    		updateConfiguracion(clave, valor);

    	}
    }
    
    /**
     * Both values are bound as parameters. Any failure is printed to standard output and not
     * rethrown, so the caller gets no sign that nothing was stored.
     */
    public void addConfiguracion(String clave, String valor) {
        try {
            SQLiteDatabase db = configuracionBD.getReadableDatabase();

            String sql="INSERT INTO "+ConfiguracionBD.TABLENAME+" ("
                    +ConfiguracionBD.CLAVE+","
                    +ConfiguracionBD.VALOR
                    +") "+
                    "values (?,?) ";
            // String.valueOf turns a null clave into the text "null"; a null valor is bound as NULL.
            db.execSQL(sql, new Object[]{String.valueOf(clave), valor});
            db.close();

            } catch (Exception exception) {
                System.out.println(exception.toString());
            }

    }
    /**
     * Changes the valor of every row holding the key; with no matching row the statement runs
     * without error and changes nothing. Failures are printed and swallowed as in
     * addConfiguracion.
     */
    public void updateConfiguracion(String clave, String valor) {
        try {
            SQLiteDatabase db = configuracionBD.getReadableDatabase();

            String sql="UPDATE "+ConfiguracionBD.TABLENAME+" SET "
                    +ConfiguracionBD.VALOR +"=?"+" WHERE "+ConfiguracionBD.CLAVE+"=?";
            db.execSQL(sql, new Object[]{valor, String.valueOf(clave)});
            db.close();

        } catch (Exception exception) {
            System.out.println(exception.toString());
        }

    }


	private Configuracion rellenaConfiguracion(Cursor c) {
		Configuracion configuracion=new Configuracion();
		configuracion.setClave(c.getString(c.getColumnIndex(ConfiguracionBD.CLAVE)));
		configuracion.setValor(c.getString(c.getColumnIndex(ConfiguracionBD.VALOR)));

		return configuracion;
	}

	/**
	 * Counts by running a full SELECT and reading the cursor's row count.
	 */
	public int getNumeroConfiguraciones(){
		SQLiteDatabase database=configuracionBD.getReadableDatabase();
		
		String sql="SELECT * FROM "+ConfiguracionBD.TABLENAME;
		Cursor c=database.rawQuery(sql,null);
		int count=c.getCount();
		c.close();
		database.close();
		return count;
	}
	

	public boolean isExisteTablaConfiguracion() {

		return this.configuracionBD.existeTabla();
	}


	/**
	 * A key absent from the table maps to null, so an empty table yields four entries that are all
	 * null.
	 */
	public Map<String, String> getListValoresConfiguracionBasicos() {
		Map<String,String> mapValores=new HashMap<String, String>();

		mapValores.put("ordenarPreguntas", getConfiguracion("ordenarPreguntas").getValor());
		mapValores.put("numeroPreguntas", getConfiguracion("numeroPreguntas").getValor());
		mapValores.put("Configuracion_tiempo", getConfiguracion("Configuracion_tiempo").getValor());
		mapValores.put("version_completa", getConfiguracion("version_completa").getValor());

		return  mapValores;
	}

	/**
	 * Each entry costs a read followed by an insert or update, each on its own connection.
	 */
	public void actualizarConfiguracion(Map<String,String> map){
		for(Map.Entry<String,String> entry: map.entrySet()){
			setConfiguracion(entry.getKey(),entry.getValue());
		}
	}
}
