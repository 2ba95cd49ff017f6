/*
 * Shows the room chat as a list and hosts buttons that open the quick-reply, text-input and emoji
 * panels through the activity's fragment manager. The view model is fetched and the adapter and
 * list are built in onCreateView; observers are attached in onViewCreated, because their callbacks
 * use the adapter and recyclerView. Each emission of the view model's messages goes to the
 * adapter. A scroll listener keeps autoScroll up to date so that new messages move the list to the
 * bottom only while the user is already there. Flower events from the flower hub are passed back
 * into the view model.
 */
package com.duowan.makefriends.singroom.chat.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.makefriends.common.provider.flower.IFlowerAbout
import com.duowan.makefriends.common.provider.flower.data.RoomSendFlowerInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.ui.widget.recyclerview.LinearLayoutManagerWrapper
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.chat.holder.ChatHolder
import com.duowan.makefriends.singroom.chat.holder.SendFlowerHolder
import com.duowan.makefriends.singroom.chat.holder.SimpleTextHolder
import com.duowan.makefriends.singroom.chat.viewmodel.ChatViewModel
import com.duowan.makefriends.singroom.emotion.ui.EmotionPagerFragment
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.data.BaseMutableData

class ChatFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DiffAdapter
    private lateinit var viewModel: ChatViewModel

    private val logger = SLoggerFactory.getLogger("ChatFragment")

    /**
     * Starts true so the list follows incoming messages until the user first scrolls away from the
     * bottom.
     */
    private var autoScroll = true

    companion object {
        fun newInstance(inputResId: Int) :ChatFragment {
            val args =Bundle().apply {
                putInt("arg.INPUT_RES_ID", inputResId)
            }

            return ChatFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ModelProvider.getModel(context, ChatViewModel::class.java)

        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        recyclerView = view.findViewById(R.id.chat_rv)


        view.findViewById<View>(R.id.quick_reply_tv).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            activity?.let {
                QuickReplyFragment.toggleFragment(it.supportFragmentManager, true, R.id.singing_quick_reply_layout)
            }

            }

        })

        view.findViewById<View>(R.id.input_view).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.let {
                    // Falls back to 0 when the fragment was built without newInstance, so
                    // arguments are null or lack the key.
                    InputFragment.show(it.supportFragmentManager, arguments?.getInt("arg.INPUT_RES_ID")?:0)
                }
            }

        })

        view.findViewById<View>(R.id.smile_btn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.let {
                    EmotionPagerFragment.showEmotionPager(it.supportFragmentManager,true,R.id.singing_emotion_layout)
                }
            }
        })

        adapter = DiffAdapter(this)

        adapter.a(ChatHolder::class.java, ChatHolder.ITEM_ID)
        adapter.a(SimpleTextHolder::class.java, SimpleTextHolder.ITEM_ID)
        adapter.a(SendFlowerHolder::class.java,SendFlowerHolder.ITEM_ID)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManagerWrapper(recyclerView.context)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // keep following new messages only while the last item is visible
                    val lastChildIndex = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Checked only when scrolling settles. With 10 items, a last visible position
                    // of 9 keeps autoScroll true and 7 makes it false. With an empty list,
                    // findLastVisibleItemPosition gives -1 (NO_POSITION) and itemCount 0, so -1 ==
                    // -1 and autoScroll stays true.
                    autoScroll = lastChildIndex == (recyclerView.layoutManager?.itemCount ?: 1)  - 1
                }
            }
        })

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered with the fragment as lifecycle owner, so updates arrive only
        // while it is at least started.
        observeViewModel()

        // Posts a fixed welcome notice through the view model each time the view is created, so it
        // reaches the list by the same messages path as other items.
        viewModel.postSimpleText("欢迎来到寻欢唱歌接龙玩法，请大家遵守寻欢秩序，若有违规行为，请点击头像进行举报！")
    }

    private fun observeViewModel() {

        // Each emission hands the whole data object to the adapter. The list then jumps to the
        // newest item only if the last idle scroll state left autoScroll true.
        viewModel.messages.observe(this, object : Observer<BaseMutableData<*>> {
          override fun onChanged(t: BaseMutableData<*>?) {
              adapter.a(t as BaseMutableData<Nothing>?)

              if (autoScroll) {
                  recyclerView.scrollToPosition(adapter.itemCount - 1)
              }
          }
        })


        // tipResId carries a string resource id; a null value shows nothing.
        viewModel.tipResId.observe(this, object :Observer<Int>{
            override fun onChanged(t: Int?) {
                t?.let {
                    ToastUtil.show(resources.getString(it))
                }


            }
        })

        // When reviceFlower returns null, no observer is attached. Each non-null flower info is
        // turned into a chat item by the view model rather than added to the adapter here.
        Transfer.getHub(IFlowerAbout::class.java).reviceFlower()?.observe(this,object :Observer<RoomSendFlowerInfo>{
            override fun onChanged(t: RoomSendFlowerInfo?) {
                t?.let {
                    viewModel.pushSendFlowerText(it)
                }
            }
        })
    }
}
