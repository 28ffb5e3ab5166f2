/*
 * A Swing form that lets the user pick one of eight physical parameters to sweep across an
 * interval while the other seven hold fixed values, then plots the outcome in an embedded chart.
 * Every radio button sits in one shared group and routes through radioButtonClicked. That method
 * blanks and disables the chosen parameter's field, refills the other seven with defaults, and
 * loads that parameter's interval, unit label and slider range. Calculate copies the interval, the
 * slider count and the seven enabled fields into a new SensitivityAnalysis, asks it for an S09
 * chart keyed by the chosen parameter's name, and shows that chart; any failure is reported in one
 * error dialog. Back replaces this panel with a new chooser panel through Settings.openPanel.
 */
package gui.sensitivityanalysis;

import accessories.DefaultValues;
import accessories.SensitivityAnalysis;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import gui.SensitivityAnalysisChooserPanel;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

import utils.Settings;

/**
 * Sensitivity analysis panel S09.
 */
public class S09 extends JPanel {
	
	/**
	 *  Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = -9198517025235641451L;
	
	/**
	 * Text field for lower limit.
	 */
	private JTextField fromTf;
	
	/**
	 * Text field for upper limit.
	 */
	private JTextField toTf;
	
	/**
	 * Text field for probability of polarization measurement error.
	 */
	private JTextField probabilityOfPolarizationMeasurementErrorTf;
	
	/**
	 * Text field for quantum efficiency of detector.
	 */
	private JTextField quantumEfficiencyOfDetectorTf;
	
	/**
	 * Text field for mean photon number of signal.
	 */
	private JTextField meanPhotonNumberOfSignalTf;
	
	/**
	 * Label for number of iterations.
	 */
	private JLabel numberOfIterationsLbl;
	
	/**
	 * Slider for number of iterations.
	 */
	private JSlider slider;
	
	/**
	 * Button group for selection of examined variable.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	
	/**
	 * Radio button for selection of probability of polarization measurement error.
	 */
	private JRadioButton rdbtnProbabilityOfPolarizationMeasurementError;
	
	/**
	 * Radio button for selection of quantum efficiency of detector.
	 */
	private JRadioButton rdbtnQuantumEfficiencyOfDetector;
	
	/**
	 * Radio button for selection of mean photon number of signal.
	 */
	private JRadioButton rdbtnMeanPhotonNumberOfSignal;
	
	/**
	 * Radio button for selection of number of detectors.
	 */
	private JRadioButton rdbtnNumberOfDetectors;
	
	/**
	 * Radio button for selection of total noise.
	 */
	private JRadioButton rdbtnTotalNoise;
	
	/**
	 * Radio button for selection of transmittance between Alice and Bob.
	 */
	private JRadioButton rdbtnTransmittanceAB;
	
	/**
	 * Panel for created chart.
	 */
	private JPanel panel;
	
	/**
	 * Chart panel on which the chart is created.
	 */
	private ChartPanel chartPanel = new ChartPanel(null);
	
	/**
	 * Text field for number of detectors.
	 */
	private JTextField numberOfDetectorsTf;
	
	/**
	 * Text field for total noise.
	 */
	private JTextField totalNoiseTf;
	
	/**
	 * Text field for transmittance between Alice and Bob.
	 */
	private JTextField transmittanceABTf;
	
	/**
	 * Label for unit db.
	 */
	private JLabel lblDb;
	
	/**
	 * Label for unit db.
	 */
	private JLabel lblDb_1;
	
	/**
	 * Label for unit.
	 */
	private JLabel lblUnit;
	
	/**
	 * Radio button for selection of transmittance between Bob and Alice.
	 */
	private JRadioButton rdbtnTransmittanceBA;
	
	/**
	 * Text field for transmittance between Bob and Alice.
	 */
	private JTextField transmittanceBATf;
	
	/**
	 * Radio button for selection of efficiency of quantum operations by Bob.
	 */
	private JRadioButton rdbtnEfficiencyOfQuantum;
	
	/**
	 * Text field for efficiency of quantum operations by Bob.
	 */
	private JTextField efficiencyOfQuantumTf;
	/**
	 * Horizontal rule at row 24, spanning columns 2 through 10, that divides the physical
	 * parameter rows from the measurement settings rows.
	 */
	private JSeparator separator;

