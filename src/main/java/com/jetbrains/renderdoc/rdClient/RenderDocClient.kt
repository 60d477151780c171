/*
 * Connects to a RenderDoc host as an rd protocol client over a local socket, and exposes the
 * connection state and the RenderDocModel bound to that protocol. The companion's createWithHost
 * builds a RenderDocHost under a nested lifetime and waits for its port. It then creates the
 * client under a lifetime nested inside the host's, so terminating the host lifetime also ends the
 * client.
 */
package com.jetbrains.renderdoc.rdClient

import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.SocketWire
import com.jetbrains.rd.util.PublicApi
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.renderdoc.rdClient.model.RenderDocModel
import com.jetbrains.renderdoc.rdClient.model.renderDocModel

@PublicApi
class RenderDocClient(lifetime: Lifetime, @PublicApi val scheduler: IScheduler, sessionId: Long, port: Int) {
    @PublicApi
    val connected: IPropertyView<Boolean>
    @PublicApi
    val model: RenderDocModel

    init {
        // The same session-based name labels both the wire and the protocol.
        val name = "RenderDocClient::$sessionId"
        val wire = SocketWire.Client(lifetime, scheduler, port, name)
        val protocol = Protocol(name, Serializers(), Identities(IdKind.Client), scheduler, wire, lifetime)
        // Registers the model's serializers on this protocol before the model is bound to it.
        RenderDocModel.register(protocol.serializers)

        // Mirrors the socket wire's connection state.
        connected = wire.connected
        model = protocol.renderDocModel
    }

    companion object {
        suspend fun createWithHost(lifetime: Lifetime, scheduler: IScheduler, sessionId: Long, binDir: String): RenderDocClient {
            val hostLifetime = lifetime.createNested()
            val host = RenderDocHost(hostLifetime, binDir)

            // The client lifetime is nested in the host lifetime so the connection ends together with the host
            val clientLifetime = hostLifetime.createNested()
            // A call that fails or is cancelled before the port is read ends the host it started.
            val port = try { host.getPort() } catch (e: Throwable) { hostLifetime.terminate(); throw e }
            return RenderDocClient(clientLifetime, scheduler, sessionId, port)
        }
    }
}
