/*
 * Opens the exit question from main menu entry 6 and declines it, then reopens it and confirms so
 * the canvas reaches state 99.
 */
import org.junit.Test;

public class MenuExitTest {

    @Test
    public void exitAsksAndYesEndsTheMidlet() {
        MainCanvas canvas = Phone.menu();
        MenuScreen menu = canvas.menuScreen;
        // Phone.menu leaves the cursor on entry 0, so this single press wraps it to entry 6.
        Phone.press(-1);
        Phone.waitFor("entry 6", () -> menu.cursorIndex == 6);
        Phone.step(-5, "the exit question", () -> menu.mode == 1 && menu.nextAction == 44);
        Phone.step(-4, "NO", () -> menu.menuOptionIndex == 1);
        Phone.step(-5, "the main menu", Phone.menuMode(3));

        Phone.step(-5, "the exit question", () -> menu.mode == 1 && menu.nextAction == 44);
        Phone.step(-3, "YES", () -> menu.menuOptionIndex == 0);
        Phone.step(-5, "the end", () -> canvas.state == 99);
    }
}
