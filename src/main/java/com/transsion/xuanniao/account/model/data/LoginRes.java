package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A login's answer: the token, the account, the accounts merged into it (first login only) and
 * whether the account was upgraded.
 */
public class LoginRes implements Serializable {
    public String token;
    public AccountRes account;
    /**
     * Null when the answer carries no list; getLoginedThird returns the field as is, so callers
     * check for null.
     */
    public ArrayList<AuthorizeThird> loginedThird;
    public boolean upgraded;

    public ArrayList<AuthorizeThird> getLoginedThird() {
        return loginedThird;
    }

    /**
     * One account merged into this one.
     */
    public static class AuthorizeThird implements Serializable {
        public String displayName;
    }
}
