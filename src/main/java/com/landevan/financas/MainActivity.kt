/*
 * Hosts the Compose UI. On creation it launches the start-up check and the engagement loading in
 * the lifecycle scope, so both end when the activity is destroyed, and it routes the launch
 * intent's data, which may be null, to the deep-link handler.
 */
package com.landevan.financas

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.injection.ComposableLambdas
import app.injection.EngagementLoadCoroutine
import app.injection.StartupCheckCoroutine
import app.injection.ViewModelActivity
import app.navigation.DeepLinks
import app.startup.EngagementStore
import kotlinx.coroutines.launch

/** The app's only activity: the Compose UI, the start-up work and the deep links. */
class MainActivity : ViewModelActivity() {
    /** Set by MainActivityCallback when the activity is injected. */
    lateinit var engagementRepository: EngagementStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposableLambdas.composableLambda)
        lifecycleScope.launch(block = StartupCheckCoroutine(this))
        lifecycleScope.launch(block = EngagementLoadCoroutine(this))
        DeepLinks.handleDeepLink(intent?.data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return this newer intent instead of the one that
        // launched the activity.
        setIntent(intent)
        DeepLinks.handleDeepLink(intent.data)
    }
}
