/*
 * Holds user commands for a transmitter session and runs them in order over a BLE link. Callers
 * add commands through queueCommand, which replaces any queued start, stop or calibrate command of
 * the same kind. process later takes the whole list under the lock, executes each command against
 * the control point, turns its validated response into a status and reports that status to the
 * delegate. When a command throws, the commands after it are appended back so a later process call
 * can run them, while the failing command itself is dropped.
 */
package com.fendaria.coresdk.transmitter.command

import com.fendaria.coresdk.blecommunication.Endpoint
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.transmitter.G6CommandCancelledReason
import com.fendaria.coresdk.transmitter.G6StartSensorStatus
import com.fendaria.coresdk.transmitter.G6StopSensorStatus
import app.loader._u1ad3_
import app.loader._u1ad4u1acd
import app.loader._u1adb
import app.loader._u1adcu1aca
import app.loader.u865u1ac0
import java.util.Collections

@ExperimentalUnsignedTypes
class CommandQueue(
    val g6UserCommandDelegate: G6UserCommandDelegate,
    clientCommands: List<UserCommand>?
) {
    private var stopPendingFlag = false
    private var startPendingFlag = false
    /**
     * The caller's list is copied into a new mutable list, so later changes to it do not reach the
     * queue; a null list starts the queue empty.
     */
    private val commands: MutableList<UserCommand> = Collections.synchronizedList(clientCommands?.toMutableList()
        ?: mutableListOf<UserCommand>())

    /**
     * Returns the live list rather than a snapshot, so callers see later queue changes.
     */
    internal val clientCommands: List<UserCommand>
        get() = this.commands

    val isStartPending: Boolean
        get() = synchronized(this) {
            commands.any { it -> it is UserCommand.StartSensor }
        }

    val isStopPending: Boolean
        get() = synchronized(this) {
            commands.any { it -> it is UserCommand.StopSensor }
        }

    val pendingStartCommand: UserCommand?
        get() = synchronized(this) {
            commands.filterIsInstance<UserCommand.StartSensor>().firstOrNull()
        }

    suspend fun process(bleCommunication: IBleCommunication, controlPoint: Endpoint, txTimeOffset: Long) {
        val seed = u865u1ac0.`_᫄`()
        // Built before the loop for the start and stop branches, which throw it when no valid
        // response arrives.
        val errorMessage = _u1ad3_.`_᫂`("",
            ((seed.inv() or 0x5fac) and (seed or 0xffffa053.toInt())).toShort(),
            (u865u1ac0.`_᫄`() xor 0xffffb243.toInt()).toShort())

        val commandsCopy = mutableListOf<UserCommand>()
        // Copying and clearing in one locked step lets queueCommand add new commands while this
        // call does its BLE work outside the lock.
        synchronized(this) {
            commandsCopy.addAll(commands)
            commands.clear()
        }
        try {
            loop@ while (commandsCopy.isNotEmpty()) {
                // Removing the command before it runs means one that throws is no longer in
                // commandsCopy when the finally block restores the rest.
                val command = commandsCopy.removeAt(0)
                // A command of any other type is taken off the queue without being executed.
                when (command) {
                    is UserCommand.StartSensor -> {
                        command.timeOffsetSeconds = txTimeOffset
                        (command.execute(bleCommunication, controlPoint) as Query).run {
                            // A response that fails validation becomes null, which the elvis below
                            // turns into IllegalStateException; response is only dereferenced once
                            // validation passes.
                            val procedureResponse = if (this.validateResponse()) {
                                this.createRecord(TxSensorSessionResponse::class, this.response!!)
                            } else null
                            procedureResponse?.let {
                                // The response's appStatus is widened to Int before being mapped
                                // to a start status.
                                val status = G6StartSensorStatus.Companion.valueOf(it.appStatus.toInt())
                               g6UserCommandDelegate.onStartExecuted(status)
                            } ?: throw IllegalStateException(errorMessage)
                        }
                    }
                    is UserCommand.StopSensor -> {
                        command.timeOffsetSeconds = txTimeOffset
                        (command.execute(bleCommunication, controlPoint) as Query).run {
                            val procedureResponse = if (this.validateResponse()) {
                                this.createRecord(TxSensorSessionResponse::class, this.response!!)
                            } else null
                            procedureResponse?.let {
                                val status = G6StopSensorStatus.Companion.valueOf(it.appStatus.toInt())
                                g6UserCommandDelegate.onStopExecuted(status)
                            } ?: throw IllegalStateException(errorMessage)
                        }
                    }
                    is UserCommand.CalibrateCommand -> {
                        command.timeOffsetSeconds = txTimeOffset
                        (command.execute(bleCommunication, controlPoint) as Query).run {
                            val procedureResponse = if (this.validateResponse()) {
                                this.createRecord(TxCalibrationResponse::class, this.response!!)
                            } else null
                            procedureResponse?.let {
                                // A valid calibration response is mapped through its
                                // calibrationStatus; an invalid one falls to the run block below,
                                // which throws.
                                val status = G6CalibrationStatus.get(it.calibrationStatus)
                                g6UserCommandDelegate.onCalibrateExecuted(status)
                            } ?: run {
                                // Decodes the calibration failure message
                                val messageSeed = _u1adcu1aca.`_᫄`()
                                val key = ((messageSeed.inv() or 0xffffb213.toInt()) and (messageSeed or 0x4dec)).toShort()
                                val chars = IntArray(27)
                                val reader = _u1adb("")
                                var index = 0
                                while (reader.`_᫑᫄`()) {
                                    val code = reader.`ࡪ᫄`()
                                    val codec = _u1ad4u1acd.`_᫄`(code)
                                    chars[index] = codec.`_᫄_4`(codec.`_᫜᫄`(code) - (key + index))
                                    index++
                                }
                                throw IllegalStateException(String(chars, 0, index))
                            }
                        }
                    }
                }
            }
        }finally {
            // Unrun commands are appended after any queued during the run; for example, a copy of
            // [Start, Stop, Calibrate] that fails at Stop restores only Calibrate.
            commands.addAll(commandsCopy)
        }
    }

    @Synchronized
    fun queueCommand(command: UserCommand) {
        // A queued command of the same kind is replaced by the new one
        val existingCommand = commands.lastOrNull {
            // Only the three known kinds can match, so commands of other types are never replaced.
            when (it) {
                is UserCommand.StartSensor -> command is UserCommand.StartSensor
                is UserCommand.StopSensor -> command is UserCommand.StopSensor
                is UserCommand.CalibrateCommand -> command is UserCommand.CalibrateCommand
                else -> false
            }
        }

        // For example, [Start, Calibrate] followed by queueCommand(Start) gives [Calibrate, Start]
        // and one onCancelled(Duplicated) call.
        existingCommand?.let {
            commands.remove(it)
            g6UserCommandDelegate.onCancelled(G6CommandCancelledReason.Duplicated)
        }
        commands.add(command)
    }
}
