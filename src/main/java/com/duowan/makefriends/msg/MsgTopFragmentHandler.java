/*
 * Each host picks its title by a plain number, such as 1 for friends, 3 for new friends and 5 for
 * notices.
 */
package com.duowan.makefriends.msg;

/**
 * A screen hosting MsgTopFragment: it tells which title bar the fragment shows (2: a chat, 6: an
 * anonymous chat, 7: the assistant, ...).
 */
public interface MsgTopFragmentHandler {
    int getFragmentType();
}
