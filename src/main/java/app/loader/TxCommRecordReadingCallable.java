/*
 * Runs one prepared query inside a database transaction and turns its first row into a
 * TxCommRecordWithSensorReading, with that record's related sensor readings attached. callReading
 * first builds each column's name with its own decode step and resolves it to a cursor index. It
 * then gathers the record id of every row into a LongSparseArray and hands that map to the DAO's
 * relationship loader. Finally it maps only the first row through the DAO's converters. Both call
 * and dispatch route reads to callReading, and the prepared statement is released either by
 * dispatch selector 3 or by finalize.
 */
package app.loader;

import android.database.Cursor;

import androidx.annotation.Nullable;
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
 * Callable that pairs one bound query with the DAO whose database, converters and relationship
 * loader it needs; each read runs the same statement again.
 */
public class TxCommRecordReadingCallable implements Callable {

    /**
     * Provides __db for the transaction and the query, __converters for turning stored column text
     * into model objects, and itself as the argument to the relationship fetch.
     */
    public final TxCommRecordDao_Impl dao;
    /**
     * The bound query run on every read; the same object is released by dispatch selector 3 and by
     * finalize.
     */
    public final RoomSQLiteQuery _statement;

    /**
     * Stores both references as given; no query runs until call, callReading or dispatch is
     * invoked.
     */
    public TxCommRecordReadingCallable(final TxCommRecordDao_Impl dao, final RoomSQLiteQuery statement) {
        this.dao = dao;
        this._statement = statement;
    }

