/*
 * Runs a prepared Room query and turns the first row of its result into one PenSettingsEntity, or
 * returns null when the query yields no rows. The callable holds the DAO and the query given to
 * its constructor, and call() uses both. Before reading the row it builds each column name at run
 * time from a character cursor, a key taken from a seed class and a per-character shift, then
 * resolves that name to a cursor index. The row is then read column by column: nullable columns
 * are tested with isNull, and integer flags are turned into booleans. The cursor is closed and the
 * query released in a finally block, so call() consumes its query.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.cgmkit.pendataservice.enums.PenManufacturer;
import com.fendaria.coresdk.cgmkit.persistence.entities.PenSettingsEntity;

import java.util.concurrent.Callable;

import app.loader.RandomSource;
import app.loader.SeedRandom;
import app.loader.SeedTable;
import app.loader.CodeUnitScheme;
import app.loader.StringDecoder;
import loader.CharCursor;
import app.loader.CodecUtils;
import app.loader.LongTable;
import app.loader.SeedProvider;
import app.loader.SeedGenerator;
import app.loader.MersenneRandom;
import app.loader.ReflectiveHelper;

/**
 * Callable that maps one row to a PenSettingsEntity. It holds the DAO and the query, so it can be
 * handed to an executor and run later on another thread.
 */
public class PenSettingsQueryCallable implements Callable<PenSettingsEntity> {
  /**
   * The DAO that owns this query; call() uses it to reach the database and to convert the stored
   * manufacturer string into its enum.
   */
  public final PenSettingsDao_Impl dao;
  /**
   * The bound query that call() executes. It is released in call()'s finally block, so after one
   * run it must not be executed again.
   */
  public final RoomSQLiteQuery statement;

  /**
   * Only stores both references; no query runs until call() is invoked.
   */
  public PenSettingsQueryCallable(PenSettingsDao_Impl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this.statement = _statement;
  }

