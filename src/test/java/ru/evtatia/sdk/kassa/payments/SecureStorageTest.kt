/*
 * Checks that the secure session provider keeps the user auth token encrypted in the
 * "userStorageRealMode" preferences, with a "cipherIv" entry stored beside it. The test then
 * builds a second component on the same context and expects it to read the token back.
 */
package ru.evtatia.sdk.kassa.payments

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecureStorageTest {

    @Test
    fun sessionTokenIsStoredEncryptedAndReadBackByANewComponent() {
        val context = RuntimeEnvironment.getApplication()
        kassaComponent(context, "http://127.0.0.1:1/").secureSessionProvider.get().userAuthToken = "user-token-1"

        // all returns a map of every stored entry, so the checks below see each value written.
        val stored = context.getSharedPreferences("userStorageRealMode", Context.MODE_PRIVATE).all
        assertNotNull(stored["cipherIv"])
        // The plain token must not appear inside the string form of any stored value.
        assertFalse(stored.values.any { it.toString().contains("user-token-1") })

        // A second component opens the key store file and the IV again.
        val session = kassaComponent(context, "http://127.0.0.1:1/").secureSessionProvider.get()
        // The round trip works only if the second component finds the same key and IV that the
        // first one used.
        assertEquals("user-token-1", session.userAuthToken)
    }
}
