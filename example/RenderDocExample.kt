/*
 * Drives a RenderDocHost from the command line. It starts the host through RenderDocClient, opens
 * the capture file and then the capture, and walks the action tree. It then queries the pixel and
 * vertex stage data of the first draw call and runs a pixel debug session on that draw until the
 * session ends. Every rd call runs in a coroutine dispatched onto one SingleThreadScheduler. All
 * calls share one lifetime, which the finally block terminates; that stops the scheduler and
 * everything bound to the lifetime.
 */
import com.jetbrains.rd.util.ConsoleLoggerFactory
import com.jetbrains.rd.util.LogLevel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import com.jetbrains.renderdoc.rdClient.RenderDocClient
import com.jetbrains.renderdoc.rdClient.model.RdcAction
import com.jetbrains.renderdoc.rdClient.model.RdcActionFlags
import com.jetbrains.renderdoc.rdClient.model.RdcDebugPixelInput
import com.jetbrains.renderdoc.rdClient.model.RdcSessionState
import com.jetbrains.renderdoc.rdClient.model.RdcSourceBreakpoint
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.concurrent.Executor

/**
 * Usage: RenderDocExample <binDir> <capture path>. Starts the RenderDocHost in binDir, opens the capture
 * and prints its driver, API and actions, the stage data of its first draw, and the stops of a pixel debug
 * session of that draw with a breakpoint on the shader's last line.
 */
fun main(args: Array<String>) {
    // Destructuring needs at least two arguments and throws IndexOutOfBoundsException otherwise;
    // any further arguments are ignored.
    val (binDir, capturePath) = args
    ConsoleLoggerFactory.minLevelToLog = LogLevel.Warn
    val lifetime = LifetimeDefinition()
    val scheduler = SingleThreadScheduler(lifetime, "RenderDocExample")
    try {
        // The client is made and used on the scheduler's thread.
        runBlocking(Executor { scheduler.queue(it::run) }.asCoroutineDispatcher()) {
            val client = RenderDocClient.createWithHost(lifetime, scheduler, 1L, binDir)
            val captureFile = client.model.openCaptureFile.startSuspending(lifetime, capturePath)
            println("Driver: ${captureFile.driverName}")
            val capture = captureFile.openCapture.startSuspending(lifetime, Unit)
            println("API: ${capture.api}")
            // printAction fills this depth-first, parent before children, so it holds the whole
            // tree flattened.
            val actions = mutableListOf<RdcAction>()
            fun printAction(action: RdcAction, indent: String) {
                // Each line is the event id, the name and the flags, and a child is indented two
                // spaces more than its parent; a draw under a root pass prints as "  3 vkCmdDraw
                // Drawcall".
                println(indent + (listOf(action.eventId, action.name) + action.flags).joinToString(" "))
                actions += action
                action.children.forEach { printAction(it, "$indent  ") }
            }
            capture.rootActions.forEach { printAction(it, "") }

            // Throws NoSuchElementException when no action carries the Drawcall flag.
            val draw = actions.first { RdcActionFlags.Drawcall in it.flags }
            // A null answer prints nothing; take(4) shows the first four bytes of each colour
            // output as unsigned values.
            capture.getPixelStageInOutputs.startSuspending(lifetime, draw.eventId.toLong())?.colorOutputs?.forEach {
                println("Event ${draw.eventId} ${it.name}: ${it.width}x${it.height}, pixel (0, 0) = ${it.buffer.take(4).map(Byte::toUByte)}")
            }
            capture.getVertexStageInOutputs.startSuspending(lifetime, draw.eventId.toLong())?.let {
                println("Vertex inputs ${it.input_columns}: ${it.inputs}")
                println("Vertex outputs ${it.output_columns}: ${it.outputs}")
            }

            val shader = draw.usedSourceFilePaths!!.entrypointPaths.first()
            val lines = File(shader).readLines()
            val breakpoint = RdcSourceBreakpoint(shader, lines.indexOfLast { it.isNotBlank() }.toUInt() + 1u)
            val session = capture.debugPixel.startSuspending(lifetime, RdcDebugPixelInput(draw.eventId, 0u, 0u, listOf(breakpoint)))
            // lineStart is 1-based, so lineStart - 1 indexes lines; a null state means the session
            // is over.
            fun printStop(state: RdcSessionState?) =
                println(state?.currentStack?.let { "Stop at line ${it.lineStart}: ${lines[it.lineStart.toInt() - 1].trim()}" } ?: "Debug session ended")
            // Advises the next change before firing, so the state sent in answer cannot be missed;
            // change reports only later values, never the current one.
            suspend fun step(signal: ISignal<Unit>): RdcSessionState? {
                val next = CompletableDeferred<RdcSessionState?>()
                session.sessionState.change.adviseOnce(lifetime) { next.complete(it) }
                signal.fire(Unit)
                return next.await().also(::printStop)
            }
            var state = session.sessionState.value.also(::printStop)
            // A session that has no stop ends at once: stepping it would wait for a state that never changes.
            if (state != null) state = step(session.stepOver)
            // Each resume runs to the next breakpoint or to the end, where the state becomes null
            // and the loop stops.
            while (state != null) state = step(session.resume)
        }
    } finally {
        lifetime.terminate()
    }
}
