/*
 * Carries vertex-stage input and output float data, each with a list of column names and a list of
 * unsigned indices, across an rd protocol connection. The companion marshaller writes and reads
 * the six fields as length-prefixed lists in one fixed order, so both peers must agree on that
 * order. Value equality, hashing and pretty-printing are written out by hand and cover every
 * field.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The inputs and outputs fields are lists nested three levels deep with Float leaves. The column
 * and index lists sit beside them, and the code never checks that their sizes match.
 */
data class RdcVertexStageInOutputs (
    val inputs: List<List<List<Float>>>,
    val input_columns: List<String>,
    val input_indices: List<UInt>,
    val outputs: List<List<List<Float>>>,
    val output_columns: List<String>,
    val output_indices: List<UInt>
) : IPrintable {
    
    companion object : IMarshaller<RdcVertexStageInOutputs> {
        override val _type: KClass<RdcVertexStageInOutputs> = RdcVertexStageInOutputs::class
        /**
         * The protocol matches this marshaller by this fixed id, so changing the constant makes
         * the type unreadable by a peer that still uses the old one.
         */
        override val id: RdId get() = RdId(-9034055042734959471L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcVertexStageInOutputs  {
            // Fields are read in the same order that write emits them. Moving any block in only
            // one of the two methods would shift every later field in the stream.
            val _inputs_ = buffer.run {
            // Each list level is read with its own count, so ragged inner lists survive a round
            // trip, and empty lists come back as empty lists.
            readList {
            readList {
            readList<Float> {
            readFloat()
            }
            }
            }
            }
            
            val _input_columns_ = buffer.run {
            readList<String> {
            readString()
            }
            }
            
            val _input_indices_ = buffer.run {
            readList<UInt> {
            readUInt()
            }
            }
            
            val _outputs_ = buffer.run {
            readList {
            readList {
            readList<Float> {
            readFloat()
            }
            }
            }
            }
            
            val _output_columns_ = buffer.run {
            readList<String> {
            readString()
            }
            }
            
            val _output_indices_ = buffer.run {
            readList<UInt> {
            readUInt()
            }
            }
            
            // Arguments are passed by position and line up with the constructor order, not with
            // the wire order.
            return RdcVertexStageInOutputs(
            _inputs_,
            _input_columns_,
            _input_indices_,
            _outputs_,
            _output_columns_,
            _output_indices_
            )
        }
        
        /**
         * Mirrors read block for block: the inputs nest, input_columns, input_indices, then the
         * same three for outputs.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcVertexStageInOutputs)  {
            buffer.run {
            writeList(value.inputs) {
            writeList(it) {
            writeList<Float>(it) {
            writeFloat(it)
            }
            }
            }
            }
            
            buffer.run {
            writeList<String>(value.input_columns) {
            writeString(it)
            }
            }
            
            buffer.run {
            writeList<UInt>(value.input_indices) {
            writeUInt(it)
            }
            }
            
            buffer.run {
            writeList(value.outputs) {
            writeList(it) {
            writeList<Float>(it) {
            writeFloat(it)
            }
            }
            }
            }
            
            buffer.run {
            writeList<String>(value.output_columns) {
            writeString(it)
            }
            }
            
            buffer.run {
            writeList<UInt>(value.output_indices) {
            writeUInt(it)
            }
            }
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes instead of using `is` keeps equals symmetric.
        if (other == null || other::class != this::class) return false
        
        other as RdcVertexStageInOutputs
        
        // List equality uses boxed Float.equals, so NaN equals NaN while 0.0f and -0.0f differ.
        if (inputs != other.inputs) return false
        if (input_columns != other.input_columns) return false
        if (input_indices != other.input_indices) return false
        if (outputs != other.outputs) return false
        if (output_columns != other.output_columns) return false
        if (output_indices != other.output_indices) return false
        
        return true
    }
    
    /**
     * Folds the six list hashes with multiplier 31, and Int overflow wraps silently. If all six
     * lists are empty, each hashes to 1, giving 1+31+961+29791+923521+28629151 = 29583456.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + inputs.hashCode()
        __r = __r*31 + input_columns.hashCode()
        __r = __r*31 + input_indices.hashCode()
        __r = __r*31 + outputs.hashCode()
        __r = __r*31 + output_columns.hashCode()
        __r = __r*31 + output_indices.hashCode()
        return __r
    }
    
    /**
     * Prints the type name, then each field on its own indented line, then a closing parenthesis
     * with no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcVertexStageInOutputs (")
        printer.indent {
            print("inputs = "); inputs.print(printer); println()
            print("input_columns = "); input_columns.print(printer); println()
            print("input_indices = "); input_indices.print(printer); println()
            print("outputs = "); outputs.print(printer); println()
            print("output_columns = "); output_columns.print(printer); println()
            print("output_indices = "); output_indices.print(printer); println()
        }
        printer.print(")")
    }
}
