/*
 * RdcCapture is a bindable rd-framework model for a loaded capture. It holds the capture's
 * graphics API, its root actions, and six remote calls: two fetch pixel or vertex stage inputs and
 * outputs by a Long argument, and four start debug sessions from vertex or pixel inputs. The
 * companion marshaller writes the object's id, the API enum, the action array and then the six
 * calls in a fixed order, and read consumes them in that same order. The init block registers
 * every call as a named bindable child, so binding the capture also binds its calls. The public
 * constructor creates fresh calls, while read rebuilds the object around the calls it
 * deserialized.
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
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdcCapture private constructor(
    val api: RdcGraphicsApi,
    val rootActions: Array<RdcAction>,
    private val _getPixelStageInOutputs: RdCall<Long, RdcPixelStageInOutputs?>,
    private val _getVertexStageInOutputs: RdCall<Long, RdcVertexStageInOutputs?>,
    private val _debugVertex: RdCall<RdcDebugVertexInput, RdcDebugSession>,
    private val _debugPixel: RdCall<RdcDebugPixelInput, RdcDebugSession>,
    private val _tryDebugVertex: RdCall<RdcDebugVertexInput, RdcDebugSession>,
    private val _tryDebugPixel: RdCall<RdcDebugPixelInput, RdcDebugSession>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdcCapture> {
        override val _type: KClass<RdcCapture> = RdcCapture::class
        
        /**
         * Each access builds a new RdId from the same constant, so this type's id never changes
         * between reads.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(17829061669131784)
        
        /**
         * Wrapping the stage marshallers as nullable lets those two calls answer with null. read
         * and the secondary constructor share these instances, so both paths build calls with the
         * same marshallers.
         */
        private val __RdcPixelStageInOutputsNullableSerializer = RdcPixelStageInOutputs.nullable()
        private val __RdcVertexStageInOutputsNullableSerializer = RdcVertexStageInOutputs.nullable()
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcCapture  {
            // The id comes first because write emits rdid before any field. withId on the result
            // puts it back on the rebuilt object.
            val _id = RdId.read(buffer)
            val api = buffer.readEnum<RdcGraphicsApi>()
            // readArray reads a count and then decodes that many actions with the same context,
            // matching writeArray in write.
            val rootActions = buffer.readArray { RdcAction.read(ctx, buffer) }
            // The next six RdCall.read steps must follow the order of the six RdCall.write steps
            // in write. Swapping two calls with the same request and response types, such as
            // debugVertex and tryDebugVertex, would not fail; it would silently exchange their
            // roles.
            val _getPixelStageInOutputs = RdCall.read(ctx, buffer,FrameworkMarshallers.Long,__RdcPixelStageInOutputsNullableSerializer)
            val _getVertexStageInOutputs = RdCall.read(ctx, buffer,FrameworkMarshallers.Long,__RdcVertexStageInOutputsNullableSerializer)
            val _debugVertex = RdCall.read(ctx, buffer,RdcDebugVertexInput,RdcDebugSession)
            val _debugPixel = RdCall.read(ctx, buffer,RdcDebugPixelInput,RdcDebugSession)
            val _tryDebugVertex = RdCall.read(ctx, buffer,RdcDebugVertexInput,RdcDebugSession)
            val _tryDebugPixel = RdCall.read(ctx, buffer,RdcDebugPixelInput,RdcDebugSession)
            // The private constructor keeps the deserialized calls instead of creating new ones,
            // so they keep the identities carried in the buffer.
            return RdcCapture(api, rootActions, _getPixelStageInOutputs, _getVertexStageInOutputs, _debugVertex, _debugPixel, _tryDebugVertex, _tryDebugPixel).withId(_id)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcCapture)  {
            // Field order here is the wire format that read expects, so a field added in one place
            // must be added at the same position in the other.
            value.rdid.write(buffer)
            buffer.writeEnum(value.api)
            buffer.writeArray(value.rootActions) { v -> RdcAction.write(ctx, buffer, v)}
            RdCall.write(ctx, buffer, value._getPixelStageInOutputs)
            RdCall.write(ctx, buffer, value._getVertexStageInOutputs)
            RdCall.write(ctx, buffer, value._debugVertex)
            RdCall.write(ctx, buffer, value._debugPixel)
            RdCall.write(ctx, buffer, value._tryDebugVertex)
            RdCall.write(ctx, buffer, value._tryDebugPixel)
        }
        
        
    }
    //fields
    val getPixelStageInOutputs: IRdCall<Long, RdcPixelStageInOutputs?> get() = _getPixelStageInOutputs
    /**
     * Each getter returns the stored call typed as IRdCall, which hides the RdCall implementation
     * from callers.
     */
    val getVertexStageInOutputs: IRdCall<Long, RdcVertexStageInOutputs?> get() = _getVertexStageInOutputs
    val debugVertex: IRdCall<RdcDebugVertexInput, RdcDebugSession> get() = _debugVertex
    val debugPixel: IRdCall<RdcDebugPixelInput, RdcDebugSession> get() = _debugPixel
    val tryDebugVertex: IRdCall<RdcDebugVertexInput, RdcDebugSession> get() = _tryDebugVertex
    val tryDebugPixel: IRdCall<RdcDebugPixelInput, RdcDebugSession> get() = _tryDebugPixel
    //initializer
    init {
        // These string keys name the children inside the bindable tree. The private constructor
        // runs this block, so both read and the public constructor register all six calls.
        bindableChildren.add("getPixelStageInOutputs" to _getPixelStageInOutputs)
        bindableChildren.add("getVertexStageInOutputs" to _getVertexStageInOutputs)
        bindableChildren.add("debugVertex" to _debugVertex)
        bindableChildren.add("debugPixel" to _debugPixel)
        bindableChildren.add("tryDebugVertex" to _tryDebugVertex)
        bindableChildren.add("tryDebugPixel" to _tryDebugPixel)
    }
    
    //secondary constructor
    constructor(
        api: RdcGraphicsApi,
        rootActions: Array<RdcAction>
    ) : this(
        api,
        rootActions,
        RdCall(FrameworkMarshallers.Long, __RdcPixelStageInOutputsNullableSerializer),
        RdCall(FrameworkMarshallers.Long, __RdcVertexStageInOutputsNullableSerializer),
        RdCall(RdcDebugVertexInput, RdcDebugSession),
        RdCall(RdcDebugPixelInput, RdcDebugSession),
        RdCall(RdcDebugVertexInput, RdcDebugSession),
        RdCall(RdcDebugPixelInput, RdcDebugSession)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output is a header line, then one indented line per field, then a closing parenthesis.
        // Calls are printed through their own print method.
        printer.println("RdcCapture (")
        printer.indent {
            print("api = "); api.print(printer); println()
            print("rootActions = "); rootActions.print(printer); println()
            print("getPixelStageInOutputs = "); _getPixelStageInOutputs.print(printer); println()
            print("getVertexStageInOutputs = "); _getVertexStageInOutputs.print(printer); println()
            print("debugVertex = "); _debugVertex.print(printer); println()
            print("debugPixel = "); _debugPixel.print(printer); println()
            print("tryDebugVertex = "); _tryDebugVertex.print(printer); println()
            print("tryDebugPixel = "); _tryDebugPixel.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdcCapture   {
        // The clone reuses the same api value and the same rootActions array reference, so changes
        // to the array's elements show in both objects. Only the six calls are deep-cloned. No id
        // is copied, so the clone keeps whatever id RdBindableBase gives a new object.
        return RdcCapture(
            api,
            rootActions,
            _getPixelStageInOutputs.deepClonePolymorphic(),
            _getVertexStageInOutputs.deepClonePolymorphic(),
            _debugVertex.deepClonePolymorphic(),
            _debugPixel.deepClonePolymorphic(),
            _tryDebugVertex.deepClonePolymorphic(),
            _tryDebugPixel.deepClonePolymorphic()
        )
    }
}
