/*
 * Holds one shader constant as a recursive record: a name, offset and bit-field fields, a default
 * value, a type, and an array of nested members of the same type. The companion object is the rd
 * marshaller, so read and write must handle the fields in the same order. Equality and hashing
 * compare the nested member array by content. The print method writes each field on its own
 * indented line.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * equals and hashCode are written by hand because a data class compares Array properties by
 * reference, which would make two equal member lists unequal.
 */
data class RdcShaderConstant (
    val name: String,
    val byteOffset: UInt,
    val bitFieldOffset: UShort,
    val bitFieldSize: UShort,
    val defaultValue: ULong,
    val type: RdcShaderConstantType,
    val typeMembers: Array<RdcShaderConstant>
) : IPrintable {
    
    companion object : IMarshaller<RdcShaderConstant> {
        override val _type: KClass<RdcShaderConstant> = RdcShaderConstant::class
        /**
         * This fixed id is how the rd framework identifies this marshaller, so both sides of the
         * protocol must use the same value.
         */
        override val id: RdId get() = RdId(-2643463633319789145)
        
        /**
         * Fields are read in exactly the order write emits them; reordering either method breaks
         * decoding of every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcShaderConstant  {
            val name = buffer.readString()
            val byteOffset = buffer.readUInt()
            val bitFieldOffset = buffer.readUShort()
            val bitFieldSize = buffer.readUShort()
            val defaultValue = buffer.readULong()
            val type = RdcShaderConstantType.read(ctx, buffer)
            // Each member is read recursively with this same marshaller, and an empty array ends
            // the recursion.
            val typeMembers = buffer.readArray { RdcShaderConstant.read(ctx, buffer) }
            return RdcShaderConstant(name, byteOffset, bitFieldOffset, bitFieldSize, defaultValue, type, typeMembers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcShaderConstant)  {
            buffer.writeString(value.name)
            buffer.writeUInt(value.byteOffset)
            buffer.writeUShort(value.bitFieldOffset)
            buffer.writeUShort(value.bitFieldSize)
            buffer.writeULong(value.defaultValue)
            RdcShaderConstantType.write(ctx, buffer, value.type)
            // This mirrors readArray above: each element is written through this marshaller, so
            // nested members of any depth round-trip.
            buffer.writeArray(value.typeMembers) { RdcShaderConstant.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class check, rather than is, keeps equality symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RdcShaderConstant
        
        if (name != other.name) return false
        if (byteOffset != other.byteOffset) return false
        if (bitFieldOffset != other.bitFieldOffset) return false
        if (bitFieldSize != other.bitFieldSize) return false
        if (defaultValue != other.defaultValue) return false
        if (type != other.type) return false
        // contentDeepEquals compares members element by element through this equals, recursing
        // into nested arrays.
        if (!(typeMembers contentDeepEquals other.typeMembers)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // This combines the same fields that equals compares, with contentDeepHashCode for the
        // array, so equal values always hash alike.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + byteOffset.hashCode()
        __r = __r*31 + bitFieldOffset.hashCode()
        __r = __r*31 + bitFieldSize.hashCode()
        __r = __r*31 + defaultValue.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + typeMembers.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcShaderConstant (")
        // Each field is printed on its own line within an indented block, and nested members are
        // printed by the array's print.
        printer.indent { 
            print("name = "); name.print(printer); println()
            print("byteOffset = "); byteOffset.print(printer); println()
            print("bitFieldOffset = "); bitFieldOffset.print(printer); println()
            print("bitFieldSize = "); bitFieldSize.print(printer); println()
            print("defaultValue = "); defaultValue.print(printer); println()
            print("type = "); type.print(printer); println()
            print("typeMembers = "); typeMembers.print(printer); println()
        }
        printer.print(")")
    }
}
