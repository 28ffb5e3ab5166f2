/*
 * Builds a Swing form for a sensitivity analysis of detector quantum efficiency over six physical
 * parameters (expose, flux, detector conversion efficiency, detector area, readout noise variance,
 * dark noise variance). The radio buttons pick which parameter is swept over an interval, with an
 * iteration count set on a slider. radioButtonClicked reloads every field from DefaultValues and
 * disables the field of the chosen parameter. calculate reads the five other fields, the interval
 * and the slider into a new SensitivityAnalysis and shows the JFreeChart it returns in the chart
 * panel. The two methods must agree on which field belongs to which radio button, because
 * calculate never parses the disabled field.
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
 * This class implements the QSCS - Detector Quantum Efficiency GUI.
 * 
 */
public class DetectorQuantumEfficiency extends JPanel
{

	private static final long serialVersionUID = 8982717297491402919L;
	/**
	 * Lower and upper bound of the swept parameter's interval, in the unit shown by lblUnit;
	 * calculate parses both with Double.valueOf.
	 */
	private JTextField fromTf;
	private JTextField toTf;
	private JTextField exposeTf;
	private JTextField fluxTf;
	private JTextField detectorConversionEfficiencyTf;
	/**
	 * Shows the slider's current value as text; it is kept in step by the slider's ChangeListener
	 * and is also set directly in radioButtonClicked.
	 */
	private JLabel numberOfIterationsLbl;
	private JSlider slider;
	/**
	 * Groups the six parameter radio buttons so that selecting one clears the others; together
	 * with the initial selection of rdbtnExpose, one swept parameter is always selected.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton rdbtnExpose;
	private JRadioButton rdbtnFlux;
	private JRadioButton rdbtnDetectorConversionEfficiency;
	private JRadioButton rdbtnDetectorArea;
	private JRadioButton rdbtnReadoutNoiseVariance;
	private JRadioButton rdbtnDarkNoiseVariance;
	private JPanel panel;
	/**
	 * Starts without a chart; calculate replaces its chart on each successful run.
	 */
	private ChartPanel chartPanel = new ChartPanel(null);
	private JTextField detectorAreaTf;
	private JTextField readoutNoiseVarianceTf;
	private JTextField darkNoiseVarianceTf;
	/**
	 * The unit labels keep the names they were created with: lblDb shows "cm2" beside the detector
	 * area field, and lblDb_1 shows "counts/photon" beside the conversion efficiency field.
	 */
	private JLabel lblDb;
	private JLabel lblDb_1;
	private JLabel lblUnit;
	private JLabel lblPhotonscm;
	private JLabel lblMin;
	private JLabel lblCounts;
	private JLabel lblCountssec;

