/*
 * Collects seven string fields set through the constructor, plus a list of ListBean entries that
 * is set separately. The class implements Serializable, and RenzhengData keeps static lists of
 * these beans and of ListBean.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.io.Serializable;
import java.util.List;

public class LecturerRenZhengListBean implements Serializable {

    private String name;
    private String shenfeizheng;
    private String zhengmian;
    private String fanmian;
    private String shouchi;
    private String jianjie;
    private String chengjiu;
    /**
     * Not assigned by the constructor, so it is null until setZhaoqianjihe runs; check for null
     * before iterating.
     */
    private List<ListBean> zhaoqianjihe;

    public List<ListBean> getZhaoqianjihe() {
        return zhaoqianjihe;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setZhaoqianjihe(List<ListBean> zhaoqianjihe) {
        this.zhaoqianjihe = zhaoqianjihe;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShenfeizheng() {
        return shenfeizheng;
    }

    public void setShenfeizheng(String shenfeizheng) {
        this.shenfeizheng = shenfeizheng;
    }

    public String getZhengmian() {
        return zhengmian;
    }

    public void setZhengmian(String zhengmian) {
        this.zhengmian = zhengmian;
    }

    public String getFanmian() {
        return fanmian;
    }

    public void setFanmian(String fanmian) {
        this.fanmian = fanmian;
    }

    public String getShouchi() {
        return shouchi;
    }

    public void setShouchi(String shouchi) {
        this.shouchi = shouchi;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public String getChengjiu() {
        return chengjiu;
    }

    public void setChengjiu(String chengjiu) {
        this.chengjiu = chengjiu;
    }
    /**
     * Assigns fields in the parameter order name, shenfeizheng, zhengmian, fanmian, shouchi,
     * jianjie, chengjiu; all seven are Strings, so swapped arguments compile without error.
     */
    public LecturerRenZhengListBean(String name, String shenfeizheng, String zhengmian, String fanmian, String shouchi, String jianjie, String chengjiu) {
        this.name = name;
        this.shenfeizheng = shenfeizheng;
        this.zhengmian = zhengmian;
        this.fanmian = fanmian;
        this.shouchi = shouchi;
        this.jianjie = jianjie;
        this.chengjiu = chengjiu;
    }

    /**
     * Wraps a list of strings named aa; it is static nested, so it needs no outer instance.
     */
    public static class ListBean {


        private List<String> aa;



        /**
         * Stores the given list reference directly, so later changes to that list show through
         * getAa.
         */
        public ListBean(List<String> aa) {
            this.aa = aa;
        }

        public List<String> getAa() {
            return aa;
        }

        public void setAa(List<String> aa) {
            this.aa = aa;
        }
    }




}
