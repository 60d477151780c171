/*
 * Carries a request to debug one vertex: the event id, the vertex index and the source breakpoints
 * to use. Its companion marshaller writes the two UInts and then the breakpoint list, handing each
 * element to RdcSourceBreakpoint. read consumes them in the same order, and print gives a readable
 * dump.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Input for debugging a vertex
 *
 * Properties:
 * @property eventId Id of the event
 * @property vertex Index of the vertex
 * @property breakpoints Source breakpoints to use
 */
data class RdcDebugVertexInput (
    val eventId: UInt,
    val vertex: UInt,
    val breakpoints: List<RdcSourceBreakpoint>
) : IPrintable {
    //companion
    companion object : IMarshaller<RdcDebugVertexInput> {
        override val _type: KClass<RdcDebugVertexInput> = RdcDebugVertexInput::class

        override val id: RdId get() = RdId(7736733231910270897L)

        /**
         * readList pairs with writeList in write, and each element is decoded by
         * RdcSourceBreakpoint.read with the same ctx and buffer. An empty breakpoints list
         * round-trips as an empty list.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDebugVertexInput = RdcDebugVertexInput(
            buffer.readUInt(),
            buffer.readUInt(),
            buffer.readList { RdcSourceBreakpoint.read(ctx, buffer) }
        )

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDebugVertexInput)  {
            // eventId goes before vertex. Both are UInts, so swapping them here without swapping
            // them in read would silently exchange the values rather than fail.
            buffer.writeUInt(value.eventId)
            buffer.writeUInt(value.vertex)
            buffer.writeList(value.breakpoints) { v -> RdcSourceBreakpoint.write(ctx, buffer, v) }
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcDebugVertexInput (")
        printer.indent {
            print("eventId = "); eventId.print(printer); println()
            print("vertex = "); vertex.print(printer); println()
            print("breakpoints = "); breakpoints.print(printer); println()
        }
        printer.print(")")
    }
}
