/*
 * Holds one transformer-built object that exposes the three report interfaces. The lazy statics
 * builds it from the application context on first access, and because Kotlin's lazy is
 * synchronized, concurrent first calls share that one object, which getInstance then returns every
 * time.
 */
package com.duowan.makefriends.singroom.statis

import com.duowan.makefriends.framework.context.AppContext
import net.evnetra.transformer.PortTransformerBuilder
import net.evnetra.transformer.annotation.PortTransformer

@PortTransformer
abstract class SingRoomStatics {
    abstract val singingSongReport: SingingSongReport
    abstract val singShareReport: SingShareReport
    abstract val singRoomReport: SingRoomReport

    companion object {
        private val statics: SingRoomStatics by lazy {
            PortTransformerBuilder
                    .create(AppContext.instance.getApplicationContext(), SingRoomStatics::class.java)
                    .build() as SingRoomStatics
        }

        @JvmStatic
        fun getInstance(): SingRoomStatics = statics
    }
}
