/*
 * Describes a shader sampler binding as a name plus three unsigned binding numbers, and lets it
 * travel over the rd protocol and be pretty-printed. The companion object is the marshaller. write
 * emits the name and then the three UInts in declaration order, and read consumes them in that
 * same order to rebuild the value. print renders each field on its own indented line.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdcShaderSampler (
        val name: String,
        val fixedBindNumber: UInt,
        val fixedBindSetOrSpace: UInt,
        val bindArraySize: UInt
) : IPrintable {
    companion object : IMarshaller<RdcShaderSampler> {
        override val _type: KClass<RdcShaderSampler> = RdcShaderSampler::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-6630891871496119899)

        /**
         * Fields are read positionally, so the constructor arguments must follow the exact order
         * used in write; a mismatch would put values into the wrong fields or desynchronize the
         * stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcShaderSampler  {
            return RdcShaderSampler(
                    buffer.readString(),
                    buffer.readUInt(),
                    buffer.readUInt(),
                    buffer.readUInt()
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcShaderSampler)  {
            buffer.writeString(value.name)
            buffer.writeUInt(value.fixedBindNumber)
            buffer.writeUInt(value.fixedBindSetOrSpace)
            buffer.writeUInt(value.bindArraySize)
        }

    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcShaderSampler (")
        // Inside the indent block, print and println are called on the printer, so each field
        // appears on its own indented line before the closing parenthesis.
        printer.indent {
            print("name = "); name.print(printer); println()
            print("fixedBindNumber = "); fixedBindNumber.print(printer); println()
            print("fixedBindSetOrSpace = "); fixedBindSetOrSpace.print(printer); println()
            print("bindArraySize = "); bindArraySize.print(printer); println()
        }
        printer.print(")")
    }
}
