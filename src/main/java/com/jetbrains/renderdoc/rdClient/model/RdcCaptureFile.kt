/*
 * RdcCaptureFile is a bindable rd-framework model for a capture file. It reports whether local
 * replay is supported and which driver is used, and it exposes one argument-less call that returns
 * an RdcCapture. The companion marshaller writes the id, the boolean, the driver string and the
 * call in that order, and read consumes them identically. The init block makes the call a bindable
 * child, so binding this object also binds it. Because RdcCapture's marshaller decodes the call's
 * response, each opened capture arrives with its own six nested calls ready to bind.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdcCaptureFile private constructor(
    val isLocalReplaySupported: Boolean,
    val driverName: String,
    private val _openCapture: RdCall<Unit, RdcCapture>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdcCaptureFile> {
        override val _type: KClass<RdcCaptureFile> = RdcCaptureFile::class
        
        /**
         * The getter returns a new RdId wrapping the same constant on every access.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-7429596084373111900)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcCaptureFile  {
            // Reading the id first mirrors write, which emits rdid before the fields.
            val _id = RdId.read(buffer)
            val isLocalReplaySupported = buffer.readBool()
            val driverName = buffer.readString()
            // The Void marshaller handles the Unit request, so invoking openCapture sends no
            // argument data. RdcCapture's companion decodes the response.
            val _openCapture = RdCall.read(ctx, buffer,FrameworkMarshallers.Void,RdcCapture)
            // withId restores the deserialized id on the object built around the read call.
            return RdcCaptureFile(isLocalReplaySupported, driverName, _openCapture).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcCaptureFile)  {
            // Any change to this order must be mirrored in read, because fields carry no tags and
            // are read back purely by position.
            value.rdid.write(buffer)
            buffer.writeBool(value.isLocalReplaySupported)
            buffer.writeString(value.driverName)
            RdCall.write(ctx, buffer, value._openCapture)
        }
        
        
    }
    //fields
    val openCapture: IRdCall<Unit, RdcCapture> get() = _openCapture
    //initializer
    init {
        // The private constructor runs this block, so the call is registered as a child whether
        // the object came from read or from the public constructor.
        bindableChildren.add("openCapture" to _openCapture)
    }
    
    //secondary constructor
    constructor(
        isLocalReplaySupported: Boolean,
        driverName: String
    ) : this(
        isLocalReplaySupported,
        driverName,
        RdCall(FrameworkMarshallers.Void, RdcCapture)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints a header, one indented line per field including the call, and a closing
        // parenthesis.
        printer.println("RdcCaptureFile (")
        printer.indent {
            print("isLocalReplaySupported = "); isLocalReplaySupported.print(printer); println()
            print("driverName = "); driverName.print(printer); println()
            print("openCapture = "); _openCapture.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdcCaptureFile   {
        // The boolean and string are copied by value and the call is deep-cloned. No id is carried
        // over to the clone.
        return RdcCaptureFile(
            isLocalReplaySupported,
            driverName,
            _openCapture.deepClonePolymorphic()
        )
    }
}
