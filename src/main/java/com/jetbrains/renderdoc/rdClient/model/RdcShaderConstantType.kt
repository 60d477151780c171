/*
 * Represents the type of a single shader constant as an immutable value: its name, flags, pointer
 * type id, element count, array stride, base type and matrix shape. The companion marshaller reads
 * and writes the nine fields in one fixed order, so the order in read must match the order in
 * write. Equality and hashing both cover all nine fields, which keeps them consistent with each
 * other. print writes the fields through a PrettyPrinter for debug output.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdcShaderConstantType (
    val name: String,
    val flags: RdcVariableFlags,
    val pointerTypeID: UInt,
    val elements: UInt,
    val arrayByteStride: UInt,
    val baseType: RdcVarType,
    val rows: UByte,
    val columns: UByte,
    val matrixByteStride: UByte
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcShaderConstantType> {
        override val _type: KClass<RdcShaderConstantType> = RdcShaderConstantType::class
        
        /**
         * This is a getter, so a new RdId is built from the same fixed constant on each access.
         * Every call therefore yields an equal id.
         */
        override val id: RdId get() = RdId(3272839818201159041)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcShaderConstantType  {
            // Fields are read in exactly the order write emits them. Reordering either side would
            // misalign every later field; for example, the rows byte could be taken from the bytes
            // written for baseType.
            val name = buffer.readString()
            val flags = buffer.readEnum<RdcVariableFlags>()
            val pointerTypeID = buffer.readUInt()
            val elements = buffer.readUInt()
            val arrayByteStride = buffer.readUInt()
            val baseType = buffer.readEnum<RdcVarType>()
            // rows, columns and matrixByteStride are stored as single unsigned bytes, so each one
            // can hold only values from 0 to 255.
            val rows = buffer.readUByte()
            val columns = buffer.readUByte()
            val matrixByteStride = buffer.readUByte()
            return RdcShaderConstantType(name, flags, pointerTypeID, elements, arrayByteStride, baseType, rows, columns, matrixByteStride)
        }
        
        /**
         * Each field is appended to the buffer in sequence with no separators or length prefixes
         * between them. Any change here must be repeated in read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcShaderConstantType)  {
            buffer.writeString(value.name)
            buffer.writeEnum(value.flags)
            buffer.writeUInt(value.pointerTypeID)
            buffer.writeUInt(value.elements)
            buffer.writeUInt(value.arrayByteStride)
            buffer.writeEnum(value.baseType)
            buffer.writeUByte(value.rows)
            buffer.writeUByte(value.columns)
            buffer.writeUByte(value.matrixByteStride)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Returns false for null and for any object whose runtime class differs from this one.
        if (other == null || other::class != this::class) return false
        
        other as RdcShaderConstantType
        
        if (name != other.name) return false
        if (flags != other.flags) return false
        if (pointerTypeID != other.pointerTypeID) return false
        if (elements != other.elements) return false
        if (arrayByteStride != other.arrayByteStride) return false
        if (baseType != other.baseType) return false
        if (rows != other.rows) return false
        if (columns != other.columns) return false
        if (matrixByteStride != other.matrixByteStride) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Folds the field hashes in declaration order with multiplier 31. Int overflow wraps
        // silently, which only scrambles the result further.
        __r = __r*31 + name.hashCode()
        __r = __r*31 + flags.hashCode()
        __r = __r*31 + pointerTypeID.hashCode()
        __r = __r*31 + elements.hashCode()
        __r = __r*31 + arrayByteStride.hashCode()
        __r = __r*31 + baseType.hashCode()
        __r = __r*31 + rows.hashCode()
        __r = __r*31 + columns.hashCode()
        __r = __r*31 + matrixByteStride.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdcShaderConstantType (")
        // The field lines are nested under the header line. The closing parenthesis is printed
        // afterwards with no trailing newline.
        printer.indent {
            print("name = "); name.print(printer); println()
            print("flags = "); flags.print(printer); println()
            print("pointerTypeID = "); pointerTypeID.print(printer); println()
            print("elements = "); elements.print(printer); println()
            print("arrayByteStride = "); arrayByteStride.print(printer); println()
            print("baseType = "); baseType.print(printer); println()
            print("rows = "); rows.print(printer); println()
            print("columns = "); columns.print(printer); println()
            print("matrixByteStride = "); matrixByteStride.print(printer); println()
        }
        printer.print(")")
    }
}
