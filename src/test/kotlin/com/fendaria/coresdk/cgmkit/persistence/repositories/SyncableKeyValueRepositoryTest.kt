/*
 * Runs getFlowValue of SyncableKeyValueRepository over a stub DAO whose getFlowValue returns the
 * flow the test passes in; the other DAO methods do nothing or return empty. Each string from that
 * flow is converted to the requested type, Integer here. Errors reach the listener set on the
 * repository. Both halves of the test share one errors list, so its count is cumulative.
 */
package com.fendaria.coresdk.cgmkit.persistence.repositories

import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.coresdk.cgmkit.persistence.daos.KeyValueDAO
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.eventmonitor.PersistenceEventListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A key's value flow: a value that does not parse, or a failing query, ends in null instead of an exception. */
class SyncableKeyValueRepositoryTest {
    /**
     * Each call builds a fresh repository around the given flow, but every repository adds to the
     * same errors list.
     */
    private fun repository(values: Flow<String?>, errors: MutableList<DBError>): SyncableKeyValueRepository {
        val dao = object : KeyValueDAO {
            override suspend fun deleteAll() = Unit
            override suspend fun insert(keyValue: KeyValue) = Unit
            override suspend fun getValue(key: String): String? = null
            override fun getFlowValue(key: String) = values
            override suspend fun delete(key: String) = Unit
            override suspend fun deleteAllNonInternalKeys() = Unit
            override suspend fun getAll(): List<KeyValue> = emptyList()
        }
        return SyncableKeyValueRepository(dao).apply {
            setPersistenceEventListener(object : PersistenceEventListener {
                // Both listener methods add to one list, so the counts below do not show which
                // method was called.
                override fun onPersistenceEvent(persistenceError: DBError) { errors += persistenceError }
                override fun onBadDataEvent(persistenceError: DBError) { errors += persistenceError }
            })
        }
    }

    @Test
    fun unparsableValueOrFailedQueryEmitsNull() = runBlocking {
        val errors = mutableListOf<DBError>()
        // Int::class.javaObjectType is java.lang.Integer, the boxed class.
        val unparsable = repository(flowOf("5", "not a number"), errors).getFlowValue("k", Int::class.javaObjectType)
        assertEquals(listOf(5, null), unparsable.toList())
        // A value that fails to parse gives null but reaches neither listener method.
        assertEquals(0, errors.size)

        // This flow throws as soon as it is collected.
        val failing = repository(flow { throw IllegalStateException("closed") }, errors).getFlowValue("k", Int::class.javaObjectType)
        assertEquals(listOf(null), failing.toList())
        // The count goes from 0 to 1: the thrown exception is reported once and the flow still
        // ends with a single null.
        assertEquals(1, errors.size)
    }
}
