/*
 * Models one course list row with plain getters and setters, and reports a fixed item type so that
 * a multi-type list adapter from the BaseRecyclerViewAdapterHelper library can choose its layout.
 * Every field whose sample value above is null is typed Object, so callers must check and cast
 * whatever is stored there. Primitive numeric fields read 0 or 0.0 when never set, while Object
 * and String fields read null.
 */
package com.example.lingzhi.app.module.my.mybean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CourseListBean implements MultiItemEntity {
    /**
     * id : 253924718610432
     * name : 【人工智能系列课程】人工智能概述
     * userId : 0
     * teacherId : null
     * albumId : 249986004865025
     * teacherName : null
     * price : 0.0
     * discount : null
     * vipDiscount : null
     * duration : 86
     * size : null
     * url : /api/v1/audio/content/album/253924718610432
     * weight : null
     * browsers : 265053
     * fakeBrowsers : null
     * status : ENABLED
     * audition : LP>@E2+}@RC03CM2~`MM2}Q
     * auditionTime : 174
     * isReleaseLock : null
     * subtitle : null
     * subtitleExist : null
     * comments : 8569
     * transmits : null
     * enjoys : 54970
     * fakeEnjoys : null
     * concerns : null
     * createTime : null
     * lastUpdateTime : null
     * browserEnjoy : null
     * listeningDuration : null
     * albumName : 人工智能系列课程
     * listenHistoryId : null
     * isPaid : null
     * isFree : null
     * isAuthor : null
     * albumStatus : null
     * lastPrice : 0.0
     * version : null
     */


    private long id;
    private String name;
    /**
     * userId is an int, unlike id and albumId, and reads 0 when absent.
     */
    private int userId;
    /**
     * Typed Object rather than a concrete type, so the stored value keeps whatever runtime type
     * was assigned; compare it with null before casting.
     */
    private Object teacherId;
    /**
     * A long for the same reason as id: 249986004865025 is above the int range.
     */
    private long albumId;
    private Object teacherName;
    /**
     * Held as a double, so a price such as 0.1 is stored as a binary approximation, and sums of
     * many prices can show small rounding differences.
     */
    private double price;
    private Object discount;
    private Object vipDiscount;
    /**
     * A plain int with no unit stated by this class; duration and auditionTime are stored as
     * given.
     */
    private int duration;
    private Object size;
    /**
     * url is kept as given, for example a relative path such as
     * /api/v1/audio/content/album/253924718610432, and no base is added here.
     */
    private String url;
    private Object weight;
    /**
     * Counts such as browsers, comments and enjoys are int, so they top out at 2147483647.
     */
    private int browsers;
    private Object fakeBrowsers;
    /**
     * status is a raw string such as ENABLED, not an enum, so any value passes through unchecked.
     */
    private String status;
    /**
     * audition is stored as an opaque string and is never parsed in this class.
     */
    private String audition;
    /**
     * auditionTime is an int like duration, and the two are independent fields with no check that
     * one fits inside the other.
     */
    private int auditionTime;
    private Object isReleaseLock;
    private Object subtitle;
    private Object subtitleExist;
    private int comments;
    private Object transmits;
    private int enjoys;
    private Object fakeEnjoys;
    private Object concerns;
    private Object createTime;
    private Object lastUpdateTime;
    private Object browserEnjoy;
    private Object listeningDuration;
    /**
     * albumName sits beside albumId, but nothing here keeps the two consistent when either setter
     * is called.
     */
    private String albumName;
    /**
     * coverUrl has no entry in the sample listing above, but it is read and written like the other
     * strings.
     */
    private String coverUrl;
    private Object listenHistoryId;
    private Object isPaid;
    private Object isFree;
    private Object isAuthor;
    private Object albumStatus;
    /**
     * lastPrice is a second double alongside price; this class applies no relation between the
     * two.
     */
    private double lastPrice;
    private Object version;

    /**
     * id is a long because values like 253924718610432 exceed the int maximum of 2147483647;
     * narrowing it to int would corrupt such ids.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Object getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Object teacherId) {
        this.teacherId = teacherId;
    }

    public long getAlbumId() {
        return albumId;
    }

    /**
     * Accepts any long, including 0 or negative values, without validation.
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public Object getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(Object teacherName) {
        this.teacherName = teacherName;
    }

    public double getPrice() {
        return price;
    }

    /**
     * There is no rounding or range check, so negative or NaN prices are stored as given.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public Object getDiscount() {
        return discount;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public Object getVipDiscount() {
        return vipDiscount;
    }

    public void setVipDiscount(Object vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Object getSize() {
        return size;
    }

    public void setSize(Object size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getWeight() {
        return weight;
    }

    public void setWeight(Object weight) {
        this.weight = weight;
    }

    public int getBrowsers() {
        return browsers;
    }

    public void setBrowsers(int browsers) {
        this.browsers = browsers;
    }

    public Object getFakeBrowsers() {
        return fakeBrowsers;
    }

    public void setFakeBrowsers(Object fakeBrowsers) {
        this.fakeBrowsers = fakeBrowsers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAudition() {
        return audition;
    }

    public void setAudition(String audition) {
        this.audition = audition;
    }

    public int getAuditionTime() {
        return auditionTime;
    }

    public void setAuditionTime(int auditionTime) {
        this.auditionTime = auditionTime;
    }

    public Object getIsReleaseLock() {
        return isReleaseLock;
    }

    public void setIsReleaseLock(Object isReleaseLock) {
        this.isReleaseLock = isReleaseLock;
    }

    public Object getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(Object subtitle) {
        this.subtitle = subtitle;
    }

    public Object getSubtitleExist() {
        return subtitleExist;
    }

    public void setSubtitleExist(Object subtitleExist) {
        this.subtitleExist = subtitleExist;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public Object getTransmits() {
        return transmits;
    }

    public void setTransmits(Object transmits) {
        this.transmits = transmits;
    }

    public int getEnjoys() {
        return enjoys;
    }

    public void setEnjoys(int enjoys) {
        this.enjoys = enjoys;
    }

    public Object getFakeEnjoys() {
        return fakeEnjoys;
    }

    public void setFakeEnjoys(Object fakeEnjoys) {
        this.fakeEnjoys = fakeEnjoys;
    }

    public Object getConcerns() {
        return concerns;
    }

    public void setConcerns(Object concerns) {
        this.concerns = concerns;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Object lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Object getBrowserEnjoy() {
        return browserEnjoy;
    }

    public void setBrowserEnjoy(Object browserEnjoy) {
        this.browserEnjoy = browserEnjoy;
    }

    public Object getListeningDuration() {
        return listeningDuration;
    }

    public void setListeningDuration(Object listeningDuration) {
        this.listeningDuration = listeningDuration;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Returns null until setCoverUrl is called.
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Object getListenHistoryId() {
        return listenHistoryId;
    }

    public void setListenHistoryId(Object listenHistoryId) {
        this.listenHistoryId = listenHistoryId;
    }

    public Object getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Object isPaid) {
        this.isPaid = isPaid;
    }

    public Object getIsFree() {
        return isFree;
    }

    public void setIsFree(Object isFree) {
        this.isFree = isFree;
    }

    public Object getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(Object isAuthor) {
        this.isAuthor = isAuthor;
    }

    public Object getAlbumStatus() {
        return albumStatus;
    }

    public void setAlbumStatus(Object albumStatus) {
        this.albumStatus = albumStatus;
    }

    /**
     * Defaults to 0.0 when never set, the same as price.
     */
    public double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * Always 2 for every instance, whatever its fields hold, so a multi-type adapter maps every
     * CourseListBean row to the one layout registered under type 2.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
