// Stand-in for cling-support's DIDLObject: a DIDL-Lite item's id, parent, title, creator, class and resources.
package org.fourthline.cling.support.model;

import java.util.Arrays;
import java.util.List;

public abstract class DIDLObject {
    public static class Class {
        private final String value;

        public Class(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String id;
    private final String parentID;
    private final String title;
    private final String creator;
    private final Class clazz;
    private final List<Res> resources;

    protected DIDLObject(String id, String parentID, String title, String creator, Class clazz, Res... resources) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.clazz = clazz;
        this.resources = Arrays.asList(resources);
    }

    public String getId() { return id; }

    public String getParentID() { return parentID; }

    /**
     * Always true here; cling keeps a restricted field that setRestricted can change, though its
     * item constructors start it true.
     */
    public boolean isRestricted() { return true; }

    public String getTitle() { return title; }

    public String getCreator() { return creator; }

    public Class getClazz() { return clazz; }

    public Res getFirstResource() { return resources.isEmpty() ? null : resources.get(0); }
}