    /**
     * Returns null when the query yields no rows; otherwise it returns the first row only,
     * although every row is still scanned once so that its record id is known.
     */
    @Nullable
    public TxCommRecordWithSensorReading callReading() throws Exception {
        TxCommRecordWithSensorReading _result;
        // The main query and the relationship query run in one transaction, so the attached
        // readings come from the same database state as the record row.
        this.dao.__db.beginTransaction();
        try {
            // The null argument means no cancellation signal; the true flag allows DBUtil to
            // return an in-memory copy of the result instead of the live cursor.
            final Cursor _cursor = DBUtil.query(this.dao.__db, this._statement, true, null);
            try {
                // Column names are stored encoded and decoded at runtime.
                final short bondHashKey = (short) (SaltSource.get() ^ 0x4c19);
                // Holds one decoded code point per position; the source must yield at most 5 code
                // points, or the array write throws ArrayIndexOutOfBoundsException.
                final int[] bondHashChars = new int[5];
                final CodePointIterator bondHashSource = new CodePointIterator("");
                // Counts the code points written so far; it also feeds into the per-position
                // shift, so equal encoded characters at different positions decode differently.
                int bondHashLength = 0;
                while (bondHashSource.hasNext()) {
                    final int ch = bondHashSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Shifts each code point back by twice the key plus its position, inside the
                    // code range CharMapper picks for that character; at position 2 with key k the
                    // shift is 2k + 2.
                    bondHashChars[bondHashLength] = mapper.fromCode(mapper.toCode(ch) - (bondHashKey + bondHashKey + bondHashLength));
                    bondHashLength++;
                }
                // getColumnIndexOrThrow throws IllegalArgumentException when the decoded name is
                // not a result column, so a name that does not match the schema fails before any
                // row is read.
                final int _cursorIndexOfBondHash = CursorUtil.getColumnIndexOrThrow(_cursor, new String(bondHashChars, 0, bondHashLength));

                // Same lookup pattern, with the name decoded by TextDecoder from two keys that
                // both come from MaskSource.
                final String wallTimestampName = TextDecoder.decodeWithKeys("",
                        (short) (MaskSource.get() ^ 0x77bd), (short) (MaskSource.get() ^ 0x6945));
                final int _cursorIndexOfWallTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, wallTimestampName);

                // The cast to short keeps only the low 16 bits of the XOR, so the high bits of the
                // 0xffff-prefixed constant do not affect the key.
                final short requestReceivedKey = (short) (OffsetSource.get() ^ 0xffffde04);
                final int[] requestReceivedChars = new int[25];
                final CodePointIterator requestReceivedSource = new CodePointIterator("");
                int requestReceivedLength = 0;
                while (requestReceivedSource.hasNext()) {
                    final int ch = requestReceivedSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Unlike the subtracting loops, this one adds (key XOR position) to each code
                    // point; at position 0 the shift is the key itself.
                    requestReceivedChars[requestReceivedLength] = mapper.fromCode((requestReceivedKey ^ requestReceivedLength) + mapper.toCode(ch));
                    requestReceivedLength++;
                }
                final int _cursorIndexOfHasRequestReceived = CursorUtil.getColumnIndexOrThrow(_cursor, new String(requestReceivedChars, 0, requestReceivedLength));

                // Key and offset both come from MaskSource; they enter the shift with opposite
                // signs.
                final short requestTimestampKey = (short) (MaskSource.get() ^ 0x6045);
                final short requestTimestampOffset = (short) (MaskSource.get() ^ 0x71fc);
                final int[] requestTimestampChars = new int[13];
                final CodePointIterator requestTimestampSource = new CodePointIterator("");
                int requestTimestampLength = 0;
                while (requestTimestampSource.hasNext()) {
                    final int ch = requestTimestampSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Shift per character is key + position - offset, added to the code point;
                    // with key 10 and offset 4, position 3 adds 9.
                    requestTimestampChars[requestTimestampLength] = mapper.fromCode(requestTimestampKey + requestTimestampLength + mapper.toCode(ch) - requestTimestampOffset);
                    requestTimestampLength++;
                }
                final int _cursorIndexOfRequestReceivedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, new String(requestTimestampChars, 0, requestTimestampLength));

                // Key and offset from ShiftSource; the loop below subtracts both of them together
                // with the position.
                final short responseFormedKey = (short) (ShiftSource.get() ^ 0x9f3);
                final short responseFormedOffset = (short) (ShiftSource.get() ^ 0x20a0);
                final int[] responseFormedChars = new int[23];
                final CodePointIterator responseFormedSource = new CodePointIterator("");
                int responseFormedLength = 0;
                while (responseFormedSource.hasNext()) {
                    final int ch = responseFormedSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Subtracts key + position + offset from each code point, so the shift grows
                    // by one for each later character.
                    responseFormedChars[responseFormedLength] = mapper.fromCode(mapper.toCode(ch) - (responseFormedKey + responseFormedLength) - responseFormedOffset);
                    responseFormedLength++;
                }
                final int _cursorIndexOfHasResponseFormed = CursorUtil.getColumnIndexOrThrow(_cursor, new String(responseFormedChars, 0, responseFormedLength));

                final short formedTimestampKey = (short) (PadSource.get() ^ 0x5b9b);
                // KeyedDecoder takes a key and a second PadSource-derived value and returns the
                // column name directly, with no local buffer.
                final String formedTimestampName = KeyedDecoder.decode("", formedTimestampKey,
                        (short) (PadSource.get() ^ 0x67ca));
                final int _cursorIndexOfResponseFormedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, formedTimestampName);

