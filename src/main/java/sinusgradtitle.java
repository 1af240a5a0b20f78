import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/*  Sinus Graduation Title
*/
public class sinusgradtitle extends Applet implements Runnable {

	// Variables

	// Layout
	private Dimension d;				// full size of applet
	// Thread
	private Thread program_thread;		// our thread

	// Main images
	private Image bufferscreen;			// double buffer offscreen image
	private Image backimage;			// the whole generated image
	private Image img;					// downloaded image at the bottom

	// Image stuff
	private Graphics screengraphics;		// the visible screen
	private Graphics buffergraphics;		// double buffer
	private int[] pixels;				// where the buffer will be
	private int[] imagepixels;			// where to read from

	// All parameters
	private Color bgcolor;
	private String titletext;
	private int fontsize;
	private int speed;
	private int phase;
	private int amplitude;
	private int sleeptime;
	private double alpha;
	private double beta;
	private double gamma;
	private int bg;														// the background color
	private int gc1,gc2;												// the two graduation colors
	private Font font;													// and our preferred font

	private boolean registered;											// internally used to allow or disallow running the applet
	private boolean loaded;
	private long time;													// holds the time
	private int[] colors;												// the graduation palette

/**************************************************************/
	public void init() {												// called one time
		super.init();
		setLayout(null);												// no components are present
		// Creates the peer so createImage and getGraphics return usable objects during init.
		addNotify();													// always here
		d=size();														// get our size
		resize(d.width,d.height);

		prepareVariables();												// get the parameters

/******************* this part will make the background image **********************/

		img = getImage(getCodeBase(),getParameter("image"));			// get the image (loading it)
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(img,0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) { }
		loaded=!tracker.isErrorAny();									// loaded is true if the image was retrieved ok
		// A new array is all zero, i.e. fully transparent, so the downloaded image shows through
		// everywhere except the text.
		pixels=new int[d.width*d.height];								// allocate the image pixel space
		if (!loaded) {
			// Subtracting 0x1000000 sets the alpha byte to 0xff for a 24-bit colour, making the
			// background opaque.
			for (int i=0;i<d.width*d.height;i++) pixels[i]=bg-0x1000000;// just the background color
		} else {
			img=resizeImage(img,d.width,d.height);						// resize to our size
		}

/******************* this part will make the backbuffer **********************/

		bufferscreen = createImage(d.width,d.height);					// allocate the offscreen buffer
		backimage = createImage(d.width,d.height);						// allocate the processed background image

		screengraphics=this.getGraphics();								// draw directly to the screen
		buffergraphics=this.bufferscreen.getGraphics();					// to the double buffer image
		imagepixels=new int[d.width*d.height];							// allocate a memory area for the calculations

/***************** Draw the background image *******************************/

		buffergraphics.setFont(font);	/* set our font */
		buffergraphics.setColor(Color.black);							// on a black buffer
		buffergraphics.fillRect(0, 0, d.width, d.height);				// full size
		buffergraphics.setColor(Color.white);							// draw with white to remember where to process
		FontMetrics fm = buffergraphics.getFontMetrics(font);			// measure the text that should be shown
		// Centred horizontally; the baseline sits a third of the font size below the middle to
		// roughly centre the glyphs vertically.
		buffergraphics.drawString(titletext,d.width/2-fm.stringWidth(titletext)/2,d.height/2+fontsize/3);	//and write it
		
/******************* initiate the color palette and graduation *************************/

		colors=new int[65];
		// Per-step change of each channel across 64 steps, e.g. red 0xff to 0x00 gives 3.98 per
		// step and colors[64] reaches 0.
		double redstep=(((gc1&0xff0000)-(gc2&0xff0000)) >>16)/64.0;
		double greenstep=(((gc1&0xff00)-(gc2&0xff00))>>8)/64.0;
		double bluestep=((gc1&0xff)-(gc2&0xff))/64.0;
		colors[0]=gc1-0x1000000;
		for (int i=1;i<65;i++) {
			// Starts each entry at 0xff000000 so every palette colour is opaque.
			colors[i]=-0x1000000+((((gc1&0xff0000)>>16 )-(int)(redstep*i))<<16)+((((gc1&0xff00)>>8)-(int)(greenstep*i))<<8)+(gc1&0xff) -(int)(bluestep*i);
		}

/******************************** grab the image *******************/

		PixelGrabber pg = new PixelGrabber(bufferscreen,0,0,d.width,d.height, imagepixels, 0,  d.width);
		try { pg.grabPixels(); } catch (InterruptedException e) {  }	//grab the text mask for processing
    }

/**************************************************************/
	public void prepareVariables() {
		checkreg();														// check the registration first
		fontsize=getIntegerParameter("fontsize",10);
		speed = getIntegerParameter("speed",10);
		phase = getIntegerParameter("phase",10);
		amplitude = getIntegerParameter("amplitude",10);
		sleeptime = getIntegerParameter("sleeptime",10);
		// Only the first letter counts; 'y' or 'Y' turns the style on, an absent or empty value leaves it off.
		String italicparam = getParameter("italic");
		String boldparam = getParameter("bold");
		boolean italic = italicparam!=null && italicparam.regionMatches(true,0,"y",0,1);
		boolean bold = boldparam!=null && boldparam.regionMatches(true,0,"y",0,1);
		font = new Font(getParameter("font"),(bold?Font.BOLD:0)+(italic?Font.ITALIC:0),fontsize);
		titletext = getParameter("text");										//the text to write
		// Colours are parsed as hex, e.g. "ff8000".
		bg = getIntegerParameter("background",16);								//background color
		bgcolor=new Color(bg);
		gc1 = getIntegerParameter("graduation1",16);								//graduation color 1
		gc2 = getIntegerParameter("graduation2",16);								//graduation color 2
	}
/**************************************************************/
	public void run() {											// the thread has started
		// Without registration no frames are made; paint shows the notice instead.
		if (!registered) return;									// not registered, do nothing

		MediaTracker tracker = new MediaTracker(this);				// our media tracker
		sinusgraduation();											// let's make a sinus image
		backimage = createImage(new MemoryImageSource(d.width, d.height, pixels, 0, d.width));	// fill in the buffer
		tracker.addImage(backimage,0);								// initiate the processing
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {  }

		while (true) {												// forever
  			time=System.currentTimeMillis();						// current time
			// Flushed so the next draw rebuilds the image from the pixels array, which
			// sinusgraduation has just updated.
			backimage.flush();										// rebuild the image from the updated pixels
			sinusgraduation();										// and make another one
			try {													// and start processing
				tracker.waitForID(0);
			} catch (InterruptedException e) {  }
			update(screengraphics);									// render to screen
			// Start time plus sleeptime minus now, e.g. start 1000, sleeptime 10, now 1004 leaves
			// 6 ms; no sleep if the frame overran.
			time+=sleeptime-System.currentTimeMillis();				// find out how long to sleep
			if (time>0) try {
				Thread.sleep(time);									// and sleep the remaining time
			} catch (InterruptedException e) {  }
	    }
    }

/**************************************************************/
	public void sinusgraduation() {	// create the next sinus image
		double alpha2;

		alpha+=speed*(Math.PI/180);
		// 4π is the common period of the three sine terms.
		if (alpha>=4.0*Math.PI) alpha=0.0;
		for (int x=0;x<d.width;x++) {
			alpha2=phase*(double)x/d.width;
			// Three sines of different frequency, so the offset stays within
			// -3*amplitude..3*amplitude pixels.
			int wave=(int)(( amplitude*Math.sin(alpha+alpha2)) + (amplitude*Math.sin((alpha/2)+(alpha2/2)))+(amplitude*Math.sin((alpha*2)+(3*alpha2))));
    		for (int y=0;y<d.height;y++) {
				// The mask was drawn in white on black, so only text pixels read as -1 (opaque
				// white); all other pixels keep their starting value.
				if (imagepixels[x+y*d.width]==-1) {
    	    		int shade=y+wave;
    	    		// Clamp the row-plus-wave index to 0..64 to fit the 65-entry palette, e.g.
    	    		// y=30, wave=-5 gives colors[25].
    	    		if(shade>64) shade=64; else if(shade<0)shade=0;
        			pixels[x+y*d.width] = colors[shade];
				}
    		}
		}
    }

/**************************************************************/

