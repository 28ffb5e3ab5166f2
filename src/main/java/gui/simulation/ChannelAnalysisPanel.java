/*
 * Builds a form that collects satellite link, receiver and atmosphere parameters, runs a
 * ChannelAnalysis on them and shows three QBER results. The constructor lays out labelled text
 * fields, most of them prefilled from DefaultValues, and combo boxes for protocol, climate, season
 * and weather. Calculate raises a shared count of running workers, starts the progress bar and
 * launches a BackgroundWorker. That worker parses every field, calls calculateQBER off the event
 * dispatch thread and hands results or errors back to it with invokeAndWait. Each finished worker
 * lowers the count in done(), so the bar stops only when none remain; Back gives a new
 * ReceiverSettingsPanel to Settings.openPanel.
 */
package gui.simulation;

import accessories.ChannelAnalysis;
import accessories.DefaultValues;
import accessories.FormulasForQBER;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import enums.Climate;
import enums.Protocol;
import enums.Season;
import enums.Weather;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import utils.Settings;

public class ChannelAnalysisPanel extends JPanel{
	private static final long serialVersionUID = 3522079968949343203L;
	private JTextField apertureDiameter;
	private JTextField wavelength;
	private JTextField targetingAngularError;
	private JTextField mirrorDiameter;
	private JTextField windSpeed;
	private JTextField heightLowerLimit;
	private JTextField heightUpperLimit;
	private JTextField heightDifference;
	private JTextField frequencyLaserFiring;
	private JTextField efficiencyQuantumOps;
	private JTextField probPolError;
	private JTextField quantumEff;
	private JTextField meanPhotonNum;
	private JTextField numberDet;
	private JTextField totalNoise;
	private JTextField zenithLimit;
	private JTextField alphaAngleDiff;
	private JTextField satResponse;
	private JTextField qberSat;
	/**
	 * Set to indeterminate on each Calculate click and set back by whichever worker's done()
	 * brings runningWorkers to zero; no numeric progress value is ever set on it.
	 */
	private JProgressBar progressBar;
	// workers started by Calculate that are not done yet
	private int runningWorkers;
	/**
	 * Each combo box holds enum constants, but its renderer shows value() instead of toString();
	 * doInBackground casts getSelectedItem() back to the enum.
	 */
	private JComboBox<Protocol> protocolComboBox;
	private JComboBox<Climate> climateComboBox;
	private JComboBox<Season> seasonComboBox;
	private JComboBox<Weather> weatherComboBox;
	/**
	 * These start as "---" and are overwritten only by a successful run, so a failed calculation
	 * leaves the text from the previous run in place.
	 */
	private JLabel totalQberLabel;
	private JLabel earthSpaceQberLabel;
	private JLabel spaceEarthQberLabel;

	/**
	 * Reads every input field, runs ChannelAnalysis off the event dispatch thread and writes the
	 * three QBER results into the labels on the event dispatch thread. The progress bar stays
	 * indeterminate until the last running worker is done.
	 */
	class BackgroundWorker extends SwingWorker<Void, Void> {
		
		public BackgroundWorker() {}
		
    	@Override
		protected void done() {
			// done() runs on the event dispatch thread, and so does the Calculate listener that
			// increments, so the count is only changed on that one thread. Example: two quick
			// clicks make it 2; the first worker to finish drops it to 1 and the bar keeps
			// spinning, and the second drops it to 0 and stops it.
			if (--runningWorkers == 0)
				progressBar.setIndeterminate(false);
		}

