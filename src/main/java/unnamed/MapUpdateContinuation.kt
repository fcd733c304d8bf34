/*
 * Suspend lambda that hands a map of values and a target to the owner's updater and waits for that
 * work. Variant 0 submits for a Deferred and returns the awaited result. Variant 1 submits for a
 * Job and returns whatever join yields. invoke makes a fresh copy through create, bound to the
 * given completion, and runs that copy's invokeSuspend. The started flag separates the first run
 * from a resumption after suspension.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class MapUpdateContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Set just before the first suspension point, so a later invokeSuspend call takes the resume
     * path instead of submitting again.
     */
    var started = false
    val variant: Byte
    val owner: UpdateOwner
    val values: Map<*, *>
    val target: UpdateTarget

    constructor(
        owner: UpdateOwner,
        completion: Continuation<Any?>?,
        values: Map<*, *>,
        target: UpdateTarget,
        variant: Byte
    ) : super(2, completion) {
        this.variant = variant
        this.owner = owner
        this.values = values
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<Any?>
        when (variant.toInt()) {
            // Both branches do the same thing. The scope argument reaches create but is not stored
            // there, and the new instance starts with started false.
            0 -> return (create(completion, scope) as MapUpdateContinuation).invokeSuspend(unit)
            else -> return (create(completion, scope) as MapUpdateContinuation).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (variant.toInt()) {
            0 -> {
                val target = this.target
                return MapUpdateContinuation(owner, completion, values, target, 0)
            }
            else -> {
                val target = this.target
                return MapUpdateContinuation(owner, completion, values, target, 1)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val target = this.target
        val values = this.values
        val owner = this.owner
        val suspended = COROUTINE_SUSPENDED
        var value = result
        when (variant.toInt()) {
            0 -> {
                // On resumption the result is checked for failure and then returned as the awaited
                // value.
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(value)
                    } else {
                        Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultKt.throwOnFailure(value)
                    val task = owner.updater().submitForResult(values, target)
                    // started is set before await. If await returns COROUTINE_SUSPENDED, the
                    // resume call then reads the Deferred's value from result rather than
                    // submitting a second time.
                    started = true
                    value = (task as Deferred<Any?>).await(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                return value
            }
            else -> {
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(value)
                    } else {
                        Preconditions.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultKt.throwOnFailure(value)
                    // Same flow as variant 0, except that the updater returns a Job, so the
                    // returned value is what join produces.
                    val task: Job = owner.updater().submit(values, target)
                    started = true
                    value = task.join(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                return value
            }
        }
    }
}
