/*
 * Lists the user's recently added songs in a ListView, newest first and capped at three, and plays
 * one when its row is tapped. The list is read from a per-user JSON preference when the adapter is
 * built. It is written back only when saveHistory is called. Adding by id fetches song details on
 * a worker thread and then edits the list on the main thread. One shared checkbox reference marks
 * the playing row. Both row clicks and the player's completion callback update it, so at most one
 * row shows as playing.
 */
package com.duowan.makefriends.room.plugin.music;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.prelogin.LoginActivity;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.Image;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.google.gson.reflect.TypeToken;
import com.selvanix.sdk.MusicPlayer;

import java.util.LinkedList;

public class HistoryAdapter extends BaseAdapter implements MusicPlayer.OnCompletionListener {
    /**
     * Replaced as a whole by getHistory, so keep no other reference to the old list.
     */
    private LinkedList<SongInfo> songs = new LinkedList<SongInfo>();
    /**
     * Checkbox of the row now playing, or null when nothing is playing from this list.
     */
    private CheckBox playing = null;
    private Context context;
    private MusicModel mMusicModel;

    public HistoryAdapter(Context _context)  {
        this.context = _context;
        mMusicModel = MakeFriendsApplication.instance().getModel(MusicModel.class);
        getHistory();
    }

    /**
     * Moves a song to the front, dropping any older entry with the same id, then trims to three.
     * E.g. [A,B,C] plus B gives [B,A,C]; [B,A,C] plus D gives [D,B,A,C] and then [D,B,A]. The list
     * is not saved here.
     */
    public void addSong(SongInfo songInfo) {
        for (int i = 0; i < songs.size(); i++) {
            if (songInfo.getSongID() == songs.get(i).getSongID()) {
                songs.remove(i);
                break;
            }
        }
        songs.addFirst(songInfo);
        if (songs.size() > 3) {
            songs.removeLast();
        }
    }

    /**
     * Looks the song up on a new background thread because findSongByIdSync blocks. The list is
     * then changed on the UI thread, followed by notifyDataSetChanged.
     */
    public void addSong(final long songID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks on a network request, which is why this runs off the main thread; a null
                // result leaves the list unchanged with no notice.
                XiamiOnlineSong xsong = MusicSDKHelper.findSongByIdSync(songID, XiamiOnlineSong.Quality.h);
                if (xsong != null) {
                    final SongInfo songInfo = new SongInfo();
                    songInfo.setSongID(xsong.song_id);
                    songInfo.setSongName(xsong.song_name);
                    songInfo.setSinger(xsong.singers);
                    songInfo.setAlbum(xsong.album_name);
                    songInfo.setPicUrl(xsong.album_logo);
                    // The list edit and notifyDataSetChanged are posted to the main looper so they
                    // happen on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            addSong(songInfo);
                            HistoryAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    public void getHistory() {
        // For an anonymous login this opens the login screen, but still goes on to read the
        // history.
        if (VLApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            LoginActivity.navigateFrom(context);
        }
        long uid = VLApplication.instance().getModelManager().getModel(PersonModel.class).myUid();
        // The key is the SONGS key name joined to the uid, e.g. uid 12345 gives "SONGS12345", so
        // each account has its own history.
        songs  = (LinkedList<SongInfo>) JsonPreference.get(
                context,
                JsonPreference.Key.SONGS.name() + uid,
                new TypeToken<LinkedList<SongInfo>>(){}.getType());
        // Nothing stored yet for this user gives null, which is replaced by an empty list.
        if (songs == null) {
            songs = new LinkedList<SongInfo>();
        }
    }

    public void saveHistory() {
        // Same login check and uid-based key as getHistory, so a save and a later load refer to
        // the same entry.
        if (VLApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            LoginActivity.navigateFrom(context);
        }
        long uid = VLApplication.instance().getModelManager().getModel(PersonModel.class).myUid();
        JsonPreference.save(context, JsonPreference.Key.SONGS.name() + uid, songs);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for an out-of-range position instead of throwing.
        if(i>= songs.size()|| i<0){
            return null;
        }
        return songs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever a song is moved to the front.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        final HistoryAdapter.ViewHolder holder;
        // Inflates only for new rows; recycled rows reuse the holder stored in the view tag to
        // skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_songs, null);
            holder = new HistoryAdapter.ViewHolder();
            holder.songIconIV = (ImageView) convertView.findViewById(R.id.iv_song_icon);
            holder.songNameTV = (TextView) convertView.findViewById(R.id.tv_songName);
            holder.singerTV = (TextView) convertView.findViewById(R.id.tv_singer);
            holder.playState = (CheckBox) convertView.findViewById(R.id.cb_play_state);
            holder.addToList = (Button)convertView.findViewById(R.id.cb_add);
            holder.div = convertView.findViewById(R.id.v_div);
            holder.songContent = (RelativeLayout)convertView.findViewById(R.id.rl_song_content);
            convertView.setTag(holder);
        } else {
            holder = (HistoryAdapter.ViewHolder) convertView.getTag();
        }
        final SongInfo info = songs.get(i);
        Image.loadMusicPic(info.getPicUrl(),holder.songIconIV);
        holder.songContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click flips the checkbox first, and its new state decides whether to play or
                // pause.
                holder.playState.setChecked(!holder.playState.isChecked());
                if (holder.playState.isChecked()) {
                    // Stops the current track before the new one starts, and unchecks the previous
                    // row so only this row shows as playing.
                    mMusicModel.pauseMusicBySDK();
                    if (playing != null) {
                        playing.setChecked(false);
                    }
                    playing = holder.playState;
                    mMusicModel.playMusicBySDK(info.getSongID());
                    // Registers this adapter so onCompletion can uncheck the row when the track
                    // ends.
                    MusicSDKHelper.setSDKPlayCompletionListener(HistoryAdapter.this);
                } else {
                    // Unchecking the playing row clears the reference and pauses playback.
                    playing = null;
                    mMusicModel.pauseMusicBySDK();
                }
            }
        });
        holder.songNameTV.setText(info.getSongName());
        holder.singerTV.setText(info.getSinger()+"-"+info.getAlbum());
        // This list hides the add button and divider that the row layout contains.
        holder.addToList.setVisibility(View.GONE);
        holder.div.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public void onCompletion(int i) {
        // Clears the playing row once the track ends; the int argument is not used.
        if (playing != null) {
            playing.setChecked(false);
        }
        playing = null;
    }

    private class ViewHolder {
        public ImageView songIconIV;
        public TextView songNameTV;
        public TextView singerTV;
        public CheckBox playState;
        public Button addToList;
        public View div;
        public RelativeLayout songContent;
    }
}
