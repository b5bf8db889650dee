/*
 * Tests how ConfiguracionActivityAcciones reads, defaults and writes the settings that
 * ConfiguracionDAO keeps as one key/value row per key. Before each test the databases are copied
 * with CargarBD so that the Configuracion table exists. The tests then write raw strings through
 * the DAO and compare what the accessors return with what guardado reads back. The last test
 * checks that a key is updated in place and that the basic settings can be read into a map and
 * written back, as is done around a database copy.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.app.city.test.culturaGeneralIngles.util.UtilProcesarDatosBD;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.util.CargarBD;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Los ajustes guardados en la tabla Configuracion, sus valores por defecto y sus reglas de lectura.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracionTest {

	private Context context;
	private ConfiguracionDAO configuracionDAO;
	private ConfiguracionActivityAcciones acciones;

	@Before
	public void cargarBases() {
		context = RuntimeEnvironment.getApplication();
		// The copy must come first, because the DAO and the accessors below read the Configuracion
		// table it creates.
		new CargarBD(context, new UtilProcesarDatosBD(context), UtilParametrosApp.getMiInstancia()).createDataBase();
		configuracionDAO = new ConfiguracionDAO(context);
		acciones = new ConfiguracionActivityAcciones(context);
	}

	private String guardado(String clave) {
		// For a key with no row, this returns null rather than failing, as the last test asserts.
		return configuracionDAO.getConfiguracion(clave).getValor();
	}

	@org.junit.Test
	public void sinAjustesGuardadosSeUsaYseGuardaElValorPorDefecto() {
		// For several keys, reading an unset setting returns the default and also stores it as
		// text, such as 50 stored as "50". For the sound and the ad message, only the returned
		// value is checked.
		assertEquals(50, acciones.getNumeroPreguntas());
		assertEquals("50", guardado("numeroPreguntas"));
		assertEquals(30, acciones.getTiempo());
		assertEquals("30", guardado("Configuracion_tiempo"));
		assertEquals("Pequeño", acciones.getTamanoLetra());
		// The default letter size "Pequeño" maps to 18.
		assertEquals(18, acciones.getTextSize());
		assertFalse(acciones.getOrdenarPreguntas());
		assertEquals("no", guardado("ordenarPreguntas"));
		assertTrue(acciones.getContestarSimularExamenEnModoExamen());
		assertEquals("examen", guardado("modoContestarSimularExamen"));
		assertFalse(acciones.getReproducirSonido());
		assertFalse(ConfiguracionActivityAcciones.isVersionCompleta(context));
		assertEquals("no", guardado("version_completa"));
		assertFalse(acciones.isMostrarMensajePublicidad());
		assertTrue(acciones.isPublicidadFiltrarPorLocation());
		assertEquals("1", guardado("publicidad_filtrar_por_location"));
		assertEquals(6000, acciones.getMilisegundosEsperaCargaFrame());
	}

	@org.junit.Test
	public void losAjustesGuardadosSeLeenSegunSusReglas() {
		configuracionDAO.setConfiguracion("Configuracion_tamano_letra", "Medio");
		// Medio gives 21 and Grande gives 24; a name with no mapping such as "Enorme" gives 0, not
		// the default 18.
		assertEquals(21, acciones.getTextSize());
		configuracionDAO.setConfiguracion("Configuracion_tamano_letra", "Grande");
		assertEquals(24, acciones.getTextSize());
		configuracionDAO.setConfiguracion("Configuracion_tamano_letra", "Enorme");
		assertEquals(0, acciones.getTextSize());

		// Solo "pregunta" saca el examen simulado del modo examen
		configuracionDAO.setConfiguracion("modoContestarSimularExamen", "pregunta");
		assertFalse(acciones.getContestarSimularExamenEnModoExamen());
		configuracionDAO.setConfiguracion("modoContestarSimularExamen", "otro");
		assertTrue(acciones.getContestarSimularExamenEnModoExamen());

		// Un número vacío da el de por defecto; el texto "null" además lo guarda
		configuracionDAO.setConfiguracion("numeroPreguntas", "");
		assertEquals(50, acciones.getNumeroPreguntas());
		// The empty value is returned as the default but left stored as "", unlike "null" just
		// below, which is overwritten with "30".
		assertEquals("", guardado("numeroPreguntas"));
		configuracionDAO.setConfiguracion("Configuracion_tiempo", "null");
		assertEquals(30, acciones.getTiempo());
		assertEquals("30", guardado("Configuracion_tiempo"));

		// Los indicadores solo son ciertos con "1"; vacíos dan su valor por defecto
		configuracionDAO.setConfiguracion("mostrar_mensaje_publicidad", "yes");
		assertFalse(acciones.isMostrarMensajePublicidad());
		configuracionDAO.setConfiguracion("mostrar_mensaje_publicidad", "1");
		assertTrue(acciones.isMostrarMensajePublicidad());
		configuracionDAO.setConfiguracion("publicidad_filtrar_por_location", "");
		assertTrue(acciones.isPublicidadFiltrarPorLocation());

		// El sonido se alterna y la versión completa se marca
		assertTrue(acciones.cambiarReproducirSonido());
		assertTrue(acciones.getReproducirSonido());
		assertFalse(acciones.cambiarReproducirSonido());
		// The instance setter writes the flag that the static isVersionCompleta then reads from
		// the same table.
		acciones.setVersionCompleta(context);
		assertTrue(ConfiguracionActivityAcciones.isVersionCompleta(context));

		// El examen en listado tiene su propio intersticial y la pantalla principal su banner
		configuracionDAO.setConfiguracion("admob_inter", "inter");
		configuracionDAO.setConfiguracion("admob_inter_simularExamenListado", "interListado");
		configuracionDAO.setConfiguracion("admob_banner_principal", "bannerPrincipal");
		// The interstitial key depends on the activity name: PreguntaActivity uses admob_inter,
		// and SimularExamenListadoActivity uses its own key. Only PrincipalActivity gets a banner;
		// another activity gets "".
		assertEquals("inter", acciones.getPublicidadGooglePlayInterstitial("PreguntaActivity"));
		assertEquals("interListado", acciones.getPublicidadGooglePlayInterstitial("SimularExamenListadoActivity"));
		assertEquals("bannerPrincipal", acciones.getPublicidadGooglePlayBanner("PrincipalActivity"));
		assertEquals("", acciones.getPublicidadGooglePlayBanner("PreguntaActivity"));
	}

	@org.junit.Test
	public void configuracionDAOguardaUnaFilaPorClaveYrestauraLosAjustesBasicos() {
		assertNull(guardado("claveNueva"));
		int filas = configuracionDAO.getNumeroConfiguraciones();
		configuracionDAO.setConfiguracion("claveNueva", "it's");
		configuracionDAO.setConfiguracion("claveNueva", "it's \"two\"");
		// Writing the same key twice adds a single row; the second write replaces the value,
		// quotes and apostrophes included.
		assertEquals(filas + 1, configuracionDAO.getNumeroConfiguraciones());
		assertEquals("it's \"two\"", guardado("claveNueva"));

		// Lo que se guarda antes de copiar las bases nuevas y se vuelve a escribir después
		configuracionDAO.setConfiguracion("ordenarPreguntas", "yes");
		configuracionDAO.setConfiguracion("numeroPreguntas", "100");
		// The map of basic settings has 4 entries and does not include version_completa.
		Map<String, String> basicos = configuracionDAO.getListValoresConfiguracionBasicos();
		assertEquals(4, basicos.size());
		assertNull(basicos.get("version_completa"));
		configuracionDAO.setConfiguracion("ordenarPreguntas", "no");
		configuracionDAO.setConfiguracion("numeroPreguntas", "25");
		// Writing the map back restores "yes" and "100" over the later changes, and the full
		// version, not in the map, stays off.
		configuracionDAO.actualizarConfiguracion(basicos);
		assertTrue(acciones.getOrdenarPreguntas());
		assertEquals(100, acciones.getNumeroPreguntas());
		assertFalse(ConfiguracionActivityAcciones.isVersionCompleta(context));
	}
}
