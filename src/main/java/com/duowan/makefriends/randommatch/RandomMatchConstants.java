/*
 * Shared constants for the random-match screens: Handler message codes, activity request codes,
 * animation resource names, a switch key, message status values and title-click codes. Values
 * belong to separate groups and some repeat across groups; for example, TITLE_AREA_LEFT_CLICK and
 * RANDOM_MATCH_SETTING_REQUEST_CODE are both 1, so a value is unique only within its own group.
 */
package com.duowan.makefriends.randommatch;

/**
 * 随机匹配的一些常量
 */

public interface RandomMatchConstants {

    //从外部进入设置界面的
    int RANDOM_MATCH_SETTING_REQUEST_CODE  = 0x1;
    //设置页标题左侧点击
    int SETTING_TITLE_AREA_LEFT_CLICK = 0x3;
    //拍照的时候
    int RANDOM_MATCH_TAKE_PIC = 0x6;

    int RANDOM_MATCH_USER_SETTING_LAYER = 0x5;
    //添加广播
    int RANDOM_MATCH_ADD_RADIO = 0x8;
    // 展示添加广播
    int RANDOM_MATCH_ADD_RADIO_MESSAGE = 0x9;
    //删除广播
    int RANDOM_MATCH_DELETE_RADIO = 0x7;
    //上传头像的请求码
    int REQUEST_CODE_UPLOAD_HEAD = 101;
    //拍照的消息
    int RANDOM_MATCH_TAKE_PIC_MESSAGE = 10;
    //放弃匹配结果
    int RANDOM_MATCH_GIVE_UP_MATCHING_MESSAGE = 11;
    //修改气泡
    int RANDOM_MATCH_UPDATE_BUBBLE_SETTING_MESSAGE = 12;
    //拒绝匹配结果
    int RANDOM_MATCH_REFUSE_MATCHING_MESSAGE = 15;
    //播放语音修改
    int RANDOM_MATCH_EDIT_PLAY_RADIO = 16;
    //设置页单项的点击
    int RANDOM_MATCH_LAYER = 0x4;
    //进入搜索界面动画开始
    int RANDOM_MATCH_SEARCH_VIEW_ANIM_BEGIN = 0xd;
    //进入搜索界面动画结束
    int RANDOM_MATCH_SEARCH_VIEW_ANIM_END = 0xe;
    //搜索界面动画
    String RANDOM_MATCH_SEARCH_SVGA_QITA01 = "qita01";
    String RANDOM_MATCH_SEARCH_SVGA_QITA02 = "qita02";
    String RANDOM_MATCH_SEARCH_SVGA_QITA03 = "qita03";
    String RANDOM_MATCH_SEARCH_SVGA_WO = "wo";
    // 随机匹配公会层开关
    String RANDOM_SHOW_GUILD_LAYER_SWITCH = "random_match_guild_layer_switch";

    // 消息状态
    // 选择的是左边
    int LIKE_STATUS = 1;
    // 选择的是右边 (播放语音)
    int LIKED_STATUS = 2;
    // 拒绝匹配
    int REFUSE_STATUS = 3;
    // 等待用户回复
    int WAITING_STATUS = 4;

    // 放弃匹配
    int TITLE_AREA_LEFT_CLICK = 0x0001;
    // 拒绝匹配
    int TITLE_AREA_RIGHT_CLICK = 0x0002;

    /**
     * As an int literal, 0xFFFFFFFF is -1, which lies outside the positive status range 1 to 4.
     */
    int MATCH_STATE_DEFAULT = 0xFFFFFFFF;
}
