/*
 * Builds vertical JFreeChart bar charts that show how one output responds when a single input is
 * swept across a range while every other input keeps the value last stored through the setters. A
 * caller first sets the fixed inputs and the sweep range, then calls one create*Chart method with
 * the field name of the input to vary. That method steps the value from the lower to the upper
 * bound, calls a protocol's setQBER or a formula method once per point, and adds each result to a
 * category dataset. Each call also replaces examinedValues and examinedVariableName, which the
 * getters expose afterwards.
 */
package accessories;

import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import protocols.B92;
import protocols.BB84;
import protocols.Gisin;
import protocols.S09;

/**
 * This class allows to perform the sensitivity analysis of the protocols and other relevant quantities.
 */


public class SensitivityAnalysis {
	
    
    
    /**
     * Sweep range shared by every create*Chart method. The examined variable starts at the lower
     * bound and grows by (upper - lower) / numberOfIterations while it stays at or below the upper
     * bound. Both bounds are inclusive, giving numberOfIterations + 1 points when the sum does not
     * overshoot. Equal bounds give a step of 0 and a single point.
     */
    private double lowerValueOfExaminedVariable;
    private double upperValueOfExaminedVariable;
    private int numberOfIterations;
    
    
    
    /**
     * Channel inputs for formula.beamWideningInVacuum; createBeamWideningChart is the only method
     * that reads spaceSpaceChannelLength, waveLength and apertureDiameter.
     */
    private double spaceSpaceChannelLength;
    private double waveLength;
    private double apertureDiameter;
    /**
     * Read only by createTotalScatteringChart, which passes beamRadius first and
     * targetingAngularError second, whichever of the two is swept.
     */
    private double targetingAngularError;
    private double beamRadius;
    /**
     * Read only by createDynamicLossChart, as the first and second arguments of
     * formula.dynamicLoss.
     */
    private double totalScattering;
    private double mirrorRadius;
    /**
     * Read only by createTurbulenceStrengthChart, as the first and second arguments of
     * formula.turbulenceStrength.
     */
    private double heightAboveSeaLevel;
    private double windSpeed;
    
    /**
     * Inputs shared by the four QBER charts; each protocol reads its own subset, and a field whose
     * setter is never called keeps Java's default of 0 and is passed as 0.
     */
    private double probabilityOfPolarizationMeasurementError;
    private double quantumEfficiencyOfDetector;
    private double meanPhotonNumberOfSignal;
    private int numberOfDetectors;
    private double totalNoise;
    /**
     * Read by the B92, BB84 and Gisin charts; the S09 chart uses the two directional
     * transmittances instead.
     */
    private double transmittance;
    /**
     * Read only by createB92Chart, which is also the only chart that can sweep it.
     */
    private double frequencyOfLaserFiring;
    
    
    /**
     * These three are read only by createS09Chart.
     */
    private double efficiencyOfQuantumOperationsByBob;
    private double transmittanceBobToAlice;
    private double transmittanceAliceToBob;
    
    /**
     * Every QBER and channel chart method assigns a new instance here before use, so each chart
     * works with a fresh object. createDetectorQuantumEfficiencyChart declares a local of another
     * type under the same name and leaves this field as it was.
     */
    private FormulasForQBER formula = new FormulasForQBER();
    /**
     * Replaced with a new list by every create*Chart call and filled with each swept point in
     * order. Points are recorded even when the variable name matched no branch and no bar was
     * added. Null until the first chart is built.
     */
    private List<Double> examinedValues;
    /**
     * Only createBeamWideningChart and setDataset assign this field. The other chart methods build
     * a local dataset with the same name, so their data never reaches getDataset.
     */
    private DefaultCategoryDataset dataset;
    /**
     * Category axis label of the most recent chart. Each call resets it to the empty string, and
     * it stays empty when the variable name matches none of the label branches.
     */
    private String examinedVariableName;
    
    /**
     * Inputs to the detector quantum efficiency formula, read only by
     * createDetectorQuantumEfficiencyChart.
     */
    private double flux;
    private double detectorConversionEfficiency;
    private double detectorArea;
    private double readoutNoiseVariance;
    private double darkNoiseVariance;
    private double expose;
    
    


	
 // variables for the protocols
    
    
    
    
    
    public void setFrequencyOfLaserFiring(double frequencyOfLaserFiring)
    {
    	this.frequencyOfLaserFiring = frequencyOfLaserFiring;
    }
    
  
    public void setEfficiencyOfQuantumOperationsByBob(double efficiencyOfQuantumOperationsByBob)
    {
    	this.efficiencyOfQuantumOperationsByBob = efficiencyOfQuantumOperationsByBob;
    }
 
    
    public void setProbabilityOfPolarizationMeasurementError(double probabilityOfPolarizationMeasurementError) 
    {
    	this.probabilityOfPolarizationMeasurementError = probabilityOfPolarizationMeasurementError;
    }
    
    
    public void setQuantumEfficiencyOfDetector(double quantumEfficiencyOfDetector) 
    {
    	this.quantumEfficiencyOfDetector = quantumEfficiencyOfDetector;
    }
    
    
    public void setMeanPhotonNumberOfSignal(double meanPhotonNumberOfSignal) 
    {
    	this.meanPhotonNumberOfSignal = meanPhotonNumberOfSignal;
    }
    
    
    /**
     * Stored as int. When the detector count is the swept variable, the S09, BB84 and Gisin charts
     * truncate each point to int, while B92 receives the double unchanged.
     */
    public void setNumberOfDetectors(int numberOfDetectors) 
    {
    	this.numberOfDetectors = numberOfDetectors;
    }
    
    
    public void setTotalNoise(double totalNoise) 
    {
    	this.totalNoise = totalNoise;
    }
    
    
    public void setTransmittance(double transmittance) 
    {
    	this.transmittance = transmittance;
    }
    
    
    public void setTransmittanceBobToAlice(double transmittanceBobToAlice)
    {
    	this.transmittanceBobToAlice = transmittanceBobToAlice;
    }
    
