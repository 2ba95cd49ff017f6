/*
 * Groups a friend list into dated sections for a pinned-header list and binds one row per friend.
 * updateFriends copies the data, gives each friend a section type from its time against the given
 * current time, and rebuilds the sections list. The section-based callbacks then turn a section
 * and position into a flat index into friends through getItemId. Section counts and the friends
 * list must stay in step, so updateFriends rebuilds both together and ends by notifying the list.
 * Tapping a row opens the friend's profile or a chat.
 */
package com.duowan.makefriends.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.msg.pinnedheaderlistview.SectionedBaseAdapter;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.widget.LevelTagView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;

public class FriendAdapter extends SectionedBaseAdapter {


    /**
     * Sections in display order; each count covers a run of consecutive entries in friends, so
     * after each update the counts add up to friends.size().
     */
    private ArrayList<Section> sections = new ArrayList<Section>();

    /**
     * Holds clones of the last list passed in; a failed clone leaves it empty rather than partly
     * filled.
     */
    private List<Friend> friends = new ArrayList<Friend>();

    /**
     * Expects friends ordered newest to oldest: once an entry falls in the earlier type, it and
     * every entry after it are counted into that last section without being checked. A null list
     * keeps the current friends and only regroups them against the new current time.
     */
    public void updateFriends(List<Friend> datas, long currentTimeSeconds) {
		if (datas != null) {

			friends.clear();
			try {
				for (Friend friend : datas) {
					friends.add((Friend) friend.clone());
				}
			} catch (CloneNotSupportedException e) {
				friends.clear();
			}

		}
		sections.clear();

		// The first Section starts with type 0 and count 0; while it is still empty it takes the
		// type of the first friend instead of being replaced.
		Section section = new Section();
		for (int i = 0; i < friends.size(); i++) {
			int sectionType = getSectionType(friends.get(i).getTime(),
					currentTimeSeconds);
			// A change of type starts a new section, so a type that turns up again later gets a
			// second header. Example with types 0,0,1,2,1: i=0 and i=1 give {0,2}; i=2 starts
			// {1,1}; i=3 starts type 2, adds 5-3=2 and stops, giving counts 2,1,2.
			if (sectionType != section.type) {
				if (section.count == 0) {
					section.type = sectionType;
				} else {
					section = new Section();
					section.type = sectionType;
				}
			}

			// A section is added to sections only on its first friend, so no empty section is ever
			// listed.
			if (section.count == 0) {
				sections.add(section);
			}

			if (section.type == 2) {
				section.count += friends.size() - i;
				break;
			} else {
				section.count++;
			}
		}
		notifyDataSetChanged();
	}

    /**
     * Returns null, and logs, when the section is out of range or the flat index falls outside
     * friends.
     */
    public Friend getFriend(int section, int position) {
        Friend friend;
        int id = (int)getItemId(section, position);
        if (id >=0 && id<friends.size()) {
            friend = friends.get(id);
        } else {
			SLog.e("FriendAdapter", "getItem error, section: %d, position: %d,id:%d", section, position,id);
            friend = null;
        }
        return friend;
    }

	private static final class FriendViewHolder {
		TextView nick;
		TextView age;
		NoblePrivilegeTagView nobleTag;
		AvatarFrameHead portrait;
		TextView note;
		View container;
		LevelTagView levelTag;
	}

    /**
     * Returns the adapter's own list, not a copy; changing it without calling updateFriends leaves
     * the section counts stale.
     */
    public List<Friend> getFriends() {
        return friends;
    }

    @Override
    public Object getItem(int section, int position) {
        return getFriend(section, position);
    }

    /**
     * The flat index is the position plus the counts of all earlier sections: with counts 2,1,2,
     * section 2 position 1 gives 1+2+1=4. A section outside the list gives -1. The position is not
     * checked against the section's count here; getFriend does the bounds check.
     */
    @Override
    public long getItemId(int section, int position) {
		long id;
        if (0 <= section && section < sections.size()) {
			id = position;
            for (int i = 0; i < section; i++) {
				id += sections.get(i).count;
            }
        } else {
			SLog.e("FriendAdapter", "getItemId error, section: %d, position: %d", section, position);
			id = -1;
        }
        return id;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int section) {
        if (0 <= section && section < sections.size()) {
            Section s = sections.get(section);
            return s.count;
        }
        return 0;
    }

