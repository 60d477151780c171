/*
 * Lists variable flag values for the rd protocol; the companion object serves as their marshaller
 * and hands each read and write to a framework enum marshaller.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdcVariableFlags private constructor() {
	/**
	 * Declaration order sets each ordinal, so NoFlags is written as 0 and Truncated as 9;
	 * reordering or inserting values changes the wire format.
	 */
	NoFlags,
	RowMajorMatrix,
	HexDisplay,
	BinaryDisplay,
	RGBDisplay,
	R11G11B10,
	R10G10B10A2,
	UNorm,
	SNorm,
	Truncated;
	companion object : IMarshaller<RdcVariableFlags> {
		// Serialized as the ordinal; reading rejects ordinals outside the declared values
		val marshaller: UniversalMarshaller<RdcVariableFlags> = FrameworkMarshallers.enum<RdcVariableFlags>()
		override val _type: KClass<RdcVariableFlags> = RdcVariableFlags::class
		/**
		 * A fixed identifier for this type, rebuilt on each access.
		 */
		override val id: RdId
			get() = RdId(-4431700808915841363L)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcVariableFlags = marshaller.read(ctx, buffer)
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcVariableFlags) = marshaller.write(ctx, buffer, value)
	}
	
}
