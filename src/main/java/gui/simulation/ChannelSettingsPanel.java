/*
 * Builds the wizard step for the channel: zenith angle, targeting angular error, total noise and
 * channel length. Each one is a text field preloaded from a DefaultValues static field. Next
 * parses all four fields back into DefaultValues and then swaps in a ReceiverSettingsPanel via
 * Settings.openPanel. Back swaps in a newly built AtmosphereSettingsPanel without saving anything
 * entered here.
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

public class ChannelSettingsPanel extends JPanel {

	private static final long serialVersionUID = 8846916818867129629L;
	private JTextField zenithField;
	private JTextField angularErrorField;
	private JTextField noiseField;
	private JTextField channelLengthField;

	/**
	 * Create the panel.
	 */
	public ChannelSettingsPanel() {
		// The column plan matches the atmosphere step. Rows 4, 6, 8 and 10 hold the four fields.
		// Row 3 is a 121dlu spacer, and row 12 grows and carries the buttons.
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
				RowSpec.decode("121dlu"),
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				FormSpecs.DEFAULT_ROWSPEC,
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("193px:grow"),}));
		
		JLabel lblChannelSettings = new JLabel("Channel settings");
		lblChannelSettings.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblChannelSettings.setHorizontalAlignment(SwingConstants.CENTER);
		// The title starts at column 2 and spans 11 columns, so it runs through column 12 and
		// centres across the form.
		add(lblChannelSettings, "2, 2, 11, 1");
		
		JLabel lblZenithAngle = new JLabel("Zenith angle:");
		add(lblZenithAngle, "2, 4, right, default");
		
		zenithField = new JTextField();
		zenithField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(zenithField, "4, 4, fill, default");
		zenithField.setColumns(10);
		// Each field starts from its DefaultValues value, so coming back to this step shows what
		// was last saved with Next.
		zenithField.setText(String.valueOf(DefaultValues.zenithAngle));
		
		JLabel zenithUnitLabel = new JLabel("\u00B0");
		add(zenithUnitLabel, "6, 4");
		
		JLabel lblTargetingAngularError = new JLabel("Targeting angular error:");
		add(lblTargetingAngularError, "2, 6, right, default");
		
		angularErrorField = new JTextField();
		angularErrorField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(angularErrorField, "4, 6, fill, default");
		angularErrorField.setColumns(10);
		angularErrorField.setText(String.valueOf(DefaultValues.targetingAngularError));
		
		// The unit text is micro-radians, written with the Greek mu escape.
		JLabel lblrad = new JLabel("\u03BCrad");
		add(lblrad, "6, 6");
		
		JLabel lblTotalNoise = new JLabel("Total noise:");
		add(lblTotalNoise, "2, 8, right, default");
		
		noiseField = new JTextField();
		noiseField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(noiseField, "4, 8, fill, default");
		noiseField.setColumns(10);
		noiseField.setText(String.valueOf(DefaultValues.totalNoise));
		
		JLabel lblChannelLength = new JLabel("Channel length:");
		add(lblChannelLength, "2, 10, right, default");
		
		channelLengthField = new JTextField();
		channelLengthField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(channelLengthField, "4, 10, fill, default");
		channelLengthField.setColumns(10);
		channelLengthField.setText(String.valueOf(DefaultValues.spaceSpaceChannelLength));
		
		JLabel channelLengthUnitLabel = new JLabel("km");
		add(channelLengthUnitLabel, "6, 10");
		
		JButton backButton = new JButton("<< Back");
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The new atmosphere panel reads its controls from DefaultValues, so it shows the
				// values saved when its own Next was pressed, not anything typed here.
				ChannelSettingsPanel.this.openPanel(new AtmosphereSettingsPanel());
			}
		});
		add(backButton, "8, 12, right, bottom");
		
		JButton nextButton = new JButton("Next >>");
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The fields are parsed in order from top to bottom. Non-numeric text makes
				// Double.valueOf throw NumberFormatException, leaving earlier fields stored and
				// this panel still open.
				DefaultValues.zenithAngle = Double.valueOf(zenithField.getText());
				DefaultValues.targetingAngularError = Double.valueOf(angularErrorField.getText());
				DefaultValues.totalNoise = Double.valueOf(noiseField.getText());
				DefaultValues.spaceSpaceChannelLength = Double.valueOf(channelLengthField.getText());

				// The receiver step is built only after all four values are stored.
				ChannelSettingsPanel.this.openPanel(new ReceiverSettingsPanel());
			}
		});
		add(nextButton, "10, 12, left, bottom");

		
	}
	
	/**
	 * Delegates the swap of this panel for its replacement to Settings.openPanel.
	 */
	private void openPanel(JPanel panel)
	{
		Settings.openPanel(this, panel);
	}

	/**
	 * The four accessors return the live text fields in top-to-bottom order, from zenith angle to
	 * channel length.
	 */
	protected JTextField getTextField() {
		return zenithField;
	}

	protected JTextField getTextField_1() {
		return angularErrorField;
	}

	protected JTextField getTextField_2() {
		return noiseField;
	}

	protected JTextField getTextField_3() {
		return channelLengthField;
	}

}
