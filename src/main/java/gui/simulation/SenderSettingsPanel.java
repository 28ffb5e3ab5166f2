/*
 * Builds the wizard step for four numeric sender parameters: aperture diameter, wavelength, mean
 * photon number of the signal and laser firing frequency. Each text field is filled from
 * DefaultValues when the panel is built. Next parses the fields in that order and writes them back
 * before opening AtmosphereSettingsPanel. Back returns to ScenarioSettingsPanel without saving,
 * and that panel rebuilds its state from DefaultValues.
 */
package gui.simulation;

import accessories.DefaultValues;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import utils.Settings;

public class SenderSettingsPanel extends JPanel {

	private static final long serialVersionUID = 8846916818867129629L;

	/**
	 * The field text is read back only when Next is pressed; until then edits affect nothing.
	 */
	private JTextField apertureDiameterField;
	private JTextField waveLengthField;
	private JTextField meanPhotonNumberField;
	private JTextField frequencyField;

	/**
	 * Create the panel.
	 */
	public SenderSettingsPanel() {

		// Content uses columns 2, 4 and 6, with unit labels in column 6. Row 12, the last row, is
		// the growing "193px:grow" row, and the Back and Next buttons are anchored to its bottom.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(130dlu;default)"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("max(90dlu;default):grow"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("30dlu:grow"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("100dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("center:100dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("240dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("top:30dlu"),
				RowSpec.decode("117dlu"),
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("193px:grow")}));

		JLabel lblSelectScenarioType = new JLabel("Sender settings");
		lblSelectScenarioType.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblSelectScenarioType.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblSelectScenarioType, "2, 2, 11, 1");

		JLabel lblApertureDiameter = new JLabel("Aperture diameter:");
		add(lblApertureDiameter, "2, 4, right, default");

		apertureDiameterField = new JTextField();
		apertureDiameterField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(apertureDiameterField, "4, 4, fill, default");
		apertureDiameterField.setColumns(10);
		// String.valueOf prints small or large doubles in exponent form, such as "1.0E-9", which
		// Double.valueOf reads back as the same value.
		apertureDiameterField.setText(String.valueOf(DefaultValues.apertureDiameter));

		JLabel lblM = new JLabel("m");
		add(lblM, "6, 4");

		JLabel lblWaveLength = new JLabel("Wave length:");
		add(lblWaveLength, "2, 6, right, default");

		waveLengthField = new JTextField();
		waveLengthField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(waveLengthField, "4, 6, fill, default");
		waveLengthField.setColumns(10);
		waveLengthField.setText(String.valueOf(DefaultValues.waveLength));

		JLabel lblNm = new JLabel("nm");
		add(lblNm, "6, 6");

		JLabel lblMeanPhotonNumber = new JLabel("Mean photon number of the signal:");
		add(lblMeanPhotonNumber, "2, 8, right, default");

		meanPhotonNumberField = new JTextField();
		meanPhotonNumberField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(meanPhotonNumberField, "4, 8, fill, default");
		meanPhotonNumberField.setColumns(10);
		meanPhotonNumberField.setText(String.valueOf(DefaultValues.meanPhotonNumberOfSignal));

		JLabel lblFrequencyOfLaser = new JLabel("Frequency of laser firing:");
		add(lblFrequencyOfLaser, "2, 10, right, default");

		frequencyField = new JTextField();
		frequencyField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(frequencyField, "4, 10, fill, default");
		frequencyField.setColumns(10);
		frequencyField.setText(String.valueOf(DefaultValues.frequencyOfLaserFiring));

		JLabel lblHz = new JLabel("Hz");
		add(lblHz, "6, 10");

		JButton btnBack = new JButton("<< Back");
		btnBack.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// A new ScenarioSettingsPanel is built, so it shows whatever DefaultValues holds,
				// and unsaved edits on this page are lost.
				openPanel(new ScenarioSettingsPanel());

			}
		});
		add(btnBack, "8, 12, right, bottom");

		JButton btnNext = new JButton("Next >>");
		btnNext.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Save the data
				DefaultValues.apertureDiameter = Double.valueOf(apertureDiameterField.getText());
				// Double.valueOf throws NumberFormatException on text that is not a number,
				// including empty text. Fields parsed before the bad one stay written, later ones
				// are not, and the page does not change.
				DefaultValues.waveLength = Double.valueOf(waveLengthField.getText());
				DefaultValues.meanPhotonNumberOfSignal = Double.valueOf(meanPhotonNumberField.getText());
				DefaultValues.frequencyOfLaserFiring = Double.valueOf(frequencyField.getText());
				
				// Go to the next step
				openPanel(new AtmosphereSettingsPanel());

			}
		});
		add(btnNext, "10, 12, left, bottom");

	}

	/**
	 * Every page switch from this panel goes through Settings.openPanel, with this panel passed as
	 * the current one.
	 */
	private void openPanel(JPanel panel) {

		Settings.openPanel(this, panel);

	}
}
