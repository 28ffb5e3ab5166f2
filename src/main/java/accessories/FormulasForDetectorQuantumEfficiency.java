/*
 * Computes a detector's quantum efficiency as the square of output over input signal-to-noise
 * ratio. The input ratio comes from the photon count alone; the output ratio adds conversion
 * efficiency, dark noise and readout noise. The advanced overload chains the small formula
 * methods, and round formats the results.
 */
package accessories;

public class FormulasForDetectorQuantumEfficiency {

	//number of incoming photons over the exposition time (given in minutes)
	public double q(double flux, double detectorArea, double expose){
		return flux * detectorArea * expose * 60;
	}
	
	//output noise
	public double noiseOut(double q, double detectorConversionEfficiency, double darkNoiseVariance, double expose, double readoutNoiseVariance){
		return Math.sqrt(q * detectorConversionEfficiency + darkNoiseVariance * expose * 60 + Math.pow(readoutNoiseVariance, 2));
	}

	//output signal
	public double signalOut(double q, double detectorConversionEfficiency){
		return q * detectorConversionEfficiency;		
	}

	//input noise
	public double noiseIn(double q){
		return Math.sqrt(q);		
	}
	
	//input signal to noise ratio
	public double signalToNoiseRatioIn(double signalIn, double noiseIn){
		return signalIn / noiseIn;
	}

	//output signal to noise ratio
	public double signalToNoiseRatioOut(double signalOut, double noiseOut){
		return signalOut / noiseOut;
	}
	
	//basic version
	public double detectorQuantumEfficiency(double signalToNoiseRatioOut, double signalToNoiseRatioIn){
		return Math.pow(signalToNoiseRatioOut / signalToNoiseRatioIn, 2);
	}

	//advanced version
	public double detectorQuantumEfficiency(double expose, double flux, double detectorConversionEfficiency, double detectorArea, double readoutNoiseVariance, double darkNoiseVariance){
		// The input ratio reduces to sqrt(q), so the result is q·c² / (q·c + dark·expose·60 +
		// readout²). For example, q = 155509.2, c = 0.75, dark 0.1, readout 10 and expose 10 give
		// about 0.749. A zero q gives NaN.
		double q = q(flux, detectorArea, expose);
		double signalOut = signalOut(q, detectorConversionEfficiency);
		double noiseOut = noiseOut(q, detectorConversionEfficiency, darkNoiseVariance, expose, readoutNoiseVariance);
		double signalToNoiseRatioOut = signalToNoiseRatioOut(signalOut, noiseOut);
		double noiseIn = noiseIn(q);
		double signalToNoiseRatioIn = signalToNoiseRatioIn(q, noiseIn); 
		return Math.pow(signalToNoiseRatioOut / signalToNoiseRatioIn, 2);
	}

    /**
     * Scales the value up, rounds half up and scales it back, so 0.1234567 to 6 places gives
     * 0.123457; String.valueOf writes magnitudes below 0.001 in exponent form.
     */
    public String round(double value, int numberOfdecimals) {
    	long r = (long)Math.pow(10, numberOfdecimals);
    	value = value * r;
    	value = Math.round(value);
    	value = value / r;
    	
    	return String.valueOf(value);
	}
}
