-- Base de datos principal (temp_kakjdfiu_1lkjsdaf.mp3): configuracion, temas, tests, resultados y apps.
-- Columnas con el formato de las clases BD y DAO para las aplicaciones que no son de tipo 6.
PRAGMA user_version = 1;
BEGIN TRANSACTION;

CREATE TABLE Configuracion (idConfiguracion INTEGER PRIMARY KEY AUTOINCREMENT, clave TEXT, valor TEXT);
-- versionBD igual a Constantes.versionBD; el resto de ajustes los escribe la app con sus valores por defecto
INSERT INTO Configuracion (clave, valor) VALUES ('versionBD', '5');

CREATE TABLE Temas (idTema INTEGER PRIMARY KEY, idSeccion INTEGER, idBloque INTEGER, tema TEXT, descripcion TEXT, numeroTest INTEGER, estado INTEGER DEFAULT 0, activo INTEGER DEFAULT 1, carpeta TEXT DEFAULT '', iconoTema TEXT DEFAULT '', tipoJuego INTEGER DEFAULT 0);
-- tipoJuego 14: el tema ofrece el modo completar la palabra
INSERT INTO Temas (idTema, idSeccion, idBloque, tema, descripcion, numeroTest, estado, activo, carpeta, iconoTema, tipoJuego) VALUES
(1, 1, 0, 'Geography', 'Countries, capitals, rivers and mountains', 1, 0, 1, '', '', 0),
(2, 1, 0, 'History', 'Great events and people of the past', 1, 0, 1, '', '', 0),
(3, 1, 0, 'Science and nature', 'Planets, the human body, animals and plants', 1, 0, 1, '', '', 0),
(4, 1, 0, 'Complete the word', 'Read the clue and build the word letter by letter', 1, 0, 1, '', '', 14);

CREATE TABLE TemaTest (idTemaTest INTEGER PRIMARY KEY AUTOINCREMENT, idTema INTEGER, idTest INTEGER, estado INTEGER, idsPregunta TEXT, numeroPreguntas INTEGER, activo INTEGER);
CREATE INDEX INDEX_TemaTest_idTema ON TemaTest (idTema);
INSERT INTO TemaTest (idTemaTest, idTema, idTest, estado, idsPregunta, numeroPreguntas, activo) VALUES
(1, 1, 1, 0, '1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20', 20, 1),
(2, 2, 1, 0, '21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40', 20, 1),
(3, 3, 1, 0, '41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60', 20, 1),
(4, 4, 1, 0, '61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80', 20, 1);

CREATE TABLE Test (idRelacion INTEGER PRIMARY KEY AUTOINCREMENT, idTest INTEGER, estado INTEGER, idsPregunta TEXT, numeroPreguntas INTEGER, activo INTEGER);
CREATE INDEX INDEX_Test_numeroPreguntas ON Test (numeroPreguntas);
INSERT INTO Test (idRelacion, idTest, estado, idsPregunta, numeroPreguntas, activo) VALUES
(1, 1, 0, '1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20', 20, 1),
(2, 2, 0, '21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40', 20, 1),
(3, 3, 0, '41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60', 20, 1),
(4, 4, 0, '61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80', 20, 1);

-- Resultados: preguntasFalladas nunca queda a NULL (un NULL se sustituye por '')
CREATE TABLE Test_Estadisticas (id INTEGER PRIMARY KEY AUTOINCREMENT, idRelacion INTEGER, aciertos INTEGER, fallos INTEGER, fecha TEXT, preguntasFalladas TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '');
CREATE TABLE TemaTest_Estadisticas (id INTEGER PRIMARY KEY AUTOINCREMENT, idTemaTest INTEGER, aciertos INTEGER, fallos INTEGER, fecha TEXT, preguntasFalladas TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '');
CREATE TABLE ExamenesReales_Estadisticas (id INTEGER PRIMARY KEY AUTOINCREMENT, idExamen INTEGER, aciertos INTEGER, fallos INTEGER, fecha TEXT, preguntasFalladas TEXT NOT NULL ON CONFLICT REPLACE DEFAULT '');

-- Examenes reales: la tabla existe pero esta aplicacion no trae ninguno
CREATE TABLE ExamenesReales (idExamen INTEGER, examenReal TEXT, numeroPreguntas INTEGER, estado INTEGER, activo INTEGER);

CREATE TABLE App_eluniversodeandroid (idApp INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT, rutaVersionPago TEXT, bottonColor TEXT, orden INTEGER, nombreIcono TEXT);
-- nombreIcono sin ".png" da el drawable icono_app_*; la fila Pro se busca por las siglas CGingles en la ruta
INSERT INTO App_eluniversodeandroid (idApp, nombre, rutaVersionPago, bottonColor, orden, nombreIcono) VALUES
(1, '1500 Questions', 'market://details?id=com.app.city.test.culturaGeneralIngles', '#1E88E5', 1, 'the_general_knowledge_test.png'),
(2, '1500 Questions Pro', 'market://details?id=com.app.city.test.CGinglesPro', '#43A047', 2, 'the_general_knowledge_test.png'),
(3, 'Learn English with Tests', 'market://details?id=com.quizapps.example.englishtests', '#FB8C00', 3, 'aprende_ingles_con_tests.png'),
(4, 'Psychotechnical Tests', 'market://details?id=com.quizapps.example.psychotechnical', '#8E24AA', 4, 'psychotechnical_test.png'),
(5, 'The Bible Quiz Game', 'market://details?id=com.quizapps.example.biblequiz', '#6D4C41', 5, 'the_bible_quiz_game.png'),
(6, 'Learn to Write Playing', 'market://details?id=com.quizapps.example.learntowrite', '#E53935', 6, 'learn_to_write_playing.png');

COMMIT;
