@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.collect

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Returns [collector] as is when it is a [SafeCollector] or a [SafeFlowCollector],
 * otherwise wraps it into a [ContextCollector] for [context].
 */
internal fun <T> createSafeCollector(
    collector: FlowCollector<T>,
    context: CoroutineContext
): FlowCollector<T> = when (collector) {
    is SafeCollector<*>, is SafeFlowCollector<T> -> collector
    else -> ContextCollector(collector, context)
}

/**
 * A ChannelFlow is returned unchanged; any other flow is wrapped in a ChannelFlowOperator.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Flow<T>.asChannelFlow(): ChannelFlow<T> =
        this as? ChannelFlow<T> ?: ChannelFlowOperator(this)

/**
 * Runs [block] for [value] with the thread-context elements of [context] applied during the call;
 * the block continues in [context] and resumes the caller when it completes.
 */
suspend fun <T, V> invokeInContext(
    context: CoroutineContext,
    contextHash: Any = threadContextElements(context),
    block: suspend (value: V) -> T,
    value: V
): T = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldState = updateThreadContext(context, contextHash)
    try {
        // The block starts on the current thread without dispatch. If it suspends, this returns
        // the suspended marker and a later completion resumes the caller.
        block.startCoroutineUninterceptedOrReturn(value, Continuation(context) {
            continuation.resumeWith(it)
        })
    } finally {
        // Thread-locals are restored when the block returns, throws or first suspends, so they
        // never leak to the caller.
        restoreThreadContext(context, oldState)
    }
}
