/*
 * Drives each sensitivity analysis through analyse: open its panel from the chooser, calculate and
 * compare the chart's first value. It then switches the swept variable by its button, calculates
 * again, compares again and goes back. The last test checks that a failed calculation keeps the
 * previous chart and that equal bounds give a single point.
 */
package gui.sensitivityanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import gui.GuiTestCase;
import gui.SensitivityAnalysisChooserPanel;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.CategoryDataset;
import org.junit.Before;
import org.junit.Test;

/**
 * Each analysis is opened with the chooser's button and calculated with its defaults; then another
 * swept variable is chosen. The expected values are those of the formulas at the first point.
 */
public class SensitivityAnalysisTest extends GuiTestCase {

	/**
	 * Every test starts on the chooser, reached from the title image.
	 */
	@Before
	public void openTheChooser() throws Exception {
		clickTitleImage();
		click("Sensitivity analysis");
		assertShows(SensitivityAnalysisChooserPanel.class);
	}

	@Test
	public void beamWideningInVacuum() throws Exception {
		analyse("Beam widening in vacuum", BeamWideningInVacuum.class, 0.2914, "Wavelength:", 1.2772);
	}

	@Test
	public void dynamicLoss() throws Exception {
		analyse("Dynamic loss", DynamicLoss.class, 0.999996, "Mirror radius:", 0.39347);
	}

	@Test
	public void totalScattering() throws Exception {
		analyse("Total scattering", TotalScattering.class, 0.58310, "Beam radius:", 0.53852);
	}

	@Test
	public void detectorQuantumEfficiency() throws Exception {
		analyse("Quantum efficiency of detector", DetectorQuantumEfficiency.class, 0.748332, "Flux:", 0.748306);
	}

	@Test
	public void bb84() throws Exception {
		analyse("BB84 protocol", BB84.class, 1.1143e-4, "Total noise:", 1.2857e-4);
	}

	@Test
	public void b92() throws Exception {
		analyse("B92 protocol", B92.class, 1.2286e-4, "Transmittance:", 2.1429e-4);
	}

	@Test
	public void s09() throws Exception {
		analyse("S09 protocol", S09.class, 0.200148, "Efficiency of quantum operations by Bob:", 0.100148);
	}

	@Test
	public void gisin() throws Exception {
		analyse("Gisin protocol", Gisin.class, 1.1654e-4, "Transmittance:", 1.8509e-4);
	}

	@Test
	public void aNonNumericFieldShowsTheErrorAndKeepsTheChart() throws Exception {
		click("Beam widening in vacuum");
		BeamWideningInVacuum panel = assertShows(BeamWideningInVacuum.class);
		click("Calculate");
		JFreeChart chart = chart(panel);
		type(panel, "toTf", "far");
		click("Calculate");
		assertEquals("QSCS - Error: An unknown error occured!", closeMessage());
		// The very same chart object, so the failed calculation replaced nothing.
		assertSame(chart, chart(panel));

		// equal bounds give the one point
		type(panel, "toTf", GuiTestCase.<JTextField>field(panel, "fromTf").getText());
		click("Calculate");
		// One category column means one swept point.
		assertEquals(1, chart(panel).getCategoryPlot().getDataset().getColumnCount());
	}

	private static void analyse(String button, Class<? extends JPanel> type, double first, String otherVariable, double otherFirst) throws Exception {
		click(button);
		JPanel panel = assertShows(type);
		click("Calculate");
		// The tolerance is 0.1 percent of the expected value: for 0.2914 it is about 0.00029.
		assertEquals(first, firstValue(panel), first * 1e-3);
		click(otherVariable);
		click("Calculate");
		assertEquals(otherFirst, firstValue(panel), otherFirst * 1e-3);
		click("<< Back");
		assertShows(SensitivityAnalysisChooserPanel.class);
	}

	private static double firstValue(JPanel panel) throws Exception {
		CategoryDataset dataset = chart(panel).getCategoryPlot().getDataset();
		// First series and first category, the value at the first swept point.
		return dataset.getValue(0, 0).doubleValue();
	}

	private static JFreeChart chart(JPanel panel) throws Exception {
		// The chart is read through the panel's private chartPanel field.
		return GuiTestCase.<ChartPanel>field(panel, "chartPanel").getChart();
	}
}
