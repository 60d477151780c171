/*
 * Defines a bindable session model whose remotely synchronized parts are one nullable state
 * property and eight signals: four carry no payload and four carry line or source breakpoints. The
 * companion marshaller writes the entity id and then each child in a fixed order. Reading rebuilds
 * the children in that same order and then restores the id. Both constructors run the init blocks,
 * which flag the state property and register every child under a string name so it binds together
 * with the parent. Callers fire or observe the children through the read-only property and signal
 * views.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * The private constructor takes ready-made children so that read and deepClone can supply
 * deserialized or cloned ones; other code uses the no-argument constructor.
 */
class RdcDebugSession private constructor(
  private val _sessionState: RdProperty<RdcSessionState?>,
  private val _stepOut: RdSignal<Unit>,
  private val _stepInto: RdSignal<Unit>,
  private val _stepOver: RdSignal<Unit>,
  private val _resume: RdSignal<Unit>,
  private val _addLineBreakpoint: RdSignal<RdcLineBreakpoint>,
  private val _addSourceBreakpoint: RdSignal<RdcSourceBreakpoint>,
  private val _removeLineBreakpoint: RdSignal<RdcLineBreakpoint>,
  private val _removeSourceBreakpoint: RdSignal<RdcSourceBreakpoint>
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<RdcDebugSession> {
    override val _type: KClass<RdcDebugSession> = RdcDebugSession::class
    
    /**
     * This is the type identifier the marshaller reports, and both ends of the connection must
     * agree on it.
     */
    override val id: RdId = RdId(-8928232455474091199)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdcDebugSession {
      // The entity id comes first to match write, and withId on the last line reapplies it so the
      // rebuilt session refers to the same entity as the one written.
      val _id = RdId.read(buffer)
      val _sessionState = RdProperty.read(ctx, buffer, __RdcSessionStateNullableSerializer)
      // The four no-payload signals share one marshaller, so if read and write ordered them
      // differently nothing would fail: stepOut would silently come back as stepInto.
      val _stepOut = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _stepInto = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _stepOver = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _resume = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      // The add and remove signals for the same breakpoint type also share a marshaller, so the
      // order here must match write exactly.
      val _addLineBreakpoint = RdSignal.read(ctx, buffer, RdcLineBreakpoint)
      val _addSourceBreakpoint = RdSignal.read(ctx, buffer, RdcSourceBreakpoint)
      val _removeLineBreakpoint = RdSignal.read(ctx, buffer, RdcLineBreakpoint)
      val _removeSourceBreakpoint = RdSignal.read(ctx, buffer, RdcSourceBreakpoint)
      return RdcDebugSession(_sessionState, _stepOut, _stepInto, _stepOver, _resume, _addLineBreakpoint, _addSourceBreakpoint, _removeLineBreakpoint, _removeSourceBreakpoint).withId(_id)
    }
    
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdcDebugSession)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._sessionState)
      RdSignal.write(ctx, buffer, value._stepOut)
      RdSignal.write(ctx, buffer, value._stepInto)
      RdSignal.write(ctx, buffer, value._stepOver)
      RdSignal.write(ctx, buffer, value._resume)
      RdSignal.write(ctx, buffer, value._addLineBreakpoint)
      RdSignal.write(ctx, buffer, value._addSourceBreakpoint)
      RdSignal.write(ctx, buffer, value._removeLineBreakpoint)
      RdSignal.write(ctx, buffer, value._removeSourceBreakpoint)
    }
    
    /**
     * This wraps the state marshaller so that a null session state can be written and read; the
     * no-argument constructor uses it too.
     */
    private val __RdcSessionStateNullableSerializer = RdcSessionState.nullable()
    
  }
  //fields
  val sessionState: IProperty<RdcSessionState?> get() = _sessionState
  val stepOut: ISignal<Unit> get() = _stepOut
  val stepInto: ISignal<Unit> get() = _stepInto
  val stepOver: ISignal<Unit> get() = _stepOver
  val resume: ISignal<Unit> get() = _resume
  val addLineBreakpoint: ISignal<RdcLineBreakpoint> get() = _addLineBreakpoint
  val addSourceBreakpoint: ISignal<RdcSourceBreakpoint> get() = _addSourceBreakpoint
  val removeLineBreakpoint: ISignal<RdcLineBreakpoint> get() = _removeLineBreakpoint
  val removeSourceBreakpoint: ISignal<RdcSourceBreakpoint> get() = _removeSourceBreakpoint
  //initializer
  init {
    // This runs before the next init block registers the children, so the flag is already set
    // whichever constructor built the object.
    _sessionState.optimizeNested = true
  }
  
  init {
    // Each child is registered under a name so that it binds together with this session; a child
    // left out of this list would not be bound through it.
    bindableChildren.add("sessionState" to _sessionState)
    bindableChildren.add("stepOut" to _stepOut)
    bindableChildren.add("stepInto" to _stepInto)
    bindableChildren.add("stepOver" to _stepOver)
    bindableChildren.add("resume" to _resume)
    bindableChildren.add("addLineBreakpoint" to _addLineBreakpoint)
    bindableChildren.add("addSourceBreakpoint" to _addSourceBreakpoint)
    bindableChildren.add("removeLineBreakpoint" to _removeLineBreakpoint)
    bindableChildren.add("removeSourceBreakpoint" to _removeSourceBreakpoint)
  }
  
  //secondary constructor
  constructor(): this(
    RdProperty<RdcSessionState?>(null, __RdcSessionStateNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdSignal<RdcLineBreakpoint>(RdcLineBreakpoint),
    RdSignal<RdcSourceBreakpoint>(RdcSourceBreakpoint),
    RdSignal<RdcLineBreakpoint>(RdcLineBreakpoint),
    RdSignal<RdcSourceBreakpoint>(RdcSourceBreakpoint)
  )
  
  //equals trivial
  //hash code trivial
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // The children are printed in the same order as the wire format, each on its own line inside
    // an indented block.
    printer.println("RdcDebugSession (")
    printer.indent {
      print("sessionState = "); _sessionState.print(printer); println()
      print("stepOut = "); _stepOut.print(printer); println()
      print("stepInto = "); _stepInto.print(printer); println()
      print("stepOver = "); _stepOver.print(printer); println()
      print("resume = "); _resume.print(printer); println()
      print("addLineBreakpoint = "); _addLineBreakpoint.print(printer); println()
      print("addSourceBreakpoint = "); _addSourceBreakpoint.print(printer); println()
      print("removeLineBreakpoint = "); _removeLineBreakpoint.print(printer); println()
      print("removeSourceBreakpoint = "); _removeSourceBreakpoint.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): RdcDebugSession   {
    // Each child is cloned separately, and withId is not called, so the copy does not take over
    // this session's id.
    return RdcDebugSession(
      _sessionState.deepClonePolymorphic(),
      _stepOut.deepClonePolymorphic(),
      _stepInto.deepClonePolymorphic(),
      _stepOver.deepClonePolymorphic(),
      _resume.deepClonePolymorphic(),
      _addLineBreakpoint.deepClonePolymorphic(),
      _addSourceBreakpoint.deepClonePolymorphic(),
      _removeLineBreakpoint.deepClonePolymorphic(),
      _removeSourceBreakpoint.deepClonePolymorphic()
    )
  }
}
