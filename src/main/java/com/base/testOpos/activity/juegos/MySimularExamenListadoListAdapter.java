/*
 * Builds one row per question of a simulated exam list. For each row it chooses a layout from the
 * topic's game type, then fills in the numbered question text, its images, up to four answer
 * buttons and a topic header, and wires the answer taps. The chosen answer is kept in the
 * activity's exam object, not in the views. setRespuesta reads that record whenever a row is
 * built, and the onClickButton methods write it and repaint all four options. Every mark or unmark
 * also asks the activity to recount the blank questions. Because getView inflates a fresh row on
 * every call, the stored exam record is what makes a redrawn row show the earlier choice.
 */
package com.base.testOpos.activity.juegos;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.base.testOpos.R;
import com.base.testOpos.bd.TemaDAO;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.util.CargarImagen;
import com.base.testOpos.util.ConstantesFijas;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The adapter holds the activity's question list and topic map. Row content depends on their
 * current values and on the activity's exam state at the time getView runs.
 */
public class MySimularExamenListadoListAdapter extends ArrayAdapter<Pregunta> implements
		AdapterView.OnItemClickListener {

	private MySimularExamenListadoActivity appContext = null;

	private List<Pregunta> preguntas = null;
	private Map<Integer, Tema> mapaTemas = null;

	private CargarImagen cargarImagen;
	private TemaDAO temaDAO;

	private ParametrosApp parametrosApp;

	/**
	 * Holds the topic of the row being built. getView replaces the constructor's value before it
	 * calls setRespuesta, which passes this field on to pantallaTestUtilities. The field must
	 * therefore be set before the answers of that row are drawn.
	 */
	private Tema tema;

	protected PantallaTestUtilities pantallaTestUtilities;

	/**
	 * These screen values are passed to image loading, the gallery and answer drawing so that
	 * content is sized to the screen.
	 */
	private boolean isOrientationPortrait;
	private int anchoPantalla;
	private int altoPantalla;

	/**
	 * The helpers built here take the activity and the app parameters, and are shared by every row
	 * this adapter creates.
	 */
	public MySimularExamenListadoListAdapter(
			MySimularExamenListadoActivity context, int textViewResourceId,
			List<Pregunta> preguntas, Map<Integer, Tema> mapaTemas, ParametrosApp parametrosApp, Tema tema, 
			int anchoPantalla, int altoPantalla, boolean isOrientationPortrait) {
		super(context, textViewResourceId, preguntas);
		this.appContext = context;
		this.preguntas = preguntas;
		this.mapaTemas = mapaTemas;
		this.parametrosApp = parametrosApp;
		this.tema = tema;
		this.isOrientationPortrait = isOrientationPortrait;
		this.anchoPantalla = anchoPantalla;
		this.altoPantalla = altoPantalla;
		cargarImagen = new CargarImagen(context, parametrosApp);
		temaDAO = new TemaDAO(context, parametrosApp);
		
		pantallaTestUtilities = new PantallaTestUtilities(appContext, parametrosApp);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Pregunta pregunta = preguntas.get(position);
		// A question with topic -1, a null map, or an id missing from the map all leave tema null,
		// and that row uses the plain layout.
		if (pregunta.getTema()!=-1&&this.mapaTemas!=null){
			this.tema = this.mapaTemas.get(pregunta.getTema());
		} else {
			this.tema=null;
		}
		LayoutInflater layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View linea = null;
		if (this.tema==null){
			linea = layoutInflater.inflate(R.layout.linea_simular_examen_listado, null);
		} else {
			// Tipo de juego 15: respuestas con imagenes
			if (this.tema.getTipoJuego()==ConstantesFijas.TIPOJUEGO_PREGUNTAS_CON_IMAGENES_EN_RESPUESTAS){
				linea = layoutInflater.inflate(R.layout.linea_simular_examen_listado_con_imagenes_en_respuestas, null);
			} else {
				linea = layoutInflater.inflate(R.layout.linea_simular_examen_listado, null);
			}
		}

		// Pregunta
		final Button buttonPregunta = (Button)linea.findViewById(R.id.buttonPregunta);
		final Button buttonPregunta2 = (Button)linea.findViewById(R.id.buttonPregunta2);
		final Button buttonA = (Button)linea.findViewById(R.id.buttonA);
		final Button buttonB = (Button)linea.findViewById(R.id.buttonB);
		final Button buttonC = (Button)linea.findViewById(R.id.buttonC);
		final Button buttonD = (Button)linea.findViewById(R.id.buttonD);
		Button buttonVerTextoEnCapitulo = (Button)linea.findViewById(R.id.buttonVerTextoEnCapitulo);

		String pregunta2 = pregunta.getPregunta2();

		TextView textViewEncabezado = (TextView)linea.findViewById(R.id.textViewEncabezadoPregunta);

		// The list position is shown 1-based, so position 0 becomes "1) ".
		String textoPregunta = (position+1) +") ";

		// Both branches set the first button the same way. Only when a second part exists is
		// buttonPregunta2 filled, with that part in bold on a new line.
		if (pregunta2.equals("")){
			textoPregunta += pregunta.getPregunta();
			Utilidades.setTextoFormateado(buttonPregunta, textoPregunta, parametrosApp.isPrimeraLetraEnMayusculas());
		} else {
			textoPregunta += pregunta.getPregunta();
			Utilidades.setTextoFormateado(buttonPregunta, textoPregunta, parametrosApp.isPrimeraLetraEnMayusculas());

			String textoPregunta2 = "<br><b>" + pregunta.getPregunta2()+"</b>";
			Utilidades.setTextoFormateado(buttonPregunta2, textoPregunta2, parametrosApp.isPrimeraLetraEnMayusculas());
		}

		buttonPregunta.setVisibility(View.VISIBLE);

		String imagen = pregunta.getImagen();
		
		// A comma in the image field marks several images. These go to the gallery, and a single
		// image is loaded onto the question button instead.
		if (imagen.contains(",")){
			Gallery galeriaImagenes = (Gallery)linea.findViewById(R.id.galeriaImagenes);
			pantallaTestUtilities.habilitarGaleriaImagenes(pregunta.getImagen(), galeriaImagenes, anchoPantalla);
		} else {
			cargarImagen.cargarImagen(buttonPregunta, imagen, this.anchoPantalla);
		}
		
		// The second image is loaded unconditionally, even when the question has no second text
		// part.
		cargarImagen.cargarImagen(buttonPregunta2, pregunta.getImagen2(), this.anchoPantalla);

		final TextView textButtonA = (TextView)linea.findViewById(R.id.textButtonA);
		final TextView textButtonB = (TextView)linea.findViewById(R.id.textButtonB);
		final TextView textButtonC = (TextView)linea.findViewById(R.id.textButtonC);
		final TextView textButtonD = (TextView)linea.findViewById(R.id.textButtonD);

		// Taps are ignored while the activity reports its elements as disabled. Otherwise the
		// stored answer is toggled first and the button is animated after.
		buttonA.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (appContext.isHabilitarElementos()){
					onClickButtonA(buttonA, buttonB, buttonC, buttonD, textButtonA, textButtonB, textButtonC, textButtonD, pregunta);
					aplicarEfectoAumentantivo(buttonA);
				}
			}
		});

		buttonB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appContext.isHabilitarElementos()){
					onClickButtonB(buttonA, buttonB, buttonC, buttonD, textButtonA, textButtonB, textButtonC, textButtonD, pregunta);
					aplicarEfectoAumentantivo(buttonB);
				}
			}
		});

		buttonC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (appContext.isHabilitarElementos()){
					onClickButtonC(buttonA, buttonB, buttonC, buttonD, textButtonA, textButtonB, textButtonC, textButtonD, pregunta);
					aplicarEfectoAumentantivo(buttonC);
				}
			}
		});

		buttonD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appContext.isHabilitarElementos()){
					onClickButtonD(buttonA, buttonB, buttonC, buttonD, textButtonA, textButtonB, textButtonC, textButtonD, pregunta);
					aplicarEfectoAumentantivo(buttonD);
				}
			}
		});


		// Collects the views whose font size the activity adjusts. Missing letter labels are
		// skipped, while the buttons are added without a null check.
		List<TextView> listaTextos = new ArrayList<TextView>();

		// Pregunta
		listaTextos.add(textViewEncabezado);

		// Botones
		if (textButtonA != null){
			listaTextos.add(textButtonA);
		}
		if (textButtonB != null){
			listaTextos.add(textButtonB);
		}
		if (textButtonC != null){
			listaTextos.add(textButtonC);
		}
		if (textButtonD != null){
			listaTextos.add(textButtonD);
		}

		List<Button> listaButton = new ArrayList<Button>();
		listaButton.add(buttonPregunta);
		listaButton.add(buttonPregunta2);
		listaButton.add(buttonA);
		listaButton.add(buttonB);
		listaButton.add(buttonC);
		listaButton.add(buttonD);
		
		appContext.setEstablecerTamanoLetra(listaTextos, listaButton);

		// The two Bible application types never show the topic header, whatever the question's
		// topic is.
		if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_BIBLIA||parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA){
			textViewEncabezado.setVisibility(View.GONE);
		} else {
			// Without topic categories the header is left as the layout defines it.
			if (parametrosApp.isTieneCategoriaTemas()){
				if (pregunta.getTema()!=-1){
					textViewEncabezado.setVisibility(View.VISIBLE);
					// Application type 6 looks the topic up by the test-type id, not the topic id; a
					// null map or a missing id is shown as 'General', as in the branch below.
					if (parametrosApp.getTipoAplicacion()==ConstantesFijas.TIPO_APLICACION_PSICO){
						Tema temaReal = this.mapaTemas!=null ? this.mapaTemas.get(pregunta.getIdTipoTest()) : null;
						textViewEncabezado.setText(this.appContext.getString(R.string.Tema)+": '"+(temaReal==null ? "General" : temaReal.getTema())+"'");
					} else {
						// tema == -1 was already excluded by the outer branch, so only a null map
						// or a missing id leads to 'General' here.
						if (pregunta.getTema()!=-1&&this.mapaTemas!=null){
							if (this.mapaTemas.get(pregunta.getTema())==null){
								textViewEncabezado.setText(this.appContext.getString(R.string.Tema)+": 'General'");	
							} else {
								textViewEncabezado.setText(this.appContext.getString(R.string.Tema)+": '"+this.mapaTemas.get(pregunta.getTema()).getTema()+"'");
							}
						} else {
							textViewEncabezado.setText(this.appContext.getString(R.string.Tema)+": 'General'");
						}
					}
				} else if (pregunta.getExamenReal()==-1){
					textViewEncabezado.setVisibility(View.VISIBLE);
					textViewEncabezado.setText(this.appContext.getString(R.string.Tema)+": '"+this.appContext.getString(R.string.General)+"'");
				}
			}
		}

		// Option A is always filled. B to D are filled only if the answer array is long enough, so
		// a two-answer question leaves C and D as inflated.
		setRespuesta(buttonA, textButtonA, pregunta.getRespuestasPosibles()[0], "A", pregunta.getIdPregunta());
		if (pregunta.getRespuestasPosibles().length>1){
			setRespuesta(buttonB, textButtonB, pregunta.getRespuestasPosibles()[1], "B", pregunta.getIdPregunta());
		}
		if (pregunta.getRespuestasPosibles().length>2){
			setRespuesta(buttonC, textButtonC, pregunta.getRespuestasPosibles()[2], "C", pregunta.getIdPregunta());
		}
		if (pregunta.getRespuestasPosibles().length>3){
			setRespuesta(buttonD, textButtonD, pregunta.getRespuestasPosibles()[3], "D", pregunta.getIdPregunta());
		}

		// Ver texto en capitulo
		if (this.appContext.isVisibleButtonVerTextoEnCapitulo()){
			buttonVerTextoEnCapitulo.setVisibility(View.VISIBLE);

			// The drawable is looked up by a name derived from the localized label, and an id
			// above 0 means it was found. In that case the image replaces the text; otherwise
			// setIconoTest styles the button.
			int idImagen  = Utilidades.getIdDrawable(appContext, Utilidades.getNombreImagenBoton(appContext.getString(R.string.verTextoEnCapitulo)));
			if (idImagen>0){
				buttonVerTextoEnCapitulo.setBackgroundResource(idImagen);
				buttonVerTextoEnCapitulo.setText("");
			} else {
				Utilidades.setIconoTest(appContext, buttonVerTextoEnCapitulo, anchoPantalla, altoPantalla);
			}

			buttonVerTextoEnCapitulo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					appContext.onClickButtonVerTextoEnCapitulo(pregunta);
				}
			});	    
		} else {
			buttonVerTextoEnCapitulo.setVisibility(View.GONE);
		}

		// The row returned is new on every call; convertView is never reused.
		return linea;
	}

	/**
	 * Draws the option first and then applies the marked or unmarked look on top of it. The stored
	 * selection's colours therefore win over whatever the drawing step set. A null answer text
	 * skips the marking step entirely.
	 */
	protected void setRespuesta(Button button, TextView textView, String textoRespuesta, String letraRespuesta, int idPregunta) {
		
		pantallaTestUtilities.setRespuesta(button, textView, textoRespuesta, letraRespuesta, tema, anchoPantalla, isOrientationPortrait);		

		if (textoRespuesta!=null){
			// Extraer si la respuesta está marcada
			if (this.appContext.getExamen().isRespuestaMarcada(idPregunta, textoRespuesta))
				setBotonMarcado(button, textView);
			else
				setBotonDesmarcado(button, textView);
		}
	}

	/**
	 * Each of the four click handlers follows this pattern. The tapped option toggles between the
	 * stored answer and null, and the other three are always unmarked, so at most one option per
	 * question looks selected.
	 */
	public void onClickButtonA(Button buttonA, Button buttonB, Button buttonC, Button buttonD, TextView textButtonA, TextView textButtonB, TextView textButtonC, TextView textButtonD, Pregunta pregunta){
		// The marked state is read from the exam's stored answer, the same record setRespuesta
		// uses to draw the row: setBotonMarcado paints the letter label red, not the button, and
		// rows with images in the answers have no label. A second tap on the marked option clears
		// it.
		if (this.appContext.getExamen().isRespuestaMarcada(pregunta.getIdPregunta(), pregunta.getRespuestaA())){
			// Passing null clears the stored answer, which makes the question count as blank
			// again.
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), null, true);
			setBotonDesmarcado(buttonA, textButtonA);
		} else {
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), pregunta.getRespuestaA(), true);
			setBotonMarcado(buttonA, textButtonA);
		}
		setBotonDesmarcado(buttonB, textButtonB);
		setBotonDesmarcado(buttonC, textButtonC);
		setBotonDesmarcado(buttonD, textButtonD);
	}

	/**
	 * Same toggle as option A, applied to B. A is unmarked before the check and C and D after it;
	 * the order has no effect on the result.
	 */
	public void onClickButtonB(Button buttonA, Button buttonB, Button buttonC, Button buttonD, TextView textButtonA, TextView textButtonB, TextView textButtonC, TextView textButtonD, Pregunta pregunta){
		setBotonDesmarcado(buttonA, textButtonA);
		if (this.appContext.getExamen().isRespuestaMarcada(pregunta.getIdPregunta(), pregunta.getRespuestaB())){
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), null, true);
			setBotonDesmarcado(buttonB, textButtonB);
		} else {
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), pregunta.getRespuestaB(), true);
			setBotonMarcado(buttonB, textButtonB);
		}
		setBotonDesmarcado(buttonC, textButtonC);
		setBotonDesmarcado(buttonD, textButtonD);
	}

	/**
	 * Same toggle, applied to C.
	 */
	public void onClickButtonC(Button buttonA, Button buttonB, Button buttonC, Button buttonD, TextView textButtonA, TextView textButtonB, TextView textButtonC, TextView textButtonD, Pregunta pregunta){
		setBotonDesmarcado(buttonA, textButtonA);
		setBotonDesmarcado(buttonB, textButtonB);
		if (this.appContext.getExamen().isRespuestaMarcada(pregunta.getIdPregunta(), pregunta.getRespuestaC())){
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), null, true);
			setBotonDesmarcado(buttonC, textButtonC);
		} else {
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), pregunta.getRespuestaC(), true);
			setBotonMarcado(buttonC, textButtonC);
		}
		setBotonDesmarcado(buttonD, textButtonD);
	}

	/**
	 * Same toggle, applied to D. Since every setBoton call triggers a recount, one tap refreshes
	 * the blank count four times.
	 */
	public void onClickButtonD(Button buttonA, Button buttonB, Button buttonC, Button buttonD, TextView textButtonA, TextView textButtonB, TextView textButtonC, TextView textButtonD, Pregunta pregunta){
		setBotonDesmarcado(buttonA, textButtonA);
		setBotonDesmarcado(buttonB, textButtonB);
		setBotonDesmarcado(buttonC, textButtonC);
		if (this.appContext.getExamen().isRespuestaMarcada(pregunta.getIdPregunta(), pregunta.getRespuestaD())){
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), null, true);
			setBotonDesmarcado(buttonD, textButtonD);
		} else {
			this.appContext.getExamen().setRespuesta(pregunta.getIdPregunta(), pregunta.getRespuestaD(), true);
			setBotonMarcado(buttonD, textButtonD);
		}
	}

	/**
	 * Existing dashes are stripped before the text is wrapped, so marking twice still yields "-A-"
	 * rather than "--A--".
	 */
	private void setBotonMarcado(Button button, TextView textView){
		button.setBackgroundResource(R.drawable.botton_fallo);
		String textoLimpio = button.getText().toString().replace("-", "");
		button.setText("-" + textoLimpio + "-");
		if (textView!=null){
			textView.setTextColor(Color.RED);
		}
		this.appContext.refrescarNumeroPreguntasEnBlanco();
	}

	/**
	 * Removes the dashes that setBotonMarcado added and restores the secondary background and a
	 * black label.
	 */
	private void setBotonDesmarcado(Button button, TextView textView){
		button.setBackgroundResource(R.drawable.botton_secundario);
		button.setText(button.getText().toString().replace("-", ""));
		if (textView!=null){
			textView.setTextColor(Color.BLACK);
		}
		this.appContext.refrescarNumeroPreguntasEnBlanco();
	}

	/**
	 * Row clicks are not handled here; all interaction goes through the listeners set on each
	 * button.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Scales the button from 80% to 120% of its size around its centre. The animation does not
	 * keep its end state, so the button returns to normal size once it ends.
	 */
	private void aplicarEfectoAumentantivo(Button button){
		ScaleAnimation scale = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(200); // animation duration in milliseconds
		AnimationSet animation = new AnimationSet(false); // false means don't share interpolators
        animation.addAnimation(scale);
        button.startAnimation(animation);
	}
}