		@Override
		protected Void doInBackground() throws Exception {
			
			// A ChannelAnalysis and formula object are built fresh for each run, so workers
			// started by repeated clicks share no calculation state. They do share the three
			// result labels, so the last worker to reach invokeAndWait sets the final text.
			try {
				ChannelAnalysis channelAnalysis = new ChannelAnalysis();
				FormulasForQBER formula = new FormulasForQBER();
				
				// JComboBox selects the first item added to an empty model, so each selection
				// defaults to the first entry of its DefaultValues options list unless the user
				// changed it.
				channelAnalysis.setProtocol((Protocol)protocolComboBox.getSelectedItem());
				// The lower limit, upper limit and height difference fields go in through
				// initialize before the other parameters are set. Any text Double.valueOf rejects,
				// such as an empty field or "12 km", throws NumberFormatException and jumps
				// straight to the Exception handler, skipping calculateQBER.
				channelAnalysis.initialize(Double.valueOf(heightLowerLimit.getText()), Double.valueOf(heightUpperLimit.getText()), Double.valueOf(heightDifference.getText()));
				channelAnalysis.setApertureDiameter(Double.valueOf(apertureDiameter.getText()));
				channelAnalysis.setWavelength(Double.valueOf(wavelength.getText()));
				channelAnalysis.setTargetingAngularError(Double.valueOf(targetingAngularError.getText()));
				channelAnalysis.setMirrorDiameter(Double.valueOf(mirrorDiameter.getText()));
				channelAnalysis.setWindspeed(Double.valueOf(windSpeed.getText()));
				channelAnalysis.setZenithLimit(Double.valueOf(zenithLimit.getText()));
				channelAnalysis.setAlphaAngleStep(Double.valueOf(alphaAngleDiff.getText()));
				// Parsed with Long.valueOf, so the field must hold a whole number. The default
				// "1000" passes, while "1000.0" throws NumberFormatException and ends the run with
				// the generic error dialog.
				channelAnalysis.setSatelliteResponseTime(Long.valueOf(satResponse.getText()));
				channelAnalysis.setQberSatellite(Double.valueOf(qberSat.getText()));
				channelAnalysis.setEfficiencyOfQuantumOperationsByBob(Double.valueOf(efficiencyQuantumOps.getText()));
				channelAnalysis.setFrequencyOfLaserFiring(Double.valueOf(frequencyLaserFiring.getText()));
				// Fields and selections are read when the worker thread reaches these lines, not
				// at the moment of the click, so each value is whatever the form holds at that
				// point.
				channelAnalysis.setWeather((Weather)weatherComboBox.getSelectedItem());
				channelAnalysis.setClimate((Climate)climateComboBox.getSelectedItem());
				channelAnalysis.setSeason((Season)seasonComboBox.getSelectedItem());
				channelAnalysis.setProbabilityOfPolarizationMeasurementError(Double.valueOf(probPolError.getText()));
				channelAnalysis.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEff.getText()));
				channelAnalysis.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNum.getText()));
				// Integer.valueOf has the same whole-number rule: "2" works and "2.0" fails. The
				// Double fields instead accept forms such as "2", "2.0" or "2e0".
				channelAnalysis.setNumberOfDetectors(Integer.valueOf(numberDet.getText()));
				channelAnalysis.setTotalNoise(Double.valueOf(totalNoise.getText()));
				
				// Runs the whole calculation on this background thread after every setter above;
				// the result getters are read only after it returns.
				channelAnalysis.calculateQBER();
				
				// invokeAndWait makes this thread wait until the labels are set, so the worker
				// returns, and done() lowers the count, only after the results are visible. Each
				// value goes through FormulasForQBER.round with 6 as its second argument.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						totalQberLabel.setText(formula.round(channelAnalysis.getResultTotalBER(), 6));
						earthSpaceQberLabel.setText(formula.round(channelAnalysis.getResultGroundSpaceBER(), 6));
						spaceEarthQberLabel.setText(formula.round(channelAnalysis.getResultSpaceGroundBER(), 6));
					}
				});
				
			} catch (final OutOfMemoryError e) {
				// OutOfMemoryError is caught on its own because it is an Error, not an Exception,
				// and its static type selects the showMessageDialog(Error) overload. Other Errors
				// are not caught here and pass to the SwingWorker, and done() still runs and
				// lowers the count.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						showMessageDialog(e);
					}
				});
			} catch (final Exception e) {
				// Any Exception lands here, including NumberFormatException from the parsing above
				// and any Exception thrown by ChannelAnalysis. It selects the Exception overload,
				// which gives FileNotFoundException its own message.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						showMessageDialog(e);
					}
				});
			}
			
			// The result type is Void: success or failure shows only through the labels or a
			// dialog, and nothing calls get() on this worker.
			return null;
		}
	}
	
	/**
	 * Create the panel.
	 */
	public ChannelAnalysisPanel() {
		// Twelve columns: column 1 is a fixed 100dlu left margin, field labels sit in 2, text
		// fields in 4 (50dlu), units in 6, right-hand labels in 10 (70dlu) and combos or results
		// in 12, and column 8 stays empty. Forty-six rows: row 2 is the 35dlu title row, odd rows
		// are gaps and even rows hold content, so a constraint such as "2, 6" means column 2, row
		// 6. Rows 4 and 44 hold no component.
		setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("100dlu"),
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("70dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("35dlu"),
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
				FormSpecs.DEFAULT_ROWSPEC,}));
		
		JLabel lblChannelAnalysis = new JLabel("Channel analysis");
		lblChannelAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
		lblChannelAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
		// Starts at column 2 and spans 11 columns, through column 12, in one row.
		add(lblChannelAnalysis, "2, 2, 11, 1");
		
		JLabel lblApertureDiameter = new JLabel("Aperture diameter:");
		add(lblApertureDiameter, "2, 6, right, default");
		apertureDiameter = new JTextField();
		apertureDiameter.setHorizontalAlignment(SwingConstants.RIGHT);
		// Each text field shows its default through String.valueOf, so a double default such as 1
		// appears as "1.0", which Double.valueOf parses back unchanged.
		apertureDiameter.setText(String.valueOf(DefaultValues.apertureDiameter));
		add(apertureDiameter, "4, 6, fill, default");
		apertureDiameter.setColumns(10);
		
		JLabel lblM = new JLabel("m");
		add(lblM, "6, 6");
		
		JLabel lblProtocol = new JLabel("Protocol:");
		add(lblProtocol, "10, 6, right, default");
		
		protocolComboBox = new JComboBox<Protocol>();
		// Protocol, Climate, Season and Weather each get a renderer like this one. super sets
		// colours, font and the toString text, then the text is replaced by value(). The
		// instanceof test means a null value, as when nothing is selected, keeps whatever super
		// set.
		protocolComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if(value instanceof Protocol) {
					Protocol protocol = (Protocol)value;
					setText(protocol.value());
				}

				return this;
			}

		});
		
		// The order of DefaultValues.protocolOptions becomes the list order, and its first element
		// becomes the initial selection.
		for (Protocol protocol: DefaultValues.protocolOptions) {
			protocolComboBox.addItem(protocol); // Add all options to the JComboBox
		}
		
		add(protocolComboBox, "12, 6, fill, default");
		
		JLabel lblWavelength = new JLabel("Wavelength:");
		add(lblWavelength, "2, 8, right, default");
		wavelength = new JTextField();
		wavelength.setHorizontalAlignment(SwingConstants.RIGHT);
		wavelength.setText(String.valueOf(DefaultValues.waveLength));
		add(wavelength, "4, 8, fill, default");
		wavelength.setColumns(10);
		
		JLabel lblNm = new JLabel("nm");
		add(lblNm, "6, 8");
		
		JLabel lblClimate = new JLabel("Climate:");
		add(lblClimate, "10, 8, right, default");
		
		climateComboBox = new JComboBox<Climate>();
		climateComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if(value instanceof Climate) {
					Climate climate = (Climate)value;
					setText(climate.value());
				}

				return this;
			}

		});
		
		for (Climate climate: DefaultValues.climateOptions) {
			climateComboBox.addItem(climate); // Add all options to the JComboBox
		}
		
		add(climateComboBox, "12, 8, fill, default");
		
		JLabel lblTargetingAngularError = new JLabel("Targeting angular error:");
		add(lblTargetingAngularError, "2, 10, right, default");
		targetingAngularError = new JTextField();
		targetingAngularError.setHorizontalAlignment(SwingConstants.RIGHT);
		targetingAngularError.setText(String.valueOf(DefaultValues.targetingAngularError));
		add(targetingAngularError, "4, 10, fill, default");
		targetingAngularError.setColumns(10);
		
		JLabel lblrad = new JLabel("μrad");
		add(lblrad, "6, 10");
		
		JLabel lblSeason = new JLabel("Season:");
		add(lblSeason, "10, 10, right, default");
		
		seasonComboBox = new JComboBox<Season>();
		seasonComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if(value instanceof Season) {
					Season season = (Season)value;
					setText(season.value());
				}

				return this;
			}

		});
		
		for (Season season: DefaultValues.seasonOptions) {
			seasonComboBox.addItem(season); // Add all options to the JComboBox
		}
		
		add(seasonComboBox, "12, 10, fill, default");
		
		JLabel lblMirrorDiameter = new JLabel("Mirror diameter:");
		add(lblMirrorDiameter, "2, 12, right, default");
		mirrorDiameter = new JTextField();
		mirrorDiameter.setHorizontalAlignment(SwingConstants.RIGHT);
		mirrorDiameter.setText(String.valueOf(DefaultValues.mirrorDiameter));
		add(mirrorDiameter, "4, 12, fill, default");
		mirrorDiameter.setColumns(10);
		
		JLabel lblM_1 = new JLabel("m");
		add(lblM_1, "6, 12");
		
		JLabel lblWeather = new JLabel("Weather:");
		add(lblWeather, "10, 12, right, default");
		
		weatherComboBox = new JComboBox<Weather>();
		weatherComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if(value instanceof Weather) {
					Weather weather = (Weather)value;
					setText(weather.value());
				}

				return this;
			}

		});
		
		for (Weather weather: DefaultValues.weatherOptions) {
			weatherComboBox.addItem(weather); // Add all options to the JComboBox
		}
		
		
		add(weatherComboBox, "12, 12, fill, default");
		
		JLabel lblWindSpeed = new JLabel("Wind speed:");
		add(lblWindSpeed, "2, 14, right, default");
		windSpeed = new JTextField();
		windSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
		windSpeed.setText(String.valueOf(DefaultValues.windSpeed));
		add(windSpeed, "4, 14, fill, default");
		windSpeed.setColumns(10);
		
		JLabel lblMs = new JLabel("m/s");
		add(lblMs, "6, 14");
		
		JLabel lblLowerLimitOf = new JLabel("Lower limit of height above sea level:");
		add(lblLowerLimitOf, "2, 16, right, default");
		heightLowerLimit = new JTextField();
		heightLowerLimit.setHorizontalAlignment(SwingConstants.RIGHT);
		heightLowerLimit.setText(String.valueOf(DefaultValues.heightAboveSeaLevelLowerLimit));
		add(heightLowerLimit, "4, 16, fill, default");
		heightLowerLimit.setColumns(10);
		
		JLabel lblKm = new JLabel("km");
		add(lblKm, "6, 16");
		
		// Spans columns 10 to 12 and separates the four selectors above from the Calculate row
		// below.
		JSeparator separator = new JSeparator();
		add(separator, "10, 16, 3, 1");
		
		JLabel lblUpperLimitOf = new JLabel("Upper limit of height above sea level:");
		add(lblUpperLimitOf, "2, 18, right, default");
		heightUpperLimit = new JTextField();
		heightUpperLimit.setHorizontalAlignment(SwingConstants.RIGHT);
		heightUpperLimit.setText(String.valueOf(DefaultValues.heightAboveSeaLevelUpperLimit));
		add(heightUpperLimit, "4, 18, fill, default");
		heightUpperLimit.setColumns(10);
		
		JLabel lblKm_1 = new JLabel("km");
		add(lblKm_1, "6, 18");
		
		JLabel lblHeightDifference = new JLabel("Height difference:");
		add(lblHeightDifference, "2, 20, right, default");
		heightDifference = new JTextField();
		heightDifference.setHorizontalAlignment(SwingConstants.RIGHT);
		heightDifference.setText(String.valueOf(DefaultValues.heightDifference));
		add(heightDifference, "4, 20, fill, default");
		heightDifference.setColumns(10);
		
		JLabel lblKm_2 = new JLabel("km");
		add(lblKm_2, "6, 20");
		
		JButton btnCalculate = new JButton("Calculate >>");
		btnCalculate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Counted before execute() so that done(), which decrements, always finds this run
				// already included. A click while a run is active starts another worker alongside
				// it rather than waiting or cancelling.
				runningWorkers++;
				progressBar.setIndeterminate(true);
				// A fresh worker is built on every click because a SwingWorker can be executed
				// only once.
				BackgroundWorker backgroundWorker = new BackgroundWorker(); 
				backgroundWorker.execute();
			}
		});
		add(btnCalculate, "10, 20");
		
		progressBar = new JProgressBar();
		// Shares row 20 with Calculate in column 12; it stays idle and determinate until the first
		// click.
		add(progressBar, "12, 20");
		
		JLabel lblFrequencyOfLaser = new JLabel("Frequency of laser firing:");
		add(lblFrequencyOfLaser, "2, 22, right, default");
		frequencyLaserFiring = new JTextField();
		frequencyLaserFiring.setHorizontalAlignment(SwingConstants.RIGHT);
		frequencyLaserFiring.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));
		add(frequencyLaserFiring, "4, 22, fill, default");
		frequencyLaserFiring.setColumns(10);
		
		JLabel lblHz = new JLabel("Hz");
		add(lblHz, "6, 22");
		
		JLabel lblEfficiencyOfQuantum = new JLabel("Efficiency of quantum operations by Bob:");
		add(lblEfficiencyOfQuantum, "2, 24, right, default");
		efficiencyQuantumOps = new JTextField();
		efficiencyQuantumOps.setHorizontalAlignment(SwingConstants.RIGHT);
		efficiencyQuantumOps.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
		add(efficiencyQuantumOps, "4, 24, fill, default");
		efficiencyQuantumOps.setColumns(10);
		
		JLabel lblProbabilityOfPolarization = new JLabel("Probability of polarization measurement error:");
		add(lblProbabilityOfPolarization, "2, 26, right, default");
		probPolError = new JTextField();
		probPolError.setHorizontalAlignment(SwingConstants.RIGHT);
		probPolError.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
		add(probPolError, "4, 26, fill, default");
		probPolError.setColumns(10);
		
		JLabel lblResults = new JLabel("Results:");
		add(lblResults, "10, 26");
		
		JLabel lblQuantumEfficiencyOf = new JLabel("Quantum efficiency of the detector:");
		add(lblQuantumEfficiencyOf, "2, 28, right, default");
		quantumEff = new JTextField();
		quantumEff.setHorizontalAlignment(SwingConstants.RIGHT);
		quantumEff.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
		add(quantumEff, "4, 28, fill, default");
		quantumEff.setColumns(10);
		
		JLabel lblTotalQber = new JLabel("Total QBER:");
		add(lblTotalQber, "10, 28");
		
		totalQberLabel = new JLabel("---");
		totalQberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(totalQberLabel, "12, 28");
		
		JLabel lblMeanPhotonNumber = new JLabel("Mean photon number of the signal:");
		add(lblMeanPhotonNumber, "2, 30, right, default");
		meanPhotonNum = new JTextField();
		meanPhotonNum.setHorizontalAlignment(SwingConstants.RIGHT);
		meanPhotonNum.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
		add(meanPhotonNum, "4, 30, fill, default");
		meanPhotonNum.setColumns(10);
		
		JLabel lblEarthspaceQber = new JLabel("Earth-space QBER:");
		add(lblEarthspaceQber, "10, 30");
		
		earthSpaceQberLabel = new JLabel("---");
		earthSpaceQberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(earthSpaceQberLabel, "12, 30");
		
		JLabel lblNumberOfDetectors = new JLabel("Number of detectors:");
		add(lblNumberOfDetectors, "2, 32, right, default");
		numberDet = new JTextField();
		numberDet.setHorizontalAlignment(SwingConstants.RIGHT);
		numberDet.setText(String.valueOf(DefaultValues.numberOfDetectors));
		add(numberDet, "4, 32, fill, default");
		numberDet.setColumns(10);
		
		JLabel lblSpaceearthQber = new JLabel("Space-Earth QBER:");
		add(lblSpaceearthQber, "10, 32");
		
		spaceEarthQberLabel = new JLabel("---");
		spaceEarthQberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(spaceEarthQberLabel, "12, 32");
		
		JLabel lblTotalNoise = new JLabel("Total noise:");
		add(lblTotalNoise, "2, 34, right, default");
		totalNoise = new JTextField();
		totalNoise.setHorizontalAlignment(SwingConstants.RIGHT);
		totalNoise.setText(String.valueOf(DefaultValues.totalNoise));
		add(totalNoise, "4, 34, fill, default");
		totalNoise.setColumns(10);
		
		JLabel lblLimitOfThe = new JLabel("Limit of the zenith angle:");
		add(lblLimitOfThe, "2, 36, right, default");
		zenithLimit = new JTextField();
		zenithLimit.setHorizontalAlignment(SwingConstants.RIGHT);
		// The zenith limit, alpha step and response time fields start from literal text here,
		// while the other fields use String.valueOf of a DefaultValues constant.
		zenithLimit.setText("70");
		add(zenithLimit, "4, 36, fill, default");
		zenithLimit.setColumns(10);
		
		JLabel lblDifferenceInAlpha = new JLabel("Difference in alpha angle interval:");
		add(lblDifferenceInAlpha, "2, 38, right, default");
		alphaAngleDiff = new JTextField();
		alphaAngleDiff.setHorizontalAlignment(SwingConstants.RIGHT);
		alphaAngleDiff.setText("0.1");
		add(alphaAngleDiff, "4, 38, fill, default");
		alphaAngleDiff.setColumns(10);
		
		JLabel lblResponseTimeOf = new JLabel("Response time of satellite:");
		add(lblResponseTimeOf, "2, 40, right, default");
		satResponse = new JTextField();
		satResponse.setHorizontalAlignment(SwingConstants.RIGHT);
		satResponse.setText("1000");
		add(satResponse, "4, 40, fill, default");
		satResponse.setColumns(10);
		
		JLabel lblQberOfSatellite = new JLabel("QBER of satellite:");
		add(lblQberOfSatellite, "2, 42, right, default");
		qberSat = new JTextField();
		qberSat.setHorizontalAlignment(SwingConstants.RIGHT);
		qberSat.setText(String.valueOf(DefaultValues.qberSatellite));
		add(qberSat, "4, 42, fill, default");
		qberSat.setColumns(10);
		
		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Builds a new ReceiverSettingsPanel on each click and leaves the switch to
				// Settings.openPanel; no value typed on this form is passed to it.
				openPanel(new ReceiverSettingsPanel());
			}
		});
		add(button, "10, 46");

	}
	
	/**
	 * Reached only on the event dispatch thread through invokeAndWait. The modal dialog blocks
	 * until closed, so the worker, its done() call and the stopping of the progress bar all wait
	 * for the user. FileNotFoundException gets the message about the absorption and scattering
	 * file; every other Exception gets the generic one.
	 */
	private void showMessageDialog(Exception e) {
		if (e instanceof FileNotFoundException) {
			
			// Show an error message
			JOptionPane.showMessageDialog(this,
					"The file of absorption and scattering values is not yet loaded!",
					"QSCS - Error",
					JOptionPane.ERROR_MESSAGE);
			
			// The stack trace is printed only after the dialog has been dismissed.
			e.printStackTrace();
			
		} else {
			
			// Show an error message
			JOptionPane.showMessageDialog(this,
					"An unknown error occured!",
					"QSCS - Error",
					JOptionPane.ERROR_MESSAGE);
			
			e.printStackTrace();
		}
	}
	
	/**
	 * The catch in doInBackground declares OutOfMemoryError, so overload resolution picks this
	 * method and the heap message branch runs; the stack trace again follows the closed dialog.
	 */
	private void showMessageDialog(Error e) {
		if (e instanceof OutOfMemoryError) {
			
			// Show an error message
			JOptionPane.showMessageDialog(this,
					"The application has reached the maximum available memory of the Java heap!",
					"QSCS - Error",
					JOptionPane.ERROR_MESSAGE);
			
			e.printStackTrace();
			
		} else {
			
			// Show an error message
			JOptionPane.showMessageDialog(this,
					"An unknown error occured!",
					"QSCS - Error",
					JOptionPane.ERROR_MESSAGE);
			
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes this panel and the new one to Settings.openPanel, which carries out the switch.
	 */
	private void openPanel(JPanel panel) {
		Settings.openPanel(this, panel);
	}

}