    public void setTransmittanceAliceToBob(double transmittanceAliceToBob)
    {
    	this.transmittanceAliceToBob = transmittanceAliceToBob;
    }
    
    
    public void setLowerValueOfExaminedVariable(double lowerValueOfExaminedVariable)
     {
    	this.lowerValueOfExaminedVariable = lowerValueOfExaminedVariable;
    }
    
    
    public void setUpperValueOfExaminedVariable(double upperValueOfExaminedVariable) 
    {
    	this.upperValueOfExaminedVariable = upperValueOfExaminedVariable;
    }
    
    
    /**
     * Becomes the divisor of the sweep step; createB92Chart shows what zero and negative counts do
     * to the loop.
     */
    public void setNumberOfIterations(int numberOfIterations) 
    {
    	this.numberOfIterations = numberOfIterations;
    }
    
 // variables for beam-widening
    
    public void setSpaceSpaceChannelLength(double spaceSpaceChannelLength) 
    {
    	this.spaceSpaceChannelLength = spaceSpaceChannelLength;
    }
    
    
    public void setWaveLength(double waveLength) 
    {
    	this.waveLength = waveLength;
    }
    
    
    public void setApertureDiameter(double apertureDiameter) 
    {
    	this.apertureDiameter = apertureDiameter;
    }
    
 // variables for total-scattering
    
    
    public void setTargetingAngularError(double targetingAngularError) 
    {
    	this.targetingAngularError = targetingAngularError;
    }
    
    
    public void setBeamRadius(double beamRadius) 
    {
    	this.beamRadius = beamRadius;
    }
    
    
 // variables for dynamic-loss
    
    
    public void setTotalScattering(double totalScattering)
    {
    	this.totalScattering = totalScattering;
    }
    
    
    public void setMirrorRadius(double mirrorRadius) 
    {
    	this.mirrorRadius = mirrorRadius;
    }
    
    
 // variables for turbulence-strength
    
    
    public void setHeightAboveSeaLevel(double heightAboveSeaLevel) 
    {
    	this.heightAboveSeaLevel = heightAboveSeaLevel;
    }
    
    
    public void setWindSpeed(double windSpeed) 
    {
    	this.windSpeed = windSpeed;
    }
    
  
    

   
    
    /**
     * Returns the list held by this object, filled by the most recent chart call. Changes a caller
     * makes to it stay visible here until the next chart call replaces it. Null before any chart
     * is built.
     */
    public List<Double> getExaminedValues()
    {
    	return examinedValues;
    }


	public void setFlux(double flux) 
	{
		this.flux = flux;		
	}


	public void setDetectorConversionEfficiency(double detectorConversionEfficiency) 
	{
		this.detectorConversionEfficiency = detectorConversionEfficiency;		
	}


	public void setDetectorArea(double detectorArea) 
	{
		this.detectorArea = detectorArea;		
	}


	public void setReadoutNoiseVariance(double readoutNoiseVariance) 
	{
		this.readoutNoiseVariance = readoutNoiseVariance;		
	}


	public void setDarkNoiseVariance(double darkNoiseVariance) 
	{
		this.darkNoiseVariance = darkNoiseVariance;		
	}


	public void setExpose(double expose)
	{
		this.expose = expose;		
	}

    
     /**
     * This method performs the sensitivity analysis of the B92 protocol
     * @param examinedVariable Represents the variable that will be analyzed
     * @return Bar Chart consisting of bar graphs depicting sensitivity
     */
 
