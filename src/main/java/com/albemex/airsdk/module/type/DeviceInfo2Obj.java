/*
 * Holds a fixed set of sensor and algorithm parameters as public fields with default values, and
 * converts them between three forms: a 442-byte little-endian block built by getByteArray, the
 * same block parsed back by setValue, and an ordered list of decimal strings read by
 * setVerifyValue. All three methods walk the fields in the same order. Adding, removing or
 * reordering a field, or resizing an array, has to be done in every method at once, or each later
 * value will land on a neighbour's offset. Gson's SerializedName annotations give the JSON keys,
 * which match the field names.
 */
package com.albemex.airsdk.module.type;

import app.codec.ByteUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Every field is public and mutable, and the three methods overwrite it in place. The length of
 * each array field sets how many bytes or list entries it takes up. The defaults therefore decide
 * the wire layout as much as the code does.
 */
public class DeviceInfo2Obj implements Serializable {

    /**
     * Matches the bytes getByteArray writes when every array keeps its default length: 434 bytes
     * run through err32_n, then 4 for vref and 4 for eapp, giving 442 in total.
     */
    public static final int MAX_LENGTH = 442;

    /**
     * Packed as a single unsigned byte, so only values 0 to 255 survive a round trip through
     * getByteArray and setValue.
     */
    @SerializedName("sensor_version")
    public int sensor_version = 0x01;
    @SerializedName("ycept")
    public float ycept = 1.00f;
    @SerializedName("slope100")
    public float slope100 = 3.5226f;
    @SerializedName("slope")
    public float slope = 1.0f;
    @SerializedName("r2")
    public float r2 = 0.0f;
    @SerializedName("t90")
    public float t90 = 0.0f;
    @SerializedName("slope_ratio")
    public float slope_ratio = 1.0f;
    /**
     * The block gives lot, sensor_id and expiry_date fixed widths of 10, 12 and 6 bytes.
     * getByteArray pads or truncates them to those widths. setValue and setVerifyValue work from
     * each array's current length.
     */
    @SerializedName("lot")
    public byte[] lot = new byte[10];
    @SerializedName("sensor_id")
    public byte[] sensor_id = new byte[12];
    @SerializedName("expiry_date")
    public byte[] expiry_date = new byte[6];
    /**
     * stabilizationInterval, cgmDataInterval and bleAdvInterval each take two unsigned bytes. The
     * default 7200 is 0x1C20 and is written as 0x20 then 0x1C.
     */
    @SerializedName("stabilizationInterval")
    public int stabilizationInterval = 7200;
    @SerializedName("cgmDataInterval")
    public int cgmDataInterval = 300;
    @SerializedName("bleAdvInterval")
    public int bleAdvInterval = 300;
    @SerializedName("bleAdvDuration")
    public int bleAdvDuration = 10;
    /**
     * Stored in one byte. A value of 300 would be written as 300 & 0xFF = 44 and read back as 44.
     */
    @SerializedName("age")
    public int age = 18;
    @SerializedName("allowedList")
    public int allowedList = 0x01;
    @SerializedName("maximumValue")
    public float maximumValue = 500.00f;
    @SerializedName("minimumValue")
    public float minimumValue = 40.00f;
    @SerializedName("cLibraryVersion")
    public int cLibraryVersion = 0x02;
    @SerializedName("parameter_version")
    public int parameter_version = 0x03;
    @SerializedName("basic_warmup")
    public int basic_warmup = 0x18;
    @SerializedName("basic_ycept")
    public float basic_ycept = 0.0f;
    @SerializedName("contact_win_len")
    public int contact_win_len = 0x1E;
    @SerializedName("contact_cond_1_x10")
    public int contact_cond_1_x10 = 0x05;
    @SerializedName("contact_cond_2_x10")
    public int contact_cond_2_x10 = 0x01;
    @SerializedName("contact_cond_3_x10")
    public int contact_cond_3_x10 = 0x02;
    @SerializedName("fill_flag")
    public int fill_flag = 0x01;
    @SerializedName("drift_correction_on")
    public int drift_correction_on = 0x00;
    /**
     * All three methods index this as exactly 3 by 3 with hard-coded bounds. It must keep at least
     * that shape, or an ArrayIndexOutOfBoundsException follows. It always takes 9 floats, which is
     * 36 bytes.
     */
    @SerializedName("drift_coefficient")
    public float[][] drift_coefficient = { { 0.0f, 0.0f, 1.0f }, { 0.0f, 0.0f, 1.0f }, { 0.0f, 0.0f, 1.0f } };
    /**
     * Unlike most integer fields, this one is written and read as a signed 16-bit value, so
     * negatives down to -32768 round-trip.
     */
    @SerializedName("i_ref_x100")
    public int i_ref_x100 = 0x64;
    @SerializedName("coef_length")
    public int coef_length = 0x01;
    @SerializedName("div_point")
    public int div_point = 0x01;
    @SerializedName("iir_flag")
    public int iir_flag = 0x01;
    @SerializedName("iir_st_d_x10")
    public int iir_st_d_x10 = 0x5A;
    @SerializedName("correct1_flag")
    public int correct1_flag = 0x01;
    @SerializedName("correct1_coeff")
    public float[] correct1_coeff = { 0, 0, 1, 0 };
    @SerializedName("kalman_t90")
    public int kalman_t90 = 0x0A;
    @SerializedName("kalman_delta_t")
    public int kalman_delta_t = 0x05;
    /**
     * Nine signed 16-bit entries, walked in row order. The default -115 is written as 0xFF8D and
     * read back as -115, because setValue does not mask it.
     */
    @SerializedName("kalman_q_x100")
    public int[][] kalman_q_x100 = { { -115, 0, 0 }, { 0, 1440, 0 }, { 0, 0, 10 } };
    /**
     * Signed 16-bit, like i_ref_x100. The default 0xC8 is 200.
     */
    @SerializedName("kalman_r_x100")
    public int kalman_r_x100 = 0xC8;
    @SerializedName("bg_cal_ratio")
    public float bg_cal_ratio = 1.00f;
    @SerializedName("bg_cal_time_factor")
    public int bg_cal_time_factor = 0x00;
    @SerializedName("slope_factor_x10")
    public int slope_factor_x10 = 0x14;
    @SerializedName("slope_inter_up_x10")
    public int slope_inter_up_x10 = 0x0A;
    /**
     * The one byte-wide field kept signed on both sides. The default -20 goes out as 0xEC and
     * comes back as -20. The neighbouring byte fields are masked and would turn -20 into 236.
     */
    @SerializedName("slope_inter_down_x10")
    public int slope_inter_down_x10 = -0x14;
    @SerializedName("slope_multi_v_x10")
    public int slope_multi_v_x10 = 0x14;
    @SerializedName("slope_iir_thr")
    public int slope_iir_thr = 0x14;
    @SerializedName("slope_neg_inter_thr1_x10")
    public int slope_neg_inter_thr1_x10 = 0x05;
    @SerializedName("slope_neg_inter_thr2_x10")
    public int slope_neg_inter_thr2_x10 = 0x08;
    @SerializedName("slope_bg_cal_thr_down")
    public int slope_bg_cal_thr_down = 0x46;
    @SerializedName("slope_bg_cal_thr_up")
    public int slope_bg_cal_thr_up = 0x64;
    @SerializedName("slope_max_slope_x100")
    public int slope_max_slope_x100 = 0x4C;
    @SerializedName("slope_min_slope_x100")
    public int slope_min_slope_x100 = 0x28;
    @SerializedName("slope_dcal_rate")
    public float slope_dcal_rate = 0.60f;
    @SerializedName("slope_dcal_target_length")
    public int slope_dcal_target_length = 0x6C;
    /**
     * 0x378 is 888, which fits the unsigned 16-bit slot it is packed into.
     */
    @SerializedName("slope_dcal_window")
    public int slope_dcal_window = 0x378;
    @SerializedName("slope_dcal_factory_cal_use")
    public int slope_dcal_factory_cal_use = 0x00;
    @SerializedName("shift_m_sel")
    public int shift_m_sel = 0x01;
    @SerializedName("shift_coeff")
    public float[] shift_coeff = { 0, 0, 1, 0 };
    @SerializedName("shift_m2_x100")
    public int[] shift_m2_x100 = { 0x11, 0x7D0, 0x6F };
    @SerializedName("w_sg_x100")
    public int[] w_sg_x100 = { 0x50, 0x82, 0x5A, 0x50, 0x6E, 0x5A, 0x50 };
    @SerializedName("cal_trendRate")
    public int cal_trendRate = 0x03;
    @SerializedName("cal_noise")
    public float cal_noise = 3.00f;
    @SerializedName("errcode_version")
    public int errcode_version = 0x02;
    @SerializedName("err1_seq")
    public int[] err1_seq = { 0x17, 0x2F, 0x0B };
    @SerializedName("err1_contact_bad")
    public float err1_contact_bad = 0.50f;
    @SerializedName("err1_th_diff")
    public float err1_th_diff = 2.00f;
    @SerializedName("err1_th_sse_dmean")
    public float[] err1_th_sse_dmean = { 0.05f, 0.10f, 0.50f };
    @SerializedName("err1_th_n1")
    public int[] err1_th_n1 = { 0x2B, 0x28, 0x25, 0x22 };
    @SerializedName("err1_th_n2")
    public int[][] err1_th_n2 = { { 0x02, 0x06 }, { 0x04, 0x08 } };
    @SerializedName("err1_n_consecutive")
    public int err1_n_consecutive = 0x06;
    @SerializedName("err1_i_sse_dmean_now")
    public float[] err1_i_sse_dmean_now = { 3.00f, 0.001f };
    @SerializedName("err1_count_sse_dmean")
    public int err1_count_sse_dmean = 0x0C;
    /**
     * 0x120 is 288. It is too large for a byte, so it is packed as an unsigned 16-bit value.
     */
    @SerializedName("err1_n_last")
    public int err1_n_last = 0x120;
    @SerializedName("err1_multi")
    public int[] err1_multi = { 0x0A, 0x0A };
    @SerializedName("err1_current_avg_diff")
    public float err1_current_avg_diff = 0.000000000000001f;
    @SerializedName("err2_start_seq")
    public int err2_start_seq = 0x121;
    @SerializedName("err2_seq")
    public int[] err2_seq = { 0x14, 0x0B, 0x06 };
    @SerializedName("err2_glu")
    public float err2_glu = 800.00f;
    @SerializedName("err2_cv")
    public float[] err2_cv = { 10.00f, 0.05f, 10.00f };
    @SerializedName("err2_cummax")
    public int err2_cummax = 0x02;
    @SerializedName("err2_multi")
    public int err2_multi = 0xA;
    @SerializedName("err2_ycept")
    public float err2_ycept = 2.00f;
    @SerializedName("err2_alpha")
    public float err2_alpha = 2.00f;
    @SerializedName("err345_seq1")
    public int[] err345_seq1 = { 0x03, 0x240 };
    @SerializedName("err345_seq2")
    public int err345_seq2 = 0x05;
    @SerializedName("err345_seq3")
    public int[] err345_seq3 = { 0x05, 0x360, 0x18 };
    @SerializedName("err345_seq4")
    public int[] err345_seq4 = { 0x0B, 0x17, 0x0C, 0x120, 0x18 };
    @SerializedName("err345_seq5")
    public int[] err345_seq5 = { 0x0B, 0x24, 0x120 };
    @SerializedName("err345_raw")
    public float[] err345_raw = { 0.10f, 0.50f, 0.20f, 0.70f };
    @SerializedName("err345_filtered")
    public float[] err345_filtered = { 0.20f, 1.00f };
    @SerializedName("err345_min")
    public float[] err345_min = { 0.50f, 0.30f };
    @SerializedName("err345_range")
    public float err345_range = -1.00f;
    @SerializedName("err345_n_range")
    public int err345_n_range = 0x02;
    @SerializedName("err345_md")
    public float err345_md = 0.00f;
    @SerializedName("err345_n_md")
    public int err345_n_md = 0x06;
    @SerializedName("err6_cal_n_pts")
    public int err6_cal_n_pts = 0x03;
    @SerializedName("err6_cal_basic_prct")
    public float err6_cal_basic_prct = 0.30f;
    @SerializedName("err6_cal_basic_seq")
    public int err6_cal_basic_seq = 0x5A0;
    @SerializedName("err6_cal_origin_slope")
    public float err6_cal_origin_slope = 30.00f;
    @SerializedName("err6_cal_in_vitro")
    public float[] err6_cal_in_vitro = { 0.00f, 2.00f };
    @SerializedName("err6_CGM_rpd")
    public float err6_CGM_rpd = 0.55f;
    @SerializedName("err6_CGM_slp")
    public float err6_CGM_slp = -0.20f;
    @SerializedName("err6_CGM_low3d_seq")
    public int err6_CGM_low3d_seq = 0x18;
    @SerializedName("err6_CGM_low3d_p")
    public float err6_CGM_low3d_p = 0.32f;
    @SerializedName("err6_CGM_low1d_seq")
    public int err6_CGM_low1d_seq = 0x18;
    @SerializedName("err6_CGM_low1d_p")
    public float err6_CGM_low1d_p = 0.30f;
    @SerializedName("err6_CGM_prct")
    public int[] err6_CGM_prct = { 0x1E, 0x32, 0x46 };
    @SerializedName("err6_CGM_day")
    public int[] err6_CGM_day = { 0x01, 0x03 };
    @SerializedName("err6_CGM_BLE_bad")
    public int[] err6_CGM_BLE_bad = { 0x0C, 0x60 };
    @SerializedName("err6_CGM_poly2")
    public float err6_CGM_poly2 = 0.70f;
    @SerializedName("err32_dt")
    public int[] err32_dt = { 0x17, 0x3C };
    @SerializedName("err32_n")
    public int[] err32_n = { 0x03, 0x02 };
    /**
     * vref and eapp fill the final 8 bytes of the block, at offsets 434 and 438. Only getByteArray
     * and setVerifyValue touch them.
     */
    @SerializedName("vref")
    public float vref = 1.49594f;
    @SerializedName("eapp")
    public float eapp = 0.10067f;

