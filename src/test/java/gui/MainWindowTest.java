/*
 * Starts the program and checks the frame's title and the title image that leads to the scenario
 * types. It also checks the Credits item, which opens a modal dialog that its Close button
 * disposes.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainWindowTest extends GuiTestCase {

	@Test
	public void startShowsTheTitleImageThatLeadsToTheScenarioTypesAndTheMenuOpensTheCredits() throws Exception {
		assertEquals("Quantum Satellite Communication Simulator", MainWindow.frmQuantumSatelliteCommunication.getTitle());
		assertTrue(MainWindow.frmQuantumSatelliteCommunication.isShowing());
		// The title image is the label with empty text, and it must carry an icon.
		assertNotNull(find(assertShows(MainPanel.class), JLabel.class, "").getIcon());

		clickTitleImage();
		assertShows(ScenarioTypeChooserPanel.class);

		JMenuItem credits = find(MainWindow.frmQuantumSatelliteCommunication.getJMenuBar(), JMenu.class, "Help").getItem(0);
		assertEquals("Credits", credits.getText());
		click(credits);
		// The click ran later on the event thread, so dialogWith waits until the dialog holding a
		// text pane shows.
		CreditsDialog dialog = (CreditsDialog) SwingUtilities.getWindowAncestor(dialogWith(JTextPane.class));
		assertTrue(dialog.isModal());
		click(find(dialog.getContentPane(), JButton.class, "Close"));
		// After Close the dialog is disposed, not just hidden.
		assertFalse(dialog.isDisplayable());
	}
}
