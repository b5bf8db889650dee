/*
 * Creates and fills a questions table through AccesoBD, using one of two column layouts. When
 * parametrosApp is set and marks the psychometric application type, the table holds question text,
 * a second text, an explanation, answers, block, theme, test and type ids, and several image
 * columns. Otherwise it holds answers, test, theme and real-exam ids, and one image. The same
 * check picks the insert statement, so inserts match the table only if both were made with the
 * same setting. Every constructor ends by calling iniciarTabla, which creates the table if it does
 * not exist.
 */
package com.base.testOpos.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;

import java.util.List;

public class PreguntaBD extends AccesoBD {

	/**
	 * Null for every constructor except the first; when it is null the non-psychometric layout is
	 * used.
	 */
	private ParametrosApp parametrosApp;
	/**
	 * Table that this instance creates and fills; it may differ from TABLENAME.
	 */
	private String nombreTabla;

	public static final String IDPREGUNTA = "idPregunta";
	public static final String PREGUNTA = "pregunta";
	public static final String TEST = "test";
	public static final String TEMA = "tema";
	public static final String TEMATEST = "temaTest";
	public static final String EXAMEN_REAL = "examenReal";
	
	public static final String RESPUESTAA = "respuestaA";
	public static final String RESPUESTAB = "respuestaB";
	public static final String RESPUESTAC = "respuestaC";
	public static final String RESPUESTAD = "respuestaD";
	public static final String RESPUESTA = "respuesta";
	public static final String IMAGEN = "imagen";

	public static final String PREGUNTA2 = "pregunta2";
	public static final String EXPLICACION = "explicacion";
	public static final String IMAGEN2 = "imagen2";
	public static final String IMAGENA = "imagenA";
	public static final String IMAGENB = "imagenB";
	public static final String IMAGENC = "imagenC";
	public static final String IMAGEND = "imagenD";
	public static final String IDSUPUESTOMEMORIA = "idSupuestoMemoria";
	public static final String IDBLOQUE = "idBloque";
	public static final String IDTEMA = "idTema";
	public static final String IDTEST = "idTest";
	public static final String IDTIPOTEST = "idTipoTest";

	public static final String TABLENAME = "Preguntas"; 
	/**
	 * Per-instance flag: chained constructors call iniciarTabla more than once, but only the first
	 * call checks the table.
	 */
	public boolean iniciadaConexion = false;

	public static final String NUMFICHERO = "numFichero";
	public static final String CAPITULO = "numFichero";
	public static final String PUNTO = "punto";

	/**
	 * parametrosApp is assigned before iniciarTabla so that crearTabla can choose the layout from
	 * it.
	 */
	public PreguntaBD(Context context, ParametrosApp parametrosApp) {
		super(context, TABLENAME, "temp_kakjdfiu_2lkjsdaf.mp3");
		nombreTabla = TABLENAME;
		this.parametrosApp = parametrosApp;
		iniciarTabla();
	}

	/**
	 * The chained constructor already runs iniciarTabla, so this second call returns at once
	 * because the flag is set.
	 */
	public PreguntaBD(Context context, String nombreTabla) {
		this(context, "temp_kakjdfiu_2lkjsdaf.mp3", nombreTabla); //nombre tabla viene dado
		iniciarTabla();
	}

	public PreguntaBD(Context context) {
		this(context, "temp_kakjdfiu_2lkjsdaf.mp3", TABLENAME);  //nombre tabla por defecto
		iniciarTabla();
	}

	public PreguntaBD(Context context, String nombreFichero,
			String nombreTabla) {
		super(context, nombreTabla, nombreFichero);
		this.nombreTabla = nombreTabla;
		iniciarTabla();
	}

	/**
	 * Both layouts make idPregunta an AUTOINCREMENT key, so the inserts leave it for SQLite to
	 * assign.
	 */
	private void crearTabla(SQLiteDatabase db) {
		if (parametrosApp != null && parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO)
			db.execSQL(" CREATE TABLE " + nombreTabla + " ("
					+ IDPREGUNTA + " INTEGER PRIMARY KEY AUTOINCREMENT"
					+ ", " + PREGUNTA + " TEXT"
					+ ", " + PREGUNTA2 + " TEXT"
					+ ", " + EXPLICACION + " TEXT"
					+ ", " + RESPUESTAA + " TEXT"
					+ ", " + RESPUESTAB + " TEXT"
					+ ", " + RESPUESTAC + " TEXT"
					+ ", " + RESPUESTAD + " TEXT"
					+ ", " + RESPUESTA + " TEXT"
					+ ", " + IDBLOQUE + " INTEGER"
					+ ", " + IDTEMA + " INTEGER"
					+ ", " + IDTEST + " INTEGER"
					+ ", " + IDTIPOTEST + " INTEGER"
					+ ", " + IMAGEN + " TEXT"
					+ ", " + IMAGEN2 + " TEXT"
					+ ", " + IMAGENA + " TEXT"
					+ ", " + IMAGENB + " TEXT"
					+ ", " + IMAGENC + " TEXT"
					+ ", " + IMAGEND + " TEXT"
					+ ", " + IDSUPUESTOMEMORIA + " INTEGER"
					+ "); " 
					);
		else
			db.execSQL(" CREATE TABLE " + nombreTabla + " ("
					+ IDPREGUNTA + " INTEGER PRIMARY KEY AUTOINCREMENT"
					+ ", " + PREGUNTA + " TEXT"
					+ ", " + RESPUESTAA + " TEXT"
					+ ", " + RESPUESTAB+ " TEXT"
					+ ", " + RESPUESTAC + " TEXT"
					+ ", " + RESPUESTAD + " TEXT"
					+ ", " + RESPUESTA + " TEXT"
					+ ", " + TEST + " INTEGER"
					+ ", " + TEMA + " INTEGER"
					+ ", " + TEMATEST + " INTEGER"
					+ ", " + EXAMEN_REAL + " INTEGER"
					+ ", " + IMAGEN + " TEXT"
					+ "); " 
					);
	}

