package app.util

import java.util.Arrays
import java.util.ServiceConfigurationError

import androidfactory.HandlerDispatcherFactory
import mainfactory.DispatcherFactory

/**
 * Maps 0..4 to 1..5; any other value maps to 0.
 */
fun remapIndex(i: Int): Int {
	// Example: 4 maps to 5, and -1 maps to 0.
	return when (i) {
		0 -> 1
		1 -> 2
		2 -> 3
		3 -> 4
		4 -> 5
		else -> 0
	}
}

/**
 * Combines a double's hash with an int and multiplies the sum.
 */
fun hashCombine(hash1: Double, hash2: Int, multiplier: Int): Int {
	// Int arithmetic wraps silently on overflow.
	return (hash1.hashCode() + hash2) * multiplier
}

/**
 * Concatenates four strings.
 */
fun concatFour(str1: String, str2: String, str3: String, str4: String): String {
	return StringBuilder(str1)
		.append(str2)
		.append(str3)
		.append(str4)
		.toString()
}

/**
 * Returns an iterator over the built-in dispatcher factories.
 */
fun loadServices(): Iterator<DispatcherFactory> {
	return try {
		// Only one factory is returned. Any failure while building it is rethrown as
		// ServiceConfigurationError.
		Arrays.asList(*arrayOf<DispatcherFactory>(HandlerDispatcherFactory())).iterator()
	} catch (e: Throwable) {
		throw ServiceConfigurationError(e.message, e)
	}
}

/**
 * Throws a [NullPointerException] with a message built from [message] when [value] is 0.
 */
fun checkNotNull(value: Int, message: String) {
	// Only 0 throws; every other value returns normally.
	if (value == 0) {
		val e = NullPointerException(kotlin.jvm.internal.j_2.i(message))
		kotlin.jvm.internal.j_2.j(kotlin.jvm.internal.j_2::class.java.name, e)
		throw e
	}
}

/**
 * Always throws a [NullPointerException].
 */
fun fail(value: Any?, from: Int, to: Int, target: Int) {
	throw NullPointerException()
}

/**
 * Gets the name of a comparison type numbered from 1 to 5.
 */
fun comparisonName(comparisonType: Int): String {
	// Values outside 1..5 throw NullPointerException.
	return when (comparisonType) {
		1 -> "UNKNOWN_COMPARISON_TYPE"
		2 -> "LESS_THAN"
		3 -> "GREATER_THAN"
		4 -> "EQUAL"
		5 -> "BETWEEN"
		else -> throw NullPointerException()
	}
}
