/*
 * Builds a Swing form for one optimization run. Text fields and combo boxes hold the link, laser,
 * satellite, detector and weather inputs, prefilled from DefaultValues or from fixed coordinates.
 * Pressing Calculate raises runningWorkers, starts the progress bar and launches a
 * BackgroundWorker. The worker parses every field into a new Optimization, uses the Carol check
 * box to choose the two-party or three-party satellite setup, and then writes the getters' results
 * into the summary labels and all rows into resultTable on the event dispatch thread. When the
 * counter reaches zero, done() stops the bar. Failures go to one of the showMessageDialog
 * overloads instead, and Back hands a new ReceiverSettingsPanel to Settings.openPanel.
 */
package gui.simulation;

import accessories.DefaultValues;
import accessories.FormulasForQBER;
import accessories.Optimization;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import enums.Climate;
import enums.Protocol;
import enums.Season;
import enums.Weather;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import utils.Settings;

/**
 * Every input and result component is a field, so the worker can read inputs and write results
 * long after the constructor has returned. The constructor is the only place these components are
 * created and placed.
 */
@SuppressWarnings({"serial","unchecked"})
public class OptimizationPanel extends JPanel {
	private static final long serialVersionUID = -4641007294809817490L;
	// Input fields are parsed only when a worker runs, and until then they may hold any text.
	// Measures like this one go through Double.valueOf, so "0.3" or "3e-1" both work, while empty
	// or letter-filled text throws NumberFormatException.
	private JTextField apertureDiameter;
	// Hemisphere fields such as this one are passed to Optimization as raw text and are not parsed
	// or checked here. The degree, minute and second fields beside them go through
	// Integer.valueOf, so "00" becomes 0 and "40.5" throws.
	private JTextField aliceLat;
	private JTextField aliceLatDeg;
	private JTextField aliceLatMin;
	private JTextField aliceLatSec;
	private JTextField wavelength;
	private JTextField targetingAngularError;
	private JTextField aliceLon;
	private JTextField aliceLonDeg;
	private JTextField aliceLonMin;
	private JTextField aliceLonSec;
	private JTextField bobLat;
	private JTextField bobLatDeg;
	private JTextField bobLatMin;
	private JTextField bobLatSec;
	private JTextField carolLat;
	private JTextField carolLatDeg;
	private JTextField carolLatMin;
	private JTextField carolLatSec;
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
	private JTextField qberSat;
	private JTextField bobLon;
	private JTextField bobLonDeg;
	private JTextField bobLonMin;
	private JTextField bobLonSec;
	private JTextField carolLon;
	private JTextField carolLonDeg;
	private JTextField carolLonMin;
	private JTextField carolLonSec;
	// Result labels start as "---" and are overwritten by each run that gets past parsing. The two
	// space-space labels go back to "---" whenever their getter returns -1.
	private JLabel numberOfSatellitesLabel;
	private JLabel totalQberLabel;
	private JLabel qberSpaceEarthLabel;
	private JLabel qberSpaceSpace2Label;
	private JLabel qberSpaceSpace1Label;
	private JLabel qberEarthSpaceLabel;
	// Read once per run, when the worker reaches it. While it is unchecked, no Carol field or
	// combo box is parsed, so invalid text there raises no error.
	private JCheckBox chckbxCarol;
	// Set to indeterminate by the Calculate handler and cleared by done(). It never shows a
	// percentage.
	private JProgressBar progressBar;
	// workers started by Calculate that are not done yet
	private int runningWorkers;
	// Each combo box stores enum constants and draws them by their value() text. The worker casts
	// getSelectedItem() back to the enum type.
	private JComboBox<Season> seasonCarolComboBox;
	private JComboBox<Climate> climateCarolComboBox;
	private JComboBox<Weather> weatherCarolComboBox;
	private JComboBox<Protocol> protocolComboBox;
	private JComboBox<Weather> weatherAliceComboBox;
	private JComboBox<Season> seasonAliceComboBox;
	private JComboBox<Climate> climateAliceComboBox;
	private JComboBox<Weather> weatherBobComboBox;
	private JComboBox<Climate> climateBobComboBox;
	private JComboBox<Season> seasonBobComboBox;
	// Receives a new DefaultTableModel after each successful run, which replaces all earlier rows
	// and headers at once.
	private JTable resultTable;

	// Reads every input field, runs one optimization and writes the results into the result
	// labels on the event dispatch thread. Each run uses a fresh Optimization and FormulasForQBER.
	class BackgroundWorker extends SwingWorker<Void, Void> {
		
		// Background worker class - setting the optimization and calculating the results

		public BackgroundWorker() {
		}

		/**
		 * SwingWorker calls done() on the event dispatch thread. As a result, the counter it
		 * shares with the Calculate handler is only ever changed on that one thread.
		 */
		@Override
		protected void done() {
			// done() runs after doInBackground returns. Every failure is caught inside, so it
			// always returns normally and the bar stops once the last running worker is done.
			if (--runningWorkers == 0)
				progressBar.setIndeterminate(false); // stop indeterminate progress bar
		}

