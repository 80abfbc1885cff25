/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.example.lingzhi.app.module.home.presenter;

public class TopicofPresenter {

}
