package com.tordadex.xmybsq;

import android.app.Activity;

import com.tordadex.xmybsq.vo.StarFolderVO;

public class FolderManager {

    /** Stores a new user (non-system) folder that sorts after the existing ones. */
    public static void createFolder(Activity activity, String name) {
        StarFolderVO folder = new StarFolderVO();
        folder.setName(name);
        folder.setSystemFolder(false);
        folder.setSortIndex(PayConfigUtils.nextSortIndex(activity));
        xmyMyApplication.getBoxStore(activity).boxFor(StarFolderVO.class).put(folder);
    }
}
