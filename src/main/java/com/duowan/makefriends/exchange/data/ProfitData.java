package com.duowan.makefriends.exchange.data;

/**
 * One month's settlement: its date, amount and status as the server words them.
 */
public class ProfitData {
    public String date;
    public double count;
    public String status;
}
