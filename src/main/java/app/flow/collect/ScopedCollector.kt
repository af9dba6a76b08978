package app.flow.collect

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects every emitted flow into [collector] in its own coroutine of [scope];
 * [semaphore] limits how many of them run at once.
 */
internal class ScopedCollector(
    private val owner: Job?,
    private val semaphore: Semaphore,
    private val scope: ProducerScope<Any?>,
    private val collector: SafeCollector<Any?>
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val inner = (value as Flow<Any?>)
        // A cancelled owner throws before a permit is taken, so no new inner flow starts.
        owner?.ensureActive()
        // This suspends while all permits are in use, which slows the emitter.
        semaphore.acquire()
        scope.launch {
            try {
                inner.collect(collector)
            } finally {
                // Releasing in finally frees the permit even when the inner flow fails or is
                // cancelled.
                semaphore.release()
            }
        }
    }
}
