package com.yy.udbauth.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.yy.udbauth.ui.adapter.CountryAdapter;
import com.yy.udbauth.ui.tools.CountryHelper;
import com.yy.udbauth.ui.widget.IndexableListView;

import java.util.List;

/**
 * Stand-in for the UDB auth UI's country picker (missing piece): the countries of CountryHelper
 * with their letter index; a tap returns the country as "country_info" (RESULT_OK).
 */
public class CountrySelectFragment extends UdbAuthBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<CountryHelper.CountryInfo> countries = CountryHelper.getCountries(inflater.getContext());
        final CountryAdapter adapter = new CountryAdapter(inflater.getContext(), countries);
        IndexableListView list = new IndexableListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!adapter.isSeparator(position)) {
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("country_info", countries.get(position)));
                    getActivity().finish();
                }
            }
        });
        return list;
    }
}
