/*
 * Owns one ConfiguracionDAO built from the context and gives typed reads of text-valued settings
 * with defaults. Each reader treats a missing row, a null value or the literal text "null" as
 * unset, writes the default back as text and returns the default.
 */
package com.base.testOpos.activity;

import android.content.Context;

import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.persistence.Configuracion;

public class ConfiguracionActivityBase {


	protected ConfiguracionDAO configuracionDAO;


	public ConfiguracionActivityBase(Context context) {
		configuracionDAO = new ConfiguracionDAO(context);

	}

	/**
	 * Stored empty text returns the default without rewriting it; any other text is returned as
	 * stored.
	 */
	public String getValorString( String defecto,  String configuracion){
		String result = defecto;
		Configuracion conf = configuracionDAO.getConfiguracion(configuracion);
		if(conf == null){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
		}
		else if(conf.getValor() == null){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
		}
		else if(conf.getValor().equals("null")){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
		}
		else if(!conf.getValor().equals("")){
			result = conf.getValor();
		}

		return result;
	}

	public int getValorInt( int defecto,  String configuracion){
		int result = defecto;
		Configuracion conf = configuracionDAO.getConfiguracion(configuracion);
		if(conf == null){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
		}
		else if(conf.getValor() == null){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
		}
		else if(conf.getValor().equals("null")){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
		}
		else if(!conf.getValor().equals("")){
			// Integer.valueOf throws NumberFormatException for non-numeric text, e.g. "abc" stored
			// under the key.
			result = Integer.valueOf(conf.getValor());
		}

		return result;
	}

	/**
	 * defecto 1 means true and any other number false, and it is stored as that number's text;
	 * e.g. defecto 1 on a missing key writes "1" and returns true, while later any non-empty
	 * stored text other than "1" reads false.
	 */
	public boolean getValorBoolean( int defecto,  String configuracion){
		boolean result = false;

		boolean defectoBoolean = false;
		if(defecto == 1){
			defectoBoolean = true;
		}

		Configuracion conf = configuracionDAO.getConfiguracion(configuracion);
		if(conf == null){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
			result = defectoBoolean;
		}
		else if(conf.getValor() == null){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
			result = defectoBoolean;
		}
		else if(conf.getValor().equals("null")){
			configuracionDAO.addConfiguracion(configuracion, ""+defecto);
			result = defectoBoolean;
		}
		else if(!conf.getValor().equals("")){
			if(conf.getValor().equals("1")){
				result = true;
			}
		}
		else{
			result = defectoBoolean;
		}
		return result;
	}

}
