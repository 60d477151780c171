/*
 * Holds one shader resource binding as an immutable value and carries it over the rd protocol. The
 * record covers the texture and descriptor kind, the name, the variable type with its member
 * constants, the fixed bind slot and set or space, the array size and four flags. The companion
 * marshaller writes and reads the twelve fields in one fixed order, which both peers must share.
 * Equality and hashing compare the member array by content, so two separately decoded copies
 * match, and print lays out each field on its own indented line.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The explicit equals and hashCode below replace the data-class versions, which would compare
 * typeMembers by array identity.
 */
data class RdcShaderResource (
    val textureType : RdcTextureType,
    val descriptorType : RdcDescriptorType,
    val name : String,
    val variableType : RdcShaderConstantType,
    val typeMembers : Array<RdcShaderConstant>,
    val fixedBindNumber : UInt,
    val fixedBindSetOrSpace : UInt,
    val bindArraySize : UInt,
    val isTexture : Boolean,
    val hasSampler : Boolean,
    val isInputAttachment : Boolean,
    val isReadOnly : Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcShaderResource> {
        override val _type: KClass<RdcShaderResource> = RdcShaderResource::class
        
        /**
         * This constant identifies the type on the wire, so both ends must use the same value;
         * changing it breaks exchange with existing peers.
         */
        override val id: RdId get() = RdId(-2643463229366116847)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcShaderResource {
            // Reads must follow exactly the order used by write. Swapping two reads of the same
            // kind, such as the three UInts or the four Bools, would silently mix the fields
            // instead of failing.
            val textureType = buffer.readEnum<RdcTextureType>()
            val descriptorType = buffer.readEnum<RdcDescriptorType>()
            val name = buffer.readString()
            val variableType = RdcShaderConstantType.read(ctx, buffer)
            // The lambda decodes one element per array entry by delegating to the nested
            // constant's own marshaller, so nested members are read recursively.
            val typeMembers = buffer.readArray { RdcShaderConstant.read(ctx, buffer) } 
            val fixedBindNumber = buffer.readUInt()
            val fixedBindSetOrSpace = buffer.readUInt()
            val bindArraySize = buffer.readUInt()
            val isTexture = buffer.readBool()
            val hasSampler = buffer.readBool()
            val isInputAttachment = buffer.readBool()
            val isReadOnly = buffer.readBool()
            return RdcShaderResource(textureType, descriptorType, name, variableType, typeMembers, fixedBindNumber, fixedBindSetOrSpace, bindArraySize, isTexture, hasSampler, isInputAttachment, isReadOnly)
        }
        
        /**
         * Mirrors read field for field. Any field added or reordered here must change in read at
         * the same position.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcShaderResource)  {
            buffer.writeEnum(value.textureType)
            buffer.writeEnum(value.descriptorType)
            buffer.writeString(value.name)
            RdcShaderConstantType.write(ctx, buffer, value.variableType)
            buffer.writeArray(value.typeMembers) { RdcShaderConstant.write(ctx, buffer, it) }
            buffer.writeUInt(value.fixedBindNumber)
            buffer.writeUInt(value.fixedBindSetOrSpace)
            buffer.writeUInt(value.bindArraySize)
            buffer.writeBool(value.isTexture)
            buffer.writeBool(value.hasSampler)
            buffer.writeBool(value.isInputAttachment)
            buffer.writeBool(value.isReadOnly)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not just an instance check, before the cast
        // below.
        if (other == null || other::class != this::class) return false
        
        other as RdcShaderResource
        
        if (textureType != other.textureType) return false
        if (descriptorType != other.descriptorType) return false
        if (name != other.name) return false
        if (variableType != other.variableType) return false
        // contentDeepEquals compares the elements with their own equals. Two arrays holding equal
        // constants therefore match, whereas != would compare array references.
        if (!(typeMembers contentDeepEquals other.typeMembers)) return false
        if (fixedBindNumber != other.fixedBindNumber) return false
        if (fixedBindSetOrSpace != other.fixedBindSetOrSpace) return false
        if (bindArraySize != other.bindArraySize) return false
        if (isTexture != other.isTexture) return false
        if (hasSampler != other.hasSampler) return false
        if (isInputAttachment != other.isInputAttachment) return false
        if (isReadOnly != other.isReadOnly) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field hash with the usual multiply-by-31 step, in the same field order as
        // equals. For two fields with hashes a and b, the result is (0*31+a)*31+b. typeMembers
        // uses contentDeepHashCode, which keeps the hash consistent with the content-based equals.
        var __r = 0
        __r = __r*31 + textureType.hashCode()
        __r = __r*31 + descriptorType.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + variableType.hashCode()
        __r = __r*31 + typeMembers.contentDeepHashCode()
        __r = __r*31 + fixedBindNumber.hashCode()
        __r = __r*31 + fixedBindSetOrSpace.hashCode()
        __r = __r*31 + bindArraySize.hashCode()
        __r = __r*31 + isTexture.hashCode()
        __r = __r*31 + hasSampler.hashCode()
        __r = __r*31 + isInputAttachment.hashCode()
        __r = __r*31 + isReadOnly.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The opening line is written before the indent block and the closing parenthesis after
        // it, so only the field lines are indented.
        printer.println("RdcShaderResource (")
        printer.indent {
            print("textureType = "); textureType.print(printer); println()
            print("descriptorType = "); descriptorType.print(printer); println()
            print("name = "); name.print(printer); println()
            print("variableType = "); variableType.print(printer); println()
            print("typeMembers = "); typeMembers.print(printer); println()
            print("fixedBindNumber = "); fixedBindNumber.print(printer); println()
            print("fixedBindSetOrSpace = "); fixedBindSetOrSpace.print(printer); println()
            print("bindArraySize = "); bindArraySize.print(printer); println()
            print("isTexture = "); isTexture.print(printer); println()
            print("hasSampler = "); hasSampler.print(printer); println()
            print("isInputAttachment = "); isInputAttachment.print(printer); println()
            print("isReadOnly = "); isReadOnly.print(printer); println()
        }
        printer.print(")")
    }
}
