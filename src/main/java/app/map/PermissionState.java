package app.map;

/**
 * Two-case result of a permission check: a stateless Granted singleton, or Denied holding an array
 * of strings.
 */
public abstract class PermissionState {

  public static final class Granted extends PermissionState {

    public static final Granted INSTANCE = new Granted();

    @Override
    public boolean equals(Object other) {
      // Any two Granted instances are equal, even ones created apart from INSTANCE.
      if (this == other) return true;
      if (!(other instanceof Granted)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // A constant hash stays consistent with equals treating every Granted as equal.
      return -409062031;
    }

    @Override
    public String toString() {
      return "Granted";
    }
  }

  /**
   * Denied does not override equals, so two Denied with identical arrays still compare by
   * identity.
   */
  public static final class Denied extends PermissionState {

    public final String[] deniedPermissions;

    public Denied(String[] deniedPermissions) {
      this.deniedPermissions = deniedPermissions;
    }
  }
}
