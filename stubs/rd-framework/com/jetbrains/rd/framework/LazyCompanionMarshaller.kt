// Stand-in for rd-framework's LazyCompanionMarshaller, which rd-framework 2023.2.0 (the newest version
// served) lacks: an IMarshaller with the given id that loads the named class through the given loader on
// first use and hands _type, read and write to that class's companion.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

class LazyCompanionMarshaller(
    override val id: RdId,
    private val classLoader: ClassLoader,
    private val className: String
) : IMarshaller<Any> {
    @Suppress("UNCHECKED_CAST")
    private val companion: IMarshaller<Any> by lazy {
        Class.forName(className, true, classLoader).getField("Companion").get(null) as IMarshaller<Any>
    }

    override val _type: KClass<*> get() = companion._type

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Any = companion.read(ctx, buffer)

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Any) = companion.write(ctx, buffer, value)
}
