/*
 * Stand-in for the native sensitive-word matcher behind com.yy.mobile.util.AhoCorasickUtils (the
 * maker's libahocorasick; not available). A Robolectric shadow of its native methods: newDict
 * starts an empty dictionary, addWord adds the words of its text (one a line), and
 * containsSensitiveWord runs a text through the Aho-Corasick automaton of the words added. Java
 * strings are matched as they are, so the dictionary's encoding is not needed.
 */
package com.yy.mobile.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

@Implements(AhoCorasickUtils.class)
public class ShadowAhoCorasickUtils {

    /** One state of the automaton: its edges, its failure link, whether a word ends in it. */
    private static final class State {
        final Map<Character, State> next = new HashMap<>();
        State fail;
        boolean wordEnds;
    }

    /** The dictionary's start state; null while no dictionary exists. */
    private static State root;
    private static boolean linked;

    @Implementation
    protected static synchronized void newDict(String encodingFormat) {
        root = new State();
        linked = false;
    }

    @Implementation
    protected static synchronized void destroyDict() {
        root = null;
    }

    @Implementation
    protected static synchronized void addWord(String sensitiveWord, boolean isComplete) {
        if (root == null || sensitiveWord == null) {
            return;
        }
        for (String word : sensitiveWord.split("\n")) {
            word = word.trim();
            if (word.isEmpty()) {
                continue;
            }
            State state = root;
            for (char c : word.toCharArray()) {
                State next = state.next.get(c);
                if (next == null) {
                    next = new State();
                    state.next.put(c, next);
                }
                state = next;
            }
            state.wordEnds = true;
        }
        linked = false;
    }

    /** Sets the failure links breadth first, so a state also ends the words its links end. */
    private static void link() {
        ArrayDeque<State> queue = new ArrayDeque<>();
        for (State child : root.next.values()) {
            child.fail = root;
            queue.add(child);
        }
        while (!queue.isEmpty()) {
            State state = queue.poll();
            for (Map.Entry<Character, State> edge : state.next.entrySet()) {
                State fail = state.fail;
                while (fail != root && !fail.next.containsKey(edge.getKey())) {
                    fail = fail.fail;
                }
                State target = fail.next.get(edge.getKey());
                State child = edge.getValue();
                child.fail = target == null ? root : target;
                child.wordEnds |= child.fail.wordEnds;
                queue.add(child);
            }
        }
        linked = true;
    }

    @Implementation
    protected static synchronized boolean containsSensitiveWord(String waitSensitiveWord) {
        if (root == null || waitSensitiveWord == null) {
            return false;
        }
        if (!linked) {
            link();
        }
        State state = root;
        for (char c : waitSensitiveWord.toCharArray()) {
            while (state != root && !state.next.containsKey(c)) {
                state = state.fail;
            }
            State next = state.next.get(c);
            state = next == null ? root : next;
            if (state.wordEnds) {
                return true;
            }
        }
        return false;
    }

    @Resetter
    public static synchronized void reset() {
        root = null;
    }
}
