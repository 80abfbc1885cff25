/*
 * Pairs a nullable Boolean success flag with an album id string; both are given to the constructor
 * and can be changed through setters.
 */
package com.example.lingzhi.app.module.my.mybean;

public class PurchaseSuccessEvntBean {

   private Boolean isPurchaseSuccess;
   private String albumId;

    /**
     * Returns the boxed value, which is null if null was passed in.
     */
    public Boolean getPurchaseSuccess() {
        return isPurchaseSuccess;
    }

    public void setPurchaseSuccess(Boolean purchaseSuccess) {
        isPurchaseSuccess = purchaseSuccess;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public PurchaseSuccessEvntBean(Boolean isPurchaseSuccess, String albumId) {
        this.isPurchaseSuccess = isPurchaseSuccess;
        this.albumId = albumId;
    }
}
