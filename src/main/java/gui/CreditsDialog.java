/*
 * Builds a modal credits window with a heading across the top, a picture above a developers text
 * pane in the left column, a references text pane filling the right column, and a Close button at
 * the bottom centre. Every component is created and placed in the constructor on one FormLayout
 * grid. The odd columns and rows of that grid are spacing gaps, so every constraint string points
 * at even cells. The window keeps no state beyond its components and closes itself through
 * dispose.
 */
package gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.FormSpecs;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class CreditsDialog extends JDialog {
	
	/* ---- Variables declaration ---- */

	private static final long serialVersionUID = -2157828861135035010L;

	/* ---- End of the variables declaration ---- */

	/**
	 * Constructor of the class.
	 */
	public CreditsDialog() {
		setTitle("Quantum Satellite Communication Simulator - Credits");
		// Because the dialog is modal, the caller's setVisible call blocks until the dialog is
		// disposed.
		setModal(true);
		setSize(1285, 690);
		
		try {
			// The grid has seven columns and eight rows, and the odd ones are gaps. The final glue
			// row takes any spare height, so the Close button placed there sits at the bottom of
			// the window.
			getContentPane().setLayout(
					new FormLayout(
							new ColumnSpec[] {
									FormSpecs.RELATED_GAP_COLSPEC,
									ColumnSpec.decode("300dlu"),
									FormSpecs.RELATED_GAP_COLSPEC,
									ColumnSpec.decode("center:100dlu"),
									FormSpecs.RELATED_GAP_COLSPEC,
									ColumnSpec.decode("300dlu"),
									FormSpecs.RELATED_GAP_COLSPEC, },
							new RowSpec[] {
									FormSpecs.RELATED_GAP_ROWSPEC,
									RowSpec.decode("30dlu"),
									FormSpecs.RELATED_GAP_ROWSPEC,
									RowSpec.decode("170dlu"),
									FormSpecs.RELATED_GAP_ROWSPEC,
									RowSpec.decode("170dlu"),
									FormSpecs.RELATED_GAP_ROWSPEC,
									FormSpecs.GLUE_ROWSPEC }));

			JLabel lblSelectScenarioType = new JLabel("Credits");
			lblSelectScenarioType.setFont(new Font("Tahoma", Font.PLAIN, 24));
			lblSelectScenarioType.setHorizontalAlignment(SwingConstants.CENTER);
			// The constraint means column 2, row 2, width 5, height 1, so the heading spans both
			// text columns and the centre column.
			getContentPane().add(lblSelectScenarioType, "2, 2, 5, 1");

			JButton button = new JButton("Close");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Disposing releases the window and ends the caller's modal wait.
					dispose();
				}
			});

			JLabel lblImage = new JLabel();
			lblImage.setHorizontalAlignment(SwingConstants.CENTER);
			// The name is relative, so the image is looked up beside this class's package. A read
			// failure jumps to the catch below.
			lblImage.setIcon(new ImageIcon(ImageIO.read(getClass().getResource(
					"resource/blue_earth_qscs_smallest.png"))));
			getContentPane().add(lblImage, "2, 4");

			JScrollPane scrollPane = new JScrollPane();
			getContentPane().add(scrollPane, "2, 6, fill, fill");

			JLabel lblDevelopers = new JLabel("Developers:");
			scrollPane.setColumnHeaderView(lblDevelopers);

			JTextPane txtpn = new JTextPane();
			txtpn.setBackground(SystemColor.control);
			txtpn
					.setText("\r\nAlex Sample (University of West Hungary)\r\nDr. Robin Example (Budapest University of Technology and Economics)\r\nSam Placeholder (Budapest University of Technology and Economics)\r\n\r\nQuantum Satellite Communication Simulator\r\nVersion \u00a9 2.0\r\nCopyright 2011-2017");
			scrollPane.setViewportView(txtpn);

			JScrollPane scrollPane_1 = new JScrollPane();
			// Starting at row 4 and spanning three rows, the references pane covers both content
			// rows and the gap between them.
			getContentPane().add(scrollPane_1, "6, 4, 1, 3, fill, fill");

			JLabel lblReferences = new JLabel("References:");
			scrollPane_1.setColumnHeaderView(lblReferences);

			JTextPane txtpnDefaultValueOf = new JTextPane();
			txtpnDefaultValueOf
					.setText("\r\nDefault value of probability of a photon arriving at the wrong detector:\r\nC. Bonato, M. Aspelmeyer, T. Jennewein, C. Pernechele, P. Villoresi and A. Zeilinger,\r\n'Polarization transformation induced on qubits in a Space-to-Earth quantum communication link',\r\nQuantum Electronics and Laser Science Conference, 2007. QELS '07\r\n\r\nDefault value of the quantum efficiency of the detector:\r\nNicolas Gisin, et al., 'Quantum Cryptography', Reviews of Modern Physics, (February 1, 2008)\r\n\r\nDefault value of the probability of a dark count registered in a detector:\r\nNicolas Gisin, et al., 'Quantum Cryptography', Reviews of Modern Physics, (February 1, 2008)\r\n\r\nDefault value of the mean photon number of the signal:\r\nNicolas Gisin, et al., 'Quantum Cryptography', Reviews of Modern Physics, (February 1, 2008)\r\n\r\nDefault value of the number of detectors:\r\nNicolas Gisin, et al., 'Quantum Cryptography', Reviews of Modern Physics, (February 1, 2008)");
			txtpnDefaultValueOf.setBackground(SystemColor.control);
			scrollPane_1.setViewportView(txtpnDefaultValueOf);
			// The button is added last, so if the image read failed earlier the dialog opens
			// without it.
			getContentPane().add(button, "4, 8, default, bottom");
		} catch (IOException e) {
			// Only the stack trace is printed. Components already added stay in place and the
			// dialog still opens.
			e.printStackTrace();
		}
	}	
}
