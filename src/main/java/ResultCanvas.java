/*
 * Presents a palm reading as six paged sections: the life, head, heart, fate and sun readings,
 * then a closing message. It returns to the main menu screen when FIRE is pressed in the last
 * section. The constructor picks one description per palm line from the given indexes, wraps each
 * into its own array and starts a tone sequence. paint draws eight rows of the current section
 * from pageOffset; on a blank page start it advances section and resets pageOffset, and can pass
 * through several sections in one call. keyPressed steps pageOffset by eight and steps section
 * back when UP is pressed on a section's first page.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * This is the evaluation page with the resulting analysis of your answers.
 */
public class ResultCanvas extends FullCanvas {
    private PalmReader60 midlet=null;
    private MainMenuCanvas nextScreen=null;
    private Image pointerImage=null;
    public int pageCount=0;

private int lineCount,rowIndex;
/**
 * Captured when the canvas is built and used to centre rows and the pointer; the background fill
 * reads the live size instead.
 */
private int screenWidth = getWidth();
private int screenHeight = getHeight();
/**
 * Continues 3 for fate, 4 for sun and 5 for the closing message. paint only moves it forward, and
 * UP in keyPressed only moves it back.
 */
private int section=0;		//0,life,1,head,2,heart

    // Text wrapper and storage stuff.
	private Vector lifeLines;
	private Vector headLines;
	private Vector heartLines;    
	private Vector fateLines;
	private Vector sunLines;
	private Vector closingLines;

	// This is the array for storing the lines for printing.
	private String[] lifeText = new String[200];
	private String[] headText = new String[200];
	private String[] heartText = new String[200];
	private String[] fateText = new String[200];
	private String[] sunText = new String[200];
	private String[] closingText = new String[200];
	// Necessary for transferring strings to the arrays as needed.
	private int spareCounter = 0;
	private int initCounter = 0;
	private TextWrapper wrapper = null;

   /**
    * First row shown from the current section's array, a multiple of eight; paint sets it to 0
    * whenever it moves on to the next section.
    */
   private int pageOffset = 0;
   
    /**
	 * Synthesized sound objects
	 */
    byte[] soundData = null;
    Sound s;
    private int textWidth=0;
    private int lineHeight=0;
   
    private int lifeIndex=0;
    private int headIndex=0;
    private int heartIndex=0;
	private int fateIndex=0;
    private int sunIndex=0;
    
