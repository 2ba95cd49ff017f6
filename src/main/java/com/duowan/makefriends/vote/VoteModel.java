/*
 * Sends vote requests through the shared TopicHttpServer: one to create a vote post and one to
 * cast a vote. commitVote builds JSON text for the options and the topic tag by hand, sends a
 * putFeed request, and reports the result to observers found through NotificationCenter. vote
 * sends a vote request and reports only failures, to the listener passed in.
 */
package com.duowan.makefriends.vote;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.main.data.Data;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicHttpServer;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.makefriends.vote.data.VoteResultData;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.google.gson.reflect.TypeToken;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.lang.reflect.Type;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

@VLModelWrapper
public class VoteModel extends VLModel {
    private TopicHttpServer httpServer;

    public VoteModel() {
        httpServer = TopicHttpServer.getInstance();
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
    }

    // Escapes a value for use inside a JSON string literal
    private static String escapeJson(String value) {
        // A null value becomes the word null; since callers wrap the result in quotes, a null
        // topicName is sent as "topicName":"null".
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. Example: a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void commitVote(int btwrsP, int btwrsC, String voteTitle, List<String> voteOptions, String pic, int fontColor, String topicName, long topicId) {
        UserInfo info = getModel(PersonModel.class).getMyPersonBaseInfo();
        // Falls back to male when the user's own base info is unavailable.
        int sex = info != null ? info.sex.getValue() : Types.TSex.EMale.getValue();
        StringBuilder voteOps = new StringBuilder();
        // Example: options A and B are appended as "A","B", and the trailing comma is cut, giving
        // ["A","B"]. A null or empty list sends an empty string, not [].
        if (voteOptions != null && voteOptions.size() > 0) {
            voteOps.append("[");
            for (String s : voteOptions) {
                voteOps.append("\"").append(escapeJson(s)).append("\"").append(",");
            }
            voteOps.deleteCharAt(voteOps.length() - 1);
            voteOps.append("]");
        }
        // Always a single-element array holding the topic name and id.
        String tag = "[{\"topicName\":\"" + escapeJson(topicName) + "\",\"topicId\":" + topicId + "}]";
        Type type = new TypeToken<Result<Data>>(){}.getType();
        httpServer.sendRequest(
                new TopicHttpServer.Callback<Data>() {
                    @Override
                    public void onResult(Result<Data> result) {
                        // Success notifies OnTopicCreate and then OnCommitTopic; failure turns the
                        // server code into a message with TopicModel.errorMessage.
                        if (result.isSuccess()) {
                            NotificationCenter.INSTANCE.getObserver(Callbacks.OnTopicCreate.class).onTopicCreate();
                            NotificationCenter.INSTANCE.getObserver(Callbacks.OnCommitTopic.class).onCommitTopicSucc();
                        } else {
                            NotificationCenter.INSTANCE.getObserver(Callbacks.OnCommitTopic.class).onCommitTopicFail(TopicModel.errorMessage(result.getData().getCode()));
                        }
                    }
                }
                ,type
                , "putFeed"
                ,"uid",NativeMapModel.myUid()
                ,"type", 2 //话题类型：投票
                ,"sex",sex
                ,"content","" //话题内容
                ,"picture", pic //图片url
                ,"tag",""
                ,"anonymous", 0 //是否匿名
                ,"country", 0 //国家
                ,"province", btwrsP //省
                ,"city", btwrsC //市
                ,"destroyTime", 0
                ,"picId",0
                ,"fontColor", fontColor //字体颜色
                ,"voteTitle", voteTitle //投票标题
                ,"voteOption", voteOps.toString()//投票选项：[]数组方式
                ,"tag", tag//标签：[{}]数组方式
        );
    }

    public void vote(long feedId, int optionId, final Callbacks.OnVote listener) {
        Type type = new TypeToken<Result<VoteResultData>>() {}.getType();
        httpServer.sendRequest(
                new TopicHttpServer.Callback<VoteResultData>() {
                    @Override
                    public void onResult(Result<VoteResultData> result) {
                        // Success is silent here, and a null listener drops failures too.
                        if (!result.isSuccess() && listener != null) {
                            listener.onVoteFail(TopicModel.errorMessage(result.getData().getCode()));
                        }
                    }
                },
                type,
                "vote",
                "feedId",
                feedId,
                "optionId",
                optionId
        );
    }
}