    // Packs all parameters into the little-endian device layout.
    public byte[] getByteArray() {
        // A freshly allocated heap buffer, zero-filled. The relative put calls below advance its
        // position, so field order alone fixes each offset.
        ByteBuffer buffer = ByteBuffer.allocate(MAX_LENGTH);
        // Every multi-byte value goes out low byte first. For example cgmDataInterval 300 = 0x012C
        // becomes 0x2C, 0x01.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // Masking keeps the low 8 bits, so 0x01 is written as the single byte 0x01, at offset 0.
        buffer.put((byte) (sensor_version & 0xFF));
        buffer.putFloat(ycept);
        buffer.putFloat(slope100);
        buffer.putFloat(slope);
        buffer.putFloat(r2);
        buffer.putFloat(t90);
        buffer.putFloat(slope_ratio);
        // Copies up to 10 bytes and pads with zeros. An 8-byte lot gives its 8 bytes followed by 2
        // zero bytes, and a 12-byte lot loses its last 2 bytes. Either way the next field starts
        // at offset 35.
        for(int i=0 ; i<10 ; i++){
            if(lot.length > i){
                buffer.put(lot[i]);
            } else {
                buffer.put((byte) 0);
            }
        }
        // Same pad-or-truncate rule for 12 bytes, ending at offset 47.
        for(int i=0 ; i<12 ; i++){
            if(sensor_id.length > i){
                buffer.put(sensor_id[i]);
            } else {
                buffer.put((byte) 0);
            }
        }
        // Same rule for 6 bytes, so the 16-bit intervals begin at offset 53.
        for(int i=0 ; i<6 ; i++){
            if(expiry_date.length > i){
                buffer.put(expiry_date[i]);
            } else {
                buffer.put((byte) 0);
            }
        }
        // The mask keeps the low 16 bits. A value of 70000 would be sent as 70000 - 65536 = 4464
        // with no error.
        buffer.putShort((short) (stabilizationInterval & 0xFFFF));
        buffer.putShort((short) (cgmDataInterval & 0xFFFF));
        buffer.putShort((short) (bleAdvInterval & 0xFFFF));
        buffer.put((byte) (bleAdvDuration & 0xFF));
        buffer.put((byte) (age & 0xFF));
        // Two bytes even though the default value, 1, fits in one.
        buffer.putShort((short) (allowedList & 0xFFFF));
        buffer.putFloat(maximumValue);
        buffer.putFloat(minimumValue);

        // Offset 71, right after the two range floats. The single-byte fields that follow are each
        // masked to 0 to 255.
        buffer.put((byte) (cLibraryVersion & 0xFF));
        buffer.put((byte) (parameter_version & 0xFF));
        buffer.put((byte) (basic_warmup & 0xFF));
        buffer.putFloat(basic_ycept);
        buffer.put((byte) (contact_win_len & 0xFF));
        buffer.put((byte) (contact_cond_1_x10 & 0xFF));
        buffer.put((byte) (contact_cond_2_x10 & 0xFF));
        buffer.put((byte) (contact_cond_3_x10 & 0xFF));
        buffer.put((byte) (fill_flag & 0xFF));
        buffer.put((byte) (drift_correction_on & 0xFF));
        // Fixed 3 by 3 walk in row order, taking offsets 84 to 119.
        for(int i=0 ; i<3 ; i++){
            for(int j=0 ; j<3 ; j++){
                buffer.putFloat(drift_coefficient[i][j]);
            }
        }
        // There is no mask here, but the short cast keeps the same low 16 bits, so the bytes match
        // a masked write. The value is read back signed.
        buffer.putShort((short) i_ref_x100);
        buffer.putShort((short) (coef_length & 0xFFFF));
        buffer.putShort((short) (div_point & 0xFFFF));
        buffer.put((byte) (iir_flag & 0xFF));
        buffer.put((byte) (iir_st_d_x10 & 0xFF));
        buffer.put((byte) (correct1_flag & 0xFF));
        // Loops over the array's current length. A fifth coefficient would push every later field
        // 4 bytes further and overflow the 442-byte buffer at the end with a
        // BufferOverflowException.
        for(int i=0 ; i<correct1_coeff.length ; i++){
            buffer.putFloat(correct1_coeff[i]);
        }
        buffer.put((byte) (kalman_t90 & 0xFF));
        buffer.put((byte) (kalman_delta_t & 0xFF));
        // Fixed 3 by 3 walk of signed shorts, 18 bytes starting at offset 147.
        for(int i=0 ; i<3 ; i++){
            for(int j=0 ; j<3 ; j++){
                buffer.putShort((short) kalman_q_x100[i][j]);
            }
        }
        buffer.putShort((short) kalman_r_x100);
        buffer.putFloat(bg_cal_ratio);
        // Ten consecutive single bytes, from bg_cal_time_factor through slope_bg_cal_thr_up,
        // ending at offset 181.
        buffer.put((byte) (bg_cal_time_factor & 0xFF));
        buffer.put((byte) (slope_factor_x10 & 0xFF));
        buffer.put((byte) (slope_inter_up_x10 & 0xFF));
        // No mask, so the cast keeps the two's-complement low byte: -20 becomes 0xEC, the same
        // byte a mask would give. The difference shows up only when setValue reads it.
        buffer.put((byte) slope_inter_down_x10);
        buffer.put((byte) (slope_multi_v_x10 & 0xFF));
        buffer.put((byte) (slope_iir_thr & 0xFF));
        buffer.put((byte) (slope_neg_inter_thr1_x10 & 0xFF));
        buffer.put((byte) (slope_neg_inter_thr2_x10 & 0xFF));
        buffer.put((byte) (slope_bg_cal_thr_down & 0xFF));
        buffer.put((byte) (slope_bg_cal_thr_up & 0xFF));
        buffer.putShort((short) (slope_max_slope_x100 & 0xFFFF));
        buffer.putShort((short) (slope_min_slope_x100 & 0xFFFF));
        buffer.putFloat( slope_dcal_rate);
        buffer.putShort((short) (slope_dcal_target_length & 0xFFFF));
        buffer.putShort((short) (slope_dcal_window & 0xFFFF));
        buffer.put((byte) (slope_dcal_factory_cal_use & 0xFF));
        buffer.put((byte) (shift_m_sel & 0xFF));
        // shift_coeff (4 floats), shift_m2_x100 (3 shorts) and w_sg_x100 (7 bytes) are all sized
        // by their current lengths. Their defaults fill offsets 195 to 223.
        for(int i=0 ; i<shift_coeff.length ; i++){
            buffer.putFloat(shift_coeff[i]);
        }
        for(int i=0 ; i<shift_m2_x100.length ; i++){
            buffer.putShort((short) (shift_m2_x100[i] & 0xFFFF));
        }
        // Each weight is cut to its low byte, so a weight above 255 would wrap. The default 0x82 =
        // 130 fits.
        for(int i=0 ; i<w_sg_x100.length ; i++){
            buffer.put((byte) (w_sg_x100[i] & 0xFF));
        }
        buffer.put((byte) (cal_trendRate & 0xFF));
        buffer.putFloat(cal_noise);

        // The error-parameter section starts at offset 229, immediately after cal_noise.
        buffer.put((byte) (errcode_version & 0xFF));
        for(int i=0 ; i<err1_seq.length ; i++){
            buffer.put((byte) (err1_seq[i] & 0xFF));
        }
        buffer.putFloat(err1_contact_bad);
        buffer.putFloat(err1_th_diff);
        for(int i=0 ; i<err1_th_sse_dmean.length ; i++){
            buffer.putFloat(err1_th_sse_dmean[i]);
        }
        for(int i=0 ; i<err1_th_n1.length ; i++){
            buffer.put((byte) (err1_th_n1[i] & 0xFF));
        }
        // Hard-coded 2 by 2 walk. A smaller err1_th_n2 would throw an
        // ArrayIndexOutOfBoundsException, and a larger one would have its extra entries skipped.
        for(int i=0 ; i<2 ; i++){
            for(int j=0 ; j<2 ; j++){
                buffer.put((byte) (err1_th_n2[i][j] & 0xFF));
            }
        }
        buffer.put((byte) (err1_n_consecutive & 0xFF));
        for(int i=0 ; i<err1_i_sse_dmean_now.length ; i++){
            buffer.putFloat(err1_i_sse_dmean_now[i]);
        }
        buffer.put((byte) (err1_count_sse_dmean & 0xFF));
        // 288 needs two bytes, so this one takes an unsigned 16-bit slot among mostly byte-wide
        // neighbours.
        buffer.putShort((short) (err1_n_last & 0xFFFF));
        for(int i=0 ; i<err1_multi.length ; i++){
            buffer.put((byte) (err1_multi[i] & 0xFF));
        }
        buffer.putFloat(err1_current_avg_diff);
        // 0x121 = 289 also needs two bytes. This slot sits at offset 279.
        buffer.putShort((short) (err2_start_seq & 0xFFFF));
        for(int i=0 ; i<err2_seq.length ; i++) {
            buffer.put((byte) (err2_seq[i] & 0xFF));
        }
        buffer.putFloat(err2_glu);
        for(int i=0 ; i<err2_cv.length ; i++) {
            buffer.putFloat(err2_cv[i]);
        }
        buffer.put((byte) (err2_cummax & 0xFF));
        buffer.put((byte) (err2_multi & 0xFF));
        buffer.putFloat(err2_ycept);
        buffer.putFloat(err2_alpha);

        // The err345 section begins at offset 310. The seq arrays are 16-bit each, except the lone
        // byte for err345_seq2.
        for(int i=0 ; i<err345_seq1.length ; i++){
            buffer.putShort((short) (err345_seq1[i] & 0xFFFF));
        }
        buffer.put((byte) (err345_seq2 & 0xFF));
        for(int i=0 ; i<err345_seq3.length ; i++){
            buffer.putShort((short) (err345_seq3[i] & 0xFFFF));
        }
        for(int i=0 ; i<err345_seq4.length ; i++){
            buffer.putShort((short) (err345_seq4[i] & 0xFFFF));
        }
        for(int i=0 ; i<err345_seq5.length ; i++){
            buffer.putShort((short) (err345_seq5[i] & 0xFFFF));
        }
        for(int i=0 ; i<err345_raw.length ; i++){
            buffer.putFloat(err345_raw[i]);
        }
        for(int i=0 ; i<err345_filtered.length ; i++){
            buffer.putFloat(err345_filtered[i]);
        }
        for(int i=0 ; i<err345_min.length ; i++){
            buffer.putFloat(err345_min[i]);
        }
        // err345_range defaults to -1.0. Floats keep their sign and exact bits, so no masking
        // applies.
        buffer.putFloat(err345_range);
        buffer.put((byte) (err345_n_range & 0xFF));
        buffer.putFloat(err345_md);
        // err345_n_md takes two bytes even though its default, 6, fits in one.
        buffer.putShort((short) (err345_n_md & 0xFFFF));

        // The err6 section begins at offset 380.
        buffer.put((byte) (err6_cal_n_pts & 0xFF));
        buffer.putFloat(err6_cal_basic_prct);
        buffer.putShort((short) (err6_cal_basic_seq & 0xFFFF));
        buffer.putFloat(err6_cal_origin_slope);
        for(int i=0 ; i<err6_cal_in_vitro.length ; i++){
            buffer.putFloat(err6_cal_in_vitro[i]);
        }
        buffer.putFloat(err6_CGM_rpd);
        buffer.putFloat(err6_CGM_slp);
        buffer.put((byte) (err6_CGM_low3d_seq & 0xFF));
        buffer.putFloat(err6_CGM_low3d_p);
        buffer.put((byte) (err6_CGM_low1d_seq & 0xFF));
        buffer.putFloat(err6_CGM_low1d_p);
        for(int i=0 ; i<err6_CGM_prct.length ; i++){
            buffer.put((byte) (err6_CGM_prct[i] & 0xFF));
        }
        for(int i=0 ; i<err6_CGM_day.length ; i++){
            buffer.put((byte) (err6_CGM_day[i] & 0xFF));
        }
        // Two unsigned 16-bit values. Defaults 0x0C = 12 and 0x60 = 96 fill offsets 422 to 425.
        for(int i=0 ; i<err6_CGM_BLE_bad.length ; i++){
            buffer.putShort((short) (err6_CGM_BLE_bad[i] & 0xFFFF));
        }
        buffer.putFloat(err6_CGM_poly2);

        // err32_dt and err32_n are two bytes each, filling offsets 430 to 433. These are the last
        // fields setValue reads back.
        for(int i=0 ; i<err32_dt.length ; i++){
            buffer.put((byte) (err32_dt[i] & 0xFF));
        }
        for(int i=0 ; i<err32_n.length ; i++){
            buffer.put((byte) (err32_n[i] & 0xFF));
        }

        // With default array lengths these two floats end exactly at byte 442, so the buffer has
        // no slack. Any array made longer than its default overflows it.
        buffer.putFloat(vref);
        buffer.putFloat(eapp);

        // Returns the buffer's own backing array, whose length is always MAX_LENGTH. This is the
        // whole block, not just the written prefix.
        return buffer.array();
    }

