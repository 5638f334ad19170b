/*
 * Binds sensor-reading rows for a Room insert on TxCommRecordDao_Impl. createQuery and both bind
 * overloads pass a code to dispatch, which picks a case by the remainder of that code divided by a
 * value derived from SeedProvider.randomInt. One case fills the statement's thirteen columns, one
 * forwards an untyped entity to the typed bind, and one assembles the query text from a character
 * cursor. invoke exposes dispatch to callers.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.SensorReadingEntity;

public class SensorReadingInsertAdapter extends EntityInsertionAdapter {
    public final TxCommRecordDao_Impl dao;
    public SensorReadingInsertAdapter(final TxCommRecordDao_Impl dao_Impl, RoomDatabase dbParam) {
        super(dbParam);
        this.dao = dao_Impl;
    }

    @Override
    @NonNull
    protected String createQuery() {
        return (String) dispatch(189796);
    }

    protected void bind(@NonNull final SupportSQLiteStatement statement, @Nullable final SensorReadingEntity entity) {
        dispatch(453393, statement, entity);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @Nullable final Object entity) {
        dispatch(369043, statement, entity);
    }

    private Object dispatch(int dispatchParam0, Object... dispatchParam1) {
        // SeedProvider.randomInt is fixed after its first call, so each code always lands in the
        // same case.
        switch(dispatchParam0%(SeedProvider.randomInt()^0x5748c38c)) {
            case 1:
                SupportSQLiteStatement statement1 = (SupportSQLiteStatement)dispatchParam1[0];
                SensorReadingEntity entity1 = (SensorReadingEntity)dispatchParam1[1];
                // SQLite parameter indices are 1-based. Nullable fields are bound as NULL, and the
                // others go through bindLong or bindString.
                statement1.bindLong(1, entity1.getTxCommRecordId());
                if (entity1.getTxId() == null) {
                    statement1.bindNull(2);
                } else {
                    statement1.bindString(2, entity1.getTxId());
                }

                statement1.bindLong(3, entity1.getSensorReadingTime());
                // Booleans are stored as 1 or 0.
                statement1.bindLong(4, entity1.getSensorReadingTimeCertainty() ? 1L : 0L);
                // The DAO's converter turns the mg/dL value into an Integer. A null result is
                // bound as NULL rather than unboxed.
                Integer _tmp = dao.converter.fromMgdl(entity1.getEgvValue());
                if (_tmp == null) {
                    statement1.bindNull(5);
                } else {
                    statement1.bindLong(5, _tmp.longValue());
                }

                Integer _tmp_1 = dao.converter.fromMgdl(entity1.getPredictiveEgv());
                if (_tmp_1 == null) {
                    statement1.bindNull(6);
                } else {
                    statement1.bindLong(6, _tmp_1.longValue());
                }

                Byte _tmp_2 = dao.converter.fromCgmAlgorithmState(entity1.getAlgorithmState());
                if (_tmp_2 == null) {
                    statement1.bindNull(7);
                } else {
                    statement1.bindLong(7, _tmp_2.longValue());
                }

                if (entity1.getSessionStartTxTime() == null) {
                    statement1.bindNull(8);
                } else {
                    statement1.bindLong(8, entity1.getSessionStartTxTime());
                }

                statement1.bindLong(9, entity1.getEgvTxTime());
                statement1.bindLong(10, entity1.getRate());
                if (entity1.getTxSw() == null) {
                    statement1.bindNull(11);
                } else {
                    statement1.bindString(11, entity1.getTxSw());
                }

                statement1.bindLong(12, entity1.isBackfilled() ? 1L : 0L);
                statement1.bindLong(13, entity1.getRecordId());
                return null;
            case 3:
                // Casts the untyped entity so that the SensorReadingEntity overload runs.
                this.bind((SupportSQLiteStatement)dispatchParam1[0], (SensorReadingEntity)dispatchParam1[1]);
                return null;
            case 4:
                short decoded = ((short)(MersenneRandom.nextInt()^0x64c1));
                // At most 251 characters fit. A longer input makes acc[j] throw.
                int[] acc = new int[251];
                CharCursor cursor = new CharCursor("");
                int j = 0;
                while (cursor.hasNext()) {
                    int cp = cursor.nextChar();
                    CodeUnitScheme scheme = CodeUnitScheme.of(cp);
                    // Each code point is turned into a code unit, offset by three times the key
                    // plus its position j, and mapped back through the scheme chosen for that code
                    // point.
                    acc[j] = scheme.decodeUnit(scheme.toCodeUnit(cp) - (int)(decoded+decoded+decoded+j));
                    int c = 1;
                    // Adds 1 to j by ripple carry. Example j=3: s=2, c=2; then s=0, c=4; then s=4,
                    // c=0, so j becomes 4.
                    while (c != 0) {
                        int s = j ^ c;
                        int u = j & c;
                        c = u << 1;
                        j = s;
                    }
                }
                // j is the number of characters written, so only the filled part of acc becomes
                // the string.
                return new String(acc, 0, j);
            default:
                return null;
        }
    }

    public Object invoke(int a, Object... b) {
        return dispatch(a, b);
    }
}
