package app.injection;

/**
 * Activity-scoped component; viewModelFactory is created once per component instance.
 */
public final class ActivityComponentImpl implements xa.a_2,
    xa.e_2, za.a_2 {
  public final Aa.c_2 viewModelFactory;
  public final ActivityComponentImpl self = this;

  public final AppComponent appComponent;


  public ActivityComponentImpl(AppComponent appComponent) {
    this.appComponent = appComponent;

    // The delegate is wrapped once here, so every later lookup goes through this single wrapper.
    this.viewModelFactory = Aa.a_2.a(new DelegateFactory());
  }

}
