/*
 * Swing panel that runs a sensitivity analysis for the Gisin model. The user picks one of six
 * physical parameters to vary, gives fixed values for the other five, sets an interval and an
 * iteration count, and sees the result as a JFreeChart. Choosing a radio button calls
 * radioButtonClicked, which fills every parameter field and the interval from DefaultValues and
 * disables the field of the parameter being varied. The Calculate button calls calculate, which
 * reads the same fields back, keyed on whichever radio button is selected, passes them to a
 * SensitivityAnalysis and puts the chart in the embedded ChartPanel. The text fields and the
 * button group's selection are the state that connects these two methods, so the fields calculate
 * parses must be the ones radioButtonClicked left enabled.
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
 * Every widget is built and placed in the constructor. The fields below are kept only for those
 * that the two handler methods read or change later.
 */
public class Gisin extends JPanel 
{
	private static final long serialVersionUID = 2551716343722512545L;
	/**
	 * Lower bound of the interval for the varied parameter. calculate parses it with
	 * Double.valueOf and does not check it against toTf.
	 */
	private JTextField fromTf;
	/**
	 * Upper bound of the interval. It is reset to the chosen parameter's default upper limit each
	 * time a radio button is clicked.
	 */
	private JTextField toTf;
	private JTextField probabilityOfPolarizationMeasurementErrorTf;
	private JTextField quantumEfficiencyOfDetectorTf;
	private JTextField meanPhotonNumberOfSignalTf;
	/**
	 * Shows the current slider value. The slider's change listener writes it, and
	 * radioButtonClicked also writes it directly.
	 */
	private JLabel numberOfIterationsLbl;
	/**
	 * Sets the number of iterations passed to SensitivityAnalysis. Its minimum is 1, set at the
	 * end of the constructor, and each parameter branch sets its maximum.
	 */
	private JSlider slider;
	/**
	 * Grouping the six radio buttons keeps at most one selected, so at most one branch of
	 * calculate runs and one chart key is sent.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbtnProbabilityOfPolarizationMeasurementError;
	private JRadioButton rdbtnQuantumEfficiencyOfDetector;
	private JRadioButton rdbtnMeanPhotonNumberOfSignal;
	private JRadioButton rdbtnNumberOfDetectors;
	private JRadioButton rdbtnTotalNoise;
	private JRadioButton rdbtnTransmittance;
	/**
	 * Plain JPanel that holds the ChartPanel. With JPanel's default FlowLayout, the chart keeps
	 * its preferred size instead of stretching to fill the form cell.
	 */
	private JPanel panel;
	/**
	 * Starts with no chart, so the area stays empty until calculate succeeds for the first time.
	 */
	private ChartPanel chartPanel = new ChartPanel(null);
	private JTextField numberOfDetectorsTf;
	private JTextField totalNoiseTf;
	private JTextField transmittanceTf;
	/**
	 * Static "db" label next to the number-of-detectors row.
	 */
	private JLabel lblDb;
	/**
	 * Static "db" label next to the mean-photon-number row.
	 */
	private JLabel lblDb_1;
	/**
	 * Unit label after the interval fields. radioButtonClicked sets it to "db" for the mean photon
	 * number and number of detectors, and to empty text for the other parameters.
	 */
	private JLabel lblUnit;

