// Stand-in for the native RenderDocHost program, which replays captures with a real renderer. It serves
// RenderDocModel as the rd server, answering from plain-text stand-in captures (format in the README).
// The RenderDocHost script beside this file starts it.

import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.SocketWire
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.ConsoleLoggerFactory
import com.jetbrains.rd.util.LogLevel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import com.jetbrains.renderdoc.rdClient.model.RdcAction
import com.jetbrains.renderdoc.rdClient.model.RdcActionFlags
import com.jetbrains.renderdoc.rdClient.model.RdcCapture
import com.jetbrains.renderdoc.rdClient.model.RdcCaptureFile
import com.jetbrains.renderdoc.rdClient.model.RdcDebugPixelInput
import com.jetbrains.renderdoc.rdClient.model.RdcDebugSession
import com.jetbrains.renderdoc.rdClient.model.RdcDebugStack
import com.jetbrains.renderdoc.rdClient.model.RdcDebugTrace
import com.jetbrains.renderdoc.rdClient.model.RdcDebugVariableReference
import com.jetbrains.renderdoc.rdClient.model.RdcDebugVariableType
import com.jetbrains.renderdoc.rdClient.model.RdcDebugVertexInput
import com.jetbrains.renderdoc.rdClient.model.RdcDrawCallDebugSession
import com.jetbrains.renderdoc.rdClient.model.RdcGraphicsApi
import com.jetbrains.renderdoc.rdClient.model.RdcPixelStageInOutputs
import com.jetbrains.renderdoc.rdClient.model.RdcSessionState
import com.jetbrains.renderdoc.rdClient.model.RdcShaderReflection
import com.jetbrains.renderdoc.rdClient.model.RdcShaderStage
import com.jetbrains.renderdoc.rdClient.model.RdcShaderValue
import com.jetbrains.renderdoc.rdClient.model.RdcShaderVariable
import com.jetbrains.renderdoc.rdClient.model.RdcSourceBreakpoint
import com.jetbrains.renderdoc.rdClient.model.RdcSourceFile
import com.jetbrains.renderdoc.rdClient.model.RdcSourceFilesInAction
import com.jetbrains.renderdoc.rdClient.model.RdcSourceVariableMapping
import com.jetbrains.renderdoc.rdClient.model.RdcStageInfo
import com.jetbrains.renderdoc.rdClient.model.RdcVarType
import com.jetbrains.renderdoc.rdClient.model.RdcVariableFlags
import com.jetbrains.renderdoc.rdClient.model.RdcVertexStageInOutputs
import com.jetbrains.renderdoc.rdClient.model.RdcWindowOutputData
import com.jetbrains.renderdoc.rdClient.model.renderDocModel
import java.io.File
import java.util.EnumSet
import java.util.concurrent.CountDownLatch

fun main() {
    // rd logs to standard output, whose first line must be the port.
    ConsoleLoggerFactory.minLevelToLog = LogLevel.Warn
    val lifetime = LifetimeDefinition()
    val scheduler = SingleThreadScheduler(lifetime, "RenderDocHost")
    scheduler.queue {
        val wire = SocketWire.Server(lifetime, scheduler, null, "RenderDocHost")
        val protocol = Protocol("RenderDocHost", Serializers(), Identities(IdKind.Server), scheduler, wire, lifetime)
        @Suppress("UNCHECKED_CAST")
        (protocol.renderDocModel.openCaptureFile as RdCall<String, RdcCaptureFile>).set { path -> StandInCapture(File(path)).toCaptureFile() }
        println(wire.port)
    }
    // Serves until the process is ended.
    CountDownLatch(1).await()
}

private class StandInCapture(val file: File) {
    private val lines = file.readLines().filter { it.isNotBlank() }
    val api = RdcGraphicsApi.valueOf(lines.first().substringBefore(' '))
    val driverName = lines.first().substringAfter(' ', "")
    val actions = lines.drop(1).mapIndexed { index, line -> Action(index + 1, line) }
    val rootActions = mutableListOf<Action>()

    init {
        val open = ArrayList<Action>()
        for (action in actions) {
            while (open.size > action.depth) open.removeAt(open.lastIndex)
            (open.lastOrNull()?.children ?: rootActions).add(action)
            open.add(action)
        }
    }

