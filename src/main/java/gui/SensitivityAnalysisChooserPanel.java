/*
 * Builds the menu screen where the user picks one of eight sensitivity analyses or goes back to
 * the scenario type chooser. Each button's action listener builds a new instance of the matching
 * panel. It passes that instance to the private openPanel helper, so every navigation from here is
 * one Settings.openPanel call with this panel as the source. All buttons sit in one JGoodies
 * FormLayout grid. Their order on screen comes from the row given when each is added, not from the
 * order in which they are created.
 */
package gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import gui.sensitivityanalysis.B92;
import gui.sensitivityanalysis.BB84;
import gui.sensitivityanalysis.BeamWideningInVacuum;
import gui.sensitivityanalysis.DetectorQuantumEfficiency;
import gui.sensitivityanalysis.DynamicLoss;
import gui.sensitivityanalysis.Gisin;
import gui.sensitivityanalysis.S09;
import gui.sensitivityanalysis.TotalScattering;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import utils.Settings;

public class SensitivityAnalysisChooserPanel extends JPanel {

	private static final long serialVersionUID = -4782584245983491108L;

	/**
	 * Create the panel.
	 */
	public SensitivityAnalysisChooserPanel() {
		// Six columns: gap columns 1, 3 and 5 separate content columns 2 (250dlu), 4 (200dlu) and
		// 6 (250dlu). Row 2 holds the title and row 3 is spacing. Even rows 4 to 18 hold the
		// buttons, with gap rows between them. Row 19 is a fixed 126dlu block, and row 20 is a
		// glue row that takes any spare height.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("250dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("200dlu"),
				FormSpecs.RELATED_GAP_COLSPEC,
				ColumnSpec.decode("250dlu"),},
			new RowSpec[] {
				FormSpecs.RELATED_GAP_ROWSPEC,
				RowSpec.decode("30dlu"),
				RowSpec.decode("max(50dlu;default)"),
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
				RowSpec.decode("126dlu"),
				FormSpecs.GLUE_ROWSPEC,}));
		
		JLabel lblSelectSensitivityAnalysis = new JLabel("Select Sensitivity analysis type");
		lblSelectSensitivityAnalysis.setFont(new Font("Tahoma", Font.PLAIN, 24));
		lblSelectSensitivityAnalysis.setHorizontalAlignment(SwingConstants.CENTER);
		// The constraint "2, 2, 5, 1" puts the title at column 2, row 2 and spans it over five
		// columns (2 to 6), so the centring applies across the whole width.
		add(lblSelectSensitivityAnalysis, "2, 2, 5, 1");
		
		JButton btnNewButton = new JButton("Beam widening in vacuum");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new BeamWideningInVacuum());
			}
		});
		btnNewButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});
		// Column 2, row 4 is the first button slot below the title and the spacing row.
		add(btnNewButton, "2, 4");
		
		JLabel lblNewLabel = new JLabel("     ");
		lblNewLabel.setVerticalAlignment(SwingConstants.TOP);
		// An empty label in the right-hand column, spanning 13 rows from row 4 down to row 16.
		add(lblNewLabel, "6, 4, 1, 13");
		
		JButton btnNewButton_1 = new JButton("Dynamic loss");
		btnNewButton_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new DynamicLoss());
			}
		});
		btnNewButton_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});
		add(btnNewButton_1, "2, 6");
		
		JButton btnTotalScattering = new JButton("Total scattering");
		btnTotalScattering.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new TotalScattering());
			}
		});
		btnTotalScattering.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});
		add(btnTotalScattering, "2, 8");
		
		// A new chooser is built on each click, so no state from an earlier chooser instance is
		// reused.
		JButton button = new JButton("<< Back");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new ScenarioTypeChooserPanel());
			}
		});
		
		JButton btnGisinProtocol = new JButton("Gisin protocol");
		btnGisinProtocol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new Gisin());
			}
		});
		btnGisinProtocol.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});
		
		JButton btnSProtocol = new JButton("S09 protocol");
		btnSProtocol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new S09());
			}
		});
		btnSProtocol.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});
		
		JButton btnBProtocol = new JButton("B92 protocol");
		btnBProtocol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new B92());
			}
		});
		btnBProtocol.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});
		
		JButton btnBbProtocol = new JButton("BB84 protocol");
		btnBbProtocol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new BB84());
			}
		});
		btnBbProtocol.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
			}
		});
		
		JButton btnQuantumEfficiencyOf = new JButton("Quantum efficiency of detector");
		btnQuantumEfficiencyOf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPanel(new DetectorQuantumEfficiency());
			}
		});
		// Grid rows, not creation order, set the sequence: detector efficiency in row 10, then
		// BB84, B92, S09 and Gisin in rows 12, 14, 16 and 18.
		add(btnQuantumEfficiencyOf, "2, 10");
		add(btnBbProtocol, "2, 12");
		add(btnBProtocol, "2, 14");
		add(btnSProtocol, "2, 16");
		add(btnGisinProtocol, "2, 18");
		// Column 4, row 20 is the glue row, and "center, bottom" keeps the button centred across
		// the middle column and pinned to the bottom of the panel at any height.
		add(button, "4, 20, center, bottom");
		
	}
	
	/**
	 * All buttons route through here, so swapping screens depends on one Settings call that is
	 * given this panel and its replacement.
	 */
	private void openPanel(JPanel panel) {
		Settings.openPanel(this, panel);
	}

}
