package accessories;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * The Class FormulasForQBER. A collection of different functions needed for
 * the calculation, plus a round and a check function. The significance of the
 * different formulas is explained at them.
 */

public class FormulasForQBER {

	/**
	 * The function calculates the Turbulence strength of the channel
	 * 
	 * @param heightAboveSeaLevel
	 *            the height above sea level [m] given with respect to sea
	 *            level
	 * @param windspeed
	 *            the windspeed [ m/s ]
	 * @return the turbulence strength of the channel Cn^2 in [m-2/3]
	 */
	public double turbulenceStrength(double heightAboveSeaLevel, double windspeed) {
		// Heights are in meters here. The first term vanishes at sea level because (h * 1e-5)^10
		// is 0, so at h = 0 the result is 2.7e-16 plus DefaultValues.aParameter. The last term
		// decays fastest, by a factor of e every 100 m.
		double ret = 0;

		ret = (0.00594
				* Math.pow((windspeed / 27), 2)
				* Math.pow(heightAboveSeaLevel * Math.pow(10, -5), 10)
				* Math.exp((heightAboveSeaLevel / 1000) * (-1)) + (2.7
				* Math.pow((10), (-16)) * Math
				.exp((heightAboveSeaLevel / 1500) * (-1))))
				+ DefaultValues.aParameter
				* Math.exp((heightAboveSeaLevel / 100) * (-1));

		return ret;
	}

	/**
	 * Calculates the wave number of the beacon beam
	 * 
	 * @param waveLength
	 *            the wavelength [nm]
	 * @return the wavenumber of the beacon beam
	 */
	private double waveLengthToWaveNumber(double waveLength) {
		double ret = 0;

		// k = 2*pi / lambda, with lambda converted from nm to m. For example, 800 nm gives about
		// 7.854e6 per meter, and a wavelength of 0 gives Infinity.
		ret = (2 * Math.PI) / (waveLength * Math.pow(10, -9));

		return ret;
	}

	/**
	 * Calculates the beam widening in the atmosphere
	 * 
	 * @param channelLength
	 *            the channel length [km]
	 * @param waveLength
	 *            the wavelength of the beacon beam [nm]
	 * @param coherenceLength
	 *            the coherence length [m]
	 * @param apertureDiameter
	 *            the aperture diameter of the telescop [m]
	 * @return the beam widening in the atmosphere [m]
	 */
	public double beamWideningInAtmosphere(double channelLength,
			double waveLength, double coherenceLength, double apertureDiameter) {
		double ret = 0;

		// We multiply by 1000 because the width of the beam has to be
		// calculated in meters
		channelLength = channelLength * 1000;

		// Get the WaveNumber of the beacon beam
		double WaveNumber = waveLengthToWaveNumber(waveLength);

		// The root holds three terms: diffraction 4L^2/(k^2 D^2), aperture D^2/4 and turbulence
		// 4L^2/(k*coherenceLength)^2. All lengths must be meters, hence the km conversion above. A
		// shorter coherence length widens the beam.
		ret = Math
				.sqrt((4 * Math.pow(channelLength, 2))
						/ (Math.pow(WaveNumber, 2) * Math.pow(apertureDiameter,
								2))
						+ Math.pow(apertureDiameter, 2)
						/ 4
						+ (4
								* Math.pow(channelLength, 2) / Math.pow(
								(WaveNumber * coherenceLength), 2) * Math.pow(
									Math.pow(
											(1 - 0.62 * Math.pow(
												(coherenceLength / apertureDiameter),
												0.3333)), 6), 0)));

		return ret;
	}

	/**
	 * Calculates the beam widening in the vacuum
	 * 
	 * @param channelLength
	 *            the channel length [km]
	 * @param waveLength
	 *            the wavelength of the beacon beam [nm]
	 * @param apertureDiameter
	 *            the aperture diameter of the telescop [m]
	 * @return the beam widening in the vacuum [m]
	 */

