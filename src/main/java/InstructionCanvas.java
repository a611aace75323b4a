/*
 * Shows the instruction text as centred pages of ten wrapped lines on a full-screen canvas, then
 * hands over to the main menu screen. The constructor wraps the text once into textLines. paint
 * draws the page that starts at pageOffset. keyPressed moves pageOffset a whole page of ten at a
 * time, then repaints. A blank slot at pageOffset marks the end of the text; paint shows a
 * joystick prompt there, and paging down stops at it.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class InstructionCanvas extends FullCanvas {
    private PalmReader60 midlet=null;
    private MainMenuCanvas nextScreen=null;
    private TextWrapper wrapper=null;
    private Image pointerImage=null;
    //Text wrapper and storage stuff
    private Vector lines;
    /**
     * Captured once when the canvas is built and used for horizontal centring, while the
     * background fill in paint reads getWidth and getHeight each time.
     */
    private int screenWidth = getWidth();
    private int screenHeight = getHeight();
    private String instructionText= "What can your hand tell you? Find out by using this Personal Palm Reader. See your character and destiny in the palm of your hand. Choose the line that is closest to your own corresponding palm line by selecting the appropriate color by pressing the up and down keys. Press the joystick to select your answer and move on to the next item, press the # key to exit. Results will be shown after you have answered the last question. Have fun!";
    
    // This is the array for storing the lines for printing...
    private String[] textLines = new String[350];
    
    //Necessary for transfering strings to the arrays as needed.
    private int lineIndex=0;
    /**
     * First row of the current page, always a multiple of ten: with 23 wrapped lines the pages
     * start at 0, 10 and 20, and 30 is the first blank start.
     */
    private int pageOffset = 0;

    /**
    * The constructor, objects are initialized here if need be.
    */

    public InstructionCanvas(PalmReader60 midlet, MainMenuCanvas nextScreen){
        this.midlet=midlet;
        this.nextScreen=nextScreen; 
        //loads image
        try{	
            if(pointerImage==null){
                pointerImage=Image.createImage("/yellow.png");
			}
        }
        catch(Exception e){
        }
		// Clear array
		for(int i=0;i<300;++i){
			// Slots hold the "" literal until filled, so the reference comparisons with "" in
			// paint and keyPressed find them as blank.
			textLines[i]="";
		}
		int spareCounter=0;
		lines=wrapper.wrapText(instructionText);
		// Do any lines...
		if (lines != null) {
			// Copy the result into a string array...
			for (Enumeration e = lines.elements(); e.hasMoreElements(); )
			{			
				String data = (String)e.nextElement();
				// Lines go in from index 0 in enumeration order, leaving the cleared blanks after
				// the last one.
				textLines[spareCounter]=data;
				spareCounter++;
			}
		}
    }
    
    //paint method for graphics
    public void paint(Graphics g) {
        g.setColor(0x00bc0c04);
        g.fillRect(0,0,getWidth(),getHeight());
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        int lineHeight=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL).getHeight();
        String st;
        int textWidth=0,rowIndex=0;
        
        g.setColor(0xffffff);

        try{
            // A blank first row means the reader has paged past the text, so only the prompt is
            // drawn.
            if(textLines[pageOffset]!=""){
                for (lineIndex=0;lineIndex<10;++lineIndex) {
                    st=textLines[pageOffset+lineIndex];
                    // x is half the spare width: on a 176-pixel screen a 100-pixel line starts at
                    // 38. Rows begin 25 pixels down, one font height apart.
                    textWidth = Font.getFont(Font.FACE_SYSTEM,
                       Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth(st);
                    //draws one centred line
                    g.drawString(st,(screenWidth-textWidth)/2,(lineIndex*lineHeight)+25,
					Graphics.LEFT|Graphics.TOP);
					                    
                    // The pointer goes under the tenth row, 7 pixels left of centre and 24 pixels
                    // above the bottom edge.
                    if(lineIndex==9){
                        g.drawImage(pointerImage,getWidth()/2-7,
					        screenHeight-24,Graphics.TOP|Graphics.LEFT);
                    }                    
                }
            }else{
                g.drawString("Press joystick...",25,screenHeight-25,Graphics.LEFT|Graphics.TOP);
            }
        }
        catch(Exception e){
        }            
    }

    //handles key event inputted.
    protected void keyPressed(int keyCode) {
        switch(getGameAction(keyCode)){
            case Canvas.UP:
                if(pageOffset>0){pageOffset-=10;}else{pageOffset=0;}

            break;

            case Canvas.DOWN:
                // Paging down stops once the page start is blank, so the offset never moves past
                // the prompt page.
                if(textLines[pageOffset]!=""){pageOffset+=10;} 
            break;
            case Canvas.FIRE:
                // Reset so the next visit to this screen opens on the first page.
                pageOffset=0;
                System.gc();
                midlet.showScreen(nextScreen);
            break;
        }
        repaint();
    } 
}
