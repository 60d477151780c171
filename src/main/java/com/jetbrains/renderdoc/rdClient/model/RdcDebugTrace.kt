/*
 * Carries the shader debug trace for one shader stage as six arrays and sends it over an rd
 * protocol connection. Five of the arrays hold shader variables and one holds source-variable
 * mappings. The companion marshaller writes the stage as its enum ordinal, then each array in a
 * fixed order. read must take the fields in that same order, so adding, removing or reordering a
 * field means changing both methods together. Equality, hashing, pretty printing and toString all
 * work on array contents rather than array identity.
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
import java.util.Arrays
import kotlin.reflect.KClass

data class RdcDebugTrace (
    val shaderStage: RdcShaderStage,
    val inputs: Array<RdcShaderVariable>,
    val constantBlocks: Array<RdcShaderVariable>,
    val readOnlyResources: Array<RdcShaderVariable>,
    val readWriteResources: Array<RdcShaderVariable>,
    val samplers: Array<RdcShaderVariable>,
    val sourceVars: Array<RdcSourceVariableMapping>
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcDebugTrace> {
        override val _type: KClass<RdcDebugTrace> = RdcDebugTrace::class
        /**
         * A fixed literal, so every access returns the same id for this type.
         */
        override val id: RdId get() = RdId(-3809972486002833232)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDebugTrace  {
            // The stage arrives as the ordinal int that write produces, so the order of
            // RdcShaderStage constants must match on both ends.
            val shaderStage = buffer.readEnum<RdcShaderStage>()
            // Each array is read as a length-prefixed sequence, and each element is decoded by
            // RdcShaderVariable's marshaller. These six reads mirror the six writeArray calls in
            // write, field for field.
            val inputs = buffer.readArray { RdcShaderVariable.read(ctx, buffer) }
            val constantBlocks = buffer.readArray { RdcShaderVariable.read(ctx, buffer) }
            val readOnlyResources = buffer.readArray { RdcShaderVariable.read(ctx, buffer) }
            val readWriteResources = buffer.readArray { RdcShaderVariable.read(ctx, buffer) }
            val samplers = buffer.readArray { RdcShaderVariable.read(ctx, buffer) }
            // Only this last array uses RdcSourceVariableMapping's marshaller instead of
            // RdcShaderVariable's.
            val sourceVars = buffer.readArray { RdcSourceVariableMapping.read(ctx, buffer) }
            val _result = RdcDebugTrace(shaderStage, inputs, constantBlocks, readOnlyResources, readWriteResources, samplers, sourceVars)
            return _result
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDebugTrace)  {
            // The ordinal is sent rather than the name, so reordering the enum's constants changes
            // what every encoded stage means.
            buffer.writeInt(value.shaderStage.ordinal)
            buffer.writeArray(value.inputs) { _v -> RdcShaderVariable.write(ctx, buffer, _v) }
            buffer.writeArray(value.constantBlocks) { _v -> RdcShaderVariable.write(ctx, buffer, _v) }
            buffer.writeArray(value.readOnlyResources) { _v -> RdcShaderVariable.write(ctx, buffer, _v) }
            buffer.writeArray(value.readWriteResources) { _v -> RdcShaderVariable.write(ctx, buffer, _v) }
            buffer.writeArray(value.samplers) { _v -> RdcShaderVariable.write(ctx, buffer, _v) }
            buffer.writeArray(value.sourceVars) { _v -> RdcSourceVariableMapping.write(ctx, buffer, _v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Null and objects of any other class are rejected here, before the cast below.
        if (other == null || other::class != this::class) return false
        
        other as RdcDebugTrace
        
        if (shaderStage != other.shaderStage) return false
        // Kotlin arrays compare by reference by default, so contentDeepEquals is used to compare
        // element by element. Two traces with equal elements in the same order compare equal, and
        // an empty array equals only another empty array.
        if (!inputs.contentDeepEquals(other.inputs)) return false
        if (!constantBlocks.contentDeepEquals(other.constantBlocks)) return false
        if (!readOnlyResources.contentDeepEquals(other.readOnlyResources)) return false
        if (!readWriteResources.contentDeepEquals(other.readWriteResources)) return false
        if (!samplers.contentDeepEquals(other.samplers)) return false
        if (!sourceVars.contentDeepEquals(other.sourceVars)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the same seven fields that equals checks with a multiplier of 31, using content
        // hashes so that equal traces get equal hashes. For example, an empty inputs array has a
        // content hash of 1, so after the second step __r is the stage's hash times 31, plus 1.
        var __r = 0
        __r = __r*31 + shaderStage.hashCode()
        __r = __r*31 + inputs.contentDeepHashCode()
        __r = __r*31 + constantBlocks.contentDeepHashCode()
        __r = __r*31 + readOnlyResources.contentDeepHashCode()
        __r = __r*31 + readWriteResources.contentDeepHashCode()
        __r = __r*31 + samplers.contentDeepHashCode()
        __r = __r*31 + sourceVars.contentDeepHashCode()
        return __r
    }
    //pretty print trait
    override fun print(printer: PrettyPrinter) {
        printer.println("RdcDebugTrace (")
        // Inside this block the printer is the receiver, so the bare print and println calls write
        // indented lines. The closing parenthesis is printed after the block, back at the outer
        // indentation.
        printer.indent {
            print("shaderStage = "); shaderStage.print(printer); println()
            print("inputs = "); inputs.print(printer); println()
            print("constantBlocks = "); constantBlocks.print(printer); println()
            print("readOnlyResources = "); readOnlyResources.print(printer); println()
            print("readWriteResources = "); readWriteResources.print(printer); println()
            print("samplers = "); samplers.print(printer); println()
            print("sourceVars = "); sourceVars.print(printer); println()
        }
        printer.print(")")
    }
    //type name trait
    override fun toString(): String {
        // Arrays.toString lists each element's toString instead of the identity string that arrays
        // produce by default.
        return "RdcDebugTrace(shaderStage=$shaderStage, inputs=${Arrays.toString(inputs)}, constantBlocks=${Arrays.toString(constantBlocks)}, readOnlyResources=${Arrays.toString(readOnlyResources)}, readWriteResources=${Arrays.toString(readWriteResources)}, samplers=${Arrays.toString(samplers)}, sourceVars=${Arrays.toString(sourceVars)})"
    }
}
