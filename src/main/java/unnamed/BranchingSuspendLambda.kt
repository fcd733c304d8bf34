/*
 * Runs one service call as a coroutine body chosen by variant: 0 calls refresh on the owner's
 * service, 1 syncs its primary store, and any other value syncs its secondary store. invoke has
 * create build a fresh copy with the same owner and variant, then runs that copy's invokeSuspend
 * with Unit. The first pass sets started and makes the call, passing COROUTINE_SUSPENDED up when
 * the call suspends. The later resume re-enters invokeSuspend with started true and returns the
 * delivered result after throwOnFailure.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda shared by three call sites; [variant] selects which service call runs.
 */
class BranchingSuspendLambda(
    val owner: ServiceHost,
    completion: Continuation<Any?>?,
    val variant: Byte, // Encodes which branch to take in the lambda invokeSuspend
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * False on each new instance; once true, invokeSuspend returns the resumed result instead of
     * issuing the service call again.
     */
    var started = false

    /**
     * Any variant other than 0 and 1 becomes 2, which takes the same else branch in invokeSuspend;
     * value is ignored, and the copy starts with started false.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        when (variant.toInt()) {
            0 -> BranchingSuspendLambda(owner, completion, 0.toByte())
            1 -> BranchingSuspendLambda(owner, completion, 1.toByte())
            else -> BranchingSuspendLambda(owner, completion, 2.toByte())
        }

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(continuation as Continuation<Any?>, scope as CoroutineScope) as BranchingSuspendLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        return when (variant.toInt()) {
            0 -> {
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        result
                    } else {
                        Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val service = owner.service()
                    // Set before the call so that a resume of this continuation takes the result
                    // path rather than calling again.
                    started = true
                    val outcome = service.refresh(this)
                    if (outcome == suspended) suspended else outcome
                }
            }
            1 -> {
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        result
                    } else {
                        Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val store = owner.service().primaryStore()
                    started = true
                    // The store must be a StoreImpl here, or the cast throws ClassCastException.
                    val outcome = (store as StoreImpl).sync(this)
                    if (outcome == suspended) suspended else outcome
                }
            }
            else -> {
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                        result
                    } else {
                        Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val store = owner.service().secondaryStore()
                    started = true
                    val outcome = (store as StoreImpl).sync(this)
                    if (outcome == suspended) suspended else outcome
                }
            }
        }
    }
}
