package app.model.params;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Container for all model parameters, convertible to a little-endian byte block and to CSV.
 */
public class ModelParameters implements Serializable {

    /**
     * Each int field below is stored in toBytes as a single byte or a two-byte short, keeping only
     * the low 8 or 16 bits. Values above 255 or 65535 do not survive the byte block, but the CSV
     * form keeps the full int.
     */
    public int modeFlag = 1;
    public int hoursPerDay = 24;
    public double offsetHours = 0.0;
    public int gridCount = 1;
    public double lowerBound = 9.0;
    public double upperBound = 10.0;
    public double stepSize = 5.0;
    /**
     * loadCsv, toBytes and toCsv all walk exactly 3x3 here, whatever shape this array has. A
     * smaller array throws ArrayIndexOutOfBoundsException, and extra cells are ignored.
     */
    public double[][] gainMatrix = new double[][] {{-1.15, 0.0, 0.0}, {0.0, 14.4, 0.0}, {0.0, 0.0, 0.1}};
    public double baseLoad = 2.0;
    public double loadScale = 1.0;
    public int controlMode = 0;
    public double efficiency = 1.3;
    public double coolingRate = 1.0;
    public double minTemp = -2.0;
    public double maxTemp = 2.0;
    public int iterationLimit = 20;
    public double tolerance = 0.5;
    public double dampingFactor = 0.8;
    public double setpoint = 70.0;
    public double capacity = 100.0;
    public int enabledFlag = 1;
    /**
     * loadCsv writes into these arrays in place, so their current lengths set how many CSV tokens
     * are read and how many bytes toBytes writes. The 627-byte total holds only for the default
     * lengths.
     */
    public double[] weightsA = new double[] {0.0, 1.0, 0.0};
    public double[] weightsB = new double[] {0.17, 20.0, 1.11};
    public int[] indexList = new int[] {23, 47, 11};
    public double ratio = 0.5;
    public double exponent = 2.0;
    public double[] fractions = new double[] {0.05, 0.1, 0.5};
    public int[] hourSchedule = new int[] {43, 40, 37, 34};
    public int[][] pairIndices = new int[][] {{2, 6}, {4, 8}};
    public int sampleCount = 6;
    public double[] parameterPair = new double[] {3.0, 0.001};
    public int monthsPerYear = 12;
    public int stepsPerDay = 288;
    public int[] gridSize = new int[] {10, 10};
    public double epsilon = 1.0E-15;
    public int pointCount = 289;
    public int[] bucketSizes = new int[] {20, 11, 6};
    public double referenceFlux = 800.0;
    public double[] limits = new double[] {10.0, 0.05, 10.0};
    public int startMonth = 2;
    public int dayCount = 10;
    public double scaleA = 2.0;
    public double scaleB = 2.0;
    public int[] frameSizes = new int[] {2, 576};
    public int intervalMinutes = 5;
    public int[] dimensions = new int[] {5, 1440, 24};
    public int[] unitCounts = new int[] {11, 23, 12, 288, 24};
    public int[] slotCounts = new int[] {11, 48, 288};
    public double[] coefficientsA = new double[] {0.1, 0.5, 0.2, 0.5};
    public double[] coefficientsB = new double[] {0.2, 1.5};
    public double[] coefficientsC = new double[] {0.5, 0.3};
    public double offsetValue = -1.0;
    public int codeVersion = 2;
    public double biasTerm = 0.0;
    public int sensorCount = 6;
    public int phaseCount = 3;
    public double windowFraction = 0.30;
    public int minutesPerDay = 1440;
    public double timeoutSeconds = 30.0;
    public double[] bounds = new double[] {0.0, 2.0};
    public double thresholdHigh = 0.55;
    public double thresholdLow = -0.2;
    public int horizonHours = 24;
    public double lossRatio = 0.32;
    public int forecastHours = 24;
    public double reserveRatio = 0.30;
    public int[] levelPercents = new int[] {30, 50, 70};
    public int[] modeIndices = new int[] {1, 3};
    public int[] spanMonths = new int[] {12, 96};
    public double heatCoefficient = 0.65;
    public int cycleCount = 3;
    public double powerExponent = 3.0;
    public double conductance = 0.10067;
    public double referenceDistance = 1.49594;
    public double scaleFactorW = 3.5226;
    public double normalizer = 1.0;
    public double maxPower = 500.0;
    public double minPower = 40.0;

