/*
 * Checks that adding a further height section makes both beam widening results smaller, while the
 * one-section result stays finite.
 */
package accessories;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormulasForQBERTest {

	@Test
	public void beamWideningIntegratesTheLastSectionOfTheHeights() {
		FormulasForQBER formula = new FormulasForQBER();
		// The calls differ only in the height array: one section from 0 to 1000, against two
		// sections up to 2000.
		double upOne = formula.beamWideningGroundToSpace(860, new double[] {0, 1000}, 500, 21, 0, 500);
		double upTwo = formula.beamWideningGroundToSpace(860, new double[] {0, 1000, 2000}, 500, 21, 0, 500);
		double downOne = formula.beamWideningSpaceToGround(860, new double[] {0, 1000}, 500, 21, 0, 500);
		double downTwo = formula.beamWideningSpaceToGround(860, new double[] {0, 1000, 2000}, 500, 21, 0, 500);
		// a longer way through the turbulence gives a shorter coherence length
		assertTrue(upOne + " > " + upTwo, !Double.isInfinite(upOne) && upOne > upTwo);
		assertTrue(downOne + " > " + downTwo, !Double.isInfinite(downOne) && downOne > downTwo);
	}
}
