/*
 * Holds the state of a grid puzzle whose playable cells form horizontal and vertical runs, which
 * are checked for repeated digits and against sum clues. loadPuzzle or loadProgress fills the
 * grids, which are indexed [row][col] but read and written column by column. The cursor moves then
 * call updateSegments to keep the run fields in step, and the clue readers and combination lookups
 * depend on those fields. saveProgress and loadProgress share one record in the device record
 * store and must use the same field order. computeLayout and cycleZoom turn screenWidth,
 * screenHeight and sizeIndex into a visible window and its offsets.
 */
package app.teldaria;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class Game {
	/**
	 * Sets the defaults used when nothing has been loaded. recordId -1 means no record is known
	 * yet, so the first saveProgress adds one instead of overwriting. Best times start at 3600, so
	 * the first timed game shorter than that replaces them.
	 */
	public Game(String path) {
		hintsOff = 0;
		recordId = -1;
		sideClue = 0;
		topClue = 0;
		language = 0;
		timeRecordEnabled = 0;
		skin = 0;
		solvedCounts = new int[] {0, 0, 0};
		totalCounts = new int[] {0, 0, 0};
		bestTimes = new int[] {3600, 3600, 3600};
		elapsedSeconds = 0;
		hasSave = false;
		puzzlePath = path;
	}
	
	/**
	 * Counts a solve for the current difficulty, which must be 0 to 2 because it indexes all three
	 * count arrays. Only when timeRecordEnabled is 1 does it keep the shorter of the stored best
	 * and elapsedSeconds; for example, a best of 3600 and an elapsed time of 412 leave 412.
	 */
	public final void countGame() {
		solvedCounts[difficulty]++;
		if(timeRecordEnabled == 1 && bestTimes[difficulty] > elapsedSeconds)
			bestTimes[difficulty] = elapsedSeconds;
	}

	// Puzzle resource: "rows#cols" on the first line, then one value per cell (column by column),
	// separated by '/' or line breaks: -1 = blocked, >9 = encoded clue, otherwise the solution digit.
	public final void loadPuzzle(String path) {
		int i = 0;
		String s1 = "";
		try {
			InputStream in = getClass().getResourceAsStream(path);
			InputStreamReader inputstreamreader;
			char ch;
			// Characters up to '#' form the row count; the '#' itself is consumed and not kept.
			for(ch = (char)(inputstreamreader = new InputStreamReader(in)).read(); ch != '#'; ch = (char)inputstreamreader.read())
				s1 += ch;

			rows = Integer.parseInt(s1);
			String s2;
			// The rest of the first line is the column count; '\r' is dropped so that both
			// line-ending styles parse.
			for(s2 = ""; (ch = (char)inputstreamreader.read()) != '\n';)
				if(ch != '\r' && ch != '\n')
					s2 += ch;

			cols = Integer.parseInt(s2);
			solution = new int[rows][cols];
			playerGrid = new int[rows][cols];
			marks = new int[rows][cols];
			// The outer loop runs over columns, so the file lists each column top to bottom;
			// saveProgress and loadProgress use this same order.
			for(int k = 0; k < cols; k++) {
				for(int l = 0; l < rows; l++) {
					String s3 = "";
					char c;
					for(; (c = (char)inputstreamreader.read()) != '\n' && c != '/';)
						if(c != '\r' && c != '\n')
							s3 += c;

					// A clue such as 170300 goes only into playerGrid, so solution holds -1 for
					// both blocked and clue cells.
					if((i = Integer.parseInt(s3)) == -1) {
						solution[l][k] = -1;
						playerGrid[l][k] = -1;
					} else if(i > 9) {
						solution[l][k] = -1;
						playerGrid[l][k] = i;
					} else {
						solution[l][k] = i;
						playerGrid[l][k] = 0;
					}
				}

			}
			inputstreamreader.close();

			// Resets the view and zoom for the new grid and starts the cursor at (1,1), then walks
			// it down the column past cells whose solution is -1.
			cursorRow = 1;
			cursorCol = 1;
			viewCol = 0;
			viewRow = 0;
			sizeIndex = 0;
			for(; solution[cursorRow][cursorCol] == -1 && cursorRow < rows; cursorRow++);
		}
		catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Restores what saveProgress wrote from the first record found, reading in exactly the written
	 * order, so a change to one method's order must be made in the other. recordId is kept so that
	 * later saves overwrite this record. With no record, every field keeps its current value.
	 */
	public final void loadProgress() {
		try {
			store = RecordStore.openRecordStore(storeName, true);
			RecordEnumeration re;
			if((re = store.enumerateRecords(null, null, false)) != null && re.hasNextElement()) {
				recordId = re.nextRecordId();
				byte abyte0[] = store.getRecord(recordId);
				ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(abyte0);
				DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
				rows = datainputstream.readInt();
				cols = datainputstream.readInt();
				solution = new int[rows][cols];
				playerGrid = new int[rows][cols];
				marks = new int[rows][cols];
				for(int l = 0; l < cols; l++) {
					for(int i1 = 0; i1 < rows; i1++)
						playerGrid[i1][l] = datainputstream.readInt();

				}

				for(int j1 = 0; j1 < cols; j1++) {
					for(int l1 = 0; l1 < rows; l1++)
						solution[l1][j1] = datainputstream.readInt();

				}

				for(int i2 = 0; i2 < cols; i2++) {
					for(int i3 = 0; i3 < rows; i3++)
						marks[i3][i2] = datainputstream.readInt();

				}

				difficulty = datainputstream.readInt();
				hintsOff = datainputstream.readInt();
				showSums = datainputstream.readBoolean();
				language = datainputstream.readInt();
				timeRecordEnabled = datainputstream.readInt();
				skin = datainputstream.readInt();
				for(int j3 = 0; j3 < 3; j3++) {
					solvedCounts[j3] = datainputstream.readInt();
					totalCounts[j3] = datainputstream.readInt();
				}

				hasSave = datainputstream.readBoolean();
				elapsedSeconds = datainputstream.readInt();
				for(int k3 = 0; k3 < 3; k3++)
					bestTimes[k3] = datainputstream.readInt();

			}
		}
		catch(Exception exception) {
			// Any failure returns early, and fields read before it keep their new values.
			return;
		}
		finally {
			try {
				store.closeRecordStore();
				// Runs on every exit, so the cursor is pushed down off cells that are -1 in the
				// current solution.
				for(; solution[cursorRow][cursorCol] == -1 && cursorRow < rows; cursorRow++);
			}
			catch(Exception _ex) { }
		}
	}

	/**
	 * Serialises the whole game state into one byte array written as a single record. The order is
	 * rows and cols, the three grids column by column, the settings, the solved and total counts
	 * interleaved per difficulty, hasSave, elapsedSeconds and the three best times.
	 */
	public final void saveProgress() {
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
		try {
			store = RecordStore.openRecordStore(storeName, true);
			dataoutputstream.writeInt(rows);
			dataoutputstream.writeInt(cols);
			for(int i = 0; i < cols; i++) {
				for(int l1 = 0; l1 < rows; l1++)
					dataoutputstream.writeInt(playerGrid[l1][i]);

			}

			for(int j = 0; j < cols; j++) {
				for(int i2 = 0; i2 < rows; i2++)
					dataoutputstream.writeInt(solution[i2][j]);

			}

			for(int k = 0; k < cols; k++) {
				for(int j2 = 0; j2 < rows; j2++)
					dataoutputstream.writeInt(marks[j2][k]);

			}

			dataoutputstream.writeInt(difficulty);
			dataoutputstream.writeInt(hintsOff);
			dataoutputstream.writeBoolean(showSums);
			dataoutputstream.writeInt(language);
			dataoutputstream.writeInt(timeRecordEnabled);
			dataoutputstream.writeInt(skin);
			for(int l = 0; l < 3; l++) {
				dataoutputstream.writeInt(solvedCounts[l]);
				dataoutputstream.writeInt(totalCounts[l]);
			}

			dataoutputstream.writeBoolean(hasSave);
			dataoutputstream.writeInt(elapsedSeconds);
			for(int i1 = 0; i1 < 3; i1++)
				dataoutputstream.writeInt(bestTimes[i1]);

			dataoutputstream.close();
			byte abyte0[] = bytearrayoutputstream.toByteArray();
			// The first save appends a record and remembers its id; later saves reuse that id, so
			// repeated saves add no records.
			if(recordId == -1) {
				recordId = store.addRecord(abyte0, 0, abyte0.length);
			} else {
				// The record is overwritten in place, so a failed write leaves the last save and
				// recordId as they were.
				store.setRecord(recordId, abyte0, 0, abyte0.length);
			}
		}
		catch(InvalidRecordIDException _ex) {
			return;
		}
		catch(RecordStoreNotOpenException _ex) {
			return;
		}
		catch(RecordStoreException _ex) {
			return;
		}
		catch(IOException _ex) {
			return;
		}
		finally {
			// Closed on every way out once opened, as in loadProgress.
			try {
				store.closeRecordStore();
			}
			catch(Exception _ex) { }
		}
	}

	/**
	 * flag true moves up and false moves down. The cursor steps one row, then scans onward past
	 * blocked (-1) and clue (above 9) cells. It lands on the playable cell found; otherwise the
	 * step is undone. updateSegments always runs last so that the run fields follow the cursor.
	 */
	public final void moveVertically(boolean flag) {
		if(flag) {
			if(cursorRow > 0) {
				cursorRow--;
				int i;
				for(i = cursorRow; i >= 0 && (playerGrid[i][cursorCol] == -1 | playerGrid[i][cursorCol] > 9); i--);
				if(i >= 0)
					cursorRow = i;
				else
					cursorRow++;
			} else {
				cursorRow = 0;
			}
		} else
		if(cursorRow < rows - 1) {
			cursorRow++;
			int j;
			for(j = cursorRow; j <= rows - 1 && (playerGrid[j][cursorCol] == -1 || playerGrid[j][cursorCol] > 9); j++);
			if(j <= rows - 1 && j != -1)
				cursorRow = j;
			else
				cursorRow--;
		}
		updateSegments();
	}

	/**
	 * Works the same way on columns, with flag true moving left and false moving right, and
	 * recomputes the runs afterwards.
	 */
	public final void moveHorizontally(boolean flag) {
		if(flag) {
			if(cursorCol > 0) {
				cursorCol--;
				int i;
				for(i = cursorCol; i >= 0 && (playerGrid[cursorRow][i] == -1 || playerGrid[cursorRow][i] > 9); i--);
				if(i > 0)
					cursorCol = i;
				else
					cursorCol++;
			} else {
				cursorCol = 0;
			}
		} else
		if(cursorCol < cols - 1) {
			cursorCol++;
			int j;
			for(j = cursorCol; j <= cols - 1 && (playerGrid[cursorRow][j] == -1 || playerGrid[cursorRow][j] > 9); j++);
			if(j <= cols - 1 && j != -1)
				cursorCol = j;
			else
				cursorCol--;
		}
		updateSegments();
	}

	/**
	 * Scans outwards from the cursor in its row and its column to the first blocked or clue cell,
	 * or the edge, to find the run of playable cells (0 to 9) through it. Example: row values [-1,
	 * 230000, 0, 5, 0, -1] with cursorCol 3 give segStartCol 2, segEndCol 4 and horizLength 3, and
	 * column 1 is the clue that updateTopClue reads.
	 */
	public final void updateSegments() {
		int i;
		for(i = cursorCol; i >= 0 && playerGrid[cursorRow][i] != -1 && playerGrid[cursorRow][i] <= 9; i--);
		segStartCol = i + 1;
		int j;
		for(j = cursorCol; j <= cols - 1 && playerGrid[cursorRow][j] != -1 && playerGrid[cursorRow][j] <= 9; j++);
		segEndCol = j - 1;
		int k;
		for(k = cursorRow; k >= 0 && playerGrid[k][cursorCol] != -1 && playerGrid[k][cursorCol] <= 9; k--);
		segStartRow = k + 1;
		int l;
		for(l = cursorRow; l <= rows - 1 && playerGrid[l][cursorCol] != -1 && playerGrid[l][cursorCol] <= 9; l++);
		segEndRow = l - 1;
		vertLength = segEndRow - segStartRow + 1;
		horizLength = segEndCol - segStartCol + 1;
	}

	/**
	 * Cycles sizeIndex through 0, 1, 2, 0 and recomputes the window, then scrolls viewRow and
	 * viewCol forward until the cursor plus a margin of 3 cells fits; the margin is 0 near the far
	 * edges. If the cursor already fits, the view restarts from 0 first; otherwise it only moves
	 * forward.
	 */
	public final void cycleZoom() {
		sizeIndex = (sizeIndex + 1) % 3;
		computeLayout();
		int i = 0;
		if(cursorRow + 3 <= rows - 1 && cursorCol + 3 <= cols - 1)
			i = 3;
		if(cursorRow + i <= viewRow + visibleCols - 1 && cursorCol + i <= viewCol + visibleRows - 1) {
			viewRow = 0;
			viewCol = 0;
			for(; cursorRow + i > viewRow + visibleCols - 1; viewRow++);
			for(; cursorCol + i > viewCol + visibleRows - 1; viewCol++);
		} else {
			for(; cursorRow + i > viewRow + visibleCols - 1; viewRow++);
			for(; cursorCol + i > viewCol + visibleRows - 1; viewCol++);
		}
	}

	public final void computeLayout() {
		// Grid rows run across the screen width, so visibleCols is capped by rows. Example: a
		// width of 240 at size 17 gives min(210 / 17 = 12, rows); with 10 rows this is 10, and
		// offsetX = (240 - 170) / 2 = 35.
		visibleCols = Math.min((screenWidth - 30) / cellSizes[sizeIndex], rows);
		// A height of 320 at size 17 gives (320 - 68) / 17 = 14, capped at cols; with 10 columns,
		// offsetY = (272 - 170) / 2 + 23 = 74.
		visibleRows = Math.min((screenHeight - 23 - 25 - 20) / cellSizes[sizeIndex], cols);
		offsetX = (screenWidth - visibleCols * cellSizes[sizeIndex]) / 2;
		offsetY = (screenHeight - 23 - 25 - visibleRows * cellSizes[sizeIndex]) / 2 + 23;
	}

	/**
	 * Finds the vertical run through (i, j) and returns false when another cell of that run holds
	 * the same value. Empty cells are 0, so an empty cell matches any other empty cell in the run.
	 */
	public final boolean isUniqueVertical(int i, int j) {
		int i1 = i;
		int j1 = i;
		int l = 1;
		for(; i - l > 0 && playerGrid[i - l][j] != -1 && playerGrid[i - l][j] <= 9 && i1 > 0; l++)
			i1--;

		for(l = 1; i + l < rows && playerGrid[i + l][j] != -1 && playerGrid[i + l][j] <= 9 && j1 < rows; l++)
			j1++;

		for(int k = i1; k <= j1; k++)
			if(playerGrid[k][j] == playerGrid[i][j] && k != i)
				return false;

		return true;
	}

	/**
	 * Applies the same run search and duplicate rule along row i.
	 */
	public final boolean isUniqueHorizontal(int i, int j) {
		int i1 = j;
		int l1 = j;
		int j1 = 1;
		for(; j - j1 > 0 && playerGrid[i][j - j1] != -1 && playerGrid[i][j - j1] <= 9 && i1 > 0; j1++)
			i1--;

		for(j1 = 1; j + j1 < cols && playerGrid[i][j + j1] != -1 && playerGrid[i][j + j1] <= 9 && l1 < cols; j1++)
			l1++;

		for(int k = i1; k <= l1; k++)
			if(playerGrid[i][k] == playerGrid[i][j] && k != j)
				return false;

		return true;
	}

	/**
	 * Returns true while any cell of the row run through (i, j) is still empty. Once all cells are
	 * filled, it compares their sum with the clue just left of the run. Example: cells 1, 2 and 4
	 * against clue 70000 give 7 == 70000 / 10000, so the result is true.
	 */
	public final boolean checkHorizontalSum(int i, int j) {
		int k = 0;
		int l = 0;
		int ai[] = new int[rows * cols];
		int j2 = j;
		int i3 = j;
		int i1 = 1;
		// 2 marks an empty cell; a run containing one is not checked yet
		for(int k2 = 0; k2 < cols; k2++) {
			for(int j1 = 0; j1 < rows; j1++) {
				if(playerGrid[j1][k2] == 0)
					ai[l] = 2;
				else
					ai[l] = 0;
				l++;
			}

		}

		for(; j - i1 > 0 && playerGrid[i][j - i1] != -1 && playerGrid[i][j - i1] <= 9 && j2 > 0; i1++)
			j2--;

		for(i1 = 1; j + i1 < cols && playerGrid[i][j + i1] != -1 && playerGrid[i][j + i1] <= 9 && i3 < cols; i1++)
			i3++;

		// ai was filled column by column, so row i of column l1 sits at rows * l1 + i.
		for(int l1 = j2; l1 <= i3; l1++)
			if(ai[rows * l1 + i] == 2)
				return true;

		for(int i2 = j2; i2 <= i3; i2++)
			k += playerGrid[i][i2];

		if(k != playerGrid[i][j2 - 1] / 10000)
			return false;
		return true;
	}

	/**
	 * Column counterpart of checkHorizontalSum: the clue sits just above the run, and its vertical
	 * part for 170300 is 170300 % 10000 / 100 = 3.
	 */
	public final boolean checkVerticalSum(int i, int j) {
		int k = 0;
		int l = 0;
		int ai[] = new int[rows * cols];
		int i3 = i;
		int j3 = i;
		int i1 = 1;
		// 2 marks an empty cell; a run containing one is not checked yet
		for(int j1 = 0; j1 < cols; j1++) {
			for(int k1 = 0; k1 < rows; k1++) {
				if(playerGrid[k1][j1] == 0)
					ai[l] = 2;
				else
					ai[l] = 0;
				l++;
			}

		}

		for(; i - i1 > 0 && playerGrid[i - i1][j] != -1 && playerGrid[i - i1][j] <= 9 && i3 > 0; i1++)
			i3--;

		for(i1 = 1; i + i1 < rows && playerGrid[i + i1][j] != -1 && playerGrid[i + i1][j] <= 9 && j3 < rows; i1++)
			j3++;

		for(int l1 = i3; l1 <= j3; l1++)
			if(ai[rows * j + l1] == 2)
				return true;

		for(int i2 = i3; i2 <= j3; i2++)
			k += playerGrid[i2][j];

		if(k != playerGrid[i3 - 1][j] % 10000 / 100)
			return false;
		return true;
	}

	/**
	 * Refreshes sideClue from the clue above the vertical run in column i, so updateSegments must
	 * have run first. It then scans /combiUnique for the line whose leading number before '/'
	 * equals vertLength, and within that line for the "sum:value#" entry whose sum equals
	 * sideClue. It returns that value, or 0 if the line ends first or reading fails.
	 */
	public final int lookupVerticalCombi(int i) {
		String s1 = "";
		int j1 = 0;
		updateSideClue(i);
		try {
			InputStream in = getClass().getResourceAsStream("/combiUnique");
			InputStreamReader inputstreamreader;
			char ch;
			for(ch = (char)(inputstreamreader = new InputStreamReader(in)).read(); ch != '/'; ch = (char)inputstreamreader.read())
				s1 += ch;

			int l = Integer.parseInt(s1);
			String s3 = "";
			// skip to the line for the current run length
			while(l != vertLength) {
				for(; ch != '\n' && ch != '\r'; ch = (char)inputstreamreader.read());
				for(ch = (char)inputstreamreader.read(); ch != '/'; ch = (char)inputstreamreader.read()) {
					char c = (char)inputstreamreader.read();
					s3 += c;
				}

				l = Integer.parseInt(s3);
				s3 = "";
			}

			// The first sum on the matched line starts right after its '/'.
			ch = (char)inputstreamreader.read();
			while(ch != ':') {
				if(ch != '\n') {
					s3 += ch;
					ch = (char)inputstreamreader.read();
				}
			}

			int l1 = Integer.parseInt(s3);
			String s2 = "";
			// entries on the line are "sum:value#"
			while(l1 != sideClue) {
				for(; ch != '#' && ch != '\n'; ch = (char)inputstreamreader.read());
				if(ch != '\n')
					ch = (char)inputstreamreader.read();
				if(ch == '\n') {
					j1 = 0;
					break;
				}
				for(; ch != ':'; ch = (char)inputstreamreader.read())
					s2 += ch;

				l1 = Integer.parseInt(s2);
				s2 = "";
			}

			String s4 = "";
			if(l1 == sideClue) {
				// The value ends at '#', a line break or a space.
				for(char c = (char)inputstreamreader.read(); c != '#' && c != '\n' && c != ' '; c = (char)inputstreamreader.read())
					s4 += c;

				j1 = Integer.parseInt(s4);
			}
			inputstreamreader.close();
			return j1;
		}
		catch(IOException ioexception) { }
		return j1;
	}

	/**
	 * Uses horizLength and topClue, the clue left of the row run, with the same file scan as
	 * lookupVerticalCombi.
	 */
	public final int lookupHorizontalCombi(int i) {
		String s1 = "";
		int j1 = 0;
		updateTopClue(i);
		try {
			InputStream in = getClass().getResourceAsStream("/combiUnique");
			InputStreamReader inputstreamreader;
			char ch;
			for(ch = (char)(inputstreamreader = new InputStreamReader(in)).read(); ch != '/'; ch = (char)inputstreamreader.read())
				s1 += ch;

			int l = Integer.parseInt(s1);
			String s3 = "";
			// skip to the line for the current run length
			while(l != horizLength) {
				for(; ch != '\n' && ch != '\r'; ch = (char)inputstreamreader.read());
				for(ch = (char)inputstreamreader.read(); ch != '/'; ch = (char)inputstreamreader.read()) {
					char c = (char)inputstreamreader.read();
					s3 += c;
				}

				l = Integer.parseInt(s3);
				s3 = "";
			}

			ch = (char)inputstreamreader.read();
			while(ch != ':') {
				if(ch != '\n') {
					s3 += ch;
					ch = (char)inputstreamreader.read();
				}
			}

			int l1 = Integer.parseInt(s3);
			String s2 = "";
			// entries on the line are "sum:value#"
			while(l1 != topClue) {
				for(; ch != '#' && ch != '\n'; ch = (char)inputstreamreader.read());
				if(ch != '\n')
					ch = (char)inputstreamreader.read();
				if(ch == '\n') {
					j1 = 0;
					break;
				}
				for(; ch != ':'; ch = (char)inputstreamreader.read())
					s2 += ch;

				l1 = Integer.parseInt(s2);
				s2 = "";
			}

			String s4 = "";
			if(l1 == topClue) {
				for(char c = (char)inputstreamreader.read(); c != '#' && c != '\n' && c != ' '; c = (char)inputstreamreader.read())
					s4 += c;

				j1 = Integer.parseInt(s4);
			}
			inputstreamreader.close();
			return j1;
		}
		catch(IOException ioexception) { }
		return j1;
	}

	/**
	 * Builds "/1", "/2" or "/3" for the difficulty, followed by a number from 1 to 25, 1 to 20 or
	 * 1 to 23; for example, difficulty 1 with suffix 7 gives "/27". The path is both returned and
	 * stored, and the timer is reset.
	 */
	public final String randomPuzzlePath() {
		if(difficulty == 0) {
			// nextInt() % 25 lies in -24..24, so its absolute value plus 1 falls in 1..25.
			randomSuffix = Math.abs((new Random()).nextInt() % 25) + 1;
			System.out.println("tmp : " + randomSuffix);
			puzzlePath = "/1" + randomSuffix;
		} else
		if(difficulty == 1) {
			randomSuffix = Math.abs((new Random()).nextInt() % 20) + 1;
			puzzlePath = "/2" + randomSuffix;
		} else {
			randomSuffix = Math.abs((new Random()).nextInt() % 23) + 1;
			puzzlePath = "/3" + randomSuffix;
		}
		elapsedSeconds = 0;
		return puzzlePath;
	}

	/**
	 * Marks each cell in cellStatus column by column: 0 for blocked or clue, 1 for a filled digit
	 * matching the solution, and 2 for empty or wrong. The grid is solved when no cell is 2, and
	 * cellStatus stays set after the call.
	 */
	public final boolean isSolved() {
		cellStatus = new int[rows * cols];
		int i = 0;
		for(int l = 0; l < cols; l++) {
			for(int i1 = 0; i1 < rows; i1++) {
				if(playerGrid[i1][l] < 10 && playerGrid[i1][l] >= 0)
					if(playerGrid[i1][l] == solution[i1][l] && playerGrid[i1][l] != 0)
						cellStatus[i++] = 1;
					else
						cellStatus[i++] = 2;
				else
					cellStatus[i++] = 0;
			}

		}

		int k = 0;
		for(; k < rows * cols; k++)
			if(cellStatus[k] == 2)
				return false;

		return true;
	}

	// Clue cells encode the horizontal sum as value / 10000 and the vertical sum as (value % 10000) / 100
	public final int updateTopClue(int i) {
		// Needs segStartCol from updateSegments for row i; for example, 231200 gives a top clue of
		// 23.
		return topClue = playerGrid[i][segStartCol - 1] / 10000;
	}

	public final int updateSideClue(int j) {
		// Reads the clue just above the run, so it needs segStartRow; for example, 231200 gives
		// 1200 / 100 = 12.
		return sideClue = playerGrid[segStartRow - 1][j] % 10000 / 100;
	}

	/**
	 * Name of the record store that loadProgress and saveProgress share.
	 */
	private static String storeName = "reck21";
	public String puzzlePath = "";
	/**
	 * Answer digit per cell, or -1 for blocked and clue cells.
	 */
	public int solution[][];
	/**
	 * Per cell: -1 for blocked, above 9 for an encoded clue, 0 for empty, otherwise the digit
	 * entered.
	 */
	public int playerGrid[][];
	/**
	 * Allocated, saved and restored here; after loadPuzzle it holds only zeros.
	 */
	public int marks[][];
	public int rows = 0;
	public int cols = 0;
	public int cursorRow = 1;
	public int cursorCol = 1;
	public int segStartCol;
	public int segEndCol;
	public int segStartRow;
	public int segEndRow;
	public int vertLength;
	public int horizLength;
	/**
	 * Cell size for each sizeIndex, in the same units as screenWidth.
	 */
	public final static int cellSizes[] = { 17, 21, 24 };
	
	public final static int spacingA[] = { 3, 5, 6 };
	
	public final static int spacingB[] = { 5, 7, 9 };
	
	public final static int spacingC[] = { 7, 9, 9 };
	
	public final static int spacingD[] = { 11, 12, 14 };
	
	public int sizeIndex = 0;
	public int offsetX;
	public int offsetY;
	public int visibleCols;
	public int visibleRows;
	/**
	 * Must be set before computeLayout or cycleZoom runs.
	 */
	public int screenWidth;
	public int screenHeight;
	public int viewRow = 0;
	public int viewCol = 0;
	/**
	 * Set by isSolved and indexed as rows * col + row.
	 */
	public int cellStatus[];
	public boolean showSums = false;
	public int difficulty = 0;
	public int hintsOff;
	private RecordStore store;
	/**
	 * Id of the saved record, or -1 until a load or save finds one.
	 */
	private int recordId;
	public int sideClue;
	public int topClue;
	public int language;
	/**
	 * A value of 1 enables best-time recording in countGame.
	 */
	public int timeRecordEnabled;
	public int skin;
	/**
	 * Indexed by difficulty, 0 to 2, like totalCounts and bestTimes.
	 */
	public int solvedCounts[];
	public int totalCounts[];
	public int bestTimes[];
	public int elapsedSeconds;
	public boolean hasSave;
	private int randomSuffix;
}