	/**
	 * Constructor.
	 */
	public S09() {

		// Twelve columns alternate gaps with content, so components go only in columns 2, 4, 6, 8,
		// 10 and 12: labels in 2, the interval start in 4, the parameter fields and interval end
		// in 8, units in 10, and the chart in the fixed 500dlu column 12. Only column 8 grows.
		// Rows follow the same gap pattern: content sits in even rows 2 through 36, row 24 is a
		// label-component gap that holds the separator, then come a 30dlu row and a glue row.
		// Every constraint string below uses these indices, so inserting a row or column means
		// renumbering all later constraints.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("80dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu:grow"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("500dlu"),},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("30dlu"),
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("50dlu"),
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
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.LABEL_COMPONENT_GAP_ROWSPEC,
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
				RowSpec.decode("30dlu"),
				FormSpecs.GLUE_ROWSPEC,}));
		
		// The constraint "2, 2, 11, 1" starts at column 2 and spans 11 columns, so the title runs
		// across the form, chart column included.
		JLabel lblSensitivityAnalysis = new JLabel("Sensitivity analysis");
		lblSensitivityAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
		lblSensitivityAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
		add(lblSensitivityAnalysis, "2, 2, 11, 1");
		
		// Placed in the 50dlu row 4 with top alignment, so the subtitle sits at the top of that
		// taller row.
		JLabel lblBeamWideningIn = new JLabel("S09");
		lblBeamWideningIn.setVerticalAlignment(SwingConstants.TOP);
		lblBeamWideningIn.setHorizontalAlignment(SwingConstants.CENTER);
		lblBeamWideningIn.setFont(new Font("Tahoma", Font.PLAIN, 18));
		add(lblBeamWideningIn, "2, 4, 11, 1, default, top");
		
		JLabel lblPhysicalParameters = new JLabel("Physical parameters:");
		add(lblPhysicalParameters, "2, 6");
		
		// The chart panel was built with a null chart, so this area stays blank until the first
		// successful Calculate. The constraint "12, 6, 1, 31" spans rows 6 through 36. The wrapper
		// keeps JPanel's default FlowLayout, so chartPanel shows at its preferred size inside the
		// filled cell rather than stretching.
		panel = new JPanel();
		panel.add(chartPanel);
		add(panel, "12, 6, 1, 31, fill, fill");
		
		// Each parameter row repeats one pattern: a radio button whose listener passes that same
		// button to radioButtonClicked, added to buttonGroup so exactly one stays selected, and a
		// right-aligned text field in column 8 of the same row.
		rdbtnProbabilityOfPolarizationMeasurementError = new JRadioButton("Probability of polarization measurement error:");
		rdbtnProbabilityOfPolarizationMeasurementError.setToolTipText("Probability of polarization measurement error:");
		rdbtnProbabilityOfPolarizationMeasurementError.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				radioButtonClicked(rdbtnProbabilityOfPolarizationMeasurementError);
			}
		});
		buttonGroup.add(rdbtnProbabilityOfPolarizationMeasurementError);
		// Preselects the button that the constructor later passes to radioButtonClicked, so the
		// visible selection matches the fields it fills. setSelected fires no ActionEvent, so this
		// line alone does not populate any field.
		rdbtnProbabilityOfPolarizationMeasurementError.setSelected(true);
		add(rdbtnProbabilityOfPolarizationMeasurementError, "2, 8, 3, 1");
		
		// Right alignment suits numeric entry. This field is filled with either a default or "-"
		// before the user sees it.
		probabilityOfPolarizationMeasurementErrorTf = new JTextField();
		probabilityOfPolarizationMeasurementErrorTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(probabilityOfPolarizationMeasurementErrorTf, "8, 8, fill, default");
		probabilityOfPolarizationMeasurementErrorTf.setColumns(10);
		
		rdbtnQuantumEfficiencyOfDetector = new JRadioButton("Quantum efficiency of detector:");
		rdbtnQuantumEfficiencyOfDetector.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				radioButtonClicked(rdbtnQuantumEfficiencyOfDetector);
			}
		});
		buttonGroup.add(rdbtnQuantumEfficiencyOfDetector);
		add(rdbtnQuantumEfficiencyOfDetector, "2, 10, 3, 1");
		
		quantumEfficiencyOfDetectorTf = new JTextField();
		quantumEfficiencyOfDetectorTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(quantumEfficiencyOfDetectorTf, "8, 10, fill, default");
		quantumEfficiencyOfDetectorTf.setColumns(10);
		
		rdbtnMeanPhotonNumberOfSignal = new JRadioButton("Mean photon number of signal:");
		rdbtnMeanPhotonNumberOfSignal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				radioButtonClicked(rdbtnMeanPhotonNumberOfSignal);
			}
		});
		buttonGroup.add(rdbtnMeanPhotonNumberOfSignal);
		add(rdbtnMeanPhotonNumberOfSignal, "2, 12, 3, 1");
		
		meanPhotonNumberOfSignalTf = new JTextField();
		meanPhotonNumberOfSignalTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(meanPhotonNumberOfSignalTf, "8, 12, fill, default");
		meanPhotonNumberOfSignalTf.setColumns(10);
		
		rdbtnNumberOfDetectors = new JRadioButton("Number of detectors:");
		rdbtnNumberOfDetectors.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				radioButtonClicked(rdbtnNumberOfDetectors);
			}
		});
		
		// Sits in column 10 of row 12, beside the mean photon number field. Only the constraint
		// decides where it appears, not its place in this sequence of calls.
		lblDb_1 = new JLabel("db");
		add(lblDb_1, "10, 12");
		buttonGroup.add(rdbtnNumberOfDetectors);
		add(rdbtnNumberOfDetectors, "2, 14, 3, 1");
		
		numberOfDetectorsTf = new JTextField();
		numberOfDetectorsTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(numberOfDetectorsTf, "8, 14, fill, default");
		numberOfDetectorsTf.setColumns(10);
		
		rdbtnTotalNoise = new JRadioButton("Total noise:");
		rdbtnTotalNoise.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				radioButtonClicked(rdbtnTotalNoise);
			}
		});
		
		// Sits in column 10 of row 14, beside the number of detectors field.
		lblDb = new JLabel("db");
		add(lblDb, "10, 14");
		buttonGroup.add(rdbtnTotalNoise);
		add(rdbtnTotalNoise, "2, 16, 3, 1");
		
		totalNoiseTf = new JTextField();
		totalNoiseTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(totalNoiseTf, "8, 16, fill, default");
		totalNoiseTf.setColumns(10);
		
		// Same pattern for the Alice-to-Bob transmittance at row 18.
		rdbtnTransmittanceAB = new JRadioButton("Transmittance (Alice to Bob):");
		rdbtnTransmittanceAB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				radioButtonClicked(rdbtnTransmittanceAB);
			}
		});
		buttonGroup.add(rdbtnTransmittanceAB);
		add(rdbtnTransmittanceAB, "2, 18, 3, 1");
		
		transmittanceABTf = new JTextField();
		transmittanceABTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(transmittanceABTf, "8, 18, fill, default");
		transmittanceABTf.setColumns(10);
		
		// Same pattern for the Bob-to-Alice transmittance at row 20.
		rdbtnTransmittanceBA = new JRadioButton("Transmittance (Bob to Alice):");
		rdbtnTransmittanceBA.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				radioButtonClicked(rdbtnTransmittanceBA);
			}
		});
		buttonGroup.add(rdbtnTransmittanceBA);
		add(rdbtnTransmittanceBA, "2, 20, 3, 1");
		
		transmittanceBATf = new JTextField();
		transmittanceBATf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(transmittanceBATf, "8, 20, fill, default");
		transmittanceBATf.setColumns(10);
		
		// Same pattern for Bob's quantum operations efficiency at row 22.
		rdbtnEfficiencyOfQuantum = new JRadioButton("Efficiency of quantum operations by Bob:");
		rdbtnEfficiencyOfQuantum.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				radioButtonClicked(rdbtnEfficiencyOfQuantum);
			}
		});
		buttonGroup.add(rdbtnEfficiencyOfQuantum);
		rdbtnEfficiencyOfQuantum.setToolTipText("Efficiency of quantum operations by Bob");
		add(rdbtnEfficiencyOfQuantum, "2, 22, 3, 1");
		
		efficiencyOfQuantumTf = new JTextField();
		efficiencyOfQuantumTf.setHorizontalAlignment(SwingConstants.RIGHT);
		// Unlike the other parameter fields, this one is centered rather than filled, so it keeps
		// the preferred width from setColumns(10) instead of stretching with the growing column 8.
		add(efficiencyOfQuantumTf, "8, 22, center, default");
		efficiencyOfQuantumTf.setColumns(10);
		
		separator = new JSeparator();
		add(separator, "2, 24, 9, 1");
		
		JLabel lblMeasurementSettings = new JLabel("Measurement settings:");
		add(lblMeasurementSettings, "2, 26");
		
		// Row 28 reads as a range: label in column 2, start value in column 4, a dash in column 6,
		// end value in column 8 and the unit in column 10.
		JLabel lblInterval = new JLabel("Interval:");
		lblInterval.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblInterval, "2, 28, right, default");
		
		// Holds the lower end of the sweep. calculate parses it with Double.valueOf, and
		// radioButtonClicked overwrites it on every selection change.
		fromTf = new JTextField();
		fromTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(fromTf, "4, 28, center, default");
		fromTf.setColumns(10);
		
		JLabel label = new JLabel("-");
		add(label, "6, 28, right, default");
		
		// Holds the upper end of the sweep. calculate parses it the same way as the lower end, and
		// this code does not check that it exceeds the lower end.
		toTf = new JTextField();
		toTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(toTf, "8, 28, fill, default");
		toTf.setColumns(10);
		
		// The "-" is only a placeholder. The constructor's radioButtonClicked call replaces it
		// with "" or "db", depending on the selected parameter.
		lblUnit = new JLabel("-");
		add(lblUnit, "10, 28");
		
		// Shows the slider's current value. The listener below and radioButtonClicked both write
		// to it, so it never shows "-" once construction finishes.
		numberOfIterationsLbl = new JLabel("-");
		add(numberOfIterationsLbl, "4, 30");
		
		JLabel lblNumberOfIterations = new JLabel("Number of iterations:");
		// Spans rows 30 through 32, so the caption lines up with both the value label in row 30
		// and the slider in row 32.
		add(lblNumberOfIterations, "2, 30, 1, 3");
		
		// A new JSlider starts at range 0 to 100 with value 50. radioButtonClicked and the later
		// setMinimum(1) replace that range before the user sees it.
		slider = new JSlider();
		slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(final ChangeEvent arg0) {
				// Fires on every value change, including the programmatic setValue calls in
				// radioButtonClicked, so the label tracks the slider without further code.
				numberOfIterationsLbl.setText(String.valueOf(slider.getValue()));
			}
		});
		add(slider, "4, 32, 5, 1");
		
		JButton btnCalculate = new JButton("Calculate");
		btnCalculate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				calculate();
			}
		});
		// Spans columns 4 through 8 with center alignment, so the button sits under the slider at
		// its preferred width.
		add(btnCalculate, "4, 34, 5, 1, center, default");
		
		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// A fresh chooser panel is built on each click, and this panel's entries are not
				// passed along, so they are lost when navigating back.
				openPanel(new SensitivityAnalysisChooserPanel());
			}
		});
		add(button, "2, 37, 11, 1, center, bottom");
		
		// Required because setSelected(true) above fired no listener. This call fills every field,
		// the interval, the unit and the slider. It must come after all fields exist, because the
		// branch writes into every one of them.
		radioButtonClicked(rdbtnProbabilityOfPolarizationMeasurementError);
		
		// Applied last, so it also acts on the value just loaded:
		// DefaultBoundedRangeModel.setMinimum raises any current value below 1 up to 1. For
		// example, a default iteration count of 0 would become 1, and the change listener would
		// update the label to match. Calculate therefore always passes at least 1 iteration.
		slider.setMinimum(1);
		
	}
	
	/**
	 * Opens new panel instead of current.
	 * @param panel - panel to be opened.
	 */
	private void openPanel(final JPanel panel) {
		// Hands this panel and its replacement to Settings.openPanel, which performs the swap.
		Settings.openPanel(this, panel);
	}
	
	/**
	 * Manages changes based on selected radio button.
	 * @param radioButton - selected radio button.
	 */
	private void radioButtonClicked(final JRadioButton radioButton) {
		// All eight branches share one shape. The chosen parameter's field gets "-" and is
		// disabled. The other seven get their DefaultValues entry and are re-enabled. Then the
		// interval, unit, iteration label and slider range load from that parameter's limit
		// constants. JRadioButton does not override equals, so each comparison is by identity, and
		// a button other than these eight changes nothing.
		if (radioButton.equals(rdbtnProbabilityOfPolarizationMeasurementError)) {
			// The "-" marks the swept parameter. calculate never parses this field while this
			// button is selected, so the placeholder cannot reach Double.valueOf.
			probabilityOfPolarizationMeasurementErrorTf.setText("-");
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(false);
			// The unit label is "db" only in the mean photon number and number of detectors
			// branches. All other branches clear it.
			lblUnit.setText("");
			
			// Resets this field even if the user had typed a value, so switching parameters
			// discards every manual entry in favor of the defaults.
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			
			transmittanceABTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBob));
			transmittanceABTf.setEnabled(true);
			
			transmittanceBATf.setText(String.valueOf(DefaultValues.transmittanceBobToAlice));
			transmittanceBATf.setEnabled(true);
			
			efficiencyOfQuantumTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
			efficiencyOfQuantumTf.setEnabled(true);
			
			// The interval is reloaded from the chosen parameter's own limits, replacing whatever
			// the user typed for the previous parameter.
			fromTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorUpperLimit));
			// Set directly because setValue below fires no change event when the slider already
			// holds this value. Without this line the label could show a stale number.
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfIterations));
			// The maximum must be set before the value, because setValue clamps into the current
			// range. For example, if the old maximum were 100 and the new default 150, setting the
			// value first would store 100.
			slider.setMaximum(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfMaximumIterations);
			slider.setValue(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfIterations);
		} else if (radioButton.equals(rdbtnQuantumEfficiencyOfDetector)) {
			quantumEfficiencyOfDetectorTf.setText("-");
			quantumEfficiencyOfDetectorTf.setEnabled(false);
			lblUnit.setText("");
			
			probabilityOfPolarizationMeasurementErrorTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(true);
			
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			
			transmittanceABTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBob));
			transmittanceABTf.setEnabled(true);
			
			transmittanceBATf.setText(String.valueOf(DefaultValues.transmittanceBobToAlice));
			transmittanceBATf.setEnabled(true);
			
			efficiencyOfQuantumTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
			efficiencyOfQuantumTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorNumberOfIterations));
			slider.setMaximum(DefaultValues.quantumEfficiencyOfDetectorNumberOfMaximumIterations);
			slider.setValue(DefaultValues.quantumEfficiencyOfDetectorNumberOfIterations);
		} else if (radioButton.equals(rdbtnMeanPhotonNumberOfSignal)) {
			meanPhotonNumberOfSignalTf.setText("-");
			meanPhotonNumberOfSignalTf.setEnabled(false);
			lblUnit.setText("db");
			
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			
			probabilityOfPolarizationMeasurementErrorTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(true);
			
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			
			transmittanceABTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBob));
			transmittanceABTf.setEnabled(true);
			
			transmittanceBATf.setText(String.valueOf(DefaultValues.transmittanceBobToAlice));
			transmittanceBATf.setEnabled(true);
			
			efficiencyOfQuantumTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
			efficiencyOfQuantumTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalNumberOfIterations));
			slider.setMaximum(DefaultValues.meanPhotonNumberOfSignalNumberOfMaximumIterations);
			slider.setValue(DefaultValues.meanPhotonNumberOfSignalNumberOfIterations);
		} else if (radioButton.equals(rdbtnNumberOfDetectors)) {
			numberOfDetectorsTf.setText("-");
			numberOfDetectorsTf.setEnabled(false);
			lblUnit.setText("db");
			
			probabilityOfPolarizationMeasurementErrorTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(true);
			
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			
			transmittanceABTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBob));
			transmittanceABTf.setEnabled(true);
			
			transmittanceBATf.setText(String.valueOf(DefaultValues.transmittanceBobToAlice));
			transmittanceBATf.setEnabled(true);
			
			efficiencyOfQuantumTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
			efficiencyOfQuantumTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.numberOfDetectorsLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.numberOfDetectorsUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.numberOfDetectorsNumberOfIterations));
			slider.setMaximum(DefaultValues.numberOfDetectorsNumberOfMaximumIterations);
			slider.setValue(DefaultValues.numberOfDetectorsNumberOfIterations);
		} else if (radioButton.equals(rdbtnTotalNoise)) {
			totalNoiseTf.setText("-");
			totalNoiseTf.setEnabled(false);
			lblUnit.setText("");
			
			probabilityOfPolarizationMeasurementErrorTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(true);
			
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			
			transmittanceABTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBob));
			transmittanceABTf.setEnabled(true);
			
			transmittanceBATf.setText(String.valueOf(DefaultValues.transmittanceBobToAlice));
			transmittanceBATf.setEnabled(true);
			
			efficiencyOfQuantumTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
			efficiencyOfQuantumTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.totalNoiseLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.totalNoiseUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.totalNoiseNumberOfIterations));
			slider.setMaximum(DefaultValues.totalNoiseNumberOfMaximumIterations);
			slider.setValue(DefaultValues.totalNoiseNumberOfIterations);
		} else if (radioButton.equals(rdbtnTransmittanceAB)) {
			transmittanceABTf.setText("-");
			transmittanceABTf.setEnabled(false);
			lblUnit.setText("");
			
			probabilityOfPolarizationMeasurementErrorTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(true);
			
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			
			transmittanceBATf.setText(String.valueOf(DefaultValues.transmittanceBobToAlice));
			transmittanceBATf.setEnabled(true);
			
			efficiencyOfQuantumTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
			efficiencyOfQuantumTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBobLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBobUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.transmittanceAliceToBobNumberOfIterations));
			slider.setMaximum(DefaultValues.transmittanceAliceToBobNumberOfMaximumIterations);
			slider.setValue(DefaultValues.transmittanceAliceToBobNumberOfIterations);
		} else if (radioButton.equals(rdbtnTransmittanceBA)) {
			transmittanceBATf.setText("-");
			transmittanceBATf.setEnabled(false);
			lblUnit.setText("");
			
			probabilityOfPolarizationMeasurementErrorTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(true);
			
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			
			transmittanceABTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBob));
			transmittanceABTf.setEnabled(true);
			
			efficiencyOfQuantumTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
			efficiencyOfQuantumTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.transmittanceBobToAliceLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.transmittanceBobToAliceUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.transmittanceBobToAliceNumberOfIterations));
			slider.setMaximum(DefaultValues.transmittanceBobToAliceNumberOfMaximumIterations);
			slider.setValue(DefaultValues.transmittanceBobToAliceNumberOfIterations);
		} else if (radioButton.equals(rdbtnEfficiencyOfQuantum)) {
			efficiencyOfQuantumTf.setText("-");
			efficiencyOfQuantumTf.setEnabled(false);
			lblUnit.setText("");
			
			probabilityOfPolarizationMeasurementErrorTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(true);
			
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			
			transmittanceABTf.setText(String.valueOf(DefaultValues.transmittanceAliceToBob));
			transmittanceABTf.setEnabled(true);
			
			transmittanceBATf.setText(String.valueOf(DefaultValues.transmittanceBobToAlice));
			transmittanceBATf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBobLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBobUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBobNumberOfIterations));
			slider.setMaximum(DefaultValues.efficiencyOfQuantumOperationsByBobNumberOfMaximumIterations);
			slider.setValue(DefaultValues.efficiencyOfQuantumOperationsByBobNumberOfIterations);
		}
	}
	
	/**
	 * Creates the chart for the selected examined variable.
	 */
	private void calculate() {
		// The whole build runs inside one try block, so the first field that fails to parse ends
		// the calculation and no chart is set. For example, an empty field or "abc" makes
		// Double.valueOf throw NumberFormatException.
		try {
			// Stays null only if no branch below matches. The button group keeps one button
			// selected from construction onward, so in practice a branch always runs.
			JFreeChart chart = null;
			
			// A new analysis object is built on every click, so nothing from an earlier
			// calculation carries over.
			final SensitivityAnalysis sensitivityAnalysis = new SensitivityAnalysis();
			
			// Double.valueOf ignores surrounding whitespace, so " 0.5 " parses, while text like
			// "0,5" throws and leads to the error dialog.
			sensitivityAnalysis.setLowerValueOfExaminedVariable(Double.valueOf(fromTf.getText()));
			sensitivityAnalysis.setUpperValueOfExaminedVariable(Double.valueOf(toTf.getText()));
			// The slider's minimum of 1 guarantees that at least one iteration is requested.
			sensitivityAnalysis.setNumberOfIterations(slider.getValue());
			
			// Each branch sets the seven parameters that are not being swept and skips the
			// disabled field, which holds "-". Double.valueOf would reject that text.
			if (rdbtnProbabilityOfPolarizationMeasurementError.isSelected()) {
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				// Parsed with Integer.valueOf, so only whole-number text is accepted. "4" parses,
				// but "4.0" or " 4" throws NumberFormatException, which the catch below turns into
				// the dialog.
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittanceAliceToBob(Double.valueOf(transmittanceABTf.getText()));
				sensitivityAnalysis.setTransmittanceBobToAlice(Double.valueOf(transmittanceBATf.getText()));
				sensitivityAnalysis.setEfficiencyOfQuantumOperationsByBob(Double.valueOf(efficiencyOfQuantumTf.getText()));
				// The string names the swept parameter for createS09Chart. Each branch passes a
				// different name, and a renamed string must still match what createS09Chart
				// expects.
				chart = sensitivityAnalysis.createS09Chart("probabilityOfPolarizationMeasurementError");
			} else if (rdbtnQuantumEfficiencyOfDetector.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittanceAliceToBob(Double.valueOf(transmittanceABTf.getText()));
				sensitivityAnalysis.setTransmittanceBobToAlice(Double.valueOf(transmittanceBATf.getText()));
				sensitivityAnalysis.setEfficiencyOfQuantumOperationsByBob(Double.valueOf(efficiencyOfQuantumTf.getText()));
				chart = sensitivityAnalysis.createS09Chart("quantumEfficiencyOfDetector");
			} else if (rdbtnMeanPhotonNumberOfSignal.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittanceAliceToBob(Double.valueOf(transmittanceABTf.getText()));
				sensitivityAnalysis.setTransmittanceBobToAlice(Double.valueOf(transmittanceBATf.getText()));
				sensitivityAnalysis.setEfficiencyOfQuantumOperationsByBob(Double.valueOf(efficiencyOfQuantumTf.getText()));
				chart = sensitivityAnalysis.createS09Chart("meanPhotonNumberOfSignal");
			} else if (rdbtnNumberOfDetectors.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittanceAliceToBob(Double.valueOf(transmittanceABTf.getText()));
				sensitivityAnalysis.setTransmittanceBobToAlice(Double.valueOf(transmittanceBATf.getText()));
				sensitivityAnalysis.setEfficiencyOfQuantumOperationsByBob(Double.valueOf(efficiencyOfQuantumTf.getText()));
				chart = sensitivityAnalysis.createS09Chart("numberOfDetectors");
			} else if (rdbtnTotalNoise.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTransmittanceAliceToBob(Double.valueOf(transmittanceABTf.getText()));
				sensitivityAnalysis.setTransmittanceBobToAlice(Double.valueOf(transmittanceBATf.getText()));
				sensitivityAnalysis.setEfficiencyOfQuantumOperationsByBob(Double.valueOf(efficiencyOfQuantumTf.getText()));
				chart = sensitivityAnalysis.createS09Chart("totalNoise");
			} else if (rdbtnTransmittanceAB.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittanceBobToAlice(Double.valueOf(transmittanceBATf.getText()));
				sensitivityAnalysis.setEfficiencyOfQuantumOperationsByBob(Double.valueOf(efficiencyOfQuantumTf.getText()));
				chart = sensitivityAnalysis.createS09Chart("transmittanceAliceToBob");
			} else if (rdbtnTransmittanceBA.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittanceAliceToBob(Double.valueOf(transmittanceABTf.getText()));
				sensitivityAnalysis.setEfficiencyOfQuantumOperationsByBob(Double.valueOf(efficiencyOfQuantumTf.getText()));
				chart = sensitivityAnalysis.createS09Chart("transmittanceBobToAlice");
			} else if (rdbtnEfficiencyOfQuantum.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittanceAliceToBob(Double.valueOf(transmittanceABTf.getText()));
				sensitivityAnalysis.setTransmittanceBobToAlice(Double.valueOf(transmittanceBATf.getText()));
				chart = sensitivityAnalysis.createS09Chart("efficiencyOfQuantumOperationsByBob");
			}
			
			// Replaces the chart in the existing chartPanel rather than building a new panel. If
			// any exception occurs earlier, this line is skipped and the previously shown chart
			// stays.
			chartPanel.setChart(chart);
		} catch (final Exception e) {
			// Every exception type, from parse errors to failures inside chart creation, produces
			// this same generic message. The stack trace goes to standard error for diagnosis.
			JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		
	}
	
}
