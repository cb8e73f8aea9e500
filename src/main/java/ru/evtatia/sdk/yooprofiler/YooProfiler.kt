package ru.evtatia.sdk.yooprofiler

import android.content.Context

/** The payment SDK's device profiler. */
class YooProfiler(@JvmField val context: Context)
