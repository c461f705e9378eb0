/*
 * Resumes a coroutine step by rethrowing the exception carried in a failed result, and otherwise
 * hands the result back unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FailureCheckingContinuation extends ContinuationImpl {
  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.ResultKt.throwOnFailure(result);
    return result;
  }

  public FailureCheckingContinuation(Continuation continuation, CoroutineContext context) {
    super(continuation, context);
  }
}