	/**
	 * Create the panel.
	 */
	public Gisin() 
	{
		// Twelve columns alternate gaps with content, so widgets sit in columns 2, 4, 6, 8, 10 and
		// 12, and column 12 (500dlu) holds the chart. Constraint strings read "column, row[,
		// colSpan, rowSpan][, hAlign, vAlign]". For example, "2, 8, 3, 1" puts a radio button in
		// column 2, row 8, spanning columns 2 to 4. Rows follow the same gap/content pattern, and
		// rows 34 to 36 are a 30dlu row, a 41dlu row and glue at the bottom.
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
				RowSpec.decode("41dlu"),
				FormSpecs.GLUE_ROWSPEC,}));
		
		JLabel lblSensitivityAnalysis = new JLabel("Sensitivity analysis");
		lblSensitivityAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
		lblSensitivityAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
		// A span of 11 columns from column 2 runs through column 12, so the title is centred over
		// both the form and the chart.
		add(lblSensitivityAnalysis, "2, 2, 11, 1");
		
		JLabel lblBeamWideningIn = new JLabel("Gisin");
		lblBeamWideningIn.setVerticalAlignment(SwingConstants.TOP);
		lblBeamWideningIn.setHorizontalAlignment(SwingConstants.CENTER);
		lblBeamWideningIn.setFont(new Font("Tahoma", Font.PLAIN, 18));
		add(lblBeamWideningIn, "2, 4, 11, 1, default, top");
		
		JLabel lblPhysicalParameters = new JLabel("Physical parameters:");
		add(lblPhysicalParameters, "2, 6");
		
		panel = new JPanel();
		panel.add(chartPanel);
		// Column 12 from row 6, spanning 28 rows, puts the chart beside every form row from the
		// parameters down to the buttons.
		add(panel, "12, 6, 1, 28, fill, fill");
		
		rdbtnProbabilityOfPolarizationMeasurementError = new JRadioButton("Probability of polarization measurement error:");
		rdbtnProbabilityOfPolarizationMeasurementError.setToolTipText("Probability of polarization measurement error:");
		// Each radio button's listener sends its own button to radioButtonClicked. That resets all
		// fields for the new choice and drops any values the user typed earlier.
		rdbtnProbabilityOfPolarizationMeasurementError.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				radioButtonClicked(rdbtnProbabilityOfPolarizationMeasurementError);
			}
		});
		buttonGroup.add(rdbtnProbabilityOfPolarizationMeasurementError);
		// This selection makes the first branch in calculate the active one on start-up.
		// setSelected does not fire the ActionListener, so the defaults are filled in by the
		// explicit call at the end of the constructor.
		rdbtnProbabilityOfPolarizationMeasurementError.setSelected(true);
		add(rdbtnProbabilityOfPolarizationMeasurementError, "2, 8, 3, 1");
		
		probabilityOfPolarizationMeasurementErrorTf = new JTextField();
		probabilityOfPolarizationMeasurementErrorTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(probabilityOfPolarizationMeasurementErrorTf, "8, 8, fill, default");
		probabilityOfPolarizationMeasurementErrorTf.setColumns(10);
		
		rdbtnQuantumEfficiencyOfDetector = new JRadioButton("Quantum efficiency of detector:");
		rdbtnQuantumEfficiencyOfDetector.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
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
			public void actionPerformed(ActionEvent e) 
			{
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
			public void actionPerformed(ActionEvent e) 
			{
				radioButtonClicked(rdbtnNumberOfDetectors);
			}
		});
		
		// Column 10 is the unit column to the right of the value fields. This label sits on row
		// 12, the mean-photon-number row.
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
			public void actionPerformed(ActionEvent e) 
			{
				radioButtonClicked(rdbtnTotalNoise);
			}
		});
		
		// This label goes on row 14, beside the number-of-detectors field.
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
			public void actionPerformed(ActionEvent e) 
			{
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
		// Only the lower interval field is centred in its 50dlu column. The upper field fills its
		// column.
		add(fromTf, "4, 24, center, default");
		fromTf.setColumns(10);
		
		JLabel label = new JLabel("-");
		add(label, "6, 24, right, default");
		
		toTf = new JTextField();
		toTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(toTf, "8, 24, fill, default");
		toTf.setColumns(10);
		
		// Shares column 10 with the "db" labels so that the interval's unit lines up with the
		// parameter units above it. It starts as "-" until radioButtonClicked replaces it.
		lblUnit = new JLabel("-");
		add(lblUnit, "10, 24");
		
		numberOfIterationsLbl = new JLabel("-");
		add(numberOfIterationsLbl, "4, 26");
		
		JLabel lblNumberOfIterations = new JLabel("Number of iterations:");
		add(lblNumberOfIterations, "2, 26, 1, 3");
		
		// The slider starts with JSlider's default range. The range and value only become
		// meaningful after radioButtonClicked and setMinimum at the end of the constructor.
		slider = new JSlider();
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) 
			{
				// Keeps the iteration label in step with every slider change, from the user
				// dragging it or from setValue in radioButtonClicked.
				numberOfIterationsLbl.setText(String.valueOf(slider.getValue()));
			}
		});
		add(slider, "4, 28, 5, 1");
		
		JButton btnCalculate = new JButton("Calculate");
		// calculate runs on the event thread, so the UI waits until chart creation finishes.
		btnCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				calculate();
			}
		});
		add(btnCalculate, "4, 30, 5, 1, center, default");
		
		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				// A new chooser panel is built on each click.
				openPanel(new SensitivityAnalysisChooserPanel());
			}
		});
		add(button, "2, 34, 11, 1, center, bottom");
		
		// Sets up the initial state to match the button selected above: the examined field shows
		// "-", the other five get defaults, and the interval and slider get this parameter's
		// limits.
		radioButtonClicked(rdbtnProbabilityOfPolarizationMeasurementError);
		// Set after radioButtonClicked so the minimum of 1 holds for every later parameter switch,
		// since no branch resets it. If the slider value were below 1 at this point, the slider
		// model would raise it to 1 and the change listener would update the label.
		slider.setMinimum(1);
	}
	
	/**
	 * Passes this panel and its replacement to Settings.openPanel, which does the actual swap.
	 */
	private void openPanel(JPanel panel) 
    {
		Settings.openPanel(this, panel);
    }
	
	/**
	 * Six branches with the same structure, one per radio button, picked by comparing the clicked
	 * button with each field. Each branch marks its parameter's own field with "-" and disables
	 * it, refills and enables the other five fields from DefaultValues, and loads the interval
	 * bounds, iteration count and slider maximum for that parameter. A button that matches no
	 * branch changes nothing.
	 */
	private void radioButtonClicked(JRadioButton radioButton)
	{
		if (radioButton.equals(rdbtnProbabilityOfPolarizationMeasurementError))
		{
			// The "-" placeholder is never parsed, because calculate skips the field of the
			// selected parameter. Disabling the field keeps the user from typing a value that
			// would be ignored.
			probabilityOfPolarizationMeasurementErrorTf.setText("-");
			probabilityOfPolarizationMeasurementErrorTf.setEnabled(false);
			// Probability of polarization measurement error has no unit shown after its interval.
			lblUnit.setText("");
			
			// The enabled fields are overwritten here, so the fixed values always restart from
			// defaults when the choice changes.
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
			
			// String.valueOf on the default limits gives the text calculate later parses with
			// Double.valueOf. A default such as 0.001 becomes "0.001" and parses back to the same
			// double.
			fromTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorUpperLimit));
			
			// Set directly because slider.setValue below fires no ChangeEvent when the value is
			// unchanged. Without this line, switching between parameters that share a default
			// iteration count could leave the label showing a stale value.
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfIterations));
			
			// The maximum is raised before the value is set. Otherwise, a default of 500
			// iterations against the slider's earlier maximum of 100 would be clamped to 100.
			slider.setMaximum(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfMaximumIterations);
			slider.setValue(DefaultValues.probabilityOfPolarizationMeasurementErrorNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnQuantumEfficiencyOfDetector))
		{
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
			slider.setValue(DefaultValues.quantumEfficiencyOfDetectorNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnMeanPhotonNumberOfSignal))
		{
			meanPhotonNumberOfSignalTf.setText("-");
			meanPhotonNumberOfSignalTf.setEnabled(false);
			// The mean-photon-number and number-of-detectors branches set "db" here. The other
			// four branches set an empty unit.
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
			slider.setValue(DefaultValues.meanPhotonNumberOfSignalNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnNumberOfDetectors))
		{
			numberOfDetectorsTf.setText("-");
			numberOfDetectorsTf.setEnabled(false);
			// Like the branch above, this one labels the interval in "db".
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
			slider.setValue(DefaultValues.numberOfDetectorsNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnTotalNoise))
		{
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
			slider.setValue(DefaultValues.totalNoiseNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnTransmittance))
		{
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
			slider.setValue(DefaultValues.transmittanceNumberOfIterations);
		}
	}
	/**
	 * Builds a new SensitivityAnalysis on every call and fills in the interval and iteration count
	 * first. It then sets the five parameters that are not being varied and asks for a chart,
	 * keyed by the name of the varied parameter. Any parse or chart error leaves the previous
	 * chart in place and shows a generic dialog.
	 */
	private void calculate()
	{
		try
		{
			// Stays null only if no radio button is selected. setChart then receives null and
			// shows an empty chart area.
			JFreeChart chart = null;
			SensitivityAnalysis sensitivityAnalysis = new SensitivityAnalysis();
			// Double.valueOf trims surrounding whitespace and accepts forms such as "1e-3". An
			// empty field or "-" throws NumberFormatException, which the catch below handles.
			sensitivityAnalysis.setLowerValueOfExaminedVariable(Double.valueOf(fromTf.getText()));
			sensitivityAnalysis.setUpperValueOfExaminedVariable(Double.valueOf(toTf.getText()));
			// The slider's minimum of 1 means the iteration count passed here is at least 1.
			sensitivityAnalysis.setNumberOfIterations(slider.getValue());
			
			// The selected button decides which field is left out. Its value comes from the
			// interval instead, so its "-" placeholder is never read.
			if (rdbtnProbabilityOfPolarizationMeasurementError.isSelected())
			{
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				// Detector count is parsed as an integer. Text such as "2.0" or " 2" (with a
				// space) throws NumberFormatException, unlike the Double fields.
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				// The key string tells createGisinChart which parameter to sweep between the lower
				// and upper values. It must match a name that SensitivityAnalysis recognises.
				chart = sensitivityAnalysis.createGisinChart("probabilityOfPolarizationMeasurementError");
			}
			else if (rdbtnQuantumEfficiencyOfDetector.isSelected())
			{
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				chart = sensitivityAnalysis.createGisinChart("quantumEfficiencyOfDetector");
			}
			else if (rdbtnMeanPhotonNumberOfSignal.isSelected())
			{
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				chart = sensitivityAnalysis.createGisinChart("meanPhotonNumberOfSignal");
			}
			else if (rdbtnNumberOfDetectors.isSelected())
			{
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				chart = sensitivityAnalysis.createGisinChart("numberOfDetectors");
			}
			else if (rdbtnTotalNoise.isSelected())
			{
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTransmittance(Double.valueOf(transmittanceTf.getText()));
				
				chart = sensitivityAnalysis.createGisinChart("totalNoise");
			}
			else if (rdbtnTransmittance.isSelected())
			{
				sensitivityAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probabilityOfPolarizationMeasurementErrorTf.getText()));
				sensitivityAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEfficiencyOfDetectorTf.getText()));
				sensitivityAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNumberOfSignalTf.getText()));
				sensitivityAnalysis.setNumberOfDetectors(Integer.valueOf(numberOfDetectorsTf.getText()));
				sensitivityAnalysis.setTotalNoise(Double.valueOf(totalNoiseTf.getText()));
				
				chart = sensitivityAnalysis.createGisinChart("transmittance");
			}
			
			// Reached only after every parse and the chart creation succeed, so a failed run never
			// replaces the chart already shown.
			chartPanel.setChart(chart);
		}
		catch (Exception e)
		{
			// Every exception, from bad input or from SensitivityAnalysis, ends in the same dialog
			// text. The stack trace goes to standard error, and the form fields keep what the user
			// typed.
			JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
