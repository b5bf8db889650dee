package com.app.city.test.culturaGeneralIngles.activity;

import android.os.Bundle;

import com.base.testOpos.R;
import com.base.testOpos.activity.juegos.MyTypingActivity;
import com.base.testOpos.persistence.PersonajeJuego;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

import java.util.ArrayList;
import java.util.List;

public class TypingActivity extends MyTypingActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, UtilParametrosApp.getMiInstancia(), getPersonajesJuego());
	}

	/**
	 * El personaje que acompaña al juego, con sus imágenes de cada estado.
	 */
	private List<PersonajeJuego> getPersonajesJuego() {
		PersonajeJuego personaje = new PersonajeJuego();
		personaje.setOrientacion(PersonajeJuego.ORIENTACION_IZQUIERDA);
		personaje.setIdImagenPersonajeParado01(R.drawable.personaje_parado01);
		personaje.setIdImagenPersonajeParado02(R.drawable.personaje_parado02);
		personaje.setIdImagenPersonajeFeliz01(R.drawable.personaje_feliz01);
		personaje.setIdImagenPersonajeFeliz02(R.drawable.personaje_feliz02);
		personaje.setIdImagenPersonajeTriste(R.drawable.personaje_triste);

		List<PersonajeJuego> personajes = new ArrayList<PersonajeJuego>();
		personajes.add(personaje);
		return personajes;
	}
}
