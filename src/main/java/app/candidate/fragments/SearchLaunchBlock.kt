/*
 * A hand-written coroutine block: invoke runs a suspend lambda in the continuation it is given,
 * returning either the lambda's result or the suspended marker, as
 * startCoroutineUninterceptedOrReturn does.
 */
package app.candidate.fragments

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The block SearchFragment2 launches in its view's scope: each default-widget answer fills the
 * widget list.
 */
class SearchLaunchBlock(
    private val fragment: SearchFragment2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend {
            // Each emitted response replaces the adapter's items through setItems; the block stays
            // suspended here for as long as the flow keeps emitting.
            SearchFragment2.viewModelOf(fragment).defaultWidget.collect { response ->
                SearchFragment2.adapterOf(fragment).setItems(response.data)
            }
        }.startCoroutineUninterceptedOrReturn(continuation)
}
