/*
 * Computes qber for this protocol class from the channel settings inherited from QuantumProtocol.
 * setQber picks a loss model by direction and stores each intermediate loss in the shared fields.
 * It multiplies static and dynamic loss into transmittance and then derives qber from it. setQBER
 * applies the same final formula to explicit arguments and touches no field.
 */
package protocols;

import accessories.DefaultValues;
import accessories.FormulasForQBER;

public class B92 extends QuantumProtocol {

    @Override
    public void setQber() {
        FormulasForQBER formula = new FormulasForQBER();
        // A direction matching none of the three constants skips every case, so the loss fields
        // keep what an earlier call left, or zero on a fresh object.
        switch (direction) {
            case DefaultValues.earthSpaceDirection: {
                staticLoss = formula.staticLoss(molecularScattering, molecularAbsorption, aerosolScattering, aerosolAbsorption, layers, zenithAngle);
                coherenceLength = formula.beamWideningGroundToSpace(waveLength, opticalDistanceStages, opticalDistance, windSpeed,
                        zenithAngle, heightAboveSeaLevel);
                beamWidening = formula.beamWideningInAtmosphere(opticalDistance, waveLength, coherenceLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, opticalDistance);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLoss = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
            }
            break;
            case DefaultValues.spaceSpaceDirection: {
                // With no atmosphere, static loss is taken as 1, so transmittance equals dynamic
                // loss; coherenceLength is not recomputed here and keeps its earlier value.
                staticLoss = 1;
                beamWidening = formula.beamWideningInVacuum(spaceSpaceChannelLength, waveLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, spaceSpaceChannelLength);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLoss = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
            }
            break;
            case DefaultValues.spaceEarthDirection: {
                staticLoss = formula.staticLoss(molecularScattering, molecularAbsorption, aerosolScattering, aerosolAbsorption, layers, zenithAngle);
                coherenceLength = formula.beamWideningSpaceToGround(waveLength, opticalDistanceStages, opticalDistance, windSpeed,
                        zenithAngle, heightAboveSeaLevel);
                beamWidening = formula.beamWideningInAtmosphere(opticalDistance, waveLength, coherenceLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, opticalDistance);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLoss = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
            }
            break;
        }
        transmittance = staticLoss * dynamicLoss;

        // This rate must be nonzero: a zero transmittance, frequency or efficiency makes the next
        // division produce Infinity or NaN instead of throwing.
        double bitRateOfKeyGrowth = frequencyOfLaserFiring * 0.25 * quantumEfficiencyOfDetector * transmittance * meanPhotonNumberOfSignal;
        // The rate and frequency cancel, leaving p + noise·n/(η·T·μ). With f=1, η=0.5, T=0.1 and
        // μ=0.8 the rate is 0.01; with p=0.01, noise=1e-4 and n=2 the result is 0.01 + 0.005 =
        // 0.015.
        qber = (bitRateOfKeyGrowth * probabilityOfPolarizationMeasurementError + 0.25 * frequencyOfLaserFiring * totalNoise *
                numberOfDetectors) / (bitRateOfKeyGrowth);

    }

    /**
     * Same rate and error formula as setQber, but on arguments only; no field is read or written,
     * and numberOfDetectors is a double here while the field is an int.
     */
    public Double setQBER (double quantumEfficiencyOfDetector,
                           double probabilityOfPolarizationMeasurementError,
                           double frequencyOfLaserFiring,
                           double totalNoise,
                           double numberOfDetectors,
                           double transmittance,
                           double meanPhotonNumberOfSignal) {
        double bitRateOfKeyGrowth = frequencyOfLaserFiring * 0.25 * quantumEfficiencyOfDetector * transmittance * meanPhotonNumberOfSignal;
        return (bitRateOfKeyGrowth * probabilityOfPolarizationMeasurementError + 0.25 * frequencyOfLaserFiring * totalNoise *
                numberOfDetectors) / (bitRateOfKeyGrowth);
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
