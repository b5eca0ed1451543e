/*
 * Holds the interface text of the game in five languages and exposes the chosen one through the
 * public strings field. Each language is a private array of display strings that callers read by
 * index. A language code from 0 to 4 is passed to the constructor, which hands it to
 * selectLanguage. selectLanguage points strings at the matching array. Calling selectLanguage
 * again later switches the language in place, so any code holding this table sees the new text on
 * its next read of strings.
 */
package app.teldaria;

/**
 * Declared final, so selectLanguage cannot be overridden and its call from the constructor runs
 * exactly the code shown here.
 */
public final class LanguageTable {

	/**
	 * Display labels for the language codes, in code order: languageNames[i] names the language
	 * that selectLanguage(i) picks. For example, index 2 is ESPAÑOL and case 2 selects
	 * spanishStrings. A language picker can therefore store the chosen index and pass it straight
	 * to the constructor or to selectLanguage.
	 */
	public static final String[] languageNames = {"ENGLISH", "FRANCAIS", "ESPAÑOL", "DEUTSCH", "ITALIANO"};
	/**
	 * The text currently in use, or null if no valid code has been selected yet. It is assigned
	 * the language array itself, not a copy. Writing into strings[i] therefore changes that
	 * language's array in this instance, and the change persists if the language is later selected
	 * again.
	 */
	public String[] strings;

	/**
	 * Text for code 0, read by position through strings. The empty entries keep their slots so
	 * that the entries after them stay at the positions where they sit. Removing or inserting an
	 * element shifts every later index that callers use.
	 */
	private String[] englishStrings= {
				"SKIP",
				"Start",
				"OPTIONS",
				"ZOOM 1",
				"ZOOM 2",
				"ZOOM 3",
				"HINTS",
				"YES",
				"NO",
				"HELP",
				"SOLUTION",
				"NEXT",
				"MENU",
				"YOU HAVE",
				"COMPLETED",
				"THIS PUZZLE",
				"YOUR TIME",
				"WELL DONE",
				"SOLUTION",

				"each grid is like a",
				"crossword, but with",
				"numbers replacing the",
				"words. the coloured",
				"squares show the",
				"definitions and the",
				"white squares are for",
				"each definition has a set",
				"of white squares called",
				"a block.",
				"to finish a grid, you must",
				"fill in the empty squares",
				"while sticking to the",
				"following rules :",
				"each empty square must",
				"contain a number",
				"between 1 and 9.",
				"the sum of the numbers",
				"in a block must",
				"equal the relevant",
				"definition.",
				"the same number can",
				"only be used once in",
				"each block.",

				"CONTROLS :",
				"draft : enter up to four",
				"numbers in a square.",
				"pen : enter the main single",
				"number in a square.",
				"eraser : you can erase the",
				"content of a square.",
				"hints : shows the wrong",
				"entries in a grid in real",
				"time and the possible",
				"answers for the relevant",
				"definition.",
				"solution : shows the solution",
				"for the current grid.",
				"the answers.",

				"", "", "",

				"absolute teldaria v1.0.4",
				"©2005-2007 developed, ",
				"published by north wind. all",
				"rights reserved.",
				"©2007 distributed by nova games",
				"trademark and trading name",
				"of harbor works ltd. all",
				"rights reserved.",
				"support : help@novagames.example",

				"about",
				"back",
				"exit",
				"OK"};

	/**
	 * Text for code 1, laid out as a positional list like the other language arrays. Edits to any
	 * entry's position affect every caller that reads strings by index while French is selected.
	 */
	private String[] frenchStrings = {
				"PASS.",
				"Démarrer",
				"OPTIONS",
				"ZOOM 1",
				"ZOOM 2",
				"ZOOM 3",
				"INDICES",
				"OUI",
				"NON",
				"AIDE",
				"SOLUTION",
				"SUIVANTE",
				"MENU",
				"VOUS AVEZ",
				"TERMINE",
				"CETTE GRILLE",
				"TEMPS",
				"FELICITATIONS",
				"SOLUTION",

				"chaque grille ressemble a une",
				"grille de mots croises, les",
				"mots etant remplaces par",
				"des nombres. les cases",
				"colorees representent",
				"les definitions et les",
				"cases blanches",
				"a chaque definition",
				"correspond un ensemble de",
				"cases blanches appele bloc.",
				"pour terminer une grille,",
				"vous devez remplir chacune",
				"des cases vides en",
				"respectant les règles",
				"chaque case vide doit être",
				"remplies avec un nombre",
				"compris entre 1 et 9.",
				"la somme des nombres",
				"contenu dans un bloc doit",
				"être egale a la",
				"definition correspondante.",
				"un même chiffre ne peut",
				"apparaître plus d'une fois",
				"dans chaque bloc.",

				"CONTROLES :",
				"brouillon : entrer jusqu'à",
				"quatre chiffres par case.",
				"stylo : entrer le chiffre",
				"principal dans une case.",
				"gomme : effacer le contenu",
				"d'une case.",
				"indices : indique en temps",
				"reel les erreurs de saisie",
				"dans la grille et indique les",
				"reponses possibles pour la",
				"definition concernee.",
				"solution : affiche la solution",
				"de la grille en cours.",
				"representent les reponses.",

				"suivantes :", "", "",

				"absolute teldaria v1.0.4",
				"© 2005-2007 developpe et",
				"publie par north wind. tous",
				"droits reserves.",
				"©2007 distribue par nova games,",
				"marque deposee commerciale",
				"de harbor works ltd. tous",
				"droits reserves.",
				"support : help@novagames.example",

				"support",
				"retour",
				"quitter",
				"Valider"};

