/*
 * Builds a Swing form for a BB84 sensitivity analysis: the user picks one of six physical
 * parameters to vary, fixes the other five, sets an interval and an iteration count, and gets back
 * a chart. Each radio button calls radioButtonClicked. That method disables the chosen parameter's
 * field and refills the other fields, the interval and the slider from DefaultValues. calculate
 * later reads those same widgets into a fresh SensitivityAnalysis and shows the chart it returns.
 * The selected radio button is the state both methods branch on, so their six cases must stay in
 * step.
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
 * Holds one text field per physical parameter, one radio button per parameter in a single
 * ButtonGroup, the interval fields, the iteration slider and the chart display; every field is
 * created in the constructor and then only read or reset.
 */
public class BB84 extends JPanel {
	private static final long serialVersionUID = 3652633797097903679L;
	private JTextField fromTf;
	private JTextField toTf;
	private JTextField probabilityOfPolarizationMeasurementErrorTf;
	private JTextField quantumEfficiencyOfDetectorTf;
	private JTextField meanPhotonNumberOfSignalTf;
	private JLabel numberOfIterationsLbl;
	private JSlider slider;
	/**
	 * Groups the six radio buttons so selecting one deselects the rest; calculate relies on
	 * exactly one of them being selected to pick its branch.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbtnProbabilityOfPolarizationMeasurementError;
	private JRadioButton rdbtnQuantumEfficiencyOfDetector;
	private JRadioButton rdbtnMeanPhotonNumberOfSignal;
	private JRadioButton rdbtnNumberOfDetectors;
	private JRadioButton rdbtnTotalNoise;
	private JRadioButton rdbtnTransmittance;
	private JPanel panel;
	/**
	 * Starts with no chart, so the area stays empty until the first successful calculate call
	 * replaces it through setChart.
	 */
	private ChartPanel chartPanel = new ChartPanel(null);
	private JTextField numberOfDetectorsTf;
	private JTextField totalNoiseTf;
	private JTextField transmittanceTf;
	private JLabel lblDb;
	private JLabel lblDb_1;
	private JLabel lblUnit;

