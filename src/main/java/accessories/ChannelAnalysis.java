/*
 * Searches a grid of satellite heights and central angles for the lowest total QBER of a
 * ground-satellite-ground link. For each height, calculateQBER sweeps the angle and pairs the
 * satellite's position with the position it drifts to during the response time. Where both
 * positions pass the zenith limit, the shared protocol object gives an uplink QBER for the first
 * position and a downlink QBER for the second, and these are combined with the satellite's own
 * QBER. initialize must run before calculateQBER, and setProtocol before the forwarding setters.
 */
package accessories;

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

public class ChannelAnalysis {
	private double satelliteLowerHeight;
	private double satelliteUpperHeight;
	private double satelliteHeightStep;
	private QuantumProtocol protocol;
	
	private double qberSatellite;
	
	/**
	 * These hold the best total from the last calculateQBER and the two leg QBERs behind it. If no
	 * angle passes both zenith checks, the total stays Double.MAX_VALUE and the legs keep their
	 * earlier values.
	 */
	private double resultTotalBER;
	private double resultGroundSpaceBER;
	private double resultSpaceGroundBER;
	
	private String[][] result;
	private List<String[]> resultList = new ArrayList<String[]>();	
	private String[] resultListRow = new String[8];
	
	private int progress;
	
	private double atmosphereLine;
	private double alphaAngle;
	private double alphaAngleStep;
	private double earthRadius;
		
	private FormulasForQBER formula;
	
	private double zenithLimit;
    private long satelliteResponseTime;
	/**
	 * Sweep direction shared with satelliteDrift: the loop resets it to true for each height, and
	 * satelliteDrift sets it to false to turn the sweep upward.
	 */
	private boolean decreaseAlphaAngle;

	//private variables for protocol calculator
    private double peapPowerIntensity;
    
    //detector parameters
    private double detectorResponsivity;
    
    //channel parameters
    private double extinctionRatioOfTheSource;
    private double spectralDensityOfTheNoise;
    private double bandwidth;
    private double apertureDiameter;
    private double waveLength;
    private double targetingAngularError;
    private double mirrorDiameter;
    @SuppressWarnings("unused")
	private double windSpeed;
    
    //Bob parameters
    private double efficiencyOfQuantumOperationsByBob;
    private double frequencyOfLaserFiring;

    //data passed to the protocol before it reads its file
	private Weather weather;
	private Climate climate;
	private Season season;
	
	//custom parameter
    private double probabilityOfPolarizationMeasurementError;
    private double quantumEfficiencyOfDetector;
    private double meanPhotonNumberOfSignal;
    private int numberOfDetectors;
    private double totalNoise;
	
	/**
	 * Sets the height range. calculateQBER starts the angle sweep of every height by decreasing
	 * from 90.
	 */
	public void initialize(double satelliteLowerHeight, double satelliteUpperHeight, double satelliteHeightStep){
		this.satelliteLowerHeight = satelliteLowerHeight;
		this.satelliteUpperHeight = satelliteUpperHeight;
		this.satelliteHeightStep = satelliteHeightStep;
		
		atmosphereLine = 100.0;
		earthRadius = DefaultValues.earthRadius;

		formula = new FormulasForQBER();
		decreaseAlphaAngle = true;
	}
	
