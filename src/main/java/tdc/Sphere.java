/*
 * Builds a textured unit sphere as a latitude/longitude grid and draws it with OpenGL. The
 * constructor fills a 17-by-36 grid of points spaced 10 degrees apart, plus two poles.
 * rotateSphere turns those stored points about the y axis in place. render reads the current grid
 * and emits one textured triangle or quad per cell. The getters hand out the grid arrays
 * themselves, so both rotations and outside edits show up in the next render call.
 */
package tdc;

import com.jogamp.opengl.util.texture.Texture;

import javax.media.opengl.GL2;

/**
 * The visualization backend for the normal texture map. Creates a 3D sphere from a surface mesh
 * of quads with triangle fans at the poles.
 *
 */
public class Sphere{
	/**
	 * Coordinates of the north pole of the unit sphere.
	 */
	private double[] northPole = new double[3];
	/**
	 * Coordinates of the south pole of the unit sphere.
	 */
	private double[] southPole = new double[3];
	/**
	 * Surface grid points to render the sphere surface.
	 * Every latitude increase in y is 10 degrees, 17 latitudes, and every longitude increase is 10 degrees, 36 longitudes.
	 */
	private double[][][] gridPoints = new double[17][36][3];

	/**
	 * The constructor, where the general unit sphere is defined.
	 */
	public Sphere(){
		double[] point;
		// Row 8 is the equator (y = 0) and starts at (-1, 0, 0); each next point is the previous
		// one turned 10 degrees in the x-z plane, so 36 steps cover the full circle.
		gridPoints[8][0][0] = -1;
		gridPoints[8][0][1] = 0;
		gridPoints[8][0][2] = 0;
		for(int i=1;i<36;i++){
			point = rotatePointAntiClockwise(gridPoints[8][i-1][0],gridPoints[8][i-1][2],10);
			gridPoints[8][i][0] = point[0];
			gridPoints[8][i][1] = gridPoints[8][0][1];
			gridPoints[8][i][2] = point[1];
		}	
		// Rows 9 to 16 step southward: the first point of the previous row is turned 10 degrees in
		// the x-y plane, e.g. (-1, 0) becomes about (-0.985, -0.174) for row 9, and that y is then
		// kept while the row is swept around in x-z like the equator.
		for(int j=9;j<17;j++){
			point = rotatePointAntiClockwise(gridPoints[j-1][0][0],gridPoints[j-1][0][1],10);
			gridPoints[j][0][0] = point[0];
			gridPoints[j][0][1] = point[1];
			gridPoints[j][0][2] = gridPoints[j-1][0][2];
			for(int i=1;i<36;i++){
				point = rotatePointAntiClockwise(gridPoints[j][i-1][0],gridPoints[j][i-1][2],10);
				gridPoints[j][i][0] = point[0];
				gridPoints[j][i][1] = gridPoints[j][0][1];
				gridPoints[j][i][2] = point[1];
			}
		}
		// Rows 7 down to 0 mirror rows 9 up to 16 with y negated, so row 0 sits about 10 degrees
		// from the north pole (y ≈ 0.985) and row 16 about 10 degrees from the south pole.
		int k = 9;
		for(int j=7;j>=0;j--){
			for(int i=0;i<36;i++){
				gridPoints[j][i][0] = gridPoints[k][i][0];
				gridPoints[j][i][1] = gridPoints[k][i][1]*-1;
				gridPoints[j][i][2] = gridPoints[k][i][2];
			}
			k++;
		}
		northPole[0] = 0; northPole[1] = 1; northPole[2] = 0;
		southPole[0] = 0; southPole[1] = -1; southPole[2] = 0;
	}
	
	/**
	 * Standard 2D rotation by angle degrees, converted to radians; e.g. (1, 0) at 90 gives about
	 * (0, 1).
	 */
	private double[] rotatePointAntiClockwise(double x, double y, double angle) {
		double[] ret = new double[2];
		ret[0] = x*Math.cos(angle*(Math.PI/180)) - y*Math.sin(angle*(Math.PI/180));
		ret[1] = x*Math.sin(angle*(Math.PI/180)) + y*Math.cos(angle*(Math.PI/180));
		return ret;
	}

