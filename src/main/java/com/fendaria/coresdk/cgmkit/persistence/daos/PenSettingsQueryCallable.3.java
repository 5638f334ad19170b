/*
 * Runs a prepared Room query and turns every row of the resulting cursor into a PenSettingsEntity,
 * returning them as a list. The call first resolves the index of each needed column by name, with
 * several names rebuilt from code points in local loops, and only then walks the rows. The outer
 * DAO supplies the database handle and the manufacturer enum converter, and the statement is
 * handed in already bound. The cursor is closed and the statement released in a finally block, so
 * both happen whether the mapping finishes or throws.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer;
import com.fendaria.coresdk.cgmkit.persistence.entities.PenSettingsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.loader.BuildKey;
import app.loader.ClassKey;
import app.loader.CodePointReader;
import app.loader.GlyphCodec;
import app.loader.LoadKey;
import app.loader.RuntimeKey;
import app.loader.SessionKey;
import app.loader.StaticKey;
import app.loader.StringFlipper;
import app.loader.StringFolder;
import app.loader.StringMasker;
import app.loader.StringMixer;
import app.loader.StringRotator;
import app.loader.StringScrambler;
import app.loader.StringShifter;
import app.loader.StringSwapper;
import app.loader.StringTable;
import app.loader.StringWeaver;

/**
 * Single-use task that reads settings rows: call() releases its statement at the end, so one
 * instance runs once.
 */
public class PenSettingsQueryCallable implements Callable<List<PenSettingsEntity>> {
    /**
     * Owning DAO, used for its __db database and its __PenManufacturer_stringToEnum converter.
     */
    public final PenSettingsDao_Impl this$0;
    /**
     * Bound query to execute; ownership passes to this callable, which releases it after reading.
     */
    public final RoomSQLiteQuery val$_statement;

    /**
     * Both references are stored unchanged; nothing is run until call().
     */
    public PenSettingsQueryCallable(PenSettingsDao_Impl this$0, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = this$0;
        this.val$_statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    @NonNull
    public List<PenSettingsEntity> call() throws Exception {
        // Runs the query with no result copy and no cancellation signal, so the cursor reads
        // straight from the open database.
        Cursor _cursor = DBUtil.query(this.this$0.__db, this.val$_statement, false, null);
        try {
            // Column names are kept encoded and decoded at runtime.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringShifter.decode("", (short) (BuildKey.get() ^ 0x1537), (short) (BuildKey.get() ^ 0x210e)));

            // The short cast keeps only the low 16 bits of the XOR result, which is the key used
            // in the loop below.
            short penIdKey = (short) (StaticKey.get() ^ 0x4c82);
            int[] penIdChars = new int[8];
            CodePointReader penIdReader = new CodePointReader("");
            int penIdLength = 0;
            while (penIdReader.hasNext()) {
                int codePoint = penIdReader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                // Each code point's number is shifted by twice the key plus its position, so at
                // index 0 the shift is 2×key and at index 1 it is 2×key+1.
                penIdChars[penIdLength] = codec.charOf(penIdKey + penIdKey + penIdLength + codec.codeOf(codePoint));
                penIdLength++;
            }
            // The array holds 8 slots, so the loop relies on the source yielding at most 8 code
            // points; a longer one would overrun penIdChars.
            int _cursorIndexOfPenId = CursorUtil.getColumnIndexOrThrow(_cursor, new String(penIdChars, 0, penIdLength));

            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, StringMixer.decode("", (short) (RuntimeKey.get() ^ 0x17d2), (short) (RuntimeKey.get() ^ 0x3c6f)));

            short notesKey = (short) (StaticKey.get() ^ 0x781b);
            int[] notesChars = new int[23];
            CodePointReader notesReader = new CodePointReader("");
            int notesLength = 0;
            while (notesReader.hasNext()) {
                int codePoint = notesReader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                // Shift is key plus position, added: index 2 gets key+2 added to its number.
                notesChars[notesLength] = codec.charOf(notesKey + notesLength + codec.codeOf(codePoint));
                notesLength++;
            }
            int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, new String(notesChars, 0, notesLength));

            int _cursorIndexOfLastPenInfo = CursorUtil.getColumnIndexOrThrow(_cursor, StringRotator.decode("", (short) (BuildKey.get() ^ 0x17a0)));
            int _cursorIndexOfLastPenSession = CursorUtil.getColumnIndexOrThrow(_cursor, StringScrambler.decode("", (short) (RuntimeKey.get() ^ 0x5bd5), (short) (RuntimeKey.get() ^ 0x267c)));
            int _cursorIndexOfPenManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, StringMasker.decode("", (short) (BuildKey.get() ^ 0x5703)));
            int _cursorIndexOfExchangedMac = CursorUtil.getColumnIndexOrThrow(_cursor, StringTable.decode("", (short) (SessionKey.get() ^ 0x6aa5), (short) (SessionKey.get() ^ 0x1348)));

