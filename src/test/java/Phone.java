import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Starts the real MIDlet headless in MicroEmulator, once per test JVM, and drives its canvas with
 * key codes as the phone would.
 */
final class Phone {

    static MainCanvas canvas;

    static MainCanvas start() {
        if (canvas == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "RagMerchant"});
            waitFor("the canvas", () -> MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() != null);
            canvas = (MainCanvas) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
        }
        return canvas;
    }

    /** Answers the sound prompt with the given soft key and presses a key on the title. */
    static void passIntro(int soundKey) {
        waitFor("the sound prompt", () -> canvas.state == 2 && canvas.introScreen.state == 4);
        press(soundKey);
        waitFor("the title", () -> canvas.introScreen.state == 5);
        press(-5);
        waitFor("the main menu", () -> canvas.state == 4 && canvas.menuScreen.mode == 3);
    }

    /** The main menu, entry 0: through the intro on the first call, else by the games' own way back. */
    static MainCanvas menu() {
        if (canvas == null) {
            start();
            passIntro(-6);
        } else {
            waitFor("a settled screen", () -> canvas.state != 4 || canvas.menuScreen.nextAction == 999);
            canvas.setState(8);
        }
        waitFor("the main menu", () -> canvas.state == 4 && canvas.menuScreen.mode == 3
                && canvas.menuScreen.nextAction == 999);
        return canvas;
    }

    /** Presses a key, then waits until the game shows what it should. */
    static void step(int key, String what, BooleanSupplier then) {
        press(key);
        waitFor(what, then);
    }

    /** The menu in the given mode with no action pending. */
    static BooleanSupplier menuMode(int mode) {
        return () -> canvas.state == 4 && canvas.menuScreen.mode == mode && canvas.menuScreen.nextAction == 999
                && canvas.menuScreen.inputReady;
    }

    /** The options list (Battle / Puzzle / Practice) from the main menu, by entry 1 with saved data, else 0. */
    static MenuScreen optionsList() {
        MenuScreen menu = menu().menuScreen;
        if (menu.hasSave) {
            step(-2, "entry 1", () -> menu.cursorIndex == 1);
        }
        step(-5, "the options list", menuMode(1));
        return menu;
    }

    /** Starts a battle of the given type (0 item, 1 speed) and waits for play. */
    static PuzzleScreen battle(int type) {
        MenuScreen menu = optionsList();
        step(-5, "the battle types", menuMode(13));
        if (type == 1) {
            step(-2, "the speed type", () -> menu.battleTypeIndex == 1);
        }
        step(-5, "the battle", () -> canvas.state == 6 && canvas.battleScreen.scene == 4);
        return canvas.battleScreen;
    }

    /** Row 1 (puzzle, 9) or row 2 (practice, 10) of the options list, and waits for that canvas state. */
    static PuzzleScreen2 puzzle(int row) {
        MenuScreen menu = optionsList();
        for (int i = 0; i < row; i++) {
            press(-2);
        }
        waitFor("row " + row, () -> menu.menuOptionIndex == row);
        step(-5, "the puzzle screen", () -> canvas.state == 8 + row && canvas.puzzleScreen.nextState == 999);
        return canvas.puzzleScreen;
    }

    static void press(int key) {
        canvas.keyPressed(key);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
