/*
 * Presenter contract whose only operation is a start entry point.
 */
package com.example.lingzhi.app.mvp.presenter;

public interface IPresenter {

    void start();

}