	/**
	 * resultList is not cleared, so each call appends after the rows of earlier calls; exceptions
	 * from the protocol, readFile included, propagate out.
	 */
	public void calculateQBER() throws Exception{
			resultTotalBER = Double.MAX_VALUE;
			
			// read values from file
			protocol.setWeather(weather);
			protocol.setClimate(climate);
			protocol.setSeason(season); 		
			protocol.readFile();

			// Heights run up to but excluding the upper bound, and the step must be positive for
			// the loop to end; 500 to 800 with step 100 covers 500, 600 and 700.
			for (double satelliteHeight = satelliteLowerHeight; satelliteHeight < satelliteUpperHeight; satelliteHeight = satelliteHeight + satelliteHeightStep) {
				// the angle first decreases from 90 and, once the drift passes below zero, increases until it exceeds 90
				decreaseAlphaAngle = true;
				// alphaAngleStep must be positive: the loop exits only after the upward sweep
				// passes 90, and the upward turn needs the drifted angle to drop below zero first.
				for (alphaAngle = 90; alphaAngle<=90; ) {					
					// Law of cosines with the Earth radius and orbit radius as sides and
					// alphaAngle between them; height 500 at alpha 90 gives sqrt(6371² + 6871²),
					// about 9370.2, and alpha 0 gives just the height.
					double channelLength = Math.sqrt(Math.pow(earthRadius,2) + Math.pow(earthRadius + satelliteHeight, 2) -
							2 * earthRadius * (earthRadius + satelliteHeight) * Math.cos(Math.toRadians(alphaAngle)));
					double zenithAngle = formula.zenith(channelLength, satelliteHeight, earthRadius); 
		
					// This call flips decreaseAlphaAngle once the drifted angle goes below zero.
					// It therefore runs on every step, even when the zenith check below fails.
					double alphaAngleAlt = satelliteDrift(satelliteHeight);

					// A position failing either zenith check adds no row and cannot become the
					// best.
					if (zenithAngle < zenithLimit) {
						double channelLengthAlt = Math.sqrt(Math.pow(earthRadius,2) + Math.pow(earthRadius + satelliteHeight, 2) -
								2 * earthRadius * (earthRadius + satelliteHeight) * Math.cos(Math.toRadians(alphaAngleAlt)));					
						double zenithAngleAlt = formula.zenith(channelLengthAlt, satelliteHeight, earthRadius);
						
						if (zenithAngleAlt < zenithLimit){							
					        // The same protocol object serves both legs. Direction, zenith and
					        // distance are set before each setQber, and qberGS is read before the
					        // object is switched to the second leg. A QBER above 1, as S09 gives on
					        // long channels, is taken as 1, as in the time driven communication.
					        protocol.setDirection(DefaultValues.earthSpaceDirection);
					        protocol.setZenithAngle(zenithAngle);
					        protocol.setOpticalDistance(satelliteHeight, zenithAngle);
					        protocol.setQber();
					        
					        double qberGS = Math.min(protocol.getQber(), 1);
	
					        protocol.setDirection(DefaultValues.spaceEarthDirection);
					        protocol.setZenithAngle(zenithAngleAlt);
					        protocol.setOpticalDistance(satelliteHeight, zenithAngleAlt);
					        protocol.setQber();
					        
					        double qberSG = Math.min(protocol.getQber(), 1);																
							// The link is error free only if all three stages are, so 0.1, 0.02
							// and 0.05 give 1 - 0.9 × 0.98 × 0.95 = 0.1621.
							double qberTotal = 1 - (1 - qberGS) * (1 - qberSatellite) * (1 - qberSG);
							
							// A fresh array per accepted position is needed because the list keeps
							// references to its rows.
							resultListRow = new String[3];
							resultListRow[0] = formula.round(qberTotal, 6);
							resultListRow[1] = formula.round(qberGS, 6);
							resultListRow[2] = formula.round(qberSG, 6);
							resultList.add(resultListRow);
	
							// The strict comparison keeps the first position reached when two
							// positions give the same total.
							if (qberTotal < resultTotalBER) {
								resultTotalBER = qberTotal;
								resultGroundSpaceBER = qberGS;
								resultSpaceGroundBER = qberSG;
							}
						}
					}
					if (decreaseAlphaAngle)
						alphaAngle -= alphaAngleStep;
					else
						alphaAngle += alphaAngleStep;
				}
			}
	}
	
	
	// angle [deg] of the satellite after moving for the response time
	private double satelliteDrift(double satelliteHeightAboveSeaLevel) {
		// x is the orbit circumference and y is the drift's share of it in degrees, so a drift of
		// 1% of x gives 3.6 degrees.
		double satelliteDrift_h = satelliteSpeedDrift(satelliteHeightAboveSeaLevel);
		
		double x = 2 * (earthRadius + satelliteHeightAboveSeaLevel) * Math.pow(10, 3) * Math.PI;
		double y = satelliteDrift_h / x * 360;

		double alphaAngleAlt;		
		// When the flag flips, this step still returns the subtracted angle; only the following
		// steps move upward.
		if (decreaseAlphaAngle){
			alphaAngleAlt = alphaAngle - y;
			if (alphaAngleAlt < 0)
				decreaseAlphaAngle = false;
		}
		else{
			alphaAngleAlt = alphaAngle + y;
		}

		return alphaAngleAlt;
	}
	
