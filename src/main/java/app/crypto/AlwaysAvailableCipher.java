/*
 * Reports availability unconditionally: f returns true without any provider or key-length check.
 */
package app.crypto;

public final class AlwaysAvailableCipher extends z8.f_2 implements CipherMarker {
    @Override
    public final boolean f() {
        return true;
    }
}
