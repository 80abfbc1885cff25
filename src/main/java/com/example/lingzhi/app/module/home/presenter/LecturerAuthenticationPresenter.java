/*
 * Presenter with an empty start() and no requests or view reference.
 */
package com.example.lingzhi.app.module.home.presenter;

import com.example.lingzhi.app.mvp.Contract;

/**
 *
 * 讲师身份认证
 */

public class LecturerAuthenticationPresenter implements Contract.BasePresenter{
    @Override
    public void start() {

    }

}
