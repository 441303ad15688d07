/*
 * Holds a wallet account summary: income totals, customer counts and an optional bound bank card,
 * built from a server JSON object by createFrom. Missing income or count fields become 0. The
 * card-binding flag is required, and when it is true the card object is parsed into a BankCard.
 */
package com.welnenix.yangsheng.wallet.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {
    /**
     * Null when no card is bound; createFrom sets it only when cardBind is true.
     */
    private BankCard bankCard;
    /**
     * createFrom never sets this or closedAmount, so both stay 0 unless a caller sets them.
     */
    private double waitingAmount;
    private double closedAmount;
    private double todayIncome;
    private double totalClosedIncome;
    private double currMonthIncome;    // 本月结算收入
    private double lastWaitIncome;     // 上月待结算收入
    private double lastSettIncome;     // 上月已结算收入
    private int numOfDirectCustomers;
    private int numOfIndirectCustomers;

    public Account() {

    }

    /**
     * Reports a card as bound only when one is present and BankCard.isValid accepts it, so a
     * parsed but invalid card still counts as unbound.
     */
    public boolean isCardBonded() {
        if (bankCard == null)
            return false;
        return bankCard.isValid();
    }

    public void setClosedAmount(double closedAmount) {
        this.closedAmount = closedAmount;
    }

    public double getClosedAmount() {
        return closedAmount;
    }

    public void setWaitingAmount(double amount) {
        waitingAmount = amount;
    }

    public double getWaitingAmount() {
        return waitingAmount;
    }

    public BankCard getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCard card) {
        bankCard = card;
    }

    public double getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(double income) {
        todayIncome = income;
    }

    public double getTotalClosedIncome() {
        return totalClosedIncome;
    }

    public void setTotalClosedIncome(double income) {
        totalClosedIncome = income;
    }

    public double getCurrMonthIncome() {
        return currMonthIncome;
    }

    public void setCurrMonthIncome(double income) {
        currMonthIncome = income;
    }

    public double getLastWaitIncome() {
        return lastWaitIncome;
    }

    public void setLastWaitIncome(double income) {
        lastWaitIncome = income;
    }

    public double getLastSettIncome() {
        return lastSettIncome;
    }

    public void setLastSettIncome(double income) {
        lastSettIncome = income;
    }

    public int getNumOfDirectCustomers() {
        return numOfDirectCustomers;
    }

    public void setNumOfDirectCustomers(int num) {
        numOfDirectCustomers = num;
    }

    public int getNumOfIndirectCustomers() {
        return numOfIndirectCustomers;
    }

    public void setNumOfIndirectCustomers(int num) {
        numOfIndirectCustomers = num;
    }

    /**
     * Every income and count key is read with opt, so an absent key yields 0. cardBind is read
     * with getBoolean and throws JSONException when it is missing or not a boolean, and when it is
     * true cardInfo must be present as an object.
     */
    public static Account createFrom(JSONObject jsonDic) throws JSONException {
        Account acnt = new Account();
        acnt.setTodayIncome(jsonDic.optDouble("dayMoney", 0));
        acnt.setTotalClosedIncome(jsonDic.optDouble("money1", 0));
        acnt.setCurrMonthIncome(jsonDic.optDouble("MonthMoneyNo", 0));
        acnt.setLastWaitIncome(jsonDic.optDouble("PreMonthMoneyNo", 0));
        acnt.setLastSettIncome(jsonDic.optDouble("PreMonthMoneyYes", 0));
        acnt.setNumOfDirectCustomers(jsonDic.optInt("DirectNum", 0));
        acnt.setNumOfIndirectCustomers(jsonDic.optInt("indirectNum", 0));

        boolean bonded = jsonDic.getBoolean("cardBind");
        if (bonded) {
            JSONObject cardjson = jsonDic.getJSONObject("cardInfo");
            acnt.setBankCard(BankCard.create(cardjson));
        }

        return acnt;
    }
}
