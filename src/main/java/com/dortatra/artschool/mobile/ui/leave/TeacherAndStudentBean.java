/*
 * Data holder for a class record and its teachers: class id, code and name, four teacher id
 * fields, an untyped comment, a selection flag, and a list of teacher entries. Members are plain
 * getter/setter pairs with no checks, so nulls pass straight through. toString prints every field
 * on one line, including the nested list.
 */
package com.dortatra.artschool.mobile.ui.leave;

import java.util.List;

/**

 * 描述：老师和学生
 */
public class TeacherAndStudentBean {

    /**
     * Package-private and without an accessor here; within this class only toString reads it, and
     * it starts false.
     */
    boolean isCheck;
    private String class_id;
    private String teacher_id1;
    private String teacher_id3;
    /**
     * Typed as Object, so callers must check or cast the value before use.
     */
    private Object comment;
    private String teacher_id2;
    private String class_name;
    private String teacher_id4;
    private String class_code;
    /**
     * Null until setTeacherList is called; getTeacherList returns this same list, not a copy, so
     * changes made through it change this bean.
     */
    private List<TeacherListBean> TeacherList;

    /**
     * Quotes the string fields and prints the teacher list through List.toString. Because the
     * nested bean defines no toString, each entry appears as its class name and hash code.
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
     * One teacher in the class, holding ids, name, photo and card type. Unlike the
     * TeacherGroupBean version, it carries no selection flag.
     */
    public static class TeacherListBean {
        private String relevance_id;
        /**
         * Object rather than String, so its value must be checked or cast before use.
         */
        private Object child_id;
        private String user_id;
        private String staff_id;
        private String class_id;
        private String username;
        private String photo;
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
    }
}
