/*
 * Builds a Swing screen with two tabs that show a fixed set of link parameters and compute channel
 * results from them: one tab for Earth-space links and one for space-space links. The constructor
 * fills the input labels once from the static fields of DefaultValues. The result labels start
 * blank and are filled only when a tab's Calculate button runs calculateGroundSpace or
 * calculateSpaceSpace. Each calculation picks a QuantumProtocol subclass by the text of that tab's
 * protocol label, copies DefaultValues into it, calls setQber and writes the rounded getter
 * results into the label fields. The Back button hands control to a new ReceiverSettingsPanel
 * through Settings.openPanel.
 */
package gui.simulation;

import accessories.DefaultValues;
import accessories.FormulasForQBER;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import protocols.B92;
import protocols.BB84;
import protocols.Gisin;
import protocols.QuantumProtocol;
import protocols.S09;

import utils.Settings;

/**
 * Only the protocol labels and the direction combo are read back by the calculations. Every other
 * parameter goes straight from DefaultValues into the protocol, so changing a displayed value
 * label changes nothing that is computed.
 */
public class CalculatingByConstantParametersPanel extends JPanel
{
	/**
	 * Version tag for Java serialization, which JPanel supports.
	 */
	private static final long	serialVersionUID	= 8846916818867129629L;

	// <editor-fold defaultstate="collapsed" desc="Class's variables">
	private JLabel				protocol_1;
	/**
	 * Direction choice for the first tab. calculateGroundSpace compares the selected item with the
	 * literal Uplink, so the item text added in the constructor must match that string exactly.
	 */
	private JComboBox<String>	direction;
	/**
	 * staticLoss through qber are the first tab's result labels. Each starts as three spaces and
	 * gets real text only inside calculateGroundSpace.
	 */
	private JLabel				staticLoss;
	private JLabel				coherence;
	private JLabel				beam;
	private JLabel				dynamic;
	private JLabel				totalScattering;
	private JLabel				targetingError;
	private JLabel				qber;
	/**
	 * The SS fields belong to the second tab: protocolSS holds the protocol name that
	 * calculateSpaceSpace reads, and the rest receive its results.
	 */
	private JLabel				protocolSS;
	private JLabel				targetingErrorSS;
	private JLabel				totalScatteringSS;
	private JLabel				dynamicSS;
	private JLabel				beamSS;
	private JLabel				qberSS;
	// </editor-fold>

	public CalculatingByConstantParametersPanel()
	{
		// Outer grid: one 711dlu content column between gap columns, and rows for the title
		// (25dlu, top aligned), the tab pane (350dlu, growing) and the Back button (25px,
		// growing). A constraint such as "2, 3" addresses column 2, row 3 of this grid.
		setLayout(new FormLayout(new ColumnSpec[]
		{ FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("711dlu"), FormSpecs.RELATED_GAP_COLSPEC, }, new RowSpec[]
		{ FormSpecs.RELATED_GAP_ROWSPEC, RowSpec.decode("top:25dlu"), RowSpec.decode("350dlu:grow"), RowSpec.decode("25px:grow"), }));

		JLabel lblSelectScenarioType = new JLabel("Calculating by Constant Parameters");
		lblSelectScenarioType.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblSelectScenarioType.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblSelectScenarioType, "2, 2");

