/*
 * Binds the fields of a cache entity to a 21-parameter insert statement for Room. createQuery and
 * both bind overloads route into dispatch, which picks a case by the remainder of a code divided
 * by a runtime SeedProvider value. One case binds the entity, one forwards to the typed bind, and
 * one builds the query text by decoding code units. The DAO's converters turn the reading list and
 * device object into strings before binding.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxControllerCacheDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxControllerCacheEntity;

public class TxControllerCacheInsertAdapter extends EntityInsertionAdapter {
  public final TxControllerCacheDao_Impl dao;

  public TxControllerCacheInsertAdapter(TxControllerCacheDao_Impl txControllerCacheDao_Impl, RoomDatabase __db2) {
    super(__db2);
    this.dao = txControllerCacheDao_Impl;
  }

  @Override // androidx.room.SharedSQLiteStatement
  @NonNull
  protected String createQuery() {
    return (String) dispatch(316324);
  }

  protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable TxControllerCacheEntity value) {
    dispatch(179249, statement, value);
  }

  @Override // androidx.room.EntityInsertionAdapter
  protected void bind(@NonNull SupportSQLiteStatement statement, @Nullable Object value) {
    dispatch(205611, statement, value);
  }

  public Object invoke(int i, Object... objArr) {
    return dispatch(i, objArr);
  }

  private Object dispatch(int i, Object... objArr) {
    String str = null;
    switch (i % (SeedProvider.provide() ^ 0x5748c38c)) {
      case 1:
        // objArr holds the statement, then the entity. A null entity throws NullPointerException
        // at the first getter despite the Nullable marker on bind.
        SupportSQLiteStatement statement = (SupportSQLiteStatement) objArr[0];
        TxControllerCacheEntity value = (TxControllerCacheEntity) objArr[1];
        // Each nullable field binds NULL when absent and its value otherwise. Indexes are 1-based
        // and must stay in the order of the placeholders in the query text.
        if (value.getAppKey() == null) {
          statement.bindNull(1);
        } else {
          // The app key is stored as a blob of raw bytes.
          statement.bindBlob(1, value.getAppKey());
        }
        if (value.getAppKeyExpiration() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getAppKeyExpiration().longValue());
        }
        if (value.getLastBatteryInfoDownloadTime() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getLastBatteryInfoDownloadTime().longValue());
        }
        if (value.getTimeOffset() == null) {
          statement.bindNull(4);
        } else {
          // Integer fields are widened to long before binding. For example, a time offset of -5
          // binds as -5.
          statement.bindLong(4, (long) value.getTimeOffset().intValue());
        }
        if (value.getFirmwareVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getFirmwareVersion());
        }
        if (value.getMaxRuntime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, (long) value.getMaxRuntime().intValue());
        }
        if (value.getMaxStorage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, (long) value.getMaxStorage().intValue());
        }
        if (value.getSessionLength() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, (long) value.getSessionLength().intValue());
        }
        if (value.getSoftwareNumber() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, (long) value.getSoftwareNumber().intValue());
        }
        if (value.getStorageTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, (long) value.getStorageTime().intValue());
        }
        if (value.getWarmUpLength() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, (long) value.getWarmUpLength().intValue());
        }
        if (value.getApiVersion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, (long) value.getApiVersion().intValue());
        }
        if (value.getTxId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getTxId());
        }
        // The converter turns the reading list into a string; if it returns null, the column gets
        // NULL.
        String _tmp = this.dao.__converters.fromListG6Reading(value.getEgvList());
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp);
        }
        if (value.getBackfillTxEndTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, (long) value.getBackfillTxEndTime().intValue());
        }
        // Booleans are stored as 1 for true and 0 for false.
        statement.bindLong(16, value.isEncryptionInfoDownloaded() ? 1 : 0);
        statement.bindLong(17, value.isManifestInfoDownloaded() ? 1 : 0);
        // These two values come from primitive getters, so they are bound without a null check.
        statement.bindLong(18, value.getSessionStartTime());
        statement.bindLong(19, value.getLastPrivateDataDownloadTxTime());
        String _tmp_1 = this.dao.__converters.fromG6BleDevice(value.getG6BleDevice());
        if (_tmp_1 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_1);
        }
        // The record id fills the last placeholder, index 21.
        statement.bindLong(21, value.getRecordId());
        return null;
      case 3:
        // The untyped bind lands here; a value that is not a TxControllerCacheEntity throws
        // ClassCastException.
        bind((SupportSQLiteStatement) objArr[0], (TxControllerCacheEntity) objArr[1]);
        return null;
      case 4:
        int provide = SeedTable.getSeed();
        short b = (short) (~provide & 0xf6f | ~0xf6f & provide);
        int seed = SeedTable.getSeed();
        short b2 = (short) ((~seed | 0xffffd7e6) & (seed | 0x2819));
        // The 490-slot buffer caps the length of the decoded query text.
        int[] iArr = new int[490];
        CharCursor it = new CharCursor("");
        int i2 = 0;
        while (it.hasNext()) {
            int nextCodeUnit = it.next();
            CodeUnitScheme scheme = CodeUnitScheme.schemeFor(nextCodeUnit);
            int mix = scheme.mixValue(nextCodeUnit);
            int i3 = i2 * b2;
            int i4 = ~i3;
            int i5 = ~b;
            // The masked term reduces to (i2 * b2) ^ b, because (~x | ~y) & (x | y) equals x ^ y.
            // For example, x = 3 and y = 5 give 6. Each unit is shifted back by that position key
            // before encodeUnit.
            iArr[i2] = scheme.encodeUnit((mix - ((i4 | i5) & ((i3 | b) & (i4 | i5)))));
            i2++;
        }
        // The String(int[], offset, count) constructor reads the values as code points, taking
        // only the i2 filled slots.
        str = new String(iArr, 0, i2);
        return str;
      default:
        return null;
    }
  }
}
