/*
 * Builds the wizard step where the user picks climate, season and weather and enters wind speed
 * and height above sea level, with every control preloaded from static fields of DefaultValues.
 * The constructor lays out a FormLayout grid, fills each combo box from the matching DefaultValues
 * option list, selects the stored value, and then wires two buttons. Next copies every control
 * back into DefaultValues before swapping in a ChannelSettingsPanel through Settings.openPanel.
 * Back swaps in a SenderSettingsPanel without saving. Each step is rebuilt from DefaultValues when
 * it is constructed, so those static fields are the state that carries edits from one step to the
 * next.
 */
package gui.simulation;

import accessories.DefaultValues;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import enums.Climate;
import enums.Season;
import enums.Weather;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import utils.Settings;

public class AtmosphereSettingsPanel extends JPanel {

	private static final long serialVersionUID = 8846916818867129629L;
	/**
	 * These two fields are parsed with Double.valueOf only when Next is pressed, so they hold free
	 * text until then.
	 */
	private JTextField windSpeedField;
	private JTextField heightField;
	private JComboBox<Climate> climateComboBox;
	private JComboBox<Season> seasonComboBox;
	private JComboBox<Weather> weatherComboBox;

	/**
	 * Create the panel.
	 */
	public AtmosphereSettingsPanel() {
		// The columns alternate gaps and content. Column 2 holds the labels, 4 the inputs, 6 the
		// unit labels, 8 the Back button and 10 the Next button. Rows 4, 6, 8, 10 and 12 hold the
		// five settings. Row 3 is a fixed 111dlu spacer under the title. Row 14 grows to fill the
		// remaining height, which pushes the buttons down.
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
				ColumnSpec.decode("239dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("top:30dlu"),
				RowSpec.decode("111dlu"),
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
				RowSpec.decode("193px:grow"),}));
		
		JLabel lblAtmosphereSettings = new JLabel("Atmosphere settings");
		lblAtmosphereSettings.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblAtmosphereSettings.setHorizontalAlignment(SwingConstants.CENTER);
		// The constraint reads column 2, row 2, spanning 11 columns, so the title covers columns 2
		// through 12 and is centred across the whole form.
		add(lblAtmosphereSettings, "2, 2, 11, 1");
		
		JLabel lblClimate = new JLabel("Climate:");
		add(lblClimate, "2, 4, right, default");
		
		climateComboBox = new JComboBox<Climate>();
		// The super call sets up selection colours and the default toString text. Only a Climate
		// value then has its text replaced with value(), so a null entry, as in an empty list,
		// keeps the text from super.
		climateComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1738386686293390647L;

			@Override
		    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
		          boolean isSelected, boolean cellHasFocus) {
		      super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
		      if ( value instanceof Climate)
		      {
		    	  Climate climate = (Climate) value;
		         setText( climate.value() );
		      }
		      return this;
		    }
		});
		add(climateComboBox, "4, 4, fill, default");
		
		// The combo box lists exactly the entries of DefaultValues.climateOptions in their stored
		// order. The first addItem also becomes the selection.
		for (Climate climate: DefaultValues.climateOptions)
		{
			climateComboBox.addItem(climate);
		}
		// If the stored climate is not among the options, JComboBox leaves the selection on the
		// first option. The same holds for season and weather below.
		climateComboBox.setSelectedItem(DefaultValues.climate);
		
		JLabel seasonLabel = new JLabel("Season:");
		add(seasonLabel, "2, 6, right, default");
		
		seasonComboBox = new JComboBox<Season>();
		seasonComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 7506095915606358319L;

			@Override
		    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
		          boolean isSelected, boolean cellHasFocus) {
		      super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
		      if ( value instanceof Season )
		      {
		    	  Season season = (Season) value;
		         setText( season.value() );
		      }
		      return this;
		    }
		});
		add(seasonComboBox, "4, 6, fill, default");
		
		for (Season season: DefaultValues.seasonOptions)
		{
			seasonComboBox.addItem(season);
		}
		seasonComboBox.setSelectedItem(DefaultValues.season);
		
		JLabel weatherLabel = new JLabel("Weather:");
		add(weatherLabel, "2, 8, right, default");
		
		weatherComboBox = new JComboBox<Weather>();
		weatherComboBox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 7506095915606358319L;

			@Override
		    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
		          boolean isSelected, boolean cellHasFocus) {
		      super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
		      if ( value instanceof Weather )
		      {
		    	  Weather weather = (Weather) value;
		         setText( weather.value() );
		      }
		      return this;
		    }
		});
		add(weatherComboBox, "4, 8, fill, default");
		
		for (Weather weather: DefaultValues.weatherOptions)
		{
			weatherComboBox.addItem(weather);
		}
		weatherComboBox.setSelectedItem(DefaultValues.weather);
				
		JLabel windSpeedLabel = new JLabel("Wind speed:");
		add(windSpeedLabel, "2, 10, right, default");
		
		windSpeedField = new JTextField();
		windSpeedField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(windSpeedField, "4, 10, fill, default");
		windSpeedField.setColumns(10);
		// The stored value is shown with String.valueOf. Whatever the user types replaces it and
		// is parsed back only on Next.
		windSpeedField.setText(String.valueOf(DefaultValues.windSpeed));
		
		JLabel windSpeedUnitLabel = new JLabel("m/s");
		add(windSpeedUnitLabel, "6, 10");
		
		JLabel atmosphereHeightLabel = new JLabel("Height above sea level:");
		add(atmosphereHeightLabel, "2, 12, right, default");
		
		heightField = new JTextField();
		heightField.setHorizontalAlignment(SwingConstants.RIGHT);
		add(heightField, "4, 12, fill, default");
		heightField.setColumns(10);
		heightField.setText(String.valueOf(DefaultValues.heightAboveSeaLevel));
		
		JLabel atmosphereHeightUnitLabel = new JLabel("km");
		add(atmosphereHeightUnitLabel, "6, 12");
		
		JButton backButton = new JButton("<< Back");
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Edits on this panel are not written to DefaultValues, so they are lost when
				// going back.
				AtmosphereSettingsPanel.this.openPanel(new SenderSettingsPanel());
			}
		});
		add(backButton, "8, 14, right, bottom");
		
		JButton nextButton = new JButton("Next >>");
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The combo box values are stored first, then the two text fields are parsed. If
				// Double.valueOf throws NumberFormatException on non-numeric text, the assignments
				// already made stay in DefaultValues and the panel switch is never reached.
				DefaultValues.climate = (Climate) climateComboBox.getSelectedItem();
				DefaultValues.season = (Season) seasonComboBox.getSelectedItem();
				DefaultValues.weather = (Weather) weatherComboBox.getSelectedItem();
				DefaultValues.windSpeed = Double.valueOf(windSpeedField.getText());
				DefaultValues.heightAboveSeaLevel = Double.valueOf(heightField.getText());
				
				// The next panel is created only after DefaultValues is updated, because its
				// constructor reads those values to fill its own fields.
				AtmosphereSettingsPanel.this.openPanel(new ChannelSettingsPanel());
			}	
		});
		add(nextButton, "10, 14, left, bottom");

		
	}
	
	/**
	 * Both buttons go through this helper, which passes this panel and its replacement to
	 * Settings.openPanel.
	 */
	private void openPanel(JPanel panel)
	{
		Settings.openPanel(this, panel);
	}

	/**
	 * These accessors return the live controls, so changes made through them show up on screen and
	 * are saved by Next.
	 */
	protected JComboBox<Climate> getComboBox() {
		return climateComboBox;
	}

	protected JComboBox<Season> getComboBox_1() {
		return seasonComboBox;
	}

	protected JComboBox<Weather> getComboBox_2() {
		return weatherComboBox;
	}

	protected JTextField getTextField() {
		return windSpeedField;
	}

	protected JTextField getTextField_4() {
		return heightField;
	}

}
