package app.model.params;

import java.io.Serializable;

/**
 * One 155-byte history record of the calculation's output (AlgorithmManager reads them
 * little-endian): 0 bleIndex, 2 seqNumberFinal, 4 measurement time, 8 the 30 raw samples,
 * 68 initial value, 76 trend rate, 84 stage, 85 six values, six sensor ids and six sensor values
 * (1, 2 and 8 bytes each), then a 2-byte error code, a 1-byte calibration flag and a 1-byte data
 * type.
 */
public class HistoryRecord implements Serializable {
    public int bleIndex;
    public int seqNumberFinal;
    public int measurementTimeSec;
    public int[] rawData = new int[30];
    public double initialValue;
    public double trendRate;
    public int stage;
    public int[] values = new int[6];
    public int[] sensorIds = new int[6];
    public double[] sensorValues = new double[6];
    public int errorCode;
    public int flagCalAvailable;
    public int dataType;
}
