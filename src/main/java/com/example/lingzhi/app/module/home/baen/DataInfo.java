/*
 * Collects outgoing request bodies as write-only objects. Each class has private fields and one
 * setter per field, but no getters and no constructor beyond the default, so a caller creates one
 * with new and sets only what it needs; nothing here exposes the fields, so they can be read back
 * only by reflection. Fields that are never set stay null. Almost every value is a String, page
 * numbers and sizes included, so callers pass numbers as text, e.g. setPageNum("1") and not 1;
 * CollectionJsonBean, whose ids is an int array, is the one exception. The nested classes are
 * static and share no state with the outer class or with one another.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Request bodies. The outer class is the body of /category/getAlbumListByAttr; the nested classes
 * are the bodies of the other calls, named after what they ask for.
 */
public class DataInfo {
    /**
     * The outer body pairs isMore, attr and onlySelf with pageNum and pageSize; each setter only
     * stores its argument, with no check for null or empty text.
     */
    private String isMore;
    private String attr;
    private String pageNum;
    private String pageSize;
    private String onlySelf;

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOnlySelf(String onlySelf) {
        this.onlySelf = onlySelf;
    }

    /**
     * Adds chargingMode and status beside categoryId and the same pageNum and pageSize pair as the
     * outer class.
     */
    public static class AlbumListByCategoryBean {
        private String categoryId;
        private String pageNum;
        private String pageSize;
        private String chargingMode;
        private String status;

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setChargingMode(String chargingMode) {
            this.chargingMode = chargingMode;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Names a target by type and typeId; CollectionBean repeats this pair and adds status.
     */
    public static class BrowsersBean {
        private String type;
        private String typeId;

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }

    /**
     * Single-field body whose only value, album, is passed as text.
     */
    public static class CheckPlayBean {
        private String album;

        public void setAlbum(String album) {
            this.album = album;
        }
    }

    /**
     * Same type and typeId pair as BrowsersBean plus status; any of the three left unset stays
     * null.
     */
    public static class CollectionBean {
        private String status;
        private String type;
        private String typeId;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }

    /**
     * The only body holding a non-String value. setIds stores the caller's array itself and does
     * not copy it, so changing that array after the call changes the array this body holds; both
     * an empty array and null are accepted as they are.
     */
    public static class CollectionJsonBean {
        private int[] ids;

        public void setIds(int[] ids) {
            this.ids = ids;
        }
    }

    /**
     * Single-field body carrying one id as text.
     */
    public static class CommentsNumJsonBeab {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Holds groupName and settingName, both plain text; neither setter checks its argument.
     */
    public static class ContactMyJsonBean {
        private String groupName;
        private String settingName;

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setSettingName(String settingName) {
            this.settingName = settingName;
        }
    }

    /**
     * Largest body here, with sixteen text fields. Its name, startTime, type, money,
     * shareDividePercent and keyWord are the same six fields that make up
     * CreateLiveCourseJsonBean; it adds id, categoryId, status, cover, introduction, description,
     * share text and teacher fields.
     */
    public static class CourseIntoductionEditorJsonBean {
        private String categoryId;
        private String coverUrl;
        private String description;
        private String id;
        private String introduceUrl;
        private String name;
        private String shareDescription;
        private String shareTitle;
        private String startTime;
        private String status;
        private String teacherTitle;
        private String teacherSummary;
        private String type;
        /**
         * money and shareDividePercent are text too, so amounts and percentages reach the body
         * exactly as the caller formats them, e.g. "9.90" stays "9.90".
         */
        private String money;
        private String shareDividePercent;
        private String keyWord;

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntroduceUrl(String introduceUrl) {
            this.introduceUrl = introduceUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTeacherTitle(String teacherTitle) {
            this.teacherTitle = teacherTitle;
        }

        public void setTeacherSummary(String teacherSummary) {
            this.teacherSummary = teacherSummary;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setShareDividePercent(String shareDividePercent) {
            this.shareDividePercent = shareDividePercent;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }
    }

    /**
     * Holds only the six fields it shares with CourseIntoductionEditorJsonBean, so both bodies can
     * be filled from the same values.
     */
    public static class CreateLiveCourseJsonBean {
        private String name;
        private String startTime;
        private String type;
        private String money;
        private String shareDividePercent;
        private String keyWord;

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setShareDividePercent(String shareDividePercent) {
            this.shareDividePercent = shareDividePercent;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }
    }

    /**
     * Pairs albumId and status with one group of lastId, direction and orderBy and another of
     * pageNum and pageSize. The class ties none of these together, so leaving a group unset just
     * leaves its fields null.
     */
    public static class CurriculumBean {
        private String albumId;
        private String direction;
        private String lastId;
        private String orderBy;
        private String status;
        private String pageNum;
        private String pageSize;

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setLastId(String lastId) {
            this.lastId = lastId;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * Mixes paging with four ids, teacherId, userId, businessId and fromUserId, all text; any id
     * the caller skips stays null.
     */
    public static class DetailsTeacherBean {
        private String pageNum;
        private String pageSize;
        private String teacherId;
        private String userId;
        private String businessId;
        private String fromUserId;

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }
    }

    /**
     * Carries description, imageUrl and parentId, none of which this class requires.
     */
    public static class FeedBackJsonBean {
        private String description;
        private String imageUrl;
        private String parentId;

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }

    /**
     * Pairs status with userId, both text.
     */
    public static class FollowBean {
        private String status;
        private String userId;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Paging only: the same two fields that GongsBean holds as int, but here as String.
     */
    public static class GuessYouLikeItJson {
        private String pageNum;
        private String pageSize;

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * Pairs courseId with keyWord, the same field name used by the two course bodies above.
     */
    public static class LivePassWordJsonBean {
        private String courseId;
        private String keyWord;

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }
    }

    /**
     * Carries one shareUrl as text.
     */
    public static class QrCodeBean {
        private String shareUrl;

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }

    /**
     * Pages by pageNum and pageSize under albumId and teacherId; each id may be set on its own.
     */
    public static class RefurbishBean {
        private String albumId;
        private String pageNum;
        private String pageSize;
        private String teacherId;

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }
    }

    /**
     * Only courseId, as text.
     */
    public static class ReleaseLockCourseJsonBean {
        private String courseId;

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }

    /**
     * Only scene, as text.
     */
    public static class SceneBean {
        private String scene;

        public void setScene(String scene) {
            this.scene = scene;
        }
    }

    /**
     * Declares pageSize before pageNum, the reverse of the other bodies; the field order does not
     * change what each setter stores.
     */
    public static class UeryLoginHistoryJsonBean {
        private String pageSize;
        private String pageNum;

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * Only directory, as text.
     */
    public static class uploadFileJsonBean {
        private String directory;

        public void setDirectory(String directory) {
            this.directory = directory;
        }
    }
}
