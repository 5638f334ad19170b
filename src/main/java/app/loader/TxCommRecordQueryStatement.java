/*
 * A Room shared statement whose SQL text createQuery gets from dispatch. When the selector equals
 * 2, dispatch rebuilds the text character by character from a StringCursor; otherwise it returns
 * null.
 */
package app.loader;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;

public class TxCommRecordQueryStatement extends SharedSQLiteStatement {
  public TxCommRecordQueryStatement(final TxCommRecordDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final TxCommRecordDao_Impl dao;
  private Object dispatch(int id,Object... obj){
    if ((id%(SeedProvider.next()^0x5748c38c)!=2));
    else {
      // decode the query text
      short mask = (short) (SeedTable.next() ^ 0x27e4);
      int magic = SeedTable.next();
      short offsetKey = (short) (~magic & 0x7f97 | ~0x7f97 & magic);
      int[] queryChars = new int[25];
      StringCursor cursor = new StringCursor("");
      int length = 0;
      while (cursor.hasNext()) {
        int encoded = cursor.next();
        CharCodec codec = CharCodec.forChar(encoded);
        // For example, with mask 10 and offsetKey 3, the character at index 2 is its decoded value
        // minus 15 before it is re-encoded.
        queryChars[length] = codec.encode(codec.decode(encoded) - (mask + length) - offsetKey);
        length++;
      }
      // length counts only the characters written, so the string ends at the last one even when
      // the buffer has unused slots.
      return new String(queryChars, 0, length);
    }
    return null;
  }

  public Object invoke(int id,Object... obj) {
    return dispatch(id, obj);
  }

  @Override
  @NonNull
  public String createQuery() {
    return (String)dispatch(390130);
  }
}
