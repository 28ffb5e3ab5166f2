/*
 * Searches for the chain of one to three satellites that gives the lowest total quantum bit error
 * rate between ground stations. Callers set station coordinates, then call initialize, choose a
 * protocol with setProtocol and pass optical and weather parameters, the optical ones going
 * straight to that single protocol object. setAliceBobSatellites places satellites at whole-degree
 * positions on the arc between Alice and Bob, while setAliceBobCarolSatellites places them on
 * great circles from Alice toward points between Bob and Carol. Both searches feed every channel
 * through the shared protocol, combine the channel error rates, append a row per accepted
 * candidate and keep the best one in the result fields. The spherical geometry helpers below
 * supply the distances, bearings, central angles, channel lengths and zenith angles those searches
 * need.
 */
package accessories;

import static java.lang.Math.*;

import enums.Climate;
import enums.Protocol;
import enums.Season;
import enums.Weather;

import java.util.ArrayList;
import java.util.List;

import protocols.B92;
import protocols.BB84;
import protocols.Gisin;
import protocols.QuantumProtocol;
import protocols.S09;

/**
 * Holds one search configuration and the latest best result. The one protocol object is reused for
 * every channel evaluation, so each evaluation sets zenith, weather, direction or length on it
 * before calling setQber and reads getQber straight after.
 */
public class Optimization {

	// Coordinates of the stations.
	private double aliceLatitude;
	private double aliceLongitude;
	private double bobLatitude;
	private double bobLongitude;
	private double carolLatitude;
	private double carolLongitude;
	
	/**
	 * Great-circle distance from Alice to Bob in the unit of earthRadius. It is computed only in
	 * initialize, so it reflects the coordinates that were set before that call.
	 */
	private double aliceBobDistance;
	
	
	
	// Constraints for satellite height.
	private double satelliteLowerHeight;
	private double satelliteUpperHeight;
	/**
	 * Both searches step heights from the lower to the upper limit inclusive by this amount, so it
	 * must be positive for the height loops to end.
	 */
	private double satelliteHeightStep;
	
	
	
	/**
	 * Zero until initialize copies DefaultValues.earthRadius. Every distance, channel length and
	 * height in this class is in the same unit as this radius.
	 */
	private double earthRadius;
	private double earthEquatorLength;
	/**
	 * Scratch value for setAliceBobSatellites: the distance from the Earth's center to the
	 * straight line through two satellites, rewritten for each candidate pair before it is
	 * checked.
	 */
	private double earthCenterSpaceSpaceChannelDistance; 
	
	
	// Weather parameters
	private Weather weatherAlice;
	private Climate climateAlice;
	private Season seasonAlice;
	
	private Weather weatherBob;
	private Climate climateBob;
	private Season seasonBob;
	
	private Weather weatherCarol;
	private Climate climateCarol;	
	private Season seasonCarol;
	
	/**
	 * Created by setProtocol and null until then, so setProtocol must come before any setter that
	 * forwards to it and before either search.
	 */
	private QuantumProtocol protocol;
	
	/**
	 * Error rate charged once for each pass through a satellite when the channel error rates are
	 * combined.
	 */
	private double qberSatellite;
	
	
	
	/**
	 * The QBER fields below and resultNumberOfSatellites always describe the same candidate as
	 * this total, because they are written together when a better total is found.
	 */
	private double resultTotalQBER;
	private double resultGroundSpaceQBER;
	/**
	 * Set to -1 when the best candidate has no such space-to-space hop, so -1 here means "no
	 * channel" rather than an error rate.
	 */
	private double resultSpaceSpace1QBER;
	private double resultSpaceSpace2QBER;
	private double resultSpaceGroundQBER;
	private String[][] result;
	/**
	 * One row per candidate that passed every check, in the order evaluated. Neither search clears
	 * it, so rows from earlier searches on the same object remain.
	 */
	private List<String[]> resultList = new ArrayList<String[]>();
	/**
	 * Last row built; getResult uses its length, eight, as the column count. Column 0 is the
	 * total, 1 to 4 are ground and relay channels, 5 and 6 are further space-to-space channels or
	 * "-", and 7 is the satellite count.
	 */
	private String[] resultListRow = new String[8];
	
	private int resultNumberOfSatellites;
	
	/**
	 * Only read and written through getProgress and setProgress; neither search updates it.
	 */
	private int progress;

	/**
	 * Height of the atmosphere boundary in the radius unit, set to 100 by initialize.
	 * Space-to-space channels must stay above it.
	 */
	private double atmosphereLine;
	


	/**
	 * Stores the height search range and fixes the Earth constants. It must run after setAlice and
	 * setBob and before either search, because the Alice to Bob distance is taken from the
	 * coordinates as they are now.
	 */
	public void initialize(double lowerHeightLimit, double upperHeightLimit, double heightStep){
		this.satelliteLowerHeight = lowerHeightLimit;
		this.satelliteUpperHeight = upperHeightLimit;
		this.satelliteHeightStep = heightStep;
		this.earthRadius = DefaultValues.earthRadius;
		this.atmosphereLine = 100;
		// Uses earthRadius, so it must follow that assignment. With a radius of 6371, Alice at 0°N
		// 0°E and Bob at 0°N 1°E come out about 111.19 apart.
		aliceBobDistance = getDistanceBetweenCoordinates(aliceLatitude, aliceLongitude, bobLatitude, bobLongitude);
		// Circumference of the sphere; divided by 360 it gives the surface length of one degree of
		// central angle, about 111.19 for a radius of 6371.
		this.earthEquatorLength = 2.0*earthRadius*PI;
		
		

	}
	
	/**
	 * Converts degrees, minutes and seconds with a hemisphere letter through degToDec. "S" makes
	 * the latitude negative and "W" the longitude; any other letter keeps the value positive.
	 */
	public void setAlice(String lat, int latDeg, int latMin, int latSec, String lon, int lonDeg, int lonMin, int lonSec){
		double[] t = degToDec(lat, latDeg, latMin, latSec, lon, lonDeg, lonMin, lonSec);
		this.aliceLatitude = t[0];
		this.aliceLongitude = t[1];
	}

	public void setBob(String lat, int latDeg, int latMin, int latSec, String lon, int lonDeg, int lonMin, int lonSec){
		double[] t = degToDec(lat, latDeg, latMin, latSec, lon, lonDeg, lonMin, lonSec);
		this.bobLatitude = t[0];
		this.bobLongitude = t[1];
	}

	public void setCarol(String lat, int latDeg, int latMin, int latSec, String lon, int lonDeg, int lonMin, int lonSec){
		double[] t = degToDec(lat, latDeg, latMin, latSec, lon, lonDeg, lonMin, lonSec);
		this.carolLatitude = t[0];
		this.carolLongitude = t[1];
	}
	
	/**
	 * Replaces the protocol with a new instance of the chosen kind. Parameters forwarded earlier
	 * went to the old instance and are not carried over, so this must be called before the
	 * forwarding setters. A value matching none of the four cases, null included, leaves the
	 * current protocol unchanged.
	 */
	public void setProtocol(Protocol protocolName){
		if(Protocol.BB84.equals(protocolName)){
			this.protocol = new BB84();
		}else if(Protocol.B92.equals(protocolName)){
			this.protocol = new B92();
		}else if(Protocol.S09.equals(protocolName)){
			this.protocol = new S09();
		}else if(Protocol.Gisin.equals(protocolName)){
			this.protocol = new Gisin();
		}
	}
	
	/**
	 * This and the following optical and detector setters pass the value straight to the current
	 * protocol and keep no copy here.
	 */
	public void setApertureDiameter(double apertureDiameter) {
		this.protocol.setApertureDiameter(apertureDiameter);
	}

	public void setWaveLength(double waveLength) {
		this.protocol.setWaveLength(waveLength);
	}

	public void setTargetingAngularError(double targetingAngularError) {
		this.protocol.setTargetingAngularError(targetingAngularError);
	}

	public void setMirrorDiameter(double mirrorDiameter) {
		this.protocol.setMirrorDiameter(mirrorDiameter);
	}
	
	public void setWindSpeed(double windSpeed){
		this.protocol.setWindSpeed(windSpeed);
	}

