-- Base de datos de preguntas (temp_kakjdfiu_2lkjsdaf.mp3): tabla Preguntas en el formato de PreguntaBD
-- para las aplicaciones que no son de tipo 6. La columna respuesta guarda el texto de la opcion correcta.
-- El bloque n (ids 20n-19 a 20n) lleva test = tema = temaTest = n: son las preguntas del test idTest n
-- (Test), del tema idTema n (Temas) y de su test idTemaTest n (TemaTest) del otro fichero. Las del tema 4
-- (tipoJuego 14) llevan en respuesta la palabra a completar.
PRAGMA user_version = 1;
BEGIN TRANSACTION;

CREATE TABLE Preguntas (idPregunta INTEGER PRIMARY KEY AUTOINCREMENT, pregunta TEXT, respuestaA TEXT, respuestaB TEXT, respuestaC TEXT, respuestaD TEXT, respuesta TEXT, test INTEGER, tema INTEGER, temaTest INTEGER, examenReal INTEGER, imagen TEXT, pregunta2 TEXT, explicacion TEXT, imagen2 TEXT);

-- Geografia
INSERT INTO Preguntas (idPregunta, pregunta, respuestaA, respuestaB, respuestaC, respuestaD, respuesta, test, tema, temaTest, examenReal, imagen, pregunta2, explicacion, imagen2) VALUES
(1, 'What is the capital of France?', 'Lyon', 'Paris', 'Marseille', 'Nice', 'Paris', 1, 1, 1, 0, '', '', '', ''),
(2, 'Which is the longest river in South America?', 'Amazon', 'Parana', 'Orinoco', 'Magdalena', 'Amazon', 1, 1, 1, 0, '', '', '', ''),
(3, 'On which continent is Egypt?', 'Asia', 'Europe', 'Oceania', 'Africa', 'Africa', 1, 1, 1, 0, '', '', '', ''),
(4, 'What is the largest ocean on Earth?', 'Atlantic Ocean', 'Indian Ocean', 'Pacific Ocean', 'Arctic Ocean', 'Pacific Ocean', 1, 1, 1, 0, '', '', '', ''),
(5, 'Which country has the largest land area?', 'Canada', 'Russia', 'China', 'United States', 'Russia', 1, 1, 1, 0, '', '', '', ''),
(6, 'What is the capital of Japan?', 'Tokyo', 'Osaka', 'Kyoto', 'Nagoya', 'Tokyo', 1, 1, 1, 0, '', '', '', ''),
(7, 'In which mountain range is Mount Everest?', 'Andes', 'Alps', 'Rocky Mountains', 'Himalayas', 'Himalayas', 1, 1, 1, 0, '', '', '', ''),
(8, 'Which is the largest hot desert in the world?', 'Gobi', 'Kalahari', 'Sahara', 'Atacama', 'Sahara', 1, 1, 1, 0, '', '', '', ''),
(9, 'What is the capital of Australia?', 'Sydney', 'Canberra', 'Melbourne', 'Perth', 'Canberra', 1, 1, 1, 0, '', '', '', ''),
(10, 'Which river flows through London?', 'Thames', 'Seine', 'Danube', 'Severn', 'Thames', 1, 1, 1, 0, '', '', '', ''),
(11, 'How many continents are there, by the most common count?', '5', '6', '8', '7', '7', 1, 1, 1, 0, '', '', '', ''),
(12, 'Which country is shaped like a boot?', 'Greece', 'Spain', 'Italy', 'Portugal', 'Italy', 1, 1, 1, 0, '', '', '', ''),
(13, 'What is the capital of Canada?', 'Toronto', 'Ottawa', 'Montreal', 'Vancouver', 'Ottawa', 1, 1, 1, 0, '', '', '', ''),
(14, 'Which sea lies between southern Europe and northern Africa?', 'Mediterranean Sea', 'Red Sea', 'Black Sea', 'Baltic Sea', 'Mediterranean Sea', 1, 1, 1, 0, '', '', '', ''),
(15, 'In which country are the pyramids of Giza?', 'Mexico', 'Peru', 'Greece', 'Egypt', 'Egypt', 1, 1, 1, 0, '', '', '', ''),
(16, 'What is the smallest country in the world by area?', 'Monaco', 'San Marino', 'Vatican City', 'Malta', 'Vatican City', 1, 1, 1, 0, '', '', '', ''),
(17, 'Which US state is a group of islands in the Pacific Ocean?', 'Alaska', 'Hawaii', 'Florida', 'California', 'Hawaii', 1, 1, 1, 0, '', '', '', ''),
(18, 'What is the capital of Spain?', 'Madrid', 'Barcelona', 'Seville', 'Valencia', 'Madrid', 1, 1, 1, 0, '', '', '', ''),
(19, 'Which line divides the Earth into the Northern and Southern Hemispheres?', 'Tropic of Cancer', 'Prime Meridian', 'Arctic Circle', 'Equator', 'Equator', 1, 1, 1, 0, '', '', '', ''),
(20, 'In which country is the city of Rio de Janeiro?', 'Argentina', 'Portugal', 'Brazil', 'Chile', 'Brazil', 1, 1, 1, 0, '', '', '', '');

