/*
 * Holds one descriptor access as a descriptor type, an unsigned 16-bit index and an unsigned
 * 32-bit array element, and moves it across an rd protocol buffer. The companion marshaller writes
 * the three fields in one fixed order and reads them back in that order. Because the constructor
 * is private, code outside the class gets instances through read. print renders the fields for
 * debug output.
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

/** Pretty-printable */
data class RdcDescriptorAccess private constructor (
    val type: RdcDescriptorType,
    val index: UShort,
    val arrayElement: UInt
) : IPrintable {
  companion object : IMarshaller<RdcDescriptorAccess> {
    override val _type: KClass<RdcDescriptorAccess> = RdcDescriptorAccess::class

    override val id: RdId get() = RdId(3124079156034441521)

    /**
     * Reads must mirror write exactly: enum, then the UShort index, then the UInt array element.
     * Swapping any two would misalign every later value in the buffer.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDescriptorAccess {
      val type = buffer.readEnum<RdcDescriptorType>()
      val index = buffer.readUShort()
      val arrayElement = buffer.readUInt()
      return RdcDescriptorAccess(type, index, arrayElement)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDescriptorAccess)  {
      buffer.writeEnum(value.type)
      buffer.writeUShort(value.index)
      buffer.writeUInt(value.arrayElement)
    }


  }
  /**
   * Puts each field on its own indented line between the header and the closing parenthesis, and
   * leaves no newline after it.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("RdcDescriptorAccess (")
    printer.indent {
      print("type = "); type.print(printer); println()
      print("index = "); index.print(printer); println()
      print("arrayElement = "); arrayElement.print(printer); println()
    }
    printer.print(")")
  }
}
