package com.tordadex.xmybsq.vo;

import java.io.Serializable;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

/** A folder of starred audios; the system folder holds the user's own recordings. */
@Entity
public class StarFolderVO implements Serializable {
    @Id
    long id;
    String name;
    boolean isSystemFolder;
    int sortIndex;

    // Set by ObjectBox; needed by the ToMany since no bytecode transformer runs outside Gradle.
    transient BoxStore __boxStore;

    ToMany<AudioVO> audios = new ToMany<>(this, StarFolderVO_.audios);

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSystemFolder() {
        return isSystemFolder;
    }

    public void setSystemFolder(boolean systemFolder) {
        isSystemFolder = systemFolder;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public ToMany<AudioVO> getAudios() {
        return audios;
    }
}
