/*
 * Abstract g_2 subclass whose constructor only passes its argument up to g_2.
 */
package constants;

import D7.g_2;

public abstract class AbstractValueType extends g_2 {
    public AbstractValueType(Object obj) {
        super(obj);
    }
}