    public JFreeChart createB92Chart(String examinedVariable) 
    {
        // Every chart method starts with the same reset of working state, so one chart never mixes
        // points from an earlier call.
        formula = new FormulasForQBER();
    	B92 b92 = new B92();
        // Local dataset that shadows the field of the same name, so getDataset does not return
        // this chart's data.
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        examinedVariableName = "";
        examinedValues = new ArrayList<Double>();
         
      
        // Worked example: lower 0, upper 1 and numberOfIterations 4 give a step of 0.25 and points
        // 0, 0.25, 0.5, 0.75 and 1. With numberOfIterations 0 the step is infinite, or NaN when
        // the bounds are equal, and the loop runs once at the lower bound. Equal bounds with a
        // positive count give a step of 0, and the loop stops after that point. A negative count
        // with upper above lower gives a negative step, and the loop does not end. Upper below
        // lower gives no points at all.
        double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
        double examinedValue = lowerValueOfExaminedVariable;
        double measuredValue;
        
       
        // The upper bound is inclusive: a point exactly equal to upperValueOfExaminedVariable is
        // still charted.
        while(examinedValue <= upperValueOfExaminedVariable)
        {
        	
        	// At most one branch matches; it passes examinedValue in that parameter's position and
        	// the stored fields everywhere else. A null or unknown name matches no branch, because
        	// equals on a string literal returns false for null. No value is added then, but the
        	// point is still appended to examinedValues.
        	if("frequencyOfLaserFiring".equals(examinedVariable))
        	{
        		// B92.setQBER takes, in order, detector efficiency, polarization error
        		// probability, laser firing frequency, noise, detector count, transmittance and
        		// mean photon number.
        		measuredValue = b92.setQBER(quantumEfficiencyOfDetector, probabilityOfPolarizationMeasurementError, examinedValue, totalNoise, numberOfDetectors, transmittance, meanPhotonNumberOfSignal);
        		// The row key is a fixed series name and the column key is the rounded result
        		// itself, not the swept input, so the x categories are output values.
        		// DefaultCategoryDataset replaces the value when the same row and column keys are
        		// added again, so two points with equal keys share one bar.
        		dataset.addValue(measuredValue, "Frequency of laser firing" , formula.round(measuredValue, 4));
        	} else
        	if("quantumEfficiencyOfDetector".equals(examinedVariable))
        	{
        		measuredValue = b92.setQBER(examinedValue, probabilityOfPolarizationMeasurementError, frequencyOfLaserFiring, totalNoise, numberOfDetectors, transmittance, meanPhotonNumberOfSignal);
        		dataset.addValue(measuredValue, "Quantum efficiency of detector" , formula.round(measuredValue, 4));
            } else
            if("transmittance".equals(examinedVariable))
            {
              	// Transmittance sits in the sixth position here, after the detector count.
              	measuredValue = b92.setQBER(quantumEfficiencyOfDetector, probabilityOfPolarizationMeasurementError, frequencyOfLaserFiring, totalNoise, numberOfDetectors, examinedValue, meanPhotonNumberOfSignal);
              	dataset.addValue(measuredValue, "Transmittance" , formula.round(measuredValue, 4));
            } else
            if("meanPhotonNumberOfSignal".equals(examinedVariable))
        	{
        		measuredValue = b92.setQBER(quantumEfficiencyOfDetector, probabilityOfPolarizationMeasurementError, frequencyOfLaserFiring, totalNoise, numberOfDetectors, transmittance, examinedValue);
        		dataset.addValue(measuredValue, "Mean photon number of signal" , formula.round(measuredValue, 4));
            } else
            if("probabilityOfPolarizationMeasurementError".equals(examinedVariable))
            {
              	measuredValue = b92.setQBER(quantumEfficiencyOfDetector, examinedValue, frequencyOfLaserFiring, totalNoise, numberOfDetectors, transmittance, meanPhotonNumberOfSignal);
              	dataset.addValue(measuredValue, "Probability of polarization measurement error" , formula.round(measuredValue, 4));
            }  else
            if("totalNoise".equals(examinedVariable)) 
            {
                 measuredValue = b92.setQBER(quantumEfficiencyOfDetector, probabilityOfPolarizationMeasurementError, frequencyOfLaserFiring, examinedValue, numberOfDetectors, transmittance, meanPhotonNumberOfSignal);
                 dataset.addValue(measuredValue, "Total noise", formula.round(measuredValue, 4));
            }  else 
            if("numberOfDetectors".equals(examinedVariable)) 
            {
                 // The swept value is passed without a cast, unlike the other protocol charts. It
                 // compiles, so B92.setQBER accepts a double in this position, and fractional
                 // detector counts reach it unchanged.
                 measuredValue = b92.setQBER(quantumEfficiencyOfDetector, probabilityOfPolarizationMeasurementError, frequencyOfLaserFiring, totalNoise, examinedValue, transmittance, meanPhotonNumberOfSignal);
                 dataset.addValue(measuredValue, "Number of detectors", formula.round(measuredValue, 4));
            }
            // Appended once per loop pass, after any dataset update, whether or not a branch
            // matched.
            examinedValues.add(examinedValue);             
            // The step is added to a running sum instead of computing lower plus i times step.
            // Rounding error therefore builds up over many passes and can decide whether the last
            // point falls at or just above the upper bound.
            examinedValue += step;
            // Without this check a zero step would leave examinedValue unchanged, and the loop
            // condition would stay true forever.
            if (step == 0) break;
        }
        // A second chain maps the same names to the axis label, repeating the tests from the loop;
        // adding a variable means editing both chains.
        if("frequencyOfLaserFiring".equals(examinedVariable))
        {
        	examinedVariableName = "Frequancy of laser firing";
        } else
        if("quantumEfficiencyOfDetector".equals(examinedVariable))
        {
        	examinedVariableName = "Quantum efficiency of detector";  	
        } else
        if("transmittance".equals(examinedVariable))
        {
        	examinedVariableName = "Transmittance";
        } else
        if("meanPhotonNumberOfSignal".equals(examinedVariable))
        {
        	examinedVariableName = "Mean photon number of the signal";
        } else
        if("probabilityOfPolarizationMeasurementError".equals(examinedVariable))
        {
        	examinedVariableName = "Probability of polarization measurement error";
        } else
        if("totalNoise".equals(examinedVariable))
        {
        	examinedVariableName = "Total noise";
        } else
        if("numberOfDetectors".equals(examinedVariable))
        {
        	examinedVariableName = "Number of detectors";
        	
        }
        // Arguments are the title, category axis label, value axis label, data and orientation,
        // followed by flags that turn the legend on, tooltips on and URL generation off.
        JFreeChart chart = ChartFactory.createBarChart( "Quantum bit error rate (B92)", 
        		examinedVariableName, "Quantum bit error rate (B92)", dataset,
        		PlotOrientation.VERTICAL, true, true, false );
        
        return chart;     
    }
    
  /**
     * This method performs the sensitivity analysis of the S09 protocol
     * @param examinedVariable Represents the variable that will be analyzed
     * @return Bar Chart consisting of bar graphs depicting sensitivity
     */
    
