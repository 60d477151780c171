/*
 * Carries a name, a width, a height and a raw byte array as one immutable value that can cross an
 * rd protocol connection. The companion object is its marshaller: write emits the four fields in a
 * fixed order and read consumes them in that same order to rebuild the value. Equality, hashing
 * and pretty-printing are overridden so that the byte array is compared and hashed by content, not
 * by reference.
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

data class RdcWindowOutputData(val name: String, val width: Int, val height: Int, val buffer: ByteArray) : IPrintable {

    /**
     * RenderDocModel.registerSerializersCore registers this companion under the same RdId, so the
     * protocol can find this marshaller when that id appears.
     */
    companion object : IMarshaller<RdcWindowOutputData> {
        override val _type: KClass<RdcWindowOutputData> = RdcWindowOutputData::class

        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-4431106899466630183L)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcWindowOutputData {
            val name = buffer.readString()
            val width = buffer.readInt()
            val height = buffer.readInt()
            // Named buffer_ because the parameter buffer already names the stream being read.
            val buffer_ = buffer.readByteArray()
            return RdcWindowOutputData(name, width, height, buffer_)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcWindowOutputData)  {
            buffer.writeString(value.name)
            buffer.writeInt(value.width)
            buffer.writeInt(value.height)
            buffer.writeByteArray(value.buffer)
        }


    }
    /**
     * Overridden because == on arrays compares references. Two values with equal bytes in separate
     * arrays would otherwise be unequal.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false

        other as RdcWindowOutputData

        if (name != other.name) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (!(buffer contentEquals other.buffer)) return false

        return true
    }
    /**
     * Folds the four fields with the usual 31 multiplier. It uses contentHashCode so that values
     * equal under the content-based equals also hash alike.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + width.hashCode()
        __r = __r*31 + height.hashCode()
        __r = __r*31 + buffer.contentHashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcWindowOutputData (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("width = "); width.print(printer); println()
            print("height = "); height.print(printer); println()
            print("buffer = "); buffer.print(printer); println()
        }
        printer.print(")")
    }
}
