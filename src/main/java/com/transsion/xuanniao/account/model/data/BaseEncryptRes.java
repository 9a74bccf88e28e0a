package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/**
 * Base of the server's answers that carry account data.
 */
public class BaseEncryptRes implements Serializable {
}
