/*
 * Carries a source file as its name plus its full text, for transfer over the rd protocol. The
 * companion marshaller writes both strings, name first, and `read` takes them back in the same
 * order. Equality and hashing cover both strings, so files with the same name but different text
 * are unequal.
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

data class RdcSourceFile (
    val name: String,
    val content: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcSourceFile> {
        override val _type: KClass<RdcSourceFile> = RdcSourceFile::class
        
        override val id: RdId get() = RdId(-3809566842783011275)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcSourceFile  {
            val name = buffer.readString()
            // The entire file text is read as a single string, so one message holds all of it.
            val content = buffer.readString()
            return RdcSourceFile(name, content)
        }
        
        /**
         * Writes name before content to match the order `read` expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcSourceFile)  {
            buffer.writeString(value.name)
            buffer.writeString(value.content)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdcSourceFile
        
        if (name != other.name) return false
        // Compares the full text, so equality costs time in proportion to file length.
        if (content != other.content) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Hashing walks the whole content string, like `equals`.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + content.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcSourceFile (")
        printer.indent {
            print("name = "); name.print(printer); println()
            // Prints the complete content, so dumps of large files get long.
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }
}
