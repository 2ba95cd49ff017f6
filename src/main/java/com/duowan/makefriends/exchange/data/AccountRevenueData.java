/*
 * Public fields hold the figures as parsed, while code and message stay private behind setters.
 * isSuccess compares code with 1, so any other code, including the default 0 of an unset code,
 * counts as failure.
 */
package com.duowan.makefriends.exchange.data;

/**
 * The user's revenue account as the revenue server answers it (ProfitModel.queryAccountRevenueInfo):
 * its red diamonds, last income, settled amount, notice, money and tax rate. Code 1 is success.
 */
public class AccountRevenueData {

    public int sighStatus;
    public int account;
    public int income;
    public double settleAmount;
    public String pageNotice;
    public String rmbAmount;
    public String taxRate;

    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
