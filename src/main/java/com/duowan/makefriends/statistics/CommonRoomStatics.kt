/*
 * Lazily builds one CommonRoomStatics through PortTransformerBuilder from the application context
 * the first time either accessor is called, then returns that same object from both getInstance
 * and get.
 */
package com.duowan.makefriends.statistics

import com.duowan.makefriends.framework.context.AppContext
import net.evnetra.transformer.PortTransformerBuilder
import net.evnetra.transformer.annotation.PortTransformer

/**
 * Reports of the common (non-singing) room; the implementation is built from the annotations by
 * PortTransformerBuilder.
 */
@PortTransformer
abstract class CommonRoomStatics {
    abstract val commonRoomReport: CommonRoomReport

    companion object {
        /**
         * Kotlin's lazy defaults to synchronized mode, so concurrent first calls still run the
         * builder only once; the cast throws if the builder returns another type.
         */
        private val statics: CommonRoomStatics by lazy {
            PortTransformerBuilder
                    .create(AppContext.instance.getApplicationContext(), CommonRoomStatics::class.java)
                    .build() as CommonRoomStatics
        }

        @JvmStatic
        fun getInstance(): CommonRoomStatics = statics

        @JvmStatic
        fun get(): CommonRoomStatics = statics
    }
}
