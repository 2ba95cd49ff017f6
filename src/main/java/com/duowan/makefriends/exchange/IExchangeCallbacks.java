/*
 * Callback interface that delivers the result of a day-withdraw switch request as one event-args
 * object.
 */
package com.duowan.makefriends.exchange;

import com.duowan.makefriends.exchange.eventargs.OnRequestDayWithdrawSwitch_EventArgs;

public interface IExchangeCallbacks {
    public interface OnRequestDayWithdrawSwitch {
        void onRequestDayWithdrawSwitch(OnRequestDayWithdrawSwitch_EventArgs args);
    }
}
