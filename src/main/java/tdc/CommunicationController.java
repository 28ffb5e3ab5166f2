package tdc;

import accessories.DefaultValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;

import protocols.QuantumProtocol;

/**
 * Class for the communication simulations in the satellite system.
 */
public class CommunicationController {
	/**
	 * Nodes are indexed with cities first. Nodes 0 to numberOfCities-1 are cities, and satellite j
	 * is node j + numberOfCities. Every graph, alice, bob and route index uses this layout.
	 */
	private boolean[][] edgeGraph;					// edge graph
	/**
	 * This matrix is directed. For a city-satellite pair, [city][sat] holds the uplink QBER and
	 * [sat][city] holds the downlink QBER, so it is not symmetric. Entries are capped at 1.
	 */
	double[][] qberGraph;							// qber graph
	int alice = -1;									// alice for the message
	int bob = -1;									// bob for the message
	QuantumProtocol qb;								// qber calculator
	Dijkstra d;										// route director
	double earthRadius = DefaultValues.earthRadius;	// radius of the Earth
	double atmosphere = 100;						// the limit of the Earth's atmosphere
	/**
	 * Length of a sidereal day in seconds.
	 */
	int earthRotationTime = 86164;					// the time in seconds of one Earth rotation
	/**
	 * Degrees per tick. getAngleToTime converts it using 360 degrees per earthRotationTime
	 * seconds.
	 */
	private double rotateAngle;						// one timer tick rotation in angle
	boolean covermode = true;						// mode swich to coverage or routing
	
	// output data
	double qberUpMin;								// minimum qber on the uplink
	double qberDownMin;								// minimum qber on the downlink
	double qberTotalMin;							// minimum qber on the whole system
	double qberUpMax;								// maximum qber on the uplink
	double qberDownMax;								// maximum qber on the downlink
	double qberTotalMax;							// maximum qber on the whole system
	double qberUpAvg;								// average of the qber on the uplink
	double qberDownAvg;								// average of the qber on the downlink
	double qberTotalAvg;							// average of the qber on the whole system
	double qberUpAll;								// sum of qberUp elements (needed for average)
	double qberDownAll;								// sum of qberDown elements (needed for average)
	double qberTotalAll;							// sum of qberTotal elements (needed for average)
	double qberUpLast;								// the last qberUp value
	double qberDownLast;							// the last qberDown value
	double qberTotalLast;							// the last qberTotal value
	int numberOfSendings;							// number of initiated secure messages
	int numberOfUplinkUsage;						// number of qberUp occurence
	int numberOfDownlinkUsage;						// number of qberDown occurence
	double rotateAngleMin;							// minimum rotation angle required for communication
	double rotateAngleMax;							// maximum rotation angle required for communication
	double rotateAngleAvg;							// average rotation angle required for communication
	double rotateAngleAll;							// sum of rotateAngle elements (neeeded for average)
	/**
	 * Grows by rotateAngle on every transmitMessage tick and is zeroed when a new message is
	 * generated. It therefore measures the Earth's rotation from picking alice and bob until
	 * delivery.
	 */
	double rotateAngleRequest;						// rotation angle difference from the last secure communication
	
	// output data in time format
	int minHour;									// the hour for the minimum rotation angle
	int minMinute;									// the minute for the minimum rotation angle
	int minSecond;									// the second for the minimum rotation angle
	int maxHour;									// the hour for the maximum rotation angle
	int maxMinute;									// the minute for the maximum rotation angle
	int maxSecond;									// the second for the maximum rotation angle
	int avgHour;									// the hour for the average rotation angle
	int avgMinute;									// the minute for the average rotation angle
	int avgSecond;									// the second for the average rotation angle
	int lastHour;									// the hour for the last rotation angle
	int lastMinute;									// the minute for the last rotation angle
	int lastSecond;									// the second for the last rotation angle
	double maxZenith;								// the maximum zenith angle of the optical transmission
	int numberOfCities;								// number of the cities in the graph
	int numberOfSatellites;							// number of the Satellites in the graph
	
	/**
	 * Constructor of the CommunicationControl.
	 * 
	 * @param zenith the maximum zenith angle of the optical transmission.
	 */
	public CommunicationController(double zenith) {
		resetOutput();							// reset (initialize) all data
		maxZenith = zenith;						// the maximum zenith angle of the optical transmission
		numberOfCities = 0;						// actual number of cities
		numberOfSatellites = 0;					// actual number of satellites
	}
	
	/**
	 * Set the number of the cities and satellites.
	 * 
	 * @param numberOfCities the actual number of the cities in the GUI.
	 * @param numberOfSatellites the actual number of the satellites in the GUI.
	 */
	public void setNumberOf(int numberOfCities, int numberOfSatellites){
		// set the actual number of cities and satellites
		this.numberOfCities = numberOfCities;
		this.numberOfSatellites = numberOfSatellites;
		// Negative counts are clamped to zero so the arrays can still be allocated.
		if (this.numberOfCities < 0) {
			this.numberOfCities = 0;
		}
		if (this.numberOfSatellites < 0) {
			this.numberOfSatellites = 0;
		}
		// Reallocating discards all edges, QBERs and the router state. This must run again
		// whenever the number of cities or satellites changes.
		edgeGraph = new boolean[this.numberOfCities + this.numberOfSatellites][this.numberOfCities + this.numberOfSatellites];
		qberGraph = new double[this.numberOfCities + this.numberOfSatellites][this.numberOfCities + this.numberOfSatellites];
		d = new Dijkstra(numberOfCities + numberOfSatellites);	
	}
	
