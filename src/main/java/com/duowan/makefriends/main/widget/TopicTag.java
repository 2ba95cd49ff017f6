/*
 * Declares a Tag subtype with no members of its own, so it behaves exactly as Tag.
 */
package com.duowan.makefriends.main.widget;

import me.kaede.tagview.Tag;

public class TopicTag extends Tag {
}
