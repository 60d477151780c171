/*
 * Texture kinds that shader reflection reports for a bound resource, sent over rd by ordinal
 * through FrameworkMarshallers.enum.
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
 * Kind of texture a shader resource binds, serialized by ordinal
 */
enum class RdcTextureType {
    Unknown,
    Buffer,
    Texture1D,
    Texture1DArray,
    Texture2D,
    TextureRect,
    Texture2DArray,
    Texture2DMS,
    Texture2DMSArray,
    Texture3D,
    TextureCube,
    TextureCubeArray,
    Count;
    companion object : IMarshaller<RdcTextureType> {
        /**
         * Values travel as ordinals, so reordering constants or inserting one changes what each
         * number means on the wire; both ends must declare the same order.
         */
        val marshaller: UniversalMarshaller<RdcTextureType> = FrameworkMarshallers.enum<RdcTextureType>()

        override val _type: KClass<RdcTextureType> = RdcTextureType::class

        override val id: RdId get() = RdId(-7415549821877063497L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcTextureType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcTextureType) = marshaller.write(ctx, buffer, value)
    }
}
