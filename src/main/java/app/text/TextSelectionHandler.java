/*
 * Callbacks for a selection gesture; the drag callbacks receive the position packed in a long.
 */
package app.text;

public interface TextSelectionHandler {
   void onStart();

   void onStop();

   void onDragStart(long dragPosition);

   void onEnd();

   void onCancel();

   void onDrag(long dragPosition);
}
