/*
 * Holds a status string, a status message and one record of balance and salary figures plus an
 * income_data group. income_data nests a month string and a list of income_log entries. Each entry
 * carries an id, type names, an add_cut marker, money, time, contents, type, order number and
 * order id. The nested data class pairs its own state and message with a single income_log entry
 * instead of a list. All values are strings behind getters, with no setters.
 */
package com.mimefen.repairmanager2.bean;

import java.io.Serializable;
import java.util.List;

public class IncomeInfo implements Serializable {

    private String state;
    private String state_msg;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getState_msg() {
        return state_msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String apply_time;
        private String balance;
        private String ktx_salary;
        private String jsz_salary;
        private String totalrevenue;
        /**
         * The field has the same name as its type, income_data. Java keeps field names and type
         * names apart, so the declaration compiles.
         */
        private income_data income_data;

        public String getApply_time() {
            return apply_time;
        }

        public String getBalance() {
            return balance;
        }

        public String getKtx_salary() {
            return ktx_salary;
        }

        public String getJsz_salary() {
            return jsz_salary;
        }

        public String getTotalrevenue() {
            return totalrevenue;
        }

        public income_data getIncome_data() {
            return income_data;
        }

        public static class income_data implements Serializable {

            private String income_month;
            /**
             * A list that stays null, not empty, when never filled, so callers should check for
             * null before iterating.
             */
            private List<income_log> income_log;

            public String getIncome_month() {
                return income_month;
            }

            public List<income_log> getIncome_log() {
                return income_log;
            }

            public static class income_log implements Serializable {

                private String id;
                private String type_names;
                /**
                 * add_cut and money are separate strings, and the class does not combine them into
                 * a signed amount.
                 */
                private String add_cut;
                private String money;
                private String create_time;
                private String contents;
                private String type;
                private String order_no;
                private String order_id;

                public String getId() {
                    return id;
                }

                public String getType_names() {
                    return type_names;
                }

                public String getAdd_cut() {
                    return add_cut;
                }

                public String getMoney() {
                    return money;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getContents() {
                    return contents;
                }

                public String getType() {
                    return type;
                }

                public String getOrder_no() {
                    return order_no;
                }

                public String getOrder_id() {
                    return order_id;
                }
            }
        }

        public static class data implements Serializable {

            private String state;
            private String state_msg;
            /**
             * Written as income_data.income_log in a type position, so the name resolves to the
             * nested type and not to DataBean's income_data field.
             */
            private income_data.income_log income_log;

            public String getState() {
                return state;
            }

            public String getState_msg() {
                return state_msg;
            }

            public income_data.income_log getIncome_log() {
                return income_log;
            }
        }
    }
}
