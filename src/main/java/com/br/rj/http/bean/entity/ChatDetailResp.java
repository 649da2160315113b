package com.br.rj.http.bean.entity;

import com.br.rj.http.bean.entity.item.ChatDetailItem;

import java.util.List;

/**
 * 聊天记录的一页，list 从早到晚。socket 推来的新消息也是 ListDTO。
 */
public class ChatDetailResp {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * 一条消息通知：type 为通知种类，data 为消息。
     */
    public static class ListDTO {
        private String type;
        private DataDTO data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public DataDTO getData() {
            return data;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        /**
         * 一条消息：编号 chat_id、种类 typ（100 文字、101 语音、102 名片、103 文章、104 图片、105
         * 链接、107 打卡、112 公众号名片，以及视频；系统消息另有 sys_type）、发送时间（秒）和显示用
         * 的时间、发送人 from、内容 content。
         */
        public static class DataDTO {
            private int chat_id;
            private int typ;
            private int sys_type;
            private String txt; // 系统消息的文字
            private long time;
            private String date_human;
            private FromDTO from;
            private ContentDTO content;

            public int getChat_id() {
                return chat_id;
            }

            public void setChat_id(int chat_id) {
                this.chat_id = chat_id;
            }

            public int getTyp() {
                return typ;
            }

            public void setTyp(int typ) {
                this.typ = typ;
            }

            public int getSys_type() {
                return sys_type;
            }

            public void setSys_type(int sys_type) {
                this.sys_type = sys_type;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getDate_human() {
                return date_human;
            }

            public void setDate_human(String date_human) {
                this.date_human = date_human;
            }

            public FromDTO getFrom() {
                return from;
            }

            public void setFrom(FromDTO from) {
                this.from = from;
            }

            public ContentDTO getContent() {
                return content;
            }

            public void setContent(ContentDTO content) {
                this.content = content;
            }

            /**
             * 发送人：编号、昵称、头像。
             */
            public static class FromDTO {
                private String id;
                private String name;
                private String avatar;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }
            }

            /**
             * 消息内容，按 typ 用其中的几项。
             */
            public static class ContentDTO {
                private String txt; // 文字（100）
                /**
                 * 引用的那条消息，为一条 ChatDetailItem 的 JSON
                 */
                private String quote_content;
                private String audio; // 语音（101）的地址
                private String duration; // 语音的秒数
                private String card_id; // 名片（102、公众号名片 112）
                private String card_vid;
                private String card_name;
                private String card_avatar;
                private String card_brand;
                private List<ChatDetailItem.ArticleItem> list; // 文章（103）
                private String img; // 图片（104）
                private int img_w;
                private int img_h;
                private String title; // 链接（105）
                private String description;
                private String cover;
                private String url;
                private String video_id; // 视频
                private String video_pid;
                private String video_bid;
                private String video_title;
                private String video_cover;
                private String address; // 打卡（107）
                private Double latitude;
                private Double longitude;
                private Long clockTime; // 打卡时间，秒
                private String remark;

                public String getTxt() {
                    return txt;
                }

                public void setTxt(String txt) {
                    this.txt = txt;
                }

                public String getQuote_content() {
                    return quote_content;
                }

                public void setQuote_content(String quote_content) {
                    this.quote_content = quote_content;
                }

                public String getAudio() {
                    return audio;
                }

                public void setAudio(String audio) {
                    this.audio = audio;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getCard_id() {
                    return card_id;
                }

                public void setCard_id(String card_id) {
                    this.card_id = card_id;
                }

                public String getCard_vid() {
                    return card_vid;
                }

                public void setCard_vid(String card_vid) {
                    this.card_vid = card_vid;
                }

                public String getCard_name() {
                    return card_name;
                }

                public void setCard_name(String card_name) {
                    this.card_name = card_name;
                }

                public String getCard_avatar() {
                    return card_avatar;
                }

                public void setCard_avatar(String card_avatar) {
                    this.card_avatar = card_avatar;
                }

                public String getCard_brand() {
                    return card_brand;
                }

                public void setCard_brand(String card_brand) {
                    this.card_brand = card_brand;
                }

                public List<ChatDetailItem.ArticleItem> getList() {
                    return list;
                }

                public void setList(List<ChatDetailItem.ArticleItem> list) {
                    this.list = list;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public int getImg_w() {
                    return img_w;
                }

                public void setImg_w(int img_w) {
                    this.img_w = img_w;
                }

                public int getImg_h() {
                    return img_h;
                }

                public void setImg_h(int img_h) {
                    this.img_h = img_h;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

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

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public Double getLatitude() {
                    return latitude;
                }

                public void setLatitude(Double latitude) {
                    this.latitude = latitude;
                }

                public Double getLongitude() {
                    return longitude;
                }

                public void setLongitude(Double longitude) {
                    this.longitude = longitude;
                }

                public Long getClockTime() {
                    return clockTime;
                }

                public void setClockTime(Long clockTime) {
                    this.clockTime = clockTime;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
        }
    }
}
