package app.drawing;

/**
 * Combines DrawCallbackNode with a reset.
 */
public interface DrawModifierHost extends DrawCallbackNode {
  /**
   * Declared next to draw, so one object can both paint and reset.
   */
  void reset();
}
