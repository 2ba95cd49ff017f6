/*
 * Hands out one IntimateStatics for the whole app. The first getInstance() call has
 * PortTransformerBuilder build the concrete class against the application context. Every later
 * call returns that same object, whose intimateReport sends the card events.
 */
package com.duowan.makefriends.intimate.statics

import com.duowan.makefriends.framework.context.AppContext
import net.evnetra.transformer.PortTransformerBuilder
import net.evnetra.transformer.annotation.PortTransformer

/**
 * Implementations of the abstract getters are built from the annotations by
 * PortTransformerBuilder.
 */
@PortTransformer
abstract class IntimateStatics {
    abstract val intimateReport: IntimateReport

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
         * object.
         */
        private val statics: IntimateStatics by lazy {
            PortTransformerBuilder
                    .create(AppContext.instance.getApplicationContext(), IntimateStatics::class.java)
                    .build() as IntimateStatics
        }

        @JvmStatic
        fun getInstance(): IntimateStatics = statics
    }
}
