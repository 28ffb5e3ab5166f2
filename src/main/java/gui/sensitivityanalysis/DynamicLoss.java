/*
 * Builds a Swing form that plots dynamic loss while sweeping one physical parameter, either total
 * scattering or mirror radius, chosen by two radio buttons. Picking a button calls
 * radioButtonClicked, which blanks and disables the swept parameter's field, fills the other field
 * and the interval and slider from DefaultValues, and sets the interval's unit label. The
 * Calculate button runs calculate, which copies the interval, the slider count and the enabled
 * field into a new SensitivityAnalysis and shows the chart it returns in the embedded ChartPanel.
 * Back replaces this panel with a new SensitivityAnalysisChooserPanel through Settings.openPanel.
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

public class DynamicLoss extends JPanel {

	private static final long serialVersionUID = -3860901102122843879L;
	private JTextField fromTf;
	private JTextField toTf;
	private JTextField totalScatteringTf;
	private JTextField mirrorRadiusTf;
	private JLabel numberOfIterationsLbl;
	/**
	 * Holds the iteration count; radioButtonClicked resets its maximum and value for each mode,
	 * and the constructor fixes its minimum at 1.
	 */
	private JSlider slider;
	/**
	 * Makes the two radio buttons exclusive, so once the first is selected in the constructor
	 * exactly one of them stays selected and calculate takes one branch.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbtnTotalScattering;
	private JRadioButton rdbtnMirrorRadius;
	private JPanel panel;
	private JLabel lblUnit;
	/**
	 * Starts with no chart; calculate swaps in each new chart, and it sits inside panel, whose
	 * default FlowLayout shows it at its preferred size instead of stretching it over the cell.
	 */
	private ChartPanel chartPanel = new ChartPanel(null);

	/**
	 * Create the panel.
	 */
	public DynamicLoss() {
		// Columns 2, 4, 6, 8, 10 and 12 hold content, with gap columns between; the wide column 12
		// is kept for the chart. The constraint strings below read column, row, then optional
		// column span, row span and alignment.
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

		JLabel lblBeamWideningIn = new JLabel("Dynamic loss");
		lblBeamWideningIn.setVerticalAlignment(SwingConstants.TOP);
		lblBeamWideningIn.setHorizontalAlignment(SwingConstants.CENTER);
		lblBeamWideningIn.setFont(new Font("Tahoma", Font.PLAIN, 18));
		add(lblBeamWideningIn, "2, 4, 11, 1, default, top");

		JLabel lblPhysicalParameters = new JLabel("Physical parameters:");
		add(lblPhysicalParameters, "2, 6");

		panel = new JPanel();
		panel.add(chartPanel);
		// Covers column 12 from row 6 across 20 rows, so the chart stands beside every input row
		// and ends just above the Back button's row 26.
		add(panel, "12, 6, 1, 20, fill, fill");

		rdbtnTotalScattering = new JRadioButton("Total scattering:");
		rdbtnTotalScattering.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnTotalScattering);
			}

		});
		buttonGroup.add(rdbtnTotalScattering);
		// This makes total scattering the starting mode; setSelected fires no action event, so the
		// form is filled by the explicit radioButtonClicked call at the end of the constructor.
		rdbtnTotalScattering.setSelected(true);
		add(rdbtnTotalScattering, "2, 8");

		totalScatteringTf = new JTextField();
		totalScatteringTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(totalScatteringTf, "8, 8, fill, default");
		totalScatteringTf.setColumns(10);

		rdbtnMirrorRadius = new JRadioButton("Mirror radius:");
		rdbtnMirrorRadius.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				radioButtonClicked(rdbtnMirrorRadius);
			}

		});
		buttonGroup.add(rdbtnMirrorRadius);
		add(rdbtnMirrorRadius, "2, 10");

		mirrorRadiusTf = new JTextField();
		mirrorRadiusTf.setHorizontalAlignment(SwingConstants.RIGHT);
		add(mirrorRadiusTf, "8, 10, fill, default");
		mirrorRadiusTf.setColumns(10);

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
		// Copies the slider value into the label each time the value changes, including changes
		// made by radioButtonClicked.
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
				// A new chooser panel is built on every press of Back.
				openPanel(new SensitivityAnalysisChooserPanel());
			}

		});
		add(button, "2, 26, 11, 1, center, bottom");
		// Comes after all the components it writes to exist, and loads the total scattering
		// defaults.
		radioButtonClicked(rdbtnTotalScattering);
		// JSlider starts with range 0 to 100; raising the minimum to 1 keeps the iteration count
		// positive and would lift a current value of 0 to 1.
		slider.setMinimum(1);
	}

	private void openPanel(final JPanel panel) {
		Settings.openPanel(this, panel);
	}

	/**
	 * Switches the form to the given button's mode: the swept variable's own field shows "-" and
	 * is disabled because the sweep supplies its values, while the other parameter becomes
	 * editable with its default. A button that is neither of the two changes nothing.
	 */
	private void radioButtonClicked(final JRadioButton radioButton) {
		if (radioButton.equals(rdbtnTotalScattering)) {
			totalScatteringTf.setText("-");
			totalScatteringTf.setEnabled(false);
			// Total scattering has no unit on the interval, whereas the mirror radius branch below
			// shows "m".
			lblUnit.setText("");
			mirrorRadiusTf.setText(String.valueOf(DefaultValues.mirrorRadius));
			mirrorRadiusTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.totalScatteringLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.totalScatteringUpperLimit));
			// Set directly as well, because setValue fires no change event when the slider already
			// holds this value, which would leave the label stale.
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.totalScatteringNumberOfIterations));
			// The maximum is set before the value so that setValue is clamped against this mode's
			// range rather than the previous one.
			slider.setMaximum(DefaultValues.totalScatteringNumberOfMaximumIterations);
			slider.setValue(DefaultValues.totalScatteringNumberOfIterations);
		} else if (radioButton.equals(rdbtnMirrorRadius)) {
			mirrorRadiusTf.setText("-");
			mirrorRadiusTf.setEnabled(false);
			lblUnit.setText("m");
			totalScatteringTf.setText(String.valueOf(DefaultValues.totalScattering));
			totalScatteringTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.mirrorRadiusLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.mirrorRadiusUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.mirrorRadiusNumberOfIterations));
			slider.setMaximum(DefaultValues.mirrorRadiusNumberOfMaximumIterations);
			slider.setValue(DefaultValues.mirrorRadiusNumberOfIterations);
		}
	}

	/**
	 * Builds a fresh SensitivityAnalysis on each click from the interval, the slider count and the
	 * single fixed parameter, then requests a chart named by the swept variable. Only the enabled
	 * field is parsed; the disabled one holds "-", which Double.valueOf would reject.
	 */
	private void calculate() {
		try {
			JFreeChart chart = null;
			SensitivityAnalysis sensitivityAnalysis = new SensitivityAnalysis();
			// Double.valueOf throws NumberFormatException on blank or non-numeric text such as
			// "1,5"; the catch below turns it into the error dialog.
			sensitivityAnalysis.setLowerValueOfExaminedVariable(Double.valueOf(fromTf.getText()));
			sensitivityAnalysis.setUpperValueOfExaminedVariable(Double.valueOf(toTf.getText()));
			sensitivityAnalysis.setNumberOfIterations(slider.getValue());
			if (rdbtnTotalScattering.isSelected()) {
				sensitivityAnalysis.setMirrorRadius(Double.valueOf(mirrorRadiusTf.getText()));
				chart = sensitivityAnalysis.createDynamicLossChart("totalScattering");
			} else if (rdbtnMirrorRadius.isSelected()) {
				sensitivityAnalysis.setTotalScattering(Double.valueOf(totalScatteringTf.getText()));
				chart = sensitivityAnalysis.createDynamicLossChart("mirrorRadius");
			}
			// The chart is still null here only if neither button is selected.
			chartPanel.setChart(chart);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

}
