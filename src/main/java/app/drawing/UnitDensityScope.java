/*
 * Fixed DensityProvider singleton: both density factors are 1.0, layout runs left to right, and
 * the size comes from X.f_2.c.
 */
package app.drawing;

public final class UnitDensityScope implements DensityProvider {

  public static final UnitDensityScope INSTANCE = new UnitDensityScope();
  public static final long unspecifiedSize;
  public static final J0.k_2 defaultLayoutDirection;
  public static final J0.d_2 defaultDensity;

  static {
    // All three values are set once when the class loads, so every getter call returns the same
    // shared object or value.
    unspecifiedSize = X.f_2.c;
    defaultLayoutDirection = J0.k_2.Ltr;
    defaultDensity = new J0.d_2(1.0F, 1.0F);
  }

  @Override
  public J0.c_2 getDensity() {
    return defaultDensity;
  }

  @Override
  public long getSize() {
    return unspecifiedSize;
  }

  @Override
  public J0.k_2 getLayoutDirection() {
    return defaultLayoutDirection;
  }
}
