/*
 * Defines the Ejercicios table and carries out its inserts and estado and activo updates. The
 * constructor does not create the table; addEjercicio with a list calls iniciarTabla, which
 * creates it on the first call in the process when missing and then sets a static flag. Inserts
 * keep the ids carried by the Ejercicio objects and always start estado at 0. Each write method
 * closes the connection it used.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Ejercicio;

import java.util.List;

public class EjercicioBD extends AccesoBD {

    public static final String TABLENAME="Ejercicios";
    public static final String EJERCICIO="ejercicio";
    public static final String IDTIPOEJERCICIO="idTipoEjercicio";
    public static final String ESTADO="estado";
    public static final String IDEJERCICIO="idEjercicio";
    public static final String NUMEROPREGUNTAS="numeroPreguntas";
    public static final String ACTIVO ="activo";

    /**
     * Declared in this class, so it tracks only the Ejercicios table and is shared by every
     * EjercicioBD instance.
     */
    public static boolean iniciadaConexion=false;


    public EjercicioBD(Context context){
        super(context,TABLENAME);

    }


    private void crearTabla(SQLiteDatabase database) {

        String tabla=" CREATE TABLE "+TABLENAME+" ("+
                IDEJERCICIO+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                EJERCICIO+" VARCHAR(20), "+
                IDTIPOEJERCICIO+" INTEGER, "+
                ESTADO+" INTEGER, "+
                NUMEROPREGUNTAS+" INTEGER, "+
                ACTIVO+ " INTEGER); ";


        database.execSQL(tabla);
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

    /**
     * Runs iniciarTabla first so the table exists before the inserts; after the first call this
     * only checks the flag.
     */
    public void addEjercicio(List<Ejercicio> ejercicios){
        this.iniciarTabla();
        SQLiteDatabase database=this.getConexionBD();
        this.addEjercicio(database,ejercicios);
    }

    /**
     * Every value is concatenated into the SQL, the ejercicio text inside single quotes, and
     * idEjercicio is inserted explicitly. An id already present makes execSQL throw on the primary
     * key, which ends the loop; rows inserted before it stay, as there is no transaction.
     */
    public void addEjercicio(SQLiteDatabase database , List<Ejercicio> ejercicios){

        try {
            for(Ejercicio ejercicio : ejercicios){

                String sql="INSERT INTO "+TABLENAME+"("+IDEJERCICIO+","+IDTIPOEJERCICIO+","+EJERCICIO+", "+ESTADO+", "+NUMEROPREGUNTAS+", "+ACTIVO+") " +
                        "VALUES("+ejercicio.getIdEjercicio()+","+ejercicio.getIdTipoEjercicio()+",'"+ejercicio.getEjercicio()+"',0,"+ejercicio.getNumeroPreguntas()+","+ejercicio.getActivo()+")";
                database.execSQL(sql);

            }
        } finally {
            // Closes the connection it was given, also when an insert fails.
            database.close();
        }
    }

    /**
     * Only the row with the matching idEjercicio changes; a null nuevoEstado is concatenated as
     * null and stored as NULL.
     */
    public void actualizarEstado( Ejercicio ejercicio, Integer nuevoEstado){
        SQLiteDatabase database=getConexionBD();
        String sql="UPDATE "+EjercicioBD.TABLENAME+" set "+EjercicioBD.ESTADO+"="+nuevoEstado+" WHERE "+EjercicioBD.IDEJERCICIO+"="+ejercicio.getIdEjercicio();
        database.execSQL(sql);
        database.close();

    }
    /**
     * Sets activo to 1 on one row and leaves all others as they were.
     */
    public void activarEjercicio( Ejercicio ejercicio){
        SQLiteDatabase database=getConexionBD();
        String sql="UPDATE "+EjercicioBD.TABLENAME+" set "+EjercicioBD.ACTIVO+"=1"+" WHERE "+EjercicioBD.IDEJERCICIO+"="+ejercicio.getIdEjercicio();
        database.execSQL(sql);
        database.close();

    }

    /**
     * Has no WHERE clause, so every exercise goes back to estado 0.
     */
    public void reiniciarEstados(){
        SQLiteDatabase database=this.getConexionBD();
        String sql="UPDATE "+EjercicioBD.TABLENAME+" set "+EjercicioBD.ESTADO+"=0 ";
        database.execSQL(sql);
        database.close();
    }


}
