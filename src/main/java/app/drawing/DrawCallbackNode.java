/*
 * Node interface whose single method is handed a content draw scope each draw.
 */
package app.drawing;

/**
 * Provides draw callbacks.
 */
public interface DrawCallbackNode extends androidx.compose.ui.e_2.b {
  void draw(a0.d_2 contentDrawScope);
}
