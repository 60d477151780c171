/*
 * Describes a breakpoint as a line number in a source file picked by index, and serializes it
 * field by field for the rd protocol. The companion marshaller writes sourceFileIndex and then
 * line, and read must consume them in that same order. Equality and hashing use both fields, and
 * print and toString render them for logging.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdcLineBreakpoint (
    val sourceFileIndex: Int,
    val line: UInt
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcLineBreakpoint> {
        override val _type: KClass<RdcLineBreakpoint> = RdcLineBreakpoint::class
        override val id: RdId get() = RdId(-6427722904180923901)
        
        /**
         * Reads a signed index and then an unsigned line with no range check, so a negative index
         * passes through exactly as read.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcLineBreakpoint  {
            val sourceFileIndex = buffer.readInt()
            val line = buffer.readUInt()
            return RdcLineBreakpoint(sourceFileIndex, line)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcLineBreakpoint)  {
            buffer.writeInt(value.sourceFileIndex)
            buffer.writeUInt(value.line)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rejects any other type before the cast below can fail.
        if (other == null || other::class != this::class) return false
        
        other as RdcLineBreakpoint
        
        if (sourceFileIndex != other.sourceFileIndex) return false
        if (line != other.line) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + sourceFileIndex.hashCode()
        __r = __r*31 + line.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcLineBreakpoint (")
        printer.indent {
            print("sourceFileIndex = "); sourceFileIndex.print(printer); println()
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = "RdcLineBreakpoint(sourceFileIndex=${sourceFileIndex}, line=${line})"
}
