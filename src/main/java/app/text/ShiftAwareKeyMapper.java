/*
 * Maps a key event to an int command code from a shortcut predicate plus the Shift and Ctrl state,
 * and returns 0 when no entry matches. Shortcut keys with Shift, shortcut keys alone, Shift keys
 * and plain keys each have their own table. Ctrl without the shortcut predicate always yields 0.
 */
package app.text;

import android.view.KeyEvent;

import app.function.Function1;
import app.input.ComposeUtils;
import app.input.KeyEventWrapper;
import app.input.KeyIds;

public final class ShiftAwareKeyMapper implements KeyCodeMapper {
   /**
    * Stored as a Function1, so the ShortcutPredicate passed in must be one. It is invoked afresh
    * for each test with a new KeyEventWrapper.
    */
   public final Function1<KeyEventWrapper, Boolean> predicate;

   public ShiftAwareKeyMapper(DefaultKeyMapper.ShortcutPredicate predicate) {
      this.predicate = predicate;
   }

   @Override
   public final int toKeyCode(KeyEvent keyEvent) {
      // The else branch is reached only when the predicate holds and Shift is pressed. There only
      // Z maps, to 47, the same code the predicate alone gives for Y.
      if (!this.predicate.invoke(new KeyEventWrapper(keyEvent)) || !keyEvent.isShiftPressed()) {
         // In this branch Shift is known to be up whenever the predicate holds.
         if (this.predicate.invoke(new KeyEventWrapper(keyEvent))) {
            long keyId = ComposeUtils.toKeyId(keyEvent);
            // C and insert both give 17 under the predicate, whereas Shift with insert gives 18
            // and insert alone matches nothing.
            if (KeyIds.matches(keyId, KeyCodes.keyC) || KeyIds.matches(keyId, KeyCodes.insert)) {
               return 17;
            }

            if (KeyIds.matches(keyId, KeyCodes.keyV)) {
               return 18;
            }

            if (KeyIds.matches(keyId, KeyCodes.keyX)) {
               return 19;
            }

            if (KeyIds.matches(keyId, KeyCodes.keyA)) {
               return 26;
            }

            if (KeyIds.matches(keyId, KeyCodes.keyY)) {
               return 47;
            }

            if (KeyIds.matches(keyId, KeyCodes.keyZ)) {
               return 46;
            }
         } else {
            // Ctrl held without the predicate blocks every table, so Ctrl with an arrow returns 0
            // here rather than falling through.
            if (keyEvent.isCtrlPressed()) {
               return 0;
            }

            // Shift codes differ from the plain codes for the same key; for example, the left
            // arrow gives 27 with Shift and 1 without.
            if (keyEvent.isShiftPressed()) {
               long keyId = ComposeUtils.toKeyId(keyEvent);
               if (KeyIds.matches(keyId, KeyCodes.dpadLeft)) {
                  return 27;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadRight)) {
                  return 28;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadUp)) {
                  return 29;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadDown)) {
                  return 30;
               }

               if (KeyIds.matches(keyId, KeyCodes.pageUp)) {
                  return 31;
               }

               if (KeyIds.matches(keyId, KeyCodes.pageDown)) {
                  return 32;
               }

               if (KeyIds.matches(keyId, KeyCodes.moveHome)) {
                  return 39;
               }

               if (KeyIds.matches(keyId, KeyCodes.moveEnd)) {
                  return 40;
               }

               if (KeyIds.matches(keyId, KeyCodes.insert)) {
                  return 18;
               }
            } else {
               long keyId = ComposeUtils.toKeyId(keyEvent);
               if (KeyIds.matches(keyId, KeyCodes.dpadLeft)) {
                  return 1;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadRight)) {
                  return 2;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadUp)) {
                  return 11;
               }

               if (KeyIds.matches(keyId, KeyCodes.dpadDown)) {
                  return 12;
               }

               if (KeyIds.matches(keyId, KeyCodes.pageUp)) {
                  return 13;
               }

               if (KeyIds.matches(keyId, KeyCodes.pageDown)) {
                  return 14;
               }

               if (KeyIds.matches(keyId, KeyCodes.moveHome)) {
                  return 7;
               }

               if (KeyIds.matches(keyId, KeyCodes.moveEnd)) {
                  return 8;
               }

               if (KeyIds.matches(keyId, KeyCodes.enter)) {
                  return 44;
               }

               if (KeyIds.matches(keyId, KeyCodes.del)) {
                  return 20;
               }

               if (KeyIds.matches(keyId, KeyCodes.forwardDel)) {
                  return 21;
               }

               // The dedicated paste, cut and copy keys reuse the codes 18, 19 and 17 that V, X
               // and C get under the predicate.
               if (KeyIds.matches(keyId, KeyCodes.paste)) {
                  return 18;
               }

               if (KeyIds.matches(keyId, KeyCodes.cut)) {
                  return 19;
               }

               if (KeyIds.matches(keyId, KeyCodes.copy)) {
                  return 17;
               }

               if (KeyIds.matches(keyId, KeyCodes.tab)) {
                  return 45;
               }
            }
         }

         // Any key its table leaves unmatched ends here with 0.
         return 0;
      } else {
         long keyId = ComposeUtils.toKeyId(keyEvent);
         if (KeyIds.matches(keyId, KeyCodes.keyZ)) {
            return 47;
         }

         return 0;
      }
   }
}
