package app.model.params;

import java.io.Serializable;

/**
 * One 87-byte raw sample record of the calculation's output (little-endian): 0 index, 2 initial
 * value, 10 trend rate, 18 stage, 19 six raw values, six sample ids and six sample values (1, 2
 * and 8 bytes each), then a 1-byte error code and a 1-byte calibration flag.
 */
public class RawSampleRecord implements Serializable {
    public double initialValue;
    public double trendRate;
    public int stage;
    public int[] rawValues = new int[6];
    public int[] sampleIds = new int[6];
    public double[] sampleValues = new double[6];
    public int errorCode;
    public int flagCalAvailable;
}
