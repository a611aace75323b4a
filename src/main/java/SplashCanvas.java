import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas to use for the splash image.
 * It just draws the image centered on the screen each time paint() is called,
 * together with a loading bar.
 */
class SplashCanvas extends FullCanvas implements Runnable
{
    PalmReader60 midlet=null;
    MainMenuCanvas nextScreen=null;
    private SplashCanvas selfRef;
    private Timer timer=null;
    private Image splashImage=null;
    private int progress;

    private boolean running;
    private int height=getHeight();
    private int width=getWidth();

    /**
     * Creates the next screen and starts the timer that shows it.
     */
    public SplashCanvas( PalmReader60 midlet )
    {
	this.midlet = midlet;    
	// The timer shows the next screen after 3000 ms regardless of the progress bar, which is only
	// animation.
	nextScreen=new MainMenuCanvas(midlet);
    startTimer ();        
    }
    
    protected void showNotify() {
	if (splashImage==null)
	    {
		try
		    {
			splashImage = Image.createImage("/PersonalityGenie.png");
		    }
		catch(Exception e)
		    {
			// Without the image, no animation thread is started.
			return;
		    }
	    }
		
	running = true;
	new Thread( this ).start();
    }

    protected void hideNotify() {
	// The loop in run ends within one 120 ms wait after the canvas is hidden.
	running = false;
    }

    public void paint(Graphics g) {
	String message=" loading...";	
     
	//paint background
	g.setColor(0x00ffffff);
	g.fillRect(0,0,getWidth(),getHeight());
	
	if(splashImage!=null)
	    g.drawImage(splashImage, (getWidth()-splashImage.getWidth())/2,(getHeight()-splashImage.getHeight())/2,Graphics.TOP|Graphics.LEFT);

	// Draw progress bar: 
	g.setStrokeStyle(Graphics.SOLID);
	
	g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			
	g.setColor(0x0033cc33);	
	g.drawString(message,0,getHeight()-20,Graphics.TOP|Graphics.LEFT);	
	g.drawRect(0,(getHeight()-8),getWidth(),3);
	// progress is the bar width in pixels and grows by 10 every 120 ms, so it reaches about 250
	// after three seconds. It is not capped; the fill is cut off at the canvas edge.
	g.fillRect(0,(getHeight()-8),progress,3); 
	
    }

    public void run() {
	try {
	    while (running) {		
		progress+=10;			
							
		// wait needs this object's monitor; without it, wait throws IllegalMonitorStateException.
		synchronized (this) {
		    wait(120);
		    repaint();
	        }							
	   }
	} catch (InterruptedException ie) {
	}
    }
	private void startTimer () 
	{
        TimerTask task = new TimerTask () 
		{
            public void run () 
			{
				midlet.showScreen( nextScreen );
				timer.cancel();
			}
		};     
        
        //Shows the next screen after three seconds
        timer = new Timer ();
        timer.schedule (task, 3000); 
	}
}
