/*
 * Holds everything gathered for debugging one draw call and moves it over the rd protocol. The
 * data includes the trace, an optional disassembly, source files, resources, three descriptor
 * groups and shader reflection. The companion's write and read visit the fields in one fixed
 * order, so a value written on one side is rebuilt on the other. Equality and hashing compare the
 * arrays by their contents, and print lays out each field on its own indented line.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class RdcDrawCallDebugSession (
    val debugTrace: RdcDebugTrace,
    val disassembly: com.jetbrains.renderdoc.rdClient.model.RdcSourceFile?,
    val sourceFiles: Array<com.jetbrains.renderdoc.rdClient.model.RdcSourceFile>,
    val allResources: Array<com.jetbrains.renderdoc.rdClient.model.RdcResourceInfo>,
    val readOnlyResources: Array<com.jetbrains.renderdoc.rdClient.model.RdcUsedDescriptor>,
    val readWriteResources: Array<com.jetbrains.renderdoc.rdClient.model.RdcUsedDescriptor>,
    val samplers: Array<com.jetbrains.renderdoc.rdClient.model.RdcUsedDescriptor>,
    val shaderDetails: com.jetbrains.renderdoc.rdClient.model.RdcShaderReflection
) : IPrintable {
    
    /**
     * The companion is the marshaller for this type and is identified by the fixed id below, so
     * code can pass the class itself where a serializer is expected.
     */
    companion object : IMarshaller<RdcDrawCallDebugSession> {
        override val _type: KClass<RdcDrawCallDebugSession> = RdcDrawCallDebugSession::class
        override val id: RdId = RdId(6921251860977723427L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDrawCallDebugSession  {
            val debugTrace = RdcDebugTrace.read(ctx, buffer)
            // This boolean matches the presence flag that writeNullable emits in write. When it is
            // false, disassembly is null and nothing more is read for it.
            val disassembly = if (buffer.readBoolean()) RdcSourceFile.read(ctx, buffer) else null
            val sourceFiles = buffer.readArray { RdcSourceFile.read(ctx, buffer) }
            val allResources = buffer.readArray { RdcResourceInfo.read(ctx, buffer) }
            // The three descriptor arrays share an element type. If their order here differs from
            // write, the data would land in the wrong field without any read error.
            val readOnlyResources = buffer.readArray { RdcUsedDescriptor.read(ctx, buffer) }
            val readWriteResources = buffer.readArray { RdcUsedDescriptor.read(ctx, buffer) }
            val samplers = buffer.readArray { RdcUsedDescriptor.read(ctx, buffer) }
            val shaderDetails = RdcShaderReflection.read(ctx, buffer)
            return RdcDrawCallDebugSession(debugTrace, disassembly, sourceFiles, allResources, readOnlyResources, readWriteResources, samplers, shaderDetails)
        }
        
        /**
         * The field order must match read exactly. A nullable field gets a presence flag first,
         * and each array gets its length before its elements.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDrawCallDebugSession)  {
            RdcDebugTrace.write(ctx, buffer, value.debugTrace)
            buffer.writeNullable(value.disassembly) { RdcSourceFile.write(ctx, buffer, it) }
            buffer.writeArray(value.sourceFiles) { RdcSourceFile.write(ctx, buffer, it) }
            buffer.writeArray(value.allResources) { RdcResourceInfo.write(ctx, buffer, it) }
            buffer.writeArray(value.readOnlyResources) { RdcUsedDescriptor.write(ctx, buffer, it) }
            buffer.writeArray(value.readWriteResources) { RdcUsedDescriptor.write(ctx, buffer, it) }
            buffer.writeArray(value.samplers) { RdcUsedDescriptor.write(ctx, buffer, it) }
            RdcShaderReflection.write(ctx, buffer, value.shaderDetails)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requiring the exact same class, rather than an instanceof-style check, keeps equality
        // symmetric if a subclass ever appears.
        if (other == null || other::class != this::class) return false
        
        other as RdcDrawCallDebugSession
        
        if (debugTrace != other.debugTrace) return false
        if (disassembly != other.disassembly) return false
        // Arrays compare by identity under ==. Without content comparison, two sessions decoded
        // from identical bytes would be unequal.
        if (!(sourceFiles contentDeepEquals other.sourceFiles)) return false
        if (!(allResources contentDeepEquals other.allResources)) return false
        if (!(readOnlyResources contentDeepEquals other.readOnlyResources)) return false
        if (!(readWriteResources contentDeepEquals other.readWriteResources)) return false
        if (!(samplers contentDeepEquals other.samplers)) return false
        if (shaderDetails != other.shaderDetails) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + debugTrace.hashCode()
        // A null disassembly adds 0, so two sessions that differ only by a missing disassembly
        // still mix the other fields the same way.
        __r = __r*31 + if (disassembly != null) disassembly.hashCode() else 0
        // Content hashes match the content-based equals, so equal sessions land in the same hash
        // bucket.
        __r = __r*31 + sourceFiles.contentDeepHashCode()
        __r = __r*31 + allResources.contentDeepHashCode()
        __r = __r*31 + readOnlyResources.contentDeepHashCode()
        __r = __r*31 + readWriteResources.contentDeepHashCode()
        __r = __r*31 + samplers.contentDeepHashCode()
        __r = __r*31 + shaderDetails.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcDrawCallDebugSession (")
        // Every field line inside this block is indented, and the closing parenthesis below is
        // printed back at the outer level.
        printer.indent {
            print("debugTrace = "); debugTrace.print(printer); println()
            print("disassembly = "); disassembly.print(printer); println()
            print("sourceFiles = "); sourceFiles.print(printer); println()
            print("allResources = "); allResources.print(printer); println()
            print("readOnlyResources = "); readOnlyResources.print(printer); println()
            print("readWriteResources = "); readWriteResources.print(printer); println()
            print("samplers = "); samplers.print(printer); println()
            print("shaderDetails = "); shaderDetails.print(printer); println()
        }
        printer.print(")")
    }
}
