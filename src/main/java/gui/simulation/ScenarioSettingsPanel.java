/*
 * Builds the wizard step where the user picks a scenario and a protocol and chooses CSV files for
 * absorption and scattering values, locations and satellite orbits. All state lives in static
 * fields of DefaultValues: a file path is written as soon as the user confirms it in the file
 * dialog, but scenario and protocol are written only when Next passes validation. Next always
 * requires the absorption and scattering path, and for time-driven communication also the
 * locations and satellites paths, before it opens SenderSettingsPanel. Back opens
 * ScenarioTypeChooserPanel without saving the combo choices, and every page switch goes through
 * openPanel.
 */
package gui.simulation;

import accessories.DefaultValues;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import enums.Protocol;
import enums.Scenario;

import gui.ScenarioTypeChooserPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import utils.Settings;

public class ScenarioSettingsPanel extends JPanel {

	private static final long serialVersionUID = 8846916818867129629L;

	/**
	 * These three labels show at most the first 30 characters of their path; the constructor fills
	 * them from DefaultValues and chooseFile updates them.
	 */
	private JLabel absorptionScatteringLabel;
	private JLabel locationsLabel;
	private JLabel satellitesLabel;
	private JComboBox<Scenario> scenarioComboBox;
	/**
	 * Holds the protocol choice, which is copied into DefaultValues.protocol only by a successful
	 * Next.
	 */
	private JComboBox<Protocol> comboBox;

