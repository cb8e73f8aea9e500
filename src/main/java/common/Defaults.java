/*
 * Holds one static a_2 instance, created when the class is initialized.
 */
package common;

import F6.a_2;

public final class Defaults {

    public static final a_2 instance;

    static {
        instance = new a_2();
    }
}