	/**
	 * Weather, climate and season are kept here rather than on the protocol, because each search
	 * switches the protocol between the stations' values for every ground channel.
	 */
	public void setWeatherAlice(Weather weatherAlice) {
		this.weatherAlice = weatherAlice;
	}

	public void setClimateAlice(Climate climateAlice) {
		this.climateAlice = climateAlice;
	}

	public void setWeatherBob(Weather weatherBob) {
		this.weatherBob = weatherBob;
	}

	public void setClimateBob(Climate climateBob) {
		this.climateBob = climateBob;
	}
	
	public void setProbabilityOfPolarizationMeasurementError(double probabilityOfPolarizationMeasurementError){
		this.protocol.setProbabilityOfPolarizationMeasurementError(probabilityOfPolarizationMeasurementError);
	}
	
	public void setTotalNoise(double totalNoise){
		this.protocol.setTotalNoise(totalNoise);	
	}
	
	public void setNumberOfDetectors(int numberOfDetectors){
		this.protocol.setNumberOfDetectors(numberOfDetectors);
	}
	
	public void setMeanPhotonNumberOfSignal(double meanPhotonNumberOfSignal){
		this.protocol.setMeanPhotonNumberOfSignal(meanPhotonNumberOfSignal);	
	}
	
	public void setQuantumEfficiencyOfDetector(double quantumEfficiencyOfDetector){
		this.protocol.setQuantumEfficiencyOfDetector(quantumEfficiencyOfDetector);	
	}
	
	public void setEfficiencyOfQuantumOperationsByBob(double efficiencyOfQuantumOperationsByBob){
		this.protocol.setEfficiencyOfQuantumOperationsByBob(efficiencyOfQuantumOperationsByBob);
	}
	
	public void setFrequencyOfLaserFiring(double frequencyOfLaserFiring){
		this.protocol.setFrequencyOfLaserFiring(frequencyOfLaserFiring);	
	}
	

	/**
	 * Not forwarded to the protocol; the searches use it directly as the error rate of each
	 * satellite.
	 */
	public void setQBERSatellite(double qberSatellite){
		this.qberSatellite = qberSatellite;
	}
	


