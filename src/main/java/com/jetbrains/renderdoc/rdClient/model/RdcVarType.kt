/*
 * Base types of shader variables, sent over rd by ordinal; the companion only delegates to the
 * enum marshaller and supplies the type's registered id.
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
 * Base type of a shader variable, serialized by ordinal
 */
enum class RdcVarType {
    Float,
    Double,
    Half,
    SInt,
    UInt,
    SShort,
    UShort,
    SLong,
    ULong,
    SByte,
    UByte,
    Bool,
    Enum,
    Struct,
    GPUPointer,
    ConstantBlock,
    ReadOnlyResource,
    ReadWriteResource,
    Sampler,
    Unknown;
    companion object : IMarshaller<RdcVarType> {
        /**
         * The declaration order is the wire format: adding a type in the middle or moving Unknown
         * renumbers every constant after it.
         */
        val marshaller: UniversalMarshaller<RdcVarType> = FrameworkMarshallers.enum<RdcVarType>()

        override val _type: KClass<RdcVarType> = RdcVarType::class

        override val id: RdId get() = RdId(17829078532599235L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcVarType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcVarType) = marshaller.write(ctx, buffer, value)
    }
}
