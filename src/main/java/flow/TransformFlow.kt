/*
 * Collecting wraps the downstream collector and this flow in a new TransformCollector and runs
 * upstream through it, once per collect call.
 */
package flow

internal class TransformFlow(
    val upstream: Flow<*>,
    val transform: suspend (Any) -> Any
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(TransformCollector(collector, this))
    }
}
