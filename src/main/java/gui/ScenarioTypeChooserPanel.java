/*
 * Lets the user choose between sensitivity analysis and simulation, or go back to the start
 * screen. Each button builds a new target panel on every click and passes it, together with this
 * panel, to Settings.openPanel. The back target is a fresh MainPanel, and clicking that panel
 * builds a fresh chooser again.
 */
package gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import gui.simulation.ScenarioSettingsPanel;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import utils.Settings;

public class ScenarioTypeChooserPanel extends JPanel {
	
	/* ---- Variables declaration ---- */

	private static final long serialVersionUID = -2157828861135035010L;
	
	/* ---- End of the variables declaration ---- */

	/**
	 * Constructor of the class.
	 */
	public ScenarioTypeChooserPanel() {
		// Odd columns and rows are gaps. The glue row absorbs spare height, so the Back button is
		// pushed to the bottom.
		setLayout(new FormLayout(
				new ColumnSpec[] {
						FormSpecs.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("250dlu"),
						FormSpecs.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("center:200dlu"),
						FormSpecs.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("250dlu"),
						FormSpecs.RELATED_GAP_COLSPEC, },
				new RowSpec[] {
						FormSpecs.RELATED_GAP_ROWSPEC,
						RowSpec.decode("30dlu"),
						FormSpecs.RELATED_GAP_ROWSPEC,
						RowSpec.decode("max(323dlu;default)"),
						FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.GLUE_ROWSPEC }));

		JLabel lblSelectScenarioType = new JLabel("Select scenario type");
		lblSelectScenarioType.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblSelectScenarioType.setHorizontalAlignment(SwingConstants.CENTER);
		// The heading spans columns 2 to 6, so it sits above both choice buttons.
		add(lblSelectScenarioType, "2, 2, 5, 1");

		JButton btnSensitivityAnalysis = new JButton("Sensitivity analysis");
		btnSensitivityAnalysis.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				openPanel(new SensitivityAnalysisChooserPanel());
			}
		});
		add(btnSensitivityAnalysis, "2, 4");

		JButton btnSimulation = new JButton("Simulation");
		btnSimulation.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				openPanel(new ScenarioSettingsPanel());
			}
		});
		// The two choices sit in the outer 250dlu columns of the same row, which leaves the centre
		// column empty there.
		add(btnSimulation, "6, 4");

		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				openPanel(new MainPanel());
			}
		});
		add(button, "4, 6, default, bottom");
	}
	
	/**
	 * Opens a new panel
	 * @param panel the panel to open
	 */
	private void openPanel(JPanel panel) {
		// Every button calls this, so all navigation from this panel goes through one place.
		Settings.openPanel(this, panel);
	}
}
