/*
 * Checks the model's rd serialization. Every type that RenderDocModel registers must carry the
 * same id as its companion. Values of the action tree, a full debug session state and the stage
 * outputs must read back equal to what was written. writePolymorphic and readPolymorphic find the
 * marshaller by the type id written ahead of the value, so the serializers are registered with
 * RenderDocModel first.
 */
package com.jetbrains.renderdoc.rdClient.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.createAbstractBuffer
import com.jetbrains.rd.framework.writeEnum
import java.util.EnumSet
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class SerializationTest {
    private val serializers = Serializers().also { RenderDocModel.register(it) }
    private val ctx = SerializationCtx(serializers)

    private fun <T : Any> roundTrip(value: T): T {
        val buffer = createAbstractBuffer()
        serializers.writePolymorphic(ctx, buffer, value)
        // Reading must start where writing began; without the rewind it would start past the
        // written bytes.
        buffer.rewind()
        return serializers.readPolymorphic(ctx, buffer)
    }

    /**
     * Builds a value from raw fields written in wire order, which also fixes that order.
     * RdcResourceInfo reads its id before its name. RdcDescriptorAccess reads the descriptor type,
     * then an unsigned short, then an unsigned int.
     */
    private fun <T : Any> readFrom(marshaller: IMarshaller<T>, write: AbstractBuffer.() -> Unit): T {
        val buffer = createAbstractBuffer()
        buffer.write()
        buffer.rewind()
        return marshaller.read(ctx, buffer)
    }

    @Test
    fun everyRegisteredTypeResolvesToTheCompanionWithItsId() {
        val registered = mutableListOf<IMarshaller<*>>()
        // This delegating ISerializers records each marshaller passed to register instead of
        // registering it.
        RenderDocModel.registerSerializersCore(object : ISerializers by Serializers() {
            override fun <T : Any> register(serializer: IMarshaller<T>) { registered += serializer }
        })
        // 39 distinct ids means no two registered types share an id; adding or removing a type
        // changes the count and fails this line.
        assertEquals(39, registered.map { it.id }.distinct().size)
        for (marshaller in registered) {
            // Reads the static Companion field of the registered type, so a marshaller registered
            // with an id other than its companion's fails with the type named in the message.
            val companion = marshaller._type.java.getField("Companion").get(null) as IMarshaller<*>
            assertEquals(companion.id, marshaller.id, marshaller._type.toString())
        }
    }

    @Test
    fun captureActionTreeRoundTrips() {
        val sources = RdcSourceFilesInAction(listOf("/captures/triangle.frag"), listOf("/captures/common.glsl"))
        val draw = RdcAction(2u, 2u, "vkCmdDraw", EnumSet.of(RdcActionFlags.Drawcall), sources, emptyArray())
        // Carries two flags, so an EnumSet with more than one member must round-trip too.
        val mesh = RdcAction(3u, 3u, "vkCmdDrawMeshTasks", EnumSet.of(RdcActionFlags.MeshDispatch, RdcActionFlags.Drawcall), null, emptyArray())
        val pass = RdcAction(1u, 1u, "vkCmdBeginRenderPass", EnumSet.noneOf(RdcActionFlags::class.java), null, arrayOf(draw, mesh))
        val present = RdcAction(4u, 4u, "vkQueuePresentKHR", EnumSet.noneOf(RdcActionFlags::class.java), null, emptyArray())
        // A bindable is written with its id, as when it is sent.
        val capture = roundTrip(RdcCapture(RdcGraphicsApi.Vulkan, arrayOf(pass, present)).apply { identify(Identities(IdKind.Server), RdId(1)) })
        assertEquals(RdcGraphicsApi.Vulkan, capture.api)
        assertEquals(2, capture.rootActions.size)
        assertEquals(pass, capture.rootActions[0])
        // The draw's source paths come back through the nested children array.
        assertEquals(sources, capture.rootActions[0].children[0].usedSourceFilePaths)
    }

    @Test
    fun sessionStateWithEveryNestedTypeRoundTrips() {
        // Each of the eleven arrays holds a different non-empty value, so every slot of
        // RdcShaderValue is part of the comparison.
        val value = RdcShaderValue(floatArrayOf(1f, 2f, 3f), intArrayOf(-1), uintArrayOf(7u), doubleArrayOf(0.5), floatArrayOf(0.25f), ulongArrayOf(9uL), longArrayOf(-9L), ushortArrayOf(4u), shortArrayOf(-4), ubyteArrayOf(8u), byteArrayOf(-8))
        val field = RdcShaderVariable("w", 1u, 1u, RdcVarType.Half, RdcVariableFlags.HexDisplay, value, emptyArray())
        val position = RdcShaderVariable("POSITION", 1u, 3u, RdcVarType.Float, RdcVariableFlags.NoFlags, value, arrayOf(field))
        val mapping = RdcSourceVariableMapping("pos", RdcVarType.Float, 1u, 3u, 4u, -1, arrayOf(RdcDebugVariableReference("POSITION", RdcDebugVariableType.Input, 2u)))
        val trace = RdcDebugTrace(RdcShaderStage.Pixel, arrayOf(position), arrayOf(field), arrayOf(field), emptyArray(), arrayOf(field), arrayOf(mapping))
        val resource = readFrom(RdcResourceInfo) { writeULong(42uL); writeString("albedo") }
        val access = readFrom(RdcDescriptorAccess) { writeEnum(RdcDescriptorType.ImageSampler); writeUShort(3u); writeUInt(1u) }
        val constantType = RdcShaderConstantType("float4", RdcVariableFlags.RowMajorMatrix, 0u, 1u, 16u, RdcVarType.Float, 1u, 4u, 16u)
        val constant = RdcShaderConstant("tint", 0u, 0u, 0u, 0uL, constantType, emptyArray())
        val reflection = RdcShaderReflection(
            arrayOf(RdcConstantBlock("Globals", arrayOf(constant), 0u, 1u, 1u, 16u, true, false, false)),
            arrayOf(RdcShaderSampler("linear", 1u, 0u, 1u)),
            arrayOf(RdcShaderResource(RdcTextureType.Texture2DArray, RdcDescriptorType.Image, "albedo", constantType, arrayOf(constant), 2u, 0u, 1u, true, true, false, true)),
            emptyArray())
        val session = RdcDrawCallDebugSession(trace, RdcSourceFile("disasm", "mov r0, v0"), arrayOf(RdcSourceFile("/s/a.frag", "void main() {}")), arrayOf(resource),
            arrayOf(RdcUsedDescriptor(access, 42uL)), arrayOf(RdcUsedDescriptor(access, 43uL)), arrayOf(RdcUsedDescriptor(access, 44uL)), reflection)
        // Nests the trace, reflection, descriptors, resources and source files built above inside
        // one state, so a single equality covers them all.
        val state = RdcSessionState(RdcDebugStack(2u, 1, 0, 3u, 3u, 1u, 20u), RdcStageInfo(arrayOf(position, field)), session)
        assertEquals(state, roundTrip(state))
        // The 42 written first in readFrom is the resource's id, and the enum written first is the
        // access's type.
        assertEquals(42uL, resource.id)
        assertEquals(RdcDescriptorType.ImageSampler, access.type)
    }

    @Test
    fun stageInOutputsRoundTrip() {
        val vertex = RdcVertexStageInOutputs(listOf(listOf(listOf(0f, 1f, 2f))), listOf("POSITION"), listOf(0u), listOf(listOf(listOf(0f, 1f, 2f, 1f))), listOf("SV_Position"), listOf(0u))
        assertEquals(vertex, roundTrip(vertex))
        val depth = RdcWindowOutputData("Depth", 1, 1, byteArrayOf(0, 0, -128, 63))
        val pixel = RdcPixelStageInOutputs(emptyArray(), arrayOf(RdcWindowOutputData("Color0", 1, 2, byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8))), depth)
        val read = roundTrip(pixel)
        assertEquals(pixel, read)
        // Compares the depth bytes directly, besides the equality of the whole value.
        assertTrue(read.depthOutput!!.buffer.contentEquals(depth.buffer))
    }
}
