/*
 * Shows a waiting screen with a centred image, an "Analyzing..." label and a growing green bar,
 * then switches to a result screen after a fixed delay. The constructor stores the five answer
 * indices, builds the ResultCanvas from them at once and starts a one-shot Timer; that timer, not
 * the animation, decides when the switch happens. While the canvas is visible, showNotify starts a
 * thread that advances the bar every 120 ms and requests a repaint, and hideNotify clears the
 * iterate flag so that loop ends.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnalyzingCanvas extends FullCanvas implements Runnable {
    PalmReader60 midlet = null;
    private MainMenuCanvas menuScreen = null;
    private Timer t = null;
    private Image personalityImage = null;


    private int progress;
    private boolean iterate;
    private int screenHeight = getHeight();
    private int screenWidth = getWidth();

    public int currentMainScreen;
    ResultCanvas resultScreen = null;

    private int lifeIndex = 0, headIndex = 0, heartIndex = 0, fateIndex = 0, sunIndex = 0;

    /**
     * The five-second delay counts from construction, not from when the canvas is first shown, so
     * the timer task only has to switch to the ResultCanvas already built here.
     */
    public AnalyzingCanvas(PalmReader60 Midlet, int lifeIndex, int headIndex, int heartIndex, int fateIndex, int sunIndex, MainMenuCanvas menu) {
        midlet = Midlet;
        this.lifeIndex = lifeIndex;
        this.headIndex = headIndex;
        this.heartIndex = heartIndex;
        this.fateIndex = fateIndex;
        this.sunIndex = sunIndex;
        menuScreen = menu;
        resultScreen = new ResultCanvas(midlet, lifeIndex, headIndex, heartIndex, fateIndex, sunIndex, menuScreen);

        scheduleResult();
    }

    //set the state to a known state
    protected void showNotify() {
        if (personalityImage == null) {
            try {
                personalityImage = Image.createImage("/PersonalityGenie.png");
            } catch (Exception e) {
                // If the image cannot be loaded, no animation thread starts and the bar stays
                // still; paint skips the null image, and the next show tries the load again.
                return;
            }
        }
        // The flag is set before the thread starts so its loop runs until hideNotify clears it;
        // each show starts a new thread.
        iterate = true;
        new Thread(this).start();
    }

    protected void hideNotify() {
        iterate = false;
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (personalityImage != null)
            g.drawImage(personalityImage, (this.getWidth() - personalityImage.getWidth()) / 2, (this.getHeight() - personalityImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

        g.setStrokeStyle(Graphics.SOLID);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0x33CC33);
        g.drawString(" Analyzing...", 0, getHeight() - 20, Graphics.TOP | Graphics.LEFT);

        // Outline and fill share the same 3-pixel strip 8 pixels above the bottom edge; the fill
        // width is progress itself, in pixels.
        g.drawRect(0, getHeight() - 8, getWidth(), 3);
        g.fillRect(0, getHeight() - 8, progress, 3);
    }

    public void run() {
        try {
            while (iterate) {
                // Progress grows by 10 pixels per pass, so after 12 passes, about 1.4 s, the bar
                // is 120 pixels wide.
                progress += 10;
                synchronized (this) {
                    // Object.wait needs the monitor, hence the synchronized block; nothing in this
                    // class calls notify, so it acts as a 120 ms sleep.
                    wait(120);
                    repaint();
                }
            }
        } catch (InterruptedException ie) {
        }
    }

    // Switch to the result screen after five seconds
    private void scheduleResult() {
        t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                midlet.showScreen(resultScreen);
                // Cancelling after the single run ends the timer's background thread.
                t.cancel();
            }
        }, 5000);
    }
}