  /**
   * Executes the query, resolves the index of each column by name, and builds an entity from the
   * first row. A missing column makes getColumnIndexOrThrow throw before any row is read, and an
   * empty result returns null.
   */
  @Override
  @Nullable
  public PenSettingsEntity call() throws Exception {
    // Reads the DAO's database through its accessor, because the field is private to the DAO
    // class.
    final RoomDatabase _db = PenSettingsDao_Impl._$$Nest$fget__db(dao);
    // Runs the query with maybeCopy set to false and no cancellation signal, so the returned
    // cursor reads straight from the database and must be closed by this method.
    final Cursor _cursor = DBUtil.query(_db, statement, false, null);
    // Everything after the query runs inside try, so the cursor and the statement are freed even
    // when a column lookup or a conversion throws.
    try {
      // Column names are stored encoded and rebuilt here one character at a time.
      final int _pairingTokenSeed = SeedTable.seed();
      // The pattern (~s & k | ~k & s) is bitwise XOR, so the key is the seed XOR a constant, cut
      // to 16 bits by the short cast and sign-extended again wherever it is used as an int.
      final short _pairingTokenKey = (short) (~_pairingTokenSeed & 0x239f | ~0x239f & _pairingTokenSeed);
      // The code buffer has a fixed size of 9, so the character cursor must yield at most 9
      // characters or the store on the next lines throws ArrayIndexOutOfBoundsException.
      final int[] _pairingTokenCodes = new int[9];
      final CharCursor _pairingTokenChars = new CharCursor("");
      int _pairingTokenLength = 0;
      while (_pairingTokenChars.hasNext()) {
        final int _char = _pairingTokenChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        final int _code = _scheme.codeOf(_char);
        // Carry loops below add two values without using the + operator.
        int _addend = _pairingTokenKey;
        // The offset starts at the key, and this loop adds the key once more, giving twice the
        // key. For example, adding 3 to 5 gives sum 6 and carry 2, then sum 4 and carry 4, then
        // sum 0 and carry 8, and finally sum 8 with no carry.
        int _offset = _addend;
        while (_addend != 0) {
          final int _sum = _offset ^ _addend;
          _addend = (_addend & _offset) << 1;
          _offset = _sum;
        }
        // A second carry loop adds the key again, so the offset ends at three times the key.
        int _addend2 = _pairingTokenKey;
        while (_addend2 != 0) {
          final int _sum = _offset ^ _addend2;
          _addend2 = (_addend2 & _offset) << 1;
          _offset = _sum;
        }
        // The identity (a & b) + (a | b) equals a + b, so each stored code is the character's code
        // plus three times the key plus its position.
        _pairingTokenCodes[_pairingTokenLength] = _scheme.charOf((_offset & _pairingTokenLength) + (_offset | _pairingTokenLength) + _code);
        // The identity (n | 1) + (n & 1) equals n + 1: for n = 2 it gives 3 + 0 = 3, and for n = 3
        // it gives 3 + 1 = 4. The length therefore also serves as the index of the next character.
        _pairingTokenLength = (_pairingTokenLength | 1) + (_pairingTokenLength & 1);
      }
      // Only the first length entries of the buffer form the name, so unused slots never reach the
      // string.
      final String _pairingTokenColumn = new String(_pairingTokenCodes, 0, _pairingTokenLength);
      // Resolves the built name to its index once, before any row is read, so the row reads below
      // only use indexes.
      final int _cursorIndexOfPairingToken = CursorUtil.getColumnIndexOrThrow(_cursor, _pairingTokenColumn);

      final int _deviceAddressSeed = SeedTable.seed();
      // The key is the seed XOR a constant, and the step below comes from a second seed by the
      // same kind of identity.
      final short _deviceAddressKey = (short) (~_deviceAddressSeed & 0x6481 | ~0x6481 & _deviceAddressSeed);
      final int _deviceAddressSeed2 = SeedTable.seed();
      // The pattern (~s | ~K) & (s | K) is also XOR, because the first constant is the bitwise
      // complement of the second.
      final short _deviceAddressStep = (short) ((~_deviceAddressSeed2 | 0xffff8da4) & (_deviceAddressSeed2 | 0x725b));
      final int[] _deviceAddressCodes = new int[8];
      final CharCursor _deviceAddressChars = new CharCursor("");
      int _deviceAddressLength = 0;
      while (_deviceAddressChars.hasNext()) {
        final int _char = _deviceAddressChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        final int _code = _scheme.codeOf(_char);
        final short[] _keys = StringDecoder.keys;
        // The shared key table is indexed cyclically by position. For a table of 4 entries,
        // positions 0 to 7 use entries 0,1,2,3,0,1,2,3, and an empty table would make the modulo
        // throw ArithmeticException.
        final short _tableKey = _keys[_deviceAddressLength % _keys.length];
        final int _scaled = _deviceAddressLength * _deviceAddressStep;
        // This is position times step plus the key, by the same sum identity used above.
        final int _mixed = (_scaled & _deviceAddressKey) + (_scaled | _deviceAddressKey);
        // Subtracts the table key XOR the mixed value, so each position has its own shift.
        _deviceAddressCodes[_deviceAddressLength] = _scheme.charOf(_code - (~_tableKey & _mixed | ~_mixed & _tableKey));
        // This carry loop adds 1 to the length: from 3, the sum is 2 with carry 2, then 0 with
        // carry 4, then 4 with no carry.
        int _carry = 1;
        while (_carry != 0) {
          final int _sum = _deviceAddressLength ^ _carry;
          _carry = (_deviceAddressLength & _carry) << 1;
          _deviceAddressLength = _sum;
        }
      }
      final String _deviceAddressColumn = new String(_deviceAddressCodes, 0, _deviceAddressLength);
      final int _cursorIndexOfDeviceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, _deviceAddressColumn);

      final int _deviceNameSeed = SeedGenerator.seed();
      // Whole-string decoders take the encoded text and a 16-bit key built as a seed XOR a
      // constant, and return the column name directly.
      final String _deviceNameColumn = CodecUtils.decode("", (short) ((~_deviceNameSeed | 0xffffe2fa) & (_deviceNameSeed | 0x1d05)));
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, _deviceNameColumn);

