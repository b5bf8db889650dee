package com.base.testOpos.util;

import android.app.Activity;

import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.activity.InterfaceBaseApp;
import com.base.testOpos.bd.ConfiguracionDAO;

/**
 * Zona del banner de una pantalla. Esta aplicación no carga banners: cargarFrame sólo termina el
 * estado de carga de la pantalla. Guarda también el último día en que se pulsó el banner.
 */
public class FrameExt {
	private Activity activity;

	public FrameExt(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Termina la carga de la pantalla: sin banner que esperar, se cierra el diálogo de carga.
	 */
	public void cargarFrame() {
		// Activities that do not implement InterfaceBaseApp are left as they are.
		if (activity instanceof InterfaceBaseApp) {
			((InterfaceBaseApp) activity).pararCargando();
		}
	}

	/** Guarda la fecha de hoy como último click en el banner */
	public void setclickEnBanner() {
		// Stored in the same format that getFechaActual returns, which the daily comparison below
		// relies on.
		new ConfiguracionDAO(activity).setConfiguracion(ConstantesFijas.Configuracion_ultimaFechaClickBanner,
				Utilidades.getFechaActual());
	}

	private boolean elUsuarioHaClickeadoEnUnBanner() {
		// Un valor nulo se convierte en "null" y nunca coincide con la fecha de hoy.
		String fechaBD = "" + new ConfiguracionDAO(activity).getConfiguracion(ConstantesFijas.Configuracion_ultimaFechaClickBanner).getValor();
		// A click on any earlier day no longer counts.
		return fechaBD.equals(Utilidades.getFechaActual());
	}

	/**
	 * El texto (botón de quitar publicidad) se muestra si hoy no se ha pulsado el banner, la
	 * aplicación no se instaló hoy y el mensaje de publicidad está activado.
	 */
	public boolean mostrarTextoTrucoBannerPublicitario() {
		// The checks run in order and short-circuit: later checks run only when the earlier ones
		// pass.
		if (!elUsuarioHaClickeadoEnUnBanner() && !Utilidades.isHoySeHaInstaladoLaAplicacion(activity)
				&& new ConfiguracionActivityAcciones(activity).isMostrarMensajePublicidad()) {
			return true;
		}
		return false;
	}
}