	/**
	 * Creates the table only when it is missing, then closes the connection and marks this
	 * instance as initialised.
	 */
	public void iniciarTabla() {
		if (!iniciadaConexion) {
			SQLiteDatabase db = this.getWritableDatabase();
			if (!existeTabla(db, nombreTabla)){
				crearTabla(db);
			}

			db.close();
			iniciadaConexion = true;
		}
	}
	
	/**
	 * Drops and recreates the table, losing all rows; the new layout follows the current
	 * parametrosApp.
	 */
	public void reiniciarTabla() {
        SQLiteDatabase db = this.getWritableDatabase();
        borrarTabla(db);
        crearTabla(db);
        db.close();
    }

	public void addPreguntas(List<Pregunta> preguntas) {
		addPreguntas(getConexionBD(), preguntas);
	}

	/**
	 * Inserts each question with bound arguments whose order must match the column list. The
	 * finally block closes db even if an insert throws, so part of the list may already be stored.
	 */
	public void addPreguntas(SQLiteDatabase db, List<Pregunta> preguntas) {

		try {
			for (Pregunta pregunta : preguntas) {
				// Psychometric rows take their answers from getRespuestaAoriginal to
				// getRespuestaDoriginal, while the other layout uses getRespuestaA to
				// getRespuestaD.
				if (parametrosApp != null && parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {

					db.execSQL("INSERT INTO " + nombreTabla + "(" 
							+ PREGUNTA
							+ ", " + PREGUNTA2
							+ ", " + EXPLICACION
							+ ", " + RESPUESTAA
							+ ", " + RESPUESTAB
							+ ", " + RESPUESTAC
							+ ", " + RESPUESTAD
							+ ", " + RESPUESTA
							+ ", " + IDBLOQUE
							+ ", " + IDTEMA
							+ ", " + IDTEST
							+ ", " + IDTIPOTEST
							+ ", " + IMAGEN
							+ ", " + IMAGEN2
							+ ", " + IMAGENA
							+ ", " + IMAGENB
							+ ", " + IMAGENC
							+ ", " + IMAGEND
							+ ", " + IDSUPUESTOMEMORIA
							+  ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
							pregunta.getPregunta(),
							pregunta.getPregunta2(),
							pregunta.getExplicacion(),
							pregunta.getRespuestaAoriginal(),
							pregunta.getRespuestaBoriginal(),
							pregunta.getRespuestaCoriginal(),
							pregunta.getRespuestaDoriginal(),
							pregunta.getRespuesta(),
							pregunta.getBloque(),
							pregunta.getTema(),
							pregunta.getTest(),
							pregunta.getIdTipoTest(),
							pregunta.getImagen(),
							pregunta.getImagen2(),
							pregunta.getImagenA(),
							pregunta.getImagenB(),
							pregunta.getImagenC(),
							pregunta.getImagenD(),
							pregunta.getIdSupuestoMemoria()});
				}
				else {
					db.execSQL("INSERT INTO " + nombreTabla + "(" 
							+ PREGUNTA
							+ ", " + RESPUESTAA
							+ ", " + RESPUESTAB
							+ ", " + RESPUESTAC
							+ ", " + RESPUESTAD
							+ ", " + RESPUESTA
							+ ", " + TEST
							+ ", " + TEMA
							+ ", " + TEMATEST
							+ ", " + EXAMEN_REAL
							+ ", " + IMAGEN
							+  ") VALUES(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{
							pregunta.getPregunta(),
							pregunta.getRespuestaA(),
							pregunta.getRespuestaB(),
							pregunta.getRespuestaC(),
							pregunta.getRespuestaD(),
							pregunta.getRespuesta(),
							pregunta.getTest(),
							pregunta.getTema(),
							pregunta.getTemaTest(),
							pregunta.getExamenReal(),
							pregunta.getImagen()});
				}
			}
		} finally {
			db.close();
		}
	}

	public String getNombreTabla() {
		return nombreTabla;
	}

}
