/*
 * RdcResourceInfo pairs an unsigned 64-bit id with a name, and its companion object turns it into
 * bytes and back. The private constructor means the companion's read is the only way to build an
 * instance. write emits the id and then the name. read consumes them in that same order, and print
 * lays the two fields out on indented lines.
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

data class RdcResourceInfo private constructor (
    val id: ULong,
    val name: String
 ) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcResourceInfo> {
        override val _type: KClass<RdcResourceInfo> = RdcResourceInfo::class
        
        override val id: RdId get() = RdId(-8572069010076139430)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcResourceInfo  {
            // The fields are read in the order write emits them, id first. Swapping the order on
            // either side would misalign every later read from the buffer.
            val id = buffer.readULong()
            val name = buffer.readString()
            return RdcResourceInfo(id, name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcResourceInfo)  {
            buffer.writeULong(value.id)
            buffer.writeString(value.name)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcResourceInfo (")
        // Inside indent, print and println go to the printer itself, so each field lands on its
        // own indented line before the closing parenthesis.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
