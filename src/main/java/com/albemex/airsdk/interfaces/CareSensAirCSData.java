/*
 * Defines the categories and message templates for CS logs, the row shape of one log entry, and a
 * container that bundles sensors, CGM readings, calibrations and logs as arrays. Each CS_LOG_ITEM
 * points to its CS_LOG_TYPE. CSLog's column names match the csLog table created by the database
 * migration from 3 to 4.
 */
package com.albemex.airsdk.interfaces;

import androidx.room.ColumnInfo;

import java.io.Serializable;

public class CareSensAirCSData {
    /**
     * The codes are not contiguous: 0–5, then 10–12, then 100, with MAX at 999 as the catch-all.
     */
    public enum CS_LOG_TYPE {
        APP_LIFECYCLE(0, "App Lifecycle"),
        AUTHENTICATION(1, "Authentication"),
        SENSOR(2, "Sensor"),
        CHANGE_SETTINGS(3, "Settings"),
        FOLLOWING(4, "Follow"),
        EXCEPTION(5, "Exception"),

        BLUETOOTH(10, ""),
        NETWORK(11, "Network"),
        OS_EVENT(12, ""),

        REST_API(100, "API"),

        MAX(999, "Unknown");

        public int code;
        public String title;
        CS_LOG_TYPE(int code, String title) {
            this.code = code;
            this.title = title;
        }
        public String getTitle() {
            return title;
        }
    }
    /**
     * Every item has resId -1 and a message template. The %s markers take String.format arguments,
     * and their number varies: none for APP_LAUNCH, one for SENSOR_ERROR, two for the SETTING_*
     * items, three for REST_FAIL.
     */
    public enum CS_LOG_ITEM {
        APP_LAUNCH(CS_LOG_TYPE.APP_LIFECYCLE, -1, "Start"),
        APP_TERMINATE(CS_LOG_TYPE.APP_LIFECYCLE, -1, "Stop"),
        APP_FOREGROUND(CS_LOG_TYPE.APP_LIFECYCLE, -1, "goes to Foreground"),
        APP_BACKGROUND(CS_LOG_TYPE.APP_LIFECYCLE, -1, "goes to Background"),

        AUTH_LOG_IN(CS_LOG_TYPE.AUTHENTICATION, -1, "Log in"),
        AUTH_LOG_OUT(CS_LOG_TYPE.AUTHENTICATION, -1, "Log out"),
        AUTH_TOKEN_REFRESH(CS_LOG_TYPE.AUTHENTICATION, -1, "Token refresh"),

        SENSOR_CONNECT(CS_LOG_TYPE.SENSOR, -1, "Connect"),
        SENSOR_DISCONNECT(CS_LOG_TYPE.SENSOR, -1, "Disconnect : %s"),
        SENSOR_ERROR(CS_LOG_TYPE.SENSOR, -1, "Error : %s"),

        SETTING_TARGET_VALUE(CS_LOG_TYPE.CHANGE_SETTINGS,-1, "Target Changed : %s - %s"),
        SETTING_ALERT_METHOD(CS_LOG_TYPE.CHANGE_SETTINGS,-1, "Method Changed : %s - %s"),
        SETTING_ALERT_ON_OFF(CS_LOG_TYPE.CHANGE_SETTINGS,-1, "On/Off Changed : %s - %s"),
        SETTING_PREF_VALUE(CS_LOG_TYPE.CHANGE_SETTINGS,-1, "Value Changed : %s - %s"),

        FOLLOW_CREATE(CS_LOG_TYPE.FOLLOWING, -1, "Create : %s"),
        FOLLOW_DELETE(CS_LOG_TYPE.FOLLOWING, -1, "Delete : %s"),
        FOLLOW_CODE_GENERATE(CS_LOG_TYPE.FOLLOWING, -1, "Code Generate : %s"),
        FOLLOW_CODE_ENTRY(CS_LOG_TYPE.FOLLOWING, -1, "Code Enter : %s"),

        EXCEPTION(CS_LOG_TYPE.EXCEPTION, -1, "Null pointer exception"),

        BLE_SCAN(CS_LOG_TYPE.BLUETOOTH, -1, "Scan : %s"),
        BLE_PAIR(CS_LOG_TYPE.BLUETOOTH, -1, "Pair : %s"),
        BLE_CONNECT(CS_LOG_TYPE.BLUETOOTH, -1, "Connect : %s"),
        BLE_DISCONNECT(CS_LOG_TYPE.BLUETOOTH, -1, "Disconnect : %s"),
        BLE_UNPAIR(CS_LOG_TYPE.BLUETOOTH, -1, "Unpair : %s"),
        BLE_ERROR(CS_LOG_TYPE.BLUETOOTH, -1, "Error : %s - %s"),

        NETWORK_FOUND(CS_LOG_TYPE.NETWORK, -1, "Found : %s"),
        NETWORK_LOST(CS_LOG_TYPE.NETWORK, -1, "Lost : %s"),
        NETWORK_CHANGE(CS_LOG_TYPE.NETWORK, -1, "Change : %s"),
        NETWORK_INFO(CS_LOG_TYPE.NETWORK, -1, "Info : %s"),
        NETWORK_ERROR(CS_LOG_TYPE.NETWORK, -1, "Error : %s"),

        OS_POWER_ON(CS_LOG_TYPE.OS_EVENT, -1, "Boot"),
        OS_POWER_OFF(CS_LOG_TYPE.OS_EVENT, -1, "Shutdown"),
        OS_APP_UPDATE(CS_LOG_TYPE.OS_EVENT, -1, "App Update : %s"),
        OS_LANGUAGE_CHANGE(CS_LOG_TYPE.OS_EVENT, -1, "Language Change : %s"),
        OS_FONT_CHANGE(CS_LOG_TYPE.OS_EVENT, -1, "Font Change : %s"),

        REST_FAIL(CS_LOG_TYPE.REST_API, -1, "Fail : %s - %s, %s"),



        /**
         * Fallback item, paired with CS_LOG_TYPE.MAX.
         */
        MAX(CS_LOG_TYPE.MAX, -1, "Unknown");

        public CS_LOG_TYPE type;
        public int resId;
        public String message;

        CS_LOG_ITEM(CS_LOG_TYPE type, int resId, String message) {
            this.type = type;
            this.resId = resId;
            this.message = message;
        }
    }

    /**
     * Serializable, so it can travel in serialized form. It leaves out the csLog table's
     * autoincrement index column.
     */
    public static class CSLog implements Serializable {
        @ColumnInfo(name = "log_type")
        public String logType;

        /**
         * A boxed Long, so it may be null, unlike a primitive.
         */
        @ColumnInfo(name = "event_at")
        public Long eventAt;

        @ColumnInfo(name = "title")
        public String title;

        @ColumnInfo(name = "body")
        public String body;
    }

    /**
     * These arrays stay null until assigned.
     */
    public CareSensAirSensor[] sensors;
    public CareSensAirCgm[] cgms;
    public CareSensAirCalibration[] calibrations;
    public CSLog[] logs;
}