	/**
	 * Searches chains of one, two and three satellites between Alice and Bob over whole-degree
	 * positions along the central angle between them and over every height step, keeping the
	 * lowest total QBER. Each hop's central angle is the difference of the satellites' degree
	 * positions, so the satellites are always ordered from Alice to Bob.
	 */
	public void setAliceBobSatellites() throws Exception{

		FormulasForQBER formula = new FormulasForQBER();
		// Starting at Double.MAX_VALUE lets the first accepted candidate win. If no candidate
		// passes the checks, this stays at MAX_VALUE and the other result fields keep whatever
		// they held before. Here and in setAliceBobCarolSatellites a QBER above 1, as S09 gives
		// on long channels, is taken as 1, as in the time driven communication.
		resultTotalQBER = Double.MAX_VALUE;
		
		// Central angle in degrees between Alice and Bob. With a radius of 6371, a distance of
		// 1000 gives 1000 / 111.19 ≈ 8.99 degrees.
		double aliceEarthcenterBobAngle = aliceBobDistance/(earthEquatorLength/360);

		// Only a request to the JVM to collect garbage before the long search; the results do not
		// depend on it.
		System.gc();
   
		// Counts run 1, 2, 3, and the best is replaced only on a strictly lower total, so on equal
		// totals the smaller satellite count is kept.
		for(Integer NumberOfSatellites = 1; NumberOfSatellites <= 3; NumberOfSatellites++){
			
			
			switch(NumberOfSatellites){
				
			case 1:

				// The satellite sits at whole degree i from Alice. With an angle of 8.99, i runs 0
				// to 8, and the remaining 8.99 − i degrees lie between the satellite and Bob.
				for(int i = 0; i <= aliceEarthcenterBobAngle; i++){
					for(double l = satelliteLowerHeight; l <= satelliteUpperHeight; l = l + satelliteHeightStep){
		
						
						// Law of cosines in the triangle Earth center, Alice, satellite, with
						// sides earthRadius and earthRadius + l and angle i between them. For
						// example, i = 0 gives exactly l, the satellite directly overhead.
						double channelGS = sqrt(pow(earthRadius, 2) + pow(earthRadius+l, 2) - 2*earthRadius*(earthRadius+l)*cos(toRadians(i)));

						// Candidates whose uplink is more than 70 degrees from the vertical at
						// Alice are dropped before any protocol work.
						double zenithGS = zenith(channelGS, l);
						if(zenithGS > 70) continue;
						
						// For every ground channel the protocol receives zenith, station weather,
						// climate and season, then readFile, direction and optical distance, all
						// before setQber. This order is repeated for each ground channel below.
						protocol.setZenithAngle(zenithGS);
						protocol.setWeather(weatherAlice);
						protocol.setClimate(climateAlice);
						protocol.setSeason(seasonAlice);
						protocol.readFile();
						protocol.setDirection(DefaultValues.earthSpaceDirection);
						protocol.setOpticalDistance(l, zenithGS);
						protocol.setQber();
						Double QBERGS = min(protocol.getQber(), 1);		
						
						
						double channelSG = sqrt(pow(earthRadius, 2) + pow(earthRadius+l, 2) - 2*earthRadius*(earthRadius+l)*cos(toRadians(aliceEarthcenterBobAngle-i)));
						
						double zenithSG = zenith(channelSG, l);
						// Bob's downlink is checked only after Alice's uplink QBER was already
						// computed. Its settings overwrite Alice's on the protocol before Bob's
						// setQber.
						if(zenithSG > 70) continue;
						
						
						protocol.setZenithAngle(zenithSG);
						protocol.setWeather(weatherBob);
						protocol.setClimate(climateBob);
						protocol.setSeason(seasonBob);
						protocol.readFile();
						protocol.setDirection(DefaultValues.spaceEarthDirection);
						protocol.setOpticalDistance(l, zenithSG);
						protocol.setQber();
						Double QBERSG = min(protocol.getQber(), 1);	
						
						
						
						// Errors on separate hops are combined as independent, so the chance of no
						// error is the product of the per-hop chances. For example, uplink 0.02,
						// satellite 0.01 and downlink 0.03 give 1 − 0.98·0.99·0.97 = 0.058906.
						Double TotalQBER = 1-(1-QBERGS)*(1-qberSatellite)*(1-QBERSG);


						// A fresh array is needed for each row because resultList keeps the
						// reference; reusing one array would make every stored row show the last
						// candidate.
						resultListRow = new String[8];
						resultListRow[0] = formula.round(TotalQBER, 6);
						resultListRow[1] = formula.round(QBERGS, 6);
						resultListRow[2] = "-";
						resultListRow[3] = "-";
						resultListRow[4] = formula.round(QBERSG, 6);
						resultListRow[5] = "-";
						resultListRow[6] = "-";
						resultListRow[7] = NumberOfSatellites.toString();
	
						resultList.add(resultListRow);		
						
						
						if(TotalQBER < resultTotalQBER){
							resultTotalQBER = TotalQBER;
							resultGroundSpaceQBER = QBERGS;
							// -1 marks that a one-satellite candidate has no space-to-space hop.
							resultSpaceSpace1QBER = -1;
							resultSpaceSpace2QBER = -1;
							resultSpaceGroundQBER = QBERSG;
							resultNumberOfSatellites = NumberOfSatellites;

						}

					}
				}

			break;		
			
			case 2:

				// Stops one degree short of the end so that the second satellite, at j > i, still
				// fits before Bob. With 8.99 degrees, i runs 0 to 7 and j runs i+1 to 8.
				for(int i = 0; i <= aliceEarthcenterBobAngle-1; i++){
					for(double l = satelliteLowerHeight; l <= satelliteUpperHeight; l = l + satelliteHeightStep){
		

						
						double channelGS = sqrt(pow(earthRadius, 2) + pow(earthRadius+l, 2) - 2*earthRadius*(earthRadius+l)*cos(toRadians(i)));
				
						double zenithGS = zenith(channelGS, l);
						if(zenithGS > 70) continue;
						
						protocol.setZenithAngle(zenithGS);
						protocol.setWeather(weatherAlice);
						protocol.setClimate(climateAlice);
						protocol.setSeason(seasonAlice);
						protocol.readFile();
						protocol.setDirection(DefaultValues.earthSpaceDirection);
						protocol.setOpticalDistance(l, zenithGS);
						protocol.setQber();
						Double QBERGS = min(protocol.getQber(), 1);	
					
						for(int j = i+1; j <= aliceEarthcenterBobAngle; j++){
							for(double m = satelliteLowerHeight; m <= satelliteUpperHeight; m = m + satelliteHeightStep){
								
								
								// Inter-satellite distance by the law of cosines, using both
								// satellites' orbital radii and the j − i degrees between them.
								double channelSS1 = sqrt(pow(earthRadius+l, 2) + pow(earthRadius+m, 2) - 2*(earthRadius+l)*(earthRadius+m)*cos(toRadians(j-i)));
								
								// Law of sines gives the angle at satellite 1, opposite the side
								// earthRadius + m; asin returns at most 90 degrees here. The angle
								// at satellite 2 is what remains of 180.
								double sat1Angle = (earthRadius+m)*sin(toRadians(j-i))/channelSS1;
								sat1Angle = toDegrees(asin(sat1Angle));
								double sat2Angle = 180 - sat1Angle - (j-i);
								// Perpendicular distance from the Earth's center to the line
								// through both satellites: the radius to satellite 2 times the
								// sine of the angle at satellite 2.
								earthCenterSpaceSpaceChannelDistance = (earthRadius+m)*sin(toRadians(sat2Angle));
								// Hops that pass through the Earth or below the atmosphere
								// boundary are skipped; the rule is in isValidSpaceSpaceChannel.
								if(!isValidSpaceSpaceChannel(sat1Angle, l, sat2Angle, m, earthCenterSpaceSpaceChannelDistance)){
									continue;
								}
								// Only length and direction are set for a space-to-space hop. The
								// zenith and weather left on the protocol are whatever the most
								// recent ground channel set.
								protocol.setSpaceSpaceChannelLength(channelSS1);
								protocol.setDirection(DefaultValues.spaceSpaceDirection);
								protocol.setQber();
								Double QBERSS1 = min(protocol.getQber(), 1);
								
								
								// Bob's downlink spans the degrees from satellite 2 to Bob, which
								// is the central angle minus j.
								double channelSG = sqrt(pow(earthRadius, 2) + pow(earthRadius+m, 2) - 2*earthRadius*(earthRadius+m)*cos(toRadians(aliceEarthcenterBobAngle-j)));
													
								double zenithSG = zenith(channelSG, m);
								if(zenithSG > 70) continue;
								
								protocol.setZenithAngle(zenithSG);
								protocol.setWeather(weatherBob);
								protocol.setClimate(climateBob);
								protocol.setSeason(seasonBob);
								protocol.readFile();
								protocol.setDirection(DefaultValues.spaceEarthDirection);
								protocol.setOpticalDistance(m, zenithSG);
								protocol.setQber();
								Double QBERSG = min(protocol.getQber(), 1);	
						
								
								// Two satellites each add one qberSatellite factor between the
								// three hops.
								Double TotalQBER = 1-(1-QBERGS)*(1-qberSatellite)*(1-QBERSS1)*(1-qberSatellite)*(1-QBERSG);


								resultListRow = new String[8];
								resultListRow[0] = formula.round(TotalQBER, 6);
								resultListRow[1] = formula.round(QBERGS, 6);
								resultListRow[2] = formula.round(QBERSS1, 6);
								resultListRow[3] = "-";
								resultListRow[4] = formula.round(QBERSG, 6);
								resultListRow[5] = "-";
								resultListRow[6] = "-";
								resultListRow[7] = NumberOfSatellites.toString();

								resultList.add(resultListRow);		
								
								
								if(TotalQBER < resultTotalQBER){
									resultTotalQBER = TotalQBER;
									resultGroundSpaceQBER = QBERGS;
									resultSpaceSpace1QBER = QBERSS1;
									resultSpaceSpace2QBER = -1;
									resultSpaceGroundQBER = QBERSG;
									resultNumberOfSatellites = NumberOfSatellites;

								}
	
							}
						}	

					}
				}
				
				break;			
			
			case 3:

				// Three satellites need i < j < k ≤ the central angle, so i stops two degrees
				// short and j one degree short of the end.
				for(int i = 0; i <= aliceEarthcenterBobAngle-2; i++){
					for(double l = satelliteLowerHeight; l <= satelliteUpperHeight; l = l + satelliteHeightStep){
										
						
						double channelGS = sqrt(pow(earthRadius, 2) + pow(earthRadius+l, 2) - 2*earthRadius*(earthRadius+l)*cos(toRadians(i)));
						
						double zenithGS = zenith(channelGS, l);
						if(zenithGS > 70) continue;
						
						protocol.setZenithAngle(zenithGS);
						protocol.setWeather(weatherAlice);
						protocol.setClimate(climateAlice);
						protocol.setSeason(seasonAlice);
						protocol.readFile();
						protocol.setDirection(DefaultValues.earthSpaceDirection);
						protocol.setOpticalDistance(l, zenithGS);
						protocol.setQber();
						Double QBERGS = min(protocol.getQber(), 1);	
						
						for(int j = i+1; j <= aliceEarthcenterBobAngle-1; j++){
							for(double m = satelliteLowerHeight; m <= satelliteUpperHeight; m = m + satelliteHeightStep){
																					
												
								double channelSS1 = sqrt(pow(earthRadius+l, 2) + pow(earthRadius+m, 2) - 2*(earthRadius+l)*(earthRadius+m)*cos(toRadians(j-i)));
								
								double sat1Angle = (earthRadius+m)*sin(toRadians(j-i))/channelSS1;
								sat1Angle = toDegrees(asin(sat1Angle));
								double sat2Angle = 180 - sat1Angle - (j-i);
								earthCenterSpaceSpaceChannelDistance = (earthRadius+m)*sin(toRadians(sat2Angle));
								if(!isValidSpaceSpaceChannel(sat1Angle, l, sat2Angle, m, earthCenterSpaceSpaceChannelDistance)){
									continue;
								}
								
								protocol.setSpaceSpaceChannelLength(channelSS1);					
								protocol.setDirection(DefaultValues.spaceSpaceDirection);
								protocol.setQber();
								Double QBERSS1 = min(protocol.getQber(), 1);
								
									// Third satellite at degree k with height n; the first pair's
									// QBER values stay fixed across this inner loop.
									for(int k = j+1; k <= aliceEarthcenterBobAngle; k++){
										for(double n = satelliteLowerHeight; n <= satelliteUpperHeight; n = n + satelliteHeightStep){

											
											double channelSS2 = sqrt(pow(earthRadius+m, 2) + pow(earthRadius+n, 2) - 2*(earthRadius+m)*(earthRadius+n)*cos(toRadians(k-j)));

											// sat1Angle and sat2Angle are reused for the second
											// pair. Here they are the angles at the middle
											// satellite and at the third satellite, and the
											// distance below uses the radius to the third
											// satellite.
											sat1Angle = (earthRadius+n)*sin(toRadians(k-j))/channelSS2;
											sat1Angle = toDegrees(asin(sat1Angle));
											sat2Angle = 180 - sat1Angle - (k-j);
											earthCenterSpaceSpaceChannelDistance = (earthRadius+n)*sin(toRadians(sat2Angle));
											// Heights are passed as n then m while the angles
											// belong to m then n. The order does not change the
											// outcome, because both heights face the same
											// atmosphereLine test.
											if(!isValidSpaceSpaceChannel(sat1Angle, n, sat2Angle, m, earthCenterSpaceSpaceChannelDistance)){
												continue;
											}
											
											protocol.setSpaceSpaceChannelLength(channelSS2);
											protocol.setDirection(DefaultValues.spaceSpaceDirection);
											protocol.setQber();
											Double QBERSS2 = min(protocol.getQber(), 1);
											
											// Bob's downlink spans the central angle minus k
											// degrees from satellite 3.
											double channelSG = sqrt(pow(earthRadius, 2) + pow(earthRadius+n, 2) - 2*earthRadius*(earthRadius+n)*cos(toRadians(aliceEarthcenterBobAngle-k)));
											
											double zenithSG = zenith(channelSG, n);
											if(zenithSG > 70) continue;
											
											protocol.setZenithAngle(zenithSG);
											protocol.setWeather(weatherBob);
											protocol.setClimate(climateBob);
											protocol.setSeason(seasonBob);
											protocol.readFile();
											protocol.setDirection(DefaultValues.spaceEarthDirection);
											protocol.setOpticalDistance(n, zenithSG);
											protocol.setQber();
											Double QBERSG = min(protocol.getQber(), 1);	
											

											
											// Seven factors in all: four hops and one
											// qberSatellite per satellite.
											Double TotalQBER = 1-(1-QBERGS)*(1-qberSatellite)*(1-QBERSS1)*(1-qberSatellite)*(1-QBERSS2)*(1-qberSatellite)*(1-QBERSG);


											resultListRow = new String[8];
											resultListRow[0] = formula.round(TotalQBER, 6);
											resultListRow[1] = formula.round(QBERGS, 6);
											resultListRow[2] = formula.round(QBERSS1, 6);
											resultListRow[3] = formula.round(QBERSS2, 6);
											resultListRow[4] = formula.round(QBERSG, 6);
											resultListRow[5] = "-";
											resultListRow[6] = "-";
											resultListRow[7] = NumberOfSatellites.toString();

											resultList.add(resultListRow);		
											
											
											if(TotalQBER < resultTotalQBER){
												resultTotalQBER = TotalQBER;
												resultGroundSpaceQBER = QBERGS;
												resultSpaceSpace1QBER = QBERSS1;
												resultSpaceSpace2QBER = QBERSS2;
												resultSpaceGroundQBER = QBERSG;
												resultNumberOfSatellites = NumberOfSatellites;

											}

									}
								}	

							}
						}		
						
						

					}
				}
				
				break;				
			
			}
			
		}
		
	}		
		





	