	/**
	 * Create the panel.
	 */
	public BB84() {
		// The columns and rows alternate between gap specs and content specs, so components are
		// placed only at even indices. For example, "2, 8, 3, 1" puts a radio button in column 2
		// spanning columns 2 to 4, and "12, 6, 1, 28" gives the chart column 12 across rows 6 to
		// 33.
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
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("30dlu"),
				RowSpec.decode("41dlu"),
				FormSpecs.GLUE_ROWSPEC,}));
		
		JLabel lblSensitivityAnalysis = new JLabel("Sensitivity analysis");
		lblSensitivityAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
		lblSensitivityAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
		// Spans columns 2 through 12, so the heading is centred over both the form and the chart
		// column.
		add(lblSensitivityAnalysis, "2, 2, 11, 1");
		
		JLabel lblBeamWideningIn = new JLabel("BB84");
		lblBeamWideningIn.setVerticalAlignment(SwingConstants.TOP);
		lblBeamWideningIn.setHorizontalAlignment(SwingConstants.CENTER);
		lblBeamWideningIn.setFont(new Font("Tahoma", Font.PLAIN, 18));
		add(lblBeamWideningIn, "2, 4, 11, 1, default, top");
		
		JLabel lblPhysicalParameters = new JLabel("Physical parameters:");
		add(lblPhysicalParameters, "2, 6");
		
		// Wraps chartPanel in a plain JPanel instead of adding it directly, so the chart sits
		// inside this intermediate container within the tall cell at column 12.
		panel = new JPanel();
		panel.add(chartPanel);
		add(panel, "12, 6, 1, 28, fill, fill");
		
		rdbtnProbabilityOfPolarizationMeasurementError = new JRadioButton("Probability of polarization measurement error:");
		rdbtnProbabilityOfPolarizationMeasurementError.setToolTipText("Probability of polarization measurement error:");
		rdbtnProbabilityOfPolarizationMeasurementError.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnProbabilityOfPolarizationMeasurementError);
			}
		});
		buttonGroup.add(rdbtnProbabilityOfPolarizationMeasurementError);
		// This only marks the initial selection. Calling setSelected does not fire
		// ActionListeners, so the fields are not filled here; that is done by the explicit
		// radioButtonClicked call at the end of the constructor.
		rdbtnProbabilityOfPolarizationMeasurementError.setSelected(true);
		add(rdbtnProbabilityOfPolarizationMeasurementError, "2, 8, 3, 1");
		
		probabilityOfPolarizationMeasurementErrorTf = new JTextField();
		probabilityOfPolarizationMeasurementErrorTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(probabilityOfPolarizationMeasurementErrorTf, "8, 8, fill, default");
		probabilityOfPolarizationMeasurementErrorTf.setColumns(10);
		
		rdbtnQuantumEfficiencyOfDetector = new JRadioButton("Quantum efficiency of detector:");
		rdbtnQuantumEfficiencyOfDetector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
			public void actionPerformed(ActionEvent e) {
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
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnNumberOfDetectors);
			}
		});
		
		// Places a fixed "db" label at column 10, row 12, beside the mean photon number field. It
		// is independent of lblUnit, which changes with the selection.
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
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnTotalNoise);
			}
		});
		// Places a second fixed "db" label at column 10, row 14, beside the number of detectors
		// field.
		lblDb = new JLabel("db");
		add(lblDb, "10, 14");
		buttonGroup.add(rdbtnTotalNoise);
		add(rdbtnTotalNoise, "2, 16, 3, 1");
		
		totalNoiseTf = new JTextField();
		totalNoiseTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(totalNoiseTf, "8, 16, fill, default");
		totalNoiseTf.setColumns(10);
		
		rdbtnTransmittance = new JRadioButton("Transmittance:");
		rdbtnTransmittance.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnTransmittance);
			}
		});
		buttonGroup.add(rdbtnTransmittance);
		add(rdbtnTransmittance, "2, 18, 3, 1");
		
		transmittanceTf = new JTextField();
		transmittanceTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(transmittanceTf, "8, 18, fill, default");
		transmittanceTf.setColumns(10);
		
		JSeparator separator = new JSeparator();
		add(separator, "2, 20, 9, 1");
		
		JLabel lblMeasurementSettings = new JLabel("Measurement settings:");
		add(lblMeasurementSettings, "2, 22");
		
		JLabel lblInterval = new JLabel("Interval:");
		lblInterval.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblInterval, "2, 24, right, default");
		
		fromTf = new JTextField();
		fromTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(fromTf, "4, 24, center, default");
		fromTf.setColumns(10);
		
		JLabel label = new JLabel("-");
		add(label, "6, 24, right, default");
		
		toTf = new JTextField();
		toTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(toTf, "8, 24, fill, default");
		toTf.setColumns(10);
		
		// Shows the unit next to the interval fields. radioButtonClicked sets it to "db" for the
		// mean photon number and number of detectors cases and clears it for the others.
		lblUnit = new JLabel("-");
		add(lblUnit, "10, 24");
		
		// Shows the current iteration count. The slider's listener keeps it in step, and
		// radioButtonClicked also sets it directly.
		numberOfIterationsLbl = new JLabel("-");
		add(numberOfIterationsLbl, "4, 26");
		
		JLabel lblNumberOfIterations = new JLabel("Number of iterations:");
		add(lblNumberOfIterations, "2, 26, 1, 3");
		
		slider = new JSlider();
		// Copies each new slider value into the label. The listener only runs when the model's
		// value actually changes, so it does not cover a reset that lands on the same value.
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				numberOfIterationsLbl.setText(String.valueOf(slider.getValue()));
			}
		});
		add(slider, "4, 28, 5, 1");
		
		JButton btnCalculate = new JButton("Calculate");
		btnCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calculate();
			}
		});
		add(btnCalculate, "4, 30, 5, 1, center, default");
		
		JButton button = new JButton("<< Back");
		
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Builds a fresh chooser panel on each click and hands it, together with this
				// panel, to Settings.openPanel to switch the view.
				openPanel(new SensitivityAnalysisChooserPanel());				
			}
		});
		
		add(button, "2, 34, 11, 1, center, bottom");
		
		// Loads the defaults for the initially selected parameter. This must come after every
		// component is created, because the branch writes to all six parameter fields, the
		// interval fields, lblUnit, the label and the slider, and any of them still null would
		// throw.
		radioButtonClicked(rdbtnProbabilityOfPolarizationMeasurementError);
		
		// Raises the slider's lower bound to 1 only after the defaults are loaded. From here on
		// the user cannot pick zero iterations, and a current value below 1 would be pushed up to
		// 1 by the slider model.
		slider.setMinimum(1);

	}
	
	private void openPanel(JPanel panel) {
		Settings.openPanel(this, panel);
	}
	
	/**
	 * Resets the whole form for the parameter whose button was clicked. Its field shows "-" and is
	 * disabled, because it becomes the examined variable and calculate never parses it. The other
	 * five fields get their defaults and are re-enabled. The interval gets that parameter's lower
	 * and upper limits, and the slider gets its maximum and default iteration count. Any values
	 * the user had typed are overwritten, including when the already-selected button is clicked
	 * again.
	 */
	private void radioButtonClicked(JRadioButton radioButton) {
		if (radioButton.equals(rdbtnProbabilityOfPolarizationMeasurementError)) {
			probabilityOfPolarizationMeasurementErrorTf.setText("-");
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(false);
			// The two probability-like and efficiency cases, plus total noise and transmittance,
			// show no unit; only the mean photon number and number of detectors branches write
			// "db".
			lblUnit.setText("");
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			transmittanceTf.setText(String.valueOf(DefaultValues.transmittance));
			transmittanceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorUpperLimit));
			// The label is set explicitly because slider.setValue below fires the change listener
			// only when the value differs from the current one. Without this line, resetting to an
			// unchanged count would leave the label showing text from a previous branch.
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfIterations));
			// The maximum is set before the value because the slider clamps values into its
			// current range. If a default count were 150 while the old maximum was 100, setting
			// the value first would store 100.
			slider.setMaximum(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfMaximumIterations);
			slider.setValue( DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnQuantumEfficiencyOfDetector)) {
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
			transmittanceTf.setText(String.valueOf(DefaultValues.transmittance));
			transmittanceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorNumberOfIterations));
			slider.setMaximum(DefaultValues.quantumEfficiencyOfDetectorNumberOfMaximumIterations);
			slider.setValue( DefaultValues.quantumEfficiencyOfDetectorNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnMeanPhotonNumberOfSignal)) {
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
			transmittanceTf.setText(String.valueOf(DefaultValues.transmittance));
			transmittanceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalNumberOfIterations));
			slider.setMaximum(DefaultValues.meanPhotonNumberOfSignalNumberOfMaximumIterations);
			slider.setValue( DefaultValues.meanPhotonNumberOfSignalNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnNumberOfDetectors)) {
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
			transmittanceTf.setText(String.valueOf(DefaultValues.transmittance));
			transmittanceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.numberOfDetectorsLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.numberOfDetectorsUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.numberOfDetectorsNumberOfIterations));
			slider.setMaximum(DefaultValues.numberOfDetectorsNumberOfMaximumIterations);
			slider.setValue( DefaultValues.numberOfDetectorsNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnTotalNoise)) {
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
			transmittanceTf.setText(String.valueOf(DefaultValues.transmittance));
			transmittanceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.totalNoiseLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.totalNoiseUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.totalNoiseNumberOfIterations));
			slider.setMaximum(DefaultValues.totalNoiseNumberOfMaximumIterations);
			slider.setValue( DefaultValues.totalNoiseNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnTransmittance)) {
			transmittanceTf.setText("-");
			transmittanceTf.setEnabled(false);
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
			fromTf.setText(String.valueOf(DefaultValues.transmittanceLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.transmittanceUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.transmittanceNumberOfIterations));
			slider.setMaximum(DefaultValues.transmittanceNumberOfMaximumIterations);
			slider.setValue( DefaultValues.transmittanceNumberOfIterations);
		}
	}
	
	/**
	 * Reads the form into a new SensitivityAnalysis and displays the resulting chart. The interval
	 * and iteration count are set first, then the five fixed parameters of the selected case, and
	 * finally createBB84Chart is called with a key naming the examined variable. A new analysis
	 * object is built on each click, so no values carry over between runs.
	 */
	private void calculate() {
		try {
			JFreeChart chart = null;
			SensitivityAnalysis sensitivityAnalysis = new SensitivityAnalysis();
			
			// Both interval ends go through Double.valueOf. Empty or non-numeric text throws
			// NumberFormatException, which the catch below turns into the error dialog before any
			// chart is built.
			sensitivityAnalysis.setLowerValueOfExaminedVariable(Double.valueOf(fromTf.getText()));
			sensitivityAnalysis.setUpperValueOfExaminedVariable(Double.valueOf(toTf.getText()));
			// The slider's minimum is 1, so the iteration count passed here is at least 1 whenever
			// the bound holds.
			sensitivityAnalysis.setNumberOfIterations(slider.getValue());
			
			// Each branch skips the setter for the examined parameter, so the "-" in its disabled
			// field is never parsed. Every other field must hold a valid number, or the branch
			// throws before reaching createBB84Chart.
			if (rdbtnProbabilityOfPolarizationMeasurementError.isSelected()) {
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				// The number of detectors is parsed with Integer.valueOf, unlike the other
				// parameters. Text such as "2.5" or "2.0" throws NumberFormatException here even
				// though it would pass Double.valueOf.
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				// The string argument tells createBB84Chart which parameter to sweep over the
				// interval. Each branch passes the camel-case name of its own parameter, and these
				// keys must match what SensitivityAnalysis expects.
				chart = sensitivityAnalysis.createBB84Chart("probabilityOfPolarizationMeasurementError");
			}
			else if (rdbtnQuantumEfficiencyOfDetector.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				// Quantum efficiency case: the polarization error, photon number, detector count,
				// noise and transmittance are fixed before the chart is requested.
				chart = sensitivityAnalysis.createBB84Chart("quantumEfficiencyOfDetector");
			}
			else if (rdbtnMeanPhotonNumberOfSignal.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				// Mean photon number case: the key passed is "meanPhotonNumberOfSignal".
				chart = sensitivityAnalysis.createBB84Chart("meanPhotonNumberOfSignal");
			}
			else if (rdbtnNumberOfDetectors.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				// Number of detectors case: all five fixed parameters are doubles here, since the
				// integer-parsed field is the one being examined.
				chart = sensitivityAnalysis.createBB84Chart("numberOfDetectors");
			}
			else if (rdbtnTotalNoise.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				// Total noise case: the detector count is still parsed as an integer among the
				// fixed values.
				chart = sensitivityAnalysis.createBB84Chart("totalNoise");
			}
			else if (rdbtnTransmittance.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				
				// Transmittance case: the final branch. If no button were selected, chart would
				// stay null and setChart below would clear the display.
				chart = sensitivityAnalysis.createBB84Chart("transmittance");
			}
			
			// Reached only when every parse and the chart creation succeed. On any exception the
			// previously displayed chart stays unchanged.
			chartPanel.setChart(chart);
		} catch (Exception e) {
			// Catches every exception, including parse failures and anything thrown inside
			// SensitivityAnalysis, with one generic dialog. The stack trace printed next is the
			// only record of the actual cause.
			JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
