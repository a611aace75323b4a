/*
 * Drives the real PalmReader60 MIDlet in a headless MicroEmulator by calling its canvases'
 * keyPressed and paint reflectively, then checks the screen on show, the strings painted and the
 * static AppState fields. start launches a fresh MIDlet. await polls for a screen, press sends
 * keys, and paint records one frame, while choose and answer chain these to reach menu rows and
 * finish a round. The Before and After hooks share one MIDlet between tests while it sits on the
 * menu and relaunch it otherwise.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet under MicroEmulator's headless launcher, one test a job, then the rules
 * that the jobs rest on.
 */
public class PalmReader60Test {
    /**
     * POUND is already a key code, not a game action, so press passes it through without mapping.
     */
    static final int UP = Canvas.UP, DOWN = Canvas.DOWN, FIRE = Canvas.FIRE, POUND = Canvas.KEY_POUND;

    /**
     * Shared by every test, and stale once the MIDlet exits or another launch replaces it, which
     * running detects.
     */
    static PalmReader60 midlet;

    /** Keeps the strings that paint draws and the y of the last image, the menu's cursor. */
    static class Recorder extends Graphics {
        final List<String> strings = new ArrayList<String>();
        /**
         * Starts at 0 in each new Recorder, and each drawImage overwrites it.
         */
        int lastImageY;

        /**
         * Kept in draw order, so tests compare whole pages and index 0 is the first string drawn.
         */
        public void drawString(String s, int x, int y, int anchor) { strings.add(s); }
        public void drawImage(Image image, int x, int y, int anchor) { lastImageY = y; }
        /**
         * The remaining drawing calls do nothing, which lets paint run without a real surface.
         */
        public void setColor(int rgb) {}
        public void setFont(Font font) {}
        public void setStrokeStyle(int style) {}
        public void fillRect(int x, int y, int width, int height) {}
        public void drawRect(int x, int y, int width, int height) {}
    }

    static void start() {
        if (running()) {
            midlet.exitApp();
        }
        // Any running MIDlet is exited first so that the launch yields a new instance; record
        // stores are kept in memory.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "PalmReader60"});
        midlet = (PalmReader60) MIDletBridge.getCurrentMIDlet();
    }

