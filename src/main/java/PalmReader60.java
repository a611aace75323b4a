/*
 * MIDlet entry point: startApp gets the Display once and shows the splash canvas, and every screen
 * change in these files goes through showScreen, which sets the current Displayable. exitApp calls
 * destroyApp, then notifyDestroyed, and swallows any exception.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class PalmReader60 extends MIDlet {

    private Display display = null;
    private SplashCanvas introScreen = new SplashCanvas(this);

    public PalmReader60() {
    }

    public void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
        }
        showScreen(introScreen);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void showScreen(Displayable displayable) {
        display.setCurrent(displayable);
    }

    public void exitApp() {
        try {
            destroyApp(true);
            notifyDestroyed();
        } catch (Exception e) {
        }
    }
}
