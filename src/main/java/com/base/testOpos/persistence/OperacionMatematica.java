package com.base.testOpos.persistence;

import com.base.testOpos.util.Utilidades;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Clase que almacena las operaciones matematicas sobre las que se sirve el juego.
 */
public class OperacionMatematica implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final String OPERACION_MATEMATICA_SUMA = "+";
	public static final String OPERACION_MATEMATICA_RESTA = "-";
	public static final String OPERACION_MATEMATICA_MULTIPLICACION = "x";
	public static final String OPERACION_MATEMATICA_DIVISION = ":";
	public static final String CARACTER_COMA_ESTRECHA = "coma_estrecha";
	public static final String CARACTER_VACIO = "x";
	public static final String SEPARADOR_LINEAS = "_";
	public static final String CARACTER_SEPARADOR_DECIMAL_MATEMATICO = ".";
	public static final String CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE = ",";
	
	public static final int MARGEN = 10;
	private String operacion;										// +, -, x o :
	private List<String> terminos;									// Datos sobre los que se realiza la operacion
	private String resultado;											// Resultado de la operacion
	private int anchoPantalla;
	private int altoPantalla;
	private int posicionYinicio;									// Posicion vertical del inicio de la operacion (botones) en la pantalla
	private int numeroCaracteresVacios;						
	private int numeroComasDecimales;
	private int numeroCaracteresSeparadorLineas;
	private int numeroLineasDeCasillasResultados;
	private int numeroBotonesTotalesResultado;
	private int numeroLineasDeCasillasTotales;
	private int indiceY;
	private int maximoNumeroDecimales;
	private int tamanoBoton;
	private int[] posicionesY;
	

	/**
	 * Parses a single operation string such as "12.5 + 3" into an operator, its terms and a
	 * precomputed result string that encodes the result rows. The operator is picked by priority:
	 * "+" first, then "-", "x" and ":". So a string containing both "+" and "-" is always treated
	 * as a sum.
	 */
	public OperacionMatematica(String operacionMatematica, int posicionYinicio, int anchoPantalla, int altoPantalla) {
		
		int i = 0;
		this.anchoPantalla = anchoPantalla;
		this.altoPantalla = altoPantalla;
		this.posicionYinicio = posicionYinicio;
		numeroCaracteresVacios =0;
		numeroComasDecimales = 0;
		numeroCaracteresSeparadorLineas = 0;
		numeroBotonesTotalesResultado = 0;
		if (operacionMatematica.contains(OPERACION_MATEMATICA_SUMA)) {
			operacion = OPERACION_MATEMATICA_SUMA;
		} else if (operacionMatematica.contains(OPERACION_MATEMATICA_RESTA)) {
			operacion = OPERACION_MATEMATICA_RESTA;
		} else if (operacionMatematica.contains(OPERACION_MATEMATICA_MULTIPLICACION)) {
			operacion = OPERACION_MATEMATICA_MULTIPLICACION;
		} else if (operacionMatematica.contains(OPERACION_MATEMATICA_DIVISION)) {
			operacion = OPERACION_MATEMATICA_DIVISION;
		}
		
		terminos = new ArrayList<String>();
		// Pattern.quote is required because "+" and "." are regex metacharacters. If no operator
		// was found, operacion is null and this call throws.
		String partesOperacion[] = operacionMatematica.split(Pattern.quote(operacion));
		for (i = 0;i < partesOperacion.length;i++) {
			terminos.add(partesOperacion[i].replace(operacion, "").trim());
		}
		// Must run before calculaResultado. convertirDoubleAString reads maximoNumeroDecimales to
		// limit the fraction digits, and the comma padding depends on it.
		calculaMaximoNumeroDecimales();
		resultado = "";
		calculaResultado();
		// One row per partial-product line plus the final row. For example, with two "_"
		// separators in the result there are 3 result rows.
		numeroLineasDeCasillasResultados = Utilidades.contarNumeroOcurrenciasDeUnaCadenaEnOtra(resultado, SEPARADOR_LINEAS) + 1;
		// Total rows are the terms, the result rows and 3 extra rows. setTamanoBoton divides the
		// screen height by this count.
		numeroLineasDeCasillasTotales = terminos.size() + numeroLineasDeCasillasResultados + 3;
		indiceY = -1;
	}
	
	// Se genera array con posiciones verticales de cada casilla.
	public void calculaPosicionesY() {
		int posVertEfectiva = posicionYinicio;
		int i = 0;
		posicionesY= new int[numeroLineasDeCasillasTotales + MARGEN];
		int posicionVerticalMatriz = -1;
		posVertEfectiva = posVertEfectiva + MARGEN * 2;
		
		for (i = 0;i < terminos.size();i++) {
			posicionesY[++posicionVerticalMatriz] = posVertEfectiva;
			posVertEfectiva = posVertEfectiva + getTamanoBoton() + MARGEN;
		}
		// Espacio entre terminos y linea horizontal que divide operacion primal del resultado
		posicionesY[++posicionVerticalMatriz] = posVertEfectiva - getTamanoBoton() - MARGEN;
		posVertEfectiva += MARGEN;
		posicionesY[++posicionVerticalMatriz] =  posVertEfectiva;
		if (resultado.contains(SEPARADOR_LINEAS)) {
			// Jumps to the bottom of the block of result rows. The loop below then walks upward
			// one row at a time.
			posVertEfectiva = posVertEfectiva + getNumeroLineasDeCasillasResultados() * (getTamanoBoton() + MARGEN) + MARGEN;

			String[] lineasResultado = resultado.split(SEPARADOR_LINEAS);
			// Las lineas de resultados parciales se colocan de abajo hacia arriba
			int posVertLinea = posVertEfectiva;
		    for (String linea : lineasResultado) {
		    	posVertLinea = posVertLinea - getTamanoBoton() - MARGEN;
		    	posicionesY[++posicionVerticalMatriz] = posVertLinea;

		    }
		    // The value 15 is a fixed pixel offset used here instead of MARGEN.
		    posicionesY[++posicionVerticalMatriz] = posVertEfectiva - getTamanoBoton() - 15;
	    } else {
	    	posVertEfectiva += MARGEN;
	    	posicionesY[++posicionVerticalMatriz] = posVertEfectiva;
	    	posVertEfectiva += getTamanoBoton();
	    }
		posVertEfectiva += getTamanoBoton();
		posicionesY[++posicionVerticalMatriz] = posVertEfectiva;
	}
	
	// Tamaño de las casillas en pixeles.
	public int getTamanoBoton() {
		return tamanoBoton;
	}

	// Obtiene posicion vertical de una casilla.
	public int getPosicionY() {
		// Sequential cursor starting at -1. Each call returns the next slot, so callers must
		// request positions in layout order. Calls past the array length throw.
		return posicionesY[++indiceY];
	}

	// Obtiene el texto identificativo del operando.
	public String getTextoOperacion() {
		if (operacion.equals(OPERACION_MATEMATICA_SUMA)) {
			return "mas";
		} else if (operacion.equals(OPERACION_MATEMATICA_RESTA)) {
			return "menos";
		} else if (operacion.equals(OPERACION_MATEMATICA_MULTIPLICACION)) {
			return "multiplicar";
		} else if (operacion.equals(OPERACION_MATEMATICA_DIVISION)) {
			return "dividir";
		} else {
			return "";
		}
	}
	

	// Obtiene posicion horizontal de la primera casilla de la derecha, segun el numero de caracteres de la operacion y el tamaño de las casillas
	public int getPosicionXorigen() {
		int posicionXizquierda;
		posicionXizquierda = getPosicionXizquierda();
		return (anchoPantalla - posicionXizquierda - tamanoBoton - MARGEN);
	}
	
	// Obtiene posicion horizontal de la ultima casilla importante (donde empiezan las casillas que se desplazan)
	public int getPosicionXorigenCasillasAmover() {
		// The screen width is reduced to the width of the result buttons, and the result is
		// right-aligned inside the centred block.
		int anchoResultado = numeroBotonesTotalesResultado * (tamanoBoton + MARGEN);
		return (anchoPantalla - (anchoPantalla - anchoResultado) / 2 - tamanoBoton);
	}
	
	// Obtiene tamaño de las casillas, teniendo en cuenta las dimensiones de la pantalla del dispositivo valorando la altura y la anchura
	public void setTamanoBoton(int numeroBotonesTotales) {
		numeroBotonesTotalesResultado = numeroBotonesTotales;
		numeroBotonesTotalesResultado = numeroBotonesTotalesResultado - numeroCaracteresSeparadorLineas - numeroCaracteresVacios;
		int tamanoPorAnchura = (anchoPantalla - (numeroBotonesTotalesResultado * MARGEN)) / numeroBotonesTotalesResultado;
		int tamanoPorAltura = (altoPantalla - posicionYinicio - (numeroLineasDeCasillasTotales * MARGEN)) / numeroLineasDeCasillasTotales;
		if (tamanoPorAnchura < tamanoPorAltura) {
			tamanoBoton = tamanoPorAnchura;
		} else {
			tamanoBoton = tamanoPorAltura;
		}
	}
	
	// Obtiene posicion horizontal del inicio de la operacion.
	public int getPosicionXizquierda() {
		int numCaracteres = getNumeroCaracteres();
		// Centres the operation horizontally. For example, a width of 800 with 6 characters of 100
		// pixels gives (800 - 600 - 60) / 2 = 70.
		return (anchoPantalla - tamanoBoton * numCaracteres - numCaracteres * MARGEN) / 2;
	}

	// Obtiene ancho de una linea de caracteres de igual al maximo numero de caracteres de la operacion.
	public int getAnchoLineaDivisoria() {
		int anchoPagina = anchoPantalla;
		int posicionXizquierda = getPosicionXizquierda();
		return anchoPagina - posicionXizquierda * 2;
	}

	// Calcula el resultado de la operacion; en la multiplicacion incluye las lineas de productos parciales
	public void calculaResultado() {
		// Requires at least two terms. Otherwise terminos.get(1) throws before any operator branch
		// is reached.
		int i = 0;
		Double numero1 = convertirStringADouble(terminos.get(0));
		Double numero2 = convertirStringADouble(terminos.get(1));
		
		if (operacion.equals(OPERACION_MATEMATICA_SUMA)) {
			double resultadoDecimal = 0.0;
			
			for (i = 0;i < terminos.size();i++) {
				double numero = convertirStringADouble(terminos.get(i));
				resultadoDecimal += numero;
				// The "." is stripped from the formatted text, which removes the grouping dots of
				// the Spanish format.
				resultado = convertirDoubleAString(resultadoDecimal);
				resultado = resultado.replace(".", "");
			}
		} else if (operacion.equals(OPERACION_MATEMATICA_RESTA)) {
			resultado = convertirDoubleAString(numero1 - numero2);
			resultado = resultado.replace(".", "");
		} else if (operacion.equals(OPERACION_MATEMATICA_MULTIPLICACION)) {
			double desplazamiento = 0;
			
			// factorSuperior is the top factor with its point removed. It is multiplied as an integer
			// by each digit of the lower factor.
			String factorSuperior = terminos.get(0);
			String factorInferior = terminos.get(1);
			factorSuperior = factorSuperior.replace(".", "");
			// Partial-product rows are built only when the lower factor has more than one
			// character. Digits are read from right to left.
			if (factorInferior.length() > 1) {
				i = factorInferior.length() - 1;
				while (i >= 0) {
					String caracter = factorInferior.substring(i, i + 1);
					if (!caracter.equals(CARACTER_SEPARADOR_DECIMAL_MATEMATICO)) {
						System.out.println("caracter: " + caracter);
						
						int numero = Integer.parseInt(caracter);
						int resultadoMultiplicacion = 0;
						// A zero digit gives a row of zeros as long as the top factor, instead of
						// the single "0" a product would give.
						if (numero == 0) {
							for (int j = 0; j < factorSuperior.length(); j++) {
								resultado = resultado + "0";
							}
						} else {
							resultadoMultiplicacion = numero * Integer.parseInt(factorSuperior);
							resultado = resultado + resultadoMultiplicacion;
						}
						int repeticion = 0;
						// Each later row gets one more CARACTER_VACIO padding cell on the right,
						// counted so setTamanoBoton can discount it. For example, 12 x 34 gives
						// "48_" then "36x_", and the final product is appended after them.
						while (repeticion < desplazamiento) {
							resultado = resultado + CARACTER_VACIO;
							numeroCaracteresVacios++;
							repeticion++;
						}
						desplazamiento++;
						resultado = resultado + SEPARADOR_LINEAS;
						resultado = resultado.replace(".", "");
						numeroCaracteresSeparadorLineas++;
					}
					i--;
					System.out.println("Resultado i: " + resultado);
				}
			}
			double resultadoDecimal = numero1 * numero2;
			resultado = resultado + convertirDoubleAString(resultadoDecimal).replace(".", "");
		
			System.out.println("Resultado final: " + resultado);
		} else if (operacion.equals(OPERACION_MATEMATICA_DIVISION)) {
			double resultadoDecimal = numero1 / numero2;
			resultado = convertirDoubleAString(resultadoDecimal).replace(".", "");
		} 

		// If the format dropped the decimals (for example 1.50 formats as "1,5" or 2.00 as "2"),
		// the comma is added when missing and zeros are appended up to maximoNumeroDecimales.
		if (maximoNumeroDecimales > 0) {
			if (resultado.indexOf(CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE) < 0) {
				resultado += CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE;
			}
			for (i = resultado.length() - resultado.lastIndexOf(CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE) - 1;i < maximoNumeroDecimales;i++) {
				resultado += "0";
			}
		}
		numeroComasDecimales = Utilidades.contarNumeroOcurrenciasDeUnaCadenaEnOtra(resultado, CARACTER_SEPARADOR_DECIMAL_IMPRIMIBLE);
		System.out.println("Resultado final: " + resultado);
	}
	
	// Obtiene numero de caracteres de relleno segun la longitud del resultado
	public int getNumeroCaracteresRelleno() {
		if (resultado.length() < 3) {
			return 6;
		} else if (resultado.length() < 8) {
			return 4;
		} else if (resultado.length() < 15) {
			return 3;
		} else if (resultado.length() < 20) {
			return 2;
		}
		return 0;
	}
	
	// Obtiene la longitud maxima entre terminos y lineas del resultado, mas dos casillas
	public int getNumeroCaracteres() {
		String lineaResultado;
		String lineasResultado[];
		int i = 0;
		int numeroCaracteres = 0;
		for (i = 0; i < terminos.size(); i++) {
			if (terminos.get(i).length() > numeroCaracteres) {
				numeroCaracteres = terminos.get(i).length();
			}
		}
		lineasResultado = resultado.split(SEPARADOR_LINEAS);
		for (i = 0; i < lineasResultado.length; i++) {
			lineaResultado = lineasResultado[i];
			if (lineaResultado.length() > numeroCaracteres) {
				numeroCaracteres = lineaResultado.length();
			}
		}

		// Adds two cells of width beyond the longest term or result row.
		numeroCaracteres += 2;
		return (numeroCaracteres);
	}

	public String getResultado() {
		return (resultado);
	}
	
	public List<String> getTerminosImprimibles() {
		List<String> lista = new ArrayList<String>();
		int j = 0;
		for (int i = 0; i < terminos.size(); i++) {
			String termino = terminos.get(i);
			if (operacion.equals(OPERACION_MATEMATICA_SUMA) || operacion.equals(OPERACION_MATEMATICA_RESTA)) {
				int posicionPunto = termino.indexOf(CARACTER_SEPARADOR_DECIMAL_MATEMATICO);
				// Terms are right-padded with empty cells up to the maximum decimal count. A term
				// without a point has no decimals.
				int numeroDecimalesTermino = posicionPunto < 0 ? 0 : termino.length() - posicionPunto - 1;
				for (j = numeroDecimalesTermino; j < maximoNumeroDecimales; j++) {
					termino = termino + CARACTER_VACIO;
				}
			}
			lista.add(termino);
		}
		return lista;
	}
	
	public int getNumeroLineasDeCasillasResultados() {
		return numeroLineasDeCasillasResultados;
	}
	
	public int getNumeroCaracteresVacios() {
		return (numeroCaracteresVacios);
	}
	
	public int getNumeroComasDecimales() {
		return (numeroComasDecimales);
	}

	public String convertirDoubleAString(double numero) {
		// Spanish format whatever the default locale: the decimal separator is the printable comma
		// and the grouping dots are removed by the callers.
		NumberFormat numberFormat = NumberFormat.getInstance(new Locale("es"));
		numberFormat.setMaximumFractionDigits(maximoNumeroDecimales);
		return (numberFormat.format(numero));
	}
	
	public double convertirStringADouble(String cadena) {
		return (Double.parseDouble(cadena));
	}
	private void calculaMaximoNumeroDecimales() {
		int posicionPunto;
		maximoNumeroDecimales = 0;
		String termino;
		for (int i = 0; i < terminos.size(); i++) {
			termino = terminos.get(i);
			posicionPunto = termino.indexOf(CARACTER_SEPARADOR_DECIMAL_MATEMATICO);
			if (posicionPunto != -1) {
				int numeroDecimalesTermino = termino.length() - posicionPunto - 1;
				// Suma y resta toman el maximo de decimales; el resto de operaciones los acumulan
				if (operacion == OPERACION_MATEMATICA_SUMA || operacion == OPERACION_MATEMATICA_RESTA) {
					if (numeroDecimalesTermino > maximoNumeroDecimales) {
						maximoNumeroDecimales = numeroDecimalesTermino; 
					}
				} else {
					maximoNumeroDecimales += numeroDecimalesTermino;
				}
			}
		}
	}
}
