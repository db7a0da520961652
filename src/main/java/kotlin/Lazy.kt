/*
 * Creates a lazy value whose first computation is synchronized on itself.
 */
package kotlin

fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
