/*
 * Runs a prepared Room query against the owning DAO's database and maps every result row into a
 * PenSettingsEntity, returning them as a list. As with the other tasks, call(), callTyped() and
 * invoke() all go through the private dispatch, whose branch depends on the remainder of a
 * selector divided by a value drawn from SeedProvider. The query branch looks up each column index
 * by a name that a private static helper builds, reads each row, then closes the cursor and
 * releases the statement. The pen-manufacturer column is converted through the owner's
 * string-to-enum converter.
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

import app.loader.CipherHelper;
import app.loader.RandomSource;
import app.loader.SeedRandom;
import app.loader.ReflectLoader;
import app.loader.SeedTable;
import app.loader.SensorDataUtils;
import app.loader.CodeUnitScheme;
import app.loader.CryptoUtils;
import app.loader.StringDecoder;
import app.loader.RandomSource2;
import support.CharCursor;
import app.loader.LongTable;
import app.loader.SeedProvider;
import app.loader.SeedGenerator;
import app.loader.TxReflectionUtil;
import app.loader.PackageInfoReader;
import app.loader.ReflectiveHelper;

public class PenSettingsQuery implements Callable {
    public final RoomSQLiteQuery statement;

    public final PenSettingsDao_Impl owner;

    public PenSettingsQuery(final PenSettingsDao_Impl PenSettingsDao_Impl,
                     final RoomSQLiteQuery _statement) {
        this.owner = PenSettingsDao_Impl;
        this.statement = _statement;
    }

    // Selector 1 runs the query, selector 360 goes through the typed call.
    private Object dispatch(int sel, Object... args) {
        try {
            // Only remainders 1 and 360 have branches; every other remainder returns null, and any
            // throwable is rethrown unwrapped.
            switch (sel % (SeedProvider.nextInt() ^ 0x5748c38c)) {
                case 1: {
                    // The false argument asks DBUtil not to copy the cursor, and the null argument
                    // means no cancellation signal is passed.
                    final Cursor cursor_1 = DBUtil.query(owner.__db, statement, false, null);
                    try {
                        // All indices are resolved once before the row loop; getColumnIndexOrThrow
                        // throws IllegalArgumentException if the result set lacks the column named
                        // by the helper.
                        final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor_1, idColumn());
                        final int cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor_1, userIdColumn());
                        final int cursorIndexOfIsEnabled = CursorUtil.getColumnIndexOrThrow(cursor_1, isEnabledColumn());
                        final int cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(cursor_1, hardwareIdColumn());
                        final int cursorIndexOfBluetoothAddress = CursorUtil.getColumnIndexOrThrow(cursor_1, bluetoothAddressColumn());
                        final int cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor_1, nameColumn());
                        final int cursorIndexOfPenManufacturerString = CursorUtil.getColumnIndexOrThrow(cursor_1, penManufacturerColumn());
                        final int cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(cursor_1, appVersionColumn());
                        final int cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(cursor_1, serialNumberColumn());
                        final int cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(cursor_1, secretKeyColumn());
                        final int cursorIndexOfCurrentNonce = CursorUtil.getColumnIndexOrThrow(cursor_1, currentNonceColumn());
                        final int cursorIndexOfNumQueuedPackets = CursorUtil.getColumnIndexOrThrow(cursor_1, numQueuedPacketsColumn());
                        final int cursorIndexOfLastConnectedTimestamp = CursorUtil.getColumnIndexOrThrow(cursor_1, lastConnectedTimestampColumn());
                        final int cursorIndexOfLastTransmitterSnapshotId = CursorUtil.getColumnIndexOrThrow(cursor_1, lastTransmitterSnapshotIdColumn());
                        final int cursorIndexOfIsRegistered = CursorUtil.getColumnIndexOrThrow(cursor_1, isRegisteredColumn());
                        final int cursorIndexOfTransmitterRemovalTimestamp = CursorUtil.getColumnIndexOrThrow(cursor_1, transmitterRemovalTimestampColumn());
                        final int cursorIndexOfRegistrationComplete = CursorUtil.getColumnIndexOrThrow(cursor_1, registrationCompleteColumn());
                        // The list is presized to the cursor's row count, so a large result needs
                        // no regrowth.
                        final List<PenSettingsEntity> _result = new ArrayList<PenSettingsEntity>(cursor_1.getCount());
                        // The cursor starts before the first row, so an empty result yields an
                        // empty list rather than null.
                        while (cursor_1.moveToNext()) {
                            final String _tmpId;
                            // Nullable text columns follow one pattern: isNull is checked first,
                            // so a SQL NULL becomes a Java null instead of whatever getString
                            // would return.
                            if (cursor_1.isNull(cursorIndexOfId)) {
                                _tmpId = null;
                            } else {
                                _tmpId = cursor_1.getString(cursorIndexOfId);
                            }
                            final String _tmpUserId;
                            if (cursor_1.isNull(cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = cursor_1.getString(cursorIndexOfUserId);
                            }
                            final String _tmpIsEnabled;
                            if (cursor_1.isNull(cursorIndexOfIsEnabled)) {
                                _tmpIsEnabled = null;
                            } else {
                                _tmpIsEnabled = cursor_1.getString(cursorIndexOfIsEnabled);
                            }
                            final String _tmpHardwareId;
                            if (cursor_1.isNull(cursorIndexOfHardwareId)) {
                                _tmpHardwareId = null;
                            } else {
                                _tmpHardwareId = cursor_1.getString(cursorIndexOfHardwareId);
                            }
                            final String _tmpBluetoothAddress;
                            if (cursor_1.isNull(cursorIndexOfBluetoothAddress)) {
                                _tmpBluetoothAddress = null;
                            } else {
                                _tmpBluetoothAddress = cursor_1.getString(cursorIndexOfBluetoothAddress);
                            }
                            final String _tmpName;
                            if (cursor_1.isNull(cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = cursor_1.getString(cursorIndexOfName);
                            }
                            final PenManufacturer _tmpPenManufacturer;
                            // No isNull check here; the raw string, null included, goes straight
                            // to the owner's converter.
                            _tmpPenManufacturer = owner.__PenManufacturer_stringToEnum(cursor_1.getString(cursorIndexOfPenManufacturerString));
                            final String _tmpAppVersion;
                            if (cursor_1.isNull(cursorIndexOfAppVersion)) {
                                _tmpAppVersion = null;
                            } else {
                                _tmpAppVersion = cursor_1.getString(cursorIndexOfAppVersion);
                            }
                            final String _tmpSerialNumber;
                            if (cursor_1.isNull(cursorIndexOfSerialNumber)) {
                                _tmpSerialNumber = null;
                            } else {
                                _tmpSerialNumber = cursor_1.getString(cursorIndexOfSerialNumber);
                            }
                            final Boolean _tmpSecretKey;
                            final Integer _tmp;
                            // The stored integer becomes a Boolean in two steps: NULL stays null,
                            // 0 becomes false, and any other value, such as 2, becomes true.
                            if (cursor_1.isNull(cursorIndexOfSecretKey)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor_1.getInt(cursorIndexOfSecretKey);
                            }
                            if (_tmp == null) {
                                _tmpSecretKey = null;
                            } else {
                                _tmpSecretKey = _tmp != 0;
                            }
                            final Integer _tmpCurrentNonce;
                            if (cursor_1.isNull(cursorIndexOfCurrentNonce)) {
                                _tmpCurrentNonce = null;
                            } else {
                                _tmpCurrentNonce = cursor_1.getInt(cursorIndexOfCurrentNonce);
                            }
                            final Integer _tmpNumQueuedPackets;
                            if (cursor_1.isNull(cursorIndexOfNumQueuedPackets)) {
                                _tmpNumQueuedPackets = null;
                            } else {
                                _tmpNumQueuedPackets = cursor_1.getInt(cursorIndexOfNumQueuedPackets);
                            }
                            final String _tmpLastConnectedTimestamp;
                            if (cursor_1.isNull(cursorIndexOfLastConnectedTimestamp)) {
                                _tmpLastConnectedTimestamp = null;
                            } else {
                                _tmpLastConnectedTimestamp = cursor_1.getString(cursorIndexOfLastConnectedTimestamp);
                            }
                            final long _tmpLastTransmitterSnapshotId;
                            // Read as a primitive long with no isNull check, unlike the other
                            // nullable numeric columns.
                            _tmpLastTransmitterSnapshotId = cursor_1.getLong(cursorIndexOfLastTransmitterSnapshotId);
                            final boolean _tmpIsRegistered;
                            final int _tmp_2;
                            _tmp_2 = cursor_1.getInt(cursorIndexOfIsRegistered);
                            // A primitive boolean: any nonzero integer is true.
                            _tmpIsRegistered = _tmp_2 != 0;
                            final Long _tmpTransmitterRemovalTimestamp;
                            if (cursor_1.isNull(cursorIndexOfTransmitterRemovalTimestamp)) {
                                _tmpTransmitterRemovalTimestamp = null;
                            } else {
                                _tmpTransmitterRemovalTimestamp = cursor_1.getLong(cursorIndexOfTransmitterRemovalTimestamp);
                            }
                            final boolean _tmpRegistrationComplete;
                            final int _tmp_3;
                            _tmp_3 = cursor_1.getInt(cursorIndexOfRegistrationComplete);
                            _tmpRegistrationComplete = _tmp_3 != 0;
                            // The arguments must stay in the entity constructor's parameter order,
                            // since most of them share the type String.
                            _result.add(new PenSettingsEntity(_tmpId, _tmpUserId, _tmpIsEnabled, _tmpHardwareId, _tmpBluetoothAddress, _tmpName, _tmpPenManufacturer, _tmpAppVersion, _tmpSerialNumber, _tmpSecretKey, _tmpCurrentNonce, _tmpNumQueuedPackets, _tmpLastConnectedTimestamp, _tmpLastTransmitterSnapshotId, _tmpIsRegistered, _tmpTransmitterRemovalTimestamp, _tmpRegistrationComplete));
                        }
                        return _result;
                    } finally {
                        // This runs on success and on exception alike: the cursor is closed first,
                        // then the statement is released back to Room.
                        cursor_1.close();
                        statement.release();
                    }
                }
                case 360: {
                    return callTyped();
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Column names are decoded at run time.
    private static String idColumn() {
        // key is the low 16 bits of the complement of seed XOR the first constant, because (~a |
        // b) & (a | ~b) keeps exactly the bits where a and b agree.
        int seed = LongTable.nextInt();
        short key = (short) ((~seed | 0xffffb977) & (seed | 0x4688));
        int stepSeed = LongTable.nextInt();
        short step = (short) ((~stepSeed | 0xffff9224) & (stepSeed | 0x6ddb));
        // The decoded text must fit these 9 slots, or the write below throws
        // ArrayIndexOutOfBoundsException.
        int[] codes = new int[9];
        CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
            int unit = chars.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(unit);
            int value = scheme.toValue(unit);
            short[] table = StringDecoder.TABLE;
            // The table is indexed cyclically, so positions past its length wrap to its start.
            short tableKey = table[length % table.length];
            int mask = key + key + length * step;
            // (~a | ~b) & (a | b) is a XOR b, so mix is the table entry XOR the position-dependent
            // mask key + key + length * step.
            int mix = (~tableKey | ~mask) & (tableKey | mask);
            // (mix & value) + (value | mix) equals mix + value; for example, mix 6 and value 3
            // give 2 + 7 = 9.
            codes[length] = scheme.fromValue((mix & value) + (value | mix));
            // This always adds one: length 4 gives 5 + 0 = 5, and length 5 gives 5 + 1 = 6.
            length = (length | 1) + (length & 1);
        }
        // Only the first length code points become the String; unused slots are ignored.
        return new String(codes, 0, length);
    }

    private static String userIdColumn() {
        int seed = SeedTable.nextInt();
        // The result is whatever ReflectLoader.decodeName returns for a key derived from a
        // SeedTable draw.
        return ReflectLoader.decodeName("", (short) ((~seed | 0xffff8eda) & (seed | 0x7125)));
    }

    private static String isEnabledColumn() {
        int seed = SeedGenerator.nextInt();
        // The form ~a & b | ~b & a is a XOR b, so key and step are the seeds XORed with fixed
        // constants.
        short key = (short) (~seed & 0xcec | ~0xcec & seed);
        int stepSeed = SeedGenerator.nextInt();
        short step = (short) (~stepSeed & 0x3711 | ~0x3711 & stepSeed);
        int[] codes = new int[14];
        CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
            int unit = chars.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(unit);
            int value = scheme.toValue(unit);
            int offset = length * step;
            // Each code unit's value is reduced by key XOR offset, and the offset grows by step at
            // each position.
            codes[length] = scheme.fromValue(value - ((~key | ~offset) & (offset | key)));
            length = (length | 1) + (length & 1);
        }
        return new String(codes, 0, length);
    }

    private static String hardwareIdColumn() {
        int seed = SeedRandom.nextInt();
        short key = (short) ((~seed | 0x64a0) & (seed | 0xffff9b5f));
        // Up to 23 code units fit; a longer input overflows the array.
        int[] codes = new int[23];
        CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
            int unit = chars.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(unit);
            int value = scheme.toValue(unit);
            // (key & length) + (key | length) equals key + length; for example, key 3 and length 5
            // give 1 + 7 = 8.
            int sum = (key & length) + (key | length);
            // Adds value to sum without the + operator: XOR gives the sum without carries, and the
            // shifted AND carries until none remain.
            while (value != 0) {
                int partial = sum ^ value;
                value = (value & sum) << 1;
                sum = partial;
            }
            codes[length] = scheme.fromValue(sum);
            length = (length | 1) + (length & 1);
        }
        return new String(codes, 0, length);
    }

    private static String bluetoothAddressColumn() {
        int seed = SeedProvider.nextInt();
        // The result is whatever StringDecoder.decode returns for a key derived from a
        // SeedProvider draw.
        return StringDecoder.decode("", (short) ((~seed | 0x7948) & (seed | 0xffff86b7)));
    }

    private static String nameColumn() {
        int seed = LongTable.nextInt();
        short key = (short) ((~seed | 0xffff94b3) & (seed | 0x6b4c));
        int stepSeed = LongTable.nextInt();
        short step = (short) (~stepSeed & 0x6cf8 | ~0x6cf8 & stepSeed);
        int[] codes = new int[23];
        CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
            int unit = chars.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(unit);
            int value = scheme.toValue(unit);
            int offset = length * step;
            // The character is value plus key XOR offset, where offset is the position times step.
            codes[length] = scheme.fromValue(((offset | key) & (~key | ~offset)) + value);
            // This carry loop adds one to length, the same step the other helpers take with a
            // plain increment.
            int carry = 1;
            while (carry != 0) {
                int partial = length ^ carry;
                carry = (carry & length) << 1;
                length = partial;
            }
        }
        return new String(codes, 0, length);
    }

    private static String penManufacturerColumn() {
        int seed = LongTable.nextInt();
        // The result is whatever ReflectiveHelper.decode returns for a seed XORed with a constant.
        return ReflectiveHelper.decode("", (short) (~seed & 0x3ff4 | ~0x3ff4 & seed));
    }

    private static String appVersionColumn() {
        int seed = LongTable.nextInt();
        int stepSeed = LongTable.nextInt();
        // Two draws from LongTable, made in this order, supply the key and then the step passed to
        // CipherHelper.decode.
        return CipherHelper.decode("", (short) ((~seed | 0xffffac3c) & (seed | 0x53c3)),
                (short) (~stepSeed & 0x4158 | ~0x4158 & stepSeed));
    }

    private static String serialNumberColumn() {
        int seed = RandomSource2.nextInt();
        int stepSeed = RandomSource2.nextInt();
        // Two RandomSource2 draws, key first and step second, feed ReflectLoader.decode.
        return ReflectLoader.decode("", (short) ((~seed | 0x188a) & (seed | 0xffffe775)),
                (short) (~stepSeed & ~0x1741 | 0x1741 & stepSeed));
    }

    private static String secretKeyColumn() {
        short key = (short) (SeedProvider.nextInt() ^ 0xffffd08b);
        int stepSeed = SeedProvider.nextInt();
        // The key comes from one SeedProvider draw XORed with a constant, and the shift comes from
        // a second draw.
        return ReflectiveHelper.decodeWithShift("", key, (short) ((~stepSeed | 0x73d1) & (stepSeed | 0xffff8c2e)));
    }

    private static String currentNonceColumn() {
        int seed = RandomSource.nextInt();
        // The result is whatever CryptoUtils.decode returns for a RandomSource draw XORed with a
        // constant.
        return CryptoUtils.decode("", (short) (~seed & 0x5159 | ~0x5159 & seed));
    }

    private static String numQueuedPacketsColumn() {
        // Argument order decides which RandomSource2 draw becomes which short: the first draw
        // feeds the first short.
        return TxReflectionUtil.decodeClass("",
                (short) (RandomSource2.nextInt() ^ 0xffffbfe7), (short) (RandomSource2.nextInt() ^ 0xffff9e61));
    }

    private static String lastConnectedTimestampColumn() {
        int seed = SeedGenerator.nextInt();
        short key = (short) ((~seed | 0xffff8834) & (seed | 0x77cb));
        int[] codes = new int[23];
        CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
            int unit = chars.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(unit);
            int value = scheme.toValue(unit);
            short[] table = StringDecoder.TABLE;
            // Since + binds tighter than ^, this subtracts the table entry XOR (key + length); for
            // example, key 3 at length 5 XORs the entry with 8.
            codes[length] = scheme.fromValue(value - (table[length % table.length] ^ (key & length) + (key | length)));
            length = (length & 1) + (length | 1);
        }
        return new String(codes, 0, length);
    }

    private static String lastTransmitterSnapshotIdColumn() {
        int seed = LongTable.nextInt();
        int stepSeed = LongTable.nextInt();
        // The key and the step come from successive LongTable draws and go to
        // SensorDataUtils.decodeValue.
        return SensorDataUtils.decodeValue("", (short) (~seed & 0x2c59 | ~0x2c59 & seed),
                (short) ((~stepSeed | 0xffffa7dd) & (stepSeed | 0x5822)));
    }

    private static String isRegisteredColumn() {
        // The result is whatever PackageInfoReader.decode returns for a SeedProvider draw XORed
        // with a constant.
        return PackageInfoReader.decode("", (short) (SeedProvider.nextInt() ^ 0xfffff59a));
    }

    private static String transmitterRemovalTimestampColumn() {
        int seed = RandomSource.nextInt();
        short key = (short) (~seed & 0x40c1 | ~0x40c1 & seed);
        int[] codes = new int[24];
        CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
            int unit = chars.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(unit);
            int value = scheme.toValue(unit);
            short[] table = StringDecoder.TABLE;
            short tableKey = table[length % table.length];
            // (key & key) + (key | key) is twice key; for example, key 7 gives 14, and the loop
            // below then adds length.
            int sum = (key & key) + (key | key);
            int addend = length;
            while (addend != 0) {
                int partial = sum ^ addend;
                addend = (sum & addend) << 1;
                sum = partial;
            }
            // The character is value plus the table entry XOR that sum.
            codes[length] = scheme.fromValue((~tableKey & sum | ~sum & tableKey) + value);
            length++;
        }
        return new String(codes, 0, length);
    }

    private static String registrationCompleteColumn() {
        int seed = LongTable.nextInt();
        // The result is whatever StringDecoder.decodeText returns for a key derived from a
        // LongTable draw.
        return StringDecoder.decodeText("", (short) ((~seed | 0xffff9426) & (seed | 0x6bd9)));
    }

    @NonNull
    public List<PenSettingsEntity> callTyped() throws Exception {
        // Passes a fixed selector and casts the result to the entity list.
        return (List<PenSettingsEntity>)dispatch(374313);
    }

    @Override
    @NonNull
    public Object call() throws Exception {
        return dispatch(221784);
    }

    /**
     * Forwards a caller-chosen selector to dispatch; no branch reads the extra arguments.
     */
    public Object invoke(int sel, Object... args) {
        return dispatch(sel, args);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked exception escape methods that do not declare
        // it.
        throw (T) thrown;
    }
}