	/**
	 * Reset the output variables (for the GUI).
	 */
	public void resetOutput(){
		// Minimums start at Double.MAX_VALUE so the first sample always replaces them.
		qberUpMin = Double.MAX_VALUE;
		qberDownMin = Double.MAX_VALUE;
		qberTotalMin = Double.MAX_VALUE;
		// Double.MIN_VALUE is the smallest positive double, not a negative number. A maximum stays
		// at it until a sample above it arrives.
		qberUpMax = Double.MIN_VALUE;
		qberDownMax = Double.MIN_VALUE;
		qberTotalMax = Double.MIN_VALUE;
		qberUpAvg  = Double.MIN_VALUE;
		qberDownAvg  = Double.MIN_VALUE;
		qberTotalAvg  = Double.MIN_VALUE;
		qberUpAll = 0;
		qberDownAll = 0;
		qberTotalAll = 0;
		numberOfSendings = 0;
		numberOfUplinkUsage = 0;
		numberOfDownlinkUsage = 0;
		rotateAngleMin = Double.MAX_VALUE;
		rotateAngleMax = Double.MIN_VALUE;
		rotateAngleAvg = Double.MIN_VALUE;
		rotateAngleAll = 0;
		rotateAngleRequest = 0;
		qberUpLast = Double.MIN_VALUE;
		qberDownLast = Double.MIN_VALUE;
		qberTotalLast = Double.MIN_VALUE;
		// -1 marks time fields for which no message has been delivered yet.
		minHour = -1;
		minMinute = -1;
		minSecond = -1;
		maxHour = -1;
		maxMinute = -1;
		maxSecond = -1;
		avgHour = -1;
		avgMinute = -1;
		avgSecond = -1;
		lastHour = -1;
		lastMinute = -1;
		lastSecond = -1;
		alice = -1;
		bob = -1;
	}
	
	/**
	 * Get the actual value of the alice (Alice is the sender).
	 * 
	 * @return the actual alice.
	 */
	public int getAlice(){
		return alice;
	}
	
	/**
	 * Get the actual value of the bob (Bob is the receiver).
	 * 
	 * @return the actual bob.
	 */
	public int getBob(){
		return bob;
	}
	
	/**
	 * Setter of the qbercalculator (protocols).
	 * 
	 * @param q the actual qbercalculator protocol.
	 */
	public void setQBER(QuantumProtocol q){
		qb = q;
	}
	
	/**
	 * Set the mode of the communication: route or cover.
	 * 
	 * @param cm route (false) or cover (true). 
	 */
	public void setCovermode(boolean cm){
		covermode = cm;
		alice = -1;
		bob = -1;
	}
	
	/**
	 * Reset (initialize alice and bob).
	 */
	public void resetAliceAndBob(){
		alice = -1;
		bob = -1;
	}
	
	/**
	 * Generate a secure message from system data.<br>
	 * <b>Task:</b><br>
	 * - search the nodes for active (ground station) nodes<br>
	 * - choose the sender (alice) from the active nodes<br>
	 * - choose the receiver (bob) from the active nodes
	 * 
	 * @param activeCities the actual active cities of the system.
	 */
	public void generateMessage(boolean[] activeCities){
		
		// variables
		List<Integer> actives = new ArrayList<Integer>();
		// A new pair is drawn only when no message is pending and fewer than
		// DefaultValues.numberOfSendingsUpperLimit messages were delivered. At least two active
		// cities are needed: with fewer, no pair is drawn.
		Random r = new Random();
		
		// generate one message
		if ((alice == -1) && (bob == -1) && (numberOfSendings < DefaultValues.numberOfSendingsUpperLimit)) {
			// search the nodes for active nodes
			for (int i = 0; i < activeCities.length; i++) {
				if (activeCities[i]) {
					actives.add(i);
				}
			}
			// choose one sender and one receiver
			if (actives.size() < 2) {
				return;
			}
			alice = actives.get(r.nextInt(actives.size()));
			bob = actives.get(r.nextInt(actives.size()));
			// Bob is redrawn until he differs from alice, so sender and receiver are always
			// distinct.
			if (alice == bob) {
				boolean next = false;
				while (!next) {
					bob = actives.get(r.nextInt(actives.size()));
					if (alice != bob) {
						next = true;
					}
				}
			}
			// Restarts the rotation count for the new message.
			rotateAngleRequest = 0;
		}
	}
	
