/*
 * Wires app update checks and the in-app review flow into the main activity's lifecycle. The
 * update manager and review client are created lazily on first use, each after registering its
 * dependency with a hashed signature value. Update info is requested when the UI is initialised
 * and again on every resume. The install listener is registered in initUi and unregistered in
 * onDestroy. Once tracks are ready, a review request runs, and its success launches the review.
 */
package ru.obtavia.app.ui

import dependency.Dependency
import hashing.Hasher
import listeners.ResumeSuccessListener
import logging.AppLog
import app.main.BaseMainActivity
import main.InstallListener
import main.ResumeFailureListener
import main.UpdateFailureListener
import main.UpdateSuccessListener
import registry.Registrar
import review.LaunchReviewBlock
import review.RequestReviewBlock
import app.review.aidl.ReviewServiceClient
import ru.rustore.sdk.review.model.ReviewInfo
import signature.SignatureHolder
import tasks.OnFailureListener
import tasks.OnSuccessListener
import app.task.TaskHelper
import update.UpdateManager
import updateclient.UpdateManagerImpl

class MainActivity : BaseMainActivity() {

    /**
     * LazyThreadSafetyMode.NONE does no locking, so first access must not race across threads.
     */
    private val reviewManager by lazy(LazyThreadSafetyMode.NONE) {
        Registrar.register(
            this,
            packageName,
            Dependency("ru.rustore.sdk:review", Hasher.hash(SignatureHolder.Factory.create(null).value))
        )
        ReviewServiceClient(applicationContext)
    }

    val updateManager: UpdateManager by lazy(LazyThreadSafetyMode.NONE) {
        Registrar.register(
            this,
            packageName,
            Dependency("ru.rustore.sdk:appupdate", Hasher.hash(SignatureHolder.Factory.create(null).value))
        )
        UpdateManagerImpl(this)
    }

    private val installListener by lazy { InstallListener(this) }

    override fun initUi() {
        updateManager.registerListener(installListener)
        val task = updateManager.requestUpdateInfo()
        // Failure and success listeners are attached in two separate calls, and each call passes
        // null for the other slot.
        task.addListeners(UpdateFailureListener(this), null)
        task.addListeners(null, UpdateSuccessListener())
    }

    override fun onTracksReady() {
        val request = TaskHelper.create(RequestReviewBlock(reviewManager, null))
        // One object serves as both the failure and success listener of the request; on success,
        // the received ReviewInfo is passed on to launch the review.
        val callback = object : OnFailureListener, OnSuccessListener<ReviewInfo> {
            override fun onFailure(throwable: Throwable) {
                AppLog.log("InnAppReview error: $throwable")
            }

            override fun onSuccess(result: ReviewInfo) {
                val launch = TaskHelper.create(LaunchReviewBlock(reviewManager, result, null))
                val resultCallback = ReviewResultCallback()
                launch.addListeners(resultCallback, resultCallback)
            }
        }
        request.addListeners(callback, callback)
    }

    class CompleteUpdateAction(private val activity: MainActivity) : (() -> Unit) {
        override fun invoke() {
            activity. updateManager.completeUpdate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        updateManager.unregisterListener(installListener)
    }

    override fun onResume() {
        super.onResume()

        val task = updateManager.requestUpdateInfo()
        task.addListeners(ResumeFailureListener(this), null)
        task.addListeners(null, ResumeSuccessListener())
    }
}
