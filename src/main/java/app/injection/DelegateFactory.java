package app.injection;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

/** Provides a new instance on each call. */
public final class DelegateFactory implements Provider {
  @Override
  public final Object get() {
    return new RetainedLifecycleImpl();
  }
}
