/*
 * Groups a pixel stage's input entries, its color outputs and an optional depth output, each held
 * as RdcWindowOutputData, and serializes the group for the rd protocol. The companion writes the
 * two arrays and then the nullable depth value, handing every element to RdcWindowOutputData's own
 * marshaller, and read consumes them in the same order. Arrays compare by reference by default, so
 * equals, hashCode and toString are written out by hand to work on element contents instead.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdcPixelStageInOutputs (
    val inputs: Array<RdcWindowOutputData>,
    val colorOutputs: Array<RdcWindowOutputData>,
    val depthOutput: RdcWindowOutputData?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcPixelStageInOutputs> {
        override val _type: KClass<RdcPixelStageInOutputs> = RdcPixelStageInOutputs::class
        override val id: RdId get() = RdId(-2283253511668907721)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcPixelStageInOutputs  {
            // These three reads must follow the order used in write below, since a mismatch would
            // shift every later field in the buffer.
            val inputs = buffer.readArray { RdcWindowOutputData.read(ctx, buffer) }
            val colorOutputs = buffer.readArray { RdcWindowOutputData.read(ctx, buffer) }
            // readNullable gives back null when write stored null, so an absent depth output stays
            // absent after a round trip.
            val depthOutput = buffer.readNullable { RdcWindowOutputData.read(ctx, buffer) }
            return RdcPixelStageInOutputs(inputs, colorOutputs, depthOutput)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcPixelStageInOutputs)  {
            buffer.writeArray(value.inputs) { RdcWindowOutputData.write(ctx, buffer, it) }
            buffer.writeArray(value.colorOutputs) { RdcWindowOutputData.write(ctx, buffer, it) }
            buffer.writeNullable(value.depthOutput) { RdcWindowOutputData.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdcPixelStageInOutputs
        
        // contentDeepEquals compares element by element, so two separately read arrays holding
        // equal entries still count as equal.
        if (!(inputs contentDeepEquals other.inputs)) return false
        if (!(colorOutputs contentDeepEquals other.colorOutputs)) return false
        if (depthOutput != other.depthOutput) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + inputs.contentDeepHashCode()
        __r = __r*31 + colorOutputs.contentDeepHashCode()
        // A null depth output adds 0. Example: two empty arrays each hash to 1, so with no depth
        // output the result is (1*31+1)*31+0 = 992.
        __r = __r*31 + if (depthOutput != null) depthOutput.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcPixelStageInOutputs (")
        printer.indent {
            print("inputs = "); inputs.print(printer); println()
            print("colorOutputs = "); colorOutputs.print(printer); println()
            print("depthOutput = "); depthOutput.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * contentToString lists the array elements, where plain interpolation of an array would show
     * only its type and identity hash.
     */
    override fun toString() = "RdcPixelStageInOutputs(inputs=${inputs.contentToString()}, colorOutputs=${colorOutputs.contentToString()}, depthOutput=${depthOutput})"
}
