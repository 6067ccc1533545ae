/*
 * Executor-backed dispatcher that calls the base initialize() once, at construction.
 */
package unnamed

import java.util.concurrent.Executor

class ExecutorDispatcher(override val executor: Executor) : ExecutorDispatcherBase() {
    init { initialize() }
}
