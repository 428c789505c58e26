/*
 * MIDlet entry point that builds the display and the main canvas once, then on each start puts the
 * canvas into state 1 and shows it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class RagMerchant extends MIDlet {

    Display display;
    MainCanvas canvas;

    public RagMerchant() {
        super();
        display = Display.getDisplay( this);
        canvas = new MainCanvas( display, this);
    }

    public final void startApp() {
        canvas.setState( 1);
        display.setCurrent( canvas);
    }

    public final void pauseApp() {
    }

    public final void destroyApp( boolean unconditional) {
    }
}
