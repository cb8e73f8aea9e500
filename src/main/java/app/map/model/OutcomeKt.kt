/*
 * Adds value mapping over Outcome results.
 */
package app.map.model

/**
 * A Success holding null makes checkNotNull throw IllegalStateException; the error variants are
 * rebuilt with the same data.
 */
inline fun <T, R> Outcome<T>.map(mapper: (T) -> R): Outcome<R> =
    when (this) {
        is Outcome.Success -> Outcome.Success(mapper.invoke(checkNotNull(value)))
        is Outcome.ErrorWithCode -> Outcome.ErrorWithCode(message, code)
        is Outcome.Failure -> Outcome.Failure(exception)
    }
