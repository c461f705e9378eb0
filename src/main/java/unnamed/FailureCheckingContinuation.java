package unnamed;

public final class FailureCheckingContinuation extends ContinuationInterceptor {
  @Override
  public final Object invokeSuspend(Object result) {
    TypeAliasUtils.throwOnFailure(result);
    return result;
  }

  public FailureCheckingContinuation(Continuation continuation, CoroutineContext context) {
    super(continuation, context);
  }
}
