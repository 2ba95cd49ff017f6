/*
 * Holds one emotion configuration set: its version, the list of emotion definitions and an id list
 * called sendTogetherEmotionIds.
 */
package com.duowan.makefriends.singroom.emotion.pojo;

import java.util.List;

public class EmotionConfigInfo {
    public int configVersion;
    public List<RoomEmotionConfig> emotionConfig;
    public List<Integer> sendTogetherEmotionIds;

    @Override
    public String toString() {
        // The label printed for the id list is sendTogetherEmotionId.
        return "EmotionConfigInfo{" +
                "configVersion=" + configVersion +
                ", emotionConfig=" + emotionConfig +
                ", sendTogetherEmotionId=" + sendTogetherEmotionIds +
                '}';
    }
}
