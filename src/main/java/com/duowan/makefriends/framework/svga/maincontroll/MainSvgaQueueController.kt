/*
 * Queues SVGA animations in one shared bounded deque, so new ones wait while one is playing. Each
 * queue() call runs on a dedicated handler. When nothing is stored and playing is false, the
 * animation starts at once; otherwise it is stored, and entries are evicted when the 100 slots are
 * full. onPlay and onFinish keep the playing flag in step, and each onFinish takes the next entry
 * from the tail through popQueue, which launches it in the coroutine scope of its view's lifecycle
 * owner. bindLifecycle registers with Transfer and attaches the destroy observer; ON_DESTROY of a
 * bound owner empties the queue and undoes both.
 */
package com.duowan.makefriends.framework.svga.maincontroll

import android.os.Handler
import android.view.View
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.kt.findLifecycleOwner
import com.duowan.makefriends.framework.svga.svgahelp.IRoomSvgaEntity
import com.duowan.makefriends.framework.svga.svgaqueue.ISvgaAnimInfo
import com.duowan.makefriends.framework.svga.svgaqueue.SimpleQueueSvgaAnim
import com.duowan.makefriends.framework.svga.svgaqueue.SvgaAnimQueue
import com.opensource.svgaplayer.SVGAImageView
import com.duowan.makefriends.framework.moduletransfer.Transfer
import common.core.framework.module.svga.util.AvatarSvgUtils
import com.duowan.makefriends.scheduler.TaskScheduler
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import net.telrira.lib.getCoroutineScope
import net.telrira.lib.tryCatch
import util.coroutine.launchJob

object MainSvgaQueueController : IPlayStateChangNotify {

    private var sLogTag = "MainSvgaQueueController"

    /**
     * Every queue() decision runs as a task on this handler, so the checks of svgaQueue and
     * playing and the insertion that follows happen in posting order; ON_DESTROY drops tasks still
     * pending here.
     */
    private val sHandler: Handler = TaskScheduler.provideHandler("MainSvgaQueueController")

    /**
     * Bounded to 100. popQueue takes from the tail; priority-1 entities and SimpleQueueSvgaAnim
     * wrappers enter at the head, other IRoomSvgaEntity at the tail, so of two tail entries the
     * later one plays first, while head entries play in arrival order after those.
     */
    private val svgaQueue = LinkedBlockingDeque<IBaseSvgaEntity>(100)
    /**
     * Set true by onPlay or the launch in popQueue, and false by onFinish or ON_DESTROY; queue()
     * bypasses svgaQueue only while this is false and the deque is empty.
     */
    private val playing = AtomicBoolean(false)

