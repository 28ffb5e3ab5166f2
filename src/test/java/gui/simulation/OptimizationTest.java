/*
 * Drives the optimization panel through its Calculate button and checks what it shows: the best
 * chain per protocol, the candidate table, the handling of QBERs above one, and the error
 * messages. Each GUI test points DefaultValues at an absorption file before the panel calculates.
 * Then it either opens the optimization scenario or puts a fresh OptimizationPanel into the main
 * panel on the event thread. The calculate helper is the shared way to start a run and wait for
 * the worker's results. One test also reaches private geometry methods of Optimization through
 * reflection.
 */
package gui.simulation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import accessories.DefaultValues;
import accessories.Optimization;

import enums.Protocol;
import enums.Scenario;

import gui.GuiTestCase;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import utils.Settings;

public class OptimizationTest extends GuiTestCase {

	@Test
	public void calculateFindsTheBestChainOfEachProtocolAndListsTheCandidates() throws Exception {
		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		openScenario(Scenario.optimization);
		OptimizationPanel optimization = assertShows(OptimizationPanel.class);

		JComboBox<Protocol> protocols = field(optimization, "protocolComboBox");
		JTable table = field(optimization, "resultTable");
		Set<String> totals = new HashSet<String>();
		// The list this returns must still be empty at the end, so every protocol's run has to
		// touch the widgets only from the event thread.
		List<JComponent> offTheEventThread = watchTheEventThread();
		for (Protocol protocol : Protocol.values()) {
			// Selecting the protocol through invokeAndWait makes sure the combo box holds the new
			// protocol before Calculate is clicked.
			SwingUtilities.invokeAndWait(() -> protocols.setSelectedItem(protocol));
			calculate(optimization);
			double total = number(optimization, "totalQberLabel");
			// The whole chain is expected to be worse than either of its legs alone, so the total
			// must exceed both the earth–space and the space–earth QBER.
			assertTrue(total > number(optimization, "qberEarthSpaceLabel") && total > number(optimization, "qberSpaceEarthLabel"));
			assertTrue(number(optimization, "numberOfSatellitesLabel") >= 1);
			// The label texts are collected in a set, so equal totals from two protocols would
			// collapse into one entry.
			totals.add(GuiTestCase.<JLabel>field(optimization, "totalQberLabel").getText());

			assertEquals("Total QBER", table.getColumnName(0));
			assertTrue(table.getRowCount() > 1);
			// The loop takes the minimum of the first table column, parsed from its string cells.
			// The optimum shown in the label must equal that minimum to within 1e-6.
			double lowest = Double.MAX_VALUE;
			for (int row = 0; row < table.getRowCount(); row++) {
				lowest = Math.min(lowest, Double.parseDouble((String) table.getValueAt(row, 0)));
			}
			assertEquals(total, lowest, 1e-6);
		}
		// Four distinct label texts are expected, so the protocols that were run must not share a
		// total.
		assertEquals(4, totals.size());
		assertEquals(0, offTheEventThread.size());
	}

	@Test
	public void withCarolTheLegsOfBobAreMeasuredFromBob() throws Exception {
		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		SwingUtilities.invokeAndWait(() -> Settings.openPanel(panel(), new OptimizationPanel()));
		OptimizationPanel optimization = assertShows(OptimizationPanel.class);
		// The heights, their step, Bob's longitude and Carol's position are typed in before the
		// Carol box is ticked and the calculation started.
		type(optimization, "heightLowerLimit", "500");
		type(optimization, "heightUpperLimit", "700");
		type(optimization, "heightDifference", "200");
		type(optimization, "bobLonDeg", "3");
		type(optimization, "carolLatDeg", "42");
		type(optimization, "carolLonDeg", "2");
		click(GuiTestCase.<JCheckBox>field(optimization, "chckbxCarol"));
		calculate(optimization);

		// columns: total, Alice's uplink, downlink to Bob, Bob's uplink, downlink to Carol, ...,
		// number of satellites
		JTable table = field(optimization, "resultTable");
		boolean bobsUplinkDiffers = false;
		for (int row = 0; row < table.getRowCount(); row++) {
			// Single-satellite rows (column 7 equal to "1") are skipped. A row counts when Alice's
			// uplink in column 1 differs from Bob's uplink in column 3, which would be impossible
			// if both were measured from Alice.
			if (!table.getValueAt(row, 7).equals("1") && !table.getValueAt(row, 1).equals(table.getValueAt(row, 3))) {
				bobsUplinkDiffers = true;
			}
		}
		assertTrue(bobsUplinkDiffers);
	}

