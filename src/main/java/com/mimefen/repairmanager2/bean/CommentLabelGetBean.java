package com.mimefen.repairmanager2.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response wrapper for comment labels. Unlike the other wrappers here, the key is spelled status,
 * so the field must keep that name for Gson to fill it.
 */
public class CommentLabelGetBean implements Serializable {

    private String status;
    private String msg;
    private DataBean data;

    @Override
    public String toString() {
        return "CommentLabelGetBean{" +
                "status=" + status +
                "', msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }


    /**
     * Parses the bean from the given JSON string.
     *
     * @param jsonString The string representation of the Json.
     * @return The Java object instance corresponding to the Json string provided.
     */
    public static CommentLabelGetBean objectFromData(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, CommentLabelGetBean.class);
    }

    /**
     * Parses the bean from the JSON value stored under the given key.
     *
     * @param jsonString  The string representation of the Json.
     * @param keyToObject The key whose value is parsed.
     * @return The parsed bean, or null if the Json can't be read.
     */
    public static CommentLabelGetBean objectFromData(String jsonString, String keyToObject) {

        CommentLabelGetBean item = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            item = new Gson().fromJson(jsonObject.getString(keyToObject), CommentLabelGetBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds three lists, each filled from a JSON key of the same name: worker_info, good_label and
     * bad_label. A missing key leaves that list null.
     */
    public static class DataBean implements Serializable {

        /**
         * The field and its element class share a name. Java keeps type and variable names apart,
         * so this compiles, but renaming one does not rename the other.
         */
        private List<worker_info> worker_info;
        private List<good_label> good_label;
        private List<bad_label> bad_label;

        @Override
        public String toString() {
            return "DataBean{" +
                    "worker_info='" + worker_info + '\'' +
                    ", good_label='" + good_label + '\'' +
                    ", bad_label=" + bad_label +
                    '}';
        }


        /**
         * Parses the bean from the given JSON string.
         *
         * @param jsonString The string representation of the Json.
         * @return The Java object instance corresponding to the Json string provided.
         */
        public static DataBean objectFromData(String jsonString) {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, DataBean.class);
        }

        /**
         * Parses the bean from the JSON value stored under the given key.
         *
         * @param jsonString  The string representation of the Json.
         * @param keyToObject The key whose value is parsed.
         * @return The parsed bean, or null if the Json can't be read.
         */
        public static DataBean objectFromData(String jsonString, String keyToObject) {

            DataBean item = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                item = new Gson().fromJson(jsonObject.getString(keyToObject), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return item;
        }

        public List<worker_info> getWorker_info() {
            return worker_info;
        }

        public void setWorker_info(List<worker_info> worker_info) {
            this.worker_info = worker_info;
        }

        public List<good_label> getGood_label() {
            return good_label;
        }

        public void setGood_label(List<good_label> good_label) {
            this.good_label = good_label;
        }

        public List<bad_label> getBad_label() {
            return bad_label;
        }

        public void setBad_label(List<bad_label> bad_label) {
            this.bad_label = bad_label;
        }

        /**
         * Worker summary delivered as a list next to the labels. totalorder and score are strings,
         * so a JSON number such as 4.8 is kept as "4.8" and must be parsed before comparing.
         */
        public static class worker_info implements Serializable {
            private String id;
            private String phone_number;
            private String name;
            private String icon;
            private String totalorder;
            private String score;
            @Override
            public String toString() {
                return "ExceptionBean{" +
                        "id='" + id + '\'' +
                        ", phone_number='" + phone_number + '\'' +
                        ", name='" + name + '\'' +
                        ", icon='" + icon +
                        "'totalorder='" + totalorder + '\'' +
                        ", score=" + score +
                        '}';
            }


            /**
             * Parses the bean from the given JSON string.
             *
             * @param jsonString The string representation of the Json.
             * @return The Java object instance corresponding to the Json string provided.
             */
            public static worker_info objectFromData(String jsonString) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, worker_info.class);
            }

            /**
             * Parses the bean from the JSON value stored under the given key.
             *
             * @param jsonString  The string representation of the Json.
             * @param keyToObject The key whose value is parsed.
             * @return The parsed bean, or null if the Json can't be read.
             */
            public static worker_info objectFromData(String jsonString, String keyToObject) {
                // Returns null when the key is missing or the outer text is not JSON. Gson errors
                // on the inner value are unchecked and are not caught here.
                worker_info item = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    item = new Gson().fromJson(jsonObject.getString(keyToObject), worker_info.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return item;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTotalorder() {
                return totalorder;
            }

            public void setTotalorder(String totalorder) {
                this.totalorder = totalorder;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
        /**
         * A positive label the user can pick. good_label and bad_label have identical fields but
         * are separate types, so an item of one can't go into the other's list without copying.
         */
        public static class good_label implements Serializable {
            private String id;
            private String label_name;
            /**
             * Selection state kept on the item itself. Gson builds the object through the implicit
             * no-arg constructor, so this starts false unless the JSON carries an ischeck key.
             * toString leaves it out.
             */
            private boolean ischeck=false;
            @Override
            public String toString() {
                return "ExceptionBean{" +
                        "id='" + id + '\'' +
                        ", label_name=" + label_name +
                        '}';
            }


            /**
             * Parses the bean from the given JSON string.
             *
             * @param jsonString The string representation of the Json.
             * @return The Java object instance corresponding to the Json string provided.
             */
            public static good_label objectFromData(String jsonString) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, good_label.class);
            }

            /**
             * Parses the bean from the JSON value stored under the given key.
             *
             * @param jsonString  The string representation of the Json.
             * @param keyToObject The key whose value is parsed.
             * @return The parsed bean, or null if the Json can't be read.
             */
            public static good_label objectFromData(String jsonString, String keyToObject) {
                good_label item = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    item = new Gson().fromJson(jsonObject.getString(keyToObject), good_label.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return item;
            }

            public boolean isIscheck() {
                return ischeck;
            }

            /**
             * Changes only the in-memory item. The field is not transient, so the flag travels
             * with the bean when it is serialized.
             */
            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabel_name() {
                return label_name;
            }

            public void setLabel_name(String label_name) {
                this.label_name = label_name;
            }
        }
        /**
         * Negative counterpart of good_label, with the same fields and the same selection flag.
         */
        public static class bad_label implements Serializable {
            private String id;
            private String label_name;
            /**
             * Same default as in good_label: false after parsing unless the JSON has an ischeck
             * key.
             */
            private boolean ischeck=false;

            @Override
            public String toString() {
                return "ExceptionBean{" +
                        "id='" + id + '\'' +
                        ", label_name=" + label_name +
                        '}';
            }


            /**
             * Parses the bean from the given JSON string.
             *
             * @param jsonString The string representation of the Json.
             * @return The Java object instance corresponding to the Json string provided.
             */
            public static bad_label objectFromData(String jsonString) {
                Gson gson = new Gson();
                return gson.fromJson(jsonString, bad_label.class);
            }

            /**
             * Parses the bean from the JSON value stored under the given key.
             *
             * @param jsonString  The string representation of the Json.
             * @param keyToObject The key whose value is parsed.
             * @return The parsed bean, or null if the Json can't be read.
             */
            public static bad_label objectFromData(String jsonString, String keyToObject) {
                bad_label item = null;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    item = new Gson().fromJson(jsonObject.getString(keyToObject), bad_label.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return item;
            }

            public boolean isIscheck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLabel_name() {
                return label_name;
            }

            public void setLabel_name(String label_name) {
                this.label_name = label_name;
            }
        }
    }
}
