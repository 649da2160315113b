/*
 * Nests a list of category entries two levels deep: the outer object holds an RsListBeanX, whose
 * own rs_list holds RsListBean items. Every level implements Serializable, so the whole tree can
 * go through Java serialization together.
 */
package com.br.rj.http.bean.entity.item.video;

import java.io.Serializable;
import java.util.List;

public class VDialogFocusBean implements Serializable {

    private RsListBeanX rs_list;

    public RsListBeanX getRs_list() {
        return rs_list;
    }

    public void setRs_list(RsListBeanX rs_list) {
        this.rs_list = rs_list;
    }

    /**
     * Static nested class, so it can be built and serialized without an outer VDialogFocusBean.
     */
    public static class RsListBeanX implements Serializable {
        private List<RsListBean> rs_list;

        public List<RsListBean> getRs_list() {
            return rs_list;
        }

        public void setRs_list(List<RsListBean> rs_list) {
            this.rs_list = rs_list;
        }

        public static class RsListBean implements Serializable {
            private String cat_name;
            private int id;
            private int is_do;
            /**
             * Selection flag kept beside the int is_do; neither setter updates the other.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIs_do() {
                return is_do;
            }

            public void setIs_do(int is_do) {
                this.is_do = is_do;
            }
        }
    }
}
