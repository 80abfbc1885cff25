/*
 * Holds a code, a message and a list of live room entries, each with the owner's user id, a name,
 * a nick name and a head url. There is no last-page flag, so the end of the room list can't be
 * read from this reply.
 */
package com.example.lingzhi.app.module.home.baen;

import java.util.List;

/**
 * Reply of /online/live/queryLiveRooms: one page of live rooms.
 */
public class LiveStreamingBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String userId;
            private String name;
            private String nickName;
            private String headUrl;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadUrl() {
                return headUrl;
            }
        }
    }
}
