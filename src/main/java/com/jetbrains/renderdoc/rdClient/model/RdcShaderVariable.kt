/*
 * Holds one shader variable as an immutable value that can cross the rd protocol, with nested
 * `members` forming a tree of child variables. The companion marshaller's `read` and `write`
 * handle the fields in one fixed order and call themselves for each member, so a nested structure
 * is encoded depth-first. `equals` and `hashCode` compare `members` deeply by content, because
 * arrays otherwise compare by reference. `print` writes an indented, field-by-field dump that
 * nests for each child.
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

data class RdcShaderVariable (
    val name: String,
    val rows: UInt,
    val columns: UInt,
    val type: RdcVarType,
    val flags: RdcVariableFlags,
    val value: RdcShaderValue,
    val members: Array<RdcShaderVariable>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcShaderVariable> {
        override val _type: KClass<RdcShaderVariable> = RdcShaderVariable::class
        
        /**
         * Fresh `RdId` on every access; the serialization layer uses this id to pick this
         * marshaller for the type.
         */
        override val id: RdId get() = RdId(-2643463122900456321)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcShaderVariable  {
            val name = buffer.readString()
            val rows = buffer.readUInt()
            val columns = buffer.readUInt()
            // Enums travel as their ordinal `Int` (see `write`), so reordering the constants of
            // either enum changes what already-encoded values decode to.
            val type = buffer.readEnum<RdcVarType>()
            val flags = buffer.readEnum<RdcVariableFlags>()
            val value = RdcShaderValue.read(ctx, buffer)
            // Recursion stops at a member whose own array is empty; each level reads its element
            // count before the elements.
            val members = buffer.readArray { RdcShaderVariable.read(ctx, buffer) }
            return RdcShaderVariable(name, rows, columns, type, flags, value, members)
        }
        
        /**
         * The field order here must mirror `read` exactly (name, rows, columns, type, flags,
         * value, members); any swap makes the reader misparse every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcShaderVariable)  {
            buffer.writeString(value.name)
            buffer.writeUInt(value.rows)
            buffer.writeUInt(value.columns)
            buffer.writeInt(value.type.ordinal)
            buffer.writeInt(value.flags.ordinal)
            RdcShaderValue.write(ctx, buffer, value.value)
            buffer.writeArray(value.members) { RdcShaderVariable.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares the runtime class, so a null or any other type is unequal before the cast
        // below.
        if (other?.javaClass != javaClass) return false
        
        other as RdcShaderVariable
        
        if (name != other.name) return false
        if (rows != other.rows) return false
        if (columns != other.columns) return false
        if (type != other.type) return false
        if (flags != other.flags) return false
        if (value != other.value) return false
        // `contentDeepEquals` walks nested member arrays element by element; with plain `!=` two
        // equal trees would differ unless they shared the same array instance.
        if (!(members contentDeepEquals other.members)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field's hash as `acc*31 + h`; for example, field hashes 1 then 2 give
        // `(0*31+1)*31+2 = 33`.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + rows.hashCode()
        __r = __r*31 + columns.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + flags.hashCode()
        __r = __r*31 + value.hashCode()
        // The deep content hash keeps `hashCode` consistent with the deep `equals` above.
        __r = __r*31 + members.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcShaderVariable (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("rows = "); rows.print(printer); println()
            print("columns = "); columns.print(printer); println()
            print("type = "); type.print(printer); println()
            print("flags = "); flags.print(printer); println()
            print("value = "); value.print(printer); println()
            // Each member prints through its own `print`, so the output indents once more for
            // every level of nesting.
            print("members = "); members.print(printer); println()
        }
        printer.print(")")
    }
}
