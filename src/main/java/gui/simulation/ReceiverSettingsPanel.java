/*
 * Builds the receiver-settings step of a Swing wizard: number of detectors, mirror diameter,
 * polarization measurement error probability and detector quantum efficiency, each prefilled from
 * the static DefaultValues. A side panel with six detector properties is switched on and off by
 * the More/Less button; when it is on, FormulasForDetectorQuantumEfficiency turns those six
 * numbers into a quantum efficiency that is written into the main form. Next parses the four main
 * fields back into DefaultValues and then picks the following panel from DefaultValues.scenario.
 * Back goes to ChannelSettingsPanel without saving anything. Both buttons change panels through
 * Settings.openPanel.
 */
package gui.simulation;

import accessories.DefaultValues;
import accessories.FormulasForDetectorQuantumEfficiency;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import enums.Scenario;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import utils.Settings;

/**
 * Keeps every input widget as a field because the button listeners and the two helper methods read
 * and toggle them after the constructor has returned.
 */
public class ReceiverSettingsPanel extends JPanel {

	private static final long serialVersionUID = 8846916818867129629L;
	private JTextField numberOfDetectorsField;
	private JTextField mirrorDiameterField;
	private JTextField polarizationErrorProbabilityField;
	private JTextField quantumEfficiencyField;
	private JTextField exposeField;
	private JTextField fluxField;
	private JTextField detectorConversionEfficiencyField;
	private JTextField detectorAreaField;
	private JTextField readoutNoiseVarianceField;
	private JTextField darkNoiseVarianceField;
	/**
	 * Holds the six optional detector inputs and the Calculate button, placed beside the main
	 * form.
	 */
	private JPanel detectorPanel;
	private JLabel lblExpose;
	private JLabel lblFlux;
	private JLabel lblDetectorConversionEfficiency;
	private JLabel lblDetectorArea;
	private JLabel lblReadoutNoiseVariance;
	private JLabel lblDarkNoiseVariance;
	/**
	 * Unit labels next to the detector fields; setDetectorProperties greys them out together with
	 * their fields.
	 */
	private JLabel lblMin;
	private JLabel lblNewLabel;
	private JLabel lblCountsphoton;
	private JLabel lblCm;
	private JLabel lblCounts;
	private JLabel lblCountssec;
	private JButton btnNext;
	private JButton btnMore;
	private JButton calculateButton;
	/**
	 * Assigned as the last step of the constructor; the Calculate listener can still rely on it
	 * because that button stays disabled until More is pressed.
	 */
	private FormulasForDetectorQuantumEfficiency formulas;

