// Stand-in for the platform's BatchOperationContext: a plain stand-in that only scopes a batch of entity operations.
package com.e1c.g5rt.appengine.core.entity.runtime;

public final class BatchOperationContext implements AutoCloseable {
    private BatchOperationContext() {
    }

    public static BatchOperationContext a(EntityContext context, OperationState state1, OperationState state2,
        OperationState state3, OperationState state4) {
        return new BatchOperationContext();
    }

    @Override
    public void close() {
    }

    public enum OperationState {
        INHERIT,
        ENABLE
    }
}