    public JFreeChart createS09Chart(String examinedVariable)
    {
    	// Same reset sequence as createB92Chart, with a fresh S09 instance.
    	formula = new FormulasForQBER();
    S09 s09 = new S09();
  	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
  	
  	examinedVariableName = "";
  	examinedValues = new ArrayList<Double>();
  	
  	// Same step rule, inclusive bound and limits as in createB92Chart.
  	double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
  	 double examinedValue = lowerValueOfExaminedVariable;
     double measuredValue;
     
     
     while(examinedValue <= upperValueOfExaminedVariable) 
     {
     
    // S09.setQBER takes eight arguments in this order: Bob's operation efficiency, polarization
    // error probability, detector efficiency, noise, detector count, Alice-to-Bob transmittance,
    // Bob-to-Alice transmittance and mean photon number.
    if ("probabilityOfPolarizationMeasurementError".equals(examinedVariable))
    {
    	 measuredValue = s09.setQBER(efficiencyOfQuantumOperationsByBob, examinedValue, quantumEfficiencyOfDetector, totalNoise, numberOfDetectors, transmittanceAliceToBob, transmittanceBobToAlice, meanPhotonNumberOfSignal);
       	 dataset.addValue(measuredValue, "Probability of polarization measurement error" , formula.round(measuredValue, 4));	
         } else
     if("efficiencyOfQuantumOperationsByBob".equals(examinedVariable))
     {
       	 measuredValue = s09.setQBER(examinedValue, probabilityOfPolarizationMeasurementError, quantumEfficiencyOfDetector, totalNoise, numberOfDetectors, transmittanceAliceToBob, transmittanceBobToAlice, meanPhotonNumberOfSignal);
       	 dataset.addValue(measuredValue, "Efficiency of quantum operations by Bob" , formula.round(measuredValue, 4));	
     } else 
     if("totalNoise".equals(examinedVariable))
     {
	     measuredValue = s09.setQBER(efficiencyOfQuantumOperationsByBob, probabilityOfPolarizationMeasurementError, quantumEfficiencyOfDetector, examinedValue, numberOfDetectors, transmittanceAliceToBob, transmittanceBobToAlice, meanPhotonNumberOfSignal);
	     dataset.addValue(measuredValue, "Total noise", formula.round(measuredValue, 4));
     } else
     if("numberOfDetectors".equals(examinedVariable))
     {
    	 // The int cast truncates toward zero. With lower 1, upper 3 and 4 iterations, the points
    	 // 1, 1.5, 2, 2.5 and 3 reach setQBER as 1, 1, 2, 2 and 3. If equal counts give equal
    	 // results, the repeated column key replaces the earlier value, leaving fewer bars than
    	 // entries in examinedValues.
    	 measuredValue = s09.setQBER(efficiencyOfQuantumOperationsByBob, probabilityOfPolarizationMeasurementError, quantumEfficiencyOfDetector, totalNoise, (int) examinedValue, transmittanceAliceToBob, transmittanceBobToAlice, meanPhotonNumberOfSignal);
    	 dataset.addValue(measuredValue, "Number of detectors", formula.round(measuredValue, 4));
    	 
     } else
     if("quantumEfficiencyOfDetector".equals(examinedVariable))
     {
    	 measuredValue = s09.setQBER(efficiencyOfQuantumOperationsByBob, probabilityOfPolarizationMeasurementError, examinedValue, totalNoise, numberOfDetectors, transmittanceAliceToBob, transmittanceBobToAlice, meanPhotonNumberOfSignal);
     	 dataset.addValue(measuredValue, "Quantum efficiency of detector", formula.round(measuredValue, 4));
     } else
     if("transmittanceAliceToBob".equals(examinedVariable))
     {
    	 // The swept value takes the sixth position, and the Bob-to-Alice field stays fixed in the
    	 // seventh.
    	 measuredValue = s09.setQBER(efficiencyOfQuantumOperationsByBob, probabilityOfPolarizationMeasurementError, quantumEfficiencyOfDetector, totalNoise, numberOfDetectors, examinedValue,transmittanceBobToAlice, meanPhotonNumberOfSignal);
       	 dataset.addValue(measuredValue,"Transmittance (Alice to bob)", formula.round(measuredValue, 4));
     } else
     if("transmittanceBobToAlice".equals(examinedVariable))
     {
    	 measuredValue = s09.setQBER(efficiencyOfQuantumOperationsByBob, probabilityOfPolarizationMeasurementError, quantumEfficiencyOfDetector, totalNoise, numberOfDetectors, transmittanceAliceToBob, examinedValue, meanPhotonNumberOfSignal);
       	 dataset.addValue(measuredValue, "Transmittance (Bob to Alice)" , formula.round(measuredValue, 4));
     } else
     if("meanPhotonNumberOfSignal".equals(examinedVariable))
     {
    	 measuredValue = s09.setQBER(efficiencyOfQuantumOperationsByBob, probabilityOfPolarizationMeasurementError, quantumEfficiencyOfDetector, totalNoise, numberOfDetectors, transmittanceAliceToBob, transmittanceBobToAlice, examinedValue);
       	 dataset.addValue(measuredValue, "Mean photon number of signal", formula.round(measuredValue, 4));
     }
     examinedValues.add(examinedValue);
     examinedValue += step;
     // Same zero-step guard as in createB92Chart.
     if (step == 0) break;
     }
     // Eight names here. The S09 chart accepts efficiencyOfQuantumOperationsByBob and the two
     // directional transmittances, and it has no frequencyOfLaserFiring or plain transmittance
     // branch.
     if("probabilityOfPolarizationMeasurementError".equals(examinedVariable))
     {
    	 examinedVariableName = "Probability of polarization measurement error";
    	             	 
     } else
     if("efficiencyOfQuantumOperationsByBob".equals(examinedVariable))
     {
    	 examinedVariableName = "Efficiency of quantum operations by Bob";
    	 
     }  else
     if("totalNoise".equals(examinedVariable))
     {
    	 examinedVariableName = "Total noise";
    	 
     }
     else
     if("numberOfDetectors".equals(examinedVariable))
     {
    	 examinedVariableName = "Number of detectors";
    	 
     } else
     if("quantumEfficiencyOfDetector".equals(examinedVariable))
     {
    	 examinedVariableName = "Quantum efficiency of detector";
    	 
     }  else
     if("transmittanceAliceToBob".equals(examinedVariable)) 
     {
    	 examinedVariableName = "Transmittance (Alice to Bob)";
    	  	 
     } else
     if("transmittanceBobToAlice".equals(examinedVariable)) 
     {
    	 examinedVariableName = "Transmittance (Bob to Alice)";
    	 
     } else
     if("meanPhotonNumberOfSignal".equals(examinedVariable)) 
     {
    	 examinedVariableName =	"Mean photon number of signal";
    	  	 
     } 
     // Same chart layout and flags as the B92 chart; only the title and value axis text differ.
     JFreeChart chart = ChartFactory.createBarChart("Quantum bit error rate (S09)",
    	examinedVariableName, "Quantum bit error rate (S09)",
    	dataset, PlotOrientation.VERTICAL, true, true, false);
  
  return chart;
    
    }
    
