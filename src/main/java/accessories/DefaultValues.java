package accessories;

import enums.Climate;
import enums.Protocol;
import enums.Scenario;
import enums.Season;
import enums.Weather;

/**
 * Shared defaults for every scenario. The fields are public static and most are not final, so a
 * value assigned anywhere is seen by every later reader in the same run.
 */
public class DefaultValues {
	
	//initial zenith angle and quantum bit error rate (QBER)
	public static double zenithAngle = 30;
	/**
	 * Default satellite QBER. ChannelAnalysis computes the total as 1 - (1 - qberGS)(1 -
	 * qberSatellite)(1 - qberSG). With both legs at 0.01 the total is 1 - 0.99 × 0.98 × 0.99 =
	 * 0.039502, under limitOfSafeDataSending.
	 */
	public static double qberSatellite = 0.02;
	/**
	 * A separate value from qberSatellite; changing one leaves the other as it is.
	 */
	public static double berSatellite = 0.2;
	
	//initial climate
	public static Climate climate = Climate.midlatitude;
	/**
	 * Choices offered for the climate. The default above is one of these entries.
	 */
	public static Climate[] climateOptions = {Climate.tropical, Climate.midlatitude};
	
	//initial weather conditions in the channel
	public static Weather weather = Weather.clear;
	/**
	 * Choices offered for the weather. The default clear is the first entry.
	 */
	public static Weather[] weatherOptions = {Weather.clear, Weather.hazy};
    
	//initial season
	public static Season season = Season.summer;
	/**
	 * Choices offered for the season. The default summer is the first entry.
	 */
	public static Season[] seasonOptions = {Season.summer, Season.winter};
	
    //initial protocol
	public static Protocol protocol = Protocol.BB84;
	/**
	 * These are the four protocols ChannelAnalysis.setProtocol maps to a class. A value added here
	 * without a matching branch there leaves the previous protocol in place, or none on first use.
	 */
	public static Protocol[] protocolOptions = {Protocol.BB84, Protocol.B92, Protocol.S09, Protocol.Gisin};
	
    //initial study scenario 
	public static Scenario scenario = Scenario.calculatingByConstantParameters;
	/**
	 * Scenarios offered, with the default calculatingByConstantParameters as the first entry.
	 */
	public static Scenario[] scenarioOptions = {Scenario.calculatingByConstantParameters, Scenario.timeDrivenCommunication, Scenario.optimization, Scenario.channelAnalysis};
	
	//path to the file with data about
	//absorption and scattering, weather conditions (including coefficients)
	public static String absorptionAndScatteringPath;
	
	//filename with locations of ground stations
	public static String locationsPath;
	
	//filename with locations of satellites
	public static String satellitesPath;
	
    //constants (default values)
	public static final int earthRadius = 6371;//km
    /**
     * The unit is m^-1 per its note, while earthRadius and the channel lengths here are in km.
     * Combining them needs a factor of 10^3.
     */
    public static final double aParameter = 1.7 * Math.pow(10, -14);// m^-1
    /**
     * Direction codes passed to setDirection. ChannelAnalysis switches one protocol object between
     * 0 for the ground-to-space leg and 2 for the space-to-ground leg before each setQber call.
     */
    public static final int earthSpaceDirection = 0;
    public static final int spaceSpaceDirection = 1;
    public static final int spaceEarthDirection = 2;

    //limit the number of operations sending the key to B92 protocol
    public static int numberOfSendingsUpperLimit = 100; 

    //limit for safe data sending
    public static double limitOfSafeDataSending = 0.2;
    
	//private variables for protocol calculator
	//custom parameters
	//probability of polarization measurement error
    public static double probabilityOfPolarizationMeasurementError = 0.0001;
    
    //variable probability of polarization measurement error for optimalization
    //left endpoint of segment constituting the range of variables probabilityOfPolarizationMeasurementError
    public static double probabilityOfPolarizationMeasurementErrorLowerLimit = 0.0001;
    //right endpoint of segment constituting the range of variables probabilityOfPolarizationMeasurementError
    public static double probabilityOfPolarizationMeasurementErrorUpperLimit = 0.0005;//(0,1)
    //number of iterations
    public static int probabilityOfPolarizationMeasurementErrorNumberOfIterations = 2;
    //max number of iterations
    public static int probabilityOfPolarizationMeasurementErrorNumberOfMaximumIterations = 10;

    
    //quantum efficiency of detector
    public static double quantumEfficiencyOfDetector = 0.7;
    
    //variable quantum efficiency of detector, for optimalization
    //left endpoint of segment constituting the range of variables quantumEfficiencyOfDetector
    public static double quantumEfficiencyOfDetectorLowerLimit = 0.5;
    //right endpoint of segment constituting the range of variables quantumEfficiencyOfDetector
    public static double quantumEfficiencyOfDetectorUpperLimit = 0.9;//(0,1)
    //number of iterations
    public static int quantumEfficiencyOfDetectorNumberOfIterations = 2;
    //max number of iterations
    public static int quantumEfficiencyOfDetectorNumberOfMaximumIterations = 10;

