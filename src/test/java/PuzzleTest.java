/*
 * Plays the puzzle and practice modes reached from the options list of the shared canvas.
 * playFirstStage opens the stage grid, starts stage 1 and sends moves one at a time. After each
 * move it waits until nextState is 999 and pendingKey is 99, with the stage active again or in
 * phase 4. stored discards the in-memory board and reloads it, so tests compare what was really
 * written. The phases seen here are 2 for the stage grid, 3 for a stage in play and 4 for its
 * result.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PuzzleTest {

    final MainCanvas canvas = Phone.menu();

    /** Plays stage 1 of the grid with the given keys and waits for its result. */
    PuzzleScreen2 playFirstStage(int... keys) {
        PuzzleScreen2 puzzle = Phone.puzzle(1);
        assertEquals(2, puzzle.phase);
        // One press on the grid starts the stage under the cursor, and levelIndex 0 confirms it is
        // stage 1.
        Phone.step(-5, "stage 1", () -> puzzle.phase == 3 && puzzle.nextState == 999 && puzzle.active);
        assertEquals(0, puzzle.levelIndex);
        for (int key : keys) {
            // The phase 4 case covers the last move, which ends the stage instead of making it
            // active again.
            Phone.step(key, "the move", () -> puzzle.nextState == 999 && puzzle.pendingKey == 99
                    && (puzzle.active || puzzle.phase == 4));
        }
        Phone.waitFor("the result", () -> puzzle.phase == 4 && puzzle.active);
        return puzzle;
    }

    int[] stored() {
        // The board is dropped first so that the returned row can only come from loadPuzzle.
        canvas.puzzleBoard = null;
        canvas.loadPuzzle();
        return canvas.puzzleBoard[0];
    }

    @Test
    public void clearedStageIsMarkedAndSaved() {
        // These two moves clear stage 1, set resultFlags[0] and turn entry 0 of the first board
        // row into 1, both in memory and in the store.
        PuzzleScreen2 puzzle = playFirstStage(-4, -5);
        assertTrue(puzzle.resultFlags[0]);
        Phone.step(-5, "the stage grid", () -> puzzle.phase == 2 && puzzle.nextState == 999);
        assertEquals(1, canvas.puzzleBoard[0][0]);
        assertEquals(1, stored()[0]);
        Phone.step(-7, "the options list", Phone.menuMode(1));
    }

    @Test
    public void stageWithoutMovesLeftSavesNothing() {
        int before = stored()[0];
        // These two moves leave stage 1 uncleared and set resultFlags[1], and the stored entry
        // keeps the value read before play.
        PuzzleScreen2 puzzle = playFirstStage(-3, -3);
        assertTrue(puzzle.resultFlags[1]);
        Phone.step(-5, "the stage grid", () -> puzzle.phase == 2 && puzzle.nextState == 999);
        assertEquals(before, stored()[0]);
    }

    @Test
    public void cursorWrapsAndPlaysTheStageUnderIt() {
        PuzzleScreen2 puzzle = Phone.puzzle(1);
        // The cursor spans rows 0 to 4 and columns 0 to 7 and wraps at every edge; the sequence
        // ends on row 4, column 7.
        Phone.step(-3, "the last column", () -> canvas.puzzleCursor[1] == 7);
        Phone.step(-1, "the last row", () -> canvas.puzzleCursor[0] == 4);
        Phone.step(-2, "the first row", () -> canvas.puzzleCursor[0] == 0);
        Phone.step(-4, "the first column", () -> canvas.puzzleCursor[1] == 0);
        Phone.step(-1, "the last row", () -> canvas.puzzleCursor[0] == 4);
        Phone.step(-3, "the last column", () -> canvas.puzzleCursor[1] == 7);
        // Five rows of 8 make 40 stages, so the last cell opens levelIndex 39, which starts with
        // moveCount 10.
        Phone.step(-5, "stage 40", () -> puzzle.phase == 3 && puzzle.nextState == 999);
        assertEquals(39, puzzle.levelIndex);
        assertEquals(10, puzzle.moveCount);
    }

    @Test
    public void practicePlaysThroughToTheOptionsList() {
        PuzzleScreen2 practice = Phone.puzzle(2);
        StringBuilder keys = new StringBuilder("OOO");
        for (int i = 0; i < 20; i++) {
            keys.append('R');
        }
        keys.append('O');
        for (int i = 0; i < 20; i++) {
            keys.append('L');
        }
        // Steps 4 to 8, then one push; steps 9 to 11, then the board cleared; steps 12 and 13.
        keys.append("OOOOOP" + "OOOLLLLLPPP" + "OO");
        for (char key : keys.toString().toCharArray()) {
            Phone.waitFor("input", () -> practice.active && practice.nextState == 999 && practice.pendingKey == 99);
            // O and P both press -5, R presses -4 and L presses -3, and each key waits until the
            // previous one has been taken.
            Phone.press(key == 'O' || key == 'P' ? -5 : key == 'R' ? -4 : -3);
        }
        Phone.waitFor("the options list", Phone.menuMode(1));
        // The script ends on stageIndex 13, the last step named in the script comment.
        assertEquals(13, practice.stageIndex);
    }

    @Test
    public void pauseHoldsTheStageAndTheGameMenuLeavesIt() {
        PuzzleScreen2 puzzle = Phone.puzzle(1);
        Phone.step(-5, "stage 1", () -> puzzle.phase == 3 && puzzle.active);
        Phone.step(-7, "the pause", () -> canvas.pausedByHide && puzzle.active);
        // A press while paused must not count as a move, so moveCount is still 2 after resuming.
        Phone.press(-4);
        Phone.step(-7, "play again", () -> !canvas.pausedByHide && puzzle.active);
        assertEquals(2, puzzle.moveCount);

        Phone.step(-6, "the game menu", () -> canvas.inPlay && puzzle.menuPage == 100 && puzzle.active);
        Phone.press(-2);
        Phone.press(-2);
        // Three presses from the first menu entry move selectIndex to 3, labelled Main Menu.
        Phone.step(-2, "Main Menu", () -> puzzle.selectIndex == 3);
        Phone.step(-5, "the main menu", Phone.menuMode(3));
    }
}
