/*
 * Holds a registration result: a score kept as text and a user id.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

public class Register implements Serializable{

    private String reg_score;
    private String uid;

    public String getReg_score() {
        return reg_score;
    }

    public void setReg_score(String reg_score) {
        this.reg_score = reg_score;
    }

    /**
     * The accessors are named u_id while the field is uid, so anything binding by field name uses
     * uid and anything binding by bean property uses u_id.
     */
    public String getU_id() {
        return uid;
    }

    public void setU_id(String u_id) {
        this.uid = u_id;
    }

    @Override
    public String toString() {
        return "Register{" +
                "reg_score='" + reg_score + '\'' +
                ", u_id='" + uid + '\'' +
                '}';
    }
}
