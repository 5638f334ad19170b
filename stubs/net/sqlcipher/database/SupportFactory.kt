// Stand-in for SQLCipher's Room open-helper factory: SQLCipher's native library can't load under
// Robolectric, so this hands every database on to the platform SQLite (androidx.sqlite's framework
// helper). The passphrase is kept but nothing is encrypted.
package net.sqlcipher.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SupportFactory(val passphrase: ByteArray) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
