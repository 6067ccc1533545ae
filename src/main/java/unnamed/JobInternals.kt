package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// The job internals that ResumeAwaitOnCompletion works on (kotlinx.coroutines keeps its own `internal`).

/** A job's state while it has not finished (kotlinx.coroutines' Incomplete). */
interface f33

/** The state of a job that finished with a failure (kotlinx.coroutines' CompletedExceptionally). */
open class p13(@JvmField val cause: Throwable)

/** Holds a job's value that is itself an [f33], so that the job does not read as unfinished. */
private class IncompleteStateBox(val state: f33)

internal fun Any?.unboxState(): Any? = if (this is IncompleteStateBox) state else this

/** Whether the coroutine internals check their assertions (the JVM's -ea). */
object DebugConfig {
    private val enabled = DebugConfig::class.java.desiredAssertionStatus()

    @JvmStatic
    fun assertionsEnabled(): Boolean = enabled
}

/** A job that finishes once, with a value or a failure, and then runs the nodes waiting for it. */
open class JobHandle {
    private object Active : f33

    @Volatile
    private var state: Any? = Active
    private val nodes = ArrayList<JobNodeBase<*>>()

    fun getState(): Any? = state

    /** Runs [node] when the job finishes, or at once if it has. */
    fun invokeOnCompletion(node: JobNodeBase<*>) {
        synchronized(this) {
            if (state is f33) {
                nodes.add(node)
                return
            }
        }
        node.onCompletion((state as? p13)?.cause)
    }

    fun complete(value: Any?): Boolean = finish(if (value is f33) IncompleteStateBox(value) else value)

    fun completeExceptionally(cause: Throwable): Boolean = finish(p13(cause))

    private fun finish(newState: Any?): Boolean {
        val waiting = synchronized(this) {
            if (state !is f33) return false
            state = newState
            nodes.toList().also { nodes.clear() }
        }
        waiting.forEach { it.onCompletion((newState as? p13)?.cause) }
        return true
    }
}

/** Something to do when [job] finishes. */
abstract class JobNodeBase<out J : JobHandle>(@JvmField val job: J) {
    abstract fun onCompletion(cause: Throwable?)
}

/** The continuation that an await suspends with (kotlinx.coroutines' CancellableContinuationImpl): resumed once. */
class c13<in T>(private val delegate: Continuation<T>) : Continuation<T> {
    private val resumed = AtomicBoolean()

    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<T>) {
        check(resumed.compareAndSet(false, true)) { "Already resumed, but proposed with update $result" }
        delegate.resumeWith(result)
    }

    override fun toString(): String = "CancellableContinuation($delegate)"
}
