package ru.evtatia.sdk.guiCompose.views.notice

/** Which notice NoticeHost draws: NORMAL as success, INFO, ERROR. */
enum class NoticeType { NORMAL, INFO, ERROR }
