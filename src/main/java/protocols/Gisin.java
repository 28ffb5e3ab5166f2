/*
 * Computes qber for this protocol class as a ratio of a wrong-click rate to a total-click rate,
 * built from the transmittance of the shared loss chain. setQber first picks the loss model by
 * direction and writes each stage into the inherited fields. It then forms the two rates from
 * detector efficiency, mean photon number, noise and detector count. setQBER repeats the rate
 * calculation on explicit arguments without reading or writing fields.
 */
package protocols;

import accessories.DefaultValues;
import accessories.FormulasForQBER;

public class Gisin extends QuantumProtocol {
    @Override
    public void setQber() {
        FormulasForQBER formula = new FormulasForQBER();
        // The loss stages match the other protocol classes: only the atmospheric cases set
        // coherenceLength, and an unmatched direction leaves every loss field unchanged.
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

        // c = η·T·μ; both rates below split each pulse into a share weighted by c and a share
        // weighted by 1−c.
        double c = quantumEfficiencyOfDetector * transmittance * meanPhotonNumberOfSignal;

        // Total rate: a signal term plus a noise term scaled by all n detectors, both multiplied
        // by (1−noise)^(n−1); the int n−1 is widened to double for Math.pow.
        double rTotal = 0.5 * frequencyOfLaserFiring * c * Math.pow((1 - totalNoise), numberOfDetectors - 1) + 0.5 * frequencyOfLaserFiring *
                (1 - c) * numberOfDetectors * totalNoise * Math.pow((1 - totalNoise), numberOfDetectors - 1);

        // Wrong rate: the signal term scaled by the error probability, plus a noise term scaled by
        // n−1 detectors instead of n.
        double rWrong = 0.5 * frequencyOfLaserFiring * c * probabilityOfPolarizationMeasurementError * Math.pow((1 - totalNoise), numberOfDetectors - 1) +
                0.5 * frequencyOfLaserFiring * (1 - c) * (numberOfDetectors - 1) * totalNoise * Math.pow((1 - totalNoise), numberOfDetectors - 1);

        // The common factor 0.5·f·(1−noise)^(n−1) cancels, giving (c·p + (1−c)(n−1)·noise)/(c +
        // (1−c)·n·noise). With c=0.04, p=0.01, noise=1e-4 and n=2 this is 0.000496/0.040192 ≈
        // 0.0123. A zero frequency, or noise=1 with n>1, makes both rates zero and the result NaN.
        qber = rWrong / rTotal;

    }

    /**
     * Same calculation on arguments only: depolarization takes the place of
     * probabilityOfPolarizationMeasurementError, and no field is read or written.
     */
    public Double setQBER (double quantumEfficiencyOfDetector,
                           double transmittance,
                           double frequencyOfLaserFiring,
                           double totalNoise,
                           int numberOfDetectors,
                           double depolarization,
                           double meanPhotonNumberOfSignal) {
        double c = quantumEfficiencyOfDetector * transmittance * meanPhotonNumberOfSignal;
        double rTotal = 0.5 * frequencyOfLaserFiring * c * Math.pow((1 - totalNoise), numberOfDetectors - 1) + 0.5 * frequencyOfLaserFiring *
                (1 - c) * numberOfDetectors * totalNoise * Math.pow((1 - totalNoise), numberOfDetectors - 1);


        double rWrong = 0.5 * frequencyOfLaserFiring * c * depolarization * Math.pow((1 - totalNoise), numberOfDetectors - 1) +
                0.5 * frequencyOfLaserFiring * (1 - c) * (numberOfDetectors - 1) * totalNoise * Math.pow((1 - totalNoise), numberOfDetectors - 1);
        return rWrong / rTotal;
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
