/*
 * Stand-in for the maker's annotation-to-implementation library (net.evnetra.transformer): what a
 * generated *_Impl hands its PortData to.
 */
package net.evnetra.transformer.processor

import net.evnetra.transformer.data.PortData

interface PortTransformerProcessor {
    fun doProcess(data: PortData<String>): Any?
}
