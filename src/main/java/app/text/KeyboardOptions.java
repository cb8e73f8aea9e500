/*
 * Immutable value holding capitalization, autoCorrect, keyboardType and imeAction, with equals,
 * hashCode and toString built field by field through the option helper classes. The constructor
 * always sets capitalization to 0 and autoCorrect to true; only keyboardType and imeAction vary.
 */
package app.text;

import app.hash.HashCombiner;
import app.hash.HashUtils;
import app.text.options.CapitalizationOptions;
import app.text.options.ImeActionOptions;
import app.text.options.KeyboardTypeOptions;

public final class KeyboardOptions {
   /**
    * A defaults value of 15 has bits 4 and 8 set, so both zeros passed in are replaced, and
    * Default ends with keyboardType 1 and imeAction 1.
    */
   public static final KeyboardOptions Default = new KeyboardOptions(0, 0, 15);
   public final int capitalization;
   public final boolean autoCorrect;
   public final int keyboardType;
   public final int imeAction;

   // Bits 4 and 8 of defaults replace keyboardType and imeAction with 1
   public KeyboardOptions(int keyboardType, int imeAction, int defaults) {
      int type = (defaults & 4) != 0 ? 1 : keyboardType;
      int action = (defaults & 8) != 0 ? 1 : imeAction;
      this.capitalization = 0;
      this.autoCorrect = true;
      this.keyboardType = type;
      this.imeAction = action;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof KeyboardOptions) {
            // Each int option is compared through its own areEqual helper, and autoCorrect
            // directly; all four must agree.
            if (CapitalizationOptions.areEqual(this.capitalization, ((KeyboardOptions)other).capitalization) && this.autoCorrect == ((KeyboardOptions)other).autoCorrect && KeyboardTypeOptions.areEqual(this.keyboardType, ((KeyboardOptions)other).keyboardType) && ImeActionOptions.areEqual(this.imeAction, ((KeyboardOptions)other).imeAction)) {
               return true;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in the order equals checks them: it seeds with capitalization times 31,
      // passes 31 to each combine helper, and adds imeAction last.
      int hash = Integer.hashCode(this.capitalization) * 31;
      int withAutoCorrect = HashUtils.combine(this.autoCorrect, hash, 31);
      int withKeyboardType = HashCombiner.combine(this.keyboardType, withAutoCorrect, 31);
      return Integer.hashCode(this.imeAction) + withKeyboardType;
   }

   @Override
   public final String toString() {
      // Each int option is rendered through its asString helper rather than as a raw number.
      return "KeyboardOptions(capitalization=" + CapitalizationOptions.asString(this.capitalization) + ", autoCorrect=" + this.autoCorrect + ", keyboardType=" + KeyboardTypeOptions.asString(this.keyboardType) + ", imeAction=" + ImeActionOptions.asString(this.imeAction) + ')';
   }
}
