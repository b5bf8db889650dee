/*
 * Tests, under Robolectric, how the app refreshes its data when it is started on a later day.
 * pasarAOtroDia rewrites two stored dates so that the next UtilTest.arrancarApp counts as a new
 * day; each test changes state, restarts the app and reads the result back through the DAOs. A
 * local app server built from the files under stubs/servidorapps feeds the app list and the
 * settings, and a proxy on a closed port plays a server that does not answer. The third test
 * lowers the stored database version so the restart copies the databases again, then checks that
 * the user's progress survived.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.app.city.test.culturaGeneralIngles.activity.OtrasAppsActivity;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;
import com.base.testOpos.R;
import com.base.testOpos.bd.AppDAO;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.EstadisticasTestDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TemaTestDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import servidorapps.ServidorApps;

/**
 * La actualización diaria desde el servidor de apps (J17) y la de las bases de datos que conserva
 * el progreso (J19).
 */
@RunWith(RobolectricTestRunner.class)
public class ActualizacionTest {

	/**
	 * Only the first test sets it; it stays null in the others, which is why the teardown checks
	 * it.
	 */
	private ServidorApps servidor;

	/**
	 * Runs after each test, failed ones included. The proxy properties are JVM-wide, so leaving
	 * them set would send the HTTP of later tests to the closed port.
	 */
	@After
	public void pararServidor() {
		if (servidor != null) {
			servidor.parar();
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Deja la última actualización y la instalación en otro día, como si la app se abriera mañana */
	private static void pasarAOtroDia(Activity activity) {
		// Both dates are moved to the past because the first test shows that nothing is requested
		// on the install day, so moving only the last update would not be enough.
		ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(activity);
		configuracionDAO.setConfiguracion("ultimaFechactualizada", "01/01/2020");
		configuracionDAO.setConfiguracion("fechaInstalacionAplicacion", "01/01/2020");
	}

	@org.junit.Test
	public void otroDiaSeGuardanLasAppsYlosAjustesDelServidor() throws Exception {
		// This first start counts as the install day, so the app table still holds the 6 apps that
		// come with the app.
		Activity principal = UtilTest.arrancarApp();
		// El día de la instalación no se pide nada al servidor
		assertEquals(6, new AppDAO(principal).getNumeroApp());

		// The server must be listening before the restart below, since that start is the one that
		// runs the daily update.
		servidor = new ServidorApps(new File("stubs/servidorapps"));
		servidor.arrancar();
		pasarAOtroDia(principal);
		principal = UtilTest.arrancarApp();

		List<App> apps = new AppDAO(principal).getListApp("");
		// The 4 apps sent by the server replace the 6 that came with the app; index 2 is the third
		// app in the server's list.
		assertEquals(4, apps.size());
		assertEquals("World Capitals Quiz", apps.get(2).getNombre());
		ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(principal);
		assertEquals("ca-app-pub-0000000000000000/1111111111", configuracionDAO.getConfiguracion("admob_inter").getValor());
		assertEquals("1", configuracionDAO.getConfiguracion("mostrar_mensaje_publicidad").getValor());
		// The last update date is now today's date in the same format that
		// Utilidades.getFechaActual produces.
		assertEquals(Utilidades.getFechaActual(), configuracionDAO.getConfiguracion("ultimaFechactualizada").getValor());

		// Otras apps descarga del servidor el icono que la app no trae
		OtrasAppsActivity otrasApps = UtilTest.pulsarYAbrir(principal, R.id.buttonOtrasApps);
		// The adapter is set some time after the screen opens. The loop alternates running the
		// main looper's queued tasks with short real sleeps that let background work progress, and
		// it gives up after 10 s; the assertions below then fail.
		long limite = System.currentTimeMillis() + 10000;
		while (otrasApps.getListAdapter() == null && System.currentTimeMillis() < limite) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		ListView lista = otrasApps.getListView();
		// La tercera app del servidor (sin la propia) es la segunda de la fila 0
		Button conIconoDescargado = (Button) lista.getAdapter().getView(0, null, lista).findViewById(R.id.buttonApp02);
		assertTrue(conIconoDescargado.getText().toString().contains("World Capitals Quiz"));
		// Index 0 of getCompoundDrawables is the left drawable, so a non-null value means the
		// downloaded icon was set beside the name.
		assertNotNull(conIconoDescargado.getCompoundDrawables()[0]);
	}

	@org.junit.Test
	public void conElServidorCaidoSeConservanLosDatosGuardados() throws Exception {
		Activity principal = UtilTest.arrancarApp();
		try (ServerSocket puertoLibre = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + puertoLibre.getLocalPort());
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		pasarAOtroDia(principal);
		principal = UtilTest.arrancarApp();

		// With the update failed, the 6 original apps remain and admob_inter still has no value.
		assertEquals(6, new AppDAO(principal).getNumeroApp());
		assertEquals(null, new ConfiguracionDAO(principal).getConfiguracion("admob_inter").getValor());
	}

	@org.junit.Test
	public void alActualizarLasBasesDeDatosSeConservaElProgreso() {
		Activity principal = UtilTest.arrancarApp();
		ParametrosApp parametrosApp = UtilParametrosApp.getMiInstancia();
		TestDAO testDAO = new TestDAO(principal, parametrosApp);
		Test test = testDAO.getListTest().get(0);
		// State 2 is the one ContestarTest checks for a completed test.
		testDAO.actualizarEstado(test, 2);
		// One right answer, one wrong answer and failed question id 3; the stored statistic keeps
		// that id as the text "3".
		Examen examen = new Examen("", "", parametrosApp);
		examen.addPreguntaAcertada();
		examen.addPreguntaFallada();
		examen.addIdPreguntaFallada(3);
		new EstadisticasTestDAO(principal).nuevaEstadistica(test, examen);
		// Un test del primer tema empezado, con el tema aún sin estado
		TemaTestDAO temaTestDAO = new TemaTestDAO(principal, parametrosApp);
		Tema tema = new TemaDAO(principal, parametrosApp).getTemas().get(0);
		temaTestDAO.actualizarEstado(temaTestDAO.getTemaTest(tema).get(0), 1);

		// Version 4 is below the 5 that a fresh copy stores, so the next start treats the
		// databases as outdated and copies them again.
		new ConfiguracionDAO(principal).setConfiguracion("versionBD", "4");
		principal = UtilTest.arrancarApp();

		assertEquals("5", new ConfiguracionDAO(principal).getConfiguracion("versionBD").getValor());
		// testDAO still holds the activity from before the restart, but it reads the database that
		// was just copied.
		assertEquals(2, testDAO.getTest(test.getIdTest()).getEstado().intValue());
		assertEquals("3", new EstadisticasTestDAO(principal).getUltimoTest(test.getIdRelacion()).getPreguntasFalladas());
		assertEquals(1, temaTestDAO.getTemaTest(tema).get(0).getEstado().intValue());
		// The topic had no state of its own; after the copy it reports 1, the same state as its
		// started test.
		assertEquals(1, new TemaDAO(principal, parametrosApp).getTema(tema.getIdTema()).getEstado());
	}
}