	/**
	 * Recalculate the edge graph from the system parameters.<br>
	 * <b>System parameter:</b><br>
	 * - satellites: table for the satellites coordinates in the 3D space<br>
	 * - cities: table for the ground stations (cities) coordinates in the 3D space<br>
	 * - activeCities: actual active cities of the system<br>
	 * - activeSatellites: actual active satellites of the system
	 * 
	 * @param satellites the actual coordinates of the satellites in the system.
	 * @param cities the actual coordinates of the ground stations (cities) in the system.
	 * @param activeCities the actual active cities of the system.
	 * @param activeSatellites the actual active satellites of the system.
	 */
	private void refreshEdgeGraph(double[][] satellites, double[][] cities, boolean[] activeCities, boolean[] activeSatellites){

		// variables
		double distanceEarthSatellite = 0;
		// Coordinates are in Earth radii. Every distance is multiplied by earthRadius to get
		// kilometres.
		double distanceSatelliteEarthcenter = 0;
		double distanceEarthcenterSatellite = 0;
		double distanceSatelliteSatellite = 0;
		double zen = 0;
		double angle = 0;
		double dst = 0;
		
		// delete edge graph
		for (int i = 0; i < numberOfCities + numberOfSatellites; i++) {
			for (int j = 0; j < numberOfCities + numberOfSatellites; j++) {
				edgeGraph[i][j] = false;
				edgeGraph[j][i] = false;
			}
		}
		
		// calculate city - satellite edges
		for (int i = 0; i < numberOfCities; i++) {
			for (int j = 0; j < numberOfSatellites; j++) {
				// distance between Earth and Satellite
				distanceEarthSatellite = getDistance(cities[i][0], cities[i][1], cities[i][2], satellites[j][0], satellites[j][1], satellites[j][2]) * earthRadius;	
				// distance between Satellite and Earth's center
				distanceEarthcenterSatellite = getDistance(0.0, 0.0, 0.0, satellites[j][0], satellites[j][1], satellites[j][2]) * earthRadius;
				// zenith angle between City and Satellite
				zen = zenith(distanceEarthSatellite, distanceEarthcenterSatellite - earthRadius);
				// inspect the active cities and satellites ant the direct line of sight (maximum zenith angle)
				if ((zen <= maxZenith) && (activeCities[i] == true) && (activeSatellites[j] == true)) {
					// City-satellite edges are set in both directions. They are set only when the
					// zenith angle is within maxZenith (degrees) and both ends are active.
					edgeGraph[i][j + numberOfCities] = true;
					edgeGraph[j + numberOfCities][i] = true;
				}					
			}
		}
		
		// calculate satellite - satellite edges
		for (int i = 0; i < numberOfSatellites; i++) {
			// When i equals j, the side between the satellites is 0 and the cosine below becomes
			// 0/0 = NaN. The test then fails, so no self-edge is created.
			for (int j = 0; j < numberOfSatellites; j++) {
				// distance between Satellites
				distanceSatelliteSatellite = getDistance(satellites[i][0], satellites[i][1], satellites[i][2], satellites[j][0], satellites[j][1], satellites[j][2]) * earthRadius;	
				// distance between Satellite and Earth's center
				distanceEarthcenterSatellite = getDistance(0.0, 0.0, 0.0, satellites[j][0], satellites[j][1], satellites[j][2]) * earthRadius;
				// The law of cosines gives the angle at satellite j between the Earth's centre and
				// satellite i. Sin(angle) times j's distance from the centre is the distance from
				// the centre to the line through both satellites.
				distanceSatelliteEarthcenter = getDistance(satellites[i][0], satellites[i][1], satellites[i][2], 0.0, 0.0, 0.0) * earthRadius;
				// angle between Earth's center, and two Satellites
				angle = Math.acos((Math.pow(distanceEarthcenterSatellite, 2) + Math.pow(distanceSatelliteSatellite, 2)
					- Math.pow(distanceSatelliteEarthcenter, 2)) / (2 * distanceEarthcenterSatellite * distanceSatelliteSatellite));
				// distance between Earth's center and the tangent line 
				// where the tangent line touch the surface atmophere of the Earth
				dst = Math.sin(angle) * distanceEarthcenterSatellite;
				// inspect the tangent line length and the active satellites
				if ((dst > (earthRadius + atmosphere)) && (activeSatellites[i] == true) && (activeSatellites[j] == true)) {
					// A link exists only when that line passes more than earthRadius + atmosphere
					// (6471 km) from the centre. Example: both satellites 7000 km from the centre
					// with a 90 degree angle at j give 7000 km, so they are linked.
					edgeGraph[i + numberOfCities][j + numberOfCities] = true;
					edgeGraph[j + numberOfCities][i + numberOfCities] = true;
				}					
			}		
		}	
	}