    // Reads the parameters back from the little-endian device layout; vref and eapp are not read.
    public void setValue(byte[] byteArray) {
        // wrap shares the caller's array. Every read below is absolute, passing an explicit index,
        // so the buffer's position never moves and pos alone tracks the offset. The input must
        // hold at least 434 bytes; a shorter one throws IndexOutOfBoundsException partway, with
        // the fields before it already overwritten.
        ByteBuffer buffer = ByteBuffer.wrap(byteArray);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int pos = 0;
        // The mask undoes sign extension, so byte 0xFF reads as 255 rather than -1.
        sensor_version = (int) (buffer.get(pos++) & 0xFF);
        // Each float read is followed by a manual 4-byte advance, because absolute getFloat leaves
        // the buffer position alone.
        ycept = buffer.getFloat(pos);
        pos += Float.BYTES;
        slope100 = buffer.getFloat(pos);
        pos += Float.BYTES;
        slope = buffer.getFloat(pos);
        pos += Float.BYTES;
        r2 = buffer.getFloat(pos);
        pos += Float.BYTES;
        t90 = buffer.getFloat(pos);
        pos += Float.BYTES;
        slope_ratio = buffer.getFloat(pos);
        pos += Float.BYTES;
        // Each loop fills the existing array in place using its current length. With the defaults
        // of 10, 12 and 6 this mirrors the writer and leaves pos at 53.
        for(int i=0 ; i<lot.length;i++) {
            lot[i] = buffer.get(pos++);
        }
        for(int i=0 ; i<sensor_id.length;i++) {
            sensor_id[i] = buffer.get(pos++);
        }
        for(int i=0 ; i<expiry_date.length;i++) {
            expiry_date[i] = buffer.get(pos++);
        }
        // Unsigned read. The bytes 0x20, 0x1C give 0x1C20 = 7200, and 0xFFFF gives 65535, not -1.
        stabilizationInterval = buffer.getShort(pos) & 0xFFFF;
        pos += Short.BYTES;
        cgmDataInterval = buffer.getShort(pos) & 0xFFFF;
        pos += Short.BYTES;
        bleAdvInterval = buffer.getShort(pos) & 0xFFFF;
        pos += Short.BYTES;
        bleAdvDuration = buffer.get(pos++) & 0xFF;
        age = buffer.get(pos++) & 0xFF;
        allowedList = buffer.getShort(pos) & 0xFFFF;
        pos += Short.BYTES;
        maximumValue = buffer.getFloat(pos);
        pos += Float.BYTES;
        minimumValue = buffer.getFloat(pos);
        pos += Float.BYTES;

        // Offset 71. These single-byte fields are all read unsigned, in the order getByteArray
        // wrote them.
        cLibraryVersion = (int) (buffer.get(pos++) & 0xFF);
        parameter_version = (int) (buffer.get(pos++) & 0xFF);
        basic_warmup = (int) (buffer.get(pos++) & 0xFF);
        basic_ycept = buffer.getFloat(pos);
        pos += Float.BYTES;
        contact_win_len = (int) (buffer.get(pos++) & 0xFF);
        contact_cond_1_x10 = (int) (buffer.get(pos++) & 0xFF);
        contact_cond_2_x10 = (int) (buffer.get(pos++) & 0xFF);
        contact_cond_3_x10 = (int) (buffer.get(pos++) & 0xFF);
        fill_flag = (int) (buffer.get(pos++) & 0xFF);
        drift_correction_on = (int) (buffer.get(pos++) & 0xFF);

        // Fills the 3 by 3 array in place, row order, advancing 4 bytes per entry to offset 120.
        for(int i=0 ; i<3 ; i++){
            for(int j=0 ; j<3 ; j++){
                drift_coefficient[i][j] = buffer.getFloat(pos);
                pos += Float.BYTES;
            }
        }
        // Read without a mask, so 0xFFFB comes back as -5. This matches the signed write of
        // i_ref_x100.
        i_ref_x100 = (int) buffer.getShort(pos);
        pos += Short.BYTES;
        coef_length = buffer.getShort(pos) & 0xFFFF;
        pos += Short.BYTES;
        div_point = buffer.getShort(pos) & 0xFFFF;
        pos += Short.BYTES;
        iir_flag = (int) (buffer.get(pos++) & 0xFF);
        iir_st_d_x10 = (int) (buffer.get(pos++) & 0xFF);
        correct1_flag = (int) (buffer.get(pos++) & 0xFF);

        // The returned array replaces the field. The advance uses the length of that new array, so
        // pos stays in step only if ByteUtils returns the count that was requested.
        correct1_coeff = ByteUtils.readFloats(buffer, pos, correct1_coeff.length);
        pos += Float.BYTES * correct1_coeff.length;
        kalman_t90 = (int) (buffer.get(pos++) & 0xFF);
        kalman_delta_t = (int) (buffer.get(pos++) & 0xFF);

        for(int i=0 ; i<3 ; i++){
            for(int j=0 ; j<3 ; j++){
                // Signed reads without a mask, so the default -115 survives the round trip. The
                // same applies to kalman_r_x100 below.
                kalman_q_x100[i][j] = (int) buffer.getShort(pos);
                pos += Short.BYTES;
            }
        }
        kalman_r_x100 = (int) buffer.getShort(pos);
        pos += Short.BYTES;
        bg_cal_ratio = buffer.getFloat(pos);
        pos += Float.BYTES;
        bg_cal_time_factor = (int) (buffer.get(pos++) & 0xFF);
        slope_factor_x10 = (int) (buffer.get(pos++) & 0xFF);
        slope_inter_up_x10 = (int) (buffer.get(pos++) & 0xFF);
        // Sign-extended byte read: 0xEC becomes -20, keeping the signed convention that
        // getByteArray applied to this field.
        slope_inter_down_x10 = buffer.get(pos++);
        slope_multi_v_x10 = (int) (buffer.get(pos++) & 0xFF);
        slope_iir_thr = (int) (buffer.get(pos++) & 0xFF);
        slope_neg_inter_thr1_x10 = (int) (buffer.get(pos++) & 0xFF);
        slope_neg_inter_thr2_x10 = (int) (buffer.get(pos++) & 0xFF);
        slope_bg_cal_thr_down = (int) (buffer.get(pos++) & 0xFF);
        slope_bg_cal_thr_up = (int) (buffer.get(pos++) & 0xFF);
        // Unsigned 16-bit reads for the slope limits and dcal lengths, matching the masked writes.
        slope_max_slope_x100 = (int) (buffer.getShort(pos) & 0xFFFF);
        pos += Short.BYTES;
        slope_min_slope_x100 = (int) (buffer.getShort(pos) & 0xFFFF);
        pos += Short.BYTES;
        slope_dcal_rate = buffer.getFloat(pos);
        pos += Float.BYTES;
        slope_dcal_target_length = (int) (buffer.getShort(pos) & 0xFFFF);
        pos += Short.BYTES;
        slope_dcal_window = (int) (buffer.getShort(pos) & 0xFFFF);
        pos += Short.BYTES;
        slope_dcal_factory_cal_use = (int) (buffer.get(pos++) & 0xFF);
        shift_m_sel = (int) (buffer.get(pos++) & 0xFF);

        // shift_coeff and shift_m2_x100 are swapped for arrays returned by ByteUtils. w_sg_x100,
        // right after, is filled in place.
        shift_coeff = ByteUtils.readFloats(buffer, pos, shift_coeff.length);
        pos += Float.BYTES * shift_coeff.length;

        shift_m2_x100 = ByteUtils.readUnsignedShorts(buffer, pos, shift_m2_x100.length);
        pos += Short.BYTES * shift_m2_x100.length;

        // Seven unsigned bytes in place, leaving pos at 224 for cal_trendRate.
        for(int i=0 ; i<w_sg_x100.length ; i++){
            w_sg_x100[i] = (int) (buffer.get(pos++) & 0xFF);
        }

        cal_trendRate = (int) (buffer.get(pos++) & 0xFF);
        cal_noise = buffer.getFloat(pos);
        pos += Float.BYTES;

        // pos should be 229 here, which matches where getByteArray began the error section.
        errcode_version = (int) (buffer.get(pos++) & 0xFF);
        for(int i=0 ; i<err1_seq.length ; i++){
            err1_seq[i] = (int) (buffer.get(pos++) & 0xFF);
        }
        err1_contact_bad = buffer.getFloat(pos);
        pos += Float.BYTES;
        err1_th_diff = buffer.getFloat(pos);
        pos += Float.BYTES;
        err1_th_sse_dmean = ByteUtils.readFloats(buffer, pos, err1_th_sse_dmean.length);
        pos += Float.BYTES * err1_th_sse_dmean.length;
        for(int i=0 ; i<err1_th_n1.length ; i++){
            err1_th_n1[i] = (int) (buffer.get(pos++) & 0xFF);
        }
        // Fixed 2 by 2 read in place. It needs err1_th_n2 to still have at least two rows of two
        // entries.
        for(int i=0 ; i<2 ; i++){
            for(int j=0 ; j<2 ; j++){
                err1_th_n2[i][j] = (int) (buffer.get(pos++) & 0xFF);
            }
        }
        err1_n_consecutive = (int) (buffer.get(pos++) & 0xFF);

        // Replaced by the returned array and advanced by its length. The same pattern repeats for
        // the other readFloats and readUnsignedShorts calls below.
        err1_i_sse_dmean_now = ByteUtils.readFloats(buffer, pos, err1_i_sse_dmean_now.length);
        pos += Float.BYTES * err1_i_sse_dmean_now.length;
        err1_count_sse_dmean = (int) (buffer.get(pos++) & 0xFF);
        err1_n_last = (int) (buffer.getShort(pos) & 0xFFFF);
        pos += Short.BYTES;
        for(int i=0 ; i<err1_multi.length ; i++){
            err1_multi[i] = (int) (buffer.get(pos++) & 0xFF);
        }
        err1_current_avg_diff = buffer.getFloat(pos);
        pos += Float.BYTES;
        err2_start_seq = (int) (buffer.getShort(pos) & 0xFFFF);
        pos += Short.BYTES;
        for(int i=0 ; i<err2_seq.length ; i++) {
            err2_seq[i] = (int) (buffer.get(pos++) & 0xFF);
        }
        err2_glu = buffer.getFloat(pos);
        pos += Float.BYTES;
        err2_cv = ByteUtils.readFloats(buffer, pos, err2_cv.length);
        pos += Float.BYTES * err2_cv.length;
        err2_cummax = (int) (buffer.get(pos++) & 0xFF);
        err2_multi = (int) (buffer.get(pos++) & 0xFF);
        err2_ycept = buffer.getFloat(pos);
        pos += Float.BYTES;
        err2_alpha = buffer.getFloat(pos);
        pos += Float.BYTES;

        // The err345 section starts at offset 310. The seq arrays are replaced, and err345_seq2 is
        // a single unsigned byte between them.
        err345_seq1 = ByteUtils.readUnsignedShorts(buffer, pos, err345_seq1.length);
        pos += Short.BYTES * err345_seq1.length;
        err345_seq2 = (int) (buffer.get(pos++) & 0xFF);
        err345_seq3 = ByteUtils.readUnsignedShorts(buffer, pos, err345_seq3.length);
        pos += Short.BYTES * err345_seq3.length;
        err345_seq4 = ByteUtils.readUnsignedShorts(buffer, pos, err345_seq4.length);
        pos += Short.BYTES * err345_seq4.length;
        err345_seq5 = ByteUtils.readUnsignedShorts(buffer, pos, err345_seq5.length);
        pos += Short.BYTES * err345_seq5.length;
        err345_raw = ByteUtils.readFloats(buffer, pos, err345_raw.length);
        pos += Float.BYTES * err345_raw.length;
        err345_filtered = ByteUtils.readFloats(buffer, pos, err345_filtered.length);
        pos += Float.BYTES * err345_filtered.length;
        err345_min = ByteUtils.readFloats(buffer, pos, err345_min.length);
        pos += Float.BYTES * err345_min.length;
        err345_range = buffer.getFloat(pos);
        pos += Float.BYTES;
        err345_n_range = (int) (buffer.get(pos++) & 0xFF);
        err345_md = buffer.getFloat(pos);
        pos += Float.BYTES;
        // Two-byte unsigned read, leaving pos at 380 for the err6 section.
        err345_n_md = (int) (buffer.getShort(pos) & 0xFFFF);
        pos += Short.BYTES;

        // The err6 section starts at offset 380, mirroring the writer's order.
        err6_cal_n_pts = (int) (buffer.get(pos++) & 0xFF);
        err6_cal_basic_prct = buffer.getFloat(pos);
        pos += Float.BYTES;
        err6_cal_basic_seq = (int) (buffer.getShort(pos) & 0xFFFF);
        pos += Short.BYTES;
        err6_cal_origin_slope = buffer.getFloat(pos);
        pos += Float.BYTES;

        err6_cal_in_vitro = ByteUtils.readFloats(buffer, pos, err6_cal_in_vitro.length);
        pos += Float.BYTES * err6_cal_in_vitro.length;
        err6_CGM_rpd = buffer.getFloat(pos);
        pos += Float.BYTES;
        err6_CGM_slp = buffer.getFloat(pos);
        pos += Float.BYTES;
        err6_CGM_low3d_seq = (int) (buffer.get(pos++) & 0xFF);
        err6_CGM_low3d_p = buffer.getFloat(pos);
        pos += Float.BYTES;
        err6_CGM_low1d_seq = (int) (buffer.get(pos++) & 0xFF);
        err6_CGM_low1d_p = buffer.getFloat(pos);
        pos += Float.BYTES;
        for(int i=0 ; i<err6_CGM_prct.length ; i++){
            err6_CGM_prct[i] = (int) (buffer.get(pos++) & 0xFF);
        }
        for(int i=0 ; i<err6_CGM_day.length ; i++){
            err6_CGM_day[i] = (int) (buffer.get(pos++) & 0xFF);
        }

        // Replaced by the returned array. With the default length of 2 it consumes offsets 422 to
        // 425.
        err6_CGM_BLE_bad = ByteUtils.readUnsignedShorts(buffer, pos, err6_CGM_BLE_bad.length);
        pos += Short.BYTES * err6_CGM_BLE_bad.length;

        err6_CGM_poly2 = buffer.getFloat(pos);
        pos += Float.BYTES;

        // The last reads stop at offset 434. The final 8 bytes of a full block are left unread.
        for(int i=0 ; i<err32_dt.length ; i++){
            err32_dt[i] = (int) (buffer.get(pos++) & 0xFF);
        }
        for(int i=0 ; i<err32_n.length ; i++){
            err32_n[i] = (int) (buffer.get(pos++) & 0xFF);
        }
    }

