/*
 * Describes one constant block as plain data: a name, an array of shader constants, four unsigned
 * binding and size values and three flags. The companion object is the rd-framework marshaller,
 * which turns the record into buffer bytes and back, field by field in one fixed order. The
 * variables are delegated to the RdcShaderConstant marshaller with the same context. Equality and
 * hashing are written by hand so that the array counts by its elements. print gives a nested,
 * indented text form of every field.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdcConstantBlock (
    val name: String,
    val variables: Array<RdcShaderConstant>,
    val fixedBindNumber: UInt,
    val fixedBindSetOrSpace: UInt,
    val bindArraySize: UInt,
    val byteSize: UInt,
    val bufferBacked: Boolean,
    val inlineDataBytes: Boolean,
    val compileConstants: Boolean
) : IPrintable {
    companion object : IMarshaller<RdcConstantBlock> {
        override val _type: KClass<RdcConstantBlock> = RdcConstantBlock::class
        /**
         * A new RdId is built from the same constant on each access, so the value never changes
         * between calls.
         */
        override val id: RdId get() = RdId(-597828887947522933L)
        
        /**
         * Constructor arguments are positional, so this order (string, constant array, four UInts,
         * three Bools) must match write exactly; swapping two UInt reads would silently mix up
         * binding numbers and sizes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcConstantBlock {
            return RdcConstantBlock(
                buffer.readString(),
                buffer.readArray { com.jetbrains.renderdoc.rdClient.model.RdcShaderConstant.read(ctx, buffer) },
                buffer.readUInt(),
                buffer.readUInt(),
                buffer.readUInt(),
                buffer.readUInt(),
                buffer.readBool(),
                buffer.readBool(),
                buffer.readBool()
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcConstantBlock)  {
            buffer.writeString(value.name)
            // Each element goes through the RdcShaderConstant marshaller with the same ctx, so its
            // layout depends on that type's own read and write pair.
            buffer.writeArray(value.variables) { com.jetbrains.renderdoc.rdClient.model.RdcShaderConstant.write(ctx, buffer, it) }
            buffer.writeUInt(value.fixedBindNumber)
            buffer.writeUInt(value.fixedBindSetOrSpace)
            buffer.writeUInt(value.bindArraySize)
            buffer.writeUInt(value.byteSize)
            buffer.writeBool(value.bufferBacked)
            buffer.writeBool(value.inlineDataBytes)
            buffer.writeBool(value.compileConstants)
        }
        
    }
    // arrays are compared and hashed by content
    override fun equals(other: Any?): Boolean  {
        // Identity short-circuit; two references to the same block are equal without comparing the
        // array.
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdcConstantBlock
        
        if (name != other.name) return false
        // Array equality in Kotlin is by reference, so a deep content check is needed for two
        // decoded blocks holding the same constants to compare equal.
        if (!(variables contentDeepEquals other.variables)) return false
        if (fixedBindNumber != other.fixedBindNumber) return false
        if (fixedBindSetOrSpace != other.fixedBindSetOrSpace) return false
        if (bindArraySize != other.bindArraySize) return false
        if (byteSize != other.byteSize) return false
        if (bufferBacked != other.bufferBacked) return false
        if (inlineDataBytes != other.inlineDataBytes) return false
        if (compileConstants != other.compileConstants) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Fields are folded in declaration order with factor 31, so order affects the result: for
        // two fields with hashes 2 and 5 the value is (0*31+2)*31+5 = 67.
        var __r = 0
        __r = __r*31 + name.hashCode()
        // Hashes the array by its elements, matching the deep check in equals; a reference hash
        // would break the equals and hashCode contract.
        __r = __r*31 + variables.contentDeepHashCode()
        __r = __r*31 + fixedBindNumber.hashCode()
        __r = __r*31 + fixedBindSetOrSpace.hashCode()
        __r = __r*31 + bindArraySize.hashCode()
        __r = __r*31 + byteSize.hashCode()
        __r = __r*31 + bufferBacked.hashCode()
        __r = __r*31 + inlineDataBytes.hashCode()
        __r = __r*31 + compileConstants.hashCode()
        return __r
    }
    /**
     * A header line, then one indented "field = value" line per field, then a closing parenthesis
     * without a trailing newline, so the caller can continue on the same line.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcConstantBlock (")
        printer.indent { 
            print("name = "); name.print(printer); println()
            print("variables = "); variables.print(printer); println()
            print("fixedBindNumber = "); fixedBindNumber.print(printer); println()
            print("fixedBindSetOrSpace = "); fixedBindSetOrSpace.print(printer); println()
            print("bindArraySize = "); bindArraySize.print(printer); println()
            print("byteSize = "); byteSize.print(printer); println()
            print("bufferBacked = "); bufferBacked.print(printer); println()
            print("inlineDataBytes = "); inlineDataBytes.print(printer); println()
            print("compileConstants = "); compileConstants.print(printer); println()
        }
        printer.print(")")
    }
}
