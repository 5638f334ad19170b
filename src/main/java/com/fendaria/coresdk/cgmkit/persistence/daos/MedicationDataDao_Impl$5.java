/*
 * Runs a query that the DAO has already built and bound, and turns each result row into a
 * MedicationDataEntity, packaged as a Callable for a coroutine runner. call resolves six column
 * indexes by name, reads the rows in cursor order and converts the delivery-type text through the
 * DAO's converter. Its finally closes the cursor and then releases the query. Dispatch goes
 * through dispatchCall, which branches on the selector's remainder against a runtime value and
 * rethrows any exception unchanged.
 */
package com.fendaria.coresdk.cgmkit.persistence.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fendaria.coresdk.cgmkit.persistence.entities.MedicationDataEntity;
import com.fendaria.coresdk.cgmkit.systemservice.medicationdataservice.enums.MedicationDeliveryType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.loader.RandomSource;
import app.loader.ElfUtils;
import app.loader.SeedTable;
import app.loader.CodeUnitScheme;
import support.KeyTable;
import support.CharCursor;
import support.IntSource;
import support.ConstantProvider;
import support.TextDecoder;

public class MedicationDataDao_Impl$5 implements Callable<List<MedicationDataEntity>> {

    public final MedicationDataDao_Impl dao;

    /**
     * This callable owns the bound query once it is constructed. The query is released in the
     * finally after the cursor closes, so the query cannot be run again after call.
     */
    public final RoomSQLiteQuery statement;

    public MedicationDataDao_Impl$5(final MedicationDataDao_Impl dao,
                             final RoomSQLiteQuery _argStatement) {
        this.dao = dao;
        this.statement = _argStatement;
    }

    @Override
    @NonNull
    public List<MedicationDataEntity> call() throws Exception {
        return (List<MedicationDataEntity>) dispatchCall(37264);
    }

