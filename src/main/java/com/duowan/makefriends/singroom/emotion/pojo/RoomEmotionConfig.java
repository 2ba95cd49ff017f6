/*
 * Describes one emotion resource: its id and names, download URL and image count, plus the frame
 * ranges and durations that EmotionUtil uses to build icons and animations.
 */
package com.duowan.makefriends.singroom.emotion.pojo;

import com.duowan.makefriends.common.provider.INoProGuard;

public class RoomEmotionConfig implements INoProGuard {
    public int                  emotionId;/**资源id*/
    public int                  type = 1;/** 类型（资源分类，如普通贴纸，动态贴纸，特殊贴纸 1=静态 2=动态*/
    public long                 sendEnable;/** 可否发送*/
    public String               cnname;/**中文名*/
    /**
     * Joined with emotionId as enname_emotionId, this forms both the folder and the frame file
     * names, so it must be usable as a path segment.
     */
    public String               enname;/**英文命名*/
    public String               resourceUrl;/**资源下载地址*/
    public long                 imageCount;/**图片数量*/
    /**
     * EmotionUtil uses this frame when the animation range holds no frames.
     */
    public long                 iconImageIndex;/**显示第几张图，在imageCount可见的情况下*/
    /**
     * The range is inclusive on both ends, so the frame count is end minus start plus one; an end
     * below the start means no animation.
     */
    public long                 animationIndexStart;/**动画开始帧*/
    public long                 animationIndexEnd;/**动画结束帧*/
    /**
     * The duration is split evenly across the frames with integer division, and the remainder is
     * dropped.
     */
    public long                 animationDuration;/**动画时长ms*/
    public long                 repeatCount;/**动画重复次数0表示消息展示持续，>0表示动画次数（type为1时有效）*/
    public long                 resultIndexStart;/**结果开始帧*/
    public long                 resultIndexEnd;/**结果结束帧*/
    public long                 resultDuration;/**结果时长，ms*/
    public long                 resultCount;/**结果重复次数*/
    public String               needClientVersion;/**最低版本号*/
    public long                 needPrivilegeId;/**使用权限*/
    public String               aspectRatio; /**宽高比 1:1或10:11*/

    /**
     * Prints every field, with resultCount placed after needPrivilegeId.
     */
    @Override
    public String toString() {
        return "RoomEmotionConfig{" +
                "emotionId=" + emotionId +
                ", type=" + type +
                ", sendEnable=" + sendEnable +
                ", cnname='" + cnname + '\'' +
                ", enname='" + enname + '\'' +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", imageCount=" + imageCount +
                ", iconImageIndex=" + iconImageIndex +
                ", animationIndexStart=" + animationIndexStart +
                ", animationIndexEnd=" + animationIndexEnd +
                ", animationDuration=" + animationDuration +
                ", repeatCount=" + repeatCount +
                ", resultIndexStart=" + resultIndexStart +
                ", resultIndexEnd=" + resultIndexEnd +
                ", resultDuration=" + resultDuration +
                ", needClientVersion='" + needClientVersion + '\'' +
                ", needPrivilegeId=" + needPrivilegeId +
                ", resultCount=" + resultCount +
                ", aspectRatio='" + aspectRatio + '\'' +
                '}';
    }
}
