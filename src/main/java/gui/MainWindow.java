package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The start of the program. Its frame is shared through a static field, because
 * Settings.openPanel swaps the panels directly inside its BorderLayout content pane.
 */
public class MainWindow {
	
	/* ---- Variables declaration ---- */

	public static JFrame frmQuantumSatelliteCommunication;
	
	/* ---- End of the variables declaration ---- */

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					new MainWindow();
					frmQuantumSatelliteCommunication.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Constructor of the class.
	 */
	public MainWindow() {
		frmQuantumSatelliteCommunication = new JFrame();
		frmQuantumSatelliteCommunication.setTitle("Quantum Satellite Communication Simulator");
		// Wide enough for the widest wizard panels.
		frmQuantumSatelliteCommunication.setBounds(0, 0, 1550, 900);
		frmQuantumSatelliteCommunication.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmQuantumSatelliteCommunication.getContentPane().setBackground(Color.BLACK);
		frmQuantumSatelliteCommunication.getContentPane().setLayout(new BorderLayout());
		// The title image is the first panel; a click on it leads to the scenario types.
		frmQuantumSatelliteCommunication.getContentPane().add(new MainPanel(), BorderLayout.CENTER);

		JMenuBar menuBar = new JMenuBar();
		frmQuantumSatelliteCommunication.setJMenuBar(menuBar);

		JMenu mnHelp = new JMenu("Help");
		menuBar.add(mnHelp);

		JMenuItem mntmCredits = new JMenuItem("Credits");
		mntmCredits.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The dialog is modal, so this call returns once Close disposes it.
				new CreditsDialog().setVisible(true);
			}
		});
		mnHelp.add(mntmCredits);
	}
}
