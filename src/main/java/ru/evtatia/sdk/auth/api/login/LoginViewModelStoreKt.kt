package ru.evtatia.sdk.auth.api.login

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the view model store of the lazily provided owner; [message] names the expression in the error
 * raised when the store is missing.
 */
public fun requireViewModelStore(holder: Lazy<*>, message: String): ViewModelStore {
    // Reading value initializes the lazy. A value that is not a ViewModelStoreOwner fails the cast
    // with ClassCastException.
    val viewModelOwner = holder.value as ViewModelStoreOwner
    return viewModelOwner.viewModelStore ?: throw NullPointerException("$message must not be null")
}
