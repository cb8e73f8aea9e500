/*
 * Renders snackbars in the notice style picked from NoticeService.type and creates that service
 * for a composition; the service sets the type just before it shows a message, so the host reads
 * the matching type when it draws that message.
 */
package ru.evtatia.sdk.guiCompose.views.notice

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

@Composable
fun NoticeHost(
    hostState: SnackbarHostState,
    noticeService: NoticeService,
    modifier: Modifier = Modifier
) {
    SnackbarHost(hostState = hostState, modifier = modifier) { data ->
        when (noticeService.type.value) {
            NoticeType.NORMAL -> {
                SuccessNotice(data)
            }

            NoticeType.INFO -> {
                InfoNotice(data)
            }

            NoticeType.ERROR -> {
                ErrorNotice(data)
            }

            else -> Unit
        }
    }
}

@Composable
fun rememberNoticeService(
    hostState: SnackbarHostState
): NoticeService {
    val scope = rememberCoroutineScope()
    // Remembered without keys, so passing a different hostState later keeps the first service; the
    // scope is cancelled when this composition leaves, and its running jobs end with it.
    return remember { NoticeService(hostState, scope) }
}