    /**
     * Consumes 182 strings with the default array lengths, one per scalar or array element, in the
     * same order getByteArray packs them, with vref and eapp last. A shorter list throws
     * IndexOutOfBoundsException. Text that is not a decimal number throws NumberFormatException.
     * In both cases the fields assigned before the failure keep their new values, and entries past
     * the 182nd are ignored. No ranges are checked here; masking happens only when getByteArray
     * packs the values.
     */
    public void setVerifyValue(ArrayList<String> verifyValue) {
        int pos = 0;
        // Integer.valueOf accepts decimal text with an optional sign. A hex string such as "0x01"
        // raises NumberFormatException.
        sensor_version = Integer.valueOf(verifyValue.get(pos++));
        ycept = Float.valueOf(verifyValue.get(pos++));
        slope100 = Float.valueOf(verifyValue.get(pos++));
        slope = Float.valueOf(verifyValue.get(pos++));
        r2 = Float.valueOf(verifyValue.get(pos++));
        t90 = Float.valueOf(verifyValue.get(pos++));
        slope_ratio = Float.valueOf(verifyValue.get(pos++));

        // Each of the three byte strings replaces its array only when its character count equals
        // the current length: 10, 12 or 6. Otherwise the old bytes stay, and the entry is still
        // consumed so later positions do not shift. getBytes uses the platform default charset.
        String lotString = verifyValue.get(pos++);
        if(lot.length == lotString.length()){
            lot = lotString.getBytes();
        }
        String sensor_id_string = verifyValue.get(pos++);
        if(sensor_id.length == sensor_id_string.length()){
            sensor_id =  sensor_id_string.getBytes();
        }
        String expiry_date_string = verifyValue.get(pos++);
        if(expiry_date.length == expiry_date_string.length()){
            expiry_date = expiry_date_string.getBytes();
        }
        stabilizationInterval = Integer.valueOf(verifyValue.get(pos++));
        cgmDataInterval = Integer.valueOf(verifyValue.get(pos++));
        bleAdvInterval = Integer.valueOf(verifyValue.get(pos++));
        bleAdvDuration = Integer.valueOf(verifyValue.get(pos++));
        age = Integer.valueOf(verifyValue.get(pos++));
        allowedList = Integer.valueOf(verifyValue.get(pos++));
        maximumValue = Float.valueOf(verifyValue.get(pos++));
        minimumValue = Float.valueOf(verifyValue.get(pos++));

        cLibraryVersion = Integer.valueOf(verifyValue.get(pos++));
        parameter_version = Integer.valueOf(verifyValue.get(pos++));
        basic_warmup = Integer.valueOf(verifyValue.get(pos++));
        basic_ycept = Float.valueOf(verifyValue.get(pos++));
        contact_win_len = Integer.valueOf(verifyValue.get(pos++));
        contact_cond_1_x10 = Integer.valueOf(verifyValue.get(pos++));
        contact_cond_2_x10 = Integer.valueOf(verifyValue.get(pos++));
        contact_cond_3_x10 = Integer.valueOf(verifyValue.get(pos++));
        fill_flag = Integer.valueOf(verifyValue.get(pos++));
        drift_correction_on = Integer.valueOf(verifyValue.get(pos++));

        // The 3 by 3 drift_coefficient takes 9 entries in row order, positions 29 to 37 counting
        // from 1.
        for(int i=0 ; i<3 ; i++){
            for(int j=0 ; j<3 ; j++){
                drift_coefficient[i][j] = Float.valueOf(verifyValue.get(pos++));
            }
        }
        i_ref_x100 = Integer.valueOf(verifyValue.get(pos++));
        coef_length = Integer.valueOf(verifyValue.get(pos++));
        div_point = Integer.valueOf(verifyValue.get(pos++));
        iir_flag = Integer.valueOf(verifyValue.get(pos++));
        iir_st_d_x10 = Integer.valueOf(verifyValue.get(pos++));
        correct1_flag = Integer.valueOf(verifyValue.get(pos++));

        // Arrays are filled in place, one entry per element of their current length, so the list
        // must match the array sizes exactly.
        for(int i=0 ; i<correct1_coeff.length ; i++){
            correct1_coeff[i] = Float.valueOf(verifyValue.get(pos++));
        }
        kalman_t90 = Integer.valueOf(verifyValue.get(pos++));
        kalman_delta_t = Integer.valueOf(verifyValue.get(pos++));

        // Negative values are accepted, which suits the signed 16-bit slot these use in the byte
        // layout.
        for(int i=0 ; i<3 ; i++){
            for(int j=0 ; j<3 ; j++){
                kalman_q_x100[i][j] = Integer.valueOf(verifyValue.get(pos++));
            }
        }
        kalman_r_x100 = Integer.valueOf(verifyValue.get(pos++));
        bg_cal_ratio = Float.valueOf(verifyValue.get(pos++));
        bg_cal_time_factor = Integer.valueOf(verifyValue.get(pos++));
        slope_factor_x10 = Integer.valueOf(verifyValue.get(pos++));
        slope_inter_up_x10 = Integer.valueOf(verifyValue.get(pos++));
        // A negative value such as -20 is kept as is. getByteArray later writes its low byte
        // unmasked.
        slope_inter_down_x10 = Integer.valueOf(verifyValue.get(pos++));
        slope_multi_v_x10 = Integer.valueOf(verifyValue.get(pos++));
        slope_iir_thr = Integer.valueOf(verifyValue.get(pos++));
        slope_neg_inter_thr1_x10 = Integer.valueOf(verifyValue.get(pos++));
        slope_neg_inter_thr2_x10 = Integer.valueOf(verifyValue.get(pos++));
        slope_bg_cal_thr_down = Integer.valueOf(verifyValue.get(pos++));
        slope_bg_cal_thr_up = Integer.valueOf(verifyValue.get(pos++));
        slope_max_slope_x100 = Integer.valueOf(verifyValue.get(pos++));
        slope_min_slope_x100 = Integer.valueOf(verifyValue.get(pos++));
        slope_dcal_rate = Float.valueOf(verifyValue.get(pos++));
        slope_dcal_target_length = Integer.valueOf(verifyValue.get(pos++));
        slope_dcal_window = Integer.valueOf(verifyValue.get(pos++));
        slope_dcal_factory_cal_use = Integer.valueOf(verifyValue.get(pos++));
        shift_m_sel = Integer.valueOf(verifyValue.get(pos++));

        // shift_coeff takes 4 entries, shift_m2_x100 takes 3 and w_sg_x100 takes 7, in that order.
        // That brings the running count to 91 before cal_trendRate.
        for(int i=0 ; i<shift_coeff.length ; i++){
            shift_coeff[i] = Float.valueOf(verifyValue.get(pos++));
        }

        for(int i=0 ; i<shift_m2_x100.length ; i++){
            shift_m2_x100[i] = Integer.valueOf(verifyValue.get(pos++));
        }

        for(int i=0 ; i<w_sg_x100.length ; i++){
            w_sg_x100[i] = Integer.valueOf(verifyValue.get(pos++));
        }

        cal_trendRate = Integer.valueOf(verifyValue.get(pos++));
        cal_noise = Float.valueOf(verifyValue.get(pos++));

        // The error parameters start at the 94th entry and follow the byte layout's order.
        errcode_version = Integer.valueOf(verifyValue.get(pos++));
        for(int i=0 ; i<err1_seq.length ; i++){
            err1_seq[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        err1_contact_bad = Float.valueOf(verifyValue.get(pos++));
        err1_th_diff = Float.valueOf(verifyValue.get(pos++));

        for(int i=0 ; i<err1_th_sse_dmean.length ; i++){
            err1_th_sse_dmean[i] = Float.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err1_th_n1.length ; i++){
            err1_th_n1[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        // Fixed 2 by 2 read in row order, 4 entries.
        for(int i=0 ; i<2 ; i++){
            for(int j=0 ; j<2 ; j++){
                err1_th_n2[i][j] = Integer.valueOf(verifyValue.get(pos++));
            }
        }
        err1_n_consecutive = Integer.valueOf(verifyValue.get(pos++));

        for(int i=0 ; i<err1_i_sse_dmean_now.length ; i++){
            err1_i_sse_dmean_now[i] = Float.valueOf(verifyValue.get(pos++));
        }
        err1_count_sse_dmean = Integer.valueOf(verifyValue.get(pos++));
        err1_n_last = Integer.valueOf(verifyValue.get(pos++));
        for(int i=0 ; i<err1_multi.length ; i++){
            err1_multi[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        err1_current_avg_diff = Float.valueOf(verifyValue.get(pos++));
        err2_start_seq = Integer.valueOf(verifyValue.get(pos++));
        for(int i=0 ; i<err2_seq.length ; i++) {
            err2_seq[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        err2_glu = Float.valueOf(verifyValue.get(pos++));
        for(int i=0 ; i<err2_cv.length ; i++) {
            err2_cv[i] = Float.valueOf(verifyValue.get(pos++));
        }
        err2_cummax = Integer.valueOf(verifyValue.get(pos++));
        err2_multi = Integer.valueOf(verifyValue.get(pos++));
        err2_ycept = Float.valueOf(verifyValue.get(pos++));
        err2_alpha = Float.valueOf(verifyValue.get(pos++));

        // err345 entries run from position 131 to 156, counting from 1, with err345_seq2 sitting
        // between the seq1 and seq3 arrays.
        for(int i=0 ; i<err345_seq1.length ; i++){
            err345_seq1[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        err345_seq2 = Integer.valueOf(verifyValue.get(pos++));
        for(int i=0 ; i<err345_seq3.length ; i++){
            err345_seq3[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err345_seq4.length ; i++){
            err345_seq4[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err345_seq5.length ; i++){
            err345_seq5[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err345_raw.length ; i++){
            err345_raw[i] = Float.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err345_filtered.length ; i++){
            err345_filtered[i] = Float.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err345_min.length ; i++){
            err345_min[i] = Float.valueOf(verifyValue.get(pos++));
        }
        err345_range = Float.valueOf(verifyValue.get(pos++));
        err345_n_range = Integer.valueOf(verifyValue.get(pos++));
        err345_md = Float.valueOf(verifyValue.get(pos++));
        err345_n_md = Integer.valueOf(verifyValue.get(pos++));

        // err6 entries occupy positions 157 to 176, counting from 1.
        err6_cal_n_pts = Integer.valueOf(verifyValue.get(pos++));
        err6_cal_basic_prct = Float.valueOf(verifyValue.get(pos++));
        err6_cal_basic_seq = Integer.valueOf(verifyValue.get(pos++));
        err6_cal_origin_slope = Float.valueOf(verifyValue.get(pos++));

        for(int i=0 ; i<err6_cal_in_vitro.length ; i++){
            err6_cal_in_vitro[i] = Float.valueOf(verifyValue.get(pos++));
        }
        err6_CGM_rpd = Float.valueOf(verifyValue.get(pos++));
        err6_CGM_slp = Float.valueOf(verifyValue.get(pos++));
        err6_CGM_low3d_seq = Integer.valueOf(verifyValue.get(pos++));
        err6_CGM_low3d_p = Float.valueOf(verifyValue.get(pos++));
        err6_CGM_low1d_seq = Integer.valueOf(verifyValue.get(pos++));
        err6_CGM_low1d_p = Float.valueOf(verifyValue.get(pos++));
        for(int i=0 ; i<err6_CGM_prct.length ; i++){
            err6_CGM_prct[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err6_CGM_day.length ; i++){
            err6_CGM_day[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err6_CGM_BLE_bad.length ; i++){
            err6_CGM_BLE_bad[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        err6_CGM_poly2 = Float.valueOf(verifyValue.get(pos++));

        // err32_dt and err32_n take 4 entries, bringing the count to 180.
        for(int i=0 ; i<err32_dt.length ; i++){
            err32_dt[i] = Integer.valueOf(verifyValue.get(pos++));
        }
        for(int i=0 ; i<err32_n.length ; i++){
            err32_n[i] = Integer.valueOf(verifyValue.get(pos++));
        }

        // vref and eapp are entries 181 and 182. Only this method and the JSON binding set them;
        // setValue leaves them untouched.
        vref = Float.valueOf(verifyValue.get(pos++));
        eapp = Float.valueOf(verifyValue.get(pos++));
    }

}
