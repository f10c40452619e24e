/*
 * Renders the screen for one navigation route: the class holds a NavHostController and a fixed
 * routeIndex, and its invoke, called with the animation scope and back stack entry, picks one
 * composable by that index. Most screens receive callbacks built from NavAction, NavCallback or
 * TransactionRepository objects that share the same controller and each carry their own number. A
 * few routes first read string arguments from the back stack entry and turn them into typed values
 * before building the screen. Any index outside 0 to 26 falls to the ParcelScreen branch.
 */
package app.navigation

import app.expense.ExpenseForm
import app.collections.CollectionsScreen
import model.FeedbackType as SuggestionType
import app.compose.actions.AccountSheet
import app.compose.actions.CardSheet
import app.assistant.AssistantScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.debt.NewDebtScreen
import app.featureflags.JourneyScreen
import app.notifications.SecuritySettingsScreen
import app.parcel.GoalDetailScreen
import app.insights.InsightsScreen
import app.parcel.IntelligenceScreen
import app.debt.DebtDetailScreen as ParcelDetail
import app.bank.BankScreen as ParcelScreen
import app.finance2.TransactionType
import notifications.NotificationsScreen as SupportScreen
import app.ui.support.SupportSheet
import app.ui.support.TransactionTypePicker
import kotlin.jvm.functions.Function2
import app.plans.PlanScreen
import app.plans.PlanSelector

// Content of one navigation route, chosen by routeIndex.
internal class ComposableRouteContent(
	private val navController: NavHostController,
	private val routeIndex: Int,
) {
	/**
	 * The AnimatedContent scope is passed on only to the NavCallback objects of routes 17 and 18,
	 * and the back stack entry is read only for routes 0, 8, 12, 14 and 26.
	 */
	@Composable
	operator fun invoke(
		AnimatedContent: AnimatedContentScope,
		backStackEntry: NavBackStackEntry,
	) {
		when (routeIndex) {
			0 -> {
				// The match below is case-sensitive, so "income" gives INCOME and "transfer" gives
				// TRANSFER, while a missing argument or any other text, such as "Income", gives
				// EXPENSE.
				val mode = backStackEntry.arguments?.getString("mode")
				TransactionTypePicker(
					initialType = when (mode) {
						"income" -> TransactionType.INCOME
						"transfer" -> TransactionType.TRANSFER
						else -> TransactionType.EXPENSE
					},
					onBack = NavAction(navController, 6),
				)
			}
			1 -> NewDebtScreen.showNewDebt(onClose = NavAction(navController, 7))
			2 -> EmptyStateView.Show(onRetry = NavAction(navController, 8))
			3 -> ParcelList(
				onParcelClick = NavAction(navController, 9),
			)
			4 -> GoalDetailScreen(
				onBack = NavAction(navController, 10),
			)
			5 -> ExpenseForm(
				onSave = NavAction(navController, 11),
				onCancel = NavAction(navController, 12),
				onPickCategory = NavCallback(navController, 3),
				onDelete = NavAction(navController, 13),
				onUpdateCategory = NavCallback(navController, 4),
				onBack = NavAction(navController, 14),
			)
			6 -> DiScreen(
				onTimelineClick = NavAction(navController, 15),
				onBack = NavAction(navController, 16),
			)
			7 -> SettingsScreen(
				onNavigate = NavAction(navController, 17),
				onCurrencyChange = NavCallback(navController, 5),
			)
			// A missing "plan" argument becomes "plus"; a present value is passed through as it
			// is, without checking.
			8 -> PlanScreen(
				goalName = backStackEntry.arguments?.getString("plan") ?: "plus",
				onBack = NavAction(navController, 24),
				onNavigateToPlans = NavAction(navController, 25),
			)
			9 -> AssistantScreen(
				onBack = NavAction(navController, 26),
			)
			10 -> PlanSummary(
				onBack = NavAction(navController, 27),
				onClose = NavAction(navController, 28),
			)
			// Route 11 opens the account sheet with no id, while route 12 below opens the same
			// sheet with an id parsed from the route.
			11 -> AccountSheet(
				accountId = null,
				onDismiss = NavAction(navController, 29),
			)
			// toLongOrNull turns a missing or non-numeric value such as "abc" into null, which
			// gives the same sheet as route 11, but with a different dismiss callback.
			12 -> AccountSheet(
				accountId = backStackEntry.arguments?.getString("accountId")?.toLongOrNull(),
				onDismiss = TransactionRepository(navController, 0),
			)
			13 -> CardSheet(
				cardId = null,
				onDismiss = TransactionRepository(navController, 1),
			)
			// The cardId argument is parsed the same way as accountId, so "42" gives 42L and "x"
			// gives null, matching route 13.
			14 -> CardSheet(
				cardId = backStackEntry.arguments?.getString("cardId")?.toLongOrNull(),
				onDismiss = TransactionRepository(navController, 3),
			)
			15 -> DatePicker(onDismiss = TransactionRepository(navController, 4))
			16 -> ParcelForm(
				onSave = TransactionRepository(navController, 5),
				onBack = TransactionRepository(navController, 6),
			)
			17 -> InsightsScreen(
				onBack = TransactionRepository(navController, 7),
				onNavigate = NavCallback(AnimatedContent, navController, 6),
			)
			18 -> SupportSheet(
				onSubmit = TransactionRepository(navController, 8),
				onPickQuickAction = NavCallback(AnimatedContent, navController, 7),
				onDismiss = NavCallback(navController, 8),
			)
			19 -> ParcelDetail(
				onBack = TransactionRepository(navController, 9),
			)
			20 -> IntelligenceScreen(
				onBack = TransactionRepository(navController, 10),
			)
			21 -> JourneyScreen(
				onBack = TransactionRepository(navController, 11),
				onOpen = NavCallback(navController, 2),
			)
			22 -> SecuritySettingsScreen(
				onBack = TransactionRepository(navController, 13),
			)
			23 -> SupportScreen(
				onBack = TransactionRepository(navController, 14),
			)
			24 -> CollectionsScreen(
				onBack = TransactionRepository(navController, 15),
			)
			25 -> PlanSelector(
				onBack = TransactionRepository(navController, 16),
				onNavigateToCompare = NavCallback(navController, 9),
			)
			26 -> {
				// Unknown or missing type falls back to SUGGESTION
				val suggestionType = runCatching {
					// The argument is uppercased before valueOf, so "suggestion" matches
					// SUGGESTION; a name that matches no constant makes valueOf throw
					// IllegalArgumentException, which runCatching catches so that getOrDefault
					// returns the default.
					SuggestionType.valueOf(
						backStackEntry.arguments?.getString("type")?.uppercase() ?: "SUGGESTION",
					)
				}.getOrDefault(SuggestionType.SUGGESTION)
				FeedbackSheet(
					type = suggestionType,
					onDismiss = TransactionRepository(navController, 17),
				)
			}
			else -> ParcelScreen(onBack = TransactionRepository(navController, 18))
		}
	}
}
