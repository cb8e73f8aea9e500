package text

/** A message about a class: its name followed by [message]. */
object ClassMessages {
    @JvmStatic
    fun of(type: Class<*>, message: String) = type.name + message
}
