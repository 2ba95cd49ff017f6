/*
 * Holds one app-wide flag for skipping a single feed update on a person's page.
 */
package com.duowan.makefriends.person.widget;

/**
 * The feeds part of a person's page: a vote cast on that page sets skipNextTopicUpdate, so the
 * page skips the feed update that the vote broadcasts once.
 */
public class PersonDetailView {

    /**
     * Static, so one value is shared by every page; nothing here clears it.
     */
    public static boolean skipNextTopicUpdate = false;
}
