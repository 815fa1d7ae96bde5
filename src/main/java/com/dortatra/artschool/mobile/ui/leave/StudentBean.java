/*
 * Data holder for a class record and its children: class id, code and name, four separate teacher
 * id fields, an untyped comment, a selection flag for the class, and a list of child entries that
 * each carry their own selection flag. Every member is a plain getter/setter pair with no checks,
 * so nulls pass straight through. Setting the class flag leaves the children's flags as they are,
 * so any select-all behaviour has to walk the list itself.
 */
package com.dortatra.artschool.mobile.ui.leave;

import java.util.List;

/**

 * 描述：学生设置请假人实体bean
 */
public class StudentBean {

    /**
     * Typed as Object, so it holds whatever value is assigned, and callers must check or cast it
     * before use.
     */
    private Object comment;
    private String teacher_id3;
    private String teacher_id1;
    private String teacher_id4;
    private String class_id;
    private String teacher_id2;
    private String class_code;
    private String class_name;
    /**
     * Selection state of the whole class, read through isCheck() and written through setCheck();
     * it starts false like any unset boolean field.
     */
    private boolean isCheck;
    /**
     * Stays null until setStuList is called, so code that iterates it must handle null as well as
     * an empty list.
     */
    private List<StuListBean> StuList;
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTeacher_id1() {
        return teacher_id1;
    }

    public void setTeacher_id1(String teacher_id1) {
        this.teacher_id1 = teacher_id1;
    }

    public String getTeacher_id3() {
        return teacher_id3;
    }

    public void setTeacher_id3(String teacher_id3) {
        this.teacher_id3 = teacher_id3;
    }

    public Object getComment() {
        return comment;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public String getTeacher_id2() {
        return teacher_id2;
    }

    public void setTeacher_id2(String teacher_id2) {
        this.teacher_id2 = teacher_id2;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getTeacher_id4() {
        return teacher_id4;
    }

    public void setTeacher_id4(String teacher_id4) {
        this.teacher_id4 = teacher_id4;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    /**
     * Returns the stored list itself, not a copy, so adding, removing or toggling entries through
     * it changes this bean's contents.
     */
    public List<StuListBean> getStuList() {
        return StuList;
    }

    public void setStuList(List<StuListBean> StuList) {
        this.StuList = StuList;
    }

    /**
     * One child in the class, holding its photo, ids, name and class id as strings plus a
     * selection flag of its own.
     */
    public static class StuListBean {
        private String child_photo;
        private String child_id;
        private String user_id;
        private String child_name;
        private String class_id;
        /**
         * The field name is capitalised, but the accessors are still isCheck() and setCheck(); it
         * starts false.
         */
        private boolean Check;

        public boolean isCheck() {
            return Check;
        }

        public void setCheck(boolean check) {
            Check = check;
        }

        public String getChild_photo() {
            return child_photo;
        }

        public void setChild_photo(String child_photo) {
            this.child_photo = child_photo;
        }

        public String getChild_id() {
            return child_id;
        }

        public void setChild_id(String child_id) {
            this.child_id = child_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }
    }
}
