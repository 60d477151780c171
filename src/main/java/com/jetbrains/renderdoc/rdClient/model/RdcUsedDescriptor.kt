/*
 * Pairs the way a draw accesses a descriptor with the id of the resource behind it, and serializes
 * the two fields in declaration order. No field is an array, so the data class's generated equals
 * and hashCode compare values by content.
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

/**
 * A descriptor that a draw uses; resourceId is the id of one of the session's allResources.
 */
data class RdcUsedDescriptor (
    val access: RdcDescriptorAccess,
    val resourceId: ULong
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcUsedDescriptor> {
        override val _type: KClass<RdcUsedDescriptor> = RdcUsedDescriptor::class
        
        override val id: RdId get() = RdId(-383561015352867318)
        
        /**
         * Reads access first, then the id as an unsigned 64-bit value; write keeps the same order,
         * and the two methods must change together.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcUsedDescriptor  {
            val access = RdcDescriptorAccess.read(ctx, buffer)
            val resourceId = buffer.readULong()
            return RdcUsedDescriptor(access, resourceId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcUsedDescriptor)  {
            RdcDescriptorAccess.write(ctx, buffer, value.access)
            buffer.writeULong(value.resourceId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcUsedDescriptor (")
        printer.indent {
            print("access = "); access.print(printer); println()
            print("resourceId = "); resourceId.print(printer); println()
        }
        printer.print(")")
    }
}