	/**
	 * Text for code 3. It is declared before the Spanish array, but declaration order plays no
	 * part: only the case labels in selectLanguage decide which code reaches this array.
	 */
	private String[] germanStrings= {
				"ÜBERSPR.",
				"SPIEL.",
				"OPTIONEN",
				"ZOOM 1",
				"ZOOM 2",
				"ZOOM 3",
				"TIPPS",
				"JA",
				"NEIN",
				"HILFE",
				"LÖSUNG",
				"NÄCHSTES",
				"MENÜ",
				"SIE HABEN",
				"DIESES RÄSTEL",
				"BEENDET",
				"IHRE ZEIT",
				"GLÜCKWUNSCH",
				"LÖSUNG",

				"jedes raster ähnelt dem",
				"eines kreuzworträtsels, nur",
				"dass die buchstaben hier",
				"durch zahlen ersetzt sind.",
				"in den farbfeldern stehen",
				"die definitionen. die ",
				"weißen kästchen sind die",
				"zu jeder definition gehört",
				"eine einheit aus weißen",
				"kästchen, der sogenannte",
				"block. um ein raster fertig",
				"zu stellen,müssen sie jedes",
				"einzelne leere kästchen",
				"ausfüllen und dabei folgende",
				"in jedes leere kästchen",
				"eine ziffer von 1 bis",
				"9 eingetragen werden.",
				"die summe der ziffern eines",
				"blocks muss der zahl der",
				"jeweiligen definition",
				"entsprechen.",
				"eine ziffer darf innerhalb",
				"eines blocks nur einmal",
				"vorkommen.",

				"steuerung :",
				"konzept:im konzept-modus",
				"können bis zu 4 ziffern in ein",
				"kästchen eingegeben werden.",
				"bleistift:im bleistift-modus",
				"kann die hauptziffer in ein",
				"kästchen eingegeben werden. ",
				"tipps : gibt in echtzeit die",
				"eingabefehler im raster an",
				"und zeigt die möglichen",
				"antworten für die jeweilige",
				"definition.",
				"lösung : zeigt die losung",
				"des laufenden rasters an.",
				"antwortfelder.",

				"regeln beachten :", "",

				"radierer: zahl löschen",
				"absolute teldaria v1.0.4",
				"©2005-2007 entwickelt",
				"und herausgegeb. von north",
				"wind. alle rechte vorbeh.",
				"©2007. verteilt von nova games,",
				"tm und handelsname von",
				"harbor works ltd. alle",
				"rechte vorbehalten.",
				"kundendienst: help@novagames.example",

				"info",
				"zurück",
				"BEEND.",
				"OK"};

	/**
	 * Text for code 2, selected by case 2 in selectLanguage, which matches the third entry of
	 * languageNames.
	 */
	private String[] spanishStrings= {
				"SALTAR",
				"Comenzar",
				"OPCIONES",
				"ZOOM 1",
				"ZOOM 2",
				"ZOOM 3",
				"PISTAS",
				"SÍ",
				"NO",
				"AYUDA",
				"SOLUCIÓN",
				"SIGUIENTE",
				"MENÚ",
				"HAS TERMINADO",
				"ESTE",
				"PANEL",
				"TU TIEMPO",
				"ENHORABUENA",
				"SOLUCIÓN",

				"cada tabla es como un",
				"crucigrama donde las",
				"palabras son sustituidas",
				"por números. las casillas",
				"coloreadas muestran las",
				"definiciones y las casillas",
				"blancas muestran las",
				"a cada definición corresponde",
				"un conjunto de casillas",
				"blancas denominado bloque.",
				"para completar una tabla",
				"debes rellenar cada una de",
				"las casillas vacías",
				"respetando las siguientes",
				"cada casilla vacía debe",
				"rellenarse con un",
				"número entre 1 y 9.",
				"la suma de los números",
				"contenida en un bloque",
				"debe ser igual a la",
				"definición correspondiente.",
				"un mismo número no puede",
				"aparecer más de una vez",
				"en cada bloque.",

				"CONTROLES :",
				"borrador:permite introducir",
				"hasta cuatro números",
				"en una casilla.",
				"pluma : introduce el",
				"principal en una casilla.",
				"goma : permite borrar",
				"pistas: indican en tiempo real",
				"los errores introducidos",
				"en la tabla y las posibles",
				"respuestas para la",
				"definición en cuestión",
				"solución : muestra la",
				"solución de la tabla",
				"respuestas.",

				"reglas :",

				"en curso.",
				"el contenido de una casilla.",
				"absolute teldaria v1.0.4",
				"©2005-2007 desarrollado",
				"y publicado por north wind.",
				"todos derechos reservados.",
				"©2007 distribuido por nova games",
				"TM y nombre comercial de",
				"harbor works ltd. todos",
				"los derechos reservados.",
				"asistencia : help@novagames.example",

				"acerca de",
				"atrás",
				"SALIR",
				"SELEC."};

