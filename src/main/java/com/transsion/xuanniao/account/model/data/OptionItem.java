package com.transsion.xuanniao.account.model.data;

/**
 * One item of the center's option popup: its type (1 is logout) and its name resource.
 */
public class OptionItem {
    public final int optionType;
    public final int nameRes;

    /**
     * Both values are fixed here; the item cannot change afterwards.
     */
    public OptionItem(int optionType, int nameRes) {
        this.optionType = optionType;
        this.nameRes = nameRes;
    }
}