	public synchronized void paint(Graphics g) {	// do the actual visible painting
		if (registered) {
			if (loaded) {
				// The image goes in first so the transparent parts of the processed image drawn
				// next leave it visible.
				buffergraphics.drawImage(img,0,0,this);	// draw the image to the buffer
			}
			buffergraphics.drawImage(backimage,0,0,this);	// draw the background image over it
			g.drawImage(bufferscreen,0,0,this);// put the buffer to the visible screen
		} else {
			g.setColor(Color.black);
			g.fillRect(0,0,d.width,d.height);
			Font f = new Font("TimesRoman",Font.PLAIN,12);
			g.setFont(f);
			g.setColor(Color.yellow);
			g.drawString("Registration parameters must ",0,12);
			g.drawString("be specified. Contact Acmesoft:",0,24);
			g.drawString("http://www.acmesoft.example",0,36);
		}
    }

/**************************************************************/
	public Image resizeImage(Image original, int destwidth,int destheight) {	//resize img to the size of our applet
		// The size is known here because the tracker has already waited for the image.
		int w = original.getWidth(this);
		int h = original.getHeight(this);

		int srcpixels[] = new int[w*h];
		PixelGrabber pg = new PixelGrabber(original,0,0,w,h,srcpixels,0,w);
		try {pg.grabPixels(); } catch (InterruptedException e) {  }

		int destpixels[] = new int[destwidth*destheight];
		for(int x=0;x<destwidth;x++) {
			for(int y=0;y<destheight;y++) {
				// Nearest-neighbour scaling, e.g. source width 200 into 100 maps x=50 to source
				// column 100.
				destpixels[x+y*destwidth]=srcpixels[(x*w)/destwidth+((y*h)/destheight)*w];
			}
		}
		return createImage(new MemoryImageSource(destwidth,destheight,destpixels,0,destwidth));
	}
/**************************************************************/
	public void update(Graphics g) {	// overridden so the screen is not cleared first
		paint(g);
    }

/**************************************************************/
	public void start() {				// overridden
  		// Only one animation thread runs at a time.
  		if (program_thread==null) {
			program_thread = new Thread(this);
			program_thread.start();
		}
    }
// Stop the thread
	public void stop() {				// overridden
		if (program_thread != null) {
	   		if (program_thread.isAlive()) program_thread.stop();
		}
		program_thread = null;
	}
// Event handling
	public boolean handleEvent(Event e) {	// overridden
        return super.handleEvent(e);
    }
// Check if the registration is ok
	public void checkreg() {				// checks if this applet was 'legal'
		String user = getParameter("demicron");
		String key = getParameter("reg");
		if (user.compareTo("www.acmesoft.example")==0 && key.compareTo("REG_CODE_PLACEHOLDER")==0) registered=true; else registered=false;
	}

	public int getIntegerParameter(String name,int radix) {
		int i=0;
		try {
			i=Integer.parseInt(getParameter(name),radix);	// parsed in the given radix
		} catch (NumberFormatException e) {
			// An unparseable or absent parameter gives 0, which is black for colours.
			i=0;
		}
		return i;
	}
}
