/*
 * Defines a fixed set of graphics API values and makes them serializable over the rd protocol,
 * with the companion object serving as the enum's own marshaller by forwarding read and write to a
 * marshaller built from these entries.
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
 * Entry order is part of the wire format, so inserting or reordering values changes what each
 * ordinal means to the other side.
 */
enum class RdcGraphicsApi {
    Unknown,
    D3D11,
    D3D12,
    OpenGL,
    Vulkan
    ;

    companion object : IMarshaller<RdcGraphicsApi> {
        // Reads and writes the enum by ordinal, rejecting ordinals outside the known values
        val marshaller: UniversalMarshaller<RdcGraphicsApi> = FrameworkMarshallers.enum<RdcGraphicsApi>()

        override val _type: KClass<RdcGraphicsApi> = RdcGraphicsApi::class

        /**
         * This getter builds a new RdId from the same fixed number on every access.
         */
        override val id: RdId get() = RdId(-7425881012860230319)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcGraphicsApi = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcGraphicsApi) {
            marshaller.write(ctx, buffer, value)
        }
    }
}
