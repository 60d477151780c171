/*
 * Holds one value as eleven typed arrays, one for each element width and signedness, and sends it
 * over an rd protocol connection. The companion object is the marshaller: write emits the arrays
 * in declaration order, and read takes them back in that same order to rebuild the object.
 * Equality, hashing and printing are written out so that they work on array contents rather than
 * array references.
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

data class RdcShaderValue (
    val f32v: FloatArray,
    val s32v: IntArray,
    val u32v: UIntArray,
    val f64v: DoubleArray,
    val f16v: FloatArray,
    val u64v: ULongArray,
    val s64v: LongArray,
    val u16v: UShortArray,
    val s16v: ShortArray,
    val u8v: UByteArray,
    val s8v: ByteArray
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcShaderValue> {
        override val _type: KClass<RdcShaderValue> = RdcShaderValue::class
        override val id: RdId = RdId(-7416310202206785970)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcShaderValue  {
            val f32v = buffer.readFloatArray()
            val s32v = buffer.readIntArray()
            val u32v = buffer.readUIntArray()
            val f64v = buffer.readDoubleArray()
            // f16v uses the same float reader as f32v, so swapping these two reads would not fail;
            // it would silently exchange the two fields.
            val f16v = buffer.readFloatArray()
            val u64v = buffer.readULongArray()
            val s64v = buffer.readLongArray()
            val u16v = buffer.readUShortArray()
            val s16v = buffer.readShortArray()
            val u8v = buffer.readUByteArray()
            val s8v = buffer.readByteArray()
            return RdcShaderValue(f32v, s32v, u32v, f64v, f16v, u64v, s64v, u16v, s16v, u8v, s8v)
        }
        
        /**
         * Any added field must go at the same position here, in read and in the constructor, or
         * every later array lands in the wrong field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcShaderValue)  {
            buffer.writeFloatArray(value.f32v)
            buffer.writeIntArray(value.s32v)
            buffer.writeUIntArray(value.u32v)
            buffer.writeDoubleArray(value.f64v)
            buffer.writeFloatArray(value.f16v)
            buffer.writeULongArray(value.u64v)
            buffer.writeLongArray(value.s64v)
            buffer.writeUShortArray(value.u16v)
            buffer.writeShortArray(value.s16v)
            buffer.writeUByteArray(value.u8v)
            buffer.writeByteArray(value.s8v)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass also rejects null, because null's javaClass is null and never equals
        // this class.
        if (other?.javaClass != javaClass) return false
        
        other as RdcShaderValue
        
        // contentEquals is needed because == on arrays compares references, so two values read
        // from separate buffers with the same data would otherwise be unequal.
        if (!(f32v contentEquals other.f32v)) return false
        if (!(s32v contentEquals other.s32v)) return false
        if (!(u32v contentEquals other.u32v)) return false
        if (!(f64v contentEquals other.f64v)) return false
        if (!(f16v contentEquals other.f16v)) return false
        if (!(u64v contentEquals other.u64v)) return false
        if (!(s64v contentEquals other.s64v)) return false
        if (!(u16v contentEquals other.u16v)) return false
        if (!(s16v contentEquals other.s16v)) return false
        if (!(u8v contentEquals other.u8v)) return false
        if (!(s8v contentEquals other.s8v)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Each step multiplies by 31 and adds the next field's content hash, in the same field
        // order equals checks. That keeps equal values at equal hashes. For example, hashes 5 then
        // 7 give (0*31+5)*31+7 = 162 after two steps.
        __r = __r*31 + f32v.contentHashCode()
        __r = __r*31 + s32v.contentHashCode()
        __r = __r*31 + u32v.contentHashCode()
        __r = __r*31 + f64v.contentHashCode()
        __r = __r*31 + f16v.contentHashCode()
        __r = __r*31 + u64v.contentHashCode()
        __r = __r*31 + s64v.contentHashCode()
        __r = __r*31 + u16v.contentHashCode()
        __r = __r*31 + s16v.contentHashCode()
        __r = __r*31 + u8v.contentHashCode()
        __r = __r*31 + s8v.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is the header line, then one indented "name = contents" line per field, then a
        // closing parenthesis with no trailing newline.
        printer.println("RdcShaderValue (")
        printer.indent {
            print("f32v = "); f32v.print(printer); println()
            print("s32v = "); s32v.print(printer); println()
            print("u32v = "); u32v.print(printer); println()
            print("f64v = "); f64v.print(printer); println()
            print("f16v = "); f16v.print(printer); println()
            print("u64v = "); u64v.print(printer); println()
            print("s64v = "); s64v.print(printer); println()
            print("u16v = "); u16v.print(printer); println()
            print("s16v = "); s16v.print(printer); println()
            print("u8v = "); u8v.print(printer); println()
            print("s8v = "); s8v.print(printer); println()
        }
        printer.print(")")
    }
}
