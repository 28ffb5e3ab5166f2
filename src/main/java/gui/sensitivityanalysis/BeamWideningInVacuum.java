/*
 * Runs a beam-widening sensitivity analysis over one of three variables (channel length,
 * wavelength or aperture diameter) and shows the result as a JFreeChart. The radio buttons pick
 * the examined variable. radioButtonClicked disables that variable's field, fills the other two
 * with defaults and loads the interval bounds, unit and iteration defaults for it. calculate reads
 * the interval, the slider and the two fixed variables into a new SensitivityAnalysis. It asks for
 * a chart keyed by the variable's name and shows it in the shared chartPanel. The back button
 * returns to the chooser panel.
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

public class BeamWideningInVacuum extends JPanel {

	private static final long serialVersionUID = -1336565011565687720L;
	/**
	 * Lower and upper bounds of the interval the examined variable is swept over; calculate parses
	 * both as doubles.
	 */
	private JTextField fromTf;
	private JTextField toTf;
	/**
	 * Fixed values of the two variables not under examination; the examined one's field shows "-"
	 * and is disabled.
	 */
	private JTextField channelLengthTf;
	private JTextField wavelengthTf;
	private JTextField apertureDiameterTf;
	/**
	 * Shows the slider's value; the slider's change listener keeps it in step, and
	 * radioButtonClicked also sets it directly.
	 */
	private JLabel numberOfIterationsLbl;
	private JSlider slider;
	/**
	 * Makes the three radio buttons mutually exclusive, so the if-chain in calculate sees at most
	 * one selected.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbtnChannelLength;
	private JRadioButton rdbtnWavelength;
	private JRadioButton rdbtnApertureDiameter;
	private JPanel panel;
	/**
	 * Unit printed after the interval fields, switched to km, nm or m to match the examined
	 * variable.
	 */
	private JLabel lblUnit;
	/**
	 * Created without a chart and kept for the panel's life; calculate only swaps the chart it
	 * displays.
	 */
	private ChartPanel chartPanel = new ChartPanel(null);

	/**
	 * Create the panel.
	 */
	public BeamWideningInVacuum() {
		// Twelve columns. Column 2 holds labels and radio buttons, columns 4 and 8 the narrow
		// input fields, and columns 6 and 10 the dash and unit labels. Column 12 (500dlu) holds
		// the chart. Rows 6 to 24 hold the form, rows 26 and 27 add height for the chart area, and
		// row 28 is a glue row for the back button.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("80dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu"),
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
				RowSpec.decode("30dlu"),
				RowSpec.decode("97dlu"),
				FormSpecs.GLUE_ROWSPEC,}));
		
		JLabel lblSensitivityAnalysis = new JLabel("Sensitivity analysis");
		lblSensitivityAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
		lblSensitivityAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
		add(lblSensitivityAnalysis, "2, 2, 11, 1");
		
		JLabel lblBeamWideningIn = new JLabel("Beam widening in vacuum");
		lblBeamWideningIn.setVerticalAlignment(SwingConstants.TOP);
		lblBeamWideningIn.setHorizontalAlignment(SwingConstants.CENTER);
		lblBeamWideningIn.setFont(new Font("Tahoma", Font.PLAIN, 18));
		add(lblBeamWideningIn, "2, 4, 11, 1, default, top");
		
		JLabel lblPhysicalParameters = new JLabel("Physical parameters:");
		add(lblPhysicalParameters, "2, 6");
		
		panel = new JPanel();
		panel.add(chartPanel);
		// Starts at column 12, row 6 and spans 22 rows down to row 27, so the chart runs beside
		// the whole form.
		add(panel, "12, 6, 1, 22, fill, fill");
		
		rdbtnChannelLength = new JRadioButton("Channel length:");
		rdbtnChannelLength.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnChannelLength);
			}
		});
		buttonGroup.add(rdbtnChannelLength);
		// Selecting channel length here matches the radioButtonClicked call at the end of the
		// constructor, so the selection and the field contents agree on first display.
		rdbtnChannelLength.setSelected(true);
		add(rdbtnChannelLength, "2, 8");
		
		channelLengthTf = new JTextField();
		channelLengthTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(channelLengthTf, "8, 8, fill, default");
		channelLengthTf.setColumns(10);
		
		JLabel lblKm_1 = new JLabel("km");
		add(lblKm_1, "10, 8");
		
		rdbtnWavelength = new JRadioButton("Wavelength:");
		rdbtnWavelength.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnWavelength);
			}
		});
		buttonGroup.add(rdbtnWavelength);
		add(rdbtnWavelength, "2, 10");
		
		wavelengthTf = new JTextField();
		wavelengthTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(wavelengthTf, "8, 10, fill, default");
		wavelengthTf.setColumns(10);
		
		JLabel lblNm = new JLabel("nm");
		add(lblNm, "10, 10");
		
		rdbtnApertureDiameter = new JRadioButton("Aperture diameter:");
		rdbtnApertureDiameter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnApertureDiameter);
			}
		});
		buttonGroup.add(rdbtnApertureDiameter);
		add(rdbtnApertureDiameter, "2, 12");
		
		apertureDiameterTf = new JTextField();
		apertureDiameterTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(apertureDiameterTf, "8, 12, fill, default");
		apertureDiameterTf.setColumns(10);
		
		JLabel lblM = new JLabel("m");
		add(lblM, "10, 12");
		
		JSeparator separator = new JSeparator();
		// Spans columns 2 to 10, the full width of the form but not the chart column.
		add(separator, "2, 14, 9, 1");
		
		JLabel lblMeasurementSettings = new JLabel("Measurement settings:");
		add(lblMeasurementSettings, "2, 16");
		
		JLabel lblInterval = new JLabel("Interval:");
		lblInterval.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblInterval, "2, 18, right, default");
		
		fromTf = new JTextField();
		fromTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(fromTf, "4, 18, center, default");
		fromTf.setColumns(10);
		
		JLabel label = new JLabel("-");
		add(label, "6, 18, right, default");
		
		toTf = new JTextField();
		toTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(toTf, "8, 18, fill, default");
		toTf.setColumns(10);
		
		lblUnit = new JLabel("-");
		add(lblUnit, "10, 18");
		
		numberOfIterationsLbl = new JLabel("-");
		add(numberOfIterationsLbl, "4, 20");
		
		JLabel lblNumberOfIterations = new JLabel("Number of iterations:");
		add(lblNumberOfIterations, "2, 20, 1, 3");
		
		slider = new JSlider();
		// Fires on every value change, including clamping by setMaximum and the setValue call in
		// radioButtonClicked, so the label follows the slider in all those cases.
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				numberOfIterationsLbl.setText(String.valueOf(slider.getValue()));
			}
		});
		add(slider, "4, 22, 5, 1");
		
		JButton btnCalculate = new JButton("Calculate");
		btnCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calculate();
			}
		});
		add(btnCalculate, "4, 24, 5, 1, center, default");
		
		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				openPanel(new SensitivityAnalysisChooserPanel());
			}
		});
		add(button, "2, 28, 11, 1, center, bottom");
		
		// Must run after every field, label and the slider exist, because it writes to all of
		// them.
		radioButtonClicked(rdbtnChannelLength);
		// JSlider starts with a minimum of 0; raising it to 1 here stops the user from dragging
		// the iteration count below 1.
		slider.setMinimum(1);
		
	}
	
	private void openPanel(JPanel panel) {
		Settings.openPanel(this, panel);
	}
	
	/**
	 * Resets the form for the chosen variable. Values the user typed into the other fields are
	 * overwritten with defaults, not kept.
	 */
	private void radioButtonClicked(JRadioButton radioButton) {
		
		//channel length selected
		if(radioButton.equals(rdbtnChannelLength)) {
			// The examined variable is swept over the interval rather than given a fixed value, so
			// its field is blanked and disabled; calculate never reads it in this branch.
			channelLengthTf.setText("-");
			channelLengthTf.setEnabled(false);
			lblUnit.setText("km");
			wavelengthTf.setText(String.valueOf(DefaultValues.waveLength));
			wavelengthTf.setEnabled(true);
			apertureDiameterTf.setText(String.valueOf(DefaultValues.apertureDiameter));
			apertureDiameterTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.channelLengthLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.channelLengthUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.channelLengthNumberOfIterations));
			// setMaximum runs before setValue so that a default above the old maximum is not
			// clamped. For example, with an old maximum of 100, calling setValue(150) first would
			// leave the slider at 100.
			slider.setMaximum(DefaultValues.channelLengthNumberOfMaximumIterations);
			slider.setValue(DefaultValues.channelLengthNumberOfIterations);
		}
		
		//wavelength selected
		else if(radioButton.equals(rdbtnWavelength)) {
			wavelengthTf.setText("-");
			wavelengthTf.setEnabled(false);
			lblUnit.setText("nm");
			// In the wavelength and aperture branches, the fixed channel length default comes from
			// spaceSpaceChannelLength.
			channelLengthTf.setText(String.valueOf(DefaultValues.spaceSpaceChannelLength));
			channelLengthTf.setEnabled(true);
			apertureDiameterTf.setText(String.valueOf(DefaultValues.apertureDiameter));
			apertureDiameterTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.waveLengthLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.waveLengthUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.waveLengthNumberOfIterations));
			slider.setMaximum(DefaultValues.waveLengthNumberOfMaximumIterations);
			slider.setValue(DefaultValues.waveLengthNumberOfIterations);
		}
		
		//aperture diameter selected
		else if(radioButton.equals(rdbtnApertureDiameter)) {
			apertureDiameterTf.setText("-");
			apertureDiameterTf.setEnabled(false);
			lblUnit.setText("m");
			wavelengthTf.setText(String.valueOf(DefaultValues.waveLength));
			wavelengthTf.setEnabled(true);
			channelLengthTf.setText(String.valueOf(DefaultValues.spaceSpaceChannelLength));
			channelLengthTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.apertureDiameterLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.apertureDiameterUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.apertureDiameterNumberOfIterations));
			slider.setMaximum(DefaultValues.apertureDiameterNumberOfMaximumIterations);
			slider.setValue(DefaultValues.apertureDiameterNumberOfIterations);
		}
		
	}
	
	/**
	 * Builds a new SensitivityAnalysis from the current field values on each click. Text that is
	 * not a number, such as "-" or an empty field, makes Double.valueOf throw
	 * NumberFormatException. The catch below turns that into an error dialog.
	 */
	private void calculate() {
		
		try {
			JFreeChart chart = null;
			
			SensitivityAnalysis sensitivityAnalysis = new SensitivityAnalysis();
			sensitivityAnalysis.setLowerValueOfExaminedVariable(Double.valueOf(fromTf.getText()));
			sensitivityAnalysis.setUpperValueOfExaminedVariable(Double.valueOf(toTf.getText()));
			// With the slider minimum of 1, at least one iteration is requested.
			sensitivityAnalysis.setNumberOfIterations(slider.getValue());
			
			//channel length selected
			if(rdbtnChannelLength.isSelected()) {
				sensitivityAnalysis.setWaveLength(Double.valueOf(wavelengthTf.getText()));
				sensitivityAnalysis.setApertureDiameter(Double.valueOf(apertureDiameterTf.getText()));
				chart = sensitivityAnalysis.createBeamWideningChart("spaceSpaceChannelLength");
			}
			
			//wavelength selected
			else if(rdbtnWavelength.isSelected()) {
				sensitivityAnalysis.setSpaceSpaceChannelLength(Double.valueOf(channelLengthTf.getText()));
				sensitivityAnalysis.setApertureDiameter(Double.valueOf(apertureDiameterTf.getText()));
				chart = sensitivityAnalysis.createBeamWideningChart("waveLength");
			}
			
			//aperture diameter selected
			else if(rdbtnApertureDiameter.isSelected()) {
				sensitivityAnalysis.setSpaceSpaceChannelLength(Double.valueOf(channelLengthTf.getText()));
				sensitivityAnalysis.setWaveLength(Double.valueOf(wavelengthTf.getText()));
				chart = sensitivityAnalysis.createBeamWideningChart("apertureDiameter");
			}
			
			// Reached only when parsing and chart building succeed; if any step throws, the
			// previous chart stays on screen.
			chartPanel.setChart(chart);
		}
		catch (Exception e) {
			// Bad input and failures inside the analysis both end here, with the same generic
			// dialog and a stack trace on standard error.
			JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

}
