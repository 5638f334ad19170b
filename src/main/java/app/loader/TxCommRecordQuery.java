/*
 * Runs a Room query inside a transaction and turns each cursor row into a TxCommRecordEntity
 * paired with a list of sensor readings. call(), queryRecords() and dispatch() all go through
 * handle(), which reduces the selector modulo a run-time key: remainder 1 runs the query, 360
 * re-enters through queryRecords(), and any other remainder yields null. The query first resolves
 * every column index from a name built character by character at run time. It then makes two
 * passes over the cursor, one to gather record ids for the relationship fetch and one to build the
 * results. The DAO supplies the database, converter and relationship fetch, and the statement is
 * released when the query finishes.
 */
package app.loader;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordEntity;
import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordWithSensorReading;
import com.fendaria.coresdk.g6txkit.txservice.models.CommandResult;
import com.fendaria.coresdk.g6txkit.txservice.models.TxCommState;
import com.fendaria.coresdk.transmitter.G6BatteryStatus;
import com.fendaria.coresdk.transmitter.G6CalibrationBounds;
import com.fendaria.coresdk.transmitter.G6CommunicationError;
import com.fendaria.coresdk.transmitter.auth.G6AuthenticationError;
import com.fendaria.coresdk.transmitter.command.G6Diagnostic;
import com.fendaria.coresdk.transmitter.command.G6TransmitterStatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TxCommRecordQuery implements Callable {
    /**
     * The DAO whose database, type converter and sensor-reading fetch the query uses.
     */
    public final TxCommRecordDao_Impl this$0;
    /**
     * The prepared query read by the cursor; it is released in the finally block after a run, so
     * an instance is meant to execute once.
     */
    public final RoomSQLiteQuery val$_statement;

    @Override
    @NonNull
    public Object call() throws Exception {
        // Passes a fixed selector; which branch of handle it reaches depends on the run-time key,
        // and a non-matching remainder returns null.
        return handle(406304);
    }

    @NonNull
    public List<TxCommRecordWithSensorReading> queryRecords() throws Exception {
        // Casts handle's Object result unchecked, so a remainder other than 1 or 360 gives null
        // here.
        return (List) handle(163433);
    }

    public TxCommRecordQuery(final TxCommRecordDao_Impl this$0, final RoomSQLiteQuery val$_statement) {
        this.this$0 = this$0;
        this.val$_statement = val$_statement;
    }

    /**
     * Single dispatcher for every entry point. Any Throwable from the body, checked or not, is
     * thrown on unchanged through rethrow$, so callers see SQLite and decoding errors exactly as
     * raised.
     */
    private Object handle(int selector, Object... args) {
        try {
            // The branch is picked from a key computed at run time.
            int branch = selector % (KeySeed.value() ^ 0x5748c38c);
            // Java's % keeps the dividend's sign, so a negative selector gives zero or a negative
            // remainder and ends in null; a zero divisor throws ArithmeticException, which
            // rethrow$ passes on.
            if (branch == 1) {
                // The transaction covers both cursor passes and the relationship fetch, so records
                // and their readings come from one view of the database; it commits only if
                // setTransactionSuccessful runs before endTransaction.
                this$0.__db.beginTransaction();
                try {
                    // The null cancellation signal means this query cannot be cancelled from
                    // outside once started.
                    Cursor _cursor = DBUtil.query(this$0.__db, val$_statement, true, null);
                    try {
                        // Column names are decoded at run time.
                        int textSeed = KeySalt.value();
                        // The key is the seed XORed with a constant, since ~s & k | ~k & s equals
                        // s ^ k; the result is cut to 16 bits by the short cast.
                        String textName = TextCipher.decode("", (short) (~textSeed & 0x1e27 | ~0x1e27 & textSeed));
                        // getColumnIndexOrThrow throws IllegalArgumentException when a decoded
                        // name is not a column, aborting the query before any row is read.
                        int textColumn = CursorUtil.getColumnIndexOrThrow(_cursor, textName);

                        int firstLongSeed = KeyMask.value();
                        short firstLongKey = (short) (~firstLongSeed & 0x6c23 | ~0x6c23 & firstLongSeed);
                        // The buffer holds at most 15 characters; a longer encoded name would
                        // throw ArrayIndexOutOfBoundsException, which handle rethrows.
                        int[] firstLongChars = new int[15];
                        CharIterator firstLongReader = new CharIterator("");
                        int firstLongLength = 0;
                        while (firstLongReader.hasNext()) {
                            int ch = firstLongReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            // Each character becomes CharCodec's value minus (key + index),
                            // because (a & b) + (a | b) equals a + b; for key 6 and index 3 that
                            // is 2 + 7, subtracting 9.
                            firstLongChars[firstLongLength] = codec.fromValue(codec.toValue(ch) - ((firstLongKey & firstLongLength) + (firstLongKey | firstLongLength)));
                            firstLongLength++;
                        }
                        // Only the filled prefix of the buffer forms the name.
                        String firstLongName = new String(firstLongChars, 0, firstLongLength);
                        int firstLongColumn = CursorUtil.getColumnIndexOrThrow(_cursor, firstLongName);

                        int firstFlagSeed = KeySalt.value();
                        String firstFlagName = KeyTable.decode("", (short) (~firstFlagSeed & 0x34a | ~0x34a & firstFlagSeed));
                        int firstFlagColumn = CursorUtil.getColumnIndexOrThrow(_cursor, firstFlagName);

                        short secondLongBase = (short) (KeyShift.value() ^ 0x219);
                        int secondLongSeed = KeyShift.value();
                        // (~s | A) & (s | ~A) reduces to s ^ ~A; with A = 0xffffe8e1 the step is
                        // the seed XORed with 0x171e.
                        short secondLongStep = (short) ((~secondLongSeed | 0xffffe8e1) & (secondLongSeed | 0x171e));
                        int[] secondLongChars = new int[13];
                        CharIterator secondLongReader = new CharIterator("");
                        int secondLongLength = 0;
                        while (secondLongReader.hasNext()) {
                            int ch = secondLongReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            int value = codec.toValue(ch);
                            short[] table = KeyTable.table;
                            // The table index wraps with %, so names longer than KeyTable.table
                            // reuse its entries from the start.
                            short tableKey = table[secondLongLength % table.length];
                            int sum = secondLongBase + secondLongBase;
                            int carry = secondLongLength * secondLongStep;
                            // Adds carry into sum without +: XOR gives the bits without carries
                            // and the shifted AND gives the carries, repeated until none remain.
                            // For 5 + 3 the pairs go (6,2), (4,4), (0,8), giving 8. Here the
                            // result is 2*base + index*step.
                            while (carry != 0) {
                                int partial = sum ^ carry;
                                carry = (sum & carry) << 1;
                                sum = partial;
                            }
                            int mixed = tableKey ^ sum;
                            // The output character is value + (tableKey ^ (2*base + index*step)),
                            // with the addition again written as (a & b) + (a | b).
                            secondLongChars[secondLongLength] = codec.fromValue((mixed & value) + (mixed | value));
                            // (n & 1) + (n | 1) is n + 1: for n = 2 it is 0 + 3, and for n = 3 it
                            // is 1 + 3.
                            secondLongLength = (secondLongLength & 1) + (secondLongLength | 1);
                        }
                        String secondLongName = new String(secondLongChars, 0, secondLongLength);
                        int secondLongColumn = CursorUtil.getColumnIndexOrThrow(_cursor, secondLongName);

                        int secondFlagSeed = KeyOffset.value();
                        // This is the same complement-mask form, so the key is the seed XORed with
                        // 0x17c5.
                        short secondFlagKey = (short) ((~secondFlagSeed | 0xffffe83a) & (secondFlagSeed | 0x17c5));
                        int[] secondFlagChars = new int[23];
                        CharIterator secondFlagReader = new CharIterator("");
                        int secondFlagLength = 0;
                        while (secondFlagReader.hasNext()) {
                            int ch = secondFlagReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            // Shifts each character up by twice the key plus its index.
                            secondFlagChars[secondFlagLength] = codec.fromValue(secondFlagKey + secondFlagKey + secondFlagLength + codec.toValue(ch));
                            secondFlagLength++;
                        }
                        String secondFlagName = new String(secondFlagChars, 0, secondFlagLength);
                        int secondFlagColumn = CursorUtil.getColumnIndexOrThrow(_cursor, secondFlagName);

                        int firstNullableLongBaseSeed = KeySalt.value();
                        short firstNullableLongBase = (short) (~firstNullableLongBaseSeed & 0x6651 | ~0x6651 & firstNullableLongBaseSeed);
                        int firstNullableLongStepSeed = KeySalt.value();
                        short firstNullableLongStep = (short) ((~firstNullableLongStepSeed | 0xffffc5d0) & (firstNullableLongStepSeed | 0x3a2f));
                        int[] firstNullableLongChars = new int[7];
                        CharIterator firstNullableLongReader = new CharIterator("");
                        int firstNullableLongLength = 0;
                        while (firstNullableLongReader.hasNext()) {
                            int ch = firstNullableLongReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            // Multiplication binds tighter than ^, so the amount subtracted is
                            // (index * step) ^ base; for index 2, step 3 and base 5 that is 6 ^ 5
                            // = 3.
                            firstNullableLongChars[firstNullableLongLength] = codec.fromValue(codec.toValue(ch) - (firstNullableLongLength * firstNullableLongStep ^ firstNullableLongBase));
                            // This is index + 1 in the (n | 1) + (n & 1) form.
                            firstNullableLongLength = (firstNullableLongLength | 1) + (firstNullableLongLength & 1);
                        }
                        String firstNullableLongName = new String(firstNullableLongChars, 0, firstNullableLongLength);
                        int firstNullableLongColumn = CursorUtil.getColumnIndexOrThrow(_cursor, firstNullableLongName);

                        short secondNullableLongKey = (short) (KeyStep.value() ^ 0x151);
                        int[] secondNullableLongChars = new int[16];
                        CharIterator secondNullableLongReader = new CharIterator("");
                        int secondNullableLongLength = 0;
                        while (secondNullableLongReader.hasNext()) {
                            int ch = secondNullableLongReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            int value = codec.toValue(ch);
                            // The shift is key + index, which the next line adds to the character
                            // value.
                            int shift = (secondNullableLongKey & secondNullableLongLength) + (secondNullableLongKey | secondNullableLongLength);
                            secondNullableLongChars[secondNullableLongLength] = codec.fromValue((shift & value) + (shift | value));
                            secondNullableLongLength = (secondNullableLongLength | 1) + (secondNullableLongLength & 1);
                        }
                        String secondNullableLongName = new String(secondNullableLongChars, 0, secondNullableLongLength);
                        int secondNullableLongColumn = CursorUtil.getColumnIndexOrThrow(_cursor, secondNullableLongName);

                        int firstNullableFlagSeed = KeyBias.value();
                        // With the complement-mask form this is the seed XORed with 0xffffc96f,
                        // cut to 16 bits.
                        short firstNullableFlagKey = (short) ((~firstNullableFlagSeed | 0x3690) & (firstNullableFlagSeed | 0xffffc96f));
                        int[] firstNullableFlagChars = new int[26];
                        CharIterator firstNullableFlagReader = new CharIterator("");
                        int firstNullableFlagLength = 0;
                        while (firstNullableFlagReader.hasNext()) {
                            int ch = firstNullableFlagReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            // (k & k) + (k | k) is k + k, so each character drops by 2*key +
                            // index.
                            firstNullableFlagChars[firstNullableFlagLength] = codec.fromValue(codec.toValue(ch) - ((firstNullableFlagKey & firstNullableFlagKey) + (firstNullableFlagKey | firstNullableFlagKey) + firstNullableFlagLength));
                            firstNullableFlagLength++;
                        }
                        String firstNullableFlagName = new String(firstNullableFlagChars, 0, firstNullableFlagLength);
                        int firstNullableFlagColumn = CursorUtil.getColumnIndexOrThrow(_cursor, firstNullableFlagName);

                        short diagnosticsFirstKey = (short) (KeySeed.value() ^ 0xfffffefc);
                        int diagnosticsSeed = KeySeed.value();
                        // LabelCipher takes two keys: the first is the seed XORed directly, and
                        // the second is the seed XORed with 0xffffed38 through the complement-mask
                        // form.
                        String diagnosticsName = LabelCipher.decode("", diagnosticsFirstKey,
                                (short) ((~diagnosticsSeed | 0x12c7) & (diagnosticsSeed | 0xffffed38)));
                        int diagnosticsColumn = CursorUtil.getColumnIndexOrThrow(_cursor, diagnosticsName);

                        int statusCodeSeed = KeyOffset.value();
                        String statusCodeName = NameCipher.decode("",
                                (short) ((~statusCodeSeed | 0xffff9182) & (statusCodeSeed | 0x6e7d)));
                        int statusCodeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, statusCodeName);

                        short communicationErrorsFirstKey = (short) (KeyShift.value() ^ 0x3707);
                        int communicationErrorsSeed = KeyShift.value();
                        // The second key is the seed XORed with 0x3eb9, written as ~s & k | ~k &
                        // s.
                        String communicationErrorsName = TextCipher.decodeWithTwoKeys("", communicationErrorsFirstKey,
                                (short) (~communicationErrorsSeed & 0x3eb9 | ~0x3eb9 & communicationErrorsSeed));
                        int communicationErrorsColumn = CursorUtil.getColumnIndexOrThrow(_cursor, communicationErrorsName);

                        String authenticationErrorsName = WordCipher.decode("", (short) (KeySeed.value() ^ 0xffffbdbc),
                                (short) (KeySeed.value() ^ 0xffff8d3c));
                        int authenticationErrorsColumn = CursorUtil.getColumnIndexOrThrow(_cursor, authenticationErrorsName);

                        int batteryBaseSeed = KeySalt.value();
                        short batteryBase = (short) (~batteryBaseSeed & 0x3046 | ~0x3046 & batteryBaseSeed);
                        int batteryOffsetSeed = KeySalt.value();
                        short batteryOffset = (short) (~0x533a & batteryOffsetSeed | ~batteryOffsetSeed & 0x533a);
                        int[] batteryChars = new int[12];
                        CharIterator batteryReader = new CharIterator("");
                        int batteryLength = 0;
                        while (batteryReader.hasNext()) {
                            int ch = batteryReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            int value = codec.toValue(ch);
                            int carry = batteryLength;
                            int sum = batteryBase;
                            // This loop adds the index to the base. The next loop subtracts that
                            // sum from the character value and adds the offset, so each character
                            // becomes value - (base + index) + offset.
                            while (carry != 0) {
                                int partial = sum ^ carry;
                                carry = (sum & carry) << 1;
                                sum = partial;
                            }
                            int increment = 1;
                            int result = value - sum;
                            int addend = batteryOffset;
                            while (addend != 0) {
                                int partial = result ^ addend;
                                addend = (result & addend) << 1;
                                result = partial;
                            }
                            batteryChars[batteryLength] = codec.fromValue(result);
                            // Advances the index by 1 with the same carry loop, so the index
                            // update also serves as the loop counter.
                            while (increment != 0) {
                                int partial = batteryLength ^ increment;
                                increment = (batteryLength & increment) << 1;
                                batteryLength = partial;
                            }
                        }
                        String batteryName = new String(batteryChars, 0, batteryLength);
                        int batteryColumn = CursorUtil.getColumnIndexOrThrow(_cursor, batteryName);

                        int secondNullableFlagSeed = KeyOffset.value();
                        String secondNullableFlagName = SymbolCipher.decode("",
                                (short) ((~secondNullableFlagSeed | 0xffff8b26) & (secondNullableFlagSeed | 0x74d9)));
                        int secondNullableFlagColumn = CursorUtil.getColumnIndexOrThrow(_cursor, secondNullableFlagName);

                        int calibrationBoundsSeed = KeyPad.value();
                        String calibrationBoundsName = TokenCipher.decode("",
                                (short) ((~calibrationBoundsSeed | 0x155a) & (calibrationBoundsSeed | 0xffffeaa5)), (short) (KeyPad.value() ^ 0xffffd53b));
                        int calibrationBoundsColumn = CursorUtil.getColumnIndexOrThrow(_cursor, calibrationBoundsName);

                        short commandResultKey = (short) (KeyStep.value() ^ 0x5ef);
                        int[] commandResultChars = new int[23];
                        CharIterator commandResultReader = new CharIterator("");
                        int commandResultLength = 0;
                        while (commandResultReader.hasNext()) {
                            int ch = commandResultReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            int value = codec.toValue(ch);
                            short[] table = KeyTable.table;
                            // Addition binds tighter than ^, so each character drops by table[i] ^
                            // (key + i), not by (table[i] ^ key) + i.
                            commandResultChars[commandResultLength] = codec.fromValue(value - (table[commandResultLength % table.length] ^ commandResultKey + commandResultLength));
                            commandResultLength++;
                        }
                        String commandResultName = new String(commandResultChars, 0, commandResultLength);
                        int commandResultColumn = CursorUtil.getColumnIndexOrThrow(_cursor, commandResultName);

                        short commStateBase = (short) (KeyShift.value() ^ 0x69e1);
                        int commStateSeed = KeyShift.value();
                        short commStateOffset = (short) ((~commStateSeed | 0xffffff50) & (commStateSeed | 0xaf));
                        int[] commStateChars = new int[13];
                        CharIterator commStateReader = new CharIterator("");
                        int commStateLength = 0;
                        while (commStateReader.hasNext()) {
                            int ch = commStateReader.next();
                            CharCodec codec = CharCodec.forChar(ch);
                            int value = codec.toValue(ch);
                            int shift = (commStateBase & commStateLength) + (commStateBase | commStateLength);
                            // Adds key + index to the value; the loop below then adds the offset.
                            int sum = (shift & value) + (shift | value);
                            int carry = commStateOffset;
                            int result;
                            // The loop breaks once carry is zero, leaving value + base + index +
                            // offset in result.
                            while (true) {
                                result = sum;
                                if (carry == 0) {
                                    break;
                                }
                                sum = result ^ carry;
                                carry = (result & carry) << 1;
                            }
                            commStateChars[commStateLength] = codec.fromValue(result);
                            commStateLength++;
                        }
                        String commStateName = new String(commStateChars, 0, commStateLength);
                        int commStateColumn = CursorUtil.getColumnIndexOrThrow(_cursor, commStateName);

                        int recordIdSeed = KeySeed.value();
                        String recordIdName = PhraseCipher.decode("", (short) ((~recordIdSeed | 0x70ac) & (recordIdSeed | 0xffff8f53)));
                        int recordIdColumn = CursorUtil.getColumnIndexOrThrow(_cursor, recordIdName);

                        // First pass: puts one empty list per distinct record id, so rows that
                        // share an id share a single list, and the fetch below receives every key.
                        LongSparseArray _collectionSensorReadings = new LongSparseArray<>();
                        while (_cursor.moveToNext()) {
                            if (!_collectionSensorReadings.containsKey(_cursor.getLong(recordIdColumn))) {
                                _collectionSensorReadings.put(_cursor.getLong(recordIdColumn), new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so the second moveToNext loop starts at
                        // row 0; without it the second pass would see no rows.
                        _cursor.moveToPosition(-1);
                        // Receives the map of record ids to lists. The second pass reads the lists
                        // back from this same map, so this call must come before it.
                        TxCommRecordDao_Impl.__fetchRelationshipsensorReadingsAscomFendariaCoresdkG6txkitPersistenceEntitiesSensorReadingEntity(this$0, _collectionSensorReadings);
                        // Sized to the cursor's row count, which equals the number of results
                        // added below.
                        List<TxCommRecordWithSensorReading> _result = new ArrayList(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // Nullable columns are checked with isNull first and become null; the
                            // remaining primitive columns are read directly.
                            String text = _cursor.isNull(textColumn) ? null : _cursor.getString(textColumn);
                            long firstLong = _cursor.getLong(firstLongColumn);
                            // Any nonzero integer counts as true.
                            boolean firstFlag = _cursor.getInt(firstFlagColumn) != 0;
                            long secondLong = _cursor.getLong(secondLongColumn);
                            boolean secondFlag = _cursor.getInt(secondFlagColumn) != 0;
                            Long firstNullableLong = _cursor.isNull(firstNullableLongColumn) ? null : Long.valueOf(_cursor.getLong(firstNullableLongColumn));
                            Long secondNullableLong = _cursor.isNull(secondNullableLongColumn) ? null : Long.valueOf(_cursor.getLong(secondNullableLongColumn));
                            Integer firstNullableFlagValue = _cursor.isNull(firstNullableFlagColumn) ? null : _cursor.getInt(firstNullableFlagColumn);
                            Boolean firstNullableFlag = firstNullableFlagValue == null ? null : Boolean.valueOf(firstNullableFlagValue.intValue() != 0);
                            String _tmp = _cursor.isNull(diagnosticsColumn) ? null : _cursor.getString(diagnosticsColumn);
                            // Text columns that hold serialized objects go through the DAO's
                            // converter, which receives null for SQL NULL.
                            List<G6Diagnostic> diagnostics = this$0.__converter.toListDiagnosticData(_tmp);
                            // Read as a short and narrowed to a byte, so a stored 300 becomes 44.
                            Byte statusCodeByte = _cursor.isNull(statusCodeColumn) ? null : Byte.valueOf((byte) _cursor.getShort(statusCodeColumn));
                            G6TransmitterStatusCode statusCode = this$0.__converter.toG6TransmitterStatusCode(statusCodeByte);
                            _tmp = _cursor.isNull(communicationErrorsColumn) ? null : _cursor.getString(communicationErrorsColumn);
                            List<G6CommunicationError> communicationErrors = this$0.__converter.toListG6CommunicationError(_tmp);
                            _tmp = _cursor.isNull(authenticationErrorsColumn) ? null : _cursor.getString(authenticationErrorsColumn);
                            List<G6AuthenticationError> authenticationErrors = this$0.__converter.toListG6AuthenticationError(_tmp);
                            _tmp = _cursor.isNull(batteryColumn) ? null : _cursor.getString(batteryColumn);
                            G6BatteryStatus batteryStatus = this$0.__converter.toBatteryInfo(_tmp);
                            Integer secondNullableFlagValue = _cursor.isNull(secondNullableFlagColumn) ? null : _cursor.getInt(secondNullableFlagColumn);
                            Boolean secondNullableFlag = secondNullableFlagValue == null ? null : Boolean.valueOf(secondNullableFlagValue.intValue() != 0);
                            _tmp = _cursor.isNull(calibrationBoundsColumn) ? null : _cursor.getString(calibrationBoundsColumn);
                            G6CalibrationBounds calibrationBounds = this$0.__converter.toG6CalibrationBounds(_tmp);
                            _tmp = _cursor.isNull(commandResultColumn) ? null : _cursor.getString(commandResultColumn);
                            CommandResult commandResult = this$0.__converter.toCommandResult(_tmp);
                            _tmp = _cursor.isNull(commStateColumn) ? null : _cursor.getString(commStateColumn);
                            TxCommState commState = this$0.__converter.toTxCommState(_tmp);
                            // The argument order must match TxCommRecordEntity's constructor; the
                            // record id is not a constructor argument and is set afterwards.
                            TxCommRecordEntity _item2 = new TxCommRecordEntity(text, firstLong, firstFlag, secondLong, secondFlag, firstNullableLong, secondNullableLong, firstNullableFlag, diagnostics, statusCode, communicationErrors, authenticationErrors, batteryStatus, secondNullableFlag, calibrationBounds, commandResult, commState);
                            _item2.setRecordId(_cursor.getLong(recordIdColumn));
                            long _tmpKey = _cursor.getLong(recordIdColumn);
                            // Rows sharing a record id receive the same list object from the map.
                            ArrayList arrayList = (ArrayList) _collectionSensorReadings.get(_tmpKey);
                            TxCommRecordWithSensorReading _item = new TxCommRecordWithSensorReading(_item2, arrayList);
                            _result.add(_item);
                        }
                        // Marked successful only after every row is built; an exception before
                        // this line makes endTransaction roll back.
                        this$0.__db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Runs on success and failure alike, closing the cursor and releasing the
                        // statement before the outer finally ends the transaction.
                        _cursor.close();
                        val$_statement.release();
                    }
                } finally {
                    this$0.__db.endTransaction();
                }
            }
            if (branch != 360) {
                return null;
            }
            // Re-enters handle with queryRecords' own selector.
            return queryRecords();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Public entry for any selector; its result follows the same remainder rules as call().
     */
    public Object dispatch(int selector, Object... args) {
        return handle(selector, args);
    }

    /**
     * The generic cast lets a checked Throwable escape without a throws clause. The method always
     * throws, and its RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
