/*
 * Holds a coin and money balance record and derives display strings from it. getSpaceMoney walks
 * coin_list, a list of tiers scaled by coin_turn_pre, to find the next tier the coin balance has
 * not reached. It saves that tier index to shared preferences and returns the remaining gap, in
 * scaled units, as text. getFalseCoin gives the coin balance in the same scaled units.
 */
package com.br.rj.http.bean.entity.item;

import com.br.rj.app.BaseApps;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.Tools;

import java.util.List;

public class CoinMoneyResp {
    private int coin_turn_pre;
    private int money_turn_pre;
    private int coin;
    private String false_coin;
    private String money;
    private int false_money;
    private int next_coin;
    private int addType;
    private String min_money;
    private int min_coin;
    private List<Integer> coin_list;

    public String getMin_money() {
        return min_money;
    }

    public void setMin_money(String min_money) {
        this.min_money = min_money;
    }

    public int getMin_coin() {
        return min_coin;
    }

    public void setMin_coin(int min_coin) {
        this.min_coin = min_coin;
    }

    public List<Integer> getCoin_list() {
        return coin_list;
    }

    public void setCoin_list(List<Integer> coin_list) {
        this.coin_list = coin_list;
    }

    /**
     * Expects coin_list to be non-null and hold at least one tier, because the lookup after the
     * loop reads index pos whatever the loop found. Each call also overwrites the stored
     * COIN_CURRENT value.
     */
    public String getSpaceMoney() {
        int pos = 0;
        if (coin_list.size() > 0) {
            // Scans from the last tier down. pos becomes one past the highest tier that coin
            // reaches, capped at the last index. If no tier is reached, pos is 0. Example: list
            // [10, 20, 50], coin_turn_pre 100, coin 2500. Tier 50 needs 5000 and fails; tier 20
            // needs 2000 and passes, so pos = 2, and the gap to tier 50 is 25.00.
            for (int i = coin_list.size() - 1; i >= 0; i--) {
                int count = coin_list.get(i);
                if (coin >= count * coin_turn_pre) {
                    pos = i;
                    ++pos;
                    if (pos >= coin_list.size() - 1) {
                        pos = coin_list.size() - 1;
                    }
                    break;
                }
            }
        }

        setCurrent(pos);
        // Once pos is capped at the last tier, a balance past that tier gives a negative res and
        // the method returns "0"; e.g. list [10, 20, 50], coin_turn_pre 100, coin 6000 gives pos 2
        // and res -1000.
        int res = Tools.sub(coin_list.get(pos) * coin_turn_pre, coin);
        if (res >= 0) {
            return Tools.divideRoundUp(res, coin_turn_pre, 2).toString();
        }

        return "0";
    }

    /**
     * Persists the chosen tier index through SPUtils under the key COIN_CURRENT, using the
     * application instance as the context.
     */
    private void setCurrent(int pos) {
        SPUtils.putInt(BaseApps.getInstance(),"COIN_CURRENT",pos);
    }

    /**
     * Reads coin, not the false_coin field; coin 2500 with coin_turn_pre 100 gives 25.00.
     */
    public String getFalseCoin() {
        return Tools.divideRoundUp(coin, coin_turn_pre, 2).toString();
    }

    public int getFalseMoney() {
        return false_money;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getCoin_turn_pre() {
        return coin_turn_pre;
    }

    public void setCoin_turn_pre(int coin_turn_pre) {
        this.coin_turn_pre = coin_turn_pre;
    }

    public int getMoney_turn_pre() {
        return money_turn_pre;
    }

    public void setMoney_turn_pre(int money_turn_pre) {
        this.money_turn_pre = money_turn_pre;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getFalse_coin() {
        return false_coin;
    }

    public void setFalse_coin(String false_coin) {
        this.false_coin = false_coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getFalse_money() {
        return false_money;
    }

    public void setFalse_money(int false_money) {
        this.false_money = false_money;
    }

    public int getNext_coin() {
        return next_coin;
    }

    public void setNext_coin(int next_coin) {
        this.next_coin = next_coin;
    }
}
