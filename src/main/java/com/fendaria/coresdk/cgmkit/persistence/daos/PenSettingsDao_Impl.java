/*
 * Stores and reads pen settings rows through Room, each row being seventeen columns mapped to and
 * from a PenSettingsEntity. Every public DAO method hands an operation id and its arguments to
 * dispatch. dispatch takes the remainder of the id modulo a divisor computed at run time and runs
 * the matching private implementation. Writes go through adapters and shared statements built once
 * in the constructor, and each runs inside an explicit transaction on the CoroutinesRoom path.
 * Reads build their SQL text at run time, bind at most one argument and turn cursor rows into
 * entities. The manufacturer enum is converted to and from text through the same dispatch path, so
 * any read or write that touches that column can throw when the value has no mapping.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer;
import com.fendaria.coresdk.cgmkit.persistence.entities.PenSettingsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.loader.CipherHelper;
import app.loader.RandomSource;
import app.loader.ElfUtils;
import app.loader.SeedRandom;
import app.loader.ReflectLoader;
import app.loader.SeedTable;
import app.loader.SensorDataUtils;
import app.loader.CodeUnitScheme;
import loader.StringDecoder;
import loader.CharCursor;
import app.loader.CodecUtils;
import app.loader.LongTable;
import app.loader.SeedProvider;
import app.loader.SeedGenerator;
import app.loader.MersenneRandom;

/**
 * Implements PenSettingsDao over one RoomDatabase. All six fields are final and set only in the
 * constructor, so an instance is fully wired before any DAO method can run. Every public method
 * returns whatever dispatch returns, which is null when the operation id's remainder matches no
 * case.
 */
public final class PenSettingsDao_Impl implements PenSettingsDao {
  /**
   * Database that every adapter, shared statement, query and flow in this class runs against. It
   * is passed to each Room helper in the constructor and to every CoroutinesRoom.execute and
   * createFlow call.
   */
  public final RoomDatabase __db;

  /**
   * Insert helper whose statement text comes from its createQuery. Its bind fills seventeen
   * positional parameters from one entity, so the column order in that text must match the bind
   * order.
   */
  public final EntityInsertionAdapter<PenSettingsEntity> __insertionAdapterOfPenSettingsEntity;

  /**
   * Update helper used by updateEntity through handle. It binds the same seventeen values as the
   * insert helper and then an eighteenth parameter holding the device ID again.
   */
  public final EntityDeletionOrUpdateAdapter<PenSettingsEntity> __updateAdapterOfPenSettingsEntity;

