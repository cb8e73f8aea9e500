package room.runtime;

/**
 * Implements a2.f_2 and declares no fields or methods itself.
 */
public final class StubSupportDelegate implements a2.f_2 {
}
