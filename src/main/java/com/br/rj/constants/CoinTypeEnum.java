/*
 * Ties each coin kind to the string code returned by getCodeType; several codes are bare digits,
 * for example Coin_P_11 maps to "1".
 */
package com.br.rj.constants;

public enum CoinTypeEnum {

    Coin_Box_10("box_10"),
    Coin_Box_11("box_11"),
    Coin_Box_20("box_20"),
    Coin_Box_21("box_21"),
    Coin_Box_30("box_30"),
    Coin_Box_31("box_31"),
    Coin_Box_40("box_40"),
    Coin_Box_41("box_41"),
    Coin_Task("task"),
    Coin_Group_Sign("group_sign"),
    Coin_Box_120("120"),
    Coin_Task_ads("task_ads"),
    Coin_P_11("1"),
    Coin_P_12("2"),
    Coin_P_13("3"),
    Coin_P_14("4"),
    Coin_P_15("5"),
    Coin_P_16("6");



    //成员变量
    private String codeType;


    //构造方法
    private CoinTypeEnum(String codeType) {
        this.codeType = codeType;
    }


    public String getCodeType() {
        return codeType;
    }

    /**
     * Changes the code on the single shared constant, so every later getCodeType call anywhere in
     * the process sees the new value.
     */
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

}
