/*
 * Builds a Swing form that plots total scattering while sweeping either the targeting angular
 * error or the beam radius, chosen by two radio buttons. radioButtonClicked puts "-" in the swept
 * parameter's field and disables it, makes the other parameter editable with its default, and
 * loads the interval, its unit label and the slider from DefaultValues. Calculate hands the
 * interval, the slider count and the fixed parameter to a new SensitivityAnalysis and displays the
 * chart returned by createTotalScatteringChart. Back replaces the panel with a new
 * SensitivityAnalysisChooserPanel through Settings.openPanel.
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

public class TotalScattering extends JPanel {

	private JTextField fromTf;
	private JTextField toTf;
	private JTextField targetingAngularErrorTf;
	private JTextField beamRadiusTf;
	private JLabel numberOfIterationsLbl;
	/**
	 * Holds the iteration count; its maximum and value change per mode, and its minimum is set to
	 * 1 once the constructor has loaded the defaults.
	 */
	private JSlider slider;
	/**
	 * Keeps the radio buttons exclusive, so after the first is selected exactly one stays selected
	 * and calculate enters one branch.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbtnTargetingAngularError;
	private JRadioButton rdbtnBeamRadius;
	private JPanel panel;
	private JLabel lblUnit;
	/**
	 * Has no chart until calculate supplies one; wrapping it in panel, with its default
	 * FlowLayout, shows it at its preferred size rather than filling the tall, wide cell.
	 */
	private ChartPanel chartPanel = new ChartPanel(null);

	/**
	 * Create the panel.
	 */
	public TotalScattering() {
		// Content goes in columns 2, 4, 6, 8, 10 and 12 with gaps between, and column 12 is
		// reserved for the chart; each constraint string gives column, row, then optional spans
		// and alignment.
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
				RowSpec.decode("25dlu"),
				RowSpec.decode("126dlu"),
				RowSpec.decode("30px:grow"),}));

		JLabel lblSensitivityAnalysis = new JLabel("Sensitivity analysis");
		lblSensitivityAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
		lblSensitivityAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
		add(lblSensitivityAnalysis, "2, 2, 11, 1");

		JLabel lblBeamWideningIn = new JLabel("Total scattering");
		lblBeamWideningIn.setVerticalAlignment(SwingConstants.TOP);
		lblBeamWideningIn.setHorizontalAlignment(SwingConstants.CENTER);
		lblBeamWideningIn.setFont(new Font("Tahoma", Font.PLAIN, 18));
		add(lblBeamWideningIn, "2, 4, 11, 1, default, top");

		JLabel lblPhysicalParameters = new JLabel("Physical parameters:");
		add(lblPhysicalParameters, "2, 6");

		panel = new JPanel();
		panel.add(chartPanel);
		// Spans column 12 through 20 rows from row 6, placing the chart alongside every input and
		// ending above the Back button in row 26.
		add(panel, "12, 6, 1, 20, fill, fill");

		rdbtnTargetingAngularError = new JRadioButton("Targeting angular error:");
		rdbtnTargetingAngularError.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnTargetingAngularError);
			}
			
		});
		buttonGroup.add(rdbtnTargetingAngularError);
		// Makes targeting angular error the starting mode; setSelected fires no action event, so
		// the constructor's last radioButtonClicked call loads the matching values.
		rdbtnTargetingAngularError.setSelected(true);
		// Spans three columns so the longer caption is not cut off in the 80dlu column.
		add(rdbtnTargetingAngularError, "2, 8, 3, 1");

		targetingAngularErrorTf = new JTextField();
		targetingAngularErrorTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(targetingAngularErrorTf, "8, 8, fill, default");
		targetingAngularErrorTf.setColumns(10);

		rdbtnBeamRadius = new JRadioButton("Beam radius:");
		rdbtnBeamRadius.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnBeamRadius);
			}
			
		});
		
		// Fixed unit beside the targeting angular error field in row 8, added here although it
		// sits above the beam radius row.
		JLabel lblRad = new JLabel("\u00B5rad");
		add(lblRad, "10, 8");
		buttonGroup.add(rdbtnBeamRadius);
		add(rdbtnBeamRadius, "2, 10");

		beamRadiusTf = new JTextField();
		beamRadiusTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(beamRadiusTf, "8, 10, fill, default");
		beamRadiusTf.setColumns(10);

		JLabel lblNm = new JLabel("m");
		add(lblNm, "10, 10");

		JSeparator separator = new JSeparator();
		add(separator, "2, 12, 9, 1");

		JLabel lblMeasurementSettings = new JLabel("Measurement settings:");
		add(lblMeasurementSettings, "2, 14");

		JLabel lblInterval = new JLabel("Interval:");
		lblInterval.setHorizontalAlignment(SwingConstants.RIGHT);
		add(lblInterval, "2, 16, right, default");

		fromTf = new JTextField();
		fromTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(fromTf, "4, 16, center, default");
		fromTf.setColumns(10);

		JLabel label = new JLabel("-");
		add(label, "6, 16, right, default");

		toTf = new JTextField();
		toTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(toTf, "8, 16, fill, default");
		toTf.setColumns(10);

		lblUnit = new JLabel("-");
		add(lblUnit, "10, 16");

		numberOfIterationsLbl = new JLabel("-");
		add(numberOfIterationsLbl, "4, 18");

		JLabel lblNumberOfIterations = new JLabel("Number of iterations:");
		add(lblNumberOfIterations, "2, 18, 1, 3");

		slider = new JSlider();
		// Mirrors every change of the slider value into the iteration label.
		slider.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent event) {
				numberOfIterationsLbl.setText(String.valueOf(slider.getValue()));
			}
			
		});
		add(slider, "4, 20, 5, 1");

		JButton btnCalculate = new JButton("Calculate");
		btnCalculate.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				calculate();
			}
			
		});
		add(btnCalculate, "4, 22, 5, 1, center, default");

		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each press of Back creates a new chooser panel.
				openPanel(new SensitivityAnalysisChooserPanel());
			}
			
		});
		add(button, "2, 26, 11, 1, center, bottom");
		// Runs last because it writes to the fields, labels and slider created above; it loads the
		// targeting angular error defaults.
		radioButtonClicked(rdbtnTargetingAngularError);
		// JSlider's default range is 0 to 100; a minimum of 1 keeps at least one iteration and
		// would move a value of 0 up to 1.
		slider.setMinimum(1);
	}

	private void openPanel(final JPanel panel) {
		Settings.openPanel(this, panel);
	}
	
	/**
	 * Puts the form into the given button's mode: the swept parameter's field gets "-" and is
	 * disabled, since its values come from the interval, and the other parameter is enabled with
	 * its default. Unknown buttons leave the form unchanged.
	 */
	private void radioButtonClicked(final JRadioButton radioButton) {
		if (radioButton.equals(rdbtnTargetingAngularError)) {
			targetingAngularErrorTf.setText("-");
			targetingAngularErrorTf.setEnabled(false);
			lblUnit.setText("\u00B5rad");
			beamRadiusTf.setText(String.valueOf(DefaultValues.beamRadius));
			beamRadiusTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.targetingAngularErrorLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.targetingAngularErrorUpperLimit));
			// Written here too, because setValue fires no change event when the slider already
			// holds this value, and the label would otherwise keep the previous mode's count.
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.targetingAngularErrorNumberOfIterations));
			// Setting the maximum first makes setValue clamp to this mode's range instead of the
			// previous mode's.
			slider.setMaximum(DefaultValues.targetingAngularErrorNumberOfMaximumIterations);
			slider.setValue(DefaultValues.targetingAngularErrorNumberOfIterations);
		} else if (radioButton.equals(rdbtnBeamRadius)) {
			beamRadiusTf.setText("-");
			beamRadiusTf.setEnabled(false);
			lblUnit.setText("m");
			targetingAngularErrorTf.setText(String.valueOf(DefaultValues.targetingAngularError));
			targetingAngularErrorTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.beamRadiusLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.beamRadiusUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.beamRadiusNumberOfIterations));
			slider.setMaximum(DefaultValues.beamRadiusNumberOfMaximumIterations);
			slider.setValue(DefaultValues.beamRadiusNumberOfIterations);
		}
	}

	/**
	 * Creates a new SensitivityAnalysis for each click, fills it with the interval, the slider
	 * count and the one fixed parameter, and asks for a chart named by the swept variable. The
	 * disabled field is never read; its "-" would make Double.valueOf throw.
	 */
	private void calculate() {
		try {
			JFreeChart chart = null;
			SensitivityAnalysis sensitivityAnalysis = new SensitivityAnalysis();
			// Blank or non-numeric text, such as "1,5", makes Double.valueOf throw
			// NumberFormatException, which the catch below reports in a dialog.
			sensitivityAnalysis.setLowerValueOfExaminedVariable(Double.valueOf(fromTf.getText()));
			sensitivityAnalysis.setUpperValueOfExaminedVariable(Double.valueOf(toTf.getText()));
			sensitivityAnalysis.setNumberOfIterations(slider.getValue());
			if (rdbtnTargetingAngularError.isSelected()) {
				sensitivityAnalysis.setBeamRadius(Double.valueOf(beamRadiusTf.getText()));
				chart = sensitivityAnalysis.createTotalScatteringChart("targetingAngularError");
			} else if (rdbtnBeamRadius.isSelected()) {
				sensitivityAnalysis.setTargetingAngularError(Double.valueOf(targetingAngularErrorTf.getText()));
				chart = sensitivityAnalysis.createTotalScatteringChart("beamRadius");
			}
			// The chart remains null here only when neither button is selected.
			chartPanel.setChart(chart);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
}
