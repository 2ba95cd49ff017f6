/*
 * One process-wide instance relays the label offer: the request goes out through PersonModel, and
 * the answer comes back into serverTag, which the screens observe.
 */
package com.duowan.makefriends.personaldata;

import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.vl.VLApplication;

import nativemap.java.Types;

/**
 * The server's offer of profile labels (tags, interests, good-ats) for the profile screens:
 * requestData asks for it, serverTagLiveData tells when it has come.
 */
public class PersonalModel {

    /**
     * Created eagerly with the class; instance() and getInstance() both return it.
     */
    private static final PersonalModel instance = new PersonalModel();

    private final SafeLiveData<Types.SDatingIntentConfig> serverTag = new SafeLiveData<>();

    public static PersonalModel instance() {
        return instance;
    }

    public static PersonalModel getInstance() {
        return instance;
    }

    /** Asks the core for the offered labels; PersonModel.getServerLabels reads them. */
    public void requestData() {
        VLApplication.instance().getModel(PersonModel.class).queryServerLabels();
    }

    public SafeLiveData<Types.SDatingIntentConfig> serverTagLiveData() {
        return serverTag;
    }

    /** Called by PersonModel when the offered labels arrive. */
    public void onServerTags(Types.SDatingIntentConfig config) {
        // Each arrival replaces the previous offer.
        serverTag.setValue(config);
    }
}
