/*
 * Checks that BB84's readFile picks the right columns from the absorption and scattering file for
 * a given climate, season and weather. The test writes a synthetic file in which every cell
 * encodes its own row and column, points DefaultValues at it and reads the arrays the protocol
 * fills. The three cases fix which columns belong to molecular and aerosol values.
 */
package protocols;

import static org.junit.Assert.assertEquals;

import accessories.DefaultValues;

import enums.Climate;
import enums.Season;
import enums.Weather;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class QuantumProtocolTest {

	@Test
	public void readFileTakesTheColumnsOfTheChosenClimateSeasonAndWeather() throws Exception {
		// 7 header lines, then 33 rows in which column c of row r holds c + r / 100
		StringBuilder text = new StringBuilder("header\n\n\n\n\n\n\n");
		for (int row = 0; row < 33; row++) {
			for (int column = 0; column < 16; column++) {
				// Take a worked example for this loop: row 32, column 5 holds 5 + 32 / 100 = 5.32.
				// That way a read value names the row and column it came from, and column 0 of
				// each row is written without a leading semicolon.
				text.append(column == 0 ? "" : ";").append(column + row / 100.0);
			}
			text.append('\n');
		}
		File file = File.createTempFile("absorption", ".csv");
		Files.write(file.toPath(), text.toString().getBytes());
		DefaultValues.absorptionAndScatteringPath = file.getPath();

		// climate, season, weather; then the columns of molecular absorption and scattering and of
		// aerosol absorption and scattering
		Object[][] cases = {
				{Climate.tropical, Season.winter, Weather.clear, 2, 3, 11, 12},
				{Climate.midlatitude, Season.summer, Weather.hazy, 5, 6, 14, 15},
				{Climate.midlatitude, Season.winter, Weather.clear, 8, 9, 11, 12}};
		for (Object[] values : cases) {
			BB84 protocol = new BB84();
			protocol.setClimate((Climate) values[0]);
			protocol.setSeason((Season) values[1]);
			protocol.setWeather((Weather) values[2]);
			protocol.readFile();
			// Index 32 of each array is the last data row, so layers comes from column 0 (0.32).
			// The aerosol values are checked at row 0, where a cell equals its column number
			// exactly.
			assertEquals(0.32, protocol.layers[32], 1e-9);
			assertEquals((Integer) values[3] + 0.32, protocol.molecularAbsorption[32], 1e-9);
			assertEquals((Integer) values[4] + 0.32, protocol.molecularScattering[32], 1e-9);
			assertEquals((Integer) values[5], protocol.aerosolAbsorption[0], 1e-9);
			assertEquals((Integer) values[6], protocol.aerosolScattering[0], 1e-9);
		}
	}
}
