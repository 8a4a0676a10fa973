package com.dralania.qianqian.model2;

/**
 * 一键签到接口
 *
 */
public class SigninFastModel$Data {
    public int id;
}