	/**
	 * Searches chains in which Alice sends through one to three satellites to Bob, and the same
	 * satellites then relay from Bob to Carol. Each intermediate point X, Y or Z steps along the
	 * great circle from Bob toward Carol. Each satellite's ground point steps from Alice toward
	 * its point, one degree of arc at a time, over every height step.
	 */
	public void setAliceBobCarolSatellites() throws Exception{


		
		FormulasForQBER formula = new FormulasForQBER();
		resultTotalQBER = Double.MAX_VALUE;
		// One degree of arc on the surface, about 111.19 for a radius of 6371. Every position loop
		// advances by this distance.
		double distanceStep = earthEquatorLength/360;
		
		double bobCarolDistance = getDistanceBetweenCoordinates(bobLatitude, bobLongitude, carolLatitude, carolLongitude);
		// Initial bearing from Bob toward Carol, reused for every X, Y or Z point on that route.
		double bobCarolBearing = getBearingBetweenCoordinates(bobLatitude, bobLongitude, carolLatitude, carolLongitude);
		
   
		for(Integer numberOfSatellites = 1; numberOfSatellites <= 3; numberOfSatellites++){
			
			switch(numberOfSatellites){
				
			case 1:
				// X stays strictly short of Carol. If Bob and Carol coincide, the distance is 0
				// and this case evaluates nothing.
				for(double xTakenDistance = 0; xTakenDistance < bobCarolDistance; xTakenDistance = xTakenDistance + distanceStep){
					double[] xLatLon = getDestinationPoint(bobLatitude, bobLongitude, bobCarolBearing, xTakenDistance); // [lat, lon]
					
					double aliceXDistance = getDistanceBetweenCoordinates(aliceLatitude, aliceLongitude, xLatLon[0], xLatLon[1]);
					double aliceXBearing = getBearingBetweenCoordinates(aliceLatitude, aliceLongitude, xLatLon[0], xLatLon[1]);
					
					// Satellite 1's ground point lies sat1TakenDistance along the route from Alice
					// toward X, starting at Alice itself.
					for(double sat1TakenDistance = 0; sat1TakenDistance < aliceXDistance; sat1TakenDistance = sat1TakenDistance + distanceStep){
						double[] sat1LatLon = getDestinationPoint(aliceLatitude, aliceLongitude, aliceXBearing, sat1TakenDistance);
						
						for(double satelliteHeightS1 = satelliteLowerHeight; satelliteHeightS1 <= satelliteUpperHeight; satelliteHeightS1= satelliteHeightS1 + satelliteHeightStep){
							// Calculate QBER of channel between Alice and Satellite 1 (AS1)
							double channelLengthAS1 = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS1, getAngleInEarthCenter(sat1TakenDistance));
							// The Alice uplink's central angle comes straight from
							// sat1TakenDistance, since the ground point lies that far from Alice
							// along the great circle.
							double zenithAS1 = zenith(channelLengthAS1, satelliteHeightS1);
							if(zenithAS1 > 70) continue;
							protocol.setZenithAngle(zenithAS1);
							protocol.setWeather(weatherAlice);
							protocol.setClimate(climateAlice);
							protocol.setSeason(seasonAlice);
							protocol.readFile();
							protocol.setDirection(DefaultValues.earthSpaceDirection);
							protocol.setOpticalDistance(satelliteHeightS1, zenithAS1);
							protocol.setQber();
							double qberAS1 = min(protocol.getQber(), 1);	
							
							// Calculate QBER of channel between Satellite 1 and Bob (S1B)
							double channelLengthS1B = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS1, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat1LatLon[0], sat1LatLon[1], bobLatitude, bobLongitude)));
							// The length of S1B comes from the central angle of the surface
							// distance between satellite 1's ground point and Bob.
							double zenithS1B = zenith(channelLengthS1B, satelliteHeightS1);
							if(zenithS1B > 70) continue;
							protocol.setZenithAngle(zenithS1B);
							protocol.setWeather(weatherBob);
							protocol.setClimate(climateBob);
							protocol.setSeason(seasonBob);
							protocol.readFile();
							protocol.setDirection(DefaultValues.spaceEarthDirection);
							protocol.setOpticalDistance(satelliteHeightS1, zenithS1B);
							protocol.setQber();
							double qberS1B = min(protocol.getQber(), 1);	
							
							// Calculate QBER of channel between Bob and Satellite 1 (BS1)
							double channelLengthBS1 = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS1, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat1LatLon[0], sat1LatLon[1], bobLatitude, bobLongitude)));
							// Same length and zenith as the S1B downlink above, but evaluated in
							// the earth-to-space direction for Bob's upload to satellite 1.
							double zenithBS1 = zenith(channelLengthBS1, satelliteHeightS1);
							if(zenithBS1 > 70) continue;
							protocol.setZenithAngle(zenithBS1);
							protocol.setWeather(weatherBob);
							protocol.setClimate(climateBob);
							protocol.setSeason(seasonBob);
							protocol.readFile();
							protocol.setDirection(DefaultValues.earthSpaceDirection);
							protocol.setOpticalDistance(satelliteHeightS1, zenithBS1);
							protocol.setQber();
							double qberBS1 = min(protocol.getQber(), 1);	
							
							// Calculate QBER of channel between Satellite 1 and Carol (S1C)
							double channelLengthS1C = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS1, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat1LatLon[0], sat1LatLon[1], carolLatitude, carolLongitude)));
							double zenithS1C = zenith(channelLengthS1C, satelliteHeightS1);
							if(zenithS1C > 70) continue;
							protocol.setZenithAngle(zenithS1C);
							protocol.setWeather(weatherCarol);
							protocol.setClimate(climateCarol);
							protocol.setSeason(seasonCarol);
							protocol.readFile();
							protocol.setDirection(DefaultValues.spaceEarthDirection);
							protocol.setOpticalDistance(satelliteHeightS1, zenithS1C);
							protocol.setQber();
							double qberS1C = min(protocol.getQber(), 1);	
							
							// Calculate QBER total and check is it lower than current result.
							double qberTotal = 1-(1-qberAS1)*(1-qberSatellite)*(1-qberS1B)*(1-qberBS1)*(1-qberSatellite)*(1-qberS1C);
							// The total charges qberSatellite twice, once for the Alice to Bob
							// pass and once for the Bob to Carol pass. The best result stores AS1
							// as its ground-to-space value and S1C as its space-to-ground value.
							resultListRow = new String[8];
							resultListRow[0] = formula.round(qberTotal, 6);
							resultListRow[1] = formula.round(qberAS1, 6); //AS1
							resultListRow[2] = formula.round(qberS1B, 6); //S1B
							resultListRow[3] = formula.round(qberBS1, 6); //BS1
							resultListRow[4] = formula.round(qberS1C, 6); //S1C
							resultListRow[5] = "-";
							resultListRow[6] = "-";
							resultListRow[7] = String.valueOf(numberOfSatellites);
							resultList.add(resultListRow);
							if(qberTotal < resultTotalQBER){
								resultTotalQBER = qberTotal;
								resultGroundSpaceQBER = qberAS1;
								resultSpaceSpace1QBER = -1;
								resultSpaceSpace2QBER = -1;
								resultSpaceGroundQBER = qberS1C;
								resultNumberOfSatellites = numberOfSatellites;
							
							}
						}
					}
				}
			break;	
			
			case 2:
				// Repeats the X and satellite 1 walks of the one-satellite case, and for each step
				// repeats the same walks for Y and satellite 2. The candidate count before any
				// check is therefore the square of the one-satellite count.
				for(double xTakenDistance = 0; xTakenDistance < bobCarolDistance; xTakenDistance = xTakenDistance + distanceStep){
					double[] xLatLon = getDestinationPoint(bobLatitude, bobLongitude, bobCarolBearing, xTakenDistance); // [lat, lon]
					
					double aliceXDistance = getDistanceBetweenCoordinates(aliceLatitude, aliceLongitude, xLatLon[0], xLatLon[1]);
					double aliceXBearing = getBearingBetweenCoordinates(aliceLatitude, aliceLongitude, xLatLon[0], xLatLon[1]);
					
					for(double sat1TakenDistance = 0; sat1TakenDistance < aliceXDistance; sat1TakenDistance = sat1TakenDistance + distanceStep){
						double[] sat1LatLon = getDestinationPoint(aliceLatitude, aliceLongitude, aliceXBearing, sat1TakenDistance);
						
						for(double satelliteHeightS1 = satelliteLowerHeight; satelliteHeightS1 <= satelliteUpperHeight; satelliteHeightS1= satelliteHeightS1 + satelliteHeightStep){
						
							// Y walks the Bob to Carol route independently of X, so every pairing
							// of X and Y is tried.
							for(double yTakenDistance = 0; yTakenDistance < bobCarolDistance; yTakenDistance = yTakenDistance + distanceStep){
								double[] yLatLon = getDestinationPoint(bobLatitude, bobLongitude, bobCarolBearing, yTakenDistance); // [lat, lon]
								
								double aliceYDistance = getDistanceBetweenCoordinates(aliceLatitude, aliceLongitude, yLatLon[0], yLatLon[1]);
								double aliceYBearing = getBearingBetweenCoordinates(aliceLatitude, aliceLongitude, yLatLon[0], yLatLon[1]);
								
								for(double sat2TakenDistance = 0; sat2TakenDistance < aliceYDistance; sat2TakenDistance = sat2TakenDistance + distanceStep){
									double[] sat2LatLon = getDestinationPoint(aliceLatitude, aliceLongitude, aliceYBearing, sat2TakenDistance);
									
									for(double satelliteHeightS2 = satelliteLowerHeight; satelliteHeightS2 <= satelliteUpperHeight; satelliteHeightS2 = satelliteHeightS2 + satelliteHeightStep){
									
										// Skips pairs whose ground points share an exact latitude
										// or longitude, for example both satellites still at Alice
										// when both taken distances are 0. This also drops pairs
										// that merely lie on the same meridian or parallel.
										if(sat1LatLon[0] == sat2LatLon[0] || sat1LatLon[1] == sat2LatLon[1]){
											continue;
										}
										
										// Calculate QBER of channel between Alice and Satellite 1 (AS1)
										double channelLengthAS1 = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS1, getAngleInEarthCenter(sat1TakenDistance));
										double zenithAS1 = zenith(channelLengthAS1, satelliteHeightS1);
										if(zenithAS1 > 70) continue;
										protocol.setZenithAngle(zenithAS1);
										protocol.setWeather(weatherAlice);
										protocol.setClimate(climateAlice);
										protocol.setSeason(seasonAlice);
										protocol.readFile();
										protocol.setDirection(DefaultValues.earthSpaceDirection);
										protocol.setOpticalDistance(satelliteHeightS1, zenithAS1);
										protocol.setQber();
										double qberAS1 = min(protocol.getQber(), 1);	

										// Calculate QBER of channel between Satellite 1 and Satellite 2 (S1S2)
										double channelLengthS1S2 = getSideByCosineRule(earthRadius + satelliteHeightS1, earthRadius + satelliteHeightS2, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat1LatLon[0], sat1LatLon[1], sat2LatLon[0], sat2LatLon[1])));
										// The space-to-space hop is checked before any further
										// protocol work, so a blocked hop skips the remaining
										// three ground channels.
										if(!isValidSpaceSpaceChannel(sat1LatLon, sat2LatLon, satelliteHeightS1, satelliteHeightS2, channelLengthS1S2)){
											continue;
										}
										protocol.setSpaceSpaceChannelLength(channelLengthS1S2);
										protocol.setDirection(DefaultValues.spaceSpaceDirection);
										protocol.setQber();
										double qberS1S2 = min(protocol.getQber(), 1);
										
										// Calculate QBER of channel between Satellite 2 and Bob (S2B)
										double channelLengthS2B = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS2, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat2LatLon[0], sat2LatLon[1], bobLatitude, bobLongitude)));
										double zenithS2B = zenith(channelLengthS2B, satelliteHeightS2);
										if(zenithS2B > 70) continue;
										protocol.setZenithAngle(zenithS2B);
										protocol.setWeather(weatherBob);
										protocol.setClimate(climateBob);
										protocol.setSeason(seasonBob);
										protocol.readFile();
										protocol.setDirection(DefaultValues.spaceEarthDirection);
										protocol.setOpticalDistance(satelliteHeightS2, zenithS2B);
										protocol.setQber();
										double qberS2B = min(protocol.getQber(), 1);	
										
										// Calculate QBER of channel between Bob and Satellite 1 (BS1)
										double channelLengthBS1 = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS1, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat1LatLon[0], sat1LatLon[1], bobLatitude, bobLongitude)));
										double zenithBS1 = zenith(channelLengthBS1, satelliteHeightS1);
										if(zenithBS1 > 70) continue;
										protocol.setZenithAngle(zenithBS1);
										protocol.setWeather(weatherBob);
										protocol.setClimate(climateBob);
										protocol.setSeason(seasonBob);
										protocol.readFile();
										protocol.setDirection(DefaultValues.earthSpaceDirection);
										protocol.setOpticalDistance(satelliteHeightS1, zenithBS1);
										protocol.setQber();
										double qberBS1 = min(protocol.getQber(), 1);	

										// Calculate QBER of channel between Satellite 2 and Carol (S2C)
										double channelLengthS2C = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS2, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat2LatLon[0], sat2LatLon[1], carolLatitude, carolLongitude)));
										double zenithS2C = zenith(channelLengthS2C, satelliteHeightS2);
										if(zenithS2C > 70) continue;
										protocol.setZenithAngle(zenithS2C);
										protocol.setWeather(weatherCarol);
										protocol.setClimate(climateCarol);
										protocol.setSeason(seasonCarol);
										protocol.readFile();
										protocol.setDirection(DefaultValues.spaceEarthDirection);
										protocol.setOpticalDistance(satelliteHeightS2, zenithS2C);
										protocol.setQber();
										double qberS2C = min(protocol.getQber(), 1);											
										// Calculate QBER total and check Is it lower than current result.
										double qberTotal = 1-(1-qberAS1)*(1-qberSatellite)*(1-qberS1S2)*(1-qberSatellite)*(1-qberS2B)*(1-qberBS1)*(1-qberSatellite)*(1-qberS1S2)*(1-qberSatellite)*(1-qberS2C);
										// The total covers Alice → S1 → S2 → Bob and then Bob → S1
										// → S2 → Carol, so S1S2 appears twice and qberSatellite
										// four times; column 5 holds S1S2.
										resultListRow = new String[8];
										resultListRow[0] = formula.round(qberTotal, 6);
										resultListRow[1] = formula.round(qberAS1, 6); //AS1
										resultListRow[2] = formula.round(qberS2B, 6); //S2B
										resultListRow[3] = formula.round(qberBS1, 6); //BS1
										resultListRow[4] = formula.round(qberS2C, 6); //S2C
										resultListRow[5] = formula.round(qberS1S2, 6); 
										resultListRow[6] = "-";
										resultListRow[7] = String.valueOf(numberOfSatellites);
										resultList.add(resultListRow);
										// The best result keeps S1S2 as its first space-to-space
										// value and S2C as its space-to-ground value.
										if(qberTotal < resultTotalQBER){
											resultTotalQBER = qberTotal;
											resultGroundSpaceQBER = qberAS1;
											resultSpaceSpace1QBER = qberS1S2;
											resultSpaceSpace2QBER = -1;
											resultSpaceGroundQBER = qberS2C;
											resultNumberOfSatellites = numberOfSatellites;
		
										}
									}
								}
							}
						}
					}
				}
			break;	
			
			case 3:
				// Adds point Z and satellite 3 to the two-satellite walks. Every placement loop is
				// the same walk, so the candidate count before any check is the cube of the
				// one-satellite count.
				for(double xTakenDistance = 0; xTakenDistance < bobCarolDistance; xTakenDistance = xTakenDistance + distanceStep){
					double[] xLatLon = getDestinationPoint(bobLatitude, bobLongitude, bobCarolBearing, xTakenDistance); // [lat, lon]
					
					double aliceXDistance = getDistanceBetweenCoordinates(aliceLatitude, aliceLongitude, xLatLon[0], xLatLon[1]);
					double aliceXBearing = getBearingBetweenCoordinates(aliceLatitude, aliceLongitude, xLatLon[0], xLatLon[1]);
					
					for(double sat1TakenDistance = 0; sat1TakenDistance < aliceXDistance; sat1TakenDistance = sat1TakenDistance + distanceStep){
						double[] sat1LatLon = getDestinationPoint(aliceLatitude, aliceLongitude, aliceXBearing, sat1TakenDistance);
						
						for(double satelliteHeightS1 = satelliteLowerHeight; satelliteHeightS1 <= satelliteUpperHeight; satelliteHeightS1= satelliteHeightS1 + satelliteHeightStep){
							
							for(double yTakenDistance = 0; yTakenDistance < bobCarolDistance; yTakenDistance = yTakenDistance + distanceStep){
								double[] yLatLon = getDestinationPoint(bobLatitude, bobLongitude, bobCarolBearing, yTakenDistance); // [lat, lon]
								
								double aliceYDistance = getDistanceBetweenCoordinates(aliceLatitude, aliceLongitude, yLatLon[0], yLatLon[1]);
								double aliceYBearing = getBearingBetweenCoordinates(aliceLatitude, aliceLongitude, yLatLon[0], yLatLon[1]);
								
								for(double sat2TakenDistance = 0; sat2TakenDistance < aliceYDistance; sat2TakenDistance = sat2TakenDistance + distanceStep){
									double[] sat2LatLon = getDestinationPoint(aliceLatitude, aliceLongitude, aliceYBearing, sat2TakenDistance);
									
									for(double satelliteHeightS2 = satelliteLowerHeight; satelliteHeightS2 <= satelliteUpperHeight; satelliteHeightS2 = satelliteHeightS2 + satelliteHeightStep){
										
										for(double zTakenDistance = 0; zTakenDistance < bobCarolDistance; zTakenDistance = zTakenDistance + distanceStep){
											double[] zLatLon = getDestinationPoint(bobLatitude, bobLongitude, bobCarolBearing, zTakenDistance); // [lat, lon]
											
											double aliceZDistance = getDistanceBetweenCoordinates(aliceLatitude, aliceLongitude, zLatLon[0], zLatLon[1]);
											double aliceZBearing = getBearingBetweenCoordinates(aliceLatitude, aliceLongitude, zLatLon[0], zLatLon[1]);
											
											for(double sat3TakenDistance = 0; sat3TakenDistance < aliceZDistance; sat3TakenDistance = sat3TakenDistance + distanceStep){
												double[] sat3LatLon = getDestinationPoint(aliceLatitude, aliceLongitude, aliceZBearing, sat3TakenDistance);
												
												for(double satelliteHeightS3 = satelliteLowerHeight; satelliteHeightS3 <= satelliteUpperHeight; satelliteHeightS3 = satelliteHeightS3 + satelliteHeightStep){
												
													// All three ground points must differ pairwise in
													// both latitude and longitude; any exact match skips
													// the candidate.
													if(sat1LatLon[0] == sat2LatLon[0] || sat1LatLon[1] == sat2LatLon[1] || sat1LatLon[0] == sat3LatLon[0] || sat1LatLon[1] == sat3LatLon[1] || sat2LatLon[0] == sat3LatLon[0] || sat2LatLon[1] == sat3LatLon[1]){
														continue;
													}
													
													// Calculate QBER of channel between Alice and Satellite 1 (AS1)
													double channelLengthAS1 = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS1, getAngleInEarthCenter(sat1TakenDistance));
													double zenithAS1 = zenith(channelLengthAS1, satelliteHeightS1);
													if(zenithAS1 > 70) continue;
													protocol.setZenithAngle(zenithAS1);
													protocol.setWeather(weatherAlice);
													protocol.setClimate(climateAlice);
													protocol.setSeason(seasonAlice);
													protocol.readFile();
													protocol.setDirection(DefaultValues.earthSpaceDirection);
													protocol.setOpticalDistance(satelliteHeightS1, zenithAS1);
													protocol.setQber();
													double qberAS1 = min(protocol.getQber(), 1);	

													// Calculate QBER of channel between Satellite 1 and Satellite 2 (S1S2)
													double channelLengthS1S2 = getSideByCosineRule(earthRadius + satelliteHeightS1, earthRadius + satelliteHeightS2, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat1LatLon[0], sat1LatLon[1], sat2LatLon[0], sat2LatLon[1])));
													if(!isValidSpaceSpaceChannel(sat1LatLon, sat2LatLon, satelliteHeightS1, satelliteHeightS2, channelLengthS1S2)){
														continue;
													}
													protocol.setSpaceSpaceChannelLength(channelLengthS1S2);	
													protocol.setDirection(DefaultValues.spaceSpaceDirection);
													protocol.setQber();
													double qberS1S2 = min(protocol.getQber(), 1);	
													
													// Calculate QBER of channel between Satellite 2 and Satellite 3 (S2S3)
													double channelLengthS2S3 = getSideByCosineRule(earthRadius + satelliteHeightS2, earthRadius + satelliteHeightS3, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat2LatLon[0], sat2LatLon[1], sat3LatLon[0], sat3LatLon[1])));
													// Second hop, from the middle satellite to satellite
													// 3. Like the first, it must pass
													// isValidSpaceSpaceChannel before the downlinks are
													// evaluated.
													if(!isValidSpaceSpaceChannel(sat2LatLon, sat3LatLon, satelliteHeightS2, satelliteHeightS3, channelLengthS2S3)){
														continue;
													}
													protocol.setSpaceSpaceChannelLength(channelLengthS2S3);	
													protocol.setDirection(DefaultValues.spaceSpaceDirection);
													protocol.setQber();
													double qberS2S3 = min(protocol.getQber(), 1);													
													
													// Calculate QBER of channel between Satellite 3 and Bob (S3B)
													double channelLengthS3B = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS3, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat3LatLon[0], sat3LatLon[1], bobLatitude, bobLongitude)));
													double zenithS3B = zenith(channelLengthS3B, satelliteHeightS3);
													if(zenithS3B > 70) continue;
													protocol.setZenithAngle(zenithS3B);
													protocol.setWeather(weatherBob);
													protocol.setClimate(climateBob);
													protocol.setSeason(seasonBob);
													protocol.readFile();
													protocol.setDirection(DefaultValues.spaceEarthDirection);
													protocol.setOpticalDistance(satelliteHeightS3, zenithS3B);
													protocol.setQber();
													double qberS3B = min(protocol.getQber(), 1);
													
													// Calculate QBER of channel between Bob and Satellite 1 (BS1)
													double channelLengthBS1 = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS1, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat1LatLon[0], sat1LatLon[1], bobLatitude, bobLongitude)));
													double zenithBS1 = zenith(channelLengthBS1, satelliteHeightS1);
													if(zenithBS1 > 70) continue;
													protocol.setZenithAngle(zenithBS1);
													protocol.setWeather(weatherBob);
													protocol.setClimate(climateBob);
													protocol.setSeason(seasonBob);
													protocol.readFile();
													protocol.setDirection(DefaultValues.earthSpaceDirection);
													protocol.setOpticalDistance(satelliteHeightS1, zenithBS1);
													protocol.setQber();	
													double qberBS1 = min(protocol.getQber(), 1);
													
													// Calculate QBER of channel between Satellite 3 and Carol (S3C)
													double channelLengthS3C = getSideByCosineRule(earthRadius, earthRadius + satelliteHeightS3, getAngleInEarthCenter(getDistanceBetweenCoordinates(sat3LatLon[0], sat3LatLon[1], carolLatitude, carolLongitude)));
													double zenithS3C = zenith(channelLengthS3C, satelliteHeightS3);
													if(zenithS3C > 70) continue;
													protocol.setZenithAngle(zenithS3C);
													protocol.setWeather(weatherCarol);
													protocol.setClimate(climateCarol);
													protocol.setSeason(seasonCarol);
													protocol.readFile();
													protocol.setDirection(DefaultValues.spaceEarthDirection);
													protocol.setOpticalDistance(satelliteHeightS3, zenithS3C);
													protocol.setQber();
													double qberS3C = min(protocol.getQber(), 1);	
													
													// Calculate QBER total and check Is it lower than current result.
													double qberTotal = 1-(1-qberAS1)*(1-qberSatellite)*(1-qberS1S2)*(1-qberSatellite)*(1-qberS2S3)*(1-qberSatellite)*(1-qberS3B)*(1-qberBS1)*(1-qberSatellite)*(1-qberS1S2)*(1-qberSatellite)*(1-qberS2S3)*(1-qberSatellite)*(1-qberS3C);
													// Both passes use S1S2 and S2S3, so each appears
													// twice and qberSatellite six times across fourteen
													// factors. Columns 5 and 6 hold S1S2 and S2S3.
													resultListRow = new String[8];
													resultListRow[0] = formula.round(qberTotal, 6);
													resultListRow[1] = formula.round(qberAS1, 6); //AS1
													resultListRow[2] = formula.round(qberS3B, 6); //S3B
													resultListRow[3] = formula.round(qberBS1, 6); //BS1
													resultListRow[4] = formula.round(qberS3C, 6); //S3C
													resultListRow[5] = formula.round(qberS1S2, 6); 
													resultListRow[6] = formula.round(qberS2S3, 6); 
													resultListRow[7] = String.valueOf(numberOfSatellites);
													resultList.add(resultListRow);
													if(qberTotal < resultTotalQBER){
														resultTotalQBER = qberTotal;
														resultGroundSpaceQBER = qberAS1;
														resultSpaceSpace1QBER = qberS1S2;
														resultSpaceSpace2QBER = qberS2S3;
														resultSpaceGroundQBER = qberS3C;
														resultNumberOfSatellites = numberOfSatellites;
					
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			break;		
			
			}
			
		}
		
	}	
	
	
	
	
	/**
	 * Straight-line distance between two points in three dimensions.
	 */
	private double getDistance(double x1, double y1, double z1, double x2, double y2, double z2){
		return sqrt(pow((x1-x2),2) + pow((y1-y2),2) + pow((z1-z2),2));
	}	
	
	/**
	 * Maps latitude and longitude in degrees to a unit vector, with y along the polar axis, z
	 * toward 0° longitude on the equator and x toward 90° east. For example, latitude 90 gives (0,
	 * 1, 0) and 0°N 0°E gives (0, 0, 1).
	 */
	private double[] convertEarthCoordinatesTo3DCoordinates(double lat, double lon){
		double[] ret  = new double[3];
		
		// Polar angle, measured from the north pole.
		lat = 90 - lat;
		double z = earthRadius*sin(lat*(PI/180))*cos(lon*(PI/180));
		double y = earthRadius*cos(lat*(PI/180));
		double x = earthRadius*sin(lat*(PI/180))*sin(lon*(PI/180));
		
		//Normalize coordinates
		ret[2] = z/earthRadius;
		// Dividing by earthRadius cancels the factor applied above, leaving a vector of length
		// one.
		ret[1] = y/earthRadius;
		ret[0] = x/earthRadius;
		
		return ret;
	}
	
	// Calculate Distance between two coordinates using Haversine formula.
	private double getDistanceBetweenCoordinates(double lat1, double lon1, double lat2, double lon2){
		// The absolute values make no difference to the result, because the sines are squared
		// below.
		double dLat = Math.abs(lat2 - lat1)*(Math.PI / 180);
        double dLong = Math.abs(lon2 - lon1)*(Math.PI / 180);

        double haversine = Math.sin(dLat/2) * Math.sin(dLat/2) +
                        Math.cos(lat1*(Math.PI / 180)) * Math.cos(lat2*(Math.PI / 180)) *
                        Math.sin(dLong/2) * Math.sin(dLong/2);

        // c is the central angle in radians. For example, two equator points 1 degree apart give c
        // ≈ 0.017453 and, with radius 6371, a distance of about 111.19.
        double c = 2 * Math.atan2(sqrt(haversine), sqrt(1-haversine));

        return earthRadius * c;
	}

	/**
	 * Initial great-circle bearing from point 1 to point 2 in degrees, clockwise from north, in
	 * the range −180 to 180 as atan2 returns it. Heading east along the equator gives 90, and due
	 * north gives 0.
	 */
	private double getBearingBetweenCoordinates(double lat1, double lon1, double lat2, double lon2){
		double y = sin(toRadians(lon2-lon1)) * cos(toRadians(lat2));
		double x = cos(toRadians(lat1)) * sin(toRadians(lat2)) - sin(toRadians(lat1)) * cos(toRadians(lat2)) * cos(toRadians(lon2-lon1));
		return toDegrees(atan2(y, x));
	}
	
	// Return angle between stations or satellites in the earth center based on distances on the earth surface.
	private double getAngleInEarthCenter(double distanceOnEarthSurface){
		// Central angle in degrees for a surface distance, taking earthEquatorLength / 360 per
		// degree; 111.19 gives 1 degree for radius 6371.
		return distanceOnEarthSurface / (earthEquatorLength/360);
	}
	
	/**
	 * Point reached from (lat1, lon1) after travelling distance along the given bearing on the
	 * sphere, returned as {latitude, longitude} in degrees. distance / earthRadius is the angular
	 * distance in radians.
	 */
	private double[] getDestinationPoint(double lat1, double lon1, double bearing, double distance) {
		double[] dstPoint = new double[2];
		double lat = asin(sin(toRadians(lat1)) * cos(distance/earthRadius) + cos(toRadians(lat1)) * sin(distance/earthRadius) * cos(toRadians(bearing)));
		// Longitude is not wrapped, so a route crossing 180° can give values beyond ±180. For
		// example, starting at 0°N 0°E with bearing 90 for one degree of arc gives 0°N 1°E.
		double lon = toRadians(lon1) + atan2(sin(toRadians(bearing)) * sin(distance/earthRadius) * cos(toRadians(lat1)), cos(distance/earthRadius) - sin(toRadians(lat1)) * sin(lat));		
		lat = toDegrees(lat);
		lon = toDegrees(lon);
		dstPoint[0] = lat;
		dstPoint[1] = lon;
		return dstPoint;
	}
	
	// Get side using cosine rule
	private double getSideByCosineRule(double aSide, double bSide, double angle){
		// Third side of a triangle from two sides and the included angle in degrees. Both searches
		// use it to get channel lengths from orbital radii and central angles.
		return sqrt(pow(aSide, 2) + pow(bSide, 2) - 2*aSide*bSide*cos(toRadians(angle)));
	}
	
	/**
	 * Decides whether a straight channel between two satellites stays above earthRadius +
	 * atmosphereLine. When both base angles of the triangle Earth center, satellite 1, satellite 2
	 * are acute, the point of the channel nearest the center lies between the satellites, so that
	 * closest distance must exceed the limit. Otherwise the nearest point is a satellite itself,
	 * and both heights must exceed atmosphereLine.
	 */
	private boolean isValidSpaceSpaceChannel(double[] sat1LatLon, double[] sat2LatLon, double sat1Height, double sat2Height, double channelLength){
		boolean valid = false;

		double earthCenterAngle = getAngleInEarthCenter(getDistanceBetweenCoordinates(sat1LatLon[0], sat1LatLon[1], sat2LatLon[0], sat2LatLon[1]));
		// Law of sines for the angle at satellite 1, opposite the radius to satellite 2. It stays
		// in radians here, while sat2Angle is in degrees.
		double sat1Angle = asin((earthRadius+sat2Height) * sin(toRadians(earthCenterAngle)) / channelLength);
		double sat2Angle = 180 - toDegrees(sat1Angle) - earthCenterAngle;
		// Perpendicular distance from the Earth's center to the channel line: the radius to
		// satellite 1 times the sine of the angle at satellite 1.
		double channelEarthCenterDistance = (earthRadius + sat1Height) * sin(sat1Angle);

		if(toDegrees(sat1Angle) < 90 && sat2Angle < 90){
			if(channelEarthCenterDistance > earthRadius + atmosphereLine){
				valid = true;
			}
		}else{ // If Earth is not between sats, then channel can't be blocked with Earth.
			if(sat1Height > atmosphereLine && sat2Height > atmosphereLine){
				valid = true;
			}
		}
		return valid;
		
	}
	
	/**
	 * Same rule as the overload above, with the angles already in degrees and the heights above
	 * sea level.
	 */
	private boolean isValidSpaceSpaceChannel(double sat1Angle, double sat1Height, double sat2Angle, double sat2Height, double channelEarthCenterDistance){
		boolean valid = false;
		// Callers compute the angles and the perpendicular distance themselves from whole-degree
		// positions, so only the comparison remains here.
		if(sat1Angle < 90 && sat2Angle < 90){
			if(channelEarthCenterDistance > earthRadius + atmosphereLine){
				valid = true;
			}
		}else{ // If Earth is not between sats, then channel can't be blocked with Earth.
			if(sat1Height > atmosphereLine && sat2Height > atmosphereLine){
				valid = true;
			}
		}
		return valid;
		
	}
	
	/**
	 * These result getters report the best candidate from the most recent search. Before any
	 * search they return the field default, zero.
	 */
	public double getResultTotalQBER(){
		return resultTotalQBER;
	}
	
	public double getResultGroundSpaceQBER(){
		return resultGroundSpaceQBER;
	}
	
	public double getResultSpaceGroundQBER(){
		return resultSpaceGroundQBER;
	}
	
	public double getResultSpaceSpace1QBER(){
		return resultSpaceSpace1QBER;
	}
	
	public double getResultSpaceSpace2QBER(){
		return resultSpaceSpace2QBER;
	}
	
	public int getResultNumberOfSatellites(){
		return resultNumberOfSatellites;
	}
	
	/**
	 * Builds a new outer array on each call, but its rows are the same arrays held in resultList,
	 * so changing a returned row also changes later results. An empty list gives a zero-row array.
	 */
	public String[][] getResult(){
		// The eight-element rows allocated here are replaced in the loop; only the outer length
		// matters.
		result = new String[resultList.size()][resultListRow.length]; 
		
		for(int i = 0; i < resultList.size(); i++)
			result[i] = resultList.get(i);

		return result;
	}
	
	/**
	 * Splits decimal latitude and longitude into a hemisphere letter plus whole degrees, minutes
	 * and seconds as strings. Zero counts as N or E.
	 */
	public String[][] decToDeg(Double lat, Double lon){
		String[][] deg = new String[2][4];
		
		if(lat<0){
			deg[0][0] = "S";
		}else{
			deg[0][0] = "N";
		}
		
		if(lon<0){
			deg[1][0] = "W";
		}else{
			deg[1][0] = "E";
		}
		
		// The inverse of degToDec, from whole seconds: 45.51 gives 45°30'36".
		Integer latD = (int) (round(abs(lat) * 3600) / 3600);
		Integer lonD = (int) (round(abs(lon) * 3600) / 3600);
		
		// Rounding to whole seconds happens first. So 10.99999 becomes 39600 seconds and prints as
		// 11°0'0" rather than 10°59'60".
		Integer latM = (int) (round(abs(lat) * 3600) / 60 % 60);
		Integer lonM = (int) (round(abs(lon) * 3600) / 60 % 60);
		
		Integer latS = (int) (round(abs(lat) * 3600) % 60);
		Integer lonS = (int) (round(abs(lon) * 3600) % 60);
		
		deg[0][1] = latD.toString();
		deg[0][2] = latM.toString();
		deg[0][3] = latS.toString();
		deg[1][1] = lonD.toString();
		deg[1][2] = lonM.toString();
		deg[1][3] = lonS.toString();
		return deg;
	}
	
	/**
	 * Adds minutes/60 and seconds/3600 to the degrees, then negates for "S" or "W". Any other
	 * letter, lowercase included, leaves the value positive, and a null letter throws
	 * NullPointerException. For example, N 45°30'36" gives 45.51.
	 */
	public double[] degToDec(String lat, double latDeg, double latMin, double latSec, String lon, double lonDeg, double lonMin, double lonSec){
		double[] dec = new double[2];
		dec[0] = latDeg + (latMin/60.0) + (latSec/3600.0);
		dec[1] = lonDeg + (lonMin/60.0) + (lonSec/3600.0);
		
		if(lat.equals("S")){
			dec[0] = dec[0] * -1;
		}
		
		if(lon.equals("W")){
			dec[1] = dec[1] * -1;
		}
		
		return dec;
	}
	

	/**
	 * Zenith angle in degrees at a ground station, for a satellite at satelliteHeight seen over
	 * channelLength. The law of cosines in the triangle Earth center, station, satellite gives the
	 * angle at the station between the center and the satellite, and the zenith is its supplement.
	 * Directly overhead, channelLength equals the height, the cosine is −1, the angle is 180 and
	 * the zenith is 0.
	 */
	private double zenith(double channelLength, double satelliteHeight){
		double numerator = pow(earthRadius,2) + pow(channelLength,2) - pow(earthRadius +satelliteHeight,2); 
		double denominator = 2*earthRadius*channelLength;
		double alfa = acos(numerator/denominator);
		alfa *= (180/PI);
		return 180 - alfa;
	}
	
	public Season getSeasonAlice() {
		return seasonAlice;
	}

	/**
	 * Passed to the protocol together with Alice's weather and climate for every Alice uplink.
	 */
	public void setSeasonAlice(Season seasonAlice) {
		this.seasonAlice = seasonAlice;
	}

	public Season getSeasonBob() {
		return seasonBob;
	}

	public void setSeasonBob(Season seasonBob) {
		this.seasonBob = seasonBob;
	}

	public Weather getWeatherCarol() {
		return weatherCarol;
	}

	public void setWeatherCarol(Weather weatherCarol) {
		this.weatherCarol = weatherCarol;
	}

	public Climate getClimateCarol() {
		return climateCarol;
	}

	public void setClimateCarol(Climate climateCarol) {
		this.climateCarol = climateCarol;
	}

	public Season getSeasonCarol() {
		return seasonCarol;
	}

	public void setSeasonCarol(Season seasonCarol) {
		this.seasonCarol = seasonCarol;
	}

	public int getProgress(){
		return progress;
	}
	
	public void setProgress(int progress){
		this.progress = progress;
	}
	
}
