/*
 * Walks the simulation wizard from the title screen and checks its steps. Next must refuse to
 * leave the scenario settings until the needed files are set. Each protocol must give results on
 * both tabs of the constant-parameters calculation. A quantum efficiency computed on the receiver
 * step must carry through to the QBER. A missing absorption file must be reported. Navigation goes
 * through the shared click, type and assertShows helpers, and every step sets or reads the static
 * DefaultValues.
 */
package gui.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import accessories.DefaultValues;

import enums.Protocol;
import enums.Scenario;

import gui.GuiTestCase;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import utils.Settings;

public class SimulationWizardTest extends GuiTestCase {

	@Test
	public void theWizardStoresEachStepAndEveryProtocolIsCalculatedOnBothTabs() throws Exception {
		clickTitleImage();
		click("Simulation");
		click("Select");
		// Choosing the file in the dialog is what stores its path in DefaultValues, as the next
		// assertion checks.
		chooseFile(ABSORPTION_FILE);
		assertEquals(ABSORPTION_FILE, DefaultValues.absorptionAndScatteringPath);

		for (Protocol protocol : Protocol.values()) {
			// The combo box is looked up again on every pass because the wizard shows a scenario
			// settings panel on each return, so a reference kept from the previous pass could
			// point to a different panel.
			JComboBox<Protocol> protocols = field(assertShows(ScenarioSettingsPanel.class), "comboBox");
			SwingUtilities.invokeAndWait(() -> protocols.setSelectedItem(protocol));
			click("Next >>");
			click("Next >>");
			click("Next >>");
			// The channel step is the fourth of five Next clicks. The length typed here is what
			// the space–space beam result below depends on.
			type(assertShows(ChannelSettingsPanel.class), "channelLengthField", "200");
			click("Next >>");
			click("Next >>");
			CalculatingByConstantParametersPanel calculation = assertShows(CalculatingByConstantParametersPanel.class);
			assertEquals(protocol.value(), calculation.getProtocol().getText());

			for (JLabel result : new JLabel[] {calculation.getStaticLoss(), calculation.getQber(), calculation.getQberSS()}) {
				// Three spaces is the placeholder text before any calculation, which proves the
				// labels are not left over from the previous protocol.
				assertEquals("   ", result.getText());
			}
			click("Calculate >>");
			// The space–space results have their own Calculate button on the second tab (index 1).
			// Clicking it by text alone would reach the first tab's button again, so it is found
			// inside that tab.
			JPanel spaceSpaceTab = (JPanel) find(calculation, JTabbedPane.class, null).getComponentAt(1);
			click(find(spaceSpaceTab, JButton.class, "Calculate >>"));
			double staticLoss = Double.parseDouble(calculation.getStaticLoss().getText());
			assertTrue(staticLoss > 0 && staticLoss < 1);
			assertTrue(Double.parseDouble(calculation.getQber().getText()) > 0);
			assertTrue(Double.parseDouble(calculation.getQberSS().getText()) > 0);
			// the channel length typed in the channel step: 860 nm over 200 km through 0.2 m
			assertEquals(0.2914, Double.parseDouble(calculation.getBeamSS().getText()), 1e-4);

			// Five Back clicks undo the five Next clicks of this pass, which returns the wizard to
			// the scenario settings for the next protocol.
			for (int step = 0; step < 5; step++) {
				click("<< Back");
			}
		}
	}

	@Test
	public void nextStaysOnTheScenarioSettingsUntilTheNeededFilesAreChosen() throws Exception {
		clickTitleImage();
		click("Simulation");
		click("Next >>");
		assertEquals("Message: Absorption and scattering values required!", closeMessage());

		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		JComboBox<Scenario> scenarios = field(assertShows(ScenarioSettingsPanel.class), "scenarioComboBox");
		// Picking the time driven scenario adds the location and satellite files to what Next
		// requires, so each missing file is reported in turn.
		SwingUtilities.invokeAndWait(() -> scenarios.setSelectedItem(Scenario.timeDrivenCommunication));
		click("Next >>");
		assertEquals("Message: Location values required!", closeMessage());

		DefaultValues.locationsPath = new File("data/locations.csv").getAbsolutePath();
		click("Next >>");
		assertEquals("Message: Satellite values required!", closeMessage());
		assertShows(ScenarioSettingsPanel.class);
		// The scenario in DefaultValues is still the constant-parameters one although the time
		// driven scenario was picked, so a refused Next does not store the choice.
		assertEquals(Scenario.calculatingByConstantParameters, DefaultValues.scenario);
	}

	@Test
	public void theComputedQuantumEfficiencyOfTheDetectorReachesTheQber() throws Exception {
		DefaultValues.absorptionAndScatteringPath = ABSORPTION_FILE;
		SwingUtilities.invokeAndWait(() -> Settings.openPanel(panel(), new ReceiverSettingsPanel()));
		// The first run uses the efficiency already in the receiver field, which gives the
		// baseline QBER.
		click("Next >>");
		click("Calculate >>");
		double typedEfficiencyQber = Double.parseDouble(assertShows(CalculatingByConstantParametersPanel.class).getQber().getText());

		click("<< Back");
		ReceiverSettingsPanel receiver = assertShows(ReceiverSettingsPanel.class);
		// More >> computes the efficiency from the detector values and writes it into the field,
		// which Next then stores in DefaultValues.
		click("More >>");
		// SNRout² / SNRin² of the default detector: 116631.9² / (116791.9 × 155509.2)
		double efficiency = Double.parseDouble(GuiTestCase.<JTextField>field(receiver, "quantumEfficiencyField").getText());
		assertEquals(0.74897, efficiency, 1e-5);
		click("Next >>");
		assertEquals(efficiency, DefaultValues.quantumEfficiencyOfDetector, 0);
		click("Calculate >>");
		double computedEfficiencyQber = Double.parseDouble(assertShows(CalculatingByConstantParametersPanel.class).getQber().getText());

		// BB84: the noise term of the QBER is inversely proportional to the efficiency
		double polarizationError = DefaultValues.probabilityOfPolarizationMeasurementError;
		// If only the noise term scales as 1 / efficiency, subtracting the polarization error from
		// both QBERs leaves a ratio of 0.7 / 0.74897 ≈ 0.935, checked to within 0.01.
		assertEquals(0.7 / efficiency, (computedEfficiencyQber - polarizationError) / (typedEfficiencyQber - polarizationError), 0.01);
	}

	@Test
	public void earthSpaceCalculationWithoutTheFileTellsSo() throws Exception {
		DefaultValues.absorptionAndScatteringPath = new File("data/missing.csv").getAbsolutePath();
		SwingUtilities.invokeAndWait(() -> Settings.openPanel(panel(), new CalculatingByConstantParametersPanel()));
		click("Calculate >>");
		assertEquals("QSCS - Error: The file of absorption and scattering values is not yet loaded!", closeMessage());
		// A failed load leaves the QBER label at its three-space placeholder.
		assertEquals("   ", assertShows(CalculatingByConstantParametersPanel.class).getQber().getText());
	}
}
