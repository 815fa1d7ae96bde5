/*
 * Data holder for a class-level teacher grouping: class id, code and name, four teacher id fields,
 * an untyped comment, a selection flag for the group, and a list of teacher entries, each with its
 * own selection flag. Members are plain getter/setter pairs with no checks. The group flag and the
 * entry flags are independent, so selecting the group changes no entry; code that needs them in
 * step must update both itself.
 */
package com.dortatra.artschool.mobile.ui.leave;

import java.util.List;

/**
 
 * 描述：老师的分组
 */
public class TeacherGroupBean {

    /**
     * Group selection state, read through isCheck() and written through setCheck(); it starts
     * false.
     */
    private boolean isCheck;
    private String class_id;
    private String teacher_id1;
    private String teacher_id3;
    /**
     * Typed as Object, so callers must check or cast the value.
     */
    private Object comment;
    private String teacher_id2;
    private String class_name;
    private String teacher_id4;
    private String class_code;
    /**
     * Null until setTeacherList is called. The getter hands out this same list, so toggling
     * entries through it changes the group in place.
     */
    private List<TeacherListBean> TeacherList;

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

    public List<TeacherListBean> getTeacherList() {
        return TeacherList;
    }

    public void setTeacherList(List<TeacherListBean> TeacherList) {
        this.TeacherList = TeacherList;
    }

    /**
     * Prints every field on one line. The teacher list prints through List.toString, and because
     * the nested bean has no toString, each entry appears as its class name and hash code.
     */
    @Override
    public String toString() {
        return "TeacherAndStudentBean{" +
                "isCheck=" + isCheck +
                ", class_id='" + class_id + '\'' +
                ", teacher_id1='" + teacher_id1 + '\'' +
                ", teacher_id3='" + teacher_id3 + '\'' +
                ", comment=" + comment +
                ", teacher_id2='" + teacher_id2 + '\'' +
                ", class_name='" + class_name + '\'' +
                ", teacher_id4='" + teacher_id4 + '\'' +
                ", class_code='" + class_code + '\'' +
                ", TeacherList=" + TeacherList +
                '}';
    }

    /**
     * Has the same fields as TeacherAndStudentBean.TeacherListBean plus a selection flag. The two
     * nested types are separate classes, so one cannot be passed where the other is expected.
     */
    public static class TeacherListBean {
        private String relevance_id;
        /**
         * Object-typed, so callers must check or cast it before use.
         */
        private Object child_id;
        private String user_id;
        private String staff_id;
        private String class_id;
        private String username;
        private String photo;
        /**
         * Per-teacher selection state; it is false by default and independent of the group's own
         * flag.
         */
        private boolean check;
        private String card_type;

        public String getRelevance_id() {
            return relevance_id;
        }

        public void setRelevance_id(String relevance_id) {
            this.relevance_id = relevance_id;
        }
        public Object getChild_id() {
            return child_id;
        }

        public void setChild_id(Object child_id) {
            this.child_id = child_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }
        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Sets only this teacher's flag and leaves the enclosing group's flag unchanged.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
