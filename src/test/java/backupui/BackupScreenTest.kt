/*
 * Drives BackupScreen on a Robolectric activity, with a BackupViewModel over a BackupManager built
 * on a FinanceGraph database. Each test must call start() first, because it seeds accounts and
 * transactions and composes the screen. Every click that exports or restores launches the file
 * picker, so pick() must follow it to answer with a file. One test exports a password backup,
 * changes the data and restores over it; the other checks the CSV line by line.
 */
package backupui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.backup.BackupViewModel
import app.backup.restore.BackupManager
import app.finance2.TransactionType
import app.testing.FinanceGraph
import app.testing.waitForText
import app.theme.ArxTheme
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.keystore.AndroidKeyStoreStandIn

// No screen-size qualifier: with one, a text field in a dialog never idles (robolectric/robolectric#8460).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * The fixed database name lets a second FinanceGraph, built later under the same name, reopen
     * what the restore wrote.
     */
    private val g = FinanceGraph(dbName = "arx-financas.db")

    @After fun close() = g.close()

    /** Two accounts, three transactions, and the screen on BackupViewModel as the DI graph builds it (id 7, BackupManager 52). */
    private fun start() {
        AndroidKeyStoreStandIn.install()
        runBlocking {
            val nubank = g.account("Nubank", 100_000)
            g.account("Inter", 50_000)
            // Expenses of 1500, 2500 and 4000 cents fall on days 3, 4 and 5 of the month. Each
            // description puts its amount in double quotes, so the CSV test can check how quotes
            // are escaped.
            listOf(1_500L, 2_500L, 4_000L).forEachIndexed { i, cents -> g.tx(nubank, TransactionType.EXPENSE, cents, LocalDate.of(2024, 3, 3 + i), "Compra \"$cents\"") }
        }
        val manager = BackupManager(g.context, g.db, Json { ignoreUnknownKeys = true; explicitNulls = false }, g.transactions, g.accounts, g.categories)
        val vm = g.vm(BackupViewModel(g.context, manager))
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { BackupScreen({}, vm) } }
    }

    /** The system file picker answers the launch with [file]. */
    private fun pick(file: File) {
        // This takes the launch that the preceding click started, so it must come after that click
        // or there is nothing to answer.
        val started = shadowOf(rule.activity).nextStartedActivityForResult
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
    }

    /**
     * The last matching clickable node is taken because a label can appear twice. "Exportar
     * backup" labels both the button that opens the password prompt and that prompt's own confirm
     * button.
     */
    private fun click(text: String) = rule.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick()

    @Test
    fun aPasswordBackupIsRestoredOverLaterChangesAndAWrongPasswordIsRefused() {
        start()
        val file = File(g.context.filesDir, "finapp-backup.finapp")
        click("Exportar backup")
        rule.onNodeWithText("Senha").performTextInput("segredo-123")
        click("Exportar backup")
        pick(file)
        rule.waitForText("Backup salvo.")
        // This account is added after the export, so the restore has to drop it.
        runBlocking { g.account("Itaú", 10_000) }

        click("Restaurar backup")
        pick(file)
        rule.waitForText("Este backup tem senha.")
        rule.onNodeWithText("Senha").performTextInput("errada")
        click("Restaurar backup")
        rule.waitForText("senha incorreta")
        rule.onNodeWithText("Senha").performTextInput("segredo-123")
        click("Restaurar backup")
        rule.waitForText("2 contas · 3 transações")
        rule.onNode(hasText("Isso SUBSTITUI todos os dados atuais", substring = true)).assertExists()
        click("Substituir dados atuais")
        rule.waitForText("Pronto! O Nexuro vai reiniciar…")
        // The app ends itself 1.4 s later (exitAfterDelay): the test's clock stops before that.
        rule.mainClock.autoAdvance = false

        // Opens the database the restore replaced, under the same name, to see the data the app
        // would start with.
        val restored = FinanceGraph(dbName = "arx-financas.db")
        assertEquals(listOf("Inter", "Nubank"), runBlocking { restored.accounts.observeAccounts(true).first().map { it.name } })
        assertEquals(3, runBlocking { restored.transactions.observeAll(null).first().size })
        restored.close()
    }

    @Test
    fun theCsvHasALinePerTransaction() {
        start()
        val file = File(g.context.filesDir, "transacoes.csv")
        click("Exportar CSV")
        pick(file)
        rule.waitForText("Transações exportadas (CSV).")
        val lines = file.readLines()
        // One header line plus one line per transaction gives 1 + 3 = 4.
        assertEquals(4, lines.size)
        // The first data line is the latest expense, 4000 cents. Its quotes are doubled inside the
        // quoted field, and as an expense it is written as a negative amount.
        assertEquals("\"2024-03-05\",\"Despesa\",\"Compra \"\"4000\"\"\",\"\",\"Nubank\",\"-4000\",\"Manual\"", lines[1])
    }
}
