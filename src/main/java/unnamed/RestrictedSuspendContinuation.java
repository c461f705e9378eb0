package unnamed;

public abstract class RestrictedSuspendContinuation extends BaseContinuation {
    public RestrictedSuspendContinuation(ContinuationHandle cont) {
        super(cont);
        // A null handle or the empty context passes; any other context fails construction.
        if (cont != null && cont.getContext() != EmptyExecutionContext.INSTANCE) {
            Failures.fail("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }

    @Override
    public final ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }
}
