/*
 * Builds the list of game characters given to TypingActivity and OperacionMatematicaActivity: one
 * PersonajeJuego with ORIENTACION_IZQUIERDA and its parado, feliz and triste drawables from the
 * base library's R.
 */
package com.app.city.test.culturaGeneralIngles.util;

import com.base.testOpos.R;
import com.base.testOpos.persistence.PersonajeJuego;

import java.util.ArrayList;
import java.util.List;

public class UtilPersonajesJuego {
	/**
	 * El personaje que acompaña a los juegos, con sus imágenes de cada estado.
	 */
	public static List<PersonajeJuego> getPersonajesJuego() {
		PersonajeJuego personaje = new PersonajeJuego();
		personaje.setOrientacion(PersonajeJuego.ORIENTACION_IZQUIERDA);
		personaje.setIdImagenPersonajeParado01(R.drawable.personaje_parado01);
		personaje.setIdImagenPersonajeParado02(R.drawable.personaje_parado02);
		personaje.setIdImagenPersonajeFeliz01(R.drawable.personaje_feliz01);
		personaje.setIdImagenPersonajeFeliz02(R.drawable.personaje_feliz02);
		personaje.setIdImagenPersonajeTriste(R.drawable.personaje_triste);

		// A new character and a new list are made on every call, so each screen gets its own copy
		// and changes to one never reach another.
		List<PersonajeJuego> personajes = new ArrayList<PersonajeJuego>();
		personajes.add(personaje);
		return personajes;
	}
}
