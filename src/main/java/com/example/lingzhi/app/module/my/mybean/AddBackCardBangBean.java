package com.example.lingzhi.app.module.my.mybean;

/**
 * Answer of the bind-card request, parsed by AddBackPwdPresenter and handed to AddBackPwdAcitiviy, which is not in the checkout, so no member is read yet.
 */
public class AddBackCardBangBean {
}
