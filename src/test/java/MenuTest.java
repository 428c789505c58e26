/*
 * Walks each main menu entry of the shared canvas: the new-game delete question, the no-save
 * notice, help, options, rankings and about. Tests write canvas and menu fields directly to force
 * the case under test, because the canvas and its saved counters carry over between tests in the
 * same JVM. down sends several presses and then waits for the final cursor entry, so each later
 * step starts from a known place.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest {

    final MainCanvas canvas = Phone.menu();
    final MenuScreen menu = canvas.menuScreen;

    void down(int entries) {
        for (int i = 0; i < entries; i++) {
            Phone.press(-2);
        }
        // Only the final entry is awaited, so a lost press shows up as a timeout.
        Phone.waitFor("entry " + entries, () -> menu.cursorIndex == entries);
    }

    @Test
    public void newGameWithSavedDataAsksBeforeDeleting() {
        canvas.topScores[0] = 3;
        canvas.topScores[1] = 2;
        // With both counters nonzero, re-entering through Phone.menu must report hasSave.
        Phone.menu();
        assertTrue(menu.hasSave);

        Phone.step(-5, "the delete question", () -> menu.mode == 51);
        // Forcing optionIndex to 0 means one press is known to reach 1, the NO answer.
        menu.optionIndex = 0;
        Phone.step(-4, "NO", () -> menu.optionIndex == 1);
        Phone.step(-5, "the main menu", Phone.menuMode(3));
        // Declining puts the cursor on entry 1 and keeps both counters.
        assertEquals(1, menu.cursorIndex);
        assertArrayEquals(new int[] {3, 2}, canvas.topScores);

        Phone.step(-1, "entry 0", () -> menu.cursorIndex == 0);
        Phone.step(-5, "the delete question", () -> menu.mode == 51);
        Phone.step(-3, "YES", () -> menu.optionIndex == 0);
        Phone.step(-5, "the options list", Phone.menuMode(1));
        // Confirming zeroes both counters, clears hasSave and opens the options list in mode 1.
        assertArrayEquals(new int[] {0, 0}, canvas.topScores);
        assertFalse(menu.hasSave);
    }

    @Test
    public void continueWithoutSavedDataShowsTheNotice() {
        // With no counters and hasSave false, entry 1 opens the notice in mode 52 instead of the
        // options list, and leaving the notice puts the cursor back on entry 0.
        canvas.topScores[0] = canvas.topScores[1] = 0;
        menu.hasSave = false;
        down(1);
        Phone.step(-5, "the notice", () -> menu.mode == 52);
        Phone.step(-5, "the main menu", Phone.menuMode(3));
        assertEquals(0, menu.cursorIndex);
    }

    @Test
    public void helpPagesTurnAndGoBack() {
        down(2);
        Phone.step(-5, "the help list", Phone.menuMode(1));
        Phone.press(-2);
        Phone.step(-2, "HELP", () -> menu.menuOptionIndex == 2);
        Phone.step(-5, "the game mode text", Phone.menuMode(7));
        assertEquals(0, menu.pageIndex);
        Phone.step(-4, "page 2", () -> menu.pageIndex == 1);
        Phone.step(-3, "page 1", () -> menu.pageIndex == 0);
        // From page 0 one press reaches page 5, so the help text wraps over pages 0 to 5.
        Phone.step(-3, "the last page", () -> menu.pageIndex == 5);
        Phone.step(-7, "the help list", Phone.menuMode(1));
    }

    @Test
    public void optionsChangeSoundAndSpeed() {
        canvas.soundOn = 1;
        // Starting at 4 tests the wrap both ways: one step down gives 3, and two steps up give 4
        // and then 0.
        canvas.speedLevel = 4;
        down(3);
        Phone.step(-5, "the options", Phone.menuMode(1));
        Phone.step(-4, "sound off", () -> canvas.soundOn == 0);
        Phone.step(-3, "sound on", () -> canvas.soundOn == 1);
        Phone.step(-2, "the speed row", () -> menu.menuOptionIndex == 1);
        Phone.step(-3, "speed 3", () -> canvas.speedLevel == 3);
        Phone.step(-4, "speed 4", () -> canvas.speedLevel == 4);
        Phone.step(-4, "speed 0", () -> canvas.speedLevel == 0);
    }

    @Test
    public void rankingsShowTheItemAndTheSpeedWins() {
        canvas.topScores[0] = 30;
        canvas.topScores[1] = 40;
        down(4);
        Phone.step(-5, "the item ranking", Phone.menuMode(11));
        // The tables hold the counters among fixed entries in descending order: item 30 ranks
        // third of 49, 33, 30, 20, 13, and speed 40 ranks second of 50, 40, 33, 20, 14.
        assertArrayEquals(new int[] {49, 33, 30, 20, 13}, canvas.itemScores);
        assertArrayEquals(new int[] {50, 40, 33, 20, 14}, canvas.speedScores);
        Phone.step(-5, "the speed ranking", Phone.menuMode(12));
        Phone.step(-5, "the item ranking", Phone.menuMode(11));
        Phone.step(-8, "the main menu", Phone.menuMode(3));
    }

    @Test
    public void aboutTurnsItsTwoPages() {
        down(5);
        Phone.step(-5, "about", Phone.menuMode(2));
        // Reset to 0 so the test begins on page 0 whatever an earlier run left; from page 1 either
        // direction returns to page 0, so the two pages wrap.
        menu.aboutIndex = 0;
        Phone.step(-4, "page 2", () -> menu.aboutIndex == 1);
        Phone.step(-4, "page 1", () -> menu.aboutIndex == 0);
        Phone.step(-3, "page 2", () -> menu.aboutIndex == 1);
        Phone.step(-7, "the main menu", Phone.menuMode(3));
    }
}
