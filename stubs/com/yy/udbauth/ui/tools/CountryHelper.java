package com.yy.udbauth.ui.tools;

import android.content.Context;

import com.yy.android.udbauth_ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UDB auth UI's country list (missing piece): res/values/arrays_udb.xml holds
 * "name|number" lines, and a line that is a single letter starts that letter's section (a row
 * whose name carries CountryAdapter's section marker).
 */
public class CountryHelper {
    public static final String SECTION_MARKER = "-----123---321-----";

    public static class CountryInfo implements Serializable {
        public String name;
        public String number;

        public CountryInfo(String name, String number) {
            this.name = name;
            this.number = number;
        }
    }

    public static List<CountryInfo> getCountries(Context context) {
        List<CountryInfo> countries = new ArrayList<CountryInfo>();
        for (String line : context.getResources().getStringArray(R.array.ua_countries)) {
            String[] parts = line.split("\\|");
            countries.add(parts.length > 1 ? new CountryInfo(parts[0], parts[1])
                    : new CountryInfo(parts[0] + SECTION_MARKER, ""));
        }
        return countries;
    }

    public static boolean isSameLetter(char a, char b) {
        return Character.toUpperCase(a) == Character.toUpperCase(b);
    }
}
