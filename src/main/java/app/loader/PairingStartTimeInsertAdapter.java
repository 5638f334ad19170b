/*
 * A Room insertion adapter for pairing start time entities that keeps a reference to the DAO. Both
 * bind overloads and createQuery pass fixed selectors to handle. handle picks a branch by the
 * selector modulo a seed-derived value. The branches bind the four statement parameters, forward
 * to the typed bind, or build the SQL text one character at a time.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.PairingStartTimeEntity;

public class PairingStartTimeInsertAdapter extends EntityInsertionAdapter {
    final TxCommRecordDao_Impl dao;

    public Object dispatch(int i, Object... args) {
        return handle(i, args);
    }

    protected void bind(@NonNull SupportSQLiteStatement stmt, @Nullable PairingStartTimeEntity value) {
        handle(295233, stmt, value);
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement stmt, @Nullable Object value) {
        handle(110715, stmt, value);
    }

    public PairingStartTimeInsertAdapter(final TxCommRecordDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @NonNull
    @Override
    protected String createQuery() {
        return (String) handle(26364);
    }

    private Object handle(int i, Object... args) {
        switch (i % (SeedProvider.get() ^ 0x5748c38c)) {
            case 1:
                PairingStartTimeEntity entity = (PairingStartTimeEntity) args[1];
                SupportSQLiteStatement statement = (SupportSQLiteStatement) args[0];
                // Parameters are numbered from 1 and bound in this order: time, certainty as 1 or
                // 0, txId (or NULL when it is null), then recordId.
                statement.bindLong(1, entity.getTime());
                statement.bindLong(2, (long) (entity.getCertainty() ? 1 : 0));
                if (entity.getTxId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTxId());
                }
                statement.bindLong(4, entity.getRecordId());
                return null;
            case 3:
                // Forwards to the typed bind overload, which calls handle again with its own
                // selector.
                bind((SupportSQLiteStatement) args[0], (PairingStartTimeEntity) args[1]);
                return null;
            case 4:
                short base1 = (short) (SeedGenerator.next() ^ 0x5e52);
                short base2 = (short) (SeedGenerator.next() ^ 0x6432);
                int[] chars = new int[111];
                int cnt = 0;

                for (CharCursor cursor = new CharCursor(""); cursor.hasNext(); ++cnt) {
                    int cp = cursor.next();
                    CodeUnitScheme scheme = CodeUnitScheme.of(cp);
                    int off = scheme.offset(cp);
                    short key = StringDecoder.keys[cnt % StringDecoder.keys.length];
                    int idx = cnt * base2;
                    // base1 | base1 is base1, so mask1 starts at twice base1. The loop below then
                    // adds cnt times base2 to it.
                    int mask1 = base1 + (base1 | base1);
                    // Adds idx into mask1, using XOR for the sum bits and a left-shifted AND for
                    // the carry, until no carry is left. For example, 5 and 3 step through (6,2),
                    // (4,4), (0,8) and end at 8.
                    while (idx != 0) {
                        int ca = mask1 ^ idx;
                        idx = (mask1 & idx) << 1;
                        mask1 = ca;
                    }
                    int mask2 = mask1 + idx;
                    // (key | mask2) & (~key | ~mask2) equals key ^ mask2, and on the next line
                    // (off | mask) + (off & mask) equals off + mask.
                    int mask = (key | mask2) & (~key | ~mask2);
                    int charVal = (((off | mask) + (off & mask)));
                    chars[cnt] = scheme.map(charVal);
                }

                return new String(chars, 0, cnt);
            default:
                return null;
        }
    }
}
