package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// The job internals that ResumeAwaitOnCompletion works on, named as in kotlinx.coroutines, which keeps
// its own `internal`.

/** A job's state while it has not finished. */
interface Incomplete

/** The state of a job that finished with a failure. */
open class CompletedExceptionally(@JvmField val cause: Throwable)

/** Holds a job's value that is itself an [Incomplete], so that the job does not read as unfinished. */
private class IncompleteStateBox(val state: Incomplete)

internal fun Any?.unboxState(): Any? = if (this is IncompleteStateBox) state else this

/** Whether the coroutine internals check their assertions (the JVM's -ea). */
object DebugConfig {
    private val enabled = DebugConfig::class.java.desiredAssertionStatus()

    @JvmStatic
    fun assertionsEnabled(): Boolean = enabled
}

/** A job that finishes once, with a value or a failure, and then runs the nodes waiting for it. */
open class JobHandle {
    private object Active : Incomplete

    @Volatile
    private var state: Any? = Active
    private val nodes = ArrayList<JobNodeBase<*>>()

    fun getState(): Any? = state

    /** Runs [node] when the job finishes, or at once if it has. */
    fun invokeOnCompletion(node: JobNodeBase<*>) {
        synchronized(this) {
            if (state is Incomplete) {
                nodes.add(node)
                return
            }
        }
        node.onCompletion((state as? CompletedExceptionally)?.cause)
    }

    fun complete(value: Any?): Boolean = finish(if (value is Incomplete) IncompleteStateBox(value) else value)

    fun completeExceptionally(cause: Throwable): Boolean = finish(CompletedExceptionally(cause))

    private fun finish(newState: Any?): Boolean {
        val waiting = synchronized(this) {
            if (state !is Incomplete) return false
            state = newState
            nodes.toList().also { nodes.clear() }
        }
        waiting.forEach { it.onCompletion((newState as? CompletedExceptionally)?.cause) }
        return true
    }
}

/** Something to do when [job] finishes. */
abstract class JobNodeBase<out J : JobHandle>(@JvmField val job: J) {
    abstract fun onCompletion(cause: Throwable?)
}

/** The continuation that an await suspends with: resumed once. */
class CancellableContinuationImpl<in T>(private val delegate: Continuation<T>) : Continuation<T> {
    private val resumed = AtomicBoolean()

    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<T>) {
        check(resumed.compareAndSet(false, true)) { "Already resumed, but proposed with update $result" }
        delegate.resumeWith(result)
    }

    override fun toString(): String = "CancellableContinuation($delegate)"
}
