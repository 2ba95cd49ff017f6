/*
 * Carries the anchors in list, beside the code and message inherited from Data.
 */
package com.duowan.makefriends.main.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The web API's list of anchors.
 */
public class AnchorListData extends Data {

    public List<Anchor> list = new ArrayList<>();
}
