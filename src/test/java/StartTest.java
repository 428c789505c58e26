import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void soundPromptLeadsToTheMainMenu() {
        MainCanvas canvas = Phone.start();
        Phone.passIntro(-6);
        assertEquals(1, canvas.soundOn);

        // The phone starts the MIDlet again, and this time the player says no to sound.
        canvas.midlet.startApp();
        Phone.passIntro(-7);
        assertEquals(0, canvas.soundOn);
    }

    @Test
    public void titlePromptStandsOutOnItsWhitePanel() {
        MainCanvas canvas = Phone.start();
        // A canvas of its own, so that the running one's paint thread draws nothing into this frame.
        MainCanvas frame = new MainCanvas(null, canvas.midlet);
        Image image = Image.createImage(128, 128);
        frame.graphics = image.getGraphics();
        IntroScreen title = new IntroScreen(frame, 128, 128);
        title.loadImages();
        title.setState(5);
        title.paint(frame.graphics);

        int[] panel = new int[83 * 20];
        image.getRGB(panel, 0, 83, 33, 103, 83, 20);
        assertTrue("press any key", Arrays.stream(panel).anyMatch(rgb -> (rgb & 0xFFFFFF) != 0xFFFFFF));
    }
}