    static boolean running() {
        // False before the first launch, and after exitApp because the bridge then no longer
        // returns this instance.
        return midlet != null && MIDletBridge.getCurrentMIDlet() == midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static <T> T await(Class<T> screen, long millis) throws InterruptedException {
        // The deadline is fixed once, and the loop polls every 20 ms because screens change on the
        // emulator's own threads.
        for (long end = System.currentTimeMillis() + millis; !screen.isInstance(current()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // On timeout the message names the displayable actually shown.
        assertTrue("on show: " + current(), screen.isInstance(current()));
        return screen.cast(current());
    }

    /** Presses game actions, or '#', on a canvas as the phone does. */
    static void press(Canvas canvas, int... keys) throws Exception {
        for (int key : keys) {
            // getDeclaredMethod needs the canvas's own class to declare keyPressed; game actions
            // become key codes through getKeyCode.
            canvas.getClass().getDeclaredMethod("keyPressed", int.class).invoke(canvas, key == POUND ? key : canvas.getKeyCode(key));
        }
    }

    /** Paints the canvas once the emulator's own pending paint is done, as paint shares fields. */
    static Recorder paint(Canvas canvas) throws Exception {
        canvas.serviceRepaints();
        Recorder g = new Recorder();
        // getMethod finds the public paint whether declared or inherited.
        canvas.getClass().getMethod("paint", Graphics.class).invoke(canvas, g);
        return g;
    }

    /** Moves the menu's cursor to row 1, 2 or 3 and presses FIRE there. */
    static void choose(int row) throws Exception {
        MainMenuCanvas menu = await(MainMenuCanvas.class, 4000);
        // Rows lie 13 pixels apart from 144, so row 1 is at 157, row 2 at 170 and row 3 at 183;
        // since the cursor wraps, three DOWN presses reach any row, and each check repaints.
        for (int i = 0; i < 3 && paint(menu).lastImageY != 144 + 13 * row; i++) {
            press(menu, DOWN);
        }
        press(menu, FIRE);
    }

    /** Starts a round and answers the five questions with the given rows, 0 being the top row. */
    static void answer(int... rows) throws Exception {
        choose(1);
        ColorPickerCanvas picker = await(ColorPickerCanvas.class, 1000);
        // From colour 0, five DOWN presses step through colours 1 to 5 and the sixth leaves the
        // preview, as the colour test shows.
        press(picker, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        for (int row : rows) {
            // Row 0 presses nothing and answers the top row.
            for (int i = 0; i < row; i++) {
                press(picker, DOWN);
            }
            // "none" must appear only on the last question, when currentPage is 4 for five
            // answers.
            assertEquals(rows.length - 1 == AppState.currentPage, paint(picker).strings.contains("none"));
            press(picker, FIRE);
        }
    }

    @Before
    public void startWhenEnded() {
        // Relaunches when the previous test ended the MIDlet.
        if (!running()) {
            start();
        }
    }

    @After
    public void endUnlessOnMenu() {
        // A MIDlet left on the menu is reused by the next test, while any other screen is exited
        // so Before relaunches it.
        if (running() && !(current() instanceof MainMenuCanvas)) {
            midlet.exitApp();
        }
    }

    @Test
    public void startShowsSplashThenMenu() throws Exception {
        start();
        assertTrue(paint(await(SplashCanvas.class, 1000)).strings.contains(" loading..."));
        // The splash must still show after 2 s and give way to the menu within the next 2 s.
        Thread.sleep(2000);
        assertTrue(current() instanceof SplashCanvas);
        await(MainMenuCanvas.class, 2000);
    }

    @Test
    public void menuCursorWrapsAndOpensItsRows() throws Exception {
        // After the instructions the cursor stays on row 2 (y 170); UP gives 157, a second UP
        // wraps to 183 and DOWN wraps back to 157.
        choose(2);
        press(await(InstructionCanvas.class, 1000), FIRE);
        MainMenuCanvas menu = await(MainMenuCanvas.class, 1000);
        press(menu, UP);
        assertEquals(157, paint(menu).lastImageY);
        press(menu, UP);
        assertEquals(183, paint(menu).lastImageY);
        press(menu, DOWN);
        assertEquals(157, paint(menu).lastImageY);
        // A leftover page number, which must read 0 once a round is opened and left with '#'.
        AppState.currentPage = 3;
        press(menu, FIRE);
        press(await(ColorPickerCanvas.class, 1000), POUND);
        assertEquals(0, AppState.currentPage);
    }

    @Test
    public void instructionsPageThroughTheTextAndReturn() throws Exception {
        choose(2);
        InstructionCanvas instructions = await(InstructionCanvas.class, 1000);
        List<String> first = paint(instructions).strings;
        assertEquals("What can your hand tell ", first.get(0));
        assertEquals(10, first.size());
        press(instructions, DOWN);
        List<String> second = paint(instructions).strings;
        assertFalse(second.equals(first));
        press(instructions, DOWN);
        // The third page holds only the prompt.
        assertEquals(Arrays.asList("Press joystick..."), paint(instructions).strings);
        press(instructions, UP);
        assertEquals(second, paint(instructions).strings);
        press(instructions, FIRE);
        choose(2);
        // Reopening the instructions starts again at the first page.
        assertEquals(first, paint(await(InstructionCanvas.class, 1000)).strings);
        press(instructions, FIRE);
    }

    @Test
    public void colourPreviewStepsThenLeavesForTheQuestions() throws Exception {
        choose(1);
        ColorPickerCanvas picker = await(ColorPickerCanvas.class, 1000);
        // UP at colour 0 does not wrap below it.
        press(picker, UP);
        assertEquals(0, AppState.selectedColor);
        for (int colour = 1; colour <= 5; colour++) {
            press(picker, DOWN);
            assertEquals(colour, AppState.selectedColor);
        }
        press(picker, UP);
        assertEquals(4, AppState.selectedColor);
        press(picker, DOWN, DOWN);
        assertFalse(AppState.showingPreview);
        assertTrue(paint(picker).strings.contains("Select the "));
        press(picker, POUND);
        // '#' returns to the menu and resets showingPreview and selectedColor.
        await(MainMenuCanvas.class, 1000);
        assertTrue(AppState.showingPreview);
        assertEquals(0, AppState.selectedColor);
    }

    @Test
    public void fiveAnswersEndOnTheAnalyzingScreen() throws Exception {
        answer(1, 2, 3, 0, 4);
        assertTrue(paint(await(AnalyzingCanvas.class, 1000)).strings.contains(" Analyzing..."));
    }

    @Test
    public void analyzingShowsTheResultAfterFiveSeconds() throws Exception {
        answer(0, 0, 0, 0, 0);
        // Still analyzing at 4 s and showing the result by 6 s, so the switch falls near five
        // seconds.
        Thread.sleep(4000);
        assertTrue(current() instanceof AnalyzingCanvas);
        await(ResultCanvas.class, 2000);
    }

    @Test
    public void resultShowsEachLineForItsAnswerThenReturns() throws Exception {
        answer(1, 2, 3, 0, 4);
        ResultCanvas result = await(ResultCanvas.class, 6000);
        List<String> sections = new ArrayList<String>();
        // A page belongs to a section while its top string ends in " LINE"; a heading repeats over
        // a section's pages, so only its first page's heading and first line are kept, and each
        // pass presses FIRE then DOWN.
        for (List<String> page = paint(result).strings; page.get(0).endsWith(" LINE"); page = paint(result).strings) {
            if (!sections.contains(page.get(0))) {
                sections.addAll(page.subList(0, 2));
            }
            press(result, FIRE, DOWN);
        }
        // Answers 1, 2, 3, 0 and 4 pick in turn the first lines of the life, head, heart, fate and
        // sun sections.
        assertEquals(Arrays.asList("LIFE LINE", "Traveling and the ", "HEAD LINE", "Your headline reveals an ",
                "HEART LINE", "You have a soft and ", "FATE LINE", "An independent worker and ",
                "SUN LINE", "No Sun Line "), sections);
        assertSame(result, current());
        press(result, DOWN);
        assertEquals(Arrays.asList("Press joystick to exit."), paint(result).strings);
        press(result, FIRE);
        choose(1);
        // A new round starts again with the preview on and colour 0.
        assertTrue(AppState.showingPreview);
        assertEquals(0, AppState.selectedColor);
        press(await(ColorPickerCanvas.class, 1000), POUND);
    }

    @Test
    public void poundAndTheThirdRowEndTheMidlet() throws Exception {
        press(await(MainMenuCanvas.class, 4000), POUND);
        assertFalse(running());
        start();
        choose(3);
        // Both '#' on the menu and the third row end the MIDlet.
        assertFalse(running());
    }

    @Test
    public void textWrapperKeepsLinesUnder26AndTheLastPartialLine() {
        // "nineteen-characters fives" has 25 characters and stays on one line, while adding
        // "sixsix" makes 26 and moves it to a second line; each word gets a trailing space.
        assertEquals(Arrays.asList("nineteen-characters fives "), TextWrapper.wrapText("nineteen-characters fives"));
        assertEquals(Arrays.asList("nineteen-characters ", "sixsix "), TextWrapper.wrapText("nineteen-characters sixsix"));
        // An empty word between two spaces still adds its own space, so "a  b" becomes "a  b " and
        // "word " becomes "word  ".
        assertEquals(Arrays.asList("a  b "), TextWrapper.wrapText("a  b"));
        assertEquals(Arrays.asList("word  "), TextWrapper.wrapText("word "));
    }

    @Test
    public void resultStepsBackToASectionTopAndStopsPastTheEnd() throws Exception {
        // Built directly with all-zero answers and fed keys without being shown.
        ResultCanvas result = new ResultCanvas(midlet, 0, 0, 0, 0, 0, null);
        List<String> lifeTop = paint(result).strings;
        press(result, UP);
        assertEquals(lifeTop, paint(result).strings);
        // Life spans two pages here, because two DOWN presses reach HEAD LINE, yet UP from there
        // goes back to life's top, not its second page.
        press(result, DOWN, DOWN);
        assertEquals("HEAD LINE", paint(result).strings.get(0));
        press(result, UP);
        assertEquals(lifeTop, paint(result).strings);
        for (int i = 0; i < 20 && !paint(result).strings.contains("Press joystick to exit."); i++) {
            press(result, DOWN);
        }
        // DOWN past the exit page stays on it.
        press(result, DOWN);
        assertEquals(Arrays.asList("Press joystick to exit."), paint(result).strings);
        press(result, UP);
        // UP from the exit page shows the page that starts "Thank you for downloading ".
        assertEquals("Thank you for downloading ", paint(result).strings.get(0));
    }
}