	@Test
	public void aQberAboveOneCountsAsOne() throws Exception {
		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		SwingUtilities.invokeAndWait(() -> Settings.openPanel(panel(), new OptimizationPanel()));
		OptimizationPanel optimization = assertShows(OptimizationPanel.class);
		// S09 gives QBERs far above 1 on the long channels between stations 60 degrees apart
		JComboBox<Protocol> protocols = field(optimization, "protocolComboBox");
		SwingUtilities.invokeAndWait(() -> protocols.setSelectedItem(Protocol.S09));
		type(optimization, "heightDifference", "1000");
		type(optimization, "bobLonDeg", "60");
		calculate(optimization);
		double total = number(optimization, "totalQberLabel");
		// Passing the total as the message prints the actual value when the assertion fails.
		assertTrue(String.valueOf(total), total > 0 && total < 1);
	}

	@Test
	public void destinationPointsAndLinksThroughTheEarth() throws Exception {
		Optimization optimization = new Optimization();
		// This run uses heights from 500 to 700 km in steps of 200, though the geometry checked
		// below does not use them.
		optimization.initialize(500, 700, 200);
		// The test goes 1000 km due east (bearing 90) from 40° N 0° E, and the great-circle
		// distance back to the start must be 1000 km within 0.01.
		double[] point = (double[]) call(optimization, "getDestinationPoint", 40.0, 0.0, 90.0, 1000.0);
		assertEquals(1000, (Double) call(optimization, "getDistanceBetweenCoordinates", 40.0, 0.0, point[0], point[1]), 0.01);
		// the inverse of degToDec: latitude north or south, longitude east or west
		assertArrayEquals(new String[][] {{"S", "45", "30", "36"}, {"E", "12", "15", "0"}}, optimization.decToDeg(-45.51, 12.25));

		// satellites 1000 km high: 120 degrees apart the Earth is between them, 30 degrees apart not
		double[] first = {0, 0};
		for (double[] second : new double[][] {{0, 120}, {0, 30}}) {
			double centreAngle = Math.toRadians(second[1]);
			// The satellites orbit at radius 7371 km, which is 6371 plus the 1000 km height, and
			// this is the chord between them. At 120° the chord's midpoint lies 7371 × cos 60° ≈
			// 3686 km from the centre, inside the Earth. At 30° it lies 7371 × cos 15° ≈ 7120 km
			// away, outside it, so only the 30° link is valid.
			double length = Math.sqrt(2 * Math.pow(7371, 2) * (1 - Math.cos(centreAngle)));
			Method valid = Optimization.class.getDeclaredMethod("isValidSpaceSpaceChannel", double[].class, double[].class, double.class, double.class, double.class);
			valid.setAccessible(true);
			assertEquals(second[1] == 30, valid.invoke(optimization, first, second, 1000.0, 1000.0, length));
		}
	}

	@Test
	public void aNonNumericFieldAndAMissingFileAreReported() throws Exception {
		// The path is first set to a file that does not exist, so the first Calculate must fail on
		// loading. The real file is restored before the second Calculate so that only the
		// non-numeric latitude can cause the next error.
		DefaultValues.absorptionAndScatteringPath = new File("data/missing.csv").getAbsolutePath();
		SwingUtilities.invokeAndWait(() -> Settings.openPanel(panel(), new OptimizationPanel()));
		OptimizationPanel optimization = assertShows(OptimizationPanel.class);
		List<JComponent> offTheEventThread = watchTheEventThread();
		click("Calculate >>");
		assertEquals("QSCS - Error: The file of absorption and scattering values is not yet loaded!", closeMessage());

		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		type(optimization, "aliceLatDeg", "forty");
		click("Calculate >>");
		assertEquals("QSCS - Error: An unknown error occured!", closeMessage());
		// After the failed run the total label must still read "---", meaning no partial result
		// was written.
		assertEquals("---", GuiTestCase.<JLabel>field(optimization, "totalQberLabel").getText());
		assertEquals(0, offTheEventThread.size());
	}

	/** Clicks Calculate and waits until the worker has written the results. */
	private static void calculate(OptimizationPanel optimization) throws Exception {
		JLabel total = field(optimization, "totalQberLabel");
		JTable table = field(optimization, "resultTable");
		Object model = table.getModel();
		click("Calculate >>");
		waitFor(() -> table.getModel() != model);
		idle();
		assertFalse(total.getText().equals("---"));
	}

	/**
	 * This takes the first declared method of the runtime class whose name matches, ignoring
	 * parameter types, so overloads are not told apart. Inherited methods are not searched, and if
	 * no name matches the result is null.
	 */
	private static Object call(Object owner, String name, Object... arguments) throws Exception {
		for (Method method : owner.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method.invoke(owner, arguments);
			}
		}
		return null;
	}
}
