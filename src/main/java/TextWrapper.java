/*
 * Splits a message into display lines. It first breaks the text at single spaces into a word list,
 * then appends each word plus a trailing space to the current line while the total stays under 26
 * characters, and starts a new line otherwise.
 */
import java.util.Enumeration;
import java.util.Vector;

public class TextWrapper {
    public static Vector wrapText(String msg) {
        int lineNo = 0;
        int maxLineLength = 26;
        int availlength = 124;
        Vector words = new Vector();
        Vector lines = new Vector();
        String[] lineBuffers = new String[125];

        for (int i = 0; i < 125; i++) {
            lineBuffers[i] = "";
        }

        // Split the message into words separated by single spaces
        for (int i = 0; i < 255; i++) {
            int spacePos = msg.indexOf(" ");
            if (spacePos < 0) {
                // The text after the last space becomes the final word, so a message with no
                // spaces yields a single word.
                words.addElement(msg.substring(0, msg.length()));
                break;
            }

            words.addElement(msg.substring(0, spacePos));
            msg = msg.substring(spacePos + 1, msg.length());
        }

        Enumeration wordEnum = words.elements();

        // Fill lines with words until the line length limit is reached
        while (wordEnum.hasMoreElements()) {
            String word = (String) wordEnum.nextElement();
            // The test is strict and counts the trailing space already in the line: a 20-character
            // line with a 5-letter word gives 25 < 26 and fits, while a 6-letter word gives 26 and
            // starts a new line.
            if (word.length() + lineBuffers[lineNo].length() < maxLineLength) {
                if (lineNo < availlength) {
                    lineBuffers[lineNo] = lineBuffers[lineNo] + word + " ";
                }
            } else if (lineNo < availlength) {
                lines.addElement(lineBuffers[lineNo]);
                ++lineNo;
                lineBuffers[lineNo] = lineBuffers[lineNo] + word + " ";
            }
        }

        // The loop only adds a line when a word overflows it, so the last partly filled line is
        // added here.
        if (lineNo < availlength) {
            lines.addElement(lineBuffers[lineNo]);
        }

        return lines;
    }
}
