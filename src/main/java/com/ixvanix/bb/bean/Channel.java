package com.ixvanix.bb.bean;

/**
 * Install channel read from the manifest: name is sent as site_id, id as soft_id.
 */
public class Channel {

    /**
     * Both values are fixed at construction; the class has no setters.
     */
    private final String name;
    private final String id;

    public Channel(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
