// Stand-in for the IM cloud SDK's outlet base (the maker's IM SDK, not available): hands out the
// SDK message ids of outgoing messages, from one Android-terminal id creator.
package com.im.base;

public class IMOutletBase {

    private static final SequenceIDCreator sCreator = new SequenceIDCreator(SequenceIDCreator.SDKTERM_ANDROID, "");

    public static synchronized long getSeqID() {
        return sCreator.genMsgID();
    }
}