    //exposition coefficient
    //unit: [s]
    //scale level: [s]
    public static double expose = 10;
    
    //variable exposition coefficient, for optimalization
    //left endpoint
    public static double exposeLowerLimit = 5;
    //right endpoint
    public static double exposeUpperLimit = 15;
    //number of iterations
    public static int exposeUpperNumberOfIterations = 2;
    //max number of iterations
    public static int exposeUpperNumberOfMaximumIterations = 10;

    //unit: [1 / (m^2  *  s)]
    //scale level: [10^6 * 1/(m^2  *  s)]
    public static double flux = 3.3;
    
    //variable flux, for optimalization
    //left endpoint
    public static double fluxLowerLimit = 2;
    //right endpoint
    public static double fluxUpperLimit = 5;
    //number of iterations
    public static int fluxUpperNumberOfIterations = 2;
    //max number of iterations
    public static int fluxUpperNumberOfMaximumIterations = 10;


    //unit: [1] but value counted in operations are in [%]
    //scale level: [%]
    public static double detectorConversionEfficiency = 0.75;
    
    //variable detectorConversionEfficiency, for optimalization
    //left endpoint
    public static double detectorConversionEfficiencyLowerLimit = 0.5;
    //right endpoint
    public static double detectorConversionEfficiencyUpperLimit = 5;
    //number of iterations
    public static int detectorConversionEfficiencyUpperNumberOfIterations = 2;
    //max number of iterations
    public static int detectorConversionEfficiencyUpperNumberOfMaximumIterations = 10;

    
    //unit: [m^2]
    //scale level: [m^2]
    public static double detectorArea = 78.54;
    
    //variable detectorArea, for optimalization
    //left endpoint
    public static double detectorAreaLowerLimit = 50;
    //right endpoint
    public static double detectorAreaUpperLimit = 150;
    //number of iterations
    public static int detectorAreaUpperNumberOfIterations = 2;
    //max number of iterations
    public static int detectorAreaUpperNumberOfMaximumIterations = 10;

    //unit: [1 / s]
    //scale level: [10^2 * 1/ s]
    public static double readoutNoiseVariance = 10;
    
    //variable readoutNoiseVariance, for optimalization
    //left endpoint
    public static double readoutNoiseVarianceLowerLimit = 7;
    //right endpoint
    public static double readoutNoiseVarianceUpperLimit = 15;
    //number of iterations
    public static int readoutNoiseVarianceUpperNumberOfIterations = 2;
    //max number of iterations
    public static int readoutNoiseVarianceUpperNumberOfMaximumIterations = 10;


    //unit: [1 / s]
    //scale level: [1 / s]  
    public static double darkNoiseVariance = 0.1;
    
    //variable darkNoiseVariance, for optimalization
    //left endpoint
    public static double darkNoiseVarianceLowerLimit = 0.05;
    //right endpoint
    public static double darkNoiseVarianceUpperLimit = 0.15;
    //number of iterations
    public static int darkNoiseVarianceUpperNumberOfIterations = 2;
    //max number of iterations
    public static int darkNoiseVarianceUpperNumberOfMaximumIterations = 10;

    //unit: [1]
    //scale level: [1]
    public static double meanPhotonNumberOfSignal = 0.1;
    
    //variable meanPhotonNumberOfSignal, for optimalization
    //left endpoint
    public static double meanPhotonNumberOfSignalLowerLimit = 0.05;
    //right endpoint
    public static double meanPhotonNumberOfSignalUpperLimit = 0.15;
    //number of iterations
    public static int meanPhotonNumberOfSignalNumberOfIterations = 2;
    //max number of iterations
    public static int meanPhotonNumberOfSignalNumberOfMaximumIterations = 10;


    //number of detectors
    public static int numberOfDetectors = 4;
    
    //variable numberOfDetectors, for optimalization
    //left endpoint
    public static int numberOfDetectorsLowerLimit = 1;
    //right endpoint
    public static int numberOfDetectorsUpperLimit = 5;
    //number of iterations
    public static int numberOfDetectorsNumberOfIterations = 1;
    //max number of iterations
    public static int numberOfDetectorsNumberOfMaximumIterations = 5;
    
    
    //unit: [1 / s]
    //scale level: [1 / s]
    public static double totalNoise = 2e-07;
        
    //variable totalNoise, for optimalization
    //left endpoint
    public static double totalNoiseLowerLimit = 2e-07;
    //right endpoint
    public static double totalNoiseUpperLimit = 5e-07;
    //number of iterations
    public static int totalNoiseNumberOfIterations = 2;
    //max number of iterations
    public static int totalNoiseNumberOfMaximumIterations = 10;

