/*
 * Sends a Composer to one of 28 screen or item composables chosen by kind: 0 to 26 each have a
 * case, and any other value reaches ThemeScreen. Each composable gets the two stored objects, cast
 * to the types its case needs, plus a fixed flag constant passed through
 * ChangedBits.updateChangedFlags. The Integer argument of invoke is only type-checked, so every
 * call with the same kind passes the same flags.
 */
package app.compose.actions;

import app.confirmemail.ui.OnboardingViewModel;
import app.debt.DebtDetailViewModel;
import app.debt.DebtViewModel;
import app.debt.NewDebtScreen;
import app.finance2.Account;
import app.finance2.Bill;
import app.finance2.CreditCard;
import app.finance2.Debt;
import app.finance2.DebtInstallment;
import app.more.MoreItem;
import app.parcel.GoalDetailScreenKt;
import app.parcel.GoalDetailViewModel;
import app.parcel.JsonHelpers;
import app.parcel.ParcelContentKt;
import app.parcel.PayloadScreenKt;
import app.parcel.PayloadViewModel;
import app.parcel.TransactionUiHelpers;
import assistant.AssistantScreenKt;
import app.assistant.AssistantViewModel;
import app.backup.BackupViewModel;
import backupui.BackupScreenKt;
import bills.BillCardKt;
import callbacks.Callback;
import app.category.CategoryViewModel;
import app.budget.CategorySlice;
import common.DateParser;
import debtcards.DebtCardKt;
import forms.FormKt;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import app.ui.support.AppUiHelpers;
import helpers.ScreenHelpers;
import icons.IconKt;
import kotlin.Unit;
import layout.PaddingValues;
import app.lock.LockViewModel;
import modifiers.ModifierNode;
import notifications.NotificationsScreenKt;
import app.onboarding.OnboardingContent;
import app.ui2.DashboardKt;
import app.ui2.MonthFormatter;
import app.notifications.NotificationSettingsViewModel;
import app.notifications.PreferencesViewModel;
import app.notifications.SecurityComponents;
import app.notifications.SecuritySettingsViewModel;
import app.notifications.SettingsViewModel;
import app.notifications.ThemeViewModel;
import runtime.ChangedBits;
import runtime.Composer;
import screens.ScreenContentKt;
import settings.SettingsState;
import theme.ThemeState;
import work.EmptyStateView;

public final class DispatchLambda implements Function2 {

    /**
     * Selects the composable, and each case's casts assume first and second were filled with
     * matching types.
     */
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * Stores its first argument in second and its second argument in first. This is the order for
     * cases such as 2, 5 or 6, where second is read as the Function0 callback and first as the
     * view model.
     */
    public DispatchLambda(Function0 first, Object second, int flags, int kind) {
        this.kind = kind;
        this.second = first;
        this.first = second;
    }

    /**
     * Keeps first and second in their own fields, with kind placed between them in the argument
     * list.
     */
    public DispatchLambda(Object first, int flags, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            // Argument order differs by case: item composables such as 0, 1, 9, 11 and 15 take
            // first and then second, while screens such as 2, 5 and 6 take the callback in second
            // before the view model in first.
            case 0:
                ScreenContentKt.CardContent((CreditCard) this.first, (Function0) this.second, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 1:
                // The flag constant varies by case (1, 7, 9, 49 or 65) but is fixed in the code,
                // not computed at the call.
                ScreenContentKt.AccountContent((Account) this.first, (Function0) this.second, composer, ChangedBits.updateChangedFlags(9));
                break;
            case 2:
                AssistantScreenKt.AssistantContent((Function0) this.second, (AssistantViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 3:
                FormKt.inputField((String) this.first, (String) this.second, composer, ChangedBits.updateChangedFlags(7));
                break;
            case 4:
                // Here first is read as the String and second as the OnboardingViewModel.
                DateParser.onboardingStep((String) this.first, (OnboardingViewModel) this.second, composer, ChangedBits.updateChangedFlags(65));
                break;
            case 5:
                BackupScreenKt.BackupScreen((Function0) this.second, (BackupViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 6:
                DateParser.CategoryScreen((Function0) this.second, (CategoryViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 7:
                IconKt.Icon((String) this.first, (ModifierNode) this.second, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 8:
                EmptyStateView.Content((Function0) this.second, (DebtDetailViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 9:
                EmptyStateView.InstallmentRow((DebtInstallment) this.first, (Function0) this.second, composer, ChangedBits.updateChangedFlags(9));
                break;
            case 10:
                NewDebtScreen.showNewDebt((Function0) this.second, (DebtViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 11:
                DebtCardKt.DebtCard((Debt) this.first, (Function0) this.second, composer, ChangedBits.updateChangedFlags(9));
                break;
            case 12:
                FormKt.actionRow((Function0) this.second, (PaddingValues) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 13:
                GoalDetailScreenKt.GoalDetailScreen((Function0) this.second, (GoalDetailViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 14:
                PayloadScreenKt.PayloadScreen((Function0) this.second, (PayloadViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 15:
                BillCardKt.BillCard((Bill) this.first, (Function0) this.second, composer, ChangedBits.updateChangedFlags(9));
                break;
            case 16:
                // Cases 16, 19 and 22 expect a Callback or a Function1 in second, not a Function0.
                MonthFormatter.MonthPicker((SettingsState) this.first, (Callback) this.second, composer, ChangedBits.updateChangedFlags(49));
                break;
            case 17:
                AppUiHelpers.MenuItemRow((MoreItem) this.first, (Function0) this.second, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 18:
                DashboardKt.ThemedContent((ThemeState) this.first, (OnboardingViewModel) this.second, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 19:
                OnboardingContent.goalStep((String) this.first, (Function1) this.second, composer, ChangedBits.updateChangedFlags(49));
                break;
            case 20:
                ParcelContentKt.ParcelContent((Function0) this.second, (ModifierNode) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 21:
                JsonHelpers.CategoryProgressItem((CategorySlice) this.first, (ModifierNode) this.second, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 22:
                TransactionUiHelpers.TransactionScreen((LockViewModel) this.first, (Callback) this.second, composer, ChangedBits.updateChangedFlags(49));
                break;
            case 23:
                JsonHelpers.IntelligenceScreen((Function0) this.second, (PreferencesViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 24:
                NotificationsScreenKt.NotificationsScreen((Function0) this.second, (NotificationSettingsViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 25:
                ScreenHelpers.SecuritySettings((Function0) this.second, (SecuritySettingsViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            case 26:
                SecurityComponents.SecuritySettingsScreen((Function0) this.second, (SettingsViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
            // Any kind outside 0 to 26, negatives included, renders ThemeScreen.
            default:
                PayloadScreenKt.ThemeScreen((Function0) this.second, (ThemeViewModel) this.first, composer, ChangedBits.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