	/**
	 * Recalculate the qber graph from the system parameters.<br>
	 * <b>System parameters:</b><br>
	 * - satellites: table for the satellites coordinates in the 3D space<br>
	 * - cities: table for the ground stations (cities) coordinates in the 3D space<br>
	 * - activeCities: actual active cities of the system<br>
	 * - activeSatellites: actual active satellites of the system
	 * 
	 * @param satellites the actual coordinates of the satellites in the system.
	 * @param cities the actual coordinates of the ground stations (cities) in the system.
	 * @param activeCities the actual active cities of the system.
	 * @param activeSatellites the actual active satellites of the system.
	 */
	private void refreshQBERGraph(double[][] satellites, double[][] cities, boolean[] activeCities, boolean[] activeSatellites){
		
		// variables
		double channelLength = 0;
		// Only pairs with an edge get a QBER. Other entries keep their earlier values because the
		// matrix is not cleared here. qb must have been set with setQBER beforehand.
		double distanceEarthcenterSatellite = 0;
		double zenith = 0;	
		
		// set up the QBER of the network (edge graph)
		for (int i = 0; i < numberOfCities + numberOfSatellites; i++) {
			for (int j = 0; j < numberOfCities + numberOfSatellites; j++) {
				// if there is edge between two nodes, we have to calculate its QBER
				if (edgeGraph[i][j] || edgeGraph[j][i]) {
					// city -> satellite
					if (i < numberOfCities) {
						// city -> satellite
						if (j >= numberOfCities) {
							// City-satellite pairs are handled only with the city as i. The
							// mirrored visit, with the satellite as i, falls into the else branch
							// and is skipped because j is then a city.
							channelLength = getDistance(cities[i][0], cities[i][1], cities[i][2], satellites[j - numberOfCities][0], 
									satellites[j - numberOfCities][1], satellites[j - numberOfCities][2]) * earthRadius;
							distanceEarthcenterSatellite = getDistance(satellites[j - numberOfCities][0], 
									satellites[j - numberOfCities][1], satellites[j - numberOfCities][2], 0, 0, 0) * earthRadius;
							zenith = zenith(channelLength, distanceEarthcenterSatellite - earthRadius);
							// The height above ground, not the distance from the centre, is passed
							// together with the zenith angle, which the static loss reads too.
							qb.setZenithAngle(zenith);
							qb.setOpticalDistance(distanceEarthcenterSatellite - earthRadius, zenith);
							// uplink
							qb.setDirection(DefaultValues.earthSpaceDirection);
							qb.setQber();
							qberGraph[i][j] = qb.getQber();
							// QBER is a probability, so anything above 1 is capped.
							if (qberGraph[i][j] > 1) {
								qberGraph[i][j] = 1;
							}
							// downlink
							qb.setDirection(DefaultValues.spaceEarthDirection);
							qb.setQber();
							qberGraph[j][i] = qb.getQber();
							if (qberGraph[j][i] > 1) {
								qberGraph[j][i] = 1;
							}
						}						
					} else {
						if ((i >= numberOfCities) && (j >= numberOfCities)) {
							channelLength = getDistance(satellites[i - numberOfCities][0], satellites[i - numberOfCities][1], 
									satellites[i - numberOfCities][2], satellites[j - numberOfCities][0], 
									satellites[j - numberOfCities][1], satellites[j - numberOfCities][2]) * earthRadius;
							// Satellite-satellite links use direction 1, which reads the link's
							// length. The result is mirrored, so this part of the matrix stays
							// symmetric.
							qb.setSpaceSpaceChannelLength(channelLength);
							// sky QBER
							qb.setDirection(DefaultValues.spaceSpaceDirection);
							qb.setQber();
							qberGraph[i][j] = qb.getQber();
							if (qberGraph[i][j] > 1) {
								qberGraph[i][j] = 1;
							}
							qberGraph[j][i] = qberGraph[i][j];	
						}
					}
				}	
			}
		}
	}
	
	/**
	 * Send a secure message. The method chose between cover or route mode or swich to it.
	 * 
	 * @param satellites the actual coordinates of the satellites in the system.
	 * @param cities the actual coordinates of the ground stations (cities) in the system.
	 * @param activeCities the actual active cities of the system.
	 * @param activeSatellites the actual active satellites of the system. 
	 * @param gl2 the OpenGL context of the simulation.
	 */
	public void transmitMessage(double[][] satellites, double[][] cities, boolean[] activeCities, 
			boolean[] activeSatellites,GL2 gl2){
		// refreshEdgeGraph
		refreshEdgeGraph(satellites, cities, activeCities, activeSatellites);
		// refresh the actual rotateAngle
		rotateAngleRequest += rotateAngle;
		// send message
		if (alice != -1 && bob != -1) {
			// The edge graph and rotateAngleRequest are updated every tick, even when no message
			// is pending. Cover and route rebuild both graphs before use. A message stays pending
			// until a tick finds a path, so its angle keeps growing while it waits.
			if (covermode) {
				// call cover
				cover(satellites, cities, activeCities, activeSatellites, gl2);
			} else {
				// call route
				route(satellites, cities, activeCities, activeSatellites, gl2);
			}
		}
	}
	
