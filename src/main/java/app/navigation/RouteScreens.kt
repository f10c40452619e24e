/*
 * Provides thin composable adapters that map the parameter lists used by the route table onto the
 * real screens' signatures. Some reorder their callbacks: DiScreen passes onBack first and
 * onTimelineClick second to AccountScreen. Some drop callbacks: PlanSummary passes on only onBack,
 * and ParcelForm only onSave, so onClose and onBack there never reach a screen. Each function
 * returns whatever the wrapped screen emits, with nothing drawn around it.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.cards.CompanyCardsScreen
import app.confirmemail.ui.AccountScreen
import app.notifications.PrivacyScreen
import app.parcel.NewGoalScreens
import app.parcel.SettingsScreens
import app.plans.PlansScreen
import feedback.FeedbackSheetContent
import model.FeedbackType

/*
 * The route screens under the names ComposableRouteContent calls them, where the screen takes other
 * parameters: each hands its callbacks on.
 */

/** Route about: "Sobre o Finlar". */
object EmptyStateView {
    /**
     * onRetry is the about screen's only callback, so it receives every action the route hands in.
     */
    @Composable
    fun Show(onRetry: () -> Unit) = SettingsScreens.AboutScreen(onRetry)
}

/** Route company-cards: the active organization's cards. */
@Composable
fun ParcelList(onParcelClick: () -> Unit) = CompanyCardsScreen(onParcelClick)

/** Route account: the profile, its plan and "Conhecer planos". */
@Composable
fun DiScreen(onTimelineClick: () -> Unit, onBack: () -> Unit) = AccountScreen(onBack, onTimelineClick)

/** Route plans: a plan's button opens its checkout. */
@Composable
fun SettingsScreen(onNavigate: () -> Unit, onCurrencyChange: (String) -> Unit) = PlansScreen(onNavigate, onCurrencyChange)

/** Route privacy. */
@Composable
fun PlanSummary(onBack: () -> Unit, onClose: () -> Unit) = PrivacyScreen(onBack)

/** Route appearance: the theme. */
@Composable
fun DatePicker(onDismiss: () -> Unit) = SettingsScreens.AppearanceScreen(onDismiss)

/** Route goal/new: a saved goal goes back. */
@Composable
fun ParcelForm(onSave: () -> Unit, onBack: () -> Unit) = NewGoalScreens.NewGoalScreen(onSave)

/** Route feedback/{type}: the sheet closes once the message is sent or queued. */
@Composable
fun FeedbackSheet(type: FeedbackType, onDismiss: () -> Unit) = FeedbackSheetContent(type, onDismiss)
