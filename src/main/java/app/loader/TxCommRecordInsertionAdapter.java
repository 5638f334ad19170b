package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordEntity;

/**
 * Room insertion adapter for TxCommRecordEntity rows. createQuery and both bind overloads go
 * through dispatch, which picks a branch from the remainder of a code divided by a seeded divisor.
 * One branch writes 18 entity columns into the statement, one forwards to the typed bind, and one
 * returns the SQL text. invoke exposes dispatch to outside callers. Fields stored as lists or
 * objects are turned into strings, or a byte, by the DAO's converters before binding.
 */
public class TxCommRecordInsertionAdapter extends EntityInsertionAdapter {
  /**
   * Source of the converters that serialize the non-primitive columns 9 to 13 and 15 to 17.
   */
  public final TxCommRecordDao_Impl dao;

  protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final TxCommRecordEntity value) {
    dispatch(490297, stmt, value);
  }

  @Override
  protected void bind(@NonNull final SupportSQLiteStatement stmt, @Nullable final Object value) {
    // Room calls this untyped override; the entity arrives as Object in args[1] and is cast inside
    // dispatch.
    dispatch(506115, stmt, value);
  }

  public TxCommRecordInsertionAdapter(final TxCommRecordDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  // The remainder of the code selects the operation: 1 binds, 3 forwards to bind, 4 builds the query
  private Object dispatch(int codeu, Object... args) {
    int divisor = SeedProvider.next() ^ 0x5748c38c;
    String str = null;
    // Java's % takes the sign of codeu, so with the positive codes used here c is never negative;
    // a remainder other than 1, 3 or 4 returns null.
    int c = codeu % divisor;
    switch (c) {
      case 1: {
        SupportSQLiteProgram stmt = (SupportSQLiteStatement) args[0];
        TxCommRecordEntity value = (TxCommRecordEntity) args[1];
        // The nullable columns bind SQL NULL instead of a value.
        if (value.getTxId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTxId());
        }
        stmt.bindLong(2, value.getCommunicationStartTime());
        // Booleans are stored as 1 or 0 in integer columns.
        stmt.bindLong(3, value.getCommunicationStartTimeCertainty() ? 1 : 0);
        stmt.bindLong(4, value.getCommunicationEndTime());
        stmt.bindLong(5, value.getCommunicationEndTimeCertainty() ? 1 : 0);
        if (value.getTxTimeInMillis() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTxTimeInMillis());
        }
        if (value.getTxTimeReceived() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTxTimeReceived());
        }
        Integer receivedCertainty;
        // A null Boolean becomes a null Integer and then a NULL column; otherwise it is 1 or 0.
        if (value.getTxTimeReceivedCertainty() == null) {
          receivedCertainty = null;
        } else {
          receivedCertainty = value.getTxTimeReceivedCertainty().booleanValue() ? 1 : 0;
        }
        if (receivedCertainty == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, receivedCertainty.intValue());
        }
        // A converter result of null binds NULL, so absent lists or objects never reach
        // bindString.
        String diagnosticData = dao.converters.fromListDiagnosticData(value.getDiagnosticData());
        if (diagnosticData == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, diagnosticData);
        }
        Byte statusCode = dao.converters.fromG6TransmitterStatusCode(value.getTxStatusError());
        if (statusCode == null) {
          stmt.bindNull(10);
        } else {
          // The converted status code byte is widened to long for bindLong.
          stmt.bindLong(10, statusCode.byteValue());
        }
        String commErrors = dao.converters.fromListG6CommunicationError(value.getCommErrors());
        if (commErrors == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, commErrors);
        }
        String authErrors = dao.converters.fromListG6AuthenticationError(value.getAuthErrors());
        if (authErrors == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, authErrors);
        }
        String batteryInfo = dao.converters.fromBatteryInfo(value.getBatteryInfo());
        if (batteryInfo == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, batteryInfo);
        }
        Integer batteryLow;
        if (value.isBatteryLow() == null) {
          batteryLow = null;
        } else {
          batteryLow = value.isBatteryLow().booleanValue() ? 1 : 0;
        }
        if (batteryLow == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, batteryLow.intValue());
        }
        String calibrationBounds = dao.converters.fromG6CalibrationBounds(value.getCalibrationBounds());
        if (calibrationBounds == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, calibrationBounds);
        }
        String commandResult = dao.converters.fromCommandResult(value.getExecutedCommandResult());
        if (commandResult == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, commandResult);
        }
        String commState = dao.converters.fromTxCommState(value.getTxCommState());
        if (commState == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, commState);
        }
        // The record id goes into placeholder 18, so the placeholder order in the query text must
        // match these indices.
        stmt.bindLong(18, value.getRecordId());
        // The bind branches leave str null, so dispatch returns null for them.
        break;
      }
      case 3:
        bind((SupportSQLiteStatement) args[0], (TxCommRecordEntity) args[1]);
        break;
      case 4: {
        int seed = RandomSource2.next();
        // Only this branch sets str, making the query text the one non-null result.
        str = QueryTextDecoder.decode("",
            (short) ((~seed | 0x7d9d) & (seed | 0xffff8262)), (short) (RandomSource2.next() ^ 0xfffffb8e));
        break;
      }
      default:
        return null;
    }
    return str;
  }

  @Override
  @NonNull
  protected String createQuery() {
    // The result is cast to String, so the code 79084 must select the query branch.
    return (String) dispatch(79084);
  }

  /**
   * Public entry point: any code reaches the same remainder-based selection, with args passed
   * through unchanged.
   */
  public Object invoke(int method, Object... args) {
    return dispatch(method, args);
  }
}
