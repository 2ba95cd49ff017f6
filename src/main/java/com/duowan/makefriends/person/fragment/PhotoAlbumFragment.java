/*
 * Keeps three pieces in step: photos mirrors the urls of the activity-keyed album model, selected
 * is the subset picked in edit mode, and the inner PhotoAdapter draws photos and dims whatever is
 * in selected. Pull to refresh asks PersonModel for the user's info, but the grid and the refresh
 * spinner change only when the model's live list reports a value. setEditMode and showPhotos touch
 * bound views, so they work only between onCreateView and onDestroyView.
 */
package com.duowan.makefriends.person.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.EmptyView;
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.viewmodel.ModelProvider;
import com.duowan.makefriends.person.NewPersonAlbumActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.PhotoAlbumHandler;
import com.duowan.makefriends.person.viewmodel.PhotoAlbumFragmentViewModel;
import com.duowan.makefriends.photo.SelectPhotoActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The photos of a profile's album in a grid, pulled again on refresh; a tap shows the photo over
 * the screen (AlbumPreviewFragment). In the edit mode a tap selects photos, the delete button takes
 * the selected ones out of the album and the upload button adds a picture.
 */
public class PhotoAlbumFragment extends MakeFriendsFragment {

    /**
     * Request code that onActivityResult checks to know the result comes from the picture picker.
     */
    private static final int REQUEST_PICTURE = 1;

    SmartRefreshLayout photoRefreshLayout;
    RecyclerView recyclerView;
    View editViewHolder;
    View uploadBtn;
    CheckedTextView checkedTextView;
    EmptyView emptyBgView;

    private Unbinder unbinder;
    private PhotoAlbumFragmentViewModel album;
    /**
     * Urls in the model's order; grid positions index straight into this list.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Holds urls rather than positions, and retainAll prunes it whenever photos change.
     */
    private final List<String> selected = new ArrayList<>();
    private boolean editMode;
    /**
     * Created with the fragment rather than the view, and it reads the current photos each time it
     * binds.
     */
    private final PhotoAdapter adapter = new PhotoAdapter();

    public static PhotoAlbumFragment newInstance(long uid) {
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_fragment_photo_album, container, false);
        unbinder = ButterKnife.bind(this, view);
        // 0 when arguments are missing; it is still passed to the model and to the refresh call.
        final long uid = getArguments() == null ? 0 : getArguments().getLong("uid", 0);
        // Three columns in each row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        album = ModelProvider.getModel(getActivity(), PhotoAlbumFragmentViewModel.class);
        // Observed with the fragment as owner, so updates stop once the fragment is destroyed.
        album.photoListLiveData().observe(this, new Observer<ArrayList<YyfriendsWwuserinfo.PhotoInfo>>() {
            @Override
            public void onChanged(@Nullable ArrayList<YyfriendsWwuserinfo.PhotoInfo> infos) {
                // Every new value ends a running refresh, whatever caused it.
                photoRefreshLayout.finishRefresh();
                photos.clear();
                if (infos != null) {
                    for (YyfriendsWwuserinfo.PhotoInfo info : infos) {
                        photos.add(info.getUrl());
                    }
                }
                // Drops selections whose url has left the album, so selected always stays a subset
                // of photos and delete never sends a url that is gone.
                selected.retainAll(photos);
                showPhotos();
            }
        });
        album.setUid(uid);
        photoRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh only asks PersonModel for the profile; the spinner is stopped only in
                // onChanged above.
                VLApplication.instance().getModel(PersonModel.class).getPersonInfo(uid);
            }
        });
        // Starts a refresh at once, which runs the listener set just above.
        photoRefreshLayout.autoRefresh();
        // Starts outside edit mode, which also hides the edit bar and draws the empty state.
        setEditMode(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Entering or leaving edit mode always clears the selection, so picks from one session never
     * carry into the next.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        selected.clear();
        editViewHolder.setVisibility(edit ? View.VISIBLE : View.GONE);
        showPhotos();
    }

    private void showPhotos() {
        // The empty background shows only when there are no photos at all.
        emptyBgView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        // Checked while anything is selected, for example one selected url checks it and none
        // unchecks it.
        checkedTextView.setChecked(!selected.isEmpty());
        // A full redraw, because the alpha of any cell may change with the selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * The result comes back through onActivityResult with REQUEST_PICTURE.
     */
    void doUploadPic(View view) {
        startActivityForResult(new Intent(getActivity(), SelectPhotoActivity.class), REQUEST_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick that carries data counts; a cancel or another request code is
        // ignored.
        if (requestCode == REQUEST_PICTURE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra(SelectPhotoActivity.EXTRA_SELECTED);
            if (path != null) {
                // The grid itself changes only when the album model reports a new list.
                PhotoAlbumHandler.getInstance().uploadPhoto(getActivity(), path);
            }
        }
    }

    void onDeleteClick(View view) {
        // With nothing selected, nothing is sent and edit mode stays on.
        if (selected.isEmpty()) {
            return;
        }
        // A copy is passed because onCancelClick, right after, clears selected through
        // setEditMode.
        PhotoAlbumHandler.getInstance().deletePhotos(new ArrayList<>(selected));
        onCancelClick(view);
    }

    void onCancelClick(View view) {
        setEditMode(false);
        // When the host is the album activity, it is also told to leave edit mode, so its own
        // controls match.
        if (getActivity() instanceof NewPersonAlbumActivity) {
            ((NewPersonAlbumActivity) getActivity()).showEditMode(false);
        }
    }

    private void onPhotoClick(int position) {
        String url = photos.get(position);
        if (editMode) {
            // Toggles the photo: remove returns false when the url was not selected, and then it
            // is added; tapping the same photo twice leaves it unselected.
            if (!selected.remove(url)) {
                selected.add(url);
            }
            showPhotos();
        } else {
            // The grid position is passed as the preview index, and it matches because
            // AlbumPreviewFragment reads the same album model's list.
            AlbumPreviewFragment.show(getFragmentManager(), R.id.ww_photo_preview, album.getUid(), position);
        }
    }

    /**
     * Draws straight from the outer photos and selected lists; it holds no data of its own and
     * relies on showPhotos calling notifyDataSetChanged.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.person_info_item_photo, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String url = photos.get(position);
            ImageView photoView = holder.itemView.findViewById(R.id.iv_photo);
            Images.with(holder.itemView.getContext()).load(url).into(photoView);
            // A selected photo is dimmed, so that the edit mode tells it apart.
            holder.itemView.setAlpha(selected.contains(url) ? 0.4f : 1f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
