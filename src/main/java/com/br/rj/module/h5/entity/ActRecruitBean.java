package com.br.rj.module.h5.entity;

import com.br.rj.app.BaseApps;
import com.br.rj.constants.SPConstants;
import com.br.rj.util.base.SPUtils;

/**
 * 回给 H5 页面的招募信息：用户从哪个团队的招募链接进来。创建时从本地保存的值读出。
 */
public class ActRecruitBean {
    private String uid;
    private String team_id;

    public ActRecruitBean() {
        this.uid = SPUtils.get(BaseApps.getInstance(), SPConstants.ACT_RECRUIT_TEAM_UID);
        this.team_id = SPUtils.get(BaseApps.getInstance(), SPConstants.ACT_RECRUIT_TEAM_ID);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }
}
