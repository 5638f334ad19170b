package app.model.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Calibration parameters: the array fields can be set from JSON under the Gson names below, and
 * toBytes packs them with many fixed constants into one little-endian block.
 */
public class SensorConfig implements Serializable {
    /**
     * Ten chars map to the ten lot bytes at offset 25.
     */
    @SerializedName(value = "lot")
    public char lotNumber[] = new char[10];

    // ===== Identification module =====
    @SerializedName(value = "sensor_id")
    public char sensorId[] = new char[12];

    /**
     * Six chars go out as exactly 6 bytes, with no terminator when all six are filled.
     */
    @SerializedName(value = "expiry_date")
    public char expiryDate[] = new char[6];                  // YYYYMM

    // ===== Correct_1: Sensor linear drift =====
    @SerializedName(value = "drift_coefficient")
    public float driftCoefficient[][] = {{0,0,1},{0,0,1},{0,0,1}}; // 3x3 matrix {I1, I2, IBL} - {p(0) p(1) p(2)}

    @SerializedName(value = "correct1_coeff")
    public float correct1Coeff[] = {0,0,1,0};                              // {IerrStart, OUTBLstart, rampDuration, t0}

    // ===== Kalman =====
    @SerializedName(value = "kalman_q_x100")
    public int kalmanQx100[][] = {{-115,0,0},{0,1440,0},{0,0,10}};         // {I1, I2, IBL}

    // ===== Shift module =====
    @SerializedName(value = "shift_coeff")
    public float shiftCoeff[] = {0,0,1,0};                                 // Vector of 4 coefficient p(i) parameters

    /**
     * Sent as uint16 entries, so each value must stay within 0 to 65535.
     */
    @SerializedName(value = "shift_m2_x100")
    public int shiftM2x100[] = {17, 2000, 111};                            // {I1, I2, IBL}

    /**
     * Seven entries are expected, each sent as one unsigned byte, so values must stay within 0 to
     * 255.
     */
    @SerializedName(value = "w_sg_x100")
    public int wSgX100[] = {80, 130, 90, 80, 110, 90, 80};                 // {BL1O, I1O, I2O, BL2O, I1D, I2D, DIFFD}

    // ===== ExceptionHandler nÂ°1 : Loss of current reading continuity =====
    @SerializedName(value = "err1_seq")
    public int err1Seq[] = {23,47,11};

    @SerializedName(value = "err1_th_sse_dmean")
    public float err1ThSseDmean[] = {0.050f, 0.100f, 0.500f};                                // {Item1, Item2, Item5}

    @SerializedName(value = "err1_th_n1")
    public int err1ThN1[] = {43,40,37,34};                                 // {Item2, Item3, Item4, Item5}

    /**
     * Always written as a 2x2 byte grid; a row shorter than 2 makes toBytes throw.
     */
    @SerializedName(value = "err1_th_n2")
    public int err1ThN2[][] ={{2,6},{4,8}};

    @SerializedName(value = "err1_i_sse_dmean_now")
    public float err1ISseDmeanNow[] = {3.000f, 0.001f};

    @SerializedName(value = "err1_multi")
    public int err1Multi[] = {10, 10};

    // ===== Exception handler nÂ°2: Excess noise =====
    @SerializedName(value = "err2_seq")
    public int[] err2Seq = {20,11,6};                                    // {ItemBdispersion, ItemBmean, ItemIdispersion}

    @SerializedName(value = "err2_cv")
    public float[] err2Cv = {10.000f, 0.050f, 10.000f};                                     // {ItemBcvi1, ItemBcvBL1, ItemBcvi2}

    // ===== Exception handler nÂ°3, 4 and 5 =====
    @SerializedName(value = "err345_seq1")
    public int err345Seq1[] = {3,576};

    /**
     * Sent as uint16 values; entries like 864 and 288 do not fit in a byte.
     */
    @SerializedName(value = "err345_seq3")
    public int err345Seq3[] = {5,864,24};

    @SerializedName(value = "err345_seq4")
    public int err345Seq4[] = {11,23,12,288,24};

    @SerializedName(value = "err345_seq5")
    public int err345Seq5[] = {11,36,288};

    // Raw: {DiRawBLSEmax, DiRawI1Ijump, DiRawBLL1jump, DiRawI2ratio}
    @SerializedName(value = "err345_raw")
    public float err345Raw[] = {0.100f, 0.500f, 0.200f, 0.700f};

    // Filtered: {DiFiltI1Corrected, DiFiltI2Corrected}
    @SerializedName(value = "err345_filtered")
    public float err345Filtered[] = {0.200f, 1.000f};

    // Min: {DiI1min, DiI2min}
    @SerializedName(value = "err345_min")
    public float err345Min[] = {0.500f, 0.300f};

