/*
 * Draws the centred splash image and a navigator marker whose y position, selectedY, is the menu
 * selection: 157 starts the colour questionnaire, 170 opens the instructions and 183 exits. The
 * colour and instruction canvases are built once in the constructor and reused on each visit.
 * Starting the questionnaire first resets AppState.currentPage to 0.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MainMenuCanvas extends FullCanvas {

    private PalmReader60 midlet = null;

    private InstructionCanvas instructionScreen = null;


    private Image splashImage = null;
    private Image navigatorImage = null;
    private Image backgroundImage = null;
    private Image overlayImage = null;

    private int state = 0;

    private int width;
    private int height;
    private ColorPickerCanvas colorScreen = null;
    private int spareOffset = 65;
    private int startY = 96;
    /**
     * Menu rows are 13 pixels apart: 157, 170 and 183.
     */
    private int selectedY = 157;
    private int fontHeight;
    private int selection = 0;

    public MainMenuCanvas(PalmReader60 midlet) {

        this.midlet = midlet;
        width = getWidth();
        height = getHeight();

        fontHeight = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();

        // Built once here, so the ColorPickerCanvas keeps its answer fields and loaded images
        // across visits from the menu.
        colorScreen = new ColorPickerCanvas(midlet, this);

        instructionScreen = new InstructionCanvas(midlet, this);

        if (splashImage == null) {
            try {
                splashImage = Image.createImage("/splash.png");
                navigatorImage = Image.createImage("/navigator.png");
            } catch (Exception e) {
            }
        }
    }

    //set the state to a known state
    protected void showNotify() {
        state = 0;
    }

    public void paint(Graphics g) {

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.drawImage(splashImage, (this.getWidth() - splashImage.getWidth()) / 2, (this.getHeight() - splashImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);

        g.drawImage(navigatorImage, 40, selectedY, Graphics.TOP | Graphics.LEFT);

    }

    protected void keyPressed(int keyCode) {
        // End session
        if (keyCode == KEY_POUND) {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
        switch (getGameAction(keyCode)) {
            // UP from 157 wraps to 183 and DOWN from 183 wraps to 157; other moves step 13, e.g.
            // 170 up gives 157.
            case UP:
                if (selectedY == 157) {
                    selectedY = 183;
                } else {
                    selectedY -= 13;
                }
                break;
            case DOWN:
                if (selectedY == 183) {
                    selectedY = 157;
                } else {
                    selectedY += 13;
                }
                break;
            case FIRE:
                // Each FIRE case repaints and returns itself, skipping the repaint at the end of
                // the method.
                switch (selectedY) {

                    case 157:
                        System.gc();
                        // Resetting the shared page here makes the questionnaire start on its
                        // first page.
                        AppState.currentPage = 0;
                        midlet.showScreen(colorScreen);
                        repaint();
                        return;

                    case 170:
                        //Show Instructions Screen
                        midlet.showScreen(instructionScreen);
                        repaint();
                        return;
                    case 183:
                        midlet.exitApp();
                        repaint();
                        return;
                }
                break;
        }

        repaint();
    }
}
