/*
 * Creates a child scope whose job is parented to this scope's job, by default a SupervisorJob, so
 * that failing children do not cancel their siblings.
 */
package com.twilio.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.newCoroutineContext

/**
 * The factory's job is added last, so it replaces any job passed in context.
 */
internal fun CoroutineScope.newChildCoroutineScope(
    context: CoroutineContext = EmptyCoroutineContext,
    jobFactory: (parent: Job) -> Job = { parent -> SupervisorJob(parent) }
): CoroutineScope =
    CoroutineScope(this.newCoroutineContext(context + jobFactory(coroutineContext.job)))