	/**
	 * Inverse of rotatePointAntiClockwise, using the same matrix transposed, so turning a point
	 * one way and then the other by the same angle returns it up to rounding.
	 */
	private double[] rotatePointClockwise(double x, double y, double angle) {
		double[] ret = new double[2];
		ret[0] = x*Math.cos(angle*(Math.PI/180)) + y*Math.sin(angle*(Math.PI/180));
		ret[1] = (-1)*x*Math.sin(angle*(Math.PI/180)) + y*Math.cos(angle*(Math.PI/180));
		return ret;
	}
	
	/**
	 * Turns every grid point about the y axis by angle degrees by rotating its x and z while
	 * leaving y untouched; the poles lie on that axis and need no update. Successive calls add up.
	 */
	public void rotateSphere(double angle) {
		double[] point;
		for(int j=0;j<17;j++){
			for(int i=0;i<36;i++){
				point = rotatePointClockwise(gridPoints[j][i][0],gridPoints[j][i][2],angle);
				
				gridPoints[j][i][0] = point[0];
				gridPoints[j][i][2] = point[1];
			}
		}
	}
	
	/**
	 * Rendering of the sphere surface.
	 * @param gl2 The GL context object.
	 * @param textureParts 18 times 36 textures which contain the normal textures for rendering the sphere.
	 */
	public void render(GL2 gl2, Texture[][] textureParts) {
		Texture texture;
		try{
			// North cap: texture row 0 is used for triangles joining grid row 0 to the north pole;
			// textureParts must have at least 18 rows of 36 entries.
			for(int lon=0;lon<35;lon++){	
				texture = textureParts[0][lon];
				texture.enable(gl2);
				texture.bind(gl2);
				
				gl2.glColor3f(1,1,1);
				gl2.glBegin(GL2.GL_TRIANGLES);
					gl2.glNormal3f(0,0,0.5f);
					gl2.glTexCoord2d(1,0);gl2.glVertex3d(gridPoints[0][lon][0]     ,gridPoints[0][lon][1]     ,gridPoints[0][lon][2]);
					gl2.glTexCoord2d(1,1);gl2.glVertex3d(northPole[0],northPole[1],northPole[2]);
					gl2.glTexCoord2d(0,0);gl2.glVertex3d(gridPoints[0][lon+1][0]   ,gridPoints[0][lon+1][1]   ,gridPoints[0][lon+1][2]);
				gl2.glEnd();
				gl2.glFlush();	
			}	
			// Column 35 is drawn on its own so that its far edge wraps back to column 0, closing
			// the seam.
			texture = textureParts[0][35];
			texture.enable(gl2);
			texture.bind(gl2);
			
			gl2.glColor3f(1,1,1);
			gl2.glBegin(GL2.GL_TRIANGLES);
				gl2.glNormal3f(0,0,0.5f);
				gl2.glTexCoord2d(1,0);gl2.glVertex3d(gridPoints[0][35][0],gridPoints[0][35][1],gridPoints[0][35][2]);
				gl2.glTexCoord2d(1,1);gl2.glVertex3d(northPole[0],northPole[1],northPole[2]);
				gl2.glTexCoord2d(0,0);gl2.glVertex3d(gridPoints[0][0][0],gridPoints[0][0][1],gridPoints[0][0][2]);
			gl2.glEnd();
			gl2.glFlush();
			// The quads between grid rows lat and lat+1 take texture row lat+1, so texture rows 1
			// to 16 cover the 16 bands.
			for(int lat=0;lat<16;lat++){	
				for(int lon=0;lon<35;lon++){
					texture = textureParts[lat+1][lon];					
					texture.enable(gl2);
					texture.bind(gl2);
					
					gl2.glColor3f(1,1,1);
					gl2.glBegin(GL2.GL_QUADS);
						gl2.glNormal3f(0,0,0.5f);
						gl2.glTexCoord2d(1,1);gl2.glVertex3d(gridPoints[lat][lon][0]     ,gridPoints[lat][lon][1]     ,gridPoints[lat][lon][2]);
						gl2.glTexCoord2d(1,0);gl2.glVertex3d(gridPoints[lat+1][lon][0]   ,gridPoints[lat+1][lon][1]   ,gridPoints[lat+1][lon][2]);
						gl2.glTexCoord2d(0,0);gl2.glVertex3d(gridPoints[lat+1][lon+1][0] ,gridPoints[lat+1][lon+1][1] ,gridPoints[lat+1][lon+1][2]);
						gl2.glTexCoord2d(0,1);gl2.glVertex3d(gridPoints[lat][lon+1][0]   ,gridPoints[lat][lon+1][1]   ,gridPoints[lat][lon+1][2]);
					gl2.glEnd();
					gl2.glFlush();
				}
				// Same seam closure for each band, joining column 35 to column 0.
				texture = textureParts[lat+1][35];
				texture.enable(gl2);
				texture.bind(gl2);
				
				gl2.glColor3f(1,1,1);
				gl2.glBegin(GL2.GL_QUADS);
					gl2.glNormal3f(0,0,0.5f);
					gl2.glTexCoord2d(1,1);gl2.glVertex3d(gridPoints[lat][35][0]     ,gridPoints[lat][35][1]     ,gridPoints[lat][35][2]);
					gl2.glTexCoord2d(1,0);gl2.glVertex3d(gridPoints[lat+1][35][0]   ,gridPoints[lat+1][35][1]   ,gridPoints[lat+1][35][2]);
					gl2.glTexCoord2d(0,0);gl2.glVertex3d(gridPoints[lat+1][0][0] ,gridPoints[lat+1][0][1] ,gridPoints[lat+1][0][2]);
					gl2.glTexCoord2d(0,1);gl2.glVertex3d(gridPoints[lat][0][0]   ,gridPoints[lat][0][1]   ,gridPoints[lat][0][2]);
				gl2.glEnd();
				gl2.glFlush();
			}
			// South cap: texture row 17 is used for triangles joining grid row 16 to the south
			// pole.
			for(int lon=0;lon<35;lon++){	
				texture = textureParts[17][lon];
				texture.enable(gl2);
				texture.bind(gl2);
				
				gl2.glColor3f(1,1,1);
				gl2.glBegin(GL2.GL_TRIANGLES);
					gl2.glNormal3f(0,0,0.5f);
					gl2.glTexCoord2d(1,1);gl2.glVertex3d(gridPoints[16][lon][0]     ,gridPoints[16][lon][1]     ,gridPoints[16][lon][2]);
					gl2.glTexCoord2d(0,0);gl2.glVertex3d(southPole[0],southPole[1],southPole[2]);
					gl2.glTexCoord2d(0,1);gl2.glVertex3d(gridPoints[16][lon+1][0]   ,gridPoints[16][lon+1][1]   ,gridPoints[16][lon+1][2]);
				gl2.glEnd();
				gl2.glFlush();
			}
			texture = textureParts[17][35];
			texture.enable(gl2);
			texture.bind(gl2);
			
			gl2.glColor3f(1,1,1);
			gl2.glBegin(GL2.GL_TRIANGLES);
				gl2.glNormal3f(0,0,0.5f);
				gl2.glTexCoord2d(1,1);gl2.glVertex3d(gridPoints[16][35][0],gridPoints[16][35][1],gridPoints[16][35][2]);
				gl2.glTexCoord2d(0,0);gl2.glVertex3d(southPole[0],southPole[1],southPole[2]);
				gl2.glTexCoord2d(0,1);gl2.glVertex3d(gridPoints[16][0][0],gridPoints[16][0][1],gridPoints[16][0][2]);
			gl2.glEnd();
			gl2.glFlush();
		}catch(Exception e){
			// A failing texture, such as a null entry, stops the drawing of all remaining cells;
			// the error is only printed, and texturing is still disabled afterwards.
			e.printStackTrace();
		}
		// Satellites, ground stations and routes are drawn after the sphere in plain colours.
		gl2.glDisable(GL2.GL_TEXTURE_2D);
	}
	/**
	 * @return The surface grid point coordinates for further visualization changes.
	 */
	public double[][][] getGridPoints(){
		// Returns the live array, not a copy, so edits by the caller change what render draws.
		return gridPoints;
	}
	
	public double[] getNorthPole(){
		return northPole;
	}
	
	public double[] getSouthPole(){
		return southPole;
	}
}
