// SuspendLambda and throwOnFailure are stdlib internals
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.systemstate.CompositeStateEnvelope
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import app.loader._u1adc_
import app.loader.u865u1ac0

/**
 * Suspend lambda that pushes a CompositeStateEnvelope, built from the service's local system state
 * and the given alert map, into the service's composite-state mutable flow.
 */
internal class AcknowledgeLambda(
    private val service: CgmSystemService,
    private val alerts: Map<AlertIdentifier, AlertModel>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Any?>?, Any?> {
    /**
     * Resume point of the state machine: 0 before the first run, 1 once the emit has been started.
     */
    var label: Int = 0

    override fun invoke(
        scope: CoroutineScope,
        continuation: Continuation<Any?>?
    ): Any? {
        // Each invoke builds a fresh instance bound to the caller's continuation and runs it at
        // once with a successful Unit, so every call starts at label 0; the scope argument is not
        // used.
        return AcknowledgeLambda(
            service,
            alerts,
            continuation
        ).invokeSuspend(Result.success(Unit))
    }

    /**
     * The value argument is ignored; only the service and alert map carry over to the new
     * instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return AcknowledgeLambda(service, alerts, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                // A start with a failed result rethrows here before anything is emitted.
                result.throwOnFailure()
                val flow = service._compositeStateMutableStateFlow
                // The envelope's second argument is always null here; the alerts passed to the
                // constructor go in unchanged.
                val envelope = CompositeStateEnvelope(
                    service.localSystemState,
                    null,
                    alerts
                )
                // Set before starting the emit so that a resumption after suspension lands in
                // branch 1 instead of emitting the envelope a second time.
                this.label = 1
                // Resumes this lambda with label 1 once the emit completes
                val emitted = (suspend { flow.emit(envelope) }).startCoroutineUninterceptedOrReturn(this)
                // If the emit finishes without suspending, control falls through to return Unit
                // straight away.
                if (emitted === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // On resumption only the emit's outcome is checked; an exception from the emit is
            // rethrown to the caller.
            1 -> result.throwOnFailure()
            else -> {
                // Any label other than 0 or 1 is an invalid state and ends in an
                // IllegalStateException.
                val key = u865u1ac0.`_᫄`()
                throw IllegalStateException(
                    _u1adc_.`ࡠ`("", (key.inv() and 0x42e5.inv() or (0x42e5 and key)).toShort())
                )
            }
        }

        return Unit
    }
}
