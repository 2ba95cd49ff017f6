/*
 * Two pay buttons share one click path through bind, which ties a view id to a payment type, while
 * cancel only dismisses. The listener is a plain field that the caller sets before showing, and
 * without one a choice only closes the dialog. show does nothing while a pausable activity is
 * paused.
 */
package com.duowan.makefriends.person.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.SafeDialogFragment;
import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

/**
 * Asks how to pay for a recharge: Alipay or UnionPay; the choice goes to the listener.
 */
public class PersonSelectRechargeDialog extends SafeDialogFragment {

    public interface OnSelectRechargeTypeListener {
        void onSelectRechargeType(Types.TPaymentType type);
    }

    /**
     * Not kept in the fragment's arguments, so only this instance holds it; null means clicks just
     * close the dialog.
     */
    private OnSelectRechargeTypeListener listener;

    public void setOnSelectRechargeTypeListener(OnSelectRechargeTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.person_chest_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_dialog_select_recharge, container, false);
        bind(view, R.id.person_recharge_zhifubao, Types.TPaymentType.EPaymentTypeZhiFuBao);
        bind(view, R.id.person_recharge_unionpay, Types.TPaymentType.EPaymentTypeUnionPay);
        view.findViewById(R.id.person_recharge_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * type is final so the click listener can capture it; each call wires one button, for example
     * the first pay button with the first payment type.
     */
    private void bind(View root, int id, final Types.TPaymentType type) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then passes the type on, so the listener runs after the
                // dialog has been asked to close.
                dismiss();
                if (listener != null) {
                    listener.onSelectRechargeType(type);
                }
            }
        });
    }

    /** Shows the dialog unless the activity is paused (BaseDialog.PauseAble). */
    public void show(FragmentActivity activity) {
        if (activity instanceof BaseDialog.PauseAble && ((BaseDialog.PauseAble) activity).isPaused()) {
            return;
        }
        show(activity.getSupportFragmentManager(), "PersonSelectRechargeDialog");
    }
}
