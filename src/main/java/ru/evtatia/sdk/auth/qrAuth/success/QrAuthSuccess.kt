/*
 * Declares the QR auth success screen's state, action and effect as sealed hierarchies with one
 * object each, whose toString returns the simple class name, for example Content.
 */
package ru.evtatia.sdk.auth.qrAuth.success

object QrAuthSuccess {

    sealed class State {
        object Content : State() {
            override fun toString(): String = this::class.java.simpleName
        }
    }

    sealed class Action {
        object Close : Action() {
            override fun toString(): String = this::class.java.simpleName
        }
    }

    sealed class Effect {
        object CloseScreen : Effect() {
            override fun toString(): String = this::class.java.simpleName
        }
    }
}
