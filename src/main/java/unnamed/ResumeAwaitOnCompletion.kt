/*
 * Completion node that resumes an awaiting continuation with the job's final state. It resumes
 * with failure and the stored cause if the job completed exceptionally, and otherwise with success
 * and the unboxed state cast to T.
 */
package unnamed

class ResumeAwaitOnCompletion<T>(
    job: JobHandle,
    val continuation: CancellableContinuationImpl<T>
) : JobNodeBase<JobHandle>(job) {
    override fun onCompletion(cause: Throwable?) {
        val state = job.getState()
        if (DebugConfig.assertionsEnabled() && state is Incomplete) {
            throw AssertionError()
        }
        if (state is CompletedExceptionally) {
            val exception = state.cause
            continuation.resumeWith(Result.failure(exception))
        } else {
            continuation.resumeWith(Result.success(state.unboxState() as T))
        }
    }

    override fun toString(): String = "ResumeAwaitOnCompletion[$continuation]"
}