-- Historia
INSERT INTO Preguntas (idPregunta, pregunta, respuestaA, respuestaB, respuestaC, respuestaD, respuesta, test, tema, temaTest, examenReal, imagen, pregunta2, explicacion, imagen2) VALUES
(21, 'In which year did the Second World War end?', '1939', '1918', '1945', '1950', '1945', 2, 2, 2, 0, '', '', '', ''),
(22, 'Who was the first President of the United States?', 'Abraham Lincoln', 'George Washington', 'Thomas Jefferson', 'John Adams', 'George Washington', 2, 2, 2, 0, '', '', '', ''),
(23, 'Which ancient people built the Colosseum?', 'The Romans', 'The Greeks', 'The Egyptians', 'The Persians', 'The Romans', 2, 2, 2, 0, '', '', '', ''),
(24, 'In which year did Christopher Columbus first reach the Americas?', '1588', '1066', '1776', '1492', '1492', 2, 2, 2, 0, '', '', '', ''),
(25, 'Who was the first person to walk on the Moon?', 'Buzz Aldrin', 'Yuri Gagarin', 'Neil Armstrong', 'John Glenn', 'Neil Armstrong', 2, 2, 2, 0, '', '', '', ''),
(26, 'In which year did the Berlin Wall fall?', '1961', '1989', '1991', '1975', '1989', 2, 2, 2, 0, '', '', '', ''),
(27, 'Which ship sank on its first voyage in 1912 after hitting an iceberg?', 'Titanic', 'Lusitania', 'Britannic', 'Mayflower', 'Titanic', 2, 2, 2, 0, '', '', '', ''),
(28, 'Who painted the Mona Lisa?', 'Michelangelo', 'Raphael', 'Botticelli', 'Leonardo da Vinci', 'Leonardo da Vinci', 2, 2, 2, 0, '', '', '', ''),
(29, 'In which year did the French Revolution begin?', '1815', '1848', '1789', '1689', '1789', 2, 2, 2, 0, '', '', '', ''),
(30, 'Which country gave the Statue of Liberty to the United States?', 'United Kingdom', 'France', 'Spain', 'Italy', 'France', 2, 2, 2, 0, '', '', '', ''),
(31, 'Who was the first woman to win a Nobel Prize?', 'Marie Curie', 'Florence Nightingale', 'Ada Lovelace', 'Rosalind Franklin', 'Marie Curie', 2, 2, 2, 0, '', '', '', ''),
(32, 'In which country did the Industrial Revolution begin?', 'France', 'Germany', 'United States', 'Great Britain', 'Great Britain', 2, 2, 2, 0, '', '', '', ''),
(33, 'Which famous wall was built across northern China over many centuries?', 'The Berlin Wall', 'The Western Wall', 'The Great Wall', 'The Antonine Wall', 'The Great Wall', 2, 2, 2, 0, '', '', '', ''),
(34, 'Who was the British Prime Minister for most of the Second World War?', 'Neville Chamberlain', 'Winston Churchill', 'Clement Attlee', 'Margaret Thatcher', 'Winston Churchill', 2, 2, 2, 0, '', '', '', ''),
(35, 'The nearly intact tomb of which Egyptian pharaoh was found in 1922?', 'Tutankhamun', 'Ramesses II', 'Khufu', 'Akhenaten', 'Tutankhamun', 2, 2, 2, 0, '', '', '', ''),
(36, 'Which leader is famous for non-violent protest in the Indian independence movement?', 'Jawaharlal Nehru', 'Subhas Chandra Bose', 'Indira Gandhi', 'Mahatma Gandhi', 'Mahatma Gandhi', 2, 2, 2, 0, '', '', '', ''),
(37, 'In which year did the First World War begin?', '1918', '1905', '1914', '1939', '1914', 2, 2, 2, 0, '', '', '', ''),
(38, 'Which explorer led the expedition that made the first voyage around the world, completed in 1522?', 'Vasco da Gama', 'Ferdinand Magellan', 'James Cook', 'Marco Polo', 'Ferdinand Magellan', 2, 2, 2, 0, '', '', '', ''),
(39, 'Which Roman city was buried by the eruption of Mount Vesuvius in 79 AD?', 'Pompeii', 'Athens', 'Carthage', 'Troy', 'Pompeii', 2, 2, 2, 0, '', '', '', ''),
(40, 'Who gave the famous I Have a Dream speech in 1963?', 'Malcolm X', 'John F. Kennedy', 'Nelson Mandela', 'Martin Luther King Jr.', 'Martin Luther King Jr.', 2, 2, 2, 0, '', '', '', '');

