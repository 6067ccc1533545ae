/*
 * Checks that ExecutorDispatcher runs coroutines on its executor's threads, and that a coroutine
 * dispatched after close is cancelled without running.
 */
package unnamed

import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.*
import org.junit.Test

class ExecutorDispatcherTest {
    /**
     * Naming the single thread lets the first test confirm where the block ran.
     */
    private val dispatcher = ExecutorDispatcher(Executors.newSingleThreadExecutor { Thread(it, "ark-worker") })

    @Test
    fun runsCoroutinesOnItsExecutor() = runBlocking {
        val thread = withContext(dispatcher) { Thread.currentThread().name }
        assertTrue(thread, thread.startsWith("ark-worker"))
        dispatcher.close()
    }

    @Test
    fun rejectedCoroutineIsCancelled() = runBlocking {
        // Closing first makes the dispatch rejected, so the launched job ends cancelled and its
        // body never sets ran.
        dispatcher.close()
        var ran = false
        val job = launch(dispatcher) { ran = true }
        job.join()
        assertTrue(job.isCancelled)
        assertEquals(false, ran)
    }
}
