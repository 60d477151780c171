/*
 * RdcActionFlags lists the flag kinds an action can carry, and its companion serves as the
 * marshaller for sets of these flags. Both read and write hand the work to the shared enumSet
 * marshaller in FrameworkMarshallers.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import java.util.EnumSet
import kotlin.reflect.KClass

enum class RdcActionFlags {
    MeshDispatch, 
    /**
     * Because sets are stored by ordinal, a new constant must go at the end: placing it first
     * would move Drawcall's bit from 1 to 2.
     */
    Drawcall;

    companion object: IMarshaller<EnumSet<RdcActionFlags>> {
        // Serialized as a bitmask of the constants' ordinals
        val marshaller = FrameworkMarshallers.enumSet<RdcActionFlags>()
        override val _type: KClass<RdcActionFlags> = RdcActionFlags::class
        override val id: RdId get() = RdId(-7431179358244401229L)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EnumSet<RdcActionFlags>) {
            // write and read use the same marshaller instance, so the two sides always agree on
            // the encoding.
            return marshaller.write(ctx, buffer, value)
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EnumSet<RdcActionFlags> {
            return marshaller.read(ctx, buffer)
        }


    }
}
