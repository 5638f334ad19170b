/*
 * Feeds each WorkoutActivity emitted by a flow into the bulk data pipeline. The
 * BulkDataPersistenceMonitor converts it to a bulk-data workout event, and the monitor's
 * bulkDataCollector adds that event with the flag set to true. The generic emit casts the item and
 * re-enters the typed overload, and both go through the seed-keyed dispatcher.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.BulkDataPersistenceMonitor
import com.fendaria.coresdk.cgmkit.health.models.WorkoutActivity
import kotlinx.coroutines.flow.FlowCollector

class WorkoutActivityCollector<T>(@JvmField val monitor: BulkDataPersistenceMonitor) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        this.call(454255, value)
    }

    suspend fun emit(workoutActivity: WorkoutActivity) {
        this.call(384857, workoutActivity)
    }

    // Selects the branch by n modulo a key derived from SeedProvider.
    private suspend fun call(n: Int, vararg variables: Any?): Any? {
        val seed = SeedProvider.seed()
        return when (n % (seed xor 0x5748c38c)) {
            1 -> {
                val workoutActivity = variables[0] as WorkoutActivity
                // Conversion runs first, so the collector receives the event form and never the
                // raw activity.
                this.monitor.bulkDataCollector.addBulkData(this.monitor.toBulkDataWorkoutActivityEvent(workoutActivity), true)

                return Unit
            }
            863 -> {
                val t: T = variables[0] as T
                // A non-WorkoutActivity item fails this cast before anything is added.
                emit(t as WorkoutActivity)

                return Unit
            }
            else -> null
        }
    }
}
