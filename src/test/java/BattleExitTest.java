/*
 * Drives an item battle into its game menu, declines the exit question back to menuPage 100, then
 * confirms it so the canvas reaches state 99.
 */
import org.junit.Test;

public class BattleExitTest {

    @Test
    public void exitFromTheGameMenuAsksAndYesEndsTheMidlet() {
        MainCanvas canvas = Phone.menu();
        PuzzleScreen battle = Phone.battle(0);
        Phone.step(-6, "the game menu", () -> canvas.inPlay && battle.menuPage == 100 && battle.ready);
        Phone.step(-1, "Exit", () -> battle.menuSel == 4);
        Phone.step(-5, "the exit question", () -> battle.menuPage == 103 && battle.ready);
        // The NO answer is exitCursor 1; confirming it leaves the battle running.
        Phone.step(-4, "NO", () -> canvas.exitCursor == 1);
        Phone.step(-5, "the game menu", () -> battle.menuPage == 100 && battle.ready);
        Phone.step(-5, "the exit question", () -> battle.menuPage == 103 && battle.ready);
        Phone.step(-3, "YES", () -> canvas.exitCursor == 0);
        Phone.step(-5, "the end", () -> canvas.state == 99);
    }
}
