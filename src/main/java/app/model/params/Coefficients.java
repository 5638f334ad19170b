/*
 * Holds fixed-size public numeric arrays, each zero-filled when the object is built, with no
 * methods to fill or check them; callers index them directly, so an index past an array's size
 * throws ArrayIndexOutOfBoundsException.
 */
package app.model.params;

public class Coefficients {
    public double[] gains = new double[30];
    public double[] offsets = new double[30];
    public double[] kernels = new double[30];
    public double[] weights = new double[30];
    public double[] biases = new double[30];
    /**
     * Only five entries here, unlike the thirty above, so valid indexes are 0 to 4.
     */
    public double[] thresholds = new double[5];
    public double[] fpState = new double[10];
    public int[] shortValues = new int[6];
    public double[] doubleValues = new double[6];
    public int[] byteValues = new int[6];
    public double[] stageConsecutives = new double[2];
    public int[] histStages = new int[2];
    public int[] histRawValues = new int[5];
    public double[] histRawTimes = new double[4];
    public double[] histFullValues = new double[3];
    public double[] stageHistFullValues = new double[3];
    public double[] stageHistFullTimes = new double[5];
    public int[] trailingByteValues = new int[7];
}
