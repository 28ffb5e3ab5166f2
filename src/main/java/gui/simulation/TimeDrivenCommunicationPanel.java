/*
 * Builds the controls of the time-driven simulation and loads the city and satellite lists into
 * check boxes. On Start it builds a quantum protocol from the wizard's stored values, hands it to
 * a new CommunicationController and opens an AnimationController on a fresh GLCanvas. While that
 * runs, a 500 ms Swing timer copies the controller's current pair and its QBER and time statistics
 * into the result grid. A non-null animationController marks a running simulation, and only then
 * do the mode buttons, Reset and the check boxes forward their changes to the controller.
 * stopAnimation runs before each new start and before Back, so no earlier animator or 3D window is
 * left running.
 */
package gui.simulation;

import accessories.DefaultValues;
import accessories.FormulasForQBER;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import enums.Protocol;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.media.opengl.awt.GLCanvas;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import protocols.B92;
import protocols.BB84;
import protocols.Gisin;
import protocols.QuantumProtocol;
import protocols.S09;

import tdc.AnimationController;
import tdc.City;
import tdc.CommunicationController;
import tdc.Satellite;
import tdc.Sphere;

import utils.Settings;

/**
 * Last step of the wizard for the "Time driven communication" scenario. The ground stations and
 * satellites are read from the files chosen in the scenario settings, and Start opens the 3D view,
 * whose animator drives the communication. The fields below are static because AnimationController
 * reads them on every frame.
 */
public class TimeDrivenCommunicationPanel extends JPanel {

	private static final long serialVersionUID = -6083475319318231372L;

	/**
	 * Replaced on each Start. The listeners and the timer use it only while animationController is
	 * set, so they see the controller of the current run.
	 */
	public static CommunicationController communicationController;
	/**
	 * Replaced whenever a panel is constructed, from DefaultValues.locationsPath. The check boxes
	 * change its per-city activeness on this object.
	 */
	public static City city;
	public static Satellite satellite;
	public static Sphere sphere;

	/**
	 * Makes the cover and route buttons exclusive, so exactly one is selected and
	 * rdbtnCoverMode.isSelected() alone tells the mode.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * Parsed with Double.valueOf only in start(). Text that is not a number ends in the general
	 * error message.
	 */
	private JTextField zenithLimit;
	private JTextField rotateAngle;
	private JRadioButton rdbtnCoverMode;
	private JButton btnStart;
	private JLabel senderLabel;
	private JLabel receiverLabel;
	private JLabel numberOfSendingsLabel;
	// rows: uplink, downlink, total QBER and time; columns: minimum, maximum, average, last
	private JLabel[][] resultLabels = new JLabel[4][4];
	private GLCanvas canvas;
	/**
	 * Non-null exactly while a simulation runs: it is set in start() and cleared in
	 * stopAnimation().
	 */
	private AnimationController animationController;
	// Refreshes the results while the animation runs.
	private Timer timer;

	/**
	 * Create the panel.
	 */
	public TimeDrivenCommunicationPanel() {
		// Odd columns and rows are gaps. The inputs use columns 2 to 6, the two lists of check
		// boxes columns 8 and 10 and the results columns 12 to 20.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("50dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("100dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("100dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				FormSpecs.DEFAULT_COLSPEC,
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("55dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("55dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("55dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("55dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("top:30dlu"),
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
				RowSpec.decode("150dlu"),
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,}));

		JLabel lblTimeDrivenCommunication = new JLabel("Time driven communication");
		lblTimeDrivenCommunication.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblTimeDrivenCommunication.setHorizontalAlignment(SwingConstants.CENTER);
		// Spans columns 2 to 20, the full width between the outer gaps.
		add(lblTimeDrivenCommunication, "2, 2, 19, 1");

		JLabel lblLimitOfThe = new JLabel("Limit of the zenith angle:");
		add(lblLimitOfThe, "2, 4, right, default");
		zenithLimit = new JTextField();
		zenithLimit.setHorizontalAlignment(SwingConstants.RIGHT);
		// Default of 70 degrees. start() passes this limit to the constructor of the new
		// CommunicationController.
		zenithLimit.setText("70");
		add(zenithLimit, "4, 4, fill, default");
		zenithLimit.setColumns(10);

		JLabel lblDegree = new JLabel("°");
		add(lblDegree, "6, 4");

