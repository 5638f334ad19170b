/*
 * Static helpers for a sensor SDK: trend-rate bucketing, raw-value scaling, hex encoding, date and
 * time-zone formatting, an expiry check, and two logging paths. sendBluetoothLog stores a row
 * through the database helper, while writeLog appends text lines to per-day files and echoes them
 * to logcat. Both paths, and the log isSensorExpired writes on expiry, need
 * CareSensAirSdk.getInstance() to hold an app context.
 */
package sensor;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.albemex.airsdk.interfaces.CareSensAirCSData;
import com.albemex.airsdk.interfaces.CareSensAirConst;

import app.core.internal.cache.database.DatabaseHelper;
import app.cache.entity.CsLogEntity;
import app.sdk.CareSensAirSdk;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SensorLogger {

	/**
	 * Returns a fresh Gson that writes null fields and emits NaN or infinite floats instead of
	 * rejecting them.
	 */
	public static Gson createGson() {
		return new GsonBuilder()
				.serializeSpecialFloatingPointValues()
				.serializeNulls()
				.create();
	}
	/**
	 * Float division keeps the fractions: raw 4095 gives (86000 + 0.5) / 10000 = 8.60005.
	 */
	public static float convertRawValue(int raw) {
		return (raw / 4095.0F * 43000.0F * 2.0F + 0.5F) / 10000.0F;
	}

	/**
	 * Bands are half-open: above 3, (2,3], (1,2], [-1,1], [-2,-1), [-3,-2), and below -3; for
	 * example 2.5 gives TREND_TYPE_2 and -1.5 gives TREND_TYPE_M1.
	 */
	public static int trendCode(Double trend) {
		CareSensAirConst.TrendType type = CareSensAirConst.TrendType.TREND_TYPE_NONE;
		type.getType();
		if (trend == CareSensAirConst.TrendType.TRENDRATE_NAN){
			return type.getType();
		}if (trend >3) {
			type = CareSensAirConst.TrendType.TREND_TYPE_3;
		} else if (trend >2  && trend<=3) {
			type = CareSensAirConst.TrendType.TREND_TYPE_2;
		} else if (trend >1 && trend <=2) {
			type = CareSensAirConst.TrendType.TREND_TYPE_1;
		} else if (trend >= -1 && trend <=1) {
			type = CareSensAirConst.TrendType.TREND_TYPE_0;
		} else if (trend >= -2 && trend < -1) {
			type = CareSensAirConst.TrendType.TREND_TYPE_M1;
		} else if (trend >= -3 && trend < -2) {
			type = CareSensAirConst.TrendType.TREND_TYPE_M2;
		} else  {
			type = CareSensAirConst.TrendType.TREND_TYPE_M3;
		}
		return type.getType();
	}

	/**
	 * Builds a new formatter per call in the default locale and zone, so no formatter is shared
	 * across threads.
	 */
	public static String formatNow(String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(new Date());
	}

	/**
	 * Two lowercase hex digits per byte, with negative bytes shown as unsigned: {0x0A, (byte)
	 * 0xFF} gives "0aff".
	 */
	public static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(String.format("%02x", b));
		return sb.toString();
	}
	/**
	 * sStart (yyMMdd, default zone) is taken to end at 23:59:59.000 that day; returns true only
	 * when that end is strictly before start read as epoch seconds, and false on a parse error.
	 */
	public static boolean isSensorExpired(String sStart, int start) {
		try {
			Date startDate = new SimpleDateFormat("yyMMdd").parse(sStart);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(startDate);
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			calendar.set(Calendar.MILLISECOND, 0);
			Date myStartDate = calendar.getTime();
			Date currentDate = new Date(start * 1000L);
			if (myStartDate.before(currentDate)) {
				SensorLogger.writeLog("isSensorExpired fail endDate: " + myStartDate.toString() + "  compareDate: " + currentDate.toString(), SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeError);
				return true;
			} else {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Offset at this instant, daylight time included, truncated from milliseconds to whole
	 * minutes: 19800000 ms gives 330.
	 */
	public static int timezoneOffsetMinutes() {
		int offset = TimeZone.getDefault().getOffset(new Date().getTime());
		int offsetInMinutes = offset / 1000 / 60;
		return offsetInMinutes;
	}

	/**
	 * Seconds are scaled to long milliseconds and printed in UTC whatever the device zone.
	 */
	public static String formatUtcTimestamp(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(timestamp * 1000);
	}

	/**
	 * Builds one bluetooth-type row stamped in epoch seconds and inserts it through the shared
	 * database helper.
	 */
	public static void sendBluetoothLog(String logTitle, String logContent) {
		final CsLogEntity csLogEntity = new CsLogEntity();
		csLogEntity.logType = CareSensAirCSData.CS_LOG_TYPE.BLUETOOTH.getTitle();
		csLogEntity.eventAt = System.currentTimeMillis() / 1000;
		csLogEntity.title = logTitle;
		csLogEntity.body = logContent;
		DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).csLogDao.insert(csLogEntity);

	}
	/**
	 * Appends to Log/<yyyyMMdd>/<prefix><yyyyMMdd>.txt under the app files directory, closing the
	 * writer in finally; data that is exactly one newline is written bare.
	 */
	public static void writeLog(String data, LogFileType logFileType, LogLevel2 logLevel) {
		String strDirPath = CareSensAirSdk.getInstance().appContext.getFilesDir().getAbsolutePath() + File.separator + "Log";
		String strFilePath = "log_native_";
		File folder = new File(strDirPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		strDirPath += File.separator + formatNow("yyyyMMdd");
		File folderLogDate = new File(strDirPath);
		// logFileTypeDatabase has no case, so it keeps the general prefix and shares the general
		// file.
		switch (logFileType) {
			case logFileTypeGeneral: { // General
				strFilePath = "log_native_";
			}
			break;
			case logFileTypeAlgorithm: { // Algorithm
				strFilePath = "log_native_algorithm_";
			}
			break;
			case logFileTypeBluetooth: { // Bluetooth
				strFilePath = "log_native_bluetooth_";
			}
			break;
			case logFileTypeSync: { // Sync
				strFilePath = "log_native_sync_";
			}
			break;
			case logFileTypeAlert: { // Alert
				strFilePath = "log_native_alert_";
			}
			break;
		}
		String strLevel = "";
		switch (logLevel) {
			case logTypeInfo: {
				strLevel = "info";
			}
			break;

			case logTypeWarning: {
				strLevel = "warning";
			}
			break;

			case logTypeError: {
				strLevel = "error";
			}
			break;
			default:
		}
		// The line takes the form "[error] HH:mm:ss text" plus CRLF; logcat gets it even if the
		// file write fails.
		String strLog = "[" + strLevel + "] " + formatNow("HH:mm:ss") + " " + data + "\r\n";
		Log.d("===", strLog);
		FileWriter fw = null;
		try {
			if (!folderLogDate.exists()) {
				folderLogDate.mkdirs();
			}
			File file = new File(folderLogDate.getPath(), strFilePath + formatNow("yyyyMMdd") + ".txt");
			fw = new FileWriter(file, true);
			if (data.equals("\n")) {
				fw.append(data);
			} else {
				fw.append(strLog);
			}
		} catch (Exception e) {
			Log.d("ContentValues", e.toString());
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}

	public enum LogLevel2 {
		logTypeInfo, logTypeWarning, logTypeError
	}

	public enum LogFileType {
		logFileTypeGeneral, logFileTypeAlgorithm, logFileTypeBluetooth, logFileTypeSync, logFileTypeAlert, logFileTypeDatabase
	}
}
