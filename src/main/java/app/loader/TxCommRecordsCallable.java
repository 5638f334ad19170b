/*
 * Runs a Room query inside a database transaction and turns each result row into a
 * TxCommRecordEntity paired with a list of related rows. The entry points call, callRecords and
 * invoke all funnel into dispatch, which reduces the selector against a runtime seed and then
 * either builds the record list, re-enters through callRecords or returns null. Building the list
 * first resolves every column index, then walks the cursor twice: once to gather record ids for
 * the dao's fetchRelationships, and once to build entities through the dao's type converters. Any
 * failure leaves dispatch unwrapped through rethrow.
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

/**
 * Implements the raw Callable, so call hands back a plain Object; callers that want the typed list
 * use callRecords, which casts the same dispatch result.
 */
public class TxCommRecordsCallable implements Callable {
    @Override
    @NonNull
    public Object call() throws Exception {
        // Passes a fixed selector to dispatch. Which branch runs depends on the seed at runtime,
        // and the default branch returns null even though the method is marked NonNull.
        return dispatch(248144);
    }

    @NonNull
    public List<TxCommRecordWithSensorReading> callRecords() throws Exception {
        // The unchecked cast succeeds for the list built in case 1 and for null. Checked
        // exceptions from the query still arrive unwrapped because dispatch rethrows them as they
        // are.
        return (List<TxCommRecordWithSensorReading>) dispatch(84353);
    }

    /**
     * Supplies the database handle for the transaction and query, the converters that turn column
     * text into model objects, and the target of fetchRelationships.
     */
    public final TxCommRecordDao_Impl dao;

