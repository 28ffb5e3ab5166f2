package tdc;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.media.opengl.GL2;

/**
 * Class for reading the input file which contains the information about the satellites used for the model.
 * Can successively render the satellites into the visualization.
 *
 */
public class Satellite{
	/**
	 * Array which contains the active/disactive state of satellites.
	 * Allows individual satellites to be removed from the 3D visualization. The removed satellites will not be 
	 * rendered into the final visualization
	 */
	private boolean[] activeSatellites;
	/**
	 * Array (reduced from the satellitesFile array), which contains all satellite positions given in Cartesian coordinates in the unit sphere space.
	 */
	public double[][] satellites;
	/**
	 * Array (reduced from the satellitesFile array), which contains all satellite viewing directions given in Cartesian coordinates in the unit sphere space.
	 */
	public double[][] directions;
	/**
	 * Number of satellites read from the input file.
	 */
	private int numberOfSatellites;
	/**
	 * The read satellite data.
	 */
	public String[][] satellitesFile;
	/**
	 * Absolute path to the satellite input file.
	 */
	public String satellitesFilePath;
	
	/**
	 * The constructor method, where readFile() is called to read the satellite input file.
	 * All satellites are initially set active.
	 * @throws Exception
	 */
	public Satellite(String satellitesPath) throws Exception{
		satellitesFilePath = satellitesPath;
		readFile();
		// readFile sets numberOfSatellites, so the activity array can only be sized after it
		// returns. Every satellite starts active.
		activeSatellites = new boolean[numberOfSatellites];
		for(int i=0;i<numberOfSatellites;i++)
			activeSatellites[i] = true;
	}
	
	/**
	 * Rotates every satellite about the z, x and y axes, each by the given angle (degrees)
	 * scaled with the matching component of the satellite's direction.
	 */
	public void rotateSatellites(double angle){
		double x1,y1,z1,x2,y2,z2,x3,y3,z3,x4,y4,z4,xt,yt,zt;
		for(int i=0;i<numberOfSatellites;i++){
			x1 = satellites[i][0];
			y1 = satellites[i][1];
			z1 = satellites[i][2];
			// Each axis gets its own angle: the matching direction component times the angle in
			// radians. Direction (0,0,1) with angle 90 turns only about z, moving (1,0,0) to
			// (0,1,0).
			xt = directions[i][0]*angle*(Math.PI/180);
			yt = directions[i][1]*angle*(Math.PI/180);
			zt = directions[i][2]*angle*(Math.PI/180);
				
			// The turns run z, then x, then y, each on the previous result. They do not commute,
			// so changing the order changes the positions.
			x2 = x1*Math.cos(zt) + y1*(-Math.sin(zt));
			y2 = x1*Math.sin(zt) + y1*Math.cos(zt);
			z2 = z1;
				
			x3 = x2;
			y3 = y2*Math.cos(xt) + z2*(-Math.sin(xt));
			z3 = y2*Math.sin(xt) + z2*Math.cos(xt);
				
			x4 = x3*Math.cos(yt) + z3*Math.sin(yt);
			y4 = y3;
			z4 = x3*(-Math.sin(yt)) + z3*Math.cos(yt);
			
			// Positions are overwritten in place and directions never change, so repeated calls
			// keep adding rotation.
			satellites[i][0] = x4;
			satellites[i][1] = y4; 
			satellites[i][2] = z4;
		}
	}
	
	/**
	 * Renders the satellites in GL via GL vectors.
	 * @param gl2 The GL context object.
	 */
	public void render(GL2 gl2) {
		for(int i=0;i<numberOfSatellites;i++)
		{
			// Inactive satellites are still rotated; they are only left out of drawing.
			if(activeSatellites[i]){
				gl2.glBegin(GL2.GL_QUADS);
					gl2.glColor3f(1,1,0);
					// A 0.01 by 0.01 square centred on the satellite's x and y, shifted 0.01 along
					// +z, then a point at the exact position.
					gl2.glVertex3d(satellites[i][0]+0.005  , satellites[i][1]-0.005  , satellites[i][2]+0.01);
					gl2.glVertex3d(satellites[i][0]+0.005  , satellites[i][1]+0.005  , satellites[i][2]+0.01);
					gl2.glVertex3d(satellites[i][0]-0.005  , satellites[i][1]+0.005  , satellites[i][2]+0.01);
					gl2.glVertex3d(satellites[i][0]-0.005  , satellites[i][1]-0.005  , satellites[i][2]+0.01);
				gl2.glEnd();
				gl2.glBegin(GL2.GL_POINTS);
					gl2.glColor3f(1,1,0);
					gl2.glVertex3d(satellites[i][0]  , satellites[i][1]  , satellites[i][2]);
				gl2.glEnd();
			}
		}
	}
	
