/*
 * Account profile record with public fields, a gender getter that defaults to 0, a remap of that
 * gender to another numbering, and a check for a phone or email contact.
 */
package com.transsion.xuanniao.account.model.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Desc 账号
 */
public class AccountRes extends BaseEncryptRes implements Serializable {
    public String username;

    public int usernameModifyRemainTimes;

    public String fullName;

    public String phone;

    public String email;

    public String countryCode;

    public String country;

    public String city;

    public String birthday;

    //保密 0 男 1 女 2
    private Integer gender;

    public String state;

    public String avatarUrl;

    public String profession;

    public String nickname;

    public String signature;

    public String xuanniaoId;

    public boolean states;

    public String openId;

    public String countryName;

    public boolean existPassword;

    public boolean haveAddress;

    public Integer getGender() {
        // A null gender is replaced with 0 and stored, so getOlderGender and later reads always
        // get a non-null value.
        if (gender == null) {
            gender = 0;
        }
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * 老的服务端 0男，1女，2：保密
     */
    public int getOlderGender() {
        // Remaps 0 to 2, 1 to 0 and 2 to 1, so a stored 1 returns 0; any other value is returned
        // unchanged.
        int gender = getGender();
        if (gender == 2) {
            gender = 1;
        } else if (gender == 1) {
            gender = 0;
        } else if (gender == 0) {
            gender = 2;
        }
        return gender;
    }

    public boolean havePhoneOrEmail() {
        // TextUtils.isEmpty counts null as empty, so this is true only if phone or email has at
        // least one character.
        return !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(email);
    }
}
