/*
 * Tests the client against the host programs in stubs/renderdoc-host and src/test/resources. It
 * covers opening a capture and reading its action tree, failing opens, and how the host process
 * ends, either with its lifetime or with a failed start.
 */
package com.jetbrains.renderdoc.rdClient

import com.jetbrains.renderdoc.rdClient.model.RdcAction
import com.jetbrains.renderdoc.rdClient.model.RdcActionFlags
import com.jetbrains.renderdoc.rdClient.model.RdcGraphicsApi
import com.jetbrains.renderdoc.rdClient.model.RdcSourceFilesInAction
import kotlinx.coroutines.delay
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class RenderDocClientTest : HostFixture() {
    @Test
    fun opensTheCaptureFileAndTheCapture() = onScheduler {
        val client = startClient()
        val captureFile = client.model.openCaptureFile.startSuspending(lifetime, capturePath)
        // Polls every 10 ms until the client reports a connection; onScheduler's timeout stops the
        // wait if the connection never comes.
        while (!client.connected.value) delay(10)
        assertTrue(captureFile.isLocalReplaySupported)
        assertEquals("Stand-in Vulkan driver", captureFile.driverName)
        val capture = captureFile.openCapture.startSuspending(lifetime, Unit)
        assertEquals(RdcGraphicsApi.Vulkan, capture.api)
        val none = EnumSet.noneOf(RdcActionFlags::class.java)
        val shader = RdcSourceFilesInAction(listOf(shaderPath), emptyList())
        val pass = RdcAction(1u, 1u, "vkCmdBeginRenderPass", none, null, arrayOf(
            RdcAction(3u, 2u, "vkCmdDraw", EnumSet.of(RdcActionFlags.Drawcall), shader, emptyArray()),
            RdcAction(4u, 3u, "vkCmdDrawMeshTasks", EnumSet.of(RdcActionFlags.MeshDispatch), null, emptyArray()),
            RdcAction(6u, 4u, "vkCmdDraw", EnumSet.of(RdcActionFlags.Drawcall), shader, emptyArray())))
        // The expected tree has a render pass holding draws at events 3 and 6 and a mesh dispatch
        // at 4, followed by a present at 7. The second constructor values run 1 to 5 in order,
        // while the event ids skip.
        assertEquals(listOf(pass, RdcAction(7u, 5u, "vkQueuePresentKHR", none, null, emptyArray())), capture.rootActions.toList())
    }

    @Test
    fun aMissingCaptureFails() {
        assertFails { onScheduler { startClient().model.openCaptureFile.startSuspending(lifetime, "stubs/renderdoc-host/missing.capture") } }
    }

    @Test
    fun aHostThatExitsBeforeItsPortFailsWithItsExitCode() {
        // When the host's first output line is missing, RenderDocHost fails getPort with a
        // RenderDocHostException that carries waitFor's result, so the host's exit code 3 comes
        // back here.
        val error = assertFailsWith<RenderDocHostException> {
            onScheduler { RenderDocClient.createWithHost(lifetime, scheduler, 1L, "src/test/resources/exiting-host") }
        }
        assertEquals(3, error.exitCode)
    }

    @Test
    fun aHostWhosePortCannotBeReadIsEndedWithTheFailedCall() {
        assertFails { onScheduler { RenderDocClient.createWithHost(lifetime, scheduler, 1L, "src/test/resources/portless-host") } }
        // A first line that is not an integer fails toInt. The test then waits up to 10 seconds
        // for every child process to exit, which holds only if the failed call ended the host.
        ProcessHandle.current().children().forEach { it.onExit().get(10, TimeUnit.SECONDS) }
    }

    @Test
    fun terminatingTheLifetimeEndsTheHost() {
        val hostLifetime = lifetime.createNested()
        onScheduler { startClient(hostLifetime) }
        // Taken before termination, because processes that have exited no longer appear among the
        // children.
        val hosts = ProcessHandle.current().children().toList()
        assertTrue(hosts.any { it.isAlive })
        hostLifetime.terminate()
        hosts.forEach { it.onExit().get(10, TimeUnit.SECONDS) }
    }
}
