/*
 * Builds the question set for a quiz screen from the launching Activity's Intent extras. The
 * constructor copies every extra into fields; an absent extra stays null. cargarDatos then chooses
 * the question source from the ParametrosApp application type and the seccion extra, fills
 * listaPreguntas, or listaPreguntasDictado for dictations, and creates an Examen sized to
 * whichever list was filled. getTitulo derives a display title from the same extras, and the
 * getters expose both the extras and the results, which stay null until cargarDatos has run.
 */
package com.base.testOpos.util;

import android.app.Activity;

import com.base.testOpos.R;
import com.base.testOpos.activity.ConfiguracionActivityAcciones;
import com.base.testOpos.bd.PreguntaDAO;
import com.base.testOpos.bd.RondaPreguntas;
import com.base.testOpos.bd.RondaPreguntasCompeticion;
import com.base.testOpos.bd.RondaPreguntasDictado;
import com.base.testOpos.bd.RondaPreguntasPsico;
import com.base.testOpos.bd.SupuestosMemoriasDAO;
import com.base.testOpos.persistence.CapituloBiblia;
import com.base.testOpos.persistence.DictadoOrtografia;
import com.base.testOpos.persistence.Estadistica;
import com.base.testOpos.persistence.Examen;
import com.base.testOpos.persistence.ExamenReal;
import com.base.testOpos.persistence.Pregunta;
import com.base.testOpos.persistence.PreguntaDictadoOrtografia;
import com.base.testOpos.persistence.Ranking;
import com.base.testOpos.persistence.SupuestoMemoriaPsico;
import com.base.testOpos.persistence.Tema;
import com.base.testOpos.persistence.Test;
import com.base.testOpos.persistence.TipoTestPsico;

import java.util.ArrayList;

/**
 * Cargar los datos en función de los parámetros iniciales y se cargan los datos básicos requeridos en
 * función del tipo de app.
 */
public class CargarDatos {

    private Activity activity;
    private ParametrosApp parametrosApp;
    private Test testSeleccionado;
    private ExamenReal examenReal;
    /**
     * Compared with int constants through ==, which unboxes it; a null seccion throws
     * NullPointerException in any branch that compares it.
     */
    private Integer seccion;
    private Integer modoTest;
    private String listadoIdentificadoresTemas;
    private Estadistica estadistica;
    private CapituloBiblia capituloBibliaSeleccionado;
    private Tema temaSeleccionado;
    private Integer idSupuestoMemoria;
    private TipoTestPsico tipoTestSeleccionado;
    private Ranking ranking;
    /**
     * In competition mode an empty string means no question set exists yet; cargarDatos then
     * replaces it with a random one, so the getter returns the generated list afterwards.
     */
    private String listaIdsPreguntas;
    private Integer posicionActual;
    /**
     * Only one of the two lists is filled by cargarDatos: this one for normal questions, the next
     * for dictation questions.
     */
    private ArrayList<Pregunta> listaPreguntas;
    private ArrayList<PreguntaDictadoOrtografia> listaPreguntasDictado;
    private Examen examen;
    /**
     * Set only in the memory-retention section of the psychotechnical mode.
     */
    private SupuestoMemoriaPsico supuestoMemoria;
    private DictadoOrtografia dictadoSeleccionado;

    public CargarDatos(Activity activity, ParametrosApp parametrosApp) {
        this.activity = activity;
        this.parametrosApp = parametrosApp;

        // A missing extra yields null, and the cast of null succeeds, so every field may be null.
        testSeleccionado = (Test) activity.getIntent().getSerializableExtra("testSeleccionado");
        examenReal = (ExamenReal) activity.getIntent().getSerializableExtra("examenReal");
        seccion = (Integer) activity.getIntent().getSerializableExtra("seccion");
        modoTest = (Integer) activity.getIntent().getSerializableExtra("modoTest");
        listadoIdentificadoresTemas = (String) activity.getIntent().getSerializableExtra("listadoIdentificadoresTemas");
        estadistica = (Estadistica) activity.getIntent().getSerializableExtra("estadistica");
        capituloBibliaSeleccionado = (CapituloBiblia) activity.getIntent().getSerializableExtra("capituloBibliaSeleccionado");
        temaSeleccionado = (Tema) activity.getIntent().getSerializableExtra("temaSeleccionado");
        idSupuestoMemoria = (Integer) activity.getIntent().getSerializableExtra("idSupuestoMemoria");
        tipoTestSeleccionado = (TipoTestPsico) activity.getIntent().getSerializableExtra("tipoTestSeleccionado");
        ranking = (Ranking) activity.getIntent().getSerializableExtra("ranking");
        listaIdsPreguntas = (String) activity.getIntent().getSerializableExtra("listaIdsPreguntas");
        posicionActual = (Integer) activity.getIntent().getSerializableExtra("posicionActual");
        dictadoSeleccionado = (DictadoOrtografia) activity.getIntent().getSerializableExtra("dictadoSeleccionado");
    }

