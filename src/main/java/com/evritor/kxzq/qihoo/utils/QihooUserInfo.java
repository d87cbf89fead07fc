package com.evritor.kxzq.qihoo.utils;

/**
 * The player's id and name, as the game hands them in.
 */
public class QihooUserInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
