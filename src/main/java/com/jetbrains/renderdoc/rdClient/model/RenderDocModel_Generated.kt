/*
 * Adds an IProtocol property that returns this protocol's RenderDocModel extension, creating it
 * through create when getOrCreateExtension needs one.
 */
package com.jetbrains.renderdoc.rdClient.model

val com.jetbrains.rd.framework.IProtocol.renderDocModel get() = getOrCreateExtension(com.jetbrains.renderdoc.rdClient.model.RenderDocModel::class) { @Suppress("DEPRECATION") com.jetbrains.renderdoc.rdClient.model.RenderDocModel.create(lifetime, this) }
