/*
 * Checks that ResumeAwaitOnCompletion resumes a continuation with the job's outcome: the value on
 * normal completion, the cause on failure, and an AssertionError with no resume if it runs before
 * the job finishes. Each Result the wrapped continuation receives is appended to results.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.*
import org.junit.Test

class ResumeAwaitOnCompletionTest {
    private val results = mutableListOf<Result<Int>>()
    private val continuation = CancellableContinuationImpl(Continuation<Int>(EmptyCoroutineContext) { results += it })

    @Test
    fun resumesWithTheJobsValue() {
        val job = JobHandle()
        job.invokeOnCompletion(ResumeAwaitOnCompletion(job, continuation))
        assertEquals(0, results.size)
        // Registering on an unfinished job puts off the resume; completing the job delivers
        // success 42 once.
        job.complete(42)
        assertEquals(listOf(Result.success(42)), results)
    }

    @Test
    fun resumesWithTheFailuresCause() {
        val job = JobHandle()
        val cause = IOException("disk gone")
        job.completeExceptionally(cause)
        // The job failed before the handler was registered, yet the continuation still receives
        // that same exception object.
        job.invokeOnCompletion(ResumeAwaitOnCompletion(job, continuation))
        assertSame(cause, results.single().exceptionOrNull())
    }

    @Test
    fun unfinishedJobIsAnAssertionError() {
        val job = JobHandle()
        // Calling onCompletion directly while the job is still active trips the assertion before
        // any resume.
        assertThrows(AssertionError::class.java) { ResumeAwaitOnCompletion(job, continuation).onCompletion(null) }
        assertEquals(0, results.size)
    }
}
