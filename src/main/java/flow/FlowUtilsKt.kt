/*
 * Extension helpers over this package's Flow. drain collects with DrainCollector, collectEach and
 * collectIndexed wrap a lambda in a collector, and transformAndCollect chains transformLatest,
 * buffer(0) and drain. launchCollectIn starts drain in a coroutine from the given ScopeProducer,
 * and emitInto collects another flow straight into this collector.
 */
package flow

import app.flow.collect.DrainCollector
import coroutines.ChannelOwner
import coroutines.ScopeProducer
import coroutines.launch
import kotlinx.coroutines.ExperimentalCoroutinesApi

public suspend fun Flow<*>.drain(): Unit = collect(DrainCollector)

public suspend inline fun <T> Flow<T>.collectEach(noinline p: suspend (T) -> Unit) {
    collect(LambdaCollector(p))
}

@ExperimentalCoroutinesApi
public suspend fun <T> Flow<T>.transformAndCollect(p: suspend (T) -> Unit) {
    transformLatest(p).buffer(0).drain()
}

@ExperimentalCoroutinesApi
public fun <T> Flow<T>.launchCollectIn(u: ScopeProducer): ChannelOwner = u.launch {
    drain()
}

@ExperimentalCoroutinesApi
public suspend inline fun <T> Flow<T>.collectIndexed(noinline q: suspend (Int, T) -> Unit) {
    collect(IndexedLambdaCollector(q))
}

@BuilderInference
@ExperimentalCoroutinesApi
public suspend inline fun <T> FlowCollector<T>.emitInto(f: Flow<T>) {
    f.collect(this)
}