    public void cargarDatos() {
        // Dispatch order matters: English, psychotechnical, competition, spelling dictations only,
        // learn-Bible, and then a generic branch that also covers the other spelling sections and
        // the Bible type.
        if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {
            // Datos con la tabla BD.
            if (estadistica != null) {
                PreguntaDAO preguntaDAO;
                if (seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS
                        || seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
                    preguntaDAO = new PreguntaDAO(activity, "PreguntasTraducir");
                } else if (seccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
                    preguntaDAO = new PreguntaDAO(activity, "PreguntasPronunciacion");
                } else {
                    preguntaDAO = new PreguntaDAO(activity);
                }
                // Wrapping the DAO result in a new ArrayList gives this class its own mutable
                // list, which desordenarLista can shuffle in place.
                listaPreguntas = new ArrayList<Pregunta>(preguntaDAO.getListPreguntasFalladas(estadistica.getPreguntasFalladas()));
            } else {
                // Tipo de pregunta.
                if (seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS
                        || seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
                    PreguntaDAO preguntaDAO = new PreguntaDAO(activity, "PreguntasTraducir");
                    listaPreguntas = new ArrayList<Pregunta>(preguntaDAO.getListPreguntasPorTemaTest(testSeleccionado));
                } else if (seccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
                    PreguntaDAO preguntaDAO = new PreguntaDAO(activity, "PreguntasPronunciacion");
                    listaPreguntas = new ArrayList<Pregunta>(preguntaDAO.getListPreguntasPorTemaTest(testSeleccionado));
                } else if (seccion == ConstantesFijas.SECCION_SIMULAREXAMEN) {
                    RondaPreguntas rondaPreguntas = new RondaPreguntas(activity, parametrosApp, testSeleccionado, examenReal, seccion, listadoIdentificadoresTemas);
                    listaPreguntas = rondaPreguntas.getPreguntas();
                } else {
                    PreguntaDAO preguntaDAO = new PreguntaDAO(activity);
                    // Remaining English sections load the questions linked to the selected test's
                    // relation id.
                    listaPreguntas = new ArrayList<Pregunta>(preguntaDAO.getListPreguntasPorIdTest(testSeleccionado.getIdRelacion()));
                }

                ConfiguracionActivityAcciones configuracionActivityAcciones = new ConfiguracionActivityAcciones(activity);
                // Shuffling happens only on this path and only when the user has not chosen
                // ordered questions; failed-question rounds keep the DAO order.
                if (!configuracionActivityAcciones.getOrdenarPreguntas()) {
                    listaPreguntas = desordenarLista(listaPreguntas);
                }
            }
        } else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
            RondaPreguntasPsico rondaPreguntasPsico = new RondaPreguntasPsico(activity);

            // If seccion matches none of these five sections, listaPreguntas stays null and the
            // exam gets no question count.
            if (seccion == ConstantesFijas.SECCION_PSICO_TEST_PREGUNTAS_FALLADAS) {
                listaPreguntas = new ArrayList<Pregunta>(rondaPreguntasPsico.getListaPreguntasFalladas(estadistica.getPreguntasFalladas()));
            } else if (seccion == ConstantesFijas.SECCION_PSICO_TEST_NORMAL) {
                listaPreguntas = new ArrayList<Pregunta>(rondaPreguntasPsico.getPreguntasPorTest(testSeleccionado, tipoTestSeleccionado));
            } else if (seccion == ConstantesFijas.SECCION_PSICO_TEST_REPASAR_TEMA) {
                listaPreguntas = new ArrayList<Pregunta>(rondaPreguntasPsico.getPreguntasRepasar(tipoTestSeleccionado));
            } else if (seccion == ConstantesFijas.SECCION_PSICO_TEST_RETENCION_MEMORIA) {
                SupuestosMemoriasDAO supuestosMemoriasDAO = new SupuestosMemoriasDAO(activity, parametrosApp);
                // Kept in a field so the screen can read the memory passage through
                // getSupuestoMemoria, not only its questions.
                supuestoMemoria = supuestosMemoriasDAO.getSupuestoMemoria(idSupuestoMemoria);
                listaPreguntas = new ArrayList<Pregunta>(supuestoMemoria.getPreguntas());
            } else if (seccion == ConstantesFijas.SECCION_PSICO_SIMULAR_EXAMEN) {
                // Read here directly from the Intent because the constructor does not capture this
                // extra.
                String listadoIdentificadoresTipoTests = (String) activity.getIntent().getSerializableExtra("listadoIdentificadoresTipoTests");
                listaPreguntas = new ArrayList<Pregunta>(rondaPreguntasPsico.getPreguntasSimularExamen(listadoIdentificadoresTipoTests));
            }
        } else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_COMPETICION) {
            // Throws NullPointerException if the listaIdsPreguntas extra was absent; an empty
            // string requests a random selection.
            if (listaIdsPreguntas.equals("")) {
                listaIdsPreguntas = RondaPreguntasCompeticion.getListaPreguntasAlAzar(activity, parametrosApp);
            }

            // posicionActual is passed so the round can resume from that position.
            RondaPreguntasCompeticion rondaPreguntas = new RondaPreguntasCompeticion(activity, parametrosApp, listaIdsPreguntas, posicionActual);
            listaPreguntas = rondaPreguntas.getPreguntas();
        } else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA
                && seccion == ConstantesFijas.SECCION_ORTOGRAFIA_TEST_DICTADOS) {
            // Only the dictation section reaches this branch; other spelling sections fall to the
            // generic else.
            RondaPreguntasDictado rondaPreguntasDictado = new RondaPreguntasDictado();
            listaPreguntasDictado = new ArrayList<PreguntaDictadoOrtografia>(rondaPreguntasDictado.getPreguntasDictado(activity, dictadoSeleccionado));
        } else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
            PreguntaDAO preguntaDAO = new PreguntaDAO(activity);
            listaPreguntas = new ArrayList<Pregunta>(preguntaDAO.getListPreguntasPorTemaYcapitulo(temaSeleccionado, capituloBibliaSeleccionado));
        } else {
            // Datos con la tabla BD.
            if (estadistica != null) {
                // Generic mode: failed questions when a statistics record came in, otherwise
                // questions chosen by test, real exam, section and topic list.
                RondaPreguntas rondaPreguntas = new RondaPreguntas(activity, parametrosApp, estadistica.getPreguntasFalladas());
                listaPreguntas = rondaPreguntas.getPreguntas();
            } else {
                RondaPreguntas rondaPreguntas = new RondaPreguntas(activity, parametrosApp, testSeleccionado, examenReal, seccion, listadoIdentificadoresTemas);
                listaPreguntas = rondaPreguntas.getPreguntas();
            }
        }

        // Uses the localized pass and fail labels; the count comes from whichever list was filled,
        // and is left unset when neither was.
        examen = new Examen(activity.getString(R.string.APROBADO), activity.getString(R.string.SUSPENDIDO), parametrosApp);
        if (listaPreguntas != null) {
            examen.setNumeroPreguntas(listaPreguntas.size());
        } else if (listaPreguntasDictado != null) {
            examen.setNumeroPreguntas(listaPreguntasDictado.size());
        }
    }

    /**
     * Desordenar las preguntas para responderlas en otro orden.
     * Para ello, se va recorriendo la lista desde el final hasta el inicio, y se va generando un número
     * aleatorio desde el inicio hasta el final. En la posición final se establece el valor que hay en esa
     * posición aleatoria y el que estaba lo pone en la posición aleatoria.
     *
     * @param listaPreguntas Array con las preguntas.
     * @return El array con las preguntas desordenadas.
     */
    private ArrayList<Pregunta> desordenarLista(ArrayList<Pregunta> listaPreguntas) {
        // In-place Fisher–Yates shuffle: r lies in [0, 1), so posicionAleatoria ranges over 0..i.
        // E.g. with 4 items, i = 3 and r = 0.6 give floor(0.6 * 4) = 2, swapping positions 3 and
        // 2. At i = 0 the element swaps with itself. The argument list is mutated and returned.
        for (int i = listaPreguntas.size() - 1; i >= 0; --i) {
            double r = Math.random();
            int posicionAleatoria = (int) Math.floor(r * (i + 1));

            Pregunta pregunta = listaPreguntas.get(i);
            listaPreguntas.set(i, listaPreguntas.get(posicionAleatoria));
            listaPreguntas.set(posicionAleatoria, pregunta);
        }

        return listaPreguntas;
    }

    /**
     * Null until cargarDatos runs, and also null for dictation rounds and unmatched
     * psychotechnical sections.
     */
    public ArrayList<Pregunta> getListaPreguntas() {
        return listaPreguntas;
    }

    public ArrayList<PreguntaDictadoOrtografia> getListaPreguntasDictado() {
        return listaPreguntasDictado;
    }

    public Examen getExamen() {
        return examen;
    }

    public SupuestoMemoriaPsico getSupuestoMemoria() {
        return supuestoMemoria;
    }

    public Test getTestSeleccionado() {
        return testSeleccionado;
    }

    public ExamenReal getExamenReal() {
        return examenReal;
    }

    public Integer getSeccion() {
        return seccion;
    }

    public Integer getModoTest() {
        return modoTest;
    }

    public String getListadoIdentificadoresTemas() {
        return listadoIdentificadoresTemas;
    }

    public Estadistica getEstadistica() {
        return estadistica;
    }

    public CapituloBiblia getCapituloBibliaSeleccionado() {
        return capituloBibliaSeleccionado;
    }

    public Tema getTemaSeleccionado() {
        return temaSeleccionado;
    }

    public Integer getIdSupuestoMemoria() {
        return idSupuestoMemoria;
    }

    public TipoTestPsico getTipoTestSeleccionado() {
        return tipoTestSeleccionado;
    }

    public Ranking getRanking() {
        return ranking;
    }

    public String getListaIdsPreguntas() {
        return listaIdsPreguntas;
    }

    public Integer getPosicionActual() {
        return posicionActual;
    }

    public DictadoOrtografia getDictadoSeleccionado() {
        return dictadoSeleccionado;
    }

    /**
     * Returns an empty string when no case applies; several titles embed "<br>" to place the test
     * name on a second line.
     */
    public String getTitulo() {
        String titulo = "";

        // Bible type: topic plus test id when both are set, the test name when only the test is
        // set, and otherwise the statistics name, which then must not be null.
        if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_BIBLIA) {
            if (testSeleccionado != null) {
                if (temaSeleccionado != null) {
                    titulo = temaSeleccionado.getTema() + "<br>- " + testSeleccionado.getIdTest() + " -";
                } else if (testSeleccionado != null) {
                    titulo = testSeleccionado.getNombreTest();
                }
            } else {
                titulo = estadistica.getNombreTest();
            }
        } else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_APRENDE_BIBLIA) {
            titulo = temaSeleccionado.getTema() + " " + capituloBibliaSeleccionado.getCapitulo();
        } else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_PSICO) {
            // Retention and exam-simulation titles come from string resources followed by ". ".
            if (this.seccion != null) {
                if (this.seccion == ConstantesFijas.SECCION_PSICO_TEST_PREGUNTAS_FALLADAS) {
                    titulo = estadistica.getNombreTest();
                } else if (this.seccion == ConstantesFijas.SECCION_PSICO_TEST_NORMAL) {
                    titulo = tipoTestSeleccionado.getTipoTest() + ". " + testSeleccionado.getNombreTest();
                } else if (this.seccion == ConstantesFijas.SECCION_PSICO_TEST_REPASAR_TEMA) {
                    titulo = tipoTestSeleccionado.getTipoTest() + ". ";
                } else if (this.seccion == ConstantesFijas.SECCION_PSICO_TEST_RETENCION_MEMORIA) {
                    titulo = activity.getString(R.string.RetencionDeMemoria) + ". ";
                } else if (this.seccion == ConstantesFijas.SECCION_PSICO_SIMULAR_EXAMEN) {
                    titulo = activity.getString(R.string.simular_examen) + ". ";
                }
            }
        } else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_INGLES) {
            // In the test section a missing test means a failed-question round, so the statistics
            // name is used instead.
            if (this.seccion != null) {
                if (this.seccion == ConstantesFijas.SECCION_TEST) {
                    if (testSeleccionado != null) {
                        titulo = testSeleccionado.getNombreTest();
                    } else {
                        titulo = estadistica.getNombreTest();
                    }
                } else if (this.seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_PALABRAS
                        || this.seccion == ConstantesFijas.SECCION_INGLES_TRADUCIR_FRASES) {
                    titulo = temaSeleccionado.getTema() + "<br>- " + testSeleccionado.getNombreTest() + " -";
                } else if (this.seccion == ConstantesFijas.SECCION_INGLES_PRONUNCIACION) {
                    if (testSeleccionado != null) {
                        titulo = temaSeleccionado.getTema() + "<br>- " + testSeleccionado.getNombreTest() + " -";
                    } else {
                        titulo = estadistica.getNombreTest();
                    }
                } else if (this.seccion == ConstantesFijas.SECCION_SIMULAREXAMEN) {
                    titulo = activity.getString(R.string.simular_examen);
                }
            }
        } else if (parametrosApp.getTipoAplicacion() == ConstantesFijas.TIPO_APLICACION_ORTOGRAFIA) {
            // A statistics record takes priority over the section, as in the generic branch below.
            if (estadistica != null) {
                titulo = estadistica.getNombreTest();
            } else if (this.seccion != null) {
                if (this.seccion == ConstantesFijas.SECCION_ORTOGRAFIA_TEST_VARIADOS) {
                    titulo = testSeleccionado.getNombreTest();
                } else if (this.seccion == ConstantesFijas.SECCION_ORTOGRAFIA_TEST_POR_TEMAS) {
                    titulo = temaSeleccionado.getTema() + "<br>- " + testSeleccionado.getNombreTest() + " -";
                } else if (this.seccion == ConstantesFijas.SECCION_ORTOGRAFIA_TEST_DICTADOS) {
                    titulo = dictadoSeleccionado.getNombreDictado();
                } else if (this.seccion == ConstantesFijas.SECCION_SIMULAREXAMEN) {
                    titulo = activity.getString(R.string.simular_examen);
                } else if (this.seccion == ConstantesFijas.SECCION_EXAMEN_DE_FALLOS) {
                    titulo = activity.getString(R.string.examen_de_fallos);
                }
            }
        } else {
            // Generic branch: statistics name first, then by section; an unmatched section leaves
            // the empty string.
            if (estadistica != null) {
                titulo = estadistica.getNombreTest();
            } else if (this.seccion != null) {
                if (this.seccion == ConstantesFijas.SECCION_TEST) {
                    titulo = testSeleccionado.getNombreTest();
                } else if (this.seccion == ConstantesFijas.SECCION_TEMATEST) {
                    titulo = temaSeleccionado.getTema() + "<br>- " + testSeleccionado.getNombreTest() + " -";
                } else if (this.seccion == ConstantesFijas.SECCION_EXAMEN_REAL) {
                    titulo = examenReal.getExamenReal();
                } else if (this.seccion == ConstantesFijas.SECCION_SIMULAREXAMEN) {
                    titulo = activity.getString(R.string.simular_examen);
                } else if (this.seccion == ConstantesFijas.SECCION_EXAMEN_DE_FALLOS) {
                    titulo = activity.getString(R.string.examen_de_fallos);
                }
            }
        }

        // Truncation applies in every application type whenever a topic is set: a topic longer
        // than 45 characters rebuilds the title from its first 45 characters, "..." and the test
        // name, which needs testSeleccionado; otherwise any title longer than 50 characters,
        // "<br>" markup included, is cut to 50 plus "...". E.g. a 60-character topic becomes 45
        // characters + "...<br>- name -".
        if (temaSeleccionado != null) {
            if (temaSeleccionado.getTema().length() > 45) {
                titulo = temaSeleccionado.getTema().subSequence(0, 45) + "...<br>- " + testSeleccionado.getNombreTest() + " -";
            } else if (titulo.length() > 50) {
                titulo = titulo.subSequence(0, 50) + "...";
            }
        }

        return titulo;
    }
}
