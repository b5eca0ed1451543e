/*
 * Holds the game's interface text in five languages as parallel string arrays and exposes the
 * chosen one through currentStrings. A caller selects a language by index with setLanguage and
 * then reads messages by position, as IntroCanvas does with 28 and 29 for the picker header.
 * languageNames supplies the display name for each index, and IntroCanvas keeps pref.language
 * within its five entries by wrapping.
 */
package unnamed;

/**
 * Switching language is a single reference assignment, cheap enough for IntroCanvas to do on every
 * picker key press.
 */
public final class LanguageTable {

	/**
	 * Position i is the name shown on picker row i and lines up with the setLanguage switch: 2 is
	 * ESPAÑOL and 3 is DEUTSCH. Static and shared by all instances; final fixes the reference, not
	 * the elements.
	 */
	public static final String[] languageNames = { "ENGLISH", "FRANCAIS", "ESPAÑOL", "DEUTSCH", "ITALIANO" };
	/**
	 * Refers to one of the private arrays itself rather than a copy, so writing an element through
	 * it changes that language's table. It is null until a valid index has been given.
	 */
	public String[] currentStrings;

	/**
	 * Positions 0 to 45 hold the same message in all five arrays: 42 is RECORD in each, 35 is an
	 * empty string, and 43 and 44 are the two rule paragraphs. Some phrases span consecutive
	 * entries, such as 37 to 39, and each language fills those slots in its own word order.
	 */
	private String[] englishStrings = { "Skip", "PLAY", "STATISTICS",
			"HELP", "ABOUT", "EXIT", "OK", "Back", "Start", "OPTIONS",
			"CONTINUE", "TIMER", "NO", "YES", "HINTS", "SOLUTION", "NEXT",
			"MENU", "CONTINUE", "NEW", "BACK", "GAME", "OPTIONS", "DIFFICULTY",
			"BEGINNER", "ADVANCED", "EXPERT", "TIMER", "CHOOSE",
			"YOUR LANGUAGE", "Exit", "HIGHLIGHT", "BEST TIME", "MIN",
			"PUZZLES SOLVED", "", "WELL DONE !", "YOU HAVE", "COMPLETED",
			"THIS PUZZLE !", "YOUR TIME:", "NEW", "RECORD",
			"THE AIM OF SUDOKU IS TO FILL EMPTY CELLS WITH NUMBERS BETWEEN 1 AND 9 "
					+ "SO THAT A NUMBER APPEARS ONLY ONCE IN EACH ROW, COLUMN AND REGION (3X3 SQUARE).",
			"A GRID IS COMPLETED SUCCESSFULLY WHEN THERE ARE NO MORE EMPTY SQUARES AND ALL THE SQUARES ARE FILLED IN CORRECTLY.",
			"CONTROLS", "GAME PAD: MOVE", "1-9: INPUT NUMBER", "*: OPTION MENU",
			"0: DELETE NUMBER", "#: PENCIL / PEN MODES: ENTERS",
			"UP TO 4 DRAFT NUMBERS/ENTERS", "THE MAIN SINGLE NUMBER.",
			"HINTS: SHOWS THE WRONG ENTRIES", "IN A GRID IN REAL TIME.",
			"HIGHLIGHT: HIGHLIGHTS THE LINE", "AND COLUMN RELATING TO THE",
			"SQUARE SELECTED BY THE", "CURSOR.",
			"SOLUTION: SHOWS THE SOLUTION.", "ABSOLUTE SUDOKU v1.0.5",
			"©2005-2007 DEVELOPED AND", "PUBLISHED BY NORTHWIND GAMES.",
			"ALL RIGHTS RESERVED.", "©2007. DISTRIBUTED BY MOBIPUB,",
			"TRADEMARK, AND TRADING", "NAME OF SAMPLE HOLDINGS CO.",
			"ALL RIGHTS RESERVED.", "SUPPORT: HELP@MOBIPUB.EXAMPLE", "",
			"NEW GRID ?" };
	/**
	 * Picked by index 1.
	 */
	private String[] frenchStrings = { "Passer", "JOUER", "STATISTIQUES",
			"AIDE", "SUPPORT", "QUITTER", "Valider", "Retour", "Démarrer",
			"OPTIONS", "CONTINUER", "CHRONO", "NON", "OUI", "INDICES",
			"SOLUTION", "SUIVANTE", "MENU", "REPRENDRE", "NOUVEAU", "RETOUR",
			"OPTIONS", "DE JEU", "DIFFICULTE", "DEBUTANT", "CONFIRME",
			"EXPERT", "CHRONO", "CHOISISSEZ", "VOTRE LANGUE", "Quitter",
			"SURLIGNER", "MEILLEUR TEMPS", "MIN", "GRILLES REUSSIES", "",
			"FELICITATIONS !", "VOUS AVEZ", "TERMINE", "CETTE GRILLE !",
			"VOTRE TEMPS:", "NOUVEAU", "RECORD",
			"LE BUT DU SUDOKU EST DE REMPLIR LES CELLULES VIDES AVEC "
					+ "DES CHIFFRES DE 1 A 9 AFIN QUE CHAQUE CHIFFRE SOIT PRESENT DE MANIERE UNIQUE SUR "
					+ "CHAQUE LIGNE, SUR CHAQUE COLONNE ET DANS CHAQUE CARRE DE 3X3.",
			"LE PUZZLE EST COMPLETE QUAND TOUTES LES CASES SONT CORRECTEMENT "
					+ "REMPLIES.", "TOUCHES", "PADDLE: DEPLACER LE CURSEUR",
			"1 A 9: NOMBRES A SAISIR", "*: MENU OPTIONS", "0: EFFACER",
			"#: MODE CRAYON / STYLO:", "ENTRER 4 ESSAIS DE NOMBRES",
			"/ ENTRER LA PROPOSITION.", "INDICES: INDIQUE LES ERREURS DE",
			"SAISIE DANS LA GRILLE.", "SURLIGNER: MET EN COULEUR LA",
			"LIGNE ET LA COLONNE DU", "CURSEUR.",
			"SOLUTION: AFFICHE LA SOLUTION", "DE LA GRILLE EN COURS.",
			"ABSOLUTE SUDOKU v1.0.5", "©2005-2007 DEVELOPPE ET",
			"PUBLIE PAR NORTHWIND GAMES.", "TOUS DROITS RESERVES.",
			"©2007. DISTRIBUE PAR MOBIPUB,", "MARQUE DEPOSEE ET",
			"COMMERCIALE DE SAMPLE", "HOLDINGS CO. TOUS DROITS",
			"RESERVES.", "SUPPORT: HELP@MOBIPUB.EXAMPLE", "NOUVELLE GRILLE ?" };
	/**
	 * Declared before spanishStrings but picked by index 3, not 2.
	 */
	private String[] germanStrings = { "Weiter", "SPIELEN", "STATISTIK",
			"HILFE", "INFO", "VERLASSEN", "OK", "Zuruck", "Starten",
			"OPTIONEN", "WEITER", "ZEIT", "NEIN", "JA", "TIPPS", "LÖSUNG",
			"NACHSTES", "MENÜ", "FORTSETZEN", "NEU", "ZURÜCK", "SPIEL",
			"OPTIONEN", "SCHWIERIGKEIT", "ANFÄNGER", "FORTGESCHR.", "EXPERTE",
			"ZEIT", "WÄHLEN SIE", "IHRE SPRACHE", "Verlassen", "HEVORH.",
			"BESTZEIT", "MIN", "GELÖST", "", "GLÜCKWUNSCH!", "SIE HABEN",
			"DIESES RÄTSEL", "BEENDET!", "IHRE ZEIT:", "NEU", "RECORD",
			"DAS ZIEL VON SUDOKU IST ES, DIE LEEREN KASTCHEN MIT ZAHLEN ZWISCHEN 1 "
					+ "UND 9 SO ZU FULLEN, DASS DIESE NUR EINMAL AUF JEDER LINIE, KOLONNE "
					+ "UND JEDEM QUADRAT (KÄSTCHEN 3X3) ERSCHEINEN.",
			"DAS ZAHLENRÄTSEL IST BEENDET, WENN ALLE QUADRATE AUSGEFÜLLT SIND.",
			"STEUERUNG", "STEUERTASTE: BEWEGEN", "1-9: ZAHL EINGEBEN",
			"*: OPTIONEN", "0: LÖSCHEN", "#: BLEISTIFT/STIFTMODUS: BIS",
			"ZU 4 ZEICHEN / DIE HAUPTZAHL", "IN EIN QUADRAT EINGEBEN.",
			"TIPPS: GIBT IN ECHTZEIT DIE", "EINGABEFEHLER IM RASTER AN.",
			"HERVORHEBEN: MARKIERT DIE", "ZEILE UND SPALTE DES CURSOR",
			"LÖSUNG: ZEIGT DIE LÖSUNG DES", "LAUFENDEN RASTERS AN.", "",
			"ABSOLUTE SUDOKU v1.0.5", "©2005-2007 ENTWICKELT UND",
			"HERAUSGEGEBEN VON NORTHWIND", "GAMES. ALLE RECHTE VORBEHALTEN.",
			"©2007. VERTEILT VON MOBIPUB,",
			"TM UND HANDELSNAME VON", "SAMPLE HOLDINGS CO.",
			"ALLE RECHTE VORBEHALTEN.", "KUNDENDIENST: HELP@MOBIPUB.EXAMPLE", "",
			"NEUES RASTER?" };
	/**
	 * Picked by index 2.
	 */
	private String[] spanishStrings = { "Saltar", "JUGAR", "ESTADÍSTICAS",
			"AYUDA", "ACERCA DE", "ABANDONAR", "OK", "ATRÁS", "Comenzar",
			"OPCIONES", "CONTINUAR", "CRONO", "NO", "SÍ", "PISTAS",
			"SOLUCIÓN", "SIGUIENTE", "MENÚ", "CONTINUAR", "NUEVO", "VOLVER",
			"OPCIONES", "DE JUEGO", "DIFICULTAD", "NOVATO", "INTERMEDIO",
			"EXPERTO", "CRONO", "ELIGE", "TU IDIOMA", "Salir", "ILUMINAR",
			"MEJOR TIEMPO", "MIN.", "PAN. RESUELTAS", "", "FELICIDADES",
			"HAS TERMINADO", "ESTE", "PANEL", "TU TIEMPO:", "NUEVO", "RECORD",
			"EL OBJETIVO DEL SUDOKU ES COMPLETAR LAS CELDAS VACÍAS CON NÚMEROS DEL 1 AL "
					+ "9 DE MODO QUE UN MISMO NÚMERO SOLO APAREZCA UNA VEZ EN CADA HILERA, COLUMNA "
					+ "Y ZONA (CUADRADOS DE 3X3).",
			"EL ROMPECABEZAS SE RESOLVERÁ CUANDO ENCUENTRES EL NÚMERO CORRECTO PARA "
					+ "TODAS LAS CASILLAS.", "CONTROLES:", "PAD: MOVER",
			"1-9: PONER NÚMERO", "*: OPCIONES", "0: BORRAR NÚMERO",
			"#: LÁPIZ/ BOLÍGRAFO:", "HASTA 4 NÚMEROS DE PRUEBA/",
			"NÚMERO FINAL.", "PISTAS: INDICAN LOS ERRORES",
			"INTRODUCIDOS EN LA TABLA.", "ILUMINAR: RESALTA LA LÍNEA Y",
			"LA COLUMNA DEL CURSOR.", "SOLUCIÓN: MUESTRA LA ",
			"SOLUCIÓN DE LA TABLA EN ", "CURSO.", "ABSOLUTE SUDOKU v1.0.5",
			"©2005-2007 DESARROLLADO Y",
			"PUBLICADO POR NORTHWIND GAMES", "TODOS DERECHOS RESERVADOS.",
			"©2007. DISTRIBUIDO POR MOBIPUB,",
			"TM Y NOMBRE COMMERCIAL", "DE SAMPLE HOLDINGS CO. TODOS",
			"LOS DERECHOS RESERVADOS.", "ASISTENCIA: HELP@MOBIPUB.EXAMPLE", "",
			"¿NUEVA TABLA?" };