    private Object dispatchCall(int i, Object... os) {
        try {
            int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
            switch (scheme) {
                // Room's DBUtil.query is called with maybeCopy false and no cancellation signal,
                // so the rows are read straight from the live cursor.
                case 1:final Cursor _cursor =
                        DBUtil.query(dao.__db, statement, false, null);
                    try {
                        // Column names are stored encoded
                        final short brandSeed = (short) (SeedTable.next() ^ 0x56b6);
                        final short brandStep = (short) (SeedTable.next() ^ 0x7abf);
                        final int[] brandCodes = new int[10];
                        final CharCursor brandCursor = new CharCursor("");
                        int brandLength = 0;
                        // Each code unit of the stored name is shifted up by a key-table entry
                        // XORed with twice the seed plus the position times the step. The key
                        // index wraps with modulo, so names longer than the table reuse keys. With
                        // seed 1 and step 3, the unit at position 2 gets key XOR 8. The array
                        // holds at most 10 units, so a longer stored name throws
                        // ArrayIndexOutOfBoundsException.
                        while (brandCursor.hasNext()) {
                            int ch = brandCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            int value = unit.decode(ch);
                            short[] keys = KeyTable.keys;
                            short key = keys[brandLength % keys.length];
                            brandCodes[brandLength] =
                                    unit.encode(value + (key ^ (brandSeed + brandSeed + brandLength * brandStep)));
                            brandLength++;
                        }
                        // getColumnIndexOrThrow throws if the result has no column with this name,
                        // so every built name must match a column the query selects.
                        final int _cursorIndexOfBrandName =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(brandCodes, 0, brandLength));
                        final short curatedSeed = (short) (RandomSource.next() ^ 0x6fb2);
                        final int[] curatedCodes = new int[10];
                        final CharCursor curatedCursor = new CharCursor("");
                        int curatedLength = 0;
                        // Here each unit is shifted up by twice the seed plus its position, with
                        // no key table. With seed 5, position 3 adds 13.
                        while (curatedCursor.hasNext()) {
                            int ch = curatedCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            int value = unit.decode(ch);
                            curatedCodes[curatedLength] = unit.encode(curatedSeed + curatedSeed + curatedLength + value);
                            curatedLength++;
                        }
                        final int _cursorIndexOfIsCurated =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(curatedCodes, 0, curatedLength));
                        // The delivery-type column name comes from ElfUtils.decode, using two
                        // shifts taken from IntSource at run time.
                        final int _cursorIndexOfDeliveryType =
                                CursorUtil.getColumnIndexOrThrow(_cursor, (String) ElfUtils.decode("",
                                        (short) (IntSource.next() ^ 0x6d13), (short) (IntSource.next() ^ 0x6e8e)));
                        final short genericSeed = (short) (RandomSource.next() ^ 0x115f);
                        final int[] genericCodes = new int[12];
                        final CharCursor genericCursor = new CharCursor("");
                        int genericLength = 0;
                        // Each unit of the generic-name column is shifted up by the seed plus its
                        // position, and the array holds at most 12 units.
                        while (genericCursor.hasNext()) {
                            int ch = genericCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            genericCodes[genericLength] = unit.encode(genericSeed + genericLength + unit.decode(ch));
                            genericLength++;
                        }
                        final int _cursorIndexOfGenericName =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(genericCodes, 0, genericLength));
                        final short doseSeed = (short) (SeedTable.next() ^ 0x2e31);
                        final int[] doseCodes = new int[4];
                        final CharCursor doseCursor = new CharCursor("");
                        int doseLength = 0;
                        // The dose name is shifted down rather than up, by twice the seed plus the
                        // position. With seed 4, position 1 subtracts 9. At most 4 units fit.
                        while (doseCursor.hasNext()) {
                            int ch = doseCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            int value = unit.decode(ch);
                            doseCodes[doseLength] = unit.encode(value - (doseSeed + doseSeed + doseLength));
                            doseLength++;
                        }
                        final int _cursorIndexOfDose =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(doseCodes, 0, doseLength));
                        final int _cursorIndexOfId =
                                CursorUtil.getColumnIndexOrThrow(_cursor, (String) TextDecoder.decode("",
                                        (short) (IntSource.next() ^ 0x3222), (short) (IntSource.next() ^ 0x19ec)));
                        // Presizing the list to the row count avoids regrowth. A query with no
                        // rows returns an empty list, not null.
                        final List<MedicationDataEntity> _result =
                                new ArrayList<MedicationDataEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final MedicationDataEntity _item;
                            final String _tmpBrandName;
                            // The text columns map SQL NULL to a Java null, so brandName,
                            // genericName and dose can reach the entity as null.
                            if (_cursor.isNull(_cursorIndexOfBrandName)) {
                                _tmpBrandName = null;
                            } else {
                                _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                            }
                            final boolean _tmpIsCurated;
                            final int _tmp;
                            // The curated flag is read without a null check. Any non-zero value
                            // counts as true, so both 1 and 5 give a curated entry.
                            _tmp = _cursor.getInt(_cursorIndexOfIsCurated);
                            _tmpIsCurated = _tmp != 0;
                            final MedicationDeliveryType _tmpDeliveryType;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfDeliveryType)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfDeliveryType);
                            }
                            // The converter is also called when the column is NULL, and then
                            // receives null. The delivery type that results is up to
                            // MedicationDataRoomConverters.
                            _tmpDeliveryType =
                                    dao.__medicationDataRoomConverters.toMedicationDeliveryType(_tmp_1);
                            final String _tmpGenericName;
                            if (_cursor.isNull(_cursorIndexOfGenericName)) {
                                _tmpGenericName = null;
                            } else {
                                _tmpGenericName = _cursor.getString(_cursorIndexOfGenericName);
                            }
                            final String _tmpDose;
                            if (_cursor.isNull(_cursorIndexOfDose)) {
                                _tmpDose = null;
                            } else {
                                _tmpDose = _cursor.getString(_cursorIndexOfDose);
                            }
                            final int _tmpId;
                            // The id is read as an int with no null check, since the entity takes
                            // a primitive id.
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            _item =
                                    new MedicationDataEntity(_tmpBrandName, _tmpIsCurated, _tmpDeliveryType, _tmpGenericName,
                                            _tmpDose, _tmpId);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // The cursor is closed before the query is released. Room's release
                        // returns the query object to its pool, so nothing may use the statement
                        // after this.
                        _cursor.close();
                        statement.release();
                    }
                // This branch re-enters dispatchCall through callInner with a different selector
                // rather than running the query directly.
                case 360:
                    return callInner();
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NonNull
    public List<MedicationDataEntity> callInner() throws Exception {
        return (List<MedicationDataEntity>) dispatchCall(89625);
    }

    public Object dispatch(int selector, Object... args) {
        return dispatchCall(selector, args);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
