/*
 * Tests stage queries and shader debug sessions on the sample capture. It covers pixel and vertex
 * stage data per event, the first stop of vertex and pixel sessions, and stepping. It also covers
 * breakpoints added and removed while paused, and how debugPixel and tryDebugPixel differ for a
 * pixel outside the target.
 */
package com.jetbrains.renderdoc.rdClient

import com.jetbrains.renderdoc.rdClient.model.RdcDebugPixelInput
import com.jetbrains.renderdoc.rdClient.model.RdcDebugStack
import com.jetbrains.renderdoc.rdClient.model.RdcDebugVertexInput
import com.jetbrains.renderdoc.rdClient.model.RdcLineBreakpoint
import com.jetbrains.renderdoc.rdClient.model.RdcShaderStage
import com.jetbrains.renderdoc.rdClient.model.RdcSourceBreakpoint
import com.jetbrains.renderdoc.rdClient.model.RdcSourceFile
import com.jetbrains.renderdoc.rdClient.model.RdcStageInfo
import com.jetbrains.renderdoc.rdClient.model.RdcVertexStageInOutputs
import java.io.File
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertNull

/** Event 3 of the sample capture draws triangle.frag into a 4x2 target; event 4 draws nothing. */
class ReplayTest : HostFixture() {
    /**
     * Every pixel session here debugs event 3; only the pixel and the breakpoints vary.
     */
    private fun pixelInput(x: UInt, y: UInt, vararg breakpoints: RdcSourceBreakpoint) = RdcDebugPixelInput(3u, x, y, breakpoints.toList())

    @Test
    fun stageDataOfADraw() = onScheduler {
        val capture = openCapture()
        val pixels = capture.getPixelStageInOutputs.startSuspending(lifetime, 3L)!!
        val color = pixels.colorOutputs.single()
        // Four bytes per pixel: 4 x 2 pixels x 4 = 32 bytes.
        assertEquals(listOf("Color0", 4, 2, 32), listOf(color.name, color.width, color.height, color.buffer.size))
        // Bytes 28 to 31 are pixel 7, which is (3, 1) in a 4-wide target. They hold x = 3, y = 1,
        // the event id 3, and 255 read as the signed byte -1.
        assertEquals(listOf<Byte>(3, 1, 3, -1), color.buffer.toList().subList(28, 32))
        assertEquals(0, pixels.inputs.size)
        assertNull(pixels.depthOutput)
        // Event 4 is the mesh dispatch, which has no Drawcall flag, so both stage queries answer
        // null for it.
        assertNull(capture.getPixelStageInOutputs.startSuspending(lifetime, 4L))
        val indices = listOf(0u, 1u, 2u)
        // Each vertex output is its input position with a fourth component 1 appended, and both
        // sides list indices 0 to 2.
        assertEquals(RdcVertexStageInOutputs(
            listOf(listOf(listOf(0f, 0f, 0f)), listOf(listOf(1f, 0f, 0f)), listOf(listOf(0f, 1f, 0f))), listOf("POSITION"), indices,
            listOf(listOf(listOf(0f, 0f, 0f, 1f)), listOf(listOf(1f, 0f, 0f, 1f)), listOf(listOf(0f, 1f, 0f, 1f))), listOf("SV_Position"), indices),
            capture.getVertexStageInOutputs.startSuspending(lifetime, 3L))
        assertNull(capture.getVertexStageInOutputs.startSuspending(lifetime, 4L))
    }

    @Test
    fun debugSessionsStopAtTheShadersFirstLine() = onScheduler {
        val capture = openCapture()
        val vertex = capture.debugVertex.startSuspending(lifetime, RdcDebugVertexInput(6u, 2u, emptyList())).sessionState.value!!
        assertEquals(RdcDebugStack(6u, 0, 0, 1u, 1u, 1u, 12u), vertex.currentStack)
        val trace = vertex.drawCallSession!!.debugTrace
        assertEquals(RdcShaderStage.Vertex, trace.shaderStage)
        assertContentEquals(floatArrayOf(0f, 1f, 0.5f), trace.inputs.single().value.f32v)
        // Passes only because RdcStageInfo compares its variable arrays by content.
        assertEquals(RdcStageInfo(trace.inputs), vertex.stageInfo)
        assertEquals(listOf(RdcSourceFile(shaderPath, File(shaderPath).readText())), vertex.drawCallSession.sourceFiles.toList())

        val pixel = capture.debugPixel.startSuspending(lifetime, pixelInput(3u, 1u)).sessionState.value!!
        assertEquals(1u, pixel.currentStack.lineStart)
        assertEquals(RdcShaderStage.Pixel, pixel.drawCallSession!!.debugTrace.shaderStage)
        // The pixel input variable holds the requested x and y, here 3 and 1.
        assertContentEquals(uintArrayOf(3u, 1u), pixel.stageInfo!!.variables.single().value.u32v)
    }

    @Test
    fun steppingMovesLineByLineAndEnds() = onScheduler {
        val capture = openCapture()
        val stepped = capture.debugPixel.startSuspending(lifetime, pixelInput(0u, 0u))
        assertEquals(2u, stepped.after(stepped.stepInto)!!.currentStack.lineStart)
        // Line 3 is blank.
        assertEquals(4u, stepped.after(stepped.stepOver)!!.currentStack.lineStart)
        // stepOut ends the session here, so the next state is null.
        assertNull(stepped.after(stepped.stepOut))
        val resumed = capture.debugPixel.startSuspending(lifetime, pixelInput(0u, 0u))
        // With no breakpoints, resume runs straight to the end.
        assertNull(resumed.after(resumed.resume))
    }

    @Test
    fun resumeStopsAtBreakpoints() = onScheduler {
        val session = openCapture().debugPixel.startSuspending(lifetime, pixelInput(0u, 0u, RdcSourceBreakpoint(shaderPath, 2u)))
        session.addLineBreakpoint.fire(RdcLineBreakpoint(0, 4u))
        session.addSourceBreakpoint.fire(RdcSourceBreakpoint(shaderPath, 5u))
        session.addLineBreakpoint.fire(RdcLineBreakpoint(0, 6u))
        session.addSourceBreakpoint.fire(RdcSourceBreakpoint(shaderPath, 7u))
        assertEquals(listOf(2u, 4u, 5u), List(3) { session.after(session.resume)!!.currentStack.lineStart })
        session.removeLineBreakpoint.fire(RdcLineBreakpoint(0, 6u))
        session.removeSourceBreakpoint.fire(RdcSourceBreakpoint(shaderPath, 7u))
        assertNull(session.after(session.resume))
    }

    @Test
    fun debuggingOutsideTheTargetFailsWhileTryingAnswersAStatelessSession() = onScheduler {
        val capture = openCapture()
        // x = 4 is outside the 4-wide target, whose columns are 0 to 3.
        assertFails { capture.debugPixel.startSuspending(lifetime, pixelInput(4u, 0u)) }
        // tryDebugPixel answers a session instead of failing, but that session never gets a state.
        assertNull(capture.tryDebugPixel.startSuspending(lifetime, pixelInput(4u, 0u)).sessionState.value)
    }
}
