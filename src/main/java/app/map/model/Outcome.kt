package app.map.model

/**
 * ErrorWithCode and Failure carry no value, so they fit any Outcome<T>.
 */
sealed class Outcome<out T> {
    class Success<out T>(val value: T) : Outcome<T>()

    class ErrorWithCode(val message: String, val code: Int) : Outcome<Nothing>()

    class Failure(val exception: Exception) : Outcome<Nothing>()
}
