/*
 * Defines an empty root extension whose job is serializer registration. Its companion registers
 * itself and then RenderDocModel, so one RenderDocRoot.register call reaches every model type. It
 * holds no members, so print writes an empty body and deepClone returns a fresh instance.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.string.PrettyPrinter

class RenderDocRoot private constructor(
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        /**
         * Invoked when RenderDocModel.create registers the root. The second line pulls in
         * RenderDocModel's type list.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            com.jetbrains.renderdoc.rdClient.model.RenderDocRoot.register(serializers)
            com.jetbrains.renderdoc.rdClient.model.RenderDocModel.register(serializers)
        }
        
        
        
        
        
        const val serializationHash = 4813438917875027458L
        
    }
    override val serializersOwner: ISerializersOwner get() = RenderDocRoot
    override val serializationHash: Long get() = RenderDocRoot.serializationHash
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RenderDocRoot (")
        printer.print(")")
    }
    override fun deepClone(): RenderDocRoot   {
        return RenderDocRoot(
        )
    }
}
