/*
 * Manages one SQLite table of topics (Temas by default, or any name passed in). It creates the
 * table on first use, drops and rebuilds it, bulk-inserts topics, and rewrites their text, test
 * count, active flag and state. The table layout depends on ParametrosApp: the PSICO application
 * type adds an idBloque column, and the same check picks which insert form to use. Each method
 * opens or receives a connection and closes it before returning, so no connection is kept between
 * calls.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import java.util.List;

public class TemaBD extends AccesoBD{

	/**
	 * These column names are used both in the SQL here and by TemaDAO to read cursors. carpeta,
	 * tipoJuego and descripcion are not in the CREATE statement below, so readers treat them as
	 * optional.
	 */
	public static final String IDTEMA="idTema";
	public static final String IDSECCION="idSeccion";
	public static final String IDBLOQUE="idBloque";
	public static final String TEMA="tema";
	public static final String NUMEROTEST="numeroTest";
	public static final String ESTADO="estado";
	public static final String ACTIVO="activo";
	public static final String CARPETA="carpeta";
	public static final String ICONO_TEMA="iconoTema";
	public static final String TIPO_JUEGO="tipoJuego";
	public static final String DESCRIPCION="descripcion";
	/**
	 * Per instance, so each table name gets its own existence check.
	 */
	public boolean iniciadaConexion;
	private String nombreTabla;
	public static final String TABLENAME="Temas";
	private ParametrosApp parametrosApp;
	public TemaBD(Context context,ParametrosApp parametrosApp) {
		this(context,TABLENAME,parametrosApp);
	}
	
	public TemaBD(Context context,String nombreTabla,ParametrosApp parametrosApp) {
		super(context,nombreTabla);
		this.nombreTabla=nombreTabla;
		this.parametrosApp=parametrosApp;
	}
	
	public String getNombreTabla(){
		return this.nombreTabla;
	}
	
	/**
	 * Creates the table only when it is absent, checking once per instance.
	 */
	public void iniciarTabla(){
		if(!iniciadaConexion){
			SQLiteDatabase db=getWritableDatabase();
			if(!existeTabla(db,this.nombreTabla)){
				crearTabla(db);
			}
			db.close();
			iniciadaConexion=true;
		}
	}
	
	private void crearTabla(SQLiteDatabase db){
		// There is no key or uniqueness on idTema, so inserting the same id twice keeps both rows.
		// The defaults give new rows estado 0 and activo 1, while numeroTest has no default and
		// stays NULL until updateTema sets it.
		String cadena=" CREATE TABLE "+this.nombreTabla+" (" +
		IDTEMA+" INTEGER, "+
		IDSECCION+" INTEGER, "+
		TEMA+" TEXT, "+
		NUMEROTEST+" INTEGER, "+
		ESTADO+" INTEGER DEFAULT 0, "+
		ACTIVO+" INTEGER DEFAULT 1, ";
		if(parametrosApp != null && parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO){
			cadena+=	IDBLOQUE +" INTEGER, ";
		}
		cadena+=	ICONO_TEMA +" TEXT); ";
		db.execSQL(cadena);
	}
	
	public void reiniciarTabla(){
		SQLiteDatabase db=getWritableDatabase();
		// All rows are lost with the dropped table. iniciadaConexion keeps its value because the
		// table exists again afterwards.
		borrarTabla(db);
		crearTabla(db);
		db.close();
	}
	

	public void addTema(List<Tema> temas){
		addTema(getConexionBD(),temas);
	}
	
	public void addTema(SQLiteDatabase db,List<Tema> temas){
		String cadena="";
		for(Tema tema:temas){
			// Rows get only idTema, tema and iconoTema, plus idBloque for PSICO. That leaves
			// numeroTest NULL, so the row fails the numeroTest>0 filter in most TemaDAO reads
			// until updateTema fills it.
			cadena="INSERT INTO "+this.nombreTabla+"(idTema, tema, iconoTema) VALUES("+tema.getIdTema()+",'"+escapar(tema.getTema())+"','"+escapar(tema.getIconoTema())+"')";
			if(parametrosApp != null && parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO){
				cadena="INSERT INTO "+this.nombreTabla+"(idTema, tema, idBloque, iconoTema) VALUES("+tema.getIdTema()+",'"+escapar(tema.getTema())+"',"+tema.getIdBloque()+",'"+escapar(tema.getIconoTema())+"')";
			}
			db.execSQL(cadena);
			// Each executed statement is also kept in the inherited inserts list.
			inserts.add(cadena);
		}
		// This closes the connection it was given, including the one opened by addTema(List).
		db.close();
	}


	public void updateTema(SQLiteDatabase db,Tema tema) {
		db.execSQL("UPDATE  "+this.nombreTabla+" SET tema='"+escapar(tema.getTema())+"',numeroTest="+tema.getNumeroTest()+" WHERE idTema="+tema.getIdTema());                                                                      			
		// This closes the caller's connection, so the caller can't reuse it after this call.
		db.close();
		
	}

	
	public void activarTema(Tema tema) {
		
		SQLiteDatabase db=getConexionBD();
		db.execSQL("UPDATE "+this.nombreTabla+" set activo=1 WHERE idTema="+tema.getIdTema());                                                                      			
		db.close();				
	}

	public void actualizarValores(List<Tema> temas){
		SQLiteDatabase db=getConexionBD();
		for(Tema tema:temas){		
			// Only estado is written, matched by idTema, so every row sharing that id changes.
			db.execSQL("UPDATE "+this.nombreTabla+" set estado="+tema.getEstado()+" WHERE idTema="+tema.getIdTema());                                                                      			
		}
		db.close();
	}

	public void reiniciarEstados() {
		SQLiteDatabase db=getConexionBD();
		db.execSQL("UPDATE "+this.nombreTabla+" set estado=0 ");                                                                      			
		db.close();
	}

	// Doubles single quotes so the text can go inside an SQL string literal
	private static String escapar(String texto){
		// Example: Ley 'A' becomes Ley ''A'', which SQLite reads back as Ley 'A' inside a quoted
		// literal.
		return texto==null ? null : texto.replace("'","''");
	}
}
