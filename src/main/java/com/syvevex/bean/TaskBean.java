/*
 * Holds a response envelope whose data carries a list of tasks, each described by creator, editor,
 * page range, completion rate and type as strings. Getters swap null strings for "" and a null
 * list for a new empty list, but getData returns null when no data is present.
 */
package com.syvevex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskBean {

    private String code;
    private TaskList data;
    private String msg;


    public String getCode() {
        return  code==null?"":code;
    }

    public TaskList getData() {
        return data;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    /**
     * TaskList and TaskInfo are non-static inner classes, so each instance belongs to an enclosing
     * TaskBean and cannot be created without one.
     */
    public class TaskList{
        private List<TaskInfo> taskList;


        public List<TaskInfo> getTaskList() {
            return taskList==null?new ArrayList<>():taskList;
        }
    }

    /**
     * TaskInfo is Serializable so that the fragments can place it in Bundle arguments and Intent
     * extras.
     */
    public class TaskInfo  implements Serializable {
        private String createTime;
        private String createUserId;
        private String ebookId;
        private String editorId;
        private String endPage;
        /**
         * The completion rate is kept as a string, so a numeric rate must be parsed by the caller,
         * and a missing rate reads as "".
         */
        private String finishRate;
        private String personName;
        private String startPage;
        private String taskId;
        private String taskType;
        private String type;


        public String getCreateTime() {
            return createTime==null?"":createTime;
        }

        public String getCreateUserId() {
            return createUserId==null?"":createUserId;
        }

        public String getEbookId() {
            return ebookId==null?"":ebookId;
        }

        public String getEditorId() {
            return editorId==null?"":editorId;
        }

        public String getEndPage() {
            return endPage==null?"":endPage;
        }

        public String getFinishRate() {
            return finishRate==null?"":finishRate;
        }

        public String getPersonName() {
            return personName==null?"":personName;
        }

        public String getStartPage() {
            return startPage==null?"":startPage;
        }

        public String getTaskId() {
            return taskId==null?"":taskId;
        }

        public String getTaskType() {
            return taskType==null?"":taskType;
        }

        public String getType() {
            return type==null?"":type;
        }
    }
}
