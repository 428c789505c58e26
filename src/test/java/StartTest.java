import org.junit.Test;

import static org.junit.Assert.assertEquals;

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
}
