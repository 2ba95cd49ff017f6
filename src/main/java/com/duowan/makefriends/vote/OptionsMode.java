/*
 * Builds a view model of a vote from the vote's options and its result, pairing the i-th count
 * with the i-th option by position. Each Option is an inner class. It reads the outer list to work
 * out its share, and it writes the outer selected flag when chosen, so once one option is selected
 * no other option of the same OptionsMode can be.
 */
package com.duowan.makefriends.vote;

import android.widget.ProgressBar;

import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a vote feed with their counts: each option's share of all the votes in whole
 * percent, and which one I chose (none while I have not voted).
 */
public class OptionsMode {

    private final String voteTitle;
    private final List<Option> options = new ArrayList<>();
    private boolean selected;

    public OptionsMode(TopicUserInfo.Vote vote, TopicUserInfo.VoteResult result) {
        voteTitle = vote != null && vote.title != null ? vote.title : "";
        if (vote == null || vote.options == null) {
            return;
        }
        for (int i = 0; i < vote.options.size(); i++) {
            TopicUserInfo.VoteOption item = vote.options.get(i);
            Option option = new Option(item.optionId, item.content);
            // Counts are matched by index, not by optionId. A missing, short or null counts entry
            // leaves that option at 0.
            if (result != null && result.counts != null && i < result.counts.size() && result.counts.get(i) != null) {
                option.count = result.counts.get(i);
            }
            // A myOptionId of 0 is taken as no vote, so an option whose id is 0 is never marked as
            // mine.
            if (result != null && result.myOptionId != 0 && result.myOptionId == item.optionId) {
                option.selected = true;
                selected = true;
            }
            options.add(option);
        }
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public List<Option> getOptions() {
        return options;
    }

    /** Whether I have voted. */
    public boolean isSelected() {
        return selected;
    }

    private int total() {
        int total = 0;
        for (Option option : options) {
            total += option.count;
        }
        return total;
    }

    public class Option {
        private final int optionCode;
        private final String optionStr;
        private int count;
        private boolean selected;

        Option(int optionCode, String optionStr) {
            this.optionCode = optionCode;
            this.optionStr = optionStr;
        }

        public int getOptionCode() {
            return optionCode;
        }

        public String getOptionStr() {
            return optionStr;
        }

        public boolean isSelected() {
            return selected;
        }

        /** This option's share of all the votes, in whole percent. */
        public int getRation() {
            int total = total();
            // Integer division floors each share. Counts 1, 1, 1 give 33 each, so the shares can
            // add up to less than 100. With no votes at all, every share is 0.
            return total == 0 ? 0 : count * 100 / total;
        }

        /** Counts my vote for this option; returns its new share. */
        public int select() {
            // Only the first select on this OptionsMode changes a count. Later calls on any option
            // just return that option's current share.
            if (!OptionsMode.this.selected) {
                count++;
                selected = true;
                OptionsMode.this.selected = true;
            }
            return getRation();
        }

        /** My choice's bar stands out from the others'. */
        public void changeOptionBG(ProgressBar progressBar) {
            progressBar.setProgressDrawable(progressBar.getResources().getDrawable(
                    selected ? R.drawable.vote_progress_selected : R.drawable.vote_progress_normal));
        }
    }
}