	/**
	 * Picked by index 4; short labels such as Ind. at 7 take the slot that holds Back in English.
	 */
	private String[] italianStrings = { "Salta", "GIOCA", "STATISTICHE", "GUIDA", "INFO", "ESCI", "OK", "Ind.", "Inizia", "OPZIONI", "CONTINUA", "TEMPO", "NO", "SI",
			"INDIZI", "SOLUZIONE", "SEGUENTE", "MENU", "RIPRENDI", "NUOVO", "RITORNA", "OPZIONI", "DI GIOCO", "DIFFICOLTÀ", "INIZIALE", "PRO", "ESPERTO", "TEMPO",
			"SELEZIONA", "LA TUA LINGUA", "Esci", "BARRE", "MIGLIOR TEMPO", "MIN", "PUZZLE RISOLTI",
			"",
			"COMPLIMENTI!", "HAI TERMINATO", "QUESTA", "GRIGLIA!", "IL TUO TEMPO:", "NUOVO", "RECORD",
			"LO SCOPO DEL SUDOKU È DI RIEMPIRE LE CELLE VUOTE CON NUMERI CHE VANNO DA 1 A 9 IN MODO CHE UN NUMERO COMPAIA SOLO UNA VOLTA IN OGNI RIGA COLONNA E REGIONE (DI 3X3 CELLE CONTIGUE).",
			"IL PUZZLE È COMPLETATO QUANDO NON VI SONO PIÙ CELLE VUOTE.", "COMANDI:", "PAD: MUOVI", "1-9: INS. NUMERO", "*: OPZIONI", "0: CANCELLA", "#: MATITA/PENNA: PERMETTE DI",
			"INSERIRE 4 NUMERI PROVVISORI/", "INSERIRE IL NUMERO PRINCIPALE", "INDIZI: INDICA GLI ERRORI DI", "INSERIMENTO NELLA GRIGLIA.", "BARRE: METTE IN ", "EVIDENZA LA LINEA E LA",
			"COLONNA DEL CURSORE.", "SOLUZIONE: VISUALIZZA", "LA SOLUZIONE",
			"ABSOLUTE SUDOKU v1.0.5", "©2005-2007 SVILUPPATO E", "PUBBLICATO DA NORTHWIND GAMES", "TUTTI I DIRITTI RISERVATI.", "©2007. DISTRIBUITO DA MOBIPUB,",
			"MARCHIO REGISTRATO E NOME",
			"COMMERCIALE DI SAMPLE", "HOLDINGS CO. TUTTI I DIRITTI", "RISERVATI.",
			"ASSISTENZA: HELP@MOBIPUB.EXAMPLE", "NUOVA GRIGLIA?" };

	/**
	 * Field initializers build all five arrays before this body runs, so setLanguage can choose
	 * among them; an index outside 0 to 4 leaves currentStrings null.
	 */
	public LanguageTable(int index) {
		setLanguage(index);
	}

	// index order follows languageNames, except Spanish (2) and German (3)
	public final void setLanguage(int index) {
		// An index outside 0 to 4 matches no case and keeps whichever array was already selected.
		switch (index) {
		case 0:
			this.currentStrings = this.englishStrings;
			break;
		case 1:
			this.currentStrings = this.frenchStrings;
			break;
		case 2:
			this.currentStrings = this.spanishStrings;
			break;
		case 3:
			this.currentStrings = this.germanStrings;
			break;
		case 4:
			this.currentStrings = this.italianStrings;
			break;
		}
	}
}
