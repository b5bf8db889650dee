/*
 * Plugs this app into MyOperacionMatematicaActivity with its parameters and the single-element
 * PersonajeJuego list from UtilPersonajesJuego, which builds a new list on every call.
 */
package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.activity.juegos.MyOperacionMatematicaActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.app.city.test.culturaGeneralIngles.util.UtilPersonajesJuego;

public class OperacionMatematicaActivity extends MyOperacionMatematicaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), UtilPersonajesJuego.getPersonajesJuego());
	}
}
