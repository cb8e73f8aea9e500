/*
 * Subscriber subclass whose constructor passes null to its parent.
 */
package room.runtime;

public final class OpenHelperCallbackStub extends TableInvalidationTracker.Subscriber {

    protected OpenHelperCallbackStub() {
        super(null);
    }
}
