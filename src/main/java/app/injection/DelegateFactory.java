package app.injection;

/** Provides a new instance on each call. */
public final class DelegateFactory implements Aa.c_2 {
  @Override
  public final Object get() {
    return new wa.h_2();
  }
}