    //custom variable parameters
    
    //transmittance
    public static double transmittance = 0.5;
    
    //variable transmittance, for optimalization
    //left endpoint
    public static double transmittanceLowerLimit = 0.1;
    //right endpoint
    public static double transmittanceUpperLimit = 0.5;
    //number of iterations
    public static int transmittanceNumberOfIterations = 2;
    //max number of iterations
    public static int transmittanceNumberOfMaximumIterations = 10;

    
    //transmittance from Alice to Bob
    public static double transmittanceAliceToBob = 0.4;
    
    //variable transmittanceAliceToBob, for optimalization
    //left endpoint
    public static double transmittanceAliceToBobLowerLimit = 0.05;
    //right endpoint
    public static double transmittanceAliceToBobUpperLimit = 0.2;
    //number of iterations
    public static int transmittanceAliceToBobNumberOfIterations = 2;
    //max number of iterations
    public static int transmittanceAliceToBobNumberOfMaximumIterations = 10;

    
    //transmittance from Bob to Alice
    public static double transmittanceBobToAlice = 0.6;
    
    //variable transmittanceBobToAlice, for optimalization
    //left endpoint
    public static double transmittanceBobToAliceLowerLimit = 0.3;
    //right endpoint
    public static double transmittanceBobToAliceUpperLimit = 0.8;
    //number of iterations
    public static int transmittanceBobToAliceNumberOfIterations = 2;
    //max number of iterations
    public static int transmittanceBobToAliceNumberOfMaximumIterations = 10;

    
    //efficiency of quantum operations by Bob
    public static double efficiencyOfQuantumOperationsByBob = 0.2;
    
    //variable efficiencyOfQuantumOperationsByBob, for optimalization
    //left endpoint
    public static double efficiencyOfQuantumOperationsByBobLowerLimit = 0.1;
    //right endpoint
    public static double efficiencyOfQuantumOperationsByBobUpperLimit = 0.5;
    //number of iterations
    public static int efficiencyOfQuantumOperationsByBobNumberOfIterations = 2;
    //max number of iterations
    public static int efficiencyOfQuantumOperationsByBobNumberOfMaximumIterations = 10;

    
    //frequency of laser firing
    public static double frequencyOfLaserFiring = 1E06;
    
    //variable frequencyOfLaserFiring, for optimalization
    //left endpoint
    public static double frequencyOfLaserFiringLowerLimit = 1E06;
    //right endpoint
    public static double frequencyOfLaserFiringUpperLimit = 1.5E06;
    //number of iterations
    public static int frequencyOfLaserFiringNumberOfIterations = 2;
    //max number of iterations
    public static int frequencyOfLaserFiringNumberOfMaximumIterations = 10;

    //default values on channel

	//distance
    //unit: [km]
    public static double groundSpaceChannelLength = 700;
    /**
     * Length of a satellite-to-satellite link, in km like groundSpaceChannelLength. Both defaults
     * lie inside the channelLength limits below.
     */
    public static double spaceSpaceChannelLength = 1000;
	
    //difference in the height
    //unit: [km]
	public static double heightDifference = 200;
	
    //channel length
    //for GS and SG is equal
    //unit: [km]
    public static double channelLengthLowerLimit = 200;
    /**
     * One range serves both the ground-to-space and space-to-ground legs. The span of 200 to 2000
     * km covers both default lengths above.
     */
    public static double channelLengthUpperLimit = 2000;
    /**
     * The iteration count (2) stays under its ceiling (10), as it does for every swept parameter
     * here.
     */
    public static int channelLengthNumberOfIterations = 2;
    public static int channelLengthNumberOfMaximumIterations = 10;

    //wave length
    //for GS and SG is equal
    //unit: [nm]
    //scale level: [nm]
    public static double waveLength = 860;
    /**
     * The wavelength is in nm and ChannelAnalysis.setWavelength forwards it unchanged, so the
     * protocol receives nm. The default 860 lies between 800 and 1200.
     */
    public static double waveLengthLowerLimit = 800;
    public static double waveLengthUpperLimit = 1200;
    public static int waveLengthNumberOfIterations = 2;
    public static int waveLengthNumberOfMaximumIterations = 10;

    //aperture diameter
    //for GS and SG is equal
    //unit: [m]
    //scale level: [m]
    public static double apertureDiameter = 0.2;
    /**
     * The aperture is in metres while channel lengths are in km. The default 0.2 m lies between
     * 0.1 and 0.5.
     */
    public static double apertureDiameterLowerLimit = 0.1;
    public static double apertureDiameterUpperLimit = 0.5;
    public static int apertureDiameterNumberOfIterations = 2;
    public static int apertureDiameterNumberOfMaximumIterations = 10;

