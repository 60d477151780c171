/*
 * RdcSessionState bundles the current debug stack with an optional stage info and an optional
 * draw-call session, and its companion object moves all three through a buffer. write emits the
 * stack first and then each nullable field through writeNullable. read consumes them in exactly
 * that order, handing each nested value to that type's own read or write. print lists the three
 * fields on indented lines.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdcSessionState (
    val currentStack: RdcDebugStack,
    val stageInfo: RdcStageInfo?,
    val drawCallSession: RdcDrawCallDebugSession?
 ) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdcSessionState> {
        override val _type: KClass<RdcSessionState> = RdcSessionState::class
        
        override val id: RdId get() = RdId(-8546657454129898983)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcSessionState  {
            val currentStack = RdcDebugStack.read(ctx, buffer)
            // readNullable first reads the presence flag that writeNullable stored. When stageInfo
            // was null, only that flag is consumed and RdcStageInfo.read is never called.
            val stageInfo = buffer.readNullable{ RdcStageInfo.read(ctx, buffer) }
            val drawCallSession = buffer.readNullable{ RdcDrawCallDebugSession.read(ctx, buffer) }
            return RdcSessionState(currentStack, stageInfo, drawCallSession)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcSessionState)  {
            RdcDebugStack.write(ctx, buffer, value.currentStack)
            // The lambda's parameter value shadows the outer value, so it receives the non-null
            // stageInfo rather than the whole session state.
            buffer.writeNullable(value.stageInfo) { value -> RdcStageInfo.write(ctx, buffer, value)   }
            buffer.writeNullable(value.drawCallSession) { value -> RdcDrawCallDebugSession.write(ctx, buffer, value)   }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdcSessionState (")
        printer.indent {
            print("currentStack = "); currentStack.print(printer); println()
            print("stageInfo = "); stageInfo.print(printer); println()
            print("drawCallSession = "); drawCallSession.print(printer); println()
        }
        printer.print(")")
    }
}
