package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.Runnable

/** Runs coroutines on an Executor (kotlinx.coroutines' ExecutorCoroutineDispatcherBase). */
abstract class ExecutorDispatcherBase : ExecutorCoroutineDispatcher() {
    /** Lets a ScheduledThreadPoolExecutor drop cancelled tasks from its queue at once. */
    fun initialize() {
        (executor as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            // the coroutine is cancelled, and runs to its end on the IO pool
            context[Job]?.cancel(CancellationException("The task was rejected", e))
            Dispatchers.IO.dispatch(context, block)
        }
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun toString(): String = executor.toString()
}
