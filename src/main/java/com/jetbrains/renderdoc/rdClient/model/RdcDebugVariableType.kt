/*
 * Lists the kinds a debug variable can have and supplies their rd marshaller. read and write
 * simply delegate to one framework enum marshaller, which is built once in the companion.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Kind of a debug variable, serialized by ordinal
 */
enum class RdcDebugVariableType {
    /**
     * Constants are encoded by position, so inserting one before the end or reordering them
     * changes what the peer decodes.
     */
    Undefined,
    Input,
    Constant,
    Sampler,
    ReadOnlyResource,
    ReadWriteResource,
    Variable;
    companion object : IMarshaller<RdcDebugVariableType> {
        val marshaller: UniversalMarshaller<RdcDebugVariableType> = FrameworkMarshallers.enum<RdcDebugVariableType>()

        override val _type: KClass<RdcDebugVariableType> = RdcDebugVariableType::class

        override val id: RdId get() = RdId(27769207462232587L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDebugVariableType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDebugVariableType) = marshaller.write(ctx, buffer, value)
    }
}
