/*
 * Holds one shader's reflection data as four arrays: constant blocks, samplers, read-only
 * resources and read-write resources. It sends this data over the rd protocol. The companion
 * marshaller reads and writes the arrays in one fixed order and hands each element to its own
 * type's read or write. Equality and hashing compare array contents rather than array references.
 * Printing shows each array on its own line inside an indented block.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Arrays in a data class compare by reference by default, so equals and hashCode are overridden
 * below to compare contents.
 */
data class RdcShaderReflection (
    val constantBlocks: Array<RdcConstantBlock>,
    val samplers: Array<RdcShaderSampler>,
    val readOnlyResources: Array<RdcShaderResource>,
    val readWriteResources: Array<RdcShaderResource>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcShaderReflection> {
        override val _type: KClass<RdcShaderReflection> = RdcShaderReflection::class
        /**
         * A new RdId is built on each access, but it always wraps the same constant.
         */
        override val id: RdId get() = RdId(5282518390281933166)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcShaderReflection  {
            // Read order must match write order exactly. Both resource arrays use
            // RdcShaderResource, so swapping them would not fail and would silently exchange
            // read-only and read-write entries.
            val constantBlocks = buffer.readArray { RdcConstantBlock.read(ctx, buffer) }
            val samplers = buffer.readArray { RdcShaderSampler.read(ctx, buffer) }
            val readOnlyResources = buffer.readArray { RdcShaderResource.read(ctx, buffer) }
            val readWriteResources = buffer.readArray { RdcShaderResource.read(ctx, buffer) }
            return RdcShaderReflection(constantBlocks, samplers, readOnlyResources, readWriteResources)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcShaderReflection)  {
            // Each array is written in the same order that read expects.
            buffer.writeArray(value.constantBlocks) { RdcConstantBlock.write(ctx, buffer, it) }
            buffer.writeArray(value.samplers) { RdcShaderSampler.write(ctx, buffer, it) }
            buffer.writeArray(value.readOnlyResources) { RdcShaderResource.write(ctx, buffer, it) }
            buffer.writeArray(value.readWriteResources) { RdcShaderResource.write(ctx, buffer, it) }
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdcShaderReflection
        
        // Elements are compared through their own equals, in order, so arrays with the same items
        // in a different order are not equal.
        if (!(constantBlocks contentDeepEquals other.constantBlocks)) return false
        if (!(samplers contentDeepEquals other.samplers)) return false
        if (!(readOnlyResources contentDeepEquals other.readOnlyResources)) return false
        if (!(readWriteResources contentDeepEquals other.readWriteResources)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // With all four arrays empty, each contentDeepHashCode is 1, so the result goes 1, 32,
        // 993, 30784.
        var __r = 0
        __r = __r*31 + constantBlocks.contentDeepHashCode()
        __r = __r*31 + samplers.contentDeepHashCode()
        __r = __r*31 + readOnlyResources.contentDeepHashCode()
        __r = __r*31 + readWriteResources.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdcShaderReflection (")
        // Inside this block, print and println go to the printer, indented one level.
        printer.indent {
            print("constantBlocks = "); constantBlocks.print(printer); println()
            print("samplers = "); samplers.print(printer); println()
            print("readOnlyResources = "); readOnlyResources.print(printer); println()
            print("readWriteResources = "); readWriteResources.print(printer); println()
        }
        printer.print(")")
    }
}
