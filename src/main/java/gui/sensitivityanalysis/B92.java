/*
 * Builds a Swing form that sweeps one B92 physical parameter across an interval and plots the
 * result with JFreeChart. Seven radio buttons in one group pick the examined parameter.
 * radioButtonClicked then blanks and disables that parameter's field, refills the other six with
 * values from DefaultValues, and loads the interval bounds, unit label and iteration range for
 * that parameter. The Calculate button runs calculate, which reads the interval, the slider and
 * the six fixed parameters into a new SensitivityAnalysis, asks it for a chart keyed by the
 * parameter's name, and shows that chart in the right-hand ChartPanel. The iteration count lives
 * in the slider, and its change listener keeps a label in step with it.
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
 * The form keeps its state in its Swing components rather than in separate model fields. calculate
 * checks which radio button is selected on each click instead of remembering the choice.
 */
public class B92 extends JPanel{

	private static final long serialVersionUID = -8760358689086039917L;
	/**
	 * Lower bound of the examined interval, as text. calculate parses it with Double.valueOf, so
	 * an empty or non-numeric entry ends in the error dialog.
	 */
	private JTextField fromTf;
	/**
	 * Upper bound of the examined interval, parsed the same way as fromTf.
	 */
	private JTextField toTf;
	/**
	 * Each of the seven parameter fields holds either a fixed value for the run, or "-" with
	 * editing disabled when its own radio button marks it as the examined variable.
	 */
	private JTextField probabilityOfPolarizationMeasurementErrorTf;
	private JTextField quantumEfficiencyOfDetectorTf;
	private JTextField meanPhotonNumberOfSignalTf;
	/**
	 * Shows the slider's value. The slider's change listener writes it, and radioButtonClicked
	 * also sets it directly.
	 */
	private JLabel numberOfIterationsLbl;
	/**
	 * Sweep iteration count. The constructor raises its minimum to 1, and radioButtonClicked
	 * resets its maximum and value for each examined parameter.
	 */
	private JSlider slider;
	/**
	 * Groups the seven radio buttons so that selecting one deselects the one selected before it.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbtnProbabilityOfPolarizationMeasurementError;
	private JRadioButton rdbtnQuantumEfficiencyOfDetector;
	private JRadioButton rdbtnMeanPhotonNumberOfSignal;
	private JRadioButton rdbtnNumberOfDetectors;
	private JRadioButton rdbtnTotalNoise;
	private JRadioButton rdbtnTransmittance;
	/**
	 * Wrapper around chartPanel. A plain JPanel lays out its child with FlowLayout, so the fill
	 * constraints given to the wrapper size the wrapper, not the chart inside it.
	 */
	private JPanel panel;
	/**
	 * Starts with no chart. calculate installs a new chart with setChart after each run that
	 * completes without an exception.
	 */
	private ChartPanel chartPanel = new ChartPanel(null);
	/**
	 * Parsed with Integer.valueOf, unlike the other parameters, so text with a decimal point such
	 * as "2.0" throws and triggers the error dialog.
	 */
	private JTextField numberOfDetectorsTf;
	private JTextField totalNoiseTf;
	private JTextField transmittanceTf;
	/**
	 * Both static "db" labels sit in column 10: this one in row 14 beside the detector-count
	 * field, and lblDb_1 in row 12 beside the mean-photon-number field. Their text is set once,
	 * unlike lblUnit.
	 */
	private JLabel lblDb;
	private JLabel lblDb_1;
	/**
	 * Unit shown after the interval's upper bound. radioButtonClicked sets it to "db", "Hz" or
	 * empty to match the examined parameter.
	 */
	private JLabel lblUnit;
	private JRadioButton rdbtnFrequencyOfLaser;
	private JTextField frequencyOfLaserFiringTf;
	private JLabel lblHz;
	
	
	/**
	 * Lays out the form, wires each radio button to radioButtonClicked, and finishes by loading
	 * defaults for the preselected parameter. Fields used inside listener bodies are read when the
	 * event fires, so they only need to be assigned before the user can click.
	 */
	public B92() {
		// Twelve columns alternate gap and content: column 2 holds labels and radio buttons, 4 and
		// 8 the interval and parameter fields, 10 the unit labels, and 12 the 500dlu chart area.
		// The 36 rows alternate gap and content, so components go on even rows up to 32, and the
		// back button sits in the glue row 36.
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
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("30dlu"),
				RowSpec.decode("22dlu"),
				FormSpecs.GLUE_ROWSPEC,}));
		
		final JLabel lblSensitivityAnalysis = new JLabel("Sensitivity analysis");
		lblSensitivityAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
		lblSensitivityAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
		// The span of 11 columns starting at column 2 reaches column 12, so the title is centred
		// over both the form and the chart area.
		add(lblSensitivityAnalysis, "2, 2, 11, 1");
		
		final JLabel lblBeamWideningIn = new JLabel("B92");
		lblBeamWideningIn.setVerticalAlignment(SwingConstants.TOP);
		lblBeamWideningIn.setHorizontalAlignment(SwingConstants.CENTER);
		lblBeamWideningIn.setFont(new Font("Tahoma", Font.PLAIN, 18));
		add(lblBeamWideningIn, "2, 4, 11, 1, default, top");
		
		JLabel lblPhysicalParameters = new JLabel("Physical parameters:");
		add(lblPhysicalParameters, "2, 6");
				
		panel = new JPanel();
		panel.add(chartPanel);
		// The chart wrapper spans 30 rows from row 6, so it covers rows 6 through 35, beside every
		// form row.
		add(panel, "12, 6, 1, 30, fill, fill");
		
		rdbtnProbabilityOfPolarizationMeasurementError = new JRadioButton("Probability of polarization measurement error:");
		rdbtnProbabilityOfPolarizationMeasurementError.setToolTipText("Probability of polarization measurement error:");
		// Each listener passes its own button to radioButtonClicked. That method compares it with
		// equals against the fields, which for these components is reference identity, to choose
		// the branch.
		rdbtnProbabilityOfPolarizationMeasurementError.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnProbabilityOfPolarizationMeasurementError);
			}
		});
		buttonGroup.add(rdbtnProbabilityOfPolarizationMeasurementError);
		// setSelected does not fire ActionListeners, so this preselection alone leaves the fields
		// empty. The radioButtonClicked call at the end of the constructor fills them.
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
		
		rdbtnFrequencyOfLaser = new JRadioButton("Frequency of laser firing:");
		rdbtnFrequencyOfLaser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnFrequencyOfLaser);
			}
		});
		buttonGroup.add(rdbtnFrequencyOfLaser);
		add(rdbtnFrequencyOfLaser, "2, 20, 3, 1");
		
		frequencyOfLaserFiringTf = new JTextField();
		frequencyOfLaserFiringTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(frequencyOfLaserFiringTf, "8, 20, fill, default");
		frequencyOfLaserFiringTf.setColumns(10);
		
		lblHz = new JLabel("Hz");
		add(lblHz, "10, 20");
		
		JSeparator separator = new JSeparator();
		add(separator, "2, 22, 9, 1");
		
		JLabel lblMeasurementSettings = new JLabel("Measurement settings:");
		add(lblMeasurementSettings, "2, 24");
		
		JLabel lblInterval = new JLabel("Interval:");
		lblInterval.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblInterval, "2, 26, right, default");
		
		fromTf = new JTextField();
		fromTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(fromTf, "4, 26, center, default");
		fromTf.setColumns(10);
		
		JLabel label = new JLabel("-");
		add(label, "6, 26, right, default");
		
		toTf = new JTextField();
		toTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(toTf, "8, 26, fill, default");
		toTf.setColumns(10);
		
		lblUnit = new JLabel("-");
		add(lblUnit, "10, 26");
		
		numberOfIterationsLbl = new JLabel("-");
		add(numberOfIterationsLbl, "4, 28");
		
		JLabel lblNumberOfIterations = new JLabel("Number of iterations:");
		// Spans rows 28 to 30, so the caption covers both the value label in row 28 and the slider
		// in row 30.
		add(lblNumberOfIterations, "2, 28, 1, 3");
		
		slider = new JSlider();
		// Copies each slider change into numberOfIterationsLbl. The setMaximum and setValue calls
		// in radioButtonClicked trigger it too whenever they change the slider's model.
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent arg0) {
				numberOfIterationsLbl.setText(String.valueOf(slider.getValue()));
			}
		});
		
		add(slider, "4, 30, 5, 1");
		
		JButton btnCalculate = new JButton("Calculate");
		// The listener runs calculate on the event dispatch thread, so the window cannot repaint
		// or react until createB92Chart returns.
		btnCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				calculate();
			}
		});
		
		add(btnCalculate, "4, 32, 5, 1, center, default");
		
		// Each click builds a fresh chooser panel and hands it to openPanel. No value from this
		// form is passed along.
		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				openPanel(new SensitivityAnalysisChooserPanel());
			}
		});
		add(button, "2, 36, 11, 1, center, bottom");
		
		// Loads defaults for the preselected first parameter. It has to run after every field,
		// label and the slider exist, because the branch touches all of them.
		radioButtonClicked(rdbtnProbabilityOfPolarizationMeasurementError);
		
		// Runs after the defaults load. JSlider starts with range 0 to 100, and raising the
		// minimum to 1 lifts any lower value: a default iteration count of 0, for example, would
		// become 1 and the listener would show 1.
		slider.setMinimum(1);
	}
	
	/**
	 * Delegates the panel switch to Settings.openPanel, passing this form as the first argument
	 * and the replacement as the second.
	 */
	private void openPanel(JPanel panel) {
		Settings.openPanel(B92.this, panel);
	}
	
	/**
	 * Each branch handles one parameter in the same way. Its own field gets "-" and is disabled,
	 * the other six fields are reset to their DefaultValues entries and enabled, and the interval,
	 * unit and iteration settings switch to that parameter's limits. Values the user typed are
	 * overwritten, including when the already selected button is clicked again. A button that
	 * matches no branch changes nothing.
	 */
	private void radioButtonClicked(JRadioButton radioButton) {
		if (radioButton.equals(rdbtnProbabilityOfPolarizationMeasurementError)) {
			// The "-" placeholder would fail Double.valueOf. calculate never reads the examined
			// parameter's field, so the placeholder is never parsed.
			probabilityOfPolarizationMeasurementErrorTf.setText("-");
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(false);
			lblUnit.setText("");
			
			quantumEfficiencyOfDetectorTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
			quantumEfficiencyOfDetectorTf.setEnabled(true);
			
			meanPhotonNumberOfSignalTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
			meanPhotonNumberOfSignalTf.setEnabled(true);
			
			// This text is later parsed with Integer.valueOf, which accepts String.valueOf of an
			// int such as "4" but throws on a double's "4.0".
			numberOfDetectorsTf.setText(String.valueOf(DefaultValues.numberOfDetectors));
			numberOfDetectorsTf.setEnabled(true);
			
			totalNoiseTf.setText(String.valueOf(DefaultValues.totalNoise));
			totalNoiseTf.setEnabled(true);
			
			transmittanceTf.setText(String.valueOf(DefaultValues.transmittance));
			transmittanceTf.setEnabled(true);
			
			frequencyOfLaserFiringTf.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));
			frequencyOfLaserFiringTf.setEnabled(true);
			
			// The interval bounds are replaced even if the user edited them, so switching
			// parameters discards a custom range.
			fromTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorUpperLimit));
			// Set directly because setValue fires no change event when the slider already holds
			// that value. In the constructor, for example, a default equal to JSlider's starting
			// value of 50 would otherwise leave the initial "-" in the label.
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfIterations));
			// setMaximum comes before setValue because JSlider clamps its value into the current
			// range. Reversed, with a current maximum of 100, a default of 200 would be stored as
			// 100.
			slider.setMaximum(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfMaximumIterations);
			slider.setValue(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfIterations);
		} else
		if (radioButton.equals(rdbtnQuantumEfficiencyOfDetector)) {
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
			
			frequencyOfLaserFiringTf.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));
			frequencyOfLaserFiringTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetectorNumberOfIterations));
			slider.setMaximum(DefaultValues.quantumEfficiencyOfDetectorNumberOfMaximumIterations);
			slider.setValue(DefaultValues.quantumEfficiencyOfDetectorNumberOfIterations);
		} else
		if (radioButton.equals(rdbtnMeanPhotonNumberOfSignal)) {
			meanPhotonNumberOfSignalTf.setText("-");
			meanPhotonNumberOfSignalTf.setEnabled(false);
			// The mean-photon-number and detector-count branches show "db" after the interval. The
			// error-probability, quantum-efficiency, noise and transmittance branches clear the
			// unit.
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
			
			frequencyOfLaserFiringTf.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));
			frequencyOfLaserFiringTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignalNumberOfIterations));
			slider.setMaximum(DefaultValues.meanPhotonNumberOfSignalNumberOfMaximumIterations);
			slider.setValue(DefaultValues.meanPhotonNumberOfSignalNumberOfIterations);
		} else
		if (radioButton.equals(rdbtnNumberOfDetectors)) {
			// While the detector count is examined, calculate skips the integer parse, and the
			// interval bounds for it are read as doubles like every other interval.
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
			
			frequencyOfLaserFiringTf.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));
			frequencyOfLaserFiringTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.numberOfDetectorsLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.numberOfDetectorsUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.numberOfDetectorsNumberOfIterations));
			slider.setMaximum(DefaultValues.numberOfDetectorsNumberOfMaximumIterations);
			slider.setValue(DefaultValues.numberOfDetectorsNumberOfIterations);
		} else
		if (radioButton.equals(rdbtnTotalNoise)) {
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
			
			frequencyOfLaserFiringTf.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));
			frequencyOfLaserFiringTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.totalNoiseLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.totalNoiseUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.totalNoiseNumberOfIterations));
			slider.setMaximum(DefaultValues.totalNoiseNumberOfMaximumIterations);
			slider.setValue(DefaultValues.totalNoiseNumberOfIterations);
		} else
		if (radioButton.equals(rdbtnTransmittance)) {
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
			
			frequencyOfLaserFiringTf.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));
			frequencyOfLaserFiringTf.setEnabled(true);
			
			fromTf.setText(String.valueOf(DefaultValues.transmittanceLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.transmittanceUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.transmittanceNumberOfIterations));
			slider.setMaximum(DefaultValues.transmittanceNumberOfMaximumIterations);
			slider.setValue(DefaultValues.transmittanceNumberOfIterations);
		} else
		if (radioButton.equals(rdbtnFrequencyOfLaser)) {
			frequencyOfLaserFiringTf.setText("-");
			frequencyOfLaserFiringTf.setEnabled(false);
			// The laser-frequency branch shows "Hz" after the interval.
			lblUnit.setText("Hz");
			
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
			
			transmittanceTf.setText(String.valueOf(DefaultValues.transmittance));
			transmittanceTf.setEnabled(true);
			
			// Same reset sequence as the other branches, with the laser-frequency limits and
			// iteration settings.
			fromTf.setText(String.valueOf(DefaultValues.frequencyOfLaserFiringLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.frequencyOfLaserFiringUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.frequencyOfLaserFiringNumberOfIterations));
			slider.setMaximum(DefaultValues.frequencyOfLaserFiringNumberOfMaximumIterations);
			slider.setValue(DefaultValues.frequencyOfLaserFiringNumberOfIterations);
		}
	}
	
	/**
	 * Builds a new SensitivityAnalysis on every click, so no setting carries over from an earlier
	 * run. Each branch feeds it the six parameters other than the examined one and passes that
	 * parameter's name to createB92Chart. The examined parameter's own setter is not called; its
	 * range comes from the interval set before the branch.
	 */
	private void calculate() {
		try {
			// Stays null if no branch matches, and setChart then receives null.
			JFreeChart chart = null;
			SensitivityAnalysis sensitivityAnalysis = new SensitivityAnalysis();
			
			// The bounds are parsed before the branch, so a malformed interval fails before any
			// parameter field is read. from and to are passed on as typed, in whatever order the
			// user entered them.
			sensitivityAnalysis.setLowerValueOfExaminedVariable(Double.valueOf(fromTf.getText()));
			sensitivityAnalysis.setUpperValueOfExaminedVariable(Double.valueOf(toTf.getText()));
			// The count comes straight from the slider, so it lies within the range
			// radioButtonClicked last set.
			sensitivityAnalysis.setNumberOfIterations(slider.getValue());
			
			if (rdbtnProbabilityOfPolarizationMeasurementError.isSelected()) {
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				// Integer parse, as for the detector-count field in every branch that sets it.
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				sensitivityAnalysis.setFrequencyOfLaserFiring(Double.valueOf(frequencyOfLaserFiringTf.getText()));

				// The name string is the only argument that tells createB92Chart which of the
				// seven parameters this run varies.
				chart = sensitivityAnalysis.createB92Chart("probabilityOfPolarizationMeasurementError");
			} else
			if (rdbtnQuantumEfficiencyOfDetector.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				sensitivityAnalysis.setFrequencyOfLaserFiring(Double.valueOf(frequencyOfLaserFiringTf.getText()));

				chart = sensitivityAnalysis.createB92Chart("quantumEfficiencyOfDetector");
			} else
			if (rdbtnMeanPhotonNumberOfSignal.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				sensitivityAnalysis.setFrequencyOfLaserFiring(Double.valueOf(frequencyOfLaserFiringTf.getText()));
				
				chart = sensitivityAnalysis.createB92Chart("meanPhotonNumberOfSignal");
			} else
			if (rdbtnNumberOfDetectors.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				sensitivityAnalysis.setFrequencyOfLaserFiring(Double.valueOf(frequencyOfLaserFiringTf.getText()));
				
				chart = sensitivityAnalysis.createB92Chart("numberOfDetectors");
			} else
			if (rdbtnTotalNoise.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				sensitivityAnalysis.setFrequencyOfLaserFiring(Double.valueOf(frequencyOfLaserFiringTf.getText()));
				
				chart = sensitivityAnalysis.createB92Chart("totalNoise");
			} else
			if (rdbtnTransmittance.isSelected()) {
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setFrequencyOfLaserFiring(Double.valueOf(frequencyOfLaserFiringTf.getText()));
				
				chart = sensitivityAnalysis.createB92Chart("transmittance");
			} else
			if (rdbtnFrequencyOfLaser.isSelected()) {
				// This branch sets the same six fixed parameters as the other branches but in
				// reverse order, and it leaves out the laser frequency being examined.
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				
				chart = sensitivityAnalysis.createB92Chart("frequencyOfLaserFiring");
			}
			
			// Installs the new chart on the existing ChartPanel, which redraws in place; the
			// ChartPanel object stays the same.
			chartPanel.setChart(chart);
		} catch (Exception e) {
			// The dialog does not say which field failed; the stack trace printed next carries the
			// detail.
			JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
