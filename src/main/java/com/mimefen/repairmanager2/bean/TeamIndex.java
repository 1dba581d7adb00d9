/*
 * Models a team summary in three levels. The outer object holds a state string and one DataBean.
 * DataBean holds all_count, online_worker and leave_worker as strings plus a list of worker_list
 * entries. Each worker_list entry holds one worker's id, icon, name, good and bad comment counts,
 * complaint_count, order_again_count, creattime and status. Every value is a string readable only
 * through a getter, so callers must parse counts before doing any arithmetic, e.g. "3" plus "4"
 * only gives 7 after conversion.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class TeamIndex implements Serializable {

    private String state;
    private DataBean data;

    /**
     * Reads the field named state; each worker_list entry has its own, separate status field.
     */
    public String getStatus() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String all_count;
        private String online_worker;
        private String leave_worker;
        private List<worker_list> worker_list;

        public String getAll_count() {
            return all_count;
        }

        public String getOnline_worker() {
            return online_worker;
        }

        public String getLeave_worker() {
            return leave_worker;
        }

        public List<worker_list> getWorker_list() {
            return worker_list;
        }

        public static class worker_list implements Serializable {

            private String id;
            private String icon;
            private String name;
            private String good_comment;
            private String bad_comment;
            private String complaint_count;
            private String order_again_count;
            private String creattime;
            private String status;

            public String getId() {
                return id;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getGood_comment() {
                return good_comment;
            }

            public String getBad_comment() {
                return bad_comment;
            }

            public String getComplaint_count() {
                return complaint_count;
            }

            public String getOrder_again_count() {
                return order_again_count;
            }

            public String getCreattime() {
                return creattime;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
