/*
 * Holds one shared PointerIcon built from type 1008 and created when the class loads.
 */
package app.text;

import app.pointer.PointerIcon;

public final class TextPointerIcons {
   public static final PointerIcon textIcon = new PointerIcon(1008);
}
