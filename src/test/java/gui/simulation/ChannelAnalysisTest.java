/*
 * Runs the channel analysis through the wizard for each protocol and checks that all three QBERs
 * lie strictly between 0 and 1. It also checks that no component repaints off the event thread,
 * and that a missing file and a non-numeric field each bring their own error message.
 */
package gui.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import accessories.DefaultValues;

import enums.Protocol;
import enums.Scenario;

import gui.GuiTestCase;

import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import utils.Settings;

public class ChannelAnalysisTest extends GuiTestCase {

	@Test
	public void calculateShowsTheThreeQbersOfEachProtocol() throws Exception {
		// Points the static path at the data file before the scenario opens.
		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		openScenario(Scenario.channelAnalysis);
		ChannelAnalysisPanel analysis = assertShows(ChannelAnalysisPanel.class);

		JComboBox<Protocol> protocols = field(analysis, "protocolComboBox");
		JLabel total = field(analysis, "totalQberLabel");
		// Watching starts after the wizard, so only repaints caused by the calculations are
		// counted.
		List<JComponent> offTheEventThread = watchTheEventThread();
		for (Protocol protocol : Protocol.values()) {
			// The previous text lets waitFor notice when the new result has arrived.
			String previous = total.getText();
			SwingUtilities.invokeAndWait(() -> protocols.setSelectedItem(protocol));
			click("Calculate >>");
			waitFor(() -> !total.getText().equals(previous));
			for (String result : new String[] {"totalQberLabel", "earthSpaceQberLabel", "spaceEarthQberLabel"}) {
				// Each of the three labels must parse as a number strictly between 0 and 1.
				double qber = number(analysis, result);
				assertTrue(protocol + " " + result + " " + qber, qber > 0 && qber < 1);
			}
			// with the default satellite QBER a good channel is safe; S09 adds Bob's 0.2 to each leg
			assertTrue(protocol == Protocol.S09 || number(analysis, "totalQberLabel") < DefaultValues.limitOfSafeDataSending);
		}
		assertEquals(0, offTheEventThread.size());

		// the drift of the response time leaves no position at 300 km, so the best one is at 1300 km
		type(analysis, "heightLowerLimit", "300");
		type(analysis, "heightUpperLimit", "1400");
		type(analysis, "heightDifference", "1000");
		type(analysis, "satResponse", "300000");
		String previous = total.getText();
		click("Calculate >>");
		waitFor(() -> !total.getText().equals(previous));
		assertTrue(total.getText(), number(analysis, "totalQberLabel") < 1);
	}

	@Test
	public void aMissingFileAndANonNumericFieldAreReported() throws Exception {
		DefaultValues.absorptionAndScatteringPath = new File("data/missing.csv").getAbsolutePath();
		// Opens the panel directly on the event thread, without the wizard.
		SwingUtilities.invokeAndWait(() -> Settings.openPanel(panel(), new ChannelAnalysisPanel()));
		ChannelAnalysisPanel analysis = assertShows(ChannelAnalysisPanel.class);
		List<JComponent> offTheEventThread = watchTheEventThread();
		click("Calculate >>");
		assertEquals("QSCS - Error: The file of absorption and scattering values is not yet loaded!", closeMessage());
		// The failed calculation leaves the result at its initial ---.
		assertEquals("---", GuiTestCase.<JLabel>field(analysis, "totalQberLabel").getText());

		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		// With the file restored, a word in a numeric field reaches the general error.
		type(analysis, "windSpeed", "calm");
		click("Calculate >>");
		assertEquals("QSCS - Error: An unknown error occured!", closeMessage());
		assertEquals(0, offTheEventThread.size());
	}
}
