package app.download

import kotlinx.coroutines.flow.FlowCollector

/**
 * Repassa cada [DownloadResult] emitido pelo download ao coletor recebido.
 */
internal class DownloadCollector(private val flow: FlowCollector<DownloadResult>) {
    suspend operator fun invoke(result: DownloadResult) {
        // Suspends until the collector accepts the result.
        flow.emit(result)
    }
}
