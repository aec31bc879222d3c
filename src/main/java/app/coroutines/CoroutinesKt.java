package app.coroutines;

import bc.p_2;
import bc.q_2;

import fc.b_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import zc.i_2;

public abstract class CoroutinesKt {
   /**
    * The completion is resumed with a failure wrapping the error first. The error is then rethrown
    * unchecked, so callers also see it.
    */
   private static final void resumeWithException(Continuation continuation, Throwable error) {
      try {
         p_2.a_2 companion = p_2.b;
         continuation.resumeWith(p_2.b(q_2.a(error)));
         throw error;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static final void resumeUnit(Continuation continuation, Continuation completion) {
      try {
         // Any throwable raised while resuming goes to the completion and is then rethrown.
         continuation = b_2.c(continuation);
         p_2.a_2 companion = p_2.b;
         i_2.b(continuation, p_2.b((Object)Unit.INSTANCE));
      } catch (Throwable error) {
         resumeWithException(completion, error);
      }

   }

   public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
      try {
         // A failure while creating or starting the coroutine is reported to completion instead of
         // being lost, then rethrown.
         Continuation continuation = b_2.c(b_2.a(block, receiver, completion));
         p_2.a_2 companion = p_2.b;
         i_2.b(continuation, p_2.b(Unit.INSTANCE));
      } catch (Throwable error) {
         resumeWithException(completion, error);
      }

   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // This cast is erased, so it never throws ClassCastException. The return type exists only so
      // callers can write "throw sneakyThrow(...)".
      throw (T) thrown;
   }
}
