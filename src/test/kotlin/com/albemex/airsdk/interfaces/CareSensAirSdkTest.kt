/*
 * Exercises the CareSens Air manager under Robolectric against an in-memory Room database. Each
 * test first calls startSdk with a brand, which replaces the database singletons before init. It
 * then either decodes sensor barcode strings or stores and reads back calibrations and CGM
 * readings. The brand chooses the device-name prefix: caresens gives CSAir and barozenfit gives
 * Barofit. The @After step closes and clears both singletons, so each test starts with an empty
 * database.
 */
package com.albemex.airsdk.interfaces

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.entity.CgmEntity
import app.sdk.CareSensAirSdk
import app.core.internal.cache.database.DatabaseHelper
import com.albemex.airsdk.data.db.AppDatabase
import com.albemex.airsdk.interfaces.CareSensAirBarcode.ResultCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CareSensAirSdkTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = CareSensAirManager.getInstance()
    private val serial = "CS012345678"

    /** SQLCipher's native library exists only on Android, so the SDK's Room schema runs in memory here. */
    private fun startSdk(brand: String) {
        // Main-thread queries are allowed because every call in these tests runs on the test
        // thread.
        AppDatabase.instance = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        // The helper singleton is cleared so that a helper built in an earlier test is not kept.
        DatabaseHelper.instance = null
        manager.InitSDKWithoutCallback(context, "", brand)
    }

    @After
    fun closeDatabase() {
        // Closing and nulling both singletons keeps one test's rows from reaching the next.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        DatabaseHelper.instance = null
    }

    private fun qr(gtin: String, expiry: String) = "01${gtin}17$expiry\u001d21$serial\u001d240123456\u001d250ABCDEF"

    @Test
    fun sensorQrCodeIsDecodedAndTheBlockedGtinRefused() {
        startSdk("caresens")

        val code = manager.decodeBarcodeString(qr("08806712000010", "451231"))
        // The device name is the brand prefix plus the serial's last four characters, so
        // CS012345678 gives CSAir 5678. The pin code is read from the segment starting 240 and the
        // sensor code from the one starting 250.
        assertEquals(listOf("08806712000010", "451231", serial, "CSAir 5678", "123456", "ABCDEF"),
            listOf(code.gtin, code.expiry, code.serial, code.deviceName, code.pinCode, code.sensorCode))
        assertEquals(ResultCode.RESULT_PASS.type, code.resultCode)

        // The same layout with GTIN 08806712005959 is refused as an unsupported device, so the
        // check goes by GTIN and not by the barcode's shape.
        assertEquals(ResultCode.RESULT_DEVICE_NOT_SUPPORTED.type,
            manager.decodeBarcodeString(qr("08806712005959", "451231")).resultCode)
    }

    @Test
    fun expiredSensorIsCaught() {
        startSdk("barozenfit")

        // An expiry of 200101 lies in the past, so the result is RESULT_SENSOR_EXPIRED, yet the
        // device name is still filled in. The same GTIN with 451231 passes.
        val expired = manager.decodeBarcodeString(qr("08806712000010", "200101"))
        assertEquals("Barofit 5678", expired.deviceName)
        assertEquals(ResultCode.RESULT_SENSOR_EXPIRED.type, expired.resultCode)
        assertEquals(ResultCode.RESULT_PASS.type, manager.decodeBarcodeString(qr("08806712000010", "451231")).resultCode)
    }

    @Test
    fun aSerialShorterThanFourCharactersIsNamedWhole() {
        startSdk("caresens")
        // Serial AB1 has only three characters, so the name takes it whole instead of its last
        // four.
        val short = "0108806712000010" + "17451231\u001d21AB1\u001d240123456\u001d250ABCDEF"

        assertEquals("CSAir AB1", manager.decodeBarcodeString(short).deviceName)
        // The same string decoded through CareSensAirSdk must give the same name, so both entry
        // points follow one naming rule.
        assertEquals("CSAir AB1", CareSensAirSdk.getInstance().decodeBarcodeString(short).deviceName)
    }

    @Test
    fun aStoredReadingWithoutVoltageIsReadBack() {
        startSdk("caresens")
        // Rows are written through DatabaseHelper directly, not the manager, to seed a stored
        // reading.
        DatabaseHelper.getInstance(context).saveCgms(listOf(CgmEntity().also {
            it.deviceSerial = serial; it.bleIndex = 1; it.seqNumberFinal = 11
            it.measurementTimeSec = 1_700_000_300; it.value = 101.0; it.voltage = null
        }))

        // A null voltage in storage comes back as 0f, not as a missing value.
        assertEquals(listOf(0f), manager.getCgmList(serial).map { it.voltage })
    }

    @Test
    fun calibrationsAndReadingsAreStoredAndReadBack() {
        startSdk("caresens")
        fun calibration(value: Float, unit: Int, time: Int) = CareSensAirCalibration().also {
            it.sensorSerial = serial; it.value = value; it.unit = unit; it.measurementTime = time
        }
        manager.insertCalibration(calibration(126f, CareSensAirConst.CARESENSAIR_CALIBRATION_UNIT_MGDL, 1_700_000_000))
        manager.insertCalibration(calibration(7f, CareSensAirConst.CARESENSAIR_CALIBRATION_UNIT_MMOL, 1_700_000_600))
        // Two readings, n = 1 and 2, are stored at 1_700_000_300 and 1_700_000_600, with sequence
        // numbers 11 and 12 and values 101 and 102.
        DatabaseHelper.getInstance(context).saveCgms(listOf(1, 2).map { n ->
            CgmEntity().also {
                it.deviceSerial = serial; it.bleIndex = n; it.seqNumberFinal = 10 + n
                it.measurementTimeSec = 1_700_000_000 + 300 * n; it.value = 100.0 + n
            }
        })

        val calibrations = manager.getCalibrationList(serial)
        assertEquals(listOf(126f, 7f), calibrations.map { it.value })
        // Units are kept as given: the mg/dL calibration reads back as unit 0 and the mmol/L one
        // as 1.
        assertEquals(listOf(0, 1), calibrations.map { it.unit })
        // The window 1_700_000_300 to 1_700_000_900 holds only the calibration at 1_700_000_600,
        // because the one at 1_700_000_000 falls before it.
        assertEquals(listOf(1_700_000_600), manager.getCalibrationListByTime(1_700_000_300, 1_700_000_900).map { it.measurementTime })
        val readings = manager.getCgmList(serial)
        // Each reading's sequenceNumber comes from the stored seqNumberFinal, not from bleIndex.
        assertEquals(listOf(11, 12), readings.map { it.sequenceNumber })
        assertEquals(listOf(101f, 102f), readings.map { it.value })
        // Only the reading at 1_700_000_600 lies in 1_700_000_500 to 1_700_000_700; the one at
        // 1_700_000_300 is earlier.
        assertEquals(listOf(1_700_000_600), manager.getCgmListByTime(1_700_000_500, 1_700_000_700).map { it.measurementTime })
    }
}
