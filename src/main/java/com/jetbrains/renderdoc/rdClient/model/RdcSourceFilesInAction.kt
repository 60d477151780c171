/*
 * Carries two lists of file paths, entrypoint paths and other included paths, as one value over an
 * rd protocol connection. The companion object is its marshaller: write sends each list as an int
 * count followed by its strings, and read takes them back in the same order, so the two methods
 * must keep the field order in step. Equality and hashing compare the lists by content.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdcSourceFilesInAction (
    val entrypointPaths: List<String>,
    val otherIncludedFilePaths: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcSourceFilesInAction> {
        override val _type: KClass<RdcSourceFilesInAction> = RdcSourceFilesInAction::class
        /**
         * Identifier under which this marshaller is known to the protocol; both peers must use the
         * same value.
         */
        override val id: RdId get() = RdId(-3814877959795915079)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcSourceFilesInAction  {
            // Entrypoint paths come first, as in write; swapping these two reads would silently
            // exchange the lists.
            val entrypointPaths = buffer.readList { buffer.readString() }
            val otherIncludedFilePaths = buffer.readList { buffer.readString() }
            return RdcSourceFilesInAction(entrypointPaths, otherIncludedFilePaths)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcSourceFilesInAction)  {
            // The count tells the reader where the first list ends and the second begins; an empty
            // list writes only 0.
            buffer.writeInt(value.entrypointPaths.size)
            for (entrypointPathsElement in value.entrypointPaths)  {
                buffer.writeString(entrypointPathsElement)
            }
            buffer.writeInt(value.otherIncludedFilePaths.size)
            for (otherIncludedFilePathsElement in value.otherIncludedFilePaths)  {
                buffer.writeString(otherIncludedFilePathsElement)
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not just any instance of this type.
        if (other == null || other::class != this::class) return false
        
        other as RdcSourceFilesInAction
        
        if (entrypointPaths != other.entrypointPaths) return false
        if (otherIncludedFilePaths != other.otherIncludedFilePaths) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Order-dependent combination: with both lists empty each List hash is 1, so r goes 0*31+1
        // = 1, then 1*31+1 = 32.
        __r = __r*31 + entrypointPaths.hashCode()
        __r = __r*31 + otherIncludedFilePaths.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcSourceFilesInAction (")
        // Each field goes on its own line one indent level deeper than the header, and the closing
        // parenthesis returns to the outer level.
        printer.indent {
            print("entrypointPaths = "); entrypointPaths.print(printer); println()
            print("otherIncludedFilePaths = "); otherIncludedFilePaths.print(printer); println()
        }
        printer.print(")")
    }
}
