/*
 * Lists the kinds of descriptor that a descriptor access can name. The companion passes read and
 * write straight to a framework enum marshaller built for this type.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdcDescriptorType {
  Unknown,
  ConstantBuffer,
  Sampler,
  ImageSampler,
  Image,
  Buffer,
  TypedBuffer,
  ReadWriteImage,
  ReadWriteTypedBuffer,
  ReadWriteBuffer,
  AccelerationStructure;
  companion object : IMarshaller<RdcDescriptorType> {
    /**
     * Both read and write delegate here, so the companion adds no encoding of its own. _type and
     * id identify the enum to the rd serializers.
     */
    val marshaller: UniversalMarshaller<RdcDescriptorType> = FrameworkMarshallers.enum<RdcDescriptorType>()

    override val _type: KClass<RdcDescriptorType> = RdcDescriptorType::class

    /**
     * id is a getter, so each access builds a fresh RdId from the same constant.
     */
    override val id: RdId get() = RdId(-1877894734721058233)

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx, buffer)
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDescriptorType)  = marshaller.write(ctx, buffer, value)
  }
}