	/**
	 * Create the panel.
	 */
	public ScenarioSettingsPanel() {

		// The odd columns are gaps, so content sits in columns 2, 4, 6, 8, 10 and 12, and
		// constraints such as "2, 4" mean column 2, row 4. The last of the 20 rows is a glue row
		// that takes the spare height, which is why Back and Next in row 20 sit at the bottom.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(100dlu;default)"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(90dlu;default)"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("60dlu:grow"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("55dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("center:100dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("236dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("top:30dlu"),
				RowSpec.decode("80dlu"),
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.GLUE_ROWSPEC,}));

		JLabel lblSelectScenarioType = new JLabel("Scenario settings");
		lblSelectScenarioType.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblSelectScenarioType.setHorizontalAlignment(SwingConstants.CENTER);
		// "2, 2, 11, 1" spans columns 2 through 12, so the title is centered across the whole
		// form.
		add(lblSelectScenarioType, "2, 2, 11, 1");

		JLabel lblScenario = new JLabel("Scenario:");
		add(lblScenario, "2, 4, right, default");

		scenarioComboBox = new JComboBox<Scenario>();
		// Shows each Scenario by its value() text instead of toString(); anything else, such as
		// null in an empty list, keeps the default rendering from super.
		scenarioComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				
				if (value instanceof Scenario) {
					Scenario item = (Scenario) value;
					setText(item.value());
				}
				
				return this;
			}
		});
		add(scenarioComboBox, "4, 4, fill, default");

		// The first addItem selects the first option, so if DefaultValues.scenario is not among
		// the options, setSelectedItem leaves that first option selected, because the combo box is
		// not editable.
		for (Scenario scenario : DefaultValues.scenarioOptions) {

			scenarioComboBox.addItem(scenario);
			
		}
		
		scenarioComboBox.setSelectedItem(DefaultValues.scenario);

		JLabel lblProtocol = new JLabel("Protocol:");
		add(lblProtocol, "2, 6, right, default");

		comboBox = new JComboBox<Protocol>();
		comboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				
				if (value instanceof Protocol) {
					Protocol item = (Protocol) value;
					setText(item.value());
				}
				
				return this;
			}
		});
		add(comboBox, "4, 6, fill, default");

		// Same pattern as the scenario list: the options come first, then the stored protocol is
		// selected if it is present.
		for (Protocol scenario : DefaultValues.protocolOptions) {

			comboBox.addItem(scenario);
			
		}
		
		comboBox.setSelectedItem(DefaultValues.protocol);

		JLabel lblAbsorptionAndScattering = new JLabel("Absorption and scattering values:");
		add(lblAbsorptionAndScattering, "2, 8, 3, 1");

		JLabel lblFilePath = new JLabel("File path:");
		add(lblFilePath, "2, 10");

		absorptionScatteringLabel = new JLabel("---");
		add(absorptionScatteringLabel, "4, 10, fill, default");

		JButton btnSelect = new JButton("Select");
		btnSelect.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// chooseFile returns null when the dialog is cancelled, so the stored path and its
				// label keep their previous values.
				String path = chooseFile(absorptionScatteringLabel);
				
				if(path != null) {
					
					DefaultValues.absorptionAndScatteringPath = path;
					
				}

			}
		});
		// The Select buttons sit in column 6, next to the path labels in column 4.
		add(btnSelect, "6, 10");

		JLabel lblLocationsForTime = new JLabel("Locations for Time driven communication:");
		add(lblLocationsForTime, "2, 12, 3, 1");

		JLabel lblFilePathLocations = new JLabel("File path:");
		add(lblFilePathLocations, "2, 14");

		locationsLabel = new JLabel("---");
		add(locationsLabel, "4, 14, fill, default");

		JButton btnSelectLocations = new JButton("Select");
		btnSelectLocations.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				String path = chooseFile(locationsLabel);
				
				if(path != null) {
					
					DefaultValues.locationsPath = path;
					
				}

			}
		});
		add(btnSelectLocations, "6, 14");

		JLabel lblSatelliteOrbitsFor = new JLabel("Satellite orbits for Time driven communication:");
		add(lblSatelliteOrbitsFor, "2, 16, 3, 1");

		JLabel lblFilePathSatellites = new JLabel("File path:");
		add(lblFilePathSatellites, "2, 18");

		satellitesLabel = new JLabel("---");
		add(satellitesLabel, "4, 18, fill, default");

		JButton btnSelectSatellites = new JButton("Select");
		btnSelectSatellites.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				String path = chooseFile(satellitesLabel);
				
				if(path != null) {
					
					DefaultValues.satellitesPath = path;
					
				}

			}
		});
		add(btnSelectSatellites, "6, 18");

		JButton btnBack = new JButton("<< Back");
		btnBack.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				openPanel(new ScenarioTypeChooserPanel());

			}
		});
		add(btnBack, "8, 20, right, bottom");

		JButton btnNext = new JButton("Next >>");
		btnNext.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Check if the needed data is set
				if(DefaultValues.absorptionAndScatteringPath != null && !DefaultValues.absorptionAndScatteringPath.isEmpty()) {
					
					// Check additional data
					if(scenarioComboBox.getSelectedItem().equals(Scenario.timeDrivenCommunication)) {
						
						// The locations check runs before the satellites check, so when both are
						// missing only "Location values required!" is shown; each return leaves
						// DefaultValues.scenario and protocol unchanged.
						if(DefaultValues.locationsPath == null || DefaultValues.locationsPath.isEmpty()) {

							JOptionPane.showMessageDialog(null, "Location values required!");
							
							return;
							
						} else if(DefaultValues.satellitesPath == null || DefaultValues.satellitesPath.isEmpty()) {

							JOptionPane.showMessageDialog(null, "Satellite values required!");
							
							return;
							
						}
						
					}
					
					// Save the data
					DefaultValues.scenario = (Scenario) scenarioComboBox.getSelectedItem();
					// The casts hold because both combo boxes are typed and filled only with
					// Scenario and Protocol values.
					DefaultValues.protocol = (Protocol) comboBox.getSelectedItem();
					
					// Go to the next step
					openPanel(new SenderSettingsPanel());
					
				}else {
					
					// This branch covers both a null path and an empty path.
					JOptionPane.showMessageDialog(null, "Absorption and scattering values required!");
					
				}

			}
		});
		add(btnNext, "10, 20, left, bottom");

		// Set the default values
		absorptionScatteringLabel.setText(DefaultValues.absorptionAndScatteringPath != null ? DefaultValues.absorptionAndScatteringPath.substring(0, Math.min(30, DefaultValues.absorptionAndScatteringPath.length())) : "");
		// These lines replace the "---" placeholders, so a null path shows as blank; at
		// construction the text is cut to 30 characters without the " . . ." suffix that
		// chooseFile adds.
		locationsLabel.setText(DefaultValues.locationsPath != null ? DefaultValues.locationsPath.substring(0, Math.min(30, DefaultValues.locationsPath.length())) : "");
		satellitesLabel.setText(DefaultValues.satellitesPath != null ? DefaultValues.satellitesPath.substring(0, Math.min(30, DefaultValues.satellitesPath.length())) : "");

	}

	/**
	 * Shows a modal open dialog centered on this panel and returns the full path of the approved
	 * file, or null on cancel. The CSV filter is added as a choice, and the user can still switch
	 * to the accept-all filter.
	 */
	private String chooseFile(JLabel pathLabel) {

		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.addChoosableFileFilter(new FileFilter() {

			@Override
			public String getDescription() {
				return "Comma-separated values (*.csv)";
			}

			@Override
			public boolean accept(File f) {
				// Directories must pass the filter or the user could not move through folders.
				if (f.isDirectory()) {
					return true;
				} else {
					// The name is lowercased, so "DATA.CSV" matches as well as "data.csv".
					return f.getName().toLowerCase().endsWith(".csv");
				}
			}
		});

		int returnVal = jFileChooser.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			String path = jFileChooser.getSelectedFile().getPath();
			
			// For a 50-character path the label shows characters 0 to 29 followed by " . . ."; a
			// 12-character path is shown whole and still gets the suffix.
			pathLabel.setText(path.substring(0, Math.min(30, path.length())) + " . . .");
			
			return path;

		}
		
		return null;

	}

	/**
	 * All navigation goes through Settings.openPanel, with this panel passed as the current one.
	 */
	private void openPanel(JPanel panel) {

		Settings.openPanel(this, panel);

	}
	/**
	 * Returns the same protocol combo box that Next reads from.
	 */
	protected JComboBox<Protocol> getComboBox_1() {
		return comboBox;
	}
}
