/*
 * Shows a black start screen with a centred picture. Clicking the picture hands a new scenario
 * chooser panel, together with this panel, to Settings.openPanel.
 */
package gui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import utils.Settings;

public class MainPanel extends JPanel {
	
	/* ---- Variables declaration ---- */

	private static final long serialVersionUID = -471424286034461271L;
	
	/* ---- End of the variables declaration ---- */

	/**
	 * Constructor of the class.
	 */
	public MainPanel() {
		try {
			setBackground(Color.BLACK);
			JLabel label = new JLabel();
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.TOP);
			// If the image cannot be found or read, the catch below only prints the trace and the
			// label is never added, which leaves an empty black panel.
			label.setIcon(new ImageIcon(ImageIO.read(getClass().getResource(
					"resource/blue_earth.png"))));
			label.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent event) {
					openPanel(new ScenarioTypeChooserPanel());
				}
			});
			add(label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a new panel
	 * @param panel the panel to open
	 */
	private void openPanel(JPanel panel) {
		Settings.openPanel(this, panel);
	}	
}
