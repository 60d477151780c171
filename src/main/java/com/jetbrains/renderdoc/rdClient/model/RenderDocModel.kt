/*
 * Defines the protocol extension that exposes one remote call, openCaptureFile, which sends a
 * String and answers with an RdcCaptureFile. Its companion registers a lazy marshaller for each
 * model type, keyed by a fixed RdId and resolved by fully qualified class name through the
 * companion's class loader. create registers the root's serializers with the protocol before
 * building the model, so the types the call can carry are known to the protocol. In init the call
 * is added to bindableChildren so it is bound along with the extension, and print and deepClone
 * cover that single child.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.LazyCompanionMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * The primary constructor is private and takes the call object, so deepClone can supply a cloned
 * call. Outside code goes through create or protocol.renderDocModel.
 */
class RenderDocModel private constructor(
    private val _openCaptureFile: RdCall<String, RdcCaptureFile>
) : RdExtBase() {
    
    companion object : ISerializersOwner {
        
        /**
         * Each entry pairs an RdId with a class name. The id must equal the one that type's own
         * marshaller reports, or values of that type will not resolve. A new model type needs its
         * own line here.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
            // Names are resolved through the loader that loaded this companion, so the listed
            // classes must be visible to it.
            val classLoader = javaClass.classLoader
            serializers.register(LazyCompanionMarshaller(RdId(-7425881012860230319L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcGraphicsApi"))
            serializers.register(LazyCompanionMarshaller(RdId(-7416310202209001509L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcShaderStage"))
            serializers.register(LazyCompanionMarshaller(RdId(17829078532599235L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcVarType"))
            serializers.register(LazyCompanionMarshaller(RdId(-4431700808915841363L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcVariableFlags"))
            serializers.register(LazyCompanionMarshaller(RdId(27769207462232587L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDebugVariableType"))
            serializers.register(LazyCompanionMarshaller(RdId(-7431179358244401229L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcActionFlags"))
            serializers.register(LazyCompanionMarshaller(RdId(-3809566842783011275L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcSourceFile"))
            serializers.register(LazyCompanionMarshaller(RdId(-3809972486003697165L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDebugStack"))
            serializers.register(LazyCompanionMarshaller(RdId(-6427722904180923901L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcLineBreakpoint"))
            serializers.register(LazyCompanionMarshaller(RdId(-7416310202206785970L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcShaderValue"))
            serializers.register(LazyCompanionMarshaller(RdId(-2643463122900456321L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcShaderVariable"))
            serializers.register(LazyCompanionMarshaller(RdId(-8942504415526197478L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDebugVariableReference"))
            serializers.register(LazyCompanionMarshaller(RdId(8783790397451592793L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcSourceVariableMapping"))
            serializers.register(LazyCompanionMarshaller(RdId(-3809972486002833232L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDebugTrace"))
            serializers.register(LazyCompanionMarshaller(RdId(-1877894734721058233L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDescriptorType"))
            serializers.register(LazyCompanionMarshaller(RdId(3124079156034441521L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDescriptorAccess"))
            serializers.register(LazyCompanionMarshaller(RdId(-383561015352867318L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcUsedDescriptor"))
            serializers.register(LazyCompanionMarshaller(RdId(-1313001654378360050L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcStageInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(-6630891871496119899L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcShaderSampler"))
            serializers.register(LazyCompanionMarshaller(RdId(3272839818201159041L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcShaderConstantType"))
            serializers.register(LazyCompanionMarshaller(RdId(-2643463633319789145L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcShaderConstant"))
            serializers.register(LazyCompanionMarshaller(RdId(-597828887947522933L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcConstantBlock"))
            serializers.register(LazyCompanionMarshaller(RdId(-7415549821877063497L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcTextureType"))
            serializers.register(LazyCompanionMarshaller(RdId(-2643463229366116847L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcShaderResource"))
            serializers.register(LazyCompanionMarshaller(RdId(5282518390281933166L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcShaderReflection"))
            serializers.register(LazyCompanionMarshaller(RdId(-8572069010076139430L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcResourceInfo"))
            serializers.register(LazyCompanionMarshaller(RdId(6921251860977723427L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDrawCallDebugSession"))
            serializers.register(LazyCompanionMarshaller(RdId(-7517997465698202134L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcSourceBreakpoint"))
            serializers.register(LazyCompanionMarshaller(RdId(-8546657454129898983L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcSessionState"))
            serializers.register(LazyCompanionMarshaller(RdId(-8928232455474091199L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDebugSession"))
            serializers.register(LazyCompanionMarshaller(RdId(-3814877959795915079L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcSourceFilesInAction"))
            serializers.register(LazyCompanionMarshaller(RdId(575130966282036L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcAction"))
            // This id is the same value RdcWindowOutputData's companion returns from its id
            // property.
            serializers.register(LazyCompanionMarshaller(RdId(-4431106899466630183L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcWindowOutputData"))
            serializers.register(LazyCompanionMarshaller(RdId(2629642007260433497L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDebugPixelInput"))
            serializers.register(LazyCompanionMarshaller(RdId(7736733231910270897L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcDebugVertexInput"))
            serializers.register(LazyCompanionMarshaller(RdId(-2283253511668907721L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcPixelStageInOutputs"))
            serializers.register(LazyCompanionMarshaller(RdId(-9034055042734959471L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcVertexStageInOutputs"))
            serializers.register(LazyCompanionMarshaller(RdId(17829061669131784L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcCapture"))
            serializers.register(LazyCompanionMarshaller(RdId(-7429596084373111900L), classLoader, "com.jetbrains.renderdoc.rdClient.model.RdcCaptureFile"))
        }
        
        
        /**
         * An internal JVM-named alias that only forwards to create. The suppression is needed
         * because create is itself deprecated.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        internal fun createModel(lifetime: Lifetime, protocol: IProtocol): RenderDocModel  {
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        /**
         * Steers callers to protocol.renderDocModel, which goes through getOrCreateExtension. A
         * direct call here builds a new instance every time instead of going through that lookup.
         */
        @JvmStatic
        @Deprecated("Use protocol.renderDocModel or revise the extension scope instead", ReplaceWith("protocol.renderDocModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): RenderDocModel  {
            // Registering through RenderDocRoot also registers this class's serializers, including
            // the RdcCaptureFile marshaller that the call's response uses. This runs before the
            // model is constructed.
            RenderDocRoot.register(protocol.serializers)
            
            return RenderDocModel()
        }
        
        
        /**
         * Exposed through the instance property serializationHash below. Treat it as an opaque
         * constant tied to this model's layout.
         */
        const val serializationHash = 5131796689282502820L
        
    }
    /**
     * Points the framework back at the companion, so this extension's serializers come from
     * registerSerializersCore above.
     */
    override val serializersOwner: ISerializersOwner get() = RenderDocModel
    override val serializationHash: Long get() = RenderDocModel.serializationHash
    
    /**
     * Public view typed as the IRdCall interface rather than the concrete RdCall held in the
     * private field.
     */
    val openCaptureFile: IRdCall<String, RdcCaptureFile> get() = _openCaptureFile
    init {
        // The call is registered under the key "openCaptureFile" as a bindable child, so it is
        // bound together with this extension. Without this step the call would not be connected
        // through the extension.
        bindableChildren.add("openCaptureFile" to _openCaptureFile)
    }
    
    /**
     * Builds the call with the String marshaller for the request and the RdcCaptureFile companion
     * for the response.
     */
    private constructor(
    ) : this(
        RdCall<String, RdcCaptureFile>(FrameworkMarshallers.String, RdcCaptureFile)
    )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RenderDocModel (")
        printer.indent {
            print("openCaptureFile = "); _openCaptureFile.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Clones the call polymorphically and passes it to the primary constructor. The init block
     * then adds the clone as the new instance's child.
     */
    override fun deepClone(): RenderDocModel   {
        return RenderDocModel(
            _openCaptureFile.deepClonePolymorphic()
        )
    }
}
