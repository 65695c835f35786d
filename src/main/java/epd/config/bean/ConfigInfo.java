/*
 * Models the platform switch configuration as a three-level tree: the root holds first-level
 * modules, each of those holds second-level modules, and each of those holds third-level modules,
 * with every level carrying an id, name, open flag, icon and URL. Only the root list has a setter;
 * the nested levels expose getters only. The subList getters never return null, so callers can
 * walk the tree without null checks.
 */
package epd.config.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 平台开关配置（switchConfig.json）：一级模块 → 二级模块 → 三级模块，每级带 id、名称、开关、图标和链接。
 * 服务端返回的数组包在 epdresquet 字段下解析。
 */
public class ConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<EpdresquetBean> epdresquet;

    /**
     * Unlike the subList getters below, this returns null when no list was set.
     */
    public ArrayList<EpdresquetBean> getEpdresquet() {
        return epdresquet;
    }

    public void setEpdresquet(ArrayList<EpdresquetBean> epdresquet) {
        this.epdresquet = epdresquet;
    }

    /**
     * 一级模块（如 "1" 我的，"2" 社区）
     */
    public static class EpdresquetBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        /**
         * A module whose flag was never set reads as closed, the boolean default.
         */
        private boolean isOpen;
        private String icon;
        private String url;
        private ArrayList<SubListBeanX> subList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Reports the module's switch; false unless the data turned it on.
         */
        public boolean isIsOpen() {
            return isOpen;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<SubListBeanX> getSubList() {
            // When unset, each call returns a new empty list, so items added to it are not kept in
            // the bean.
            return subList == null ? new ArrayList<SubListBeanX>() : subList;
        }

        /**
         * 二级模块（如 "1-3" 我的消息）
         */
        public static class SubListBeanX implements Serializable {
            private static final long serialVersionUID = 1L;

            private String id;
            private String name;
            private boolean isOpen;
            private String icon;
            private String url;
            /**
             * Can be null in the field; only getSubList hides that.
             */
            private ArrayList<SubListBean> subList;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isIsOpen() {
                return isOpen;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public ArrayList<SubListBean> getSubList() {
                // Same rule as the first level: a new empty list each call when unset.
                return subList == null ? new ArrayList<SubListBean>() : subList;
            }

            /**
             * 三级模块（如 "1-3-1" 评论与赞）
             */
            public static class SubListBean implements Serializable {
                private static final long serialVersionUID = 1L;

                private String id;
                private String name;
                private boolean isOpen;
                private String icon;
                /**
                 * Third-level modules end the tree; they have no subList of their own.
                 */
                private String url;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isIsOpen() {
                    return isOpen;
                }

                public String getIcon() {
                    return icon;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
