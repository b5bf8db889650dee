// Stand-in for the apps server (stubs/): a small HTTP server on this machine that answers the two
// POSTs of MyAsyncActualizarAplicacion and the icon GETs, from the data file beside it
// (stubs/servidorapps/datos.tsv and the icons in stubs/servidorapps/iconos/). Runs and tests point
// the apps host at it with the JVM's http.proxyHost/http.proxyPort.
package servidorapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServidorApps {

	private final File carpetaDatos;
	private HttpServer servidor;

	public ServidorApps(File carpetaDatos) {
		this.carpetaDatos = carpetaDatos;
	}

	/**
	 * Arranca el servidor en un puerto libre de 127.0.0.1 y apunta a él el proxy HTTP de la JVM.
	 */
	public int arrancar() throws IOException {
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/Apps/getListAppsYenlaces.php", this::responderApps);
		servidor.createContext("/Apps/getConfiguracionesPubli.php", this::responderConfiguraciones);
		servidor.createContext("/iconosApps/png/", this::responderIcono);
		servidor.start();
		int puerto = servidor.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + puerto);
		return puerto;
	}

	public void parar() {
		servidor.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Las apps de la tienda que se envía en play_store, en su orden.
	 */
	private void responderApps(HttpExchange peticion) throws IOException {
		String playStore = leerParametros(peticion).get("play_store");
		StringBuilder json = new StringBuilder("[");
		for (String[] campos : leerDatos("app")) {
			// app	play_store	idApp	nombre	rutaVersionPago	bottonColor	orden	icono
			if (campos[1].equals(playStore)) {
				json.append(json.length() > 1 ? "," : "").append("{\"idApp\":").append(campos[2])
						.append(",\"nombre\":").append(texto(campos[3]))
						.append(",\"rutaVersionPago\":").append(texto(campos[4]))
						.append(",\"bottonColor\":").append(texto(campos[5]))
						.append(",\"orden\":").append(campos[6])
						.append(",\"icono\":").append(texto(campos[7])).append("}");
			}
		}
		responder(peticion, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Los ajustes de publicidad de la app cuyas siglas se envían en siglasAPPPro.
	 */
	private void responderConfiguraciones(HttpExchange peticion) throws IOException {
		String siglas = leerParametros(peticion).get("siglasAPPPro");
		Map<String, String> ajustes = new LinkedHashMap<String, String>();
		for (String[] campos : leerDatos("publi")) {
			// publi	siglas	clave	valor
			if (campos[1].equals(siglas)) {
				ajustes.put(campos[2], campos.length > 3 ? campos[3] : "");
			}
		}
		StringBuilder json = new StringBuilder("[");
		if (!ajustes.isEmpty()) {
			json.append("{");
			for (Map.Entry<String, String> ajuste : ajustes.entrySet()) {
				json.append(json.length() > 2 ? "," : "").append(texto(ajuste.getKey())).append(":").append(texto(ajuste.getValue()));
			}
			json.append("}");
		}
		responder(peticion, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void responderIcono(HttpExchange peticion) throws IOException {
		String ruta = peticion.getRequestURI().getPath();
		File icono = new File(new File(carpetaDatos, "iconos"), ruta.substring(ruta.lastIndexOf('/') + 1));
		if (icono.isFile()) {
			responder(peticion, 200, "image/png", Files.readAllBytes(icono.toPath()));
		} else {
			responder(peticion, 404, "text/plain", new byte[0]);
		}
	}

	private Map<String, String> leerParametros(HttpExchange peticion) throws IOException {
		Map<String, String> parametros = new HashMap<String, String>();
		try (InputStream cuerpo = peticion.getRequestBody()) {
			for (String par : new String(cuerpo.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] claveValor = par.split("=", 2);
				parametros.put(URLDecoder.decode(claveValor[0], "UTF-8"), claveValor.length > 1 ? URLDecoder.decode(claveValor[1], "UTF-8") : "");
			}
		}
		return parametros;
	}

	/**
	 * Las líneas del fichero de datos de un tipo, partidas por tabuladores.
	 */
	private List<String[]> leerDatos(String tipo) throws IOException {
		List<String[]> lineas = new ArrayList<String[]>();
		for (String linea : Files.readAllLines(new File(carpetaDatos, "datos.tsv").toPath(), StandardCharsets.UTF_8)) {
			if (linea.startsWith(tipo + "\t")) {
				lineas.add(linea.split("\t"));
			}
		}
		return lineas;
	}

	private static String texto(String valor) {
		return "\"" + valor.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void responder(HttpExchange peticion, int codigo, String tipo, byte[] cuerpo) throws IOException {
		peticion.getResponseHeaders().set("Content-Type", tipo);
		peticion.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
		try (OutputStream salida = peticion.getResponseBody()) {
			salida.write(cuerpo);
		}
	}
}
