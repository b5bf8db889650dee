package com.base.testOpos.activity;

/**
 * Pantalla cuyos controles se deshabilitan mientras se muestra un panel de información.
 */
public interface InterfazHabilitarVistasSimple {

	/**
	 * False while the information panel is shown, true to enable the controls again.
	 */
	void setEnabledElements(boolean enabled);
}