  /**
   * Reusable delete statement keyed by one string parameter; deleteByDeviceId acquires it, binds
   * the device ID or NULL at index 1, and releases it afterwards.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeletePenSetting;

  /**
   * Reusable delete statement keyed by one text parameter, which deleteByManufacturer fills with
   * the converter's text for a manufacturer enum value.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeletePenSetting_1;

  /**
   * Reusable delete statement that deleteAll runs with no bound parameters.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllPenSettings;

  /**
   * Only builds the helper objects. Room calls each createQuery later, when it compiles the
   * statement, so the run-time text decoding below happens on first use rather than here.
   */
  public PenSettingsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPenSettingsEntity = new EntityInsertionAdapter<PenSettingsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The insert text is produced by CipherHelper.decode from a short key. The short cast
        // keeps only the low 16 bits of the XOR result; for example, an int of 0x12345678 becomes
        // 0x5678.
        return CipherHelper.decode("", (short) (SeedRandom.value() ^ 0xffffec93));
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final PenSettingsEntity entity) {
        // Each nullable string column takes this two-way branch because bindString does not accept
        // a null value; a null field is stored as SQL NULL instead.
        if (entity.getDeviceID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceID());
        }
        if (entity.getPenName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPenName());
        }
        if (entity.getBatteryStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBatteryStatus());
        }
        if (entity.getDeviceFirmwareVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeviceFirmwareVersion());
        }
        if (entity.getDeviceHardwareVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeviceHardwareVersion());
        }
        if (entity.getDeviceSoftwareVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDeviceSoftwareVersion());
        }
        // Column 7 has no null branch. The converter either returns text for the enum value or
        // throws IllegalArgumentException, which aborts the insert before anything is written.
        final String _tmp = __PenManufacturer_enumToString(entity.getDeviceManufacturer());
        statement.bindString(7, _tmp);
        if (entity.getDeviceModel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDeviceModel());
        }
        if (entity.getManufacturerInfo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getManufacturerInfo());
        }
        // Nullable Boolean maps to three stored states: null becomes SQL NULL, true becomes 1, and
        // false becomes 0. The read paths map these back the same way.
        final Integer _tmp_1;
        if (entity.getPrimeDetection() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getPrimeDetection() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        // Integer fields widen to long for bindLong; a null Integer is stored as NULL rather than
        // 0.
        if (entity.getPrimeMaximumUnits() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPrimeMaximumUnits());
        }
        if (entity.getPrimeMaximumTimeGapInMinutes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPrimeMaximumTimeGapInMinutes());
        }
        if (entity.getPrimeAlgorithmVersion() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPrimeAlgorithmVersion());
        }
        // The sync time is a primitive long, so it is always bound and can never be NULL on
        // insert.
        statement.bindLong(14, entity.getAppSyncTime());
        // The certainty flags are primitive booleans stored as 1 or 0 and never as NULL.
        final int _tmp_2 = entity.getAppSyncTimeCertainty() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        // The last-updated time is a nullable Long, so it can be stored as NULL, unlike the sync
        // time above.
        if (entity.getRecordLastUpdatedTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getRecordLastUpdatedTime());
        }
        // Column 17 always receives 0 or 1, matching the read paths, which treat any nonzero value
        // as true.
        final int _tmp_3 = entity.getRecordLastUpdatedTimeCertainty() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
      }
    };
    // handle on this adapter binds and runs the statement once per entity; updateEntity wraps that
    // call in a transaction.
    this.__updateAdapterOfPenSettingsEntity = new EntityDeletionOrUpdateAdapter<PenSettingsEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // the statement text is decoded at run time
        final int seed = LongTable.value();
        // Only the low 16 bits of the seed XOR constant survive the cast and serve as the base
        // shift for every position of the text.
        final short shift = (short) (seed ^ 0x70a3);
        // Fixed room for 496 code points. The loop writes one slot per unit with no bound check,
        // so a decoded text longer than 496 would throw ArrayIndexOutOfBoundsException.
        final int[] codePoints = new int[496];
        final CharCursor chars = new CharCursor("");
        int length = 0;
        // Each unit is read, turned into a numeric value by the scheme chosen for that unit,
        // shifted down, and turned back by the same scheme.
        while (chars.hasNext()) {
          final int unit = chars.next();
          final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
          final int value = scheme.toValue(unit);
          // The amount removed grows by one per position. With a shift of 10, the unit at position
          // 3 is lowered by 13 and the one at position 4 by 14.
          codePoints[length] = scheme.fromValue(value - (shift + length));
          length++;
        }
        // Only the first length slots become the string, so unused slots at the end of the buffer
        // are ignored.
        return new String(codePoints, 0, length);
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final PenSettingsEntity entity) {
        // Same seventeen bindings as the insert helper, in the same order, so the update text must
        // list its columns in the insert's order.
        if (entity.getDeviceID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceID());
        }
        if (entity.getPenName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPenName());
        }
        if (entity.getBatteryStatus() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBatteryStatus());
        }
        if (entity.getDeviceFirmwareVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDeviceFirmwareVersion());
        }
        if (entity.getDeviceHardwareVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDeviceHardwareVersion());
        }
        if (entity.getDeviceSoftwareVersion() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDeviceSoftwareVersion());
        }
        // As on insert, the manufacturer always binds a string; an unmapped enum value throws here
        // and the update does not run.
        final String _tmp = __PenManufacturer_enumToString(entity.getDeviceManufacturer());
        statement.bindString(7, _tmp);
        if (entity.getDeviceModel() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDeviceModel());
        }
        if (entity.getManufacturerInfo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getManufacturerInfo());
        }
        final Integer _tmp_1;
        if (entity.getPrimeDetection() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getPrimeDetection() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        if (entity.getPrimeMaximumUnits() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getPrimeMaximumUnits());
        }
        if (entity.getPrimeMaximumTimeGapInMinutes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getPrimeMaximumTimeGapInMinutes());
        }
        if (entity.getPrimeAlgorithmVersion() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getPrimeAlgorithmVersion());
        }
        statement.bindLong(14, entity.getAppSyncTime());
        final int _tmp_2 = entity.getAppSyncTimeCertainty() ? 1 : 0;
        statement.bindLong(15, _tmp_2);
        if (entity.getRecordLastUpdatedTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getRecordLastUpdatedTime());
        }
        final int _tmp_3 = entity.getRecordLastUpdatedTimeCertainty() ? 1 : 0;
        statement.bindLong(17, _tmp_3);
        // The eighteenth parameter gets the device ID again, after all seventeen column values, so
        // it must be the last placeholder in the update text.
        if (entity.getDeviceID() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDeviceID());
        }
      }
    };
    // Shared statement whose text is decoded the first time Room compiles it; later acquires reuse
    // the compiled statement.
    this.__preparedStmtOfDeletePenSetting = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final int seed = SeedTable.value();
        // The 16-bit shift is combined with each position by XOR rather than by addition.
        final short shift = (short) (seed ^ 0x1f8f);
        // Room for 44 code points; a longer decoded text would overflow the buffer.
        final int[] codePoints = new int[44];
        final CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
          final int unit = chars.next();
          final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
          // Adds shift XOR position to each value. With a shift of 6, position 3 gets 6 ^ 3 = 5
          // added and position 4 gets 6 ^ 4 = 2.
          codePoints[length] = scheme.fromValue((shift ^ length) + scheme.toValue(unit));
          length++;
        }
        final String _query = new String(codePoints, 0, length);
        return _query;
      }
    };
    // Shared statement for the manufacturer delete, decoded on first compile like the one above.
    this.__preparedStmtOfDeletePenSetting_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final int seed = MersenneRandom.value();
        final short shift = (short) (seed ^ 0x7d14);
        // Room for 54 code points before the write would overflow.
        final int[] codePoints = new int[54];
        final CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
          final int unit = chars.next();
          final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
          // Subtracts shift XOR position from each value. With a shift of 6, position 1 loses 6 ^
          // 1 = 7 and position 2 loses 6 ^ 2 = 4.
          codePoints[length] = scheme.fromValue(scheme.toValue(unit) - (shift ^ length));
          length++;
        }
        final String _query = new String(codePoints, 0, length);
        return _query;
      }
    };
    // Shared statement for deleting every row; its text comes from ReflectLoader.decode.
    this.__preparedStmtOfDeleteAllPenSettings = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SeedGenerator.value is called twice, once for each of the two short keys passed to the
        // decoder.
        final int seed = SeedGenerator.value();
        final String _query = ReflectLoader.decode("", (short) (seed ^ 0x7283),
            (short) (SeedGenerator.value() ^ 0x2429));
        return _query;
      }
    };
  }

  /**
   * Kotlin suspend entry point. The Object return carries either the finished result or the
   * coroutine's suspended marker from CoroutinesRoom, and it is null if dispatch finds no case.
   */
  @Override
  public Object insert(final PenSettingsEntity penSettingsEntity,
      final Continuation<? super Unit> continuation) {
    // The entity and the continuation are passed as args[0] and args[1], the layout that the
    // insert case in dispatch reads back.
    return dispatch(424611, penSettingsEntity, continuation);
  }

  /**
   * Runs the insert on Room's coroutine path with inTransaction set, and also opens an explicit
   * transaction around the adapter call.
   */
  private Object insertEntity(final PenSettingsEntity penSettingsEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful must run before endTransaction for the insert to commit. If the
        // adapter throws, the flag is never set and endTransaction in the finally block rolls the
        // insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPenSettingsEntity.insert(penSettingsEntity);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Kotlin suspend function returning Unit expects to resume
          // with.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspend entry for updates. It forwards the entity and continuation in the same two-slot layout
   * as insert.
   */
  @Override
  public Object update(final PenSettingsEntity penSettingsEntity,
      final Continuation<? super Unit> continuation) {
    return dispatch(105182, penSettingsEntity, continuation);
  }

  /**
   * Same transaction pattern as insertEntity, but the work is the update adapter's handle, which
   * binds the entity and runs the update statement once.
   */
  private Object updateEntity(final PenSettingsEntity penSettingsEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If binding throws, for example on an unmapped manufacturer, control skips
          // setTransactionSuccessful and the transaction rolls back.
          __updateAdapterOfPenSettingsEntity.handle(penSettingsEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Overload taking a device ID string; the PenManufacturer overload below is told apart by its
   * parameter type at compile time.
   */
  @Override
  public Object deletePenSetting(final String byDeviceId, final Continuation<? super Unit> continuation) {
    return dispatch(90385, byDeviceId, continuation);
  }

  /**
   * Deletes through the shared statement. The statement is acquired and bound before the
   * transaction starts, and executed inside it.
   */
  private Object deleteByDeviceId(final String deviceID,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement; it must be given back with release in
        // the outer finally so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePenSetting.acquire();
        int _argIndex = 1;
        // A null device ID binds SQL NULL instead of calling bindString, which would not accept
        // null.
        if (deviceID == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deviceID);
        }
        // Nested finally blocks: the inner one ends the transaction, and the outer one releases
        // the statement even if execution or the transaction end throws.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePenSetting.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend entry for deleting every row; only the continuation is forwarded, as args[0].
   */
  @Override
  public Object deleteAllPenSettings(final Continuation<? super Unit> continuation) {
    return dispatch(259054, continuation);
  }

  /**
   * Same acquire, transaction and release pattern as the keyed delete, but with nothing to bind.
   */
  private Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPenSettings.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllPenSettings.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Overload of deletePenSetting keyed by manufacturer; the enum and continuation travel as
   * args[0] and args[1].
   */
  @Override
  public Object deletePenSetting(final PenManufacturer byPenManufacturer,
      final Continuation<? super Unit> continuation) {
    return dispatch(512144, byPenManufacturer, continuation);
  }

  /**
   * Converts the enum to text before acquiring a transaction, so an unmapped value throws
   * IllegalArgumentException before anything is deleted.
   */
  private Object deleteByManufacturer(final PenManufacturer deviceManufacturer,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePenSetting_1.acquire();
        int _argIndex = 1;
        // No null branch here: the converter returns text or throws, so the bound value is always
        // a string.
        final String _tmp = __PenManufacturer_enumToString(deviceManufacturer);
        _stmt.bindString(_argIndex, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePenSetting_1.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Suspend entry resolving to one entity or null.
   */
  @Override
  public Object fetchPenSettingsForDeviceId(final String byDeviceId,
      final Continuation<? super PenSettingsEntity> continuation) {
    return dispatch(338438, byDeviceId, continuation);
  }

  /**
   * Builds and binds the query on the calling thread, then runs the cursor work through
   * CoroutinesRoom.execute as a read outside a transaction.
   */
  private Object queryByDeviceId(final String deviceId,
      final Continuation<? super PenSettingsEntity> $completion) {
    final int seed = RandomSource.value();
    // The SQL text is produced by CodecUtils.decode from a 16-bit key derived from RandomSource.
    final String _sql = CodecUtils.decode("", (short) (seed ^ 0x4983));
    // acquire takes a pooled query object sized for one bind argument; it goes back to the pool
    // through release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ID binds NULL at position 1, the same way the keyed delete does.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // Gives CoroutinesRoom a signal it can trigger when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PenSettingsEntity>() {
      @Override
      public PenSettingsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException if a name is missing from the
          // result set, so the decoded SELECT must return all seventeen of these columns.
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_status");
          final int _cursorIndexOfDeviceFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_firmware_version");
          final int _cursorIndexOfDeviceHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardware_version");
          final int _cursorIndexOfDeviceSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_software_version");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfManufacturerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_info");
          final int _cursorIndexOfPrimeDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_prime_detection_enabled");
          final int _cursorIndexOfPrimeMaximumUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_units");
          final int _cursorIndexOfPrimeMaximumTimeGapInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_interval_gap_minutes");
          final int _cursorIndexOfPrimeAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_algorithm_version");
          final int _cursorIndexOfAppSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time");
          final int _cursorIndexOfAppSyncTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time_certainty");
          final int _cursorIndexOfRecordLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time");
          final int _cursorIndexOfRecordLastUpdatedTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time_certainty");
          final PenSettingsEntity _result;
          // Only the first row is used; any further rows are ignored, and an empty result yields
          // null.
          if (_cursor.moveToFirst()) {
            final String _tmpDeviceID;
            // Each nullable text column is checked with isNull first so that a NULL becomes a Java
            // null.
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpBatteryStatus;
            if (_cursor.isNull(_cursorIndexOfBatteryStatus)) {
              _tmpBatteryStatus = null;
            } else {
              _tmpBatteryStatus = _cursor.getString(_cursorIndexOfBatteryStatus);
            }
            final String _tmpDeviceFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceFirmwareVersion)) {
              _tmpDeviceFirmwareVersion = null;
            } else {
              _tmpDeviceFirmwareVersion = _cursor.getString(_cursorIndexOfDeviceFirmwareVersion);
            }
            final String _tmpDeviceHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceHardwareVersion)) {
              _tmpDeviceHardwareVersion = null;
            } else {
              _tmpDeviceHardwareVersion = _cursor.getString(_cursorIndexOfDeviceHardwareVersion);
            }
            final String _tmpDeviceSoftwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceSoftwareVersion)) {
              _tmpDeviceSoftwareVersion = null;
            } else {
              _tmpDeviceSoftwareVersion = _cursor.getString(_cursorIndexOfDeviceSoftwareVersion);
            }
            final PenManufacturer _tmpDeviceManufacturer;
            final String _tmp;
            // The manufacturer is read without an isNull check and goes straight to the converter,
            // which throws IllegalArgumentException for any text it does not recognise.
            _tmp = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            _tmpDeviceManufacturer = __PenManufacturer_stringToEnum(_tmp);
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final String _tmpManufacturerInfo;
            if (_cursor.isNull(_cursorIndexOfManufacturerInfo)) {
              _tmpManufacturerInfo = null;
            } else {
              _tmpManufacturerInfo = _cursor.getString(_cursorIndexOfManufacturerInfo);
            }
            // Rebuilds the three-state Boolean: NULL gives null, 0 gives false, and any other
            // integer, for example 1 or 5, gives true.
            final Boolean _tmpPrimeDetection;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPrimeDetection)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPrimeDetection);
            }
            if (_tmp_1 == null) {
              _tmpPrimeDetection = null;
            } else {
              _tmpPrimeDetection = _tmp_1 != 0;
            }
            // Integer columns are read with getInt after the NULL check, so stored values outside
            // the int range would not come back intact.
            final Integer _tmpPrimeMaximumUnits;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumUnits)) {
              _tmpPrimeMaximumUnits = null;
            } else {
              _tmpPrimeMaximumUnits = _cursor.getInt(_cursorIndexOfPrimeMaximumUnits);
            }
            final Integer _tmpPrimeMaximumTimeGapInMinutes;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumTimeGapInMinutes)) {
              _tmpPrimeMaximumTimeGapInMinutes = null;
            } else {
              _tmpPrimeMaximumTimeGapInMinutes = _cursor.getInt(_cursorIndexOfPrimeMaximumTimeGapInMinutes);
            }
            final String _tmpPrimeAlgorithmVersion;
            if (_cursor.isNull(_cursorIndexOfPrimeAlgorithmVersion)) {
              _tmpPrimeAlgorithmVersion = null;
            } else {
              _tmpPrimeAlgorithmVersion = _cursor.getString(_cursorIndexOfPrimeAlgorithmVersion);
            }
            // The sync time is read as a primitive long with no NULL check, mirroring the insert,
            // which always binds it.
            final long _tmpAppSyncTime;
            _tmpAppSyncTime = _cursor.getLong(_cursorIndexOfAppSyncTime);
            // The certainty flags use nonzero-is-true; a stored 2 still reads back as true.
            final boolean _tmpAppSyncTimeCertainty;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAppSyncTimeCertainty);
            _tmpAppSyncTimeCertainty = _tmp_2 != 0;
            // The last-updated time keeps its NULL as a null Long rather than collapsing to 0.
            final Long _tmpRecordLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfRecordLastUpdatedTime)) {
              _tmpRecordLastUpdatedTime = null;
            } else {
              _tmpRecordLastUpdatedTime = _cursor.getLong(_cursorIndexOfRecordLastUpdatedTime);
            }
            final boolean _tmpRecordLastUpdatedTimeCertainty;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRecordLastUpdatedTimeCertainty);
            _tmpRecordLastUpdatedTimeCertainty = _tmp_3 != 0;
            // The seventeen values go to the entity constructor positionally, in the same order
            // the bind methods use.
            _result = new PenSettingsEntity(_tmpDeviceID,_tmpPenName,_tmpBatteryStatus,_tmpDeviceFirmwareVersion,_tmpDeviceHardwareVersion,_tmpDeviceSoftwareVersion,_tmpDeviceManufacturer,_tmpDeviceModel,_tmpManufacturerInfo,_tmpPrimeDetection,_tmpPrimeMaximumUnits,_tmpPrimeMaximumTimeGapInMinutes,_tmpPrimeAlgorithmVersion,_tmpAppSyncTime,_tmpAppSyncTimeCertainty,_tmpRecordLastUpdatedTime,_tmpRecordLastUpdatedTimeCertainty);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed first and the pooled query released second, on both the success
          // path and the exception path; the query object must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspend entry resolving to one entity matched by pen name, or null.
   */
  @Override
  public Object fetchPenSettingsForPenName(final String byPenName,
      final Continuation<? super PenSettingsEntity> continuation) {
    return dispatch(296263, byPenName, continuation);
  }

  /**
   * Same shape as queryByDeviceId; only the SQL source and the bound value differ.
   */
  private Object queryByPenName(final String penName,
      final Continuation<? super PenSettingsEntity> $completion) {
    // Two separate SeedRandom calls supply the two 16-bit keys for SensorDataUtils.decode.
    final int seedA = SeedRandom.value();
    final int seedB = SeedRandom.value();
    final String _sql = SensorDataUtils.decode("", (short) (seedA ^ 0xffffe71c),
        (short) (seedB ^ 0xffffabae));
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pen name binds SQL NULL rather than calling bindString.
    if (penName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, penName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PenSettingsEntity>() {
      @Override
      public PenSettingsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column list matches the other readers exactly; a decoded query that omits any of
          // these names fails at this step.
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_status");
          final int _cursorIndexOfDeviceFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_firmware_version");
          final int _cursorIndexOfDeviceHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardware_version");
          final int _cursorIndexOfDeviceSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_software_version");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfManufacturerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_info");
          final int _cursorIndexOfPrimeDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_prime_detection_enabled");
          final int _cursorIndexOfPrimeMaximumUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_units");
          final int _cursorIndexOfPrimeMaximumTimeGapInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_interval_gap_minutes");
          final int _cursorIndexOfPrimeAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_algorithm_version");
          final int _cursorIndexOfAppSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time");
          final int _cursorIndexOfAppSyncTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time_certainty");
          final int _cursorIndexOfRecordLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time");
          final int _cursorIndexOfRecordLastUpdatedTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time_certainty");
          final PenSettingsEntity _result;
          // Reads at most one row and returns null when the result is empty.
          if (_cursor.moveToFirst()) {
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpBatteryStatus;
            if (_cursor.isNull(_cursorIndexOfBatteryStatus)) {
              _tmpBatteryStatus = null;
            } else {
              _tmpBatteryStatus = _cursor.getString(_cursorIndexOfBatteryStatus);
            }
            final String _tmpDeviceFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceFirmwareVersion)) {
              _tmpDeviceFirmwareVersion = null;
            } else {
              _tmpDeviceFirmwareVersion = _cursor.getString(_cursorIndexOfDeviceFirmwareVersion);
            }
            final String _tmpDeviceHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceHardwareVersion)) {
              _tmpDeviceHardwareVersion = null;
            } else {
              _tmpDeviceHardwareVersion = _cursor.getString(_cursorIndexOfDeviceHardwareVersion);
            }
            final String _tmpDeviceSoftwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceSoftwareVersion)) {
              _tmpDeviceSoftwareVersion = null;
            } else {
              _tmpDeviceSoftwareVersion = _cursor.getString(_cursorIndexOfDeviceSoftwareVersion);
            }
            final PenManufacturer _tmpDeviceManufacturer;
            final String _tmp;
            // As in every reader, an unknown manufacturer text throws and the whole read fails
            // rather than skipping the row.
            _tmp = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            _tmpDeviceManufacturer = __PenManufacturer_stringToEnum(_tmp);
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final String _tmpManufacturerInfo;
            if (_cursor.isNull(_cursorIndexOfManufacturerInfo)) {
              _tmpManufacturerInfo = null;
            } else {
              _tmpManufacturerInfo = _cursor.getString(_cursorIndexOfManufacturerInfo);
            }
            final Boolean _tmpPrimeDetection;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPrimeDetection)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPrimeDetection);
            }
            if (_tmp_1 == null) {
              _tmpPrimeDetection = null;
            } else {
              _tmpPrimeDetection = _tmp_1 != 0;
            }
            final Integer _tmpPrimeMaximumUnits;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumUnits)) {
              _tmpPrimeMaximumUnits = null;
            } else {
              _tmpPrimeMaximumUnits = _cursor.getInt(_cursorIndexOfPrimeMaximumUnits);
            }
            final Integer _tmpPrimeMaximumTimeGapInMinutes;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumTimeGapInMinutes)) {
              _tmpPrimeMaximumTimeGapInMinutes = null;
            } else {
              _tmpPrimeMaximumTimeGapInMinutes = _cursor.getInt(_cursorIndexOfPrimeMaximumTimeGapInMinutes);
            }
            final String _tmpPrimeAlgorithmVersion;
            if (_cursor.isNull(_cursorIndexOfPrimeAlgorithmVersion)) {
              _tmpPrimeAlgorithmVersion = null;
            } else {
              _tmpPrimeAlgorithmVersion = _cursor.getString(_cursorIndexOfPrimeAlgorithmVersion);
            }
            final long _tmpAppSyncTime;
            _tmpAppSyncTime = _cursor.getLong(_cursorIndexOfAppSyncTime);
            final boolean _tmpAppSyncTimeCertainty;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAppSyncTimeCertainty);
            _tmpAppSyncTimeCertainty = _tmp_2 != 0;
            final Long _tmpRecordLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfRecordLastUpdatedTime)) {
              _tmpRecordLastUpdatedTime = null;
            } else {
              _tmpRecordLastUpdatedTime = _cursor.getLong(_cursorIndexOfRecordLastUpdatedTime);
            }
            final boolean _tmpRecordLastUpdatedTimeCertainty;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRecordLastUpdatedTimeCertainty);
            _tmpRecordLastUpdatedTimeCertainty = _tmp_3 != 0;
            // Built in the same constructor order as the other readers.
            _result = new PenSettingsEntity(_tmpDeviceID,_tmpPenName,_tmpBatteryStatus,_tmpDeviceFirmwareVersion,_tmpDeviceHardwareVersion,_tmpDeviceSoftwareVersion,_tmpDeviceManufacturer,_tmpDeviceModel,_tmpManufacturerInfo,_tmpPrimeDetection,_tmpPrimeMaximumUnits,_tmpPrimeMaximumTimeGapInMinutes,_tmpPrimeAlgorithmVersion,_tmpAppSyncTime,_tmpAppSyncTimeCertainty,_tmpRecordLastUpdatedTime,_tmpRecordLastUpdatedTimeCertainty);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cleanup order matches the other single-row readers: the cursor is closed before
          // the query is released.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspend entry resolving to a list of every row matching one manufacturer.
   */
  @Override
  public Object fetchPenSettings(final PenManufacturer byPenManufacturer,
      final Continuation<? super List<PenSettingsEntity>> continuation) {
    return dispatch(37930, byPenManufacturer, continuation);
  }

  /**
   * The SQL is decoded inline, the enum is bound as text, and the cursor is read into a list
   * through CoroutinesRoom.execute.
   */
  private Object queryByManufacturer(final PenManufacturer deviceManufacturer,
      final Continuation<? super List<PenSettingsEntity>> $completion) {
    final int seedA = SeedProvider.value();
    // base and step come from two SeedProvider calls and together set a mask that changes linearly
    // with position.
    final short base = (short) (seedA ^ 0xffffd4b3);
    final int seedB = SeedProvider.value();
    final short step = (short) (seedB ^ 0xffffe309);
    // Room for 56 code points; a longer text would overflow the buffer.
    final int[] codePoints = new int[56];
    final CharCursor chars = new CharCursor("");
    int length = 0;
    while (chars.hasNext()) {
      final int unit = chars.next();
      final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
      final int value = scheme.toValue(unit);
      final short[] table = StringDecoder.TABLE;
      // The key cycles through StringDecoder.TABLE by position. With a table of 4 entries,
      // position 5 uses entry 1 and position 8 uses entry 0.
      final short key = table[length % table.length];
      // mask grows by step per position. With base 2 and step 3, position 4 gets mask 14, and the
      // value is lowered by key XOR 14.
      final int mask = length * step + base;
      codePoints[length] = scheme.fromValue(value - (key ^ mask));
      length++;
    }
    final String _sql = new String(codePoints, 0, length);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Conversion happens before the query runs, so an unmapped enum throws on the calling thread
    // and no cursor is opened.
    final String _tmp = __PenManufacturer_enumToString(deviceManufacturer);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PenSettingsEntity>>() {
      @Override
      public List<PenSettingsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_status");
          final int _cursorIndexOfDeviceFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_firmware_version");
          final int _cursorIndexOfDeviceHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardware_version");
          final int _cursorIndexOfDeviceSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_software_version");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfManufacturerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_info");
          final int _cursorIndexOfPrimeDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_prime_detection_enabled");
          final int _cursorIndexOfPrimeMaximumUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_units");
          final int _cursorIndexOfPrimeMaximumTimeGapInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_interval_gap_minutes");
          final int _cursorIndexOfPrimeAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_algorithm_version");
          final int _cursorIndexOfAppSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time");
          final int _cursorIndexOfAppSyncTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time_certainty");
          final int _cursorIndexOfRecordLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time");
          final int _cursorIndexOfRecordLastUpdatedTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time_certainty");
          // The list is presized to the row count. An empty result gives an empty list, never
          // null.
          final List<PenSettingsEntity> _result = new ArrayList<PenSettingsEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row in cursor order.
          while (_cursor.moveToNext()) {
            final PenSettingsEntity _item;
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpBatteryStatus;
            if (_cursor.isNull(_cursorIndexOfBatteryStatus)) {
              _tmpBatteryStatus = null;
            } else {
              _tmpBatteryStatus = _cursor.getString(_cursorIndexOfBatteryStatus);
            }
            final String _tmpDeviceFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceFirmwareVersion)) {
              _tmpDeviceFirmwareVersion = null;
            } else {
              _tmpDeviceFirmwareVersion = _cursor.getString(_cursorIndexOfDeviceFirmwareVersion);
            }
            final String _tmpDeviceHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceHardwareVersion)) {
              _tmpDeviceHardwareVersion = null;
            } else {
              _tmpDeviceHardwareVersion = _cursor.getString(_cursorIndexOfDeviceHardwareVersion);
            }
            final String _tmpDeviceSoftwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceSoftwareVersion)) {
              _tmpDeviceSoftwareVersion = null;
            } else {
              _tmpDeviceSoftwareVersion = _cursor.getString(_cursorIndexOfDeviceSoftwareVersion);
            }
            final PenManufacturer _tmpDeviceManufacturer;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            // One unknown manufacturer text in any row throws and discards the rows already
            // collected.
            _tmpDeviceManufacturer = __PenManufacturer_stringToEnum(_tmp_1);
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final String _tmpManufacturerInfo;
            if (_cursor.isNull(_cursorIndexOfManufacturerInfo)) {
              _tmpManufacturerInfo = null;
            } else {
              _tmpManufacturerInfo = _cursor.getString(_cursorIndexOfManufacturerInfo);
            }
            final Boolean _tmpPrimeDetection;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPrimeDetection)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPrimeDetection);
            }
            if (_tmp_2 == null) {
              _tmpPrimeDetection = null;
            } else {
              _tmpPrimeDetection = _tmp_2 != 0;
            }
            final Integer _tmpPrimeMaximumUnits;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumUnits)) {
              _tmpPrimeMaximumUnits = null;
            } else {
              _tmpPrimeMaximumUnits = _cursor.getInt(_cursorIndexOfPrimeMaximumUnits);
            }
            final Integer _tmpPrimeMaximumTimeGapInMinutes;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumTimeGapInMinutes)) {
              _tmpPrimeMaximumTimeGapInMinutes = null;
            } else {
              _tmpPrimeMaximumTimeGapInMinutes = _cursor.getInt(_cursorIndexOfPrimeMaximumTimeGapInMinutes);
            }
            final String _tmpPrimeAlgorithmVersion;
            if (_cursor.isNull(_cursorIndexOfPrimeAlgorithmVersion)) {
              _tmpPrimeAlgorithmVersion = null;
            } else {
              _tmpPrimeAlgorithmVersion = _cursor.getString(_cursorIndexOfPrimeAlgorithmVersion);
            }
            final long _tmpAppSyncTime;
            _tmpAppSyncTime = _cursor.getLong(_cursorIndexOfAppSyncTime);
            final boolean _tmpAppSyncTimeCertainty;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAppSyncTimeCertainty);
            _tmpAppSyncTimeCertainty = _tmp_3 != 0;
            final Long _tmpRecordLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfRecordLastUpdatedTime)) {
              _tmpRecordLastUpdatedTime = null;
            } else {
              _tmpRecordLastUpdatedTime = _cursor.getLong(_cursorIndexOfRecordLastUpdatedTime);
            }
            final boolean _tmpRecordLastUpdatedTimeCertainty;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRecordLastUpdatedTimeCertainty);
            _tmpRecordLastUpdatedTimeCertainty = _tmp_4 != 0;
            // Each row becomes a new entity with the same constructor order as the single-row
            // readers.
            _item = new PenSettingsEntity(_tmpDeviceID,_tmpPenName,_tmpBatteryStatus,_tmpDeviceFirmwareVersion,_tmpDeviceHardwareVersion,_tmpDeviceSoftwareVersion,_tmpDeviceManufacturer,_tmpDeviceModel,_tmpManufacturerInfo,_tmpPrimeDetection,_tmpPrimeMaximumUnits,_tmpPrimeMaximumTimeGapInMinutes,_tmpPrimeAlgorithmVersion,_tmpAppSyncTime,_tmpAppSyncTimeCertainty,_tmpRecordLastUpdatedTime,_tmpRecordLastUpdatedTimeCertainty);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released whether the loop completes or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspend entry taking a long threshold and resolving to a list of entities.
   */
  @Override
  public Object fetchMostUpdatedPenSettings(final long since,
      final Continuation<? super List<PenSettingsEntity>> continuation) {
    // The primitive long is boxed into the varargs array, which is why dispatch unboxes it with a
    // Long cast.
    return dispatch(64272, since, continuation);
  }

  /**
   * Builds the SQL inline, binds the threshold as one long, and reads every returned row.
   */
  private Object queryUpdatedSince(final long lastSyncTimeThreshold,
      final Continuation<? super List<PenSettingsEntity>> $completion) {
    // A single 16-bit shift from RandomSource is applied three times per unit in the loop below.
    final short shift = (short) (RandomSource.value() ^ 0x2320);
    // Room for 100 code points before the write would overflow.
    final int[] codePoints = new int[100];
    final CharCursor chars = new CharCursor("");
    int length = 0;
    while (chars.hasNext()) {
      final int unit = chars.next();
      final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
      final int value = scheme.toValue(unit);
      // Adds three times the shift plus the position. With a shift of 2, position 4 is raised by 2
      // + 2 + 2 + 4 = 10.
      codePoints[length] = scheme.fromValue(shift + shift + shift + length + value);
      length++;
    }
    final String _sql = new String(codePoints, 0, length);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The threshold is the only argument and binds at position 1 as an integer value.
    _statement.bindLong(_argIndex, lastSyncTimeThreshold);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PenSettingsEntity>>() {
      @Override
      public List<PenSettingsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_status");
          final int _cursorIndexOfDeviceFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_firmware_version");
          final int _cursorIndexOfDeviceHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardware_version");
          final int _cursorIndexOfDeviceSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_software_version");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfManufacturerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_info");
          final int _cursorIndexOfPrimeDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_prime_detection_enabled");
          final int _cursorIndexOfPrimeMaximumUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_units");
          final int _cursorIndexOfPrimeMaximumTimeGapInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_interval_gap_minutes");
          final int _cursorIndexOfPrimeAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_algorithm_version");
          final int _cursorIndexOfAppSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time");
          final int _cursorIndexOfAppSyncTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time_certainty");
          final int _cursorIndexOfRecordLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time");
          final int _cursorIndexOfRecordLastUpdatedTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time_certainty");
          // Presized to the row count; no rows gives an empty list.
          final List<PenSettingsEntity> _result = new ArrayList<PenSettingsEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PenSettingsEntity _item;
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpBatteryStatus;
            if (_cursor.isNull(_cursorIndexOfBatteryStatus)) {
              _tmpBatteryStatus = null;
            } else {
              _tmpBatteryStatus = _cursor.getString(_cursorIndexOfBatteryStatus);
            }
            final String _tmpDeviceFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceFirmwareVersion)) {
              _tmpDeviceFirmwareVersion = null;
            } else {
              _tmpDeviceFirmwareVersion = _cursor.getString(_cursorIndexOfDeviceFirmwareVersion);
            }
            final String _tmpDeviceHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceHardwareVersion)) {
              _tmpDeviceHardwareVersion = null;
            } else {
              _tmpDeviceHardwareVersion = _cursor.getString(_cursorIndexOfDeviceHardwareVersion);
            }
            final String _tmpDeviceSoftwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceSoftwareVersion)) {
              _tmpDeviceSoftwareVersion = null;
            } else {
              _tmpDeviceSoftwareVersion = _cursor.getString(_cursorIndexOfDeviceSoftwareVersion);
            }
            final PenManufacturer _tmpDeviceManufacturer;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            _tmpDeviceManufacturer = __PenManufacturer_stringToEnum(_tmp);
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final String _tmpManufacturerInfo;
            if (_cursor.isNull(_cursorIndexOfManufacturerInfo)) {
              _tmpManufacturerInfo = null;
            } else {
              _tmpManufacturerInfo = _cursor.getString(_cursorIndexOfManufacturerInfo);
            }
            final Boolean _tmpPrimeDetection;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPrimeDetection)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPrimeDetection);
            }
            if (_tmp_1 == null) {
              _tmpPrimeDetection = null;
            } else {
              _tmpPrimeDetection = _tmp_1 != 0;
            }
            final Integer _tmpPrimeMaximumUnits;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumUnits)) {
              _tmpPrimeMaximumUnits = null;
            } else {
              _tmpPrimeMaximumUnits = _cursor.getInt(_cursorIndexOfPrimeMaximumUnits);
            }
            final Integer _tmpPrimeMaximumTimeGapInMinutes;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumTimeGapInMinutes)) {
              _tmpPrimeMaximumTimeGapInMinutes = null;
            } else {
              _tmpPrimeMaximumTimeGapInMinutes = _cursor.getInt(_cursorIndexOfPrimeMaximumTimeGapInMinutes);
            }
            final String _tmpPrimeAlgorithmVersion;
            if (_cursor.isNull(_cursorIndexOfPrimeAlgorithmVersion)) {
              _tmpPrimeAlgorithmVersion = null;
            } else {
              _tmpPrimeAlgorithmVersion = _cursor.getString(_cursorIndexOfPrimeAlgorithmVersion);
            }
            final long _tmpAppSyncTime;
            _tmpAppSyncTime = _cursor.getLong(_cursorIndexOfAppSyncTime);
            final boolean _tmpAppSyncTimeCertainty;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAppSyncTimeCertainty);
            _tmpAppSyncTimeCertainty = _tmp_2 != 0;
            final Long _tmpRecordLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfRecordLastUpdatedTime)) {
              _tmpRecordLastUpdatedTime = null;
            } else {
              _tmpRecordLastUpdatedTime = _cursor.getLong(_cursorIndexOfRecordLastUpdatedTime);
            }
            final boolean _tmpRecordLastUpdatedTimeCertainty;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRecordLastUpdatedTimeCertainty);
            _tmpRecordLastUpdatedTimeCertainty = _tmp_3 != 0;
            // Same seventeen-value construction as the other list reader.
            _item = new PenSettingsEntity(_tmpDeviceID,_tmpPenName,_tmpBatteryStatus,_tmpDeviceFirmwareVersion,_tmpDeviceHardwareVersion,_tmpDeviceSoftwareVersion,_tmpDeviceManufacturer,_tmpDeviceModel,_tmpManufacturerInfo,_tmpPrimeDetection,_tmpPrimeMaximumUnits,_tmpPrimeMaximumTimeGapInMinutes,_tmpPrimeAlgorithmVersion,_tmpAppSyncTime,_tmpAppSyncTimeCertainty,_tmpRecordLastUpdatedTime,_tmpRecordLastUpdatedTimeCertainty);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Non-suspend entry returning a Flow; dispatch returns Object, so the result is cast to the raw
   * Flow type.
   */
  @Override
  public Flow<PenSettingsEntity> fetchLatestPenSettingsAsFlow() {
    return (Flow)dispatch(496568);
  }

  /**
   * Unlike the suspend readers, the query is not run here. It runs inside the flow each time the
   * observed table changes, and also when collection starts.
   */
  private Flow<PenSettingsEntity> latestAsFlow() {
    final int seedA = SeedGenerator.value();
    final int seedB = SeedGenerator.value();
    // Two SeedGenerator calls give the two 16-bit keys for ReflectLoader.decode.
    final String _sql = ReflectLoader.decode("", (short) (seedA ^ 0x1a3a), (short) (seedB ^ 0xd03));
    // Acquired with zero bind arguments and reused for every emission of the flow, which is why it
    // is not released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // the observed table name is decoded at run time
    final int seedC = RandomSource.value();
    // The table-name decoding uses both a position-dependent shift and a fixed offset.
    final short shift = (short) (seedC ^ 0x2c89);
    final short offset = (short) (RandomSource.value() ^ 0x635a);
    // Room for 12 code points in the table name before the write would overflow.
    final int[] codePoints = new int[12];
    final CharCursor chars = new CharCursor("");
    int length = 0;
    while (chars.hasNext()) {
      final int unit = chars.next();
      final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
      // Subtracts shift plus position and adds offset. With a shift of 5 and an offset of 9,
      // position 2 changes by -(5 + 2) + 9 = +2.
      codePoints[length] = scheme.fromValue(scheme.toValue(unit) - (shift + length) + offset);
      length++;
    }
    // createFlow watches the one decoded table name and reruns the callable on each change,
    // outside a transaction. An invalidation of any other table does not trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {new String(codePoints, 0, length)}, new Callable<PenSettingsEntity>() {
      @Override
      public PenSettingsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceID");
          final int _cursorIndexOfPenName = CursorUtil.getColumnIndexOrThrow(_cursor, "pen_name");
          final int _cursorIndexOfBatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_status");
          final int _cursorIndexOfDeviceFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_firmware_version");
          final int _cursorIndexOfDeviceHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_hardware_version");
          final int _cursorIndexOfDeviceSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "device_software_version");
          final int _cursorIndexOfDeviceManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfManufacturerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer_info");
          final int _cursorIndexOfPrimeDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "is_prime_detection_enabled");
          final int _cursorIndexOfPrimeMaximumUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_units");
          final int _cursorIndexOfPrimeMaximumTimeGapInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_maximum_interval_gap_minutes");
          final int _cursorIndexOfPrimeAlgorithmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "prime_algorithm_version");
          final int _cursorIndexOfAppSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time");
          final int _cursorIndexOfAppSyncTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "app_sync_time_certainty");
          final int _cursorIndexOfRecordLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time");
          final int _cursorIndexOfRecordLastUpdatedTimeCertainty = CursorUtil.getColumnIndexOrThrow(_cursor, "record_last_updated_time_certainty");
          final PenSettingsEntity _result;
          // Each emission is the first row or null, so collectors must accept null values.
          if (_cursor.moveToFirst()) {
            final String _tmpDeviceID;
            if (_cursor.isNull(_cursorIndexOfDeviceID)) {
              _tmpDeviceID = null;
            } else {
              _tmpDeviceID = _cursor.getString(_cursorIndexOfDeviceID);
            }
            final String _tmpPenName;
            if (_cursor.isNull(_cursorIndexOfPenName)) {
              _tmpPenName = null;
            } else {
              _tmpPenName = _cursor.getString(_cursorIndexOfPenName);
            }
            final String _tmpBatteryStatus;
            if (_cursor.isNull(_cursorIndexOfBatteryStatus)) {
              _tmpBatteryStatus = null;
            } else {
              _tmpBatteryStatus = _cursor.getString(_cursorIndexOfBatteryStatus);
            }
            final String _tmpDeviceFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceFirmwareVersion)) {
              _tmpDeviceFirmwareVersion = null;
            } else {
              _tmpDeviceFirmwareVersion = _cursor.getString(_cursorIndexOfDeviceFirmwareVersion);
            }
            final String _tmpDeviceHardwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceHardwareVersion)) {
              _tmpDeviceHardwareVersion = null;
            } else {
              _tmpDeviceHardwareVersion = _cursor.getString(_cursorIndexOfDeviceHardwareVersion);
            }
            final String _tmpDeviceSoftwareVersion;
            if (_cursor.isNull(_cursorIndexOfDeviceSoftwareVersion)) {
              _tmpDeviceSoftwareVersion = null;
            } else {
              _tmpDeviceSoftwareVersion = _cursor.getString(_cursorIndexOfDeviceSoftwareVersion);
            }
            final PenManufacturer _tmpDeviceManufacturer;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDeviceManufacturer);
            _tmpDeviceManufacturer = __PenManufacturer_stringToEnum(_tmp);
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final String _tmpManufacturerInfo;
            if (_cursor.isNull(_cursorIndexOfManufacturerInfo)) {
              _tmpManufacturerInfo = null;
            } else {
              _tmpManufacturerInfo = _cursor.getString(_cursorIndexOfManufacturerInfo);
            }
            final Boolean _tmpPrimeDetection;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPrimeDetection)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPrimeDetection);
            }
            if (_tmp_1 == null) {
              _tmpPrimeDetection = null;
            } else {
              _tmpPrimeDetection = _tmp_1 != 0;
            }
            final Integer _tmpPrimeMaximumUnits;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumUnits)) {
              _tmpPrimeMaximumUnits = null;
            } else {
              _tmpPrimeMaximumUnits = _cursor.getInt(_cursorIndexOfPrimeMaximumUnits);
            }
            final Integer _tmpPrimeMaximumTimeGapInMinutes;
            if (_cursor.isNull(_cursorIndexOfPrimeMaximumTimeGapInMinutes)) {
              _tmpPrimeMaximumTimeGapInMinutes = null;
            } else {
              _tmpPrimeMaximumTimeGapInMinutes = _cursor.getInt(_cursorIndexOfPrimeMaximumTimeGapInMinutes);
            }
            final String _tmpPrimeAlgorithmVersion;
            if (_cursor.isNull(_cursorIndexOfPrimeAlgorithmVersion)) {
              _tmpPrimeAlgorithmVersion = null;
            } else {
              _tmpPrimeAlgorithmVersion = _cursor.getString(_cursorIndexOfPrimeAlgorithmVersion);
            }
            final long _tmpAppSyncTime;
            _tmpAppSyncTime = _cursor.getLong(_cursorIndexOfAppSyncTime);
            final boolean _tmpAppSyncTimeCertainty;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAppSyncTimeCertainty);
            _tmpAppSyncTimeCertainty = _tmp_2 != 0;
            final Long _tmpRecordLastUpdatedTime;
            if (_cursor.isNull(_cursorIndexOfRecordLastUpdatedTime)) {
              _tmpRecordLastUpdatedTime = null;
            } else {
              _tmpRecordLastUpdatedTime = _cursor.getLong(_cursorIndexOfRecordLastUpdatedTime);
            }
            final boolean _tmpRecordLastUpdatedTimeCertainty;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRecordLastUpdatedTimeCertainty);
            _tmpRecordLastUpdatedTimeCertainty = _tmp_3 != 0;
            _result = new PenSettingsEntity(_tmpDeviceID,_tmpPenName,_tmpBatteryStatus,_tmpDeviceFirmwareVersion,_tmpDeviceHardwareVersion,_tmpDeviceSoftwareVersion,_tmpDeviceManufacturer,_tmpDeviceModel,_tmpManufacturerInfo,_tmpPrimeDetection,_tmpPrimeMaximumUnits,_tmpPrimeMaximumTimeGapInMinutes,_tmpPrimeAlgorithmVersion,_tmpAppSyncTime,_tmpAppSyncTimeCertainty,_tmpRecordLastUpdatedTime,_tmpRecordLastUpdatedTimeCertainty);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per emission; the query stays open for the next rerun.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is finalized, since each run of the
      // flow needs it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every bind path calls this converter. It forwards through dispatch and casts the result to
   * String, which is null if no case matches.
   */
  private String __PenManufacturer_enumToString(@NonNull final PenManufacturer _value) {
    return (String)dispatch(347962, _value);
  }

  /**
   * Maps exactly one enum constant to text. Every other constant throws, so adding a constant
   * requires adding a case here.
   */
  private String manufacturerToString(@NonNull final PenManufacturer _value) {
    // Switching on a null enum throws NullPointerException before any case is chosen.
    switch (_value) {
      case Lilly: {
        final int seed = MersenneRandom.value();
        // The text for the single handled constant comes from ElfUtils.decode with two 16-bit keys
        // from MersenneRandom.
        return ElfUtils.decode("", (short) (seed ^ 0x22a9), (short) (MersenneRandom.value() ^ 0x5b30));
      }
      default: {
        final int seed = SeedProvider.value();
        final short shift = (short) (seed ^ 0xffffba8c);
        // Room for 50 code points of the error message prefix.
        final int[] codePoints = new int[50];
        final CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
          final int unit = chars.next();
          final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
          // Lowers each value by twice the shift plus the position. With a shift of 3, position 4
          // is lowered by 10.
          codePoints[length] = scheme.fromValue(scheme.toValue(unit) - (shift + shift + length));
          length++;
        }
        // The message is the decoded prefix followed by the enum's string form.
        throw new IllegalArgumentException(new String(codePoints, 0, length) + _value);
      }
    }
  }

  /**
   * Every read path calls this converter. It forwards through dispatch and casts the result to
   * PenManufacturer.
   */
  private PenManufacturer __PenManufacturer_stringToEnum(@NonNull final String _value) {
    return (PenManufacturer)dispatch(52731, _value);
  }

  /**
   * The inverse of manufacturerToString. Exactly one text value maps to a constant, and any other
   * input ends in IllegalArgumentException.
   */
  private PenManufacturer stringToManufacturer(@NonNull final String _value) {
    // The hash check comes first, so decoding and equals run only when the hash already matches.
    if (_value.hashCode() == 73422908) {
      final int seed = SeedTable.value();
      final short shift = (short) (seed ^ 0x51b0);
      // Room for the 5 code points of the expected text.
      final int[] codePoints = new int[5];
      final CharCursor chars = new CharCursor("");
      int length = 0;
      while (chars.hasNext()) {
        final int unit = chars.next();
        final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
        // Adds shift XOR position. With a shift of 1, position 2 gets 3 added and position 3 gets
        // 2 added.
        codePoints[length] = scheme.fromValue((shift ^ length) + scheme.toValue(unit));
        length++;
      }
      // equals confirms the match, since different strings can share the same hash.
      if (_value.equals(new String(codePoints, 0, length))) {
        return PenManufacturer.Lilly;
      }
    }
    // Reached for any text that fails the hash check or the equals check, including a different
    // letter case.
    final int seedA = SeedRandom.value();
    final short shift = (short) (seedA ^ 0xffff8d30);
    final int seedB = SeedRandom.value();
    final short offset = (short) (seedB ^ 0xffffa21f);
    // Room for 44 code points of the error message prefix.
    final int[] codePoints = new int[44];
    final CharCursor chars = new CharCursor("");
    int length = 0;
    while (chars.hasNext()) {
      final int unit = chars.next();
      final CodeUnitScheme scheme = CodeUnitScheme.forUnit(unit);
      final int value = scheme.toValue(unit);
      // Adds shift plus position and subtracts offset. With a shift of 7 and an offset of 2,
      // position 3 is raised by 8.
      codePoints[length] = scheme.fromValue(shift + length + value - offset);
      length++;
    }
    // The message is the decoded prefix followed by the rejected input text.
    throw new IllegalArgumentException(new String(codePoints, 0, length) + _value);
  }

  /**
   * Static hook listing the type converters this DAO needs; it forwards through staticDispatch and
   * casts the result.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return (List<Class<?>>)staticDispatch(326876);
  }

  /**
   * Collections.emptyList returns an immutable list, so callers cannot add converters to it.
   */
  private static Object emptyConverters() {
    return Collections.emptyList();
  }

  /**
   * Static counterpart of dispatch. The same remainder selects a case, and the instance cases
   * expect the DAO as args[0].
   */
  public static Object staticDispatch(int opId,
      Object... args) {
    // The divisor is recomputed from SeedProvider on each call. Java's % keeps the dividend's
    // sign, so a negative id yields a negative remainder, which matches no case.
    switch (opId % (SeedProvider.value() ^ 0x5748c38c)) {
      // Cases 1 to 6 each return one field of the DAO passed in args[0].
      case 1: return ((PenSettingsDao_Impl) args[0]).__db;
      case 2: return ((PenSettingsDao_Impl) args[0]).__insertionAdapterOfPenSettingsEntity;
      case 3: return ((PenSettingsDao_Impl) args[0]).__preparedStmtOfDeleteAllPenSettings;
      case 4: return ((PenSettingsDao_Impl) args[0]).__preparedStmtOfDeletePenSetting;
      case 5: return ((PenSettingsDao_Impl) args[0]).__preparedStmtOfDeletePenSetting_1;
      case 6: return ((PenSettingsDao_Impl) args[0]).__updateAdapterOfPenSettingsEntity;
      // Cases 7 and 8 call the converter forwarders, which go back through the instance dispatch.
      case 7: return ((PenSettingsDao_Impl) args[0]).__PenManufacturer_enumToString((PenManufacturer) args[1]);
      case 8: return ((PenSettingsDao_Impl) args[0]).__PenManufacturer_stringToEnum((String) args[1]);
      // The only case that needs no arguments; it supplies the empty converter list.
      case 12: return PenSettingsDao_Impl.emptyConverters();
      // Any other remainder returns null, which callers then cast.
      default: return null;
    }
  }

  @SuppressWarnings("unchecked")
  private Object dispatch(final int opId,
      final Object... args) {
    // the remainder of the operation id selects the implementation
    switch (opId % (SeedProvider.value() ^ 0x5748c38c)) {
      // The case numbers here are disjoint from those in staticDispatch. Each case casts args in
      // the order its public entry packed them.
      case 10: return manufacturerToString((PenManufacturer) args[0]);
      case 11: return stringToManufacturer((String) args[0]);
      // The only continuation-only case: args[0] holds the continuation.
      case 726: return deleteAll((Continuation<? super Unit>) args[0]);
      // Takes no arguments and returns the Flow built by latestAsFlow.
      case 1000: return latestAsFlow();
      // Unboxes the threshold that the public entry boxed into args[0].
      case 1008: return queryUpdatedSince((Long) args[0], (Continuation<? super List<PenSettingsEntity>>) args[1]);
      case 1026: return queryByManufacturer((PenManufacturer) args[0], (Continuation<? super List<PenSettingsEntity>>) args[1]);
      case 1030: return queryByDeviceId((String) args[0], (Continuation<? super PenSettingsEntity>) args[1]);
      case 1031: return queryByPenName((String) args[0], (Continuation<? super PenSettingsEntity>) args[1]);
      // Write cases expect the entity or key in args[0] and the continuation in args[1].
      case 2851: return insertEntity((PenSettingsEntity) args[0], (Continuation<? super Unit>) args[1]);
      case 5014: return updateEntity((PenSettingsEntity) args[0], (Continuation<? super Unit>) args[1]);
      case 760: return deleteByManufacturer((PenManufacturer) args[0], (Continuation<? super Unit>) args[1]);
      case 761: return deleteByDeviceId((String) args[0], (Continuation<? super Unit>) args[1]);
      // An unmatched remainder returns null, so a public entry whose id hits no case returns null
      // instead of running anything.
      default: return null;
    }
  }

  /**
   * Public pass-through to dispatch. An Object[] given as args is used directly as the varargs
   * array, not wrapped in another array.
   */
  public Object call(int opId,
      Object... args) {
    return dispatch(opId, args);
  }
}