    /**
     * Indexed by lifeIndex. Like the head, heart and fate tables it has four entries, so the valid
     * indexes are 0 to 3.
     */
    private String[] lifeDescriptions={
        "You have an active mind and body giving you excellent "+
        "equilibrium and overall good health. You are outgoing and can't "+
        "stand to be in one place or be idle. On the go and always busy, "+
        "be sure to find a mate who can keep up with you through the years.",

        "Traveling and the outdoors, that's your passion. "+
        "You like to be passionate about your relationships also; you "+
        "typically want to share stuff with him or her always. Be careful "+
        "though, a forked line at the end means frail health and occasional "+
        "sluggishness.",
        
        "You are a passionate person that will live a long life. You "+
        "possess a strong imagination and have an inclination to indulge in "+
        "carnal pleasures. Your partner is lucky to have a partner that is "+
        "romantic by nature.",
        
        "You are a homebody, choosing to stay close to home and familiar "+
        "surroundings. You lack a sense of adventure and aggressiveness. "+
        "Your confidence could use a boost. Your line indicates a delicate "+
        "constitution."
        
    };
    private String[] headDescriptions={
        "Your headline reveals a certain lack of confidence or lack of "+
        "firmness of character. You possess a sense of grievance or "+
        "passionate feelings towards a loved one that could lead to ruin. "+
        "You tend to be careful, discreet and have discriminating taste "+
        "towards your general environment and the people you surround "+
        "yourself with.",
        
        "Your headline reveals that you are an individual with strong "+
        "instincts and makes you highly capable of making your own decisions "+
        "be it at work or your personal life. You are confident and unafraid "+
        "to speak out. You will excel in leadership positions should you "+
        "pursue them.",
        
        "Your headline reveals an independent nature that sometimes comes off "+
        "as being brash and over confident. What most people see as arrogance "+
        "is just your drive to make it on your own with minimal help from "+
        "other parties. Be careful of making impulsive decisions, which you "+
        "tend to do.",
        
        "A straight and deep running line running across the length of your "+
        "palm shows an individual with overly jealous tendencies. You can "+
        "be sadistic and brutal. Your insensitivity often leads to abusive "+
        "and cruel acts towards others. Beware of criminal tendencies that "+
        "may influence you."
    };
    private String[] heartDescriptions={
        "You are a person with balanced emotions and high spiritual "+
        "aspirations. You show intense love therefore comes across as a "+
        "passionate person. This also applies to your behavior inside the "+
        "bedroom.",
        
        "You are a person with a warm and generous disposition. You have a "+
        "masculine nature and are ruled by your sensuality. Easily aroused "+
        "by your own desires, you are however a loving person always "+
        "willing to give in to your partner's needs.",
        
        "A very masculine and proud person. You are also very practical and "+
        "choose your mate based on his or her social standing and financial "+
        "capability. Only the perfect match will do for your high standards.",
        
        "You have a soft and feminine side as well as an extremely proud "+
        "side to your personality. You are sensitive by nature and get "+
        "jealous easily and at times without reason."
    }; 
    private String[] fateDescriptions={
        "An independent worker and fast mover, you will experience early "+
        "success in your life's work. You will owe part of your business "+
        "success to your innate gift of persuasive powers.",
        
        "You are used to hard work and difficult times. Although you are "+
        "a late starter in building a career, your work ethic will ensure "+
        "that you are on your way to achieving financial independence.",
        
        "You are less certain of your career plans; you maintain a strong "+
        "connection to the family. Your future may lie in the family "+
        "business or in the arts where your talents and pursuits in the "+
        "area of literature, music and others can lead to fame.",
        
        "Your destiny is still uncertain. The level of success you achieve "+
        "will be variable because the people around you and new people "+
        "that you will meet will largely determine it."
    };
    
	/**
	 * Five entries, so sunIndex may be 0 to 4; the last entry is the short "No Sun Line" text.
	 */
	private String[] sunDescriptions={
        "With your clever mind and outstanding character you will acquire "+
        "financial independence early in life. Wealth and fame will soon "+
        "follow rather quickly.",
        
        "Your remarkable character will take you places; success will come if "+
        "you use this to your advantage.",
        
        "Your good fortune will come to you at a later age but will continue "+
        "to grow beyond your years on this earth.",
        
        "Personal success and recognition will come from your original ideas "+
        "or breakthroughs.",
        
        "No Sun Line"    
	};
	
	/**
	 * Wrapped into closingText and shown as section 5, the only section in which FIRE leaves the
	 * screen.
	 */
	private String closingMessage=
		"Thank you for downloading a Personal Genie Application! Share the "+
		"fun with your friends & check the WAP site often for more fun quizzes "+
		"and utilities!";
			