            short batteryLevelKey = (short) (SessionKey.get() ^ 0x60a9);
            short batteryLevelOffset = (short) (SessionKey.get() ^ 0x57bf);
            int[] batteryLevelChars = new int[17];
            CodePointReader batteryLevelReader = new CodePointReader("");
            int batteryLevelLength = 0;
            while (batteryLevelReader.hasNext()) {
                int codePoint = batteryLevelReader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                // Here both the key plus position and a second offset are subtracted, so index 4
                // loses key+4+offset.
                batteryLevelChars[batteryLevelLength] = codec.charOf(codec.codeOf(codePoint) - (batteryLevelKey + batteryLevelLength) - batteryLevelOffset);
                batteryLevelLength++;
            }
            int _cursorIndexOfCurrentBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, new String(batteryLevelChars, 0, batteryLevelLength));

            // The 0xffff upper half of the constant has no effect after the short cast; only the
            // low 16 bits of the XOR survive.
            short alarmsKey = (short) (ClassKey.get() ^ 0xffffc710);
            short alarmsOffset = (short) (ClassKey.get() ^ 0xffffdb0e);
            int[] alarmsChars = new int[15];
            CodePointReader alarmsReader = new CodePointReader("");
            int alarmsLength = 0;
            while (alarmsReader.hasNext()) {
                int codePoint = alarmsReader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                // Key plus position is subtracted but the offset is added back, the reverse sign
                // of the battery loop's offset.
                alarmsChars[alarmsLength] = codec.charOf(codec.codeOf(codePoint) - (alarmsKey + alarmsLength) + alarmsOffset);
                alarmsLength++;
            }
            int _cursorIndexOfActiveAlarmsJson = CursorUtil.getColumnIndexOrThrow(_cursor, new String(alarmsChars, 0, alarmsLength));

            int _cursorIndexOfLastTimeSynced = CursorUtil.getColumnIndexOrThrow(_cursor, StringFolder.decode("", (short) (LoadKey.get() ^ 0x2675)));
            int _cursorIndexOfTransmitterInfoSentToApp = CursorUtil.getColumnIndexOrThrow(_cursor, StringWeaver.decode("", (short) (StaticKey.get() ^ 0x25a), (short) (StaticKey.get() ^ 0x2dcc)));
            int _cursorIndexOfHistoryRecordProgress = CursorUtil.getColumnIndexOrThrow(_cursor, StringFlipper.decode("", (short) (ClassKey.get() ^ 0xfffff49f)));
            int _cursorIndexOfIsHistoryFileTruncated = CursorUtil.getColumnIndexOrThrow(_cursor, StringSwapper.decode("", (short) (RuntimeKey.get() ^ 0x1347), (short) (RuntimeKey.get() ^ 0x3af2)));

            short activationKey = (short) (RuntimeKey.get() ^ 0x660);
            int[] activationChars = new int[23];
            CodePointReader activationReader = new CodePointReader("");
            int activationLength = 0;
            while (activationReader.hasNext()) {
                int codePoint = activationReader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                // Position is mixed in by XOR rather than addition, so index 3 subtracts key^3,
                // which is not key+3 once the key's low bits are set.
                activationChars[activationLength] = codec.charOf(codec.codeOf(codePoint) - (activationKey ^ activationLength));
                activationLength++;
            }
            int _cursorIndexOfLastPenActivationUNIX = CursorUtil.getColumnIndexOrThrow(_cursor, new String(activationChars, 0, activationLength));

            int _cursorIndexOfTransmitterSessionHasConnected = CursorUtil.getColumnIndexOrThrow(_cursor, StringTable.decodeSingle("", (short) (SessionKey.get() ^ 0x735f)));

            short authenticatedKey = (short) (RuntimeKey.get() ^ 0x45a8);
            int[] authenticatedChars = new int[34];
            CodePointReader authenticatedReader = new CodePointReader("");
            int authenticatedLength = 0;
            while (authenticatedReader.hasNext()) {
                int codePoint = authenticatedReader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                // Key plus position is subtracted with no further offset; the 34-slot array caps
                // the name at 34 code points.
                authenticatedChars[authenticatedLength] = codec.charOf(codec.codeOf(codePoint) - (authenticatedKey + authenticatedLength));
                authenticatedLength++;
            }
            int _cursorIndexOfLastTransmitterSessionAuthenticatedUNIX = CursorUtil.getColumnIndexOrThrow(_cursor, new String(authenticatedChars, 0, authenticatedLength));

            // Presizes the list to the row count so adding rows never grows it.
            List<PenSettingsEntity> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext starts before the first row, so an empty result skips the loop and an
            // empty list is returned.
            while (_cursor.moveToNext()) {
                // Nullable columns are checked with isNull first so SQL NULL maps to a Java null
                // instead of a default value.
                String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String _tmpPenId = _cursor.isNull(_cursorIndexOfPenId) ? null : _cursor.getString(_cursorIndexOfPenId);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpNotes = _cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes);
                String _tmpLastPenInfo = _cursor.isNull(_cursorIndexOfLastPenInfo) ? null : _cursor.getString(_cursorIndexOfLastPenInfo);
                String _tmpLastPenSession = _cursor.isNull(_cursorIndexOfLastPenSession) ? null : _cursor.getString(_cursorIndexOfLastPenSession);
                // The manufacturer column is read with no isNull check and its string is passed
                // straight to the DAO's converter.
                PenManufacturer _tmpPenManufacturer = this.this$0.__PenManufacturer_stringToEnum(_cursor.getString(_cursorIndexOfPenManufacturer));
                String _tmpExchangedMac = _cursor.isNull(_cursorIndexOfExchangedMac) ? null : _cursor.getString(_cursorIndexOfExchangedMac);
                String _tmpCurrentBatteryLevel = _cursor.isNull(_cursorIndexOfCurrentBatteryLevel) ? null : _cursor.getString(_cursorIndexOfCurrentBatteryLevel);
                // Read as an int first so the NULL case can stay null before it becomes a Boolean.
                Integer _tmp = _cursor.isNull(_cursorIndexOfActiveAlarmsJson) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfActiveAlarmsJson));
                // Any nonzero value maps to true and zero to false, so a stored 2 still reads as
                // true.
                Boolean _tmpActiveAlarmsJson = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
                Integer _tmpLastTimeSynced = _cursor.isNull(_cursorIndexOfLastTimeSynced) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLastTimeSynced));
                Integer _tmpTransmitterInfoSentToApp = _cursor.isNull(_cursorIndexOfTransmitterInfoSentToApp) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTransmitterInfoSentToApp));
                String _tmpHistoryRecordProgress = _cursor.isNull(_cursorIndexOfHistoryRecordProgress) ? null : _cursor.getString(_cursorIndexOfHistoryRecordProgress);
                // Read as a primitive long with no null check, so the entity always gets a number
                // here.
                long _tmpIsHistoryFileTruncated = _cursor.getLong(_cursorIndexOfIsHistoryFileTruncated);
                // Primitive boolean from an int: nonzero is true, with no null case.
                boolean _tmpLastPenActivationUNIX = _cursor.getInt(_cursorIndexOfLastPenActivationUNIX) != 0;
                // Boxed Long keeps NULL distinct from 0 for this column.
                Long _tmpTransmitterSessionHasConnected = _cursor.isNull(_cursorIndexOfTransmitterSessionHasConnected) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTransmitterSessionHasConnected));
                boolean _tmpLastTransmitterSessionAuthenticatedUNIX = _cursor.getInt(_cursorIndexOfLastTransmitterSessionAuthenticatedUNIX) != 0;
                // Argument order must match the entity constructor exactly, since several
                // neighbours share a type and a swap would still compile.
                _result.add(new PenSettingsEntity(_tmpId, _tmpPenId, _tmpTitle, _tmpNotes, _tmpLastPenInfo, _tmpLastPenSession, _tmpPenManufacturer, _tmpExchangedMac, _tmpCurrentBatteryLevel, _tmpActiveAlarmsJson, _tmpLastTimeSynced, _tmpTransmitterInfoSentToApp, _tmpHistoryRecordProgress, _tmpIsHistoryFileTruncated, _tmpLastPenActivationUNIX, _tmpTransmitterSessionHasConnected, _tmpLastTransmitterSessionAuthenticatedUNIX));
            }
            // The list is complete here; the finally block still runs before the caller receives
            // it.
            return _result;
        } finally {
            // Closing first frees the cursor's window even if mapping threw partway through the
            // rows.
            _cursor.close();
            // Returns the statement to Room's pool, so it must not be used again after this call.
            this.val$_statement.release();
        }
    }
}
