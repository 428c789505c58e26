/*
 * Plays battles on the shared MIDlet canvas from Phone and forces each round's end by writing
 * scores and clocks straight into the PuzzleScreen. The tests then check the win counters, their
 * saved copy and where the game goes after the scoreboard. The canvas lives for the whole test
 * JVM, so each test reads a counter first and asserts a delta, not an absolute value. The last
 * test walks the pause and each page of the in-game menu.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BattleTest {

    /**
     * Phone.menu starts the MIDlet on first use; otherwise it brings the existing canvas back to
     * main menu entry 0.
     */
    final MainCanvas canvas = Phone.menu();

    /** Ends the round with the given scores: the item clock runs out, or a speed score hits 0. */
    PuzzleScreen finish(PuzzleScreen battle, int player, int cpu) {
        battle.scores[1] = cpu;
        battle.scores[0] = player;
        // In an item battle (battleType 0) the round ends only when the first clock reaches 0, so
        // it is zeroed; a speed battle ends from the scores alone.
        if (canvas.battleType == 0) {
            battle.timers[0] = 0;
        }
        // Scene 5 is the result and scene 6 the scoreboard; each wait also needs ready before the
        // next press is sent.
        Phone.waitFor("the result", () -> battle.scene == 5 && battle.ready);
        Phone.step(-5, "the scoreboard", () -> battle.scene == 6 && battle.ready);
        return battle;
    }

    @Test
    public void wonItemBattleCountsSavesAndGoesOn() {
        int wins = canvas.topScores[0];
        int round = canvas.roundCount;
        PuzzleScreen battle = finish(Phone.battle(0), 5, 2);
        // Five against two sets outcomeFlags[1], the flag these tests read as a win.
        assertTrue(battle.outcomeFlags[1]);
        assertEquals(wins + 1, canvas.topScores[0]);
        assertEquals(round + 1, canvas.roundCount);

        // Zeroing the in-memory counter and reloading shows the win reached the record store,
        // which Phone keeps in memory for this JVM only.
        canvas.topScores[0] = 0;
        canvas.loadTopScores();
        assertEquals(wins + 1, canvas.topScores[0]);

        // After a win the battle restarts at scene 4, with state 999 and the first clock back at
        // 30.
        Phone.step(-5, "the next round", () -> battle.scene == 4 && battle.state == 999 && battle.timers[0] == 30);
    }

    @Test
    public void wonSpeedBattleCounts() {
        int wins = canvas.topScores[1];
        // A player score of 0 against 7 is still a win, because in a speed battle reaching 0 ends
        // the round.
        PuzzleScreen battle = finish(Phone.battle(1), 0, 7);
        assertTrue(battle.outcomeFlags[1]);
        assertEquals(wins + 1, canvas.topScores[1]);
    }

    @Test
    public void lostBattleReturnsToTheMainMenu() {
        int wins = canvas.topScores[0];
        PuzzleScreen battle = finish(Phone.battle(0), 1, 4);
        assertTrue(battle.outcomeFlags[2]);
        assertEquals(wins, canvas.topScores[0]);
        Phone.step(-5, "the main menu", Phone.menuMode(3));
    }

    @Test
    public void gameMenuAndPause() {
        PuzzleScreen battle = Phone.battle(0);
        Phone.step(-7, "the pause", () -> canvas.pausedByHide && battle.ready);
        // Both clocks are copied so that the presses and 400 ms of waiting can be shown to leave
        // them frozen while paused.
        int[] clock = battle.timers.clone();
        Phone.press(-6);
        Phone.press(-5);
        Phone.sleep(400);
        assertEquals(clock[0], battle.timers[0]);
        assertEquals(clock[1], battle.timers[1]);
        // Resuming is proved by the second clock moving again.
        Phone.step(-7, "play again", () -> !canvas.pausedByHide && battle.timers[1] != clock[1]);

        Phone.step(-6, "the game menu", () -> canvas.inPlay && battle.menuPage == 100 && battle.ready);
        Phone.step(-2, "Help", () -> battle.menuSel == 1);
        Phone.step(-5, "a help page", () -> battle.menuPage == 101 && battle.ready);
        Phone.step(-3, "the last help page", () -> battle.helpPage == 5 && battle.ready);
        Phone.step(-7, "the game menu", () -> battle.menuPage == 100 && battle.ready);
        Phone.step(-2, "Option", () -> battle.menuSel == 2);
        Phone.step(-5, "the options", () -> battle.menuPage == 102 && battle.ready);
        int sound = canvas.soundOn;
        // soundOn flips between 0 and 1, so 1 - sound is the expected value.
        Phone.step(-4, "sound switched", () -> canvas.soundOn == 1 - sound);
        Phone.step(-2, "the speed row", () -> canvas.menuCursor == 1);
        int speed = canvas.speedLevel;
        // (speed + 4) % 5 is one step down with wrap over levels 0 to 4: from 3 it expects 2, and
        // from 0 it expects 4.
        Phone.step(-3, "a slower speed", () -> canvas.speedLevel == (speed + 4) % 5);
        Phone.step(-8, "the game menu", () -> battle.menuPage == 100 && battle.ready);
        Phone.step(-2, "Main Menu", () -> battle.menuSel == 3);
        Phone.step(-5, "the main menu", Phone.menuMode(3));
    }
}
