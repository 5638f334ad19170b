/*
 * A Room shared statement whose SQL text is built at runtime in handle. handle builds the string
 * only when the selector modulo a seed-derived value is 2, and returns null otherwise.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;

public class TxCommRecordQueryStatement2 extends SharedSQLiteStatement {
    final TxCommRecordDao_Impl dao;

    public Object dispatch(int i, Object... args) {
        return handle(i, args);
    }

    @Override
    @NonNull
    public String createQuery() {
        return (String) handle(210882);
    }

    private Object handle(int i, Object... args) {
        if (i % (SeedProvider.get() ^ 0x5748c38c) != 2) {
            return null;
        }
        short base = (short) (SeedGenerator.next() ^ 0x32e6);
        int[] chars = new int[54];
        int cnt = 0;

        for (CharCursor cursor = new CharCursor(""); cursor.hasNext(); ++cnt) {
            int cp = cursor.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(cp);
            int off = scheme.offset(cp);
            int val = cnt;
            // prod starts at twice base, and the loop adds cnt to it through an XOR sum and
            // shifted-AND carry, so each character becomes off minus (2 * base + cnt).
            int prod = base + (base | base);
            while (val != 0) {
                int ca = prod ^ val;
                val = (prod & val) << 1;
                prod = ca;
            }
            int charVal = off - prod;
            chars[cnt] = scheme.map(charVal);
        }

        return new String(chars, 0, cnt);
    }

    public TxCommRecordQueryStatement2(final TxCommRecordDao_Impl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }
}
