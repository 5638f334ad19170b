/*
 * Decodes one fixed-layout little-endian binary record into public fields that Gson serializes
 * under the annotated names. setValue walks the byte array with a local running offset and
 * absolute ByteBuffer reads. It takes fields strictly in declaration order, so the field order and
 * the array sizes together are the record layout. Scalars are read directly, arrays of unsigned
 * shorts and doubles go through ByteUtils, and arrays of single bytes are filled in place by
 * loops. Each call replaces the fields with values from the new record.
 */
package com.albemex.airsdk.module.type;

import app.codec.ByteUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DebugData2Obj implements Serializable {

    /**
     * Equals the bytes setValue consumes: tracing its offset from 0 through the last err32_n byte
     * ends at exactly 1891, so changing any field width or array size would make the layout stop
     * matching this value.
     */
    public static final int MAX_LENGTH = 1891;

    /**
     * Read from an unsigned 16-bit value, so the range is 0 to 65535 even though the field is an
     * int.
     */
    @SerializedName("seq_number_original")                public int seq_number_original;
    @SerializedName("seq_number_final")                   public int seq_number_final;
    @SerializedName("measurement_time_standard")          public int measurement_time_standard;
    @SerializedName("data_type")                          public int data_type;
    /**
     * These initial sizes set how many elements setValue reads, so they are part of the layout;
     * growing workout from 30 to 31 would shift every later field by 2 bytes.
     */
    @SerializedName("workout")                            public int[] workout = new int[30];
    @SerializedName("current")                            public double[] current = new double[30];
    @SerializedName("outlier_removed_current")            public double[] outlier_removed_current = new double[30];
    @SerializedName("loess_current")                      public double[] loess_current = new double[30];
    @SerializedName("mov_median_current")                 public double[] mov_median_current = new double[30];
    @SerializedName("sg_current")                         public double[] sg_current = new double[30];
    @SerializedName("filtered_current1_min")              public double[] filtered_current1_min = new double[5];
    @SerializedName("filtered_current_avg")               public double filtered_current_avg;
    @SerializedName("iir_current")                        public double iir_current;
    @SerializedName("current_intercept")                  public double current_intercept;
    @SerializedName("out_linear")                         public double out_linear;
    @SerializedName("drift_correction_adjusted")          public double drift_correction_adjusted;
    @SerializedName("mean_y")                             public double mean_y;
    @SerializedName("mean_bg")                            public double mean_bg;
    @SerializedName("first_cal_flag")                     public int first_cal_flag;
    @SerializedName("y_inter")                            public double y_inter;
    @SerializedName("alpha_in_arr")                       public double[] alpha_in_arr = new double[11];
    @SerializedName("alpha")                              public double alpha;
    @SerializedName("e_isf")                              public double e_isf;
    @SerializedName("e_bg_kalman")                        public double e_bg_kalman;
    @SerializedName("e_v")                                public double e_v;
    @SerializedName("fake_slope")                         public double fake_slope;
    @SerializedName("fake_intercept")                     public double fake_intercept;
    /**
     * Both checkpoint fields are read as signed shorts without a mask, so bytes 0xFF 0xFF arrive
     * as -1, unlike the masked sequence numbers above.
     */
    @SerializedName("ckpt_seq")                           public int ckpt_seq;
    @SerializedName("ckpt_seq_persistent")                public int ckpt_seq_persistent;
    @SerializedName("e_bg_dcal_temp")                     public double e_bg_dcal_temp;
    @SerializedName("e_bg_dcal")                          public double e_bg_dcal;
    @SerializedName("result_glucose")                     public double result_glucose;
    @SerializedName("error_code1")                        public int error_code1;
    @SerializedName("error_code2")                        public int error_code2;
    @SerializedName("error_code34")                       public int error_code34;
    @SerializedName("error_code5")                        public int error_code5;
    @SerializedName("error_code6")                        public int error_code6;
    @SerializedName("error_code32")                       public int error_code32;
    @SerializedName("trendrate")                          public double trendrate;
    @SerializedName("smooth_seq")                         public int[] smooth_seq = new int[6];
    @SerializedName("smooth_e_bg")                        public double[] smooth_e_bg = new double[6];
    @SerializedName("smooth_f_rep")                       public int[] smooth_f_rep = new int[6];
    @SerializedName("err1_i_sse_d_mean")                  public double err1_i_sse_d_mean;
    @SerializedName("err1_is_contact_bad")                public int err1_is_contact_bad;
    @SerializedName("err1_current_avg_diff")              public double err1_current_avg_diff;
    @SerializedName("err1_th_sse_d_mean1")                public double err1_th_sse_d_mean1;
    @SerializedName("err1_th_sse_d_mean2")                public double err1_th_sse_d_mean2;
    @SerializedName("err1_th_sse_d_mean")                 public double err1_th_sse_d_mean;
    @SerializedName("err1_th_diff1")                      public double err1_th_diff1;
    @SerializedName("err1_th_diff2")                      public double err1_th_diff2;
    @SerializedName("err1_th_diff")                       public double err1_th_diff;
    @SerializedName("err1_n")                             public int err1_n;
    @SerializedName("err1_is_first0")                     public int err1_is_first0;
    @SerializedName("err1_is_first1")                     public int err1_is_first1;
    @SerializedName("err1_is_first2")                     public int err1_is_first2;
    @SerializedName("err2_cummax")                        public double err2_cummax;
    @SerializedName("err2_crt_current")                   public int err2_crt_current;
    @SerializedName("err2_crt_glu")                       public int err2_crt_glu;
    @SerializedName("err2_crt_alpha")                     public int err2_crt_alpha;
    @SerializedName("err2_crt_cv")                        public double[] err2_crt_cv = new double[2];
    @SerializedName("err2_condi")                         public int[] err2_condi = new int[2];
    @SerializedName("err345_min")                         public double err345_min;
    @SerializedName("err345_min_diff")                    public double err345_min_diff;
    @SerializedName("err345_range")                       public double err345_range;
    @SerializedName("err345_condi")                       public int[] err345_condi = new int[5];
    @SerializedName("err6_cgm_prct")                      public double[] err6_cgm_prct = new double[4];
    @SerializedName("err6_cgm_max")                       public double[] err6_cgm_max = new double[3];
    @SerializedName("err6_cgm_slp")                       public double[] err6_cgm_slp = new double[3];
    @SerializedName("err6_cal_g1")                        public double[] err6_cal_g1 = new double[5];
    @SerializedName("err6_cal_g2")                        public double err6_cal_g2;
    @SerializedName("err6_cgm_poly2")                     public double err6_cgm_poly2;
    @SerializedName("err6_condi")                         public int[] err6_condi = new int[7];
    @SerializedName("err32_n")                            public int[] err32_n = new int[2];


    /**
     * Needs at least MAX_LENGTH bytes; an absolute ByteBuffer read past the limit throws
     * IndexOutOfBoundsException, so a short array aborts partway with the earlier fields already
     * replaced and later ones left from the previous record. Bytes beyond 1891 are ignored.
     */
    public void setValue(byte[] data) {
        // Offsets are tracked here because every read uses the absolute-index form, which leaves
        // the buffer position untouched.
        int offset = 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // ByteBuffer.wrap starts big-endian; without this the bytes 0x01 0x00 would decode as 256
        // instead of 1.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // The 0xffff mask undoes sign extension: bytes 0xFF 0xFF give getShort -1, which becomes
        // 65535.
        seq_number_original = (int)buffer.getShort(offset) & 0xffff;
        offset += Short.BYTES;

        seq_number_final = (int)buffer.getShort(offset) & 0xffff;
        offset += Short.BYTES;

        // Kept as a signed 32-bit value; no mask is applied.
        measurement_time_standard = buffer.getInt(offset);
        offset += Integer.BYTES;

        // The 0xff mask maps the signed byte to 0 to 255, so 0x80 reads as 128 rather than -128.
        data_type = (int) buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        // ByteUtils gets the absolute offset and an element count, and the offset is advanced here
        // by count times element width, regardless of what ByteUtils returns: 30 shorts move it
        // from 9 to 69.
        workout = ByteUtils.readUnsignedShorts(buffer, offset, workout.length);
        offset += Short.BYTES * workout.length;

        // Each of the six 30-element double arrays from here through sg_current takes 240 bytes,
        // carrying the offset from 69 to 1269.
        current = ByteUtils.readDoubles(buffer, offset, current.length);
        offset += Double.BYTES * current.length;

        outlier_removed_current = ByteUtils.readDoubles(buffer, offset, outlier_removed_current.length);
        offset += Double.BYTES * outlier_removed_current.length;

        loess_current = ByteUtils.readDoubles(buffer, offset, loess_current.length);
        offset += Double.BYTES * loess_current.length;

        mov_median_current = ByteUtils.readDoubles(buffer, offset, mov_median_current.length);
        offset += Double.BYTES * mov_median_current.length;

        sg_current = ByteUtils.readDoubles(buffer, offset, sg_current.length);
        offset += Double.BYTES * sg_current.length;

        filtered_current1_min = ByteUtils.readDoubles(buffer, offset, filtered_current1_min.length);
        offset += Double.BYTES * filtered_current1_min.length;

        // Seven scalar doubles from 1309 up to mean_bg end at offset 1365.
        filtered_current_avg = buffer.getDouble(offset);
        offset += Double.BYTES;

        iir_current = buffer.getDouble(offset);
        offset += Double.BYTES;

        current_intercept = buffer.getDouble(offset);
        offset += Double.BYTES;

        out_linear = buffer.getDouble(offset);
        offset += Double.BYTES;

        drift_correction_adjusted = buffer.getDouble(offset);
        offset += Double.BYTES;

        mean_y = buffer.getDouble(offset);
        offset += Double.BYTES;

        mean_bg = buffer.getDouble(offset);
        offset += Double.BYTES;

        // No padding surrounds single-byte fields, so y_inter starts at the odd offset 1366;
        // absolute ByteBuffer reads do not require alignment.
        first_cal_flag = (int) buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        y_inter = buffer.getDouble(offset);
        offset += Double.BYTES;

        // Eleven doubles, 88 bytes, move the offset from 1374 to 1462.
        alpha_in_arr = ByteUtils.readDoubles(buffer, offset, alpha_in_arr.length);
        offset += Double.BYTES * alpha_in_arr.length;

        alpha = buffer.getDouble(offset);
        offset += Double.BYTES;

        e_isf = buffer.getDouble(offset);
        offset += Double.BYTES;

        e_bg_kalman = buffer.getDouble(offset);
        offset += Double.BYTES;

        e_v = buffer.getDouble(offset);
        offset += Double.BYTES;

        fake_slope = buffer.getDouble(offset);
        offset += Double.BYTES;

        fake_intercept = buffer.getDouble(offset);
        offset += Double.BYTES;

        // Values above 32767 come out negative here because there is no mask.
        ckpt_seq = buffer.getShort(offset);
        offset += Short.BYTES;

        ckpt_seq_persistent = buffer.getShort(offset);
        offset += Short.BYTES;

        e_bg_dcal_temp = buffer.getDouble(offset);
        offset += Double.BYTES;

        e_bg_dcal = buffer.getDouble(offset);
        offset += Double.BYTES;

        result_glucose = buffer.getDouble(offset);
        offset += Double.BYTES;

        // Six consecutive error-code bytes occupy offsets 1538 to 1543, each widened as unsigned.
        error_code1 = (int)buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        error_code2 = (int)buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        error_code34 = (int)buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        error_code5 = (int)buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        error_code6 = (int)buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        error_code32 = (int)buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        // trendrate sits at 1544, followed by 12 bytes of smooth_seq and 48 of smooth_e_bg, ending
        // at 1612.
        trendrate = buffer.getDouble(offset);
        offset += Double.BYTES;

        smooth_seq = ByteUtils.readUnsignedShorts(buffer, offset, smooth_seq.length);
        offset += Short.BYTES * smooth_seq.length;

        smooth_e_bg = ByteUtils.readDoubles(buffer, offset, smooth_e_bg.length);
        offset += Double.BYTES * smooth_e_bg.length;

        // Byte arrays are filled in place rather than replaced, and the post-increment index
        // advances the offset by one per element; smooth_f_rep covers 1612 to 1617.
        for(int i = 0; i < smooth_f_rep.length; i++){
            smooth_f_rep[i] = buffer.get(offset++) & 0xff;
        }

        // The err1 block starts at 1618 with a double, then mixes doubles, one short and single
        // bytes with no alignment gaps.
        err1_i_sse_d_mean = buffer.getDouble(offset);
        offset += Double.BYTES;

        err1_is_contact_bad = buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        err1_current_avg_diff = buffer.getDouble(offset);
        offset += Double.BYTES;

        err1_th_sse_d_mean1 = buffer.getDouble(offset);
        offset += Double.BYTES;

        err1_th_sse_d_mean2 = buffer.getDouble(offset);
        offset += Double.BYTES;

        err1_th_sse_d_mean = buffer.getDouble(offset);
        offset += Double.BYTES;

        err1_th_diff1 = buffer.getDouble(offset);
        offset += Double.BYTES;

        err1_th_diff2 = buffer.getDouble(offset);
        offset += Double.BYTES;

        err1_th_diff = buffer.getDouble(offset);
        offset += Double.BYTES;

        // Signed short like the checkpoint fields, so it is not masked.
        err1_n = buffer.getShort(offset);
        offset += Short.BYTES;

        err1_is_first0 = buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        err1_is_first1 = buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        err1_is_first2 = buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        // The err2 block begins at 1688: one double, three bytes, two doubles, then two condition
        // bytes ending at 1717.
        err2_cummax = buffer.getDouble(offset);
        offset += Double.BYTES;

        err2_crt_current = buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        err2_crt_glu = buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        err2_crt_alpha = buffer.get(offset) & 0xff;
        offset += Byte.BYTES;

        err2_crt_cv = ByteUtils.readDoubles(buffer, offset, err2_crt_cv.length);
        offset += Double.BYTES * err2_crt_cv.length;

        for(int i = 0; i < err2_condi.length; i++){
            err2_condi[i] = buffer.get(offset++) & 0xff;
        }

        // The err345 block runs from 1717: three doubles to 1741, then five condition bytes to
        // 1746.
        err345_min = buffer.getDouble(offset);
        offset += Double.BYTES;

        err345_min_diff = buffer.getDouble(offset);
        offset += Double.BYTES;

        err345_range= buffer.getDouble(offset);
        offset += Double.BYTES;

        for(int i = 0; i < err345_condi.length; i++){
            err345_condi[i] = buffer.get(offset++) & 0xff;
        }

        // The four err6 double arrays take 32, 24, 24 and 40 bytes, moving the offset from 1746 to
        // 1866.
        err6_cgm_prct = ByteUtils.readDoubles(buffer, offset, err6_cgm_prct.length);
        offset += Double.BYTES * err6_cgm_prct.length;

        err6_cgm_max = ByteUtils.readDoubles(buffer, offset, err6_cgm_max.length);
        offset += Double.BYTES * err6_cgm_max.length;

        err6_cgm_slp = ByteUtils.readDoubles(buffer, offset, err6_cgm_slp.length);
        offset += Double.BYTES * err6_cgm_slp.length;

        err6_cal_g1 = ByteUtils.readDoubles(buffer, offset, err6_cal_g1.length);
        offset += Double.BYTES * err6_cal_g1.length;

        // Two scalar doubles at 1866 and 1874, then seven condition bytes from 1882 to 1888.
        err6_cal_g2 = buffer.getDouble(offset);
        offset += Double.BYTES;

        err6_cgm_poly2 = buffer.getDouble(offset);
        offset += Double.BYTES;

        for(int i = 0; i < err6_condi.length; i++){
            err6_condi[i] = buffer.get(offset++) & 0xff;
        }

        // After these two bytes the offset reaches 1891, equal to MAX_LENGTH; the final offset is
        // not checked or returned.
        for(int i = 0; i < err32_n.length; i++){
            err32_n[i] = buffer.get(offset++) & 0xff;
        }

    }
}
