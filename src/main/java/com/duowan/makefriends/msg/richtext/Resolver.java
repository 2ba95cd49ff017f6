package com.duowan.makefriends.msg.richtext;

import android.text.Spannable;
import android.util.SparseArray;
import android.widget.TextView;

/**
 * 消息富文本部分匹配，渲染逻辑
 */
public interface Resolver {
    /**
     * 匹配&渲染
     *
     * @param cache    缓存一些适用全局的对象
     */
    void resolve(final TextView textView, final Spannable text, SparseArray<Object> cache,
                 final RichTexts.RichTextClickListener listener);
}
