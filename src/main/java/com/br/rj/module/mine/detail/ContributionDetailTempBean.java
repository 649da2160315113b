/*
 * Row model for the contribution list: a type-1 bean carries the header total in integral, and a
 * type-2 bean carries one record in uListDTO. The activity's class linker reads type to choose
 * between TopContributionDetailBinder and ContributionDetailBinder.
 */
package com.br.rj.module.mine.detail;

import com.br.rj.http.bean.entity.ContributionDetailBean;

public class ContributionDetailTempBean {
    private String integral;// 总金额

    /**  {"type":类型，"memo":备注，"add_time":时间，"coin":变更的数量 }**/
    private ContributionDetailBean.ListDTO uListDTO;

    private int type;  // 1表示顶部条目，2表示正常列表  默认0

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public ContributionDetailBean.ListDTO getuListDTO() {
        return uListDTO;
    }

    public void setuListDTO(ContributionDetailBean.ListDTO uListDTO) {
        this.uListDTO = uListDTO;
    }



    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
