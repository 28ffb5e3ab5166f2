package gui.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import accessories.DefaultValues;

import enums.Protocol;
import enums.Scenario;

import gui.GuiTestCase;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import utils.Settings;

public class ChannelAnalysisTest extends GuiTestCase {

	@Test
	public void calculateShowsTheThreeQbersOfEachProtocol() throws Exception {
		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		openScenario(Scenario.channelAnalysis);
		ChannelAnalysisPanel analysis = assertShows(ChannelAnalysisPanel.class);

		JComboBox<Protocol> protocols = field(analysis, "protocolComboBox");
		JLabel total = field(analysis, "totalQberLabel");
		for (Protocol protocol : Protocol.values()) {
			String previous = total.getText();
			SwingUtilities.invokeAndWait(() -> protocols.setSelectedItem(protocol));
			click("Calculate >>");
			waitFor(() -> !total.getText().equals(previous));
			for (String result : new String[] {"totalQberLabel", "earthSpaceQberLabel", "spaceEarthQberLabel"}) {
				double qber = number(analysis, result);
				assertTrue(protocol + " " + result + " " + qber, qber > 0 && qber < 1);
			}
		}
	}

	@Test
	public void aMissingFileAndANonNumericFieldAreReported() throws Exception {
		DefaultValues.absorptionAndScatteringPath = new File("data/missing.csv").getAbsolutePath();
		SwingUtilities.invokeAndWait(() -> Settings.openPanel(panel(), new ChannelAnalysisPanel()));
		ChannelAnalysisPanel analysis = assertShows(ChannelAnalysisPanel.class);
		click("Calculate >>");
		assertEquals("QSCS - Error: The file of absorption and scattering values is not yet loaded!", closeMessage());
		assertEquals("---", GuiTestCase.<JLabel>field(analysis, "totalQberLabel").getText());

		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		type(analysis, "windSpeed", "calm");
		click("Calculate >>");
		assertEquals("QSCS - Error: An unknown error occured!", closeMessage());
	}
}
