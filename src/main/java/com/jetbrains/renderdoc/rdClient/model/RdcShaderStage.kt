/*
 * Lists shader pipeline stages followed by a trailing Count entry. The values are sent through the
 * framework's enum marshaller, which serializes by ordinal. read and write simply delegate to that
 * single shared marshaller instance.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdcShaderStage {
    Vertex,
    Hull,
    Domain,
    Geometry,
    Pixel,
    Compute,
    Task,
    Mesh,
    RayGen,
    Intersection,
    AnyHit,
    ClosestHit,
    Miss,
    Callable,
    /**
     * Count comes last, so its ordinal, 14, equals the number of real stages. Because values go on
     * the wire by ordinal, inserting or reordering entries changes what each stage decodes as.
     */
    Count;

    companion object : IMarshaller<RdcShaderStage> {
        // Serialized by ordinal
        val marshaller: UniversalMarshaller<RdcShaderStage> = FrameworkMarshallers.enum<RdcShaderStage>()

        override val _type: KClass<RdcShaderStage> = RdcShaderStage::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-7416310202209001509)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcShaderStage  {
            return marshaller.read(ctx, buffer)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcShaderStage)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
