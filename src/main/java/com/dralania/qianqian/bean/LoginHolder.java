/*
 * Holds one LoginModel in a public field, set at construction.
 */
package com.dralania.qianqian.bean;

import com.dralania.qianqian.model2.LoginModel;

public class LoginHolder {
    public LoginModel login;

    public LoginHolder(LoginModel login) {
        this.login = login;
    }
}
