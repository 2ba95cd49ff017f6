/*
 * Shows one user's profile sections: photo strip, room card, motto, labels, medals, car list and
 * received gifts. onCreateView reads the uid argument and compares it with NativeMapModel.myUid()
 * to set mProfile. It then finds views, wires adapters and subscribes to LiveData from
 * PersonViewModel, PhotoAlbumFragmentViewModel, the medal hub and PersonalModel's tag data, and
 * each handler updates only its own section. Medals, the car area and the add-label view are
 * inflated from ViewStubs on first use and kept in fields so later emissions reuse them. mProfile
 * decides which empty states appear and what photo and room clicks do.
 */
package com.duowan.makefriends.person.fragment

import android.arch.lifecycle.Observer
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.duowan.makefriends.MakeFriendsActivity
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.MakeFriendsFragment
import com.duowan.makefriends.common.StatisticsLogic
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.protocol.nano.YyfriendsWwuserinfo
import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege
import com.duowan.makefriends.common.ui.recyclerviewbase.RecyclerViewEmptySupport
import com.duowan.makefriends.common.ui.recyclerviewbase.ViewHolderAdapter
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.person.PersonAllGiftActivity
import com.duowan.makefriends.person.PersonInfoActivity
import com.duowan.makefriends.person.PersonLabelEditActivity
import com.duowan.makefriends.person.PersonModel
import com.duowan.makefriends.person.adapter.PersonPhotoViewHolder
import com.duowan.makefriends.person.adapter.VipGifAdapter
import com.duowan.makefriends.person.car.PersonInfoCarArea
import com.duowan.makefriends.person.car.data.CarItemData
import com.duowan.makefriends.person.data.LabelData
import com.duowan.makefriends.person.layout.label.FlowLayout
import com.duowan.makefriends.person.layout.label.LabelAdapter
import com.duowan.makefriends.person.layout.label.LabelFlowLayout
import com.duowan.makefriends.person.medal.PersonInfoMedalArea
import com.duowan.makefriends.person.viewmodel.PersonViewModel
import com.duowan.makefriends.person.viewmodel.PhotoAlbumFragmentViewModel
import com.duowan.makefriends.person.widget.GridSpaceItemDecoration
import com.duowan.makefriends.personaldata.PersonalModel
import com.duowan.makefriends.room.RoomChatActivity
import com.duowan.makefriends.room.password.RoomPasswordDialog
import com.duowan.makefriends.util.Navigator
import com.duowan.makefriends.util.NetworkUtils

import com.duowan.makefriends.vl.VLApplication
import com.duowan.xunhuan.R

import nativemap.java.NativeMapModel
import nativemap.java.SmallRoomModel
import nativemap.java.Types

class UserInfoFragment : MakeFriendsFragment() {

    companion object {
        /**
         * Stores the uid under the "uid" key that onCreateView reads back; a fragment built
         * without this bundle keeps uid at 0.
         */
        fun newInstance(uid : Long) : Fragment {
            val fm = UserInfoFragment()
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            fm.arguments = bundle
            return fm
        }
    }

    /**
     * Passed unchanged as the source argument to RoomPasswordDialog.newInstance and
     * Navigator.navigateToRoom; nothing here reassigns it.
     */
    private val source: String = ""
    /**
     * Set from arguments in onCreateView before any section is built; photo clicks, medals, gifts
     * and label editing all read it.
     */
    private var uid: Long = 0
    /**
     * True when the viewed uid equals the signed-in uid; it switches the empty-state views, the
     * photo click mapping and the room click fallback.
     */
    private var mProfile: Boolean = false
    private var mViewCache: HashMap<Any?, Any?>? = null

    /**
     * Kept so ensureCarArea can look up the car stub later, when car data arrives after
     * onCreateView has returned.
     */
    private var viewRoot: View? = null
    private var photoArea: View? = null
    private var mViewModel: PhotoAlbumFragmentViewModel? = null
    private var mGvPhoto: RecyclerViewEmptySupport? = null


    /**
     * Created only when context is non-null; every later use goes through ?. so a missing holder
     * turns photo updates into no-ops.
     */
    private var mPhotoHolder: PersonPhotoViewHolder? = null

    private var roomTitle: TextView? = null
    private var roomTitleIcon: ImageView? = null
    private var roomInfo: View? = null
    private var roomName: TextView? = null
    private var roomLabel: TextView? = null
    private var roomLayout: View? = null
    private var roomId: TextView? = null

