/*
 * Saves one feed message through the manager's msgRepository; set both fields before run.
 */
package com.duowan.makefriends.msg.repository;

class SaveFeedMessageRunnable implements Runnable {

    RepositoryManager manager;
    FeedMessage feedMessage;
    @Override
    public void run() {
        manager.msgRepository.saveFeedMessage(feedMessage);
    }
}
