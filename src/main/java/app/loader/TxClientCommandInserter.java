/*
 * Builds the insert statement for TxClientCommandEntity rows as a Room insertion adapter.
 * createQuery and both bind overloads pass an integer code to one private dispatch method, which
 * reduces the code to a remainder and picks the work from it. Remainder 4 returns the insert query
 * text from TextDecoder, 3 casts the arguments and calls the typed bind, and 1 binds the entity's
 * seven columns. Any other remainder returns null. The owning DAO supplies the converter that
 * turns the sensor code into the text stored in column 4.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxControllerCacheDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxClientCommandEntity;

public class TxClientCommandInserter extends EntityInsertionAdapter {
    /**
     * Only its converter is used, to map the entity's sensor code to the string bound in column 4,
     * so it must be set before any bind runs.
     */
    public final TxControllerCacheDao_Impl owner;

    public TxClientCommandInserter(final TxControllerCacheDao_Impl dao, RoomDatabase database) {
        super(database);
        this.owner = dao;
    }

    @NonNull
    @Override
    protected String createQuery() {
        return (String) dispatch(469212);
    }

    protected void bind(@NonNull final SupportSQLiteStatement statement, @Nullable final TxClientCommandEntity entity) {
        dispatch(195065, statement, entity);
    }

    @Override
    protected void bind(@NonNull final SupportSQLiteStatement statement, @Nullable final Object entity) {
        dispatch(442851, statement, entity);
    }

    // The remainder of the opcode selects the work: 1 binds the entity,
    // 3 forwards to the typed bind, 4 decodes the insert query.
    private Object dispatch(int opcode, Object... args) {
        // The divisor is read from ConstantProvider on every call, so the branch taken depends on
        // that runtime value as well as on the code passed in.
        int selector = opcode % (ConstantProvider.value() ^ 0x5748c38c);
        String query = null;
        if (selector != 1) {
            if (selector != 3) {
                if (selector != 4) {
                    return null;
                }
                int key = ConstantProvider.value();
                query = TextDecoder.decode("",
                        (short) (~key & ~0x964 | 0x964 & key));
            } else {
                bind((SupportSQLiteStatement) args[0], (TxClientCommandEntity) args[1]);
            }
        } else {
            // Columns are bound by 1-based position in this order: timestamp, opcode name, opcode
            // value, sensor code text, tx id, meter value, record id. The order must match the
            // placeholders of the query from the remainder-4 branch.
            final SupportSQLiteProgram supportSQLiteStatement = (SupportSQLiteStatement) args[0];
            final TxClientCommandEntity txClientCommandEntity = (TxClientCommandEntity) args[1];
            supportSQLiteStatement.bindLong(1, txClientCommandEntity.getTimestamp());
            // Nullable values go through bindNull because bindString and bindLong take non-null
            // arguments; the timestamp, opcode value and record id are bound directly.
            if (txClientCommandEntity.getTxOpcodeName() == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindString(2, txClientCommandEntity.getTxOpcodeName());
            }
            supportSQLiteStatement.bindLong(3, txClientCommandEntity.getTxOpcodeValue());
            final String string = this.owner.converter.fromSensorCode(txClientCommandEntity.getSensorCode());
            if (string == null) {
                supportSQLiteStatement.bindNull(4);
            } else {
                supportSQLiteStatement.bindString(4, string);
            }
            if (txClientCommandEntity.getTxId() == null) {
                supportSQLiteStatement.bindNull(5);
            } else {
                supportSQLiteStatement.bindString(5, txClientCommandEntity.getTxId());
            }
            if (txClientCommandEntity.getMeterValue() == null) {
                supportSQLiteStatement.bindNull(6);
            } else {
                // The meter value is unboxed with intValue and widened to long, because SQLite
                // integer binding only takes a long.
                supportSQLiteStatement.bindLong(6, txClientCommandEntity.getMeterValue().intValue());
            }
            supportSQLiteStatement.bindLong(7, txClientCommandEntity.getRecordId());
        }
        // Only the query branch sets query; the bind branches return null, which the void bind
        // callers discard.
        return query;
    }

    /**
     * Exposes dispatch with the same codes and remainder rules, so outside callers get the same
     * three actions.
     */
    public Object call(int opcode, Object... args) {
        return dispatch(opcode, args);
    }
}
