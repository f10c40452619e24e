package app.injection;

public abstract class ComposableLambdas {
  /**
   * The number is the group key the composer uses to identify this lambda; changing it changes
   * that identity.
   */
  public static final g0.c_2 composableLambda =
      new g0.c_2(-1403719375, ComposableBodyFunction.instance, false);
}
