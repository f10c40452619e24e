/*
 * Holds the app component and hands out activity components and a retained lifecycle. The
 * builder's build() ignores the activity it was given and always pairs the shared app component
 * with this instance in a new AppComponentImpl. The retained lifecycle is made once and then
 * reused.
 */
package app.injection;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityComponentImpl implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent, ActivityRetainedComponent {
  public final Provider viewModelFactory;
  /**
   * Lets the anonymous builder below pass this outer instance to each AppComponentImpl it builds.
   */
  public final ActivityComponentImpl self = this;

  public final AppComponent appComponent;


  public ActivityComponentImpl(AppComponent appComponent) {
    this.appComponent = appComponent;

    // DoubleCheck keeps the first RetainedLifecycleImpl from DelegateFactory, so every
    // getActivityRetainedLifecycle call on this component returns that one object.
    this.viewModelFactory = DoubleCheck.provider(new DelegateFactory());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        return this;
      }

      @Override
      public ActivityComponent build() {
        return new AppComponentImpl(appComponent, self);
      }
    };
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The cast holds because this provider only yields RetainedLifecycleImpl.
    return (ActivityRetainedLifecycle) viewModelFactory.get();
  }
}