	/**
	 * Find a satellite that is directly reachable by both alice and bob and send a secure message through it.
	 * 
	 * @param satellites the actual coordinates of the satellites in the system.
	 * @param cities the actual coordinates of the ground stations (cities) in the system.
	 * @param activeCities the actual active cities of the system.
	 * @param activeSatellites the actual active satellites of the system. 
	 * @param gl2 the OpenGL context of the simulation.
	 */
	private void cover(double[][] satellites, double[][] cities, boolean[] activeCities, 
			boolean[] activeSatellites, GL2 gl2){
		
		// variables
		double qberTotal = 0;
		// Only the first satellite that sees both alice and bob is used, because the success
		// branch sets them to -1 and later satellites fail that check.
		double qberUp = 0;
		double qberDown = 0;
		
		// calculate edge and qber graphs - after network changes
		refreshEdgeGraph(satellites, cities, activeCities, activeSatellites);
		refreshQBERGraph(satellites, cities, activeCities, activeSatellites);
		
		for (int i = 0; i < numberOfSatellites; i++) {
			// The total combines as 1 minus the product of the success rates. Example: up 0.02 and
			// down 0.03 give 1 - 0.98 * 0.97 = 0.0494.
			if ((alice != -1) && (bob != -1) && edgeGraph[alice][i + numberOfCities] && edgeGraph[i + numberOfCities][bob]) {
					// the qber between the satellite i and alice and satellite i and bob
					// uplink
					qberUp = qberGraph[alice][i + numberOfCities];
					// downlink
					qberDown = qberGraph[i + numberOfCities][bob];
					// the total QBER of the communication
					qberTotal = 1 - (1 - qberUp) * (1 - qberDown);
					// calculate the communication statistics
					qberStat(qberUp, qberDown, qberTotal);
					
					// draw line between Alice and the chosen satellite
					gl2.glBegin(GL.GL_LINES);
					gl2.glColor3f(1, 0, 0);
					gl2.glVertex3d(cities[alice][0], cities[alice][1], cities[alice][2]);
					gl2.glVertex3d(satellites[i][0], satellites[i][1], satellites[i][2]);
					gl2.glEnd();
					// draw line between the chosen satellite and Bob
					gl2.glBegin(GL.GL_LINES);
					gl2.glColor3f(1, 0, 0);
					gl2.glVertex3d(satellites[i][0], satellites[i][1], satellites[i][2]);
					gl2.glVertex3d(cities[bob][0], cities[bob][1], cities[bob][2]);
					gl2.glEnd();
					
					// turn back the alice and bob (for the new message)
					alice = -1;
					bob = -1;
			}
		}
	}
	