	public DetectorQuantumEfficiency()
	{
		// Twelve columns alternate related gaps with content columns 2, 4, 6, 8, 10 and the 500dlu
		// chart column 12. There are 34 rows: even rows hold content, and row 34 is glue that
		// absorbs spare height. Constraint strings read "column, row[, column span, row span][,
		// horizontal align, vertical align]".
		setLayout(new FormLayout(new ColumnSpec[] {FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("80dlu"), 
												   FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("50dlu"),
												   FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
												   FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("50dlu:grow"),
												   FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
												   FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("500dlu")},
							 
							 new RowSpec[] {FormSpecs.RELATED_GAP_ROWSPEC, RowSpec.decode("30dlu"),
							 				FormSpecs.RELATED_GAP_ROWSPEC, RowSpec.decode("50dlu"),
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
							 				FormSpecs.RELATED_GAP_ROWSPEC, RowSpec.decode("30dlu"),
							 				RowSpec.decode("41dlu"),
											FormSpecs.GLUE_ROWSPEC,}));
		
		{
			JLabel lblSensitivityAnalysis = new JLabel("Sensitivity analysis");
			lblSensitivityAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
			lblSensitivityAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
			// Spans columns 2 through 12, so the title is centred over both the form and the
			// chart.
			add(lblSensitivityAnalysis, "2, 2, 11, 1");
		}
		
		{
			JLabel lblBeamWideningIn = new JLabel("Detector Quantum Efficiency");
			lblBeamWideningIn.setVerticalAlignment(SwingConstants.TOP);
			lblBeamWideningIn.setHorizontalAlignment(SwingConstants.CENTER);
			lblBeamWideningIn.setFont(new Font("Tahoma", Font.PLAIN, 18));
			// Uses the same 11-column span as the title and is pinned to the top of its 50dlu row.
			add(lblBeamWideningIn, "2, 4, 11, 1, default, top");
		}
		
		{
			JLabel lblPhysicalParameters = new JLabel("Physical parameters:");
			add(lblPhysicalParameters, "2, 6");
		}
		
		{
			panel = new JPanel();
			// The wrapper JPanel keeps its default FlowLayout, so chartPanel is shown at its
			// preferred size inside the cell instead of being stretched to it.
			panel.add(chartPanel);
			// Occupies column 12 from row 6 through row 33 (28 rows), beside all of the form rows
			// and above the Back button row.
			add(panel, "12, 6, 1, 28, fill, fill");
		}
		{
			rdbtnExpose = new JRadioButton("Expose:");
			rdbtnExpose.setToolTipText("Probability of polarization measurement error:");
			// Each radio button passes itself to radioButtonClicked, which identifies the button
			// by reference and resets the form for that parameter.
			rdbtnExpose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonClicked(rdbtnExpose);
				}
			});
			buttonGroup.add(rdbtnExpose);
			// setSelected fires no ActionEvent, so this alone does not fill the fields; the
			// explicit radioButtonClicked(rdbtnExpose) call at the end of the constructor does
			// that.
			rdbtnExpose.setSelected(true);
			add(rdbtnExpose, "2, 8, 3, 1");
		}
		
		{
			exposeTf = new JTextField();
			exposeTf.setHorizontalAlignment(SwingConstants.RIGHT);
			add(exposeTf, "8, 8, fill, default");
			exposeTf.setColumns(10);
		}
		
		{
			rdbtnFlux = new JRadioButton("Flux:");
			rdbtnFlux.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonClicked(rdbtnFlux);
				}
			});
			
			// Each unit label is created in the next parameter's block but placed on the previous
			// row: "min" goes to row 8, beside the expose field, and not to row 10, where flux
			// sits.
			lblMin = new JLabel("min");
			add(lblMin, "10, 8");
			buttonGroup.add(rdbtnFlux);
			add(rdbtnFlux, "2, 10, 3, 1");
		}
		
		{
			fluxTf = new JTextField();
			fluxTf.setHorizontalAlignment(SwingConstants.RIGHT);
			add(fluxTf, "8, 10, fill, default");
			fluxTf.setColumns(10);
		}
		
		{
			rdbtnDetectorConversionEfficiency = new JRadioButton("Detector conversion efficiency:");
			rdbtnDetectorConversionEfficiency.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonClicked(rdbtnDetectorConversionEfficiency);
				}
			});
			// Placed on row 10, so it gives the unit for the flux field, not for the conversion
			// efficiency field created in this block.
			lblPhotonscm = new JLabel("photons/cm2/sec");
			add(lblPhotonscm, "10, 10");
			buttonGroup.add(rdbtnDetectorConversionEfficiency);
			add(rdbtnDetectorConversionEfficiency, "2, 12, 3, 1");
		}
		
		{
			detectorConversionEfficiencyTf = new JTextField();
			detectorConversionEfficiencyTf.setHorizontalAlignment(SwingConstants.RIGHT);
			add(detectorConversionEfficiencyTf, "8, 12, fill, default");
			detectorConversionEfficiencyTf.setColumns(10);
		}
		
		{
			rdbtnDetectorArea = new JRadioButton("Detector area:");
			rdbtnDetectorArea.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonClicked(rdbtnDetectorArea);
				}
			});
			// Placed on row 12, beside the detector conversion efficiency field.
			lblDb_1 = new JLabel("counts/photon");
			add(lblDb_1, "10, 12");
			buttonGroup.add(rdbtnDetectorArea);
			add(rdbtnDetectorArea, "2, 14, 3, 1");
		}
		{
			detectorAreaTf = new JTextField();
			detectorAreaTf.setHorizontalAlignment(SwingConstants.RIGHT);
			add(detectorAreaTf, "8, 14, fill, default");
			detectorAreaTf.setColumns(10);
		}
		
		{
			rdbtnReadoutNoiseVariance = new JRadioButton("Readout noise variance:");
			rdbtnReadoutNoiseVariance.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonClicked(rdbtnReadoutNoiseVariance);
				}
			});
			
			// Placed on row 14, beside the detector area field.
			lblDb = new JLabel("cm2");
			add(lblDb, "10, 14");
			buttonGroup.add(rdbtnReadoutNoiseVariance);
			add(rdbtnReadoutNoiseVariance, "2, 16, 3, 1");
		}
		
		{
			readoutNoiseVarianceTf = new JTextField();
			readoutNoiseVarianceTf.setHorizontalAlignment(SwingConstants.RIGHT);
			add(readoutNoiseVarianceTf, "8, 16, fill, default");
			readoutNoiseVarianceTf.setColumns(10);
		}
		
		{
			rdbtnDarkNoiseVariance = new JRadioButton("Dark noise variance:");
			rdbtnDarkNoiseVariance.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					radioButtonClicked(rdbtnDarkNoiseVariance);
				}
			});
			
			// Placed on row 16, beside the readout noise variance field.
			lblCounts = new JLabel("counts");
			add(lblCounts, "10, 16");
			buttonGroup.add(rdbtnDarkNoiseVariance);
			add(rdbtnDarkNoiseVariance, "2, 18, 3, 1");
		}
		{
			darkNoiseVarianceTf = new JTextField();
			darkNoiseVarianceTf.setHorizontalAlignment(SwingConstants.RIGHT);
			add(darkNoiseVarianceTf, "8, 18, fill, default");
			darkNoiseVarianceTf.setColumns(10);
		}
		
		{
			// Dark noise variance is the last parameter, so no following block adds its unit; this
			// label fills row 18 on its own.
			lblCountssec = new JLabel("counts/sec");
			add(lblCountssec, "10, 18");
		}
		{
			JSeparator separator = new JSeparator();
			// Spans columns 2 through 10 only, so the separator stops short of the chart column.
			add(separator, "2, 20, 9, 1");
		}
		
		{
			JLabel lblMeasurementSettings = new JLabel("Measurement settings:");
			add(lblMeasurementSettings, "2, 22");
		}
		
		{
			JLabel lblInterval = new JLabel("Interval:");
			lblInterval.setHorizontalAlignment(SwingConstants.RIGHT);
			add(lblInterval, "2, 24, right, default");
		}
		
		{
			fromTf = new JTextField();
			fromTf.setHorizontalAlignment(SwingConstants.RIGHT);
			// Centred instead of filled, unlike toTf, so the two interval fields can differ in
			// width.
			add(fromTf, "4, 24, center, default");
			fromTf.setColumns(10);
		}
		
		{
			JLabel label = new JLabel("-");
			add(label, "6, 24, right, default");
		}
		
		{
			toTf = new JTextField();
			toTf.setHorizontalAlignment(SwingConstants.RIGHT);
			add(toTf, "8, 24, fill, default");
			toTf.setColumns(10);
		}
		
		{
			// The "-" is a placeholder; radioButtonClicked replaces it with the unit of the swept
			// parameter so that the interval reads in that unit.
			lblUnit = new JLabel("-");
			add(lblUnit, "10, 24");
		}
		
		{
			// The "-" is replaced during construction when radioButtonClicked sets the default
			// iteration count.
			numberOfIterationsLbl = new JLabel("-");
			add(numberOfIterationsLbl, "4, 26");
		}
		
		{
			JLabel lblNumberOfIterations = new JLabel("Number of iterations:");
			// Spans rows 26 through 28, so the caption sits beside both the iteration count and
			// the slider.
			add(lblNumberOfIterations, "2, 26, 1, 3");
		}
		
		{
			slider = new JSlider();
			// Keeps the label in step with every slider change, whether the user drags the slider
			// or radioButtonClicked calls setValue.
			slider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent event) {
					numberOfIterationsLbl.setText(String.valueOf(slider.getValue()));
				}
			});
			add(slider, "4, 28, 5, 1");
		}
		
		{
			JButton btnCalculate = new JButton("Calculate");
			btnCalculate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					calculate();
				}
			});
			// Calculate and the slider span columns 4 through 8; the button is centred within that
			// span.
			add(btnCalculate, "4, 30, 5, 1, center, default");
		}
		
		{
			JButton button = new JButton("<< Back");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Builds a new chooser panel on each click; Settings.openPanel receives this
					// panel and its replacement.
					openPanel(new SensitivityAnalysisChooserPanel());
				}
			});
			// Sits on the glue row 34, aligned to the bottom, so it stays at the foot of the panel
			// however tall the window is.
			add(button, "2, 34, 11, 1, center, bottom");
		}

		// Must run after every field, label and the slider exist, because the Expose branch writes
		// to all of them; it supplies the defaults that the initial setSelected(true) did not
		// trigger.
		radioButtonClicked(rdbtnExpose); // init
		// radioButtonClicked never changes the minimum, so it stays 1 for every later parameter.
		// If the default value set just before were 0, JSlider would raise the value to 1 here, so
		// calculate always passes at least 1 iteration.
		slider.setMinimum(1); // The minimal value is and must be '1'.
	}
	
	private void openPanel(JPanel panel)
	{
		Settings.openPanel(this, panel);
	}
	
	/**
	 * Every branch follows the same pattern. The chosen parameter's field is set to "-" and
	 * disabled, the other five fields are overwritten with their DefaultValues and re-enabled,
	 * lblUnit gets the chosen parameter's unit, and the interval and slider get that parameter's
	 * limits. Any edits the user made are discarded on each switch. equals here is Object
	 * identity, so only the six field buttons match; any other argument leaves the form unchanged.
	 */
	private void radioButtonClicked(JRadioButton radioButton)
	{
		if (radioButton.equals(rdbtnExpose))
		{
			// The "-" is never parsed, because calculate skips this field while rdbtnExpose is
			// selected.
			exposeTf.setText("-");
			exposeTf.setEnabled(false);
			lblUnit.setText("min");
			fluxTf.setText(String.valueOf(DefaultValues.flux));
			fluxTf.setEnabled(true);
			detectorConversionEfficiencyTf.setText(String.valueOf(DefaultValues.detectorConversionEfficiency));
			detectorConversionEfficiencyTf.setEnabled(true);
			detectorAreaTf.setText(String.valueOf(DefaultValues.detectorArea));
			detectorAreaTf.setEnabled(true);
			readoutNoiseVarianceTf.setText(String.valueOf(DefaultValues.readoutNoiseVariance));
			readoutNoiseVarianceTf.setEnabled(true);
			darkNoiseVarianceTf.setText(String.valueOf(DefaultValues.darkNoiseVariance));
			darkNoiseVarianceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.exposeLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.exposeUpperLimit));
			// Set directly as well as through the slider listener: if setValue does not change the
			// value, JSlider fires no ChangeEvent and the label would keep a stale number.
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.exposeUpperNumberOfIterations));
			// The maximum must be set before the value. With a current maximum of 100,
			// setValue(200) would be clamped to 100 and stay there after the maximum is raised.
			slider.setMaximum(DefaultValues.exposeUpperNumberOfMaximumIterations);
			slider.setValue(DefaultValues.exposeUpperNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnFlux))
		{
			// Same pattern as the Expose branch: the flux field is disabled and the other five
			// fields are reset to their defaults.
			fluxTf.setText("-");
			fluxTf.setEnabled(false);
			lblUnit.setText("photons/cm2/sec");
			exposeTf.setText(String.valueOf(DefaultValues.expose));
			exposeTf.setEnabled(true);
			detectorConversionEfficiencyTf.setText(String.valueOf(DefaultValues.detectorConversionEfficiency));
			detectorConversionEfficiencyTf.setEnabled(true);
			detectorAreaTf.setText(String.valueOf(DefaultValues.detectorArea));
			detectorAreaTf.setEnabled(true);
			readoutNoiseVarianceTf.setText(String.valueOf(DefaultValues.readoutNoiseVariance));
			readoutNoiseVarianceTf.setEnabled(true);
			darkNoiseVarianceTf.setText(String.valueOf(DefaultValues.darkNoiseVariance));
			darkNoiseVarianceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.fluxLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.fluxUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.fluxUpperNumberOfIterations));
			slider.setMaximum(DefaultValues.fluxUpperNumberOfMaximumIterations);
			slider.setValue(DefaultValues.fluxUpperNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnDetectorConversionEfficiency))
		{
			// Conversion efficiency becomes the swept parameter, with the interval and slider
			// taken from its DefaultValues limits.
			detectorConversionEfficiencyTf.setText("-");
			detectorConversionEfficiencyTf.setEnabled(false);
			lblUnit.setText("counts/photon");
			fluxTf.setText(String.valueOf(DefaultValues.flux));
			fluxTf.setEnabled(true);
			exposeTf.setText(String.valueOf(DefaultValues.expose));
			exposeTf.setEnabled(true);
			detectorAreaTf.setText(String.valueOf(DefaultValues.detectorArea));
			detectorAreaTf.setEnabled(true);
			readoutNoiseVarianceTf.setText(String.valueOf(DefaultValues.readoutNoiseVariance));
			readoutNoiseVarianceTf.setEnabled(true);
			darkNoiseVarianceTf.setText(String.valueOf(DefaultValues.darkNoiseVariance));
			darkNoiseVarianceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.detectorConversionEfficiencyLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.detectorConversionEfficiencyUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.detectorConversionEfficiencyUpperNumberOfIterations));
			slider.setMaximum(DefaultValues.detectorConversionEfficiencyUpperNumberOfMaximumIterations);
			slider.setValue(DefaultValues.detectorConversionEfficiencyUpperNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnDetectorArea))
		{
			// Detector area becomes the swept parameter; its interval is read in cm2, as lblUnit
			// shows.
			detectorAreaTf.setText("-");
			detectorAreaTf.setEnabled(false);
			lblUnit.setText("cm2");
			exposeTf.setText(String.valueOf(DefaultValues.expose));
			exposeTf.setEnabled(true);
			fluxTf.setText(String.valueOf(DefaultValues.flux));
			fluxTf.setEnabled(true);
			detectorConversionEfficiencyTf.setText(String.valueOf(DefaultValues.detectorConversionEfficiency));
			detectorConversionEfficiencyTf.setEnabled(true);
			readoutNoiseVarianceTf.setText(String.valueOf(DefaultValues.readoutNoiseVariance));
			readoutNoiseVarianceTf.setEnabled(true);
			darkNoiseVarianceTf.setText(String.valueOf(DefaultValues.darkNoiseVariance));
			darkNoiseVarianceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.detectorAreaLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.detectorAreaUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.detectorAreaUpperNumberOfIterations));
			slider.setMaximum(DefaultValues.detectorAreaUpperNumberOfMaximumIterations);
			slider.setValue(DefaultValues.detectorAreaUpperNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnReadoutNoiseVariance))
		{
			// Readout noise variance becomes the swept parameter; its interval is read in counts.
			readoutNoiseVarianceTf.setText("-");
			readoutNoiseVarianceTf.setEnabled(false);
			lblUnit.setText("counts");
			exposeTf.setText(String.valueOf(DefaultValues.expose));
			exposeTf.setEnabled(true);
			fluxTf.setText(String.valueOf(DefaultValues.flux));
			fluxTf.setEnabled(true);
			detectorConversionEfficiencyTf.setText(String.valueOf(DefaultValues.detectorConversionEfficiency));
			detectorConversionEfficiencyTf.setEnabled(true);
			detectorAreaTf.setText(String.valueOf(DefaultValues.detectorArea));
			detectorAreaTf.setEnabled(true);
			darkNoiseVarianceTf.setText(String.valueOf(DefaultValues.darkNoiseVariance));
			darkNoiseVarianceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.readoutNoiseVarianceLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.readoutNoiseVarianceUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.readoutNoiseVarianceUpperNumberOfIterations));
			slider.setMaximum(DefaultValues.readoutNoiseVarianceUpperNumberOfMaximumIterations);
			slider.setValue(DefaultValues.readoutNoiseVarianceUpperNumberOfIterations);
		}
		else if (radioButton.equals(rdbtnDarkNoiseVariance))
		{
			// Dark noise variance becomes the swept parameter; its interval is read in counts/sec.
			darkNoiseVarianceTf.setText("-");
			darkNoiseVarianceTf.setEnabled(false);
			lblUnit.setText("counts/sec");
			exposeTf.setText(String.valueOf(DefaultValues.expose));
			exposeTf.setEnabled(true);
			fluxTf.setText(String.valueOf(DefaultValues.flux));
			fluxTf.setEnabled(true);
			detectorConversionEfficiencyTf.setText(String.valueOf(DefaultValues.detectorConversionEfficiency));
			detectorConversionEfficiencyTf.setEnabled(true);
			detectorAreaTf.setText(String.valueOf(DefaultValues.detectorArea));
			detectorAreaTf.setEnabled(true);
			readoutNoiseVarianceTf.setText(String.valueOf(DefaultValues.readoutNoiseVariance));
			readoutNoiseVarianceTf.setEnabled(true);
			fromTf.setText(String.valueOf(DefaultValues.darkNoiseVarianceLowerLimit));
			toTf.setText(String.valueOf(DefaultValues.darkNoiseVarianceUpperLimit));
			numberOfIterationsLbl.setText(String.valueOf(DefaultValues.darkNoiseVarianceUpperNumberOfIterations));
			slider.setMaximum(DefaultValues.darkNoiseVarianceUpperNumberOfMaximumIterations);
			slider.setValue(DefaultValues.darkNoiseVarianceUpperNumberOfIterations);
		}
	}
	
	/**
	 * Each run builds a new SensitivityAnalysis from the current form, so nothing carries over
	 * between clicks. Values are parsed with Double.valueOf, so text such as "1e3" reads as
	 * 1000.0, while empty or non-numeric text throws NumberFormatException. That exception goes to
	 * the catch block before setChart is reached, so the previous chart stays on screen.
	 */
	private void calculate()
	{
		try
		{
			// Initialised to null so that it is definitely assigned after the if/else chain, which
			// has no final else.
			JFreeChart chart = null; /* Result chart */
		
			/* Initialize sensitivity analysis class. */
			SensitivityAnalysis sensitivityAnalysis = new SensitivityAnalysis();
			// The interval bounds go in as typed; neither their order nor their range is checked
			// here before the chart is built.
			sensitivityAnalysis.setLowerValueOfExaminedVariable(Double.valueOf(fromTf.getText()));
			sensitivityAnalysis.setUpperValueOfExaminedVariable(Double.valueOf(toTf.getText()));
			// The slider minimum of 1 set in the constructor keeps this value at 1 or more.
			sensitivityAnalysis.setNumberOfIterations(slider.getValue());
		
			// Each branch sets the five parameters other than the selected one and skips the
			// disabled field that holds "-". The string passed to
			// createDetectorQuantumEfficiencyChart names the parameter left out.
			if (rdbtnExpose.isSelected())
			{
				sensitivityAnalysis.setFlux(Double.valueOf(fluxTf.getText()));
				sensitivityAnalysis.setDetectorConversionEfficiency(Double.valueOf(detectorConversionEfficiencyTf.getText()));
				sensitivityAnalysis.setDetectorArea(Double.valueOf(detectorAreaTf.getText()));
				sensitivityAnalysis.setReadoutNoiseVariance(Double.valueOf(readoutNoiseVarianceTf.getText()));
				sensitivityAnalysis.setDarkNoiseVariance(Double.valueOf(darkNoiseVarianceTf.getText()));
				// Passes "expose", the one parameter not set by the five setters above.
				chart = sensitivityAnalysis.createDetectorQuantumEfficiencyChart("expose");
			}
			else if (rdbtnFlux.isSelected())
			{
				sensitivityAnalysis.setExpose(Double.valueOf(exposeTf.getText()));
				sensitivityAnalysis.setDetectorConversionEfficiency(Double.valueOf(detectorConversionEfficiencyTf.getText()));
				sensitivityAnalysis.setDetectorArea(Double.valueOf(detectorAreaTf.getText()));
				sensitivityAnalysis.setReadoutNoiseVariance(Double.valueOf(readoutNoiseVarianceTf.getText()));
				sensitivityAnalysis.setDarkNoiseVariance(Double.valueOf(darkNoiseVarianceTf.getText()));
				// Passes "flux"; exposeTf is read here because it is enabled in this mode.
				chart = sensitivityAnalysis.createDetectorQuantumEfficiencyChart("flux");
			}
			else if (rdbtnDetectorConversionEfficiency.isSelected())
			{
				sensitivityAnalysis.setExpose(Double.valueOf(exposeTf.getText()));
				sensitivityAnalysis.setFlux(Double.valueOf(fluxTf.getText()));
				sensitivityAnalysis.setDetectorArea(Double.valueOf(detectorAreaTf.getText()));
				sensitivityAnalysis.setReadoutNoiseVariance(Double.valueOf(readoutNoiseVarianceTf.getText()));
				sensitivityAnalysis.setDarkNoiseVariance(Double.valueOf(darkNoiseVarianceTf.getText()));
				// Passes "detectorConversionEfficiency", the one parameter not set above.
				chart = sensitivityAnalysis.createDetectorQuantumEfficiencyChart("detectorConversionEfficiency");
			}
			else if (rdbtnDetectorArea.isSelected())
			{
				sensitivityAnalysis.setExpose(Double.valueOf(exposeTf.getText()));
				sensitivityAnalysis.setFlux(Double.valueOf(fluxTf.getText()));
				sensitivityAnalysis.setDetectorConversionEfficiency(Double.valueOf(detectorConversionEfficiencyTf.getText()));
				sensitivityAnalysis.setReadoutNoiseVariance(Double.valueOf(readoutNoiseVarianceTf.getText()));
				sensitivityAnalysis.setDarkNoiseVariance(Double.valueOf(darkNoiseVarianceTf.getText()));
				// Passes "detectorArea", the one parameter not set above.
				chart = sensitivityAnalysis.createDetectorQuantumEfficiencyChart("detectorArea");
			}
			else if (rdbtnReadoutNoiseVariance.isSelected())
			{
				sensitivityAnalysis.setExpose(Double.valueOf(exposeTf.getText()));
				sensitivityAnalysis.setFlux(Double.valueOf(fluxTf.getText()));
				sensitivityAnalysis.setDetectorConversionEfficiency(Double.valueOf(detectorConversionEfficiencyTf.getText()));
				sensitivityAnalysis.setDetectorArea(Double.valueOf(detectorAreaTf.getText()));
				sensitivityAnalysis.setDarkNoiseVariance(Double.valueOf(darkNoiseVarianceTf.getText()));
				// Passes "readoutNoiseVariance", the one parameter not set above.
				chart = sensitivityAnalysis.createDetectorQuantumEfficiencyChart("readoutNoiseVariance");
			}
			else if (rdbtnDarkNoiseVariance.isSelected())
			{
				sensitivityAnalysis.setExpose(Double.valueOf(exposeTf.getText()));
				sensitivityAnalysis.setFlux(Double.valueOf(fluxTf.getText()));
				sensitivityAnalysis.setDetectorConversionEfficiency(Double.valueOf(detectorConversionEfficiencyTf.getText()));
				sensitivityAnalysis.setDetectorArea(Double.valueOf(detectorAreaTf.getText()));
				sensitivityAnalysis.setReadoutNoiseVariance(Double.valueOf(readoutNoiseVarianceTf.getText()));
				// Passes "darkNoiseVariance", the one parameter not set above.
				chart = sensitivityAnalysis.createDetectorQuantumEfficiencyChart("darkNoiseVariance");
			}

			/* Bind the result chart to the chart panel. */
			chartPanel.setChart(chart);
		}
		catch (Exception e)
		{
			// Any exception gives the same message, whether it is a parse error in a field or a
			// failure inside SensitivityAnalysis. The dialog is modal, so the stack trace is
			// printed after the user closes it.
			JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
