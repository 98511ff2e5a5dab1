package com.cybevex.crm.bean;

import java.io.Serializable;

/**
 * A daily note. Serializable, as NoteDetailActivity receives it as an intent extra. type is "user"
 * or "project", and res_id is the id of that customer or project.
 */
public class NoteMsgBean implements Serializable {
    private int id;
    private String name;
    private String time;
    private String msg;
    private String subject_name;
    private String type;
    private int res_id;
    private int author_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getType() {
        return type;
    }

    public int getRes_id() {
        return res_id;
    }

    public int getAuthor_id() {
        return author_id;
    }
}
