package utils;

import gui.MainWindow;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class Settings {

	/**
	 * Shows newPanel in the main window's center in place of oldPanel, which must already have a
	 * parent container.
	 */
	public static void openPanel(JPanel oldPanel, JPanel newPanel) {
		MainWindow.frmQuantumSatelliteCommunication.getContentPane().add(newPanel, BorderLayout.CENTER);
		oldPanel.setVisible(false);
		newPanel.setVisible(true);	
		MainWindow.frmQuantumSatelliteCommunication.getContentPane().repaint();
		// A Swing component has only one parent, so this add moves newPanel into oldPanel's
		// container.
		oldPanel.getParent().add(newPanel);
		oldPanel.getParent().remove(oldPanel);
	}

}
