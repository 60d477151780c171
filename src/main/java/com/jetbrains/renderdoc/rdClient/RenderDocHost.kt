package com.jetbrains.renderdoc.rdClient

import com.jetbrains.rd.util.getLogger
import com.jetbrains.rd.util.info
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.completeWith
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

/**
 * The RenderDocHost process in binDir, alive while the lifetime is. It prints the port it serves on as
 * the first line of its standard output.
 */
class RenderDocHost(lifetime: Lifetime, binDir: String) {
    private val port = CompletableDeferred<Int>()

    init {
        val executable = if (System.getProperty("os.name").startsWith("Windows")) "RenderDocHost.exe" else "RenderDocHost"
        val process = ProcessBuilder(File(binDir, executable).path).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        lifetime.onTermination { process.destroy() }
        thread(isDaemon = true, name = "RenderDocHost output") {
            val output = process.inputStream.bufferedReader()
            port.completeWith(runCatching { output.readLine()?.trim()?.toInt() ?: throw RenderDocHostException(process.waitFor()) })
            // Reading on keeps the host from blocking on a full pipe, until destroying the host closes the stream.
            try {
                output.forEachLine { line -> logger.info { line } }
            } catch (e: IOException) {
            }
        }
    }

    suspend fun getPort(): Int = port.await()

    private companion object {
        val logger = getLogger<RenderDocHost>()
    }
}