    private var mEnnPersonViewModel: PersonViewModel? = null

    private var motto: TextView? = null
    private var mLableAdapter: LabelAdapter<LabelData>? = null
    private var mlabelFlowLayout: LabelFlowLayout? = null
    /**
     * Stays null until the empty-label stub is inflated, and doubles as the marker that the stub
     * has already been inflated.
     */
    private var mAddLabelView: View? = null
    private var mEmptyLabelViewStub: ViewStub? = null
    /**
     * Placeholder shown instead of the labels when another user's label list is empty.
     */
    private var mEmptyLabelView: View? = null
    private var usergift: View? = null
    private var mVipGifAdapter: VipGifAdapter? = null
    private var usergiftcount: TextView? = null

    /**
     * Latest non-null UserInfo from the view model; bindLabels reads it when the tag data emits.
     */
    private var userInfo: UserInfo? = null
    /**
     * Both areas stay null until their stubs are inflated on the first qualifying data.
     */
    private var medalArea: PersonInfoMedalArea? = null
    private var carArea: PersonInfoCarArea? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmmentView = inflater.inflate(R.layout.fragment_user_info, container, false)
        viewRoot = fragmmentView
        // Must run before the init calls below, because initViewPhoto passes mProfile to the photo
        // adapter and setupGifts picks its empty text by uid.
        arguments?.let {
            uid = it.getLong("uid")
            mProfile = uid == NativeMapModel.myUid()
        }

        mEnnPersonViewModel = ModelProvider.getModel(context, PersonViewModel::class.java)
        mViewModel = ModelProvider.getModel(context, PhotoAlbumFragmentViewModel::class.java)

        // Looked up here because setupGifts skips building the gift grid when this view is
        // missing.
        usergift = fragmmentView.findViewById(R.id.gift_area)

        initViewPhoto(fragmmentView)
        initRoomViews(fragmmentView)
        findMottoView(fragmmentView)
        findLabelViews(fragmmentView)

        observeMedals(fragmmentView)
        observeViewModels()

        // Runs last so the gift grid is configured before loadGiftData can trigger the first
        // giftChangedLiveData emission.
        setupGifts()