	/**
	 * Used to either add or remove satellites from the visualization.
	 * @param satelliteIndex The index of the satellite to be removed/added.
	 * @param activeness Active or disactive.
	 */
	public void setSatelliteActiveness(int satelliteIndex, boolean activeness){
		// The index must lie in 0 to getNumberOfSatellites()-1, or an
		// ArrayIndexOutOfBoundsException is thrown.
		activeSatellites[satelliteIndex] = activeness;		
	}

    /**
     * @return The array which indicates the active/inactive satellite positions.
     */
	public boolean[] getSatelliteActiveness(){
		// This is the internal array, so writes to it change what render draws.
		return activeSatellites;
	}
	
	public int getNumberOfSatellites(){
		return numberOfSatellites;
	}
		
	public String[] getSatellitesS(){
		String[] t = new String[numberOfSatellites];
		for(int i=0;i<numberOfSatellites;i++){
			// Column 0 of each input line, kept as text.
			t[i] = satellitesFile[i][0];
		}
		return t;
	}
	
	public double[][] getSatellitesD() {
		// Live array; rotateSatellites changes its contents.
		return satellites;
	}
	/**
	 * Reads the satellite input file.
	 * @throws Exception
	 */
	private void readFile() throws Exception {
		File file = new File(satellitesFilePath);
		FileInputStream fis   = new FileInputStream(file);
		DataInputStream dis   = new DataInputStream(fis);
		BufferedReader  br    = new BufferedReader(new InputStreamReader(dis));
		String line       = "";
		String[] cell = new String[10];
		// The first pass only counts lines to size the arrays; the file is then reopened and read
		// from the start. An empty file gives zero satellites.
		while((line = br.readLine()) != null)
		{   
			// The count starts from the field's default of 0, so readFile must run only once per
			// instance.
			numberOfSatellites++;
		}
		// Closing the DataInputStream also closes the FileInputStream beneath it.
		dis.close();

		satellitesFile = new String[numberOfSatellites][7];

		satellites = new double[numberOfSatellites][3];
		directions = new double[numberOfSatellites][3];
		fis   = new FileInputStream(file);
		dis   = new DataInputStream(fis);
		br    = new BufferedReader(new InputStreamReader(dis));
		// The file is closed also when a line cannot be parsed.
		try {
			for(int i=0;i<numberOfSatellites;i++)
			{  
				line = br.readLine();
				// Every line, blank ones included, needs at least seven ';'-separated fields: 1-3
				// position, 4-6 direction. Fewer fields throw ArrayIndexOutOfBoundsException,
				// non-numeric ones NumberFormatException. Fields after the seventh are ignored.
				cell    = line.split(";");
				satellitesFile[i][0] = cell[0];
				satellitesFile[i][1] = cell[1];
				satellitesFile[i][2] = cell[2];
				satellitesFile[i][3] = cell[3];
				satellitesFile[i][4] = cell[4];
				satellitesFile[i][5] = cell[5];
				satellitesFile[i][6] = cell[6];
				satellites[i][0] = Double.valueOf(satellitesFile[i][1]);
				satellites[i][1] = Double.valueOf(satellitesFile[i][2]);
				satellites[i][2] = Double.valueOf(satellitesFile[i][3]);
				directions[i][0] = Double.valueOf(satellitesFile[i][4]);
				directions[i][1] = Double.valueOf(satellitesFile[i][5]);
				directions[i][2] = Double.valueOf(satellitesFile[i][6]);
			} 
		} finally {
			dis.close();
		}
	}
}