      final int _serialNumber2Seed = SeedRandom.seed();
      // The pattern (~s & ~K | K & s) keeps the bits where the seed and the constant agree, which
      // is the complement of their XOR.
      final short _serialNumber2Key = (short) (~_serialNumber2Seed & ~0x3ebc | 0x3ebc & _serialNumber2Seed);
      final int _serialNumber2Seed2 = SeedRandom.seed();
      final short _serialNumber2Mask = (short) ((~_serialNumber2Seed2 | 0x7184) & (_serialNumber2Seed2 | 0xffff8e7b));
      final int[] _serialNumber2Codes = new int[23];
      final CharCursor _serialNumber2Chars = new CharCursor("");
      int _serialNumber2Length = 0;
      while (_serialNumber2Chars.hasNext()) {
        final int _char = _serialNumber2Chars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        // Adds the key, the position and the character's code in one plain sum.
        final int _shifted = _serialNumber2Key + _serialNumber2Length + _scheme.codeOf(_char);
        // Adds the mask to the shifted value, by the sum identity used above.
        _serialNumber2Codes[_serialNumber2Length] = _scheme.charOf((_shifted & _serialNumber2Mask) + (_shifted | _serialNumber2Mask));
        _serialNumber2Length = (_serialNumber2Length | 1) + (_serialNumber2Length & 1);
      }
      final String _serialNumber2Column = new String(_serialNumber2Codes, 0, _serialNumber2Length);
      final int _cursorIndexOfSerialNumber2 = CursorUtil.getColumnIndexOrThrow(_cursor, _serialNumber2Column);