		JLabel lblRotationAngle = new JLabel("Rotation angle per tick:");
		add(lblRotationAngle, "2, 6, right, default");
		rotateAngle = new JTextField();
		rotateAngle.setHorizontalAlignment(SwingConstants.RIGHT);
		// Default of 0.1 degrees per tick, passed to setRotateAngle in start().
		rotateAngle.setText("0.1");
		add(rotateAngle, "4, 6, fill, default");
		rotateAngle.setColumns(10);

		JLabel lblDegree_1 = new JLabel("°");
		add(lblDegree_1, "6, 6");

		// Cover sends through one satellite that sees both cities, route through the best chain.
		rdbtnCoverMode = new JRadioButton("Cover mode");
		// Selected by default. start() reads this button to set the controller's mode.
		rdbtnCoverMode.setSelected(true);
		buttonGroup.add(rdbtnCoverMode);
		add(rdbtnCoverMode, "4, 8, 3, 1");

		JRadioButton rdbtnRouteMode = new JRadioButton("Route mode");
		buttonGroup.add(rdbtnRouteMode);
		add(rdbtnRouteMode, "4, 10, 3, 1");

		// Shared by both buttons. It reads rdbtnCoverMode, because in the two-button group the
		// route button is selected exactly when this one is not. Before Start nothing is
		// forwarded, since start() reads the selection itself.
		ActionListener modeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A running simulation switches mode at once and drops the pending message.
				if (animationController != null) {
					communicationController.setCovermode(rdbtnCoverMode.isSelected());
				}
			}
		};
		rdbtnCoverMode.addActionListener(modeListener);
		rdbtnRouteMode.addActionListener(modeListener);

		btnStart = new JButton("Start >>");
		btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				start();
			}
		});
		// Spans columns 4 to 6, like the radio buttons above.
		add(btnStart, "4, 12, 3, 1");

		JButton btnReset = new JButton("Reset");
		btnReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without a running simulation there are no statistics to clear.
				if (animationController != null) {
					communicationController.resetOutput();
					// Shows the cleared state at once instead of waiting for the next timer tick.
					refreshResults();
				}
			}
		});
		add(btnReset, "4, 14, 3, 1");

		JLabel lblLocations = new JLabel("Locations:");
		add(lblLocations, "8, 4");

		JPanel cityPanel = new JPanel();
		cityPanel.setLayout(new BoxLayout(cityPanel, BoxLayout.Y_AXIS));
		// The list spans rows 6 to 20, ending in the 150dlu row, and scrolls when the cities do
		// not fit.
		add(new JScrollPane(cityPanel), "8, 6, 1, 15, fill, fill");

		JLabel lblSatellites = new JLabel("Satellites:");
		add(lblSatellites, "10, 4");

		JPanel satellitePanel = new JPanel();
		satellitePanel.setLayout(new BoxLayout(satellitePanel, BoxLayout.Y_AXIS));
		add(new JScrollPane(satellitePanel), "10, 6, 1, 15, fill, fill");

		// Captions go in column 12 and their value labels span columns 14 to 20, in layout rows 4,
		// 6 and 8.
		senderLabel = addResultRow("Sender:", 4);
		receiverLabel = addResultRow("Receiver:", 6);
		numberOfSendingsLabel = addResultRow("Number of sendings:", 8);

		String[] columnNames = {"Minimum", "Maximum", "Average", "Last"};
		String[] rowNames = {"QBER uplink:", "QBER downlink:", "QBER total:", "Time (h:m:s):"};
		// Headers sit in row 10 above the four value columns. Column index 2 (Average) goes to
		// layout column 14 + 2*2 = 18.
		for (int column = 0; column < 4; column++) {
			add(new JLabel(columnNames[column], SwingConstants.RIGHT), (14 + 2 * column) + ", 10");
		}
		// Grid row r goes to layout row 12 + 2r, so the time row (r = 3) lands in row 18. Its
		// columns follow the headers' 14 + 2c.
		for (int row = 0; row < 4; row++) {
			add(new JLabel(rowNames[row]), "12, " + (12 + 2 * row) + ", right, default");
			for (int column = 0; column < 4; column++) {
				resultLabels[row][column] = new JLabel("---", SwingConstants.RIGHT);
				add(resultLabels[row][column], (14 + 2 * column) + ", " + (12 + 2 * row));
			}
		}

		JButton btnBack = new JButton("<< Back");
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stops the timer and closes the 3D window before the panel is replaced, so
				// nothing keeps refreshing a panel that is gone.
				stopAnimation();
				openPanel(new ReceiverSettingsPanel());
			}
		});
		add(btnBack, "12, 22, 9, 1, center, bottom");

		// Created before the files are read, so stopAnimation, which Back uses, works even when
		// loading fails. A Swing Timer fires on the event thread, so the labels are updated there.
		timer = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshResults();
			}
		});

		try {
			// Both lists are read again on every construction of the panel and replace the static
			// fields.
			city = new City(DefaultValues.locationsPath);
			satellite = new Satellite(DefaultValues.satellitesPath);
			sphere = new Sphere();

			// One check box per city and per satellite; each one changes who takes part at once.
			String[] cities = city.getCitiesS();
			for (int i = 0; i < city.getNumberOfCities(); i++) {
				// A final copy of the index for the listener to capture, since the loop variable
				// cannot be captured.
				final int index = i;
				final JCheckBox checkBox = new JCheckBox(cities[i], true);
				checkBox.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// A message needs a sender and a receiver, so the last two cities stay
						// active.
						if (!checkBox.isSelected() && numberOfActiveCities() <= 2) {
							// Activeness is updated only below, so the count still includes this
							// city. With two active cities it is 2 and the box is ticked again;
							// with three it is 3 and the city may leave.
							checkBox.setSelected(true);
							return;
						}
						city.setCityActiveness(index, checkBox.isSelected());
						// Runs after the change, so a running simulation draws its pair from the
						// updated activeness.
						resetAliceAndBob();
					}
				});
				cityPanel.add(checkBox);
			}
			String[] satellites = satellite.getSatellitesS();
			for (int i = 0; i < satellite.getNumberOfSatellites(); i++) {
				final int index = i;
				final JCheckBox checkBox = new JCheckBox(satellites[i], true);
				checkBox.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Satellites have no lower limit, so every one of them may be unticked.
						satellite.setSatelliteActiveness(index, checkBox.isSelected());
						resetAliceAndBob();
					}
				});
				satellitePanel.add(checkBox);
			}
		} catch (Exception e) {
			// Without both files there is nothing to simulate.
			btnStart.setEnabled(false);
			JOptionPane.showMessageDialog(this,
					"The files of locations and satellites cannot be read!",
					"QSCS - Error",
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the protocol chosen in the wizard and the communication controller, then opens the
	 * 3D view, whose animator runs the simulation.
	 */
	private void start() {
		try {
			// Parsing and reading the protocol's file both come before stopAnimation. A failure
			// here therefore leaves a running simulation as it is.
			double zenith = Double.valueOf(zenithLimit.getText());
			double angle = Double.valueOf(rotateAngle.getText());

			QuantumProtocol protocol = null;
			// Picks the implementation that matches the protocol chosen earlier in the wizard and
			// stored in DefaultValues.
			if (Protocol.BB84.equals(DefaultValues.protocol)) {
				protocol = new BB84();
			} else if (Protocol.B92.equals(DefaultValues.protocol)) {
				protocol = new B92();
			} else if (Protocol.S09.equals(DefaultValues.protocol)) {
				protocol = new S09();
			} else if (Protocol.Gisin.equals(DefaultValues.protocol)) {
				protocol = new Gisin();
			}

			// The same values as in the scenario "Calculating by constant parameters". The zenith
			// angle and the channel lengths are set again for every link by the controller.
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
			protocol.setSpaceSpaceChannelLength(DefaultValues.spaceSpaceChannelLength);
			protocol.setWeather(DefaultValues.weather);
			protocol.setClimate(DefaultValues.climate);
			protocol.setSeason(DefaultValues.season);
			// The FileNotFoundException catch below reports a missing file of absorption and
			// scattering values.
			protocol.readFile();

			// A second Start replaces the running simulation.
			stopAnimation();
			// Built after the old animator has stopped, so no frame of the previous run reads the
			// new, half-configured controller.
			communicationController = new CommunicationController(zenith);
			// Counts every loaded city and satellite, active or not, matching the indices the
			// check boxes use.
			communicationController.setNumberOf(city.getNumberOfCities(), satellite.getNumberOfSatellites());
			communicationController.setQBER(protocol);
			communicationController.setCovermode(rdbtnCoverMode.isSelected());
			communicationController.setRotateAngle(angle);

			// A new canvas for each run; stopAnimation reaches the animator through it.
			canvas = new GLCanvas();
			animationController = new AnimationController(canvas);
			// Fills the labels right away instead of after the first 500 ms tick.
			refreshResults();
			timer.start();
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(this,
					"The file of absorption and scattering values is not yet loaded!",
					"QSCS - Error",
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"An unknown error occured!",
					"QSCS - Error",
					JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	/**
	 * Shows the current message and the statistics of the delivered ones, "---" where there is
	 * nothing yet.
	 */
	private void refreshResults() {
		// Used only for its round(value, 6), whose text goes into the labels.
		FormulasForQBER formula = new FormulasForQBER();
		CommunicationController controller = communicationController;
		String[] cities = city.getCitiesS();

		// -1 means no sender or receiver is chosen; any other value indexes the names from
		// getCitiesS.
		senderLabel.setText(controller.getAlice() != -1 ? cities[controller.getAlice()] : "---");
		receiverLabel.setText(controller.getBob() != -1 ? cities[controller.getBob()] : "---");
		numberOfSendingsLabel.setText(String.valueOf(controller.getNumberOfSendings()));

		// Before the first delivered message the statistics have no meaning, so every cell shows
		// ---.
		boolean delivered = controller.getNumberOfSendings() > 0;
		// Rows follow resultLabels: uplink, downlink, total. Columns are minimum, maximum, average
		// and last.
		double[][] qbers = {
				{controller.getQberUpMin(), controller.getQberUpMax(), controller.getQberUpAvg(), controller.getQberUpLast()},
				{controller.getQberDownMin(), controller.getQberDownMax(), controller.getQberDownAvg(), controller.getQberDownLast()},
				{controller.getQberTotalMin(), controller.getQberTotalMax(), controller.getQberTotalAvg(), controller.getQberTotalLast()}};
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 4; column++) {
				resultLabels[row][column].setText(delivered ? formula.round(qbers[row][column], 6) : "---");
			}
		}
		// The time row takes hours, minutes and seconds separately for each statistic.
		resultLabels[3][0].setText(delivered ? time(controller.getHourMin(), controller.getMinuteMin(), controller.getSecondMin()) : "---");
		resultLabels[3][1].setText(delivered ? time(controller.getHourMax(), controller.getMinuteMax(), controller.getSecondMax()) : "---");
		resultLabels[3][2].setText(delivered ? time(controller.getHourAvg(), controller.getMinuteAvg(), controller.getSecondAvg()) : "---");
		resultLabels[3][3].setText(delivered ? time(controller.getHourLast(), controller.getMinuteLast(), controller.getSecondLast()) : "---");
	}

	private String time(int hour, int minute, int second) {
		// Hours are unpadded, minutes and seconds two digits: (1, 5, 7) gives 1:05:07 and (25, 0,
		// 0) gives 25:00:00.
		return String.format("%d:%02d:%02d", hour, minute, second);
	}

	/**
	 * Adds a label with its value label, "---" at first, to the results in the given row.
	 */
	private JLabel addResultRow(String text, int row) {
		// The caption goes in column 12, and the value spans 7 layout columns, from 14 to 20.
		add(new JLabel(text), "12, " + row + ", right, default");
		JLabel valueLabel = new JLabel("---");
		add(valueLabel, "14, " + row + ", 7, 1");
		return valueLabel;
	}

	/**
	 * Counts the true entries of the activeness array. The city check boxes use it to keep at
	 * least two cities active.
	 */
	private int numberOfActiveCities() {
		int active = 0;
		for (boolean activeness : city.getCityActiveness()) {
			if (activeness) {
				active++;
			}
		}
		return active;
	}

	/**
	 * The pending message may name a city that is no longer active, so a new pair is drawn.
	 */
	private void resetAliceAndBob() {
		// Before Start there is no pair to redraw.
		if (animationController != null) {
			communicationController.resetAliceAndBob();
		}
	}

	/**
	 * Stops the refreshing and the animator and closes the 3D window, if one is open.
	 */
	private void stopAnimation() {
		// Stopped first, so no tick refreshes the labels while the run is torn down. With nothing
		// running, this call only stops the idle timer.
		timer.stop();
		if (animationController != null) {
			// The animator is stopped before its window is disposed.
			canvas.getAnimator().stop();
			animationController.getFrame().dispose();
			// Marks that nothing runs, which turns off the forwarding in the listeners.
			animationController = null;
		}
	}

	private void openPanel(JPanel panel) {
		// Settings.openPanel swaps this panel for the given one in the frame's content pane.
		Settings.openPanel(this, panel);
	}
}