		// Each click builds a fresh ReceiverSettingsPanel rather than returning to a kept
		// instance. The button is added to the bottom row only at the end of the constructor.
		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				openPanel(new ReceiverSettingsPanel());
			}
		});

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		add(tabbedPane, "2, 3, fill, fill");

		JPanel panel = new JPanel();
		tabbedPane.addTab("Earth-space / space-Earth channel", null, panel, null);
		// The first tab's Calculate button is created here, given its listener beside the zenith
		// row and placed after the direction combo. All three steps finish before the constructor
		// returns, so their order has no effect on behaviour.
		final JButton button3 = new JButton("Calculate >>");

		// Twelve columns: 2, 4 and 6 hold input captions, values and units, and 8, 10 and 12 hold
		// result captions, values and units. Column 7 is an empty spacer at least 129dlu wide. Odd
		// rows are gaps, so content sits on even rows 2 to 42.
		panel.setLayout(new FormLayout(new ColumnSpec[]
		{ FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("70dlu"), FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("max(129dlu;default)"), FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("70dlu"), FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC }, new RowSpec[]
		{ FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC }));

		JLabel lblApertureDiameter = new JLabel("Aperture diameter:");
		panel.add(lblApertureDiameter, "2, 2");

		// Each value label is created with three spaces and then overwritten with its
		// DefaultValues field. String.valueOf gives the standard Java text of the numeric default.
		JLabel aperture = new JLabel("   ");
		aperture.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(aperture, "4, 2");
		aperture.setText(String.valueOf(DefaultValues.apertureDiameter));

		JLabel lblM = new JLabel("m");
		panel.add(lblM, "6, 2");

		JLabel lblResults = new JLabel("Results:");
		panel.add(lblResults, "8, 2");

		JLabel lblWavelength = new JLabel("Wavelength:");
		panel.add(lblWavelength, "2, 4");

		JLabel wavelength = new JLabel("   ");
		wavelength.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(wavelength, "4, 4");
		wavelength.setText(String.valueOf(DefaultValues.waveLength));

		JLabel lblNm = new JLabel("nm");
		panel.add(lblNm, "6, 4");

		JLabel lblTargetingError = new JLabel("Targeting error:");
		panel.add(lblTargetingError, "8, 4");

		// Filled from getTargetingError by calculateGroundSpace. Until Calculate is pressed it
		// shows only blank spaces, which keeps the row height.
		targetingError = new JLabel("   ");
		targetingError.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(targetingError, "10, 4");

		JLabel lblM_2 = new JLabel("m");
		panel.add(lblM_2, "12, 4");

		JLabel lblTargetingAngularError = new JLabel("Targeting angular error:");
		panel.add(lblTargetingAngularError, "2, 6");

		JLabel targetingAngular = new JLabel("   ");
		targetingAngular.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(targetingAngular, "4, 6");
		targetingAngular.setText(String.valueOf(DefaultValues.targetingAngularError));

		JLabel lblMrad = new JLabel("mrad");
		panel.add(lblMrad, "6, 6");

		JLabel lblTotalScattering = new JLabel("Total scattering:");
		panel.add(lblTotalScattering, "8, 6");

		totalScattering = new JLabel("   ");
		totalScattering.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(totalScattering, "10, 6");

		JLabel lblM_3 = new JLabel("m");
		panel.add(lblM_3, "12, 6");

		JLabel lblMirrorDiameter = new JLabel("Mirror diameter:");
		panel.add(lblMirrorDiameter, "2, 8");

		JLabel mirror = new JLabel("   ");
		mirror.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(mirror, "4, 8");
		mirror.setText(String.valueOf(DefaultValues.mirrorDiameter));

		JLabel lblM_1 = new JLabel("m");
		panel.add(lblM_1, "6, 8");

		JLabel lblDynamicLoss = new JLabel("Dynamic loss:");
		panel.add(lblDynamicLoss, "8, 8");

		dynamic = new JLabel("   ");
		dynamic.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(dynamic, "10, 8");

		JLabel lblProbabilityOfPolarization = new JLabel("Probability of polarization measurement error:");
		panel.add(lblProbabilityOfPolarization, "2, 10");

		JLabel probability = new JLabel("   ");
		probability.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(probability, "4, 10");
		probability.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));

		JLabel lblBeamWideningIn = new JLabel("Beam widening in atmosphere:");
		panel.add(lblBeamWideningIn, "8, 10");

		beam = new JLabel("   ");
		beam.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(beam, "10, 10");

		JLabel lblQuantumEfficiencyOf = new JLabel("Quantum efficiency of detector:");
		panel.add(lblQuantumEfficiencyOf, "2, 12");

		JLabel quantum = new JLabel("   ");
		quantum.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(quantum, "4, 12");
		quantum.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));

		JLabel lblCoherenceLength = new JLabel("Coherence length:");
		panel.add(lblCoherenceLength, "8, 12");

		coherence = new JLabel("   ");
		coherence.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(coherence, "10, 12");

		JLabel lblMeanPhotonNumber = new JLabel("Mean photon number of the signal:");
		panel.add(lblMeanPhotonNumber, "2, 14");

		JLabel mean = new JLabel("   ");
		mean.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(mean, "4, 14");
		mean.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));

		JLabel lblStaticLoss = new JLabel("Static loss:");
		panel.add(lblStaticLoss, "8, 14");

		staticLoss = new JLabel("   ");
		staticLoss.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(staticLoss, "10, 14");

		JLabel lblNumberOfDetectors = new JLabel("Number of detectors:");
		panel.add(lblNumberOfDetectors, "2, 16");

		JLabel number = new JLabel("   ");
		number.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(number, "4, 16");
		number.setText(String.valueOf(DefaultValues.numberOfDetectors));

		JLabel lblQber = new JLabel("QBER:");
		panel.add(lblQber, "8, 16");

		qber = new JLabel("   ");
		qber.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(qber, "10, 16");

		JLabel lblTotalNoise = new JLabel("Total noise:");
		panel.add(lblTotalNoise, "2, 18");

		JLabel totalNoise = new JLabel("   ");
		totalNoise.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(totalNoise, "4, 18");
		totalNoise.setText(String.valueOf(DefaultValues.totalNoise));

		JLabel lblEfficiencyOfQuantum = new JLabel("Efficiency of quantum operations by Bob:");
		panel.add(lblEfficiencyOfQuantum, "2, 20");

		JLabel efficiency = new JLabel("   ");
		efficiency.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(efficiency, "4, 20");
		efficiency.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));

		JLabel lblProtocol = new JLabel("Protocol:");
		panel.add(lblProtocol, "2, 22");

		protocol_1 = new JLabel("   ");
		protocol_1.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(protocol_1, "4, 22");
		// The protocol, season, climate and weather defaults are objects shown through their
		// value() text. For the protocol, this text is also what calculateGroundSpace matches
		// against BB84, B92, S09 and Gisin.
		protocol_1.setText(DefaultValues.protocol.value());

		JLabel lblFrequencyOfLaser = new JLabel("Frequency of laser firing:");
		panel.add(lblFrequencyOfLaser, "2, 24");

		JLabel frequency = new JLabel("   ");
		frequency.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(frequency, "4, 24");
		frequency.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));

		JLabel lblMhz = new JLabel("Hz");
		panel.add(lblMhz, "6, 24");

		JLabel lblSeason = new JLabel("Season:");
		panel.add(lblSeason, "2, 26");

		JLabel season = new JLabel("   ");
		season.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(season, "4, 26");
		season.setText(DefaultValues.season.value());

		JLabel lblClimate = new JLabel("Climate:");
		panel.add(lblClimate, "2, 28");

		JLabel climate = new JLabel("   ");
		climate.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(climate, "4, 28");
		climate.setText(DefaultValues.climate.value());

		JLabel lblWeather = new JLabel("Weather:");
		panel.add(lblWeather, "2, 30");

		JLabel weather = new JLabel("   ");
		weather.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(weather, "4, 30");
		weather.setText(DefaultValues.weather.value());

		JLabel lblWindSpeed = new JLabel("Wind speed:");
		panel.add(lblWindSpeed, "2, 32");

		JLabel wind = new JLabel("   ");
		wind.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(wind, "4, 32");
		wind.setText(String.valueOf(DefaultValues.windSpeed));

		JLabel lblMs = new JLabel("m/s");
		panel.add(lblMs, "6, 32");

		JLabel lblHeightAboveSea = new JLabel("Height above sea level:");
		panel.add(lblHeightAboveSea, "2, 34");

		JLabel height = new JLabel("   ");
		height.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(height, "4, 34");
		height.setText(String.valueOf(DefaultValues.heightAboveSeaLevel));

		JLabel lblKm = new JLabel("km");
		panel.add(lblKm, "6, 34");

		JLabel lblZenithAngle = new JLabel("Zenith angle:");
		panel.add(lblZenithAngle, "2, 36");
		// Wires the button created before the layout. It reaches calculateGroundSpace only once
		// the button is added to the grid below.
		button3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				calculateGroundSpace();
			}
		});

		JLabel zenith = new JLabel("   ");
		zenith.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(zenith, "4, 36");
		zenith.setText(String.valueOf(DefaultValues.zenithAngle));

		JLabel label_1 = new JLabel("°");
		panel.add(label_1, "6, 36");

		JLabel lblDirection = new JLabel("Direction:");
		panel.add(lblDirection, "2, 38");

		// Uplink is added first, so a new combo starts with Uplink selected. The first calculation
		// therefore uses the Earth-space direction unless the user switches.
		direction = new JComboBox<String>();
		panel.add(direction, "4, 38, fill, default");
		direction.addItem("Uplink");
		direction.addItem("Downlink");

		// Row 42 is the grid's last content row. Row 40 stays empty as spacing under the direction
		// combo.
		panel.add(button3, "4, 42");

		// The second tab uses the same column plan, with a 130dlu spacer, and content rows only up
		// to 36. It omits zenith, weather, climate, season, wind, height and direction, matching
		// what calculateSpaceSpace passes to the protocol.
		JPanel panel_1 = new JPanel();
		tabbedPane.addTab("Space-space channel", null, panel_1, null);
		panel_1.setLayout(new FormLayout(new ColumnSpec[]
		{ FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("70dlu"), FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("max(130dlu;default)"), FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("70dlu"), FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC }, new RowSpec[]
		{ FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC }));

		JLabel lblNewLabel = new JLabel("Aperture diameter:");
		panel_1.add(lblNewLabel, "2, 2");

		JLabel apertureSS = new JLabel("   ");
		apertureSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(apertureSS, "4, 2");
		apertureSS.setText(String.valueOf(DefaultValues.apertureDiameter));

		JLabel lblM_4 = new JLabel("m");
		panel_1.add(lblM_4, "6, 2");

		JLabel lblResults_1 = new JLabel("Results:");
		panel_1.add(lblResults_1, "8, 2");

		JLabel lblWavelength_1 = new JLabel("Wavelength:");
		panel_1.add(lblWavelength_1, "2, 4");

		JLabel wavelengthSS = new JLabel("   ");
		wavelengthSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(wavelengthSS, "4, 4");
		wavelengthSS.setText(String.valueOf(DefaultValues.waveLength));

		JLabel lblNm_1 = new JLabel("nm");
		panel_1.add(lblNm_1, "6, 4");

		JLabel lblTargetingError_1 = new JLabel("Targeting error:");
		panel_1.add(lblTargetingError_1, "8, 4");

		targetingErrorSS = new JLabel("   ");
		targetingErrorSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(targetingErrorSS, "10, 4");

		JLabel lblM_6 = new JLabel("m");
		panel_1.add(lblM_6, "12, 4");

		JLabel lblTargetingAngularError_1 = new JLabel("Targeting angular error:");
		panel_1.add(lblTargetingAngularError_1, "2, 6");

		JLabel targetingAngularSS = new JLabel("   ");
		targetingAngularSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(targetingAngularSS, "4, 6");
		targetingAngularSS.setText(String.valueOf(DefaultValues.targetingAngularError));

		JLabel lblMrad_1 = new JLabel("mrad");
		panel_1.add(lblMrad_1, "6, 6");

		JLabel lblTotalScattering_1 = new JLabel("Total scattering:");
		panel_1.add(lblTotalScattering_1, "8, 6");

		totalScatteringSS = new JLabel("   ");
		totalScatteringSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(totalScatteringSS, "10, 6");

		JLabel lblM_7 = new JLabel("m");
		panel_1.add(lblM_7, "12, 6");

		JLabel lblMirrorDiameter_1 = new JLabel("Mirror diameter:");
		panel_1.add(lblMirrorDiameter_1, "2, 8");

		JLabel mirrorSS = new JLabel("   ");
		mirrorSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(mirrorSS, "4, 8");
		mirrorSS.setText(String.valueOf(DefaultValues.mirrorDiameter));

		JLabel lblM_5 = new JLabel("m");
		panel_1.add(lblM_5, "6, 8");

		JLabel lblDynamicLoss_1 = new JLabel("Dynamic loss:");
		panel_1.add(lblDynamicLoss_1, "8, 8");

		dynamicSS = new JLabel("   ");
		dynamicSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(dynamicSS, "10, 8");

		JLabel lblProbabilityOfPolarization_1 = new JLabel("Probability of polarization measurement error:");
		panel_1.add(lblProbabilityOfPolarization_1, "2, 10");

		JLabel probabilitySS = new JLabel("   ");
		probabilitySS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(probabilitySS, "4, 10");
		probabilitySS.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));

		// The caption differs from the first tab's atmosphere wording, but the value comes from
		// the same getBeamWidening getter.
		JLabel lblBeamWideningIn_1 = new JLabel("Beam widening in vacuum:");
		panel_1.add(lblBeamWideningIn_1, "8, 10");

		beamSS = new JLabel("   ");
		beamSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(beamSS, "10, 10");

		JLabel lblQuantumEfficiencyOf_1 = new JLabel("Quantum efficiency of detector:");
		panel_1.add(lblQuantumEfficiencyOf_1, "2, 12");

		JLabel quantumSS = new JLabel("   ");
		quantumSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(quantumSS, "4, 12");
		quantumSS.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));

		JLabel lblQber_1 = new JLabel("QBER:");
		panel_1.add(lblQber_1, "8, 12");

		qberSS = new JLabel("   ");
		qberSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(qberSS, "10, 12");

		JLabel lblMeanPhotonNumber_1 = new JLabel("Mean photon number of the signal:");
		panel_1.add(lblMeanPhotonNumber_1, "2, 14");

		JLabel meanSS = new JLabel("   ");
		meanSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(meanSS, "4, 14");
		meanSS.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));

		JLabel lblNumberOfDetector = new JLabel("Number of detector:");
		panel_1.add(lblNumberOfDetector, "2, 16");

		JLabel numberSS = new JLabel("   ");
		numberSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(numberSS, "4, 16");
		numberSS.setText(String.valueOf(DefaultValues.numberOfDetectors));

		JLabel lblTotalNoise_1 = new JLabel("Total noise:");
		panel_1.add(lblTotalNoise_1, "2, 18");

		JLabel totalNoiseSS = new JLabel("   ");
		totalNoiseSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(totalNoiseSS, "4, 18");
		totalNoiseSS.setText(String.valueOf(DefaultValues.totalNoise));

		JLabel lblEficiencyOfQuantum = new JLabel("Efficiency of quantum operations by Bob:");
		panel_1.add(lblEficiencyOfQuantum, "2, 20");

		JLabel efficiencySS = new JLabel("   ");
		efficiencySS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(efficiencySS, "4, 20");
		efficiencySS.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));

		JLabel lblProtocol_1 = new JLabel("Protocol:");
		panel_1.add(lblProtocol_1, "2, 22");

		protocolSS = new JLabel("   ");
		protocolSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(protocolSS, "4, 22");
		protocolSS.setText(DefaultValues.protocol.value());

		JLabel lblFrequencyOfLaser_1 = new JLabel("Frequency of laser firing:");
		panel_1.add(lblFrequencyOfLaser_1, "2, 24");

		JLabel frequencySS = new JLabel("   ");
		frequencySS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(frequencySS, "4, 24");
		frequencySS.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));

		// Created and wired before the rows that follow, yet added last at row 30, which leaves
		// row 28 empty above it.
		JButton btnCalculate = new JButton("Calculate >>");
		btnCalculate.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				calculateSpaceSpace();
			}
		});

		JLabel lblMhz_1 = new JLabel("Hz");
		panel_1.add(lblMhz_1, "6, 24");

		JLabel lblChannelLength = new JLabel("Channel length:");
		panel_1.add(lblChannelLength, "2, 26");

		JLabel channelSS = new JLabel("   ");
		channelSS.setHorizontalAlignment(SwingConstants.RIGHT);
		panel_1.add(channelSS, "4, 26");
		// Shows the same spaceSpaceChannelLength default that calculateSpaceSpace passes to
		// setSpaceSpaceChannelLength.
		channelSS.setText(String.valueOf(DefaultValues.spaceSpaceChannelLength));

		JLabel lblKm_1 = new JLabel("km");
		panel_1.add(lblKm_1, "6, 26");
		panel_1.add(btnCalculate, "4, 30");

		// Centered horizontally and pinned to the bottom of the outer grid's growing last row.
		add(button, "2, 4, center, bottom");

		setDetectorProperties(false);
	}

	/**
	 * Runs the Earth-space calculation. Only the protocol name and the Direction selection come
	 * from the screen; every numeric and climate input comes from DefaultValues. The seven
	 * first-tab result labels are written only after setQber returns, so an exception before that
	 * point leaves their earlier text in place.
	 */
	private void calculateGroundSpace()
	{
		try
		{
			QuantumProtocol protocol = null;
			FormulasForQBER formula = new FormulasForQBER();

			// Exact string comparison on the label text chooses the subclass. If the text matches
			// none of the four names, protocol stays null, the first setter call throws
			// NullPointerException and the generic catch shows the unknown-error dialog.
			if ("BB84".equals(this.protocol_1.getText()))
			{
				protocol = new BB84();
			}
			else if ("B92".equals(this.protocol_1.getText()))
			{
				protocol = new B92();
			}
			else if ("S09".equals(this.protocol_1.getText()))
			{
				protocol = new S09();
			}
			else if ("Gisin".equals(this.protocol_1.getText()))
			{
				protocol = new Gisin();
			}

			// <editor-fold defaultstate="collapsed" desc="Assign values">
			protocol.setEfficiencyOfQuantumOperationsByBob(DefaultValues.efficiencyOfQuantumOperationsByBob);
			protocol.setFrequencyOfLaserFiring(DefaultValues.frequencyOfLaserFiring);
			protocol.setProbabilityOfPolarizationMeasurementError(DefaultValues.probabilityOfPolarizationMeasurementError);
			protocol.setTotalNoise(DefaultValues.totalNoise);
			protocol.setNumberOfDetectors(DefaultValues.numberOfDetectors);
			protocol.setMeanPhotonNumberOfSignal(DefaultValues.meanPhotonNumberOfSignal);
			protocol.setQuantumEfficiencyOfDetector(DefaultValues.quantumEfficiencyOfDetector);
			protocol.setWaveLength(DefaultValues.waveLength);
			protocol.setZenithAngle(DefaultValues.zenithAngle);
			protocol.setWindSpeed(DefaultValues.windSpeed);
			protocol.setApertureDiameter(DefaultValues.apertureDiameter);
			protocol.setMirrorDiameter(DefaultValues.mirrorDiameter);
			protocol.setTargetingAngularError(DefaultValues.targetingAngularError);
			protocol.setHeightAboveSeaLevel(DefaultValues.heightAboveSeaLevel);
			protocol.setWeather(DefaultValues.weather);
			protocol.setClimate(DefaultValues.climate);
			protocol.setSeason(DefaultValues.season);
			protocol.readFile();
			// </editor-fold>

			// 0 = uplink, 2 = downlink
			if (this.direction.getSelectedItem().equals("Uplink"))
			{
				protocol.setDirection(DefaultValues.earthSpaceDirection);
			}
			else
			{
				// Any selection other than Uplink, which with these two items means Downlink, gets
				// the space-Earth direction.
				protocol.setDirection(DefaultValues.spaceEarthDirection);
			}
			// The optical distance is set from the same height and zenith defaults already passed
			// in, after the direction. setQber is the last call on the protocol before any getter
			// is read.
			protocol.setOpticalDistance(DefaultValues.heightAboveSeaLevel, DefaultValues.zenithAngle);
			protocol.setQber();
			// Each result goes through FormulasForQBER.round with 6 as its second argument, and
			// the returned text replaces the label's placeholder.
			this.staticLoss.setText(formula.round(protocol.getStaticLoss(), 6));
			this.coherence.setText(formula.round(protocol.getCoherenceLength(), 6));
			this.beam.setText(formula.round(protocol.getBeamWidening(), 6));
			this.targetingError.setText(formula.round(protocol.getTargetingError(), 6));
			this.totalScattering.setText(formula.round(protocol.getTotalScattering(), 6));
			this.dynamic.setText(formula.round(protocol.getDynamicLoss(), 6));
			this.qber.setText(formula.round(protocol.getQber(), 6));
		}
		catch (FileNotFoundException e)
		{
			// Some call in the try must declare FileNotFoundException, because Java rejects a
			// catch for a checked exception the block cannot throw. This catch has to precede the
			// Exception catch, or it would be unreachable and fail to compile.
			javax.swing.JOptionPane.showMessageDialog(this, "The file of absorption and scattering values is not yet loaded!", "QSCS - Error",
					javax.swing.JOptionPane.ERROR_MESSAGE);
			// The dialog carries no details, so the stack trace on standard error is the only
			// record of the cause.
			e.printStackTrace();
		}
		catch (Exception e)
		{
			// Any other exception ends here, including the NullPointerException from an unmatched
			// protocol name.
			javax.swing.JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	/**
	 * Space-space counterpart with a fixed direction: no readFile, no zenith, weather or height
	 * inputs and no optical distance. Only five result labels are updated, and every failure shows
	 * the same generic message.
	 */
	private void calculateSpaceSpace()
	{
		try
		{
			QuantumProtocol protocol = null;
			FormulasForQBER formula = new FormulasForQBER();

			// Same name match as the ground tab, but on protocolSS. An unmatched name again ends
			// in the generic error dialog.
			if ("BB84".equals(this.protocolSS.getText()))
			{
				protocol = new BB84();
			}
			else if ("B92".equals(this.protocolSS.getText()))
			{
				protocol = new B92();
			}
			else if ("S09".equals(this.protocolSS.getText()))
			{
				protocol = new S09();
			}
			else if ("Gisin".equals(this.protocolSS.getText()))
			{
				protocol = new Gisin();
			}

			// <editor-fold defaultstate="collapsed" desc="Assign values">
			protocol.setEfficiencyOfQuantumOperationsByBob(DefaultValues.efficiencyOfQuantumOperationsByBob);
			protocol.setFrequencyOfLaserFiring(DefaultValues.frequencyOfLaserFiring);
			protocol.setProbabilityOfPolarizationMeasurementError(DefaultValues.probabilityOfPolarizationMeasurementError);
			protocol.setTotalNoise(DefaultValues.totalNoise);
			protocol.setNumberOfDetectors(DefaultValues.numberOfDetectors);
			protocol.setMeanPhotonNumberOfSignal(DefaultValues.meanPhotonNumberOfSignal);
			protocol.setQuantumEfficiencyOfDetector(DefaultValues.quantumEfficiencyOfDetector);
			protocol.setWaveLength(DefaultValues.waveLength);
			// The channel length takes the place of the zenith, wind, height and weather inputs
			// used by the ground calculation.
			protocol.setSpaceSpaceChannelLength(DefaultValues.spaceSpaceChannelLength);
			protocol.setApertureDiameter(DefaultValues.apertureDiameter);
			protocol.setMirrorDiameter(DefaultValues.mirrorDiameter);
			protocol.setTargetingAngularError(DefaultValues.targetingAngularError);
			// </editor-fold>

			// 1 = space-space channel
			protocol.setDirection(DefaultValues.spaceSpaceDirection);
			// As in the ground calculation, setQber is the last protocol call before the getters
			// are read into the second tab's labels.
			protocol.setQber();
			this.targetingErrorSS.setText(formula.round(protocol.getTargetingError(), 6));
			this.totalScatteringSS.setText(formula.round(protocol.getTotalScattering(), 6));
			this.dynamicSS.setText(formula.round(protocol.getDynamicLoss(), 6));
			this.beamSS.setText(formula.round(protocol.getBeamWidening(), 6));
			this.qberSS.setText(formula.round(protocol.getQber(), 6));
		}
		catch (Exception e)
		{
			javax.swing.JOptionPane.showMessageDialog(this, "An unknown error occured!", "QSCS - Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	private void setDetectorProperties(boolean isParametrized)
	{
	}

	/**
	 * Delegates navigation to Settings.openPanel, passing this panel as the current one and the
	 * given panel as the next.
	 */
	private void openPanel(JPanel nextPanel)
	{
		Settings.openPanel(this, nextPanel);
	}

	/**
	 * These protected accessors return the live label and combo instances rather than their text.
	 * Code that changes the text of getProtocol() or getProtocolSS() changes which protocol
	 * subclass the next calculation builds.
	 */
	protected JLabel getProtocol()
	{
		return protocol_1;
	}

	/**
	 * The combo's current selection decides uplink or downlink on the next ground calculation.
	 */
	protected JComboBox<String> getDirection()
	{
		return direction;
	}

	/**
	 * First-tab result label. Its text is overwritten on every ground calculation that gets past
	 * setQber.
	 */
	protected JLabel getStaticLoss()
	{
		return staticLoss;
	}

	protected JLabel getCoherence()
	{
		return coherence;
	}

	protected JLabel getBeam()
	{
		return beam;
	}

	protected JLabel getDynamic()
	{
		return dynamic;
	}

	protected JLabel getTotalScattering()
	{
		return totalScattering;
	}

	protected JLabel getTargetingError()
	{
		return targetingError;
	}

	protected JLabel getQber()
	{
		return qber;
	}

	/**
	 * The second tab's protocol label, read by calculateSpaceSpace to pick the subclass.
	 */
	protected JLabel getProtocolSS()
	{
		return protocolSS;
	}

	/**
	 * This and the following second-tab result labels, down to getQberSS, are filled only by
	 * calculateSpaceSpace.
	 */
	protected JLabel getTargetingErrorSS()
	{
		return targetingErrorSS;
	}

	protected JLabel getTotalScatteringSS()
	{
		return totalScatteringSS;
	}

	protected JLabel getDynamicSS()
	{
		return dynamicSS;
	}

	protected JLabel getBeamSS()
	{
		return beamSS;
	}

	protected JLabel getQberSS()
	{
		return qberSS;
	}
}
