/*
 * Computes qber for this protocol class with the same three-direction loss model as its sibling
 * classes, followed by a simpler closed-form error rate. setQber writes every loss stage into the
 * inherited fields before it uses transmittance, so the getters afterwards show the last run's
 * intermediates. setQBER evaluates only the final formula on its arguments.
 */
package protocols;

import accessories.DefaultValues;
import accessories.FormulasForQBER;

public class BB84 extends QuantumProtocol {


    @Override
    public void setQber() {
        FormulasForQBER formula = new FormulasForQBER();
        // Only the three DefaultValues direction constants are handled; any other value leaves
        // staticLoss and dynamicLoss from before, and transmittance is then rebuilt from those
        // earlier values.
        switch (direction) {
            case DefaultValues.earthSpaceDirection: {
                staticLoss = formula.staticLoss(molecularScattering, molecularAbsorption, aerosolScattering, aerosolAbsorption, layers, zenithAngle);
                coherenceLength = formula.beamWideningGroundToSpace(waveLength, opticalDistanceStages, opticalDistance, windSpeed, zenithAngle, heightAboveSeaLevel);
                beamWidening = formula.beamWideningInAtmosphere(opticalDistance, waveLength, coherenceLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, opticalDistance);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLoss = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
            }
            break;
            case DefaultValues.spaceSpaceDirection: {
                // Vacuum channel: static loss is fixed at 1.0, and the channel length replaces
                // opticalDistance for both beam widening and targeting error.
                staticLoss = 1.0;
                beamWidening = formula.beamWideningInVacuum(spaceSpaceChannelLength, waveLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, spaceSpaceChannelLength);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLoss = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
            }
            break;
            case DefaultValues.spaceEarthDirection: {
                staticLoss = formula.staticLoss(molecularScattering, molecularAbsorption, aerosolScattering, aerosolAbsorption, layers, zenithAngle);
                coherenceLength = formula.beamWideningSpaceToGround(waveLength, opticalDistanceStages, opticalDistance, windSpeed, zenithAngle, heightAboveSeaLevel);
                beamWidening = formula.beamWideningInAtmosphere(opticalDistance, waveLength, coherenceLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, opticalDistance);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLoss = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
            }
            break;
        }
        transmittance = staticLoss * dynamicLoss;
        // The noise term is divided by twice the detected signal. With T=0.1, μ=0.8, η=0.5,
        // noise=1e-4 and n=2 the denominator is 0.08, so p=0.01 gives 0.01 + 0.0025 = 0.0125; zero
        // transmittance gives Infinity.
        qber = probabilityOfPolarizationMeasurementError + (totalNoise * numberOfDetectors) /
                (transmittance * meanPhotonNumberOfSignal * 2 * quantumEfficiencyOfDetector);

    }

    /**
     * Returns the value of setQber's last line for the given arguments without touching fields;
     * the argument order differs from the other protocol classes' setQBER.
     */
    public double setQBER (double transmittance,
                           double probabilityOfPolarizationMeasurementError,
                           double totalNoise,
                           int numberOfDetectors,
                           double meanPhotonNumberOfSignal,
                           double quantumEfficiencyOfDetector) {
        return probabilityOfPolarizationMeasurementError + (totalNoise * numberOfDetectors) /
                (transmittance * meanPhotonNumberOfSignal * 2 * quantumEfficiencyOfDetector);
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
