/*
 * Serves as both listeners of the review launch task: failures are logged, and success does
 * nothing.
 */
package ru.obtavia.app.ui

import logging.AppLog
import tasks.OnFailureListener
import tasks.OnSuccessListener

/**
 * Logs failures of the in-app review flow.
 */
internal class ReviewResultCallback : OnFailureListener, OnSuccessListener<Unit> {
    override fun onFailure(throwable: Throwable) {
        AppLog.log("InnAppReview error: $throwable")
    }

    override fun onSuccess(result: Unit) {
    }
}
