/*
 * Checks CommunicationController's two graph steps: satellite–satellite QBERs and the choice of
 * cities for a message. The first test sets up a BB84 protocol from DefaultValues and hands it to
 * the controller. It then invokes the private refreshEdgeGraph and refreshQBERGraph on a network
 * of three satellites, in that order, and reads qberGraph.
 */
package tdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import accessories.DefaultValues;

import java.lang.reflect.Method;

import org.junit.Test;

import protocols.BB84;

public class CommunicationControllerTest {

	@Test
	public void satelliteSatelliteQberGrowsWithTheLengthOfTheLink() throws Exception {
		BB84 protocol = new BB84();
		protocol.setApertureDiameter(DefaultValues.apertureDiameter);
		protocol.setWaveLength(DefaultValues.waveLength);
		protocol.setTargetingAngularError(DefaultValues.targetingAngularError);
		protocol.setMirrorDiameter(DefaultValues.mirrorDiameter);
		protocol.setProbabilityOfPolarizationMeasurementError(DefaultValues.probabilityOfPolarizationMeasurementError);
		protocol.setTotalNoise(DefaultValues.totalNoise);
		protocol.setNumberOfDetectors(DefaultValues.numberOfDetectors);
		protocol.setMeanPhotonNumberOfSignal(DefaultValues.meanPhotonNumberOfSignal);
		protocol.setQuantumEfficiencyOfDetector(DefaultValues.quantumEfficiencyOfDetector);
		// Zero cities and three satellites make the network arrays below consist of satellites
		// only.
		CommunicationController controller = new CommunicationController(70);
		controller.setNumberOf(0, 3);
		controller.setQBER(protocol);

		// three satellites 1.2 Earth radii from the centre, 0, 5 and 20 degrees apart
		double[][] satellites = new double[3][];
		double[] angles = {0, 5, 20};
		for (int i = 0; i < 3; i++) {
			// All three satellites lie at radius 1.2 in the x–z plane. Seen from the first one,
			// the links are chords of 2 × 1.2 × sin 2.5° ≈ 0.105 and 2 × 1.2 × sin 10° ≈ 0.417
			// Earth radii.
			satellites[i] = new double[] {1.2 * Math.cos(Math.toRadians(angles[i])), 0, 1.2 * Math.sin(Math.toRadians(angles[i]))};
		}
		// The arguments are the satellite positions, an empty array of city positions, no city
		// flags, and all three satellites marked active.
		Object[] network = {satellites, new double[0][3], new boolean[0], new boolean[] {true, true, true}};
		// The edge graph is refreshed before the QBER graph, matching the order of the names in
		// this array.
		for (String name : new String[] {"refreshEdgeGraph", "refreshQBERGraph"}) {
			Method refresh = CommunicationController.class.getDeclaredMethod(name, double[][].class, double[][].class, boolean[].class, boolean[].class);
			refresh.setAccessible(true);
			refresh.invoke(controller, network);
		}

		double near = controller.qberGraph[0][1];
		double far = controller.qberGraph[0][2];
		assertTrue(near + " < " + far, near > 0 && near < far && far < 1);
	}

	/**
	 * The timeout makes the test fail instead of hang if no valid pair of cities can be drawn.
	 */
	@Test(timeout = 10000)
	public void aMessageIsDrawnBetweenTwoDifferentActiveCitiesOnly() {
		CommunicationController controller = new CommunicationController(70);
		controller.setNumberOf(2, 0);
		controller.generateMessage(new boolean[] {true, false});
		// With a single active city no pair exists, and Alice is reported as -1.
		assertEquals(-1, controller.getAlice());
		controller.generateMessage(new boolean[] {true, true});
		// With cities 0 and 1 both active, Alice and Bob summing to 1 means one is 0 and the other
		// 1, so they differ.
		assertEquals(1, controller.getAlice() + controller.getBob());
	}
}