	/**
	 * Find the optimal route between alice and bob and send a secure message through this route.
	 * 
	 * @param satellites the actual coordinates of the satellites in the system.
	 * @param cities the actual coordinates of the ground stations (cities) in the system.
	 * @param activeCities the actual active cities of the system.
	 * @param activeSatellites the actual active satellites of the system. 
	 * @param gl2 the OpenGL context of the simulation.
	 */
	private void route(double[][] satellites, double[][] cities, boolean[] activeCities, 
			boolean[] activeSatellites, GL2 gl2){
		
		// variables
		List<Double> QBERList = new ArrayList<Double>();
		int numberOfVerticesAliceToBob = 1;
		int currentAlice = -1;
		int currentBob = -1;
		double qberTotal = 1;
		
		// calculate edge and qber graphs - after network changes
		refreshEdgeGraph(satellites, cities, activeCities, activeSatellites);
		refreshQBERGraph(satellites, cities, activeCities, activeSatellites);
		// reset director and his parameters (graphs and table)
		d.resetArray();
		// The router keeps its arrays between calls, so they are reset before each run. Otherwise
		// add would rank from the previous run's maximum.
		d.setAlice(alice);
		d.setBob(bob);
		
		// calculate the routing table
		if (d.director(edgeGraph, qberGraph)) {
			// calculate the chosen route and show it
			int[] order = new int[d.getOrder().length + 1];
			// make the chronological order of the vertices
			for (int i = 0; i < d.getOrder().length; i++) {
				// d.getOrder() maps vertex to settle rank, with 1 for alice and 0 if never
				// settled. Inverting it gives rank to vertex. Vertices that were never settled all
				// write into slot 0, which the walk below never reads.
				order[d.getOrder()[i]] = i;
			}
			// search the number of vertices from Alice to Bob
			for (int i = 1; order[i] != bob; i++) {
				// After this loop the counter equals bob's rank, that is, the number of vertices
				// settled up to and including bob.
				numberOfVerticesAliceToBob++;
			}
			
			// determine the QBER of chosen route and show the route (from order[] array)
			boolean reached = false;
			// Consecutive ranks are joined by an edge because Dijkstra.select only picks
			// neighbours of the vertex settled last, so the settle order is a walk from alice to
			// bob. Example: ranks 1 to 4 being city, satellite, satellite, city give three hops.
			for (int i = 1; (i < numberOfVerticesAliceToBob) && !reached; i++) {
				currentAlice = order[i];
				currentBob = order[i + 1];
				if (currentBob == bob) {
					reached = true;
				}
				if ((currentAlice != -1) && (currentBob != -1)) {
					// draw the secure communication path
					// 1. from city to satellite
					if (currentAlice < numberOfCities && currentBob >= numberOfCities) {
						// A city-to-satellite hop is recorded as uplink and a satellite-to-city
						// hop as downlink. Satellite-to-satellite hops enter only the total.
						gl2.glBegin(GL.GL_LINES);
						gl2.glColor3f(1, 0, 0);
						gl2.glVertex3d(cities[currentAlice][0], cities[currentAlice][1], cities[currentAlice][2]);
						gl2.glVertex3d(satellites[currentBob - numberOfCities][0], satellites[currentBob - numberOfCities][1], 
								satellites[currentBob - numberOfCities][2]);
						gl2.glEnd();
						// calculate the QBER of the real communication and set up statistics about it
						qberStat(qberGraph[currentAlice][currentBob], -1, -1);
					}
					// 2. from satellite to satellite
					if (currentAlice >= numberOfCities && currentBob >= numberOfCities) {
						gl2.glBegin(GL.GL_LINES);
						gl2.glColor3f(1, 0, 0);
						gl2.glVertex3d(satellites[currentAlice - numberOfCities][0], satellites[currentAlice - numberOfCities][1], 
								satellites[currentAlice - numberOfCities][2]);
						gl2.glVertex3d(satellites[currentBob - numberOfCities][0], satellites[currentBob - numberOfCities][1], 
								satellites[currentBob - numberOfCities][2]);
						gl2.glEnd();
					}
					// 3. from satellite to city
					if (currentAlice >= numberOfCities && currentBob < numberOfCities) {
						gl2.glBegin(GL.GL_LINES);
						gl2.glColor3f(1, 0, 0);
						gl2.glVertex3d(satellites[currentAlice - numberOfCities][0], satellites[currentAlice - numberOfCities][1], 
								satellites[currentAlice - numberOfCities][2]);
						gl2.glVertex3d(cities[currentBob][0], cities[currentBob][1], cities[currentBob][2]);
						gl2.glEnd();
						// The QBER of this line is the QBER of the real communication
						// calculate the QBER of the real communication and set up statistics about it
						qberStat(-1, qberGraph[currentAlice][currentBob], -1);
					}
					// add to the list the list of qber (for the total qber
					QBERList.add(qberGraph[currentAlice][currentBob]);
				}		
			}	
			// Calculate the total QBER
			for (int j = 0; j < QBERList.size(); j++) {
				// The route QBER is 1 minus the product of (1 - hop QBER). Example: hops 0.02,
				// 0.01 and 0.03 give 1 - 0.98 * 0.99 * 0.97 = 0.058906.
				qberTotal *= (1 - QBERList.get(j));
			}
			qberTotal = 1 - qberTotal;
			// calculate the statistics about it
			qberStat(-1, -1, qberTotal);
			
			// turn back the alice and bob (for the new message)
			alice = -1;
			// Only a found route clears the pair. Otherwise the same message is retried on the
			// next tick.
			bob = -1;
		}
	}

