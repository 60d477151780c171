/*
 * Holds a reference to one component of a debug variable of a given kind. Its companion marshaller
 * moves the name, type and component across the rd protocol in that fixed order. print renders the
 * same fields for logs.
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

/**
 * Refers to an item of a debug variable
 *
 * Properties:
 * @property name Name of the reference
 * @property type Type of the variable we're referring to
 * @property component index of component to refer to
 */
data class RdcDebugVariableReference (
    val name: String,
    val type: RdcDebugVariableType,
    val component: UInt
) : IPrintable {
    //companion
    companion object : IMarshaller<RdcDebugVariableReference> {
        override val _type: KClass<RdcDebugVariableReference> = RdcDebugVariableReference::class

        override val id: RdId get() = RdId(-8942504415526197478L)

        /**
         * Constructor arguments are evaluated left to right, so the buffer is consumed as String,
         * enum, then UInt. This must mirror the order in write, or every later field is misread.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDebugVariableReference = RdcDebugVariableReference(
            buffer.readString(),
            buffer.readEnum(),
            buffer.readUInt()
        )

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDebugVariableReference)  {
            buffer.writeString(value.name)
            buffer.writeEnum(value.type)
            buffer.writeUInt(value.component)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is the header line, then one indented "field = value" line per property, then a
        // closing parenthesis. The bare print and println calls inside indent go to the printer.
        printer.println("RdcDebugVariableReference (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("type = "); type.print(printer); println()
            print("component = "); component.print(printer); println()
        }
        printer.print(")")
    }
}