      // The key here is a plain XOR of the seed with a constant, cut to 16 bits.
      final short _hardwareVersionKey = (short) (MersenneRandom.seed() ^ 0x6514);
      final int[] _hardwareVersionCodes = new int[23];
      final CharCursor _hardwareVersionChars = new CharCursor("");
      int _hardwareVersionLength = 0;
      while (_hardwareVersionChars.hasNext()) {
        final int _char = _hardwareVersionChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        // The pattern (k | n) & (~n | ~k) is k XOR n, so the subtracted shift changes with each
        // position.
        _hardwareVersionCodes[_hardwareVersionLength] = _scheme.charOf(_scheme.codeOf(_char) - ((_hardwareVersionKey | _hardwareVersionLength) & (~_hardwareVersionLength | ~_hardwareVersionKey)));
        _hardwareVersionLength++;
      }
      final String _hardwareVersionColumn = new String(_hardwareVersionCodes, 0, _hardwareVersionLength);
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, _hardwareVersionColumn);

      // The constant has its upper 16 bits set, but the short cast drops them, so only the low
      // half affects the key.
      final short _penRevisionKey = (short) (SeedProvider.seed() ^ 0xffff93aa);
      final int[] _penRevisionCodes = new int[23];
      final CharCursor _penRevisionChars = new CharCursor("");
      int _penRevisionLength = 0;
      while (_penRevisionChars.hasNext()) {
        final int _char = _penRevisionChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        final int _code = _scheme.codeOf(_char);
        final short[] _keys = StringDecoder.keys;
        final short _tableKey = _keys[_penRevisionLength % _keys.length];
        // The sum of (k & k) and (k | k) is twice the key, because both terms equal k.
        int _offset = (_penRevisionKey & _penRevisionKey) + (_penRevisionKey | _penRevisionKey);
        // The carry loop then adds the position, giving twice the key plus the index.
        int _addend = _penRevisionLength;
        while (_addend != 0) {
          final int _sum = _offset ^ _addend;
          _addend = (_offset & _addend) << 1;
          _offset = _sum;
        }
        // XORs the table key with that offset and adds the character's code.
        _penRevisionCodes[_penRevisionLength] = _scheme.charOf(((_tableKey | _offset) & (~_tableKey | ~_offset)) + _code);
        _penRevisionLength++;
      }
      final String _penRevisionColumn = new String(_penRevisionCodes, 0, _penRevisionLength);
      final int _cursorIndexOfPenRevision = CursorUtil.getColumnIndexOrThrow(_cursor, _penRevisionColumn);

      final int _penManufacturerSeed = SeedProvider.seed();
      // This is the complement of the seed XOR the constant, by the same pattern as the second
      // serial number key.
      final short _penManufacturerKey = (short) ((~_penManufacturerSeed | 0x5bfc) & (_penManufacturerSeed | 0xffffa403));
      final int[] _penManufacturerCodes = new int[19];
      final CharCursor _penManufacturerChars = new CharCursor("");
      int _penManufacturerLength = 0;
      while (_penManufacturerChars.hasNext()) {
        final int _char = _penManufacturerChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        // Subtracts the key plus the position. With key 10, positions 0, 1 and 2 subtract 10, 11
        // and 12.
        _penManufacturerCodes[_penManufacturerLength] = _scheme.charOf(_scheme.codeOf(_char) - (_penManufacturerKey + _penManufacturerLength));
        _penManufacturerLength++;
      }
      final String _penManufacturerColumn = new String(_penManufacturerCodes, 0, _penManufacturerLength);
      final int _cursorIndexOfPenManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, _penManufacturerColumn);

      // Like the device name, this column name comes from a single decoder call rather than a
      // per-character loop.
      final String _penModelColumn = StringDecoder.decode("", (short) (MersenneRandom.seed() ^ 0x6223));
      final int _cursorIndexOfPenModel = CursorUtil.getColumnIndexOrThrow(_cursor, _penModelColumn);

      final int _serialNumberSeed = SeedRandom.seed();
      // The key and the step are each the complement of a seed XOR a constant, and both come from
      // two separate seed calls.
      final short _serialNumberKey = (short) (~_serialNumberSeed & ~0x3e02 | 0x3e02 & _serialNumberSeed);
      final int _serialNumberSeed2 = SeedRandom.seed();
      final short _serialNumberStep = (short) (~_serialNumberSeed2 & ~0x187b | 0x187b & _serialNumberSeed2);
      final int[] _serialNumberCodes = new int[17];
      final CharCursor _serialNumberChars = new CharCursor("");
      int _serialNumberLength = 0;
      while (_serialNumberChars.hasNext()) {
        final int _char = _serialNumberChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        final int _code = _scheme.codeOf(_char);
        final short[] _keys = StringDecoder.keys;
        final short _tableKey = _keys[_serialNumberLength % _keys.length];
        // The mixed value is twice the key plus the position times the step. For key 2, step 5 and
        // position 3 it is 4 + 15 = 19.
        final int _mixed = (_serialNumberKey & _serialNumberKey) + (_serialNumberKey | _serialNumberKey) + _serialNumberLength * _serialNumberStep;
        final int _xored = ~_tableKey & _mixed | ~_mixed & _tableKey;
        // Adds the XOR result to the character's code through the sum identity.
        _serialNumberCodes[_serialNumberLength] = _scheme.charOf((_xored & _code) + (_code | _xored));
        // Adds 1 to the length, the same as (n | 1) + (n & 1) with the terms swapped.
        _serialNumberLength = (_serialNumberLength & 1) + (_serialNumberLength | 1);
      }
      final String _serialNumberColumn = new String(_serialNumberCodes, 0, _serialNumberLength);
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, _serialNumberColumn);

      final int _stlDetachedSeed = SeedTable.seed();
      // This is XOR, because the first constant is the complement of the second within 32 bits.
      final short _stlDetachedKey = (short) ((~_stlDetachedSeed | 0xffff83a4) & (_stlDetachedSeed | 0x7c5b));
      final int[] _stlDetachedCodes = new int[15];
      final CharCursor _stlDetachedChars = new CharCursor("");
      int _stlDetachedLength = 0;
      while (_stlDetachedChars.hasNext()) {
        final int _char = _stlDetachedChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        final int _code = _scheme.codeOf(_char);
        // The offset is twice the key plus the position, added in plain arithmetic.
        final int _offset = _stlDetachedKey + _stlDetachedKey + _stlDetachedLength;
        _stlDetachedCodes[_stlDetachedLength] = _scheme.charOf((_offset & _code) + (_code | _offset));
        int _carry = 1;
        while (_carry != 0) {
          final int _sum = _stlDetachedLength ^ _carry;
          _carry = (_carry & _stlDetachedLength) << 1;
          _stlDetachedLength = _sum;
        }
      }
      final String _stlDetachedColumn = new String(_stlDetachedCodes, 0, _stlDetachedLength);
      final int _cursorIndexOfStlDetached = CursorUtil.getColumnIndexOrThrow(_cursor, _stlDetachedColumn);

      final int _numberOfOptionsSeed = MersenneRandom.seed();
      // The key and the step are each a seed XOR a constant.
      final short _numberOfOptionsKey = (short) (~_numberOfOptionsSeed & 0x2592 | ~0x2592 & _numberOfOptionsSeed);
      final int _numberOfOptionsSeed2 = MersenneRandom.seed();
      final short _numberOfOptionsStep = (short) (~_numberOfOptionsSeed2 & 0x6639 | ~0x6639 & _numberOfOptionsSeed2);
      final int[] _numberOfOptionsCodes = new int[19];
      final CharCursor _numberOfOptionsChars = new CharCursor("");
      int _numberOfOptionsLength = 0;
      while (_numberOfOptionsChars.hasNext()) {
        final int _char = _numberOfOptionsChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        final int _code = _scheme.codeOf(_char);
        final int _scaled = _numberOfOptionsLength * _numberOfOptionsStep;
        // Subtracts the scaled position XOR the key. At position 0 the scaled value is 0, so the
        // shift is just the key.
        _numberOfOptionsCodes[_numberOfOptionsLength] = _scheme.charOf(_code - ((_scaled | _numberOfOptionsKey) & (~_scaled | ~_numberOfOptionsKey)));
        _numberOfOptionsLength = (_numberOfOptionsLength & 1) + (_numberOfOptionsLength | 1);
      }
      final String _numberOfOptionsColumn = new String(_numberOfOptionsCodes, 0, _numberOfOptionsLength);
      final int _cursorIndexOfNumberOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, _numberOfOptionsColumn);

      final int _optionsBitmaskSeed = SeedProvider.seed();
      // This is the complement of the seed XOR the constant.
      final short _optionsBitmaskKey = (short) (~_optionsBitmaskSeed & ~0x4c49 | 0x4c49 & _optionsBitmaskSeed);
      final int[] _optionsBitmaskCodes = new int[22];
      final CharCursor _optionsBitmaskChars = new CharCursor("");
      int _optionsBitmaskLength = 0;
      while (_optionsBitmaskChars.hasNext()) {
        final int _char = _optionsBitmaskChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        final int _code = _scheme.codeOf(_char);
        // The carry loop adds the position to the key.
        int _offset = _optionsBitmaskKey;
        int _addend = _optionsBitmaskLength;
        while (_addend != 0) {
          final int _sum = _offset ^ _addend;
          _addend = (_offset & _addend) << 1;
          _offset = _sum;
        }
        // The stored code is the character's code plus the key plus its index.
        _optionsBitmaskCodes[_optionsBitmaskLength] = _scheme.charOf(_offset + _code);
        _optionsBitmaskLength++;
      }
      final String _optionsBitmaskColumn = new String(_optionsBitmaskCodes, 0, _optionsBitmaskLength);
      final int _cursorIndexOfOptionsBitmask = CursorUtil.getColumnIndexOrThrow(_cursor, _optionsBitmaskColumn);

      // This name comes from the decoder's alternate routine, with a key built as a seed XOR a
      // constant.
      final String _penCgmPeripheralIdColumn = StringDecoder.decodeAlternate("", (short) (SeedGenerator.seed() ^ 0x2b2));
      final int _cursorIndexOfPenCgmPeripheralId = CursorUtil.getColumnIndexOrThrow(_cursor, _penCgmPeripheralIdColumn);

      final int _lastSyncTimestampSeed = SeedGenerator.seed();
      final short _lastSyncTimestampKey = (short) (~_lastSyncTimestampSeed & 0x7ccf | ~0x7ccf & _lastSyncTimestampSeed);
      // In the expression below, the product binds tighter than the XOR, so the shift is (position
      // times step) XOR key, plus the code.
      final short _lastSyncTimestampStep = (short) (SeedGenerator.seed() ^ 0x64ea);
      final int[] _lastSyncTimestampCodes = new int[13];
      final CharCursor _lastSyncTimestampChars = new CharCursor("");
      int _lastSyncTimestampLength = 0;
      while (_lastSyncTimestampChars.hasNext()) {
        final int _char = _lastSyncTimestampChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        _lastSyncTimestampCodes[_lastSyncTimestampLength] = _scheme.charOf((_lastSyncTimestampLength * _lastSyncTimestampStep ^ _lastSyncTimestampKey) + _scheme.codeOf(_char));
        _lastSyncTimestampLength = (_lastSyncTimestampLength | 1) + (_lastSyncTimestampLength & 1);
      }
      final String _lastSyncTimestampColumn = new String(_lastSyncTimestampCodes, 0, _lastSyncTimestampLength);
      final int _cursorIndexOfLastSyncTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, _lastSyncTimestampColumn);

      final int _isLaunchNfcActivityNeededSeed = LongTable.seed();
      // The key passed to the decoder is the seed XOR the constant.
      final String _isLaunchNfcActivityNeededColumn = ReflectiveHelper.decode("", (short) (~_isLaunchNfcActivityNeededSeed & 0x3f47 | ~0x3f47 & _isLaunchNfcActivityNeededSeed));
      final int _cursorIndexOfIsLaunchNfcActivityNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, _isLaunchNfcActivityNeededColumn);

      final short _lastLaunchNfcActivityTimestampKey = (short) (SeedProvider.seed() ^ 0xffffb11d);
      final int _lastLaunchNfcActivityTimestampSeed = SeedProvider.seed();
      // The first key is a plain seed XOR, and the second is the complement of a seed XOR a
      // constant; each comes from its own seed call.
      final short _lastLaunchNfcActivityTimestampKey2 = (short) (~_lastLaunchNfcActivityTimestampSeed & ~0x527 | 0x527 & _lastLaunchNfcActivityTimestampSeed);
      final int[] _lastLaunchNfcActivityTimestampCodes = new int[24];
      final CharCursor _lastLaunchNfcActivityTimestampChars = new CharCursor("");
      int _lastLaunchNfcActivityTimestampLength = 0;
      while (_lastLaunchNfcActivityTimestampChars.hasNext()) {
        final int _char = _lastLaunchNfcActivityTimestampChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        // The shift is the first key plus the position minus the second key, plus the character's
        // code.
        _lastLaunchNfcActivityTimestampCodes[_lastLaunchNfcActivityTimestampLength] = _scheme.charOf(_lastLaunchNfcActivityTimestampKey + _lastLaunchNfcActivityTimestampLength + _scheme.codeOf(_char) - _lastLaunchNfcActivityTimestampKey2);
        int _carry = 1;
        while (_carry != 0) {
          final int _sum = _lastLaunchNfcActivityTimestampLength ^ _carry;
          _carry = (_carry & _lastLaunchNfcActivityTimestampLength) << 1;
          _lastLaunchNfcActivityTimestampLength = _sum;
        }
      }
      final String _lastLaunchNfcActivityTimestampColumn = new String(_lastLaunchNfcActivityTimestampCodes, 0, _lastLaunchNfcActivityTimestampLength);
      final int _cursorIndexOfLastLaunchNfcActivityTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, _lastLaunchNfcActivityTimestampColumn);

      final int _isPenReadySeed = RandomSource.seed();
      // The first key is the seed XOR a constant, because the constant on the left is the
      // complement of the one on the right.
      final short _isPenReadyKey = (short) ((~_isPenReadySeed | 0xffff9bef) & (_isPenReadySeed | 0x6410));
      final int _isPenReadySeed2 = RandomSource.seed();
      final short _isPenReadyKey2 = (short) (~_isPenReadySeed2 & 0x5258 | ~0x5258 & _isPenReadySeed2);
      final int[] _isPenReadyCodes = new int[34];
      final CharCursor _isPenReadyChars = new CharCursor("");
      int _isPenReadyLength = 0;
      while (_isPenReadyChars.hasNext()) {
        final int _char = _isPenReadyChars.next();
        final CodeUnitScheme _scheme = CodeUnitScheme.forChar(_char);
        // Subtracts the key plus the position, then the second key. The inner sum uses the sum
        // identity.
        _isPenReadyCodes[_isPenReadyLength] = _scheme.charOf(_scheme.codeOf(_char) - ((_isPenReadyKey & _isPenReadyLength) + (_isPenReadyKey | _isPenReadyLength)) - _isPenReadyKey2);
        _isPenReadyLength++;
      }
      final String _isPenReadyColumn = new String(_isPenReadyCodes, 0, _isPenReadyLength);
      final int _cursorIndexOfIsPenReady = CursorUtil.getColumnIndexOrThrow(_cursor, _isPenReadyColumn);

      // The result stays null unless the cursor has a first row; any rows after the first are
      // ignored.
      final PenSettingsEntity _result;
      // The cursor starts before the first row, so moveToFirst is what positions it for the
      // getters below.
      if (_cursor.moveToFirst()) {
        final String _tmpPairingToken;
        // Nullable text columns are checked with isNull first, so a SQL NULL is kept as a Java
        // null rather than read as a string.
        if (_cursor.isNull(_cursorIndexOfPairingToken)) {
          _tmpPairingToken = null;
        } else {
          _tmpPairingToken = _cursor.getString(_cursorIndexOfPairingToken);
        }
        final String _tmpDeviceAddress;
        if (_cursor.isNull(_cursorIndexOfDeviceAddress)) {
          _tmpDeviceAddress = null;
        } else {
          _tmpDeviceAddress = _cursor.getString(_cursorIndexOfDeviceAddress);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final String _tmpSerialNumber2;
        if (_cursor.isNull(_cursorIndexOfSerialNumber2)) {
          _tmpSerialNumber2 = null;
        } else {
          _tmpSerialNumber2 = _cursor.getString(_cursorIndexOfSerialNumber2);
        }
        final String _tmpHardwareVersion;
        if (_cursor.isNull(_cursorIndexOfHardwareVersion)) {
          _tmpHardwareVersion = null;
        } else {
          _tmpHardwareVersion = _cursor.getString(_cursorIndexOfHardwareVersion);
        }
        final String _tmpPenRevision;
        if (_cursor.isNull(_cursorIndexOfPenRevision)) {
          _tmpPenRevision = null;
        } else {
          _tmpPenRevision = _cursor.getString(_cursorIndexOfPenRevision);
        }
        final PenManufacturer _tmpPenManufacturer;
        // The manufacturer string is read without a null check and passed to the DAO's converter,
        // so how a NULL is handled depends on that converter.
        _tmpPenManufacturer = PenSettingsDao_Impl._$$Nest$m__PenManufacturer_stringToEnum(dao, _cursor.getString(_cursorIndexOfPenManufacturer));
        final String _tmpPenModel;
        if (_cursor.isNull(_cursorIndexOfPenModel)) {
          _tmpPenModel = null;
        } else {
          _tmpPenModel = _cursor.getString(_cursorIndexOfPenModel);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        // This flag is read as a nullable Integer first, so a NULL column yields a null Boolean
        // rather than false.
        final Boolean _tmpStlDetached;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStlDetached)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStlDetached);
        }
        // Any nonzero value maps to true: 0 gives false, 1 and 2 both give true, and null stays
        // null.
        _tmpStlDetached = _tmp == null ? null : _tmp != 0;
        final Integer _tmpNumberOfOptions;
        if (_cursor.isNull(_cursorIndexOfNumberOfOptions)) {
          _tmpNumberOfOptions = null;
        } else {
          _tmpNumberOfOptions = _cursor.getInt(_cursorIndexOfNumberOfOptions);
        }
        final Integer _tmpOptionsBitmask;
        if (_cursor.isNull(_cursorIndexOfOptionsBitmask)) {
          _tmpOptionsBitmask = null;
        } else {
          _tmpOptionsBitmask = _cursor.getInt(_cursorIndexOfOptionsBitmask);
        }
        final String _tmpPenCgmPeripheralId;
        if (_cursor.isNull(_cursorIndexOfPenCgmPeripheralId)) {
          _tmpPenCgmPeripheralId = null;
        } else {
          _tmpPenCgmPeripheralId = _cursor.getString(_cursorIndexOfPenCgmPeripheralId);
        }
        // The last sync time is a primitive long and is read without an isNull check.
        final long _tmpLastSyncTimestamp;
        _tmpLastSyncTimestamp = _cursor.getLong(_cursorIndexOfLastSyncTimestamp);
        final boolean _tmpIsLaunchNfcActivityNeeded;
        final int _tmp_1;
        // This flag is stored as an integer and read without a null check; it is true for any
        // nonzero value.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLaunchNfcActivityNeeded);
        _tmpIsLaunchNfcActivityNeeded = _tmp_1 != 0;
        // This timestamp is boxed, so a NULL column stays null instead of becoming a number.
        final Long _tmpLastLaunchNfcActivityTimestamp;
        if (_cursor.isNull(_cursorIndexOfLastLaunchNfcActivityTimestamp)) {
          _tmpLastLaunchNfcActivityTimestamp = null;
        } else {
          _tmpLastLaunchNfcActivityTimestamp = _cursor.getLong(_cursorIndexOfLastLaunchNfcActivityTimestamp);
        }
        // Like the NFC flag, the ready flag is a primitive boolean derived from a nonzero integer.
        final boolean _tmpIsPenReady;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPenReady);
        _tmpIsPenReady = _tmp_2 != 0;
        // The constructor arguments follow the column order above; moving one value would pass it
        // to the wrong field, because several neighbours share a type.
        _result = new PenSettingsEntity(_tmpPairingToken,_tmpDeviceAddress,_tmpDeviceName,_tmpSerialNumber2,_tmpHardwareVersion,_tmpPenRevision,_tmpPenManufacturer,_tmpPenModel,_tmpSerialNumber,_tmpStlDetached,_tmpNumberOfOptions,_tmpOptionsBitmask,_tmpPenCgmPeripheralId,_tmpLastSyncTimestamp,_tmpIsLaunchNfcActivityNeeded,_tmpLastLaunchNfcActivityTimestamp,_tmpIsPenReady);
      } else {
        // No row means no settings are stored, and the caller receives null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed on every path, including when a column lookup throws.
      _cursor.close();
      // Releasing the query hands it back to Room, so this callable must not be run a second time.
      statement.release();
    }
  }
}
