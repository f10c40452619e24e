/*
 * Acts as the activity-level component: it lists the view model classes that have Hilt factories
 * and builds a ViewModelComponentImpl to create them. getHiltInternalFactoryFactory joins both,
 * passing the key map from getViewModelKeys and a fresh builder. The builder keeps the
 * SavedStateHandle it receives and hands it, with the app and activity components, to the view
 * model component. Nothing is cached, so each call rebuilds the map and the builder.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Map;

public final class AppComponentImpl
    implements MainActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, ActivityComponent {
  public final AppComponent appComponent;

  public final ActivityComponentImpl activityComponent;

  public AppComponentImpl(
      AppComponent appComponent,
      ActivityComponentImpl activityComponent) {

      this.appComponent = appComponent;

    this.activityComponent = activityComponent;

  }

  // Keys of the view models this component can create.
  public final Map<Class<?>, Boolean> createClassNameMap() {
      // Expected size is 37, matching the 37 keys added below.
      MapBuilder<String, Boolean> builder = MapBuilder.newMapBuilder(37);
      // Every key maps to TRUE, so only the presence of a class name matters.
      Boolean trueValue = Boolean.TRUE;
      builder.put("app.confirmemail.ui.NewsletterViewModel", trueValue);
      builder.put("app.compose.actions.FinanceViewModel", trueValue);
      builder.put("app.lock.LockViewModel", trueValue);
      builder.put("app.download.UpdateViewModel", trueValue);
      builder.put("app.notifications.ThemeViewModel", trueValue);
      builder.put("app.assistant.AssistantViewModel", trueValue);
      builder.put("app.confirmemail.ui.OnboardingViewModel", trueValue);
      builder.put("app.backup.BackupViewModel", trueValue);
      builder.put("app.bank.BankViewModel", trueValue);
      builder.put("checkout.BillingViewModel", trueValue);
      builder.put("app.category.CategoryViewModel", trueValue);
      builder.put("app.cards.CreditCardViewModel", trueValue);
      builder.put("app.debt.DebtDetailViewModel", trueValue);
      builder.put("app.debt.DebtViewModel", trueValue);
      builder.put("app.debt.DebtsViewModel", trueValue);
      builder.put("app.settings.DisplayPreferencesViewModel", trueValue);
      builder.put("feedback.FeedbackViewModel", trueValue);
      builder.put("app.parcel.GoalDetailViewModel", trueValue);
      builder.put("app.parcel.GoalListViewModel", trueValue);
      builder.put("app.parcel.GoalFormViewModel", trueValue);
      // This name and dashboard.DashboardViewModel below are in different packages, so they are
      // two separate keys, not a duplicate.
      builder.put("app.dashboard.DashboardViewModel", trueValue);
      builder.put("app.insights.InsightDetailViewModel", trueValue);
      builder.put("app.insights.InsightsListViewModel", trueValue);
      builder.put("app.notifications.PreferencesViewModel", trueValue);
      builder.put("app.journey.BankPlanViewModel", trueValue);
      builder.put("gate.GateViewModel", trueValue);
      builder.put("app.more.PlanCacheViewModel", trueValue);
      builder.put("app.notifications.NotificationSettingsViewModel", trueValue);
      builder.put("app.cards.OrganizationViewModel", trueValue);
      builder.put("app.plans.PlansViewModel", trueValue);
      builder.put("app.notifications.PrivacyViewModel", trueValue);
      builder.put("dashboard.DashboardViewModel", trueValue);
      builder.put("app.settings.SettingsViewModel", trueValue);
      // Two SettingsViewModel classes, in app.settings and app.notifications, stay distinct keys
      // through their package prefix.
      builder.put("app.notifications.SettingsViewModel", trueValue);
      builder.put("app.transaction.TransactionViewModel", trueValue);
      builder.put("app.transaction.TransactionsViewModel", trueValue);
      builder.put("app.profile.ProfileViewModel", trueValue);
      // LazyClassKeyMap lets string class names stand as Class keys. The 37 names must match those
      // in ViewModelComponentImpl.getHiltViewModelMap; a class listed here but not there has no
      // provider in that map to create it.
      return LazyClassKeyMap.of(builder.build());
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
      // Builds a new map on every call rather than keeping one.
      return createClassNameMap();
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelComponentBuilder() {
          // Stays null unless savedStateHandle is called before build, and build passes it on as
          // it is.
          SavedStateHandle handle;

          @Override
          public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
              handle = savedStateHandle;
              return this;
          }

          @Override
          public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
              // The lifecycle is not kept; only the saved state handle reaches the view model
              // component.
              return this;
          }

          @Override
          public ViewModelComponent build() {
              // Each build makes a new ViewModelComponentImpl, so its 37 providers are created
              // anew for each view model component.
              return new ViewModelComponentImpl(appComponent, activityComponent, handle);
          }
      };
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Both arguments are built fresh here, so repeated calls give factories with separate key
      // maps and builders.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
  }
}
