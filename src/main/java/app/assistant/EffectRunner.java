/*
 * Packs three arguments and a variant tag for a deferred call to one of thirteen screen or widget
 * functions. invoke switches on variant, casts first, second and third to whatever that target
 * expects, passes its own first argument as Y.p_2 and returns Rb.A_2.a. The general constructor
 * takes the tag directly. The other two fix it to 3 and 12 and store their arguments in a slot
 * order that differs from their parameter order, and invoke's casts depend on that order.
 */
package app.assistant;

import android.net.Uri;
import app.config.Banner;
import app.download.UpdateViewModel;
import app.featureflags.JourneyComponents;
import app.finance.FinancialInsight;
import app.insights.InsightsListViewModel;
import app.newsletter.NewsletterScreenKt;
import app.confirmemail.ui.NewsletterViewModel;
import app.plans.PlansScreenKt;
import app.plans.PlansViewModel;
import app.screens.DashboardScreens;
import app.screens.InsightsScreens;
import app.parcel.TransactionUiHelpers;
import app.transaction.TransactionInput;
import app.transaction.TransactionRow;
import app.transaction.TransactionViewModel;
import app.ui.support.AppUiHelpers;
import app.ui.support.TransactionScreens;
import app.ui2.DashboardKt;
import app.ui2.MonthFormatter;
import dashboard.DashboardViewModel;
import feedback.FeedbackSheet;
import feedback.FeedbackTopic;
import feedback.FeedbackViewModel;

import java.time.LocalDate;
import java.time.YearMonth;

public final class EffectRunner implements fc.e_2 {
    /**
     * These three untyped slots mean different things for each variant; a slot holding the wrong
     * type for its case fails with ClassCastException in invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int variant;

    /**
     * Fixes variant 3 and stores the action in third and the modifier in second; case 3 reads them
     * back with third passed to BannerCard before second.
     */
    public EffectRunner(Banner banner, fc.a_2 action, k0.r_2 modifier, int changed) {
        this.variant = 3;
        this.first = banner;
        this.third = action;
        this.second = modifier;
    }

    /**
     * changed is ignored here as in the other constructors; each case in invoke supplies its own
     * fixed Y.b_2.B value instead.
     */
    public EffectRunner(Object first, Object second, Object third, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes variant 12 and stores the view model in first and the modifier in second; the default
     * case passes second to BankFlowScreen before first.
     */
    public EffectRunner(k0.r_2 modifier, UpdateViewModel viewModel, g0.c_2 content, int changed) {
        this.variant = 12;
        this.second = modifier;
        this.first = viewModel;
        this.third = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Uri uri = (Uri) this.first;
                k0.r_2 modifierNode = (k0.r_2) this.second;
                H0.N_2 contentScale = (H0.N_2) this.third;
                // Case 0 and the default pass Y.b_2.B(385), cases 6 and 11 pass Y.b_2.B(9), and
                // every other case passes Y.b_2.B(1).
                ChatScreenKt.UriImage(uri, modifierNode, contentScale, (Y.p_2) obj, Y.b_2.B(385));
                break;
            case 1:
                NewsletterScreenKt.NewsletterScreen((fc.a_2) this.first, (fc.a_2) this.second, (NewsletterViewModel) this.third, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 2:
                FeedbackSheet.FeedbackSheetContent((FeedbackTopic) this.first, (fc.a_2) this.second, (FeedbackViewModel) this.third, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 3:
                JourneyComponents.BannerCard((Banner) this.first, (fc.a_2) this.third, (k0.r_2) this.second, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 4:
                MonthFormatter.MonthSelector((YearMonth) this.first, (fc.a_2) this.second, (fc.a_2) this.third, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 5:
                InsightsScreens.InsightsScreen((fc.a_2) this.first, (fc.c_2) this.second, (InsightsListViewModel) this.third, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 6:
                InsightsScreens.ShowInsightRoute((FinancialInsight) this.first, (fc.c_2) this.second, (fc.a_2) this.third, (Y.p_2) obj, Y.b_2.B(9));
                break;
            case 7:
                String greeting = (String) this.first;
                fc.a_2 firstCallback = (fc.a_2) this.second;
                fc.a_2 secondCallback = (fc.a_2) this.third;
                DashboardKt.GreetingButton(greeting, firstCallback, secondCallback, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 8:
                PlansScreenKt.PlansScreen((fc.a_2) this.first, (fc.c_2) this.second, (PlansViewModel) this.third, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 9:
                DashboardScreens.DashboardScreen((fc.a_2) this.first, (fc.a_2) this.second, (DashboardViewModel) this.third, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 10:
                TransactionScreens.TransactionEditScreen((TransactionInput) this.first, (fc.a_2) this.second, (TransactionViewModel) this.third, (Y.p_2) obj, Y.b_2.B(1));
                break;
            case 11:
                TransactionUiHelpers.TransactionItem((TransactionRow) this.first, (LocalDate) this.second, (fc.a_2) this.third, (Y.p_2) obj, Y.b_2.B(9));
                break;
            default:
                // Any variant outside 0 to 11 lands here, not only 12, so an unexpected tag fails
                // on the k0.r_2 cast instead of being skipped.
                AppUiHelpers.BankFlowScreen((k0.r_2) this.second, (UpdateViewModel) this.first, (g0.c_2) this.third, (Y.p_2) obj, Y.b_2.B(385));
                break;
        }
        return Rb.A_2.a;
    }
}
