/*
 * Each call to getMiInstancia builds a new ParametrosApp and fills it with every value from
 * Constantes. It also sets two values that have no constant: question updating is set to false,
 * and the image orientation is set to ORIENTACION_IMAGEN_PREGUNTA_IZQUIERDA. Each caller gets its
 * own object, so changes made on one instance do not reach another.
 */
package com.app.city.test.culturaGeneralIngles.util;

import com.base.testOpos.util.ParametrosApp;

public class UtilParametrosApp {
	public static ParametrosApp getMiInstancia(){
		ParametrosApp instancia = new ParametrosApp();
	 	
		instancia.setNombreApp(Constantes.nombreApp);
		instancia.setSiglasAPPPro(Constantes.siglasAPPPro);

		instancia.setContieneExamenes(Constantes.contieneExamenes);

		instancia.setVersionBD(Constantes.versionBD);

        instancia.setIdioma(Constantes.idioma);

        instancia.setVerConfiguracionDesordenarPreguntas(Constantes.verConfiguracionDesordenarPreguntas);

        instancia.setVerConfiguracionReiniciarEstados(Constantes.verConfiguracionReiniciarEstados);
        instancia.setVerConfiguracionNumeroPreguntas(Constantes.verConfiguracionNumeroPreguntas);
        instancia.setVerConfiguracionTiempo(Constantes.verConfiguracionTiempo);

		instancia.setMostrarNotaExamen(Constantes.mostrarNotaExamen);
		
		instancia.setTieneCategoriaTemas(Constantes.tieneCategoriaTemas);

		instancia.setNumeroPreguntasPorTest(Constantes.numeroPreguntasPorTest);

		// The constant playStore goes into setPlayStoreSubido, a setter whose name differs from
		// the constant's.
		instancia.setPlayStoreSubido(Constantes.playStore);

		// This value is hard-coded here rather than read from Constantes, so changing it means
		// editing this line.
		instancia.setActualizarPreguntas(false);
		
		instancia.setPropertyIdAnalytic(Constantes.propertyIdAnalytic);
		instancia.setImpugnarPregunta(Constantes.impugnarPregunta);
		
		instancia.setCargarPubliInterAlfinal(Constantes.cargarPubliInterAlfinal);
		instancia.setApplicationCode(Constantes.applicationCode);

		// This value comes from a ParametrosApp constant, not from Constantes.
		instancia.setOrientacionImagenPregunta(ParametrosApp.ORIENTACION_IMAGEN_PREGUNTA_IZQUIERDA);
		return instancia;
	}
}
