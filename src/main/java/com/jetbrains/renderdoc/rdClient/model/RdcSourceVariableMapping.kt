/*
 * Describes how a named source-level variable maps onto debug variable references, and sends that
 * description over an rd protocol connection. The description holds the variable's type, its row
 * and column counts, an offset, a signature index and an array of references. The companion
 * marshaller writes the fields in declaration order and read takes them back in that same order.
 * Each array element is handed to RdcDebugVariableReference's own read and write. Because one
 * field is an Array, equals, hashCode and toString are written out to work on the array's contents
 * rather than its identity.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdcSourceVariableMapping (
    val name: String,
    val type: RdcVarType,
    val rows: UInt,
    val columns: UInt,
    val offset: UInt,
    val signatureIndex: Int,
    val variables: Array<RdcDebugVariableReference>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcSourceVariableMapping> {
        override val _type: KClass<RdcSourceVariableMapping> = RdcSourceVariableMapping::class
        /**
         * Protocol identifier for this type; both peers must agree on it.
         */
        override val id: RdId get() = RdId(8783790397451592793)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcSourceVariableMapping  {
            val name = buffer.readString()
            // The enum travels as its ordinal, so reordering or inserting RdcVarType constants
            // changes which value the other side decodes.
            val type = buffer.readEnum<RdcVarType>()
            // Unsigned fields are read with readUInt to match writeUInt, so values above
            // Int.MAX_VALUE keep their unsigned meaning.
            val rows = buffer.readUInt()
            val columns = buffer.readUInt()
            val offset = buffer.readUInt()
            val signatureIndex = buffer.readInt()
            // Each element is decoded with the same ctx, so nested references share this object's
            // serialization context.
            val variables = buffer.readArray { RdcDebugVariableReference.read(ctx, buffer)
            }
            return RdcSourceVariableMapping(name, type, rows, columns, offset, signatureIndex, variables)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcSourceVariableMapping)  {
            buffer.writeString(value.name)
            // The ordinal is written as a plain int, which readEnum on the reading side maps back
            // to a constant.
            buffer.writeInt(value.type.ordinal)
            buffer.writeUInt(value.rows)
            buffer.writeUInt(value.columns)
            buffer.writeUInt(value.offset)
            buffer.writeInt(value.signatureIndex)
            // The array length goes before the elements so that readArray knows how many
            // references to decode.
            buffer.writeArray(value.variables)  {
                RdcDebugVariableReference.write(ctx, buffer, it)
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdcSourceVariableMapping
        
        if (name != other.name) return false
        if (type != other.type) return false
        if (rows != other.rows) return false
        if (columns != other.columns) return false
        if (offset != other.offset) return false
        if (signatureIndex != other.signatureIndex) return false
        // Arrays need content comparison: plain != on arrays compares identity, so two mappings
        // holding equal references would otherwise count as different.
        if (!(variables contentDeepEquals other.variables)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + rows.hashCode()
        __r = __r*31 + columns.hashCode()
        __r = __r*31 + offset.hashCode()
        __r = __r*31 + signatureIndex.hashCode()
        // A content-based hash stays consistent with the contentDeepEquals check; an identity hash
        // would give equal mappings different hash codes.
        __r = __r*31 + variables.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcSourceVariableMapping (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("type = "); type.print(printer); println()
            print("rows = "); rows.print(printer); println()
            print("columns = "); columns.print(printer); println()
            print("offset = "); offset.print(printer); println()
            print("signatureIndex = "); signatureIndex.print(printer); println()
            print("variables = "); variables.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // contentToString lists the array's elements, whereas interpolating the array directly
        // prints only its type and identity hash.
        return "RdcSourceVariableMapping(" +
        "name=$name, " +
        "type=$type, " +
        "rows=$rows, " +
        "columns=$columns, " +
        "offset=$offset, " +
        "signatureIndex=$signatureIndex, " +
        "variables=${variables.contentToString()})"
    }
}
