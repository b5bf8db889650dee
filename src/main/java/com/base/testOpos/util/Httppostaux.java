package com.base.testOpos.util;

/**
 * Ayudante de peticiones POST al servidor de aplicaciones. MyAsyncActualizarAplicacion lo crea, pero
 * hace sus peticiones por sí misma, así que no tiene más miembros.
 */
public class Httppostaux {
}
