/*
 * Computes qber for this protocol class from two channel legs, so the transmittances of both legs
 * enter the error rate. setQber fills the forward loss chain and a Bob-to-Alice chain in the
 * inherited fields. It then divides the noise by the product of the two transmittances. setQBER
 * evaluates the same final formula on explicit arguments.
 */
package protocols;

import accessories.DefaultValues;
import accessories.FormulasForQBER;

public class S09 extends QuantumProtocol {

    @Override
    public void setQber() {
        FormulasForQBER formula = new FormulasForQBER();
        // Unlike the sibling classes, every direction other than spaceSpaceDirection, including
        // unknown values, takes the atmospheric default branch.
        switch (direction) {
            case DefaultValues.spaceSpaceDirection: {
                staticLoss = 1.0;
                beamWidening = formula.beamWideningInVacuum(spaceSpaceChannelLength, waveLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, spaceSpaceChannelLength);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLoss = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
                // In vacuum the return leg reuses the forward dynamic loss.
                dynamicLossBobToAlice = dynamicLoss;
            }
            break;
            default: {
                staticLoss = formula.staticLoss(molecularScattering, molecularAbsorption, aerosolScattering, aerosolAbsorption, layers, zenithAngle);
                // The forward leg uses the ground-to-space coherence length.
                coherenceLength = formula.beamWideningGroundToSpace(waveLength, opticalDistanceStages, opticalDistance, windSpeed, zenithAngle, heightAboveSeaLevel);
                beamWidening = formula.beamWideningInAtmosphere(opticalDistance, waveLength, coherenceLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, opticalDistance);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLoss = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
                // The return leg reruns the chain with the space-to-ground coherence length and
                // overwrites coherenceLength, beamWidening, targetingError and totalScattering.
                // Afterwards those fields describe this leg, while dynamicLoss still holds the
                // forward one.
                coherenceLength = formula.beamWideningSpaceToGround(waveLength, opticalDistanceStages, opticalDistance, windSpeed, zenithAngle, heightAboveSeaLevel);
                beamWidening = formula.beamWideningInAtmosphere(opticalDistance, waveLength, coherenceLength, apertureDiameter);
                targetingError = formula.targetingError(targetingAngularError, opticalDistance);
                totalScattering = formula.totalScattering(beamWidening, targetingError);
                dynamicLossBobToAlice = formula.dynamicLoss(totalScattering, mirrorDiameter / 2);
            }
            break;
        }
        // Both legs use the same static loss value.
        staticLossBobToAlice = staticLoss;
        transmittance = staticLoss * dynamicLoss;
        transmittanceBobToAlice = staticLossBobToAlice * dynamicLossBobToAlice;
        // With each leg at 0.1, η=0.5, μ=0.8, noise=1e-4, n=2, p=0.01 and Bob's term 0.02, the
        // result is 0.01 + 0.02 + 0.0002/0.004 = 0.08.
        qber = probabilityOfPolarizationMeasurementError + efficiencyOfQuantumOperationsByBob + (totalNoise * numberOfDetectors) /
                (quantumEfficiencyOfDetector * transmittance * transmittanceBobToAlice * meanPhotonNumberOfSignal);
    }

    /**
     * Same formula on arguments only, with each leg's transmittance passed separately; no field is
     * read or written.
     */
    public Double setQBER (double efficiencyOfQuantumOperationsByBob,
                           double probabilityOfPolarizationMeasurementError,
                           double quantumEfficiencyOfDetector,
                           double totalNoise,
                           int numberOfDetectors,
                           double transmittanceAliceToBob,
                           double transmittanceBobToAlice,
                           double meanPhotonNumberOfSignal) {
        return probabilityOfPolarizationMeasurementError + efficiencyOfQuantumOperationsByBob + (totalNoise * numberOfDetectors) /
                (quantumEfficiencyOfDetector * transmittanceAliceToBob * transmittanceBobToAlice * meanPhotonNumberOfSignal);
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
