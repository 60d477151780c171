/*
 * Holds the request to debug one pixel: an event id, x and y coordinates, and a list of source
 * breakpoints. The companion marshaller writes three UInts and then the breakpoint list, and reads
 * them back in that same order. The list elements are delegated to the RdcSourceBreakpoint
 * marshaller. Equality and hashing cover all four fields, and print renders them as indented text.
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

data class RdcDebugPixelInput (
    val eventId: UInt,
    val x: UInt,
    val y: UInt,
    val breakpoints: List<RdcSourceBreakpoint>
) : IPrintable {
    companion object : IMarshaller<RdcDebugPixelInput> {
        override val _type: KClass<RdcDebugPixelInput> = RdcDebugPixelInput::class
        override val id: RdId get() = RdId(2629642007260433497L)
        
        /**
         * The positional arguments must follow the same sequence as write: eventId, x, y, then the
         * breakpoint list.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDebugPixelInput {
            return RdcDebugPixelInput(
                buffer.readUInt(),
                buffer.readUInt(),
                buffer.readUInt(),
                buffer.readList { com.jetbrains.renderdoc.rdClient.model.RdcSourceBreakpoint.read(ctx, buffer) }
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDebugPixelInput)  {
            buffer.writeUInt(value.eventId)
            buffer.writeUInt(value.x)
            buffer.writeUInt(value.y)
            // Each breakpoint is written by RdcSourceBreakpoint.write, so the list layout depends
            // on that marshaller.
            buffer.writeList(value.breakpoints) { v -> com.jetbrains.renderdoc.rdClient.model.RdcSourceBreakpoint.write(ctx, buffer, v) }
        }
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdcDebugPixelInput
        
        if (eventId != other.eventId) return false
        if (x != other.x) return false
        if (y != other.y) return false
        // List != compares element by element, so no deep content call is needed here, unlike for
        // an array.
        if (breakpoints != other.breakpoints) return false
        
        return true
    }
    /**
     * Same 31-based fold as equals' field order; breakpoints.hashCode() is content-based, which
     * keeps it consistent with the list comparison.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + eventId.hashCode()
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + breakpoints.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcDebugPixelInput (")
        printer.indent { 
            print("eventId = "); eventId.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("breakpoints = "); breakpoints.print(printer); println()
        }
        printer.print(")")
    }
}
