package com.br.rj.http.bean.entity.item.video;

/**
 * 聊天里一条视频消息的视频信息。
 */
public class ChatVideoBean {
    private String video_id;
    private String video_pid;
    private String video_bid;
    private String video_title;
    private String video_cover;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_pid() {
        return video_pid;
    }

    public void setVideo_pid(String video_pid) {
        this.video_pid = video_pid;
    }

    public String getVideo_bid() {
        return video_bid;
    }

    public void setVideo_bid(String video_bid) {
        this.video_bid = video_bid;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }
}
