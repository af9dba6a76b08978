/*
 * Nothing runs until collect is called; each call then wraps the downstream collector and this
 * flow in a new IndexedTransformCollector, which can read transform from it.
 */
package flow

internal class IndexedTransformFlow(
    val upstream: Flow<*>,
    val transform: suspend (Int, Any) -> Any
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(IndexedTransformCollector(collector, this))
    }
}