	/**
	 * Create the panel.
	 */
	public ReceiverSettingsPanel() {
		// Odd columns and the related-gap rows are spacers. Column 2 holds labels, 4 holds fields,
		// 6 holds units, 8 and 10 hold buttons and 12 holds the detector panel; the main inputs
		// use rows 4, 6, 8 and 10, and the growing row 12 carries Back and Next at its bottom.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(150dlu;default)"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(80dlu;default):grow"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("20dlu:grow"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("100dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("center:100dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("241dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("top:30dlu"),
				RowSpec.decode("121dlu"),
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("193px:grow"),
			}));
		
		JLabel lblSelectScenarioType = new JLabel("Receiver settings");
		lblSelectScenarioType.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblSelectScenarioType.setHorizontalAlignment(SwingConstants.CENTER);
		// A span of 11 columns starting at column 2 covers columns 2 through 12, so the title is
		// centred across the whole form.
		add(lblSelectScenarioType, "2, 2, 11, 1");
		
		JLabel lblMeanPhotonNumber = new JLabel("Number of detectors:");
		add(lblMeanPhotonNumber, "2, 4, right, default");
		
		numberOfDetectorsField = new JTextField();
		numberOfDetectorsField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(numberOfDetectorsField, "4, 4, fill, default");
		numberOfDetectorsField.setColumns(10);
		// Prefilling from DefaultValues means that returning to this step shows the values last
		// saved by Next.
		numberOfDetectorsField.setText(String.valueOf(DefaultValues.numberOfDetectors));
		
		detectorPanel = new JPanel();
		// Spans rows 3 to 12 of column 12, so it sits to the right of all the main inputs and
		// buttons.
		add(detectorPanel, "12, 3, 1, 10, fill, center");
		// Inside this panel, column 2 holds the labels, 4 the fields and 6 the units; the even
		// rows 2 to 12 hold the six properties and row 14 holds Calculate.
		detectorPanel.setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("default:grow"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,},
			new RowSpec[] {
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
				RowSpec.decode("max(25dlu;default)"),}));
		
		lblExpose = new JLabel("Expose:");
		detectorPanel.add(lblExpose, "2, 2, right, default");
		
		exposeField = new JTextField();
		exposeField.setHorizontalAlignment(SwingConstants.RIGHT);
		detectorPanel.add(exposeField, "4, 2, fill, default");
		// The detector fields start empty; only setDetectorPropertyValues(true) fills them.
		exposeField.setColumns(10);
		
		lblMin = new JLabel("min");
		detectorPanel.add(lblMin, "6, 2");
		
		lblFlux = new JLabel("Flux:");
		detectorPanel.add(lblFlux, "2, 4, right, default");
		
		fluxField = new JTextField();
		fluxField.setHorizontalAlignment(SwingConstants.RIGHT);
		detectorPanel.add(fluxField, "4, 4, fill, default");
		fluxField.setColumns(10);
		
		lblNewLabel = new JLabel("photons/cm2/sec");
		detectorPanel.add(lblNewLabel, "6, 4");
		
		lblDetectorConversionEfficiency = new JLabel("Detector conversion efficiency:");
		detectorPanel.add(lblDetectorConversionEfficiency, "2, 6, right, default");
		
		detectorConversionEfficiencyField = new JTextField();
		detectorConversionEfficiencyField.setHorizontalAlignment(SwingConstants.RIGHT);
		detectorPanel.add(detectorConversionEfficiencyField, "4, 6, fill, default");
		detectorConversionEfficiencyField.setColumns(10);
		
		lblCountsphoton = new JLabel("counts/photon");
		detectorPanel.add(lblCountsphoton, "6, 6");
		
		lblDetectorArea = new JLabel("Detector area:");
		detectorPanel.add(lblDetectorArea, "2, 8, right, default");
		
		detectorAreaField = new JTextField();
		detectorAreaField.setHorizontalAlignment(SwingConstants.RIGHT);
		detectorPanel.add(detectorAreaField, "4, 8, fill, default");
		detectorAreaField.setColumns(10);
		
		lblCm = new JLabel("cm2");
		detectorPanel.add(lblCm, "6, 8");
		
		lblReadoutNoiseVariance = new JLabel("Readout noise variance:");
		detectorPanel.add(lblReadoutNoiseVariance, "2, 10, right, default");
		
		readoutNoiseVarianceField = new JTextField();
		readoutNoiseVarianceField.setHorizontalAlignment(SwingConstants.RIGHT);
		detectorPanel.add(readoutNoiseVarianceField, "4, 10, fill, default");
		readoutNoiseVarianceField.setColumns(10);
		
		lblCounts = new JLabel("counts");
		detectorPanel.add(lblCounts, "6, 10");
		
		lblDarkNoiseVariance = new JLabel("Dark noise variance:");
		detectorPanel.add(lblDarkNoiseVariance, "2, 12, right, default");
		
		darkNoiseVarianceField = new JTextField();
		darkNoiseVarianceField.setHorizontalAlignment(SwingConstants.RIGHT);
		detectorPanel.add(darkNoiseVarianceField, "4, 12, fill, default");
		darkNoiseVarianceField.setColumns(10);
		
		lblCountssec = new JLabel("counts/sec");
		detectorPanel.add(lblCountssec, "6, 12");
		
		calculateButton = new JButton("<< Calculate");
		// Parses all six detector fields with Double.valueOf; if any is empty or not numeric, a
		// NumberFormatException ends the handler and the quantum efficiency field keeps its old
		// text. On success the result replaces that text, and Next later stores it.
		calculateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				quantumEfficiencyField.setText(String.valueOf(
						formulas.detectorQuantumEfficiency(
								Double.valueOf(exposeField.getText()).doubleValue(),
								Double.valueOf(fluxField.getText()).doubleValue(),
								Double.valueOf(detectorConversionEfficiencyField.getText()).doubleValue(),
								Double.valueOf(detectorAreaField.getText()).doubleValue(),
								Double.valueOf(readoutNoiseVarianceField.getText()).doubleValue(),
								Double.valueOf(darkNoiseVarianceField.getText()).doubleValue())));
			}
		});
		// Stays disabled while the detector panel is collapsed, so the formula never runs on the
		// cleared fields.
		calculateButton.setEnabled(false);
		detectorPanel.add(calculateButton, "4, 14");
		
		JLabel lblWaveLength = new JLabel("Mirror diameter:");
		add(lblWaveLength, "2, 6, right, default");
		
		mirrorDiameterField = new JTextField();
		mirrorDiameterField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(mirrorDiameterField, "4, 6, fill, default");
		mirrorDiameterField.setColumns(10);
		mirrorDiameterField.setText(String.valueOf(DefaultValues.mirrorDiameter));
		
		JLabel lblMrad = new JLabel("m");
		add(lblMrad, "6, 6");
		
		JLabel lblFrequencyOfLaser = new JLabel("Probability of polarization measurement error:");
		add(lblFrequencyOfLaser, "2, 8, right, default");
		
		polarizationErrorProbabilityField = new JTextField();
		polarizationErrorProbabilityField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(polarizationErrorProbabilityField, "4, 8, fill, default");
		polarizationErrorProbabilityField.setColumns(10);
		// Parsed as a double by Next, so it must hold a plain number such as 0.01.
		polarizationErrorProbabilityField.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
		
		JLabel lblApertureDiameter = new JLabel("Quantum efficiency of detector:");
		add(lblApertureDiameter, "2, 10, right, default");
		
		quantumEfficiencyField = new JTextField();
		quantumEfficiencyField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(quantumEfficiencyField, "4, 10, fill, default");
		quantumEfficiencyField.setColumns(10);
		// This text can be typed directly or overwritten by a calculation; Next stores whichever
		// value is showing.
		quantumEfficiencyField.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
		
		btnMore = new JButton("More >>");
		btnMore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The toggle state lives only in the button's text, so these two label strings
				// must match the literals used below exactly.
				if (btnMore.getText().equals("More >>")) {
					// Fields are enabled before they are filled, and filling also computes and
					// shows a fresh quantum efficiency, which replaces any value typed by hand.
					setDetectorProperties(true);
					btnMore.setText("<< Less");
					setDetectorPropertyValues(true);
				}
				else {
					// Collapsing clears the detector fields but leaves the last computed quantum
					// efficiency in the main field.
					setDetectorProperties(false);
					btnMore.setText("More >>");
					setDetectorPropertyValues(false);
				}
			}
		});
		add(btnMore, "8, 10, left, default");
		
		JButton btnBack = new JButton("<< Back");
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens a new ChannelSettingsPanel and discards anything entered here that Next
				// has not already saved.
				openPanel(new ChannelSettingsPanel());
			}
		});
		add(btnBack, "8, 12, right, bottom");
		
		btnNext = new JButton("Next >>");
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The fields are parsed in order. A non-integer such as "2.0" here, or a
				// non-numeric value in any later field, throws before navigation, leaving the
				// fields already parsed saved in DefaultValues and no new panel open.
				DefaultValues.numberOfDetectors = Integer.valueOf(numberOfDetectorsField.getText()).intValue();
				DefaultValues.mirrorDiameter = Double.valueOf(mirrorDiameterField.getText()).doubleValue();
				DefaultValues.probabilityOfPolarizationMeasurementError = Double.valueOf(polarizationErrorProbabilityField.getText()).doubleValue();
				DefaultValues.quantumEfficiencyOfDetector = Double.valueOf(quantumEfficiencyField.getText()).doubleValue();
				
				// If the scenario matches none of the four cases, the values are still saved but
				// the wizard stays on this panel; a null scenario would make equals throw
				// NullPointerException.
				if (DefaultValues.scenario.equals(Scenario.calculatingByConstantParameters)) {
					openPanel(new CalculatingByConstantParametersPanel());
				}
				else if (DefaultValues.scenario.equals(Scenario.timeDrivenCommunication)) {
					openPanel(new TimeDrivenCommunicationPanel());
				}
				else if (DefaultValues.scenario.equals(Scenario.optimization)) {
					openPanel(new OptimizationPanel());
				}
				else if (DefaultValues.scenario.equals(Scenario.channelAnalysis)) {
					openPanel(new ChannelAnalysisPanel());
				}
			}
		});
		add(btnNext, "10, 12, left, bottom");
		
		// Starts collapsed, so the detector labels and fields are greyed out and empty until More
		// is pressed.
		setDetectorProperties(false);
		
		formulas = new FormulasForDetectorQuantumEfficiency();
	}
	
	/**
	 * With true, copies the six detector defaults from DefaultValues into the fields, enables
	 * Calculate and computes the quantum efficiency right away from those texts. With false,
	 * empties the fields with setText(null) and disables Calculate. The detector values shown in
	 * the fields are never written back to DefaultValues.
	 */
	private void setDetectorPropertyValues(boolean values) {
		if (values == true) {
			exposeField.setText(String.valueOf(DefaultValues.expose));
			fluxField.setText(String.valueOf(DefaultValues.flux));
			detectorConversionEfficiencyField.setText(String.valueOf(DefaultValues.detectorConversionEfficiency));
			detectorAreaField.setText(String.valueOf(DefaultValues.detectorArea));
			readoutNoiseVarianceField.setText(String.valueOf(DefaultValues.readoutNoiseVariance));
			darkNoiseVarianceField.setText(String.valueOf(DefaultValues.darkNoiseVariance));
			calculateButton.setEnabled(true);
			quantumEfficiencyField.setText(String.valueOf(
					formulas.detectorQuantumEfficiency(
							Double.valueOf(exposeField.getText()).doubleValue(),
							Double.valueOf(fluxField.getText()).doubleValue(),
							Double.valueOf(detectorConversionEfficiencyField.getText()).doubleValue(),
							Double.valueOf(detectorAreaField.getText()).doubleValue(),
							Double.valueOf(readoutNoiseVarianceField.getText()).doubleValue(),
							Double.valueOf(darkNoiseVarianceField.getText()).doubleValue())));
		}
		else {
			exposeField.setText(null);
			fluxField.setText(null);
			detectorConversionEfficiencyField.setText(null);
			detectorAreaField.setText(null);
			readoutNoiseVarianceField.setText(null);
			darkNoiseVarianceField.setText(null);
			calculateButton.setEnabled(false);
		}
	}

	/**
	 * Switches the enabled state of the six detector fields, their six name labels and their six
	 * unit labels as one group. The Calculate button is left to setDetectorPropertyValues, which
	 * is why the More handler calls both methods.
	 */
	private void setDetectorProperties(boolean enabled) {
		exposeField.setEnabled(enabled);
		fluxField.setEnabled(enabled);
		detectorConversionEfficiencyField.setEnabled(enabled);
		detectorAreaField.setEnabled(enabled);
		readoutNoiseVarianceField.setEnabled(enabled);
		darkNoiseVarianceField.setEnabled(enabled);
		lblExpose.setEnabled(enabled);
		lblFlux.setEnabled(enabled);
		lblDetectorConversionEfficiency.setEnabled(enabled);
		lblDetectorArea.setEnabled(enabled);
		lblReadoutNoiseVariance.setEnabled(enabled);
		lblDarkNoiseVariance.setEnabled(enabled);
		lblMin.setEnabled(enabled);
		lblNewLabel.setEnabled(enabled);
		lblCountsphoton.setEnabled(enabled);
		lblCm.setEnabled(enabled);
		lblCounts.setEnabled(enabled);
		lblCountssec.setEnabled(enabled);
	}
	
	/**
	 * Passes this panel as the one being replaced, so each navigation swaps this panel for the
	 * given one through the shared Settings helper.
	 */
	private void openPanel(JPanel panel) {
		Settings.openPanel(this, panel);
	}
}