    /**
     * Each index picks one entry from its description table. None of those lookups is inside a
     * try, so an index outside its table makes the constructor throw.
     */
    public ResultCanvas(PalmReader60 midlet,
				int lifeIndex, int headIndex, int heartIndex,int fateIndex,
				int sunIndex, MainMenuCanvas nextScreen){
		
        this.midlet=midlet;
        this.lifeIndex=lifeIndex;
        this.headIndex=headIndex;
        this.heartIndex=heartIndex;
        this.fateIndex=fateIndex;
        this.sunIndex=sunIndex;
        
        this.nextScreen=nextScreen;
        
		try {
		    // Tone sequence played when the results are shown
		    soundData = hexToBytes("024A3A61D5B9D1A5D1B1959004003728D51C21C8AC9A0AA54712B2292A551C21C62C9A4AB50550A3895914A8E24000");
		} catch (Exception e) {}
		// Playback is tried only while the player is stopped or not yet initialised, with a loop
		// count of 1. Any failure is ignored so the results still appear.
		s = new Sound(soundData, Sound.FORMAT_TONE);
		try {
		    if (s.getState() == Sound.SOUND_STOPPED || s.getState() == Sound.SOUND_UNINITIALIZED) {
			s.play(1);
            }
        } catch (Exception e) {};                  
		
        // A failed load is ignored and leaves pointerImage null.
        if(pointerImage==null){
            try{
			    pointerImage=Image.createImage("/yellow.png");
		        }
		    catch(Exception e){}
        }
        
		// Clear array
		initCounter=0;
		// Sets the first 125 of the 200 slots to the "" literal, which paint and keyPressed
		// compare against by reference to find where a section ends. The same clear, wrap and copy
		// steps repeat for each of the six arrays.
		for(int i=0;i<(50*2+25);++i){
			lifeText[i]="";
		}
		spareCounter=0;
		// Wrapped lines fill lifeText from index 0. spareCounter is reset before each array so
		// that every section starts at row 0.
		lifeLines=wrapper.wrapText(lifeDescriptions[lifeIndex]);
		// Do any lines...
		if (lifeLines != null) {
			// Copy the result into a string array...
			for (Enumeration e = lifeLines.elements(); e.hasMoreElements(); )
			{			
				String data = (String)e.nextElement();
				lifeText[spareCounter]=data;
				spareCounter++;
			}
		}

		// Clear array
		for(int i=0;i<(50*2+25);++i){
			headText[i]="";
		}
		spareCounter=0;
		headLines=wrapper.wrapText(headDescriptions[headIndex]);
		// Do any lines...
		if (headLines != null) {
			// Copy the result into a string array...
			for (Enumeration e = headLines.elements(); e.hasMoreElements(); )
			{			
				String data = (String)e.nextElement();
				headText[spareCounter]=data;
				spareCounter++;
			}
		}

		// Clear array
		for(int i=0;i<(50*2+25);++i){
			heartText[i]="";
		}
		spareCounter=0;
		heartLines=wrapper.wrapText(heartDescriptions[heartIndex]);
		// Do any lines...
		if (heartLines != null) {
			// Copy the result into a string array...
			for (Enumeration e = heartLines.elements(); e.hasMoreElements(); )
			{			
				String data = (String)e.nextElement();
				heartText[spareCounter]=data;
				spareCounter++;
			}
		}

		// Clear array
		for(int i=0;i<(50*2+25);++i){
			fateText[i]="";
		}
		spareCounter=0;
		fateLines=wrapper.wrapText(fateDescriptions[fateIndex]);
		// Do any lines...
		if (fateLines != null) {
			// Copy the result into a string array...
			for (Enumeration e = fateLines.elements(); e.hasMoreElements(); )
			{			
				String data = (String)e.nextElement();
				fateText[spareCounter]=data;
				spareCounter++;
			}
		}

		// Clear array
		for(int i=0;i<(50*2+25);++i){
			sunText[i]="";
		}
		spareCounter=0;
		sunLines=wrapper.wrapText(sunDescriptions[sunIndex]);
		// Do any lines...
		if (sunLines != null) {
			// Copy the result into a string array...
			for (Enumeration e = sunLines.elements(); e.hasMoreElements(); )
			{			
				String data = (String)e.nextElement();
				sunText[spareCounter]=data;
				spareCounter++;
			}
		}

		// Clear array
		for(int i=0;i<(50*2+25);++i){
			closingText[i]="";
		}
		spareCounter=0;
		// The closing message does not depend on any of the chosen indexes.
		closingLines=wrapper.wrapText(closingMessage);
		// Do any lines...
		if (closingLines != null) {
			// Copy the result into a string array...
			for (Enumeration e = closingLines.elements(); e.hasMoreElements(); )
			{			
				String data = (String)e.nextElement();
				closingText[spareCounter]=data;
				spareCounter++;
			}
		}
		
    }

    
	/**
	 * Utility function for converting a hex based string
	 * into a set of bytes.
	 */
	private static byte[] hexToBytes(String s) throws Exception {
		// An odd length cannot be split into two-character pairs, so it is rejected before any
		// byte is built.
		if(s.length() % 2 != 0)
			throw new Exception("Must be an even number of hex digits");

		// Byte i comes from characters 2i and 2i+1: for "7FFF" the pairs are "7F" and "FF".
		byte[] b = new byte[s.length() / 2];
		for(int i = 0; i < b.length; i++) {
			String sub = s.substring(i * 2, i * 2 + 2);
			// Or else the weird conversion stuff happens...
			if(sub.charAt(0) == '-')
				throw new Exception("Invalid hex");
			
			int j;
			try {
				j = Integer.parseInt(sub, 16);
			} catch(NumberFormatException ex) {
				throw new Exception("Invalid hex");
			}
			// Values 128 to 255 wrap on the cast: "7F" stays 127, but "FF" (255) is stored as -1.
			b[i] = (byte) j;
		}
		return b;
	}

