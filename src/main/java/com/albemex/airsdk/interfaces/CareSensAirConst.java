/*
 * Holds shared constants: calibration unit codes and int-backed enums for sensor status, stage and
 * trend. Each enum exposes its code through getType.
 */
package com.albemex.airsdk.interfaces;

import java.util.UUID;

public class CareSensAirConst {
    public static final UUID BLE_SERVICE_GLUCOSE_CGM = UUID.fromString("");

    /**
     * These unit codes are what CareSensAirCalibration.unit stores; 0 is its default.
     */
    public static final int CARESENSAIR_CALIBRATION_UNIT_MGDL = 0;
    public static final int CARESENSAIR_CALIBRATION_UNIT_MMOL = 1;

    public static final String TRANSMITTER_NAME_PREFIX = "";

    // Sensor Status enum
    public enum SensorStatus {
        STATUS_STABILIZATION_IN_PROGRESS(0),
        STATUS_STABILIZATION_COMPLETE(1),
        STATUS_STABILIZATION_FAIL(2),
        STATUS_SENSOR_ERROR(3),
        /**
         * -1 lies outside the codes 0–3 used for the known states.
         */
        STATUS_UNKNOWN(-1);

        private int type;

        SensorStatus(int type) {
            this.type = type;
        }
        public int getType() { return type; }
    }

    // Stage enum
    public enum Stage {
        STAGE_CAL_NOT_APPLIED(0),
        STAGE_FILTERED_VALUE_CHANGING(1),
        STAGE_FILTERED_VALUE_FIXED(2);

        private int type;

        Stage(int type) {
            this.type = type;
        }
        public int getType() { return type; }
    }

    // TrendType enum
    public enum TrendType {
        /**
         * Codes run from 0 to 7 in declaration order, so TREND_TYPE_0 is 4, not 0.
         */
        TREND_TYPE_NONE(0),
        TREND_TYPE_M3(1),
        TREND_TYPE_M2(2),
        TREND_TYPE_M1(3),
        TREND_TYPE_0(4),
        TREND_TYPE_1(5),
        TREND_TYPE_2(6),
        TREND_TYPE_3(7);


        /**
         * A static constant on the enum, set to 100, well outside the 0–7 range of the type codes.
         */
        public static final int TRENDRATE_NAN = 100;
        private int type;

        TrendType(int type) {
            this.type = type;
        }
        public int getType() { return type; }
    }
}
