/*
 * Implements ProcesarDatosBDInterface with procesarDatos and obtenerDatos returning at once, so
 * calls through the interface change no data.
 */
package com.app.city.test.culturaGeneralIngles.util;

import android.content.Context;

import com.base.testOpos.activity.ProcesarDatosBDInterface;

public class UtilProcesarDatosBD implements ProcesarDatosBDInterface {
	public UtilProcesarDatosBD(){
		System.out.println("Error");
	}
	public UtilProcesarDatosBD(Context contexto){
	}
	
	@Override
	public void procesarDatos() {
	}

	@Override
	public void obtenerDatos() {}

}