    inner class Action(val actionId: Int, line: String) {
        val depth = (line.length - line.trimStart().length) / 2
        private val words = line.trim().split(Regex("\\s+"))
        val eventId = words[0].toUInt()
        val name = words[1]
        private val fields = words.drop(2).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val flags: EnumSet<RdcActionFlags> = words.drop(2).filter { '=' !in it }.mapTo(EnumSet.noneOf(RdcActionFlags::class.java)) { RdcActionFlags.valueOf(it) }
        val shader = fields["shader"]?.let { file.absoluteFile.resolveSibling(it).normalize() }
        val target = fields["target"]?.split('x')?.map { it.toInt() }
        val vertices = fields["vertices"]?.split(';')?.map { vertex -> vertex.split(',').map { it.toFloat() } } ?: emptyList()
        val children = mutableListOf<Action>()

        fun toRdcAction(): RdcAction = RdcAction(eventId, actionId.toUInt(), name, flags,
            shader?.let { RdcSourceFilesInAction(listOf(it.path), emptyList()) }, children.map { it.toRdcAction() }.toTypedArray())
    }

    fun toCaptureFile() = RdcCaptureFile(api != RdcGraphicsApi.Unknown, driverName).apply {
        @Suppress("UNCHECKED_CAST")
        (openCapture as RdCall<Unit, RdcCapture>).set { _ -> toCapture() }
    }

    @Suppress("UNCHECKED_CAST")
    fun toCapture() = RdcCapture(api, rootActions.map { it.toRdcAction() }.toTypedArray()).apply {
        (getPixelStageInOutputs as RdCall<Long, RdcPixelStageInOutputs?>).set { eventId -> draw(eventId)?.pixelStage() }
        (getVertexStageInOutputs as RdCall<Long, RdcVertexStageInOutputs?>).set { eventId -> draw(eventId)?.vertexStage() }
        (debugVertex as RdCall<RdcDebugVertexInput, RdcDebugSession>).set { input -> debugVertex(input) }
        (debugPixel as RdCall<RdcDebugPixelInput, RdcDebugSession>).set { input -> debugPixel(input) }
        // A try that fails its checks answers a session that never gets a state.
        (tryDebugVertex as RdCall<RdcDebugVertexInput, RdcDebugSession>).set { input -> runCatching { debugVertex(input) }.getOrElse { RdcDebugSession() } }
        (tryDebugPixel as RdCall<RdcDebugPixelInput, RdcDebugSession>).set { input -> runCatching { debugPixel(input) }.getOrElse { RdcDebugSession() } }
    }

    private fun draw(eventId: Long) = actions.firstOrNull { it.eventId.toLong() == eventId && RdcActionFlags.Drawcall in it.flags }

    private fun Action.pixelStage() = target?.let { (width, height) ->
        // Pixel (x, y) of the colour target is (x, y, eventId, 255).
        val color = ByteArray(width * height * 4) { i ->
            val pixel = i / 4
            when (i % 4) { 0 -> pixel % width; 1 -> pixel / width; 2 -> eventId.toInt(); else -> 255 }.toByte()
        }
        RdcPixelStageInOutputs(emptyArray(), arrayOf(RdcWindowOutputData("Color0", width, height, color)), null)
    }

    private fun Action.vertexStage(): RdcVertexStageInOutputs? {
        if (vertices.isEmpty()) return null
        val indices = vertices.indices.map { it.toUInt() }
        return RdcVertexStageInOutputs(vertices.map { listOf(it) }, listOf("POSITION"), indices, vertices.map { listOf(it + 1f) }, listOf("SV_Position"), indices)
    }

    private fun debugVertex(input: RdcDebugVertexInput): RdcDebugSession {
        val draw = draw(input.eventId.toLong())?.takeIf { it.shader != null && input.vertex < it.vertices.size.toUInt() }
            ?: error("Event ${input.eventId} draws no vertex ${input.vertex} with a shader")
        val position = draw.vertices[input.vertex.toInt()]
        return draw.debug(RdcShaderStage.Vertex, RdcShaderVariable("POSITION", 1u, position.size.toUInt(), RdcVarType.Float, RdcVariableFlags.NoFlags,
            shaderValue(f32v = position.toFloatArray()), emptyArray()), input.breakpoints)
    }

