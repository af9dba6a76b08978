@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.collect

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

/**
 * A [FlowCollector] decorator that updates [ThreadContextElement] before any [downstream] emissions
 * so that elements from the collector [CoroutineContext] are properly reflected in thread-locals.
 */
internal class ContextCollector<T>(
    private val downstream: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    /**
     * The thread-context elements are computed once here and reused by every emit.
     */
    private val contextHash = threadContextElements(context)
    /**
     * The lambda is created once rather than on each emit.
     */
    private val collectAction: suspend (value: T) -> Unit = { value: T ->
        downstream.emit(value)
    }

    override suspend fun emit(value: T) {
        invokeInContext(context, contextHash, collectAction, value)
    }
}
