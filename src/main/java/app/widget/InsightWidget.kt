/*
 * Renders the home-screen balance widget with Glance. provideGlance finds its dependencies and
 * reads the first value of each of five flows. It then hands the flows and values to
 * WidgetStateContent, which keeps collecting them, picks the headline and the Lumi line, and
 * passes everything to renderContent. BalanceColumnContent lays out the texts and then either the
 * actions or an unavailable notice. ActionRowContent and insightLink draw the chips, and their
 * clicks open deep-link intents into the app.
 */
package app.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.budget.Budget
import app.config.AppFeature
import app.injection.AppComponent
import app.money.CurrencyFormatter
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** How the month looks on the widget; it picks the headline's colour. */
enum class BalanceStatus { NORMAL, ATTENTION, POSITIVE }

/** The insight the widget's Lumi line tells. */
data class WidgetInsight(val id: String, val title: String)

/** The headline and the Lumi line of the widget, and the insight they come from. */
data class WidgetContent(val status: BalanceStatus, val headline: String, val lumiLine: String, val alertId: String?)

/** The home-screen widget "Cofrinho" (InsightWidgetReceiver): what is really free this month, what is committed, Lumi and the quick actions. */
class InsightWidget(
    /** The widget's data; null reads the app's own (AppComponent binding 37). */
    private val dependencies: WidgetDependencies? = null,
) : GlanceAppWidget() {
    /**
     * Exact mode composes for the widget's actual size, which LocalSize then reports and the
     * narrow checks below rely on.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // With no injected dependencies, the application context must be a Hilt
        // GeneratedComponentManagerHolder whose component is an AppComponent, or this cast throws.
        val deps = dependencies ?: ((context.applicationContext as GeneratedComponentManagerHolder).generatedComponent() as AppComponent)
            .widgetDependenciesProvider.get()
        // Only the flows are taken here. Nothing is collected until the first() calls below.
        val hideValuesFlow = deps.privacyPrefs.hideWidgetFlow
        val dynamicFlow = deps.appConfig.isEnabled(AppFeature.DYNAMIC_WIDGET)
        val enabledFlow = deps.appConfig.isEnabled(AppFeature.WIDGET)
        val summaryFlow = deps.summaryFlow
        val alertFlow = deps.alertFlow
        // The first values are read before the content is shown, so the widget never draws a default.
        val hideValues = hideValuesFlow.first()
        // Each first() suspends in turn, so a single flow that never emits keeps the widget from
        // showing any content.
        val dynamic = dynamicFlow.first()
        val enabled = enabledFlow.first()
        val budget = summaryFlow.first()
        val alert = alertFlow.first()
        // The content lambda gets both the flows and their first values, and the values serve as
        // the collectors' starting values.
        provideContent {
            WidgetStateContent(hideValuesFlow, hideValues, dynamicFlow, dynamic, enabledFlow, enabled, summaryFlow, budget, alertFlow, alert, context)
        }
    }

    // The form of WidgetStateContent (Compose compiler output).
    @Composable
    private fun WidgetStateContent(
        hideValuesFlow: Flow<Boolean>, hideValuesDefault: Boolean,
        dynamicFlow: Flow<Boolean>, dynamicDefault: Boolean,
        enabledFlow: Flow<Boolean>, enabledDefault: Boolean,
        summaryFlow: Flow<Budget>, summaryDefault: Budget,
        alertFlow: Flow<WidgetInsight?>, alertDefault: WidgetInsight?,
        context: Context,
    ) {
        // Each flow is collected with its default as the first value until it emits.
        val hideValues = hideValuesFlow.collectAsState(hideValuesDefault).value
        val dynamic = dynamicFlow.collectAsState(dynamicDefault).value
        val enabled = enabledFlow.collectAsState(enabledDefault).value
        // A new Budget recomputes available and committed and may change the chosen content.
        val summary = summaryFlow.collectAsState(summaryDefault).value
        val alert = alertFlow.collectAsState(alertDefault).value

        // The free amount is in cents. With dynamic on and no alert, 15000 gives the attention
        // headline and 25000 the positive one.
        val available = summary.free.amount
        // Committed is what the month still owes: the installments and the planned expenses due.
        val committed = summary.installments.amount + summary.fixed.amount

        // Headline and Lumi line: an open alert wins, then a low available balance.
        val content = when {
            // When not dynamic, the headline is neutral and the Lumi line is empty, whatever alert
            // or balance exists.
            !dynamic -> WidgetContent(BalanceStatus.NORMAL, "Disponível de verdade", "", null)
            // An alert comes before the balance check, and its id goes with the content.
            alert != null -> WidgetContent(BalanceStatus.ATTENTION, "Atenção", "Lumi: " + alert.title, alert.id)
            // Under 20000 cents of available balance counts as a month needing attention; 20000 or
            // more counts as positive.
            available < 20000L -> WidgetContent(BalanceStatus.ATTENTION, "Seu mês pede atenção", "Lumi: olho no que está comprometido", null)
            else -> WidgetContent(BalanceStatus.POSITIVE, "Seu mês está indo bem", "Lumi: você está no caminho", null)
        }

        // The flags and both amounts go on unchanged. The content decides only the headline, its
        // colour and the Lumi line.
        renderContent(context, hideValues, enabled, available, committed, content)
    }

    /** The widget's card: the column of BalanceColumnContent on the widget background, its headline in the status colour. */
    @Composable
    internal fun renderContent(context: Context, hideValues: Boolean, enabled: Boolean, balanceCents: Long, committedCents: Long, content: WidgetContent) {
        // Each status maps to one colour pair of WidgetColors, and the text uses that pair's
        // provider.
        val headlineColor = when (content.status) {
            BalanceStatus.POSITIVE -> WidgetColors.warningColors
            BalanceStatus.ATTENTION -> WidgetColors.infoColors
            BalanceStatus.NORMAL -> WidgetColors.negativeColors
        }.provider
        // The column fills the widget, is marked as its background, and pads everything by 12dp on
        // the card colour.
        Column(GlanceModifier.fillMaxSize().appWidgetBackground().background(WidgetColors.positiveColors.provider).padding(12.dp)) {
            BalanceColumnContent(enabled, content, headlineColor, balanceCents, hideValues, committedCents, context)
        }
    }

    // The form of BalanceColumnContent (Compose compiler output): label, headline, balance,
    // committed amount, optional Lumi line and actions, or an unavailable notice when disabled.
    @Composable
    private fun ColumnScope.BalanceColumnContent(
        enabled: Boolean, state: WidgetContent, headlineColor: ColorProvider, balanceCents: Long,
        hideValues: Boolean, committedCents: Long, context: Context,
    ) {
        // One neutral colour serves the label, the committed line, the Lumi line and the disabled
        // notice.
        val neutralColor = WidgetColors.neutralColors.provider
        // The label shows in both the enabled and the disabled layouts.
        Text("Cofrinho", style = TextStyle(color = neutralColor, fontSize = 12.sp, fontWeight = FontWeight.Medium))
        if (enabled) {
            Spacer(GlanceModifier.height(4.dp))
            Text(state.headline, style = TextStyle(color = headlineColor, fontSize = 12.sp, fontWeight = FontWeight.Medium))
            // With hideValues the amount is masked with six bullets and the real figure is never
            // formatted.
            val balanceText = if (hideValues) "R$ \u2022\u2022\u2022\u2022\u2022\u2022" else CurrencyFormatter.formatCurrency(balanceCents)
            // Widths under 300 use a 20sp balance font, wider ones 24sp.
            val narrow = LocalSize.current.width < 300.dp
            // Masked or not, the balance keeps the same size and bold style, so only its text
            // changes.
            Text(balanceText, style = TextStyle(color = WidgetColors.balanceColors.provider, fontSize = if (narrow) 20.sp else 24.sp, fontWeight = FontWeight.Bold))
            Spacer(GlanceModifier.height(2.dp))
            // The label stays visible and only the amount is masked.
            val committedText = "Comprometido " + if (!hideValues) CurrencyFormatter.formatCurrency(committedCents) else "R$ \u2022\u2022\u2022\u2022\u2022\u2022"
            Text(committedText, style = TextStyle(color = neutralColor, fontSize = 11.sp))
            // An empty lumiLine skips both the spacer and the text, so no blank gap is left.
            if (state.lumiLine.isNotEmpty()) {
                Spacer(GlanceModifier.height(2.dp))
                // maxLines 1 keeps a long alert title from pushing the actions down.
                Text(state.lumiLine, style = TextStyle(color = neutralColor, fontSize = 11.sp), maxLines = 1)
            }
            Spacer(GlanceModifier.height(8.dp))
            // Narrow widgets put the Lumi action below the row; wide ones keep all actions in one row.
            if (narrow) {
                // Kind 0 draws only the expense and income chips here, and the Lumi chip follows
                // on its own line below.
                Row { ActionRowContent(context, 0) }
                Spacer(GlanceModifier.height(4.dp))
                // This Lumi chip is styled narrow, to match the smaller chips in the row above.
                insightLink("Lumi", GlanceModifier.clickable(actionStartActivity(createDeepLinkIntent(context, "lumi"))), true)
            } else {
                // Kind 1 puts all three chips in one full-width row.
                Row(GlanceModifier.fillMaxWidth()) { ActionRowContent(context, 1) }
            }
        } else {
            // Disabled widgets show only the unavailable message after the label.
            Spacer(GlanceModifier.height(6.dp))
            // A disabled widget hides the amounts and the actions entirely, whatever hideValues
            // is.
            Text("Widget indisponível no momento.", style = TextStyle(color = neutralColor, fontSize = 13.sp))
        }
    }

    // The form of ActionRowContent (Compose compiler output): kind 0 is the narrow row with expense
    // and income only; any other kind adds the Lumi link to the same row, with wider gaps.
    @Composable
    private fun RowScope.ActionRowContent(context: Context, kind: Int) {
        // Any kind other than 0 counts as wide. For example, kind 1 gives 6dp gaps, 12dp chip
        // padding and the Lumi chip, while kind 0 gives 4dp gaps, 8dp padding and no Lumi chip.
        val narrow = kind == 0
        // Each chip gets its own start-activity action from a new deep-link intent, so the three
        // clicks stay distinct by their URIs.
        insightLink("+ Gasto", GlanceModifier.clickable(actionStartActivity(createDeepLinkIntent(context, "expense"))), narrow)
        Spacer(GlanceModifier.width(if (narrow) 4.dp else 6.dp))
        insightLink("+ Receita", GlanceModifier.clickable(actionStartActivity(createDeepLinkIntent(context, "income"))), narrow)
        // Only the wide row adds the Lumi chip at its end, after a 6dp gap.
        if (!narrow) {
            Spacer(GlanceModifier.width(6.dp))
            insightLink("Lumi", GlanceModifier.clickable(actionStartActivity(createDeepLinkIntent(context, "lumi"))), false)
        }
    }

    /** One action of the widget: its label on a rounded chip, smaller when the widget is narrow. */
    @Composable
    internal fun insightLink(label: String, modifier: GlanceModifier, narrow: Boolean = false) {
        // The caller's modifier, which carries the click, comes first, followed by the chip's
        // colour, 12dp corners and padding.
        Text(
            label,
            modifier = modifier.background(WidgetColors.defaultColors.provider).cornerRadius(12.dp)
                .padding(horizontal = if (narrow) 8.dp else 12.dp, vertical = 6.dp),
            style = TextStyle(color = WidgetColors.balanceColors.provider, fontSize = 12.sp, fontWeight = FontWeight.Medium),
        )
    }

    /** The VIEW intent of an action, nexuro://[kind] ("expense", "income", "lumi"), that MainActivity hands to DeepLinks. */
    internal fun createDeepLinkIntent(context: Context, kind: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("nexuro://$kind")).setPackage(context.packageName)
}

/** The receiver of the "Cofrinho" widget (res/xml/insight_widget_info.xml). */
class InsightWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Built with no dependencies, so each update goes through the application component lookup in
     * provideGlance.
     */
    override val glanceAppWidget: GlanceAppWidget = InsightWidget()
}
