package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 任务页：个人信息、签到、看视频、每日任务、其他任务和排行。
 */
public class TaskResp {
    private InfoDTO info;
    private SignInfoDTO signInfo;
    private AdsInfoDTO ads_info;
    private List<DailyDTO> daily;
    private List<DailyDTO> disp;
    private List<RankListDTO> rank_list;

    public InfoDTO getInfo() {
        return info;
    }

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public SignInfoDTO getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfoDTO signInfo) {
        this.signInfo = signInfo;
    }

    public AdsInfoDTO getAds_info() {
        return ads_info;
    }

    public void setAds_info(AdsInfoDTO ads_info) {
        this.ads_info = ads_info;
    }

    public List<DailyDTO> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyDTO> daily) {
        this.daily = daily;
    }

    public List<DailyDTO> getDisp() {
        return disp;
    }

    public void setDisp(List<DailyDTO> disp) {
        this.disp = disp;
    }

    public List<RankListDTO> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListDTO> rank_list) {
        this.rank_list = rank_list;
    }

    /**
     * 个人信息：昵称、头像、数量、卡号、邀请码、客服二维码、今天是否已签（0 未签）、累计签到天数和
     * 上级。
     */
    public static class InfoDTO {
        private String name;
        private String upic;
        private long coin;
        private String card_code;
        private String card_url;
        private String sign_url;
        private String ym_code;
        private String qrcode;
        private int today_sign;
        private int sign_total;
        private ParentDTO parent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public long getCoin() {
            return coin;
        }

        public void setCoin(long coin) {
            this.coin = coin;
        }

        public String getCard_code() {
            return card_code;
        }

        public void setCard_code(String card_code) {
            this.card_code = card_code;
        }

        public String getCard_url() {
            return card_url;
        }

        public void setCard_url(String card_url) {
            this.card_url = card_url;
        }

        public String getSign_url() {
            return sign_url;
        }

        public void setSign_url(String sign_url) {
            this.sign_url = sign_url;
        }

        public String getYm_code() {
            return ym_code;
        }

        public void setYm_code(String ym_code) {
            this.ym_code = ym_code;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public int getToday_sign() {
            return today_sign;
        }

        public void setToday_sign(int today_sign) {
            this.today_sign = today_sign;
        }

        public int getSign_total() {
            return sign_total;
        }

        public void setSign_total(int sign_total) {
            this.sign_total = sign_total;
        }

        public ParentDTO getParent() {
            return parent;
        }

        public void setParent(ParentDTO parent) {
            this.parent = parent;
        }

        /**
         * 上级。
         */
        public static class ParentDTO {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * 本周签到：is_show 为 1 时显示。
     */
    public static class SignInfoDTO {
        private int is_show;
        private List<ListDTOX> list;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public List<ListDTOX> getList() {
            return list;
        }

        public void setList(List<ListDTOX> list) {
            this.list = list;
        }

        /**
         * 一天：星期、日期，是否已签、是否补签（1 为是）。
         */
        public static class ListDTOX {
            private String week;
            private String date;
            private int is_sign;
            private int is_repair;

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public int getIs_repair() {
                return is_repair;
            }

            public void setIs_repair(int is_repair) {
                this.is_repair = is_repair;
            }
        }
    }

    /**
     * 看视频领奖：is_finish 为 1 时今天已领完，expire 为距下次可领的秒数，list 为各次奖励。
     */
    public static class AdsInfoDTO {
        private int is_finish;
        private int expire;
        private List<ListDTO> list;

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * 一次奖励：数量和是否已领（1 为已领）。
         */
        public static class ListDTO {
            private String coin;
            private int is_done;

            public String getCoin() {
                return coin;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public int getIs_done() {
                return is_done;
            }

            public void setIs_done(int is_done) {
                this.is_done = is_done;
            }
        }
    }

    /**
     * 一个任务：id 和 name 标识任务，open_type 为 "webview" 时打开 open_url，"develop" 表示未开放。
     * coin 为 "0" 时没有奖励；nums 为要做的次数，finishs 为已做的次数。
     */
    public static class DailyDTO {
        private int id;
        private String name;
        private String title;
        private String introduce;
        private String icon;
        private String coin;
        private int nums;
        private int finishs;
        private int is_done;
        private String btn_title;
        private String finish_btn_title;
        private String open_type;
        private String open_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public int getFinishs() {
            return finishs;
        }

        public void setFinishs(int finishs) {
            this.finishs = finishs;
        }

        public int getIs_done() {
            return is_done;
        }

        public void setIs_done(int is_done) {
            this.is_done = is_done;
        }

        public String getBtn_title() {
            return btn_title;
        }

        public void setBtn_title(String btn_title) {
            this.btn_title = btn_title;
        }

        public String getFinish_btn_title() {
            return finish_btn_title;
        }

        public void setFinish_btn_title(String finish_btn_title) {
            this.finish_btn_title = finish_btn_title;
        }

        public String getOpen_type() {
            return open_type;
        }

        public void setOpen_type(String open_type) {
            this.open_type = open_type;
        }

        public String getOpen_url() {
            return open_url;
        }

        public void setOpen_url(String open_url) {
            this.open_url = open_url;
        }
    }

    /**
     * 排行里的一个人。
     */
    public static class RankListDTO {
        private String name;
        private String upic;
        private String coin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
