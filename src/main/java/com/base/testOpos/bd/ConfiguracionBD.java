/*
 * Defines the Configuracion table of text key/value pairs on top of AccesoBD and creates,
 * recreates and fills it. iniciarTabla creates the table only on its first call in the process,
 * guarded by a static flag shared by every instance of this class. Inserts are built as SQL text
 * by generarInsert, executed, and appended to the inherited inserts collection.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Configuracion;

import java.util.List;

public class ConfiguracionBD extends AccesoBD {
	
    public static final String TABLENAME="Configuracion";
    public static final String IDCONFIGURACION="idConfiguracion";
    public static final String CLAVE="clave";
    public static final String VALOR="valor";
    
    /**
     * Static, so once one instance has run iniciarTabla, later instances skip both the existence
     * check and the connection it opens.
     */
    public static boolean iniciadaConexion=false;
              		
    public ConfiguracionBD(Context context){
    	super(context,TABLENAME);
    	
    }
    
    public void iniciarTabla(){
    	if(!iniciadaConexion){
        	SQLiteDatabase database=this.getWritableDatabase();
        	if(!this.existeTabla(database, TABLENAME)){
        		this.crearTabla(database);
        	}
        	database.close();
        	iniciadaConexion=true;               		
    	}
    }
    
   
	private void crearTabla(SQLiteDatabase database) {
		
		String tabla=" CREATE TABLE "+TABLENAME+" ("+
		 IDCONFIGURACION+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
		 CLAVE+" TEXT, "+
		 VALOR+" TEXT); ";

		database.execSQL(tabla);
    }
	
	
	/**
	 * Drops and recreates the table on one connection, leaving it empty; the iniciadaConexion flag
	 * is left as it was.
	 */
	public void reiniciarTabla(){
		SQLiteDatabase database= this.getWritableDatabase();

		this.borrarTabla(database);
		this.crearTabla(database);

		database.close();
		
	}
	    /**
	     * Opens a writable connection and passes it on; the overload below closes it when done.
	     */
	    public void addConfiguraciones(List<Configuracion> configuraciones){
	    	
	    	
	    	SQLiteDatabase database= this.getWritableDatabase();
	    	this.addConfiguraciones(database,configuraciones);  
	    }

	    /**
	     * Executes each insert in list order and closes the given database at the end, so a
	     * connection passed in can't be reused by the caller afterward.
	     */
	    public void addConfiguraciones(SQLiteDatabase database , List<Configuracion> configuraciones){
	    	    	
	    	String sql;
	    	for(Configuracion configuracion:configuraciones){
		    	sql=generarInsert(configuracion);
		    	database.execSQL(sql);
		    	this.inserts.add(sql);
	    	}    	
	    	database.close();   
	    }
	    

	/**
	 * Places the key and value inside single quotes exactly as returned: clave tiempo and valor 30
	 * give INSERT INTO Configuracion('clave','valor') VALUES('tiempo','30');.
	 */
	public String generarInsert(Configuracion configuracion) {
		return "INSERT INTO "+TABLENAME+"('"+CLAVE+"','"+VALOR+"') "+
				"VALUES('"+configuracion.getClave()+"','"+configuracion.getValor()+"'); ";
	}


 
}
