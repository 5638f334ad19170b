/*
 * Handles a failure raised in a flow of TxCommRecordWithSensorReading. invoke receives the
 * collector and the thrown error, builds a fresh handler holding that error and runs its body at
 * once. The body passes an Exception to the repository's notifyDatabaseError and returns Unit
 * without emitting anything through the collector.
 */
package com.fendaria.coresdk.g6txkit.persistence.repositories

import com.fendaria.coresdk.g6txkit.persistence.entities.TxCommRecordWithSensorReading
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.flow.FlowCollector
import app.loader.SensorDataUtils
import app.loader.SeedGenerator

class LatestTxCommRecordFlowHandler(
    val repository: TxServiceRoomRepository,
    completion: Continuation<Any?>?
) : SuspendLambda(3, completion),
    Function3<FlowCollector<in TxCommRecordWithSensorReading>, Throwable, Continuation<Unit>?, Any?> {
    var label: Int = 0
    var error: Throwable? = null

    override fun invoke(
        collector: FlowCollector<in TxCommRecordWithSensorReading>,
        e: Throwable,
        continuation: Continuation<Unit>?
    ): Any? {
        // A new instance is made for each failure, so the stored error is never shared between
        // invocations.
        val handler = LatestTxCommRecordFlowHandler(repository, continuation as Continuation<Any?>?)
        handler.error = e
        return handler.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        // The body never suspends or changes label, so any label other than 0 means an unexpected
        // resume. The message comes from SensorDataUtils.decode with seed-derived shorts, and the
        // second short equals seed xor 0x4742.
        if (this.label != 0) {
            val first = (SeedGenerator.seed() xor 0x1453).toShort()
            val seed = SeedGenerator.seed()
            throw IllegalStateException(
                SensorDataUtils.decode(
                    "",
                    first,
                    (seed.inv() and 0x4742 or (0x4742.inv() and seed)).toShort()
                )
            )
        }
        // A failed Result passed in is rethrown here before the error is reported.
        value.getOrThrow()
        val errorValue = this.error
        // Throwables that are not Exceptions, such as Errors, skip notifyDatabaseError, and the
        // handler still returns Unit.
        if (errorValue is Exception) {
            repository.notifyDatabaseError(errorValue)
        }
        return Unit
    }
}
