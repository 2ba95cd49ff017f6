package com.duowan.makefriends.room;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that removes every occurrence of the controller's filterText from the typed text.
 */
class EditInfoActivity$EditTextLengthController$2 implements InputFilter {
    EditInfoActivity.EditTextLengthController controller;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Returning the replaced source keeps the rest of the input; each match is swapped for an
        // empty string.
        return source.toString().replace(controller.filterText, "");
    }
}
