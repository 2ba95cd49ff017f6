/*
 * Inflates the input layout and hands control to setup(), where a subclass is expected to call
 * initViews. initViews finds the text field and the two grid panels and wires every click. The
 * panels and the keyboard take turns: opening a panel hides the keyboard and the other panel,
 * while tapping the field or the screen getting shorter closes the panels. Settings made before
 * the views exist (hint, keyboard focus, functions) are stored and applied in initViews. Activity
 * results go to the function whose type matches the request code.
 */
package com.duowan.makefriends.common.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.duowan.makefriends.common.SizeChangedListener;
import com.duowan.makefriends.msg.adapter.SmileFaceGvAdapter;
import com.duowan.makefriends.msg.bean.SmileFace;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat's input bar: a text field with its send button, an emoticon panel and a panel of
 * functions (album, camera, true words). The host listens for sends; a subclass builds the views
 * in setup().
 */
public abstract class BaseInputFragment extends Fragment implements SizeChangedListener {

    public interface ImInputEventListener {
        /** msgType 1: a text. */
        void onClickSendBtn(int msgType, String msg);

        void onInput();
    }

    /** An entry of the function panel. */
    public abstract static class Function {
        public abstract int getIcon();

        public abstract int getTitleRes();

        /** Tells the entries apart; also the request code of a screen the entry starts. */
        public abstract int getType();

        public abstract void run(BaseInputFragment fragment);

        public abstract void onActivityResult(int resultCode, Intent data);
    }

    private View root;
    private EditText inputText;
    private GridView smilePanel;
    private GridView functionPanel;
    private final List<Function> functions = new ArrayList<>();
    private ImInputEventListener listener;
    private int inputType;
    private boolean showKeyboard;
    private String hint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is set before setup() so that initViews can find views in it.
        root = inflater.inflate(R.layout.fragment_common_input, container, false);
        setup();
        return root;
    }

    protected abstract void setup();

    /**
     * Must run once from setup(); until then every view field is null, and the methods that check
     * for null do nothing.
     */
    protected void initViews() {
        inputText = (EditText) root.findViewById(R.id.et_input);
        smilePanel = (GridView) root.findViewById(R.id.gv_smile_faces);
        functionPanel = (GridView) root.findViewById(R.id.gv_functions);
        // The grid's adapter and the click handler read the same SmileFace.list, so a position
        // maps straight to its code.
        smilePanel.setAdapter(new SmileFaceGvAdapter(getContext(), SmileFace.list));
        smilePanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts the code at the cursor rather than at the end, so it lands where the
                // user is typing.
                inputText.getText().insert(inputText.getSelectionStart(), SmileFace.list.get(position).getCode());
            }
        });
        root.findViewById(R.id.iv_smile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(smilePanel);
            }
        });
        root.findViewById(R.id.iv_functions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(functionPanel);
            }
        });
        root.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the text as typed, blank or not; the field is cleared only
                // when it holds more than whitespace, so a blank send leaves it as it was.
                String text = inputText.getText().toString();
                if (listener != null) {
                    listener.onClickSendBtn(1, text);
                }
                if (text.trim().length() > 0) {
                    inputText.setText("");
                }
            }
        });
        // Tapping the field closes the panels so the keyboard can take their place, and tells the
        // host the user is typing.
        inputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputPanel();
                if (listener != null) {
                    listener.onInput();
                }
            }
        });
        // Builds the function grid now for functions that were set before the views existed.
        showFunctions();
        if (hint != null) {
            inputText.setHint(hint);
        }
        // Applies a setShowKeyboard(true) call made before the views existed.
        if (showKeyboard) {
            inputText.requestFocus();
        }
    }

    /**
     * show is read before hideInputPanel closes both panels, so tapping the icon of an open panel
     * just closes it and tapping a closed one opens it alone.
     */
    private void togglePanel(View panel) {
        boolean show = panel.getVisibility() != View.VISIBLE;
        hideInputPanel();
        if (show) {
            hideKeyboard();
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeyboard() {
        // Does nothing when the service or the field is missing.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && inputText != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }

    /** Closes the emoticon and function panels. */
    public void hideInputPanel() {
        // Both panels are found together in initViews, so checking one of them is enough.
        if (smilePanel != null) {
            smilePanel.setVisibility(View.GONE);
            functionPanel.setVisibility(View.GONE);
        }
    }

    /** False while a panel is open: the back key then closes the panel first. */
    public boolean isBackAllowed() {
        // Closes the panels as it answers, so the first back press closes them and the next one
        // leaves the screen.
        if (smilePanel != null && (smilePanel.getVisibility() == View.VISIBLE || functionPanel.getVisibility() == View.VISIBLE)) {
            hideInputPanel();
            return false;
        }
        return true;
    }

    public void setImInputEventListener(ImInputEventListener listener) {
        this.listener = listener;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
        // Also stored, so that initViews applies it if the views are not built yet.
        if (showKeyboard && inputText != null) {
            inputText.requestFocus();
        }
    }

    /** The grey text that the empty field shows (e.g. whom a reply goes to). */
    public void setHint(String hint) {
        this.hint = hint;
        if (inputText != null) {
            inputText.setHint(hint);
        }
    }

    /** Closes the panels and brings up the keyboard on the field. */
    public void showKeyboard() {
        hideInputPanel();
        // The panels close first so that the keyboard does not share the screen with them.
        ImeUtil.showIme(inputText);
    }

    public void clearInput() {
        if (inputText != null) {
            inputText.setText("");
        }
    }

    /** A touch on this view (the chat above the bar) closes the panels and the keyboard. */
    public void setDismissView(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputPanel();
                hideKeyboard();
                // Returns false so that the touch still reaches the view and the chat can scroll.
                return false;
            }
        });
    }

    public void setFunctions(Function... items) {
        functions.clear();
        // Replaces the earlier functions; the grid is rebuilt at once if it already exists.
        functions.addAll(Arrays.asList(items));
        showFunctions();
    }

    private void showFunctions() {
        if (functionPanel == null) {
            return;
        }
        // A new adapter each time, so the grid shows the current list; the click listener reads
        // the functions by position.
        functionPanel.setAdapter(new FunctionAdapter());
        functionPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panels close before the function runs, e.g. before it starts the album
                // screen.
                hideInputPanel();
                functions.get(position).run(BaseInputFragment.this);
            }
        });
    }

    public String getInputText() {
        // Returns an empty string before the views exist.
        return inputText == null ? "" : inputText.getText().toString();
    }

    public void setInputText(String text) {
        if (inputText != null) {
            inputText.setText(text);
            // Moves the cursor to the end so typing continues after the text that was set.
            inputText.setSelection(inputText.getText().length());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Function f : functions) {
            // Every function whose type equals the request code gets the result, so two entries
            // with the same type would both receive it.
            if (f.getType() == requestCode) {
                f.onActivityResult(resultCode, data);
            }
        }
    }

    /**
     * Called by the size listener the fragment is registered with, e.g. a ResizableRelativeLayout
     * around the chat screen.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // the keyboard came up (the screen got shorter): the panels give it the room
        if (height < oldHeight) {
            hideInputPanel();
        }
    }

    private class FunctionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return functions.size();
        }

        @Override
        public Function getItem(int position) {
            return functions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row but looks up its two child views again on every call.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_input_function, parent, false);
            Function f = getItem(position);
            ((ImageView) view.findViewById(R.id.iv_function_icon)).setImageResource(f.getIcon());
            ((TextView) view.findViewById(R.id.tv_function_title)).setText(f.getTitleRes());
            return view;
        }
    }
}
