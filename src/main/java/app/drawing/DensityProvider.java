/*
 * Supplies a packed size value, a density and a layout direction to drawing code.
 */
package app.drawing;

public interface DensityProvider {

  long getSize();

  J0.c_2 getDensity();

  J0.k_2 getLayoutDirection();

}