    private fun debugPixel(input: RdcDebugPixelInput): RdcDebugSession {
        val draw = draw(input.eventId.toLong())?.takeIf { it.shader != null && it.target != null && input.x < it.target[0].toUInt() && input.y < it.target[1].toUInt() }
            ?: error("Event ${input.eventId} draws no pixel (${input.x}, ${input.y}) with a shader")
        return draw.debug(RdcShaderStage.Pixel, RdcShaderVariable("PIXEL", 1u, 2u, RdcVarType.UInt, RdcVariableFlags.NoFlags,
            shaderValue(u32v = uintArrayOf(input.x, input.y)), emptyArray()), input.breakpoints)
    }

    private fun shaderValue(f32v: FloatArray = FloatArray(0), u32v: UIntArray = UIntArray(0)) =
        RdcShaderValue(f32v, IntArray(0), u32v, DoubleArray(0), FloatArray(0), ULongArray(0), LongArray(0), UShortArray(0), ShortArray(0), UByteArray(0), ByteArray(0))

    /** A session whose steps are the shader's non-blank lines, starting at the first. */
    private fun Action.debug(stage: RdcShaderStage, input: RdcShaderVariable, breakpoints: List<RdcSourceBreakpoint>): RdcDebugSession {
        val path = shader!!.path
        val text = shader.readText()
        // Nothing in the shader is evaluated here: each debug step is only the next non-blank
        // source line, and the trace's one variable is the input, so every stop shows the same
        // input values and no changes.
        val steps = text.lines().withIndex().filter { it.value.isNotBlank() }
        val mapping = RdcSourceVariableMapping(input.name, input.type, input.rows, input.columns, 0u, 0, arrayOf(RdcDebugVariableReference(input.name, RdcDebugVariableType.Input, 0u)))
        val drawCallSession = RdcDrawCallDebugSession(RdcDebugTrace(stage, arrayOf(input), emptyArray(), emptyArray(), emptyArray(), emptyArray(), arrayOf(mapping)),
            null, arrayOf(RdcSourceFile(path, text)), emptyArray(), emptyArray(), emptyArray(), emptyArray(), RdcShaderReflection(emptyArray(), emptyArray(), emptyArray(), emptyArray()))
        val active = breakpoints.toMutableSet()
        val session = RdcDebugSession()
        var current = 0
        fun stopAt(step: Int) {
            current = step
            session.sessionState.set(steps.getOrNull(step)?.let { (index, line) ->
                RdcSessionState(RdcDebugStack(eventId, step, 0, index.toUInt() + 1u, index.toUInt() + 1u, 1u, line.length.toUInt()), RdcStageInfo(arrayOf(input)), drawCallSession)
            })
        }
        stopAt(0)
        session.stepInto.advise(Lifetime.Eternal) { stopAt(current + 1) }
        session.stepOver.advise(Lifetime.Eternal) { stopAt(current + 1) }
        // Stepping out ends the session instead of leaving a function, because the steps are one
        // flat list; stopAt past the last step sets the session state to null.
        session.stepOut.advise(Lifetime.Eternal) { stopAt(steps.size) }
        session.resume.advise(Lifetime.Eternal) {
            stopAt((current + 1 until steps.size).firstOrNull { RdcSourceBreakpoint(path, steps[it].index.toUInt() + 1u) in active } ?: steps.size)
        }
        // Line breakpoints of source file 0, the shader, are kept as source breakpoints on it.
        session.addLineBreakpoint.advise(Lifetime.Eternal) { if (it.sourceFileIndex == 0) active += RdcSourceBreakpoint(path, it.line) }
        session.removeLineBreakpoint.advise(Lifetime.Eternal) { if (it.sourceFileIndex == 0) active -= RdcSourceBreakpoint(path, it.line) }
        session.addSourceBreakpoint.advise(Lifetime.Eternal) { active += it }
        session.removeSourceBreakpoint.advise(Lifetime.Eternal) { active -= it }
        return session
    }
}
