/*
 * Walks the signed-in app through every tab, every entry of the more tab, the home quick actions
 * and in-app deep links. Each screen is checked by a text it shows, and back must return to the
 * tabs. startSignedIn signs in before MainActivity is built, so the activity opens on the tabs.
 * postponeTheUpdate must run next, because an update dialog covers the screen first.
 * opensAndReturns tells a pushed screen from the tabs by whether the home tab label is on screen.
 */
package com.landevan.financas

import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.finance2.Account
import app.finance2.AccountType
import app.injection.AppComponent
import app.money.Money
import app.navigation.DeepLinks
import app.testing.waitForText
import app.testing.waitRunningMain
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The running app: ArxApplication and MainActivity, signed in through the app's own AuthRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NavigationTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: ArxApplication = ApplicationProvider.getApplicationContext()
    private val component get() = app.generatedComponent() as AppComponent

    private fun startSignedIn(accountCents: Long? = null): ActivityController<MainActivity> {
        component.signInNewUser("Ana")
        // The account is saved before the activity exists, so the home balance already includes
        // it.
        if (accountCents != null) runBlocking {
            component.accountRepositoryProvider.get().save(Account(name = "Nubank", type = AccountType.CHECKING, currentBalance = Money(accountCents)))
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** The stand-in offers a newer version: "Agora não" puts its dialog off, as a user would. */
    private fun postponeTheUpdate() {
        rule.waitForText("Agora não", 30_000)
        rule.onNodeWithText("Agora não").performClick()
        rule.waitRunningMain { !shows("Agora não") }
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Waits for the pushed screen (the bottom bar gone) showing [text], then goes back to the tabs. */
    private fun opensAndReturns(text: String, activity: MainActivity) {
        // The home label sits on the bottom bar. When it is gone and the given text is showing, a
        // pushed screen is up rather than a tab.
        rule.waitRunningMain(20_000) { !shows("Início") && shows(text) }
        // Screens with a top-bar back button are left through it. Others go through the activity's
        // back dispatcher, as the system back gesture would.
        if (rule.onAllNodesWithContentDescription("Voltar").fetchSemanticsNodes().isNotEmpty()) {
            rule.onAllNodesWithContentDescription("Voltar").onFirst().performClick()
        } else {
            activity.onBackPressedDispatcher.onBackPressed()
        }
        rule.waitRunningMain(20_000) { shows("Início") }
    }

    @Test
    fun everyTabMenuItemQuickActionAndDeepLinkOpensItsScreenAndBackReturns() {
        startSignedIn().use { controller ->
            val activity = controller.get()
            postponeTheUpdate()
            rule.waitForText("Saldo atual", 30_000)
            // Pairs each tab with a text only its screen shows. The list ends on home, so the next
            // step starts there.
            for ((tab, text) in listOf("Dívidas" to "Total devido", "Metas" to "Novo", "Relatórios" to "Gastos por categoria", "Mais" to "Ajuda e feedback", "Início" to "Saldo atual")) {
                rule.onAllNodes(hasText(tab) and hasClickAction()).onLast().performClick()
                rule.waitForText(text, 20_000)
            }

            rule.onNode(hasText("Mais") and hasClickAction()).performClick()
            // Maps each menu label to a text on the screen it opens; some screens repeat their
            // label as the title.
            val items = listOf(
                "Ajuda e feedback" to "Reportar problema", "Sobre o Veltra" to "Sobre o Finlar", "Conta Veltra" to "Conta",
                "Planos" to "Planos", "Lumi" to "Lumi", "Notificações" to "O que você quer receber", "Contas e cartões" to "Contas e cartões",
                "Categorias" to "Categorias", "Insights" to "Insights", "Inteligência" to "Equilibrado", "Backup e dados" to "Exportar CSV", "Conectar banco" to "Conectar banco",
                "Segurança" to "Segurança", "Privacidade" to "Esconder valores no widget", "Aparência" to "Escuro",
            )
            for ((item, text) in items) {
                // The menu scrolls, so each item is brought on screen before its node is clicked.
                rule.onNode(hasScrollAction()).performScrollToNode(hasText(item))
                rule.onNode(hasText(item) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
                opensAndReturns(text, activity)
            }
            rule.onNode(hasScrollAction()).performScrollToNode(hasText("Relatórios"))
            // This is the menu's reports entry, told apart from the tab by its subtitle. It shows
            // the reports content, and back returns to the menu, which is why opensAndReturns is
            // not used.
            rule.onNode(hasText("Relatórios") and hasClickAction() and hasText("Gastos por categoria e saldo do mês")).performSemanticsAction(SemanticsActions.OnClick)
            rule.waitForText("Gastos por categoria", 20_000)
            activity.onBackPressedDispatcher.onBackPressed()
            rule.waitForText("Ajuda e feedback", 20_000)

            rule.onNode(hasText("Início") and hasClickAction()).performClick()
            // Pairs each quick action behind the add button with the title of the form it opens.
            for ((action, title) in listOf("Despesa" to "Despesa", "Receita" to "Receita", "Transferência" to "Transferência", "Dívida" to "Nova dívida")) {
                // This wait runs every round, because back from the previous form must land on
                // home before the add button is there again.
                rule.waitForText("Saldo atual", 20_000)
                rule.onNodeWithContentDescription("Adicionar").performClick()
                rule.waitForText(action)
                rule.onNodeWithText(action).performClick()
                opensAndReturns(title, activity)
            }

            for ((link, text) in listOf("expense" to "Despesa", "insights" to "O que merece sua atenção agora.", "lumi" to "Lumi")) {
                // Sent through DeepLinks while the activity runs, as a link arriving in the app
                // would be.
                DeepLinks.handleDeepLink(Uri.parse("nexuro://$link"))
                opensAndReturns(text, activity)
            }
            // This link lands on a tab and not on a pushed screen, so only the tab's text is
            // checked.
            DeepLinks.handleDeepLink(Uri.parse("nexuro://debts"))
            rule.waitForText("Total devido", 20_000)
        }
    }

    @Test
    fun theJourneysStepOpensTheScreenItNames() {
        startSignedIn().use {
            postponeTheUpdate()
            rule.waitForText("Próximo passo", 30_000)
            // Matched by substring because the step's label carries more text after these words.
            rule.onNodeWithText("Próximo passo", substring = true).performClick()
            rule.waitForText("Sua jornada", 20_000)
            // The journey's actions sit below the fold and are found by their content description.
            rule.onNode(hasScrollAction()).performScrollToNode(hasContentDescription("Definir uma meta"))
            rule.onNodeWithContentDescription("Definir uma meta").performClick()
            rule.waitForText("Nova meta", 20_000)
        }
    }

    @Test
    fun aNewExpenseFromTheQuickActionsLowersTheHomeBalance() {
        startSignedIn(accountCents = 100_000).use {
            postponeTheUpdate()
            // 100 000 cents shows as 1.000,00, with a non-breaking space after the currency sign.
            rule.waitForText("R$\u00A01.000,00", 30_000)
            rule.onNodeWithContentDescription("Adicionar").performClick()
            rule.waitForText("Despesa")
            rule.onNodeWithText("Despesa").performClick()
            rule.waitForText("Valor", 20_000)
            // The value is typed in cents: 5000 is 50,00, so the balance drops from 1.000,00 to
            // 950,00.
            rule.onNodeWithText("Valor").performTextInput("5000")
            for ((label, option) in listOf("Conta" to "Nubank", "Categoria" to "Alimentação")) {
                rule.onNodeWithText(label).performClick()
                // The last match is the option in the opened list.
                rule.onAllNodesWithText(option).onLast().performClick()
            }
            rule.onNodeWithText("Salvar").performClick()
            rule.waitForText("R$\u00A0950,00", 20_000)
            rule.onNodeWithText("Saldo atual").assertExists()
        }
    }
}
