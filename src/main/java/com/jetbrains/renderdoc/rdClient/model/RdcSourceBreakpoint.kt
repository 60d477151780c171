/*
 * Describes a breakpoint as a source file path plus a line number, in a form the rd protocol can
 * carry. The companion marshaller writes the path and then the line, and `read` takes them back in
 * the same order. `equals` and `hashCode` use both fields, so two breakpoints match only when the
 * path and the line are both equal.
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

data class RdcSourceBreakpoint (
    val sourceFilePath: String,
    val line: UInt
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcSourceBreakpoint> {
        override val _type: KClass<RdcSourceBreakpoint> = RdcSourceBreakpoint::class
        
        override val id: RdId get() = RdId(-7517997465698202134)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcSourceBreakpoint  {
            val sourceFilePath = buffer.readString()
            // Read as `UInt`, so no negative line can arrive; no range check is done here.
            val line = buffer.readUInt()
            return RdcSourceBreakpoint(sourceFilePath, line)
        }
        
        /**
         * Must write in the same order `read` consumes: path, then line.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcSourceBreakpoint)  {
            buffer.writeString(value.sourceFilePath)
            buffer.writeUInt(value.line)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A null or a different class fails here before the cast.
        if (other?.javaClass != javaClass) return false
        
        other as RdcSourceBreakpoint
        
        if (sourceFilePath != other.sourceFilePath) return false
        if (line != other.line) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + sourceFilePath.hashCode()
        __r = __r*31 + line.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcSourceBreakpoint (")
        printer.indent {
            print("sourceFilePath = "); sourceFilePath.print(printer); println()
            // Prints the line through the `UInt` overload of the rd `print` extension.
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
}
