package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Wraps one topics service; instances come from create, which picks the service variant by
 * extension level.
 */
internal class TopicsClient(
    private val topicsService: E2.g_2,
) {
    /**
     * Fetches available topics by delegating to the underlying [topicsService].
     *
     * Returns a [W5.a_2].
     */
    fun fetchTopics(request: E2.a_2): W5.a_2<*> {
        // Each call builds a new Main-dispatcher scope that nothing cancels, so the request runs
        // on the main thread and is not tied to any lifecycle.
        val scope = CoroutineScope(Dispatchers.Main)
        return B6.u0_2.g(
            scope.async { topicsService.b(request) }
        )
    }

    companion object {

        /**
         * Creates a TopicsClient instance if the device meets the required conditions.
         *
         * **Note:** Depending on the framework version, the client may use a different API under the hood. However,
         * from a developer's perspective, the usage remains the same.
         *
         * @param context The context used to obtain the TopicsManager.
         */
        @JvmStatic
        fun create(context: Context): TopicsClient? {
            // Branch order matters: the level 5-or-higher check must come first, since a level-4
            // device never reaches the first branch and gets mode 0 instead of 1.
            return when {
                // API 30+ with extension version 5 or higher
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        z2.a_2.a.a() >= 5 -> TopicsClient(
                    E2.d_2(
                        context.getSystemService(TopicsManager::class.java), 1
                    )
                )

                // API 30+ with extension version 4
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        z2.a_2.a.a() == 4 -> TopicsClient(
                    E2.d_2(
                        context.getSystemService(TopicsManager::class.java), 0
                    )
                )

                // No supported extension
                else -> null
            }
        }
    }
}
