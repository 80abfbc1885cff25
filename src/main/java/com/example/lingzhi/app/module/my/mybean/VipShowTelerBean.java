/*
 * Read-only holder of three parts under one status code and message: an exclusive album list, a
 * template list and an identity record. Every money value is BigDecimal and reads null when
 * absent, so any comparison or sum must check for null first. The nested types have only getters
 * and no setters.
 */
package com.example.lingzhi.app.module.my.mybean;

import java.math.BigDecimal;
import java.util.List;

public class VipShowTelerBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when absent, as is vipTemplateList.
         */
        private List<VipExclusiveAlbumListBean> vipExclusiveAlbumList;
        private List<VipTemplateListBean> vipTemplateList;
        /**
         * A single record rather than a list, holding isVIP and expireTime as strings.
         */
        private VipIdentityBean vipIdentity;

        public List<VipExclusiveAlbumListBean> getVipExclusiveAlbumList() {
            return vipExclusiveAlbumList;
        }

        public List<VipTemplateListBean> getVipTemplateList() {
            return vipTemplateList;
        }

        public VipIdentityBean getVipIdentity() {
            return vipIdentity;
        }

        public static class VipExclusiveAlbumListBean {
            private int id;
            private int teacherId;
            private String coverUrl;
            private String name;
            private int browsers;
            private String description;
            /**
             * Each album holds lastPrice, price and vipDiscount, all BigDecimal; the class derives
             * nothing from them.
             */
            private BigDecimal lastPrice;
            private BigDecimal price;
            private int attribute;
            private BigDecimal vipDiscount;

            public int getId() {
                return id;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getName() {
                return name;
            }

            public int getBrowsers() {
                return browsers;
            }

            public String getDescription() {
                return description;
            }

            public BigDecimal getLastPrice() {
                return lastPrice;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public int getAttribute() {
                return attribute;
            }

            public BigDecimal getVipDiscount() {
                return vipDiscount;
            }
        }

        public static class VipTemplateListBean {
            /**
             * A BigDecimal percentage; no scale or range is enforced here.
             */
            private BigDecimal recommendDividePercent;
            /**
             * giveTerm and term are ints and read 0 when absent.
             */
            private int giveTerm;
            private String activeImgUrl;
            private BigDecimal price;
            /**
             * originPrice sits beside price, and the class holds both without comparing them.
             */
            private BigDecimal originPrice;
            private int term;

            public BigDecimal getRecommendDividePercent() {
                return recommendDividePercent;
            }

            public int getGiveTerm() {
                return giveTerm;
            }

            public String getActiveImgUrl() {
                return activeImgUrl;
            }

            public BigDecimal getPrice() {
                return price;
            }

            public BigDecimal getOriginPrice() {
                return originPrice;
            }

            public int getTerm() {
                return term;
            }
        }

        public static class VipIdentityBean {
            /**
             * A string flag, so compare it by its text; expireTime is likewise the raw string, and
             * nothing here parses it as a date.
             */
            private String isVIP;
            private String expireTime;

            public String getIsVIP() {
                return isVIP;
            }

            public String getExpireTime() {
                return expireTime;
            }
        }
    }
}
