package room.runtime;

/**
 * Implements a2.d_2 and declares no fields or methods itself.
 */
public final class StubSupportFactory implements a2.d_2 {
}
