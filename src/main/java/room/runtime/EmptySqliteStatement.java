/*
 * Implements a2.b while declaring no members of its own.
 */
package room.runtime;

public final class EmptySqliteStatement implements a2.b {
}
