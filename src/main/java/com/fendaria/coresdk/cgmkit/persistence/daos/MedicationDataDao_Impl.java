/*
 * Implements the medication DAO on a Room database, offering an insert, a bulk delete, a row
 * count, two brand-name lookups and a populate step, each taking a coroutine Continuation. The six
 * interface methods pass a selector and their arguments to dispatchInstance. Its branches build
 * one of the numbered Callable helpers and run it through CoroutinesRoom.execute, with writes
 * marked transactional and reads given a cancellation signal. The insertion adapter, shared delete
 * statement and converter are created once and shared by every call. The helpers reach them
 * through public fields or dispatchStatic, and branches are chosen from each selector's remainder
 * against a runtime value.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.cgmkit.persistence.MedicationDataRoomConverters;
import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.loader.SeedTable;
import app.loader.SensorDataUtils;
import app.loader.CodeUnitScheme;
import support.KeyTable;
import app.loader.RandomSource2;
import support.CharCursor;
import app.loader.CodecUtils;
import support.ConstantProvider;
import app.loader.ReflectiveHelper;
import app.loader.RuntimeUtil;
import app.loader.LongTable;

public final class MedicationDataDao_Impl implements MedicationDataDao {
  /**
   * Every statement, transaction and query of this DAO and its helper callables runs against this
   * database.
   */
  public final RoomDatabase __db;

  /**
   * Created once in the constructor. Its bind fills six parameters in a fixed order that must
   * match the column order of its insert statement.
   */
  public final EntityInsertionAdapter<MedicationDataEntity> __insertionAdapterOfMedicationDataEntity;

  /**
   * Maps MedicationDeliveryType to and from stored text. It is used when binding inserts and when
   * the query callables read rows.
   */
  public final MedicationDataRoomConverters __medicationDataRoomConverters = new MedicationDataRoomConverters();

  /**
   * Shared delete statement that MedicationDataDao_Impl$4 acquires and releases on each call, so
   * it is never held between calls.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAllMedications;

  public MedicationDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedicationDataEntity = new EntityInsertionAdapter<MedicationDataEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return (String) dispatchEntity(100172);
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @Nullable final MedicationDataEntity entity) {
        dispatchEntity(189793, statement, entity);
      }

      private Object dispatchEntity(int i, Object... os) {
        int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
        switch (scheme) {
          // Parameters 1 to 6 are brand name, curated flag, delivery type, generic name, dose and
          // id. The flag is stored as 1 or 0, so a curated entry binds parameter 2 to 1. Null text
          // fields bind SQL NULL.
          case 1: {
            final SupportSQLiteStatement statement = (SupportSQLiteStatement) os[0];
            final MedicationDataEntity entity = (MedicationDataEntity) os[1];
            // The entity is used without a null check, so a null entry in the inserted list throws
            // here and aborts the transaction that surrounds it.
            if (entity.getBrandName() == null) {
              statement.bindNull(1);
            } else {
              statement.bindString(1, entity.getBrandName());
            }
            final int _tmp = entity.isCurated() ? 1 : 0;
            statement.bindLong(2, _tmp);
            final String _tmp_1 =
                MedicationDataDao_Impl.this.__medicationDataRoomConverters.fromMedicationDeliveryType(entity.getDeliveryType());
            if (_tmp_1 == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, _tmp_1);
            }
            if (entity.getGenericName() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, entity.getGenericName());
            }
            if (entity.getDose() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, entity.getDose());
            }
            statement.bindLong(6, entity.getId());
            break;
          }
          // This branch calls back into bind, which re-enters dispatchEntity with its own selector
          // to do the actual binding.
          case 3: {
            final SupportSQLiteStatement statement = (SupportSQLiteStatement) os[0];
            final MedicationDataEntity entity = (MedicationDataEntity) os[1];
            bind(statement, entity);
            break;
          }
          // The insert statement text is returned by ReflectiveHelper.decodeWithShift, using two
          // shifts derived from ConstantProvider at run time.
          case 4:
            return ReflectiveHelper.decodeWithShift("", (short) (ConstantProvider.value() ^ 0xffffdc79),
                (short) (ConstantProvider.value() ^ 0xffffa8b4));
        }
        return null;
      }

      public Object dispatch(int selector, Object... args) {
        return dispatchEntity(selector, args);
      }
    };
    this.__preparedStmtOfDeleteAllMedications = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return (String) dispatchSharedSQLiteStatement(458666);
      }

      private Object dispatchSharedSQLiteStatement(int i, Object... os) {
        int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
        switch (scheme) {
          case 2:
            // The statement text is stored encoded
            short seed = (short) (ConstantProvider.value() ^ 0xffffda91);
            int[] codes = new int[21];
            CharCursor cursor = new CharCursor("");
            int length = 0;
            // Each unit has the key-table entry XORed with the seed plus the position subtracted
            // from it. With seed 3, position 2 subtracts key XOR 5. Up to 21 units fit.
            while (cursor.hasNext()) {
              int ch = cursor.next();
              CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
              int value = unit.decode(ch);
              short[] keys = KeyTable.keys;
              short key = keys[length % keys.length];
              codes[length] = unit.encode(value - (key ^ (seed + length)));
              length++;
            }
            return new String(codes, 0, length);
        }
        return null;
      }

      public Object dispatch(int selector, Object... args) {
        return dispatchSharedSQLiteStatement(selector, args);
      }
    };
  }

  /**
   * Target of the withTransaction lambda. It routes back into dispatchInstance so that
   * DefaultImpls.populateMedications runs inside the transaction opened there.
   */
  private Object populateMedicationsLambda(List medications, Continuation continuation) {
    return dispatchInstance(63272, medications, continuation);
  }

  // Each call picks its branch from the remainder of the selector
  public static Object dispatchStatic(int i, Object... os) {
    int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
    switch (scheme) {
      // Branch 1 is the path taken from the lambda class. Branches 2 to 5 hand the DAO's fields to
      // callers that hold only the instance, and branch 7 supplies the empty converter list.
      case 1:
        return ((MedicationDataDao_Impl) os[0]).populateMedicationsLambda((List) os[1], (Continuation) os[2]);
      case 2:
        return ((MedicationDataDao_Impl) os[0]).__db;
      case 3:
        return ((MedicationDataDao_Impl) os[0]).__insertionAdapterOfMedicationDataEntity;
      case 4:
        return ((MedicationDataDao_Impl) os[0]).__medicationDataRoomConverters;
      case 5:
        return ((MedicationDataDao_Impl) os[0]).__preparedStmtOfDeleteAllMedications;
      case 7:
        return Collections.emptyList();
    }
    return null;
  }

  private Object dispatchInstance(int i, Object... os) {
    int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
    switch (scheme) {
      case 8: {
        final List medications = (List) os[0];
        final Continuation continuation = (Continuation) os[1];
        return DefaultImpls.populateMedications(this, medications, continuation);
      }
      case 721: {
        final Continuation continuation = (Continuation) os[0];
        // The delete runs with inTransaction true, so CoroutinesRoom runs the helper's work as a
        // transaction. The helper also opens its own transaction.
        return CoroutinesRoom.execute(__db, true, new MedicationDataDao_Impl$4(this), continuation);
      }
      case 1443: {
        final Continuation continuation = (Continuation) os[0];
        // The mask expression keeps the bits where seed and 0x3932 agree, which is the complement
        // of their XOR. The query built from it takes 0 bound arguments.
        final int seed = RandomSource2.next();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire((String) CodecUtils.decode("",
            (short) (~seed & ~0x3932 | 0x3932 & seed)), 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Reads pass inTransaction false plus a cancellation signal, so a cancelled coroutine can
        // stop the running query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new MedicationDataDao_Impl$7(this, _statement), continuation);
      }
      case 2856: {
        final List medications = (List) os[0];
        final Continuation continuation = (Continuation) os[1];
        // The insert also runs with inTransaction true. If any entity fails to bind or insert, no
        // entity of the list is committed.
        return CoroutinesRoom.execute(__db, true, new MedicationDataDao_Impl$3(this, medications), continuation);
      }
      case 3938: {
        final List medications = (List) os[0];
        final Continuation continuation = (Continuation) os[1];
        // withTransaction suspends around the lambda, so every database call the populate logic
        // makes commits or rolls back together.
        return RoomDatabaseKt.withTransaction(__db, new MedicationDataDao_Impl$$ExternalSyntheticLambda0(this, medications), continuation);
      }
      case 4429: {
        final String brandName = (String) os[0];
        final Continuation continuation = (Continuation) os[1];
        final int seed = SeedTable.next();
        final int seed2 = SeedTable.next();
        // The two mask expressions reduce to seed XOR 0x5743 and seed2 XOR 0x635f in the low 16
        // bits that survive the short cast. The query declares one argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire((String) SensorDataUtils.build("",
            (short) ((~seed | 0xffffa8bc) & (seed | 0x5743)),
            (short) ((~seed2 | 0xffff9ca0) & (seed2 | 0x635f))), 1);
        // A null brand name is bound as SQL NULL rather than skipped, so parameter 1 is always set
        // before the query runs.
        if (brandName == null) {
          _statement.bindNull(1);
        } else {
          _statement.bindString(1, brandName);
        }
        CancellationSignal _cancellationSignal_1 = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal_1, new MedicationDataDao_Impl$5(this, _statement), continuation);
      }
      case 4430: {
        final String brandName = (String) os[0];
        final String genericName = (String) os[1];
        final Continuation continuation = (Continuation) os[2];
        // The mask expression equals seed XOR 0x7bf3. The resulting query declares two arguments,
        // bound next in order brand name and generic name.
        final int seed = LongTable.next();
        final RoomSQLiteQuery _statement_1 = RoomSQLiteQuery.acquire((String) RuntimeUtil.decodeString("",
            (short) (~seed & 0x7bf3 | ~0x7bf3 & seed)), 2);
        if (brandName == null) {
          _statement_1.bindNull(1);
        } else {
          _statement_1.bindString(1, brandName);
        }
        if (genericName == null) {
          _statement_1.bindNull(2);
        } else {
          _statement_1.bindString(2, genericName);
        }
        CancellationSignal _cancellationSignal_2 = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal_2, new MedicationDataDao_Impl$6(this, _statement_1), continuation);
      }
    }
    return null;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The converter list comes from dispatchStatic. When its remainder lands on branch 7 it is
    // Collections.emptyList, which is immutable.
    return (List) dispatchStatic(15823);
  }

  /**
   * Returns whatever CoroutinesRoom.execute returns, which for a suspended call is the coroutine
   * suspension marker rather than Unit.
   */
  @Override
  public Object insert(final List<MedicationDataEntity> medications, final Continuation<? super Unit> continuation) {
    return dispatchInstance(493152, medications, continuation);
  }

  @Override
  public Object deleteAllMedications(final Continuation<? super Unit> continuation) {
    return dispatchInstance(11265, continuation);
  }

  @Override
  public Object populateMedications(final List<MedicationDataEntity> medications,
      final Continuation<? super Boolean> continuation) {
    return dispatchInstance(330802, medications, continuation);
  }

  @Override
  public Object getCountOfRecord(final Continuation<? super Integer> continuation) {
    return dispatchInstance(391571, continuation);
  }

  @Override
  public Object selectDosesWithBrandName(final String brandName,
      final Continuation<? super List<MedicationDataEntity>> continuation) {
    return dispatchInstance(294389, brandName, continuation);
  }

  @Override
  public Object selectDosesWithBrandNameAndGenericName(final String brandName, final String genericName,
      final Continuation<? super List<MedicationDataEntity>> continuation) {
    return dispatchInstance(299662, brandName, genericName, continuation);
  }

  /**
   * Exposes dispatchInstance to outside callers. A selector whose remainder matches no branch
   * returns null without touching the database.
   */
  public Object dispatch(int selector, Object... args) {
    return dispatchInstance(selector, args);
  }
}