	private double satelliteSpeedDrift(double satelliteHeightAboveSeaLevel) {
        return formula.calculateSatelliteSpeed(satelliteHeightAboveSeaLevel) * satelliteResponseTime * Math.pow(10,-3);
    }

	public void setQberSatellite(double qberSatellite){
		this.qberSatellite = qberSatellite;
	}
	
	public void setZenithLimit(double zenithLimit){
		this.zenithLimit = zenithLimit;
	}
	
	public void setSatelliteResponseTime(long SatelliteResponseTime){
		this.satelliteResponseTime = SatelliteResponseTime;
	}

	public void setAlphaAngleStep(double AlphaAngleStep){
		this.alphaAngleStep = AlphaAngleStep;
	}
		
	
	public double getResultGroundSpaceBER(){
		return resultGroundSpaceBER;
	}
	
	public double getResultSpaceGroundBER(){
		return resultSpaceGroundBER;
	}
	
	public double getResultTotalBER() {
		return this.resultTotalBER;
	}
	
	//methods for passing variables to protocols
	public void setApertureDiameter(double apertureDiameter){
		// This setter and the other forwarding setters throw NullPointerException before
		// setProtocol is called, and their values are lost when setProtocol creates a new
		// protocol.
		protocol.setApertureDiameter(apertureDiameter);
   	}
   	
   	public void setWavelength(double waveLength){
   		protocol.setWaveLength(waveLength);
   	}
   	
   	public void setTargetingAngularError(double targetingAngularError){
   		protocol.setTargetingAngularError(targetingAngularError);
   	}
   	
   	public void setMirrorDiameter(double mirrorDiameter){
   		protocol.setMirrorDiameter(mirrorDiameter);
   	}
   	
   	public void setWindspeed(double windSpeed){
   		protocol.setWindSpeed(windSpeed);
   	}
   	
   	public void setProtocol(Protocol protocolName) {
   		// An unmatched or null name leaves the current protocol in place.
   		if (Protocol.BB84.equals(protocolName)) {
			this.protocol = new BB84();
		}   		
   		else if (Protocol.B92.equals(protocolName)) {
			this.protocol = new B92();
		}    		    		
   		else if (Protocol.S09.equals(protocolName)) {
			this.protocol = new S09();
		}   		
   		else if (Protocol.Gisin.equals(protocolName)) {
			this.protocol = new Gisin();
		}
	}
   	
    public void setEfficiencyOfQuantumOperationsByBob(double efficiencyOfQuantumOperationsByBob){
    	protocol.setEfficiencyOfQuantumOperationsByBob(efficiencyOfQuantumOperationsByBob);
    }
    
    public void setFrequencyOfLaserFiring(double frequencyOfLaserFiring){
    	protocol.setFrequencyOfLaserFiring(frequencyOfLaserFiring);
    }
	
    /**
     * These three are handed to the protocol only inside calculateQBER, so they may be set before
     * or after setProtocol.
     */
    public void setWeather(Weather weather){
		this.weather = weather;
	}
   	
	public void setClimate(Climate climate){
		this.climate = climate;
	}
   	
	public void setSeason(Season season){
		this.season = season;
	}

	public void setProbabilityOfPolarizationMeasurementError(double probabilityOfPolarizationMeasurementError){
		protocol.setProbabilityOfPolarizationMeasurementError(probabilityOfPolarizationMeasurementError);
	}
	
	public void setQuantumEfficiencyOfDetector(double quantumEfficiencyOfDetector){
		protocol.setQuantumEfficiencyOfDetector(quantumEfficiencyOfDetector);
	}
	
	public void setMeanPhotonNumberOfSignal(double meanPhotonNumberOfSignal){
		protocol.setMeanPhotonNumberOfSignal(meanPhotonNumberOfSignal);
	}

	public void setNumberOfDetectors(int numberOfDetectors){
		protocol.setNumberOfDetectors(numberOfDetectors);
	}
	
	public void setTotalNoise(double totalNoise){
		protocol.setTotalNoise(totalNoise);
	}
   	
}
