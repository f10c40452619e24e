package app.injection;

import Rb.A_2;
import app.ui2.DashboardKt;

public final class ComposableBodyFunction implements fc.e_2 {
  public static final ComposableBodyFunction instance = new ComposableBodyFunction();

  @Override
  public final Object invoke(Object o, Object o2) {
    Y.p_2 composer = (Y.p_2) o;
    // Skips the group when nothing changed and the composer allows skipping.
    if ((((Number) o2).intValue() & 3) == 2 && composer.y()) {
      composer.O();
    } else {
      DashboardKt.ThemedContent(null, null, composer, 0);
    }
    return A_2.a;
  }
}
