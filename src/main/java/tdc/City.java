package tdc;

import accessories.DefaultValues;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.media.opengl.GL2;

public class City {
	private boolean[] activeCities;	
	private double[][] cities;
	private int numberOfCities;
	public String[][] citiesFile;
	public String citiesFilePath;
	
	/**
	 * Every city starts active. The file read is citiesPath.
	 */
	public City(String citiesPath)throws Exception{
		this.citiesFilePath = citiesPath;
		readFile();
		activeCities = new boolean[numberOfCities];
		for(int i = 0; i < numberOfCities; i++){
			activeCities[i] = true;
		}
	}
	
	/**
	 * Rotation is about the y axis and is written back, so successive calls add up. The y value
	 * stays unchanged.
	 */
	public void refreshCoordinates(double angle){
		double[] point;
		for(int i = 0; i < numberOfCities; i++){
			point = rotatePointClockwise(cities[i][0], cities[i][2], angle);
			cities[i][0] = point[0];
			cities[i][1] = cities[i][1];
			cities[i][2] = point[1];
		}
	}
	
	/**
	 * renders the cities
	 * @param gl2 the OpenGL context to draw with
	 */
	public void render(GL2 gl2){
		for(int i = 0; i < numberOfCities; i++){
			if(activeCities[i]){
				gl2.glBegin(GL2.GL_QUADS);
				gl2.glColor3f(1, 1, 1);
				// A 0.01-wide white square, shifted 0.01 along z, plus a point at the city's exact
				// position.
				gl2.glVertex3d(cities[i][0] + 0.005, cities[i][1] - 0.005, cities[i][2] + 0.01);
				gl2.glVertex3d(cities[i][0] + 0.005, cities[i][1] + 0.005, cities[i][2] + 0.01);
				gl2.glVertex3d(cities[i][0] - 0.005, cities[i][1] + 0.005, cities[i][2] + 0.01);
				gl2.glVertex3d(cities[i][0] - 0.005, cities[i][1] - 0.005, cities[i][2] + 0.01);
				gl2.glEnd();
				
				gl2.glBegin(GL2.GL_POINTS);
				gl2.glColor3f(1, 1, 1);
				gl2.glVertex3d(cities[i][0], cities[i][1], cities[i][2]);
				gl2.glEnd();
			}
		}
	}
	
	public void setCityActiveness(int cityIndex, boolean activeness){
		activeCities[cityIndex] = activeness;
	}
	
	/**
	 * Returns the live array, so callers holding it see changes made by setCityActiveness.
	 */
	public boolean[] getCityActiveness(){
		return activeCities;
	}
	
	public int getNumberOfCities(){
		return numberOfCities;
	}
	
	public String[] getCitiesS(){
		String[] ret = new String[numberOfCities];
		for(int i = 0; i < numberOfCities; i++){
			ret[i] = citiesFile[i][0];
		}
		return ret;
	}
	
	/**
	 * Returns the live array, which refreshCoordinates overwrites on each call.
	 */
	public double[][] getCitiesD(){
		return cities;
	}
	
	private void readFile()throws Exception{
		File file = new File(citiesFilePath);
		FileInputStream fis = new FileInputStream(file);
		DataInputStream dis = new DataInputStream(fis);
		BufferedReader br = new BufferedReader(new InputStreamReader(dis));
		String[] cell = new String[3];
		// The first pass only counts lines to size the arrays, and the file is then reopened and
		// parsed. Every line counts, so a blank line leaves cell with one entry and throws on
		// cell[1].
		while((br.readLine()) != null) 
			numberOfCities++;
		dis.close();
		
		citiesFile = new String[numberOfCities][3];
		cities = new double[numberOfCities][3];
		fis = new FileInputStream(file);
		dis = new DataInputStream(fis);
		br = new BufferedReader(new InputStreamReader(dis));
		// The file is closed also when a line cannot be parsed.
		try {
			for(int i = 0; i < numberOfCities; i++){
				String line = br.readLine();
				// Each line is name;latitude;longitude in degrees. Fields past the third are ignored,
				// and a non-numeric value throws NumberFormatException out of the constructor.
				cell = line.split(";");
				citiesFile[i][0] = cell[0];
				citiesFile[i][1] = cell[1];
				citiesFile[i][2] = cell[2];
			
				double[] convertedCoordinates = convertEarthCoordinatesTo3DCoordinates(cities[i][0], cities[i][1], cities[i][2], Double.valueOf(citiesFile[i][1]), Double.valueOf(citiesFile[i][2])); 
				cities[i][0] = convertedCoordinates[0];
				cities[i][1] = convertedCoordinates[1];
				cities[i][2] = convertedCoordinates[2];
			}
		} finally {
			dis.close();
		}
	}
	
	/**
	 * translates earth coordinates to a 3d representation on the unit sphere
	 * @param x
	 * @param y
	 * @param z
	 * @param lat latitude in degrees
	 * @param lon longitude in degrees
	 * @return the x, y and z coordinates
	 */
	private double[] convertEarthCoordinatesTo3DCoordinates(double x, double y, double z, double lat, double lon){
		double[] ret = new double[3];
		// Latitude becomes the angle from the north pole. The Earth's radius cancels, which leaves
		// points on the unit sphere: latitude 0 and longitude 0 give (0, 0, 1), and latitude 90
		// gives (0, 1, 0).
		lat = 90 - lat;
		z = DefaultValues.earthRadius * Math.sin(lat * (Math.PI / 180)) * Math.cos(lon * (Math.PI / 180));
		y = DefaultValues.earthRadius * Math.cos(lat * (Math.PI / 180));
		x = DefaultValues.earthRadius * Math.sin(lat * (Math.PI / 180)) * Math.sin(lon * (Math.PI / 180));
		
		ret[2] = z / DefaultValues.earthRadius;
		ret[1] = y / DefaultValues.earthRadius;
		ret[0] = x / DefaultValues.earthRadius;
		return ret;
	}
	
	/**
	 * Rotates a point around a given arc based on the x and z coordinates
	 * @param x
	 * @param z
	 * @param angle angle in degrees
	 * @return the rotated x and z coordinates
	 */
	private double[] rotatePointClockwise(double x, double z, double angle){
		double[] ret = new double[2];
		// With an angle of 90, (x=1, z=0) becomes (0, -1).
		ret[0] = x * Math.cos(angle * (Math.PI / 180.0)) + z * Math.sin(angle * (Math.PI / 180.0));
		ret[1] = -1.0f * x * Math.sin(angle * (Math.PI / 180.0)) + z * Math.cos(angle * (Math.PI / 180.0));
		return ret;
	}
}
