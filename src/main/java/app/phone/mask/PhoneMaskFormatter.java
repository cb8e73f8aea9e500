/*
 * Builds one mask cell per character of the template "+7 ___ ___-__-__", 16 cells in all. Each of
 * the 10 '_' slots comes from a_2.a(), and every other character goes through createMaskCell. The
 * state field carries over from one cell to the next.
 */
package app.phone.mask;

import A0.K_2;

import Va.a_2;
import Va.b;
import Va.c_2;
import Va.d_2;

import java.util.ArrayList;
import java.util.List;

public final class PhoneMaskFormatter extends K_2 {
  public int state;

  public final b[] createMaskCells() {
    // The reset to 3 makes the first digit after the start or after any fixed character get 3.
    this.state = 3;
    int length = "+7 ___ ___-__-__".length();

    List<b> cells = new ArrayList<>(length);

    for (int i = 0; i < length; ++i) {
      char ch = "+7 ___ ___-__-__".charAt(i);

      b cell;
      if (ch == '_') {
        cell = a_2.a();
      } else {
        cell = this.createMaskCell(ch);
      }

      cells.add(cell);
    }

    return cells.toArray(new b[0]);
  }

  public final b createMaskCell(char ch) {
    if (!Character.isDigit(ch)) {
      this.state = 3;
      b cell = a_2.b(ch);
      // Every fixed character except '+' gets tag 14779.
      if (ch != '+') {
        // For example, the spaces and '-' are tagged, while the leading '+' is not.
        cell.j(14779);
      }

      return cell;
    } else {
      // Worked case for "+7": '+' sets state to 3, so '7' is built with 3. The next digit would
      // then get 2. Underscore cells leave state unchanged.
      int currentState = this.state;
      Character digit = ch;
      c_2 validators = c_2.b(new d_2());
      b cell = new b(currentState, digit, validators);
      this.state = 2;
      return cell;
    }
  }
}