        return fragmmentView
    }

    /**
     * The hosting activity is the lifecycle owner, so these observers stay registered until the
     * activity is destroyed, not when this fragment's view goes away; the cast throws if the
     * context is not a FragmentActivity.
     */
    private fun observeViewModels() {
        mEnnPersonViewModel?.userInfoLiveData()?.observe(context as FragmentActivity, Observer { handleUserInfo(it) })
        mEnnPersonViewModel?.carListLiveData()?.observe(context as FragmentActivity, Observer { handleCarList(it) })
        mEnnPersonViewModel?.roomInfoLiveData()?.observe(context as FragmentActivity, Observer { handleRoomInfo(it) })
    }

    /**
     * A null list is ignored. An empty list inflates the area only on one's own profile: another
     * user with no cars never gets the car stub inflated, while the owner sees an empty area.
     */
    private fun handleCarList(it: List<CarItemData>?) {
        if (it != null && (!it.isEmpty() || mProfile)) {
            ensureCarArea()
            carArea?.setData(it)
        }
    }

    private fun handleRoomInfo(info: Types.SRoomInfo?) {
        updateRoomInfo(info)
    }

    /**
     * Null emissions keep the previous userInfo; each non-null one refreshes the motto and
     * re-subscribes to tag data.
     */
    private fun handleUserInfo(info: UserInfo?) {
        if (info != null) {
            userInfo = info
            bindMotto()
        }
    }

    /**
     * The area is shown when the medal list is non-empty or the profile is one's own. The observer
     * is tied to the activity, which must be a MakeFriendsActivity or the cast throws.
     */
    private fun observeMedals(root: View?) {
        Transfer.getHub(INoblePrivilege::class.java).getMedalList(uid).observe(context as MakeFriendsActivity, Observer { list ->
            if (!FP.empty(list) || uid == NativeMapModel.myUid()) {
                root?.let {
                    val medalAreaStub: ViewStub? = it.findViewById(R.id.stub_person_info_medal_area)
                    // findViewById returns the stub only before its first inflate. Later emissions
                    // reuse the area kept from the first inflate.
                    val medalArea = medalAreaStub?.inflate() as PersonInfoMedalArea? ?: this.medalArea
                    this.medalArea = medalArea
                    medalArea?.setData(list!!)
                }
            }
        })
    }

    /**
     * The motto text and dark color are set only for a non-empty motto; otherwise the layout's
     * default text stays.
     */
    private fun bindMotto() {
        val motoString:String? = userInfo?.motto
        if (motoString != null && motoString.isNotEmpty()){
            motto?.setText(motoString)
            motto?.setTextColor(0xff1d1d1d.toInt())
        }
        // Labels are rebuilt on each tag emission with the fragment as lifecycle owner, using
        // whatever userInfo holds at that moment.
        PersonalModel.instance().serverTagLiveData().observe(this, Observer {
            bindLabels()
        })
    }

    /**
     * Builds a 4-column gift grid whose empty view carries a text chosen by whose profile this is.
     * It then asks the view model to load gifts and rebuilds the grid items on every
     * giftChangedLiveData emission.
     */
    private fun setupGifts() {
        if (usergift != null){
            val grid_gift = usergift!!.findViewById<RecyclerViewEmptySupport>(R.id.grid_gift)
            val gridLayoutManager = GridLayoutManager(context, 4)
            mVipGifAdapter = VipGifAdapter(context)
            grid_gift.layoutManager = gridLayoutManager
            // Called after the layout manager is set, because mConfigRecyclerView only adjusts
            // layout managers that are already attached.
            mConfigRecyclerView(grid_gift)
            // The first argument matches the grid's 4 columns.
            grid_gift.addItemDecoration(GridSpaceItemDecoration(4, DimensionUtil.dp2px(7f), DimensionUtil.dp2px(10f), true))
            grid_gift.adapter = mVipGifAdapter
            val person_none_gift_tip = usergift!!.findViewById<TextView>(R.id.person_none_gift_tip)

            if (uid == NativeMapModel.myUid()){
                person_none_gift_tip.setText("宝宝不能一个礼物都没有！")
            }else{
                person_none_gift_tip.setText("争取第一个送Ta礼物！")
            }
            grid_gift.setEmptyView(person_none_gift_tip)

            usergiftcount = usergift!!.findViewById<TextView>(R.id.gift_count)
            usergift!!.findViewById<View>(R.id.gift_all).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    PersonAllGiftActivity.start(context)
                }

            })
        }
        // Called even when gift_area is missing; showGifts then does nothing with the result.
        mEnnPersonViewModel?.loadGiftData()

        // The emitted value is not used; the list is read from PersonModel.userAllGiftDetails each
        // time.
        mEnnPersonViewModel?.giftChangedLiveData()?.observe(this, Observer {
            val modelManager = VLApplication.instance().getModelManager();
            var personModel = modelManager.getModel(PersonModel::class.java)
            var userGiftDetailList = personModel.userAllGiftDetails
            var vipGifDetailData = mutableListOf<VipGifAdapter.ItemData>()
            var total = 0
            // Only gifts with a positive count become items, and total sums those counts: counts
            // 3, 0 and 2 give two items and a total of 5.
            for (userGiftDetail in userGiftDetailList){
                if (userGiftDetail.count > 0){
                    var itemData = VipGifAdapter.ItemData()
                    itemData.iconUrl = userGiftDetail.iconUrl
                    itemData.enabled = true
                    itemData.count = userGiftDetail.count
                    itemData.propsId = userGiftDetail.propsId
                    itemData.tagName = userGiftDetail.tagName
                    itemData.tagBgImgUrl = userGiftDetail.tagBgImgUrl
                    vipGifDetailData.add(itemData)
                    total = total + userGiftDetail.count
                }
            }
            showGifts(total, vipGifDetailData)
        })
    }

    //显示用户的照片墙
    private fun initViewPhoto(fragmmentView: View) {
        // Horizontal photo strip; its click handling depends on mProfile, which must already be
        // set.
        photoArea = fragmmentView.findViewById(R.id.photo_area)
        mGvPhoto = fragmmentView.findViewById(R.id.gv_photo)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mGvPhoto?.setLayoutManager(linearLayoutManager)
        mConfigRecyclerView(mGvPhoto)
        val space = DimensionUtil.dp2px(4f)
        // Each item gets a 4dp left gap except layout positions divisible by 5: positions 0 and 5
        // get 0, positions 1 to 4 get 4dp.
        mGvPhoto?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect,
                                        view: View,
                                        parent: RecyclerView,
                                        state: RecyclerView.State) {
                outRect.left = space
                if ((parent.getChildLayoutPosition(view)) % 5 == 0) {
                    outRect.left = 0
                }
            }
        })
        context?.let {
            mPhotoHolder = PersonPhotoViewHolder(it, mProfile)
        }
        mGvPhoto?.setAdapter(mPhotoHolder)
        mPhotoHolder?.setOnItemClickListener(object : ViewHolderAdapter.OnItemClickListener {
            // On one's own profile, position 0 starts photo selection and position 9 opens the
            // full album. Any other position opens the preview; own-profile positions are shifted
            // down by one for the add slot, so position 3 previews photo index 2, while for other
            // users the position is the index.
            override fun onItemClick(view: View?, position: Int) {
                // Checked first, so no statistics event or navigation happens while offline.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show()
                    return
                }
                var index = position
                if (mProfile && position == 0) {
                    StatisticsLogic.getInstance().reportEvent("v2_UploadPhoto_MeInfo")
                    mEnnPersonViewModel?.let {
                        var content = resources.getString(R.string.person_add_photo)
                        it.selectPhoto(content, false)
                    }
                } else if (mProfile && position == 9) {
                    StatisticsLogic.getInstance().reportEvent("v2_SeePhoto_PeopleInfo")
                    context?.let {
                        Navigator.navigateToPhotoAlbum(it, uid)
                    }
                } else {
                    if (mProfile) {
                        index = position - 1
                    }
                    // Needs the context to be a MakeFriendsActivity, whose fragment manager hosts
                    // the preview in R.id.photo_preview.
                    AlbumPreviewFragment.show((context as MakeFriendsActivity).supportFragmentManager, R.id.photo_preview, uid, index)
                }
            }
        })

        // Null emissions are skipped, so the strip keeps its last content.
        mViewModel?.photoListLiveData()?.observe(this, Observer {
            it?.let {
                showPhotos(it)
            }
        })
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the gift grid gets the same
     * smooth-scrollbar, auto-measure and fixed-size settings as the photo strip. Nested scrolling
     * is turned off for every list passed in, whatever its layout manager.
     */
    private fun mConfigRecyclerView(recyclerView: RecyclerView?) {
        var layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.isSmoothScrollbarEnabled = true
            layoutManager.isAutoMeasureEnabled = true
            recyclerView?.setHasFixedSize(true)
        }
        recyclerView?.isNestedScrollingEnabled = false
    }

    /**
     * 初始化房间
     */
    private fun initRoomViews(view: View) {
        roomTitle = view.findViewById(R.id.room_title)
        roomTitleIcon = view.findViewById(R.id.room_title_icon)
        roomLayout = view.findViewById(R.id.room_layout)
        roomInfo = view.findViewById(R.id.room_info)
        roomName = view.findViewById(R.id.room_name)
        roomLabel = view.findViewById(R.id.room_label)
        // Hidden until updateRoomInfo finds a label to show.
        roomLabel?.setVisibility(View.GONE)
        roomId = view.findViewById(R.id.room_id)

        // Reads the room from the LiveData's current value at click time. A room with sid > 0 is
        // entered directly, or through a password dialog when it is locked and not one's own.
        // Without a room, only the owner gets RoomChatActivity; for other users the click does
        // nothing.
        roomLayout?.setOnClickListener { clickedView ->
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.network_not_available, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mEnnPersonViewModel?.let {
                val ret = it.roomInfoLiveData()
                val roomInfo = ret?.value
                roomInfo?.let {
                    if (it.roomId.sid > 0) {
                        if (it.locked && !mProfile) {
                            val dialog = RoomPasswordDialog.newInstance(it.roomId.sid, it.roomId.ssid, source, false)
                            // The dialog needs the clicked view's context to be a
                            // PersonInfoActivity, or the cast throws.
                            dialog.show(clickedView.context as PersonInfoActivity)
                        } else {
                            Navigator.navigateToRoom(clickedView.context, it.roomId, source)
                        }
                        return@setOnClickListener
                    }
                }
            }

            //没房间
            if (mProfile) {
                RoomChatActivity.start(clickedView.context, MakeFriendsApplication.instance().getModel(PersonModel::class.java)!!.myPortraitUrl)
            }
        }
    }

    /**
     * The full room card shows only when the room's owner is the viewed uid. Without such a room
     * the owner sees the empty-room background with the details hidden, and other users' room
     * section is hidden entirely.
     */
    private fun updateRoomInfo(info: Types.SRoomInfo?) {
        if (info != null && info.ownerInfo.ownerUid == uid) {
            roomTitle?.setVisibility(View.VISIBLE)
            roomTitleIcon?.setVisibility(View.VISIBLE)
            roomLayout?.setVisibility(View.VISIBLE)
            roomLayout?.setBackgroundResource(R.drawable.room_has_bg)
            roomInfo?.setVisibility(View.VISIBLE)
            roomTitle?.setText(if (mProfile) R.string.person_my_room else R.string.person_other_room)
        } else {
            if (mProfile) {
                roomTitle?.setVisibility(View.VISIBLE)
                roomTitleIcon?.setVisibility(View.VISIBLE)
                roomLayout?.setVisibility(View.VISIBLE)
                roomLayout?.setBackgroundResource(R.drawable.room_not_has_bg)
                roomInfo?.setVisibility(View.GONE)
            } else {
                roomTitle?.setVisibility(View.GONE)
                roomTitleIcon?.setVisibility(View.GONE)
                roomLayout?.setVisibility(View.GONE)
            }

        }

        // Name, id and label are filled from any non-null info, even when the ownership check
        // above hid the card.
        info?.let {
            roomName?.text = it.name
            // Shows vid when it is non-zero, otherwise sid: vid 0 and sid 123 display "123".
            roomId?.text = "" + if (it.roomId.vid != 0L) it.roomId.vid else it.roomId.sid
            var labelText: String? = null
            it.labels?.let {
                // The last label with a non-empty name and a non-user type wins: for system A,
                // user B, system C the label is C.
                for (label in it) {
                    labelText = if (!FP.empty(label.name) && label.type != Types.TRoomLabelType.ERoomLabelTypeUser) {
                        label.name
                    } else {
                        labelText
                    }
                }
            }
            if (FP.empty(labelText)) {
                roomLabel?.setVisibility(View.GONE)
            } else {
                roomLabel?.setText(labelText)
                roomLabel?.setVisibility(View.VISIBLE)
            }
        }
    }

    private data class TagListHolder(private var tagname: TextView)

    private fun findMottoView(fragmmentView: View) {
        motto = fragmmentView.findViewById(R.id.pb_motto)
    }

    private fun findLabelViews(fragmmentView: View) {
        mlabelFlowLayout = fragmmentView.findViewById<LabelFlowLayout>(R.id.label_flow_layout)
        mEmptyLabelViewStub = fragmmentView.findViewById(R.id.my_empty_label_viewstub)
        mEmptyLabelView = fragmmentView.findViewById(R.id.empty_label)

    }

    /**
     * Builds a new adapter on each call from PersonModel.getLabelData(userInfo). Types 1, 2 and 3
     * share one item layout and differ only in background; any other type, or a null entity,
     * yields a null view.
     */
    private fun bindLabels() {
        val modelManager = VLApplication.instance().getModelManager();
        var personModel = modelManager.getModel(PersonModel::class.java)
        val mList = personModel.getLabelData(userInfo)
        mLableAdapter = object : LabelAdapter<LabelData>(mList) {
            override fun getView(parent: FlowLayout, position: Int, entity: LabelData?): View? {
                var tv: TextView? = null
                if (entity != null) {
                    when (entity.type) {
                        1 -> {
                            // 个人描述
                            tv = layoutInflater.inflate(R.layout.person_label_item_layout, mlabelFlowLayout, false) as TextView?
                            tv?.setText(entity.label)
                            tv?.setBackgroundResource(R.drawable.person_bg_label_item_myself_description)
                        }
                        2 -> {
                            // 兴趣爱好
                            tv = layoutInflater.inflate(R.layout.person_label_item_layout, mlabelFlowLayout, false) as TextView?
                            tv?.setText(entity.label)
                            tv?.setBackgroundResource(R.drawable.person_bg_label_item_interest)
                        }
                        3 -> {
                            // 自定义
                            tv = layoutInflater.inflate(R.layout.person_label_item_layout, mlabelFlowLayout, false) as TextView?
                            tv?.setText(entity.label)
                            tv?.setBackgroundResource(R.drawable.person_bg_label_item_self_definition)
                        }
                    }
                }
                return tv
            }
        }
        mlabelFlowLayout?.setAdapter(mLableAdapter)
        // A null list counts as empty.
        updateLabelEmptyState(mList?.isEmpty() ?: true)
    }

    /**
     * On one's own profile an empty list shows the add-label prompt; for other users it shows the
     * empty placeholder. In both cases the flow layout is hidden, and a non-empty list reverses
     * all three.
     */
    private fun updateLabelEmptyState(empty: Boolean) {
        if (empty) {
            if (mProfile) {
                // The null check keeps the stub from being inflated twice, since a ViewStub that
                // has already replaced itself throws on a second inflate.
                if (mAddLabelView == null) {
                    var emptyView = mEmptyLabelViewStub?.inflate()
                    mAddLabelView = emptyView?.findViewById(R.id.root)
                    var addLabelLayoutForMyself: View? = mAddLabelView?.findViewById(R.id.add_label_layout)
                    addLabelLayoutForMyself?.setOnClickListener {
                        // The activity is read when the click happens; if the fragment has been
                        // detached it is null and nothing starts.
                        var activity = activity
                        activity?.let {
                            PersonLabelEditActivity.start(it, uid)
                        }
                    }
                }
                if (mAddLabelView != null) {
                    mAddLabelView?.setVisibility(View.VISIBLE)
                }
                if (mEmptyLabelView != null) {
                    mEmptyLabelView?.setVisibility(View.GONE)
                }
            } else {
                // 他(她个人)的标签为空时，都要显示图片
                if (mAddLabelView != null) {
                    mAddLabelView?.setVisibility(View.GONE)
                }
                if (mEmptyLabelView != null) {
                    mEmptyLabelView?.setVisibility(View.VISIBLE)
                }
            }
            if (mlabelFlowLayout != null) {
                mlabelFlowLayout?.setVisibility(View.GONE)
            }
        } else {
            if (mAddLabelView != null) {
                mAddLabelView?.setVisibility(View.GONE)
            }
            if (mEmptyLabelView != null) {
                mEmptyLabelView?.setVisibility(View.GONE)
            }
            if (mlabelFlowLayout != null) {
                mlabelFlowLayout?.setVisibility(View.VISIBLE)
            }
        }
    }

    /**显示送的礼物*/
    private fun showGifts(total: Int, userGiftDetailList: MutableList<VipGifAdapter.ItemData>?) {
        // Only acts when gift_area was found; the count appears in full-width parentheses, so a
        // total of 5 shows "（5）".
        usergift?.let{
            mVipGifAdapter?.setData(userGiftDetailList)
            usergiftcount?.setText("（" + total.toString() +"）")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this fragment from SmallRoomModel callbacks when the fragment itself is
        // destroyed.
        SmallRoomModel.removeCallback(this)
    }

    /**
     * Inflates the car stub at most once; once carArea is set, later calls return at once. If
     * viewRoot or the stub is missing, carArea stays null and setData is skipped through ?..
     */
    private fun ensureCarArea() {
        if (carArea == null && viewRoot != null) {
            val carAreaStub: ViewStub? = (viewRoot as View).findViewById(R.id.stub_personinfo_car_area)
            carAreaStub?.let {
                val carArea = it.inflate().findViewById<PersonInfoCarArea>(R.id.personinfo_car_area)
                this.carArea = carArea
            }
        }
    }

    /**
     * Null data is ignored. An empty list hides the section for other users but keeps it for the
     * owner. A null URL is shown as an empty string. More than 7 photos are cut to the first 8,
     * with hasMore set only above 8: 8 photos give 8 and false, 12 give 8 and true, 5 give all 5
     * and false.
     */
    private fun showPhotos(data: ArrayList<YyfriendsWwuserinfo.PhotoInfo>?) {
        if (data != null){
            if (data.isEmpty()) {
                if (!mProfile) {
                    // 他(她个人)的照片为空时，都不用显示图片
                    photoArea?.setVisibility(View.GONE)
                } else {
                    photoArea?.setVisibility(View.VISIBLE)
                }
                // The cast gives null the static type List<String>?, so the call resolves against
                // that parameter type.
                mPhotoHolder?.setPhotos(null as List<String>?)
            } else {
                photoArea?.setVisibility(View.VISIBLE)
                var mPhotoPathList: MutableList<String> = ArrayList()
                for (photoInfo in data) {
                    mPhotoPathList.add(photoInfo.getUrl() ?: "")
                }
                if (mPhotoPathList.size > 7) {
                    mPhotoHolder?.setHasMore(mPhotoPathList.size > 8)
                    mPhotoHolder?.setPhotos(mPhotoPathList.subList(0, 8))// 只显示8个+1个加号
                } else {
                    mPhotoHolder?.setHasMore(false)
                    mPhotoHolder?.setPhotos(mPhotoPathList)
                }
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears mViewCache when the view is torn down, while the fragment instance may live on.
        clearViewCache()
    }

    fun clearViewCache() {
        mViewCache?.clear()
    }
}
