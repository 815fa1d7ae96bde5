/*
 * Holds one approval case detail: the case type name plus the detail's own name and id, all
 * strings with plain getters and setters. The id is compared as text, and any field that was never
 * set reads as null.
 */
package com.dortatra.artschool.mobile.entity.leave;

public class OtherdieaseEntity {
    private String tb_approval_casetypename;
    private String tb_approval_caseDetail_name;
    /**
     * The id is a string, so "07" and "7" count as different ids.
     */
    private String tb_approval_caseDetail_id;

    public String getTb_approval_casetypename() {
        return tb_approval_casetypename;
    }

    public void setTb_approval_casetypename(String tb_approval_casetypename) {
        this.tb_approval_casetypename = tb_approval_casetypename;
    }

    public String getTb_approval_caseDetail_name() {
        return tb_approval_caseDetail_name;
    }

    public void setTb_approval_caseDetail_name(String tb_approval_caseDetail_name) {
        this.tb_approval_caseDetail_name = tb_approval_caseDetail_name;
    }

    public String getTb_approval_caseDetail_id() {
        return tb_approval_caseDetail_id;
    }

    public void setTb_approval_caseDetail_id(String tb_approval_caseDetail_id) {
        this.tb_approval_caseDetail_id = tb_approval_caseDetail_id;
    }
}