    // ===== ExceptionHandler nÂ°6: out of range condition =====
    @SerializedName(value = "err6_cal_in_vitro")
    public float err6CalInVitro[] = {0.000f, 2.000f};

    /**
     * Each percentage goes out as a single unsigned byte.
     */
    @SerializedName(value = "err6_CGM_prct")
    public int err6CgmPrct[] = {30, 50, 70};                               // {ItemCGMmin, ItemCGMmedian, ItemCGMmax}

    @SerializedName(value = "err6_CGM_day")
    public int err6CgmDay[] = {1, 3};

    /**
     * Sent as uint16, unlike the byte-sized err6CgmPrct and err6CgmDay.
     */
    @SerializedName(value = "err6_CGM_BLE_bad")
    public int err6CgmBleBad[] = {12, 96};

    // ===== ExceptionHandler nÂ°3 and 2 condition n°3/2 =====
    @SerializedName(value = "err32_dt")
    public int err32Dt[] = {23, 60};

    @SerializedName(value = "err32_n")
    public int err32N[] = {3, 2};

    /**
     * Writes a packed little-endian block with no alignment padding. Arrays written by their
     * length must keep the default sizes: a longer one overflows with BufferOverflowException, a
     * shorter one shifts every later field and leaves zero bytes at the end. driftCoefficient,
     * kalmanQx100 and err1ThN2 are written as fixed 3x3, 3x3 and 2x2 grids, so extra entries are
     * ignored and short rows throw ArrayIndexOutOfBoundsException.
     */
    public byte[] toBytes() {
        // Sum of sections at default lengths: 25 method 2, 28 identification, 31 observer, 63
        // drift, 47 Kalman, 1 density, 29 shift, 57 err1, 29 err2, 59 err345, 61 err6, 4 err32 and
        // 8 filter = 442.
        int totalSize = 442;

        ByteBuffer buffer = ByteBuffer.allocate(totalSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // ===== Method 2 parameters (MODEL2.0) =====
        buffer.put((byte) 1);                    // uint8_t useMethod2
        buffer.putFloat(1.0f);                   // float m2newA
        buffer.putFloat(3.52260f);               // float m2bx2
        buffer.putFloat(1.0f);                   // float m2newB
        buffer.putFloat(0.0f);                   // float m2newP0
        buffer.putFloat(0.0f);                   // float m2newP1
        buffer.putFloat(1.0f);                   // float m2newP2

        // ===== Identification module =====
        for (int i = 0; i < 10; i++) {
            // Fixed width: chars past index 9 are dropped, a shorter array is zero-padded, and the
            // byte cast keeps only the low 8 bits of each char.
            if (lotNumber.length > i)
                buffer.put((byte) lotNumber[i]);     // char[10] lotNumber
            else
                buffer.put((byte) 0);

        }
        // sensorId takes offsets 35 to 46 under the same truncate-or-pad rule.
        for (int i = 0; i < 12; i++) {
            if (sensorId.length > i)
                buffer.put((byte) sensorId[i]);      // char[12] sensorId
            else
                buffer.put((byte) 0);
        }
        // expiryDate takes offsets 47 to 52, same rule.
        for (int i = 0; i < 6; i++) {
            if (expiryDate.length > i)
                buffer.put((byte) expiryDate[i]);    // char[6] expiryDate
            else
                buffer.put((byte) 0);
        }

        // ===== Observer =====
        buffer.putShort((short) 7200);           // uint16_t delaySamplingOn5
        buffer.putShort((short) 300);            // uint16_t delaySamplingOn1
        buffer.putShort((short) 300);            // uint16_t delaySamplingOn2
        buffer.put((byte) 10);                   // uint8_t  timeTransition1to2
        buffer.put((byte) 18);                   // uint8_t  timeTransition2to5
        buffer.putShort((short) 1);              // uint16_t iterationDurationLimit
        buffer.putFloat(500.0f);                 // float IBLsaturation
        buffer.putFloat(40.0f);                  // float IBLnoise
        buffer.put((byte) 2);                    // uint8_t state2MinDuration
        buffer.put((byte) 3);                    // uint8_t state3MaxDuration
        buffer.put((byte) 24);                   // uint8_t state4MaxDuration
        buffer.putFloat(0f);                     // float IBLthreshold2
        buffer.put((byte) 30);                   // uint8_t noiseRaw
        buffer.put((byte) 5);                    // uint8_t state5LimitInterval
        buffer.put((byte) 1);                    // uint8_t sampleRate1
        buffer.put((byte) 2);                    // uint8_t sampleRate2
        buffer.put((byte) 1);                    // uint8_t sampleRate5
        buffer.put((byte) 0);                    // uint8_t noiseSampleFactor

        // ===== Correct_1: Sensor linear drift =====
        // float[3] driftCoeffBL;
        // float[3] driftCoeffI1;
        // float[3] driftCoeffI2;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                buffer.putFloat(driftCoefficient[i][j]);
        buffer.putShort((short) 100);            // uint16_t correct1EndDrift
        buffer.putShort((short) 1);              // uint16_t BLfailDuration
        buffer.putShort((short) 1);              // uint16_t I1failDuration
        buffer.put((byte) 1);                    // uint8_t  sensorMode
        buffer.put((byte) 90);                   // uint8_t  kvariance
        buffer.put((byte) 1);                    // uint8_t  iterationDuration
        // Written by length: the default 4 floats take 16 bytes of the drift section, which starts
        // at offset 84.
        for (int i = 0; i< correct1Coeff.length; i++)
            buffer.putFloat(correct1Coeff[i]);   // float[4] KM correct1Coeff
        buffer.put((byte) 10);                   // uint8_t  correct1constant0
        buffer.put((byte) 5);                    // uint8_t  correct1constant

        // ===== Kalman =====
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                buffer.putShort((short) kalmanQx100[i][j]); // int16_t[3][3] kalmanQx100
        // The 9 int16 Q entries above go out in two's complement, so -115 is sent as 0xFF8D, bytes
        // 8D FF.
        buffer.putShort((short) 200);            // uint16_t
        buffer.putFloat(1.0f);                   // float
        buffer.put((byte) 0);                    // uint8_t
        buffer.put((byte) 20);                   // uint8_t
        buffer.put((byte) 10);                   // uint8_t
        // The int8 value -20 is sent as the byte 0xEC.
        buffer.put((byte) -20);                  // int8_t
        buffer.put((byte) 20);                   // uint8_t
        buffer.put((byte) 20);                   // uint8_t
        buffer.put((byte) 5);                    // uint8_t
        buffer.put((byte) 8);                    // uint8_t
        buffer.put((byte) 70);                   // uint8_t
        buffer.put((byte) 100);                  // uint8_t
        buffer.putShort((short) 76);             // uint16_t
        buffer.putShort((short) 40);             // uint16_t
        buffer.putFloat(0.6f);                   // float
        buffer.putShort((short) 108);            // uint16_t
        buffer.putShort((short) 888);            // uint16_t
        buffer.put((byte) 0);                    // uint8_t

        // ===== Density =====
        buffer.put((byte) 1);                    // uint8_t  selectedNth

        // ===== Shift module =====
        for (int i = 0; i < shiftCoeff.length; i++)
            buffer.putFloat(shiftCoeff[i]);      // float[4] shiftCoeff
        // The & 0xFFFF mask keeps the same bits the short cast keeps; values above 65535 still
        // wrap, so 70000 would become 4464.
        for (int i = 0; i < shiftM2x100.length; i++)
            buffer.putShort((short) (shiftM2x100[i] & 0xFFFF)); // uint16_t[3] shiftM2x100
        // Only the low 8 bits survive, so 300 would go out as 44.
        for (int i = 0; i < wSgX100.length; i++)
            buffer.put((byte) (wSgX100[i] & 0xFF));  // uint8_t[7] wSgX100

        // ===== ExceptionHandler nÂ°1 : Loss of current reading continuity =====
        buffer.put((byte) 3);                    // uint8_t  err1MinSignals
        buffer.putFloat(3.0f);                   // float    err1Errmax
        buffer.put((byte) 2);                    // uint8_t  err1Iter1
        for (int i = 0; i < err1Seq.length; i++)
            buffer.put((byte) (err1Seq[i] & 0xFF));  // uint8_t[3] err1Seq
        buffer.putFloat(0.5f);                   // float    err1PasA
        buffer.putFloat(2.0f);                   // float    err1PasB
        for (int i = 0; i < err1ThSseDmean.length; i++)
            buffer.putFloat(err1ThSseDmean[i]);  // float[3] err1ThSseDmean
        for (int i = 0; i < err1ThN1.length; i++)
            buffer.put((byte) (err1ThN1[i] & 0xFF)); // uint8_t[4] err1ThN1
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 2; j++)
                buffer.put((byte) (err1ThN2[i][j] & 0xFF)); // uint8_t[2][2] err1ThN2
        buffer.put((byte) 6);                    // uint8_t  err1SampleFactor
        for (int i = 0; i < err1ISseDmeanNow.length; i++)
            buffer.putFloat(err1ISseDmeanNow[i]); // float[2] err1ISseDmeanNow
        buffer.put((byte) 12);                   // uint8_t  err1IdeltaI1i2
        buffer.putShort((short) 288);            // uint16_t err1IiterMXmax
        for (int i = 0; i < err1Multi.length; i++)
            buffer.put((byte) (err1Multi[i] & 0xFF)); // uint8_t[2] err1Multi
        buffer.putFloat(1e-15f);                 // float    err1MultiFactor
        buffer.putShort((short) 289);            // uint16_t err1Iiter2

        // ===== Exception handlers nÂ°2 =====
        for (int i = 0; i < err2Seq.length; i++)
            buffer.put((byte) (err2Seq[i] & 0xFF)); // uint8_t[3] err2Seq
        buffer.putFloat(800.f);                  // float    err2Limit
        for (int i = 0; i < err2Cv.length; i++)
            buffer.putFloat(err2Cv[i]);          // float[3] err2Cv
        buffer.put((byte) 2);                    // uint8_t  err2Nrepeat
        buffer.put((byte) 10);                   // uint8_t  err2Iter1
        buffer.putFloat(2.0f);                   // float    err2d2
        buffer.putFloat(2.0f);                   // float    err2d3

        // ===== Exception handler nÂ°3, 4, 5 =====
        for (int i = 0; i < err345Seq1.length; i++)
            buffer.putShort((short) (err345Seq1[i] & 0xFFFF)); // uint16_t[2] err345Seq1
        buffer.put((byte) 5);                    // uint8_t  err345Nrepeat
        // Sequence entries such as 576 and 864 need 16 bits and wrap above 65535 like the shift
        // values.
        for (int i = 0; i < err345Seq3.length; i++)
            buffer.putShort((short) (err345Seq3[i] & 0xFFFF)); // uint16_t[3] err345Seq3
        for (int i = 0; i < err345Seq4.length; i++)
            buffer.putShort((short) (err345Seq4[i] & 0xFFFF)); // uint16_t[5] err345Seq4
        for (int i = 0; i < err345Seq5.length; i++)
            buffer.putShort((short) (err345Seq5[i] & 0xFFFF)); // uint16_t[3] err345Seq5
        for (int i = 0; i < err345Raw.length; i++)
            buffer.putFloat(err345Raw[i]);       // float[4] err345Raw
        for (int i = 0; i < err345Filtered.length; i++)
            buffer.putFloat(err345Filtered[i]);  // float[2] err345Filtered
        for (int i = 0; i < err345Min.length; i++)
            buffer.putFloat(err345Min[i]);       // float[2] err345Min

        // ===== ExceptionHandler nÂ°6: out of range condition =====
        buffer.putFloat(-1.0f);                  // float errbmin
        buffer.put((byte) 2);                    // uint8_t err6Nrepeat
        buffer.putFloat(0f);                     // float errprctlim
        buffer.putShort((short) 6);              // uint16_t err6iter2
        buffer.put((byte) 3);                    // uint8_t err6derjump
        buffer.putFloat(0.3f);                   // float err6derlim
        buffer.putShort((short) 1440);           // uint16_t err6Iiter2
        buffer.putFloat(30.0f);                  // float err6Ilim
        for (int i = 0; i < err6CalInVitro.length; i++)
            buffer.putFloat(err6CalInVitro[i]);      // float[2] err6CalInVitro
        buffer.putFloat(0.55f);                  // float err6limf
        buffer.putFloat(-0.2f);                  // float err6limmin
        buffer.put((byte) 24);                   // uint8_t err6iter3
        buffer.putFloat(0.32f);                  // float err6limf3
        buffer.put((byte) 24);                   // uint8_t err6iter3min
        buffer.putFloat(0.3f);                   // float err6_3jump
        for (int i = 0; i < err6CgmPrct.length; i++)
            buffer.put((byte) (err6CgmPrct[i] & 0xFF)); // uint8_t[3] err6CgmPrct
        for (int i = 0; i < err6CgmDay.length; i++)
            buffer.put((byte) (err6CgmDay[i] & 0xFF));  // uint8_t[2] err6CgmDay
        for (int i = 0; i < err6CgmBleBad.length; i++)
            buffer.putShort((short) (err6CgmBleBad[i] & 0xFFFF)); // uint16_t[2] err6CgmBleBad
        buffer.putFloat(0.7f);                   // float err6Cgm2

        // ===== ExceptionHandler nÂ°3 and 2 =====
        for (int i = 0; i < err32Dt.length; i++)
            buffer.put((byte) (err32Dt[i] & 0xFF));  // uint8_t[2] err32Dt
        // err32Dt and err32N fill offsets 430 to 433.
        for (int i = 0; i < err32N.length; i++)
            buffer.put((byte) (err32N[i] & 0xFF));   // uint8_t[2] err32N

        // ===== Filter =====
        buffer.putFloat(1.49594f);               // float LA
        buffer.putFloat(0.10067f);               // float LAL1

        // A fresh backing array is allocated on each call, so the caller owns it; at default
        // lengths all 442 bytes have been written.
        return buffer.array();
    }

}
