/*
 * Holds the shared inputs, intermediate losses and result for the protocol classes that compute
 * qber. Callers fill the inputs through setters, and readFile loads per-layer absorption and
 * scattering tables chosen by climate, season and weather. setOpticalDistance derives the slant
 * distance and a fixed altitude grid. A subclass's setDirection and setQber then read these
 * fields, write the loss chain and qber back into them, and the results are read through the
 * getters.
 */
package protocols;

import accessories.DefaultValues;

import enums.Climate;
import enums.Season;
import enums.Weather;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public abstract class QuantumProtocol {

    /**
     * Compared against the DefaultValues direction constants in each subclass's setQber to choose
     * the loss model.
     */
    protected int direction;
    /**
     * The five 33-entry tables are filled by readFile, one index per data row of the table file;
     * layers takes each row's first column.
     */
    protected double molecularScattering[] = new double[33];
    protected double molecularAbsorption[] = new double[33];
    protected double aerosolScattering[] = new double[33];
    protected double aerosolAbsorption[] = new double[33];
    protected double layers[] = new double[33];
    /**
     * Slant distance set by setOpticalDistance; the atmospheric cases use it for beam widening and
     * targeting error.
     */
    protected double opticalDistance;
    /**
     * Altitude grid built by setOpticalDistance, rising from 0 to 100000 over 45 entries.
     */
    protected double opticalDistanceStages[] = new double[45];
    protected double zenithAngle;
    protected double waveLength;
    protected double windSpeed;
    protected double heightAboveSeaLevel;

    protected double apertureDiameter;
    protected double targetingAngularError;
    protected double mirrorDiameter;
    protected double spaceSpaceChannelLength;
    protected double frequencyOfLaserFiring;
    protected double quantumEfficiencyOfDetector;
    protected double meanPhotonNumberOfSignal;
    /**
     * Result of the last setQber call; zero until setQber has run.
     */
    protected double qber;
    protected double probabilityOfPolarizationMeasurementError;
    protected double totalNoise;
    protected int numberOfDetectors;
    /**
     * Read only by S09, which adds it straight into the error rate.
     */
    protected double efficiencyOfQuantumOperationsByBob;
    protected double staticLoss;
    protected double coherenceLength;
    protected double beamWidening;
    protected double targetingError;
    protected double totalScattering;
    protected double dynamicLoss;
    protected double transmittance;
    /**
     * The BobToAlice fields are written only by S09, for the second leg.
     */
    protected double transmittanceBobToAlice;
    protected double dynamicLossBobToAlice;
    protected double staticLossBobToAlice;

    /**
     * Used only by readFile to choose table columns.
     */
    private Weather weather;
    private Climate climate;
    private Season season;

    /**
     * Uses its arguments, not the zenithAngle and heightAboveSeaLevel fields, and stores neither.
     * The distance is sqrt(R²cos²θ + 2Rh + h²) − R·cosθ; at θ=0 it reduces to sqrt((R+h)²) − R =
     * h.
     */
    public void setOpticalDistance(double heightAboveSeaLevel, double zenithAngle) {

        // Earth radius in km; angle converted from degrees to radians
        this.opticalDistance = Math.sqrt(Math.pow(DefaultValues.earthRadius, 2) * Math.pow(Math.cos(zenithAngle *
                (Math.PI / 180)), 2) + 2 * DefaultValues.earthRadius * heightAboveSeaLevel + Math.pow(heightAboveSeaLevel, 2)) -
                DefaultValues.earthRadius * Math.cos(zenithAngle * (Math.PI / 180));

        // Each step depends only on the previous entry, so exactly one branch applies: +200 below
        // 1000, +1000 below 30000, +5000 below 60000, then +10000. That gives 1000 at index 5,
        // 30000 at 34, 60000 at 40 and 100000 at 44, the last entry.
        this.opticalDistanceStages[0] = 0;
        for (int i = 1; i < opticalDistanceStages.length; i++){
            if (opticalDistanceStages[i - 1] < 1000){ opticalDistanceStages[i] = opticalDistanceStages[i - 1] + 200;}
            if ((opticalDistanceStages[i - 1] >= 1000) && (opticalDistanceStages[i - 1] < 30000)){ opticalDistanceStages[i] = opticalDistanceStages[i - 1] + 1000;}
            if ((opticalDistanceStages[i - 1] >= 30000) && (opticalDistanceStages[i - 1] < 60000)){ opticalDistanceStages[i] = opticalDistanceStages[i - 1] + 5000;}
            if (opticalDistanceStages[i - 1] >= 60000){ opticalDistanceStages[i] = opticalDistanceStages[i - 1] + 10000;}
        }
    }

    /**
     * Climate and weather must be non-null before the call, and season must be too for a
     * midlatitude climate; otherwise equals or name throws NullPointerException.
     */
    public void readFile() throws Exception{
        File file = new File(DefaultValues.absorptionAndScatteringPath);
        FileInputStream fis = new FileInputStream(file);
        DataInputStream dis = new DataInputStream(fis);
        BufferedReader br = new BufferedReader(new InputStreamReader(dis));
        String line;
        // Each split result replaces this initial array, so its length has no effect.
        String[] cell = new String[16];

        // The file is closed also when a line cannot be read or parsed.
        try {
            // Rows 0–6 are skipped and rows 7–39 fill indices 0–32, exactly the 33 slots. A file
            // shorter than 40 lines makes readLine return null, and split then throws.
            for (int i = 0; i <= 39; i++) {
                line = br.readLine();
                if (i > 6) {
                    // Semicolon-separated columns: column 0 is the layer value, 2–3, 5–6 and 8–9
                    // are absorption/scattering pairs per climate and season, and 11–12 and 14–15
                    // are pairs per weather. A row too short for a requested column throws
                    // ArrayIndexOutOfBoundsException, and a non-numeric cell throws
                    // NumberFormatException.
                    cell = line.split(";");
                    layers[i - 7] = Double.valueOf(cell[0]);
                    // A climate other than tropical or midlatitude, or a midlatitude season that
                    // is neither summer nor winter, leaves the molecular entries untouched.
                    if (climate.equals(Climate.tropical)) {
                        molecularAbsorption[i - 7] = Double.valueOf(cell[2]);
                        molecularScattering[i - 7] = Double.valueOf(cell[3]);
                    }
                    else if (climate.equals(Climate.midlatitude)) {
                        // Summer is matched by enum name ignoring case and winter by equals; each
                        // selects its own column pair.
                        if(season.name().equalsIgnoreCase("Summer")) {
                            molecularAbsorption[i - 7] = Double.valueOf(cell[5]);
                            molecularScattering[i - 7] = Double.valueOf(cell[6]);
                        }
                        else if (season.equals(Season.winter)) {
                            molecularAbsorption[i - 7] = Double.valueOf(cell[8]);
                            molecularScattering[i - 7] = Double.valueOf(cell[9]);
                        }
                    }
                    // Weather other than clear or hazy leaves the aerosol entries as they were.
                    if (weather.equals(Weather.clear)) {
                        aerosolAbsorption[i - 7] = Double.valueOf(cell[11]);
                        aerosolScattering[i - 7] = Double.valueOf(cell[12]);
                    }else if (weather.equals(Weather.hazy)) {
                        aerosolAbsorption[i - 7] = Double.valueOf(cell[14]);
                        aerosolScattering[i - 7] = Double.valueOf(cell[15]);
                    }
                }
            }
        } finally {
            // Closing the DataInputStream also closes the FileInputStream it wraps.
            dis.close();
        }
    }

    /**
     * Implementations compute the loss chain for the current direction and store the result in
     * qber; tables and distances not yet loaded are still zero-filled when read.
     */
    public abstract void setQber();

    /**
     * Each shown subclass only stores the value, which takes effect on the next setQber.
     */
    public abstract void setDirection(int direction);

    public double getQber() {
        return qber;
    }

    public double getApertureDiameter() {
        return apertureDiameter;
    }

    public void setApertureDiameter(double apertureDiameter) {
        this.apertureDiameter = apertureDiameter;
    }

    public double getWaveLength() {
        return waveLength;
    }

    public void setWaveLength(double waveLength) {
        this.waveLength = waveLength;
    }

    public double getTargetingAngularError() {
        return targetingAngularError;
    }

    public void setTargetingAngularError(double targetingAngularError) {
        this.targetingAngularError = targetingAngularError;
    }

    public double getMirrorDiameter() {
        return mirrorDiameter;
    }

    public void setMirrorDiameter(double mirrorDiameter) {
        this.mirrorDiameter = mirrorDiameter;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(double windSpeed) {
        this.windSpeed = windSpeed;
    }

    public double getProbabilityOfPolarizationMeasurementError() {
        return probabilityOfPolarizationMeasurementError;
    }

    public void setProbabilityOfPolarizationMeasurementError(double probabilityOfPolarizationMeasurementError) {
        this.probabilityOfPolarizationMeasurementError = probabilityOfPolarizationMeasurementError;
    }

    public double getTotalNoise() {
        return totalNoise;
    }

    public void setTotalNoise(double totalNoise) {
        this.totalNoise = totalNoise;
    }

    public int getNumberOfDetectors() {
        return numberOfDetectors;
    }

    public void setNumberOfDetectors(int numberOfDetectors) {
        this.numberOfDetectors = numberOfDetectors;
    }

    public double getMeanPhotonNumberOfSignal() {
        return meanPhotonNumberOfSignal;
    }

    public void setMeanPhotonNumberOfSignal(double meanPhotonNumberOfSignal) {
        this.meanPhotonNumberOfSignal = meanPhotonNumberOfSignal;
    }

    public double getQuantumEfficiencyOfDetector() {
        return quantumEfficiencyOfDetector;
    }

    public void setQuantumEfficiencyOfDetector(double quantumEfficiencyOfDetector) {
        this.quantumEfficiencyOfDetector = quantumEfficiencyOfDetector;
    }

    public double getEfficiencyOfQuantumOperationsByBob() {
        return efficiencyOfQuantumOperationsByBob;
    }

    public void setEfficiencyOfQuantumOperationsByBob(double efficiencyOfQuantumOperationsByBob) {
        this.efficiencyOfQuantumOperationsByBob = efficiencyOfQuantumOperationsByBob;
    }

    public double getFrequencyOfLaserFiring() {
        return frequencyOfLaserFiring;
    }

    public void setFrequencyOfLaserFiring(double frequencyOfLaserFiring) {
        this.frequencyOfLaserFiring = frequencyOfLaserFiring;
    }

    public double getZenithAngle() {
        return zenithAngle;
    }

    public void setZenithAngle(double zenithAngle) {
        this.zenithAngle = zenithAngle;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public Climate getClimate() {
        return climate;
    }

    public void setClimate(Climate climate) {
        this.climate = climate;
    }

    public double getSpaceSpaceChannelLength() {
        return spaceSpaceChannelLength;
    }

    public void setSpaceSpaceChannelLength(double spaceSpaceChannelLength) {
        this.spaceSpaceChannelLength = spaceSpaceChannelLength;
    }

    public Season getSeason() {
        return season;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    /**
     * setQber overwrites this in every matched direction, so a preset value lasts only until the
     * next run.
     */
    public double getStaticLoss() {
        return staticLoss;
    }

    public void setStaticLoss(double staticLoss) {
        this.staticLoss = staticLoss;
    }

    /**
     * Not recomputed for DefaultValues.spaceSpaceDirection, so after a vacuum run it still holds
     * the last atmospheric value.
     */
    public double getCoherenceLength() {
        return coherenceLength;
    }

    public void setCoherenceLength(double coherenceLength) {
        this.coherenceLength = coherenceLength;
    }

    public double getBeamWidening() {
        return beamWidening;
    }

    public void setBeamWidening(double beamWidening) {
        this.beamWidening = beamWidening;
    }

    public double getTargetingError() {
        return targetingError;
    }

    public void setTargetingError(double targetingError) {
        this.targetingError = targetingError;
    }

    public double getTotalScattering() {
        return totalScattering;
    }

    public void setTotalScattering(double totalScattering) {
        this.totalScattering = totalScattering;
    }

    public double getDynamicLoss() {
        return dynamicLoss;
    }

    public void setDynamicLoss(double dynamicLoss) {
        this.dynamicLoss = dynamicLoss;
    }

    /**
     * Product of staticLoss and dynamicLoss from the last setQber; the Bob-to-Alice transmittance
     * has no getter.
     */
    public double getTransmittance() {
        return transmittance;
    }

    public void setTransmittance(double transmittance) {
        this.transmittance = transmittance;
    }

    public double getHeightAboveSeaLevel() {
        return heightAboveSeaLevel;
    }

    /**
     * Stored only: setOpticalDistance takes height as an argument, while the subclasses'
     * coherence-length calls read this field.
     */
    public void setHeightAboveSeaLevel(double heightAboveSeaLevel) {
        this.heightAboveSeaLevel = heightAboveSeaLevel;
    }

}
