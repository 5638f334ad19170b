package app.loader

import com.fendaria.coresdk.cgmkit.cgmorchestrator.CgmOrchestrator
import com.fendaria.coresdk.cgmkit.systemservice.exportservice.ExportStatus

import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents a collector for secure export status updates.
 *
 * This collector republishes export status updates and performs necessary actions such as
 * cancelling export jobs and updating the secure export generator.
 *
 */
class SecureExportStatusCollector(
    private val orchestrator: CgmOrchestrator
) : FlowCollector<ExportStatus> {
    override suspend fun emit(value: ExportStatus) {
        orchestrator.secureExportStatusPublisher.emit(value)
        if (value is ExportStatus.Completed) {
            // Drain the queue, cancelling every pending export job
            while (true) {
                val job = orchestrator.secureExportJobs.poll() ?: break
                job.cancel()
            }
            orchestrator.secureExportGenerator = null
        }
    }
}
