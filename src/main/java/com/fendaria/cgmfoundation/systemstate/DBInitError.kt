package com.fendaria.cgmfoundation.systemstate

// Missing from the first commit: written from its callers (members they use only).
/** Opening the encrypted database failed; without its key the database can't be opened again. */
sealed class DBInitError(val description: String?) : Exception(description) {
    class DatabaseKeyLost(description: String?) : DBInitError(description)
    class DatabaseKeyInvalid(description: String?) : DBInitError(description)
    class FailedToRetrieveDatabaseKey(description: String?) : DBInitError(description)
    class FailedToSaveDatabaseKey(description: String?) : DBInitError(description)
    class FailedToInitializeDatabase(description: String?) : DBInitError(description)

    val isUnrecoverable: Boolean
        get() = this is DatabaseKeyLost || this is DatabaseKeyInvalid
}

/** A repository failed to read or write its records. */
class PersistenceException(message: String) : Exception(message)
