package com.duowan.makefriends.exchange.data;

/**
 * The account's revenue as the revenue page answers it: red diamonds (account), the last income
 * (in thousandths), the settled amount, the RMB amount, the tax rate and the page's notice.
 * code 1 is a success, any other code carries the server's message.
 */
public class AccountRevenueData {

    private int code;
    private String message;

    public int sighStatus;
    public int account;
    public int income;
    public double settleAmount;
    public String pageNotice;
    public String rmbAmount;
    public String taxRate;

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
