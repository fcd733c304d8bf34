// Stand-in for Compose runtime state: State, MutableState, mutation policies, mutableStateOf.
@file:JvmName("SnapshotStateKt")

package androidx.compose.runtime

import unnamed.SnapshotMutableState
import unnamed.SnapshotPolicy

interface State<out T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T

    operator fun component1(): T = value

    operator fun component2(): (T) -> Unit = { value = it }
}

interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean

    fun merge(previous: T, current: T, applied: T): T? = null
}

@Suppress("UNCHECKED_CAST")
fun <T> structuralEqualityPolicy(): SnapshotMutationPolicy<T> = SnapshotPolicy.DEFAULT as SnapshotMutationPolicy<T>

@Suppress("UNCHECKED_CAST")
fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): MutableState<T> =
    SnapshotMutableState(value, policy as SnapshotMutationPolicy<Any?>) as MutableState<T>
