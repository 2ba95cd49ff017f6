/*
 * Gives per-template layout metrics, colours and tool lists for room templates. The appointment
 * template gets its own size (57×72 dp) and background colour. PK and normal share 79×94 dp and
 * one colour. Any other type falls back to the default size with a background of 0.
 * getTemplateTools returns the tool buttons for a template and never returns null.
 */
package com.duowan.makefriends.room.voicepanel;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.room.plugin.ToolAdapter;
import com.duowan.xunhuan.R;

import java.util.ArrayList;

import nativemap.java.Types;

public class RoomTemplateUIData {
    public static int getTemplateHeight(Types.TTemplateType tTemplateType){
        switch (tTemplateType){
            case ETemplateTypeAppointment:
                return DimensionUtil.dp2px(MakeFriendsApplication.getContext(), 57);
            case ETemplateTypePk:
            case ETemplateTypeNormal:
            default:
                return DimensionUtil.dp2px(MakeFriendsApplication.getContext(), 79);
        }
    }

    public static int getTemplateWidth(Types.TTemplateType tTemplateType){
        switch (tTemplateType){
            case ETemplateTypeAppointment:
                return DimensionUtil.dp2px(MakeFriendsApplication.getContext(), 72);
            case ETemplateTypePk:
            case ETemplateTypeNormal:
            default:
                return DimensionUtil.dp2px(MakeFriendsApplication.getContext(), 94);
        }
    }

    /**
     * Unlike the size methods, unknown template types do not share the normal branch here and get
     * 0 instead of the normal colour.
     */
    public static int getTemplateBackgroundColor(Types.TTemplateType tTemplateType){
        switch (tTemplateType){
            case ETemplateTypeAppointment:
                return 0xCC270311;
            case ETemplateTypePk:
            case ETemplateTypeNormal:
                return 0xCC000000;
            default:
                return 0;
        }
    }

    /**
     * The list is empty for null info, for the normal template, and for an appointment with no
     * action state. PK always gets its two start and end tools.
     */
    public static ArrayList<ToolAdapter.ToolData> getTemplateTools(Types.SRoomTemplateInfo info){
        ArrayList<ToolAdapter.ToolData> data = new ArrayList<>();
        if(info != null) {
            switch (info.templateType) {
                case ETemplateTypeNormal:
                    break;
                case ETemplateTypeAppointment:{
                    if(info.actionInfo != null){
                        // All three engagement tools start grey, and the current action lights
                        // exactly one. Not started or ended lights start, Start lights publish,
                        // and Public lights end. For example, EActionInfoStart yields grey start,
                        // active publish, grey end.
                        int drawables[] = {
                            R.drawable.room_engagement_start_gray,
                                R.drawable.room_engagement_publish_gray,
                                R.drawable.room_engagement_end_gray
                        };
                        switch (info.actionInfo){
                            case EActionInfoStart:
                                drawables[1] = R.drawable.room_engagement_publish;
                                break;
                            case EActionInfoPublic:
                                drawables[2] = R.drawable.room_engagement_end;
                                break;
                            case EActionInfoNotStartOrEnd:
                                drawables[0] = R.drawable.room_engagement_start;
                                break;
                        }
                        data.add(new ToolAdapter.ToolData(5, R.string.room_engagement_start,drawables[0]));
                        data.add(new ToolAdapter.ToolData(6, R.string.room_engagement_public_love,drawables[1]));
                        data.add(new ToolAdapter.ToolData(7, R.string.room_engagement_end,drawables[2]));
                    }
                    break;
                }
                case ETemplateTypePk: {
                    data.add(new ToolAdapter.ToolData(10, R.string.room_pk_start, R.drawable.icon_tool_pk_start));
                    data.add(new ToolAdapter.ToolData(11, R.string.room_pk_end, R.drawable.icon_tool_pk_end));
                    break;
                }
            }
        }
        return data;
    }

}
