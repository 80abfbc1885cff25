/*
 * Answer with a code and a data object holding status, isSecurityCertificate, remark, name and
 * cardNo, all as strings.
 */
package com.example.lingzhi.app.module.my.mybean;

public class NameAttestationInquireBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        /**
         * A string, not a boolean, so a check has to compare text, for example with equals, and
         * must handle null separately.
         */
        private String isSecurityCertificate;
        private String remark;
        private String name;
        private String cardNo;

        public String getStatus() {
            return status;
        }

        public String getIsSecurityCertificate() {
            return isSecurityCertificate;
        }

        public String getRemark() {
            return remark;
        }

        public String getName() {
            return name;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