	/**
	 * Set up statistics for the GUI. Modify the important variables for the statistics.
	 * 
	 * @param qberUp the current qber on the uplink, -1 if there is no uplink.
	 * @param qberDown the current qber on the downlink, -1 if there is no downlink.
	 * @param qberTotal the total current qber, -1 if there is no qber.
	 */
	private void qberStat(double qberUp, double qberDown, double qberTotal){
		// calculate qberUp minimum
		if ((qberUp < qberUpMin) && (qberUp != -1)) {
			// A -1 in any argument means there is no sample for that figure. Route calls this once
			// per uplink hop, once per downlink hop and once with the total; cover passes all
			// three at once.
			qberUpMin = qberUp;
		}
		// calculate qberDown minimum
		if ((qberDown < qberDownMin) && (qberDown != -1)) {
			qberDownMin = qberDown;
		}
		// calculate qberTotal minimum
		if ((qberTotal < qberTotalMin) && (qberTotal != -1)) {
			qberTotalMin = qberTotal;
		}
		
		// calculate qberUp maximum
		if ((qberUp > qberUpMax) && (qberUp != -1)) {
			qberUpMax = qberUp;
		}
		// calculate qberDown maximum
		if ((qberDown > qberDownMax) && (qberDown != -1)) {
			qberDownMax = qberDown;
		}
		// calculate qberTotal maximum
		if ((qberTotal > qberTotalMax) && (qberTotal != -1)) {
			qberTotalMax = qberTotal;
		}
		
		// compute average uplink data
		if (qberUp != -1) {
			qberUpAll += qberUp;
			qberUpLast = qberUp;
			numberOfUplinkUsage++;
			qberUpAvg = qberUpAll / numberOfUplinkUsage; 
		}
		// compute average downlink data
		if (qberDown != -1) {
			qberDownAll += qberDown;
			qberDownLast = qberDown;
			numberOfDownlinkUsage++;
			qberDownAvg = qberDownAll / numberOfDownlinkUsage;		
		}
		// compute average secure channel data (uplink ans downlink)
		if (qberTotal != -1) {
			qberTotalAll += qberTotal;
			qberTotalLast = qberTotal;
			// Only a total sample counts as a sending, and only then are the rotation figures
			// updated, so they are per delivered message. This counter also caps generateMessage.
			numberOfSendings++;
			qberTotalAvg = qberTotalAll / numberOfSendings;
			
			// compute rotation angle data
			// compute the minimum and maximum value
			if (rotateAngleRequest < rotateAngleMin) {
				rotateAngleMin = rotateAngleRequest;
			}
			if (rotateAngleRequest > rotateAngleMax) {
				rotateAngleMax = rotateAngleRequest;
			}
			// compute the average value
			rotateAngleAll += rotateAngleRequest;
			rotateAngleAvg = rotateAngleAll / numberOfSendings;
			
			// compute the maximum and minimum time (form angles)
			int minTime = getAngleToTime(rotateAngleMin);
			int maxTime = getAngleToTime(rotateAngleMax);
			int avgTime = getAngleToTime(rotateAngleAvg);	
			int lastTime = getAngleToTime(rotateAngleRequest);
			
			// convert time to time format
			minHour = minTime / 3600;
			minTime -= 3600 * minHour;
			minMinute = minTime / 60;
			minTime -= 60 * minMinute;
			minSecond = minTime;
			maxHour = maxTime / 3600;
			maxTime -= 3600 * maxHour;
			maxMinute = maxTime / 60;
			maxTime -= 60 * maxMinute;
			maxSecond = maxTime;	
			avgHour = avgTime / 3600;
			avgTime -= 3600 * avgHour;
			avgMinute = avgTime / 60;
			avgTime -= 60 * avgMinute;
			avgSecond = avgTime;
			lastHour = lastTime / 3600;
			lastTime -= 3600 * lastHour;
			lastMinute = lastTime / 60;
			lastTime -= 60 * lastMinute;
			lastSecond = lastTime;
		}
	}
	
	/**
	 * Getter of the minimum QBER of the uplink.
	 * 
	 * @return the minimum qber of the uplink.
	 */
	public double getQberUpMin(){
		return qberUpMin;
	}
	
	/**
	 * Getter of the minimum QBER of the downlink.
	 * 
	 * @return the minimum qber of the downlink.
	 */
	public double getQberDownMin(){
		return qberDownMin;
	}
	
	/**
	 * Getter of the minimum QBER of the whole communication (uplink and downlink).
	 * 
	 * @return the minimum qber of the whole communication.
	 */
	public double getQberTotalMin(){
		return qberTotalMin;
	}
	
	/**
	 * Getter of the maximum QBER of the uplink.
	 * 
	 * @return the maximum qber of the uplink.
	 */
	public double getQberUpMax(){
		return qberUpMax;
	}
	
	/**
	 * Getter of the maximum QBER of the downlink.
	 * 
	 * @return the maximum qber of the downlink.
	 */
	public double getQberDownMax(){
		return qberDownMax;
	}
	
	/**
	 * Getter of the maximum QBER of the whole communication (uplink and downlink).
	 * 
	 * @return the maximum qber of the whole communication.
	 */
	public double getQberTotalMax(){
		return qberTotalMax;
	}
	
	/**
	 * Getter of the average QBER of the uplink.
	 * 
	 * @return the average qber of the uplink.
	 */
	public double getQberUpAvg(){
		return qberUpAvg;
	}
	
	/**
	 * Getter of the average QBER of the downlink.
	 * 
	 * @return the average qber of the downlink.
	 */
	public double getQberDownAvg(){
		return qberDownAvg;
	}
	
	/**
	 * Getter of the average QBER of the whole communication (uplink and downlink).
	 * 
	 * @return the average qber of the whole communication.
	 */
	public double getQberTotalAvg(){
		return qberTotalAvg;
	}
	
	/**
	 * Getter of the last QBER of the uplink.
	 * 
	 * @return the last qber of the uplink.
	 */
	public double getQberUpLast(){
		return qberUpLast;
	}
	
	/**
	 * Getter of the last QBER of the downlink.
	 * 
	 * @return the last qber of the downlink.
	 */
	public double getQberDownLast(){
		return qberDownLast;
	}
	
	/**
	 * Getter of the last QBER of the whole communication (uplink and downlink).
	 * 
	 * @return the last qber of the whole communication.
	 */
	public double getQberTotalLast(){
		return qberTotalLast;
	}
	

	/**
	 * Getter of the hour of the minimum rotation angle.
	 * 
	 * @return the minimum hour.
	 */
	public int getHourMin(){
		return minHour;
	}
	
	/**
	 * Getter of the minute of the minimum rotation angle.
	 * 
	 * @return the minimum minute.
	 */
	public int getMinuteMin(){
		return minMinute;
	}
	
	/**
	 * Getter of the second of the minimum rotation angle.
	 * 
	 * @return the minimum second.
	 */
	public int getSecondMin(){
		return minSecond;
	}
	
