/*
 * Runs a drag-and-drop arithmetic game. For each question it draws the operation's terms, sign and
 * dividing lines as digit images, lays out blank cells for the result, and shows a shuffled row of
 * draggable digit buttons, including filler digits absent from the result. cargarPregunta builds
 * an OperacionMatematica and a BotonesTyping from the question, then calls the drawing steps,
 * which share the fields below as per-question state. Each drag ends in comprobar, which either
 * snaps the digit into a free matching cell or sends it back. When the correct drops reach the
 * target count, a background thread waits 1.5 seconds and loads the next question.
 */
package com.base.testOpos.activity.juegos;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.testOpos.R;
import com.base.testOpos.persistence.BotonTyping;
import com.base.testOpos.persistence.BotonesTyping;
import com.base.testOpos.persistence.OperacionMatematica;
import com.base.testOpos.persistence.PersonajeJuego;
import com.base.testOpos.util.ParametrosApp;
import com.base.testOpos.util.Utilidades;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyOperacionMatematicaActivity extends MyJuegoBase {

    /**
     * Screen y just below the top bar, passed to OperacionMatematica as the top of the drawing
     * area; keeps its last value if the bar is not found.
     */
    private int posicionYinicio;
    private OperacionMatematica operacionMatematica;
    private BotonesTyping botonesTyping;
    /**
     * Draggable digit buttons keyed by BotonTyping.getClave(); an entry is removed once its digit
     * is placed correctly.
     */
    private Map<String,Button> imagenesBotonesTypingAmover;
    /**
     * Keys "left_top" of result cells still to be filled, matched against the snapped cell in
     * comprobar.
     */
    private Set<String> botonesTypingAencontrar;
    /**
     * Reset to zero for each question; compared against the completion count in comprobar.
     */
    private int numeroRespuestasCorrectas;
    /**
     * Any nonzero value means the question was already recorded as failed, so it cannot also be
     * recorded as correct.
     */
    private int numeroRespuestasFalladas;
    /**
     * Built once with the screen size; used to stop a drag from moving a button outside the
     * screen.
     */
    private Rect dimensionesPantalla;

    /**
     * Custom overload taking app parameters and the game characters. It passes the layout to the
     * base class and, on a fresh start only, shows the welcome panel whose button loads question
     * 1.
     */
    public void onCreate(Bundle savedInstanceState, ParametrosApp parametrosApp, List<PersonajeJuego> listaPersonajesJuegos) {
        super.onCreate(savedInstanceState, parametrosApp, listaPersonajesJuegos,null, R.layout.activity_operacion_matematica);
        if(savedInstanceState==null) {
            View.OnClickListener botonIniciar = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The question number is raised before loading because cargarPregunta reads
                    // the question at index numeroPreguntaActual - 1.
                    examen.aumentarNumeroPregunta();
                    cargarPregunta();
                }
            };

            isOrientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            String textoBienvenida= testActivityAcciones.getMensajeBienvenida(listaPreguntas.size(),examen,estadistica,true,false);
            testActivityAcciones.mostrarPanelLayout(this, this,nombreTest, textoBienvenida, getString(R.string.Comenzar), isOrientationPortrait, getAnchoPantalla(),   getAltoPantalla(),-1,botonIniciar);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus can change many times; the flag keeps the side characters from being created more
        // than once.
        if (!isPersonajesCreados) {
            isPersonajesCreados=true;
            generarPersonajesLaterales(1);
        }
    }

    /**
     * Clears the screen and redraws everything for the current question, or ends the game when the
     * numbers have run past the last question.
     */
    private void cargarPregunta(){
        reiniciarPantalla();

        // Loads while the current number does not exceed the total. For example, with 10
        // questions, current 10 gives 0 and loads index 9, while current 11 gives -1 and calls
        // terminar(). A finished exam steps back one number instead.
        if(examen.isTerminado()|| (examen.getNumeroPreguntas()- examen.getNumeroPreguntaActual())>=0) {
            if (examen.isTerminado()) {
                examen.disminuirNumeroPregunta();
            }

            pregunta = listaPreguntas.get(examen.getNumeroPreguntaActual() - 1);
            textViewNumeroPregunta.setText(getString(R.string.preguntaNumero) + " " + (examen.getNumeroPreguntaActual()) + "/" + listaPreguntas.size());

            // Must run before OperacionMatematica is built, because posicionYinicio is passed to
            // its constructor.
            generarPosicionYvariable();

            operacionMatematica = new OperacionMatematica(pregunta.getPregunta(), posicionYinicio, getAnchoPantalla(), getAltoPantalla());

            if(dimensionesPantalla==null){
                dimensionesPantalla= new Rect(0,0,getAnchoPantalla(),getAltoPantalla());
            }

            numeroRespuestasCorrectas = 0;
            numeroRespuestasFalladas = 0;

            //CREO LOS BOTONES TYPING
            botonesTyping = new BotonesTyping(operacionMatematica.getResultado(), getCaracteresRelleno());
            // The button count must be known before setTamanoBoton and calculaPosicionesY, and
            // these two must run before any drawing step reads sizes or positions.
            botonesTyping.crearBotonesTyping();
            operacionMatematica.setTamanoBoton(botonesTyping.numeroBotonesTotales());
            operacionMatematica.calculaPosicionesY();

            generarTerminos();
            generarSignoOperacion();
            generarLineaDivisoria1();
            // Fills the solution rectangles and the to-find set that comprobar depends on.
            generarBotonesEnBlancoDeLaSolucion();
            generarLineaDivisoria2();
            // generarBotonAmover fills imagenesBotonesTypingAmover, and
            // actualizarBotonesTypingAmover then looks buttons up in it, so this order is
            // required.
            generarBotonAmover();
            actualizarBotonesTypingAmover();

            isOrientationPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            actualizarResultados();
        }else {
            terminar();
        }
    }

    /**
     * Reads the top bar's on-screen position and adds its height to get the first free y below it.
     */
    private void generarPosicionYvariable() {
        int[] location = new int[2];
        // Get the x, y location and store it in the location[] array
        // location[0] = x, location[1] = y
        LinearLayout barraSuperior=(LinearLayout)findViewById(R.id.barraSuperior);
        if(barraSuperior!=null){
            barraSuperior.getLocationOnScreen(location);
            posicionYinicio= location[1]+barraSuperior.getHeight();
        }
    }

    /**
     * Builds a string of random digits that do not occur in the result, used as decoy buttons. The
     * length equals getNumeroCaracteresRelleno(). The same digit can be picked more than once,
     * because only the result is checked.
     */
    private String getCaracteresRelleno(){
        String caracteresAleatorios="";
        List<String>lista= new ArrayList<String>();

        while(lista.size()<operacionMatematica.getNumeroCaracteresRelleno()){
            String letraAleatoria= "" +Utilidades.getNumeroAzar(10,0);
            if(!operacionMatematica.getResultado().contains(letraAleatoria)){
                lista.add(letraAleatoria);
            }
        }

        for(String letraAleatoria:lista){
            caracteresAleatorios+=letraAleatoria;
        }

        return caracteresAleatorios;
    }

    /**
     * Adds a fixed background image at a position. In recuadro, right and bottom carry the width
     * and height, not coordinates, unlike the rectangles built in
     * generarBotonesEnBlancoDeLaSolucion.
     */
    private Button generarBotonConNumero(Rect recuadro,String nombreImagen) {
        Button boton= new Button(this);
        int IdDrawable = Utilidades.getIdDrawable(this, nombreImagen);

        // A missing drawable only prints a message; the button still gets added with its default
        // background.
        if (IdDrawable > 0) {
            boton.setBackgroundResource(IdDrawable);
        } else {
            System.out.println("Imagen no encontrada: " + nombreImagen);
        }

        //PONGO EL BOTÓN DEL TEXTVIEW
        capaContenido.addView(boton);

        // The params exist only after addView, and the cast relies on capaContenido handing out
        // RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boton.getLayoutParams();
        params.leftMargin = recuadro.left;
        params.topMargin = recuadro.top;
        params.width = recuadro.right;
        params.height = recuadro.bottom;
        boton.setLayoutParams(params);
        boton.requestLayout();

        return boton;
    }

    /**
     * Draws each printable term as digit images, right to left from getPosicionXorigen(), so every
     * term is right-aligned to the same x. posiciony is read once per term, so all characters of a
     * term share one row.
     */
    private void generarTerminos() {
        int posicionX= operacionMatematica.getPosicionXorigen();
        List<String>lista= operacionMatematica.getTerminosImprimibles();
        for(int x=0; x<lista.size(); x++){
            int posiciony= operacionMatematica.getPosicionY();
            for(int i = lista.get(x).length()-1;i >= 0; i--){
                // Dots become commas before formatearCaracter maps the character to an image-name
                // suffix.
                String numero= lista.get(x).substring(i,i+1).replace(".",",");
                numero= botonesTyping.formatearCaracter(numero);

                int tamanoBoton;
                // The narrow comma is 20 px wide. With size 60 and x at 300 before it, the comma
                // is drawn at 350; after +10, -60 and -10, the next digit lands at 290. The comma
                // spans 350 to 370, flush between the digits.
                if(numero.equals("coma_estrecha")){
                    tamanoBoton=20;
                    posicionX+= operacionMatematica.getTamanoBoton()-10;
                }else{
                    tamanoBoton= operacionMatematica.getTamanoBoton();
                }

                Rect recuadro = new Rect(posicionX,posiciony,tamanoBoton, operacionMatematica.getTamanoBoton());
                //solo imprimo el numero si es distinto de x
                if(!numero.equals("x")) {
                    listaViewBackground.add(generarBotonConNumero(recuadro, "numero_" + numero));
                }

                if(numero.equals("coma_estrecha")){
                    posicionX+= 10;
                }

                // Each normal character steps left by the button size plus a 10 px gap, so with
                // size 60 the x values go 500, 430, 360.
                posicionX-= operacionMatematica.getTamanoBoton();
                posicionX-= 10;//espacio
            }
            posicionX= operacionMatematica.getPosicionXorigen();
        }
    }

    /**
     * Draws the operation sign at the left edge of the current row, using "signo_" plus
     * getTextoOperacion() as the image name.
     */
    private void generarSignoOperacion(){
        int posicionX= operacionMatematica.getPosicionXizquierda();
        Rect recuadro= new Rect(posicionX,operacionMatematica.getPosicionY(), operacionMatematica.getTamanoBoton(), operacionMatematica.getTamanoBoton());
        listaViewBackground.add(generarBotonConNumero(recuadro, "signo_" + operacionMatematica.getTextoOperacion()));
    }

    /**
     * A 3 px high black bar as wide as getAnchoLineaDivisoria(), using the width-and-height form
     * of Rect.
     */
    private void generarLineaDivisoria1() {
        int posicionX= operacionMatematica.getPosicionXizquierda();
        Rect recuadro= new Rect(posicionX,operacionMatematica.getPosicionY(), operacionMatematica.getAnchoLineaDivisoria(), 3 );
        listaViewBackground.add(generarBotonConNumero(recuadro, "fondo_negro"));
    }

    private void generarLineaDivisoria2() {
        // A "_" in the result marks a second row of result cells, so the second line is drawn only
        // for such results.
        if(operacionMatematica.getResultado().contains("_")) {
            int posicionX = operacionMatematica.getPosicionXizquierda();
            Rect recuadro = new Rect(posicionX,  operacionMatematica.getPosicionY(),  operacionMatematica.getAnchoLineaDivisoria(), 3);
            listaViewBackground.add(generarBotonConNumero(recuadro, "fondo_negro"));
        }
    }

    /**
     * Walks the result buttons from last to first, placing a blank cell for each solution
     * character right to left, and records each cell on its button and in the to-find set.
     */
    private void generarBotonesEnBlancoDeLaSolucion() {
        botonesTypingAencontrar =  new HashSet<>();
        int posicionX= operacionMatematica.getPosicionXorigen();
        int posicionY=operacionMatematica.getPosicionY();

        for(int i=botonesTyping.getBotonesTyping().size()-1; i>=0; i--){
            String texto=botonesTyping.getBotonesTyping().get(i).getNombreImagen().trim();
            int tamanoBoton;
            // The narrow comma is 20 px wide. x first moves right by size−10 and later moves back
            // by 10 (further down) before the normal step. The net step is 20 px instead of size+10.
            // For example, with size 60 the comma shifts x by +50, +10, −60, −10.
            if(texto.equals("coma_estrecha")){
                tamanoBoton=20;
                posicionX += operacionMatematica.getTamanoBoton()-10;
            }else{
                tamanoBoton=operacionMatematica.getTamanoBoton();
            }

            // "_" starts a new row: y is read again and x returns to the right-hand origin.
            if(texto.equals("_")){
                posicionY=operacionMatematica.getPosicionY();
                posicionX= operacionMatematica.getPosicionXorigen();
            }else if(texto.equals("x")){
                posicionX-= tamanoBoton;
                posicionX-= 10;//espacio
            }else if(texto.equals(",")){
                posicionX-= tamanoBoton;
            }else {
                // Unlike generarBotonConNumero, this Rect holds real corner coordinates, because
                // it is stored as a solution area for hit tests.
                Rect rRecuadro = new Rect(posicionX, posicionY, posicionX + tamanoBoton, posicionY +  operacionMatematica.getTamanoBoton());
                botonesTyping.getBotonesTyping().get(i).addPosicionSolucion(rRecuadro);
                listaViewBackground.add(generarBotonSolucion(texto, rRecuadro));
                // The key uses this cell's left and top, the same values comprobar rebuilds from
                // the matched solution rectangle.
                botonesTypingAencontrar.add(posicionX + "_" + posicionY);
                if(texto.equals("coma_estrecha")){
                    posicionX+= 10;
                }

                posicionX -=  operacionMatematica.getTamanoBoton();
                posicionX -=  10;//espacio
            }
        }
        rellenarPosicionesSolucion();
    }

    /**
     * For each named button, copies the solution cells of every button with the same image name,
     * itself included, into its extra positions. A digit that appears twice in the result can then
     * be dropped on either cell.
     */
    private void rellenarPosicionesSolucion() {
        //RELLENO LAS POSICIONES DE LA SOLUCION PARA AQUELLOS BOTONES QUE SE REPITEN EN LA SOLUCION
        for(int i=0; i<botonesTyping.getBotonesTyping().size(); i++){
            String nombreBotonI = botonesTyping.getBotonesTyping().get(i).getNombreImagen().trim();
            if(!nombreBotonI.equals("")) {
                for (int x = 0; x < botonesTyping.getBotonesTyping().size(); x++) {
                    String nombreBotonX = botonesTyping.getBotonesTyping().get(x).getNombreImagen().trim();
                    if (nombreBotonI.equals(nombreBotonX)) {
                        //HAGO UN RECORRIDO DE TODAS LAS POSICIONES DE SOLUCION PARA EL BOTON DEL BUCLE EXTERIOR
                        List<Rect> listaSoluciones = new ArrayList<>(botonesTyping.getBotonesTyping().get(x).getRecuadrosSoluciones());
                        for (int k = 0; k < listaSoluciones.size(); k++) {
                            botonesTyping.getBotonesTyping().get(i).addOtrasPosicionesSolucion(listaSoluciones.get(k));
                        }
                    }
                }
            }
        }
    }

    /**
     * Only left and top are taken from recuadroSolucion; width and height come from the button
     * size, or 20 px for the narrow comma.
     */
    private Button generarBotonSolucion(String nombreImagen,Rect recuadroSolucion) {
        Button boton= new Button(this);
        int IdDrawable = 0;

        // The narrow comma is shown as its final comma image instead of a blank cell, since it is
        // never dragged.
        if(nombreImagen.equals("coma_estrecha")) {
            IdDrawable = Utilidades.getIdDrawable(this, "numero_"+nombreImagen);
            if (IdDrawable > 0) {
                boton.setBackgroundResource(IdDrawable);
            }
        }else {
            IdDrawable = Utilidades.getIdDrawable(this, "casilla_en_blanco");
            boton.setBackgroundResource(IdDrawable);
        }

        //PONGO EL BOTÓN DEL TEXTVIEW
        capaContenido.addView(boton);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boton.getLayoutParams();
        params.leftMargin = recuadroSolucion.left;
        params.topMargin = recuadroSolucion.top;

        if(nombreImagen.equals("coma_estrecha")){
            int TAMANO_COMA_ESTRECH=20;
            params.width = TAMANO_COMA_ESTRECH;
        }else{
            params.width = operacionMatematica.getTamanoBoton();
        }
        params.height = operacionMatematica.getTamanoBoton();
        boton.setLayoutParams(params);
        boton.requestLayout();

        return boton;
    }

    /**
     * Creates one hidden draggable button per movable character, decoys included. Empty, "_", "x"
     * and "," entries are skipped. Buttons become visible in actualizarBotonesTypingAmover.
     */
    private void generarBotonAmover(){

        imagenesBotonesTypingAmover = new HashMap<>();
        for(int i=0; i<botonesTyping.numeroBotonesTotales(); i++){
            final BotonTyping botonTyping= botonesTyping.getBotonesTotales().get(i);
            String texto=botonTyping.getNombreImagen().trim();

            if (!texto.equals("") && !texto.equals("_") && !texto.equals("x") && !texto.equals(",")) {

                final Button boton= new Button(this);
                int IdDrawable = Utilidades.getIdDrawable(this, "numero_"+texto);

                if (IdDrawable > 0) {
                    boton.setBackgroundResource(IdDrawable);
                } else {
                    System.out.println("Imagen no encontrada");
                }

                //PONGO EL BOTÓN DEL TEXTVIEW
                capaContenido.addView(boton);

                boton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true for every event keeps the MOVE and UP events of the same
                        // gesture coming to this listener.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Brings the touched button to the front so it is drawn above the
                                // cells and other buttons while dragged.
                                boton.bringToFront();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // The touch point in parent coordinates is the view's left/top
                                // plus the event offset; the move is applied only while this point
                                // lies within the screen rectangle.
                                if (dimensionesPantalla.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boton.getLayoutParams();
                                    // Centres the button on the raw finger position: with width 60
                                    // and rawX 400, leftMargin becomes 370.
                                    params.leftMargin = (int) event.getRawX() - params.width / 2;
                                    params.topMargin = (int) event.getRawY() - params.height / 2;
                                    boton.setLayoutParams(params);
                                    boton.requestLayout();
                                }

                                break;
                            case MotionEvent.ACTION_UP:
                                comprobar(boton,botonTyping);
                                break;
                        }
                        return true;
                    }
                });

                // Registered in the map under its key and in listaViewBackground, next to the
                // background views.
                boton.setVisibility(View.INVISIBLE);
                imagenesBotonesTypingAmover.put(botonTyping.getClave(),boton);
                listaViewBackground.add(boton);
            }
        }
    }

    /**
     * Checks where a dragged digit was released. A hit on a still-free solution cell of that digit
     * snaps it in and counts it; any other drop goes to esRespuestaFallada, which always returns
     * the button to its start.
     */
    private void comprobar(View viewBoton, BotonTyping botonTypingArrastrado) {
        Rect recuadroAcomparar= new Rect();
        // The visible rectangle after the drag is what esSolucion and getRecuadroSolucion test
        // against the stored solution cells.
        viewBoton.getGlobalVisibleRect(recuadroAcomparar);
        if(botonTypingArrastrado.esSolucion(recuadroAcomparar)) {
            Rect recuadroSolucion = botonTypingArrastrado.getRecuadroSolucion(recuadroAcomparar);

            // A missing key means that cell was already filled, so a second drop on it counts as a
            // miss.
            if(botonesTypingAencontrar.contains(recuadroSolucion.left+"_"+recuadroSolucion.top)) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBoton.getLayoutParams();
                    params.leftMargin = recuadroSolucion.left;
                    params.topMargin = recuadroSolucion.top;

                    botonTypingArrastrado.setPosicionX(recuadroSolucion.left);
                    botonTypingArrastrado.setPosicionY(recuadroSolucion.top);

                    viewBoton.setLayoutParams(params);
                    viewBoton.requestLayout();
                    numeroRespuestasCorrectas++;
                    // Removing the listener locks a correctly placed digit in its cell.
                    viewBoton.setOnTouchListener(null);

                    // Target is letters minus result rows plus one, minus empty characters and
                    // decimal commas. For example, 6 letters, 1 row, 0 empty and 1 comma give 6 -
                    // 1 + 1 - 0 - 1 = 5 correct drops.
                    if (numeroRespuestasCorrectas == ((botonesTyping.getNumeroLetras() - operacionMatematica.getNumeroLineasDeCasillasResultados())+1 - operacionMatematica.getNumeroCaracteresVacios() - operacionMatematica.getNumeroComasDecimales())) {
                        // A question counts as correct only if no failed drop was recorded for it;
                        // otherwise it was already counted as failed.
                        if (numeroRespuestasFalladas == 0) {
                            examen.addPreguntaAcertada();
                        }
                        publicarMensajeCorrecto();
                        actualizarResultados();
                        publicarPersonajeFeliz(3);
                    } else {
                        //QUITO LA POSICION YA RELLENADA DE LAS QUE FALTAN POR RELLENAR DE LA SOLUCION
                        botonesTypingAencontrar.remove(recuadroSolucion.left+"_"+recuadroSolucion.top);

                        //ELIMINAR EL BOTON POR EL QUE SE A INGRESADO UN RESULTADO CORRECTO
                        imagenesBotonesTypingAmover.remove(botonTypingArrastrado.getClave());
                        // Intermediate correct drops show happiness level 1; a finished question
                        // shows level 3.
                        publicarPersonajeFeliz(1);
                    }
            }else {
                esRespuestaFallada(viewBoton,botonTypingArrastrado,recuadroAcomparar);
            }
        }else{
            esRespuestaFallada(viewBoton,botonTypingArrastrado,recuadroAcomparar);
        }
    }

    /**
     * Drops that land on any button's solution area count as failures; drops on empty screen space
     * just send the button back with no penalty.
     */
    private void esRespuestaFallada(View viewBoton, BotonTyping botonTypingArrastrado,Rect recuadroAcomparar) {
        //esta parte del código me dice si cae en un lugar de solución donde si haya un botón.
        boolean caeEnSolucion=false;
        for(int i = 0; i<botonesTyping.getBotonesTyping().size()&& !caeEnSolucion; i++){
            if(botonesTyping.getBotonesTyping().get(i).esSolucion(recuadroAcomparar)){
                caeEnSolucion=true;
            }
        }

        if(caeEnSolucion) {
            // Only the first miss of a question records a failed question, so each question is
            // tallied once.
            if (numeroRespuestasFalladas == 0) {
                examen.addPreguntaFallada();
                actualizarResultados();
            }

            numeroRespuestasFalladas++;

            // Every side character reacts; the very sad state is used once the exam is finished.
            for(int i=0;i<personajesJuegos.size();i++) {

                if (examen.isTerminado()) {
                    personajesJuegos.get(i).publicarPersonajeMuyTriste();
                } else {
                    personajesJuegos.get(i).publicarPersonajeTriste();
                }
            }
        }
        volverBotonAlEstadoOriginal(viewBoton,botonTypingArrastrado);
    }

    /**
     * Moves the button back to the start rectangle saved by actualizarBotonesTypingAmover; its
     * width and height are left unchanged.
     */
    private void volverBotonAlEstadoOriginal(View viewBoton, BotonTyping botonTyping) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBoton.getLayoutParams();
        params.leftMargin = botonTyping.getRecuadroOriginal().left;
        params.topMargin = botonTyping.getRecuadroOriginal().top;
        viewBoton.setLayoutParams(params);
        viewBoton.requestLayout();
    }

    /**
     * Shuffles all buttons and lays out the visible draggable ones in one row, right to left from
     * getPosicionXorigenCasillasAmover(), 10 px apart. Narrow commas stay hidden.
     */
    private void actualizarBotonesTypingAmover() {
        int posicionX= operacionMatematica.getPosicionXorigenCasillasAmover();
        int posicionY= operacionMatematica.getPosicionY();

        //DESORDENO ALEATORIAMENTE LA LISTA PARA IMPRIMIR LOS BOTONES AMOVER
        List<BotonTyping>lista= desordenarBotones(botonesTyping.getBotonesTotales());

        //PONGO LAS IMAGENES MOVIBLES EN SUS POSICIONES
        for(int i=0; i<lista.size(); i++){
            BotonTyping botonTypingAmover= lista.get(i);
            String nombreBotonTyping =botonTypingAmover.getNombreImagen().trim();
            if(!nombreBotonTyping.equals("")&&!nombreBotonTyping.equals("_")&&!nombreBotonTyping.equals("x")&&!nombreBotonTyping.equals(",")) {

                if(!nombreBotonTyping.equals("coma_estrecha")) {
                    // generarBotonAmover used the same filter, so every key that reaches this line
                    // has an entry in the map.
                    Button botonVisible = imagenesBotonesTypingAmover.get(botonTypingAmover.getClave());
                    botonVisible.setVisibility(View.VISIBLE);

                    //guarda la posición original del botón movible
                    botonTypingAmover.setPosicionOriginal(posicionX, posicionY, operacionMatematica.getTamanoBoton(), operacionMatematica.getTamanoBoton());

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) botonVisible.getLayoutParams();
                    params.leftMargin = botonTypingAmover.getRecuadroOriginal().left;
                    params.topMargin = botonTypingAmover.getRecuadroOriginal().top;
                    params.width = botonTypingAmover.getRecuadroOriginal().width();
                    params.height = botonTypingAmover.getRecuadroOriginal().height();

                    botonVisible.setLayoutParams(params);
                    botonVisible.requestLayout();
                    posicionX -= operacionMatematica.getTamanoBoton();
                    posicionX -= 10;//espacio
                }
            }
        }
    }

    /**
     * A background thread holds the correct state for 1.5 seconds, then moves to the next question
     * on the UI thread, since views may only be changed there.
     */
    private void publicarMensajeCorrecto(){
        Thread hiloLayout = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized(this){
                        // wait() needs the object's monitor, hence the synchronized block; it acts
                        // as a 1.5 s pause.
                        wait(1500L);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                examen.aumentarNumeroPregunta();
                                cargarPregunta();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // If interrupted, only the stack trace is printed and the next question is not
                    // loaded.
                    e.printStackTrace();
                }
            }
        };
        hiloLayout.start();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Intent data is reloaded before the question is redrawn.
        cargarDatosIntent();

        if(savedInstanceState!=null) {
            //reinicio el número de pregunta para volver a cargar en la pantalla la pregunta donde me quede
            if(examen.getNumeroPreguntaActual()>0) {
                // Only lowered when above 0, so this step never takes the number below 0.
                examen.disminuirNumeroPregunta();
            }
            cargarPregunta();
        }
    }

    /**
     * Fisher–Yates shuffle done in place on the given list, which is also returned. For each i
     * from the end, j is drawn from 0 to i; for a size of 4, the first j ranges from 0 to 3.
     */
    private List<BotonTyping> desordenarBotones(List<BotonTyping> botonesTypings){

        for(int i = botonesTypings.size()-1; i >= 0; i--){
            int j = (int) Math.floor(Math.random() * (i+1));

            //Swap random element with current element
            BotonTyping temp = botonesTypings.get(i);
            botonesTypings.set(i, botonesTypings.get(j));
            botonesTypings.set(j, temp);
        }

        return botonesTypings;
    }

}
