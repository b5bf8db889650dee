package com.app.city.test.culturaGeneralIngles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.city.test.culturaGeneralIngles.activity.CargandoActivity;

import org.robolectric.Robolectric;

/**
 * Ayudas de los tests: arrancar la app como Android, esperar la pantalla siguiente y abrirla.
 */
public class UtilTest {

	/**
	 * Arranca la pantalla de carga y espera a que su tarea abra la pantalla principal.
	 */
	public static Activity arrancarApp() {
		Activity cargando = Robolectric.buildActivity(CargandoActivity.class).setup().get();
		return abrir(esperarSiguiente(cargando));
	}

	/**
	 * Espera (hasta 30 s) el Intent que la pantalla lanza, dejando correr el hilo principal.
	 */
	public static Intent esperarSiguiente(Activity activity) {
		// The deadline uses the wall clock: 30000 ms is 30 s.
		long limite = System.currentTimeMillis() + 30000;
		Intent intent;
		// Each pass runs the queued main-thread work, then sleeps 20 ms so a background task can
		// move on.
		while ((intent = shadowOf(activity).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > limite) {
				throw new AssertionError("La pantalla " + activity.getClass().getSimpleName() + " no abre otra");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// This keeps the interrupt flag for the caller, and polling goes on until the
				// deadline.
				Thread.currentThread().interrupt();
			}
		}
		return intent;
	}

	/**
	 * Abre la pantalla del Intent con sus extras, como lo haría Android.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T abrir(Intent intent) {
		try {
			// The Intent must name its component; an implicit Intent has none.
			Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(clase, intent).setup().get();
			// This runs the work posted while the screen started.
			shadowOf(Looper.getMainLooper()).idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Pulsa la vista y abre la pantalla que lanza.
	 */
	public static <T extends Activity> T pulsarYAbrir(Activity activity, int idVista) {
		activity.findViewById(idVista).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return abrir(esperarSiguiente(activity));
	}

	/**
	 * Los textos visibles de la pantalla, uno por línea.
	 */
	public static String textosVisibles(View vista) {
		StringBuilder textos = new StringBuilder();
		// A view that is not VISIBLE adds nothing, and neither do its children.
		if (vista.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Empty texts add no blank line.
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			textos.append(((TextView) vista).getText()).append('\n');
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				textos.append(textosVisibles(((ViewGroup) vista).getChildAt(i)));
			}
		}
		return textos.toString();
	}
}
