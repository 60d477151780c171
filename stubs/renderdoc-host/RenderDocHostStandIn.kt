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
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import com.jetbrains.renderdoc.rdClient.model.RdcAction
import com.jetbrains.renderdoc.rdClient.model.RdcActionFlags
import com.jetbrains.renderdoc.rdClient.model.RdcCapture
import com.jetbrains.renderdoc.rdClient.model.RdcCaptureFile
import com.jetbrains.renderdoc.rdClient.model.RdcGraphicsApi
import com.jetbrains.renderdoc.rdClient.model.RdcSourceFilesInAction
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

    fun toCapture() = RdcCapture(api, rootActions.map { it.toRdcAction() }.toTypedArray())
}