	public double beamWideningInVacuum(double channelLength, double waveLength,
			double apertureDiameter) {
		double ret = 0;

		// We multiply by 1000 because the width of the beam has to be
		// calculated in meters
		channelLength = channelLength * 1000;

		// Get the WaveNumber of the beacon beam
		double WaveNumber = waveLengthToWaveNumber(waveLength);

		// This is the atmospheric formula without the turbulence term. Example: 500 km, 800 nm and
		// D = 0.3 m give sqrt(0.1801 + 0.0225), about 0.450 m.
		ret = (Math
				.sqrt((4 * Math.pow(channelLength, 2))
						/ (Math.pow(WaveNumber, 2) * Math.pow(apertureDiameter,
								2)) + Math.pow(apertureDiameter, 2) / 4));

		return ret;
	}

	/**
	 * The targeting error denoted by Et originates from the poor tracking
	 * mechanism: in the detector of the Earth station
	 * 
	 * @param angularError
	 *            the angular error of the aiming [ urad ]
	 * @param channelLength
	 *            the channel length [km]
	 * @return the targeting error of the detector of the Earth station [m]
	 */
	public double targetingError(double angularError, double channelLength) {
		double ret = 0;

		// We multiply by 1000 because the error will be expressed in m,
		channelLength = channelLength * 1000;

		// This is m times urad; the 1e-6 below turns it into meters. Example: 1 urad over 500 km
		// gives 0.5 m.
		ret = channelLength * angularError;
		ret = ret * Math.pow(10, -6);

		return ret;
	}

	/**
	 * The dynamic loss represents the power received by the Earth station.
	 * 
	 * @param totalScattering
	 *            the total scattering [m]
	 * @param mirrorRadius
	 *            the mirror (or lens) radius [m]
	 * @return the dynamic loss
	 */
	public double dynamicLoss(double totalScattering, double mirrorRadius) {
		double ret = 0;

		// This is the fraction of a Gaussian spot of spread totalScattering that falls inside
		// mirrorRadius, always between 0 and 1. Example: radius 0.5 m and spread 0.5 m give 1 -
		// e^-0.5, about 0.393. A spread of 0 with a nonzero radius gives 1.
		ret = 1 - Math.exp((-1)
				* (Math.pow(mirrorRadius, 2) / (2 * Math.pow(totalScattering,
						2))));

		return ret;
	}

	/**
	 * The total scattering represents the size of the receiving spot on the
	 * Earth [m]
	 * 
	 * @param beamRadius
	 *            the beam radius [m]
	 * @param targetingError
	 *            the targeting error [m]
	 * @return the total scattering
	 */
	public double totalScattering(double beamRadius, double targetingError) {
		double ret = 0;

		// Beam radius and targeting error are added in quadrature, so 0.45 m and 0.5 m give about
		// 0.673 m.
		ret = Math.sqrt((Math.pow(beamRadius, 2) + Math.pow(targetingError, 2)));

		return ret;
	}

	/**
	 * The static loss describes the power loss caused by the molecular
	 * absorption and scattering of the atmosphere
	 * 
	 * @param molecularScattering
	 *            the molecular scattering vector [dB/km]
	 * @param molecularAbsorption
	 *            the molecular absorption vector [dB/km]
	 * @param aerosolScattering
	 *            the concentration of the aerosol scattering [arbitrary
	 *            measurement unit]
	 * @param aerosolAbsorption
	 *            the aerosol absorption vector [dB/km]
	 * @param layers
	 *            the a vector which contain the layers of the atmosphere in
	 *            meter dimensions
	 * @param zenithAngle
	 *            the zenith angle [ degree ]
	 * @return the static loss
	 */
	public double staticLoss(double[] molecularScattering,
			double[] molecularAbsorption, double[] aerosolScattering,
			double[] aerosolAbsorption, double[] layers, double zenithAngle) {

		// Scattering and absorption are read up to index layers.length - 1, so each array needs at
		// least as many entries as layers. Each aerosol array also needs at least as many entries
		// as its molecular counterpart.
		double[] scattering = new double[molecularScattering.length];
		double[] absorption = new double[molecularAbsorption.length];
		double ret = 0;
		double sum = 0;

		// Calculate the overall scattering
		for (int i = 0; i < molecularScattering.length; i++) {
			scattering[i] = molecularScattering[i] + aerosolScattering[i];
		}

		// Calculate the overall absorption
		for (int i = 0; i < molecularAbsorption.length; i++) {
			absorption[i] = molecularAbsorption[i] + aerosolAbsorption[i];
		}

		// Calculate the static loss
		for (int i = 0; i < layers.length - 1; i++) {
			// Trapezoid rule: the mean coefficient at both layer boundaries times the slant path,
			// which is the vertical thickness divided by cos(zenith), the zenith angle converted
			// from degrees to radians.
			sum = sum
					+ ((scattering[i] + scattering[i + 1]) / 2 + (absorption[i] + absorption[i + 1]) / 2)
					* ((layers[i + 1] - layers[i]) / (Math
							.cos(zenithAngle * (Math.PI / 180))));
		}

		// The result is the transmittance exp(-sum), and fewer than two layers give 1. Example:
		// one 1000 m layer with combined coefficient 1e-4 gives e^-0.1, about 0.905, at zenith 0
		// and e^-0.2, about 0.819, at 60 degrees.
		ret = Math.exp((-1) * sum);

		return ret;

	}

