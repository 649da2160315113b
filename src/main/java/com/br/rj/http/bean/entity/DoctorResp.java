package com.br.rj.http.bean.entity;

import java.util.List;

/**
 * 养生师列表的一页。
 */
public class DoctorResp {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * 一位养生师：介绍、标签和联系方式。
     */
    public static class ListDTO {
        private int id;
        private String name;
        private String upic;
        private String description;
        private List<String> tags_list;
        private String tel;
        private String weixin;
        private String qq;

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

        public String getUpic() {
            return upic;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getTags_list() {
            return tags_list;
        }

        public void setTags_list(List<String> tags_list) {
            this.tags_list = tags_list;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }
}
