package app.injection;

import Db.z_2;

/**
 * Links the application-wide component with one activity component for injection.
 */
public final class AppComponentImpl
    implements MainActivityInjector, wa.a_2, wa.g_2, za.a_2 {
  public final AppComponent appComponent;

  public final ActivityComponentImpl activityComponent;

  public AppComponentImpl(
      AppComponent appComponent,
      ActivityComponentImpl activityComponent) {

      this.appComponent = appComponent;

    this.activityComponent = activityComponent;

  }

  // Keys of the view models this component can create.
  public final Aa.b_2 createClassNameMap() {
      // Expected size is 36, matching the 36 keys added below.
      a3.s_2.h(36, "expectedSize");
      z_2 builder = new z_2(6);
      // Room for 36 key-value pairs stored as alternating entries, 36 × 2 = 72 slots.
      builder.c = new Object[72];
      builder.b = 0;
      Boolean trueValue = Boolean.TRUE;
      builder.i(trueValue, "Y3.f");
      builder.i(trueValue, "W3.D");
      builder.i(trueValue, "s4.k");
      builder.i(trueValue, "w4.w");
      builder.i(trueValue, "t4.b");
      builder.i(trueValue, "X3.F");
      builder.i(trueValue, "Y3.j");
      builder.i(trueValue, "Z3.w");
      builder.i(trueValue, "a4.y");
      builder.i(trueValue, "b4.i");
      builder.i(trueValue, "c4.e");
      builder.i(trueValue, "p4.d");
      builder.i(trueValue, "e4.n");
      builder.i(trueValue, "e4.x");
      builder.i(trueValue, "e4.G");
      builder.i(trueValue, "t4.g");
      builder.i(trueValue, "f4.k");
      builder.i(trueValue, "h4.m");
      builder.i(trueValue, "h4.s");
      builder.i(trueValue, "h4.w");
      builder.i(trueValue, "i4.x");
      builder.i(trueValue, "j4.f");
      builder.i(trueValue, "j4.k");
      builder.i(trueValue, "t4.k");
      builder.i(trueValue, "k4.p");
      builder.i(trueValue, "l4.g");
      builder.i(trueValue, "m4.f");
      builder.i(trueValue, "t4.v");
      builder.i(trueValue, "p4.f");
      builder.i(trueValue, "q4.g");
      builder.i(trueValue, "t4.C");
      builder.i(trueValue, "r4.k");
      builder.i(trueValue, "V3.e");
      builder.i(trueValue, "t4.N");
      builder.i(trueValue, "v4.l");
      builder.i(trueValue, "v4.w");
      // A problem recorded while adding entries is thrown here rather than returning a partial
      // map.
      V5.e_2 error = (V5.e_2) builder.d;
      if (error != null) {
          throw error.a();
      }
      V5.l_2 map = V5.l_2.a(builder.b, (Object[]) builder.c, builder);
      // Building the map can also record a problem, so the check is repeated after it.
      error = (V5.e_2) builder.d;
      if (error != null) {
          throw error.a();
      }
      return new Aa.b_2(map);
  }
}