	/**
	 * Calculates the beam widening in the atmosphere for the uplink model
	 * 
	 * @param waveLength
	 *            the wavelength of the beacon beam [nm]
	 * @param heightBlocks
	 *            the height blocks of the analyzed atmosphere [ m ]
	 * @param channelLength
	 *            the channel length [km]
	 * @param windSpeed
	 *            the wind speed [m/s]
	 * @param zenithAngle
	 *            the zenith angle [degree]
	 * @param height
	 *            the height of the satellite [km]
	 * @return the beam widening in the atmosphere [m]
	 */

	public double beamWideningGroundToSpace(double waveLength,
			double[] heightBlocks, double channelLength, double windSpeed,
			double zenithAngle, double height) {

		double ret = 0;
		double sum = 0;

		// We multiply by 1000 because the width of the beam has to be
		// calculated in meters
		channelLength = channelLength * 1000;

		// Get the WaveNumber
		double Wavenumber = waveLengthToWaveNumber(waveLength);

		// Calculate the beam widening in the atmosphere
		for (int i = 0; i < (heightBlocks.length - 1); i++) {
			// Turbulence stregth in the first point
			double turb1 = turbulenceStrength(heightBlocks[i], windSpeed);
			// Tortuosity in the first point
			double tort1 = Math
					.pow(1 - heightBlocks[i]
							/ (channelLength * (Math.cos(zenithAngle * (Math.PI / 180)))),
							1);

			// Turbulence strength in the second point
			double turb2 = turbulenceStrength(heightBlocks[i + 1], windSpeed);
			// Tortuosity in the second point
			double tort2 = Math.pow((1 - heightBlocks[i + 1]
					/ (channelLength * (Math.cos(zenithAngle * (Math.PI / 180))))), 1);

			// Turbulence strength * Tortuosity on the section
			double tort3 = (turb1 * tort1 + turb2 * tort2) / 2;

			// The length of the ith section
			double tort4 = Math.abs((heightBlocks[i + 1] - heightBlocks[i]) / (Math.cos(zenithAngle * (Math.PI / 180))));

			// Trapezoid rule over one slant section: the mean of Cn^2 times the weight 1 - h/(L
			// cos z) at both ends, times the section length. Math.abs keeps the length
			// non-negative whatever the order of heightBlocks.
			double tort5 = tort3 * tort4;

			// Sum the deltas
			sum += tort5;
		}

		// Sections start at index 0 to length - 2, so the last one ends at the last height. With
		// fewer than two heights the sum stays 0 and the power below yields Infinity. L is in
		// meters, so h/(L cos z) is unitless.
		ret = 1.46 * Math.pow(Wavenumber, 2) * sum;

		// The number which will be empowered can not be negative in the
		// equation below, so the sign is handled separately
		if (ret < 0) {
			// Math.pow returns NaN for a negative base with a fractional exponent. The magnitude
			// is therefore raised to -0.6 and the sign is restored afterwards.
			ret = ret * (-1);
			ret = Math.pow(ret, (-1) * 0.6);
			ret = ret * (-1);
		} else
			ret = Math.pow(ret, (-1) * 0.6);

		return ret;
	}