    /**
     * This method performs the sensitivity analysis of the BB84 protocol
     * @param examinedVariable Represents the variable that will be analyzed
     * @return Bar Chart consisting of bar graphs depicting sensitivity
     */
    public JFreeChart createBB84Chart(String examinedVariable) 
    {
    	formula = new FormulasForQBER();
    	BB84 bb84 = new BB84();
   	    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    	
   	    examinedVariableName = "";
   	    examinedValues = new ArrayList<Double>();
    	
    	// Same step rule and limits as in createB92Chart.
    	double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
     	 double examinedValue = lowerValueOfExaminedVariable;
        double measuredValue;
        
        
        
        while(examinedValue <= upperValueOfExaminedVariable)
        {
            // BB84.setQBER takes transmittance, error probability, noise, detector count, mean
            // photon number and detector efficiency, in that order. Detector efficiency comes last
            // here, unlike in the B92, S09 and Gisin calls.
            if ( "probabilityOfPolarizationMeasurementError".equals(examinedVariable))
            {
              	 measuredValue = bb84.setQBER(transmittance, examinedValue, totalNoise, numberOfDetectors, meanPhotonNumberOfSignal, quantumEfficiencyOfDetector); 
              	 dataset.addValue(measuredValue, "Probability of polarization measurement error" , formula.round(measuredValue, 4));
            }  else
             if( "quantumEfficiencyOfDetector".equals(examinedVariable))
            {
           	     measuredValue = bb84.setQBER(transmittance, probabilityOfPolarizationMeasurementError, totalNoise, numberOfDetectors, meanPhotonNumberOfSignal, examinedValue);
                 dataset.addValue(measuredValue, "Quantum efficiency of detector" , formula.round(measuredValue, 4));
            }  else
            if("meanPhotonNumberOfSignal".equals(examinedVariable))
            {
               	measuredValue = bb84.setQBER(transmittance, probabilityOfPolarizationMeasurementError, totalNoise, numberOfDetectors, examinedValue, quantumEfficiencyOfDetector);
              	dataset.addValue(measuredValue, "Mean photon number of signal" , formula.round(measuredValue, 4));
            }  else
            if("numberOfDetectors".equals(examinedVariable))
            {
            	 // Truncated to int as in createS09Chart, so fractional sweep points collapse onto
            	 // whole detector counts.
            	 measuredValue = bb84.setQBER(transmittance, probabilityOfPolarizationMeasurementError, totalNoise, (int) examinedValue, meanPhotonNumberOfSignal, quantumEfficiencyOfDetector);   
     			 dataset.addValue(measuredValue, "Number of detectors", formula.round(measuredValue, 4));
            }  else
            if("totalNoise".equals(examinedVariable))
            {
            	measuredValue = bb84.setQBER(transmittance, probabilityOfPolarizationMeasurementError, examinedValue, numberOfDetectors, meanPhotonNumberOfSignal, quantumEfficiencyOfDetector);
	         	dataset.addValue(measuredValue, "Total noise", formula.round(measuredValue, 4));
            }  else 
            if("transmittance".equals(examinedVariable))
            {
               	measuredValue = bb84.setQBER(examinedValue, probabilityOfPolarizationMeasurementError, totalNoise, numberOfDetectors, meanPhotonNumberOfSignal, quantumEfficiencyOfDetector);
                dataset.addValue(measuredValue, "Transmittance", formula.round(measuredValue, 4));
            }
            // Recorded for every pass, matched or not, so examinedValues can hold more entries
            // than the dataset has bars.
            examinedValues.add(examinedValue);
            examinedValue += step;
            if (step == 0) break;
            
            
        }
        // Six names, matching the six branches in the loop; there is no frequency branch in the
        // BB84 chart.
        if( "probabilityOfPolarizationMeasurementError".equals(examinedVariable))
        {
        	examinedVariableName = "Probability of polarization measurement error";
        } else 
        if("quantumEfficiencyOfDetector".equals(examinedVariable))
        {
        	examinedVariableName = "Quantum efficiency of detector";
        } else
        if("meanPhotonNumberOfSignal".equals(examinedVariable)) 
        {
        	examinedVariableName = "Mean photon number of signal";
        }  else
        if("numberOfDetectors".equals(examinedVariable)) 
        {
        	examinedVariableName = "Number of detectors";
        } else
        if("totalNoise".equals(examinedVariable))
        {
        	examinedVariableName = "Total noise";
        } else
        if("transmittance".equals(examinedVariable)) 
        {
        	examinedVariableName = "Transmittance";
        }
                      
         // Same layout and flags as the other QBER charts.
         JFreeChart chart = ChartFactory.createBarChart("Quantum bit error rate (BB84)",
        examinedVariableName, "Quantum bit error rate (BB84)", dataset, PlotOrientation.VERTICAL, true, true, false );
        
        return chart;
    }
    
    
    /**
     * This method performs the sensitivity analysis of the Gisin protocol
     * @param examinedVariable Represents the variable that will be analyzed
     * @return Bar Chart consisting of bar graphs depicting sensitivity
     */
    public JFreeChart createGisinChart(String examinedVariable)
    {
      	formula = new FormulasForQBER();
      	Gisin gisin = new Gisin();
      	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
      	
      	examinedVariableName = "";
      	examinedValues = new ArrayList<Double>();
    	
    	// Same step rule and limits as in createB92Chart.
    	double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
    	double examinedValue = lowerValueOfExaminedVariable;
    	double measuredValue;
    	
     while(examinedValue <= upperValueOfExaminedVariable)
         {
    	   // Gisin.setQBER is given detector efficiency, transmittance, a fixed 1.0, noise,
    	   // detector count, error probability and mean photon number. The 1.0 is a literal in
    	   // every branch, so no setter affects that argument.
    	   if ("probabilityOfPolarizationMeasurementError".equals(examinedVariable))
           {
	   	     // Error probability sits in the sixth position for this protocol, after the detector
	   	     // count.
	   	     measuredValue = gisin.setQBER(quantumEfficiencyOfDetector, transmittance, 1.0, totalNoise, numberOfDetectors, examinedValue, meanPhotonNumberOfSignal);
	         dataset.addValue(measuredValue, "Probability of polarization measurement error", formula.round(measuredValue, 4));		     
           } else
      	     if("quantumEfficiencyOfDetector".equals(examinedVariable))
      	     {
      	    	 measuredValue = gisin.setQBER(examinedValue, transmittance, 1.0, totalNoise, numberOfDetectors, probabilityOfPolarizationMeasurementError, meanPhotonNumberOfSignal);
      	    	 dataset.addValue(measuredValue, "Quantum efficiency of detector", formula.round(measuredValue, 4));
      	    	 
      	     } else
      		 if("meanPhotonNumberOfSignal".equals(examinedVariable))
      		 {
      		     measuredValue = gisin.setQBER(quantumEfficiencyOfDetector, transmittance, 1.0, totalNoise, numberOfDetectors, probabilityOfPolarizationMeasurementError, examinedValue);
      		     dataset.addValue(measuredValue, "Mean photon number of signal", formula.round(measuredValue, 4));
      		     
      	     } else
      	     if("numberOfDetectors".equals(examinedVariable))
      	     {
      	    	 // Truncated to int as in createS09Chart.
      	    	 measuredValue = gisin.setQBER(quantumEfficiencyOfDetector, transmittance, 1.0, totalNoise, (int) examinedValue, probabilityOfPolarizationMeasurementError, meanPhotonNumberOfSignal);
      	         dataset.addValue(measuredValue, "Number of detectors", formula.round(measuredValue, 4));
      		 
      	     } else
         	 if("totalNoise".equals(examinedVariable))
         	 {
        		     measuredValue = gisin.setQBER(quantumEfficiencyOfDetector, transmittance, 1.0, examinedValue, numberOfDetectors, probabilityOfPolarizationMeasurementError, meanPhotonNumberOfSignal);
        		     dataset.addValue(measuredValue , "Total noise", formula.round(measuredValue, 4));
        	
         	 } else
         	 if("transmittance".equals(examinedVariable))
         	 {
        		     // Transmittance is the second argument here, directly after detector
        		     // efficiency.
        		     measuredValue = gisin.setQBER(quantumEfficiencyOfDetector, examinedValue, 1.0, totalNoise, numberOfDetectors, probabilityOfPolarizationMeasurementError, meanPhotonNumberOfSignal);
        		     dataset.addValue(measuredValue, "Transmittance", formula.round(measuredValue, 4)); 		 
         	 }
    	   examinedValues.add(examinedValue);
    	   examinedValue += step;
    	   // Same zero-step guard as in the other chart methods.
    	   if (step == 0) break;
     }
    // Label chain for the six Gisin branches, tested in the same order as the loop.
    if ("probabilityOfPolarizationMeasurementError".equals(examinedVariable))
    {
    	 examinedVariableName = "Probability of polarization measurement error";
    	
    	 
    } else
    if("quantumEfficiencyOfDetector".equals(examinedVariable))
    {
    	examinedVariableName =	"Quantum efficiency of detector"; 	  	 
    	  	
    } else
    if("meanPhotonNumberOfSignal".equals(examinedVariable))
    {
    	 
    	examinedVariableName = "Mean photon number of signal";   	 
    	  	
    }  else
    if ("numberOfDetectors".equals(examinedVariable))
    {
    	examinedVariableName =	"Number of detectors";
    	
    }  else
    if("totalNoise".equals(examinedVariable))
    {
    	examinedVariableName = "Total noise";
    }  else
    if("transmittance".equals(examinedVariable))
    {
     	examinedVariableName = "Transmittance";
    }
    // Same layout and flags as the other QBER charts.
    JFreeChart chart = ChartFactory.createBarChart("Quantum bit error rate (Gisin)",
        	 examinedVariableName, "Quantum bit error rate (Gisin)",
        	 dataset, PlotOrientation.VERTICAL, true, true, false );
      
      return chart;
    }
    
   
    
 
    
    
    /**
     * Sweeps channel length, wave length or aperture diameter through
     * formula.beamWideningInVacuum, holding the other two at their stored values.
     */
    public JFreeChart createBeamWideningChart(String examinedVariable)
    {
        formula = new FormulasForQBER();
    	// Unlike every other chart method, this one assigns the dataset field, so after this call
    	// getDataset returns the beam-widening data.
    	dataset = new DefaultCategoryDataset();
        
        examinedVariableName = "";
        examinedValues = new ArrayList<Double>();
         
      
        double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
        double examinedValue = lowerValueOfExaminedVariable;
        double measuredValue;
        
       
        while(examinedValue <= upperValueOfExaminedVariable)
        {
        	
        	if("spaceSpaceChannelLength".equals(examinedVariable))
        	{
        		// The argument order is channel length, wave length, aperture diameter, whichever
        		// one is swept.
        		measuredValue = formula.beamWideningInVacuum(examinedValue, waveLength, apertureDiameter);
        		dataset.addValue(measuredValue, "Channel length" , formula.round(measuredValue, 4));
        	} else
        	if("waveLength".equals(examinedVariable))
        	{
        		measuredValue = formula.beamWideningInVacuum(spaceSpaceChannelLength, examinedValue, apertureDiameter);
        		dataset.addValue(measuredValue, "Wave length" , formula.round(measuredValue, 4));
            } else
            if("apertureDiameter".equals(examinedVariable))
            {
              	measuredValue = formula.beamWideningInVacuum(spaceSpaceChannelLength, waveLength, examinedValue);
              	dataset.addValue(measuredValue, "Aperture diameter" , formula.round(measuredValue, 4));
            } 
            // Appended even when no branch matched, as in the protocol charts.
            examinedValues.add(examinedValue);             
            examinedValue += step;
            if (step == 0) break;
        }
      
        
        if("spaceSpaceChannelLength".equals(examinedVariable))
        {
        	examinedVariableName = "Channel length";
        } else
        if("waveLength".equals(examinedVariable))
        {
        	// The axis labels for wave length and aperture diameter carry units, while the channel
        	// length label does not; the series keys in the loop carry no units.
        	examinedVariableName = "Wave length (nm)";  	
        } else
        if("apertureDiameter".equals(examinedVariable))
        {
        	examinedVariableName = "Aperture diameter (m)";
        }
        
        // The same text serves as the chart title and the value axis label.
        JFreeChart chart = ChartFactory.createBarChart( "Beam widening", 
        		examinedVariableName, "Beam widening", dataset,
        		PlotOrientation.VERTICAL, true, true, false );
        
        return chart;     
    }
    
/**
 * Sweeps beamRadius or targetingAngularError through formula.totalScattering, keeping the other at
 * its stored value.
 */
public JFreeChart createTotalScatteringChart(String examinedVariable)
{
	
	formula = new FormulasForQBER();
	    	
	// Local dataset, so the dataset field and getDataset are not changed by this chart.
	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	    	
	    	
	    examinedVariableName = "";
	    examinedValues = new ArrayList<Double>();
	    	
	    double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
	  	double examinedValue = lowerValueOfExaminedVariable;
	    double measuredValue;
	        
	     while(examinedValue <= upperValueOfExaminedVariable)
	     {
	    	 if ( "targetingAngularError".equals(examinedVariable))
	         {
	             	// The radius stays in the first position even when the angle is the swept
	             	// value.
	             	measuredValue = formula.totalScattering(beamRadius, examinedValue); 
	            	dataset.addValue(measuredValue, "Targeting angular error" , formula.round(measuredValue, 4));
	         }  else
	          if( "beamRadius".equals(examinedVariable))
	          {
	         	    measuredValue = formula.totalScattering(examinedValue, targetingAngularError);
	               	dataset.addValue(measuredValue, "Beam radius" , formula.round(measuredValue, 4));
	          } 
	            // The step handling matches the other chart methods, including the zero-step break
	            // below.
	            examinedValues.add(examinedValue);
	            examinedValue += step; 
	            if (step == 0) break;
	     }
	     // Only two names are recognised; any other name leaves the axis label empty and the chart
	     // without bars.
	     if( "targetingAngularError".equals(examinedVariable))
	        {
	        	examinedVariableName = "Targeting angular error";
	        } else 
	        if("beamRadius".equals(examinedVariable))
	        {
	        	examinedVariableName = "Beam radius (m)";
	        }
	        
	        // Same chart layout and flags as the other charts.
	        JFreeChart chart = ChartFactory.createBarChart("Total scattering",
	        examinedVariableName , "Total scattering", dataset, PlotOrientation.VERTICAL, true, true, false );
	    return 	chart;
}

/**
 * Sweeps totalScattering or mirrorRadius through formula.dynamicLoss, keeping the other at its
 * stored value.
 */
public JFreeChart createDynamicLossChart(String examinedVariable)
{
	formula = new FormulasForQBER();
    	
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        
    examinedVariableName = "";
    examinedValues = new ArrayList<Double>();
    
    double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
    double examinedValue = lowerValueOfExaminedVariable;
    double measuredValue;
        
     while(examinedValue <= upperValueOfExaminedVariable)
     {
    	 if ( "totalScattering".equals(examinedVariable))
         {
        	 // The scattering value always goes first and the mirror radius second.
        	 measuredValue = formula.dynamicLoss(examinedValue, mirrorRadius);
        	 dataset.addValue(measuredValue, "Total scattering" , formula.round(measuredValue, 4));
        	
         }  else
          if( "mirrorRadius".equals(examinedVariable))
          {
         	   measuredValue = formula.dynamicLoss(totalScattering , examinedValue);
               dataset.addValue(measuredValue, "Mirror radius" , formula.round(measuredValue, 4));
          } 
            // Recorded once per pass, whatever the branch outcome.
            examinedValues.add(examinedValue);
            examinedValue += step; 
            if (step == 0) break;
     }
     // Only two names are recognised; the mirror radius label carries a metre unit.
     if( "totalScattering".equals(examinedVariable))
     {
    	 examinedVariableName = "Total scattering";
     } else 
     if("mirrorRadius".equals(examinedVariable))
     {
    	 examinedVariableName = "Mirror radius (m)";
      }
        
     // Same chart layout and flags as the other charts.
     JFreeChart chart = ChartFactory.createBarChart("Dynamic loss",
       examinedVariableName, "Dynamic loss", dataset, PlotOrientation.VERTICAL, true, true, false );
  	
  return chart;
}

/**
 * Sweeps heightAboveSeaLevel or windSpeed through formula.turbulenceStrength, keeping the other at
 * its stored value.
 */
public JFreeChart createTurbulenceStrengthChart(String examinedVariable)
{
	formula = new FormulasForQBER();
	
	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	    	
	    	
	examinedVariableName = "";
	examinedValues = new ArrayList<Double>();
	
	double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
	 double examinedValue = lowerValueOfExaminedVariable;
	    double measuredValue;
	        
	     while(examinedValue <= upperValueOfExaminedVariable)
	     {
	    	 if ( "heightAboveSeaLevel".equals(examinedVariable))
	         {
	        	 // The height always goes first and the wind speed second.
	        	 measuredValue = formula.turbulenceStrength(examinedValue, windSpeed);
	        	 dataset.addValue(measuredValue, "Height above sea level" , formula.round(measuredValue, 4));
	        	
	         }  else
	          if( "windSpeed".equals(examinedVariable))
	          {
	         	   measuredValue = formula.turbulenceStrength(heightAboveSeaLevel, examinedValue);
	               dataset.addValue(measuredValue, "Wind speed" , formula.round(measuredValue, 4));
	          } 
	            // Recorded once per pass, with the same zero-step break as elsewhere.
	            examinedValues.add(examinedValue);
	            examinedValue += step; 
	            if (step == 0) break;
	     }
	     // Only two names are recognised; both labels carry units.
	     if( "heightAboveSeaLevel".equals(examinedVariable))
	     {
	    	 examinedVariableName = "Height above sea level (km)";
	     } else 
	     if("windSpeed".equals(examinedVariable))
	     {
	    	 examinedVariableName = "Wind speed (m/s)";
	      }
	        
	     // Same chart layout and flags as the other charts.
	     JFreeChart chart = ChartFactory.createBarChart("Turbulence strength",
	       examinedVariableName, "Turbulence strength", dataset, PlotOrientation.VERTICAL, true, true, false );
	  	
	  return chart;
}

/**
 * Sweeps one of six detector inputs through detectorQuantumEfficiency, holding the other five at
 * their stored fields.
 */
public JFreeChart createDetectorQuantumEfficiencyChart(String examinedVariable)
{
	// This local of another formula type shadows the formula field, which keeps whatever instance
	// it already held; round below is also called on this local.
	FormulasForDetectorQuantumEfficiency formula = new FormulasForDetectorQuantumEfficiency();
    	
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        
    examinedVariableName = "";
    examinedValues = new ArrayList<Double>();
    
    double step = (upperValueOfExaminedVariable - lowerValueOfExaminedVariable)/numberOfIterations;
    double examinedValue = lowerValueOfExaminedVariable;
    double measuredValue;
        
     while(examinedValue <= upperValueOfExaminedVariable)
     {
    	 if ( "expose".equals(examinedVariable))
         {
        	 // Double.valueOf boxes the point explicitly, and the value that arrives is the same
        	 // as examinedValue. The argument order is expose, flux, conversion efficiency, area,
        	 // readout noise variance and dark noise variance.
        	 measuredValue = formula.detectorQuantumEfficiency(Double.valueOf(examinedValue), flux, detectorConversionEfficiency, detectorArea, readoutNoiseVariance, darkNoiseVariance);
        	 dataset.addValue(measuredValue, "Expose" , formula.round(measuredValue, 4));
        	
         }  else
          if( "flux".equals(examinedVariable))
          {
         	   measuredValue = formula.detectorQuantumEfficiency(expose, Double.valueOf(examinedValue), detectorConversionEfficiency, detectorArea, readoutNoiseVariance, darkNoiseVariance);
               dataset.addValue(measuredValue,  "Flux" , formula.round(measuredValue, 4));
          } else
          if("detectorConversionEfficiency".equals(examinedVariable))
           {
           	   measuredValue = formula.detectorQuantumEfficiency(expose, flux, Double.valueOf(examinedValue), detectorArea, readoutNoiseVariance, darkNoiseVariance);
               dataset.addValue(measuredValue, "Detector conversion efficiency" , formula.round(measuredValue, 4));
           }  else
           if("detectorArea".equals(examinedVariable))
           {
        	   measuredValue = formula.detectorQuantumEfficiency(expose, flux, detectorConversionEfficiency, Double.valueOf(examinedValue), readoutNoiseVariance, darkNoiseVariance);
        	   dataset.addValue(measuredValue , "Detector area" , formula.round(measuredValue, 4));
          } else
          if("readoutNoiseVariance".equals(examinedVariable))
          {
              measuredValue = formula.detectorQuantumEfficiency(expose, flux, detectorConversionEfficiency , detectorArea, Double.valueOf(examinedValue), darkNoiseVariance);
              dataset.addValue(measuredValue, "Readout noise variance" , formula.round(measuredValue, 4));
          } else
          if("darkNoiseVariance".equals(examinedVariable))
          {
              measuredValue = formula.detectorQuantumEfficiency(expose,flux, detectorConversionEfficiency, detectorArea, readoutNoiseVariance , Double.valueOf(examinedValue));
              dataset.addValue(measuredValue, "Dark noise variance" , formula.round(measuredValue, 4));
          }
          // Recorded once per pass, matched or not.
          examinedValues.add(examinedValue);
          examinedValue += step;
          // Same zero-step guard as in the other chart methods.
          if (step == 0) break;
          
        
            
     }
     
     // Label chain for the six detector variables, tested in the same order as the loop.
     if( "expose".equals(examinedVariable))
     {
    	 examinedVariableName = "Expose";
     	} else 
     if("flux".equals(examinedVariable))
     {
    	examinedVariableName = "Flux";
     } else
     if("detectorConversionEfficiency".equals(examinedVariable))
     {
    	 examinedVariableName = "Detector convrsion efficiency"; 
    	 
     }  else
     if("detectorArea".equals(examinedVariable)) 
     {
    	 examinedVariableName = "Detector area";
    	 
     } else
     if("readoutNoiseVariance".equals(examinedVariable))
     {
    	 examinedVariableName = "Readout noise variance";
     } else
     if( "darkNoiseVariance".equals(examinedVariable)) 
     {
   	     examinedVariableName = "Dark noise variance";
   	  
     }
        
     // Same chart layout and flags as the other charts.
     JFreeChart chart = ChartFactory.createBarChart("Detector quantum efficiency",
       examinedVariableName, "Detector quantum efficiency", dataset, PlotOrientation.VERTICAL, true, true, false );
  	
  return chart;
}

	/**
	 * Returns the field, which only createBeamWideningChart and setDataset assign. After any other
	 * chart call it still holds its earlier value, or null if neither has run.
	 */
	public DefaultCategoryDataset getDataset() {
		return dataset;
	}
	
	
	/**
	 * Only getDataset reads this value. createBeamWideningChart overwrites it, and the other chart
	 * methods ignore it.
	 */
	public void setDataset(DefaultCategoryDataset dataset) {
		this.dataset = dataset;
	}
	
	
	/**
	 * Label of the most recent chart's category axis; empty when that call's variable name matched
	 * no branch, and null before any chart is built.
	 */
	public String getExaminedVariableName() {
		return examinedVariableName;
	}
	
   
 
    
}
