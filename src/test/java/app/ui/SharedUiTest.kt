/*
 * Renders shared composables in the app theme and checks their visible text and callbacks: a
 * maintenance notice, a date field with its picker dialog, money amounts in reais, and a money
 * input. Text is matched exactly, including the non-breaking space the currency format puts after
 * R$.
 */
package app.ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.inputs.MoneyField
import app.theme.ArxTheme
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedUiTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun maintenanceNoticeShowsItsMessageOrTheDefaultAndRetries() {
        val message = mutableStateOf("Voltamos às 18h.")
        var retries = 0
        rule.setContent {
            ArxTheme.ArxThemeContent(darkTheme = false) { MaintenanceLambda(message.value, { retries++ }, 2).Content() }
        }
        rule.onNodeWithText("Quillo está em manutenção").assertIsDisplayed()
        rule.onNodeWithText("Voltamos às 18h.").assertIsDisplayed()
        rule.onNodeWithText("Tentar novamente").performClick()
        // One click means one call to the retry callback.
        assertEquals(1, retries)

        // A message of only spaces counts as absent, so the default text is shown instead.
        message.value = "  "
        rule.onNodeWithText("Estamos ajustando algumas coisas. Voltamos em breve.").assertIsDisplayed()
    }

    @Test
    fun dateFieldOpensThePickerAndReportsTheChosenDate() {
        val date = mutableStateOf(LocalDate.of(2025, 3, 10))
        rule.setContent {
            ArxTheme.ArxThemeContent(darkTheme = false) { DatePicker(date.value, { date.value = it }, label = "Vencimento") }
        }
        rule.onNodeWithText("10/03/2025").performClick()
        // A day is found by its full-date label in the picker. The choice only reaches the
        // callback once OK is pressed.
        rule.onNodeWithText("Saturday, March 15, 2025").performClick()
        rule.onNodeWithText("OK").performClick()
        assertEquals(LocalDate.of(2025, 3, 15), date.value)
        // The field shows the new date as day/month/year.
        rule.onNodeWithText("15/03/2025").assertIsDisplayed()
    }

    @Test
    fun cardShowsAnAmountInReaisAndItsBadge() {
        rule.setContent {
            ArxTheme.ArxThemeContent(darkTheme = false) {
                ArxCard(highlighted = true) {
                    // 12345 cents is shown as R$ 123,45, with a comma before the cents.
                    InfoRow("Saldo restante") { AmountText(12345L) }
                    ArxBadge("Quitada", tone = StatusTone.Success)
                    // With showSign, the sign comes before R$: -500 gives -R$ 5,00 and 700 gives
                    // +R$ 7,00.
                    AmountText(-500L, showSign = true)
                    AmountText(700L, showSign = true)
                }
            }
        }
        rule.onNodeWithText("Saldo restante").assertIsDisplayed()
        rule.onNodeWithText("R$\u00A0123,45").assertIsDisplayed()
        rule.onNodeWithText("Quitada").assertIsDisplayed()
        rule.onNodeWithText("-R$\u00A05,00").assertIsDisplayed()
        rule.onNodeWithText("+R$\u00A07,00").assertIsDisplayed()
    }

    @Test
    fun moneyFieldReadsTheTypedDigitsAsCents() {
        val cents = mutableLongStateOf(0L)
        rule.setContent {
            ArxTheme.ArxThemeContent(darkTheme = false) { MoneyField(cents.longValue, { cents.longValue = it }, label = "Valor") }
        }
        rule.onNodeWithText("Valor").performTextInput("1")
        // Text input appends and non-digits are dropped, so "1" then "2a3" builds 123 cents, shown
        // as R$ 1,23.
        rule.onNodeWithText("Valor").performTextInput("2a3")
        assertEquals(123L, cents.longValue)
        rule.onNodeWithText("R$\u00A01,23").assertIsDisplayed()
    }
}
