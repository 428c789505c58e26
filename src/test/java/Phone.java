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

    /** The main menu: through the intro on the first call, else by the games' own way back. */
    static MainCanvas menu() {
        if (start().state == 2) {
            passIntro(-6);
        } else if (canvas.state != 4 || canvas.menuScreen.mode != 3) {
            canvas.setState(8);
        }
        waitFor("the main menu", () -> canvas.state == 4 && canvas.menuScreen.mode == 3
                && canvas.menuScreen.inputReady);
        return canvas;
    }

    static void press(int key) {
        canvas.keyPressed(key);
    }

    /** Presses a key once the menu takes input again, so no key is dropped. */
    static void menuKey(int key) {
        waitFor("menu input", () -> canvas.state == 4 && canvas.menuScreen.inputReady
                && canvas.menuScreen.nextAction != 10);
        press(key);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
