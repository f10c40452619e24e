/*
 * Launches MainActivity after configuring NetworkStack and waits up to 20 s for the login screen.
 * It then prints every text under each window root and writes a PNG of the decor view. Native
 * graphics mode is what makes view.draw produce real pixels under Robolectric.
 */
package com.landevan.financas

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import app.testing.NetworkStack
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.keystore.AndroidKeyStoreStandIn

/**
 * The README's start (not a test: `mvn -B test -Dtest=StartApp`): starts the backend stand-in, launches
 * MainActivity with ArxApplication as a user starts the app, prints the texts of the first screen and
 * saves it to build/app/target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        AndroidKeyStoreStandIn.install()
        NetworkStack.call("_standin/config")
        Robolectric.buildActivity(MainActivity::class.java).use { controller ->
            controller.setup()
            rule.waitUntil(20_000) { rule.onAllNodesWithText("Entrar").fetchSemanticsNodes().isNotEmpty() }
            println("First screen:")
            // The login screen, and the update dialog's window over it.
            rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap(::texts).forEach { println("  $it") }
            val view = controller.get().window.decorView
            // The bitmap is sized from the laid-out decor view; createBitmap throws if either side
            // is zero.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The path is relative, so the file lands under the directory the test runs from.
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        }
    }

    /**
     * Called on each root of the unmerged tree, so text inside merged buttons is listed on its
     * own. The walk is depth-first: a node's own texts come first, then its children's, and a node
     * without a Text property adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
