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
		Activity principal = UtilTest.arrancarApp();
		View pantalla = principal.getWindow().getDecorView();
		System.out.println("== " + principal.getClass().getSimpleName() + "\n" + UtilTest.textosVisibles(pantalla));

		Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
		pantalla.draw(new Canvas(imagen));
		File fichero = new File("target/pantalla-principal.png");
		try (FileOutputStream salida = new FileOutputStream(fichero)) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
		System.out.println("Imagen: " + fichero.getAbsolutePath());
	}
}