    /**
     * The prepared query that case 1 runs. It is released back to Room once the cursor is done
     * with, so one instance serves a single successful run of the record branch.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Stores both collaborators without null checks. A null dao or statement only shows up as a
     * NullPointerException when case 1 first touches it, and rethrow passes that exception on.
     */
    public TxCommRecordsCallable(final TxCommRecordDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Shared body of every entry point. Java's % keeps the sign of the dividend, so a negative
     * selector arriving through invoke gives zero or a negative remainder, can never match 1 or
     * 360, and falls to default. A zero divisor throws ArithmeticException, which the outer catch
     * passes on unchanged.
     */
    private Object dispatch(int selector, Object... args) {
        try {
            // The selector is reduced by a runtime seed to pick the operation.
            switch (selector % (SeedProvider.seed() ^ 0x5748c38c))
            {
                // Builds the full record list. Steps run in this order: open a transaction, run
                // the query, resolve column indexes, collect ids, fetch relationships, build rows,
                // commit, then clean up.
                case 1: {
                    List<TxCommRecordWithSensorReading> records;
                    // Starting the transaction before the query means the main read and the
                    // fetchRelationships call both fall between beginTransaction and
                    // endTransaction.
                    this.dao.db.beginTransaction();
                    try {
                        // Room's DBUtil.query runs the statement on the dao's database. The true
                        // flag allows it to copy the cursor, and null means no cancellation signal
                        // is used.
                        Cursor query = DBUtil.query(this.dao.db, this.statement, true, null);
                        try {
                            // Each column name is decoded at runtime before it is looked up.
                            short textSeed = (short) (SeedSource.seed() ^ 0x72e6);
                            short textStep = (short) (SeedSource.seed() ^ 0x1ed7);
                            // The array's size caps how many characters the name can hold. A
                            // longer input would throw ArrayIndexOutOfBoundsException, which still
                            // reaches the cleanup blocks.
                            int[] textCodes = new int[5];
                            CharIterator textChars = new CharIterator("");
                            int textLength = 0;
                            while (textChars.hasNext()) {
                                int ch = textChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // Each output code is the input code plus the position times the
                                // step, XOR the seed. A (short) cast keeps only the low 16 bits of
                                // a value, for example 0x12345 becomes 0x2345.
                                textCodes[textLength] = codec.fromCode(((textLength * textStep) ^ textSeed) + codec.toCode(ch));
                                textLength++;
                            }
                            // getColumnIndexOrThrow throws IllegalArgumentException when the
                            // column is absent. Every index is resolved before any row is read, so
                            // a schema mismatch fails before building starts and the inner catch
                            // closes the cursor.
                            int textIndex = CursorUtil.getColumnIndexOrThrow(query, new String(textCodes, 0, textLength));

                            // Here a single helper call produces the name from one seed value
                            // instead of an inline loop.
                            int firstLongIndex = CursorUtil.getColumnIndexOrThrow(query, ReflectiveHelper.decode("", (short) (SeedTable.seed() ^ 0xd7c)));

                            short firstFlagSeed = (short) (SeedSource.seed() ^ 0x69d8);
                            short firstFlagOffset = (short) (SeedSource.seed() ^ 0x7e1d);
                            int[] firstFlagCodes = new int[25];
                            CharIterator firstFlagChars = new CharIterator("");
                            int firstFlagLength = 0;
                            while (firstFlagChars.hasNext()) {
                                int ch = firstFlagChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // This shift adds the seed and the position to each code and
                                // subtracts a fixed offset.
                                firstFlagCodes[firstFlagLength] = codec.fromCode(firstFlagSeed + firstFlagLength + codec.toCode(ch) - firstFlagOffset);
                                firstFlagLength++;
                            }
                            int firstFlagIndex = CursorUtil.getColumnIndexOrThrow(query, new String(firstFlagCodes, 0, firstFlagLength));

                            short secondLongSeed = (short) (RandomSource.seed() ^ 0x3a);
                            short secondLongOffset = (short) (RandomSource.seed() ^ 0x5309);
                            int[] secondLongCodes = new int[13];
                            CharIterator secondLongChars = new CharIterator("");
                            int secondLongLength = 0;
                            while (secondLongChars.hasNext()) {
                                int ch = secondLongChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // This shift subtracts the seed plus the position, and then a
                                // fixed offset, from each code.
                                secondLongCodes[secondLongLength] = codec.fromCode(codec.toCode(ch) - (secondLongSeed + secondLongLength) - secondLongOffset);
                                secondLongLength++;
                            }
                            int secondLongIndex = CursorUtil.getColumnIndexOrThrow(query, new String(secondLongCodes, 0, secondLongLength));

                            // This helper takes two seed values, where the other helpers shown
                            // take one.
                            int secondFlagIndex = CursorUtil.getColumnIndexOrThrow(query, ReflectiveHelper.decodeWithKeys("", (short) (SeedRandom.seed() ^ 0x4be1), (short) (SeedRandom.seed() ^ 0x770b)));

                            short firstNullableLongSeed = (short) (SeedProvider.seed() ^ 0xffff9171);
                            int[] firstNullableLongCodes = new int[7];
                            CharIterator firstNullableLongChars = new CharIterator("");
                            int firstNullableLongLength = 0;
                            while (firstNullableLongChars.hasNext()) {
                                int ch = firstNullableLongChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // The seed is added three times along with the position before the
                                // character's own code.
                                firstNullableLongCodes[firstNullableLongLength] = codec.fromCode(firstNullableLongSeed + firstNullableLongSeed + firstNullableLongSeed + firstNullableLongLength + codec.toCode(ch));
                                firstNullableLongLength++;
                            }
                            int firstNullableLongIndex = CursorUtil.getColumnIndexOrThrow(query, new String(firstNullableLongCodes, 0, firstNullableLongLength));

                            short secondNullableLongSeed = (short) (SeedTable.seed() ^ 0x9c3);
                            short secondNullableLongStep = (short) (SeedTable.seed() ^ 0x2ac8);
                            int[] secondNullableLongCodes = new int[16];
                            CharIterator secondNullableLongChars = new CharIterator("");
                            int secondNullableLongLength = 0;
                            while (secondNullableLongChars.hasNext()) {
                                int ch = secondNullableLongChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                short[] maskTable = MaskDecoder.mask;
                                // Taking the position modulo the mask table's length reuses the
                                // table cyclically when the name is longer than the table.
                                short maskValue = maskTable[secondNullableLongLength % maskTable.length];
                                // The subtracted amount is the mask entry XOR (position times step
                                // plus seed).
                                secondNullableLongCodes[secondNullableLongLength] = codec.fromCode(codec.toCode(ch) - (maskValue ^ (secondNullableLongLength * secondNullableLongStep + secondNullableLongSeed)));
                                secondNullableLongLength++;
                            }
                            int secondNullableLongIndex = CursorUtil.getColumnIndexOrThrow(query, new String(secondNullableLongCodes, 0, secondNullableLongLength));

                            short firstNullableFlagSeed = (short) (SeedRandom.seed() ^ 0x3543);
                            int[] firstNullableFlagCodes = new int[26];
                            CharIterator firstNullableFlagChars = new CharIterator("");
                            int firstNullableFlagLength = 0;
                            while (firstNullableFlagChars.hasNext()) {
                                int ch = firstNullableFlagChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                short[] maskTable = MaskDecoder.mask;
                                short maskValue = maskTable[firstNullableFlagLength % maskTable.length];
                                // Unlike the previous loop, the mask entry here is XORed with the
                                // seed plus the position, with no step factor.
                                firstNullableFlagCodes[firstNullableFlagLength] = codec.fromCode(codec.toCode(ch) - (maskValue ^ (firstNullableFlagSeed + firstNullableFlagLength)));
                                firstNullableFlagLength++;
                            }
                            int firstNullableFlagIndex = CursorUtil.getColumnIndexOrThrow(query, new String(firstNullableFlagCodes, 0, firstNullableFlagLength));

                            // The bitwise NOT inverts every bit of the XOR result before the short
                            // cast.
                            short diagnosticsSeed = (short) ~(SeedBase.seed() ^ 0x4ae7);
                            short diagnosticsOffset = (short) (SeedBase.seed() ^ 0xffffcf13);
                            int[] diagnosticsCodes = new int[15];
                            CharIterator diagnosticsChars = new CharIterator("");
                            int diagnosticsLength = 0;
                            while (diagnosticsChars.hasNext()) {
                                int ch = diagnosticsChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // Both the seed and the offset are added here, along with the
                                // position.
                                diagnosticsCodes[diagnosticsLength] = codec.fromCode(diagnosticsSeed + diagnosticsLength + codec.toCode(ch) + diagnosticsOffset);
                                diagnosticsLength++;
                            }
                            int diagnosticsIndex = CursorUtil.getColumnIndexOrThrow(query, new String(diagnosticsCodes, 0, diagnosticsLength));

                            short statusCodeSeed = (short) (SeedGenerator.seed() ^ 0x9d2);
                            int[] statusCodeCodes = new int[15];
                            CharIterator statusCodeChars = new CharIterator("");
                            int statusCodeLength = 0;
                            while (statusCodeChars.hasNext()) {
                                int ch = statusCodeChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // The subtracted amount is the seed XOR the position, so it
                                // changes bit-wise rather than by a steady increment.
                                statusCodeCodes[statusCodeLength] = codec.fromCode(codec.toCode(ch) - (statusCodeSeed ^ statusCodeLength));
                                statusCodeLength++;
                            }
                            int statusCodeIndex = CursorUtil.getColumnIndexOrThrow(query, new String(statusCodeCodes, 0, statusCodeLength));

                            short communicationErrorsSeed = (short) (SeedTable.seed() ^ 0x5ca0);
                            int[] communicationErrorsCodes = new int[10];
                            CharIterator communicationErrorsChars = new CharIterator("");
                            int communicationErrorsLength = 0;
                            while (communicationErrorsChars.hasNext()) {
                                int ch = communicationErrorsChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                short[] maskTable = MaskDecoder.mask;
                                short maskValue = maskTable[communicationErrorsLength % maskTable.length];
                                // Mask entry XOR (twice the seed plus the position) is added to
                                // the code rather than subtracted.
                                communicationErrorsCodes[communicationErrorsLength] = codec.fromCode((maskValue ^ (communicationErrorsSeed + communicationErrorsSeed + communicationErrorsLength)) + codec.toCode(ch));
                                communicationErrorsLength++;
                            }
                            int communicationErrorsIndex = CursorUtil.getColumnIndexOrThrow(query, new String(communicationErrorsCodes, 0, communicationErrorsLength));

                            short authenticationErrorsSeed = (short) (SeedSource.seed() ^ 0x452c);
                            int[] authenticationErrorsCodes = new int[10];
                            CharIterator authenticationErrorsChars = new CharIterator("");
                            int authenticationErrorsLength = 0;
                            while (authenticationErrorsChars.hasNext()) {
                                int ch = authenticationErrorsChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // Subtracts the seed plus the position from each code, with no
                                // mask.
                                authenticationErrorsCodes[authenticationErrorsLength] = codec.fromCode(codec.toCode(ch) - (authenticationErrorsSeed + authenticationErrorsLength));
                                authenticationErrorsLength++;
                            }
                            int authenticationErrorsIndex = CursorUtil.getColumnIndexOrThrow(query, new String(authenticationErrorsCodes, 0, authenticationErrorsLength));

                            int batteryStatusIndex = CursorUtil.getColumnIndexOrThrow(query, MaskDecoder.decode("", (short) (SeedRandom.seed() ^ 0x6748)));

                            short secondNullableFlagSeed = (short) (SeedGenerator.seed() ^ 0x771a);
                            short secondNullableFlagStep = (short) (SeedGenerator.seed() ^ 0x1555);
                            int[] secondNullableFlagCodes = new int[14];
                            CharIterator secondNullableFlagChars = new CharIterator("");
                            int secondNullableFlagLength = 0;
                            while (secondNullableFlagChars.hasNext()) {
                                int ch = secondNullableFlagChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                short[] maskTable = MaskDecoder.mask;
                                short maskValue = maskTable[secondNullableFlagLength % maskTable.length];
                                // Combines a mask entry with twice the seed plus the position
                                // times the step, and adds the result.
                                secondNullableFlagCodes[secondNullableFlagLength] = codec.fromCode((maskValue ^ (secondNullableFlagSeed + secondNullableFlagSeed + secondNullableFlagLength * secondNullableFlagStep)) + codec.toCode(ch));
                                secondNullableFlagLength++;
                            }
                            int secondNullableFlagIndex = CursorUtil.getColumnIndexOrThrow(query, new String(secondNullableFlagCodes, 0, secondNullableFlagLength));

                            short calibrationBoundsSeed = (short) (SeedSource.seed() ^ 0x7d19);
                            int[] calibrationBoundsCodes = new int[18];
                            CharIterator calibrationBoundsChars = new CharIterator("");
                            int calibrationBoundsLength = 0;
                            while (calibrationBoundsChars.hasNext()) {
                                int ch = calibrationBoundsChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // Adds twice the seed plus the position to each code.
                                calibrationBoundsCodes[calibrationBoundsLength] = codec.fromCode(calibrationBoundsSeed + calibrationBoundsSeed + calibrationBoundsLength + codec.toCode(ch));
                                calibrationBoundsLength++;
                            }
                            int calibrationBoundsIndex = CursorUtil.getColumnIndexOrThrow(query, new String(calibrationBoundsCodes, 0, calibrationBoundsLength));

                            short commandResultSeed = (short) (SeedProvider.seed() ^ 0xffff97c9);
                            short commandResultStep = (short) ~(SeedProvider.seed() ^ 0x781);
                            int[] commandResultCodes = new int[23];
                            CharIterator commandResultChars = new CharIterator("");
                            int commandResultLength = 0;
                            while (commandResultChars.hasNext()) {
                                int ch = commandResultChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                // Subtracts (position times step) XOR seed. The step itself is the
                                // bitwise NOT of a seed XOR.
                                commandResultCodes[commandResultLength] = codec.fromCode(codec.toCode(ch) - ((commandResultLength * commandResultStep) ^ commandResultSeed));
                                commandResultLength++;
                            }
                            int commandResultIndex = CursorUtil.getColumnIndexOrThrow(query, new String(commandResultCodes, 0, commandResultLength));

                            int txCommStateIndex = CursorUtil.getColumnIndexOrThrow(query, KeyedDecoder.decode("", (short) ~(SeedStore.seed() ^ 0x1891)));

                            // The id column index resolved here is used in both cursor passes and
                            // again when attaching relationship lists.
                            short recordIdSeed = (short) (SeedBase.seed() ^ 0xffffc720);
                            int[] recordIdCodes = new int[9];
                            CharIterator recordIdChars = new CharIterator("");
                            int recordIdLength = 0;
                            while (recordIdChars.hasNext()) {
                                int ch = recordIdChars.next();
                                CharCodec codec = CharCodec.of(ch);
                                recordIdCodes[recordIdLength] = codec.fromCode(codec.toCode(ch) - (recordIdSeed + recordIdSeed + recordIdLength));
                                recordIdLength++;
                            }
                            int recordIdIndex = CursorUtil.getColumnIndexOrThrow(query, new String(recordIdCodes, 0, recordIdLength));

                            // Maps each distinct record id to the list that later travels with
                            // that record.
                            LongSparseArray longSparseArray = new LongSparseArray();
                            while (query.moveToNext()) {
                                long key = query.getLong(recordIdIndex);
                                // The containsKey check keeps duplicate ids from replacing an
                                // existing list, so rows sharing an id end up sharing one list
                                // object.
                                if (!longSparseArray.containsKey(key)) {
                                    longSparseArray.put(key, new ArrayList());
                                }
                            }
                            // Rewinds to before the first row. Without it, the second loop would
                            // find the cursor already past the end and return an empty list.
                            query.moveToPosition(-1);
                            // Receives the map of ids to empty lists before any entity exists.
                            // Each record later picks up whatever list sits under its id.
                            TxCommRecordDao_Impl.fetchRelationships(this.dao, longSparseArray);
                            // Sizes the list to the row count so it does not need to grow while
                            // rows are added.
                            records = new ArrayList<>(query.getCount());
                            while (query.moveToNext()) {
                                // A NULL text column stays null instead of going through
                                // getString.
                                String text = query.isNull(textIndex) ? null : query.getString(textIndex);
                                long firstLong = query.getLong(firstLongIndex);
                                // Any non-zero integer reads as true. For example, 0 gives false
                                // while both 1 and 2 give true.
                                boolean firstFlag = query.getInt(firstFlagIndex) != 0;
                                long secondLong = query.getLong(secondLongIndex);
                                boolean secondFlag = query.getInt(secondFlagIndex) != 0;
                                // Boxing into Long keeps SQL NULL apart from a stored 0, which
                                // getLong alone would return for both.
                                Long firstNullableLong = query.isNull(firstNullableLongIndex) ? null : Long.valueOf(query.getLong(firstNullableLongIndex));
                                Long secondNullableLong = query.isNull(secondNullableLongIndex) ? null : Long.valueOf(query.getLong(secondNullableLongIndex));
                                // Gives a three-state value: NULL becomes null, 0 becomes false,
                                // and any other integer becomes true.
                                Integer firstNullableFlagValue = query.isNull(firstNullableFlagIndex) ? null : Integer.valueOf(query.getInt(firstNullableFlagIndex));
                                Boolean firstNullableFlag;
                                if (firstNullableFlagValue == null) {
                                    firstNullableFlag = null;
                                } else {
                                    firstNullableFlag = Boolean.valueOf(firstNullableFlagValue.intValue() != 0);
                                }
                                // Each converter receives null for a NULL column. What it returns
                                // in that case is up to the converter.
                                List<G6Diagnostic> listDiagnosticData = this.dao.converters.toListDiagnosticData(query.isNull(diagnosticsIndex) ? null : query.getString(diagnosticsIndex));
                                // Reads a short and casts it to a byte, keeping the low 8 bits.
                                // For example, 300 becomes 44 and 200 becomes -56 before boxing.
                                G6TransmitterStatusCode g6TransmitterStatusCode = this.dao.converters.toG6TransmitterStatusCode(query.isNull(statusCodeIndex) ? null : Byte.valueOf((byte) query.getShort(statusCodeIndex)));
                                List<G6CommunicationError> listG6CommunicationError = this.dao.converters.toListG6CommunicationError(query.isNull(communicationErrorsIndex) ? null : query.getString(communicationErrorsIndex));
                                List<G6AuthenticationError> listG6AuthenticationError = this.dao.converters.toListG6AuthenticationError(query.isNull(authenticationErrorsIndex) ? null : query.getString(authenticationErrorsIndex));
                                G6BatteryStatus batteryInfo = this.dao.converters.toBatteryInfo(query.isNull(batteryStatusIndex) ? null : query.getString(batteryStatusIndex));
                                // Same three-state rule as the first nullable flag: NULL gives
                                // null, 0 gives false, and anything else gives true.
                                Integer secondNullableFlagValue = query.isNull(secondNullableFlagIndex) ? null : Integer.valueOf(query.getInt(secondNullableFlagIndex));
                                Boolean secondNullableFlag;
                                if (secondNullableFlagValue == null) {
                                    secondNullableFlag = null;
                                } else {
                                    secondNullableFlag = Boolean.valueOf(secondNullableFlagValue.intValue() != 0);
                                }
                                G6CalibrationBounds g6CalibrationBounds = this.dao.converters.toG6CalibrationBounds(query.isNull(calibrationBoundsIndex) ? null : query.getString(calibrationBoundsIndex));
                                CommandResult commandResult = this.dao.converters.toCommandResult(query.isNull(commandResultIndex) ? null : query.getString(commandResultIndex));
                                TxCommState txCommState = this.dao.converters.toTxCommState(query.isNull(txCommStateIndex) ? null : query.getString(txCommStateIndex));
                                // The argument order must match the entity constructor. Swapping
                                // two longs or two flags would still compile but would store
                                // values in the wrong fields.
                                TxCommRecordEntity txCommRecordEntity = new TxCommRecordEntity(text, firstLong, firstFlag, secondLong, secondFlag, firstNullableLong, secondNullableLong, firstNullableFlag, listDiagnosticData, g6TransmitterStatusCode, listG6CommunicationError, listG6AuthenticationError, batteryInfo, secondNullableFlag, g6CalibrationBounds, commandResult, txCommState);
                                // The record id is not a constructor argument, so it is set
                                // afterwards from the same column that keyed the map.
                                txCommRecordEntity.setRecordId(query.getLong(recordIdIndex));
                                // Looks up the list registered under this row's id during the
                                // first pass. Because of that, each record is paired with the list
                                // built for its id.
                                records.add(new TxCommRecordWithSensorReading(txCommRecordEntity, (ArrayList) longSparseArray.get(query.getLong(recordIdIndex))));
                            }
                            // Runs only after every row has been built. An exception earlier skips
                            // this call, so endTransaction does not commit the work.
                            this.dao.db.setTransactionSuccessful();
                        } catch (Throwable error) {
                            // Closes the cursor and releases the statement before rethrowing, so a
                            // failed read does not leak the cursor. The outer catch then ends the
                            // transaction.
                            query.close();
                            this.statement.release();
                            throw error;
                        }
                        // On the success path the cursor is closed and the statement released only
                        // after all rows have been read, since the second pass needs the cursor
                        // open.
                        query.close();
                        this.statement.release();
                    } catch (Throwable failure) {
                        // Ends the transaction even when the query or row building failed, then
                        // passes the same throwable on.
                        this.dao.db.endTransaction();
                        throw failure;
                    }
                    // Ending after setTransactionSuccessful commits the transaction. The list is
                    // returned only once that has happened.
                    this.dao.db.endTransaction();
                    return records;
                }
                case 360:
                    // Re-enters dispatch through callRecords with a different selector. Which
                    // branch that second call reaches depends on the seed.
                    return callRecords();
                default:
                    // Any remainder other than 1 or 360 produces null, including every negative
                    // one.
                    return null;
            }
        } catch (Throwable thrown) {
            // Hands every throwable, checked or not, to rethrow so it leaves dispatch unchanged
            // and unwrapped.
            throw rethrow(thrown);
        }
    }

    public Object invoke(int selector, Object... args) {
        // Public route into dispatch for any selector. The result and any exception are exactly
        // those of dispatch.
        return dispatch(selector, args);
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable is thrown as it is.
     * The RuntimeException return type lets callers write throw rethrow(t), which the compiler
     * accepts as ending that branch, though this method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