-- Ciencia y naturaleza
INSERT INTO Preguntas (idPregunta, pregunta, respuestaA, respuestaB, respuestaC, respuestaD, respuesta, test, tema, temaTest, examenReal, imagen, pregunta2, explicacion, imagen2) VALUES
(41, 'What is the chemical formula of water?', 'CO2', 'O2', 'NaCl', 'H2O', 'H2O', 3, 3, 3, 0, '', '', '', ''),
(42, 'Which planet is known as the Red Planet?', 'Venus', 'Jupiter', 'Mars', 'Mercury', 'Mars', 3, 3, 3, 0, '', '', '', ''),
(43, 'How many legs does a spider have?', '6', '8', '10', '12', '8', 3, 3, 3, 0, '', '', '', ''),
(44, 'Which gas do plants take from the air to make their food?', 'Carbon dioxide', 'Oxygen', 'Nitrogen', 'Helium', 'Carbon dioxide', 3, 3, 3, 0, '', '', '', ''),
(45, 'What is the largest planet in our solar system?', 'Saturn', 'Neptune', 'Earth', 'Jupiter', 'Jupiter', 3, 3, 3, 0, '', '', '', ''),
(46, 'At what temperature in degrees Celsius does water boil at sea level?', '90', '80', '100', '120', '100', 3, 3, 3, 0, '', '', '', ''),
(47, 'What is the largest mammal?', 'African elephant', 'Blue whale', 'Giraffe', 'Hippopotamus', 'Blue whale', 3, 3, 3, 0, '', '', '', ''),
(48, 'Which part of a plant makes most of its food by photosynthesis?', 'Leaf', 'Root', 'Stem', 'Flower', 'Leaf', 3, 3, 3, 0, '', '', '', ''),
(49, 'Which organ of the human body filters the blood to make urine?', 'Liver', 'Lung', 'Heart', 'Kidney', 'Kidney', 3, 3, 3, 0, '', '', '', ''),
(50, 'How many bones does an adult human have?', '186', '226', '206', '300', '206', 3, 3, 3, 0, '', '', '', ''),
(51, 'What is the hardest natural substance?', 'Gold', 'Diamond', 'Iron', 'Quartz', 'Diamond', 3, 3, 3, 0, '', '', '', ''),
(52, 'Which planet is closest to the Sun?', 'Mercury', 'Venus', 'Earth', 'Mars', 'Mercury', 3, 3, 3, 0, '', '', '', ''),
(53, 'Which force keeps us on the ground?', 'Magnetism', 'Friction', 'Electricity', 'Gravity', 'Gravity', 3, 3, 3, 0, '', '', '', ''),
(54, 'Which reptile is known for changing the colour of its skin?', 'Crocodile', 'Snake', 'Chameleon', 'Tortoise', 'Chameleon', 3, 3, 3, 0, '', '', '', ''),
(55, 'What sweet food do bees make from the nectar of flowers?', 'Jam', 'Honey', 'Syrup', 'Sugar', 'Honey', 3, 3, 3, 0, '', '', '', ''),
(56, 'What is the centre of an atom called?', 'Nucleus', 'Electron', 'Shell', 'Molecule', 'Nucleus', 3, 3, 3, 0, '', '', '', ''),
(57, 'Which blood cells help the body fight infection?', 'Red blood cells', 'Platelets', 'Plasma', 'White blood cells', 'White blood cells', 3, 3, 3, 0, '', '', '', ''),
(58, 'At what temperature in degrees Celsius does water freeze?', '10', '-10', '0', '32', '0', 3, 3, 3, 0, '', '', '', ''),
(59, 'Which is the fastest land animal?', 'Lion', 'Cheetah', 'Horse', 'Zebra', 'Cheetah', 3, 3, 3, 0, '', '', '', ''),
(60, 'What is the name of the galaxy that contains our solar system?', 'Milky Way', 'Andromeda', 'Whirlpool', 'Sombrero', 'Milky Way', 3, 3, 3, 0, '', '', '', '');