		@Override
		protected Void doInBackground() throws Exception {
			// A parse failure anywhere below jumps to a catch before the result block is reached,
			// so the labels and table keep the values of the previous run.
			try {
				// Each run builds its own Optimization, so runs started by separate clicks do not
				// share this object.
				Optimization optimization = new Optimization();
				FormulasForQBER formula = new FormulasForQBER();
				// The array always has eight headers, filled by the branch below. Their order
				// differs between the modes: with Carol, column 1 is Alice's Earth-space QBER and
				// column 4 is Carol's space-Earth QBER; without Carol, column 1 is Earth-space
				// QBER and column 4 is space-Earth QBER.
				String[] columnNames = new String[8];
				
				// protocol and Alice's, Bob's and Carol's position
				optimization.setProtocol((Protocol) protocolComboBox.getSelectedItem());
				// Takes the hemisphere text plus whole degrees, minutes and seconds for latitude,
				// then the same for longitude. With the defaults the arguments are "N", 40, 0, 0,
				// "E", 0, 0, 0.
				optimization.setAlice(aliceLat.getText(), Integer.valueOf(aliceLatDeg.getText()),
						Integer.valueOf(aliceLatMin.getText()), Integer.valueOf(aliceLatSec.getText()),
						aliceLon.getText(), Integer.valueOf(aliceLonDeg.getText()),
						Integer.valueOf(aliceLonMin.getText()), Integer.valueOf(aliceLonSec.getText()));
				// With the defaults Bob gets "N", 40, 0, 0, "E", 10, 0, 0. He has Alice's latitude
				// and lies ten degrees further east.
				optimization.setBob(bobLat.getText(), Integer.valueOf(bobLatDeg.getText()),
						Integer.valueOf(bobLatMin.getText()), Integer.valueOf(bobLatSec.getText()),
						bobLon.getText(), Integer.valueOf(bobLonDeg.getText()),
						Integer.valueOf(bobLonMin.getText()), Integer.valueOf(bobLonSec.getText()));
				
				// heights above sea level
				optimization.initialize(Double.valueOf(heightLowerLimit.getText()),
						Double.valueOf(heightUpperLimit.getText()), Double.valueOf(heightDifference.getText()));
				
				// quantum operations
				optimization.setEfficiencyOfQuantumOperationsByBob(
						Double.valueOf(efficiencyQuantumOps.getText()));

				// laser
				optimization.setFrequencyOfLaserFiring(Double.valueOf(frequencyLaserFiring.getText()));
				// Like every numeric input here, the text is passed to the setter with no unit
				// conversion in this panel. The number must therefore be in the unit shown next to
				// its field: metres here, nanometres for the wavelength and microradians for the
				// angular error.
				optimization.setApertureDiameter(Double.valueOf(apertureDiameter.getText()));
				optimization.setWaveLength(Double.valueOf(wavelength.getText()));
				optimization.setTargetingAngularError(Double.valueOf(targetingAngularError.getText()));
				
				// satellites
				optimization.setMirrorDiameter(Double.valueOf(mirrorDiameter.getText()));
				// Passed in metres per second, as the label beside the field states.
				optimization.setWindSpeed(Double.valueOf(windSpeed.getText()));
				optimization.setQBERSatellite(Double.valueOf(qberSat.getText()));
				// These casts cannot fail, because each box only ever receives constants of its
				// own enum type. When a box has at least one option, its first one is selected as
				// soon as it is added, so the value passed here is not null.
				optimization.setWeatherAlice((Weather) weatherAliceComboBox.getSelectedItem());
				optimization.setClimateAlice((Climate) climateAliceComboBox.getSelectedItem());
				optimization.setSeasonAlice((Season) seasonAliceComboBox.getSelectedItem());
				optimization.setWeatherBob((Weather) weatherBobComboBox.getSelectedItem());
				optimization.setClimateBob((Climate) climateBobComboBox.getSelectedItem());
				optimization.setSeasonBob((Season) seasonBobComboBox.getSelectedItem());
				
				// detectors
				optimization.setProbabilityOfPolarizationMeasurementError(
						Double.valueOf(probPolError.getText()));
				// The detector values are parsed in sequence, so the first bad field stops the run
				// and the later ones are never read.
				optimization.setQuantumEfficiencyOfDetector(Double.valueOf(quantumEff.getText()));
				optimization.setMeanPhotonNumberOfSignal(Double.valueOf(meanPhotonNum.getText()));
				// Parsed as an integer, unlike the other detector values. "2.0" therefore throws
				// NumberFormatException and ends in the generic error dialog.
				optimization.setNumberOfDetectors(Integer.valueOf(numberDet.getText()));
				optimization.setTotalNoise(Double.valueOf(totalNoise.getText()));
				
				// The check box decides both which satellite setup method runs and which set of
				// headers the table receives.
				if(chckbxCarol.isSelected()) {
					
					// Carol, if present
					optimization.setCarol(carolLat.getText(), Integer.valueOf(carolLatDeg.getText()),
							Integer.valueOf(carolLatMin.getText()), Integer.valueOf(carolLatSec.getText()),
							carolLon.getText(), Integer.valueOf(carolLonDeg.getText()),
							Integer.valueOf(carolLonMin.getText()), Integer.valueOf(carolLonSec.getText()));
					// Carol's weather, climate and season come from her own combo boxes, set after
					// her coordinates.
					optimization.setWeatherCarol((Weather) weatherCarolComboBox.getSelectedItem());
					optimization.setClimateCarol((Climate) climateCarolComboBox.getSelectedItem());
					optimization.setSeasonCarol((Season) seasonCarolComboBox.getSelectedItem());
					// Called only after every other setter in this run, including Carol's, has
					// been invoked. The result getters below are read after it returns.
					optimization.setAliceBobCarolSatellites();
					
					// Three-party headers: Alice up, down to Bob, Bob up, down to Carol, then the
					// two space-space hops and the satellite count.
					columnNames[0] = "Total QBER";
					columnNames[1] = "QBER (Earth (Alice)-space)";
					columnNames[2] = "QBER (space-Earth (Bob))";
					columnNames[3] = "QBER (Earth (Bob)-space)";
					columnNames[4] = "QBER (space-Earth (Carol))";
					columnNames[5] = "QBER space-space (1)";
					columnNames[6] = "QBER space-space (2)";
					columnNames[7] = "Number of satellites";
				} else {
					// Two-party setup. Carol's fields and combo boxes are left unread.
					optimization.setAliceBobSatellites();
					
					columnNames[0] = "Total QBER";
					columnNames[1] = "QBER (Earth-space)";
					columnNames[2] = "QBER space-space (1)";
					columnNames[3] = "QBER space-space (2)";
					columnNames[4] = "QBER (space-Earth)";
					// The "-" placeholders keep the header array at eight entries in both modes.
					columnNames[5] = "-";
					columnNames[6] = "-";
					columnNames[7] = "Number of satellites";
				}

				// adding the results into result panel
				SwingUtilities.invokeAndWait(new Runnable() {
					// Runs on the event dispatch thread. A worker from a later click may finish
					// after this one or before it, so the labels show whichever run finished last.
					public void run() {
						// formula.round receives the value and 6 and returns the string put in the
						// label; the formula object is used for nothing else in this run.
						totalQberLabel.setText(formula.round(optimization.getResultTotalQBER(), 6));
						qberEarthSpaceLabel.setText(formula.round(optimization.getResultGroundSpaceQBER(), 6));
						// A result of exactly -1 is shown as "---" instead of a number. Any other
						// value, including other negatives, is rounded like the rest.
						if (optimization.getResultSpaceSpace1QBER() == -1) {
							qberSpaceSpace1Label.setText("---");
						} else {
							qberSpaceSpace1Label.setText(formula.round(optimization.getResultSpaceSpace1QBER(), 6));
						}
						// The same -1 rule as for space-space 1 applies here.
						if (optimization.getResultSpaceSpace2QBER() == -1) {
							qberSpaceSpace2Label.setText("---");
						} else {
							qberSpaceSpace2Label.setText(formula.round(optimization.getResultSpaceSpace2QBER(), 6));
						}
						qberSpaceEarthLabel.setText(formula.round(optimization.getResultSpaceGroundQBER(), 6));
						// The satellite count is shown as a plain integer string, without
						// rounding.
						numberOfSatellitesLabel.setText(String.valueOf(optimization.getResultNumberOfSatellites()));
						// Every candidate of the run, under the column names of its branch.
						resultTable.setModel(new DefaultTableModel(optimization.getResult(), columnNames));
					}
				});
			} 
			catch (final FileNotFoundException e) {
				// FileNotFoundException must be caught before Exception. Catching a subclass after
				// its superclass does not compile. Each dialog is shown on the event dispatch thread.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// The static type is FileNotFoundException, so the Exception overload
						// runs, and its instanceof check picks the message about the absorption
						// and scattering file.
						showMessageDialog(e);
					}
				});
			} 
			catch (final OutOfMemoryError e) {
				// Caught as an Error. The Error overload of showMessageDialog is chosen from the
				// static type and shows the heap message.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						showMessageDialog(e);
					}
				});
			} 
			catch (final Exception e) {
				// Catches NumberFormatException from any empty or non-numeric field as well as
				// other failures from Optimization. All of these reach the generic branch of the
				// Exception overload.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						showMessageDialog(e);
					}
				});
			}
			return null; // needed for SwingWorker
		}
	}
	
	// Creates and places every component on the calling thread. The Calculate handler refers to
	// progressBar, which is only assigned further down; this works because the handler can only
	// run on a click, after the constructor has finished.
	public OptimizationPanel() {
		// There are forty column specs. Rows alternate between related gaps (odd) and content
		// (even), with the title in the 40 dlu row 2, and every component sits in an even row. No
		// component starts in column 1 (100 dlu), and column 7 (40 dlu) appears only inside spans.
		// A constraint such as "2, 2, 39, 1" means column 2, row 2, spanning 39 columns and one
		// row, which reaches column 40, the last one.
		setLayout(new FormLayout(

				new ColumnSpec[] { ColumnSpec.decode("100dlu"), FormSpecs.DEFAULT_COLSPEC,
						FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC,
						FormSpecs.DEFAULT_COLSPEC, ColumnSpec.decode("40dlu"), FormSpecs.DEFAULT_COLSPEC,
						FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("15dlu"), FormSpecs.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("15dlu"), FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
						FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("15dlu"), FormSpecs.RELATED_GAP_COLSPEC,
						FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("15dlu"),
						FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("20dlu"), FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
						FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("15dlu"), FormSpecs.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("15dlu"), FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC,
						FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("15dlu"), FormSpecs.RELATED_GAP_COLSPEC,
						FormSpecs.DEFAULT_COLSPEC, FormSpecs.RELATED_GAP_COLSPEC, ColumnSpec.decode("15dlu"),
						FormSpecs.RELATED_GAP_COLSPEC, FormSpecs.DEFAULT_COLSPEC, },
				new RowSpec[] { FormSpecs.RELATED_GAP_ROWSPEC, RowSpec.decode("40dlu"),
						FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC,
						FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC,
						FormSpecs.DEFAULT_ROWSPEC, FormSpecs.RELATED_GAP_ROWSPEC, FormSpecs.DEFAULT_ROWSPEC, }));

		JLabel lblOptimization = new JLabel("Optimization");
		lblOptimization.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblOptimization.setHorizontalAlignment(SwingConstants.CENTER);
		// The title spans the full width of the form and is centred in it.
		add(lblOptimization, "2, 2, 39, 1");
		
		JLabel lblAlicesAndBobs = new JLabel("Alice's and Bob's position:");
		// Spans columns 8 through 22, above Alice's coordinate block.
		add(lblAlicesAndBobs, "8, 4, 15, 1");
		
		// first fields
		JLabel lblApertureDiameter = new JLabel("Aperture diameter:");
		// Each parameter row follows the same pattern: a label in column 2 aligned right, a text
		// field in column 4 filling its cell, and a unit label in column 6.
		add(lblApertureDiameter, "2, 6, right, default");
		
		apertureDiameter = new JTextField();
		// String.valueOf of a numeric default gives text that Double.valueOf in the worker reads
		// back as the same number, so an untouched field passes the default unchanged.
		apertureDiameter.setText(String.valueOf(DefaultValues.apertureDiameter));
		apertureDiameter.setHorizontalAlignment(SwingConstants.RIGHT);
		add(apertureDiameter, "4, 6, fill, default");
		// Column 4 is a default-sized column, so this ten-character preferred width helps set how
		// wide the column becomes.
		apertureDiameter.setColumns(10);
		
		JLabel lblM = new JLabel("m");
		add(lblM, "6, 6");
		
		// first line of coordinates
		JLabel lblAlice = new JLabel("Alice:");
		// Alice's coordinates take two rows: latitude in row 6 and longitude in row 8, which has
		// no name label. Each row reads hemisphere, degrees, °, minutes, ', seconds, ''.
		add(lblAlice, "8, 6, right, default");
		
		aliceLat = new JTextField();
		// All three parties start with N for latitude and E for longitude.
		aliceLat.setText("N");
		aliceLat.setHorizontalAlignment(SwingConstants.RIGHT);
		add(aliceLat, "10, 6, fill, default");
		aliceLat.setColumns(10);
		
		aliceLatDeg = new JTextField();
		aliceLatDeg.setText("40");
		aliceLatDeg.setHorizontalAlignment(SwingConstants.RIGHT);
		add(aliceLatDeg, "12, 6, fill, default");
		// Column 12 has a fixed width of 15 dlu, so the ten-column preference does not widen it.
		aliceLatDeg.setColumns(10);
		
		JLabel label = new JLabel("\u00B0");
		add(label, "14, 6, right, default");
		
		aliceLatMin = new JTextField();
		aliceLatMin.setText("00");
		aliceLatMin.setHorizontalAlignment(SwingConstants.RIGHT);
		add(aliceLatMin, "16, 6, fill, default");
		aliceLatMin.setColumns(10);
		
		JLabel label_1 = new JLabel("'");
		add(label_1, "18, 6, right, default");
		
		aliceLatSec = new JTextField();
		aliceLatSec.setText("00");
		aliceLatSec.setHorizontalAlignment(SwingConstants.RIGHT);
		add(aliceLatSec, "20, 6, fill, default");
		aliceLatSec.setColumns(10);
		
		JLabel label_2 = new JLabel("''");
		add(label_2, "22, 6");
		
		JLabel lblBob = new JLabel("Bob:");
		// Bob's block mirrors Alice's, shifted 18 columns right: hemisphere in column 28 instead
		// of 10, degrees in 30 instead of 12, and so on up to column 40.
		add(lblBob, "26, 6, right, default");
		
		bobLat = new JTextField();
		bobLat.setText("N");
		bobLat.setHorizontalAlignment(SwingConstants.RIGHT);
		add(bobLat, "28, 6, fill, default");
		bobLat.setColumns(10);
		
		bobLatDeg = new JTextField();
		bobLatDeg.setText("40");
		bobLatDeg.setHorizontalAlignment(SwingConstants.RIGHT);
		add(bobLatDeg, "30, 6, fill, default");
		bobLatDeg.setColumns(10);
		
		JLabel label_6 = new JLabel("\u00B0");
		add(label_6, "32, 6, right, default");
		
		bobLatMin = new JTextField();
		bobLatMin.setText("00");
		bobLatMin.setHorizontalAlignment(SwingConstants.RIGHT);
		add(bobLatMin, "34, 6, fill, default");
		bobLatMin.setColumns(10);
		
		JLabel label_7 = new JLabel("'");
		add(label_7, "36, 6, right, default");
		
		bobLatSec = new JTextField();
		bobLatSec.setText("00");
		bobLatSec.setHorizontalAlignment(SwingConstants.RIGHT);
		add(bobLatSec, "38, 6, fill, default");
		bobLatSec.setColumns(10);
		
		JLabel label_8 = new JLabel("''");
		add(label_8, "40, 6");
		
		// second line of coordinates
		JLabel lblWavelength = new JLabel("Wavelength:");
		// The wavelength row shares row 8 with the two longitude lines.
		add(lblWavelength, "2, 8, right, default");
		
		wavelength = new JTextField();
		wavelength.setText(String.valueOf(DefaultValues.waveLength));
		wavelength.setHorizontalAlignment(SwingConstants.RIGHT);
		add(wavelength, "4, 8, fill, default");
		wavelength.setColumns(10);
		
		JLabel lblNm = new JLabel("nm");
		add(lblNm, "6, 8");
		
		aliceLon = new JTextField();
		aliceLon.setText("E");
		aliceLon.setHorizontalAlignment(SwingConstants.RIGHT);
		add(aliceLon, "10, 8, fill, default");
		aliceLon.setColumns(10);
		
		aliceLonDeg = new JTextField();
		aliceLonDeg.setText("0");
		aliceLonDeg.setHorizontalAlignment(SwingConstants.RIGHT);
		add(aliceLonDeg, "12, 8, fill, default");
		aliceLonDeg.setColumns(10);
		
		JLabel label_3 = new JLabel("\u00B0");
		add(label_3, "14, 8, right, default");
		
		aliceLonMin = new JTextField();
		aliceLonMin.setText("00");
		aliceLonMin.setHorizontalAlignment(SwingConstants.RIGHT);
		add(aliceLonMin, "16, 8, fill, default");
		aliceLonMin.setColumns(10);
		
		JLabel label_5 = new JLabel("'");
		add(label_5, "18, 8, right, default");
		
		aliceLonSec = new JTextField();
		aliceLonSec.setText("00");
		aliceLonSec.setHorizontalAlignment(SwingConstants.RIGHT);
		add(aliceLonSec, "20, 8, fill, default");
		aliceLonSec.setColumns(10);
		
		JLabel label_4 = new JLabel("''");
		add(label_4, "22, 8");
		
		bobLon = new JTextField();
		bobLon.setHorizontalAlignment(SwingConstants.RIGHT);
		bobLon.setText("E");
		add(bobLon, "28, 8, fill, default");
		bobLon.setColumns(10);
		
		bobLonDeg = new JTextField();
		bobLonDeg.setHorizontalAlignment(SwingConstants.RIGHT);
		// This default of 10 degrees east is the only coordinate in which Bob's start position
		// differs from Alice's.
		bobLonDeg.setText("10");
		add(bobLonDeg, "30, 8, fill, default");
		bobLonDeg.setColumns(10);
		
		JLabel label_18 = new JLabel("\u00B0");
		add(label_18, "32, 8, right, default");
		
		bobLonMin = new JTextField();
		bobLonMin.setHorizontalAlignment(SwingConstants.RIGHT);
		bobLonMin.setText("00");
		add(bobLonMin, "34, 8, fill, default");
		bobLonMin.setColumns(10);
		
		JLabel label_20 = new JLabel("'");
		add(label_20, "36, 8, right, default");
		
		bobLonSec = new JTextField();
		bobLonSec.setHorizontalAlignment(SwingConstants.RIGHT);
		bobLonSec.setText("00");
		add(bobLonSec, "38, 8, fill, default");
		bobLonSec.setColumns(10);
		
		JLabel label_19 = new JLabel("''");
		add(label_19, "40, 8");
		
		// third line of coordinates
		JLabel lblTargetingAngularError = new JLabel("Targeting angular error:");
		// The field expects microradians, as the label in column 6 shows.
		add(lblTargetingAngularError, "2, 10, right, default");
		
		targetingAngularError = new JTextField();
		targetingAngularError.setText(String.valueOf(DefaultValues.targetingAngularError));
		targetingAngularError.setHorizontalAlignment(SwingConstants.RIGHT);
		add(targetingAngularError, "4, 10, fill, default");
		targetingAngularError.setColumns(10);
		
		JLabel lblUrad = new JLabel("μrad");
		add(lblUrad, "6, 10");
		
		// The check box also serves as Carol's row label, spanning columns 24 to 26. It starts
		// unchecked, so a freshly opened panel runs the two-party mode.
		chckbxCarol = new JCheckBox("Carol:");
		add(chckbxCarol, "24, 10, 3, 1, right, default");
		
		carolLat = new JTextField();
		carolLat.setText("N");
		carolLat.setHorizontalAlignment(SwingConstants.RIGHT);
		add(carolLat, "28, 10, fill, default");
		carolLat.setColumns(10);
		
		carolLatDeg = new JTextField();
		// Carol's default position is N 50°00'00'', E 5°00'00''.
		carolLatDeg.setText("50");
		carolLatDeg.setHorizontalAlignment(SwingConstants.RIGHT);
		add(carolLatDeg, "30, 10, fill, default");
		carolLatDeg.setColumns(10);
		
		JLabel label_9 = new JLabel("\u00B0");
		add(label_9, "32, 10, right, default");
		
		carolLatMin = new JTextField();
		carolLatMin.setText("00");
		carolLatMin.setHorizontalAlignment(SwingConstants.RIGHT);
		add(carolLatMin, "34, 10, fill, default");
		carolLatMin.setColumns(10);
		
		JLabel label_10 = new JLabel("'");
		add(label_10, "36, 10, right, default");
		
		carolLatSec = new JTextField();
		carolLatSec.setText("00");
		carolLatSec.setHorizontalAlignment(SwingConstants.RIGHT);
		add(carolLatSec, "38, 10, left, default");
		carolLatSec.setColumns(10);
		
		JLabel label_11 = new JLabel("''");
		add(label_11, "40, 10");
		
		// fourth line of coordinates
		JLabel lblMirrorDiameter = new JLabel("Mirror diameter:");
		add(lblMirrorDiameter, "2, 12, right, default");
		
		mirrorDiameter = new JTextField();
		mirrorDiameter.setText(String.valueOf(DefaultValues.mirrorDiameter));
		mirrorDiameter.setHorizontalAlignment(SwingConstants.RIGHT);
		add(mirrorDiameter, "4, 12, fill, default");
		mirrorDiameter.setColumns(10);
		
		JLabel lblM_1 = new JLabel("m");
		add(lblM_1, "6, 12");
		
		carolLon = new JTextField();
		carolLon.setHorizontalAlignment(SwingConstants.RIGHT);
		carolLon.setText("E");
		add(carolLon, "28, 12, fill, default");
		carolLon.setColumns(10);
		
		carolLonDeg = new JTextField();
		carolLonDeg.setHorizontalAlignment(SwingConstants.RIGHT);
		carolLonDeg.setText("5");
		add(carolLonDeg, "30, 12, fill, default");
		carolLonDeg.setColumns(10);
		
		JLabel label_21 = new JLabel("\u00B0");
		add(label_21, "32, 12, right, default");
		
		carolLonMin = new JTextField();
		carolLonMin.setText("00");
		carolLonMin.setHorizontalAlignment(SwingConstants.RIGHT);
		add(carolLonMin, "34, 12, fill, default");
		carolLonMin.setColumns(10);
		
		JLabel label_22 = new JLabel("'");
		add(label_22, "36, 12, right, default");
		
		carolLonSec = new JTextField();
		carolLonSec.setText("00");
		carolLonSec.setHorizontalAlignment(SwingConstants.RIGHT);
		add(carolLonSec, "38, 12, fill, default");
		carolLonSec.setColumns(10);
		
		JLabel label_23 = new JLabel("''");
		add(label_23, "40, 12");
		
		// fifth line
		JLabel lblWindSpeed = new JLabel("Wind speed:");
		// Wind speed is entered in metres per second.
		add(lblWindSpeed, "2, 14, right, default");
		
		windSpeed = new JTextField();
		windSpeed.setText(String.valueOf(DefaultValues.windSpeed));
		windSpeed.setHorizontalAlignment(SwingConstants.RIGHT);
		add(windSpeed, "4, 14, fill, default");
		windSpeed.setColumns(10);
		
		JLabel lblMs = new JLabel("m/s");
		add(lblMs, "6, 14");
		
		JSeparator separator = new JSeparator();
		// The separator spans columns 8 to 40 and divides the coordinates from the climate, season
		// and weather grid.
		add(separator, "8, 14, 33, 1");
		
		// sixth line
		JLabel lblLowerLimitOf = new JLabel("Lower limit of height above sea level:");
		// The lower limit, upper limit and height difference, all in km, are passed together to
		// optimization.initialize in that order.
		add(lblLowerLimitOf, "2, 16, right, default");
		
		heightLowerLimit = new JTextField();
		heightLowerLimit.setText(String.valueOf(DefaultValues.heightAboveSeaLevelLowerLimit));
		heightLowerLimit.setHorizontalAlignment(SwingConstants.RIGHT);
		add(heightLowerLimit, "4, 16, fill, default");
		heightLowerLimit.setColumns(10);
		
		JLabel lblKm = new JLabel("km");
		add(lblKm, "6, 16");
		
		JLabel lblClimate = new JLabel("Climate");
		lblClimate.setHorizontalAlignment(SwingConstants.CENTER);
		// The three headers span the same columns as the combo boxes under them: climate in
		// columns 10 to 20, season in 22 to 28 and weather in 30 to 40.
		add(lblClimate, "10, 16, 11, 1");
		
		JLabel lblSeason = new JLabel("Season");
		lblSeason.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblSeason, "22, 16, 7, 1");
		
		JLabel lblWeather = new JLabel("Weather");
		lblWeather.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblWeather, "30, 16, 11, 1");
		
		// seventh line
		JLabel lblUpperLimitOf = new JLabel("Upper limit of height above sea level:");
		add(lblUpperLimitOf, "2, 18, right, default");
		
		heightUpperLimit = new JTextField();
		heightUpperLimit.setText(String.valueOf(DefaultValues.heightAboveSeaLevelUpperLimit));
		heightUpperLimit.setHorizontalAlignment(SwingConstants.RIGHT);
		add(heightUpperLimit, "4, 18, fill, default");
		heightUpperLimit.setColumns(10);
		
		JLabel lblKm_1 = new JLabel("km");
		add(lblKm_1, "6, 18");
		
		JLabel lblAlice_1 = new JLabel("Alice");
		add(lblAlice_1, "8, 18, right, default");
		
		// The combo boxes for Alice, Bob and Carol are all built the same way. Each gets a
		// renderer that shows value() text, has its items filled in DefaultValues order, and spans
		// the columns of its header.
		climateAliceComboBox = new JComboBox<Climate>();
		// The renderer lets the list show the value() text while the box still stores the enum
		// constant, which the worker casts back.
		climateAliceComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// The super call sets the colours, font and a default text for the cell, and
				// setText then replaces only the text.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            // Any value that is not a Climate, such as null when nothing is selected, keeps
	            // the text set by the default renderer.
	            if (value instanceof Climate) {
	                Climate t = (Climate) value;
	                setText(t.value());
	            }
	            // Returning this works because DefaultListCellRenderer is itself a JLabel that is
	            // reused for every cell.
	            return this;
			}
		});
		// The first constant added becomes the selected item, so an untouched box passes the first
		// entry of DefaultValues.climateOptions to the worker.
		for(Climate c:DefaultValues.climateOptions) { // iterating enums into combo box
			climateAliceComboBox.addItem(c);
		}
		add(climateAliceComboBox, "10, 18, 11, 1, fill, default");
		
		seasonAliceComboBox = new JComboBox<Season>();
		seasonAliceComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Season) {
	                Season t = (Season) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Season s:DefaultValues.seasonOptions) { // iterating enums into combo box
			seasonAliceComboBox.addItem(s);
		}
		add(seasonAliceComboBox, "22, 18, 7, 1, fill, default");
		
		weatherAliceComboBox = new JComboBox<Weather>();
		weatherAliceComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Weather) {
	            	Weather t = (Weather) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Weather w:DefaultValues.weatherOptions) { // iterating enums into combo box
			weatherAliceComboBox.addItem(w);
		}
		add(weatherAliceComboBox, "30, 18, 11, 1, fill, default");
		
		// 8th line
		JLabel lblHeightDifference = new JLabel("Height difference:");
		add(lblHeightDifference, "2, 20, right, default");
		
		heightDifference = new JTextField();
		heightDifference.setText(String.valueOf(DefaultValues.heightDifference));
		heightDifference.setHorizontalAlignment(SwingConstants.RIGHT);
		add(heightDifference, "4, 20, fill, default");
		heightDifference.setColumns(10);
		
		JLabel lblKm_2 = new JLabel("km");
		add(lblKm_2, "6, 20");
		
		JLabel lblBob_1 = new JLabel("Bob");
		add(lblBob_1, "8, 20, right, default");
		
		// Bob's row in row 20 repeats Alice's combo setup.
		climateBobComboBox = new JComboBox<Climate>();
		climateBobComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Climate) {
	                Climate t = (Climate) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Climate c:DefaultValues.climateOptions) { // iterating enums into combo box
			climateBobComboBox.addItem(c);
		}
		add(climateBobComboBox, "10, 20, 11, 1, fill, default");
		
		seasonBobComboBox = new JComboBox<Season>();
		seasonBobComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Season) {
	                Season t = (Season) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Season s:DefaultValues.seasonOptions) { // iterating enums into combo box
			seasonBobComboBox.addItem(s);
		}
		add(seasonBobComboBox, "22, 20, 7, 1, fill, default");
		
		weatherBobComboBox = new JComboBox<Weather>();
		weatherBobComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Weather) {
	            	Weather t = (Weather) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Weather w:DefaultValues.weatherOptions) { // iterating enums into combo box
			weatherBobComboBox.addItem(w);
		}
		add(weatherBobComboBox, "30, 20, 11, 1, fill, default");
		
		// 9th line
		JLabel lblFrequencyOfLaser = new JLabel("Frequency of laser firing:");
		add(lblFrequencyOfLaser, "2, 22, right, default");
		
		frequencyLaserFiring = new JTextField();
		frequencyLaserFiring.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));
		frequencyLaserFiring.setHorizontalAlignment(SwingConstants.RIGHT);
		add(frequencyLaserFiring, "4, 22, fill, default");
		frequencyLaserFiring.setColumns(10);
		
		JLabel lblHz = new JLabel("Hz");
		add(lblHz, "6, 22");
		
		JLabel lblCarol_1 = new JLabel("Carol");
		add(lblCarol_1, "8, 22, right, default");
		
		// Carol's combo boxes are always shown and filled, but the worker reads them only when the
		// check box is selected.
		climateCarolComboBox = new JComboBox<Climate>();
		climateCarolComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Climate) {
	                Climate t = (Climate) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Climate c:DefaultValues.climateOptions) { // iterating enums into combo box
			climateCarolComboBox.addItem(c);
		}
		add(climateCarolComboBox, "10, 22, 11, 1, fill, default");
		
		seasonCarolComboBox = new JComboBox<Season>();
		seasonCarolComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Season) {
	                Season t = (Season) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Season s:DefaultValues.seasonOptions) { // iterating enums into combo box
			seasonCarolComboBox.addItem(s);
		}
		add(seasonCarolComboBox, "22, 22, 7, 1, fill, default");
		
		weatherCarolComboBox = new JComboBox<Weather>();
		weatherCarolComboBox.setRenderer(new DefaultListCellRenderer() { // for showing custom value of items
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Weather) {
	            	Weather t = (Weather) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Weather w:DefaultValues.weatherOptions) { // iterating enums into combo box
			weatherCarolComboBox.addItem(w);
		}
		add(weatherCarolComboBox, "30, 22, 11, 1, fill, default");
		
		// 10th line
		JLabel lblEfficiencyOfQuantum = new JLabel("Efficiency of quantum operations by Bob:");
		add(lblEfficiencyOfQuantum, "2, 24, right, default");
		
		efficiencyQuantumOps = new JTextField();
		// There is no unit label here. The value goes to setEfficiencyOfQuantumOperationsByBob
		// exactly as typed.
		efficiencyQuantumOps.setText(String.valueOf(DefaultValues.efficiencyOfQuantumOperationsByBob));
		efficiencyQuantumOps.setHorizontalAlignment(SwingConstants.RIGHT);
		add(efficiencyQuantumOps, "4, 24, fill, default");
		efficiencyQuantumOps.setColumns(10);
		
		// 11th line
		JLabel lblProbabilityOfPolarization = new JLabel("Probability of polarization measurement"
				+ " error:");
		add(lblProbabilityOfPolarization, "2, 26, right, default");
		
		probPolError = new JTextField();
		probPolError.setText(String.valueOf(DefaultValues.probabilityOfPolarizationMeasurementError));
		probPolError.setHorizontalAlignment(SwingConstants.RIGHT);
		add(probPolError, "4, 26, fill, default");
		probPolError.setColumns(10);
		
		// A click starts a new worker even while earlier ones are still running, because nothing
		// here disables the button.
		JButton btnCalculate = new JButton("Calculate >>");
		btnCalculate.addActionListener(new ActionListener() { // action for background worker - calculation
			public void actionPerformed(ActionEvent e) {
				// The counter goes up on the event dispatch thread before the worker starts, so an
				// earlier worker's done() cannot bring it to zero while this one is pending.
				// Example: two quick clicks give 2; the first done() leaves 1 and the bar keeps
				// moving; the second brings it to 0 and stops the bar.
				runningWorkers++;
				progressBar.setIndeterminate(true);  // indeterminate progress bar
				BackgroundWorker backgroundWorker = new BackgroundWorker();
				// execute() returns at once, and doInBackground runs on a SwingWorker thread.
				backgroundWorker.execute();
			}
		});
		add(btnCalculate, "8, 26, 9, 1");
		
		progressBar = new JProgressBar();
		// The progress bar spans columns 22 to 40, next to the Calculate button.
		add(progressBar, "22, 26, 19, 1");
		
		// 12th line
		JLabel lblQuantumEfficiencyOf = new JLabel("Quantum efficiency of the detector:");
		add(lblQuantumEfficiencyOf, "2, 28, right, default");
		
		quantumEff = new JTextField();
		quantumEff.setText(String.valueOf(DefaultValues.quantumEfficiencyOfDetector));
		quantumEff.setHorizontalAlignment(SwingConstants.RIGHT);
		add(quantumEff, "4, 28, fill, default");
		quantumEff.setColumns(10);
		
		JLabel lblLowestTotalQber = new JLabel("Details of lowest total QBER value:");
		add(lblLowestTotalQber, "8, 28, 21, 1");
		
		// 13th line
		JLabel lblMeanPhotonNumber = new JLabel("Mean photon number of the signal:");
		add(lblMeanPhotonNumber, "2, 30, right, default");
		
		meanPhotonNum = new JTextField();
		meanPhotonNum.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));
		meanPhotonNum.setHorizontalAlignment(SwingConstants.RIGHT);
		add(meanPhotonNum, "4, 30, fill, default");
		meanPhotonNum.setColumns(10);
		
		JLabel lblEarthspaceQber = new JLabel("Earth-space QBER:");
		add(lblEarthspaceQber, "8, 30, 9, 1");
		
		// Each result row has its caption in columns 8 to 16 and its value label, aligned right,
		// in columns 20 to 28.
		qberEarthSpaceLabel = new JLabel("---");
		qberEarthSpaceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(qberEarthSpaceLabel, "20, 30, 9, 1");
		
		// 14th line
		JLabel lblNumberOfDetectors = new JLabel("Number of detectors:");
		add(lblNumberOfDetectors, "2, 32, right, default");
		
		numberDet = new JTextField();
		numberDet.setText(String.valueOf(DefaultValues.numberOfDetectors));
		numberDet.setHorizontalAlignment(SwingConstants.RIGHT);
		add(numberDet, "4, 32, fill, default");
		numberDet.setColumns(10);
		
		JLabel lblSpacespaceQber = new JLabel("Space-space 1 QBER:");
		add(lblSpacespaceQber, "8, 32, 9, 1");
		
		qberSpaceSpace1Label = new JLabel("---");
		qberSpaceSpace1Label.setHorizontalAlignment(SwingConstants.RIGHT);
		add(qberSpaceSpace1Label, "20, 32, 9, 1");
		
		// 15th line
		JLabel lblTotalNoise = new JLabel("Total noise:");
		add(lblTotalNoise, "2, 34, right, default");
		
		totalNoise = new JTextField();
		totalNoise.setText(String.valueOf(DefaultValues.totalNoise));
		totalNoise.setHorizontalAlignment(SwingConstants.RIGHT);
		add(totalNoise, "4, 34, fill, default");
		totalNoise.setColumns(10);
		
		JLabel lblSpacespaceQber_1 = new JLabel("Space-space 2 QBER:");
		add(lblSpacespaceQber_1, "8, 34, 9, 1");
		
		qberSpaceSpace2Label = new JLabel("---");
		qberSpaceSpace2Label.setHorizontalAlignment(SwingConstants.RIGHT);
		add(qberSpaceSpace2Label, "20, 34, 9, 1");
		
		// 16th line
		JLabel lblQberOfSatellite = new JLabel("QBER of satellite:");
		add(lblQberOfSatellite, "2, 36, right, default");
		
		qberSat = new JTextField();
		qberSat.setText(String.valueOf(DefaultValues.qberSatellite));
		qberSat.setHorizontalAlignment(SwingConstants.RIGHT);
		add(qberSat, "4, 36, fill, default");
		qberSat.setColumns(10);
		
		JLabel lblSpaceearthQber = new JLabel("Space-Earth QBER:");
		add(lblSpaceearthQber, "8, 36, 9, 1");
		
		qberSpaceEarthLabel = new JLabel("---");
		qberSpaceEarthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(qberSpaceEarthLabel, "20, 36, 9, 1");
		
		// 17th line
		JLabel lblProtocol = new JLabel("Protocol:");
		add(lblProtocol, "2, 38, right, default");
		
		// The protocol box is built like the climate boxes. Its selection is the first value the
		// worker passes to Optimization.
		protocolComboBox = new JComboBox<Protocol>();
		protocolComboBox.setRenderer(new DefaultListCellRenderer() { 
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
			public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            if (value instanceof Protocol) {
	            	Protocol t = (Protocol) value;
	                setText(t.value());
	            }
	            return this;
			}
		});
		for(Protocol p:DefaultValues.protocolOptions) {
			protocolComboBox.addItem(p);
		}
		add(protocolComboBox, "4, 38, fill, default");
		
		JLabel lblNumberOfSatellites = new JLabel("Number of satellites:");
		add(lblNumberOfSatellites, "8, 38, 9, 1");
		
		numberOfSatellitesLabel = new JLabel("---");
		numberOfSatellitesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(numberOfSatellitesLabel, "20, 38, 9, 1");
		
		// 18th line
		JLabel lblTotalQber = new JLabel("Total QBER:");
		add(lblTotalQber, "8, 40, 9, 1");
		
		totalQberLabel = new JLabel("---");
		totalQberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(totalQberLabel, "20, 40, 9, 1");
		
		// 19th line
		resultTable = new JTable();
		// The preferred viewport is 450 by 150 pixels. The scroll pane is what displays the
		// table's column headers, and "fill, fill" lets it take the whole cell in row 42 across
		// columns 2 to 40.
		resultTable.setPreferredScrollableViewportSize(new Dimension(450, 150));
		add(new JScrollPane(resultTable), "2, 42, 39, 1, fill, fill");
		
		// 20th line
		JButton btnBack = new JButton("<< Back");
		btnBack.addActionListener(new ActionListener() { // change panel
			public void actionPerformed(ActionEvent arg0) {
				// A new ReceiverSettingsPanel is built on every click. No code here passes this
				// panel's inputs over to it.
				openPanel(new ReceiverSettingsPanel());
			}
		});
		add(btnBack, "6, 44, 2, 1");
	}
	
	// Shows a modal error dialog over this panel and prints the stack trace. It is reached through
	// invokeAndWait, so it runs on the event dispatch thread and the worker stays blocked until
	// the user closes the dialog.
	private void showMessageDialog(Exception e) {
		// FileNotFoundException gets its own message. Every other exception, including
		// NumberFormatException from a bad field, gets the generic message.
		if (e instanceof FileNotFoundException) {
			JOptionPane.showMessageDialog(this, "The file of absorption and scattering values is not yet loaded!",
					"QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} else {
			JOptionPane.showMessageDialog(this, "An unknown error occured!",
					"QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
	// Java picks this overload over the Exception version from the argument's static type, which
	// is why the OutOfMemoryError catch lands here.
	private void showMessageDialog(Error e) {
		if(e instanceof OutOfMemoryError) {
			JOptionPane.showMessageDialog(this, "The application has reached the maximum available"
					+ " memory of the Java heap!",
					"QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		} else {
			JOptionPane.showMessageDialog(this, "An unknown error occured!",
					"QSCS - Error", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
	private void openPanel(JPanel panel) {
			// Delegates to Settings.openPanel, passing this panel first and the panel to show
			// second.
			Settings.openPanel(this, panel);
	}
}
