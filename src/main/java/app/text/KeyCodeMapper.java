/*
 * Contract shared by the key mappers here: one key event in, one int code out.
 */
package app.text;

import android.view.KeyEvent;

public interface KeyCodeMapper {
   int toKeyCode(KeyEvent event);
}