	/**
	 * Calculates the beam widening in the atmosphere for the downlink model
	 * 
	 * @param waveLength
	 *            the wavelength of the beacon beam [nm]
	 * @param heightBlocks
	 *            the height blocks of the analyzed atmosphere [ m ]
	 * @param channelLength
	 *            the channel length [km]
	 * @param windSpeed
	 *            the wind speed [m/s]
	 * @param zenithAngle
	 *            the zenith angle [degree]
	 * @param height
	 *            the height of the satellite [km]
	 * @return the beam widening in the atmosphere [m]
	 */
	public double beamWideningSpaceToGround(double waveLength,
			double[] heightBlocks, double channelLength, double windSpeed,
			double zenithAngle, double height) {
		double ret = 0;
		double sum = 0;

		// We multiply by 1000 because the width of the beam has to be
		// calculated in meters
		channelLength = channelLength * 1000;

		// Get the WaveNumber
		double Wavenumber = waveLengthToWaveNumber(waveLength);

		for (int i = 0; i < (heightBlocks.length - 1); i++) {
			// Turbulence stregth in the first point
			double turb1 = turbulenceStrength(heightBlocks[i], windSpeed);
			// Tortuosity in the first point
			double tort1 = Math
					.pow((1 - ((channelLength - heightBlocks[i] / Math
							.cos(zenithAngle * (Math.PI / 180))) / channelLength)),
							1);

			// Turbulence strength in the second point
			double turb2 = turbulenceStrength(heightBlocks[i + 1], windSpeed);
			// Tortuosity in the second point
			double tort2 = Math.pow((1 - ((channelLength - heightBlocks[i + 1]
					/ (Math.cos(zenithAngle * (Math.PI / 180)))) / channelLength)),
					1);

			// Turbulence strength * Tortuosity on the section
			double tort3 = (turb1 * tort1 + turb2 * tort2) / 2;

			// The length of the ith section
			double tort4 = Math.abs((heightBlocks[i + 1] - heightBlocks[i])
					/ (Math.cos(zenithAngle * (Math.PI / 180))));

			// The weight 1 - (L - h/cos z)/L simplifies to h/(L cos z), so here it grows with
			// height, unlike the uplink weight 1 - h/(L cos z).
			double tort5 = tort3 * tort4;

			// Sum the deltas
			sum += tort5;
		}

		ret = (1.46 * Math.pow(Wavenumber, 2) * sum);

		// A sum of 0, as with fewer than two heights, gives Infinity.
		ret = Math.pow(ret, (-1) * (0.6));

		return ret;
	}

	/**
	 * Rounds a double value
	 * 
	 * @param value
	 *            the raw value
	 * @param numberOfdecimals
	 *            the number of decimals after the floating point
	 * @return the rounded value
	 */
	public String round(double value, int numberOfdecimals) {

		// The multiplier is 10 to the power of the number of decimals
		long multiplier = (long) Math.pow(10, numberOfdecimals);

		// The value is scaled, rounded half up and scaled back, so round(3.14159, 2) goes 314.159,
		// 314, "3.14". String.valueOf drops trailing zeros, so round(2.5, 2) gives "2.5". A
		// negative numberOfdecimals casts the multiplier to 0 and gives "NaN".
		double temp = value * multiplier;
		temp = Math.round(temp);
		return String.valueOf(temp / multiplier);
	}

	/**
	 * Checks whether the value of a text field is double or not
	 * 
	 * @param checkedTextField
	 *            the checked Text Field
	 * @return the string of the result of the check or null, if the input is
	 *         valid
	 */
	public String checkDoubleValue(JTextField checkedTextField) {
		try {
			// Double.valueOf trims surrounding whitespace and accepts forms such as "1e3", "NaN"
			// and "Infinity". An empty field throws and is marked red. A null return means valid
			// input.
			Double.valueOf(checkedTextField.getText());

			// If the input is valid, the background color of the text field
			// will be white
			checkedTextField.setBackground(Color.WHITE);
		} catch (Exception ex) {
			// If the input is invalid, the background color of the text field
			// will be red
			checkedTextField.setBackground(Color.RED);

			// And the string of the code which describes the input as invalid
			return "The value " + checkedTextField.getText() + " is invalid!";
		}
		return null;
	}

