/*
 * RdcAction is an immutable tree node for one action: its event and action ids, name, flags,
 * optional source-file info and nested child actions. The companion marshaller moves it through an
 * rd buffer, reading and writing the six fields in one fixed order and recursing into the
 * children. equals, hashCode, toString and print are written out by hand so that the children
 * array is compared, hashed and shown by content rather than by array reference.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readEnumSet
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeEnumSet
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.EnumSet
import kotlin.reflect.KClass

data class RdcAction (
        val eventId : UInt,
        val actionId : UInt,
        val name : String,
        val flags : EnumSet<RdcActionFlags>,
        val usedSourceFilePaths : RdcSourceFilesInAction?,
        val children : Array<RdcAction>
) : IPrintable {
    //companion

    companion object : IMarshaller<RdcAction> {
        override val _type: KClass<RdcAction> = RdcAction::class

        /**
         * The getter builds a new RdId on every access, but it always holds the same constant, so
         * the type id stays stable.
         */
        override val id: RdId get() = RdId(575130966282036L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcAction  {
            // Fields are read in exactly the order write emits them, so changing the order in only
            // one of the two methods misaligns every later field.
            val eventId = buffer.readUInt()
            val actionId = buffer.readUInt()
            val name = buffer.readString()
            val flags = buffer.readEnumSet<RdcActionFlags>()
            // readNullable first reads whether a value is present and calls
            // RdcSourceFilesInAction.read only if it is, matching writeNullable in write.
            val usedSourceFilePaths = buffer.readNullable { RdcSourceFilesInAction.read(ctx, buffer) }
            // Each child is decoded with this same read method, so the recursion depth equals the
            // tree depth, and a child with an empty array ends that branch.
            val children = buffer.readArray { RdcAction.read(ctx, buffer) }
            return RdcAction(eventId, actionId, name, flags, usedSourceFilePaths, children)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcAction)  {
            buffer.writeUInt(value.eventId)
            buffer.writeUInt(value.actionId)
            buffer.writeString(value.name)
            buffer.writeEnumSet(value.flags)
            // A null value writes only the absence marker and skips the lambda.
            buffer.writeNullable(value.usedSourceFilePaths) { RdcSourceFilesInAction.write(ctx, buffer, it) }
            // Children are written depth-first with this same method, so read rebuilds the same
            // tree shape.
            buffer.writeArray(value.children) { RdcAction.write(ctx, buffer, it) }
        }


    }
    //methods
    override fun toString(): String {
        return "RdcAction(" +
                "eventId=$eventId, " +
                "actionId=$actionId, " +
                "name=$name, " +
                "flags=$flags, " +
                "usedSourceFilePaths=$usedSourceFilePaths, " +
                "children=${children.contentToString()})"
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass never equals an RdcAction.
        if (other?.javaClass != javaClass) return false

        other as RdcAction

        if (eventId != other.eventId) return false
        if (actionId != other.actionId) return false
        if (name != other.name) return false
        if (flags != other.flags) return false
        if (usedSourceFilePaths != other.usedSourceFilePaths) return false
        // The children arrays must match in length and order, and each pair of children is
        // compared with this same equals, so whole subtrees are compared.
        if (!children.contentDeepEquals(other.children)) return false

        return true
    }

    /**
     * Uses the same fields as equals, so actions that are equal get equal hashes, and an empty
     * children array adds a fixed term.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + eventId.hashCode()
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + flags.hashCode()
        // A null usedSourceFilePaths adds 0 here.
        __r = __r*31 + (usedSourceFilePaths?.hashCode() ?: 0)
        __r = __r*31 + children.contentDeepHashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcAction (")
        printer.indent {
            print("eventId = "); eventId.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("flags = "); flags.print(printer); println()
            print("usedSourceFilePaths = "); usedSourceFilePaths.print(printer); println()
            print("children = "); children.print(printer); println()
        }
        printer.print(")")
    }
}
