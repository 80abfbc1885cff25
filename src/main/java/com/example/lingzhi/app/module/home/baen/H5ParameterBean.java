/*
 * Models an object whose cparams member is a static nested LatDate holding redirect, userId and
 * topicId strings.
 */
package com.example.lingzhi.app.module.home.baen;

public class H5ParameterBean {

    /**
     * cparams : {"redirect":"...","userId":"userId"}
     */

    private LatDate cparams;


    public static class LatDate {
        // H5 返回的URL 参数截取
        private String redirect;
        private String userId;
        private String topicId;
    }

}
