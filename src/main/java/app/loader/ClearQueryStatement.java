package app.loader;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.fendaria.coresdk.g6txkit.persistence.daos.TxCommRecordDao_Impl;

public class ClearQueryStatement extends SharedSQLiteStatement {
  public ClearQueryStatement(final TxCommRecordDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  final TxCommRecordDao_Impl dao;
  private Object dispatch(int id,Object... obj){
    if ((id%(SeedProvider.next()^0x5748c38c)!=2));
    else {
      int magic = SeedTable.next();
      // The constants 0xffffa4ce and 0x5b31 are bitwise complements, so (~magic | 0xffffa4ce) &
      // (magic | 0x5b31) equals magic XOR 0x5b31, cut to 16 bits.
      return Obfuscator.decode("", (short) ((~magic | 0xffffa4ce) & (magic | 0x5b31)));
    }
    return null;
  }

  public Object invoke(int id,Object... obj) {
    return dispatch(id, obj);
  }

  @Override
  @NonNull
  public String createQuery() {
    return (String)dispatch(147618);
  }
}
