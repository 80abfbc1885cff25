/*
 * Holds string paging values with chained setters, plus two static nested holders: one for a
 * single type string and one for a type with a typeId.
 */
package com.example.lingzhi.app.module.my.mybean;

public class InformationJsonBean {

    /**
     * pageNum : 1
     * pageSize : 10
     */

    private String pageNum;
    private String pageSize;

    public String getPageNum() {
        return pageNum;
    }

    public InformationJsonBean setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public InformationJsonBean setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }


    /**
     * Static nested, so it can be created without an outer instance; its setter returns this for
     * chaining.
     */
    public static class JsonBean {

        /**
         * type : 2
         */

        private String type;

        public String getType() {
            return type;
        }

        public JsonBean setType(String type) {
            this.type = type;
            return this;
        }
    }

    /**
     * Unlike JsonBean, its setters return void, so calls cannot be chained.
     */
    public static class DeleteNotifJsonBean {


        /**
         * type : 3
         * typeId : 12
         */

        private String type;
        /**
         * typeId is a String, so numeric ids such as 12 are kept as text.
         */
        private String typeId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}
