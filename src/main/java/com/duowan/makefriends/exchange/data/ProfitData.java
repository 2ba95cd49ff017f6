/*
 * date and status are kept as text, and the amount as a double.
 */
package com.duowan.makefriends.exchange.data;

/**
 * One month's settlement of the user's revenue (ProfitModel.queryMonthSettle).
 */
public class ProfitData {

    public String date;
    public double count;
    public String status;
}
