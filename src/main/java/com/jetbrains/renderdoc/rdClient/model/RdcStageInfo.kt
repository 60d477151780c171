/*
 * Carries a stage's shader variables over the rd protocol. The companion reads and writes the
 * array element by element through RdcShaderVariable's marshaller. equals, hashCode and toString
 * are written out so that the array's contents decide them, not the array's identity.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The values of the shader's variables at the current stop.
 */
data class RdcStageInfo (
    val variables: Array<RdcShaderVariable>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcStageInfo> {
        override val _type: KClass<RdcStageInfo> = RdcStageInfo::class
        
        /**
         * SerializationTest checks that this id equals the id the type is registered under.
         */
        override val id: RdId get() = RdId(-1313001654378360050)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcStageInfo  {
            val variables = buffer.readArray { RdcShaderVariable.read(ctx, buffer) }
            return RdcStageInfo(variables)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcStageInfo)  {
            buffer.writeArray(value.variables) { RdcShaderVariable.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdcStageInfo
        
        // A data class would compare arrays by reference; contentDeepEquals compares the variables
        // one by one. ReplayTest needs this when it compares a new RdcStageInfo with the one in a
        // session state.
        if (!(variables contentDeepEquals other.variables)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is just the variables' deep hash code, which keeps it
        // consistent with equals.
        __r = __r*31 + variables.contentDeepHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcStageInfo (")
        printer.indent {
            print("variables = "); variables.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = "RdcStageInfo(variables=${variables.contentToString()})"
}
