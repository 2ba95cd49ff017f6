/*
 * Carries one tab's lives in list, beside the code and message from Data.
 */
package com.duowan.makefriends.main.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The web API's page of lives of one home-page tab.
 */
public class TabLiveListData extends Data {

    public List<Live> list = new ArrayList<>();
}