                // The loop below adds three times this key, plus the position, to each code point.
                final short sentTimestampKey = (short) (ShiftSource.get() ^ 0x4d54);
                final int[] sentTimestampChars = new int[16];
                final CodePointIterator sentTimestampSource = new CodePointIterator("");
                int sentTimestampLength = 0;
                while (sentTimestampSource.hasNext()) {
                    final int ch = sentTimestampSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // With key k, the character at position 4 is shifted up by 3k + 4.
                    sentTimestampChars[sentTimestampLength] = mapper.fromCode(sentTimestampKey + sentTimestampKey + sentTimestampKey + sentTimestampLength + mapper.toCode(ch));
                    sentTimestampLength++;
                }
                final int _cursorIndexOfResponseSentTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, new String(sentTimestampChars, 0, sentTimestampLength));

                // The key and the step shape the per-position term that is XORed with a cycling
                // entry of KeyTable.keys.
                final short responseSentKey = (short) (StepSource.get() ^ 0x53e3);
                final short responseSentStep = (short) (StepSource.get() ^ 0x73e);
                final int[] responseSentChars = new int[26];
                final CodePointIterator responseSentSource = new CodePointIterator("");
                int responseSentLength = 0;
                while (responseSentSource.hasNext()) {
                    final int ch = responseSentSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Picks table entries in a cycle by position; with a 4-entry table, position 5
                    // uses entry 1 and position 8 uses entry 0.
                    final short tableKey = KeyTable.keys[responseSentLength % KeyTable.keys.length];
                    // Subtracts (table entry XOR (position * step + key)) from each code point.
                    responseSentChars[responseSentLength] = mapper.fromCode(mapper.toCode(ch) - (tableKey ^ (responseSentLength * responseSentStep + responseSentKey)));
                    responseSentLength++;
                }
                final int _cursorIndexOfHasResponseSent = CursorUtil.getColumnIndexOrThrow(_cursor, new String(responseSentChars, 0, responseSentLength));

                final short diagnosticsKey = (short) (SaltSource.get() ^ 0x39ab);
                final int[] diagnosticsChars = new int[15];
                final CodePointIterator diagnosticsSource = new CodePointIterator("");
                int diagnosticsLength = 0;
                while (diagnosticsSource.hasNext()) {
                    final int ch = diagnosticsSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    final short tableKey = KeyTable.keys[diagnosticsLength % KeyTable.keys.length];
                    // The table entry is XORed with key + position and the result is subtracted;
                    // no step factor is used here.
                    diagnosticsChars[diagnosticsLength] = mapper.fromCode(mapper.toCode(ch) - (tableKey ^ (diagnosticsKey + diagnosticsLength)));
                    diagnosticsLength++;
                }
                final int _cursorIndexOfDiagnostics = CursorUtil.getColumnIndexOrThrow(_cursor, new String(diagnosticsChars, 0, diagnosticsLength));

                // Key and offset from MaskSource; here both are added, together with the position.
                final short statusKey = (short) (MaskSource.get() ^ 0x4ebb);
                final short statusOffset = (short) (MaskSource.get() ^ 0x23ba);
                final int[] statusChars = new int[15];
                final CodePointIterator statusSource = new CodePointIterator("");
                int statusLength = 0;
                while (statusSource.hasNext()) {
                    final int ch = statusSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Adds key + position + offset to each code point; the shift rises by one per
                    // character.
                    statusChars[statusLength] = mapper.fromCode(statusKey + statusLength + mapper.toCode(ch) + statusOffset);
                    statusLength++;
                }
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, new String(statusChars, 0, statusLength));

                // OffsetDecoder builds the name from one StepSource-derived key.
                final String commErrorsName = OffsetDecoder.decode("", (short) (StepSource.get() ^ 0x3d72));
                final int _cursorIndexOfCommErrors = CursorUtil.getColumnIndexOrThrow(_cursor, commErrorsName);

                final short authErrorsKey = (short) (StepSource.get() ^ 0x6411);
                final int[] authErrorsChars = new int[10];
                final CodePointIterator authErrorsSource = new CodePointIterator("");
                int authErrorsLength = 0;
                while (authErrorsSource.hasNext()) {
                    final int ch = authErrorsSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    final short tableKey = KeyTable.keys[authErrorsLength % KeyTable.keys.length];
                    // Adds (table entry XOR (2 * key + position)) to each code point, with the
                    // entry cycling over KeyTable.keys.
                    authErrorsChars[authErrorsLength] = mapper.fromCode((tableKey ^ (authErrorsKey + authErrorsKey + authErrorsLength)) + mapper.toCode(ch));
                    authErrorsLength++;
                }
                final int _cursorIndexOfAuthErrors = CursorUtil.getColumnIndexOrThrow(_cursor, new String(authErrorsChars, 0, authErrorsLength));

                // The short cast drops the upper bits of the XOR, as for the other 0xffff-prefixed
                // constants.
                final short batteryKey = (short) (SeedSource.get() ^ 0xffff84e5);
                final int[] batteryChars = new int[12];
                final CodePointIterator batterySource = new CodePointIterator("");
                int batteryLength = 0;
                while (batterySource.hasNext()) {
                    final int ch = batterySource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Subtracts key + position from each code point.
                    batteryChars[batteryLength] = mapper.fromCode(mapper.toCode(ch) - (batteryKey + batteryLength));
                    batteryLength++;
                }
                final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, new String(batteryChars, 0, batteryLength));

                final short highAndLowKey = (short) (OffsetSource.get() ^ 0xffffe6f9);
                final int[] highAndLowChars = new int[14];
                final CodePointIterator highAndLowSource = new CodePointIterator("");
                int highAndLowLength = 0;
                while (highAndLowSource.hasNext()) {
                    final int ch = highAndLowSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Subtracts three times the key plus the position.
                    highAndLowChars[highAndLowLength] = mapper.fromCode(mapper.toCode(ch) - (highAndLowKey + highAndLowKey + highAndLowKey + highAndLowLength));
                    highAndLowLength++;
                }
                final int _cursorIndexOfLearnedBoundsHaveHighAndLow = CursorUtil.getColumnIndexOrThrow(_cursor, new String(highAndLowChars, 0, highAndLowLength));

                // Key and step from SeedSource; the step multiplies the position inside the XOR
                // term below.
                final short boundsKey = (short) (SeedSource.get() ^ 0xffff9d06);
                final short boundsStep = (short) (SeedSource.get() ^ 0xffffc0d5);
                final int[] boundsChars = new int[18];
                final CodePointIterator boundsSource = new CodePointIterator("");
                int boundsLength = 0;
                while (boundsSource.hasNext()) {
                    final int ch = boundsSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    final short tableKey = KeyTable.keys[boundsLength % KeyTable.keys.length];
                    // Adds (table entry XOR (2 * key + position * step)); with step 0 every
                    // position gets the same term, apart from the table entry.
                    boundsChars[boundsLength] = mapper.fromCode((tableKey ^ (boundsKey + boundsKey + boundsLength * boundsStep)) + mapper.toCode(ch));
                    boundsLength++;
                }
                final int _cursorIndexOfLearnedBounds = CursorUtil.getColumnIndexOrThrow(_cursor, new String(boundsChars, 0, boundsLength));

                final short resultKey = (short) (PadSource.get() ^ 0x7555);
                final int[] resultChars = new int[23];
                final CodePointIterator resultSource = new CodePointIterator("");
                int resultLength = 0;
                while (resultSource.hasNext()) {
                    final int ch = resultSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Adds 2 * key + position to each code point.
                    resultChars[resultLength] = mapper.fromCode(resultKey + resultKey + resultLength + mapper.toCode(ch));
                    resultLength++;
                }
                final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, new String(resultChars, 0, resultLength));

                final short commStateKey = (short) (ShiftSource.get() ^ 0x3503);
                final short commStateStep = (short) (ShiftSource.get() ^ 0x4a1);
                final int[] commStateChars = new int[13];
                final CodePointIterator commStateSource = new CodePointIterator("");
                int commStateLength = 0;
                while (commStateSource.hasNext()) {
                    final int ch = commStateSource.nextChar();
                    final CharMapper mapper = CharMapper.of(ch);
                    // Subtracts (position * step) XOR key; at position 0 this reduces to
                    // subtracting the key.
                    commStateChars[commStateLength] = mapper.fromCode(mapper.toCode(ch) - ((commStateLength * commStateStep) ^ commStateKey));
                    commStateLength++;
                }
                final int _cursorIndexOfCommState = CursorUtil.getColumnIndexOrThrow(_cursor, new String(commStateChars, 0, commStateLength));

                // The record id column is resolved last; it is used both for the relationship keys
                // and for setRecordId.
                final String recordIdName = TextDecoder.decodeWithKey("", (short) (OffsetSource.get() ^ 0xffffdd4f));
                final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, recordIdName);

                // Maps each record id to an empty list that the relationship loader fills with
                // that record's readings.
                final LongSparseArray _collectionReadings = new LongSparseArray<>();
                // First pass over every row; rows that share an id get one list, because of the
                // containsKey check.
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfRecordId);
                    if (!_collectionReadings.containsKey(_tmpKey)) {
                        _collectionReadings.put(_tmpKey, new ArrayList<>());
                    }
                }
                // Puts the cursor back before the first row once the id pass has moved it to the
                // end.
                _cursor.moveToPosition(-1);
                // Passes the DAO and the id map to the relationship loader; the lists later
                // attached to the record come from this map, so this call has to sit between the
                // id pass and the row mapping.
                TxCommRecordDao_Impl.__fetchRelationshipsensorReadingsAscomFendariaCoresdkG6txkitPersistenceEntitiesSensorReadingEntity(this.dao, _collectionReadings);
                // Only the first row becomes a result, and any further rows are ignored; an empty
                // cursor leads to null.
                if (_cursor.moveToFirst()) {
                    final String _tmpBondHash;
                    if (_cursor.isNull(_cursorIndexOfBondHash)) {
                        _tmpBondHash = null;
                    } else {
                        _tmpBondHash = _cursor.getString(_cursorIndexOfBondHash);
                    }
                    // Read with no null check, because the entity takes a primitive long here.
                    final long _tmpWallTimestamp = _cursor.getLong(_cursorIndexOfWallTimestamp);
                    final boolean _tmpHasRequestReceived;
                    // Stored as an integer flag: 0 is false and any other value, such as 2, is
                    // true.
                    _tmpHasRequestReceived = _cursor.getInt(_cursorIndexOfHasRequestReceived) != 0;
                    final long _tmpRequestReceivedTimestamp = _cursor.getLong(_cursorIndexOfRequestReceivedTimestamp);
                    final boolean _tmpHasResponseFormed;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfHasResponseFormed);
                    _tmpHasResponseFormed = _tmp != 0;
                    final Long _tmpResponseFormedTimestamp;
                    // Nullable column kept as a boxed Long, so SQL NULL stays null and does not
                    // become 0.
                    if (_cursor.isNull(_cursorIndexOfResponseFormedTimestamp)) {
                        _tmpResponseFormedTimestamp = null;
                    } else {
                        _tmpResponseFormedTimestamp = _cursor.getLong(_cursorIndexOfResponseFormedTimestamp);
                    }
                    final Long _tmpResponseSentTimestamp;
                    if (_cursor.isNull(_cursorIndexOfResponseSentTimestamp)) {
                        _tmpResponseSentTimestamp = null;
                    } else {
                        _tmpResponseSentTimestamp = _cursor.getLong(_cursorIndexOfResponseSentTimestamp);
                    }
                    final Integer _tmpHasResponseSentValue;
                    // Three-state flag: SQL NULL stays null, 0 becomes false and any other integer
                    // becomes true.
                    if (_cursor.isNull(_cursorIndexOfHasResponseSent)) {
                        _tmpHasResponseSentValue = null;
                    } else {
                        _tmpHasResponseSentValue = _cursor.getInt(_cursorIndexOfHasResponseSent);
                    }
                    final Boolean _tmpHasResponseSent;
                    if (_tmpHasResponseSentValue == null) {
                        _tmpHasResponseSent = null;
                    } else {
                        _tmpHasResponseSent = _tmpHasResponseSentValue != 0;
                    }
                    final String _tmpDiagnosticsString;
                    if (_cursor.isNull(_cursorIndexOfDiagnostics)) {
                        _tmpDiagnosticsString = null;
                    } else {
                        _tmpDiagnosticsString = _cursor.getString(_cursorIndexOfDiagnostics);
                    }
                    final List<G6Diagnostic> _tmpDiagnostics;
                    // The converter receives the raw text, which may be null, and returns the
                    // diagnostic list.
                    _tmpDiagnostics = dao.__converters.toListDiagnosticData(_tmpDiagnosticsString);
                    final Byte _tmpStatusCode;
                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                        _tmpStatusCode = null;
                    } else {
                        // Read as a short, then narrowed to a byte that keeps only the low 8 bits;
                        // 300 becomes 44 and 200 becomes -56.
                        _tmpStatusCode = (byte) _cursor.getShort(_cursorIndexOfStatus);
                    }
                    final G6TransmitterStatusCode _tmpStatus;
                    // The nullable byte is handed to the converter to select a status value.
                    _tmpStatus = dao.__converters.toG6TransmitterStatusCode(_tmpStatusCode);
                    final String _tmpCommErrorsString;
                    if (_cursor.isNull(_cursorIndexOfCommErrors)) {
                        _tmpCommErrorsString = null;
                    } else {
                        _tmpCommErrorsString = _cursor.getString(_cursorIndexOfCommErrors);
                    }
                    final List<G6CommunicationError> _tmpCommErrors;
                    // Communication errors are stored as one text column and turned into a list by
                    // the converter.
                    _tmpCommErrors = dao.__converters.toListG6CommunicationError(_tmpCommErrorsString);
                    final String _tmpAuthErrorsString;
                    if (_cursor.isNull(_cursorIndexOfAuthErrors)) {
                        _tmpAuthErrorsString = null;
                    } else {
                        _tmpAuthErrorsString = _cursor.getString(_cursorIndexOfAuthErrors);
                    }
                    final List<G6AuthenticationError> _tmpAuthErrors;
                    // Authentication errors are converted in the same way from their own text
                    // column.
                    _tmpAuthErrors = dao.__converters.toListG6AuthenticationError(_tmpAuthErrorsString);
                    final String _tmpBatteryString;
                    if (_cursor.isNull(_cursorIndexOfBattery)) {
                        _tmpBatteryString = null;
                    } else {
                        _tmpBatteryString = _cursor.getString(_cursorIndexOfBattery);
                    }
                    final G6BatteryStatus _tmpBattery;
                    // Battery state is rebuilt from its stored text by the converter.
                    _tmpBattery = dao.__converters.toBatteryInfo(_tmpBatteryString);
                    final Integer _tmpHighAndLowValue;
                    // Same three-state handling as the response-sent flag: null, false for 0, true
                    // otherwise.
                    if (_cursor.isNull(_cursorIndexOfLearnedBoundsHaveHighAndLow)) {
                        _tmpHighAndLowValue = null;
                    } else {
                        _tmpHighAndLowValue = _cursor.getInt(_cursorIndexOfLearnedBoundsHaveHighAndLow);
                    }
                    final Boolean _tmpLearnedBoundsHaveHighAndLow;
                    if (_tmpHighAndLowValue == null) {
                        _tmpLearnedBoundsHaveHighAndLow = null;
                    } else {
                        _tmpLearnedBoundsHaveHighAndLow = _tmpHighAndLowValue != 0;
                    }
                    final String _tmpLearnedBoundsString;
                    if (_cursor.isNull(_cursorIndexOfLearnedBounds)) {
                        _tmpLearnedBoundsString = null;
                    } else {
                        _tmpLearnedBoundsString = _cursor.getString(_cursorIndexOfLearnedBounds);
                    }
                    final G6CalibrationBounds _tmpLearnedBounds;
                    // The calibration bounds text is converted into a G6CalibrationBounds.
                    _tmpLearnedBounds = dao.__converters.toG6CalibrationBounds(_tmpLearnedBoundsString);
                    final String _tmpResultString;
                    if (_cursor.isNull(_cursorIndexOfResult)) {
                        _tmpResultString = null;
                    } else {
                        _tmpResultString = _cursor.getString(_cursorIndexOfResult);
                    }
                    final CommandResult _tmpResult;
                    // The command result text is converted into a CommandResult.
                    _tmpResult = dao.__converters.toCommandResult(_tmpResultString);
                    final String _tmpCommStateString;
                    if (_cursor.isNull(_cursorIndexOfCommState)) {
                        _tmpCommStateString = null;
                    } else {
                        _tmpCommStateString = _cursor.getString(_cursorIndexOfCommState);
                    }
                    final TxCommState _tmpCommState;
                    // The communication state text is converted into a TxCommState.
                    _tmpCommState = dao.__converters.toTxCommState(_tmpCommStateString);
                    // Arguments are positional and must follow the entity constructor's parameter
                    // order; the record id is not among them and is set on the next line.
                    final TxCommRecordEntity _entity = new TxCommRecordEntity(_tmpBondHash, _tmpWallTimestamp, _tmpHasRequestReceived, _tmpRequestReceivedTimestamp, _tmpHasResponseFormed, _tmpResponseFormedTimestamp, _tmpResponseSentTimestamp, _tmpHasResponseSent, _tmpDiagnostics, _tmpStatus, _tmpCommErrors, _tmpAuthErrors, _tmpBattery, _tmpLearnedBoundsHaveHighAndLow, _tmpLearnedBounds, _tmpResult, _tmpCommState);
                    _entity.setRecordId(_cursor.getLong(_cursorIndexOfRecordId));
                    // The first row's id was put into the map during the first pass, so this
                    // lookup finds that row's list; the raw ArrayList cast relies on the map
                    // holding ArrayList values.
                    final ArrayList _tmpReadingsCollection = (ArrayList) _collectionReadings.get(_cursor.getLong(_cursorIndexOfRecordId));
                    // Pairs the entity with its readings list into the returned result.
                    _result = new TxCommRecordWithSensorReading(_entity, _tmpReadingsCollection);
                } else {
                    _result = null;
                }
                // Marked only after mapping succeeds; a throw before this point skips it, so
                // endTransaction rolls the transaction back.
                this.dao.__db.setTransactionSuccessful();
            } finally {
                // The cursor is closed before the transaction ends, whether or not mapping threw.
                _cursor.close();
            }
            // The return happens inside the outer try, so endTransaction still runs before the
            // caller gets the result.
            return _result;
        } finally {
            // Ends the transaction on every path out of the try, committing only if it was marked
            // successful.
            this.dao.__db.endTransaction();
        }
    }

    @Override
    @Nullable
    public Object call() throws Exception {
        // Delegates to callReading, so a checked exception from the read reaches the caller of
        // call unchanged.
        return callReading();
    }

    // Entry point taking an operation selector: reads the record, or releases the query.
    public Object dispatch(int selector, Object... args) {
        try {
            // Java's % keeps the sign of the selector, so a negative selector gives a remainder
            // that is zero or negative, matches no branch and yields null; a zero divisor would
            // throw ArithmeticException, which is rethrown below.
            final int operation = selector % (SeedSource.get() ^ 0x5748c38c);
            // Two selector values both lead to a read.
            if (operation == 1 || operation == 360) {
                return callReading();
            }
            // Selector 3 releases the statement and then falls through to return null.
            if (operation == 3) {
                this._statement.release();
            }
            // Any other selector does nothing and returns null.
            return null;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked or not, without wrapping; the throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void finalize() {
        // Releases the statement when the object is finalized.
        this._statement.release();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as itself without a checked-exception declaration.
        throw (T) thrown;
    }
}