	/**
	 * Text for code 4, the last code that selectLanguage accepts.
	 */
	private String[] italianStrings= {
				"SALTA",
				"Inizia",
				"OPZIONI",
				"ZOOM 1",
				"ZOOM 2",
				"ZOOM 3",
				"INDIZI",
				"SÌ",
				"NO",
				"GUIDA",
				"SOLUZIONE",
				"SEGUENTE",
				"MENU",
				"HAI TERMINATO",
				"QUESTA",
				"GRIGLIA",
				"TUO TEMPO",
				"CONGRATULAZIONI",
				"SOLUZIONE",

				"ogni griglia assomiglia",
				"ad un cruciverba, ma",
				"con numeri al posto",
				"dello parole. nelle caselle",
				"colorate appaiono le",
				"definizioni mentre la",
				"caselle bianche servono",
				"ogni definizione si referisce",
				"ad un insieme di quadriti",
				"bianchi, chiamato blocco.",
				"per completare una griglia,",
				"dovete riempire ognuna",
				"delle caselle vuote",
				"rispettando le seguenti",
				"ogni casella vuota deve",
				"contenere un numero",
				"compreso tra 1 e 9.",
				"la somma dei numeri",
				"in un blocco dev'essere",
				"uguale alla definizione",
				"corrispondente.",
				"uno stesso numero può",
				"comparire una sola",
				"volta in ogni blocco.",

				"COMANDI :",
				"matita:inserisce fino a",
				"quattro numeri in una",
				"casella.",
				"penna: inserisce il numero",
				"principale in una casella.",
				"gomma : cancella il",
				"indizi:indica in tempo reale",
				"gli errori di inserimento",
				"nella griglia e le possibili",
				"risposte per la",
				"definizione interessata",
				"soluzione: visualizza la",
				"soluzione della griglia",
				"per le risposte.",

				"regole :",

				"in corso.",
				"contenuto di una casella.",
				"absolute teldaria v1.0.4",
				"©2005-2007 sviluppato e",
				"pubblicato da north wind.",
				"tutti i diriti riservati.",
				"©2007. distribuito da nova games",
				"marchio registrato e nome",
				"commerciale di harbor works",
				"ltd. tutti i diriti riservati.",
				"assistenza : help@novagames.example",

				"info",
				"INDIE.",
				"esci",
				"OK"};

	/**
	 * Builds the table for one language code. If the code is outside 0 to 4, no case matches and
	 * strings is left null. A caller reading it before a valid selectLanguage call would then get
	 * a NullPointerException.
	 */
	public LanguageTable(int language)
	{
		selectLanguage(language);
	}

	/**
	 * Switches the language by changing only the strings reference; none of the five arrays is
	 * rebuilt or copied. This makes repeated switches cheap, and an array already handed out to a
	 * caller is not affected.
	 */
	public final void selectLanguage(int language) {
		// There is no default branch, so an unknown code leaves strings unchanged. For example,
		// selectLanguage(1) followed by selectLanguage(7) keeps the French text.
		switch (language)
		{
			// Code 0 is the first entry of languageNames, so it is the language selected when the
			// stored code is 0.
			case 0:
				{
					strings = englishStrings;
				} break;
			case 1:
				{
					strings = frenchStrings;
				} break;
			case 2:
				{
					strings = spanishStrings;
				} break;
			// Code 3 maps to the German array and code 2 to the Spanish one, which follows
			// languageNames order rather than the order the arrays are declared in.
			case 3:
				{
					strings = germanStrings;
				} break;
			// Code 4 is the highest code accepted; anything above it falls through the switch with
			// no effect.
			case 4:
				{
					strings = italianStrings;
				} break;
		}
	}

}
