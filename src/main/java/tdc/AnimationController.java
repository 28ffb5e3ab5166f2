package tdc;

import com.jogamp.opengl.util.FPSAnimator;
import com.jogamp.opengl.util.texture.Texture;
import com.jogamp.opengl.util.texture.TextureIO;

import gui.simulation.TimeDrivenCommunicationPanel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.awt.GLCanvas;
import javax.media.opengl.glu.GLU;
import javax.swing.JFrame;

public class AnimationController implements GLEventListener {
	private GLU glu;
	private GL2 gl2;
	private Texture[][] textureParts;
	private JFrame frame;
	
	/**
	 * The canvas constructor registers an instance built with this constructor as the GL listener,
	 * so init fills glu, gl2 and textureParts on that instance, while frame is set only on the
	 * instance built with the canvas.
	 */
	public AnimationController(){
		
	}
	
	/**
	 * Creates the 3D animation and assigns it to a frame. Here, the 
	 * FPSAnimator is started and the frame set to visible and shown.
	 * @param canvas Drawing area
	 */
	public AnimationController(GLCanvas canvas){
		try {
			// Adds a listener. This one also has a method update(GLAutoDrawable),
			// which paints the frames.
			canvas.addGLEventListener(new AnimationController());
			
			// Size of the canvas. It is quadratic to avoid distortion.
			canvas.setSize(1000, 1000);
			
			// Creates the pop up
			frame = new JFrame("Time driven communication");
			
			// Adds the canvas to the frame and sets it to visible
			frame.getContentPane().add(canvas);  
			// The content pane's preferred size comes from the 1000x1000 canvas just added, so the
			// frame is sized to fit it.
			frame.setSize(frame.getContentPane().getPreferredSize());
			frame.setVisible(true);
			
			// Creates the animator that iterates through the frames and animates the frame
			final FPSAnimator animator = new FPSAnimator(canvas, 50);
			// The animator targets 50 frames per second, so display is called about every 20 ms.
			animator.start();
			
			// Closing the window ends the animation and with it the communication.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					animator.stop();
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The coordinates are updated and a new frame is drawn.
	 * @param autoDrawable 
	 */
	public void display(GLAutoDrawable autoDrawable) {
		// Drawing comes before message generation. Exceptions are printed so that one failing
		// frame does not stop the animator.
		try {
			// the coordinates are updated and we draw a new frame
			update(autoDrawable);
			
			// the short environmental check, which orders the city to send a message
			TimeDrivenCommunicationPanel.communicationController.generateMessage(TimeDrivenCommunicationPanel.city.getCityActiveness());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dispose(GLAutoDrawable autoDrawable) {
		//do nothing
	}
	
	/**
	 * A few values are initialized which are essential for the communication
	 * between the GUI and the OpenGL part. In this case, it handles the
	 * texture, which gets cut into 18x36 pieces of 100px by 100px.
	 * @param autoDrawable
	 */
	public void init(GLAutoDrawable autoDrawable) {
		try {
			// the first time we need a new GLU
			glu = new GLU();
			gl2 = autoDrawable.getGL().getGL2();
			// 18 rows by 36 columns of 100px pieces cover a 3600x1800 image. A smaller image makes
			// getSubimage throw, which leaves the rest of the array null.
			textureParts = new Texture[18][36];
			
			// the picture is located in the archive
			BufferedImage bufferedImage = ImageIO.read(this.getClass().getResource("resource/worldmap.png"));
			BufferedImage cutImage;
			File outputFile;
			int row = 0;
			// the 18 pieces
			for(int h = 0; h < 1800; h += 100) {
				// this one ensures that the texture will be pasted in a right way
				int column = 8;
				// the 36 pieces
				for(int w = 0; w < 3600; w += 100) {
					// cuts one component of the texture
					cutImage = bufferedImage.getSubimage(w, h, 100, 100);
					// Every piece reuses one file, so each texture must be loaded before the next
					// write overwrites it.
					outputFile = new File("worldmap_component.png");
					// writes it for a short period of time in the working directory
					ImageIO.write(cutImage, "png", outputFile);
					// this texture is a little component (100px by 100px) of the original 3600px by 1800px image
					textureParts[row][column] = TextureIO.newTexture(outputFile, true);
					// Columns run from 8 down to 0, then wrap to 35 and fall to 9. In each row,
					// w=0 lands in column 8, w=900 in column 35 and w=3500 in column 9.
					if(column == 0)
						column = 36;
					column--;
				}
				row++;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void reshape(GLAutoDrawable autoDrawable, int x, int y, int width, int height) {
		// do nothing
	}
	
	/**
	 * Updates the world. In this case, the values are read out of the
	 * TimeDrivenCommunicationController. The world can therefore be 
	 * refreshed based on the time.
	 */
	private void update(GLAutoDrawable drawable) {
		// The projection is rebuilt every frame because reshape does nothing. The aspect ratio of
		// 1 matches the square canvas.
		try {
			// angle of the Earth and satellites
			double arc = TimeDrivenCommunicationPanel.communicationController.getRotateAngle();
			
			// clears the screen
			gl2.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
			
			// depth test on
			gl2.glEnable(GL2.GL_DEPTH_TEST);
			
			// selects the projection matrix to which all points get transformed
	        gl2.glMatrixMode(GL2.GL_PROJECTION);
			// resets the matrix we've just selected
	        gl2.glLoadIdentity();

	        // specification and adjustment of the horizontal angle, screen width height ratio and clipping levels 
	        glu.gluPerspective(45.0f, 1 / 1.0f, 1.0f, 1000.0f);
	        
	        // puts the camera in a given position and points it to the center
			glu.gluLookAt(0, 5, 15, 0, 0, 0, 0, 1, 0);
			
			// same as above just here we render (inputs)  in specified scene optics
			gl2.glMatrixMode(GL2.GL_MODELVIEW);
			gl2.glLoadIdentity();
			
			// Positions are rotated before transmitMessage and rendering so both use this frame's
			// coordinates. City rotates its stored coordinates in place, so each frame adds arc to
			// the previous rotation.
			TimeDrivenCommunicationPanel.sphere.rotateSphere(arc);
			TimeDrivenCommunicationPanel.satellite.rotateSatellites(arc);
			// if we turn the satellites in a clockwise direction, we have to do the same to the cities
			TimeDrivenCommunicationPanel.city.refreshCoordinates(arc);
			
			// calculates the paths which are colored. Moreover, it adds these to the background 
			TimeDrivenCommunicationPanel.communicationController.transmitMessage(TimeDrivenCommunicationPanel.satellite.getSatellitesD(), 
					TimeDrivenCommunicationPanel.city.getCitiesD(), 
					TimeDrivenCommunicationPanel.city.getCityActiveness(), 
					TimeDrivenCommunicationPanel.satellite.getSatelliteActiveness(),
					gl2);
			
			// renders every detail
			TimeDrivenCommunicationPanel.sphere.render(gl2, textureParts);
			TimeDrivenCommunicationPanel.satellite.render(gl2);
			TimeDrivenCommunicationPanel.city.render(gl2);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * returns the frame
	 * @return frame
	 */
	public JFrame getFrame(){
		return frame;
	}
}