    /**
     * Reuses the row's view holder from its tag; when no friend is found, the recycled views keep
     * their earlier content.
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, null);
        }
		final FriendViewHolder holder;

		if (convertView.getTag() instanceof FriendViewHolder) {
			holder = (FriendViewHolder) convertView.getTag();
		} else {
			holder = new FriendViewHolder();

			holder.portrait = (AvatarFrameHead) convertView.findViewById(R.id.iv_friend_portrait);
			holder.age = (TextView) convertView.findViewById(R.id.tv_friend_age);
			holder.nick = (TextView) convertView.findViewById(R.id.tv_friend_nick);
			holder.nobleTag = (NoblePrivilegeTagView) convertView.findViewById(R.id.noble_item_tagview);
			holder.note = (TextView) convertView.findViewById(R.id.tv_friend_note);
			holder.container = convertView.findViewById(R.id.rl_friend_container);
			holder.levelTag = (LevelTagView) convertView.findViewById(R.id.ltv_level);

			convertView.setTag(holder);
		}

        final Friend friend = getFriend(section, position);
        if (null != friend) {
            holder.portrait.showAvatarFrame(friend.uid, friend.portrait);
            holder.nick.setText(friend.nickName);
			holder.nobleTag.setUid(friend.uid);
            holder.note.setText(friend.note);
            holder.age.setText(friend.age);
            // Sex 0 gets the female badge background; any other value gets the male one.
            if (friend.sex == 0) {
                holder.age.setBackgroundResource(R.drawable.femal_bg);
            } else {
                holder.age.setBackgroundResource(R.drawable.male_bg);
            }
            // Listeners are set again on every bind, so a recycled row opens the friend it now
            // shows rather than the one it showed before.
            holder.portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonInfoActivity.start(context, friend.uid);
                }
            });

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsLogic.getInstance().reportEvent("v2_EnterChat_Message");
                    MsgUtil.openChat(view.getContext(), friend.uid);
                }
            });

			bindLevelTag(holder, friend.uid);

        }

        return convertView;
    }

	/**
	 * Shows the level tag only when the user's grown info carries the level-mark privilege.
	 */
	private void bindLevelTag(FriendViewHolder holder, long uid) {
		Types.SUserGrownInfo sUserGrownInfo = SmallRoomUserModel.getUserGrownInfo(uid);
		if (PersonModel.hasLevelMarkPrivilege(sUserGrownInfo)) {
			holder.levelTag.setVisibility(View.VISIBLE);
			holder.levelTag.setLevel(sUserGrownInfo);
		} else
			holder.levelTag.setVisibility(View.GONE);

		int tagViewWith = holder.levelTag.getTagViewWith();
		LinearLayout.LayoutParams nickParams = (LinearLayout.LayoutParams) holder.nick
				.getLayoutParams();
		LinearLayout.LayoutParams levelParams = (LinearLayout.LayoutParams) holder.levelTag
				.getLayoutParams();
		// When the tag shows, the nick keeps a right margin of the tag width plus 20 and the tag
		// is pulled left by its width plus 15, so the tag sits in the space reserved after the
		// nick. The hidden case only resets the nick margin, since a gone view takes no space.
		if (holder.levelTag.getVisibility() == View.VISIBLE) {
			nickParams.rightMargin = tagViewWith + 20;
			levelParams.leftMargin = -tagViewWith - 15;
		} else {
			nickParams.rightMargin = 0;
		}
	}

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView title;
        Context context = parent.getContext();
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friend_section, null);
        }

        if (convertView.getTag() instanceof TextView) {
            title = (TextView) convertView.getTag();
        } else {
            title = (TextView) convertView.findViewById(R.id.tv_friend_section);
            convertView.setTag(title);
        }

        // A section past the end leaves the recycled header text as it was.
        if (section < sections.size()) {
            Section s = sections.get(section);
            title.setText(getSectionTitle(s.type, context));
        }

        return convertView;
    }

    private String getSectionTitle(int type, Context context) {
        String title;
        switch (type) {
            case 0:
                title = context.getString(R.string.this_week);
                break;
            case 1:
                title = context.getString(R.string.this_month);
                break;
            default:
                title = context.getString(R.string.earlier);
                break;
        }

        return title;
    }

    // 0: same week, 1: same month, 2: earlier
    private int getSectionType(long friendTimeSeconds, long currentTimeSeconds) {
        // Seconds are turned into milliseconds and read in the device's default time zone. Week
        // and month are compared only when the year matches; any other year falls through to 2.
        Calendar friendTime = Calendar.getInstance();
        friendTime.setTimeInMillis(friendTimeSeconds * 1000);
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(currentTimeSeconds * 1000);
        if (friendTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR)) {
            if (friendTime.get(Calendar.WEEK_OF_YEAR) == currentTime.get(Calendar.WEEK_OF_YEAR)) {
                return 0;
            }
            if (friendTime.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH)) {
                return 1;
            }

        }
        return 2;
    }
    /**
     * One header group: type is the value from getSectionType, and count is the number of
     * consecutive friends under it.
     */
    private static class Section {
        int type;
        int count;
    }

}
