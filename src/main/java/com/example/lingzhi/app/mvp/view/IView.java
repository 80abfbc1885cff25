/*
 * Generic view callbacks for a successful load, a failed load, and completion.
 */
package com.example.lingzhi.app.mvp.view;

import java.io.IOException;

public interface IView<T> {
    void onDataSucess(T t) throws IOException;

    void onDataFaile(T t);

    void onComplete();

}
