/*
 * Holds a plain value describing a debug position: a draw call id, a step index, a source file
 * index and a line and column range. Its companion marshaller writes the seven fields straight to
 * the buffer in declaration order and reads them back in that order. Unlike the bindable session
 * model, no entity id is written. Equality and hashing come from the data class.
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

data class RdcDebugStack (
  val drawCallId: UInt,
  val stepIndex: Int,
  val sourceFileIndex: Int,
  val lineStart: UInt,
  val lineEnd: UInt,
  val columnStart: UInt,
  val columnEnd: UInt
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RdcDebugStack> {
    override val _type: KClass<RdcDebugStack> = RdcDebugStack::class
    
    override val id: RdId = RdId(-3809972486003697165)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDebugStack  {
      // Fields are read in the order write emits them. Only stepIndex and sourceFileIndex use
      // signed Int, so a value such as -1 there round-trips. The five UInt fields carry values
      // above Int.MAX_VALUE, for example 3000000000, unchanged.
      val drawCallId = buffer.readUInt()
      val stepIndex = buffer.readInt()
      val sourceFileIndex = buffer.readInt()
      val lineStart = buffer.readUInt()
      val lineEnd = buffer.readUInt()
      val columnStart = buffer.readUInt()
      val columnEnd = buffer.readUInt()
      return RdcDebugStack(drawCallId, stepIndex, sourceFileIndex, lineStart, lineEnd, columnStart, columnEnd)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDebugStack) {
      buffer.writeUInt(value.drawCallId)
      buffer.writeInt(value.stepIndex)
      buffer.writeInt(value.sourceFileIndex)
      buffer.writeUInt(value.lineStart)
      buffer.writeUInt(value.lineEnd)
      buffer.writeUInt(value.columnStart)
      buffer.writeUInt(value.columnEnd)
    }
  }
  //equals trivial
  //hash code trivial
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // The output lists every field on its own indented line between the opening and closing
    // parentheses.
    printer.println("RdcDebugStack (")
    printer.indent {
      print("drawCallId = "); drawCallId.print(printer); println()
      print("stepIndex = "); stepIndex.print(printer); println()
      print("sourceFileIndex = "); sourceFileIndex.print(printer); println()
      print("lineStart = "); lineStart.print(printer); println()
      print("lineEnd = "); lineEnd.print(printer); println()
      print("columnStart = "); columnStart.print(printer); println()
      print("columnEnd = "); columnEnd.print(printer); println()
    }
    printer.print(")")
  }
}