    //total scattering
    //unit: [km^-1]
    //scale level: [km^-1]
    public static double totalScattering = 0.5;
    /**
     * In km^-1, so multiplying by a channel length in km gives a plain number, e.g. 0.5 × 700 =
     * 350 for the default ground-to-space length. The default lies between 0.2 and 0.7.
     */
    public static double totalScatteringLowerLimit = 0.2;
    public static double totalScatteringUpperLimit = 0.7;
    public static int totalScatteringNumberOfIterations = 2;
    public static int totalScatteringNumberOfMaximumIterations = 10;

    //mirror diameter
    public static double mirrorDiameter = 2;
    /**
     * The diameter (2) is twice the radius (1), but these are separate fields, so changing one
     * leaves the other as it is. ChannelAnalysis.setMirrorDiameter forwards a diameter, while the
     * sweep limits below are given for the radius.
     */
    public static double mirrorRadius = 1;
    //variable mirrorRadius
    //left endpoint
    public static double mirrorRadiusLowerLimit = 0.5;
    //right endpoint
    public static double mirrorRadiusUpperLimit = 2;
    //number of iterations
    public static int mirrorRadiusNumberOfIterations = 2;
    //max number of iterations
    public static int mirrorRadiusNumberOfMaximumIterations = 10;

    //targeting angular error    
    //scale level: [(sqrt(Hz))*10^-5;]
    public static double targetingAngularError = 0.5;
    /**
     * On the scale noted above, 0.5 stands for 0.5 × 10^-5. The limits 0.3 and 0.7 bracket it.
     */
    public static double targetingAngularErrorLowerLimit = 0.3;
    public static double targetingAngularErrorUpperLimit = 0.7;
    public static int targetingAngularErrorNumberOfIterations = 2;
    public static int targetingAngularErrorNumberOfMaximumIterations = 10;

    //beam radius    
    //scale level: [m]
    public static double beamRadius = 0.5;
    
    //beam's radius variable
    //left endpoint
    public static double beamRadiusLowerLimit = 0.2;
    //right endpoint
    public static double beamRadiusUpperLimit = 0.5;
    //number of iterations
    public static int beamRadiusNumberOfIterations = 2;
    //max number of iterations
    public static int beamRadiusNumberOfMaximumIterations = 10;

    //height above sea level, for ground station
    //scale level: [m]
    public static double heightAboveSeaLevel = 700;

    //variable height above sea level for ground station
    //left endpoint
    public static double heightAboveSeaLevelLowerLimit = 1000;
    //right endpoint
    public static double heightAboveSeaLevelUpperLimit = 2000;
    //number of iterations
    public static int heightAboveSeaLevelNumberOfIterations = 2;
    //max number of iterations
    public static int heightAboveSeaLevelNumberOfMaximumIterations = 10;

    //wind speed
    //scale level: [m/s]
    public static double windSpeed = 21;
    
    //wind speed variable
    //left endpoint
    public static double windSpeedLowerLimit = 15;
    //right endpoint
    public static double windSpeedUpperLimit = 25;
    //number of iterations
    public static int windSpeedNumberOfIterations = 2;
    //max number of iterations
    public static int windSpeedNumberOfMaximumIterations = 10;

    //rayleigh parameter
    public static double rayleigh = 5;
    
    //variable rayleigh for optimalization
    //left endpoint
    public static double rayleighLowerLimit = 1;
    //right endpoint
    public static double rayleighUpperLimit = 10;
    //number of iterations
    public static int rayleighNumberOfIterations = 2;
    //max number of iterations
    public static int rayleighNumberOfMaximumIterations = 10;
    
    //wavenumber
    public static double wavenumber = 5;
    
    //variable wavenumber for optimalization
    //left endpoint
    public static double wavenumberLowerLimit = 1;
    //right endpoint
    public static double wavenumberUpperLimit = 10;
    //number of iterations
    public static int wavenumberNumberOfIterations = 2;
    //max number of iterations
    public static int wavenumberNumberOfMaximumIterations = 10;

    //fried parameter
    public static double friedParameter = 5;
    
    //variable fried parameter for optimalization
    //left endpoint
    public static double friedParameterLowerLimit = 1;
    //right endpoint
    public static double friedParameterUpperLimit = 10;
    //number of iterations
    public static int friedParameterNumberOfIterations = 2;
    //max number of iterations
    public static int friedParameterNumberOfMaximumIterations = 10;

    //beam waist
    //unit: [m]
    public static double beamWaist = 5;
    
    //variable beam waist for optimalization
    //left endpoint
    public static double beamWaistLowerLimit = 1;
    //right endpoint
    public static double beamWaistUpperLimit = 10;
    //number of iterations
    public static int beamWaistNumberOfIterations = 2;
    //max number of iterations
    public static int beamWaistNumberOfMaximumIterations = 10;
    
}
