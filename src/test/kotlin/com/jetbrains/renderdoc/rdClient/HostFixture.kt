/*
 * Base class for the client tests. Each test gets its own lifetime and SingleThreadScheduler and
 * runs its body on that scheduler's thread with a time limit. Clients start the host found in
 * stubs/renderdoc-host, and the lifetime is terminated after every test.
 */
package com.jetbrains.renderdoc.rdClient

import com.jetbrains.rd.util.ConsoleLoggerFactory
import com.jetbrains.rd.util.LogLevel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.renderdoc.rdClient.model.RdcCapture
import com.jetbrains.renderdoc.rdClient.model.RdcDebugSession
import com.jetbrains.renderdoc.rdClient.model.RdcSessionState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import java.io.File
import java.util.concurrent.Executor

/** Runs a test as a caller does: on a SingleThreadScheduler, with the stand-in host in stubs/renderdoc-host. */
abstract class HostFixture {
    protected val lifetime = LifetimeDefinition()
    protected val scheduler = SingleThreadScheduler(lifetime, "test")
    protected val capturePath = "stubs/renderdoc-host/triangle.capture"
    protected val shaderPath: String = File("stubs/renderdoc-host/triangle.frag").absolutePath

    init {
        ConsoleLoggerFactory.minLevelToLog = LogLevel.Warn
    }

    @After
    fun endLifetime() {
        lifetime.terminate()
    }

    /**
     * The dispatcher queues each coroutine step onto the scheduler, and runBlocking holds the test
     * thread until the block ends. withTimeout fails the test after 30 seconds, so a state that
     * never arrives cannot hang it.
     */
    protected fun <T> onScheduler(block: suspend CoroutineScope.() -> T): T =
        runBlocking(Executor { scheduler.queue(it::run) }.asCoroutineDispatcher()) { withTimeout(30_000) { block() } }

    /**
     * The lifetime parameter lets a test bind the host to a nested lifetime that it can end on its
     * own.
     */
    protected suspend fun startClient(lifetime: Lifetime = this.lifetime) =
        RenderDocClient.createWithHost(lifetime, scheduler, 1L, "stubs/renderdoc-host")

    protected suspend fun openCapture(): RdcCapture =
        startClient().model.openCaptureFile.startSuspending(lifetime, capturePath).openCapture.startSuspending(lifetime, Unit)

    /** Fires the signal and answers the session's next state. */
    protected suspend fun RdcDebugSession.after(signal: ISignal<Unit>): RdcSessionState? {
        val next = CompletableDeferred<RdcSessionState?>()
        // Advising change before firing keeps the answer from slipping past; change reports only
        // later values, so the current state is not returned.
        sessionState.change.adviseOnce(lifetime) { next.complete(it) }
        signal.fire(Unit)
        return next.await()
    }
}
