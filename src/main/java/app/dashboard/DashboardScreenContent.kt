/*
 * Adds seven items to a lazy list, in display order: the header, the transaction summary, the
 * victory plan card, the banner, the accounts, the goals and the shortcut row. Each item gets only
 * the arguments it uses. hideValues goes to the header and the four amount sections, but not to
 * the banner or the shortcut row.
 */
package app.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import com.landevan.financas.data.remote.dto.BankPlanDto
import display.DisplayMode
import insight.InsightSnapshot
import overview.DashboardSummary
import java.time.YearMonth

/**
 * Because this is an extension on LazyListScope, it can only be called inside a lazy list builder.
 * Reordering the item blocks reorders the screen.
 */
fun LazyListScope.DashboardScreenContent(
    mode: DisplayMode,
    title: String,
    month: YearMonth,
    onPreviousMonth: () -> Unit,
    onNextMonth: () -> Unit,
    onToday: () -> Unit,
    onTogglePrivacy: () -> Unit,
    hideValues: Boolean,
    summary: DashboardSummary,
    insights: InsightSnapshot,
    plan: BankPlanDto?,
    onUpgradePlan: () -> Unit,
    onOpenTransactions: () -> Unit,
) {
    item {
        HomeHeader(
            mode,
            title,
            month,
            onPreviousMonth,
            onNextMonth,
            onToday,
            onTogglePrivacy,
            hideValues,
        )
    }

    item {
        TransactionSummary(summary, hideValues)
    }

    item {
        VictoryPlanCard(summary, insights, hideValues)
    }

    item {
        // The nullable plan is passed on as it is, together with the upgrade callback, so this
        // item decides what to show when no plan is loaded.
        HomeBannerContent(summary, plan, onUpgradePlan)
    }

    item {
        AccountsSection(summary, hideValues)
    }

    item {
        GoalsSection(summary, hideValues)
    }

    item {
        ShortcutRow(onOpenTransactions)
    }
}
