/*
 * Runs a bound query that filters on both brand name and generic name, and maps each row of the
 * result to a MedicationDataEntity, packaged as a Callable for a coroutine runner. All six column
 * names are built here from runtime seeds before any row is read, and a missing column aborts the
 * call with an exception. Rows become entities in cursor order. The finally closes the cursor and
 * releases the query whether mapping succeeds or not. dispatchCall picks the branch from the
 * selector's remainder against a runtime value and rethrows failures unchanged.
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
import app.loader.CodeUnitScheme;
import support.KeyTable;
import support.CharCursor;
import app.loader.LongTable;
import support.ConstantProvider;
import support.IntSourceF;
import support.IntSource;

public class MedicationDataDao_Impl$6 implements Callable<List<MedicationDataEntity>> {

    public final MedicationDataDao_Impl dao;

    /**
     * This callable owns the query from construction on. The query is returned to Room's pool in
     * the finally, so each instance can run only once.
     */
    public final RoomSQLiteQuery statement;

    public MedicationDataDao_Impl$6(final MedicationDataDao_Impl dao,
                             final RoomSQLiteQuery _argStatement) {
        this.dao = dao;
        this.statement = _argStatement;
    }

    @Override
    @NonNull
    public List<MedicationDataEntity> call() throws Exception {
        return (List<MedicationDataEntity>) dispatchCall(242872);
    }

    private Object dispatchCall(int i, Object... os) {
        try {
            int scheme = i % (ConstantProvider.value() ^ 0x5748c38c);
            switch (scheme) {
                case 1:
                    final Cursor _cursor =
                        DBUtil.query(dao.__db, statement, false, null);
                    try {
                        // Column names are stored encoded
                        final short brandSeed = (short) (IntSourceF.next() ^ 0x2f59);
                        final short brandOffset = (short) (IntSourceF.next() ^ 0x17ef);
                        final int[] brandCodes = new int[10];
                        final CharCursor brandCursor = new CharCursor("");
                        int brandLength = 0;
                        // Each unit is shifted down by the seed plus its position and then by the
                        // offset. With seed 2 and offset 3, position 1 is lowered by 6. At most 10
                        // units fit.
                        while (brandCursor.hasNext()) {
                            int ch = brandCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            brandCodes[brandLength] = unit.encode(unit.decode(ch) - (brandSeed + brandLength) - brandOffset);
                            brandLength++;
                        }
                        final int _cursorIndexOfBrandName =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(brandCodes, 0, brandLength));
                        final short curatedSeed = (short) (IntSource.next() ^ 0x2657);
                        final short curatedOffset = (short) (IntSource.next() ^ 0x6eee);
                        final int[] curatedCodes = new int[10];
                        final CharCursor curatedCursor = new CharCursor("");
                        int curatedLength = 0;
                        // Here the seed plus the position is subtracted and then the offset is
                        // added. With seed 2 and offset 5, position 0 gains a net 3.
                        while (curatedCursor.hasNext()) {
                            int ch = curatedCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            curatedCodes[curatedLength] =
                                    unit.encode(unit.decode(ch) - (curatedSeed + curatedLength) + curatedOffset);
                            curatedLength++;
                        }
                        final int _cursorIndexOfIsCurated =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(curatedCodes, 0, curatedLength));
                        final short deliverySeed = (short) (LongTable.next() ^ 0x3f15);
                        final int[] deliveryCodes = new int[13];
                        final CharCursor deliveryCursor = new CharCursor("");
                        int deliveryLength = 0;
                        // Each unit is raised by three times the seed plus its position. With seed
                        // 2, position 1 adds 7. The delivery name may hold up to 13 units.
                        while (deliveryCursor.hasNext()) {
                            int ch = deliveryCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            int value = unit.decode(ch);
                            deliveryCodes[deliveryLength] =
                                    unit.encode(deliverySeed + deliverySeed + deliverySeed + deliveryLength + value);
                            deliveryLength++;
                        }
                        final int _cursorIndexOfDeliveryType =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(deliveryCodes, 0, deliveryLength));
                        final short genericSeed = (short) (RandomSource.next() ^ 0x6266);
                        final short genericStep = (short) (RandomSource.next() ^ 0x41a5);
                        final int[] genericCodes = new int[12];
                        final CharCursor genericCursor = new CharCursor("");
                        int genericLength = 0;
                        // The shift is the position times the step, plus the seed, XORed with the
                        // key-table entry for that position, and it is subtracted from the unit.
                        // The key index wraps with modulo, and the array holds at most 12 units.
                        while (genericCursor.hasNext()) {
                            int ch = genericCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            int value = unit.decode(ch);
                            short[] keys = KeyTable.keys;
                            short key = keys[genericLength % keys.length];
                            genericCodes[genericLength] =
                                    unit.encode(value - ((genericLength * genericStep + genericSeed) ^ key));
                            genericLength++;
                        }
                        final int _cursorIndexOfGenericName =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(genericCodes, 0, genericLength));
                        final short doseSeed = (short) (IntSourceF.next() ^ 0x5d81);
                        final int[] doseCodes = new int[4];
                        final CharCursor doseCursor = new CharCursor("");
                        int doseLength = 0;
                        // The dose name subtracts the key XORed with the seed plus the position.
                        // With seed 6, position 2 subtracts key XOR 8. Only 4 units fit.
                        while (doseCursor.hasNext()) {
                            int ch = doseCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            int value = unit.decode(ch);
                            short[] keys = KeyTable.keys;
                            short key = keys[doseLength % keys.length];
                            doseCodes[doseLength] = unit.encode(value - (key ^ (doseSeed + doseLength)));
                            doseLength++;
                        }
                        final int _cursorIndexOfDose =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(doseCodes, 0, doseLength));
                        final short idSeed = (short) (RandomSource.next() ^ 0x4abd);
                        final short idOffset = (short) (RandomSource.next() ^ 0x2027);
                        final int[] idCodes = new int[2];
                        final CharCursor idCursor = new CharCursor("");
                        int idLength = 0;
                        // The id column name adds the seed, its position and the offset to each
                        // unit, and only 2 units fit. A longer stored name overruns the array and
                        // throws.
                        while (idCursor.hasNext()) {
                            int ch = idCursor.next();
                            CodeUnitScheme unit = CodeUnitScheme.forCodePoint(ch);
                            int value = unit.decode(ch);
                            idCodes[idLength] = unit.encode(idSeed + idLength + value + idOffset);
                            idLength++;
                        }
                        // A missing id column makes getColumnIndexOrThrow throw before any row is
                        // read, and the finally still closes the cursor.
                        final int _cursorIndexOfId =
                                CursorUtil.getColumnIndexOrThrow(_cursor, new String(idCodes, 0, idLength));
                        final List<MedicationDataEntity> _result =
                                new ArrayList<MedicationDataEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final MedicationDataEntity _item;
                            final String _tmpBrandName;
                            // SQL NULL in brandName, genericName or dose becomes a Java null on
                            // the entity, not an empty string.
                            if (_cursor.isNull(_cursorIndexOfBrandName)) {
                                _tmpBrandName = null;
                            } else {
                                _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
                            }
                            final boolean _tmpIsCurated;
                            final int _tmp;
                            // Zero means not curated and any other integer means curated, so
                            // stored values 1 and 7 both read as true.
                            _tmp = _cursor.getInt(_cursorIndexOfIsCurated);
                            _tmpIsCurated = _tmp != 0;
                            final MedicationDeliveryType _tmpDeliveryType;
                            final String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfDeliveryType)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfDeliveryType);
                            }
                            // A null column value is passed to the converter as null, so the
                            // converter alone decides the delivery type for it.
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
                            // The id comes from getInt without a null check, matching the entity's
                            // primitive id parameter.
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            _item =
                                    new MedicationDataEntity(_tmpBrandName, _tmpIsCurated, _tmpDeliveryType, _tmpGenericName,
                                            _tmpDose, _tmpId);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // This order matters: the cursor must be closed before the query is
                        // released back to Room's pool, since a released query may be handed to
                        // another caller.
                        _cursor.close();
                        statement.release();
                    }
                // This branch reaches the query only by re-entering dispatchCall with another
                // selector through callInner.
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
        return (List<MedicationDataEntity>) dispatchCall(463937);
    }

    public Object dispatch(int selector, Object... args) {
        return dispatchCall(selector, args);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
