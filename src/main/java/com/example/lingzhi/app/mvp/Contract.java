/*
 * Pairs a base view, which must accept its presenter through setPresenter, with a base presenter,
 * built on IView and IPresenter.
 */
package com.example.lingzhi.app.mvp;

import com.example.lingzhi.app.mvp.presenter.IPresenter;
import com.example.lingzhi.app.mvp.view.IView;

public interface Contract {

    interface BaseView extends IView{
        void setPresenter(BasePresenter presenter);
    }
    interface BasePresenter extends IPresenter {

    }
}
