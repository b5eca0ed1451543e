package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * Settings, statistics and the grid in play, kept in one RMS record. Cells are numbered 1 to 81
 * row by row, as on SudokuCanvas, so every per-cell array has 82 entries.
 */
public final class SudokuGame {
	/**
	 * Number of difficulties; their names are strings 24 to 26.
	 */
	public static final int levelCount = 3;

	/**
	 * Givens left in a new grid at each difficulty, fewer at harder levels.
	 */
	private static final int[] givenCounts = { 36, 30, 26 };

	private static final String storeName = "sudoku";

	public int language;
	public int difficulty;
	public boolean settingTimer = true;
	public boolean settingHighlight = true;
	public boolean settingHints = true;

	public boolean playing;
	/**
	 * Index 0 of every per-cell array is never read or written by load, save, solve or fits.
	 */
	public short[] cells = new short[82];
	public short[] solution = new short[82];
	public int[] cellStates = new int[82];
	public int[][] candidates = new int[82][5];
	public int score;
	public long elapsedTime;

	/**
	 * Per difficulty: [0] the best time in ms (0 until a timed grid is solved), [1] grids solved,
	 * [2] grids started.
	 */
	public int[][] stats = new int[levelCount][3];

	/**
	 * Reads the stored record, if there is one; otherwise every field keeps its value.
	 */
	public void load() {
		try {
			// Passing true creates the store on first run. It is then empty and nothing is read,
			// so the defaults stand.
			RecordStore store = RecordStore.openRecordStore(storeName, true);
			if (store.getNumRecords() > 0) {
				// Record 1 is the one save adds first and overwrites afterwards. If reading fails
				// partway, fields read before the failure keep their new values.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				language = in.readInt();
				difficulty = in.readInt();
				settingTimer = in.readBoolean();
				settingHighlight = in.readBoolean();
				settingHints = in.readBoolean();
				playing = in.readBoolean();
				for (int i = 1; i < 82; i++) {
					cells[i] = in.readShort();
					solution[i] = in.readShort();
					cellStates[i] = in.readInt();
					for (int j = 0; j < 5; j++)
						candidates[i][j] = in.readInt();
				}
				score = in.readInt();
				elapsedTime = in.readLong();
				for (int i = 0; i < levelCount; i++)
					for (int j = 0; j < 3; j++)
						stats[i][j] = in.readInt();
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the same fields, in the same order as load reads them, into the store's one record.
	 */
	public void save() {
		RecordStore store = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(language);
			out.writeInt(difficulty);
			out.writeBoolean(settingTimer);
			out.writeBoolean(settingHighlight);
			out.writeBoolean(settingHints);
			out.writeBoolean(playing);
			for (int i = 1; i < 82; i++) {
				out.writeShort(cells[i]);
				out.writeShort(solution[i]);
				out.writeInt(cellStates[i]);
				for (int j = 0; j < 5; j++)
					out.writeInt(candidates[i][j]);
			}
			out.writeInt(score);
			out.writeLong(elapsedTime);
			for (int i = 0; i < levelCount; i++)
				for (int j = 0; j < 3; j++)
					out.writeInt(stats[i][j]);
			byte[] data = bytes.toByteArray();
			store = RecordStore.openRecordStore(storeName, true);
			// The first save adds the record, which becomes id 1. Every later save overwrites that
			// same id, so the store never holds more than one record.
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
		} catch (Exception e) {
		} finally {
			// Closed on every way out once opened.
			try {
				store.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fills a random solution, then empties cells in random order as long as the grid keeps that
	 * one solution, until the givens for the difficulty are left.
	 */
	public void newGame() {
		Random random = new Random();
		solution = new short[82];
		solve(solution, 1, random);
		cells = new short[82];
		System.arraycopy(solution, 0, cells, 0, 82);
		int[] order = new int[81];
		for (int i = 0; i < 81; i++)
			order[i] = i + 1;
		int givens = 81;
		// This is a partial shuffle: each pass picks one of the cells not yet tried in 0 to i and
		// moves the last untried one into its slot. It stops at the target or when every cell has
		// been tried, so a grid can keep more givens than givenCounts asks for.
		for (int i = 80; i >= 0 && givens > givenCounts[difficulty]; i--) {
			int pick = random.nextInt(i + 1);
			int cell = order[pick];
			order[pick] = order[i];
			cells[cell] = 0;
			short[] copy = new short[82];
			System.arraycopy(cells, 0, copy, 0, 82);
			// Exactly one completion means the emptied cell keeps the solution unique. Otherwise
			// the digit is put back.
			if (solve(copy, 1, null) == 1)
				givens--;
			else
				cells[cell] = solution[cell];
		}
		cellStates = new int[82];
		for (int i = 1; i < 82; i++)
			cellStates[i] = cells[i] != 0 ? 3 : 0;
		candidates = new int[82][5];
		score = 0;
		elapsedTime = 0;
		playing = true;
		stats[difficulty][2]++;
	}

	/**
	 * The best time is kept only when the clock ran (settingTimer) and beat the one before.
	 */
	public void recordSolved() {
		stats[difficulty][1]++;
		if (settingTimer && (stats[difficulty][0] == 0 || elapsedTime < stats[difficulty][0]))
			stats[difficulty][0] = (int) elapsedTime;
		playing = false;
	}

	/**
	 * Counts the ways to complete grid from cell on, stopping at 2. With random, the digits are
	 * tried from a random one on and the first completion is left in grid.
	 */
	private static int solve(short[] grid, int cell, Random random) {
		while (cell < 82 && grid[cell] != 0)
			cell++;
		if (cell == 82)
			return 1;
		int count = 0;
		// With random, the digits are tried in a rotated order. For example, first 4 tries 5, 6,
		// 7, 8, 9, 1, 2, 3, 4.
		int first = random == null ? 0 : random.nextInt(9);
		for (int k = 0; k < 9 && count < 2; k++) {
			short digit = (short) ((first + k) % 9 + 1);
			if (fits(grid, cell, digit)) {
				grid[cell] = digit;
				count += solve(grid, cell + 1, random);
				// Returns at the first completion and leaves it in grid. The other branches reach
				// the clearing below.
				if (random != null && count > 0)
					return count;
			}
		}
		grid[cell] = 0;
		return count;
	}

	/**
	 * True when digit is in neither the row, the column nor the 3x3 block of cell.
	 */
	private static boolean fits(short[] grid, int cell, int digit) {
		int row = (cell - 1) / 9;
		int column = (cell - 1) % 9;
		for (int k = 0; k < 9; k++) {
			// Walks the 3x3 block of cell. For cell 41 (row 4, column 4) it visits 31, 32, 33, 40,
			// 41, 42, 49, 50 and 51.
			int block = 1 + (row / 3 * 3 + k / 3) * 9 + column / 3 * 3 + k % 3;
			if (grid[1 + row * 9 + k] == digit || grid[1 + k * 9 + column] == digit || grid[block] == digit)
				return false;
		}
		return true;
	}

	/**
	 * Formats a time in ms as mm:ss, the way the game clock shows it.
	 */
	public static String formatTime(long time) {
		long seconds = time / 1000;
		// The leading "" makes every term join as text instead of adding up. For example, 125000
		// ms gives "02:05". From 6000 s on, the first term is 10 or more, giving "100:00".
		return "" + seconds / 600 + seconds / 60 % 10 + ":" + seconds % 60 / 10 + seconds % 10;
	}

	public static int boolToInt(boolean value) {
		return value ? 1 : 0;
	}
}
