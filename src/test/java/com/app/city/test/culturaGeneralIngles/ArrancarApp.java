package com.app.city.test.culturaGeneralIngles;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import servidorapps.ServidorApps;

/**
 * Arranque de la app (no es un test de la suite): abre la pantalla de carga como Android, espera
 * al menú principal, imprime lo que muestra y guarda su imagen en target/pantalla-principal.png.
 * mvn -B test -Dtest=ArrancarApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrancarApp {

	@Test
	public void arrancar() throws Exception {
		// Con -Dservidor.apps=true las peticiones al servidor de apps van a su sustituto local
		ServidorApps servidor = null;
		if (Boolean.getBoolean("servidor.apps")) {
			servidor = new ServidorApps(new File("stubs/servidorapps"));
			System.out.println("Servidor de apps en el puerto " + servidor.arrancar());
		}
		Activity principal = UtilTest.arrancarApp();
		// The stub is only needed while the app starts, so it is stopped before the screen is
		// read.
		if (servidor != null) {
			servidor.parar();
		}
		View pantalla = principal.getWindow().getDecorView();
		System.out.println("== " + principal.getClass().getSimpleName() + "\n" + UtilTest.textosVisibles(pantalla));

		// The bitmap uses the decor view's laid-out size. Real pixels come from the NATIVE
		// graphics mode set on the class.
		Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
		pantalla.draw(new Canvas(imagen));
		File fichero = new File("target/pantalla-principal.png");
		try (FileOutputStream salida = new FileOutputStream(fichero)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("Imagen: " + fichero.getAbsolutePath());
	}
}
