package ru.evtatia.sdk.auth.utils

/** Texts for the sign-in screens; the screens that hold one read their own texts so far. */
class ResourceMapper
