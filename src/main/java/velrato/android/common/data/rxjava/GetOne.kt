/*
 * Only the first element is returned and any further items are ignored; inside map, the thrown
 * NoSuchElementException becomes onError.
 */
package velrato.android.common.data.rxjava

import rx.functions.Func1

/**
 * Takes the one item out of a list of results, for Rx chains that request a single entity. An
 * empty list ends the chain with an error.
 */
class GetOne<T> : Func1<List<T>, T> {
    override fun call(list: List<T>): T {
        if (list.isEmpty()) {
            throw NoSuchElementException("No result to take")
        }
        return list[0]
    }
}