    /**
     * One observer instance is shared by every owner passed to bindLifecycle, so destroying any of
     * them clears the queue for all.
     */
    private val observer = object : GenericLifecycleObserver {
        override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                playing.compareAndSet(true, false)
                svgaQueue.clear()
                sHandler.removeCallbacksAndMessages(null)
                Transfer.unregister(this@MainSvgaQueueController)
                unbindLifecycle(lifecycleOwner)
            }
        }
    }


    /**
     * svga结束播放回调
     */
    override fun onFinish() {
        playing.compareAndSet(true, false)
        SLog.info(sLogTag, "svga finish======")
        // Advances to the next stored entry; if none is stored, the next queue() call finds the
        // deque empty and plays directly.
        popQueue()
    }

    /**
     * svga开始播放
     */
    override fun onPlay() {
        playing.compareAndSet(false, true)
        SLog.info(sLogTag, "svga playing======")
    }

    private fun popQueue() {
        if (svgaQueue.isNotEmpty()) {
            SLog.info(sLogTag, "svga popQueue======" + svgaQueue.size)
            val entity = svgaQueue.pollLast()
            if (entity is SimpleQueueSvgaAnim<*>) {
                val svgaImageView = entity.getViewHolder().getView() as SVGAImageView?
                if (svgaImageView != null) {
                    svgaImageView.stopAnimation()
                    // When the owner's coroutine scope is missing, or the view is null, the entity
                    // is discarded and the next one is tried; recursion depth is bounded by the
                    // queue size of at most 100.
                    svgaImageView.findLifecycleOwner()?.lifecycle?.getCoroutineScope()?.let {
                        it.launchJob {
                            // Marked before prepare, so queue() calls made meanwhile store their
                            // entity instead of playing it directly.
                            playing.compareAndSet(false, true)
                            SLog.info(sLogTag, "svga ready to play======")
                            entity.prepare()
                            entity.play(false)
                        }
                    } ?: popQueue()
                } else {
                    popQueue()
                }
            } else if (entity is RoomSvgaEntity) {
                if (entity.svgaImageView != null) {
                    entity.svgaImageView?.stopAnimation()
                    SLog.info(sLogTag, "svga ready to show======")
                    showSvga(entity)
                } else {
                    popQueue()
                }
            }
        }
    }

    /**
     * Both the observer and the Transfer registration are undone on ON_DESTROY.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(observer)
        Transfer.register(this)
    }


    private fun unbindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }


    private fun showSvgaAnim(svgaAnimQueue: SvgaAnimQueue, svgaAnimInfo: ISvgaAnimInfo?) {
        SLog.info(sLogTag, "showSvga======")
        if (svgaAnimInfo != null) svgaAnimQueue.startAnim(svgaAnimInfo)
    }

    /**
     * Removes every priority-1 IRoomSvgaEntity, walking tail to head, and reports whether any
     * went. LinkedBlockingDeque iterators are weakly consistent, so removing through the deque
     * mid-walk does not throw; an exception is logged, and removals made before it still count.
     */
    private fun dropSvga(): Boolean {
        var hasDrop = false
        tryCatch({
            SLog.error(sLogTag, "dropSvga error======", it)
        }) {
            if (svgaQueue.isNotEmpty()) {
                val descendingIterator = svgaQueue.descendingIterator()
                while (descendingIterator.hasNext()) {
                    val iSvgaEntity = descendingIterator.next() as? IRoomSvgaEntity
                    if (iSvgaEntity != null && iSvgaEntity.priority == 1) {
                        SLog.info(sLogTag, "dropSvga======", iSvgaEntity)
                        hasDrop = true
                        svgaQueue.remove(iSvgaEntity)
                    }
                }
            }
        }
        return hasDrop
    }

    /**
     * 队列中加入任务
     */
    fun queue(animQueue: SvgaAnimQueue, entity: ISvgaAnimInfo) {
        SLog.info(sLogTag, "queue====== SvgaAnimQueue")
        sHandler.post {
            if (svgaQueue.isEmpty() && !playing.get()) {
                showSvgaAnim(animQueue, entity)
            } else {
                SLog.info(sLogTag, "add queue======")
                // If the insertion throws, the error handler purges priority-1 entries through
                // dropSvga before logging, and the new entity is not stored.
                tryCatch({
                    dropSvga()
                    SLog.error(sLogTag, "add queue======", it)
                }) {
                    // When full, dropLastSvga evicts one entry first, keeping the size at 100.
                    if (svgaQueue.remainingCapacity() > 0) {
                        svgaQueue.addFirst(SimpleQueueSvgaAnim<View>(animQueue.getViewHolder(), entity))
                    } else {
                        dropLastSvga()
                        svgaQueue.addFirst(SimpleQueueSvgaAnim<View>(animQueue.getViewHolder(), entity))
                    }
                }
            }
        }
    }

    /**
     * asSequence walks head to tail, so the priority-1 entry nearest the head is evicted, or else
     * the head entry itself. Callers invoke this only when the deque is full, so removeFirst has
     * an element. Example: priority-1 entries third and fortieth from the head, so the third goes.
     */
    private fun dropLastSvga() {
        SLog.info(sLogTag, "dropLastSvga======")
        svgaQueue.asSequence().find { (it as? IRoomSvgaEntity)?.priority == 1 }?.let {
            svgaQueue.remove(it)
        } ?: svgaQueue.removeFirst()
    }

    private fun showSvga(svga: IRoomSvgaEntity?) {
        SLog.info(sLogTag, "showSvga====== ${svga?.svgaImageView}, ${svga?.url}")
        // A null entity does nothing; an entity with a missing view or lifecycle scope is skipped
        // through popQueue.
        svga?.let { svgaImg ->
            svgaImg.svgaImageView?.findLifecycleOwner()?.lifecycle?.getCoroutineScope()?.let {
                it.launchJob {
                    // A non-empty url loads from the network with the full parameter set;
                    // otherwise resId is used without hideComponent or parseCompletion.
                    if (svgaImg.url.isNotEmpty()) {
                        AvatarSvgUtils.showUrlSvga(svgaImg.svgaImageView, svgaImg.url, svgaImg.times, svgaImg.getBitmapParams(), svgaImg.getTxtParams(), svgaImg.getPaintParams(), svgaImg.hideComponent, svgaImg.getSVGACallback(), svgaImg.parseCompletion)
                    } else {
                        AvatarSvgUtils.showResSvga(svgaImg.svgaImageView, svgaImg.resId, svgaImg.times, svgaImg.getBitmapParams(), svgaImg.getTxtParams(), svgaImg.getPaintParams(), svgaImg.getSVGACallback())
                    }
                }
            } ?: popQueue()
        }
    }

    /**
     * 队列中加入任务
     */
    fun queue(entity: IRoomSvgaEntity) {
        SLog.info(sLogTag, "queue====== IRoomSvgaEntity")
        sHandler.post {
            if (svgaQueue.isEmpty() && !playing.get()) {
                showSvga(entity)
            } else {
                SLog.info(sLogTag, "add queue======")
                tryCatch({
                    dropSvga()
                    SLog.error(sLogTag, "add queue======", it)
                }) {
                    // With room, priority-1 goes to the head, to be played after everything
                    // stored; others go to the tail, to be played next.
                    if (svgaQueue.remainingCapacity() > 0) {
                        if (entity.priority == 1) {
                            svgaQueue.addFirst(entity)
                        } else {
                            svgaQueue.addLast(entity)
                        }
                    } else {
                        if (entity.priority == 1) {
                            dropLastSvga()
                            svgaQueue.addFirst(entity)
                        } else {
                            // Example: 100 stored with 3 priority-1 entries, so dropSvga removes
                            // all 3 and the append leaves 98; with none, dropLastSvga removes the
                            // head entry and the size stays 100.
                            if (dropSvga()) {
                                svgaQueue.addLast(entity)
                            } else {
                                dropLastSvga()
                                svgaQueue.addLast(entity)
                            }
                        }
                    }
                }
            }
        }
    }
}
