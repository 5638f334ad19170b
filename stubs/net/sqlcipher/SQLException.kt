// Stand-in for SQLCipher's exception classes (net.sqlcipher.*): its native library can't load under
// Robolectric, so the app's databases open through the platform SQLite instead (see
// database/SupportFactory.kt). Only the classes the code names.
package net.sqlcipher

open class SQLException(message: String? = null) : RuntimeException(message)