-- Completar la palabra
INSERT INTO Preguntas (idPregunta, pregunta, respuestaA, respuestaB, respuestaC, respuestaD, respuesta, test, tema, temaTest, examenReal, imagen, pregunta2, explicacion, imagen2) VALUES
(61, 'A very large body of salt water', 'ocean', 'river', 'lake', 'pond', 'ocean', 4, 4, 4, 0, '', '', '', ''),
(62, 'A hot, dry area of land with very little rain', 'forest', 'valley', 'meadow', 'desert', 'desert', 4, 4, 4, 0, '', '', '', ''),
(63, 'A mountain that can throw out lava, ash and gas', 'glacier', 'canyon', 'volcano', 'plateau', 'volcano', 4, 4, 4, 0, '', '', '', ''),
(64, 'A piece of land with water all around it', 'coast', 'island', 'bay', 'cape', 'island', 4, 4, 4, 0, '', '', '', ''),
(65, 'A large body, such as the Earth, that moves around a star', 'planet', 'comet', 'meteor', 'galaxy', 'planet', 4, 4, 4, 0, '', '', '', ''),
(66, 'Soft white flakes of frozen water that fall from the sky', 'rain', 'fog', 'hail', 'snow', 'snow', 4, 4, 4, 0, '', '', '', ''),
(67, 'The gas in the air that people need to breathe', 'helium', 'nitrogen', 'oxygen', 'hydrogen', 'oxygen', 4, 4, 4, 0, '', '', '', ''),
(68, 'A scientist who studies the stars and planets', 'geologist', 'astronomer', 'biologist', 'chemist', 'astronomer', 4, 4, 4, 0, '', '', '', ''),
(69, 'The organ that pumps blood around the body', 'heart', 'brain', 'liver', 'lung', 'heart', 4, 4, 4, 0, '', '', '', ''),
(70, 'An animal that eats only plants', 'carnivore', 'predator', 'omnivore', 'herbivore', 'herbivore', 4, 4, 4, 0, '', '', '', ''),
(71, 'A drawing of the land, showing countries, rivers and roads', 'chart', 'globe', 'map', 'plan', 'map', 4, 4, 4, 0, '', '', '', ''),
(72, 'The natural satellite that travels around the Earth', 'sun', 'moon', 'star', 'comet', 'moon', 4, 4, 4, 0, '', '', '', ''),
(73, 'A stream of fresh water that flows to the sea', 'river', 'ocean', 'pool', 'well', 'river', 4, 4, 4, 0, '', '', '', ''),
(74, 'A huge mass of ice that moves slowly down a valley', 'iceberg', 'avalanche', 'blizzard', 'glacier', 'glacier', 4, 4, 4, 0, '', '', '', ''),
(75, 'A musical instrument with black and white keys', 'violin', 'guitar', 'piano', 'trumpet', 'piano', 4, 4, 4, 0, '', '', '', ''),
(76, 'A book that gives the meanings of words in alphabetical order', 'atlas', 'dictionary', 'novel', 'diary', 'dictionary', 4, 4, 4, 0, '', '', '', ''),
(77, 'The season that comes after winter', 'spring', 'summer', 'autumn', 'harvest', 'spring', 4, 4, 4, 0, '', '', '', ''),
(78, 'A flat shape with three sides', 'square', 'circle', 'pentagon', 'triangle', 'triangle', 4, 4, 4, 0, '', '', '', ''),
(79, 'The hard outer covering of an egg', 'yolk', 'skin', 'shell', 'crust', 'shell', 4, 4, 4, 0, '', '', '', ''),
(80, 'A tool with a needle that always points north', 'ruler', 'compass', 'clock', 'telescope', 'compass', 4, 4, 4, 0, '', '', '', '');

COMMIT;
