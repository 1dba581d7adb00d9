/*
 * Models the detail of a single worker. An outer state string wraps one DataBean with id, icon,
 * creattime and name. It also holds counts for extend, good and bad comments, order_again,
 * complaints and refusals, plus service_model, skill_model and status. All values are strings
 * exposed only through getters, so callers must parse numeric counts. The outer getStatus returns
 * the state field, while DataBean.getStatus returns the worker's own status.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;

public class TeamWorkerDetail implements Serializable {

    private String state;
    private DataBean data;

    public String getStatus() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String icon;
        private String creattime;
        private String name;
        private String extend_count;
        private String good_comment;
        private String bad_comment;
        private String order_again;
        private String complaint_count;
        private String refuse_count;
        private String service_model;
        private String skill_model;
        private String status;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getCreattime() {
            return creattime;
        }

        public String getName() {
            return name;
        }

        public String getExtend_count() {
            return extend_count;
        }

        public String getGood_comment() {
            return good_comment;
        }

        public String getBad_comment() {
            return bad_comment;
        }

        public String getOrder_again() {
            return order_again;
        }

        public String getComplaint_count() {
            return complaint_count;
        }

        public String getRefuse_count() {
            return refuse_count;
        }

        public String getService_model() {
            return service_model;
        }

        public String getSkill_model() {
            return skill_model;
        }

        public String getStatus() {
            return status;
        }
    }
}
