/*
 * Backs a country list where each entry either shows a selectable country row with its name and
 * number, or, when its name contains the marker substring "-----123---321-----", a smaller grey
 * section header with the marker removed. getView picks the row style with the same marker test
 * that isSeparator uses. The SectionIndexer part offers the sections "#" and A to Z.
 * getPositionForSection maps a letter back to the position of its header entry.
 */
package com.yy.udbauth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.ui.tools.CountryHelper;

import java.util.List;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {

    private LayoutInflater inflater;

    private List<CountryHelper.CountryInfo> countries;

    /**
     * Screen density used to turn dp sizes into pixels; for example, a 45 dp row height at density
     * 2.0 becomes 90 px.
     */
    private float density;

    /**
     * 全部国家
     */
    public CountryAdapter(Context context, List<CountryHelper.CountryInfo> countries) {
        inflater = LayoutInflater.from(context);
        this.countries = countries;
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, so the list asks for no rows.
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries == null ? null : countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Same marker test that getView uses to draw an entry as a header instead of a country row.
     */
    public boolean isSeparator(int position) {
        return countries.get(position).name.contains("-----123---321-----");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled views can come from either row style, so both branches below reset padding,
        // height, background, text colour and number visibility.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ua_item_country, parent, false);
        }

        TextView nameTxt = (TextView) convertView.findViewById(
                R.id.ua_item_country_name);

        TextView numberTxt = (TextView) convertView.findViewById(
                R.id.ua_item_country_number);

        CountryHelper.CountryInfo cou = countries.get(position);

        if (!cou.name.contains("-----123---321-----")) { //不是赘余分隔
            // The int cast truncates; at density 1.5 the padding is 22 px (from 22.5) and the
            // height is 67 px (from 67.5).
            int leftRight = (int) (15 * density);
            int height = (int) (45 * density);
            convertView.setPadding(leftRight, 0, leftRight, 0);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));

            convertView.setBackgroundResource(R.drawable.ua_selector_list_item);
            nameTxt.setText(cou.name);
            nameTxt.setTextColor(0xFF333333);
            numberTxt.setVisibility(View.VISIBLE);
            numberTxt.setText(cou.number);
        } else {
            int leftRight = (int) (17 * density);
            int height = (int) (30 * density);
            convertView.setPadding(leftRight, 0, leftRight, 0);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));

            convertView.setBackgroundColor(0xFFF6F6F6);
            // Only the marker is removed, so any text around it becomes the header label.
            nameTxt.setText(
                    cou.name.replace("-----123---321-----", ""));
            nameTxt.setTextColor(0xFF767676);
            numberTxt.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {

        // Builds 27 one-character sections, with "#" at index 0 and then A to Z.
        String[] sections = new String["#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()];

        for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {

            sections[i] = String.valueOf("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i));

        }

        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Section "#" always jumps to the top of the list.
        if (sectionIndex == 0) return 0;

        String sectional = (String) getSections()[sectionIndex];
        char firstChar = sectional.charAt(0);

        CountryHelper.CountryInfo cou;
        // Scans from the end down to index 1 and returns the last header whose first name
        // character matches the section letter by CountryHelper.isSameLetter. Index 0 is never
        // checked, and no match yields 0.
        for (int i = getCount() - 1; i > 0; i--) {
            cou = countries.get(i);

            if (cou.name.contains("-----123---321-----") &&
                    CountryHelper.isSameLetter(firstChar, cou.name.charAt(0))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Every position reports section 0, so a fast-scroll indicator cannot follow the current
        // letter.
        return 0;
    }
}
