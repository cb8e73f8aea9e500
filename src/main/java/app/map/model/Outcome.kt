package app.map.model

/**
 * ErrorWithCode and Failure2 carry no value, so they fit any Outcome<T>.
 */
sealed class Outcome<out T> {
    class Success<out T>(val value: T) : Outcome<T>()

    class ErrorWithCode(val message: String, val code: Int) : Outcome<Nothing>()

    class Failure2(val exception: Exception) : Outcome<Nothing>()
}
