/*
 * One delegated pickup or drop-off, passed between screens as JSON. It is a plain bean with no
 * logic. type and status are kept as the exact text values in their field comments, so comparisons
 * must use that text. The child and delegate photo fields hold whatever photo text the record
 * carries.
 */
package com.dortatra.artschool.mobile.entity;

/**
 * 委托接送详情（在页面间以 JSON 传递）
 */
public class ReceiveInfoEntity {
    private String id;//id
    private String type;//"in" 接 / "out" 送
    private String childId;//孩子id
    private String childName;//孩子姓名
    private String childPhoto;//孩子照片
    private String inUsername;//委托人姓名
    private String inUserphoto;//委托人照片
    private String relation;//与孩子的关系
    private String status;//是否完成：是/否

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildPhoto() {
        return childPhoto;
    }

    public void setChildPhoto(String childPhoto) {
        this.childPhoto = childPhoto;
    }

    public String getInUsername() {
        return inUsername;
    }

    public void setInUsername(String inUsername) {
        this.inUsername = inUsername;
    }

    public String getInUserphoto() {
        return inUserphoto;
    }

    public void setInUserphoto(String inUserphoto) {
        this.inUserphoto = inUserphoto;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores the text as given; nothing checks it is one of the two listed values.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
