package com.cyrovio.mailapp.corpcontact;

import java.util.List;

/** One department of the company directory (bzid 1 reply): its members and its sub-departments. */
public class CorpGroup {
    private int groupId;
    private String groupName;
    private int size;
    private List<CorpContact> users;
    private List<CorpGroup> groups;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getSize() {
        return size;
    }

    public List<CorpContact> getUsers() {
        return users;
    }

    public List<CorpGroup> getGroups() {
        return groups;
    }
}
