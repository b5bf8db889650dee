/*
 * Describes a topic with its name, progress state, test count, folder, block, icon, game type and
 * the tests loaded for it. Only getTestsNoIniciadosYcompletados computes anything. It walks the
 * list passed to setTests and counts tests by state, so setTests must be called first, otherwise
 * the loop throws NullPointerException.
 */
package com.base.testOpos.persistence;

import java.io.Serializable;
import java.util.List;

/**
 * Tema con sus tests; estado 0 sin empezar, 1 empezado y cualquier otro valor completado.
 */
public class Tema implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idTema;
	private String tema;
	private int numeroTest;
	private int estado;
	private String carpeta;
	private int idBloque;
	/**
	 * The icon and game type have initial values ("" and 0), so their getters return non-null for
	 * a topic that never sets them.
	 */
	private String iconoTema = "";
	private Integer tipoJuego = 0;		// ConstantesFijas.TIPOJUEGO_*
	private List<Test> tests;		// sólo se cargan para los temas empezados
	private List<TipoTestPsico> tipoTests;

	public int getIdTema() {
		return idTema;
	}

	public void setIdTema(int idTema) {
		this.idTema = idTema;
	}

	public String getTema() {
		return tema;
	}

	public void setTema(String tema) {
		this.tema = tema;
	}

	public int getNumeroTest() {
		return numeroTest;
	}

	public void setNumeroTest(int numeroTest) {
		this.numeroTest = numeroTest;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public void setCarpeta(String carpeta) {
		this.carpeta = carpeta;
	}

	public int getIdBloque() {
		return idBloque;
	}

	public void setIdBloque(int idBloque) {
		this.idBloque = idBloque;
	}

	public String getIconoTema() {
		return iconoTema;
	}

	public void setIconoTema(String iconoTema) {
		this.iconoTema = iconoTema;
	}

	public Integer getTipoJuego() {
		return tipoJuego;
	}

	public void setTipoJuego(Integer tipoJuego) {
		this.tipoJuego = tipoJuego;
	}

	public void setTests(List<Test> tests) {
		this.tests = tests;
	}

	public void setTipoTests(List<TipoTestPsico> tipoTests) {
		this.tipoTests = tipoTests;
	}

	/**
	 * Cuenta de los tests sin empezar y completados del tema, a partir de los tests cargados con
	 * setTests.
	 */
	public String getTestsNoIniciadosYcompletados() {
		int noIniciados = 0;
		int completados = 0;
		for (Test test : tests) {
			// getEstado returns an Integer that is unboxed for the comparison, so a test with a
			// null state would throw. State 1 (started) falls into neither count. Example: states
			// 0, 1, 2, 0 give "2 tests no iniciados, 1 completados."
			if (test.getEstado() == 0) {
				noIniciados++;
			} else if (test.getEstado() != 1) {
				completados++;
			}
		}
		return noIniciados + " tests no iniciados, " + completados + " completados.";
	}
}
