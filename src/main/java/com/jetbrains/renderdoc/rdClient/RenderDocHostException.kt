/*
 * Exception carrying the exit code of a RenderDocHost process that exited.
 */
package com.jetbrains.renderdoc.rdClient

import com.jetbrains.rd.util.PublicApi

@PublicApi
class RenderDocHostException(val exitCode: Int) : RuntimeException("RenderDocHost process exited with $exitCode code")
