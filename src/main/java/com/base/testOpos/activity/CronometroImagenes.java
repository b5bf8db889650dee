package com.base.testOpos.activity;

import android.os.SystemClock;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.Chronometer;

import com.base.testOpos.util.Utilidades;

/**
 * Cuenta atrás del examen: cuenta los segundos transcurridos con los ticks del Chronometer,
 * pinta el tiempo que queda (mm:ss) en cinco botones y avisa a la pantalla de cada segundo y de
 * cuando se agota el tiempo. El tiempo total son los minutos de la configuración.
 */
public class CronometroImagenes implements Chronometer.OnChronometerTickListener {
	private CronometroInterface cronometroInterface;

	private Button buttonMinutosDecenas;
	private Button buttonMinutosUnidades;
	private Button buttonDosPuntos;
	private Button buttonSegundosDecenas;
	private Button buttonSegundosUnidades;

	/**
	 * Fixed at construction. Restored time goes into segundosTranscurridos instead.
	 */
	private int segundosTotales;
	private int segundosTranscurridos;
	private long ultimoTick;
	/**
	 * Once set, every tick is ignored, so terminar() is called at most once per instance.
	 */
	private boolean tiempoAgotado;

	/**
	 * Reads the configured time once, so later configuration changes do not affect a running
	 * countdown.
	 */
	public CronometroImagenes(CronometroInterface cronometroInterface, Button buttonMinutosDecenas, Button buttonMinutosUnidades,
			Button buttonDosPuntos, Button buttonSegundosDecenas, Button buttonSegundosUnidades, int anchoPantalla, int altoPantalla) {
		this.cronometroInterface = cronometroInterface;
		this.buttonMinutosDecenas = buttonMinutosDecenas;
		this.buttonMinutosUnidades = buttonMinutosUnidades;
		this.buttonDosPuntos = buttonDosPuntos;
		this.buttonSegundosDecenas = buttonSegundosDecenas;
		this.buttonSegundosUnidades = buttonSegundosUnidades;

		// La configuración guarda el tiempo en minutos, p. ej. 30 son 1800 segundos.
		segundosTotales = new ConfiguracionActivityAcciones(cronometroInterface.getMyContext()).getTiempo() * 60;
		segundosTranscurridos = 0;
		// El tick inmediato que da el Chronometer al arrancar no cuenta como un segundo.
		ultimoTick = SystemClock.elapsedRealtime();
		tiempoAgotado = false;

		// Los dígitos ocupan una veintena parte del lado menor de la pantalla, p. ej. 54 px con 1080.
		int tamanoTexto = Utilidades.getTamanoRecuadro(anchoPantalla, altoPantalla) / 20;
		// The colon gets the same size as the digits so all five line up.
		Button[] botones = {buttonMinutosDecenas, buttonMinutosUnidades, buttonDosPuntos, buttonSegundosDecenas, buttonSegundosUnidades};
		for (Button boton : botones) {
			boton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanoTexto);
		}
		buttonDosPuntos.setText(":");

		// Paints the full time before the first tick, e.g. 30:00.
		pintarTiempo();
	}

	/**
	 * Parte de los segundos ya transcurridos, p. ej. los guardados en un examen restaurado.
	 */
	public void setSegundosTranscurridos(int segundosTranscurridos) {
		// Leaves ultimoTick and tiempoAgotado untouched. The next counted tick checks the limit.
		this.segundosTranscurridos = segundosTranscurridos;
		pintarTiempo();
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// El Chronometer también da un tick al arrancar o al volver a verse; sólo cuenta un
		// segundo si ha pasado casi un segundo desde el último contado.
		long ahora = SystemClock.elapsedRealtime();
		// Using 900 instead of 1000 ms leaves slack for ticks that arrive slightly early.
		if (tiempoAgotado || ahora - ultimoTick < 900) {
			return;
		}
		ultimoTick = ahora;

		segundosTranscurridos++;
		cronometroInterface.actualizaSegundosTranscurridos(segundosTranscurridos);
		pintarTiempo();

		// The >= also ends the exam on the next counted tick when a restored count already reaches
		// the limit, or when the configured time is 0.
		if (segundosTranscurridos >= segundosTotales) {
			tiempoAgotado = true;
			cronometroInterface.terminar();
		}
	}

	/** Pinta en los botones el tiempo que queda, nunca por debajo de 00:00 */
	private void pintarTiempo() {
		// E.g. 1800 total and 75 elapsed leave 1725 s, shown as 28:45.
		int segundosRestantes = Math.max(segundosTotales - segundosTranscurridos, 0);
		int minutos = segundosRestantes / 60;
		int segundos = segundosRestantes % 60;

		buttonMinutosDecenas.setText(String.valueOf(minutos / 10));
		buttonMinutosUnidades.setText(String.valueOf(minutos % 10));
		buttonSegundosDecenas.setText(String.valueOf(segundos / 10));
		buttonSegundosUnidades.setText(String.valueOf(segundos % 10));
	}
}
