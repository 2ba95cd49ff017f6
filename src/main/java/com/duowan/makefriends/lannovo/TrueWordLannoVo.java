/*
 * Requests a user's plugin info and posts the flower count from the reply into a caller's
 * LiveData. A single instance is built lazily through LannoVoBuilder with the shared proto sender.
 * Each proto given to onProtoPreProcess gets a fresh header filled by the header appender.
 * Requests go out with uri 6407, and the handler is registered under 6408 so the matching reply
 * reaches it.
 */
package com.duowan.makefriends.lannovo;

import android.support.annotation.NonNull;

import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsPlugin;
import com.duowan.makefriends.common.lannovo.BaseLannoVo;
import com.duowan.makefriends.common.lannovo.IProtoHeaderAppender;
import com.duowan.makefriends.common.lannovo.ProtoHeaderAppender;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;

import net.lannovo.LannoVoBuilder;
import net.lannovo.ProtoReceiver;
import net.lannovo.annotation.LannoVoClass;

/**
 * The context literal names the header's sequence id, which is also what the concrete subclass
 * reads in getProtoContext; that is why the context type argument is Long.
 */
@LannoVoClass(protoContextLiteral = "header.getSeqid()")
public abstract class TrueWordLannoVo extends BaseLannoVo<FtsPlugin.FtsPluginProto, Long>{

    /**
     * Holds the queue built by getInstance; it stays null until the first call.
     */
    private static TrueWordLannoVo instance;
    private static final String TAG = "TrueWordLannoVo";

    /**
     * Each queue instance owns its own appender, used only to fill outgoing headers.
     */
    private IProtoHeaderAppender headerAppender = new ProtoHeaderAppender();

    /**
     * Builds the queue on the first call and returns that same object on every later call.
     */
    public static TrueWordLannoVo getInstance() {
        if (instance == null) {
            instance = LannoVoBuilder.create(TrueWordLannoVo.class, BaseLannoVo.getProtoSender()).build();
        }
        return instance;
    }

    @Override
    protected void onProtoPreProcess(@NonNull FtsPlugin.FtsPluginProto protoObject) {
        // Any header already on the proto is discarded and replaced by a new one, so callers never
        // need to set it themselves.
        protoObject.header = new FtsCommon.PHeader();
        headerAppender.applyFtsUserHeader(protoObject.header, this);
    }

    @Override
    protected void onNotificationData(@NonNull FtsPlugin.FtsPluginProto protoObject) {
    }

    @Override
    protected int getOwnAppId() {
        // Supplies the app id that the base class uses to identify this queue's traffic.
        return SvcApp.SmallRoomPluginAppId.getAppId();
    }

    /**
     * Sends a request for the given uid; liveData gets a value only when the reply carries
     * pluginInfo.
     */
    public void getFlowerCount(long uid, SafeLiveData<Integer> liveData) {
        FtsPlugin.FtsPluginProto proto = new FtsPlugin.FtsPluginProto();
        FtsPlugin.PGetPluginInfoReq req = new FtsPlugin.PGetPluginInfoReq();
        req.setUid(uid);
        proto.getPluginInfoReq = req;
        // 6407 is the request uri, and 6408 passed to enqueue is the uri the reply handler waits
        // for.
        proto.uri = 6407;
        enqueue(proto, 6408, new ProtoReceiver() {
            @Override
            public void onProto(Object o) {
                handleResponse((FtsPlugin.FtsPluginProto) o);
            }
            
            public void handleResponse(FtsPlugin.FtsPluginProto response) {
                // res is null when the reply lacks the info-response field, and the null check
                // below handles that case.
                FtsPlugin.PGetPluginInfoRes res = response.getPluginInfoRes;
                // A reply without a header or result logs -1 as the code.
                SLog.i(TAG, "[sendPGetPluginInfo] onProto:"
                        + (response.header != null && response.header.result != null ? response.header.result.code : -1));
                // postValue allows delivery from a non-main thread; the result code is only
                // logged, and nothing is posted when pluginInfo is absent.
                if (res == null || res.pluginInfo == null) {
                    return;
                }
                liveData.postValue(res.pluginInfo.getFlowerCount());
            }
        });
    }
}
