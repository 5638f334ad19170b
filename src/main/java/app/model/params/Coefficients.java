package app.model.params;

/**
 * Plain holder of fixed-length arrays, each zero-filled until assigned; unlike the neighbouring
 * parameter classes it does not implement Serializable.
 */
public class Coefficients {
    public double[] gains = new double[30];
    public double[] offsets = new double[30];
    public double[] kernels = new double[30];
    public double[] weights = new double[30];
    public double[] biases = new double[30];
    public double[] thresholds = new double[5];
    public double[] levels = new double[10];
    public int[] indices = new int[6];
    public double[] rates = new double[6];
    public int[] counts = new int[6];
    public double[] bounds = new double[2];
    public int[] steps = new int[2];
    public int[] ranks = new int[5];
    public double[] margins = new double[4];
    public double[] spans = new double[3];
    public double[] slopes = new double[3];
    public double[] limits = new double[5];
    public int[] windows = new int[7];
}
