package com.base.testOpos.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Copies app database files to an external folder so they can be shared by Uri.
 */
public class UtilidadesBD {
	
	private String pathDB;
	private String paqueteName;
	
	/** Se le pasa el nombre del nombre del paquete de la BD para ir a cogerla */
	public UtilidadesBD(String paqueteName){
		// Assumes the standard internal database directory for the given package name.
		this.pathDB = "/data/data/" + paqueteName + "/databases/";
		this.paqueteName = paqueteName;
	}

	
	/** Permite saber si existe la base de datos o no */
	public boolean existeBD(String nombreBD){
		File file = new File(this.pathDB + nombreBD);
		return file.exists();
	}
	
	
	
	/** Obtiene la fecha de la BD si existe */
	public String fechaBD(String nombreBD){
		File file = new File(this.pathDB + nombreBD);
		String fecha = "";
		if(file.exists()){
			long lastModified = file.lastModified();
			
			Date date = new Date(lastModified);
			
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(date);
			
			int dia = calendar.get(Calendar.DAY_OF_MONTH);
			int mes = calendar.get(Calendar.MONTH) + 1;
			int anyo = calendar.get(Calendar.YEAR);
			
			int hora = calendar.get(Calendar.HOUR_OF_DAY);
			int minuto = calendar.get(Calendar.MINUTE);
			int segundo = calendar.get(Calendar.SECOND);
			
			fecha = dia + "/" + mes + "/" + anyo + " " + hora + ":" + minuto + ":" + segundo;
		}
		return fecha;
	}

	
	/** Permite copiar la base de datos de un nombre base de datos y guardarlo como otra base de datos
	 * nombreBD = nombre del fichero con el que está guardado en el paquete de la app la BD.*/
	public void copyDataBase(String nombreBD, String nombreCopia){
		try {
			String path = "/data/data/" + paqueteName + "/databases/" + nombreBD;
			File dbFile = new File(path);
			
			InputStream fis = new FileInputStream(dbFile);
		    
			String nameFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eluniversodeandroid/db/";
			File mFolder = new File( nameFolder );
			mFolder.mkdirs();
			File outFile = new File(mFolder ,nombreCopia);
			
		    OutputStream output = new FileOutputStream(outFile);
		    
		    byte[] buf = new byte[1024];
		    int len;
		    // A read returning 0 or -1 ends the loop. The streams are closed even on an exception.
		    try {
		    	while ((len = fis.read(buf)) > 0){
		    		output.write(buf, 0, len);
		    	}
		    } finally {
		    	output.close();
		    	fis.close();
		    }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/** Permite copiar la base de datos que se le pasa como parametro */
	public void copyDataBase(String nombreBD){
		
		try{	
			
			String path = pathDB + nombreBD;
			
			File dbFile = new File(path);
			InputStream in = new FileInputStream(dbFile);
			
			File outFile = getFicheroBD(nombreBD);
			
			OutputStream output = new FileOutputStream(outFile);
			
			byte[] buffer = new byte[1024];
			int length;
			try {
				while ((length = in.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}
			} finally {
				output.close();
				in.close();
			}
		
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(IOException e){
			System.out.println("Error1: " + e.toString());
		}
		
		
	}
	
	
	
	/**
	 * Copies first, then returns the external file's Uri; if the copy failed, the Uri can point to
	 * a stale or missing file.
	 */
	public Uri getDataBase(String nombreBD){
		copyDataBase(nombreBD);
		return Uri.fromFile(getFicheroBD(nombreBD));
	}
	
	
	
	/**
	 * Creates the folder if needed; the result of mkdirs is not checked.
	 */
	private File getFicheroBD(String nombreBD){
		String nameFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eluniversodeandroid/db/";
		File mFolder = new File( nameFolder );
		mFolder.mkdirs();
		return new File(mFolder ,nombreBD);
	}
	

}
