/*
 * Maps arrow keys held with Alt, or with Alt and Shift, to command codes, and hands every other
 * key to DefaultKeyMapper.mapping.
 */
package app.text;

import android.view.KeyEvent;

import app.input.ComposeUtils;
import app.input.KeyIds;

public final class AltKeyMappers {
   public static final AltKeyMappers.AltKeyMapper altKeyMapper = new AltKeyMappers.AltKeyMapper();

   static final class AltKeyMapper implements KeyCodeMapper {
      @Override
      public final int toKeyCode(KeyEvent keyEvent) {
         // Shift plus Alt is tested first; if that key is not an arrow, it skips the Alt-only
         // table and goes straight to the default mapping.
         if (keyEvent.isShiftPressed() && keyEvent.isAltPressed()) {
            long keyId = ComposeUtils.toKeyId(keyEvent);
            if (KeyIds.matches(keyId, KeyCodes.dpadLeft)) {
               return 41;
            }

            if (KeyIds.matches(keyId, KeyCodes.dpadRight)) {
               return 42;
            }

            if (KeyIds.matches(keyId, KeyCodes.dpadUp)) {
               return 33;
            }

            if (KeyIds.matches(keyId, KeyCodes.dpadDown)) {
               return 34;
            }
         } else {
            // With Alt alone each arrow gets its own code, distinct from the Shift plus Alt codes.
            if (keyEvent.isAltPressed()) {
               long keyId = ComposeUtils.toKeyId(keyEvent);
               if (KeyIds.matches(keyId, KeyCodes.dpadLeft)) {
                  return 9;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadRight)) {
                  return 10;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadUp)) {
                  return 15;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadDown)) {
                  return 16;
               }
            }
         }

         // No Alt shortcut matched: use the default mapping
         return DefaultKeyMapper.mapping.toKeyCode(keyEvent);
      }
   }
}
