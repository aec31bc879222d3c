/*
 * Starts or resumes a coroutine through its intercepted continuation, passing Unit with
 * cancellable dispatch. If that start throws, the completion continuation is resumed with the
 * failure, and the same throwable is then rethrown unchecked, so the caller also sees the error.
 */
package app.coroutines;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class CoroutinesKt {
   /**
    * Delivers the failure to the continuation and then throws it. The catch passes the throwable
    * through sneakyThrow, so checked throwables need no throws clause.
    */
   private static final void resumeWithException(Continuation continuation, Throwable error) {
      try {
         continuation.resumeWith(ResultKt.createFailure(error));
         throw error;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static final void resumeUnit(Continuation continuation, Continuation completion) {
      try {
         continuation = IntrinsicsKt.intercepted(continuation);
         DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, null);
      } catch (Throwable error) {
         resumeWithException(completion, error);
      }

   }

   public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
      try {
         Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
         DispatchedContinuationKt.resumeCancellableWith(continuation, Unit.INSTANCE, null);
      } catch (Throwable error) {
         resumeWithException(completion, error);
      }

   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is to an erased type parameter, so nothing is checked at run time and any
      // throwable escapes. The return type lets callers write "throw sneakyThrow(...)", but no
      // value is ever returned.
      throw (T) thrown;
   }
}