	/**
	 * Getter of the hour of the maximum rotation angle.
	 * 
	 * @return the maximum hour.
	 */
	public int getHourMax(){
		return maxHour;
	}
	
	/**
	 * Getter of the minute of the maximum rotation angle.
	 * 
	 * @return the maximum minute.
	 */
	public int getMinuteMax(){
		return maxMinute;
	}
	
	/**
	 * Getter of the second of the maximum rotation angle.
	 * 
	 * @return the maximum second.
	 */
	public int getSecondMax(){
		return maxSecond;
	}
	
	/**
	 * Getter of the hour of the average rotation angle.
	 * 
	 * @return the average hour.
	 */
	public int getHourAvg(){
		return avgHour;
	}
	
	/**
	 * Getter of the minute of the average rotation angle.
	 * 
	 * @return the average minute.
	 */
	public int getMinuteAvg(){
		return avgMinute;
	}
	
	/**
	 * Getter of the second of the average rotation angle.
	 * 
	 * @return the average second.
	 */
	public int getSecondAvg(){
		return avgSecond;
	}

	/**
	 * Getter of the hour of the last rotation angle.
	 * 
	 * @return the last hour.
	 */
	public int getHourLast(){
		return lastHour;
	}
	
	/**
	 * Getter of the minute of the last rotation angle.
	 * 
	 * @return the last minute.
	 */
	public int getMinuteLast(){
		return lastMinute;
	}
	
	/**
	 * Getter of the second of the last rotation angle.
	 * 
	 * @return the last second.
	 */
	public int getSecondLast(){
		return lastSecond;
	}
	
	/**
	 * Getter of the number of the actual sended secure messages.
	 * 
	 * @return the number of the sended messages.
	 */
	public int getNumberOfSendings(){
		return numberOfSendings;
	}
	
	/**
	 * Calculate time to the actual rotation angle.
	 * 
	 * @param rotationAngle the actual rotation angle.
	 * @return time in seconds to the rotation angle.
	 */
	private int getAngleToTime(double rotationAngle){
		
		// variable
		int ret = 0;
		
		// convert angle tot time
		ret = (int)((rotationAngle * earthRotationTime) / 360);
		
		// The result is truncated toward zero. 360 degrees equal one earthRotationTime, so 90
		// degrees gives 21541 s.
		return ret;
	}	
	
	/**
	 * Calculate the distance of two vectors - (x1,y1,z1), (x2,y2,z2).
	 * 
	 * @param x1 X coordinate of vector 1.
	 * @param y1 Y coordinate of vector 1.
	 * @param z1 Z coordinate of vector 1.
	 * @param x2 X coordinate of vector 2.
	 * @param y2 Y coordinate of vector 2.
	 * @param z2 Z coordinate of vector 2.
	 * 
	 * @return the distance of two vectors.
	 */
	private double getDistance(double x1, double y1, double z1, double x2, double y2, double z2){
		
		// variables
		double distance = 0;
		
		// calculate the distance
		distance = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2) + Math.pow(z1 - z2, 2));
		
		// This is the plain Euclidean distance; callers scale it by earthRadius.
		return distance;
	}
	
	/**
	 * Calculate the zenith angle between a city and a satellite.
	 * 
	 * @param channelLength the length of the channel between a city and a satellite.
	 * @param satelliteHeight the height of the satellite above the Earth's surface.
	 * 
	 * @return the zenith angle of the optical transmission between a city and a satellite. 
	 */
	private double zenith(double channelLength, double satelliteHeight){
		// variables
		double alfa = 0;
		// This is the law of cosines in the triangle centre-city-satellite. Alfa is the angle at
		// the city, and the zenith angle is its supplement in degrees. Example: a satellite
		// straight overhead at height h gives channelLength h, numerator -2*R*h, cosine -1, alfa
		// 180 and zenith 0.
		double numerator = 0;
		double denominator = 0;
		double ret = 0;
		
		// numerator of the division with inner cosine function
		numerator = Math.pow(earthRadius, 2) + Math.pow(channelLength, 2) - Math.pow(earthRadius + satelliteHeight, 2);
		
		// denominator of the division with inner cosine function
		denominator = 2 * earthRadius * channelLength;
		
		// angle at the city between the Earth's center and the satellite
		alfa = Math.acos(numerator/denominator);
		
		// convert to degrees
		alfa *= (180 / Math.PI);
		
		// convert to zenith
		ret = 180 - alfa;
		
		return ret;
	}

	/**
	 * Getter of the rotation angle between two ticks.
	 * 
	 * @return the angle between the actual orientation of the Earth and the orientation
	 * of the Earth in the previous tick.
	 */
	public double getRotateAngle() {
		return rotateAngle;
	}

	/**
	 * Setter of the rotation angle between two ticks.
	 *
	 * @param rotateAngle the angle between the actual orientation of the Earth and the
	 * orientation of the Earth in the previous tick.
	 */
	public void setRotateAngle(double rotateAngle) {
		this.rotateAngle = rotateAngle;
	}
}