    /**
     * Not written by toBytes or toCsv and not read by loadCsv, so changing it affects neither
     * form.
     */
    public int revision = 1;

    /** Raw byte buffer (627 bytes) */
    public byte[] rawBuffer = new byte[627];

    /**
     * Expects the 125 tokens toCsv writes, in the same order. Extra tokens are ignored. A short
     * line throws ArrayIndexOutOfBoundsException after the earlier fields have already been
     * overwritten, and nothing is rolled back. Integer fields reject decimal text such as "24.0"
     * with NumberFormatException, and a null line throws NullPointerException.
     */
    public void loadCsv(String line) {
        // split drops trailing empty strings, so a line ending in ",," counts as too short rather
        // than supplying blank values.
        String[] tokens = line.split(",");
        int idx = 0;
        // The CSV order is not the byte order. It starts with referenceDistance, conductance,
        // scaleFactorW and normalizer, and puts modeFlag near the end. Keep this method in step
        // with toCsv, not with toBytes.
        referenceDistance = Double.valueOf(tokens[idx]);
        idx += 1;
        conductance = Double.valueOf(tokens[idx]);
        idx += 1;
        scaleFactorW = Double.valueOf(tokens[idx]);
        idx += 1;
        normalizer = Double.valueOf(tokens[idx]);
        idx += 1;
        hoursPerDay = Integer.valueOf(tokens[idx]);
        idx += 1;
        offsetHours = Double.valueOf(tokens[idx]);
        idx += 1;
        gridCount = Integer.valueOf(tokens[idx]);
        idx += 1;
        lowerBound = Double.valueOf(tokens[idx]);
        idx += 1;
        upperBound = Double.valueOf(tokens[idx]);
        idx += 1;
        stepSize = Double.valueOf(tokens[idx]);
        idx += 1;
        // Row-major: tokens at indexes 10 to 18 fill [0][0], [0][1], [0][2], [1][0] and so on.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                gainMatrix[row][col] = Double.valueOf(tokens[idx]);
                idx += 1;
            }
        }
        baseLoad = Double.valueOf(tokens[idx]);
        idx += 1;
        loadScale = Double.valueOf(tokens[idx]);
        idx += 1;
        controlMode = Integer.valueOf(tokens[idx]);
        idx += 1;
        efficiency = Double.valueOf(tokens[idx]);
        idx += 1;
        coolingRate = Double.valueOf(tokens[idx]);
        idx += 1;
        minTemp = Double.valueOf(tokens[idx]);
        idx += 1;
        maxTemp = Double.valueOf(tokens[idx]);
        idx += 1;
        iterationLimit = Integer.valueOf(tokens[idx]);
        idx += 1;
        tolerance = Double.valueOf(tokens[idx]);
        idx += 1;
        dampingFactor = Double.valueOf(tokens[idx]);
        idx += 1;
        setpoint = Double.valueOf(tokens[idx]);
        idx += 1;
        capacity = Double.valueOf(tokens[idx]);
        idx += 1;
        enabledFlag = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < weightsA.length; i++) {
            weightsA[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < weightsB.length; i++) {
            weightsB[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < indexList.length; i++) {
            indexList[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        ratio = Double.valueOf(tokens[idx]);
        idx += 1;
        exponent = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < fractions.length; i++) {
            fractions[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < hourSchedule.length; i++) {
            hourSchedule[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                pairIndices[row][col] = Integer.valueOf(tokens[idx]);
                idx += 1;
            }
        }
        sampleCount = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < parameterPair.length; i++) {
            parameterPair[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        monthsPerYear = Integer.valueOf(tokens[idx]);
        idx += 1;
        stepsPerDay = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < gridSize.length; i++) {
            gridSize[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        epsilon = Double.valueOf(tokens[idx]);
        idx += 1;
        pointCount = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < bucketSizes.length; i++) {
            bucketSizes[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        referenceFlux = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < limits.length; i++) {
            limits[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        startMonth = Integer.valueOf(tokens[idx]);
        idx += 1;
        dayCount = Integer.valueOf(tokens[idx]);
        idx += 1;
        scaleA = Double.valueOf(tokens[idx]);
        idx += 1;
        scaleB = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < frameSizes.length; i++) {
            frameSizes[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        intervalMinutes = Integer.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < dimensions.length; i++) {
            dimensions[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < unitCounts.length; i++) {
            unitCounts[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < slotCounts.length; i++) {
            slotCounts[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < coefficientsA.length; i++) {
            coefficientsA[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < coefficientsB.length; i++) {
            coefficientsB[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < coefficientsC.length; i++) {
            coefficientsC[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        offsetValue = Double.valueOf(tokens[idx]);
        idx += 1;
        codeVersion = Integer.valueOf(tokens[idx]);
        idx += 1;
        biasTerm = Double.valueOf(tokens[idx]);
        idx += 1;
        sensorCount = Integer.valueOf(tokens[idx]);
        idx += 1;
        phaseCount = Integer.valueOf(tokens[idx]);
        idx += 1;
        windowFraction = Double.valueOf(tokens[idx]);
        idx += 1;
        minutesPerDay = Integer.valueOf(tokens[idx]);
        idx += 1;
        timeoutSeconds = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < bounds.length; i++) {
            bounds[i] = Double.valueOf(tokens[idx]);
            idx += 1;
        }
        thresholdHigh = Double.valueOf(tokens[idx]);
        idx += 1;
        thresholdLow = Double.valueOf(tokens[idx]);
        idx += 1;
        horizonHours = Integer.valueOf(tokens[idx]);
        idx += 1;
        lossRatio = Double.valueOf(tokens[idx]);
        idx += 1;
        forecastHours = Integer.valueOf(tokens[idx]);
        idx += 1;
        reserveRatio = Double.valueOf(tokens[idx]);
        idx += 1;
        for (int i = 0; i < levelPercents.length; i++) {
            levelPercents[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < modeIndices.length; i++) {
            modeIndices[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        for (int i = 0; i < spanMonths.length; i++) {
            spanMonths[i] = Integer.valueOf(tokens[idx]);
            idx += 1;
        }
        heatCoefficient = Double.valueOf(tokens[idx]);
        idx += 1;
        cycleCount = Integer.valueOf(tokens[idx]);
        idx += 1;
        powerExponent = Double.valueOf(tokens[idx]);
        idx += 1;
        // Read near the end of the line, although modeFlag is the first byte of toBytes.
        modeFlag = Integer.valueOf(tokens[idx]);
        idx += 1;
        maxPower = Double.valueOf(tokens[idx]);
        idx += 1;
        minPower = Double.valueOf(tokens[idx]);
    }

    /**
     * Fixed layout of 37 one-byte, 19 two-byte and 69 eight-byte values: 37 + 38 + 552 = 627.
     * There is no padding, so doubles sit at unaligned offsets; offsetHours, for example, occupies
     * bytes 2 to 9. Longer arrays make a put throw BufferOverflowException. Shorter ones leave
     * trailing zero bytes.
     */
    public byte[] toBytes() {
        ByteBuffer bb = ByteBuffer.allocate(627);
        // Without this, ByteBuffer writes shorts and doubles big-endian.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The cast keeps the low 8 bits, so 300 is stored as 44 and -1 as 0xFF.
        bb.put((byte) (modeFlag & 0xFF));
        bb.put((byte) (hoursPerDay & 0xFF));
        bb.putDouble(offsetHours);
        bb.put((byte) (gridCount & 0xFF));
        bb.putDouble(lowerBound);
        bb.putDouble(upperBound);
        bb.putDouble(stepSize);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                bb.putDouble(gainMatrix[row][col]);
            }
        }
        bb.putDouble(baseLoad);
        bb.putDouble(loadScale);
        bb.put((byte) (controlMode & 0xFF));
        bb.putDouble(efficiency);
        bb.putDouble(coolingRate);
        bb.putDouble(minTemp);
        bb.putDouble(maxTemp);
        bb.put((byte) (iterationLimit & 0xFF));
        bb.putDouble(tolerance);
        bb.putDouble(dampingFactor);
        bb.putDouble(setpoint);
        bb.putDouble(capacity);
        bb.put((byte) (enabledFlag & 0xFF));
        for (int i = 0; i < weightsA.length; i++) {
            bb.putDouble(weightsA[i]);
        }
        for (int i = 0; i < weightsB.length; i++) {
            bb.putDouble(weightsB[i]);
        }
        for (int i = 0; i < indexList.length; i++) {
            bb.put((byte) (indexList[i] & 0xFF));
        }
        bb.putDouble(ratio);
        bb.putDouble(exponent);
        for (int i = 0; i < fractions.length; i++) {
            bb.putDouble(fractions[i]);
        }
        for (int i = 0; i < hourSchedule.length; i++) {
            bb.put((byte) (hourSchedule[i] & 0xFF));
        }
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                bb.put((byte) (pairIndices[row][col] & 0xFF));
            }
        }
        bb.put((byte) (sampleCount & 0xFF));
        for (int i = 0; i < parameterPair.length; i++) {
            bb.putDouble(parameterPair[i]);
        }
        bb.put((byte) (monthsPerYear & 0xFF));
        // A short, because 288 does not fit in a byte; truncated to a byte it would read back as
        // 32.
        bb.putShort((short) (stepsPerDay & 0xFFFF));
        for (int i = 0; i < gridSize.length; i++) {
            bb.put((byte) (gridSize[i] & 0xFF));
        }
        bb.putDouble(epsilon);
        // Also a short; the default 289 would become 33 as a single byte.
        bb.putShort((short) (pointCount & 0xFFFF));
        for (int i = 0; i < bucketSizes.length; i++) {
            bb.put((byte) (bucketSizes[i] & 0xFF));
        }
        bb.putDouble(referenceFlux);
        for (int i = 0; i < limits.length; i++) {
            bb.putDouble(limits[i]);
        }
        bb.put((byte) (startMonth & 0xFF));
        bb.put((byte) (dayCount & 0xFF));
        bb.putDouble(scaleA);
        bb.putDouble(scaleB);
        for (int i = 0; i < frameSizes.length; i++) {
            // Shorts keep the low 16 bits, so 70000 would be stored as 4464.
            bb.putShort((short) (frameSizes[i] & 0xFFFF));
        }
        bb.put((byte) (intervalMinutes & 0xFF));
        for (int i = 0; i < dimensions.length; i++) {
            bb.putShort((short) (dimensions[i] & 0xFFFF));
        }
        for (int i = 0; i < unitCounts.length; i++) {
            bb.putShort((short) (unitCounts[i] & 0xFFFF));
        }
        for (int i = 0; i < slotCounts.length; i++) {
            bb.putShort((short) (slotCounts[i] & 0xFFFF));
        }
        for (int i = 0; i < coefficientsA.length; i++) {
            bb.putDouble(coefficientsA[i]);
        }
        for (int i = 0; i < coefficientsB.length; i++) {
            bb.putDouble(coefficientsB[i]);
        }
        for (int i = 0; i < coefficientsC.length; i++) {
            bb.putDouble(coefficientsC[i]);
        }
        bb.putDouble(offsetValue);
        bb.put((byte) (codeVersion & 0xFF));
        bb.putDouble(biasTerm);
        bb.putShort((short) (sensorCount & 0xFFFF));
        bb.put((byte) (phaseCount & 0xFF));
        bb.putDouble(windowFraction);
        bb.putShort((short) (minutesPerDay & 0xFFFF));
        bb.putDouble(timeoutSeconds);
        for (int i = 0; i < bounds.length; i++) {
            bb.putDouble(bounds[i]);
        }
        bb.putDouble(thresholdHigh);
        bb.putDouble(thresholdLow);
        bb.put((byte) (horizonHours & 0xFF));
        bb.putDouble(lossRatio);
        bb.put((byte) (forecastHours & 0xFF));
        bb.putDouble(reserveRatio);
        for (int i = 0; i < levelPercents.length; i++) {
            bb.put((byte) (levelPercents[i] & 0xFF));
        }
        for (int i = 0; i < modeIndices.length; i++) {
            bb.put((byte) (modeIndices[i] & 0xFF));
        }
        for (int i = 0; i < spanMonths.length; i++) {
            bb.putShort((short) (spanMonths[i] & 0xFFFF));
        }
        bb.putDouble(heatCoefficient);
        bb.put((byte) (cycleCount & 0xFF));
        bb.putDouble(powerExponent);
        // conductance comes before referenceDistance here, the reverse of the CSV order.
        bb.putDouble(conductance);
        bb.putDouble(referenceDistance);
        bb.putDouble(scaleFactorW);
        bb.putDouble(normalizer);
        bb.putDouble(maxPower);
        bb.putDouble(minPower);
        // Returns the whole 627-byte backing array regardless of how many bytes were put.
        return bb.array();
    }

    /**
     * Writes 125 comma-separated values with no trailing comma, in the order loadCsv reads them.
     * String.valueOf writes doubles with '.' whatever the locale, in a form Double.valueOf parses
     * back to the same value, NaN and Infinity included. So loadCsv(toCsv()) restores every field
     * it covers exactly.
     */
    public String toCsv() {
        String result = "";
        result += String.valueOf(referenceDistance) + ",";
        result += String.valueOf(conductance) + ",";
        result += String.valueOf(scaleFactorW) + ",";
        result += String.valueOf(normalizer) + ",";
        result += String.valueOf(hoursPerDay) + ",";
        result += String.valueOf(offsetHours) + ",";
        result += String.valueOf(gridCount) + ",";
        result += String.valueOf(lowerBound) + ",";
        result += String.valueOf(upperBound) + ",";
        result += String.valueOf(stepSize) + ",";
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                result += String.valueOf(gainMatrix[row][col]) + ",";
            }
        }
        result += String.valueOf(baseLoad) + ",";
        result += String.valueOf(loadScale) + ",";
        result += String.valueOf(controlMode) + ",";
        result += String.valueOf(efficiency) + ",";
        result += String.valueOf(coolingRate) + ",";
        result += String.valueOf(minTemp) + ",";
        result += String.valueOf(maxTemp) + ",";
        result += String.valueOf(iterationLimit) + ",";
        result += String.valueOf(tolerance) + ",";
        result += String.valueOf(dampingFactor) + ",";
        result += String.valueOf(setpoint) + ",";
        result += String.valueOf(capacity) + ",";
        result += String.valueOf(enabledFlag) + ",";
        for (int i = 0; i < weightsA.length; i++) {
            result += String.valueOf(weightsA[i]) + ",";
        }
        for (int i = 0; i < weightsB.length; i++) {
            result += String.valueOf(weightsB[i]) + ",";
        }
        for (int i = 0; i < indexList.length; i++) {
            result += String.valueOf(indexList[i]) + ",";
        }
        result += String.valueOf(ratio) + ",";
        result += String.valueOf(exponent) + ",";
        for (int i = 0; i < fractions.length; i++) {
            result += String.valueOf(fractions[i]) + ",";
        }
        for (int i = 0; i < hourSchedule.length; i++) {
            result += String.valueOf(hourSchedule[i]) + ",";
        }
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 2; col++) {
                result += String.valueOf(pairIndices[row][col]) + ",";
            }
        }
        result += String.valueOf(sampleCount) + ",";
        for (int i = 0; i < parameterPair.length; i++) {
            result += String.valueOf(parameterPair[i]) + ",";
        }
        result += String.valueOf(monthsPerYear) + ",";
        result += String.valueOf(stepsPerDay) + ",";
        for (int i = 0; i < gridSize.length; i++) {
            result += String.valueOf(gridSize[i]) + ",";
        }
        result += String.valueOf(epsilon) + ",";
        result += String.valueOf(pointCount) + ",";
        for (int i = 0; i < bucketSizes.length; i++) {
            result += String.valueOf(bucketSizes[i]) + ",";
        }
        result += String.valueOf(referenceFlux) + ",";
        for (int i = 0; i < limits.length; i++) {
            result += String.valueOf(limits[i]) + ",";
        }
        result += String.valueOf(startMonth) + ",";
        result += String.valueOf(dayCount) + ",";
        result += String.valueOf(scaleA) + ",";
        result += String.valueOf(scaleB) + ",";
        for (int i = 0; i < frameSizes.length; i++) {
            result += String.valueOf(frameSizes[i]) + ",";
        }
        result += String.valueOf(intervalMinutes) + ",";
        for (int i = 0; i < dimensions.length; i++) {
            result += String.valueOf(dimensions[i]) + ",";
        }
        for (int i = 0; i < unitCounts.length; i++) {
            result += String.valueOf(unitCounts[i]) + ",";
        }
        for (int i = 0; i < slotCounts.length; i++) {
            result += String.valueOf(slotCounts[i]) + ",";
        }
        for (int i = 0; i < coefficientsA.length; i++) {
            result += String.valueOf(coefficientsA[i]) + ",";
        }
        for (int i = 0; i < coefficientsB.length; i++) {
            result += String.valueOf(coefficientsB[i]) + ",";
        }
        for (int i = 0; i < coefficientsC.length; i++) {
            result += String.valueOf(coefficientsC[i]) + ",";
        }
        result += String.valueOf(offsetValue) + ",";
        result += String.valueOf(codeVersion) + ",";
        result += String.valueOf(biasTerm) + ",";
        result += String.valueOf(sensorCount) + ",";
        result += String.valueOf(phaseCount) + ",";
        result += String.valueOf(windowFraction) + ",";
        result += String.valueOf(minutesPerDay) + ",";
        result += String.valueOf(timeoutSeconds) + ",";
        for (int i = 0; i < bounds.length; i++) {
            result += String.valueOf(bounds[i]) + ",";
        }
        result += String.valueOf(thresholdHigh) + ",";
        result += String.valueOf(thresholdLow) + ",";
        result += String.valueOf(horizonHours) + ",";
        result += String.valueOf(lossRatio) + ",";
        result += String.valueOf(forecastHours) + ",";
        result += String.valueOf(reserveRatio) + ",";
        for (int i = 0; i < levelPercents.length; i++) {
            result += String.valueOf(levelPercents[i]) + ",";
        }
        for (int i = 0; i < modeIndices.length; i++) {
            result += String.valueOf(modeIndices[i]) + ",";
        }
        for (int i = 0; i < spanMonths.length; i++) {
            result += String.valueOf(spanMonths[i]) + ",";
        }
        result += String.valueOf(heatCoefficient) + ",";
        result += String.valueOf(cycleCount) + ",";
        result += String.valueOf(powerExponent) + ",";
        result += String.valueOf(modeFlag) + ",";
        result += String.valueOf(maxPower) + ",";
        result += String.valueOf(minPower);
        return result;
    }
}
