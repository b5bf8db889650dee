/*
 * Starts the app through UtilTest.arrancarApp and checks the main screen and the screens it opens.
 * Robolectric shadows are used to read the intents that get started and the latest dialog, so no
 * real screen or store ever opens. Several cases start the app again between steps, either to get
 * a fresh main screen or to see stored values take effect. Data checks go through the DAOs on the
 * databases that the first launch creates.
 */
package com.app.city.test.culturaGeneralIngles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.city.test.culturaGeneralIngles.activity.ConfiguracionActivity;
import com.app.city.test.culturaGeneralIngles.activity.EligeTipoTestActivity;
import com.app.city.test.culturaGeneralIngles.activity.OtrasAppsActivity;
import com.app.city.test.culturaGeneralIngles.activity.PrincipalActivity;
import com.app.city.test.culturaGeneralIngles.activity.VersionSinPublicidadActivity;
import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.bd.AppBD;
import com.base.testOpos.bd.ConfiguracionDAO;
import com.base.testOpos.bd.PreguntaDAO;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.bd.TestDAO;
import com.base.testOpos.persistence.App;
import com.base.testOpos.persistence.Test;
import com.app.city.test.culturaGeneralIngles.util.UtilParametrosApp;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/**
 * La carga, el menú principal, los ajustes, otras apps y la versión sin publicidad, desde el
 * arranque de la app.
 */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

	/**
	 * Checks that the first launch creates the database file named here, with topics, four tests
	 * and 20 questions in the first test. It then checks that a second launch keeps stored
	 * progress.
	 */
	@org.junit.Test
	public void elPrimerArranqueCopiaLasBasesDeDatosYelSegundoLasConserva() {
		Activity principal = UtilTest.arrancarApp();
		assertTrue(principal instanceof PrincipalActivity);
		assertTrue(new File(principal.getDatabasePath("temp_kakjdfiu_2lkjsdaf.mp3").getPath()).exists());

		TemaDAO temaDAO = new TemaDAO(principal, UtilParametrosApp.getMiInstancia());
		TestDAO testDAO = new TestDAO(principal, UtilParametrosApp.getMiInstancia());
		assertEquals("Geography", temaDAO.getTemas().get(0).getTema());
		List<Test> tests = testDAO.getListTest();
		assertEquals(4, tests.size());
		assertEquals(20, new PreguntaDAO(principal).getListPreguntasPorIdTest(tests.get(0).getIdTest()).size());

		// El progreso guardado sigue tras un segundo arranque: no se vuelven a copiar
		testDAO.actualizarEstado(tests.get(0), 2);
		UtilTest.arrancarApp();
		// The test stays in state 2 after the second launch, so the database is not copied over
		// again.
		assertEquals(2, testDAO.getTest(tests.get(0).getIdTest()).getEstado().intValue());
	}

	@org.junit.Test
	public void losBotonesDelMenuPrincipalAbrenSusPantallas() {
		Activity principal = UtilTest.arrancarApp();
		// On a fresh install both buttons are hidden.
		assertEquals(View.GONE, principal.findViewById(R.id.buttonVersionPC).getVisibility());
		assertEquals(View.GONE, principal.findViewById(R.id.buttonQuitarPublicidad).getVisibility());

		// Each menu button is pressed on a newly launched main screen.
		assertTrue(UtilTest.pulsarYAbrir(principal, R.id.buttonTests) instanceof EligeTipoTestActivity);
		principal = UtilTest.arrancarApp();
		assertTrue(UtilTest.pulsarYAbrir(principal, R.id.buttonConfiguracion) instanceof ConfiguracionActivity);
		principal = UtilTest.arrancarApp();
		assertTrue(UtilTest.pulsarYAbrir(principal, R.id.buttonOtrasApps) instanceof OtrasAppsActivity);

		// Sharing goes through a chooser. The text of the wrapped intent ends with the app's
		// package name.
		principal.findViewById(R.id.buttonShare).performClick();
		Intent compartir = shadowOf(principal).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
		assertTrue(((Intent) compartir.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("com.app.city.test.culturaGeneralIngles"));

		principal.findViewById(R.id.buttonPlayStore).performClick();
		AlertDialog puntuar = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The confirm button of the rating dialog posts work to the main looper. That work must
		// run before the store intent can be read.
		puntuar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.app.city.test.culturaGeneralIngles", shadowOf(principal).getNextStartedActivity().getDataString());
	}

	@org.junit.Test
	public void quitarPublicidadAbreLaVersionProYsuTienda() {
		Activity principal = UtilTest.arrancarApp();
		// Otro día que el de la instalación, con el mensaje de publicidad activado por el servidor
		ConfiguracionDAO configuracionDAO = new ConfiguracionDAO(principal);
		// Both values are stored before the app is launched again, and the button is checked on
		// that new main screen.
		configuracionDAO.setConfiguracion("fechaInstalacionAplicacion", "01/01/2020");
		configuracionDAO.setConfiguracion("mostrar_mensaje_publicidad", "1");
		principal = UtilTest.arrancarApp();
		assertEquals(View.VISIBLE, principal.findViewById(R.id.buttonQuitarPublicidad).getVisibility());

		Activity versionPro = UtilTest.pulsarYAbrir(principal, R.id.buttonQuitarPublicidad);
		assertTrue(versionPro instanceof VersionSinPublicidadActivity);
		Button botonPro = (Button) versionPro.findViewById(R.id.buttonApp);
		// The store link of the pro version is checked only for the "CGingles" text it contains.
		assertTrue(botonPro.getText().toString().contains("1500 Questions Pro"));
		botonPro.performClick();
		assertTrue(shadowOf(versionPro).getNextStartedActivity().getDataString().contains("CGingles"));
	}

	@org.junit.Test
	public void losAjustesCambianLoQueDicenYseGuardan() {
		PreferenceActivity ajustes = UtilTest.pulsarYAbrir(UtilTest.arrancarApp(), R.id.buttonConfiguracion);
		ConfiguracionActivityAcciones acciones = new ConfiguracionActivityAcciones(ajustes);

		Preference ordenar = ajustes.findPreference("buttonOrdenarDesordenarPreguntas");
		// The current value is read first, so the toggle check holds whichever way the setting
		// starts. The title then names the new state.
		boolean ordenadas = acciones.getOrdenarPreguntas();
		ordenar.getOnPreferenceClickListener().onPreferenceClick(ordenar);
		assertEquals(!ordenadas, acciones.getOrdenarPreguntas());
		assertEquals(ajustes.getString(ordenadas ? R.string.PreguntasDesordenadas : R.string.PreguntasOrdenadas), ordenar.getTitle());

		Preference modo = ajustes.findPreference("buttonModoContestarSimularExamen");
		boolean modoExamen = acciones.getContestarSimularExamenEnModoExamen();
		modo.getOnPreferenceClickListener().onPreferenceClick(modo);
		assertEquals(!modoExamen, acciones.getContestarSimularExamenEnModoExamen());

		// Each list value is passed through the preference's change listener, as a user choice
		// would be. The getter then returns the parsed value.
		cambiar((ListPreference) ajustes.findPreference("listaNumeroPreguntas"), "100");
		assertEquals(100, acciones.getNumeroPreguntas());
		cambiar((ListPreference) ajustes.findPreference("listaTiempo"), "5");
		assertEquals(5, acciones.getTiempo());
		cambiar((ListPreference) ajustes.findPreference("listaTamanoLetra"), "Grande");
		assertEquals("Grande", acciones.getTamanoLetra());

		// Reiniciar estados, tras confirmar, deja los tests sin empezar
		TestDAO testDAO = new TestDAO(ajustes, UtilParametrosApp.getMiInstancia());
		Test test = testDAO.getListTest().get(0);
		testDAO.actualizarEstado(test, 2);
		Preference reiniciar = ajustes.findPreference("buttonReiniciarEstados");
		// Pressing reset only opens a confirmation dialog. The states are cleared after its
		// positive button is pressed and the main looper has run.
		reiniciar.getOnPreferenceClickListener().onPreferenceClick(reiniciar);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, testDAO.getTest(test.getIdTest()).getEstado().intValue());
	}

	/**
	 * The listener must accept the value by returning true, and the summary must then show it.
	 */
	private static void cambiar(ListPreference lista, String valor) {
		assertTrue(lista.getOnPreferenceChangeListener().onPreferenceChange(lista, valor));
		assertTrue(lista.getSummary().toString().contains(valor));
	}

	@org.junit.Test
	public void otrasAppsMuestraLasAppsConSuIconoYabreSuTienda() {
		Activity otrasApps = UtilTest.pulsarYAbrir(UtilTest.arrancarApp(), R.id.buttonOtrasApps);
		ListView lista = ((OtrasAppsActivity) otrasApps).getListView();
		View fila = lista.getAdapter().getView(0, null, lista);
		// The first row has a button with a non-empty name and an icon as its left compound
		// drawable.
		Button primera = (Button) fila.findViewById(R.id.buttonApp01);
		assertFalse(primera.getText().toString().isEmpty());
		assertNotNull(primera.getCompoundDrawables()[0]);

		primera.performClick();
		assertTrue(shadowOf(otrasApps).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		// Sin tienda en el dispositivo, pulsar la app no cierra la pantalla
		shadowOf(otrasApps.getApplication()).checkActivities(true);
		// With checkActivities(true), Robolectric throws when no activity can handle the store
		// intent. The click therefore takes the no-store path, and the screen must stay open.
		primera.performClick();
		assertFalse(otrasApps.isFinishing());
		// Turns the check off again so that later starts are not affected.
		shadowOf(otrasApps.getApplication()).checkActivities(false);

		// Una app sin icono delante de las demás no impide cargar la lista
		App sinIcono = new App();
		sinIcono.setNombre("No Icon Quiz");
		sinIcono.setRutaVersionPago("market://details?id=com.quizapps.example.noicon");
		sinIcono.setBottonColor("#757575");
		// The app is stored with no icon. After the app is launched again, it is expected as the
		// first row, and the list must still build.
		new AppBD(otrasApps).addApp(sinIcono);
		otrasApps = UtilTest.pulsarYAbrir(UtilTest.arrancarApp(), R.id.buttonOtrasApps);
		lista = ((OtrasAppsActivity) otrasApps).getListView();
		assertTrue(((Button) lista.getAdapter().getView(0, null, lista).findViewById(R.id.buttonApp01)).getText().toString().contains("No Icon Quiz"));
	}
}
