/*
 * Runs the time driven communication panel with the location and satellite files set in
 * DefaultValues. It checks that Start opens the 3D view and that messages are counted in cover and
 * in route mode. It also checks that unreadable files disable Start. The two tests that open the
 * 3D view are skipped unless the JVM runs on amd64. The sendings helper reads the panel's counter,
 * and waitFor polls until the sending threshold is reached.
 */
package gui.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import accessories.DefaultValues;

import enums.Scenario;

import gui.GuiTestCase;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import utils.Settings;

/**
 * The 3D view needs the natives of JOGL 2.2.4, which exist for x86_64 only.
 */
public class TimeDrivenCommunicationTest extends GuiTestCase {

	@Before
	public void setAbsorptionFile() {
		// Every test needs the absorption file, so it is set before each one.
		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
	}

	@Test
	public void startOpensTheViewAndSendsMessagesInCoverAndInRouteMode() throws Exception {
		assumeTrue(System.getProperty("os.arch").equals("amd64"));
		DefaultValues.locationsPath = new File("data/locations.csv").getAbsolutePath();
		DefaultValues.satellitesPath = new File("data/satellites.csv").getAbsolutePath();
		openScenario(Scenario.timeDrivenCommunication);
		TimeDrivenCommunicationPanel communication = assertShows(TimeDrivenCommunicationPanel.class);

		click("Start >>");
		// The view is found among all AWT frames by its title, and only once it is showing. The
		// frame is kept so the test can later check that Back disposed of it.
		Frame view = waitFor(() -> {
			for (Frame frame : Frame.getFrames()) {
				if (frame.getTitle().equals("Time driven communication") && frame.isShowing()) {
					return frame;
				}
			}
			return null;
		});
		waitFor(() -> sendings(communication) >= 3);
		JLabel[][] results = field(communication, "resultLabels");
		// The third row of results, fourth column, holds a total QBER, which must be a fraction
		// strictly between 0 and 1.
		double lastTotal = Double.parseDouble(results[2][3].getText());
		assertTrue(lastTotal > 0 && lastTotal < 1);

		click("Route mode");
		click("Reset");
		// After Reset the counter must have dropped below 3. The next wait then proves that route
		// mode sends at least three messages of its own.
		assertTrue(sendings(communication) < 3);
		waitFor(() -> sendings(communication) >= 3);

		click("<< Back");
		assertShows(ReceiverSettingsPanel.class);
		assertFalse(view.isDisplayable());
	}

	@Test
	public void routeModeDeliversBetweenTwoCitiesThroughOneSatellite() throws Exception {
		assumeTrue(System.getProperty("os.arch").equals("amd64"));
		File locations = File.createTempFile("locations", ".csv");
		// The two cities are written as semicolon-separated lines with a name and two numbers
		// each, and the satellite file holds a single satellite.
		Files.write(locations.toPath(), "West;0;0\nEast;0;10\n".getBytes());
		File satellites = File.createTempFile("satellites", ".csv");
		Files.write(satellites.toPath(), "Above;0.1046;0;1.1954;0;1;0\n".getBytes());
		DefaultValues.locationsPath = locations.getPath();
		DefaultValues.satellitesPath = satellites.getPath();
		SwingUtilities.invokeAndWait(() -> Settings.openPanel(panel(), new TimeDrivenCommunicationPanel()));
		TimeDrivenCommunicationPanel communication = assertShows(TimeDrivenCommunicationPanel.class);

		// the last two cities stay active
		click("West");
		// With only two cities, clicking West must leave it selected, since the last two cities
		// cannot be switched off.
		assertTrue(find(communication, JCheckBox.class, "West").isSelected());

		click("Route mode");
		click("Start >>");
		// At least two sendings must occur between the two cities through the one satellite.
		waitFor(() -> sendings(communication) >= 2);
	}

	@Test
	public void filesThatCannotBeReadAreReported() throws Exception {
		DefaultValues.locationsPath = new File("data/missing.csv").getAbsolutePath();
		DefaultValues.satellitesPath = new File("data/satellites.csv").getAbsolutePath();
		// invokeLater is needed here because opening the panel shows a modal error dialog.
		// invokeAndWait would block this thread until the dialog closed, so closeMessage could
		// never run.
		SwingUtilities.invokeLater(() -> Settings.openPanel(panel(), new TimeDrivenCommunicationPanel()));
		assertEquals("QSCS - Error: The files of locations and satellites cannot be read!", closeMessage());
		assertFalse(find(assertShows(TimeDrivenCommunicationPanel.class), JButton.class, "Start >>").isEnabled());
	}

	private static int sendings(TimeDrivenCommunicationPanel communication) throws Exception {
		String text = GuiTestCase.<JLabel>field(communication, "numberOfSendingsLabel").getText();
		// "---" is the counter's text before any sending, read as zero.
		return text.equals("---") ? 0 : Integer.parseInt(text);
	}
}
