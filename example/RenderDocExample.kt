import com.jetbrains.rd.util.ConsoleLoggerFactory
import com.jetbrains.rd.util.LogLevel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import com.jetbrains.renderdoc.rdClient.RenderDocClient
import com.jetbrains.renderdoc.rdClient.model.RdcAction
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executor

/**
 * Usage: RenderDocExample <binDir> <capture path>. Starts the RenderDocHost in binDir, opens the capture
 * and prints its driver, API and actions.
 */
fun main(args: Array<String>) {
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
            fun printAction(action: RdcAction, indent: String) {
                println(indent + (listOf(action.eventId, action.name) + action.flags).joinToString(" "))
                action.children.forEach { printAction(it, "$indent  ") }
            }
            capture.rootActions.forEach { printAction(it, "") }
        }
    } finally {
        lifetime.terminate()
    }
}