    public void paint(Graphics g) {
        g.setColor(0x00bc0c04);
        g.fillRect(0,0,getWidth(),getHeight());

        g.setStrokeStyle(Graphics.SOLID);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL));
        g.setColor(0x00FFFFFF);
        // Rows are spaced by the height of the medium monospace bold font, while widths for
        // centring are measured with the small system bold font. Row n is drawn at n times that
        // height plus 45, below the title at y 24.
        lineHeight=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_MEDIUM).getHeight();
        
        String st;
        // Any exception ends this paint call quietly, and nothing after the failing draw is
        // painted.
        try{
            //paints lifeline screen 
        	if(section==0){
        		// A blank slot at the page start means the life text is used up, so section
        		// becomes 1 and the head block below draws in this same call. Example: 11 wrapped
        		// lines give pages at 0 and 8. DOWN then sets pageOffset to 16, lifeText[16] is
        		// blank, and the head line's first page appears.
        		if(lifeText[pageOffset]!=""){
        	        for (rowIndex=0;rowIndex<8;++rowIndex) {
        	            // The title is drawn in black at y 24 before the colour switches to white
        	            // for the row; both steps repeat on every row.
        	            g.setColor(0);
        	
        	            st="LIFE LINE";
        	            textWidth = Font.getFont(Font.FACE_SYSTEM,
        				    Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth(st);
        	            g.drawString(st,(getWidth()-textWidth)/2,24,
						    Graphics.TOP|Graphics.LEFT);
        	
        	            g.setColor(0xffffff);
        	
        	            // Rows after the last wrapped line read cleared "" slots, so a short last
        	            // page shows empty rows.
        	            st=lifeText[pageOffset+rowIndex];
        	            textWidth = Font.getFont(Font.FACE_SYSTEM,
						    Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth(st);
        	            g.drawString(st,((screenWidth)-textWidth)/2,
						    rowIndex*lineHeight+45,
						    Graphics.LEFT|Graphics.TOP);
						    
        	            // After the eighth row the pointer is drawn, centred by its own width and
        	            // 30 pixels above the bottom edge.
        	            if(rowIndex==7){	
        		            g.drawImage(pointerImage,screenWidth/2-pointerImage.getWidth()/2,
						    screenHeight-30,Graphics.TOP|Graphics.LEFT);
        	            }
        	        }
        		}else{
        		    section=1;
        		    pageOffset=0;
        		}
        	}
        	//paints headline screen 
        	if(section==1){    		
        		// Same page and hand-off rule as the life section; a blank start moves on to
        		// section 2.
        		if(headText[pageOffset]!=""){
        	        for (rowIndex=0;rowIndex<8;++rowIndex) {
        	            g.setColor(0);
        	            st="HEAD LINE";
        	            textWidth = Font.getFont(Font.FACE_SYSTEM,
        				    Font.STYLE_BOLD, Font.SIZE_SMALL).stringWidth(st);
        	            g.drawString(st,(getWidth()-textWidth)/2,24,
						    Graphics.TOP|Graphics.LEFT);
        	
        	            g.setColor(0x00FFFFFF);
        	
        	            st=headText[pageOffset+rowIndex];
        	            textWidth = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,
						    Font.SIZE_SMALL).stringWidth(st);
						    
        	            g.drawString(st,(screenWidth-textWidth)/2,
						    rowIndex*lineHeight+45,Graphics.LEFT|Graphics.TOP);
        	            if(rowIndex==7){	
    		                g.drawImage(pointerImage,screenWidth/2-pointerImage.getWidth()/2,
						    screenHeight-30,Graphics.TOP|Graphics.LEFT);
    		            }
        	        }
        		}else{
        		    section=2;
        		    pageOffset=0;
        		}
        	} 
        	//paints heart screen 
        	if(section==2){
        		// A blank start here moves on to section 3, the fate text.
        		if(heartText[pageOffset]!=""){
        	        for (rowIndex=0;rowIndex<8;++rowIndex) {
        	            g.setColor(0);
        	            st="HEART LINE";
        	            textWidth = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,
						    Font.SIZE_SMALL).stringWidth(st);
        	            g.drawString(st,(getWidth()-textWidth)/2,24,
						    Graphics.TOP|Graphics.LEFT);
        	
        	            g.setColor(0x00FFFFFF);    
        	            st=heartText[pageOffset+rowIndex];
        	            textWidth = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,
						    Font.SIZE_SMALL).stringWidth(st);
						    
        	            g.drawString(st,(screenWidth-textWidth)/2,
						    rowIndex*lineHeight+45, Graphics.LEFT|Graphics.TOP);
        	            if(rowIndex==7){	
    		                g.drawImage(pointerImage,screenWidth/2-pointerImage.getWidth()/2,
						    screenHeight-30,Graphics.TOP|Graphics.LEFT);
    		            }
        	        }
        	
    		    }else{
    			    section=3;
    			    pageOffset=0;
    		    }
    		}
    	//paints fateline screen 
    	if(section==3){
	    		// A blank start here moves on to section 4, the sun text.
	    		if(fateText[pageOffset]!=""){
    	            for (rowIndex=0;rowIndex<8;++rowIndex) {
    	                g.setColor(0);
    	
    					st="FATE LINE";
    					textWidth = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,
					        Font.SIZE_SMALL).stringWidth(st);
    	            	g.drawString(st,(getWidth()-textWidth)/2,24,
					        Graphics.TOP|Graphics.LEFT);
    					g.setColor(0x00FFFFFF);			
    					st=fateText[pageOffset+rowIndex];
    					textWidth = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,
					        Font.SIZE_SMALL).stringWidth(st);
    	        	
    					g.drawString(st,(screenWidth-textWidth)/2,rowIndex*lineHeight+45,
					        Graphics.LEFT|Graphics.TOP);
    	            	if(rowIndex==7){	
    	    	            g.drawImage(pointerImage,screenWidth/2-pointerImage.getWidth()/2,
					            screenHeight-30,Graphics.TOP|Graphics.LEFT);
    	            	}	    
    	        	}
    			}else{
    			    section=4;
    			    pageOffset=0;
    			}
		}
		//paints sunline screen 
		if(section==4){
			// A blank start here moves on to section 5, the closing message.
			if(sunText[pageOffset]!=""){
		        for(rowIndex=0;rowIndex<8;++rowIndex){
		            g.setColor(0);	
			        st="SUN LINE";
		            textWidth = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,
					    Font.SIZE_SMALL).stringWidth(st);
		            g.drawString(st,(getWidth()-textWidth)/2,24,
					    Graphics.TOP|Graphics.LEFT);
			        g.setColor(0x00FFFFFF);			
			        st=sunText[pageOffset+rowIndex];
			        textWidth = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,
					    Font.SIZE_SMALL).stringWidth(st);
			        g.drawString(st,(screenWidth-textWidth)/2,
					    rowIndex*lineHeight+45,Graphics.LEFT|Graphics.TOP);
		            if(rowIndex==7){	
				        g.drawImage(pointerImage,screenWidth/2-pointerImage.getWidth()/2,
					        screenHeight-30,Graphics.TOP|Graphics.LEFT);
		            }
		        }
			}else{
			    section=5;
			    pageOffset=0;
			}
		}
		//paints the closing message screen 
		if(section==5){
			// The closing section never advances. Once its page start is blank, only the exit
			// prompt is drawn, and FIRE there returns to the menu.
			if(closingText[pageOffset]!=""){
		        for(rowIndex=0;rowIndex<8;++rowIndex){
			        // The closing message has no title, only its rows in white.
			        g.setColor(0x00FFFFFF);			
			        st=closingText[pageOffset+rowIndex];
			        textWidth = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,
					    Font.SIZE_SMALL).stringWidth(st);
			        g.drawString(st,(screenWidth-textWidth)/2,
					    rowIndex*lineHeight+45,Graphics.LEFT|Graphics.TOP);
		            if(rowIndex==7){	
				        g.drawImage(pointerImage,screenWidth/2-pointerImage.getWidth()/2,
					        screenHeight-30,Graphics.TOP|Graphics.LEFT);
		            }
		        }
			}else{
				g.drawString("Press joystick to exit.",16,screenHeight-38,Graphics.LEFT|Graphics.TOP);
			}
		}
        } catch (Exception e) {
        }

	}
    
    /**
     * Handles key event input.
     */
    protected void keyPressed(int keyEvent) {
	    // UP at the top of a section goes to the top of the previous section, not to its last
	    // page; anywhere else UP moves back one page. DOWN moves forward one page, except on the
	    // closing prompt, and paint moves on to the next section when that page is blank.
	    switch(getGameAction(keyEvent)){
        case Canvas.UP:
	        //at the top of a section go back to the previous section
	        if(section==5&&pageOffset==0){
	        	section=4;
	        }else if(section==4&&pageOffset==0){
	        	section=3;
	        }else if(section==3&&pageOffset==0){
	        	section=2;
	        }else if(section==2&&pageOffset==0){
	        	section=1;
	        }else if(section==1&&pageOffset==0){
	        	section=0;
	        }
	         
    	    // Within a section this moves back one page, so offset 16 becomes 8; the else branch
    	    // only keeps 0 at 0.
    	    if(pageOffset>0){pageOffset-=8;}else{pageOffset=0;}    	            
            repaint();
        break;
        case Canvas.DOWN:
            // In sections 0 to 4 DOWN always adds 8, and paint handles running off the end. In
            // section 5 it stops at the first blank page, where paint draws the exit prompt.
            if(section!=5||closingText[pageOffset]!=""){pageOffset+=8;}    
            repaint();                         
        break;
		case Canvas.FIRE:
			// FIRE does nothing until the closing section. There it sets AppState.showingPreview
			// before requesting garbage collection and switching to nextScreen.
			if(section==5)
			{
				AppState.showingPreview = true;
				System.gc();
				midlet.showScreen(nextScreen);
		    }

        break;
        default:
        }
        // This follows the repaint already made in the UP and DOWN cases; for FIRE and other keys
        // it is the only repaint.
        repaint();
    }
}