	/**
	 * Checks whether the value of a text field is integer or not
	 * 
	 * @param checkedTextField
	 *            the checked Text Field
	 * @return the string of the result of the check or null, if the input is
	 *         valid
	 */
	public String checkIntegerValue(JTextField checkedTextField) {
		try {
			// Integer.valueOf rejects surrounding whitespace, decimal points and values beyond the
			// int range. So "7 ", "7.0" and "3000000000" are all marked red.
			Integer.valueOf(checkedTextField.getText());

			// If the input is valid, the background color of the text field
			// will be white
			checkedTextField.setBackground(Color.WHITE);
		} catch (Exception ex) {
			// If the input is invalid, the background color of the text field
			// will be red
			checkedTextField.setBackground(Color.RED);

			// And the string of the code which describes the input as invalid
			return "The value " + checkedTextField.getText() + " is invalid!";
		}
		return null;
	}

	/**
	 * Checks whether the value of a text field is N, S, E, or W, or not
	 * 
	 * @param checkedTextField
	 *            the checked Text Field
	 * @return the string of the result of the check or null, if the input is
	 *         valid
	 */
	public String checkDirectionValue(JTextField checkedTextField) {
		String value;
		// A missing field counts as valid: null is returned without changing any color.
		if (checkedTextField != null) {
			value = checkedTextField.getText();
		} else {
			return null;
		}

		// The match is exact and case-sensitive, so "n" or " N" is marked red.
		if (value.equals("N") || value.equals("S") || value.equals("E")
				|| value.equals("W")) {
			// If the input is valid, the background color of the text field
			// will be white
			checkedTextField.setBackground(Color.WHITE);
		} else {
			// If the input is invalid, the background color of the text field
			// will be red
			checkedTextField.setBackground(Color.RED);

			// And the string of the code which describes the input as invalid
			return "The value " + checkedTextField.getText() + " is invalid!";
		}
		return null;
	}

	/**
	 * Calculates the satellite speed [m/s] based on its height above sea level
	 * [km]
	 * 
	 * @param heightAboveSeaLevel
	 *            the height above sea level [km] given with respect to sea
	 *            level
	 * @return the speed of the satellite [m/s]
	 */
	public double calculateSatelliteSpeed(double heightAboveSeaLevel) {
		// This is circular orbital speed v = sqrt(g*m/r), where r is the distance from the Earth's
		// center in meters: 6371 km plus the height. Example: 500 km gives r = 6.871e6 m and v of
		// about 7621 m/s.
		double g = 6.673 * Math.pow(10, -11);
		double m = 5.98 * Math.pow(10, 24);

		double h = ((DefaultValues.earthRadius + heightAboveSeaLevel)) * Math.pow(10, 3);

		return Math.sqrt((g * m) / h);
	}

	/**
	 * Calculates the zenith angle [ degree ] based on the channel length [km],
	 * the height of the satellite [km] and the earth radius [km]
	 * 
	 * @param channelLength
	 *            the channel length [km]
	 * @param satelliteHeight
	 *            the height of the satellite [km]
	 * @param earthRadius
	 *            the radius of the earth [km]
	 * @return the zenith angle [ degree ]
	 */
	public double zenith(double channelLength, double satelliteHeight,
			double earthRadius) {
		// Law of cosines in the triangle of Earth's center, ground station and satellite; a/b is
		// the cosine of the angle at the station. A satellite straight overhead has channelLength
		// equal to satelliteHeight, so a/b = -1, alfa = 180 and zenith = 0. Lengths that cannot
		// form such a triangle give NaN.
		double a = Math.pow(earthRadius, 2) + Math.pow(channelLength, 2)
				- Math.pow((earthRadius + satelliteHeight), 2);
		double b = 2 * earthRadius * channelLength;
		double alfa = Math.acos(a / b);

		// The formula points out radians, so we convert it to the degrees with
		// multiplier
		alfa = alfa * (180 / Math.PI);

		return 180 - alfa;
	}

}
