package app.download

/**
 * Repassa cada [DownloadResult] emitido pelo download ao coletor recebido.
 */
internal class DownloadCollector(private val flow: tc.j_2<DownloadResult>) {
    suspend operator fun invoke(result: DownloadResult) {
        // Suspends until the collector accepts the result.
        flow.h(result)
    }
}
